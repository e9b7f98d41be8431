/*
 * Vertical, scrollable whiteboard toolbar that turns button taps into tool, color, pen-width,
 * undo/redo and page commands for the controller from ZmAnnotationMgr.getInstance(), and mirrors
 * controller state back into its buttons. Construction inflates the layout, wires each button to
 * onClick and sets an initial look. Attaching to a window registers LiveData observers on the
 * activity's view model, and detaching removes them through the same ZmAnnoLiveDataMgr. The
 * select, draw, shape, line and color buttons open a popup that is created once and given a new
 * listener on each show; opening it at once re-applies its last choice, or a default constant if
 * it has none. Tool buttons are marked selected only in updateCurrentToolUI and in initView's
 * initial draw selection, and the editing controls are shown or hidden by
 * AnnoUtil.canModifyContent() on user updates and display height changes.
 */
package com.belrozo.annotate.whiteboard;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.belrozo.annotate.AnnoToolType;
import com.belrozo.annotate.AnnoUtil;
import com.belrozo.annotate.ZmAnnotationInstance;
import com.belrozo.annotate.ZmAnnotationMgr;
import com.belrozo.annotate.popup.PopupShowUtils;
import com.belrozo.annotate.popup.menupopup.MenuListPopup;
import com.belrozo.annotate.popup.pages.IBasePages;
import com.belrozo.annotate.popup.pages.PagesDialog;
import com.belrozo.annotate.popup.pages.PagesPopup;
import com.belrozo.annotate.popup.pages.PagesView;
import com.belrozo.annotate.popup.toolbarpopup.ColorPopup;
import com.belrozo.annotate.popup.toolbarpopup.DrawPopup;
import com.belrozo.annotate.popup.toolbarpopup.LinePopup;
import com.belrozo.annotate.popup.toolbarpopup.SelectorPopup;
import com.belrozo.annotate.popup.toolbarpopup.ShapePopup;
import com.belrozo.annotate.protos.AnnotationProtos;
import com.belrozo.annotate.share.ZmWhiteboardShareHelper;
import com.belrozo.annotate.viewmodel.ZmAnnoLiveDataMgr;
import com.belrozo.annotate.viewmodel.ZmAnnoLiveDataType;
import com.belrozo.annotate.viewmodel.ZmAnnoViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import us.zoom.core.helper.ZMLog;
import us.zoom.libtools.ZmBaseApplication;
import us.zoom.libtools.lifecycle.MutableLiveData2;
import us.zoom.libtools.utils.DebugUtils;
import us.zoom.libtools.utils.UIUtils;
import us.zoom.proguard.CollectionUtil;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.videomeetings.R;

/**
 * 白板里的绘制工具栏
 */
public class ZmCloudWhiteBoardToolbar extends ScrollView implements View.OnClickListener {
    /**
     * Log tag passed to ZMLog in updateColorUI and updatePenWidthUI.
     */
    private static final String TAG = "ZmCloudWhiteBoardToolbar";

    /**
     * Fallbacks used by the show*Menu methods when a popup returns -1, meaning it has no
     * remembered choice; the pen, shape, line and selector values are passed unchanged to
     * setAnnoTool as tool ids.
     */
    private static final int DEFAULT_PEN_MODE = DrawPopup.PEN;
    /**
     * Pen width sent by showDrawMenu when the draw popup has no remembered thickness.
     */
    private static final int DEFAULT_PEN_THICKNESS = 1;
    /**
     * Public ARGB default: the color shown on the color button at construction, and the value
     * showColorMenu re-applies when the view model holds no color.
     */
    public static final int DEFAULT_COLOR = 0xff252a30;
    private static final int DEFAULT_SHAPE = ShapePopup.RECTANGLE;
    private static final int DEFAULT_LINE_MODE = LinePopup.LINE;
    /**
     * showSelectorMenu also matches this against AnnoToolType ordinals, so the select button icon
     * updates there only if some tool type has this ordinal.
     */
    private static final int DEFAULT_SELECT_MODE = SelectorPopup.SELECTOR;

    /**
     * Each popup is created on the first tap of its button and kept for the view's lifetime;
     * updateCurrentToolUI, updateColorUI and updatePenWidthUI write into a popup only while it is
     * showing.
     */
    private SelectorPopup mSelectorPopWindow = null;
    private DrawPopup mDrawPopWindow = null;
    private ShapePopup mShapePopWindow = null;
    private LinePopup mLinePopWindow = null;
    private ColorPopup mColorsPopWindow = null;

    private ImageButton mSelectBtn;
    private ImageButton mDrawBtn;
    private ImageButton mShapeBtn;
    private ImageButton mLineBtn;
    private ImageButton mTextBtn;
    private ImageButton mNoteBtn;
    private ImageButton mInsertImgBtn;
    private ImageButton mEraserBtn;
    private ImageButton mColorBtn;
    private ImageButton mUnDoBtn;
    private ImageButton mReDoButton;
    private ImageButton mPagesBtn;
    private LinearLayout mLlBtns;
    /**
     * Wrapper around the color button; refreshPrivilegeUI toggles this group rather than mColorBtn
     * alone.
     */
    private View mColorsGroup;
    /**
     * Overlay over the color button; it is visible when the current tool takes no color (see
     * showOrHideColorBtn).
     */
    private View mColorDisableView;

    /**
     * Cached pages popup, used only on tablets; on phones getOrCreateBasePages looks up or creates
     * a PagesDialog on each call and never stores it here.
     */
    private IBasePages mBasePages = null;

    /**
     * Set only when the hosting activity is a ZMActivity; while it is null, reigisterViewModel
     * registers no observers.
     */
    protected ZmAnnoViewModel mViewModel;

    /**
     * Holds the observers added in reigisterViewModel so that onDetachedFromWindow can remove
     * them.
     */
    private final ZmAnnoLiveDataMgr mLiveDataImpl = new ZmAnnoLiveDataMgr();

    /**
     * Last known display height; onConfigurationChanged compares the new screen height against it
     * to detect a change.
     */
    private int mDisplayHeight = 0;

    public ZmCloudWhiteBoardToolbar(Context context) {
        this(context, null);
    }

    public ZmCloudWhiteBoardToolbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZmCloudWhiteBoardToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * The shorter constructors all chain into this one, so initView runs once per instance
     * whichever constructor code or the layout inflater uses.
     */
    public ZmCloudWhiteBoardToolbar(Context context, AttributeSet attrs, int defStyleAttr,
                                    int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * On tablets, returns one cached PagesPopup and reuses it across taps. On phones, it returns
     * the PagesDialog fragment already registered under PagesDialog.TAG_NAME if one exists, so a
     * second dialog is not created, and otherwise a new, unshown PagesDialog that showPagesMenu
     * then shows.
     */
    private IBasePages getOrCreateBasePages(Context context) {
        if (AnnoUtil.isTablet(context)) {
            if (mBasePages == null) {
                mBasePages = new PagesPopup(context);
            }
            return mBasePages;
        } else {
            FragmentActivity fragmentActivity = UIUtils.getFragmentActivity(this);
            IBasePages basePages = null;
            if (fragmentActivity != null) {
                Fragment fragment = fragmentActivity.getSupportFragmentManager().findFragmentByTag(PagesDialog.TAG_NAME);
                if (fragment instanceof PagesDialog) {
                    basePages = (PagesDialog) fragment;
                }
            }

            if (basePages == null) {
                basePages = new PagesDialog();
            }
            return basePages;
        }
    }

    /**
     * Dismisses everything the toolbar may have opened: all annotation popups, plus the pages,
     * rename and share dialogs when an activity can be reached. Runs when the view model posts
     * AnnoNewHideContextMenu.
     */
    private void hideAllMenuBar() {
        ZmAnnotationInstance annotationInstance = ZmAnnotationMgr.getInstance();
        if (annotationInstance != null) {
            annotationInstance.dismissAndRemoveAllPopup();
        }

        FragmentActivity fragmentActivity = UIUtils.getFragmentActivity(this);
        if (fragmentActivity != null) {
            PagesDialog.dismissDialog(fragmentActivity);
            ZmWhiteBoardRenameDialog.dismissDialog(fragmentActivity);
            ZmWhiteboardShareHelper.hideAllShareDialog(fragmentActivity);
        }
    }

    /**
     * Narrower than hideAllMenuBar: it dismisses only toolbar popups and leaves dialogs open; it
     * is used after a display height change.
     */
    private void hideAllToolbarPopup() {
        ZmAnnotationInstance annotationInstance = ZmAnnotationMgr.getInstance();
        if (annotationInstance != null) {
            annotationInstance.dismissAndRemoveToolbarPopup();
        }
    }

    /**
     * With a null context nothing is inflated and every button field stays null; the later methods
     * guard against that with their null checks.
     */
    private void initView(Context context) {
        if (context == null) {
            return;
        }
        inflate(context, R.layout.zm_whiteboard_toolbar, this);
        setVerticalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);

        // Baseline for the height comparison in onConfigurationChanged.
        mDisplayHeight = UIUtils.getDisplayHeightPixels(context);

        // Resolved here at construction rather than on attach; reigisterViewModel depends on
        // mViewModel being set by this call.
        initViewModel();

        mLlBtns = findViewById(R.id.llBtns);

        mSelectBtn = findViewById(R.id.selectBtn);
        if (mSelectBtn != null) {
            mSelectBtn.setOnClickListener(this);
        }

        mDrawBtn = findViewById(R.id.freenhandBtn);
        if (mDrawBtn != null) {
            mDrawBtn.setOnClickListener(this);
        }

        mShapeBtn = findViewById(R.id.shapeBtn);
        if (mShapeBtn != null) {
            mShapeBtn.setOnClickListener(this);
        }

        mLineBtn = findViewById(R.id.lineBtn);
        if (mLineBtn != null) {
            mLineBtn.setOnClickListener(this);
        }

        mTextBtn = findViewById(R.id.textBtn);
        if (mTextBtn != null) {
            mTextBtn.setOnClickListener(this);
        }

        mNoteBtn = findViewById(R.id.stickyNoteBtn);
        if (mNoteBtn != null) {
            mNoteBtn.setOnClickListener(this);
        }

        mInsertImgBtn = findViewById(R.id.insertImageBtn);
        if (mInsertImgBtn != null) {
            // Hidden from the start, and its branch in onClick does nothing.
            mInsertImgBtn.setVisibility(GONE);
            mInsertImgBtn.setOnClickListener(this);
        }

        mEraserBtn = findViewById(R.id.eraserBtn);
        if (mEraserBtn != null) {
            mEraserBtn.setOnClickListener(this);
        }

        mColorBtn = findViewById(R.id.colorsBtn);
        if (mColorBtn != null) {
            mColorBtn.setOnClickListener(this);
        }
        // No click listener: this view only covers the color button when color is unavailable.
        mColorDisableView = findViewById(R.id.colorDisableBtn);

        mUnDoBtn = findViewById(R.id.undoBtn);
        if (mUnDoBtn != null) {
            mUnDoBtn.setOnClickListener(this);
        }

        mReDoButton = findViewById(R.id.redoBtn);
        if (mReDoButton != null) {
            mReDoButton.setOnClickListener(this);
        }

        mPagesBtn = findViewById(R.id.pagesBtn);
        if (mPagesBtn != null) {
            mPagesBtn.setOnClickListener(this);
        }

        mColorsGroup = findViewById(R.id.colorsGroup);
        mLlBtns = findViewById(R.id.llBtns);

        //初始化
        if (mDrawBtn != null) {
            // Initial look before any controller update arrives: draw button highlighted, undo and
            // redo disabled, default color icon.
            mDrawBtn.setSelected(true);
        }
        updateRedoAndDoBtnStateUI(false, false);

        updateColorUI(DEFAULT_COLOR);

        // During construction the view has no parent yet, so this call skips the ConstraintLayout
        // bias step and only sets visibility, background and padding.
        refreshPrivilegeUI();
    }

    /**
     * Gets the shared view model from the hosting activity; other kinds of host leave mViewModel
     * null.
     */
    private void initViewModel() {
        FragmentActivity fragmentActivity = UIUtils.getFragmentActivity(this);
        if (fragmentActivity instanceof ZMActivity) {
            mViewModel = ZmAnnoLiveDataMgr.getAnnoViewModel(fragmentActivity);
        }
    }

    /**
     * Forwards a chosen color to the controller and is dropped when no annotation instance exists.
     * The color button icon changes only when AnnoNewUpdateColor reaches onUpdateColor, or in
     * initView.
     */
    private void onColorSelected(int color) {
        ZmAnnotationInstance annotationInstance = ZmAnnotationMgr.getInstance();
        if (annotationInstance == null) {
            return;
        }
        annotationInstance.getAnnoUIControllerMgr().setColor(color);
    }


    /**
     * Runs from the AnnoNewOnCurrentUserUpdate observer and re-evaluates edit permission for the
     * updated user.
     */
    private void onCurrentUserUpdate() {
        refreshPrivilegeUI();
    }

    /**
     * Sends a pen width to the controller; does nothing without an annotation instance.
     */
    private void onScribbleThicknessClicked(int width) {
        ZmAnnotationInstance annotationInstance = ZmAnnotationMgr.getInstance();
        if (annotationInstance == null) {
            return;
        }
        annotationInstance.getAnnoUIControllerMgr().setPenWidth(width);
    }

    /**
     * Uses GONE rather than INVISIBLE, so a hidden toolbar also gives up its layout space.
     */
    private void onShowHideToolMenu(boolean isShow) {
        setVisibility(isShow ? VISIBLE : GONE);
    }

    /**
     * Each tool switch first posts a confirmed finish of any text or note edit, even when no
     * annotation instance exists, and then sets the tool on the controller. type is an
     * AnnoToolType ordinal or a popup constant passed through unchanged; no button is highlighted
     * here.
     */
    private void onToolSelected(int type) {
        toFinishEdit(true, true);

        ZmAnnotationInstance annotationInstance = ZmAnnotationMgr.getInstance();
        if (annotationInstance == null) {
            return;
        }
        annotationInstance.getAnnoUIControllerMgr().setAnnoTool(type);
    }

    private void onUpdateColor(int color) {
        updateColorUI(color);
    }


    /**
     * 更新当前选中工具UI
     */
    private void onUpdateCurrentTool(AnnoToolType type) {
        updateCurrentToolUI(type);
    }


    /**
     * 更新当前工具宽度
     */
    private void onUpdateCurrentToolWidth(int width) {
        // TODO: 暂未提供更新当前Tool的宽度
    }

    private void onUpdatePenWidth(int width) {
        updatePenWidthUI(width);
    }

    private void onUpdateUndoRedoStatus(boolean canUndo, boolean canRedon) {
        updateRedoAndDoBtnStateUI(canUndo, canRedon);
    }

    /**
     * Shows or hides the editing controls as one group based on AnnoUtil.canModifyContent(). The
     * pages button is not in the list, so it stays visible in view-only mode; null entries for
     * missing ids are skipped.
     */
    private void refreshPrivilegeUI() {
        List<View> views = new ArrayList<>();
        views.add(mSelectBtn);
        views.add(mDrawBtn);
        views.add(mShapeBtn);
        views.add(mLineBtn);
        views.add(mTextBtn);
        views.add(mNoteBtn);
        views.add(mEraserBtn);
        views.add(mColorsGroup);
        views.add(mUnDoBtn);
        views.add(mReDoButton);

        View divider = findViewById(R.id.divider);
        View divider2 = findViewById(R.id.divider2);
        views.add(divider);
        views.add(divider2);

        boolean canModifyContent = AnnoUtil.canModifyContent();
        for (View view : views) {
            if (view != null) {
                view.setVisibility(canModifyContent ? VISIBLE : GONE);
            }
        }

        // In view-only mode the toolbar gets the view-only background, sits lower in a
        // ConstraintLayout parent (vertical bias 0.7 instead of 0.5) and drops its vertical
        // padding to 0.
        Context context = this.getContext();
        if (context != null) {
            if (canModifyContent) {
                setBackgroundResource(R.drawable.zm_whiteboard_toolbar_bg);
            } else {
                setBackgroundResource(R.drawable.zm_whiteboard_toolbar_viewonly_bg);
            }

            ViewParent viewParent = getParent();
            if (viewParent instanceof ConstraintLayout) {
                ConstraintLayout constraintLayout = (ConstraintLayout) viewParent;
                // Cloning the parent's current constraints and applying them back changes only
                // this view's bias and keeps every other child's constraints.
                ConstraintSet set = new ConstraintSet();
                set.clone(constraintLayout);
                if (canModifyContent) {
                    set.setVerticalBias(getId(), 0.5f);
                } else {
                    set.setVerticalBias(getId(), 0.7f);
                }
                set.applyTo(constraintLayout);
            }

            Resources resources = context.getResources();
            int padding = 0;
            if (canModifyContent) {
                padding = resources.getDimensionPixelSize(R.dimen.zm_padding_smaller_size);
            }
            // Example: when editable, top and bottom padding are both zm_padding_smaller_size in
            // pixels; in view-only mode both are 0.
            setPadding(0, padding, 0, padding);
        }
    }

    /**
     * Builds one observer per LiveData type and hands the whole map to mLiveDataImpl together with
     * the activity and the view model. It runs on every attach and onDetachedFromWindow removes
     * the observers, so the two calls must stay paired; with no activity or view model, nothing is
     * registered.
     */
    private void reigisterViewModel() {
        FragmentActivity fragmentActivity = UIUtils.getFragmentActivity(this);
        if (fragmentActivity != null && mViewModel != null) {
            HashMap<ZmAnnoLiveDataType, Observer> observerHashMap = new HashMap<>();
            observerHashMap.put(ZmAnnoLiveDataType.AnnoNewShowWnd, new Observer<Integer>() {
                @Override
                public void onChanged(Integer integer) {
                    // Show and hide messages carry an Integer, and the toolbar reacts only when
                    // that value is 2; nulls and all other values are ignored.
                    if (integer == null) {
                        return;
                    }
                    if (integer.equals(2)) {
                        onShowHideToolMenu(true);
                    }
                }
            });
            observerHashMap.put(ZmAnnoLiveDataType.AnnoNewHideWnd, new Observer<Integer>() {
                @Override
                public void onChanged(Integer integer) {
                    if (integer == null) {
                        return;
                    }
                    if (integer.equals(2)) {
                        onShowHideToolMenu(false);
                    }
                }
            });
            // A page change refreshes the pages icon, its description and the page indicator
            // through updatePagesButton.
            observerHashMap.put(ZmAnnoLiveDataType.AnnoNewUpdateCurrentPage, new Observer<Long>() {
                @Override
                public void onChanged(Long pageId) {
                    if (pageId == null) {
                        return;
                    }
                    updatePagesButton(pageId);
                }
            });
            observerHashMap.put(ZmAnnoLiveDataType.AnnoNewUpdateCurrentTool, new Observer<AnnoToolType>() {
                @Override
                public void onChanged(AnnoToolType type) {
                    if (type == null) {
                        return;
                    }
                    onUpdateCurrentTool(type);
                }
            });
            observerHashMap.put(ZmAnnoLiveDataType.AnnoNewUpdatePenWidth, new Observer<Integer>() {
                @Override
                public void onChanged(Integer width) {
                    if (width == null) {
                        return;
                    }
                    onUpdatePenWidth(width);
                }
            });
            observerHashMap.put(ZmAnnoLiveDataType.AnnoNewUpdateCurrentToolWidth, new Observer<Integer>() {
                @Override
                public void onChanged(Integer width) {
                    if (width == null) {
                        return;
                    }
                    onUpdateCurrentToolWidth(width);
                }
            });
            observerHashMap.put(ZmAnnoLiveDataType.AnnoNewUpdateColor, new Observer<Integer>() {
                @Override
                public void onChanged(Integer color) {
                    if (color == null) {
                        return;
                    }
                    onUpdateColor(color);
                }
            });
            // The pair's first value is canUndo and its second is canRedo, matching the parameter
            // order of onUpdateUndoRedoStatus.
            observerHashMap.put(ZmAnnoLiveDataType.AnnoNewUpdateUndoRedoStatus, new Observer<Pair<Boolean, Boolean>>() {
                @Override
                public void onChanged(Pair<Boolean, Boolean> booleanBooleanPair) {
                    if (booleanBooleanPair == null) {
                        return;
                    }
                    onUpdateUndoRedoStatus(booleanBooleanPair.first, booleanBooleanPair.second);
                }
            });
            // Void events carry no value, so these two observers do not check for null.
            observerHashMap.put(ZmAnnoLiveDataType.AnnoNewHideContextMenu, new Observer<Void>() {
                @Override
                public void onChanged(Void unused) {
                    hideAllMenuBar();
                }
            });
            observerHashMap.put(ZmAnnoLiveDataType.AnnoNewOnCurrentUserUpdate, new Observer<Void>() {
                @Override
                public void onChanged(Void aVoid) {
                    onCurrentUserUpdate();
                }
            });
            mLiveDataImpl.addObservers(fragmentActivity,
                    fragmentActivity, mViewModel, true, observerHashMap);
        }
    }

    /**
     * Clears the selected state on each tool button and leaves the color, undo, redo and pages
     * buttons untouched. updateCurrentToolUI calls it before marking the new tool.
     */
    private void resetTools() {
        //上一个tool置回
        if (mSelectBtn != null) {
            mSelectBtn.setSelected(false);
        }

        if (mDrawBtn != null) {
            mDrawBtn.setSelected(false);
        }

        if (mShapeBtn != null) {
            mShapeBtn.setSelected(false);
        }

        if (mLineBtn != null) {
            mLineBtn.setSelected(false);
        }

        if (mTextBtn != null) {
            mTextBtn.setSelected(false);
        }

        if (mNoteBtn != null) {
            mNoteBtn.setSelected(false);
        }

        if (mEraserBtn != null) {
            mEraserBtn.setSelected(false);
        }
    }

    /**
     * The listener is replaced on every show, so callbacks always reach this toolbar; picking a
     * color sends it to the controller and closes the popup.
     */
    private void showColorMenu(Context context, View anchor) {
        if (mColorsPopWindow == null) {
            mColorsPopWindow = new ColorPopup(context);
        }

        mColorsPopWindow.setListener(new MenuListPopup.OnPopupFuncSelectedListener() {
            @Override
            public void onPopupFuncSelect(int func, int extra) {
                onColorSelected(func);
                if (mColorsPopWindow != null) {
                    mColorsPopWindow.dismiss();
                }
            }
        });
        PopupShowUtils.showRightPopup(mColorsPopWindow, anchor);

        //获取当前的AnnoColor
        int currentColor = DEFAULT_COLOR;
        // After showing, the current color is read from the view model's AnnoNewUpdateColor value,
        // with DEFAULT_COLOR when that is unset, and sent to the controller again, so opening the
        // menu also re-applies that color.
        ZmAnnoViewModel viewModel = AnnoUtil.getViewModel();
        if (viewModel != null) {
            MutableLiveData annoColorLiveData = viewModel.getAnnoNewUpdateColor();
            if (annoColorLiveData != null && annoColorLiveData.getValue() != null) {
                currentColor = (int) annoColorLiveData.getValue();
            }
        }
        onColorSelected(currentColor);
    }

    /**
     * Opening the draw menu switches the tool to the popup's last pen mode and re-sends its last
     * thickness, using DEFAULT_PEN_MODE and DEFAULT_PEN_THICKNESS where the popup returns -1.
     * Picking a pen selects it and closes the popup; changing the thickness keeps the popup open.
     */
    private void showDrawMenu(Context context, View anchor) {
        if (mDrawPopWindow == null) {
            mDrawPopWindow = new DrawPopup(context);
        }

        mDrawPopWindow.setListener(new DrawPopup.OnDrawPopupListener() {
            @Override
            public void onDrawPenChange(int value) {
                onToolSelected(value);
                if (mDrawPopWindow != null) {
                    mDrawPopWindow.dismiss();
                }
            }

            @Override
            public void onDrawThinnessChange(int value) {
                // Clears every tool highlight before sending the width; a button becomes
                // highlighted again only when updateCurrentToolUI next runs.
                resetTools();
                onScribbleThicknessClicked(value);
            }
        });
        PopupShowUtils.showRightPopup(mDrawPopWindow, anchor);

        int penMode = mDrawPopWindow.getLastPenMode();
        if (penMode != -1) {
            onToolSelected(penMode);
        } else {
            onToolSelected(DEFAULT_PEN_MODE);
        }

        int penThick = mDrawPopWindow.getLastPenThickness();
        if (penThick != -1) {
            onScribbleThicknessClicked(penThick);
        } else {
            onScribbleThicknessClicked(DEFAULT_PEN_THICKNESS);
        }
    }

    /**
     * Same pattern as the draw menu: show the popup, then re-apply its selected line type, or
     * DEFAULT_LINE_MODE when it returns -1.
     */
    private void showLineMenu(Context context, View anchor) {
        if (mLinePopWindow == null) {
            mLinePopWindow = new LinePopup(context);
        }

        mLinePopWindow.setListener(new MenuListPopup.OnPopupFuncSelectedListener() {
            @Override
            public void onPopupFuncSelect(int func, int extra) {
                onToolSelected(func);
                if (mLinePopWindow != null) {
                    mLinePopWindow.dismiss();
                }
            }
        });
        PopupShowUtils.showRightPopup(mLinePopWindow, anchor);

        int lineMode = mLinePopWindow.getSelectedValue();
        if (lineMode != -1) {
            onToolSelected(lineMode);
        } else {
            onToolSelected(DEFAULT_LINE_MODE);
        }
    }

    /**
     * The logic is inverted: isShow true hides the disable overlay so the color button can be
     * used, and false lays the overlay over it.
     */
    private void showOrHideColorBtn(boolean isShow) {
        if (mColorDisableView != null) {
            mColorDisableView.setVisibility(isShow ? GONE : VISIBLE);
        }
    }

    /**
     * On tablets an anchored popup is shown; it is shown again at the same anchor whenever its
     * data changes, and an item click dismisses it. On phones a dialog is shown through the
     * activity's fragment manager. Nothing is shown when ZmAnnotationMgr.getInstance() returns
     * null.
     */
    private void showPagesMenu(Context context, View anchor) {
        IBasePages basePages = getOrCreateBasePages(context);
        ZmAnnotationInstance annoMgrInstance = ZmAnnotationMgr.getInstance();
        if (annoMgrInstance != null) {
            annoMgrInstance.getCloudWhiteboardPageMgr();

            if (basePages instanceof PagesPopup) {
                PagesPopup pagesPopup = (PagesPopup) basePages;
                pagesPopup.setListener(new PagesView.PagesListener() {
                    @Override
                    public void afterClickItem() {
                        pagesPopup.dismiss();
                    }

                    @Override
                    public void afterDataChange() {
                        PopupShowUtils.showRightPopup(pagesPopup, anchor);
                    }
                });
                PopupShowUtils.showRightPopup(pagesPopup, anchor);
            } else if (basePages instanceof PagesDialog) {
                PagesDialog dialog = (PagesDialog) basePages;
                FragmentActivity fragmentActivity = UIUtils.getFragmentActivity(this);
                if (fragmentActivity != null) {
                    dialog.show(fragmentActivity.getSupportFragmentManager());
                }
            }
        }
    }

    /**
     * When the selector popup has no remembered mode, DEFAULT_SELECT_MODE is applied and the
     * AnnoToolType with that ordinal is looked up, so the select button's icon updates in this
     * call and not only through the current-tool observer.
     */
    private void showSelectorMenu(Context context, View anchor) {
        if (mSelectorPopWindow == null) {
            mSelectorPopWindow = new SelectorPopup(context);
        }
        mSelectorPopWindow.setListener(new MenuListPopup.OnPopupFuncSelectedListener() {
            @Override
            public void onPopupFuncSelect(int func, int extra) {
                onToolSelected(func);
                if (mSelectorPopWindow != null) {
                    mSelectorPopWindow.dismiss();
                }
            }
        });

        PopupShowUtils.showRightPopup(mSelectorPopWindow, anchor);

        int mode = mSelectorPopWindow.getSelectedValue();
        if (mode == -1) {
            onToolSelected(DEFAULT_SELECT_MODE);
            AnnoToolType[] annoToolTypes = AnnoToolType.values();
            for (AnnoToolType annoToolType : annoToolTypes) {
                if (annoToolType.ordinal() == DEFAULT_SELECT_MODE) {
                    updateCurrentToolUI(annoToolType);
                    break;
                }
            }
        } else {
            onToolSelected(mode);
        }
    }

    /**
     * A shape callback with ANNO_TOOL_TYPE_NONE's ordinal still closes the popup but leaves the
     * tool unchanged. On open, the last shape, or DEFAULT_SHAPE when there is none, is re-applied.
     */
    private void showShapeMenu(Context context, View anchor) {
        if (mShapePopWindow == null) {
            mShapePopWindow = new ShapePopup(context);
        }

        mShapePopWindow.setListener(new MenuListPopup.OnPopupFuncSelectedListener() {
            @Override
            public void onPopupFuncSelect(int func, int extra) {
                if (func != AnnoToolType.ANNO_TOOL_TYPE_NONE.ordinal()) {
                    onToolSelected(func);
                }

                if (mShapePopWindow != null) {
                    mShapePopWindow.dismiss();
                }
            }
        });
        PopupShowUtils.showRightPopup(mShapePopWindow, anchor);

        int shapeMode = mShapePopWindow.getSelectedValue();
        if (shapeMode != -1) {
            onToolSelected(shapeMode);
        } else {
            onToolSelected(DEFAULT_SHAPE);
        }
    }

    /**
     * Ends text or sticky note editing by setting the pair (isConfirm, isNotifyTool) on the view
     * model's LiveData, read from AnnoUtil.getViewModel() rather than mViewModel. Each caller in
     * this class passes (true, true); nothing happens when the view model or the LiveData is
     * missing.
     */
    private void toFinishEdit(boolean isConfirm, boolean isNotifyTool) {
        ZmAnnoViewModel viewModel = AnnoUtil.getViewModel();
        if (viewModel != null) {
            MutableLiveData2<Pair<Boolean, Boolean>> mTextEditStatusChange = viewModel.getAnnoNewFinishTextNoteEdit();
            if (mTextEditStatusChange != null) {
                mTextEditStatusChange.setValue(new Pair<>(isConfirm, isNotifyTool));
            }
        }
    }


    /**
     * 颜色更新
     *
     * @param annoColor 包含alpha值
     */
    private void updateColorUI(int annoColor) {
        //annoColor 为argb, 0xff252a30 但是只需要关注后六位 0x252a30
        int noAplhaColor = Color.rgb(Color.red(annoColor), Color.green(annoColor), Color.blue(annoColor));
        // Color.rgb forces full alpha, so for example 0x80252a30 becomes 0xff252a30; the popup
        // selection and the icon lookup both use that opaque value.
        ZMLog.i(TAG, "updateColorUI annoColor=%s noAplhaColor=%s", annoColor, noAplhaColor);
        if (mColorsPopWindow != null && mColorsPopWindow.isShowing()) {
            mColorsPopWindow.setSelectedValue(noAplhaColor);
        }
        // The lookup returns -1 when no icon matches the color, and the current icon is then kept.
        int colorResId = ColorPopup.getToolbarResIdByColor(noAplhaColor);
        if (colorResId != -1 && mColorBtn != null) {
            mColorBtn.setImageResource(colorResId);
        }
    }

    /**
     * Marks the button for type as selected, updates its icon and accessibility text, syncs the
     * matching popup if it is showing, and sets the color overlay. Resources come from the
     * application context, not the view's. A type with no case leaves every tool button unselected
     * and the color overlay as it was.
     */
    private void updateCurrentToolUI(AnnoToolType type) {
        Context context = ZmBaseApplication.getAppContext();
        if (context == null) {
            // Reports the missing context through DebugUtils and returns before any button
            // changes.
            DebugUtils.throwNullPointer("updateCurrentToolUI");
            return;
        }
        Resources resources = context.getResources();
        resetTools();

        switch (type) {
            case ANNO_TOOL_TYPE_PICKER:
            case ANNO_TOOL_TYPE_PAN:
                if (mSelectBtn != null) {
                    mSelectBtn.setImageResource(SelectorPopup.getToolbarResIdOfSelectType(type.ordinal()));
                    mSelectBtn.setContentDescription(String.valueOf(SelectorPopup.getToolbarResIdOfSelectType(type.ordinal())));
                    mSelectBtn.setSelected(true);
                }
                if (mSelectorPopWindow != null && mSelectorPopWindow.isShowing()) {
                    mSelectorPopWindow.setSelectedValue(type.ordinal());
                }
                showOrHideColorBtn(false);
                break;
            case ANNO_TOOL_TYPE_PEN:
            case ANNO_TOOL_TYPE_HIGHLIGHTER:
                if (mDrawBtn != null) {
                    mDrawBtn.setImageResource(DrawPopup.getToolbarResIdByPenType(type.ordinal()));
                    // The description becomes "<draw label>,<pen label>"; when the lookup returns
                    // -1 only the generic draw label is used. The line and shape branches below
                    // follow the same rule.
                    int des = DrawPopup.getToolbarContentDesByPenType(type.ordinal());
                    if (des != -1) {
                        mDrawBtn.setContentDescription(String.format("%s,%s", resources.getString(R.string.zm_whiteboard_accessibility_draw_289013),
                                resources.getString(des)));
                    } else {
                        mDrawBtn.setContentDescription(resources.getString(R.string.zm_whiteboard_accessibility_draw_289013));
                    }
                    mDrawBtn.setSelected(true);
                }
                if (mDrawPopWindow != null && mDrawPopWindow.isShowing()) {
                    mDrawPopWindow.setPenMode(type.ordinal());
                }
                showOrHideColorBtn(true);
                break;
            case ANNO_TOOL_TYPE_ERASER:
                if (mEraserBtn != null) {
                    mEraserBtn.setSelected(true);
                }
                showOrHideColorBtn(false);
                break;
            case ANNO_TOOL_TYPE_AUTO_DOUBLE_ARROW:
            case ANNO_TOOL_TYPE_AUTO_ARROW1:
            case ANNO_TOOL_TYPE_AUTO_LINE:
                if (mLineBtn != null) {
                    mLineBtn.setImageResource(LinePopup.getToolbarResIdByLineType(type.ordinal()));
                    int des = LinePopup.getToolbarContentDesByLineType(type.ordinal());
                    if (des != -1) {
                        mLineBtn.setContentDescription(String.format("%s,%s", resources.getString(R.string.zm_whiteboard_accessibility_line_289013),
                                resources.getString(des)));
                    } else {
                        mLineBtn.setContentDescription(resources.getString(R.string.zm_whiteboard_accessibility_line_289013));
                    }
                    mLineBtn.setSelected(true);
                }
                if (mLinePopWindow != null && mLinePopWindow.isShowing()) {
                    mLinePopWindow.setSelectedValue(type.ordinal());
                }

                showOrHideColorBtn(true);
                break;
            case ANNO_TOOL_TYPE_TEXTBOX:
                if (mTextBtn != null) {
                    mTextBtn.setSelected(true);
                }
                showOrHideColorBtn(false);
                break;
            case ANNO_TOOL_TYPE_AUTO_ELLIPSE:
            case ANNO_TOOL_TYPE_AUTO_RECTANGLE:
            case ANNO_TOOL_TYPE_AUTO_DIAMOND:
            case ANNO_TOOL_TYPE_AUTO_TRIANGLE:
                if (mShapeBtn != null) {
                    mShapeBtn.setImageResource(ShapePopup.getToolbarResIdByShapeType(type.ordinal()));
                    int des = ShapePopup.getToolbarContentDesByShapeType(type.ordinal());
                    if (des != -1) {
                        mShapeBtn.setContentDescription(String.format("%s,%s", resources.getString(R.string.zm_whiteboard_accessibility_shape_289013),
                                resources.getString(des)));
                    } else {
                        mShapeBtn.setContentDescription(resources.getString(R.string.zm_whiteboard_accessibility_shape_289013));
                    }
                    mShapeBtn.setSelected(true);
                }
                if (mShapePopWindow != null && mShapePopWindow.isShowing()) {
                    mShapePopWindow.setSelectedValue(type.ordinal());
                }
                showOrHideColorBtn(true);
                break;
            case ANNO_TOOL_TYPE_STICKY_NOTE:
                if (mNoteBtn != null) {
                    mNoteBtn.setSelected(true);
                }
                showOrHideColorBtn(false);
                break;
        }
    }

    /**
     * Finds the position of currentPageId in the controller's page list, posts (position + 1,
     * count) as the page indicator and picks the pages icon by position. Example: page ids [7, 9,
     * 4] with current id 9 give index 1 and indicator (2, 3); an id not in the list gives index -1
     * and (0, 3); an empty list gives (0, 0).
     */
    private void updatePagesButton(Long currentPageId) {
        if (mPagesBtn != null) {
            int index = -1;
            int size = 0;
            ZmAnnotationInstance annotationInstance = ZmAnnotationMgr.getInstance();
            if (annotationInstance != null) {
                List<AnnotationProtos.AnnoWbPageInfo> annoWbPageInfoList = annotationInstance.getAnnoUIControllerMgr().getPageInfoList();
                if (!CollectionUtil.isEmpty(annoWbPageInfoList)) {
                    size = annoWbPageInfoList.size();
                    for (int i = 0; i < annoWbPageInfoList.size(); i++) {
                        AnnotationProtos.AnnoWbPageInfo annoWbPageInfo = annoWbPageInfoList.get(i);
                        if (currentPageId == annoWbPageInfo.getPageId()) {
                            index = i;
                            break;
                        }
                    }
                }

                ZmAnnoViewModel zmAnnoViewModel = annotationInstance.getViewModel();

                if (zmAnnoViewModel != null) {
                    zmAnnoViewModel.setPageIndictor(new Pair<>(index + 1, size));
                }
            }

            // The icon is chosen by index, not by page count; a -1 result from the lookup leaves
            // both the icon and the description unchanged.
            int pageIconRes = PagesView.getToolbarResIdByPageSize(index);
            if (pageIconRes != -1) {
                mPagesBtn.setImageResource(pageIconRes);
                Context context = getContext();
                if (context != null) {
                    // The description uses (index + 1, size), the same pair posted to the page
                    // indicator.
                    mPagesBtn.setContentDescription(String.format(context.getString(R.string.zm_whiteboard_accessibility_tips_current_page_289013), index + 1, size));
                }
            }
        }
    }

    /**
     * A pen width update reaches only the draw popup, and only while it is showing; no toolbar
     * button displays the width.
     */
    private void updatePenWidthUI(int penWidth) {
        ZMLog.i(TAG, "updatePenWidthUI %s", penWidth);
        if (mDrawPopWindow != null && mDrawPopWindow.isShowing()) {
            mDrawPopWindow.setPenThickness(penWidth);
        }
    }

    /**
     * A disabled button receives no clicks, so undo and redo can only be tapped while the last
     * reported status allows them.
     */
    private void updateRedoAndDoBtnStateUI(boolean canUndo, boolean canRedo) {
        if (mReDoButton != null) {
            mReDoButton.setEnabled(canRedo);
        }
        if (mUnDoBtn != null) {
            mUnDoBtn.setEnabled(canUndo);
        }
    }

    /**
     * Observers are registered on each attach rather than in the constructor, so they follow the
     * view's time in a window.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        reigisterViewModel();
    }

    @Override
    public void onClick(View v) {
        // UIUtils.isFastClickDefault drops rapid repeat taps. Without an annotation instance no
        // button does anything, so no popup can open before one exists.
        if (v == null || UIUtils.isFastClickDefault(v)) {
            return;
        }
        Context context = getContext();
        if (context == null) {
            return;
        }

        ZmAnnotationInstance annotationInstance = ZmAnnotationMgr.getInstance();
        if (annotationInstance == null) {
            return;
        }

        int id = v.getId();
        // Select, draw, shape, line, color and pages open menus; text, sticky note and eraser
        // switch the tool directly.
        if (id == R.id.selectBtn) {
            showSelectorMenu(context, v);
        } else if (id == R.id.freenhandBtn) {
            showDrawMenu(context, v);
        } else if (id == R.id.shapeBtn) {
            showShapeMenu(context, v);
        } else if (id == R.id.lineBtn) {
            showLineMenu(context, v);
        } else if (id == R.id.textBtn) {
            onToolSelected(AnnoToolType.ANNO_TOOL_TYPE_TEXTBOX.ordinal());
        } else if (id == R.id.stickyNoteBtn) {
            onToolSelected(AnnoToolType.ANNO_TOOL_TYPE_STICKY_NOTE.ordinal());
        } else if (id == R.id.insertImageBtn) {
            // 插入图片按钮不做处理
        } else if (id == R.id.eraserBtn) {
            onToolSelected(AnnoToolType.ANNO_TOOL_TYPE_ERASER.ordinal());
        } else if (id == R.id.colorsBtn) {
            showColorMenu(context, v);
        } else if (id == R.id.undoBtn) {
            // Any text or note edit is confirmed before undo or redo runs on the controller.
            toFinishEdit(true, true);
            annotationInstance.getAnnoUIControllerMgr().undo();
        } else if (id == R.id.redoBtn) {
            toFinishEdit(true, true);
            annotationInstance.getAnnoUIControllerMgr().redo();
        } else if (id == R.id.pagesBtn) {
            annotationInstance.getFeedbackRenderEventSink().getAnnoRender().startFeedbackClearTimer(10);
            toFinishEdit(true, true);
            showPagesMenu(context, v);
        }
    }

    /**
     * Only a change in screen height does anything. The stored height is updated, the privilege UI
     * is run again (including the bias step when the parent is a ConstraintLayout) and toolbar
     * popups are dismissed; width-only changes are ignored.
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Context context = getContext();
        if (context == null) {
            return;
        }

        int displayHeight = UIUtils.getScreenHeight(context);
        if (displayHeight != mDisplayHeight) {
            mDisplayHeight = displayHeight;
            refreshPrivilegeUI();
            hideAllToolbarPopup();
        }
    }

    /**
     * Removes the observers added by reigisterViewModel; popups and dialogs are not dismissed
     * here.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mLiveDataImpl.unInitLiveDatas();
    }

    /**
     * Public entry that switches to the picker tool through onToolSelected, so any edit is
     * confirmed first; button highlighting changes only when updateCurrentToolUI runs.
     */
    public void switchToSelectMode() {
        onToolSelected(AnnoToolType.ANNO_TOOL_TYPE_PICKER.ordinal());
    }
}
