/*
 * The static helpers pack the session, message and file ids into a bundle and open this fragment
 * inside SimpleActivity; the short showAsActivity overload goes through the long one. onCreateView
 * fetches the file by its web id from the file content manager and closes the screen when either
 * is missing. Otherwise it fills in the name and an info line of size, owner and share time. It
 * then releases the file object once those fields are read.
 */
package com.belrozo.videobox.view.mm;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.BuddyNameUtil;
import com.belrozo.videobox.ptapp.mm.MMFileContentMgr;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomFile;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.uicommon.fragment.BaseDialogFragment;
import us.zoom.videomeetings.R;

/**
 * A chat file opened from the chat's files or the search: its name, size, who shared it and when. There is
 * no file server here, so the file's content is not downloaded.
 */
public class MMContentFileViewerFragment extends BaseDialogFragment {
    /**
     * Keys of the argument bundle that the show helpers fill.
     */
    public static final String ARGS_SESSION_ID = "sessionId";
    public static final String ARGS_MESSAGE_ID = "messageId";
    public static final String ARGS_MESSAGE_XMPP_ID = "messageXMPPId";
    public static final String ARGS_MESSAGE_SVR_TIME = "messageSvrTime";
    public static final String ARGS_FILE_WEB_ID = "zoomFileWebId";

    /** Opens the viewer of the file webFileId, sent in the session's message (ids and time, when known). */
    public static void showFileViewer(@NonNull Fragment fragment, String sessionId, String messageId,
                                      String messageXmppId, long messageSvrTime, String webFileId, int requestCode) {
        Bundle args = new Bundle();
        args.putString(ARGS_SESSION_ID, sessionId);
        args.putString(ARGS_MESSAGE_ID, messageId);
        args.putString(ARGS_MESSAGE_XMPP_ID, messageXmppId);
        args.putLong(ARGS_MESSAGE_SVR_TIME, messageSvrTime);
        args.putString(ARGS_FILE_WEB_ID, webFileId);
        SimpleActivity.show(fragment, MMContentFileViewerFragment.class.getName(), args, requestCode);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zm_mm_content_file_viewer, container, false);
        Bundle args = getArguments();
        MMFileContentMgr mgr = PTApp.getInstance().getZoomFileContentMgr();
        // Null when there are no arguments, no file content manager, or no file for that web id.
        ZoomFile file = args == null || mgr == null ? null : mgr.getFileWithWebFileID(args.getString(ARGS_FILE_WEB_ID));
        if (file == null) {
            // Closes the screen; the inflated view, still empty, is returned.
            finishFragment(false);
            return view;
        }
        ((TextView) view.findViewById(R.id.txtFileName)).setText(file.getFileName());
        // The info line reads "<size> · <owner> · <date and time>", with the share time read as
        // epoch milliseconds by formatDateTime.
        ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
        ZoomBuddy owner = messenger == null ? null : messenger.getBuddyWithJID(file.getOwnerJid());
        // Falls back to the owner's raw jid when there is no messenger or the buddy is unknown.
        String ownerName = owner == null ? file.getOwnerJid() : BuddyNameUtil.getBuddyDisplayName(owner, null);
        ((TextView) view.findViewById(R.id.txtFileInfo)).setText(Formatter.formatShortFileSize(getContext(),
                file.getFileSize()) + " · " + ownerName + " · " + DateUtils.formatDateTime(getContext(),
                file.getLastedShareTime(), DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME));
        // Every read of file happens above; mgr is non-null here, since a null manager leaves file
        // null and returns early.
        mgr.destroyFileObject(file);
        return view;
    }

    /** Opens the viewer of the chat file webFileId, sent in the session's message (fileName: its name). */
    public static void showAsActivity(ZMActivity activity, String sessionId, String webFileId, String fileName,
                                      long messageSvrTime, String messageId, int requestCode) {
        Bundle args = new Bundle();
        args.putString(ARGS_SESSION_ID, sessionId);
        args.putString(ARGS_MESSAGE_ID, messageId);
        args.putLong(ARGS_MESSAGE_SVR_TIME, messageSvrTime);
        args.putString(ARGS_FILE_WEB_ID, webFileId);
        // Unlike showFileViewer, this overload stores no XMPP message id.
        SimpleActivity.show(activity, MMContentFileViewerFragment.class.getName(), args, requestCode);
    }

    /** Opens the viewer of the chat file webFileId. */
    public static void showAsActivity(ZMActivity activity, String webFileId, int requestCode) {
        // Passes null ids and a null name with a zero time, keeping only the web file id that
        // onCreateView reads.
        showAsActivity(activity, null, webFileId, null, 0, null, requestCode);
    }
}
