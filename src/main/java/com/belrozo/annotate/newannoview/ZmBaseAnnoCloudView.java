/*
 * Hosts the cloud whiteboard annotation UI inside a FrameLayout. A subclass supplies the content
 * view, and at construction its note and text editors, whiteboard bars, loading indicator and four
 * contextual menu bars are wired up. On attach to a ZMActivity, it registers LiveData observers
 * that turn view-model events into loading state, contextual menu popups, tool changes and
 * visibility of the new tag. On detach, annotation is stopped and the observers are handed back to
 * the live-data manager. Changed layouts push the usable area below the top bar to the annotation
 * data manager, the subclass and the caching helper.
 */
package com.belrozo.annotate.newannoview;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.belrozo.annotate.AnnoDataMgr;
import com.belrozo.annotate.AnnoNoteView;
import com.belrozo.annotate.AnnoToolType;
import com.belrozo.annotate.AnnoUtil;
import com.belrozo.annotate.AnnoViewMgr;
import com.belrozo.annotate.AnnoWindow;
import com.belrozo.annotate.ZmAnnoListener;
import com.belrozo.annotate.ZmAnnotateCachingHelper;
import com.belrozo.annotate.ZmAnnotateGlobalInst;
import com.belrozo.annotate.ZmAnnotationInstance;
import com.belrozo.annotate.ZmAnnotationMgr;
import com.belrozo.annotate.event.LineEvent;
import com.belrozo.annotate.event.MultiEvent;
import com.belrozo.annotate.event.ScribbleEvent;
import com.belrozo.annotate.event.ShapeEvent;
import com.belrozo.annotate.popup.PopupShowUtils;
import com.belrozo.annotate.popup.menubar.ConnectorMenuBar;
import com.belrozo.annotate.popup.menubar.MultiMenuBar;
import com.belrozo.annotate.popup.menubar.ScribbleMenuBar;
import com.belrozo.annotate.popup.menubar.ShapeMenuBar;
import com.belrozo.annotate.render.AnnotateTextData;
import com.belrozo.annotate.viewmodel.ZmAnnoLiveDataMgr;
import com.belrozo.annotate.viewmodel.ZmAnnoLiveDataType;
import com.belrozo.annotate.viewmodel.ZmAnnoViewModel;
import com.belrozo.annotate.whiteboard.ZmCloudWhiteBoardBottombar;
import com.belrozo.annotate.whiteboard.ZmCloudWhiteBoardToolbar;
import com.belrozo.annotate.whiteboard.ZmCloudWhiteBoardTopbar;

import java.util.HashMap;

import us.zoom.core.helper.ZMLog;
import us.zoom.libtools.utils.DebugUtils;
import us.zoom.libtools.utils.UIUtils;
import us.zoom.libtools.utils.ZmAppUtils;
import us.zoom.module.api.meeting.IZmMeetingService;
import us.zoom.proguard.ExternalMsgDispatcher;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.uicommon.widget.ToastUtils;
import us.zoom.uicommon.widget.popwindow.ZMPopupWindow;
import us.zoom.videomeetings.R;

/**
 * Subclasses must implement getView and updateDisplayWindowSize. getView is called from init
 * inside this constructor, so it runs before the subclass's own field initializers.
 */
public abstract class ZmBaseAnnoCloudView extends FrameLayout {

    private static final String TAG = "ZmBaseAnnoCloudView";

    /**
     * Request code passed with the storage permission request in exportSingleDone.
     */
    public static final int REQUEST_ANNO_NEW_SAVE_PHOTO = 1031;

    /**
     * Never assigned in this class; a subclass creates it. Every use here checks for null first,
     * so those calls do nothing until the subclass sets it.
     */
    @Nullable
    protected AnnoViewMgr mAnnoViewMgr;
    /**
     * Note editor found by id; its edit-over callback writes the edited text back to the anno
     * window.
     */
    @Nullable
    protected AnnoNoteView mNoteView;
    @Nullable
    protected AnnoNoteView mTextBox;

    /**
     * Hidden at init, shown by a load-begin event and hidden again by load-end.
     */
    protected View mLoadingLayout;
    /**
     * Contextual menu bars are created once in initAnnotateView and reused. Each show method
     * reconfigures a bar before displaying it.
     */
    protected ShapeMenuBar mShapeToolBar;
    protected ScribbleMenuBar mScribbleToolBar;
    protected ConnectorMenuBar mLineToolBar;
    protected MultiMenuBar mMultiToolBar;

    /**
     * Stays null unless the hosting activity is a ZMActivity.
     */
    protected ZmAnnoViewModel mViewModel;
    /**
     * Created in init and passed by subclasses to the annotation engine. Its export callback may
     * arrive off the UI thread.
     */
    protected ZmAnnoListener mAnnoListener;
    protected ZmCloudWhiteBoardToolbar mWhiteBoardToolbar;
    protected ZmCloudWhiteBoardBottombar mWhiteBoardBottombar;
    protected ZmCloudWhiteBoardTopbar mWhiteBoardTopbar;

    private View mView;
    /**
     * Hidden while loading, shown after a successful load, and toggled by show/hide window events
     * carrying the value 2.
     */
    private View ivNewTag;
    private ZMPopupWindow mBetaTipPopup;

    /**
     * Receives the observer map in registerViewModel; onDetachedFromWindow calls unInitLiveDatas
     * on it.
     */
    private final ZmAnnoLiveDataMgr mLiveDataImpl = new ZmAnnoLiveDataMgr();

    /**
     * All three constructors end in init, so layout lookup and listener setup happen during
     * construction.
     */
    public ZmBaseAnnoCloudView(Context context) {
        super(context);
        init(context);
    }

    public ZmBaseAnnoCloudView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ZmBaseAnnoCloudView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Called from init during construction; must return the root layout that holds the ids looked
     * up in init and initAnnotateView.
     */
    protected abstract View getView(Context context);

    /**
     * Receives the width and height of the area below the top bar after each layout whose bounds
     * changed.
     */
    protected abstract void updateDisplayWindowSize(int width, int height);

    /**
     * Order matters: mView must be assigned before initAnnotateView reads it. The view model is
     * fetched here so that attach-time code in this class and in subclasses can use it.
     */
    protected void init(@NonNull Context context) {
        mView = getView(context);
        if (mView != null) {
            initAnnotateView(context);

            addView(mView);
        }

        ivNewTag = mView.findViewById(R.id.ivNewTag);

        mLoadingLayout = mView.findViewById(R.id.llLoading);
        if (mLoadingLayout != null) {
            // Starts hidden until an AnnoNewDoLoading event with first == true arrives.
            mLoadingLayout.setVisibility(GONE);
        }

        // Same ZMActivity check as in registerViewModel, so the view model exists whenever
        // observers are registered.
        FragmentActivity activity = UIUtils.getFragmentActivity(this);
        if (activity instanceof ZMActivity) {
            mViewModel = ZmAnnoLiveDataMgr.getAnnoViewModel(activity);
        }

        mAnnoListener = new ZmAnnoListener() {
            @Override
            public void onExportSingleDone(boolean done) {
                // When the callback runs on a worker thread, post moves the permission request and
                // album save onto the view's UI thread; on the main thread they run directly.
                if (!ZmAppUtils.isMainThread()) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            exportSingleDone(done);
                        }
                    });
                } else {
                    exportSingleDone(done);
                }
            }
        };
    }

    /**
     * Does nothing when done is false. On success it asks the meeting service for write-storage
     * permission. Page snapshots are saved only when that call returns true; otherwise only a log
     * line is written.
     */
    private void exportSingleDone(boolean done) {
        if (done) {
            IZmMeetingService meetingService = ExternalMsgDispatcher.getInstance().getService(IZmMeetingService.class);
            if (meetingService == null) {
                // After the debug report the method returns, so no save is attempted without a
                // service.
                DebugUtils.throwNullPointer("exportSingleDone");
                return;
            }
            if (meetingService.requestWhiteboardPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, REQUEST_ANNO_NEW_SAVE_PHOTO)) {
                ZMLog.i(TAG, "exportSingleDone requestWhiteboardPermission successfully");
                ZmAnnotateGlobalInst.getInstance().savePageSnapShotsToAlbum();
            } else {
                ZMLog.i(TAG, "exportSingleDone requestWhiteboardPermission failure");
            }
        }
    }

    /**
     * Called from init only when mView is non-null. It finds the two text editors, builds the four
     * menu bars and finds the three whiteboard bars.
     */
    private void initAnnotateView(@NonNull Context context) {
        if (mView == null) {
            return;
        }

        mNoteView = mView.findViewById(R.id.annoNoteView);
        if (mNoteView != null) {
            // When an annotation instance exists, the edited note is always pushed to the anno
            // window. A newly created note also switches the toolbar back to select mode.
            mNoteView.setOnEditOverListener(new AnnoNoteView.OnEditOverListener() {
                @Override
                public void onEditOver(AnnotateTextData data, boolean isNewCreate) {
                    ZmAnnotationInstance zmAnnotationInstance = ZmAnnotationMgr.getInstance();
                    if (zmAnnotationInstance != null) {
                        AnnoWindow wnd = zmAnnotationInstance.getAnnoWindow();
                        wnd.updateNoteAndText(data);
                        if (isNewCreate && mWhiteBoardToolbar != null) {
                            mWhiteBoardToolbar.switchToSelectMode();
                        }
                    }
                }
            });
        }

        mTextBox = mView.findViewById(R.id.annoTextBox);
        if (mTextBox != null) {
            mTextBox.setOnEditOverListener(new AnnoNoteView.OnEditOverListener() {
                @Override
                public void onEditOver(AnnotateTextData data, boolean isNewCreate) {
                    ZmAnnotationInstance zmAnnotationInstance = ZmAnnotationMgr.getInstance();
                    if (zmAnnotationInstance != null) {
                        AnnoWindow wnd = zmAnnotationInstance.getAnnoWindow();
                        // This check reads the text box's own isNewCreate state, while the toolbar
                        // switch below uses the callback's isNewCreate argument.
                        if (!mTextBox.isNewCreate()) {
                            // skip the update for a newly created text box
                            wnd.updateNoteAndText(data);
                        }

                        if (isNewCreate && mWhiteBoardToolbar != null) {
                            mWhiteBoardToolbar.switchToSelectMode();
                        }
                    }
                }
            });
        }

        // All four bars share the view's context and live as long as the view; the
        // onShowContextualMenu methods reuse them.
        mShapeToolBar = new ShapeMenuBar(context);
        mScribbleToolBar = new ScribbleMenuBar(context);
        mLineToolBar = new ConnectorMenuBar(context);
        mMultiToolBar = new MultiMenuBar(context);

        // These may be null if the layout lacks the ids. onLayout treats a missing top bar as
        // height 0, and the edit callbacks check the toolbar before using it.
        mWhiteBoardToolbar = mView.findViewById(R.id.whiteboardToolbar);
        mWhiteBoardBottombar = mView.findViewById(R.id.whiteboardBottombar);
        mWhiteBoardTopbar = mView.findViewById(R.id.whiteboardTopbar);
    }

    /**
     * Forwards to the view manager only if a subclass created one; also called first thing on
     * detach.
     */
    public void onAnnoStop() {
        if (mAnnoViewMgr != null) {
            mAnnoViewMgr.onAnnoStop();
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (mBetaTipPopup != null) {
            mBetaTipPopup.dismiss();
        }

        // The selection is cancelled only when at least one of the four contextual menus is
        // showing at the configuration change; otherwise it is left alone.
        if ((mShapeToolBar != null && mShapeToolBar.isShowing())
                || (mMultiToolBar != null && mMultiToolBar.isShowing())
                || (mScribbleToolBar != null && mScribbleToolBar.isShowing())
                || (mLineToolBar != null && mLineToolBar.isShowing())) {
            ZmAnnotationInstance zmAnnotationInstance = ZmAnnotationMgr.getInstance();
            if (zmAnnotationInstance != null) {
                zmAnnotationInstance.getAnnoWindow().cancelSelect();
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Observers are registered on every attach, after the base attach work.
        registerViewModel();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Annotation is stopped before the base detach runs and before the live data is
        // uninitialised.
        onAnnoStop();

        super.onDetachedFromWindow();
        mLiveDataImpl.unInitLiveDatas();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            AnnoDataMgr dataMgr = AnnoUtil.getAnnoDataMgr();
            if (dataMgr != null) {
                ZMLog.i(TAG, "setScreenRect left=%s top=%s right=%s bottom=%s", left, top, right, bottom);

                int topbarHeight = mWhiteBoardTopbar != null ? PopupShowUtils.getViewHeight(mWhiteBoardTopbar) : 0;
                dataMgr.setScreenRect(left, topbarHeight, right, bottom);

                updateDisplayWindowSize(right - left, bottom - topbarHeight);

                ZmAnnotateCachingHelper.getInstance().updateDisplayWindowSize(right - left, bottom - topbarHeight);
            }
        }
    }

    /**
     * Shows the spinner and hides the new tag while a document loads.
     */
    private void onLoadBegin() {
        if (mLoadingLayout != null) {
            mLoadingLayout.setVisibility(VISIBLE);
        }

        if (ivNewTag != null) {
            ivNewTag.setVisibility(GONE);
        }
    }

    /**
     * errorCode 0 is the success path: the spinner hides, the one-time view-only tip may show, and
     * the new tag becomes visible. Any other code shows a long toast with the code in brackets
     * (code 5 gives the message followed by " [5]") and leaves the tag hidden.
     */
    private void onLoadEnd(int errorCode) {
        if (mLoadingLayout != null) {
            mLoadingLayout.setVisibility(GONE);
        }
        if (errorCode != 0) {
            if (getContext() != null) {
                ToastUtils.showToast(getContext(),
                        getContext().getString(R.string.zm_whiteboard_tip_load_fail_289013) + " [" + errorCode + "]",
                        Toast.LENGTH_LONG);
            }
        } else {
            showMobileTipToast();
        }

        if (ivNewTag != null) {
            ivNewTag.setVisibility(errorCode == 0 ? VISIBLE : GONE);
        }
    }

    /**
     * Skipped unless the view sits in an activity with a window. The event's color and thickness
     * are applied to the reused bar. The float bounds are truncated into an int Rect (10.9 becomes
     * 10), offset for the activity, and the popup is shown against the decor view.
     */
    private void onShowContextualMenuScribble(float left, float top, float right, float bottom, int color32, int thickness) {
        Activity attachedActivity = UIUtils.getFragmentActivity(this);
        if (mScribbleToolBar != null
                && attachedActivity != null
                && attachedActivity.getWindow() != null) {
            mScribbleToolBar.setShowColor(color32);
            mScribbleToolBar.setThickness(thickness);
            Rect rect = new Rect((int) left, (int) top, (int) right, (int) bottom);
            PopupShowUtils.offsetMenuBarRect(attachedActivity, rect);

            PopupShowUtils.showTopPopup(mScribbleToolBar, attachedActivity.getWindow().getDecorView(), rect);
        }
    }

    /**
     * Same flow as the scribble menu; transparency is applied as the fill mode, and the shape type
     * is set first.
     */
    private void onShowContextualMenuShape(float left, float top, float right, float bottom, int color32,
                                           int transparency, int annoShapeType) {
        Activity attachedActivity = UIUtils.getFragmentActivity(this);
        if (mShapeToolBar != null
                && attachedActivity != null
                && attachedActivity.getWindow() != null) {
            mShapeToolBar.setType(annoShapeType);
            mShapeToolBar.setShowColor(color32);
            mShapeToolBar.setFillMode(transparency);
            Rect rect = new Rect((int) left, (int) top, (int) right, (int) bottom);
            PopupShowUtils.offsetMenuBarRect(attachedActivity, rect);

            PopupShowUtils.showTopPopup(mShapeToolBar, attachedActivity.getWindow().getDecorView(), rect);
        }
    }

    /**
     * Same flow; color, dash style, thickness and both line-head types are set on the bar before
     * it is shown.
     */
    private void onShowContextualMenuLine(float left, float top, float right, float bottom, int color32,
                                          int thickness, int startPoint, int endPoint, int dashStyle, int annoLineType) {
        Activity attachedActivity = UIUtils.getFragmentActivity(this);
        if (mLineToolBar != null
                && attachedActivity != null
                && attachedActivity.getWindow() != null) {
            mLineToolBar.setShowColor(color32);
            mLineToolBar.setLineType(dashStyle);
            mLineToolBar.setThickness(thickness);
            mLineToolBar.setStartPoint(startPoint);
            mLineToolBar.setEndPoint(endPoint);
            Rect rect = new Rect((int) left, (int) top, (int) right, (int) bottom);
            PopupShowUtils.offsetMenuBarRect(attachedActivity, rect);

            PopupShowUtils.showTopPopup(mLineToolBar, attachedActivity.getWindow().getDecorView(), rect);
        }
    }

    /**
     * A mixed-color selection switches the bar to its colorful state instead of showing one color;
     * the group state is applied in both cases.
     */
    private void onShowContextualMenuMulti(float left, float top, float right, float bottom, int color32,
                                           boolean group, boolean multiColor, int align, int distribute) {
        Activity attachedActivity = UIUtils.getFragmentActivity(this);
        if (mMultiToolBar != null
                && attachedActivity != null
                && attachedActivity.getWindow() != null) {
            if (multiColor) {
                mMultiToolBar.changeToColorful();
            } else {
                mMultiToolBar.setShowColor(color32);
            }
            mMultiToolBar.setGroupState(group);

            Rect rect = new Rect((int) left, (int) top, (int) right, (int) bottom);
            PopupShowUtils.offsetMenuBarRect(attachedActivity, rect);

            PopupShowUtils.showTopPopup(mMultiToolBar, attachedActivity.getWindow().getDecorView(), rect);
        }
    }

    /**
     * Runs on each user update. The edit model is always set with (true, false) whatever the
     * permission. The tool then becomes the picker when content can be modified, and none
     * otherwise. Tools are sent as enum ordinals, so reordering AnnoToolType changes the values
     * sent.
     */
    private void onCurrentUserUpdate() {
        boolean allowEdit = AnnoUtil.canModifyContent();
        if (mAnnoViewMgr != null) {
            mAnnoViewMgr.setEditModel(true, false);
        }
        ZmAnnotationInstance zmAnnotationInstance = ZmAnnotationMgr.getInstance();
        if (zmAnnotationInstance != null) {
            if (allowEdit) {
                zmAnnotationInstance.getAnnoUIControllerMgr().setAnnoTool(AnnoToolType.ANNO_TOOL_TYPE_PICKER.ordinal());
            } else {
                zmAnnotationInstance.getAnnoUIControllerMgr().setAnnoTool(AnnoToolType.ANNO_TOOL_TYPE_NONE.ordinal());
            }
        }
    }

    private void onShowHideNewTag(boolean show) {
        if (ivNewTag != null) {
            ivNewTag.setVisibility(show ? VISIBLE : GONE);
        }
    }

    /**
     * Shown at most once per annotation instance and only on non-tablet devices, at the top of the
     * screen offset by a dimension resource. The flag is set after showing, so later successful
     * loads skip the toast.
     */
    private void showMobileTipToast() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        if (AnnoUtil.isTablet(context)) {
            return;
        }
        ZmAnnotationInstance mZmAnnotationInstance = ZmAnnotationMgr.getInstance();
        if (mZmAnnotationInstance == null || mZmAnnotationInstance.isHadShowMobileTip()) {
            return;
        }
        int yOffset = (int) context.getResources().getDimension(R.dimen.zm_margin_super_large_size);
        ToastUtils.showToastWithGravity(
                context,
                context.getString(R.string.zm_whiteboard_viewonly_tip_289013),
                Toast.LENGTH_LONG,
                Gravity.TOP,
                0,
                yOffset
        );
        mZmAnnotationInstance.setHadShowMobileTip(true);
    }

    /**
     * Builds a map from live-data type to observer and hands it to mLiveDataImpl. Every observer
     * except the user-update one ignores null payloads.
     */
    protected void registerViewModel() {
        FragmentActivity attachedActivity = UIUtils.getFragmentActivity(this);
        if (!(attachedActivity instanceof ZMActivity)) {
            return;
        }

        HashMap<ZmAnnoLiveDataType, Observer> observers = new HashMap<>();

        // first == true marks a load start; false marks a load end, with second as the error code.
        observers.put(ZmAnnoLiveDataType.AnnoNewDoLoading, new Observer<Pair<Boolean, Integer>>() {
            @Override
            public void onChanged(@Nullable Pair<Boolean, Integer> args) {
                if (args == null) return;
                if (args.first) {
                    onLoadBegin();
                } else {
                    onLoadEnd(args.second);
                }
            }
        });

        observers.put(ZmAnnoLiveDataType.AnnoNewShowMenuScribble, new Observer<ScribbleEvent>() {
            @Override
            public void onChanged(@Nullable ScribbleEvent data) {
                if (data == null) return;

                onShowContextualMenuScribble(data.left, data.top, data.right, data.bottom, data.color32, data.thickness);
            }
        });

        observers.put(ZmAnnoLiveDataType.AnnoNewShowMenuShape, new Observer<ShapeEvent>() {
            @Override
            public void onChanged(@Nullable ShapeEvent data) {
                if (data == null) return;

                onShowContextualMenuShape(data.left, data.top, data.right, data.bottom, data.color32, data.transparency, data.annoShapeType);
            }
        });

        observers.put(ZmAnnoLiveDataType.AnnoNewShowMenuLine, new Observer<LineEvent>() {
            @Override
            public void onChanged(@Nullable LineEvent data) {
                if (data == null) return;

                onShowContextualMenuLine(data.left, data.top, data.right, data.bottom, data.lineColor, data.lineThickness,
                        data.startLineHeadType, data.endLineHeadType, data.dashStyle, data.lineType);
            }
        });

        observers.put(ZmAnnoLiveDataType.AnnoNewShowMenuMulti, new Observer<MultiEvent>() {
            @Override
            public void onChanged(@Nullable MultiEvent data) {
                if (data == null) return;

                onShowContextualMenuMulti(data.left, data.top, data.right, data.bottom, data.color32, data.isGroup,
                        data.isMultiColor, data.multiAlignment, data.multiDistribute);
            }
        });

        // The payload is Void, so the event only signals a change and data is never read.
        observers.put(ZmAnnoLiveDataType.AnnoNewOnCurrentUserUpdate, new Observer<Void>() {
            @Override
            public void onChanged(@Nullable Void data) {
                onCurrentUserUpdate();
            }
        });

        // Only the value 2 shows the new tag; other values are ignored.
        observers.put(ZmAnnoLiveDataType.AnnoNewShowWnd, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer anno) {
                if (anno == null) {
                    return;
                }
                if (anno.equals(2)) {
                    onShowHideNewTag(true);
                }
            }
        });

        // Mirrors the show observer: the value 2 hides the tag.
        observers.put(ZmAnnoLiveDataType.AnnoNewHideWnd, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer anno) {
                if (anno == null) return;
                if (anno.equals(2)) {
                    onShowHideNewTag(false);
                }
            }
        });

        // The early return above limits registration to ZMActivity hosts, so both casts hold.
        mLiveDataImpl.addObservers((ZMActivity) attachedActivity, (ZMActivity) attachedActivity,
                mViewModel, true, observers);
    }
}
