/*
 * Shows one collaborator's whiteboard permission as a checked row, lets the user pick another role
 * or remove that collaborator, and reports the outcome to whoever opened it. The static show
 * method packs the user proto and current role into the arguments, and getUser re-parses that
 * proto whenever a request or result needs it. A click sends an async request through the
 * annotation instance and shows a loading overlay. The reply arrives through a LiveData observer,
 * which hides the overlay and then either posts a fragment result and dismisses or shows an error
 * toast.
 */
package com.belrozo.annotate.share;

import android.app.Activity;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;

import com.belrozo.annotate.AnnoUtil;
import com.belrozo.annotate.ZmAnnotationInstance;
import com.belrozo.annotate.ZmAnnotationMgr;
import com.belrozo.annotate.protos.AnnotationProtos;
import com.belrozo.annotate.viewmodel.ZmAnnoLiveDataMgr;
import com.belrozo.annotate.viewmodel.ZmAnnoLiveDataType;
import com.belrozo.annotate.viewmodel.ZmAnnoViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.google.protobuf.InvalidProtocolBufferException;
import us.zoom.libtools.utils.DebugUtils;
import us.zoom.uicommon.fragment.BaseDialogFragment;
import us.zoom.uicommon.widget.ToastUtils;
import us.zoom.videomeetings.R;

/**
 * Role codes 1 to 4 match the owner, editor, commentor and viewer rows, both in onClick and in
 * showUserLevel.
 */
public class ZmWhiteboardPermissionDialog extends ZmBaseWhiteboardShareDialog
        implements View.OnClickListener {
    /**
     * Argument keys that are read back only inside this dialog; INTENT_USER holds the serialized
     * CloudWBUser bytes.
     */
    private static final String INTENT_USER_ROLE = "INTENT_USER_ROLE";
    private static final String INTENT_USER = "INTENT_USER";
    /**
     * Keys of the result bundle posted by setResultLevelData and setResultRemoveData.
     */
    public static final String RESULT_USER_ROLE = "RESULT_USER_ROLE";
    public static final String RESULT_USER_ID = "RESULT_USER_ID";
    public static final String RESULT_IS_REMOVE = "RESULT_IS_REMOVE";
    public static final String TAG_NAME = ZmWhiteboardPermissionDialog.class.getName();

    @Nullable
    private View ivOwnerCheck;
    @Nullable
    private View ivEditorCheck;
    @Nullable
    private View ivCommentorCheck;
    @Nullable
    private View ivViewerCheck;
    @Nullable
    private LinearLayout mLayoutOwner;
    @Nullable
    private LinearLayout mLayoutEditor;
    @Nullable
    private LinearLayout mLayoutRemove;
    @Nullable
    private FrameLayout mLayoutLoading;

    @Nullable
    private ZmAnnoViewModel mViewModel;
    /**
     * Registers this dialog's reply observers in initViewModel and unregisters them in
     * onDestroyView.
     */
    private final ZmAnnoLiveDataMgr mLiveDataImpl = new ZmAnnoLiveDataMgr();

    @Override
    protected int getLayoutResId() {
        return R.layout.zm_whiteboard_share_permission_dialog;
    }

    @Override
    protected void initView(@NonNull View root) {
        // Ids missing from the layout are skipped, so a layout without one of these rows still
        // works.
        int[] clickIDs = new int[]{R.id.llOwner, R.id.llEditor, R.id.llCommentor, R.id.llViewer, R.id.btnClose, R.id.llRemove};
        for (int clickID : clickIDs) {
            View view = root.findViewById(clickID);
            if (view != null) {
                view.setOnClickListener(this);
            }
        }
        ivOwnerCheck = root.findViewById(R.id.ivOwnerCheck);
        ivEditorCheck = root.findViewById(R.id.ivEditorCheck);
        ivCommentorCheck = root.findViewById(R.id.ivCommentorCheck);
        ivViewerCheck = root.findViewById(R.id.ivViewerCheck);
        mLayoutOwner = root.findViewById(R.id.llOwner);
        mLayoutEditor = root.findViewById(R.id.llEditor);
        mLayoutRemove = root.findViewById(R.id.llRemove);
        mLayoutLoading = root.findViewById(R.id.flLoading);
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.btnClose) {
            dismiss();
        } else if (id == R.id.llRemove) {
            requestRemoveUser();
        } else if (id == R.id.llOwner) {
            // Requests only the role change; the check marks move only once a type 0 reply comes
            // back.
            requestChangeUserRole(1);
        } else if (id == R.id.llEditor) {
            requestChangeUserRole(2);
        } else if (id == R.id.llCommentor) {
            requestChangeUserRole(3);
        } else if (id == R.id.llViewer) {
            requestChangeUserRole(4);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the addObservers call in initViewModel, which runs on each onViewCreated.
        mLiveDataImpl.unInitLiveDatas();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if (null != bundle) {
            // getInt returns 0 when the key is absent, and 0 matches no case, so no check mark is
            // shown.
            showUserLevel(bundle.getInt(INTENT_USER_ROLE));
        }
        // These rows are shown or hidden from the current user's rights each time the view is
        // created; for example, a current role of 3 hides the editor row, while 2 keeps it.
        if (mLayoutOwner != null) {
            mLayoutOwner.setVisibility(AnnoUtil.canMakeAnotherUserOwner() ? View.VISIBLE : View.GONE);
        }
        if (mLayoutRemove != null) {
            mLayoutRemove.setVisibility(AnnoUtil.canDeleteCollaborators() ? View.VISIBLE : View.GONE);
        }
        if (mLayoutEditor != null) {
            mLayoutEditor.setVisibility(AnnoUtil.getCDCUserRole() > 2 ? View.GONE : View.VISIBLE);
        }
        // Observers are set up after the rows are prepared, so a reply never finds the views
        // unset.
        initViewModel();
    }

    private void requestRemoveUser() {
        Bundle bundle = getArguments();
        if (null == bundle) {
            return;
        }
        // A missing or unparsable user proto makes the click do nothing, and no loading overlay
        // appears.
        AnnotationProtos.CloudWBUser user = getUser();
        if (user == null) {
            return;
        }
        ZmAnnotationInstance instance = ZmAnnotationMgr.getInstance();
        if (instance == null) {
            return;
        }
        List<AnnotationProtos.CloudWBUser> userList = new ArrayList<>();
        userList.add(user);
        instance.getAnnoUIControllerMgr().asyncRequestDASUserRemove(userList);
        // The overlay stays until onResponseRemoveUser runs for a reply whose activity is still
        // alive.
        showLoading(true);
    }

    private void requestChangeUserRole(int requestLevel) {
        Bundle bundle = getArguments();
        if (null == bundle) {
            return;
        }
        AnnotationProtos.CloudWBUser user = getUser();
        if (user == null) {
            return;
        }
        ZmAnnotationInstance instance = ZmAnnotationMgr.getInstance();
        if (instance == null) {
            return;
        }
        List<AnnotationProtos.CloudWBUser> userList = new ArrayList<>();
        // The stored proto is copied through its builder with only the role replaced; the copy is
        // the only entry in the request list.
        userList.add(user.toBuilder().setRole(requestLevel).build());
        instance.getAnnoUIControllerMgr().asyncRequestChangingDASUserRole(userList);
        showLoading(true);
    }

    public static ZmWhiteboardPermissionDialog show(@NonNull final FragmentManager fragmentManager,
                                                    @NonNull AnnotationProtos.CloudWBUser user, int level) {
        // When shouldShow refuses this tag, no dialog is created and callers receive null.
        if (BaseDialogFragment.shouldShow(fragmentManager, TAG_NAME, null)) {
            Bundle bundle = new Bundle();
            ZmWhiteboardPermissionDialog dialog = new ZmWhiteboardPermissionDialog();
            bundle.putInt(INTENT_USER_ROLE, level);
            // The user travels as proto bytes, and getUser parses them back.
            bundle.putByteArray(INTENT_USER, user.toByteArray());
            dialog.setArguments(bundle);
            // showNow commits the transaction at once, so the returned dialog is already added.
            dialog.showNow(fragmentManager, TAG_NAME);
            return dialog;
        }
        return null;
    }

    /**
     * 显示或者隐藏loading效果
     */
    private void showLoading(boolean show) {
        if (mLayoutLoading == null) {
            return;
        }
        mLayoutLoading.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * 显示用户级别
     *
     * @param level 当前用户的级别
     */
    private void showUserLevel(int level) {
        // Every check view is hidden first, so at most one stays visible; a level outside 1 to 4
        // leaves all of them hidden.
        View[] ivs = new View[]{
                ivOwnerCheck, ivEditorCheck, ivCommentorCheck, ivViewerCheck
        };
        for (View iv : ivs) {
            if (iv != null) {
                iv.setVisibility(View.GONE);
            }
        }
        switch (level) {
            case 1:
                if (ivOwnerCheck != null) {
                    ivOwnerCheck.setVisibility(View.VISIBLE);
                }
                break;
            case 2:
                if (ivEditorCheck != null) {
                    ivEditorCheck.setVisibility(View.VISIBLE);
                }
                break;
            case 3:
                if (ivCommentorCheck != null) {
                    ivCommentorCheck.setVisibility(View.VISIBLE);
                }
                break;
            case 4:
                if (ivViewerCheck != null) {
                    ivViewerCheck.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * Without an activity no observers are registered, and replies to requests sent later are not
     * handled.
     */
    private void initViewModel() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        mViewModel = ZmAnnoLiveDataMgr.getAnnoViewModel(activity);
        HashMap<ZmAnnoLiveDataType, Observer> observerMap = new HashMap<>();
        // A null value is ignored; otherwise the integer is passed on as the reply type.
        observerMap.put(ZmAnnoLiveDataType.AnnoNewOnAsyncResponseUserRemove, new Observer<Integer>() {
            @Override
            public void onChanged(Integer type) {
                if (type == null) {
                    return;
                }
                onResponseRemoveUser(type);
            }
        });
        observerMap.put(ZmAnnoLiveDataType.AnnoNewOnAsyncResponseChangeDASUserRole,
                new Observer<Pair<Integer, List<AnnotationProtos.CloudWBUser>>>() {
                    @Override
                    public void onChanged(Pair<Integer, List<AnnotationProtos.CloudWBUser>> pair) {
                        if (pair == null) {
                            return;
                        }
                        // Every user in the reply is handled with the same type, and a type 0
                        // dismisses on the first one.
                        int type = pair.first;
                        List<AnnotationProtos.CloudWBUser> list = pair.second;
                        if (list != null) {
                            for (AnnotationProtos.CloudWBUser user : list) {
                                onResponseChangeUserRole(type, user.getRole());
                            }
                        }
                    }
                });
        // Observers are bound with the activity as lifecycle owner, together with the shared view
        // model.
        mLiveDataImpl.addObservers(activity, activity, mViewModel, true, observerMap);
    }

    private void onResponseChangeUserRole(int type, int level) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Replies that arrive while the activity is finishing or destroyed are dropped and leave
        // the overlay as it is.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        showLoading(false);
        // Type 0 updates the check mark, posts the new role and closes; type 1 shows the error
        // toast and keeps the dialog open; any other value only hides the overlay.
        if (type == 0) {
            showUserLevel(level);
            setResultLevelData(level);
            dismiss();
        } else if (type == 1) {
            ToastUtils.show(activity, R.string.zm_wb_share_error_msg_289013, Toast.LENGTH_LONG);
        }
    }

    private void onResponseRemoveUser(int type) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        showLoading(false);
        // Type 0 posts the removal and closes; type 1 shows the error toast; any other value only
        // hides the overlay.
        if (type == 0) {
            setResultRemoveData();
            dismiss();
        } else if (type == 1) {
            ToastUtils.show(activity, R.string.zm_wb_share_error_msg_289013, Toast.LENGTH_LONG);
        }
    }

    @Nullable
    private AnnotationProtos.CloudWBUser getUser() {
        AnnotationProtos.CloudWBUser user = null;
        try {
            if (getArguments() != null) {
                user = AnnotationProtos.CloudWBUser.parseFrom(getArguments().getByteArray(INTENT_USER));
            }
        } catch (InvalidProtocolBufferException e) {
            // A parse failure is reported through DebugUtils, and callers then receive null and
            // stop.
            DebugUtils.throwNullPointer("getUser");
            return null;
        }
        return user;
    }

    private void setResultLevelData(int level) {
        // Nothing is posted when that manager, the arguments or the user is missing.
        FragmentManager fragmentManager = getFragmentManagerByType(1);
        if (fragmentManager == null) {
            return;
        }
        Bundle bundle = getArguments();
        if (null == bundle) {
            return;
        }
        AnnotationProtos.CloudWBUser user = getUser();
        if (user == null) {
            return;
        }
        Bundle result = new Bundle();
        // Both result kinds share this request code and the REQUEST_KEY_SHARE_WB key, so one
        // listener receives role changes and removals.
        result.putInt("REQUEST_CODE_FOR_RESULT", 1002);
        result.putInt(RESULT_USER_ROLE, level);
        result.putBoolean(RESULT_IS_REMOVE, false);
        result.putString(RESULT_USER_ID, user.getId());
        // setFragmentResult passes the bundle to a listener registered for this key on the same
        // manager.
        fragmentManager.setFragmentResult("REQUEST_KEY_SHARE_WB", result);
    }

    private void setResultRemoveData() {
        FragmentManager fragmentManager = getFragmentManagerByType(1);
        if (fragmentManager == null) {
            return;
        }
        Bundle bundle = getArguments();
        if (null == bundle) {
            return;
        }
        AnnotationProtos.CloudWBUser user = getUser();
        if (user == null) {
            return;
        }
        Bundle result = new Bundle();
        result.putInt("REQUEST_CODE_FOR_RESULT", 1002);
        // This result carries no RESULT_USER_ROLE, so a receiver should read RESULT_IS_REMOVE
        // before the role.
        result.putBoolean(RESULT_IS_REMOVE, true);
        result.putString(RESULT_USER_ID, user.getId());
        fragmentManager.setFragmentResult("REQUEST_KEY_SHARE_WB", result);
    }
}
