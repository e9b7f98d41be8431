/*
 * A dialog fragment that, given a group id in its arguments, asks the messenger for a preview of
 * that group and shows a channel preview dialog as a child. When the user chooses to join from
 * that preview, it asks the public room search data to join the room and keeps a waiting dialog up
 * until a join or forbid callback arrives, then dismisses itself. The field requestId ties preview
 * notifications to this fragment's own request. Calls run in a fixed order: showDialog, then
 * onCreateView registers the listeners and the child result listener, then onViewCreated issues
 * the fetch, and onDestroyView removes the listeners.
 */
package com.belrozo.videobox.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentResultListener;

import com.belrozo.videobox.dialog.InformationBarriersDialog;
import com.belrozo.videobox.ptapp.IMProtos;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.ZoomMessengerUI;
import com.belrozo.videobox.ptapp.ZoomPublicRoomSearchUI;
import com.belrozo.videobox.ptapp.mm.GroupAction;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.ptapp.mm.ZoomPublicRoomSearchData;
import com.belrozo.videobox.view.mm.MMChannelPreviewDialog;
import com.belrozo.videobox.view.mm.MMZoomXMPPRoom;

import us.zoom.libtools.utils.StringUtils;
import us.zoom.uicommon.fragment.BaseDialogFragment;
import us.zoom.uicommon.fragment.WaitingDialog;
import us.zoom.uicommon.widget.ZmToast;
import us.zoom.videomeetings.R;

public class JoinPublicChannelByPreviewFragment extends BaseDialogFragment {

    /**
     * Passed as the tag to both shouldShow and showNow in showDialog.
     */
    protected static final String TAG = "MMJoinPublicChannelByPreviewFragment";

    /**
     * Argument key under which showDialog stores the group id and onViewCreated reads it back.
     */
    public static final String KEY_GROUP_ID = "groupid";

    /**
     * Id returned by fetchPreviewGroupInfo; it stays null until onViewCreated issues a request.
     */
    @Nullable
    private String requestId = null;

    @NonNull
    private ZoomPublicRoomSearchUI.IZoomPublicRoomSearchUIListener roomSearchListener = new ZoomPublicRoomSearchUI.IZoomPublicRoomSearchUIListener() {
        @Override
        public void onSearchResponse(int errorcode, int totalCount, int retCount) {
        }

        @Override
        public void onJoinRoom(String roomId, int ret) {
            JoinPublicChannelByPreviewFragment.this.onJoinRoom(roomId, ret);
        }

        @Override
        public void onForbidJoinRoom(String roomId, int accessResult) {
           JoinPublicChannelByPreviewFragment.this.onForbidJoinRoom(roomId, accessResult);
        }
    };

    /**
     * Closes the waiting dialog and shows the information barrier dialog only when accessResult is
     * 1; the fragment is dismissed whatever the value.
     */
    private void onForbidJoinRoom(String roomId, int accessResult) {
        dismissWaitingDialog();
        if (1 == accessResult) {
            InformationBarriersDialog.show(getActivity(), R.string.zm_mm_information_barries_dialog_join_channel_115072, false);
        }

        dismiss();
    }

    @NonNull
    private ZoomMessengerUI.IZoomMessengerUIListener messengerUiListener = new ZoomMessengerUI.SimpleZoomMessengerUIListener() {
        @Override
        public void notify_PreviewGroupInfoReceivedImpl(IMProtos.PrevewGroupInfo groupInfo) {
            if (groupInfo != null && StringUtils.isSameString(groupInfo.getReqID(), requestId)) {
                // Result 12 shows a toast and closes the fragment; any other result opens the
                // preview dialog in the child manager with request key "join_from_chat", the key
                // the result listener in onCreateView waits for.
                if (12 == groupInfo.getResult()) {
                    ZmToast.show(getContext(), getResources().getString(R.string.zm_mm_unable_access_channel_311654), 1);
                    dismiss();
                } else {
                    MMChannelPreviewDialog.show(getChildFragmentManager(), groupInfo.getGroupID(), groupInfo.getGroupName(), "join_from_chat", 28);
                }

            }
        }
    };

    /**
     * The fragment is created only when shouldShow allows it for TAG, and the group id travels in
     * the arguments bundle rather than a field.
     */
    public static void showDialog(FragmentManager fragmentManager, String groupId) {
        if (BaseDialogFragment.shouldShow(fragmentManager, TAG, null)) {
            JoinPublicChannelByPreviewFragment fragment = new JoinPublicChannelByPreviewFragment();
            Bundle bundle = new Bundle();
            bundle.putString(KEY_GROUP_ID, groupId);
            fragment.setArguments(bundle);

            // showNow commits at once, so the fragment is already in the manager when this method
            // returns.
            fragment.showNow(fragmentManager, TAG);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.zm_mm_join_public_channel_by_preview, container, false);
        // Both listeners are added here and removed in onDestroyView, so callbacks only reach the
        // fragment while its view exists.
        ZoomMessengerUI.getInstance().addListener(messengerUiListener);
        ZoomPublicRoomSearchUI.getInstance().addListener(roomSearchListener);
        // Registered on the child manager because the preview dialog is shown there; passing this
        // as lifecycle owner ties delivery to the fragment's lifecycle.
        getChildFragmentManager().setFragmentResultListener("join_from_chat", this, new FragmentResultListener() {
            @Override
            public void onFragmentResult(@NonNull String requestKey, @NonNull Bundle result) {
                if ("join_from_chat".equals(requestKey)) {
                    // An empty bundle means the preview ended without a join choice, so the
                    // fragment simply closes.
                    if (result.isEmpty()) {
                        JoinPublicChannelByPreviewFragment.this.dismiss();
                        return;
                    }
                    ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
                    if (zoomMessenger != null) {
                        // The chosen room is read from the "room" entry as a serialized
                        // MMZoomXMPPRoom, and its jid is what joinRoom receives.
                        MMZoomXMPPRoom room = (MMZoomXMPPRoom)result.getSerializable("room");
                        ZoomPublicRoomSearchData roomSearchData = zoomMessenger.getPublicRoomSearchData();
                        if (roomSearchData == null) {
                            return;
                        }
                        // When joinRoom accepts the request, the waiting dialog stays up until
                        // onJoinRoom or onForbidJoinRoom closes it; when it refuses, error code 1
                        // is reported and the fragment closes.
                        if (roomSearchData.joinRoom(room.getJid())) {
                            showWaitingDialog();
                        } else {
                            showMakeGroupError(1, null);
                            dismiss();
                        }
                    }
                    // Clearing the listener after one handled result keeps a later result under
                    // the same key from being delivered here again.
                    JoinPublicChannelByPreviewFragment.this.getChildFragmentManager().clearFragmentResultListener("join_from_chat");
                }
            }
        });
        return root;
    }

    @Override
    public void onDestroyView() {
        ZoomMessengerUI.getInstance().removeListener(messengerUiListener);
        ZoomPublicRoomSearchUI.getInstance().removeListener(roomSearchListener);
        super.onDestroyView();
    }

    /**
     * Any non-zero groupAction shows a failure toast with that code, for example 5 formats the
     * message with 5; zero means success and only closes. With no activity attached it returns
     * before dismiss().
     */
    public void onJoinRoom(@Nullable String groupId, int groupAction) {
        dismissWaitingDialog();
        if (groupAction != 0) {
            Context ctx = getActivity();
            if (ctx == null) {
                return;
            }
            ZmToast.show(ctx, ctx.getString(R.string.zm_mm_msg_join_group_failed_59554, Integer.valueOf(groupAction)), 1);
        }
        dismiss();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            String groupId = args.getString(KEY_GROUP_ID, null);
            // With no group id or no messenger nothing is requested and requestId stays null, so
            // no preview dialog follows.
            if (StringUtils.isEmptyOrNull(groupId)) {
                return;
            }
            ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
            if (zoomMessenger == null) {
                return;
            }

            requestId = zoomMessenger.fetchPreviewGroupInfo(groupId);
        }
    }
    /**
     * Looks up the dialog by the "WaitingDialog" tag that showWaitingDialog uses in the same
     * manager; dismissAllowingStateLoss lets this run even after the state has been saved.
     */
    public void dismissWaitingDialog() {
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager == null) {
            return;
        }
        Fragment fragment = fragmentManager.findFragmentByTag("WaitingDialog");
        if (fragment instanceof BaseDialogFragment) {
            ((BaseDialogFragment) fragment).dismissAllowingStateLoss();
        }
    }

    /**
     * give a waiting dialog to prompt user watting servers' action.
     */
    public void showWaitingDialog() {
        // Uses the same manager as dismissWaitingDialog so the tag lookup there can find this
        // dialog.
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager == null) {
            return;
        }
        WaitingDialog dlg = WaitingDialog.newInstance(R.string.zm_msg_waiting);
        // Cancelable, so the user can leave the wait before any join callback arrives.
        dlg.setCancelable(true);
        dlg.show(fragmentManager, "WaitingDialog");
    }


    /**
     * In this file it is only called with code 1 and no action, which takes the generic branch: a
     * message formatted with 1.
     */
    private void showMakeGroupError(int errorCode, @Nullable GroupAction action) {
        Context ctx = getActivity();
        if (ctx == null) {
            return;
        }

        if (errorCode == 8) {
            ZmToast.show(ctx, R.string.zm_mm_msg_make_group_failed_too_many_buddies_59554, 1);
        } else {
            String errorMsg = ctx.getString(R.string.zm_mm_msg_make_group_failed_59554, Integer.valueOf(errorCode));
            // Code 40 with an action allowing, say, 50 members shows the max-allowed message with
            // 50; a limit of 0 keeps the generic message.
            if (errorCode == 40 && action != null && action.getMaxAllowed() > 0) {
                errorMsg = ctx.getString(R.string.zm_mm_msg_max_allowed_buddies_50731, Integer.valueOf(action.getMaxAllowed()));
            }
            ZmToast.show(ctx, errorMsg, 1);
        }
    }
}
