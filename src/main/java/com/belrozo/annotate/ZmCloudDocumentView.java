/*
 * Shows and hides the cloud document UI as a FrameLayout that owns at most one ZmAnnoCloudView
 * child, created lazily and dropped when hidden. While attached to a window, it registers a weakly
 * referencing handler with ConfUIListenerMgr for a fixed set of six command types. The handler
 * checks each command's payload type and calls a sink method. Each sink queues a named EventAction
 * on the hosting activity's event task manager. When that action runs, it looks the panel up by
 * R.id.panelCloudDocument and calls the matching private method. Whether the child exists also
 * decides whether onPause and onResume reach CloudDocumentHelper.
 */
package com.belrozo.annotate;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Pair;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.belrozo.annotate.newannoview.ZmAnnoCloudView;
import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.conference.context.ZmUISessionType;
import com.belrozo.videobox.conference.model.handler.WeakConfUIHandler;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.ui.dialog.ShareDialogHelper;
import com.belrozo.videobox.conference.ui.dialog.DashboardSharePreviewFragment;
import com.belrozo.videobox.util.TextLinkUtil;

import java.util.HashSet;

import us.zoom.core.event.EventAction;
import us.zoom.core.event.IUIElement;
import us.zoom.core.helper.ZMLog;
import us.zoom.libtools.utils.StringUtils;
import us.zoom.libtools.utils.UIUtils;
import us.zoom.proguard.ActiveSourceData;
import us.zoom.proguard.CloudDocumentHelper;
import us.zoom.proguard.ConfUIListenerMgr;
import us.zoom.proguard.KeyboardUtils;
import us.zoom.proguard.UICommand;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.uicommon.widget.ZmToast;
import us.zoom.videomeetings.R;

public class ZmCloudDocumentView extends FrameLayout {
    private static final String TAG = "ZmCloudDocumentView";

    /**
     * Shared by every instance. The same set is passed to register and unregister, and it lists
     * exactly the command types that handleUICommand dispatches.
     */
    private static final HashSet<ZmConfUICmdType> mMonitorConfUICmdTypes  = new HashSet<>();

    static {
        mMonitorConfUICmdTypes.add(ZmConfUICmdType.CLOUD_DOCUMENT_UI_CHANGED);
        mMonitorConfUICmdTypes.add(ZmConfUICmdType.CLOUD_DOCUMENT_REFRESH_TOOLBAR);
        mMonitorConfUICmdTypes.add(ZmConfUICmdType.CLOUD_DOCUMENT_ON_ACTIVE_SOURCE_CHANGED);
        mMonitorConfUICmdTypes.add(ZmConfUICmdType.DASHBOARD_UPDATE_DOC_STATUS);
        mMonitorConfUICmdTypes.add(ZmConfUICmdType.CLOUD_DOCUMENT_NOTIFY_ANNOTATIONI_MSG);
        mMonitorConfUICmdTypes.add(ZmConfUICmdType.CLOUD_DOCUMENT_NOTIFY_DOCUMENT_DELETED);
    }

    /**
     * Non-null only between showCloudDocumentUI and hideCloudDocumentUI. onPause and onResume use
     * it as the "UI is showing" flag.
     */
    @Nullable
    private ZmAnnoCloudView mAnnoCloudView;

    /**
     * Created on the first attach and retargeted on later ones, so the same handler object is
     * registered and later unregistered.
     */
    @Nullable
    private MyWeakConfUIExternalHandler mWeakConfUIExternalHandler;

    public ZmCloudDocumentView(Context context) {
        super(context);
    }

    public ZmCloudDocumentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZmCloudDocumentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        ZMLog.d(TAG, "onAttachedToWindow");
        super.onAttachedToWindow();
        // In a layout preview no conference listeners are registered, and detach skips
        // unregistering to match.
        if (isInEditMode()) {
            return;
        }

        if (mWeakConfUIExternalHandler == null) {
            mWeakConfUIExternalHandler = new MyWeakConfUIExternalHandler(this);
        } else {
            // A view detached and re-attached reuses its handler and just points it back at
            // itself.
            mWeakConfUIExternalHandler.setTarget(this);
        }

        ConfUIListenerMgr.registerListener(this, ZmUISessionType.View,
                mWeakConfUIExternalHandler, mMonitorConfUICmdTypes);
        CloudDocumentHelper.onViewAttached();
    }

    @Override
    protected void onDetachedFromWindow() {
        ZMLog.d(TAG, "onDetachedFromWindow");
        super.onDetachedFromWindow();
        if (isInEditMode()) {
            return;
        }

        // The handler is null only if the view never attached outside edit mode, in which case
        // nothing was registered.
        if (mWeakConfUIExternalHandler != null) {
            ConfUIListenerMgr.unregisterListener(this, ZmUISessionType.View,
                    mWeakConfUIExternalHandler, mMonitorConfUICmdTypes, true);
        }
    }

    /**
     * With no child view created, pause and resume are not forwarded to the helper.
     */
    public void onPause() {
        if (mAnnoCloudView != null) {
            CloudDocumentHelper.onPause();
        }
    }

    public void onResume() {
        if (mAnnoCloudView != null) {
            CloudDocumentHelper.onResume();
        }
    }

    private void onCloudDocumentUIChange(boolean data) {
        ZMLog.d(TAG, "onCloudDocumentUIChange data: " + data);
        if (data) {
            showCloudDocumentUI();
        } else {
            hideCloudDocumentUI();
        }
    }

    private void onActiveSourceChanged(ActiveSourceData data) {
        ZMLog.d(TAG, "onActiveSourceChanged data: " + data);
        // The payload is only logged; the decision uses the helper's active document id. Null or
        // empty hides the UI and resets the source. Otherwise a missing annotation instance shows
        // the UI, and an existing one is marked as presenter.
        if (StringUtils.isEmptyOrNull(CloudDocumentHelper.getActiveDocId())) {
            hideCloudDocumentUI();
            CloudDocumentHelper.resetActiveSource();
        } else {
            ZmAnnotationInstance instance = ZmAnnotationMgr.getInstance();
            if (instance == null) {
                onCloudDocumentUIChange(true);
            } else {
                instance.getAnnoDataMgr().setIsPresenter(true);
            }
        }

        // Runs on both branches, after the UI has been shown, hidden or updated.
        CloudDocumentHelper.notifyActiveSourceChanged();
    }

    private void onNotifyDocumentStatusChanged(String docId, Integer status) {
        ZMLog.d(TAG, "onNotifyDocumentStatusChanged mAnnoCloudView: " + mAnnoCloudView);
        // The activity lookup may return null; the helper receives it as is.
        CloudDocumentHelper.updateDocStatus(UIUtils.getFragmentActivity(this), docId, status);
    }

    private void checkToolbar() {
        ZMLog.d(TAG, "checkToolbar");
        Context context = getContext();
        // Outside a ConfActivity this does nothing. Inside one, the toolbar is refreshed and then
        // its hide is scheduled with zero delay.
        if (context instanceof ConfActivity) {
            ConfActivity confActivity = (ConfActivity) context;
            confActivity.refreshToolbar();
            confActivity.hideToolbarDelayed(0);
        }
    }

    private void showCloudDocumentUI() {
        ZMLog.d(TAG, "showCloudDocumentUI");
        // The child is built once per show cycle. removeAllViews clears any leftover children so
        // the panel holds only this one.
        if (mAnnoCloudView == null) {
            Context context = getContext();
            if (context == null) {
                // Without a context no child can be built, so the panel is hidden and the dialogs
                // below are left alone.
                this.setVisibility(GONE);
                return;
            }
            mAnnoCloudView = new ZmAnnoCloudView(context);
            this.removeAllViews();
            addView(mAnnoCloudView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }
        // Reached whether the child was just created or already existed, so repeated shows only
        // re-apply visibility and layout.
        this.setVisibility(VISIBLE);
        requestLayout();

        FragmentActivity activity = UIUtils.getFragmentActivity(this);
        if (activity != null) {
            // Any open share dialogs and the dashboard share preview are dismissed each time the
            // document UI is shown.
            ShareDialogHelper.dismissAll(activity.getSupportFragmentManager());
            DashboardSharePreviewFragment.dismiss(activity.getSupportFragmentManager());
        }
    }

    private void hideCloudDocumentUI() {
        ZMLog.d(TAG, "hideCloudDocumentUI");
        FragmentActivity activity = UIUtils.getFragmentActivity(this);
        if (activity != null) {
            KeyboardUtils.hideKeyboard(activity);
        }
        if (mAnnoCloudView != null) {
            // onAnnoStop is called before the reference is dropped. The next show then creates a
            // fresh child instead of reusing this one.
            mAnnoCloudView.onAnnoStop();
        }
        mAnnoCloudView = null;

        this.removeAllViews();
        this.setVisibility(GONE);
    }

    private void sinkCloudDocumentUIChange(final boolean data) {
        ZMLog.i(TAG, "sinkAllowWebinarReactionStatusChanged");
        // With no activity found from this view, the event is dropped without queuing anything.
        ZMActivity activity = TextLinkUtil.getActivityFromView(this);
        if (activity == null) {
            return;
        }
       // The action is queued under a fixed name. When it runs, the panel is found by id in the
       // activity rather than captured, so it acts on whichever panel the activity holds at that
       // time.
       activity.getNonNullEventTaskManagerOrThrowException()
                .addAction("sinkCloudDocumentUIChange",
                        new EventAction("sinkCloudDocumentUIChange") {
                            @Override
                            public void run(@NonNull IUIElement listener) {
                                // Listeners that are not a ZMActivity, and activities without the
                                // panel, are ignored.
                                if (listener instanceof ZMActivity) {
                                    ZmCloudDocumentView view = ((ZMActivity) listener).findViewById(R.id.panelCloudDocument);
                                    if (view != null) {
                                        view.onCloudDocumentUIChange(data);
                                    }
                                }
                            }
                        });
    }

    private void sinkActiveSourceChanged(ActiveSourceData data) {
        ZMLog.i(TAG, "sinkActiveSourceChanged");
        // Same queuing pattern as sinkCloudDocumentUIChange; the payload is captured and passed on
        // unchanged when the action runs.
        ZMActivity activity = TextLinkUtil.getActivityFromView(this);
        if (activity == null) {
            return;
        }
        activity.getNonNullEventTaskManagerOrThrowException()
                .addAction("sinkCloudDocumentActiveSourceChanged",
                        new EventAction("sinkCloudDocumentActiveSourceChanged") {
                            @Override
                            public void run(@NonNull IUIElement listener) {
                                if (listener instanceof ZMActivity) {
                                    ZmCloudDocumentView view = ((ZMActivity) listener).findViewById(R.id.panelCloudDocument);
                                    if (view != null) {
                                        view.onActiveSourceChanged(data);
                                    }
                                }
                            }
                        });
    }

    private void sinkCloudDocumentCheckToolbar() {
        ZMLog.i(TAG, "sinkCloudDocumentCheckToolbar");
        // Same queuing pattern with no payload; the action only triggers checkToolbar on the panel
        // found by id.
        ZMActivity activity = TextLinkUtil.getActivityFromView(this);
        if (activity == null) {
            return;
        }
        activity.getNonNullEventTaskManagerOrThrowException()
                .addAction("sinkCloudDocumentCheckToolbar",
                        new EventAction("sinkCloudDocumentCheckToolbar") {
                            @Override
                            public void run(@NonNull IUIElement listener) {
                                if (listener instanceof ZMActivity) {
                                    ZmCloudDocumentView view = ((ZMActivity) listener).findViewById(R.id.panelCloudDocument);
                                    if (view != null) {
                                        view.checkToolbar();
                                    }
                                }
                            }
                        });
    }

    private void sinkNotifyDocumentStatusChanged(String docId, Integer status) {
        ZMLog.i(TAG, "sinkNotifyDocumentStatusChanged");
        // Same queuing pattern; docId and status are captured as given and may be null.
        ZMActivity activity = TextLinkUtil.getActivityFromView(this);
        if (activity == null) {
            return;
        }
        activity.getNonNullEventTaskManagerOrThrowException()
                .addAction("sinkNotifyDocumentStatusChanged",
                        new EventAction("sinkNotifyDocumentStatusChanged") {
                            @Override
                            public void run(@NonNull IUIElement listener) {
                                if (listener instanceof ZMActivity) {
                                    ZmCloudDocumentView view = ((ZMActivity) listener).findViewById(R.id.panelCloudDocument);
                                    if (view != null) {
                                        view.onNotifyDocumentStatusChanged(docId, status);
                                    }
                                }
                            }
                        });
    }

    /**
     * Holds the panel through WeakConfUIHandler's reference, so registration does not keep a
     * detached view alive.
     */
    private static class MyWeakConfUIExternalHandler extends WeakConfUIHandler<ZmCloudDocumentView> {

        public MyWeakConfUIExternalHandler(ZmCloudDocumentView target) {
            super(target);
        }

        @Override
        public <T> boolean handleUICommand(UICommand<T> cmd) {
            ZMLog.d(getClass().getName(), "handleUICommand cmd=%s", cmd.toString());

            // A cleared reference, a collected view or a missing context all leave the command
            // unhandled.
            if (mRef == null) {
                return false;
            }

            ZmCloudDocumentView view = mRef.get();
            if (view == null) {
                return false;
            }

            Context context = view.getContext();
            if (context == null) {
                return false;
            }

            ZmConfUICmdType type = cmd.getCmd().getType();
            T data = cmd.getData();
            // Each branch checks the payload type first. A known command with a wrong payload type
            // falls through to the final return false.
            if (type == ZmConfUICmdType.CLOUD_DOCUMENT_UI_CHANGED) {
                if (data instanceof Boolean) {
                    view.sinkCloudDocumentUIChange((Boolean) data);
                    return true;
                }
            } else if (type == ZmConfUICmdType.CLOUD_DOCUMENT_ON_ACTIVE_SOURCE_CHANGED) {
                if (data instanceof ActiveSourceData) {
                    view.sinkActiveSourceChanged((ActiveSourceData) data);
                    return true;
                }
            } else if (type == ZmConfUICmdType.DASHBOARD_UPDATE_DOC_STATUS) {
                // Only the raw Pair type is checked; its elements are read as a String id and an
                // Integer status.
                if ((data instanceof Pair)) {
                    Pair<String, Integer> pair = (Pair<String, Integer>) data;
                    view.sinkNotifyDocumentStatusChanged(pair.first, pair.second);
                    return true;
                }
            } else if (type == ZmConfUICmdType.CLOUD_DOCUMENT_REFRESH_TOOLBAR) {
                // This command needs no payload, so it is handled whatever data it carries.
                view.sinkCloudDocumentCheckToolbar();
                return true;
            } else if (type == ZmConfUICmdType.CLOUD_DOCUMENT_NOTIFY_ANNOTATIONI_MSG) {
                // Only the Integer value 34 is handled here. Any other value, or a non-Integer
                // payload, returns false.
                if (data instanceof Integer && ((Integer) data) == 34) {
                    CloudDocumentHelper.handleAnnotationMsg();
                    return true;
                }
            } else if (type == ZmConfUICmdType.CLOUD_DOCUMENT_NOTIFY_DOCUMENT_DELETED) {
                if (data instanceof String) {
                    context = view.getContext();
                    if (context == null) {
                        return false;
                    }
                    // The payload string is passed as the format argument of the string resource
                    // and shown as a long toast.
                    ZmToast.show(context, context.getString(R.string.zm_whiteboard_more_actions_move_to_trash_successful_385207, data), Toast.LENGTH_LONG);
                    return true;
                }
            }
            return false;
        }
    }
}
