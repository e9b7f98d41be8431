/*
 * Asks the user to join one BO room, whose BID and BO master name arrive in the fragment
 * arguments. The message names both the master and the room, and switches to a variant with a
 * different confirm label while sharing is active. Confirm joins through the activity-scoped
 * ZmBOViewModel. "Not now" sends a pending start request through ExternalMsgDispatcher. From
 * onResume the dialog observes room title updates and rewrites its message when the updated BIDs
 * include its own.
 */
package com.belrozo.videobox.confapp.bo.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.belrozo.videobox.confapp.bo.ZmBOViewModel;
import com.belrozo.videobox.utils.meeting.MeetingFeatureUtil;

import java.util.List;

import us.zoom.bridge.template.BridgeMessage;
import us.zoom.core.helper.ZMLog;
import us.zoom.libtools.utils.StringUtils;
import us.zoom.libtools.utils.UIUtils;
import us.zoom.module.ZmModules;
import us.zoom.module.data.types.ZmBOExternalMsgType;
import us.zoom.proguard.BOHelper;
import us.zoom.proguard.ExternalMsgDispatcher;
import us.zoom.uicommon.dialog.ZoomAlertDialog;
import us.zoom.uicommon.fragment.BaseDialogFragment;
import us.zoom.videomeetings.R;

public class ZmBOStartRequestDialog extends BaseDialogFragment {

    protected static final String ARG_BOOBJECT_BID = "boobject_bid";
    protected static final String ARG_BO_MASTER_NAME = "bo_master_name";
    private ZmBOViewModel mViewModel;

    /**
     * Builds the same text as onCreateDialog. An empty master name argument falls back to
     * BOHelper.getBOMasterName. The sharing check runs at call time, and only the message text is
     * produced.
     */
    private String getMessage(Bundle args, String meetingID) {
        String boMasterName = args.getString(ARG_BO_MASTER_NAME);
        String boName = BOHelper.getBONameByBID(meetingID);

        if (StringUtils.isEmptyOrNull(boMasterName)) {
            boMasterName = BOHelper.getBOMasterName();
        }
        String msg;
        if (MeetingFeatureUtil.isSharing()) {
            msg = getString(R.string.zm_bo_msg_start_request_with_stop_share_222609, boMasterName, boName);
        } else {
            msg = getString(R.string.zm_bo_msg_start_request_183819, boMasterName, boName);
        }
        return msg;
    }

    /**
     * Needs both the activity and a lifecycle owner; if either is null, mViewModel stays unset and
     * joinBO does nothing.
     */
    private void initViewModel() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        LifecycleOwner owner = UIUtils.getFragmentLifecycleOwner(this);
        if (owner == null) {
            return;
        }
        ViewModelProvider provider = new ViewModelProvider(activity, new ViewModelProvider.NewInstanceFactory());
        mViewModel = provider.get(ZmBOViewModel.class);
        mViewModel.getBoRoomTitleUpdate().addObserver(owner, new Observer<List<String>>() {
            @Override
            public void onChanged(List<String> updatedBIDs) {
                checkIfNeedUpdate(updatedBIDs);
            }
        });
    }

    /**
     * Before the first onResume has obtained the view model, a confirm click is logged but does
     * not join.
     */
    private void joinBO(String boID) {
        ZMLog.d("ZMDialogFragment", "joinBO: bid " + boID);
        if (mViewModel != null) {
            mViewModel.joinBO(boID);
        }
    }

    /**
     * The message carries the BO module ordinal and the pending start request type ordinal with no
     * payload.
     */
    private void pendingBOStartRequest() {
        ZMLog.d("ZMDialogFragment", "pendingBOStartRequest: ");
        ExternalMsgDispatcher.getInstance().sendMessage(new BridgeMessage(ZmModules.MODULE_BO.ordinal(),
            ZmBOExternalMsgType.EXT_MSG_BO_PENDING_START_REQUEST.ordinal(), null));
    }

    /**
     * A null or empty BID shows nothing. The class name is used as the fragment tag.
     */
    public static void showDialog(FragmentManager fragmentManager,
                                  String meetingID, String boMasterName) {
        if (StringUtils.isEmptyOrNull(meetingID)) {
            return;
        }
        ZmBOStartRequestDialog dlg = new ZmBOStartRequestDialog();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_BOOBJECT_BID, meetingID);
        bundle.putString(ARG_BO_MASTER_NAME, boMasterName);
        dlg.setArguments(bundle);
        dlg.show(fragmentManager, ZmBOStartRequestDialog.class.getName());
    }

    /**
     * Changes the text only while the dialog is a ZoomAlertDialog that is currently showing.
     */
    private void updateMessage(String bid, Bundle bundle) {
        Dialog dlg = getDialog();
        if (!(dlg instanceof ZoomAlertDialog) || !dlg.isShowing()) {
            return;
        }
        ZoomAlertDialog alertDialog = (ZoomAlertDialog) dlg;
        alertDialog.setMessageText(getMessage(bundle, bid));
    }

    /**
     * Stops at the first match. For example, with argument BID "x" and updates ["y", "x"], the
     * message is rebuilt once, for "x".
     */
    protected void checkIfNeedUpdate(List<String> updatedBIDs) {
        if (updatedBIDs == null || updatedBIDs.size() == 0) {
            return;
        }
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        String bid = bundle.getString(ARG_BOOBJECT_BID);
        if (StringUtils.isEmptyOrNull(bid)) {
            return;
        }
        for (String item : updatedBIDs) {
            if (StringUtils.isSameString(bid, item)) {
                updateMessage(item, bundle);
                return;
            }
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args == null) {
            return createEmptyDialog();
        }
        // safeString turns a missing BID into a non-null string, which the confirm click later
        // passes to joinBO.
        final String meetingID = StringUtils.safeString(args.getString(ARG_BOOBJECT_BID));
        String boMasterName = args.getString(ARG_BO_MASTER_NAME);
        String boName = BOHelper.getBONameByBID(meetingID);
        String msg;
        int confirmBtnStringID = R.string.zm_bo_btn_join_bo;

        if (StringUtils.isEmptyOrNull(boMasterName)) {
            boMasterName = BOHelper.getBOMasterName();
        }
        if (MeetingFeatureUtil.isSharing()) {
            msg = getString(R.string.zm_bo_msg_start_request_with_stop_share_222609, boMasterName, boName);
            confirmBtnStringID = R.string.zm_btn_stop_and_join_222609;
        } else {
            msg = getString(R.string.zm_bo_msg_start_request_183819, boMasterName, boName);
        }

        // Being cancelable, Back or an outside touch closes the dialog without running either
        // button callback.
        final ZoomAlertDialog dialog = new ZoomAlertDialog.Builder(getActivity())
            .setCancelable(true)
            .setTitle(R.string.zm_bo_btn_breakout)
            .setMessage(msg)
            .setNegativeButton(R.string.zm_btn_not_now_87408, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    pendingBOStartRequest();
                }
            }).setPositiveButton(confirmBtnStringID, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    joinBO(meetingID);
                }
            }).create();

        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        initViewModel();
    }
}
