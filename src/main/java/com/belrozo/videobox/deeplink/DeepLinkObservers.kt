/*
 * Connects a deep-link view model to a screen. Action events open a chat or a join-channel dialog,
 * error events show an alert, and the join dialog's fragment result goes back into the view model.
 * The string "join_from_chat" links these two parts: it is the request key passed to the join
 * dialog and also the key the fragment result listener is registered under, so changing one
 * without the other means joins are never reported. All three observers are tied to the given
 * lifecycle owner.
 */
package com.belrozo.videobox.deeplink

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import com.belrozo.videobox.deeplink.DeepLinkViewModel.ActionType
import com.belrozo.videobox.deeplink.DeepLinkViewModel.Action as DeepLinkAction
import com.belrozo.videobox.deeplink.DeepLinkViewModel.ErrorType
import com.belrozo.videobox.view.mm.MMJoinChannelHelper
import com.belrozo.videobox.view.mm.MMZoomXMPPRoom
import us.zoom.libtools.utils.ContextUtils
import us.zoom.proguard.LiveEvent
import us.zoom.proguard.exhaustive
import us.zoom.videomeetings.R

fun bindObservers(
    context: Context,
    deepLinkViewModel: DeepLinkViewModel,
    lifecycleOwner: LifecycleOwner,
    childFragmentManager: FragmentManager,
    dismiss: () -> Unit
) {
    deepLinkViewModel.actionEvents.observe(lifecycleOwner) { event ->
        handleActionEvent(context, deepLinkViewModel, dismiss, childFragmentManager, event)
    }

    deepLinkViewModel.errorEvents.observe(lifecycleOwner) { event ->
        showErrorEvent(context, event)
    }

    childFragmentManager.setFragmentResultListener(
        "join_from_chat",
        lifecycleOwner,
    ) { requestKey, result ->
        handleJoinResult(deepLinkViewModel, requestKey, result)
    }
}

private fun handleActionEvent(
    context: Context,
    deepLinkViewModel: DeepLinkViewModel,
    dismiss: () -> Unit,
    childFragmentManager: FragmentManager,
    event: LiveEvent<DeepLinkAction>?,
) {
    // Skips the event once the hosting context is gone, since every branch below either dismisses
    // or shows UI on it.
    if (ContextUtils.isDestroyed(context)) {
        return
    }
    // Handled events are ignored, so the last value that LiveData redelivers to a new observer
    // does not repeat the action.
    if (event == null || event.hasBeenHandled) {
        return
    }
    val action = event.content ?: return
    when (action.actionType) {
        ActionType.OpenGroupChat,
        ActionType.OpenGroupMessage,
        ActionType.OpenChat,
        ActionType.OpenMessage,
        -> {
            // All four chat-type actions go through the same view-model call, and then the screen
            // is closed.
            deepLinkViewModel.openChat(action)
            dismiss()
        }

        ActionType.OpenJoinPublicChannel -> {
            val channelId = action.sessionId
            // Without a session id there is no channel to join, so no dialog is shown.
            if (channelId != null) {
                MMJoinChannelHelper.showJoinDialog(
                    childFragmentManager,
                    channelId,
                    action.groupName,
                    "join_from_chat",
                    30
                )
            } else {
                null
            }
        }

        ActionType.OpenAddContact -> {}
    }.exhaustive
}

private fun showErrorEvent(
    context: Context,
    event: LiveEvent<ErrorType>?,
) {
    if (event != null && !event.hasBeenHandled) {
        val errorType = event.content ?: return
        val errorId = when (errorType) {
            ErrorType.InvalidLink -> R.string.zm_deeplink_error_no_message_314719
            ErrorType.NoChannel -> R.string.zm_deeplink_error_no_channel_314719
            ErrorType.NoChat -> R.string.zm_deeplink_error_no_chat_356146
            ErrorType.BrokenLink -> R.string.zm_deeplink_error_wrong_url_314719
            // These error types map to no message, so no dialog appears for them.
            ErrorType.OtherAccount,
            ErrorType.InvalidParameter,
            ErrorType.Unknown,
            -> null
        }.exhaustive
        errorId?.let { id ->
            AlertDialog.Builder(context)
                .setMessage(id)
                .setPositiveButton(R.string.zm_btn_ok, null)
                .create()
                .show()
        }
    }
}

private fun handleJoinResult(deepLinkViewModel: DeepLinkViewModel, requestKey: String, result: Bundle) {
    // A missing "room" entry gives null, and the result is then ignored.
    val room = result.getSerializable("room") as MMZoomXMPPRoom?
    if ("join_from_chat" == requestKey && room != null) {
        deepLinkViewModel.onJoinedChannel(room.jid)
    }
}
