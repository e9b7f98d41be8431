package com.belrozo.videobox.view.mm;

import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.ptapp.ChatProtos;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.MMFileContentMgr;

import java.util.List;

import us.zoom.libtools.utils.StringUtils;
import us.zoom.uicommon.widget.ToastHelper;
import us.zoom.videomeetings.R;

/**
 * Shares a chat file to other chats: the engine posts it in each session chosen (Indicate_FileShared tells
 * of each share).
 */
public class ShareFileHelper {

    /**
     * Shares the file fileId (from the chat fromSessionId, with an optional note) to every session of
     * sessionIds; a toast tells when it could not be shared.
     */
    public static void shareFiles(@Nullable FragmentManager manager, List<String> sessionIds, String fileId,
                                  String note, String fromSessionId, @Nullable Object extra,
                                  @Nullable Fragment fragment, int requestCode) {
        MMFileContentMgr mgr = PTApp.getInstance().getZoomFileContentMgr();
        boolean shared = mgr != null;
        for (String sessionId : sessionIds) {
            String reqId = mgr == null ? null : mgr.shareFile(fileId, sessionId);
            shared &= reqId != null;
            if (reqId != null && !StringUtils.isEmptyOrNull(note)) {
                PTApp.getInstance().getZoomMessenger().sendMessage(
                        ChatProtos.MessageInput.newBuilder().setSessionID(sessionId).setBody(note).build());
            }
        }
        if (!shared && fragment != null) {
            ToastHelper.show(fragment.getContext(), fragment.getString(R.string.zm_lbl_share_file_failed),
                    Toast.LENGTH_LONG);
        }
    }
}
