/*
 * Shows an on-canvas editor for one annotation item, either a text box or a sticky note chosen by
 * the noteIsTextBox attribute, holding an AppCompatEditText inside a rectangle kept in unscaled
 * annotation coordinates. Events from the view model's live data create or reopen the item through
 * onTouchDown, which places the rectangle, shows the menu bar and writes style values into
 * NoteConfigSaver, whose observers then restyle the edit text. Drawing and touch handling both map
 * between view and unscaled coordinates with the offset and zoom in ScaleParams, so setScaleParams
 * must run before a touch-down. Touches move the whole box or resize it by its corners, a double
 * tap enters text input, and a tap outside or finishEdit calls hide, which reports an
 * AnnotateTextData to the OnEditOverListener.
 */
package com.belrozo.annotate;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Layout;
import android.text.Selection;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.belrozo.annotate.event.NoteEvent;
import com.belrozo.annotate.event.TextEvent;
import com.belrozo.annotate.popup.PopupShowUtils;
import com.belrozo.annotate.popup.menubar.BaseMenuBar;
import com.belrozo.annotate.popup.menubar.CommonTextMenuBar;
import com.belrozo.annotate.popup.menubar.NoteMenuBar;
import com.belrozo.annotate.popup.menubar.TextMenuBar;
import com.belrozo.annotate.popup.menupopup.MenuTextSizePopup;
import com.belrozo.annotate.render.AnnotateTextData;
import com.belrozo.annotate.viewmodel.ZmAnnoLiveDataMgr;
import com.belrozo.annotate.viewmodel.ZmAnnoLiveDataType;
import com.belrozo.annotate.viewmodel.ZmAnnoViewModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import us.zoom.core.helper.ZMLog;
import us.zoom.libtools.utils.UIUtils;
import us.zoom.videomeetings.R;

/**
 * Extends FrameLayout so the edit text is a real child view; dispatchDraw concatenates the scale
 * and offset matrix before drawing children, so child margins set in unscaled coordinates land at
 * the zoomed position on screen.
 */
public class AnnoNoteView extends FrameLayout {
    private static final String TAG = "Annotate_Log_AnnoNoteView";

    /**
     * Touch-area codes returned by getTouchArea and kept in touchArea; NONE means the down point
     * hit no part of the box, and a later ACTION_MOVE then neither moves nor resizes it.
     */
    private static final int NONE = 0;

    private static final int LEFT = 1;

    private static final int TOP = 2;

    private static final int RIGHT = 3;

    private static final int BOTTOM = 4;

    private static final int LEFT_TOP = 5;

    private static final int RIGHT_TOP = 6;

    private static final int LEFT_BOTTOM = 7;

    private static final int RIGHT_BOTTOM = 8;

    private static final int CENTER = 9;

    /**
     * Code for the middle of a side; getTouchArea returns it only when isPointInMiddleLine is
     * true, and with SIDE_MOVE_AREA_MIN_LENGTH at 0 that test is never true, so side hits come
     * back as LEFT, TOP, RIGHT or BOTTOM. All side and center codes move the box alike.
     */
    private static final int SIDE_CENTER = 16;
    /**
     * Largest gap in milliseconds, measured with SystemClock.elapsedRealtime, between two taps
     * inside the box for doWhenClick to enter text input.
     */
    private static final long DOUBLE_CLICK_DURATION = 500L;
    /**
     * Delay before the keyboard is shown or hidden, posted on the edit text after focus is
     * requested or cleared.
     */
    private static final long SHOW_SOFT_INPUT_DELAY = 200L;

    /**
     * Observers of the NoteConfigSaver style live data, built once in initObserver and kept so
     * removeAllObserver can detach the same instances.
     */
    private Observer<Boolean> mBoldObserver;
    private Observer<Boolean> mItalicObserver;
    private Observer<Boolean> mUnderLineObserver;
    private Observer<Integer> mAlignObserver;
    private Observer<Integer> mBgColorObserver;
    private Observer<Integer> mTextSizeObserver;
    private Observer<Integer> mTextColorObserver;

    /**
     * Created on the first showToolbar as a TextMenuBar or NoteMenuBar according to isTextBox,
     * then reused; it receives mNoteConfigSaver in its constructor.
     */
    private CommonTextMenuBar mMenuBar;
    /**
     * Obtained in initViewModel from the hosting FragmentActivity; reigisterViewModel does nothing
     * while it is null.
     */
    @Nullable
    protected ZmAnnoViewModel mViewModel;
    /**
     * Receives the text data when hide runs with isDone true.
     */
    private OnEditOverListener mOnEditOverListener;
    /**
     * Inner padding applied to the edit text and copied into AnnotateTextData: 5 dp for text boxes
     * and 12 for notes, chosen in initEdittext.
     */
    private int mPadding;

    /**
     * Width of the touch band around each edge; setDefaultRectSize insets mCenterRect by half of
     * it, so each band reaches 30 units inside and 30 outside the edge.
     */
    private final int SIDE_TOUCH_WIDTH = 60; // 区域判断
    private final int SIDE_MOVE_AREA_MIN_LENGTH = 0;
    /**
     * Distance in unscaled units a finger may drift from the down point and still count as a tap.
     */
    private final int CLICK_SIZE = 60;

    // 参数
    private boolean mBNewCreate;
    /**
     * Read from the noteIsTextBox attribute, defaulting to true when attributes are given and
     * staying false when the view is built from code alone; it picks sizes, padding, alignment,
     * input filters and which events this view answers.
     */
    private boolean isTextBox;

    /**
     * Fill color of the box drawn in dispatchDraw: transparent for text boxes and white for notes
     * at start, later set by the background color observer and reported in AnnotateTextData.
     */
    private int mBgColor;

    /**
     * Created lazily by initEdittext on the first show or hide; most setters skip their work while
     * it is null.
     */
    private AppCompatEditText mInnerEdittext;

    /**
     * Box bounds in unscaled annotation coordinates; the edit text's size and margins, the drawn
     * frame and the reported data all come from it.
     */
    private final Rect mInputRect = new Rect();
    /**
     * Copy of mInputRect inset by SIDE_TOUCH_WIDTH / 2 on every side, used only to classify
     * touches.
     */
    private final Rect mCenterRect = new Rect();
    /**
     * Offset and zoom from AnnoWindowInfo; a view point p maps to (p - offset) / scaleFactor in
     * unscaled space and back by p * scaleFactor + offset.
     */
    private final ScaleParams mScaleParams = new ScaleParams();
    /**
     * Measured view size from onLayout, in view coordinates, used to bound corner drags of notes.
     */
    private int mMaxWidth;
    private int mMaxHeight;

    private final Paint mBorderPaint = new Paint();
    /**
     * Frame stroke width chosen in dispatchDraw, 12 while editing and 3 otherwise; ACTION_MOVE
     * reads it to keep note corners off the view border.
     */
    private int mSideMarginWidth;
    private final Paint mBgPaint = new Paint();
    /**
     * Reused each frame: scale first, then translate, so a point lands at p * scaleFactor +
     * offset, the same mapping as getNTransformPosX.
     */
    private final Matrix mDrawMatrix = new Matrix();
    /**
     * True from ACTION_DOWN while the finger stays within CLICK_SIZE of the down point on both
     * axes; ACTION_UP uses it to decide on a tap.
     */
    private boolean isClickState = false;
    /**
     * Previous pointer position in unscaled units; each ACTION_MOVE applies only the delta since
     * this point.
     */
    private int lastX;
    private int lastY;
    /**
     * Area code picked at ACTION_DOWN and kept for the whole gesture, reset to 0 on ACTION_UP.
     */
    private int touchArea;

    /**
     * Down point in unscaled units, kept to measure drift and passed to doWhenClick as the tap
     * position.
     */
    private int downX;
    /**
     * Set once a move is handled; the menu bar is hidden while dragging and shown again on
     * ACTION_UP only when this is set.
     */
    private boolean isMoveOrDragState = false;
    /**
     * NONE while hidden, EDIT while shown with the edit text disabled, INPUT once text can be
     * typed.
     */
    private NoteViewEditState mEditState = NoteViewEditState.NONE;

    private int downY;

    /**
     * 判断当前是新创建还是点击
     */
    public boolean isNewCreate() {
        return mBNewCreate;
    }

    /**
     * Alignment codes are 0 start, 1 center, 2 end as read by setTextAlign; a missing value means
     * start for text boxes and center for notes.
     */
    private int getDefTextAlign(@Nullable Integer value) {
        if (value != null) return value;
        if (isTextBox) return 0;
        return 1;
    }

    /**
     * Font size used when the live data holds none, as when createAnnotateTextData runs before any
     * size was written.
     */
    private int getDefTextSize(@Nullable Integer value) {
        if (value != null) {
            return value;
        }
        return 16;
    }

    /**
     * Answers the text-box creation event only on a text-box view; the window's current offset and
     * zoom are copied into mScaleParams first because onTouchDown places the menu bar with them.
     */
    public void onNewTextboxEvent(float x, float y) {
        if (!isTextBox) {
            return;
        }

        ZmAnnotationInstance annoInstance = ZmAnnotationMgr.getInstance();
        if (annoInstance == null) {
            return;
        }

        AnnoWindowInfo annoWindowInfo = annoInstance.getAnnoDataMgr().getAnnoWindowInfo();
        setScaleParams(annoWindowInfo.offsetX, annoWindowInfo.offsetY,
                annoWindowInfo.zoomFactor);

        onTextBoxTouchDown((int) x, (int) y);
    }

    /**
     * Note counterpart of onNewTextboxEvent; here the scale must be set before onNoteTouchDown,
     * which converts the point into unscaled coordinates with it.
     */
    public void onNewNoteEvent(float x, float y) {
        if (isTextBox) {
            return;
        }

        ZmAnnotationInstance annoInstance = ZmAnnotationMgr.getInstance();
        if (annoInstance == null) {
            return;
        }

        AnnoWindowInfo annoWindowInfo = annoInstance.getAnnoDataMgr().getAnnoWindowInfo();
        setScaleParams(annoWindowInfo.offsetX, annoWindowInfo.offsetY,
                annoWindowInfo.zoomFactor);

        onNoteTouchDown((int) x, (int) y);
    }

    /**
     * Reports the current text to AnnoWindow.editTextDidEndEditing without hiding the box or
     * changing the edit state.
     */
    public void onTextBoxEndEditingEvent() {
        if (!isTextBox) {
            return;
        }
        ZmAnnotationInstance annoInstance = ZmAnnotationMgr.getInstance();
        if (annoInstance == null) {
            return;
        }

        AnnoWindow annoWindow = annoInstance.getAnnoWindow();
        AnnotateTextData annotateTextData = createAnnotateTextData();
        annoWindow.editTextDidEndEditing(annotateTextData.getTextShortArr(),
                annotateTextData);
    }

    /**
     * Ends editing when AnnoUtil.canModifyContent says the current user may no longer change
     * content.
     */
    private void onCurrentUserUpdateEvent() {
        if (!AnnoUtil.canModifyContent()) {
            finishEdit();
        }
    }

    /**
     * Each observer is built once and registered with observeForever on every show; LiveData
     * delivers a held value right after registering, so the edit text first takes the last saved
     * style and then the values onTouchDown writes.
     */
    private void initObserver() {
        if (mBoldObserver == null) {
            mBoldObserver = new Observer<Boolean>() {
                @Override
                public void onChanged(@Nullable Boolean b) {
                    setBold(b);
                }
            };
        }
        mNoteConfigSaver.mNoteBoldLiveData.observeForever(mBoldObserver);
        if (mItalicObserver == null) {
            mItalicObserver = new Observer<Boolean>() {
                @Override
                public void onChanged(@Nullable Boolean b) {
                    setItalic(b);
                }
            };
        }
        mNoteConfigSaver.mNoteItalicLiveData.observeForever(mItalicObserver);
        if (mUnderLineObserver == null) {
            mUnderLineObserver = new Observer<Boolean>() {
                @Override
                public void onChanged(@Nullable Boolean b) {
                    setUnderline(b);
                }
            };
        }
        mNoteConfigSaver.mNoteUnderLineLiveData.observeForever(mUnderLineObserver);
        if (mAlignObserver == null) {
            mAlignObserver = new Observer<Integer>() {
                @Override
                public void onChanged(@Nullable Integer integer) {
                    setTextAlign(integer);
                }
            };
        }
        mNoteConfigSaver.mTextAlignLiveData.observeForever(mAlignObserver);
        if (mBgColorObserver == null) {
            // Notes always use black text, so a background change also resets the text color; text
            // boxes keep the color set by the text color observer.
            mBgColorObserver = new Observer<Integer>() {
                @Override
                public void onChanged(@Nullable Integer integer) {
                    if (!isTextBox) {
                        setTextColor(Color.BLACK);
                    }
                    setBgColor(integer);
                }
            };
        }
        mNoteConfigSaver.mBgColorLiveData.observeForever(mBgColorObserver);
        if (mTextColorObserver == null) {
            mTextColorObserver = new Observer<Integer>() {
                @Override
                public void onChanged(@Nullable Integer integer) {
                    setTextColor(integer);
                }
            };
        }
        mNoteConfigSaver.mTextColorLiveData.observeForever(mTextColorObserver);
        if (mTextSizeObserver == null) {
            mTextSizeObserver = new Observer<Integer>() {
                @Override
                public void onChanged(@Nullable Integer integer) {
                    setTextSize(integer);
                }
            };
        }
        mNoteConfigSaver.mTextSizeLiveData.observeForever(mTextSizeObserver);
    }

    /**
     * Detaches the same instances that initObserver attached; hide calls it so a hidden view no
     * longer restyles its edit text when the shared live data changes.
     */
    private void removeAllObserver() {
        if (mBoldObserver != null) mNoteConfigSaver.mNoteBoldLiveData.removeObserver(mBoldObserver);
        if (mItalicObserver != null) mNoteConfigSaver.mNoteItalicLiveData.removeObserver(mItalicObserver);
        if (mUnderLineObserver != null) mNoteConfigSaver.mNoteUnderLineLiveData.removeObserver(mUnderLineObserver);
        if (mAlignObserver != null) mNoteConfigSaver.mTextAlignLiveData.removeObserver(mAlignObserver);
        if (mBgColorObserver != null) mNoteConfigSaver.mBgColorLiveData.removeObserver(mBgColorObserver);
        if (mTextSizeObserver != null) mNoteConfigSaver.mTextSizeLiveData.removeObserver(mTextSizeObserver);
        if (mTextColorObserver != null) mNoteConfigSaver.mTextColorLiveData.removeObserver(mTextColorObserver);
    }

    private static class ScaleParams {
        int offsetX;
        int offsetY;
        /**
         * Starts at 1 so coordinates pass through unchanged until setScaleParams runs.
         */
        float scaleFactor = 1.0f;
    }

    /**
     * View to unscaled: with offset 100 and scale 2, x 300 becomes (300 - 100) / 2 = 100, rounded
     * to the nearest int.
     */
    private int getTransformPosX(int posX) {
        return Math.round((posX - mScaleParams.offsetX) / mScaleParams.scaleFactor);
    }

    private int getTransformPosY(int posY) {
        return Math.round((posY - mScaleParams.offsetY) / mScaleParams.scaleFactor);
    }

    /**
     * Unscaled to view, the inverse of getTransformPosX: x 100 with offset 100 and scale 2 becomes
     * 100 * 2 + 100 = 300, truncated toward zero.
     */
    private int getNTransformPosX(int posX) {
        return (int) (posX * mScaleParams.scaleFactor + mScaleParams.offsetX);
    }

    private int getNTransformPosY(int posY) {
        return (int) (posY * mScaleParams.scaleFactor + mScaleParams.offsetY);
    }

    /**
     * Mutable pair so initParams can replace the text-box minimum with density-based values after
     * construction.
     */
    private static final class Size {
        int width;
        int height;

        public Size(int w, int h) {
            this.width = w;
            this.height = h;
        }
    }

    private final int BORDER_COLOR_WHITE = 0xFFFFFFFF;
    /**
     * Blue used for the thin frame line and the inner corner handles while editing.
     */
    private final int BORDER_COLOR_BLUE = 0xFF0E72ED;

    /**
     * Starting sizes in unscaled units: 200 by 200 for new notes and 400 by 110 for new text
     * boxes.
     */
    private final int DEFAULT_NOTE_WIDTH = 200;
    private final int DEFAULT_NOTE_HEIGHT = 200;
    private final int DEFAULT_TEXT_BOX_WIDTH = 400;
    private final int DEFAULT_TEXT_BOX_HEIGHT = 110;

    /**
     * Smallest box a corner drag may produce; the text-box values are replaced in initParams by 30
     * by 40 dp.
     */
    private final int DEFAULT_NOTE_MIN_WIDTH = 200;
    private final int DEFAULT_NOTE_MIN_HEIGHT = 200;
    private final int DEFAULT_TEXT_BOX_MIN_WIDTH = 110;
    private final int DEFAULT_TEXT_BOX_MIN_HEIGHT = 110;
    private final Size mNoteMinSize = new Size(DEFAULT_NOTE_MIN_WIDTH,
            DEFAULT_NOTE_MIN_HEIGHT);
    private final Size mTextboxMinSize = new Size(DEFAULT_TEXT_BOX_MIN_WIDTH,
            DEFAULT_TEXT_BOX_MIN_HEIGHT);

    /*
     * 绘制整个批注圈
     */
    @Override
    public void dispatchDraw(Canvas canvas) {
        if (canvas == null) {
            return;
        }
        mDrawMatrix.reset();

        mDrawMatrix.setScale(mScaleParams.scaleFactor,
                mScaleParams.scaleFactor);
        mDrawMatrix.postTranslate(mScaleParams.offsetX, mScaleParams.offsetY);
        canvas.concat(mDrawMatrix);

        // The background fill is drawn first so the frame and the child text paint over it.
        mBgPaint.setColor(mBgColor);
        canvas.drawRect(mInputRect, mBgPaint);


        // Frame geometry in unscaled units: the frame sits margin 6 outside the box, and each
        // corner gets a white 20-unit rounded square with a blue 12-unit one centred on it.
        int cellLength = 3;
        int cellWidth = 12;

        int margin = 6;
        int innerRound = 3;
        int round = 5;
        int corner = 10;
        int innerCorner = 6;

        int left = mInputRect.left;
        int top = mInputRect.top;
        int right = mInputRect.right;
        int bottom = mInputRect.bottom;
        // In EDIT or INPUT a wide white stroke lies under a thin blue stroke on the same
        // rectangle, giving a blue line with a white halo, and handles mark the four corners.
        if (NoteViewEditState.NONE != mEditState) {
            mBorderPaint.setStyle(Paint.Style.STROKE);
            mBorderPaint.setStrokeWidth(cellWidth);
            mBorderPaint.setColor(Color.WHITE);
            canvas.drawRect(left - margin, top - margin, right + margin,
                    bottom + margin, mBorderPaint);
            mBorderPaint.setStrokeWidth(cellLength);
            mBorderPaint.setColor(BORDER_COLOR_BLUE);
            canvas.drawRect(left - margin, top - margin, right + margin,
                    bottom + margin, mBorderPaint);

            mBorderPaint.setStyle(Paint.Style.FILL);
            mBorderPaint.setColor(Color.WHITE);
            canvas.drawRoundRect(left - margin - corner, top - margin - corner,
                    left - margin + corner,
                    top - margin + corner, round, round, mBorderPaint);
            canvas.drawRoundRect(right + margin - corner, top - margin - corner,
                    right + margin + corner,
                    top - margin + corner, round, round, mBorderPaint);
            canvas.drawRoundRect(left - margin - corner,
                    bottom + margin - corner, left - margin + corner,
                    bottom + margin + corner, round, round, mBorderPaint);
            canvas.drawRoundRect(right + margin - corner,
                    bottom + margin - corner, right + margin + corner,
                    bottom + margin + corner, round, round, mBorderPaint);

            mBorderPaint.setColor(BORDER_COLOR_BLUE);
            canvas.drawRoundRect(left - margin - innerCorner, top - margin - innerCorner,
                    left - margin + innerCorner,
                    top - margin + innerCorner, innerRound, innerRound, mBorderPaint);
            canvas.drawRoundRect(right + margin - innerCorner, top - margin - innerCorner,
                    right + margin + innerCorner,
                    top - margin + innerCorner, innerRound, innerRound, mBorderPaint);
            canvas.drawRoundRect(left - margin - innerCorner,
                    bottom + margin - innerCorner, left - margin + innerCorner,
                    bottom + margin + innerCorner, innerRound, innerRound, mBorderPaint);
            canvas.drawRoundRect(right + margin - innerCorner,
                    bottom + margin - innerCorner, right + margin + innerCorner,
                    bottom + margin + innerCorner, innerRound, innerRound, mBorderPaint);
        } else {
            // When not editing only a thin white outline 1 unit outside the box is drawn.
            mBorderPaint.setStyle(Paint.Style.STROKE);
            mBorderPaint.setColor(Color.WHITE);
            mBorderPaint.setStrokeWidth(cellLength);
            canvas.drawRect(left - 1, top - 1, right + 1, bottom + 1,
                    mBorderPaint);
        }

        // Recorded for ACTION_MOVE, which keeps note corners this far inside the view edge.
        mSideMarginWidth = NoteViewEditState.NONE != mEditState ? cellWidth : cellLength;
        // Children are drawn after the concat, so the edit text inherits the scale and offset.
        super.dispatchDraw(canvas);
    }

    /*
     * 先把框内的touch事件分发给子view，再处理边框的拖动和缩放
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event == null) {
            return false;
        }
        int x = (int) event.getX();
        int y = (int) event.getY();

        // Raw view coordinates, kept so the event can be restored after it is lent to the children
        // in unscaled form.
        int tempX = x;
        int tempY = y;

        x = getTransformPosX(x);
        y = getTransformPosY(y);
        int action = event.getAction();
        // Only while editing and only for points inside the box is the event forwarded, with its
        // location rewritten to unscaled units so it matches the child's layout margins; the
        // original location is put back because the same event goes on through the drag logic
        // below.
        if (mEditState != NoteViewEditState.NONE && inInnerOfRect(mInputRect, x, y)) {
            event.setLocation(x, y);
            super.dispatchTouchEvent(event);
            event.setLocation(tempX, tempY);
        }
        switch (action) {
            // A new gesture records its start point and is classified once; every later move
            // reuses touchArea.
            case MotionEvent.ACTION_DOWN:
                lastX = x;
                lastY = y;
                downX = x;
                downY = y;
                isClickState = true;
                touchArea = getTouchArea(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                // A gesture that started outside every area neither moves nor resizes the box.
                if (touchArea == NONE) {
                    return false;
                }
                int left = mInputRect.left;
                int right = mInputRect.right;
                int top = mInputRect.top;
                int bottom = mInputRect.bottom;
                int dX = x - lastX;
                int dY = y - lastY;
                // Drift is measured from the down point, not from the last move, so small jitter
                // over many moves still counts as a tap.
                if ((Math.abs(x - downX) < CLICK_SIZE) && (Math.abs(y - downY) < CLICK_SIZE)) {
                    isClickState = true;
                } else {
                    isClickState = false;
                }

                // 移动边界优化
                int transLeftMargin = (int) (mSideMarginWidth * mScaleParams.scaleFactor);
                // The frame width is scaled up and then mapped back with the view offset, giving
                // unscaled bounds for note corners: with margin 12, scale 2 and offset 0,
                // transLeftMargin is 24, boundaryLeft is 12 and boundaryRight is (mMaxWidth - 24)
                // / 2.
                int boundaryLeft = getTransformPosX(transLeftMargin);
                int boundaryTop = getTransformPosY(transLeftMargin);
                int boundaryRight = getTransformPosX(mMaxWidth - transLeftMargin);
                int boundaryBottom = getTransformPosY(mMaxHeight - transLeftMargin);
                switch (touchArea) {
                    // Every edge band, the middle and SIDE_CENTER translate the whole box by the
                    // move delta, keeping its size.
                    case LEFT:
                    case RIGHT:
                    case TOP:
                    case BOTTOM:
                    case CENTER:
                    case SIDE_CENTER:
                        left += dX;
                        top += dY;
                        right += dX;
                        bottom += dY;
                        break;
                    // Text boxes resize freely on both axes; notes stay square by moving both
                    // edges by the larger of |dX| and |dY|, with direction taken from dX alone,
                    // and the corner snaps back to the current rect if it would cross the view
                    // boundary.
                    case LEFT_TOP:
                        // 左上角
                        if (isTextBox) {
                            left += dX;
                            top += dY;
                        } else {
                            // Example: dX -3 and dY 7 give max 7, and since dX <= 0 both left and
                            // top move out by 7.
                            int max = Math.max(Math.abs(dX), Math.abs(dY));
                            if (dX <= 0) {
                                left -= max;
                                top -= max;
                            } else {
                                left += max;
                                top += max;
                            }

                            if (left < boundaryLeft || top < boundaryTop) {
                                top = mInputRect.top;
                                left = mInputRect.left;
                            }
                        }
                        break;
                    case RIGHT_TOP:
                        // 右上角
                        if (isTextBox) {
                            right += dX;
                            top += dY;
                        } else {
                            // For this corner a leftward dX shrinks the note, so right moves in
                            // and top moves down by max; a rightward dX grows it.
                            int max = Math.max(Math.abs(dX), Math.abs(dY));
                            if (dX <= 0) {
                                right -= max;
                                top += max;
                            } else {
                                right += max;
                                top -= max;
                            }

                            if (right > boundaryRight
                                    || top < boundaryTop) {
                                right = mInputRect.right;
                                top = mInputRect.top;
                            }
                        }
                        break;
                    case LEFT_BOTTOM:// 左下角
                        if (isTextBox) {
                            left += dX;
                            bottom += dY;
                        } else {
                            // Mirror of the right-top case: a leftward dX grows the note by moving
                            // left out and bottom down.
                            int max = Math.max(Math.abs(dX), Math.abs(dY));
                            if (dX <= 0) {
                                left -= max;
                                bottom += max;
                            } else {
                                left += max;
                                bottom -= max;
                            }

                            if (left < boundaryLeft
                                    || bottom > boundaryBottom) {
                                left = mInputRect.left;
                                bottom = mInputRect.bottom;
                            }
                        }
                        break;
                    case RIGHT_BOTTOM:// 右下角
                        if (isTextBox) {
                            right += dX;
                            bottom += dY;
                        } else {
                            // Example: dX 5 and dY -8 give max 8 and grow the note right and down
                            // by 8, even though dY pointed up.
                            int max = Math.max(Math.abs(dX), Math.abs(dY));
                            if (dX <= 0) {
                                right -= max;
                                bottom -= max;
                            } else {
                                right += max;
                                bottom += max;
                            }

                            if (right > boundaryRight
                                    || bottom > boundaryBottom) {
                                right = mInputRect.right;
                                bottom = mInputRect.bottom;
                            }
                        }
                        break;
                    default:
                }

                // 拖动角时保证不小于最小尺寸
                if (touchArea == LEFT_TOP || touchArea == RIGHT_TOP
                        || touchArea == LEFT_BOTTOM || touchArea == RIGHT_BOTTOM) {
                    // Example with note minimum 200 and a box spanning 100 to 300: dragging left
                    // to 120 gives min(120, 300 - 200) = 100, so left stays at 100.
                    Size size = isTextBox ? mTextboxMinSize : mNoteMinSize;
                    // The minimum size is in unscaled space like the rect, and is clamped against
                    // the current rect, so a corner drag can never shrink the box below it.
                    int minWidth = size.width;
                    int minHeight = size.height;
                    left = Math.min(left, mInputRect.right - minWidth);
                    top = Math.min(top, mInputRect.bottom - minHeight);
                    right = Math.max(right, mInputRect.left + minWidth);
                    bottom = Math.max(bottom, mInputRect.top + minHeight);
                }

                // The menu bar stays hidden for the rest of the drag and is restored on ACTION_UP.
                isMoveOrDragState = true;
                hideToolbar();

                // For notes the current text is laid out again at the proposed content size; if it
                // would be taller than the content area the change is dropped and the box keeps
                // its old bounds, so a resize never leaves existing text without room.
                boolean isValidAreaForIncludingText = true;
                if (!isTextBox) {
                    if (mInnerEdittext != null) {
                        int contentWidth = getContentWidth(right - left, mInnerEdittext);
                        int contentHeight = getContentHeight(bottom - top, mInnerEdittext);
                        StaticLayout wrappedText = createNewStaticLayout(getText(),
                                mInnerEdittext.getPaint(), contentWidth);
                        isValidAreaForIncludingText = wrappedText.getHeight() <= contentHeight;
                    }
                }

                // Only an accepted change moves mInputRect, mCenterRect and the edit text's size
                // and margins; invalidate still runs so the frame redraws.
                if (isValidAreaForIncludingText) {
                    setDefaultRectSize(left, top, right, bottom);
                    if (mInnerEdittext != null) {
                        updateLayoutParams(mInnerEdittext,
                                mInputRect.width(), mInputRect.height(), mInputRect.top, mInputRect.left);
                    }
                }

                invalidate();
                // Updated even when the change was refused, so the next move uses a fresh delta
                // instead of piling up the refused one.
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
                touchArea = 0;
                // 单击
                if (((x - downX) < CLICK_SIZE) && isClickState) {
                    // The tap acts at the down point, not the up point, so a finger that drifted
                    // less than CLICK_SIZE still acts where it landed.
                    doWhenClick(downX, downY);
                }
                isClickState = false;
                // If a tap outside hid the box just above, the state is NONE and the bar stays
                // hidden.
                if (isMoveOrDragState) {
                    if (NoteViewEditState.NONE != mEditState) {
                        showToolbar();
                    }
                }
                isMoveOrDragState = false;

                // Text boxes return to wrap-content height after any gesture, so the layout
                // listener from initEdittext sizes the box to its text again.
                if (isTextBox) {
                    if (mInnerEdittext != null) {
                        updateLayoutParams(mInnerEdittext, mInputRect.width(), ViewGroup.LayoutParams.WRAP_CONTENT,
                                mInputRect.top, mInputRect.left);
                    }
                }
            default:
        }
        // Every other action is consumed so the view keeps receiving the gesture.
        return true;
    }

    /**
     * Inside the box, a tap within DOUBLE_CLICK_DURATION of the previous one enters input;
     * onTouchDown also stamps mLastClickTime for reopened items, so one tap within 500 ms of the
     * reopen starts typing. A tap outside hides the box and reports it.
     */
    private void doWhenClick(int clickX, int clickY) {
        // 点内部
        if (inInnerOfRect(mInputRect, clickX, clickY)) {
            long currentTime = SystemClock.elapsedRealtime();
            if (currentTime - mLastClickTime <= DOUBLE_CLICK_DURATION) {
                showEdit();
            }
            mLastClickTime = currentTime;
        } else {
            // 点外部
            hide(true, true);
        }
    }

    /**
     * Bands straddle each edge of mInputRect: for a box from 100 to 300, mCenterRect spans 130 to
     * 270, the left band covers x 70 to 130 and the right band 270 to 330. Corners are tested
     * first, then sides whose other coordinate lies strictly inside mCenterRect, then the inner
     * area; anything else is NONE.
     */
    private int getTouchArea(int x, int y) {
        int leftMargin = SIDE_TOUCH_WIDTH;

        int left = mCenterRect.left;
        int right = mCenterRect.right;
        int top = mCenterRect.top;
        int bottom = mCenterRect.bottom;

        boolean leftSelection = x >= left - leftMargin && x <= left;
        boolean rightSelection = x >= right && x <= right + leftMargin;

        boolean topSelection = y >= top - leftMargin && y <= top;
        boolean bottomSelection = y >= bottom && y <= bottom + leftMargin;

        if (leftSelection && topSelection) {
            return LEFT_TOP;
        } else if (rightSelection && topSelection) {
            return RIGHT_TOP;
        } else if (leftSelection && bottomSelection) {
            return LEFT_BOTTOM;
        } else if (rightSelection && bottomSelection) {
            return RIGHT_BOTTOM;
        } else if (leftSelection
                && (top < y && y < bottom)) {
            if (isPointInMiddleLine(y, top, bottom,
                    SIDE_MOVE_AREA_MIN_LENGTH)) {
                return SIDE_CENTER;
            }
            return LEFT;
        } else if (topSelection
                && (left < x && x < right)) {
            if (isPointInMiddleLine(x, left, right,
                    SIDE_MOVE_AREA_MIN_LENGTH)) {
                return SIDE_CENTER;
            }
            return TOP;
        } else if (rightSelection
                && (top < y && y < bottom)) {
            if (isPointInMiddleLine(y, top, bottom,
                    SIDE_MOVE_AREA_MIN_LENGTH)) {
                return SIDE_CENTER;
            }
            return RIGHT;
        } else if (bottomSelection
                && (left < x && x < right)) {
            if (isPointInMiddleLine(x, left, right, SIDE_MOVE_AREA_MIN_LENGTH)) {
                return SIDE_CENTER;
            }
            return BOTTOM;
        } else if ((left < x && x < right) && (top < y && y < bottom)) {
            return CENTER;
        }

        return 0;
    }

    /**
     * True when touchPos lies within half of min(offset, length) of the segment's midpoint; the
     * comparison is strict, so an offset of 0 always gives false.
     */
    private boolean isPointInMiddleLine(int touchPos, int start, int end, int offset) {
        int distance = Math.min(offset, Math.abs(start - end));
        float middlePos = (end + start) / 2.0f;
        return Math.abs(touchPos - middlePos) < distance / 2.0f;
    }

    /**
     * Rect.contains includes the left and top edges and excludes the right and bottom ones.
     */
    private boolean inInnerOfRect(Rect rect, float posX, float posY) {
        return rect.contains((int) posX, (int) posY);
    }

    public interface OnPasteCallback {
        void onPaste();
    }

    /**
     * Only EDIT and INPUT draw the handle frame and pass touches to the edit text; showEdit moves
     * EDIT to INPUT.
     */
    private enum NoteViewEditState {
        NONE, // 空状态
        EDIT, // 编辑状态，不能编辑文字
        INPUT // 可以编辑文字状态
    }

    /**
     * Holds the live data registrations made in reigisterViewModel until onDetachedFromWindow
     * releases them.
     */
    private final ZmAnnoLiveDataMgr mLiveDataImpl = new ZmAnnoLiveDataMgr();

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        reigisterViewModel();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Registrations made on attach are released here, and the keyboard is asked to close.
        mLiveDataImpl.unInitLiveDatas();
        hideSoftInput();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Stores the laid-out size for the boundary checks of note corner drags.
        mMaxHeight = getMeasuredHeight();
        mMaxWidth = getMeasuredWidth();
        ZMLog.i(TAG, "onLayout mMaxWidth=%d,mMaxHeight=%d", mMaxWidth, mMaxHeight);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        // Any orientation change hides the menu bar, whose screen rectangle was computed in
        // showToolbar before the change.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
                || newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            hideToolbar();
        }
    }

    /**
     * Registers one observer per view-model event with the hosting activity as owner; all handlers
     * but the current-user one check isTextBox, so a text-box view and a note view can listen to
     * the same events and only the matching one reacts. Null payloads are ignored.
     */
    private void reigisterViewModel() {
        FragmentActivity activity = UIUtils.getFragmentActivity(this);
        if (activity == null || mViewModel == null) {
            return;
        }
        Map<ZmAnnoLiveDataType, Observer> map = new HashMap<>();
        map.put(ZmAnnoLiveDataType.AnnoNewOnCurrentUserUpdate, new Observer<Void>() {
            @Override
            public void onChanged(Void aVoid) {
                onCurrentUserUpdateEvent();
            }
        });
        map.put(ZmAnnoLiveDataType.AnnoNewFinishTextNoteEdit, new Observer<Pair<Boolean, Boolean>>() {
            @Override
            public void onChanged(Pair<Boolean, Boolean> booleanBooleanPair) {
                if (booleanBooleanPair == null) return;
                onFinishEditEvent(booleanBooleanPair.first, booleanBooleanPair.second);
            }
        });
        map.put(ZmAnnoLiveDataType.AnnoNewCreateNote, new Observer<Pair<Integer, Integer>>() {
            @Override
            public void onChanged(Pair<Integer, Integer> integerIntegerPair) {
                if (integerIntegerPair == null) return;
                onNewNoteEvent(integerIntegerPair.first, integerIntegerPair.second);
            }
        });
        map.put(ZmAnnoLiveDataType.AnnoNewCreateTextbox, new Observer<Pair<Integer, Integer>>() {
            @Override
            public void onChanged(Pair<Integer, Integer> integerIntegerPair) {
                if (integerIntegerPair == null) return;
                onNewTextboxEvent(integerIntegerPair.first, integerIntegerPair.second);
            }
        });
        map.put(ZmAnnoLiveDataType.AnnoNewTextBoxEndEditing, new Observer<Void>() {
            @Override
            public void onChanged(Void aVoid) {
                onTextBoxEndEditingEvent();
            }
        });
        map.put(ZmAnnoLiveDataType.AnnoNewShowMenuText, new Observer<TextEvent>() {
            @Override
            public void onChanged(TextEvent event) {
                if (event == null) return;
                onShowContextualMenuTextEvent(event.left,
                        event.top,
                        event.right,
                        event.bottom,
                        event.textColor,
                        event.fontSize,
                        event.textAlignment,
                        event.bold,
                        event.italic,
                        event.underLine,
                        event.text);
            }
        });
        map.put(ZmAnnoLiveDataType.AnnoNewShowMenuNote, new Observer<NoteEvent>() {
            @Override
            public void onChanged(NoteEvent event) {
                if (event == null) return;
                onShowContextualMenuNoteEvent(event.left,
                        event.top,
                        event.right,
                        event.bottom,
                        event.bgColor,
                        event.fontSize,
                        event.textAlignment,
                        event.bold,
                        event.italic,
                        event.underLine,
                        event.text);
            }
        });
        mLiveDataImpl.addObservers(activity, activity, mViewModel, true, map);
    }

    /**
     * Reopens an existing text box at the given bounds with its saved style; the bounds are
     * truncated to ints and passed as given, with isNewCreate false so the box opens in EDIT
     * state.
     */
    private void onShowContextualMenuTextEvent(float left,
                                               float top,
                                               float right,
                                               float bottom,
                                               int textColor,
                                               int fontSize,
                                               int textAlignment,
                                               boolean bold,
                                               boolean italic,
                                               boolean underLine,
                                               String text) {
        if (!isTextBox) {
            return;
        }

        ZmAnnotationInstance annoInstance = ZmAnnotationMgr.getInstance();
        if (annoInstance == null) {
            return;
        }

        AnnoWindowInfo annoWindowInfo = annoInstance.getAnnoDataMgr().getAnnoWindowInfo();
        setScaleParams(annoWindowInfo.offsetX, annoWindowInfo.offsetY, annoWindowInfo.zoomFactor);

        onTouchDown((int) left, (int) top,
                (int) (right - left),
                (int) (bottom - top),
                text, bold, italic, underLine, textAlignment, textColor, fontSize,
                false);
    }

    private void onShowContextualMenuNoteEvent(float left,
                                               float top,
                                               float right,
                                               float bottom,
                                               int bgColor,
                                               int fontSize,
                                               int textAlignment,
                                               boolean bold,
                                               boolean italic,
                                               boolean underLine,
                                               String text) {
        if (isTextBox) {
            return;
        }

        ZmAnnotationInstance annoInstance = ZmAnnotationMgr.getInstance();
        if (annoInstance == null) {
            return;
        }

        AnnoWindowInfo annoWindowInfo = annoInstance.getAnnoDataMgr().getAnnoWindowInfo();
        setScaleParams(annoWindowInfo.offsetX, annoWindowInfo.offsetY, annoWindowInfo.zoomFactor);

        onTouchDown((int) left, (int) top,
                (int) (right - left),
                (int) (bottom - top),
                text, bold, italic, underLine, textAlignment, bgColor, fontSize, false);
    }

    /**
     * Each flag targets one kind of view, so a single event can close text boxes, notes or both.
     */
    private void onFinishEditEvent(boolean textbox, boolean note) {
        if (textbox && isTextBox) {
            finishEdit();
        }
        if (note && !isTextBox) {
            finishEdit();
        }
    }

    /**
     * All constructors share initParams; without attributes isTextBox stays false and the view
     * acts as a note.
     */
    public AnnoNoteView(Context context) {
        super(context);
        initParams(context, null);
    }

    /**
     * Time of the last inside tap, compared in doWhenClick to detect a double tap.
     */
    private long mLastClickTime = 0L;

    public AnnoNoteView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initParams(context, attrs);
    }

    public AnnoNoteView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initParams(context, attrs);
    }

    /**
     * Reads the kind of item, sets the starting background, prepares the paints and the text-box
     * minimum size, and fetches the view model so reigisterViewModel can use it on attach.
     */
    private void initParams(Context ctx, @Nullable AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = ctx.obtainStyledAttributes(attrs, R.styleable.AnnoNoteView, 0, 0);
            isTextBox = typedArray.getBoolean(R.styleable.AnnoNoteView_noteIsTextBox, true);
            typedArray.recycle();
        }

        mBgColor = isTextBox ? Color.TRANSPARENT : Color.WHITE;

        mBorderPaint.setAntiAlias(true);
        mBgPaint.setStyle(Paint.Style.FILL);

        // At density 2 the text-box minimum becomes 60 by 80, replacing the 110 by 110 default.
        mTextboxMinSize.width = dp2px(ctx, 30);
        mTextboxMinSize.height = dp2px(ctx, 40);

        // Pan mode makes the window shift to keep the focused edit text visible when the keyboard
        // opens, when the context resolves to a FragmentActivity with a window.
        FragmentActivity activity = UIUtils.getFragmentActivity(this);
        if (activity != null) {
            Window window = activity.getWindow();
            if (window != null) {
                activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            }
        }
        initViewModel();
    }

    /**
     * Rounds to the nearest pixel: 5 dp at density 2.75 is 13.75 + 0.5 = 14.25, giving 14; with no
     * context the dp value is returned unchanged.
     */
    private static int dp2px(@Nullable Context ctx, float dpValue) {
        if (ctx == null) {
            return (int) dpValue;
        }
        float scale = ctx.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * May store null when no FragmentActivity is found, which turns reigisterViewModel into a
     * no-op.
     */
    private void initViewModel() {
        FragmentActivity fm = UIUtils.getFragmentActivity(this);
        mViewModel = ZmAnnoLiveDataMgr.getAnnoViewModel(fm);
    }

    /**
     * Hides and reports only while an edit text exists and the box is in EDIT or INPUT; the menu
     * bar is dismissed in every case.
     */
    public void finishEdit() {
        if (mInnerEdittext != null && mEditState != NoteViewEditState.NONE) {
            hide(true, true);
        }

        if (mMenuBar != null) {
            mMenuBar.dismiss();
        }
    }

    public void setOnEditOverListener(OnEditOverListener onEditOverListener) {
        mOnEditOverListener = onEditOverListener;
    }

    /**
     * Sets the box and its touch core together; each write of the bounds goes through here so
     * getTouchArea stays in step with the drawn box.
     */
    private void setDefaultRectSize(int left, int top, int right, int bottom) {
        mInputRect.left = left;
        mInputRect.right = right;
        mInputRect.top = top;
        mInputRect.bottom = bottom;

        mCenterRect.left = left + SIDE_TOUCH_WIDTH / 2;
        mCenterRect.right = right - SIDE_TOUCH_WIDTH / 2;
        mCenterRect.top = top + SIDE_TOUCH_WIDTH / 2;
        mCenterRect.bottom = bottom - SIDE_TOUCH_WIDTH / 2;
    }

    /**
     * Style state handed to the menu bar; writing its live data restyles the edit text through the
     * observers from initObserver.
     */
    public final NoteConfigSaver mNoteConfigSaver = new NoteConfigSaver();

    /**
     * Order matters: text data is built before the text is cleared, so the listener receives the
     * typed content, and isHideToolbar is passed on as the listener's second argument. With isDone
     * false, as from the delete button, nothing is reported.
     */
    private void hide(boolean isHideToolbar, boolean isDone) {
        mEditState = NoteViewEditState.NONE;
        // Creates the edit text if needed so the steps below have one to work on.
        if (mInnerEdittext == null) {
            initEdittext();
        }
        mInnerEdittext.setEnabled(false);
        setVisibility(GONE);

        hideSoftInput();
        hideToolbar();
        removeAllObserver();
        invalidate();

        if (isDone && mOnEditOverListener != null) {
            AnnotateTextData textData = createAnnotateTextData();
            mOnEditOverListener.onEditOver(textData, isHideToolbar);
        }
        mInnerEdittext.setText("");
    }

    /**
     * Focus is taken at once, and the keyboard request is posted SHOW_SOFT_INPUT_DELAY later on
     * the edit text's queue.
     */
    private void showSoftInput() {
        if (mInnerEdittext != null && mInnerEdittext.getContext() != null) {
            final InputMethodManager imm =
                    (InputMethodManager) mInnerEdittext.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
            mInnerEdittext.requestFocus();
            mInnerEdittext.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mInnerEdittext != null) {
                        if (imm != null) {
                            imm.showSoftInput(mInnerEdittext, InputMethodManager.SHOW_FORCED);
                        }
                    }
                }
            }, SHOW_SOFT_INPUT_DELAY);

        }
    }

    /**
     * Mirror of showSoftInput: focus is cleared now and the window's keyboard is hidden after the
     * same delay.
     */
    public void hideSoftInput() {
        if (mInnerEdittext != null && mInnerEdittext.getContext() != null) {
            final InputMethodManager imm =
                    (InputMethodManager) mInnerEdittext.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
            mInnerEdittext.clearFocus();
            mInnerEdittext.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mInnerEdittext != null) {
                        if (imm != null) {
                            imm.hideSoftInputFromWindow(mInnerEdittext.getWindowToken(), 0);
                        }
                    }
                }
            }, SHOW_SOFT_INPUT_DELAY);
        }
    }

    /**
     * Also detaches the menu bar's own observers, which showToolbar attaches again each time it
     * shows.
     */
    private void hideToolbar() {
        if (mMenuBar != null) {
            mMenuBar.removeAllObserver();
            mMenuBar.dismiss();
        }
    }

    private void setBgColor(int newColor) {
        mBgColor = newColor;
        invalidate();
    }

    private void setTextColor(int color) {
        if (mInnerEdittext != null) {
            mInnerEdittext.setTextColor(color);
        }
    }

    /**
     * Keeps an italic typeface style when toggling bold: ITALIC plus bold gives BOLD_ITALIC and
     * BOLD_ITALIC minus bold gives ITALIC; any other style becomes BOLD or NORMAL.
     */
    private void setBold(boolean isBold) {
        if (mInnerEdittext != null) {
            int style = mInnerEdittext.getTypeface().getStyle();
            final int newStyle;
            if (isBold) {
                newStyle = (style == Typeface.ITALIC) ? Typeface.BOLD_ITALIC : Typeface.BOLD;
            } else {
                newStyle = (style == Typeface.BOLD_ITALIC) ? Typeface.ITALIC : Typeface.NORMAL;
            }
            mInnerEdittext.setTypeface(Typeface.defaultFromStyle(newStyle));
        }
    }

    /**
     * Italic is drawn by skewing the paint by -0.25 instead of changing the typeface, and
     * createAnnotateTextData reads it back from a non-zero skew.
     */
    private void setItalic(boolean isItalic) {
        if (mInnerEdittext != null) {
            mInnerEdittext.getPaint().setTextSkewX(isItalic ? -0.25f : 0);
            mInnerEdittext.invalidate();
        }
    }

    private void setUnderline(boolean isUnderline) {
        if (mInnerEdittext != null) {
            if (isUnderline) {
                mInnerEdittext.setPaintFlags(mInnerEdittext.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            } else {
                mInnerEdittext.setPaintFlags(mInnerEdittext.getPaintFlags() & (~Paint.UNDERLINE_TEXT_FLAG));
            }
        }
    }

    /**
     * 0, 1 and 2 map to start, center and end; text boxes pin text to the top while notes centre
     * it vertically. Other values leave the gravity unchanged.
     */
    private void setTextAlign(int align) {
        if (mInnerEdittext != null) {
            int gravity = 0;
            if (align == 0) {
                gravity = isTextBox ? (Gravity.TOP | Gravity.START) : (Gravity.CENTER_VERTICAL | Gravity.START);
            } else if (align == 1) {
                gravity = isTextBox ? (Gravity.TOP | Gravity.CENTER_HORIZONTAL) : Gravity.CENTER;
            } else if (align == 2) {
                gravity = isTextBox ? (Gravity.TOP | Gravity.END) : (Gravity.CENTER_VERTICAL | Gravity.END);
            }
            if (gravity != 0) {
                mInnerEdittext.setGravity(gravity);
            }
        }
    }

    /**
     * A size is applied, in sp, only when it equals a shown value in TextMenuBar's size list; any
     * other value leaves the current size.
     */
    private void setTextSize(int size) {
        if (mInnerEdittext != null) {
            List<MenuTextSizePopup.SizePopupModel> sizePopupModels = TextMenuBar.getSizeList();
            for (MenuTextSizePopup.SizePopupModel model : sizePopupModels) {
                if (model.getShow() == size) {
                    mInnerEdittext.setTextSize(TypedValue.COMPLEX_UNIT_SP, model.getShow());
                    break;
                }
            }
        }
    }

    /**
     * Returns an empty string when there is no edit text or no editable.
     */
    private String getText() {
        if (mInnerEdittext != null) {
            Editable editable = mInnerEdittext.getText();
            if (editable != null) {
                return editable.toString();
            }
        }
        return "";
    }

    /**
     * Used when showing without input, so the text appears with the caret hidden until showEdit.
     */
    private void setTextWithoutCursor(String str) {
        if (mInnerEdittext != null) {
            mInnerEdittext.setText(str);
            mInnerEdittext.setCursorVisible(false);
        }
    }

    /**
     * Width left after the start and end compound padding, never below 10, so layouts built from
     * it always get a positive width.
     */
    static int getContentWidth(int w, EditText edittext) {
        int realWidth = Math.max(10, w -
                edittext.getCompoundPaddingStart() - edittext.getCompoundPaddingEnd());
        return realWidth;
    }

    /**
     * Same floor of 10 for the height left after top and bottom compound padding.
     */
    static int getContentHeight(int h, EditText edittext) {
        int realHeight = Math.max(10, h -
                edittext.getCompoundPaddingTop() - edittext.getCompoundPaddingBottom());
        return realHeight;
    }

    /**
     * Builds the edit text for the current kind: text boxes grow with their text under a
     * 500-character limit, notes keep a fixed size and a filter that refuses text that would not
     * fit.
     */
    private void initEdittext() {
        Context ctx = getContext();
        if (ctx == null) {
            return;
        }

        mInnerEdittext = new AppCompatEditText(ctx);
        mInnerEdittext.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        // Multi-line input without suggestions; the done action ends editing, and returning false
        // lets the default handling go on.
        mInnerEdittext.setRawInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        mInnerEdittext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (EditorInfo.IME_ACTION_DONE == actionId) {
                    finishEdit();
                }
                return false;
            }
        });

        if (isTextBox) {
            addView(mInnerEdittext, mInputRect.width(), ViewGroup.LayoutParams.WRAP_CONTENT);
            mInnerEdittext.setFilters(new InputFilter[]{new InputFilter.LengthFilter(500)});
            mPadding = dp2px(ctx, 5);

            // 按输入框实际布局更新文本框区域
            mInnerEdittext.addOnLayoutChangeListener(new OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right,
                                           int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    // The box keeps its top-left corner and takes the edit text's laid-out width
                    // and height, with the height raised to at least one line so an empty box is
                    // still one line tall.
                    int lineHeight = mInnerEdittext.getLineHeight();
                    int realHeight = bottom - top;
                    realHeight = Math.max(realHeight, lineHeight);
                    int realWidth = right - left;
                    setDefaultRectSize(mInputRect.left, mInputRect.top, mInputRect.left + realWidth, mInputRect.top + realHeight);
                    invalidate();
                }
            });
        } else {
            // Notes keep the edit text at the full box size, and the filter holds the same
            // mInputRect object, so later resizes change the limit it checks.
            addView(mInnerEdittext, mInputRect.width(), mInputRect.height());
            mPadding = 12;
            final NoteLengthFilter filter = new NoteLengthFilter(mInnerEdittext, mInputRect);
            mInnerEdittext.setFilters(new InputFilter[]{filter});
        }
    }

    /**
     * Line layout with no extra spacing and no font padding, used to predict how text wraps at a
     * given width.
     */
    static StaticLayout createNewStaticLayout(String content, TextPaint paint, int width) {
        return new StaticLayout(content, paint, width, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0, false);
    }

    /**
     * Refuses or trims input so a note's text never needs more height than the note's content
     * area.
     */
    private static class NoteLengthFilter implements InputFilter {
        private final EditText mEditText;
        private final android.graphics.Rect mInputRect;

        public NoteLengthFilter(EditText editText, android.graphics.Rect inputRect) {
            mEditText = editText;
            mInputRect = inputRect;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            ZMLog.d(TAG, "NoteLengthFilter filter() called with: source = ["
                    + source + "], start = [" + start + "], end = [" + end + "], dest = ["
                    + dest + "], dstart = [" + dstart + "], dend = [" + dend + "]");
            if (source == null || dest == null) {
                return null;
            }

            // Builds the text as it would read after the edit: dest before dstart, the inserted
            // part of source, and dest after dend.
            String replacement = source.toString().substring(start, end);
            String destStr = dest.toString();
            String str = destStr.substring(0, dstart) + replacement + destStr.substring(dend, dest.length());
            ZMLog.d(TAG, "NoteLengthFilter str=" + str);
            int contentWidth = AnnoNoteView.getContentWidth(mInputRect.width(), mEditText);
            int contentHeight = AnnoNoteView.getContentHeight(mInputRect.height(), mEditText);

            Layout layout = mEditText.getLayout();
            int lineHeight = mEditText.getLineHeight();
            // Without a layout or line height the edit text is not laid out yet, and returning
            // null accepts the input unchanged.
            if (layout != null && lineHeight != 0) {
                // 按输入后的内容重新排版，判断光标所在行是否已写满
                StaticLayout staticLayout = createNewStaticLayout(str, mEditText.getPaint(), contentWidth);
                int selectLine = getCurrentCursorLine(mEditText);
                boolean isAtWrappedLine = false;
                // The cursor line comes from the layout before the edit; the first line (index 0)
                // and out-of-range lines never count as full.
                if (selectLine > 0 && selectLine < staticLayout.getLineCount()) {
                    isAtWrappedLine =
                            staticLayout.getLineWidth(selectLine) >= contentWidth;
                }
                // 行已写满或超出高度时不接受空白输入
                if (source.toString().trim().isEmpty() && (isAtWrappedLine || staticLayout.getHeight() > contentHeight)) {
                    return "";
                }
                // 超出高度时只保留能放下的部分
                if (staticLayout.getHeight() > contentHeight) {
                    // Finds the last line whose bottom fits the content height; if none fits,
                    // index stays 0.
                    int index = 0;
                    for (int i = staticLayout.getLineCount() - 1; i >= 0; i--) {
                        if (staticLayout.getLineBottom(i) <= contentHeight) {
                            index = i;
                            break;
                        }
                    }
                    // Subtracting the part of dest that survives the edit leaves how many inserted
                    // characters fit: with 50 characters in dest, nothing replaced, and the last
                    // fitting line ending at offset 58, availableIndex is 8.
                    int availableIndex = staticLayout.getLineEnd(index) - (dest.length() - (dend - dstart));

                    // When the insertion is longer than what fits, only its first availableIndex
                    // characters are kept; if the cut would leave a lone high surrogate that
                    // character is dropped too, and an empty result refuses the input. No room, or
                    // a full cursor line, refuses everything.
                    if (availableIndex > 0 && !isAtWrappedLine) {
                        if (availableIndex < end - start) {
                            int finalIndex = start + availableIndex;
                            if (Character.isHighSurrogate(source.charAt(finalIndex - 1))) {
                                --finalIndex;
                                if (finalIndex == start) {
                                    return "";
                                }
                            }
                            return source.subSequence(start, finalIndex);
                        }
                    } else {
                        return "";
                    }
                }
            }
            return null;
        }

        /**
         * Returns -1 when there is no selection; the caller has already checked that a layout
         * exists.
         */
        private int getCurrentCursorLine(EditText editText) {
            int selectPos = Selection.getSelectionStart(editText.getText());
            Layout layout = editText.getLayout();
            int line = -1;
            if (selectPos != -1) {
                line = layout.getLineForOffset(selectPos);
            }
            return line;
        }
    }

    /**
     * Shows the caret and places it after the last character.
     */
    private void setSelectionEndWithCursor() {
        if (mInnerEdittext != null) {
            mInnerEdittext.setCursorVisible(true);
            mInnerEdittext.setSelection(mInnerEdittext.length());
        }
    }

    private int left(int left, int right, int dX, int minWidth) {
        return Math.min(left + dX, right - minWidth);
    }

    private int right(int left, int right, int dX, int minWidth) {
        return Math.max(right + dX, left + minWidth);
    }

    private int top(int top, int bottom, int dY, int minHeight) {
        return Math.min(top + dY, bottom - minHeight);
    }

    private int bottom(int top, int bottom, int dY, int minHeight) {
        return Math.max(bottom + dY, top + minHeight);
    }


    /**
     * The second argument receives hide's isHideToolbar value.
     */
    public interface OnEditOverListener {
        void onEditOver(AnnotateTextData textData, boolean isDone);
    }

    /*
     * 进入可输入文字状态并弹出软键盘
     */
    private void showEdit() {
        // Only a shown box, in EDIT or INPUT, can enter input; the caret is moved to the end only
        // when it was hidden, so a caret already placed stays where it is.
        if (mInnerEdittext != null
                && (mEditState == NoteViewEditState.EDIT
                || mEditState == NoteViewEditState.INPUT
        )) {
            mEditState = NoteViewEditState.INPUT;
            mInnerEdittext.setEnabled(true);
            if (!mInnerEdittext.isCursorVisible()) {
                setSelectionEndWithCursor();
            }

            showSoftInput();
        }
    }

    /**
     * Puts the box on screen in EDIT state: the edit text is disabled and has no background, the
     * size update is posted to run later on the edit text's queue, then the menu bar and style
     * observers are attached and the text set with the caret hidden.
     */
    private void showWithoutEdit(String text) {
        mEditState = NoteViewEditState.EDIT;
        if (mInnerEdittext == null) {
            initEdittext();
        }
        mInnerEdittext.setEnabled(false);
        mInnerEdittext.setBackground(null);
        setEditPadding(mPadding);

        mInnerEdittext.post(new Runnable() {
            @Override
            public void run() {
                autoUpdateViewSize();
            }
        });
        invalidate();
        setVisibility(VISIBLE);
        showToolbar();
        initObserver();

        setTextWithoutCursor(text);
    }

    /**
     * Syncs the edit text's size and margins with mInputRect; text boxes use wrap-content height
     * so their layout listener can resize the box.
     */
    private void autoUpdateViewSize() {
        if (mInnerEdittext == null) {
            return;
        }
        if (isTextBox) {
            updateLayoutParams(mInnerEdittext, mInputRect.width(), ViewGroup.LayoutParams.WRAP_CONTENT,
                    mInputRect.top, mInputRect.left);
        } else {
            updateLayoutParams(mInnerEdittext, mInputRect.width(), mInputRect.height(),
                    mInputRect.top, mInputRect.left);
        }
    }

    /**
     * Top and left margins place the child at the box origin inside this FrameLayout; they are set
     * only for margin-capable params, which is also the type created when the child has none.
     */
    private void updateLayoutParams(View child, int w, int h, int top, int left) {
        ViewGroup.LayoutParams params = child.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.MarginLayoutParams(w, h);
        } else {
            params.width = w;
            params.height = h;
        }
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) params;
            marginLayoutParams.topMargin = top;
            marginLayoutParams.leftMargin = left;
        }
        child.setLayoutParams(params);
    }

    /**
     * Stores the padding too, since createAnnotateTextData reports mPadding.
     */
    private void setEditPadding(int padding) {
        mPadding = padding;
        if (mInnerEdittext != null) {
            mInnerEdittext.setPadding(padding, padding, padding, padding);
        }
    }

    /**
     * The menu bar is placed from the box in view coordinates: each corner goes through
     * getNTransformPosX or getNTransformPosY, is offset by PopupShowUtils and shown above the box.
     * The delete listener hides without reporting.
     */
    private void showToolbar() {
        FragmentActivity fa = UIUtils.getFragmentActivity(AnnoNoteView.this);
        if (fa == null) {
            return;
        }
        if (this.mMenuBar == null) {
            if (isTextBox) {
                mMenuBar = new TextMenuBar(fa, mNoteConfigSaver);
            } else {
                mMenuBar = new NoteMenuBar(fa, mNoteConfigSaver);
            }
        }
        mMenuBar.setListener(new BaseMenuBar.OnMenuBarListener() {
            @Override
            public void onDeleteClick() {
                if (mInnerEdittext != null && mEditState != NoteViewEditState.NONE) {
                    hide(true, false);
                }
            }
        });
        mMenuBar.initObserver();
        if (mInnerEdittext != null) {
            Rect rect = new Rect(getNTransformPosX(mInputRect.left), getNTransformPosY(mInputRect.top),
                    getNTransformPosX(mInputRect.right), getNTransformPosY(mInputRect.bottom));

            PopupShowUtils.offsetMenuBarRect(fa, rect, true);
            PopupShowUtils.showTopPopup(mMenuBar, AnnoNoteView.this, rect);
        }
    }

    /**
     * Common entry for new and reopened items: the box is placed in unscaled units, shown, and
     * then the style values are written to NoteConfigSaver. This must follow showWithoutEdit,
     * because the edit text and its observers are created there and the writes reach the edit text
     * only through them. New items go straight to input; reopened ones wait for a second tap.
     */
    public void onTouchDown(int posX, int posY, int width, int height,
                            String text,
                            boolean isBold, boolean isItalic, boolean isUnderline,
                            int align, int color, int size, boolean isNewCreate) {
        ZMLog.d(TAG, "onTouchDown x:" + posX + " y:" + posY + " w:" + width + " h:" + height + " size:" + size + " color:" + color);
        mBNewCreate = isNewCreate;
        setDefaultRectSize(posX, posY, posX + width, posY + height);
        if (isNewCreate()) {
            showWithoutEdit(text);
            showEdit();
        } else {
            mLastClickTime = SystemClock.elapsedRealtime();
            showWithoutEdit(text);
        }
        mNoteConfigSaver.mNoteBoldLiveData.setValue(isBold);
        mNoteConfigSaver.mNoteItalicLiveData.setValue(isItalic);
        mNoteConfigSaver.mNoteUnderLineLiveData.setValue(isUnderline);
        mNoteConfigSaver.mTextAlignLiveData.setValue(align);
        mNoteConfigSaver.mTextSizeLiveData.setValue(size);
        // For text boxes color is the text color and the background stays transparent; for notes
        // color is the background, and the background observer turns the text black.
        if (isTextBox) {
            mNoteConfigSaver.mBgColorLiveData.setValue(Color.TRANSPARENT);
            mNoteConfigSaver.mTextColorLiveData.setValue(color);
        } else {
            mNoteConfigSaver.mBgColorLiveData.setValue(color);
        }
    }

    /**
     * Maps the touch point into unscaled units before building a default-size note, falling back
     * to a fixed background color when none was saved.
     */
    public void onNoteTouchDown(int posX, int posY) {
        posX = getTransformPosX(posX);
        posY = getTransformPosY(posY);
        Integer defBgColor = mNoteConfigSaver.mBgColorLiveData.getValue();
        onTouchDown(posX, posY,
                DEFAULT_NOTE_WIDTH,
                DEFAULT_NOTE_HEIGHT,
                "",
                false,
                false,
                false,
                getDefTextAlign(null),
                defBgColor != null ? defBgColor : -5223,
                getDefTextSize(null),
                true);
    }

    /**
     * Uses the point as given and the last text color, or a fixed default, for a default-size text
     * box.
     */
    public void onTextBoxTouchDown(int posX, int posY) {
        Integer defTextColor = mNoteConfigSaver.mTextColorLiveData.getValue();
        onTouchDown(posX, posY, DEFAULT_TEXT_BOX_WIDTH,
                DEFAULT_TEXT_BOX_HEIGHT,
                "",
                false,
                false,
                false,
                getDefTextAlign(null),
                defTextColor != null ? defTextColor : -14341584,
                getDefTextSize(null),
                true);
    }

    /**
     * Takes effect from the next draw and touch; the invalidate redraws the frame at its new
     * screen position.
     */
    public void setScaleParams(int offsetX, int offsetY, float scaleFactor) {
        mScaleParams.scaleFactor = scaleFactor;
        mScaleParams.offsetX = offsetX;
        mScaleParams.offsetY = offsetY;
        ZMLog.d(TAG, "setScaleParams offsetX:%s offsetY:%s scaleFactor:%s",offsetX,offsetY,scaleFactor);

        invalidate();
    }

    /**
     * Snapshot of the box in unscaled units and of the edit text's style. Text width is the whole
     * text measured as one line and text height is line height times line count, so for multi-line
     * text the width is not a per-line width. Without an edit text an empty AnnotateTextData is
     * returned.
     */
    public AnnotateTextData createAnnotateTextData() {
        AnnotateTextData textData = new AnnotateTextData();
        if (mInnerEdittext == null) {
            return textData;
        }
        String text = getText();
        textData.setText(text);
        textData.setPadding(mPadding);

        textData.setPosX(mInputRect.left);
        textData.setPosY(mInputRect.top);
        textData.setWidth(mInputRect.width());
        textData.setHeight(mInputRect.height());
        int textWidth = (int) mInnerEdittext.getPaint().measureText(text);
        textData.setTextWidth(textWidth);

        int textHeight = mInnerEdittext.getLineHeight() * mInnerEdittext.getLineCount();
        textData.setTextHeight(textHeight);
        // Alignment and size come from the live data, with the same defaults as at creation,
        // rather than from the edit text.
        textData.setTextAlignment(getDefTextAlign(mNoteConfigSaver.mTextAlignLiveData.getValue()));
        textData.setFontSize(getDefTextSize(mNoteConfigSaver.mTextSizeLiveData.getValue()));
        textData.setTextLength(text.length());

        int textColor = mInnerEdittext.getCurrentTextColor();

        ZMLog.i(TAG, "createAnnotateTextData r:%s g:%s b:%s",
                Color.red(textColor),Color.green(textColor),Color.blue(textColor));

        textData.setTextColor(textColor);
        textData.setLineCount(mInnerEdittext.getLineCount());
        // Bold is read from the typeface and italic from the paint skew, matching how setBold and
        // setItalic apply them.
        boolean isBold = mInnerEdittext.getTypeface().isBold();
        textData.setBold(isBold);
        boolean isItalic = mInnerEdittext.getPaint().getTextSkewX() != 0;
        textData.setItalic(isItalic);
        boolean isUnderLine = (mInnerEdittext.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG) != 0;
        textData.setUnderLine(isUnderLine);
        textData.setBgColor(mBgColor);

        ZMLog.i(TAG,"createAnnotateTextData mTextData=%s",textData.toString());
        return textData;
    }
}
