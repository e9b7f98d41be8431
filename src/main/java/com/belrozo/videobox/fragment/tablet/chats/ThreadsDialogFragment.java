/*
 * Shows message threads in a sized dialog and routes the opening of a single thread to the tablet
 * chat hosts. The two show methods build their arguments from a message anchor and differ only in
 * the show_from_chat flag. The two route methods post a pair of fragment results on one
 * FragmentManager: the first opens the chat and the second opens its thread. Both results go to
 * the search route key and to the chats route key. As in the other dialogs, onViewCreated sets the
 * view as the AlertDialog's content and dismiss() goes to finishFragment(true).
 */
package com.belrozo.videobox.fragment.tablet.chats;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.MMCommentActivity;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.fragment.MMThreadsFragment;
import com.belrozo.videobox.util.DialogUtils;
import com.belrozo.videobox.view.IMAddrBookItem;
import com.belrozo.videobox.view.mm.MMContentMessageAnchorInfo;
import com.belrozo.videobox.view.mm.MMThreadCommentsFragment;

import us.zoom.libtools.utils.StringUtils;
import us.zoom.uicommon.fragment.BaseDialogFragment;
import us.zoom.videomeetings.R;

public class ThreadsDialogFragment extends MMThreadsFragment {
    public static void showThreadDialog(@NonNull FragmentManager fm,
            @Nullable MMContentMessageAnchorInfo messageAnchorInfo,
            int requestCode) {
        if (BaseDialogFragment.shouldShow(fm, "MMThreadsFragment", null)) {
            ThreadsDialogFragment fragment = new ThreadsDialogFragment();
            Bundle arguments = MMThreadsFragment.buildArguments(messageAnchorInfo);
            // If buildArguments returns null, nothing is shown, even though shouldShow has already
            // approved.
            if (arguments == null) {
                return;
            }
            arguments.putInt("route_request_code", requestCode);
            fragment.setArguments(arguments);
            fragment.showNow(fm, "MMThreadsFragment");
        }
    }

    /**
     * Same as showThreadDialog, but also stores showFromChat under show_from_chat.
     */
    public static void showThreadDialogFromChat(@NonNull FragmentManager fm,
            @Nullable MMContentMessageAnchorInfo messageAnchorInfo,
            boolean showFromChat,
            int requestCode) {
        if (BaseDialogFragment.shouldShow(fm, "MMThreadsFragment", null)) {
            ThreadsDialogFragment fragment = new ThreadsDialogFragment();
            Bundle arguments = MMThreadsFragment.buildArguments(messageAnchorInfo);
            if (arguments == null) {
                return;
            }
            arguments.putInt("route_request_code", requestCode);
            arguments.putBoolean("show_from_chat", showFromChat);
            fragment.setArguments(arguments);
            fragment.showNow(fm, "MMThreadsFragment");
        }
    }

    public static void routeBuddyThreadResult(@Nullable FragmentManager fragmentManager,
            @Nullable IMAddrBookItem addrBookItem,
            @Nullable String buddyId,
            @Nullable String threadId,
            @Nullable MMCommentActivity.ThreadUnreadInfo threadUnreadInfo) {
        // Does nothing unless buddyId and threadId are non-empty and fragmentManager is non-null.
        // addrBookItem may be null and is then stored as a null contact.
        if (!StringUtils.isEmptyOrNull(buddyId)
                && !StringUtils.isEmptyOrNull(threadId)
                && fragmentManager != null) {
            // Open the chat first, then its thread, in both the search and the chats hosts.
            Bundle result1 = new Bundle();
            result1.putBoolean("isGroup", false);
            result1.putBoolean("saveOpenTime", true);
            result1.putSerializable("contact", addrBookItem);
            result1.putString("buddyId", buddyId);
            result1.putString("route_classname", MMThreadsFragment.class.getName());
            result1.putString("route_action", "fragment_route_open");
            result1.putBoolean("fragment_route_args_returnable", true);
            // Only the one-to-one route sets fragment_route_args_clear_all_stack; the group
            // route's first result leaves it out.
            result1.putBoolean("fragment_route_args_clear_all_stack", true);

            Bundle result2 = new Bundle();
            result2.putBoolean("isGroup", false);
            result2.putSerializable("contact", addrBookItem);
            result2.putString("threadId", threadId);
            result2.putString("buddyId", buddyId);
            // ThreadUnreadInfo is put only when it is present, so a listener finds the key absent
            // rather than mapped to null.
            if (threadUnreadInfo != null) {
                result2.putSerializable("ThreadUnreadInfo", threadUnreadInfo);
            }
            result2.putString("route_classname", MMThreadCommentsFragment.class.getName());
            result2.putString("route_action", "fragment_route_open");
            result2.putBoolean("fragment_route_args_returnable", true);

            // Order matters. With a started listener, each result is delivered at once, chat first
            // and then thread. With no active listener for a key, FragmentManager keeps only the
            // latest result per key, so result2 replaces result1 and only the thread route arrives
            // later.
            fragmentManager.setFragmentResult("TABLET_IM_SEARCH_FRAGMENT_ROUTE", result1);
            fragmentManager.setFragmentResult("TABLET_IM_SEARCH_FRAGMENT_ROUTE", result2);

            // The same two Bundle objects are posted to the chats key, so both hosts receive the
            // very same instances.
            fragmentManager.setFragmentResult("tablet_chats_fragment_route", result1);
            fragmentManager.setFragmentResult("tablet_chats_fragment_route", result2);
        }
    }

    public static void routeGroupThreadResult(@Nullable FragmentManager fragmentManager, @Nullable String groupId, @Nullable String threadId,
            @Nullable MMCommentActivity.ThreadUnreadInfo threadUnreadInfo) {
        // Does nothing unless groupId and threadId are non-empty and fragmentManager is non-null.
        if (!StringUtils.isEmptyOrNull(groupId)
                && !StringUtils.isEmptyOrNull(threadId)
                && fragmentManager != null) {
            // Open the group chat first, then its thread, in both the search and the chats hosts.
            Bundle result1 = new Bundle();
            result1.putBoolean("isGroup", true);
            result1.putBoolean("saveOpenTime", true);
            result1.putString("groupId", groupId);
            result1.putString("route_classname", MMThreadsFragment.class.getName());
            result1.putString("route_action", "fragment_route_open");
            result1.putBoolean("fragment_route_args_returnable", true);

            Bundle result2 = new Bundle();
            result2.putBoolean("isGroup", true);
            result2.putString("groupId", groupId);
            result2.putString("threadId", threadId);
            if (threadUnreadInfo != null) {
                result2.putSerializable("ThreadUnreadInfo", threadUnreadInfo);
            }
            result2.putString("route_classname", MMThreadCommentsFragment.class.getName());
            result2.putString("route_action", "fragment_route_open");
            result2.putBoolean("fragment_route_args_returnable", true);

            // Posted in the same order, and under the same per-key replacement rule, as in
            // routeBuddyThreadResult.
            fragmentManager.setFragmentResult("TABLET_IM_SEARCH_FRAGMENT_ROUTE", result1);
            fragmentManager.setFragmentResult("TABLET_IM_SEARCH_FRAGMENT_ROUTE", result2);

            fragmentManager.setFragmentResult("tablet_chats_fragment_route", result1);
            fragmentManager.setFragmentResult("tablet_chats_fragment_route", result2);
        }
    }

    @Override
    public void dismiss() {
        finishFragment(true);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // 0.7F is the width factor that every dialog in this package passes.
        return DialogUtils.createDialogWithWidth(requireContext(), 0.7F);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Bottom padding is a dimension resource read through the application instance.
        view.setPadding(0,
                0, 0, VideoBoxApplication.getNonNullInstance().getResources().getDimensionPixelSize(R.dimen.zm_padding_small_size));

        Dialog dialog = getDialog();
        // Only an AlertDialog shown as a dialog gets the view and a listener that calls
        // adjustDialogSize on each change to the layout bounds.
        if (dialog instanceof AlertDialog) {
            if (getShowsDialog()) {
                ((AlertDialog) dialog).setView(view);
                view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        adjustDialogSize(dialog);
                    }
                });
            }
        }
    }
}
