/*
 * Lists the chats in one personal folder under the folder's name. show puts "folderId" and
 * "folderName" into arguments and starts SimpleActivity for a result with the given request code,
 * naming this class as the fragment to host. onCreateView asks the messenger's personal folder
 * manager for the folder's members. Each member is labelled by its session's name, or by the bare
 * session id when the messenger has no session for it.
 */
package com.belrozo.videobox.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.ptapp.IMProtos;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

import java.util.ArrayList;
import java.util.List;

import us.zoom.uicommon.fragment.BaseDialogFragment;
import us.zoom.videomeetings.R;

/** The chats in a personal folder of mine ("folderId"), under the folder's name ("folderName"). */
public class FolderMembersFragment extends BaseDialogFragment {

    /** Opens the folder's chats full screen (SimpleActivity). */
    public static void show(Activity activity, String folderId, String folderName, int requestCode) {
        // A null activity makes the call do nothing.
        if (activity == null) {
            return;
        }
        Bundle args = new Bundle();
        args.putString("folderId", folderId);
        args.putString("folderName", folderName);
        Intent intent = new Intent(activity, SimpleActivity.class);
        intent.putExtra(SimpleActivity.ARG_FRAGMENT_CLASS, FolderMembersFragment.class.getName());
        intent.putExtra(SimpleActivity.ARG_FRAGMENT_ARGUMENTS, args);
        activity.startActivityForResult(intent, requestCode);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zm_mm_chat_panel, container, false);
        view.findViewById(R.id.btnBack).setOnClickListener(v -> finishFragment(true));
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        ((TextView) view.findViewById(R.id.txtTitle)).setText(args.getString("folderName"));
        ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
        // With no messenger, members stays null and the loop runs over an empty list, so the
        // screen shows only the title.
        IMProtos.PersonalFolderItemList members = messenger == null ? null
                : messenger.getZoomPersonalFolderMgr().getFolderMembers(args.getString("folderId"));
        List<String> names = new ArrayList<>();
        for (IMProtos.PersonalFolderItem member : members == null
                ? new ArrayList<IMProtos.PersonalFolderItem>() : members.getFoldersList()) {
            ZoomChatSession session = messenger.getSessionById(member.getSessionId());
            // Falling back to the id keeps one row per member even when getSessionById returns
            // null.
            names.add(session == null ? member.getSessionId() : ChatsFragment.sessionName(inflater.getContext(), session));
        }
        ((ListView) view.findViewById(R.id.listView)).setAdapter(
                new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, names));
        return view;
    }
}
