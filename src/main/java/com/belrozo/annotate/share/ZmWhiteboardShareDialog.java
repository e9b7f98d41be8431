/*
 * Shows a dialog for sharing the current whiteboard: a collaborator list, a row for temporary
 * users with their role, and a copyable share link with its access label. On view creation it
 * restores saved link state, wires clicks, applies the current user's privileges to which rows are
 * shown, registers a fragment-result listener and live-data observers, and then asks the view
 * model for the collaborator list. Replies arrive asynchronously through the observers, which
 * update copyLink, mAccountName and the adapter. Results posted under REQUEST_KEY_SHARE_WB are
 * handled in handleFragmentResult. Listeners, observers and the tip popup are released in
 * onDestroyView.
 */
package com.belrozo.annotate.share;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentResultListener;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.annotate.AnnoUtil;
import com.belrozo.annotate.ZmAnnotationInstance;
import com.belrozo.annotate.ZmAnnotationMgr;
import com.belrozo.annotate.data.ZmAnnoUserData;
import com.belrozo.annotate.event.AsyncRespondDASUserListEvent;
import com.belrozo.annotate.event.AsyncRespondShareLinkEvent;
import com.belrozo.annotate.popup.PopupShowUtils;
import com.belrozo.annotate.protos.AnnotationProtos;
import com.belrozo.annotate.share.selectcontact.ZmWhiteboardSelecteContactsDialog;
import com.belrozo.annotate.viewmodel.ZmAnnoLiveDataMgr;
import com.belrozo.annotate.viewmodel.ZmAnnoLiveDataType;
import com.belrozo.annotate.viewmodel.ZmAnnoViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import us.zoom.core.helper.ZMLog;
import us.zoom.libtools.utils.DebugUtils;
import us.zoom.libtools.utils.StringUtils;
import us.zoom.libtools.utils.UIUtils;
import us.zoom.proguard.ItemChildClickListener;
import us.zoom.uicommon.fragment.BaseDialogFragment;
import us.zoom.uicommon.widget.ToastUtils;
import us.zoom.uicommon.widget.popwindow.ZMPopupWindow;
import us.zoom.uicommon.widget.recyclerview.baseadapter.BaseRecyclerAdapter;
import us.zoom.videomeetings.R;

public class ZmWhiteboardShareDialog extends ZmBaseWhiteboardShareDialog implements
        View.OnClickListener {
    /**
     * Bundle keys for the link and account state that onSaveInstanceState writes and onViewCreated
     * reads back; mTempRole is not among them, so it is rebuilt from the view model instead.
     */
    private static final String SAVE_ACCOUNT_NAME = "SAVE_ACCOUNT_NAME";
    private static final String SAVE_SHARE_ROLE = "SAVE_SHARE_ROLE";
    private static final String SAVE_COPY_LINK_LEVEL = "SAVE_COPY_LINK_LEVEL";
    private static final String SAVE_COPY_LINK_SCOPE = "SAVE_COPY_LINK_SCOPE";
    private static final String SAVE_COPY_LINK = "SAVE_COPY_LINK";
    private static final String TAG = "ZmWhiteboardShareDialog";
    public static final String TAG_NAME = ZmWhiteboardShareDialog.class.getName();

    /**
     * A single result key is shared by every result source, so REQUEST_CODE_FOR_RESULT inside the
     * bundle selects which case of handleFragmentResult runs.
     */
    public static final String REQUEST_KEY_SHARE_WB = "REQUEST_KEY_SHARE_WB";
    public static final int REQUEST_CODE_TEMP_USERS_ROLE = 1001;
    public static final int REQUEST_CODE_SINGLE_USER_LEVEL = 1002;
    public static final int REQUEST_CODE_LINK_ACCESS_AND_PERMISSION = 1003;
    public static final String REQUEST_CODE_FOR_RESULT = "REQUEST_CODE_FOR_RESULT";

    @Nullable
    private LinearLayout mLayoutShareOther;
    private TextView mInputView;
    private LinearLayout mLayoutTempPermission;
    private TextView mTxtTempPermission;
    private ZmWhiteboardAvatarView mListViewTemp;

    private ZMPopupWindow mTempTipPopup;

    @Nullable
    private ZmAnnoViewModel mViewModel;

    /**
     * Owns the live-data observers registered in initLiveData; unInitLiveDatas in onDestroyView
     * releases them, so that callbacks stop once the views are gone.
     */
    private final ZmAnnoLiveDataMgr mLiveDataImpl = new ZmAnnoLiveDataMgr();

    private ConstraintLayout mLayoutTemporary;
    private ImageView mImgTempArrow;
    private Button mBtnMakePermanent;
    private View mLayoutShareLink;
    private TextView mTxtInviteesLabel;
    /**
     * Last link returned with response code 0; null or empty hides the copy button and makes
     * copyLinkToClipboard do nothing.
     */
    @Nullable
    private String copyLink;
    /**
     * Scope and role of the link, sent with requestShareLink and shown by showCopyLinkLevel; they
     * are replaced only by a link-settings result or by restored state.
     */
    private int copyLinkScope = 0;
    private int copyLinkRole = 4;
    private int shareRole = 4;
    private String mAccountName;

    @Nullable
    private View tvCopyLink;
    @Nullable
    private View llLinkSetting;
    @Nullable
    private TextView tvCopyLinkRole;
    @Nullable
    private ImageView mImgShareLinkArrow;
    @Nullable
    private RecyclerView sharedList;

    private FrameLayout mLayoutLoading;

    /**
     * Role shown in the temporary row; the value 0 disables that row and hides its arrow in
     * updateUI.
     */
    private int mTempRole = 4;

    private ZmWhiteboardShareAdapter mShareAdapter;

    /**
     * showNow commits synchronously, so the dialog is already attached when it is returned; null
     * is returned when BaseDialogFragment.shouldShow declines, for example when the manager is
     * null or a dialog with TAG_NAME may already be present.
     */
    public static ZmWhiteboardShareDialog show(@Nullable FragmentManager fragmentManager) {
        Bundle args = new Bundle();
        if (BaseDialogFragment.shouldShow(fragmentManager, TAG_NAME, args)) {
            ZmWhiteboardShareDialog dialog = new ZmWhiteboardShareDialog();
            dialog.setArguments(args);
            dialog.showNow(fragmentManager, TAG_NAME);
            return dialog;
        }
        return null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.zm_whiteboard_share;
    }

    @Override
    protected void initView(@NonNull View view) {
        if (view.getContext() == null) {
            return;
        }
        // The view model is scoped to the activity, so this dialog and the dialogs it opens can
        // reach the same annotation state.
        mViewModel = ZmAnnoLiveDataMgr.getAnnoViewModel(getActivity());
        mLayoutShareOther = view.findViewById(R.id.ll_share_other_wb);
        mInputView = view.findViewById(R.id.inputEdit);
        mLayoutTemporary = view.findViewById(R.id.clTemoprary);
        mLayoutTempPermission = view.findViewById(R.id.llTempPermission);
        mTxtTempPermission = view.findViewById(R.id.tvTempPermission);
        mImgTempArrow = view.findViewById(R.id.ivTempPermission);
        mListViewTemp = view.findViewById(R.id.temporaryAvatarList);

        mBtnMakePermanent = view.findViewById(R.id.btn_make_permanent);
        mLayoutShareLink = view.findViewById(R.id.llShareLink);
        tvCopyLink = view.findViewById(R.id.tvCopyLink);
        llLinkSetting = view.findViewById(R.id.llLinkSetting);
        tvCopyLinkRole = view.findViewById(R.id.tvCopyLinkRole);
        mImgShareLinkArrow = view.findViewById(R.id.ivLinkSetting);
        mTxtInviteesLabel = view.findViewById(R.id.txt_invitees_label);

        sharedList = view.findViewById(R.id.sharedList);
        mLayoutLoading = view.findViewById(R.id.flLoading);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (savedInstanceState != null) {
            copyLink = savedInstanceState.getString(SAVE_COPY_LINK);
            copyLinkScope = savedInstanceState.getInt(SAVE_COPY_LINK_SCOPE);
            copyLinkRole = savedInstanceState.getInt(SAVE_COPY_LINK_LEVEL);
            shareRole = savedInstanceState.getInt(SAVE_SHARE_ROLE);
            mAccountName = savedInstanceState.getString(SAVE_ACCOUNT_NAME);
        }
        initData(view);
        updateUI();
        setFragmentResultListener();
        initLiveData();
        requestList();
    }

    @Override
    public void onDestroyView() {
        // Clears the result listener and observers before the popup is dismissed, so that no late
        // response touches views that no longer exist.
        super.onDestroyView();
        clearFragmentResultListener();
        mLiveDataImpl.unInitLiveDatas();
        if (mTempTipPopup != null) {
            mTempTipPopup.dismiss();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(SAVE_COPY_LINK, copyLink);
        outState.putInt(SAVE_COPY_LINK_SCOPE, copyLinkScope);
        outState.putInt(SAVE_COPY_LINK_LEVEL, copyLinkRole);
        outState.putInt(SAVE_SHARE_ROLE, shareRole);
        outState.putString(SAVE_ACCOUNT_NAME, mAccountName);
    }

    /**
     * Registers this class as click listener for each id in the array, skipping ids the layout
     * lacks, then builds the collaborator adapter and fires the first share-link request for the
     * current scope and role.
     */
    private void initData(View view) {
        Context context = view.getContext();
        if (context == null) {
            return;
        }
        int[] ids = new int[] {
                R.id.btnClose,
                R.id.btnSetting,
                R.id.llTempPermission,
                R.id.btn_make_permanent,
                R.id.tvCopyLink,
                R.id.llLinkSetting,
                R.id.inputEdit,
                R.id.ivTempTip,
        };
        for (int id : ids) {
            View child = view.findViewById(id);
            if (child != null) {
                child.setOnClickListener(this);
            }
        }

        // The adapter starts empty; rows arrive only when onRespondDASUserList receives response
        // code 0.
        if (sharedList != null) {
            mShareAdapter = new ZmWhiteboardShareAdapter(new ArrayList<>());
            sharedList.setAdapter(mShareAdapter);
            sharedList.setLayoutManager(new LinearLayoutManager(context));
            mShareAdapter.setOnItemChildClickListener(new ItemChildClickListener() {

                @Override
                public void onItemChildClick(BaseRecyclerAdapter<?, ?> adapter, View view,
                        int position) {
                    // Rows with an empty user id are ignored. For the others, a CloudWBUser is
                    // built from the row and passed with its current role, so the permission
                    // dialog opens on the role the list already shows.
                    ZmWhiteboardShareUserItem item = mShareAdapter.getItem(position);
                    if (item != null && !StringUtils.isEmpty(item.getUserId())) {
                        showSingleUserLevelDialog(AnnotationProtos.CloudWBUser.newBuilder()
                                .setId(item.getUserId())
                                .setName(item.getUserName())
                                .setAvatar(item.getShowAvatarPath())
                                .setRole(item.getRole())
                                .setType(item.getType())
                                .build(), item.getRole());
                    }
                }
            });
        }
        // The reply arrives later through the AnnoNewOnAsyncResponseSharingLink observer; until
        // then the label is drawn from the current scope and role and the copy button stays as
        // copyLink leaves it.
        requestShareLink(copyLinkScope, copyLinkRole);
        showCopyLinkLevel(copyLinkScope, copyLinkRole);
    }

    private void requestShareLink(int scope, int role) {
        if (mViewModel != null) {
            mViewModel.requestShareLink(scope, role);
        }
    }

    @Override
    public void onClick(View view) {
        if (view == null) {
            return;
        }
        int id = view.getId();
        if (id == R.id.btnClose) {
            dismiss();
        } else if (id == R.id.btnSetting) {
            showSettingDialog();
        } else if (id == R.id.llTempPermission) {
            onClickTempPermission();
        } else if (id == R.id.btn_make_permanent) {
            makePermanent();
        } else if (id == R.id.tvCopyLink) {
            copyLinkToClipboard();
        } else if (id == R.id.llLinkSetting) {
            showCopyLinkDialog();
        } else if (id == R.id.inputEdit) {
            showSelectDialog();
        } else if (id == R.id.ivTempTip) {
            showTempTipPop(view);
        }
    }

    /**
     * Does nothing when no link has been received yet or the activity is going away. Any exception
     * from the clipboard service is logged, not thrown, and the confirmation toast appears only
     * after setPrimaryClip returns.
     */
    private void copyLinkToClipboard() {
        if (!StringUtils.isEmpty(copyLink)) {
            Activity activity = getActivity();
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            try {
                ClipboardManager cmb =
                        (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                if (cmb != null) {
                    ClipData mClipData = ClipData.newPlainText("label", copyLink);
                    cmb.setPrimaryClip(mClipData);
                    ToastUtils.show(activity,
                            getString(R.string.zm_whiteboard_share_dialog_footer_copied_link_289013),
                            Toast.LENGTH_SHORT);
                }
            } catch (Exception e) {
                ZMLog.e(TAG, e, "copy to clipboard failed");
            }
        }
    }

    /**
     * The popup is built on first use and kept in mTempTipPopup for later calls. Its text depends
     * on whether the annotation data reports a webinar, and it is placed above the tapped icon
     * with a vertical offset of 66 dp.
     */
    private void showTempTipPop(View view) {
        Context context = view.getContext();
        if (context == null) {
            return;
        }
        View contentView = View.inflate(context, R.layout.zm_whiteboard_share_temporary_tip, null);

        TextView tvContent = contentView.findViewById(R.id.tvContent);
        if (tvContent != null) {
            // Stays false when no annotation instance exists, so the non-webinar tip text is the
            // fallback.
            boolean isWebnir = false;
            ZmAnnotationInstance instance = ZmAnnotationMgr.getInstance();
            if (instance != null) {
                isWebnir = instance.getAnnoDataMgr().isWebinar();
            }
            tvContent.setText(isWebnir ? R.string.zm_whiteboard_share_dialog_temporary_tip_webnir_385400 :
                    R.string.zm_whiteboard_share_dialog_temporary_tip_289013);
        }

        if (mTempTipPopup == null) {
            mTempTipPopup = new ZMPopupWindow(contentView,
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mTempTipPopup.setFocusable(true);
            mTempTipPopup.setContentView(contentView);
            // An empty ColorDrawable background lets the focusable popup close on an outside touch
            // under the standard PopupWindow rules.
            mTempTipPopup.setBackgroundDrawable(new ColorDrawable());
        }
        PopupShowUtils.showTopPopup(mTempTipPopup, view, view,
                0, -UIUtils.dpToPx(getContext(), 66.0f), 0);
    }

    /**
     * Applies the current user's privileges to each section. When AnnoUtil.getCDCUser returns
     * null, it stops after refreshing the temporary list, so the visibilities keep their last
     * state and the copy button is not rechecked.
     */
    private void updateUI() {
        if (mViewModel != null) {
            updateTempList();
        }
        AnnotationProtos.UserInfoAndPrivilege cdcUser = AnnoUtil.getCDCUser();
        if (cdcUser == null) {
            return;
        }
        if (mLayoutShareOther != null) {
            mLayoutShareOther.setVisibility(cdcUser.getCanInviteCollaborators()
                    ? View.VISIBLE : View.GONE);
        }
        // Worked case: with mTempRole 0 the row is disabled and the arrow hidden, even when the
        // user may change the temporary role; with any other role both follow
        // getCanChangeTempRole.
        boolean isTempAnno = mTempRole == 0;
        if (mLayoutTempPermission != null) {
            mLayoutTempPermission.setEnabled(cdcUser.getCanChangeTempRole() && !isTempAnno);
            if (mImgTempArrow != null) {
                mImgTempArrow.setVisibility(cdcUser.getCanChangeTempRole() && !isTempAnno
                        ? View.VISIBLE : View.GONE);
            }
        }
        if (mBtnMakePermanent != null) {
            mBtnMakePermanent.setVisibility(cdcUser.getCanConvertTempTolePermanent() ? View.VISIBLE : View.GONE);
        }
        // The label and the list share one privilege, so they are always shown or hidden together.
        if (mTxtInviteesLabel != null) {
            mTxtInviteesLabel.setVisibility(cdcUser.getCanViewCollaborators() ? View.VISIBLE : View.GONE);
        }
        if (sharedList != null) {
            sharedList.setVisibility(cdcUser.getCanViewCollaborators() ? View.VISIBLE : View.GONE);
        }
        if (mLayoutShareLink != null) {
            mLayoutShareLink.setVisibility(cdcUser.getCanGetShareLink() ? View.VISIBLE : View.GONE);
        } 
        // The link row can be visible while its settings arrow is hidden and the row disabled,
        // which blocks showCopyLinkDialog for users without getCanViewShareLinkSetting.
        if (mImgShareLinkArrow != null) {
            mImgShareLinkArrow.setVisibility(cdcUser.getCanViewShareLinkSetting() ? View.VISIBLE : View.GONE);
        }
        if (llLinkSetting != null) {
            llLinkSetting.setEnabled(cdcUser.getCanViewShareLinkSetting());
        }
        checkLinkVisibility();
    }

    /**
     * The copy button tracks copyLink alone; privileges act only on the enclosing
     * mLayoutShareLink.
     */
    private void checkLinkVisibility() {
        if (tvCopyLink != null) {
            if (!StringUtils.isEmpty(copyLink)) {
                tvCopyLink.setVisibility(View.VISIBLE);
            } else {
                tvCopyLink.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Each show method below returns quietly when getFragmentManagerByType yields null; results
     * that come back under REQUEST_KEY_SHARE_WB are routed by handleFragmentResult.
     */
    private void showSingleUserLevelDialog(AnnotationProtos.CloudWBUser user, int role) {
        FragmentManager fm = getFragmentManagerByType(1);
        if (fm == null) {
            return;
        }
        ZmWhiteboardPermissionDialog.show(fm, user, role);
    }

    private void showCopyLinkDialog() {
        FragmentManager fm = getFragmentManagerByType(1);
        if (fm == null) {
            return;
        }
        // mAccountName is passed as last received from onRespondDASUserList, or as restored state,
        // and may still be null before the first reply.
        ZmWhiteboardLinkSettingsDialog.show(fm, copyLinkScope, copyLinkRole, mAccountName);
    }

    private void showSelectDialog() {
        FragmentManager fm = getFragmentManagerByType(1);
        if (fm == null) {
            return;
        }
        ZmWhiteboardSelecteContactsDialog.show(fm);
    }

    private void showSettingDialog() {
        FragmentManager fm = getFragmentManagerByType(1);
        if (fm == null) {
            return;
        }
        ZmWhiteboardSettingsDialog.show(fm);
    }

    /**
     * Maps each live-data type to its handler and registers them all at once. A null Boolean
     * payload is reported through DebugUtils.throwNullPointer and otherwise ignored, while null
     * event payloads return silently. Nothing is registered when there is no activity or view
     * model.
     */
    private void initLiveData() {
        FragmentActivity activity = getActivity();
        if (activity == null || mViewModel == null) {
            return;
        }

        HashMap<ZmAnnoLiveDataType, Observer> map = new HashMap<>();
        map.put(ZmAnnoLiveDataType.AnnoNewDCSUserDataListChanged,
                new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean o) {
                        if (o == null) {
                            DebugUtils.throwNullPointer("AnnoNewUserDataListCHanged");
                            return;
                        }
                        updateTempUsers();
                    }
                });
        map.put(ZmAnnoLiveDataType.AnnoNewDcsAvatarChanged,
                new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean o) {
                        if (o == null) {
                            DebugUtils.throwNullPointer("AnnoDcsAvatarChanged");
                            return;
                        }
                        updateTempUsers();
                    }
                });
        // Carries the reply to requestList; its account name also feeds the link label.
        map.put(ZmAnnoLiveDataType.AnnoNewOnAsyncResponseDASUserList,
                new Observer<AsyncRespondDASUserListEvent>() {
                    @Override
                    public void onChanged(AsyncRespondDASUserListEvent o) {
                        if (o == null) {
                            return;
                        }
                        onRespondDASUserList(o.rspCode, o.userInfoList, o.accountName);
                    }
                });
        map.put(ZmAnnoLiveDataType.AnnoNewOnAsyncResponseSharing,
                new Observer<Integer>() {
                    @Override
                    public void onChanged(Integer o) {
                        if (o == null) {
                            return;
                        }
                        onRespondSharing(o);
                    }
                });
        map.put(ZmAnnoLiveDataType.AnnoNewOnAsyncResponseSharingLink,
                new Observer<AsyncRespondShareLinkEvent>() {
                    @Override
                    public void onChanged(AsyncRespondShareLinkEvent o) {
                        if (o == null) {
                            return;
                        }
                        onRespondShareLink(o.rspCode, o.shareURL, o.shareScope, o.shareRole);
                    }
                });
        // The payload is Void, so no null check applies; any change to the current user
        // re-evaluates every privilege-driven view.
        map.put(ZmAnnoLiveDataType.AnnoNewOnCurrentUserUpdate,
                new Observer<Void>() {
                    @Override
                    public void onChanged(Void o) {
                        onCurrentUserUpdate();
                    }
                });
        map.put(ZmAnnoLiveDataType.AnnoNewSetProfileAvatarVisible,
                new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean o) {
                        if (o == null) {
                            DebugUtils.throwNullPointer("AnnoNewSetProfileAvatarVisible");
                            return;
                        }
                        refreshAvatar();
                    }
                });

        mLiveDataImpl.addObservers(activity, activity, mViewModel, true, map);
    }

    /**
     * The temporary avatars are redrawn only while that list is visible, but the whole
     * collaborator list is rebound each time, because any row may show an avatar.
     */
    private void refreshAvatar() {
        if (mListViewTemp != null && mListViewTemp.getVisibility() == View.VISIBLE) {
            mListViewTemp.refresh();
        }

        if (mShareAdapter != null) {
            mShareAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Only response code 0 replaces copyLink, so a failed request keeps the earlier link usable.
     * The returned scope and role are logged but not stored, which leaves copyLinkScope and
     * copyLinkRole unchanged.
     */
    private void onRespondShareLink(int rspCode, @Nullable String url, int shareScope,
            int shareRole) {
        ZMLog.d(TAG, "onRespondShareLink: %s, %d, %d", url, shareScope, shareRole);
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (rspCode == 0) { // success
            copyLink = url;
        }
        checkLinkVisibility();
    }

    /**
     * A sharing request that succeeds closes the dialog; other codes leave it open with no
     * message.
     */
    private void onRespondSharing(int rspCode) {
        ZMLog.d(TAG, "onRespondSharing() called with: rspCode = [" + rspCode + "]");
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (rspCode == 0) { // success
            dismiss();
        }
    }

    private void onCurrentUserUpdate() {
        if (mViewModel != null) {
            updateTempList();
        }
        updateUI();
    }

    /**
     * The overlay is hidden before the activity check, so it is cleared whatever the outcome.
     * mAccountName is stored for every response code, while rows are replaced only on code 0. Code
     * 1 shows an error toast, and any other code changes nothing else.
     */
    private void onRespondDASUserList(int rspCode,
            List<AnnotationProtos.AnnoUserInfo> userInfoList,
            String accountName) {
        ZMLog.d(TAG, "onRespondDASUserList: ");
        showLoading(false);
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        mAccountName = accountName;
        //success
        if (rspCode == 0) {
            if (mShareAdapter != null) {
                mShareAdapter.setList(ZmWhiteboardShareUserItem.convertList(userInfoList));
            }
        } else if (rspCode == 1) {
            ToastUtils.show(activity, R.string.zm_wb_share_error_msg_289013, Toast.LENGTH_LONG);
        }
    }

    private void showLoading(boolean isVisible) {
        if (mLayoutLoading != null) {
            mLayoutLoading.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The temporary-role dialog opens only when real users exist, the user may change the
     * temporary role, and a fragment manager is available; it starts from mTempRole.
     */
    private void onClickTempPermission() {
        if (mViewModel == null) {
            return;
        }
        ZmAnnoUserData annoUserData = mViewModel.getAnnoUserData();
        if (annoUserData.getRealUserCount() == 0) {
            return;
        }

        if (!AnnoUtil.canChangeTempRole()) {
            return;
        }
        FragmentManager fm = getFragmentManagerByType(1);
        if (fm == null) {
            return;
        }
        ZmWhiteboardTempPermissionsDialog.show(fm, mTempRole);
    }

    /**
     * mTempRole is updated only when the label exists, so callers that must keep the role
     * regardless set it themselves first.
     */
    private void showTempRole(int role) {
        if (mTxtTempPermission != null) {
            mTempRole = role;
            mTxtTempPermission.setText(
                    ZmWhiteboardShareHelper.getUserRoleString(mTxtTempPermission.getContext(), mTempRole));
        }
    }

    private void showCopyLinkLevel(int copyScope, int copyRole) {
        ZMLog.d(TAG, "scope: %1$d, role: %2$d", copyScope, copyRole);
        if (tvCopyLinkRole != null) {
            Context context = tvCopyLinkRole.getContext();
            String text =  ZmWhiteboardShareHelper.getShareLinkString(context, copyScope, copyRole, mAccountName);
            tvCopyLinkRole.setText(text);
        }
    }

    /**
     * Entry point for the live-data observers. It checks that the fragment is still added and,
     * unlike updateTempList, leaves the temporary section as it is when the real-user count is 0.
     */
    private void updateTempUsers() {
        ZMLog.d(TAG, "updateTempUsers start: ");
        if (!isAdded()) {
            ZMLog.d(TAG, "updateTempUsers isAdded return: ");
            return;
        }
        if (mViewModel == null) {
            ZMLog.d(TAG, "updateTempUsers mViewModel is null return: ");
            return;
        }

        ZmAnnoUserData annoUserData = mViewModel.getAnnoUserData();
        if (annoUserData.getRealUserCount() == 0) {
            ZMLog.d(TAG, "updateTempUsers userItems is empty return: ");
            return;
        }
        updateTempList();
    }

    /**
     * With zero real users the section is hidden. With users but an empty avatar list, its
     * visibility is left unchanged. Otherwise the avatars are shown with the real-user count and
     * the external-icon flag, and the role label is taken from the view model.
     */
    private void updateTempList() {
        if (mLayoutTemporary == null) {
            return;
        }
        if (mViewModel == null) {
            return;
        }

        ZmAnnoUserData annoUserData = mViewModel.getAnnoUserData();
        if (annoUserData.getRealUserCount() == 0) {
            mLayoutTemporary.setVisibility(View.GONE);
            return;
        }

        if (mListViewTemp != null && !annoUserData.getTempAvatarViewList().isEmpty()) {
            mListViewTemp.showList(annoUserData.getTempAvatarViewList(),
                    annoUserData.getRealUserCount(),
                    true, annoUserData.isNeedShowTempUserExtrnalIcon());

            showTempRole(annoUserData.getTempRole());
            mLayoutTemporary.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Bundle.getInt returns 0 for a missing key, so a bundle without REQUEST_CODE_FOR_RESULT
     * matches no case and is dropped. Results are also dropped while the activity is finishing or
     * destroyed.
     */
    private void handleFragmentResult(String requestKey, Bundle result) {
        if (!StringUtils.equals(requestKey, REQUEST_KEY_SHARE_WB)) {
           return;
        }
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        int code = result.getInt(REQUEST_CODE_FOR_RESULT);
        switch (code) {
            case REQUEST_CODE_TEMP_USERS_ROLE:
                int role = result.getInt("RESULT_TEMP_USER_ROLE");
                // Set before showTempRole so the new role is kept even when the label view is
                // absent.
                this.mTempRole = role;
                showTempRole(role);
                break;
            case REQUEST_CODE_SINGLE_USER_LEVEL:
                boolean isRemove = result.getBoolean("RESULT_IS_REMOVE");
                int role1 = result.getInt("RESULT_USER_ROLE");
                String userId = result.getString("RESULT_USER_ID");
                handleSingleUserLevelChange(userId, isRemove, role1);
                break;
            case REQUEST_CODE_LINK_ACCESS_AND_PERMISSION:
                // Only the label is refreshed here; copyLink changes only when onRespondShareLink
                // receives response code 0.
                copyLinkScope =
                        result.getInt("RESULT_LINK_SCOPE");
                copyLinkRole =
                        result.getInt("RESULT_LINK_ROLE");
                showCopyLinkLevel(copyLinkScope, copyLinkRole);
                break;
        }
    }

    /**
     * Finds the first row whose user id equals userId; when none matches, nothing happens. A
     * delete removes that row, and any other change sets the new role on the row in place and
     * rebinds only that position.
     */
    private void handleSingleUserLevelChange(String userId, boolean isDelete, int level) {
        if (mShareAdapter != null) {
            List<ZmWhiteboardShareUserItem> list = mShareAdapter.getData();
            int index = -1;
            for (int i = 0, size = list.size(); i < size; i++) {
                ZmWhiteboardShareUserItem item = list.get(i);
                if (StringUtils.equals(item.getUserId(), userId)) {
                    index = i;
                    break;
                }
            }
            if (index == -1) {
                return;
            } else {
                if (isDelete) {
                    mShareAdapter.removeAt(index);
                } else {
                    list.get(index).setRole(level);
                    mShareAdapter.notifyItemChanged(index);
                }
            }
        }
    }

    /**
     * Registered against this fragment's lifecycle, so results are delivered only while it is at
     * least started. A later call for the same key replaces this listener.
     */
    public void setFragmentResultListener() {
        FragmentManager fm = getFragmentManagerByType(1);
        if (fm == null) {
            return;
        }
        fm.setFragmentResultListener(REQUEST_KEY_SHARE_WB, this, new FragmentResultListener() {
            @Override
            public void onFragmentResult(@NonNull String requestKey, @NonNull Bundle result) {
                handleFragmentResult(requestKey, result);
            }
        });
    }
    
    private void clearFragmentResultListener() {
        FragmentManager fm = getFragmentManagerByType(1);
        if (fm == null) {
            return;
        }
        fm.clearFragmentResultListener(REQUEST_KEY_SHARE_WB);
    }

    /**
     * The button is hidden at once, without waiting for a reply; a later updateUI shows it again
     * if getCanConvertTempTolePermanent still allows it.
     */
    private void makePermanent() {
        if (mViewModel != null) {
            mViewModel.makePermanent();
        }
        if (mBtnMakePermanent != null) {
            mBtnMakePermanent.setVisibility(View.GONE);
        }
    }

    /**
     * The loading overlay stays up until onRespondDASUserList hides it, so a request that never
     * gets a reply leaves it showing.
     */
    private void requestList() {
        showLoading(true);

        if (mViewModel != null) {
            mViewModel.asyncRequestDASUserList();
        }

        if (mViewModel != null) {
            mViewModel.fetchDCSList(false);
        }
    }
}
