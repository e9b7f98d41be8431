/*
 * A top bar for the cloud whiteboard screen that shows the document title, a status line,
 * collaborator avatars, a cloud-saving icon and share and more buttons, and sends taps on them to
 * dialogs, popups or fragments. When attached to a window it registers observers on the shared
 * annotation view model, and those callbacks drive its state. Loading changes decide which
 * children are shown and re-anchor the status label. Title updates store docName, which the status
 * text and the rename and trash dialogs use. User-list changes redraw the avatar row and the
 * participant popup. Observers are removed on detach. Phones get a status text with the document
 * name and a more-actions fragment; tablets get role-based status text, the share button and
 * anchored popups.
 */
package com.belrozo.annotate.whiteboard;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.belrozo.annotate.AnnoUtil;
import com.belrozo.annotate.ZmAnnotationInstance;
import com.belrozo.annotate.ZmAnnotationMgr;
import com.belrozo.annotate.data.ZmAnnoUserData;
import com.belrozo.annotate.data.ZmAnnoUtils;
import com.belrozo.annotate.more.ZmWhiteboardMoreActionsFragment;
import com.belrozo.annotate.more.ZmWhiteboardMorePopup;
import com.belrozo.annotate.more.ZmWhiteboardMoreViewPopup;
import com.belrozo.annotate.more.ZmWhiteboardMoveToTrashConfirmDialog;
import com.belrozo.annotate.popup.PopupShowUtils;
import com.belrozo.annotate.protos.AnnotationProtos;
import com.belrozo.annotate.share.ZmWhiteboardAvatarView;
import com.belrozo.annotate.share.ZmWhiteboardShareDCSPopup;
import com.belrozo.annotate.share.ZmWhiteboardShareDialog;
import com.belrozo.annotate.viewmodel.ZmAnnoLiveDataMgr;
import com.belrozo.annotate.viewmodel.ZmAnnoLiveDataType;
import com.belrozo.annotate.viewmodel.ZmAnnoViewModel;

import java.util.HashMap;

import us.zoom.core.helper.ZMLog;
import us.zoom.libtools.utils.DebugUtils;
import us.zoom.libtools.utils.StringUtils;
import us.zoom.libtools.utils.UIUtils;
import us.zoom.module.api.meeting.IZmMeetingService;
import us.zoom.proguard.ExternalMsgDispatcher;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.uicommon.widget.ZmToast;
import us.zoom.videomeetings.R;

public class ZmCloudWhiteBoardTopbar extends ConstraintLayout implements View.OnClickListener {
    private static final String TAG = "ZmCloudWhiteBoardTopbar";

    /**
     * Set only when the hosting activity is a ZMActivity; every method reading it returns early
     * when it is null, so without it no observers are registered and no user data is shown.
     */
    @Nullable
    protected ZmAnnoViewModel mViewModel;

    /**
     * Created lazily on the first tablet tap of the more button and then reused; showViewPop
     * anchors to its content view and does nothing until it exists.
     */
    @Nullable
    private ZmWhiteboardMorePopup mMorePopup;
    @Nullable
    private ZmWhiteboardShareDCSPopup mDCSListPopup;
    @Nullable
    private ZmWhiteboardMoreViewPopup mViewPopup;

    private TextView mTitle;
    private View mMoreBtn;
    private ImageView ivCloudSaving;
    private ZmWhiteboardAvatarView avatarView;
    private TextView tvState;

    /**
     * Holds the observers registered in reigisterViewModel until onDetachedFromWindow tears them
     * down.
     */
    private final ZmAnnoLiveDataMgr mLiveDataImpl = new ZmAnnoLiveDataMgr();
    /**
     * Last title from updateTitle, with the default name substituted for an empty one; used in the
     * phone status text and passed to the rename and move-to-trash dialogs.
     */
    private String docName;

    public ZmCloudWhiteBoardTopbar(Context context) {
        this(context, null);
    }

    public ZmCloudWhiteBoardTopbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZmCloudWhiteBoardTopbar(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public ZmCloudWhiteBoardTopbar(Context context, AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(@NonNull Context context) {
        if (context == null) {
            return;
        }
        // Inflates the layout with this view as parent, so the child ids looked up below come from
        // it.
        inflate(context, R.layout.zm_whiteboard_topbar, this);
        setBackgroundColor(context.getResources().getColor(R.color.zm_white));
        int minHeight = (int) context.getResources().getDimension(R.dimen.zm_settings_item_min_height);
        setMinHeight(minHeight);
        // Runs before the child lookups; the view model comes from the activity found for this
        // view, not from the layout.
        initViewModel();

        mTitle = findViewById(R.id.title);
        mTitle.setOnClickListener(this);

        View shareBtn = findViewById(R.id.shareBtn);
        if (shareBtn != null) {
            shareBtn.setOnClickListener(this);
            // Share is offered only on tablets; on phones the button is gone, so its click branch
            // is reached only on tablets.
            shareBtn.setVisibility(AnnoUtil.isTablet(context) ? VISIBLE : GONE);
        }

        mMoreBtn = findViewById(R.id.moreBtn);
        if (mMoreBtn != null) {
            mMoreBtn.setOnClickListener(this);
        }
        avatarView = findViewById(R.id.avatarView);
        if (avatarView != null) {
            avatarView.setOnClickListener(this);
        }
        ivCloudSaving = findViewById(R.id.ivCloudSaving);
        if (ivCloudSaving != null) {
            ivCloudSaving.setOnClickListener(this);
        }
        tvState = findViewById(R.id.tvState);
    }

    private void initViewModel() {
        FragmentActivity fActivity = UIUtils.getFragmentActivity(this);
        if (fActivity instanceof ZMActivity) {
            mViewModel = ZmAnnoLiveDataMgr.getAnnoViewModel(fActivity);
        }
    }

    private void moveToTrash() {
        FragmentActivity activity = UIUtils.getFragmentActivity(this);
        if (activity == null) {
            return;
        }
        // Passes the current docName so the confirmation refers to the document last reported by
        // the title observer.
        ZmWhiteboardMoveToTrashConfirmDialog.newInstance(docName).show(activity.getSupportFragmentManager(),
                ZmWhiteboardMoveToTrashConfirmDialog.class.getName());
    }

    private void notifyDataChange() {
        ZMLog.d(TAG, "notifyDataChange: ");
        ZmAnnoViewModel viewModel = mViewModel;
        if (viewModel != null) {
            ZmAnnoUserData annoUserData = viewModel.getAnnoUserData();

            // Only a visible avatar row and a showing popup are updated; setLoadingState calls
            // this right after making the avatar visible, and showDCSListPopup fills the popup
            // itself before showing it.
            if (avatarView != null && avatarView.getVisibility() == VISIBLE) {
                avatarView.showList(annoUserData.getDCSUserAvatarViewList(), annoUserData.getRealUserCount(), false, annoUserData.isNeedShowTopbarUserExtrnalIcon());
            }
            if (mDCSListPopup != null && mDCSListPopup.isShowing()) {
                mDCSListPopup.showList(annoUserData.getShowDCSUserList());
            }
        }
    }

    private void onAsyncRespondDeleteWhiteboard(int result) {
        // 0 means the delete succeeded and no toast is shown; result 2 selects the timeout message
        // and any other nonzero value the generic failure message.
        if (result == 0) {
            return;
        }
        Context ctx = getContext();
        if (ctx != null) {
            String msg = ctx.getString(R.string.zm_whiteboard_more_actions_move_to_trash_failure_385207);
            if (result == 2) {
                msg = ctx.getString(R.string.zm_whiteboard_more_actions_move_to_trash_timeout_385207);
            }
            // The toast is placed at the top, pushed down by the super-large margin dimension.
            int y = (int) ctx.getResources().getDimension(R.dimen.zm_margin_super_large_size);
            ZmToast.show(ctx, msg, 1, Gravity.TOP, 0, y);
        }
    }

    private void onCurrentUserUpdate() {
        // Status text is refreshed first because the current user's role decides it; the
        // participant list is then refetched and the avatar row and popup redrawn from the view
        // model's user data.
        refreshState();
        ZmAnnoViewModel viewModel = mViewModel;
        if (viewModel != null) {
            viewModel.fetchDCSList(true);
            notifyDataChange();
        }
    }

    private void refreshAvatar() {
        // Unlike notifyDataChange this hands over no new lists; it only calls refresh on the
        // visible avatar row and the showing popup.
        if (avatarView != null && avatarView.getVisibility() == VISIBLE) {
            avatarView.refresh();
        }

        if (mDCSListPopup != null && mDCSListPopup.isShowing()) {
            mDCSListPopup.refresh();
        }
    }

    private void refreshState() {
        // Needs the annotation instance, the CDC user, a context and the status label; if any is
        // missing the label keeps its old text.
        ZmAnnotationInstance mgr = ZmAnnotationMgr.getInstance();
        if (mgr == null) {
            return;
        }
        AnnotationProtos.UserInfoAndPrivilege cdcUser = mgr.getAnnoUIControllerMgr().getCDCUser();
        if (cdcUser == null) {
            return;
        }
        Context ctx = getContext();
        if (ctx == null || tvState == null) {
            return;
        }
        String str = null;
        // Phones show the viewing text formatted with docName whatever the user's role.
        if (!AnnoUtil.isTablet(ctx)) {
            str = String.format(ctx.getString(R.string.zm_dashboard_state_viewing_phone_289013), docName);
        } else {
            int userRole = cdcUser.getUserRole();
            // Roles 0 and 1 share the collaborating text, 2 gives co-editing and 4 viewing; any
            // other role leaves str null, and the empty check below then keeps the previous text.
            switch (userRole) {
                case 0:
                case 1:
                    str = ctx.getString(R.string.zm_dashboard_state_collaborating_on_tablet_289013);
                    break;
                case 2:
                    str = ctx.getString(R.string.zm_dashboard_state_co_editing_tablet_289013);
                    break;
                case 4:
                    str = ctx.getString(R.string.zm_dashboard_state_viewing_tablet_289013);
                    break;
            }
        }
        if (!StringUtils.isEmptyOrNull(str)) {
            tvState.setText(str);
        }
    }

    @MainThread
    private void reigisterViewModel() {
        // Called from onAttachedToWindow; needs both an activity and the view model, otherwise
        // nothing is observed and the bar keeps its inflated state.
        FragmentActivity ownerActivity = UIUtils.getFragmentActivity(this);
        if (ownerActivity == null || mViewModel == null) {
            return;
        }

        // Each live data type maps to one observer; null payloads are ignored, and for the
        // user-list, avatar and profile-avatar types a null is also reported through DebugUtils
        // before returning.
        HashMap<ZmAnnoLiveDataType, Observer> observerMap = new HashMap<>();
        observerMap.put(ZmAnnoLiveDataType.AnnoNewDoLoading, new Observer<Pair<Boolean, Integer>>() {
            @Override
            public void onChanged(Pair<Boolean, Integer> isLoading) {
                if (isLoading == null) {
                    return;
                }
                // Only the Boolean half of the pair is used; the Integer is ignored.
                setLoadingState(isLoading.first);
            }
        });
        observerMap.put(ZmAnnoLiveDataType.AnnoNewShowWnd, new Observer<Integer>() {
            @Override
            public void onChanged(Integer value) {
                if (value == null) {
                    return;
                }
                // The show and hide observers act only on value 1, which toggles the whole bar's
                // visibility; other values are ignored by both.
                if (value.equals(1)) {
                    showHideTitleMenu(true);
                }
            }
        });
        observerMap.put(ZmAnnoLiveDataType.AnnoNewHideWnd, new Observer<Integer>() {
            @Override
            public void onChanged(Integer value) {
                if (value == null) {
                    return;
                }
                if (value.equals(1)) {
                    showHideTitleMenu(false);
                }
            }
        });

        observerMap.put(ZmAnnoLiveDataType.AnnoNewOnDocTitleUpdated, new Observer<String>() {
            @Override
            public void onChanged(String title) {
                if (title == null) {
                    return;
                }
                updateTitle(title);
            }
        });

        observerMap.put(ZmAnnoLiveDataType.AnnoNewOnCurrentUserUpdate, new Observer<Void>() {
            @Override
            public void onChanged(Void aVoid) {
                // The payload is Void, so it carries no data and is not checked for null.
                onCurrentUserUpdate();
            }
        });

        observerMap.put(ZmAnnoLiveDataType.AnnoNewDCSUserDataListChanged, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean bRet) {
                if (bRet == null) {
                    DebugUtils.throwNullPointer("AnnoNewUserDataListChanged");
                    return;
                }
                notifyDataChange();
            }
        });

        observerMap.put(ZmAnnoLiveDataType.AnnoNewDcsAvatarChanged, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isVisible) {
                if (isVisible == null) {
                    DebugUtils.throwNullPointer("AnnoDcsAvatarChanged");
                    return;
                }
                refreshAvatar();
            }
        });

        observerMap.put(ZmAnnoLiveDataType.AnnoNewSetProfileAvatarVisible, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isVisible) {
                if (isVisible == null) {
                    DebugUtils.throwNullPointer("AnnoNewSetProfileAvatarVisible");
                    return;
                }
                refreshAvatar();
            }
        });

        observerMap.put(ZmAnnoLiveDataType.AnnoNewOnAsyncRespondDeleteWhiteboard, new Observer<Integer>() {
            @Override
            public void onChanged(Integer error) {
                if (error == null) {
                    return;
                }
                onAsyncRespondDeleteWhiteboard(error);
            }
        });

        // The map is handed over with the activity and view model; mLiveDataImpl keeps these
        // registrations until unInitLiveDatas runs on detach.
        mLiveDataImpl.addObservers(ownerActivity, ownerActivity, mViewModel, true, observerMap);
    }

    private void setLoadingState(boolean isLoading) {
        boolean isShowTitle = false;
        if (getContext() != null) {
            // The title, avatars and cloud icon show only on a tablet that is not loading; e.g. a
            // tablet mid-load hides them and the more button, while a phone not loading hides them
            // but shows the more button.
            isShowTitle = AnnoUtil.isTablet(getContext()) && !isLoading;
        }
        //title
        if (mTitle != null) {
            mTitle.setVisibility(isShowTitle ? VISIBLE : GONE);
        }

        //state
        ConstraintSet set = new ConstraintSet();
        if (tvState != null) {
            // Cloning the current constraints means only the status label's END anchor changes: it
            // ends at the title when the title is visible, otherwise at the more button.
            set.clone(this);
            if (isShowTitle) {
                if (mTitle != null) {
                    set.connect(tvState.getId(), ConstraintSet.END, mTitle.getId(), ConstraintSet.START);
                }
            } else {
                if (mMoreBtn != null) {
                    set.connect(tvState.getId(), ConstraintSet.END, mMoreBtn.getId(), ConstraintSet.START);
                }
            }
            set.applyTo(this);
        }

        //avatar
        if (avatarView != null) {
            avatarView.setVisibility(isShowTitle ? VISIBLE : GONE);
            // Called after the visibility change because notifyDataChange only fills a visible
            // avatar row.
            notifyDataChange();
        }

        //more btn
        ZmAnnotationInstance instance = ZmAnnotationMgr.getInstance();
        // Without an annotation instance the method stops here, leaving the more button and cloud
        // icon as they were.
        if (instance == null) {
            return;
        }
        if (mMoreBtn != null) {
            mMoreBtn.setVisibility(isLoading ? GONE : VISIBLE);
        }

        // The cloud icon and its content description reflect the cloud-saving setting as read at
        // each loading change.
        boolean isCloudSaving = instance.getAnnoUIControllerMgr().getCloudSavingSetting();
        Context context = getContext();
        if (ivCloudSaving != null && context != null) {
            if (isShowTitle) {
                ivCloudSaving.setVisibility(VISIBLE);
                if (isCloudSaving) {
                    ivCloudSaving.setImageResource(R.drawable.zm_ic_whiteboard_cloud_saved);
                    ivCloudSaving.setContentDescription(context.getString(R.string.zm_whiteboad_cloud_saving_saved));
                } else {
                    ivCloudSaving.setImageResource(R.drawable.zm_ic_whiteboard_cloud_no_saved);
                    ivCloudSaving.setContentDescription(context.getString(R.string.zm_whiteboad_cloud_saving_no_saved));
                }
            } else {
                ivCloudSaving.setVisibility(GONE);
            }
        }
    }

    private void showDCSListPopup() {
        Context ctx = getContext();
        if (ctx == null) {
            return;
        }

        ZmAnnoViewModel viewModel = mViewModel;
        if (viewModel == null) {
            return;
        }
        ZmAnnoUserData annoUserData = viewModel.getAnnoUserData();
        // No popup is shown for an empty participant list.
        if (annoUserData.getShowDCSUserList().isEmpty()) {
            return;
        }
        // Created once and reused; the list is set before showing so the popup opens with current
        // data, and notifyDataChange keeps it current while it is showing.
        if (mDCSListPopup == null) {
            mDCSListPopup = new ZmWhiteboardShareDCSPopup(ctx);
        }
        mDCSListPopup.showList(annoUserData.getShowDCSUserList());
        if (avatarView != null) {
            int y = avatarView.getTop();
            // Positioned from the avatar's top; if the avatar view is missing the popup receives
            // its list but is not shown.
            PopupShowUtils.showBottomPopup(mDCSListPopup, ctx, avatarView, y, 0, 0);
        }
    }

    @MainThread
    private void showHideTitleMenu(boolean isShow) {
        // GONE rather than INVISIBLE, so the hidden bar takes no layout space.
        setVisibility(isShow ? VISIBLE : GONE);
    }

    private void showMoreFragment() {
        FragmentActivity activity = UIUtils.getFragmentActivity(this);
        if (activity == null) {
            return;
        }
        ZmWhiteboardMoreActionsFragment.show(activity.getSupportFragmentManager());
    }

    private void showMorePopup() {
        Context ctx = getContext();
        if (ctx == null) {
            return;
        }
        if (mMorePopup == null) {
            mMorePopup = new ZmWhiteboardMorePopup(ctx);
        }
        // A new listener is attached on each show of the reused popup; its actions call back into
        // this bar.
        final ZmWhiteboardMorePopup.OnMoreListener listener = new ZmWhiteboardMorePopup.OnMoreListener() {

            @Override
            public void onFeedback() {
                IZmMeetingService service = ExternalMsgDispatcher.getInstance().getService(IZmMeetingService.class);
                if (service == null) {
                    DebugUtils.throwNullPointer("onFeedback");
                    return;
                }
                Activity activity = UIUtils.getFragmentActivity(ZmCloudWhiteBoardTopbar.this);
                if (activity instanceof ZMActivity) {
                    // The feedback page opens only when the meeting service exists and the hosting
                    // activity is a ZMActivity.
                    service.showWebPage(activity, ZmAnnoUtils.getNewWhiteboardFeedbackUrl(), activity.getString(R.string.zm_whiteborad_feedback_289013));
                }
            }

            @Override
            public void onView() {
                showViewPop();
            }

            @Override
            public void onExport() {
                tryToSavePhoto();
            }

            @Override
            public void onMoveToTrash() {
                moveToTrash();
            }
        };
        mMorePopup.setListener(listener);
        if (mMoreBtn != null) {
            // Anchored at the more button's top.
            int y = mMoreBtn.getTop();
            PopupShowUtils.showBottomPopup(mMorePopup, ctx, mMoreBtn, y, 0, 0);
        }
    }

    private void showRenameDialog() {
        FragmentActivity activity = UIUtils.getFragmentActivity(this);
        if (activity == null) {
            return;
        }

        ZmWhiteBoardRenameDialog.showDialog(activity.getSupportFragmentManager(), docName);
    }

    /**
     * 显示云端保存状态提示
     */
    private void showSavingToast() {
        ZmAnnotationInstance instance = ZmAnnotationMgr.getInstance();
        Context ctx = getContext();
        if (instance == null || ctx == null) {
            return;
        }
        int y = (int) ctx.getResources().getDimension(R.dimen.zm_margin_super_large_size);
        String content = ctx.getString(instance.getAnnoUIControllerMgr().getCloudSavingSetting()
                ? R.string.zm_whiteboad_cloud_saving_saved
                : R.string.zm_whiteboad_cloud_saving_no_saved);
        ZmToast.show(ctx, content, 0, Gravity.TOP, 0, y);
    }

    /**
     * 分享白板
     */
    private void showShareDialog() {
        FragmentActivity activity = UIUtils.getFragmentActivity(this);
        if (activity == null) {
            return;
        }
        ZmWhiteboardShareDialog.show(activity.getSupportFragmentManager());
    }

    private void showViewPop() {
        Context ctx = getContext();
        if (ctx == null) {
            return;
        }
        ZmWhiteboardMorePopup morePopup = mMorePopup;
        if (morePopup == null) {
            return;
        }
        if (mViewPopup == null) {
            mViewPopup = new ZmWhiteboardMoreViewPopup(ctx);
        }
        // Moves the view popup left of the more popup by that popup's width plus 24dp and up by
        // its height; e.g. a 200px wide, 300px tall content view at 2x density gives offsets -248
        // and -300.
        mViewPopup.showAsDropDown(morePopup.getContentView(),
                -(UIUtils.dpToPx(ctx, 24.0f) + PopupShowUtils.getViewWidth(morePopup.getContentView())),
                -PopupShowUtils.getViewHeight(morePopup.getContentView()));
    }

    /**
     * 通知保存
     */
    private void tryToSavePhoto() {
        ZmAnnoUtils.notifyToSave();
    }

    private void updateTitle(String title) {
        // Null titles are filtered by the observer, so this substitution turns empty strings into
        // the default name.
        if (StringUtils.isEmptyOrNull(title) && getContext() != null) {
            title = getContext().getString(R.string.zm_dashboard_create_default_name_296308);
        }
        docName = title;
        if (mTitle != null) {
            mTitle.setText(title);
        }
        // The status text is rebuilt because the phone version embeds docName.
        refreshState();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is undone in onDetachedFromWindow, so each re-attach registers a fresh set
        // of observers.
        reigisterViewModel();
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.shareBtn) {
            showShareDialog();
        } else if (id == R.id.moreBtn) {
            // Phones get a more-actions fragment, tablets an anchored popup; only the popup path
            // creates mMorePopup, which the View entry depends on.
            if (!AnnoUtil.isTablet(getContext())) {
                showMoreFragment();
            } else {
                showMorePopup();
            }
        } else if (id == R.id.avatarView) {
            showDCSListPopup();
        } else if (id == R.id.ivCloudSaving) {
            showSavingToast();
        } else if (id == R.id.title && AnnoUtil.canRenamePage()) {
            showRenameDialog();
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Open more and participant popups are closed on configuration change and reappear only
        // after another tap.
        if (mMorePopup != null) {
            mMorePopup.dismiss();
        }
        if (mDCSListPopup != null) {
            mDCSListPopup.dismiss();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes the observers added in reigisterViewModel, so callbacks stop once the bar leaves
        // the window.
        mLiveDataImpl.unInitLiveDatas();
    }
}
