/*
 * Lists the user's chat sessions, each under its group or buddy display name, and returns the one
 * tapped. showAsFragment packs the caller's resultData and display flags into arguments and opens
 * this class through SimpleActivity. onCreateView turns the messenger's sessions into Choice
 * entries, leaving out personal-note sessions unless the "containMyNotes" argument is true. A tap
 * passes that Choice's session id to select, which copies resultData, adds the id under
 * "selectedItem" and finishes with RESULT_OK.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.BuddyNameUtil;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.utils.im.IMUtils;

import java.util.ArrayList;
import java.util.List;

import us.zoom.uicommon.fragment.BaseDialogFragment;

/**
 * Picks a chat to send something to (a file, a message): the user's chats, groups and contacts (my notes
 * only with "containMyNotes"). The chat tapped comes back as "selectedItem", with the extras of the
 * "resultData" bundle the opener gave.
 */
public class BaseSelectSessionAndBuddyFragment extends BaseDialogFragment {
    public static final String RESULT_SELECTED_ITEM = "selectedItem";

    /** Opens the picker for a screen, which gets the choice in onActivityResult with request code 0. */
    public static void showAsFragment(@NonNull BaseDialogFragment fragment, @Nullable Bundle resultData,
                                      boolean containE2E, boolean containBlock, int uiMode,
                                      boolean isMeetingRecipients) {
        Bundle args = new Bundle();
        // resultData is stored only when given; without it, select finds null and starts from an
        // empty bundle.
        if (resultData != null) {
            args.putBundle("resultData", resultData);
        }
        args.putBoolean("containE2E", containE2E);
        args.putBoolean("containBlock", containBlock);
        args.putInt("uiModeSelectSession", uiMode);
        args.putBoolean("isMeetingRecipients", isMeetingRecipients);
        SimpleActivity.show(fragment, BaseSelectSessionAndBuddyFragment.class.getName(), args, 0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        ListView list = new ListView(requireContext());
        list.setBackgroundColor(0xFFFFFFFF);
        ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
        // Defaults to false when there are no arguments or the key is absent, so personal notes
        // are hidden unless asked for.
        boolean containMyNotes = getArguments() != null && getArguments().getBoolean("containMyNotes");
        List<Choice> choices = new ArrayList<>();
        // A null messenger skips the loop and leaves an empty list.
        for (int i = 0; messenger != null && i < messenger.getChatSessionCount(); i++) {
            ZoomChatSession session = messenger.getSessionAt(i);
            if (!containMyNotes && IMUtils.isPersonalNoteJid(session.getSessionId())) {
                continue;
            }
            // Groups show their group display name and one-to-one chats the buddy's display name,
            // the same rule as ChatsFragment.sessionName.
            choices.add(new Choice(session.getSessionId(), session.isGroup()
                    ? session.getSessionGroup().getGroupDisplayName(requireContext())
                    : BuddyNameUtil.getBuddyDisplayName(session.getSessionBuddy(), null)));
        }
        // ArrayAdapter renders each Choice through toString(), so rows show the name while the
        // session id stays in the Choice.
        list.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, choices));
        // The Choice is read back from the adapter by position, so the id always matches the row
        // tapped.
        list.setOnItemClickListener((parent, view, position, id) ->
                select(((Choice) parent.getItemAtPosition(position)).sessionId));
        return list;
    }

    /** A chat of the list: its session and the name shown (which a search matches). */
    private static final class Choice {
        final String sessionId;
        final String name;

        Choice(String sessionId, String name) {
            this.sessionId = sessionId;
            this.name = name;
        }

        @NonNull
        @Override
        public String toString() {
            return name;
        }
    }

    /**
     * Builds the result from a copy of resultData plus the session id. For example, resultData
     * {"fileId": "f1"} and session "s1" give {"fileId": "f1", "selectedItem": "s1"}.
     * onFragmentResult receives the bundle, and finishFragment receives the same extras in an
     * Intent with RESULT_OK.
     */
    private void select(@NonNull String sessionId) {
        Bundle resultData = getArguments() == null ? null : getArguments().getBundle("resultData");
        Bundle result = resultData == null ? new Bundle() : new Bundle(resultData);
        result.putString(RESULT_SELECTED_ITEM, sessionId);
        Intent data = new Intent();
        data.putExtras(result);
        onFragmentResult(result);
        finishFragment(Activity.RESULT_OK, data);
    }
}
