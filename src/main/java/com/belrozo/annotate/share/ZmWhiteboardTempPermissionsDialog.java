/*
 * A dialog fragment that shows three role rows and puts a check mark next to the current role,
 * passing the chosen role to setDCSUserRoleAll. show places the starting role in the arguments,
 * and the mark is set from them once the view is created. When a role row is clicked, the
 * annotation UI controller is asked to change the role. On a zero result the mark moves, the new
 * role is posted as a fragment result under REQUEST_KEY_SHARE_WB and the dialog closes. A result
 * of 1 shows an error toast and leaves the dialog open.
 */
package com.belrozo.annotate.share;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.belrozo.annotate.ZmAnnotationInstance;
import com.belrozo.annotate.ZmAnnotationMgr;

import java.util.ArrayList;
import java.util.List;

import us.zoom.uicommon.fragment.BaseDialogFragment;
import us.zoom.uicommon.widget.ToastUtils;
import us.zoom.videomeetings.R;

public class ZmWhiteboardTempPermissionsDialog extends ZmBaseWhiteboardShareDialog implements View.OnClickListener  {

    public static final String TAG_NAME = ZmWhiteboardTempPermissionsDialog.class.getName();
    private static final String INTENT_USER_ROLE = "INTENT_USERS_ROLE";
    public static final String RESULT_TEMP_USER_ROLE = "RESULT_TEMP_USER_ROLE";
    private final List<ZmWhiteboardShareUserItem> mTempData = new ArrayList<>();
    private View chkInviteEditor;
    private View chkInviteCommenter;
    private View chkInviteViewer;

    @Override
    protected int getLayoutResId() {
        return R.layout.zm_whiteboard_share_temp_permissions_dialog;
    }

    @Override
    protected void initView(@NonNull View view) {
        if (view.getContext() == null) {
            return;
        }
        // Registers this dialog as the click handler for the three role rows and the close button.
        // A view that is not found is skipped rather than causing a failure.
        int[] ids = {
            R.id.llInviteEditor, R.id.llInviteCommentor, R.id.llInviteViewer, R.id.btnClose
        };
        for (int id : ids) {
            View child = view.findViewById(id);
            if (child != null) {
                child.setOnClickListener(this);
            }
        }
        chkInviteEditor = view.findViewById(R.id.ivEditorCheck);
        chkInviteCommenter = view.findViewById(R.id.ivCommentorCheck);
        chkInviteViewer = view.findViewById(R.id.ivViewerCheck);
    }

    private void initData(@Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            // Bundle.getInt returns 0 when the key is absent, and showUserLevel then hides all
            // three marks.
            showUserLevel(getArguments().getInt(INTENT_USER_ROLE));
        }
    }

    @Override
    public void onClick(@Nullable View v) {
        if (v == null) {
            return;
        }
        int viewId = v.getId();
        // 角色：2 编辑者，3 评论者，4 查看者
        if (viewId == R.id.btnClose) {
            dismiss();
        } else if (viewId == R.id.llInviteEditor) {
            requireChangeRole(2);
        } else if (viewId == R.id.llInviteCommentor) {
            requireChangeRole(3);
        } else if (viewId == R.id.llInviteViewer) {
            requireChangeRole(4);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData(savedInstanceState);
    }

    private void requireChangeRole(int role) {
        Activity activity = getActivity();
        // Does nothing while the host activity is absent, finishing or destroyed, or when no
        // annotation instance exists.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        ZmAnnotationInstance annotationInstance = ZmAnnotationMgr.getInstance();
        if (annotationInstance == null) {
            return;
        }
        int result = annotationInstance.getAnnoUIControllerMgr().setDCSUserRoleAll(role);
        if (result == 0) {
            showUserLevel(role);
            setResultLevelData(role);
            dismiss();
        } else if (result == 1) {
            ToastUtils.show(activity, R.string.zm_wb_share_error_msg_289013, Toast.LENGTH_LONG);
        }
    }

    private void setResultLevelData(int role) {
        // Posts nothing when no fragment manager is found for type 1 or when the dialog has no
        // arguments. Otherwise the listener receives request code 1001 and the role, for example
        // role 4 after the viewer row is tapped.
        FragmentManager fragmentMgr = getFragmentManagerByType(1);
        if (fragmentMgr == null) {
            return;
        }
        if (getArguments() == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("REQUEST_CODE_FOR_RESULT", 1001);
        bundle.putInt(RESULT_TEMP_USER_ROLE, role);
        fragmentMgr.setFragmentResult("REQUEST_KEY_SHARE_WB", bundle);
    }

    public static void show(@NonNull FragmentManager fragmentManager, int userRole) {
        // A new instance is created only when BaseDialogFragment.shouldShow allows it for this
        // tag. showNow adds it synchronously instead of scheduling the transaction.
        if (BaseDialogFragment.shouldShow(fragmentManager, TAG_NAME, null)) {
            Bundle bundle = new Bundle();
            bundle.putInt(INTENT_USER_ROLE, userRole);
            ZmWhiteboardTempPermissionsDialog fragment = new ZmWhiteboardTempPermissionsDialog();
            fragment.setArguments(bundle);
            fragment.showNow(fragmentManager, TAG_NAME);
        }
    }

    private void showUserLevel(int role) {
        View[] list = {chkInviteEditor, chkInviteCommenter, chkInviteViewer};
        //先全部隐藏 再按角色显示
        for (View view : list) {
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }
        // For example, role 3 leaves only the commenter mark visible, and any value outside 2 to 4
        // leaves all three hidden.
        switch (role) {
            case 2:
                if (chkInviteEditor != null) {
                    chkInviteEditor.setVisibility(View.VISIBLE);
                }
                break;
            case 3:
                if (chkInviteCommenter != null) {
                    chkInviteCommenter.setVisibility(View.VISIBLE);
                }
                break;
            case 4:
                if (chkInviteViewer != null) {
                    chkInviteViewer.setVisibility(View.VISIBLE);
                }
                break;
        }
    }
}
