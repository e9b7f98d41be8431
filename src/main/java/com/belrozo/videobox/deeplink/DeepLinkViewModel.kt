/*
 * Turns chat-protocol deep link events into UI actions or error events for a chat screen, and
 * tracks time windows in which a new deep link feature counts as active. addChatProtListener
 * registers a callback with the repository. Each event is checked for a launch error, throttled,
 * and for an activate-session event passed to a coroutine. That coroutine waits for a good
 * connection, then checks session access. Asynchronous repository callbacks branch into direct
 * opens, a public-channel join offer or a thread-message check, and post to the three LiveData
 * streams. Pending state lives in the companion object, so it is shared by every instance and
 * outlives any one ViewModel; takePendingAction is the one-shot reader of pendingAction.
 */
package com.belrozo.videobox.deeplink

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belrozo.videobox.MMChatActivity
import com.belrozo.videobox.VideoBoxApplication
import com.belrozo.videobox.listener.CallbackResult
import com.belrozo.videobox.ptapp.ChatProtEventType
import com.belrozo.videobox.ptapp.PTUI
import com.belrozo.videobox.ptapp.UrlLaunchErrorCode
import com.belrozo.videobox.ptapp.mm.ZoomBuddy
import java.util.Date
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import us.zoom.proguard.DeepLinkParams
import us.zoom.proguard.ChatLookupResult
import us.zoom.proguard.LiveEvent
import us.zoom.proguard.DeepLinkResult
import us.zoom.proguard.DeepLinkRepository
import us.zoom.proguard.DeepLinkStorageRepository
import us.zoom.proguard.ChatInfoRepository

/**
 * Every repository call here either answers synchronously or replies through a callback, and each
 * callback leads into the private on… handler of the matching step.
 */
class DeepLinkViewModel(
    private val deepLinkRepository: DeepLinkRepository,
    private val chatInfoRepository: ChatInfoRepository,
    private val deepLinkStorageRepository: DeepLinkStorageRepository,
) : ViewModel() {

    /**
     * OpenGroupChat and OpenChat are posted straight to actionEvents. OpenGroupMessage and
     * OpenMessage are also kept as pendingAction. OpenJoinPublicChannel is kept as
     * pendingJoinAction until the join completes.
     */
    enum class ActionType {
        OpenAddContact,
        OpenJoinPublicChannel,
        OpenGroupChat,
        OpenChat,
        OpenGroupMessage,
        OpenMessage
    }

    enum class ErrorType {
        InvalidLink,
        OtherAccount,
        NoChannel,
        NoChat,
        InvalidParameter,
        BrokenLink,
        Unknown,
    }

    /**
     * serverTime of 0L means the link carried no server time, so onSessionStatus skips the
     * thread-message check. noMessage is true when the existence check gave no answer.
     */
    data class Action(
        val actionType: ActionType,
        val sessionId: String? = null,
        val messageId: String? = null,
        val targetEmail: String? = null,
        val serverTime: Long = 0L,
        val groupName: String? = null,
        val zoomBuddy: ZoomBuddy? = null,
        val noMessage: Boolean = false
    )

    /**
     * Posts come from repository callbacks and a coroutine through postValue; if two posts land
     * before the main thread runs, observers receive only the last.
     */
    private val actionLiveData = MutableLiveData<LiveEvent<Action>>()
    val actionEvents = actionLiveData as LiveData<LiveEvent<Action>>

    private val errorLiveData = MutableLiveData<LiveEvent<ErrorType>>()
    val errorEvents = errorLiveData as LiveData<LiveEvent<ErrorType>>

    private val resultLiveData = MutableLiveData<LiveEvent<DeepLinkResult>>()
    val resultEvents = resultLiveData as LiveData<LiveEvent<DeepLinkResult>>

    /**
     * Both hold epoch seconds, not milliseconds, and start at 0, so the first launch and the first
     * clear always pass their throttle.
     */
    private var lastLaunchTime: Long = 0L
    private var lastClearTime: Long = 0L

    /**
     * Holds the one listener that removeChatProtListener can unregister.
     */
    private var chatProtListener: PTUI.SinkChatProtListener? = null

    /**
     * The listener lambda captures this ViewModel, so it is unregistered here so the repository
     * stops calling into a cleared instance.
     */
    override fun onCleared() {
        super.onCleared()
        removeChatProtListener()
    }

    fun removeChatProtListener() {
        chatProtListener?.let {
            deepLinkRepository.removeListener(it)
        }
        chatProtListener = null
    }

    /**
     * A second call without removeChatProtListener replaces the stored reference, and only the
     * newest listener can then be removed.
     */
    fun addChatProtListener() {
        val listener = PTUI.SinkChatProtListener { type, params, errorCode ->
            onChatProtEvent(type, params, errorCode)
        }
        chatProtListener = listener
        deepLinkRepository.addListener(listener)
        // Post the UI action that was stored before the listener was attached
        pendingUiAction?.let { action ->
            actionLiveData.postValue(LiveEvent(action))
        }
        // Cleared after posting so a stored UI action is delivered once, on the first attach after
        // setPendingUiAction.
        pendingUiAction = null
    }

    /**
     * Writes companion state, so the action is seen by whichever instance next calls
     * addChatProtListener.
     */
    fun setPendingUiAction(action: Action) {
        pendingUiAction = action
    }

    /**
     * The first call ever stamps the first-show time and returns true. Later calls need both
     * conditions: under 7 days since first show, and either no first-use record or one under 1 day
     * old. For example, shown 3 days ago and first used 30 hours ago gives false.
     */
    fun isNewFeatureActive(): Boolean {
        val firstShowDate = deepLinkStorageRepository.getTimestamp(FIRST_SHOW_KEY)
        val firstEstablishDate = deepLinkStorageRepository.getTimestamp(FIRST_ESTABLISH_KEY)

        val nowDate = Date()
        return when (firstShowDate) {
            null -> {
                deepLinkStorageRepository.saveTimestamp(FIRST_SHOW_KEY, nowDate)
                true
            }

            else -> {
                (nowDate.time - firstShowDate.time) < NEW_FEATURE_WINDOW &&
                        (firstEstablishDate == null || nowDate.time - firstEstablishDate.time < ESTABLISH_WINDOW)
            }
        }
    }

    /**
     * Stamps the first-use time once, unless more than the 7-day window has passed since first
     * show. With no first-show stamp it still records.
     */
    fun recordFirstUse() {
        val nowDate = Date()
        val firstShowDate = deepLinkStorageRepository.getTimestamp(FIRST_SHOW_KEY)
        if (firstShowDate != null && nowDate.time - firstShowDate.time > NEW_FEATURE_WINDOW) {
            return
        }
        val firstEstablishDate = deepLinkStorageRepository.getTimestamp(FIRST_ESTABLISH_KEY)
        if (firstEstablishDate == null) {
            deepLinkStorageRepository.saveTimestamp(FIRST_ESTABLISH_KEY, nowDate)
        }
    }

    /**
     * Entry point for every repository event. Failed or throttled events return early, and only an
     * activate-session event reaches the lookup chain.
     */
    private fun onChatProtEvent(type: ChatProtEventType?, params: DeepLinkParams?, errorCode: UrlLaunchErrorCode?) {

        // Any new event drops actions left from an earlier link, so late join or open results for
        // that link are ignored by onPublicRoomJoined and takePendingAction.
        pendingAction = null
        pendingJoinAction = null

        if (errorCode == null) {
            errorLiveData.postValue(LiveEvent(ErrorType.InvalidLink))
            return
        }

        // handleLaunchError has already posted the matching error for any non-OK code, so this
        // block only needs to stop.
        handleLaunchError(params, errorCode).run {
            if (this != UrlLaunchErrorCode.UrlLaunchError_OK) {
                return
            }
        }

        // lastLaunchTime is updated before the check, so dropped events also push the window
        // forward. With events at 100, 101 and 103 s, only the first is handled: the gaps are 1
        // and 2, both at most 2.
        val timeNow = System.currentTimeMillis() / 1000
        val timeDiff = timeNow - lastLaunchTime
        lastLaunchTime = timeNow
        if (timeDiff <= launchIntervalSeconds) {
            return
        }

        // A null type falls to the else branch and posts Unknown.
        when (type) {
            ChatProtEventType.PT_CHATPROTOCOL_ACTIVATESESSION -> {
                processForActiveSession(params)
            }

            // Login and account-switch events post nothing here.
            ChatProtEventType.PT_CHATPROTOCOL_SHOWLOGINUI -> {
                // empty
            }

            ChatProtEventType.PT_CHATPROTOCOL_SWITCHACCOUNTDLG -> {
                // empty
            }

            ChatProtEventType.PT_CHATPROTOCOL_URLLAUNCHFAILED -> {
                errorLiveData.postValue(LiveEvent(ErrorType.BrokenLink))
            }

            else -> {
                errorLiveData.postValue(LiveEvent(ErrorType.Unknown))
            }
        }
    }

    /**
     * Maps each failing code to one error event and returns the code unchanged, so the caller
     * compares it against OK.
     */
    private fun handleLaunchError(params: DeepLinkParams?, errorCode: UrlLaunchErrorCode): UrlLaunchErrorCode {
        if (errorCode == UrlLaunchErrorCode.UrlLaunchError_OK) {
            return UrlLaunchErrorCode.UrlLaunchError_OK
        }

        when (errorCode) {
            UrlLaunchErrorCode.UrlLaunchError_InValidProtocol,
            UrlLaunchErrorCode.UrlLaunchError_InValidNonce,
            UrlLaunchErrorCode.UrlLaunchError_WebRequestFailed,
            UrlLaunchErrorCode.UrlLaunchError_UrlParse -> {
                errorLiveData.postValue(LiveEvent(ErrorType.BrokenLink))
            }

            UrlLaunchErrorCode.UrlLaunchError_SessionNotFound -> {
                errorLiveData.postValue(LiveEvent(ErrorType.NoChat))
            }

            UrlLaunchErrorCode.UrlLaunchError_MessageNotFound -> {
                errorLiveData.postValue(LiveEvent(ErrorType.InvalidLink))
            }

            else -> {
                errorLiveData.postValue(LiveEvent(ErrorType.Unknown))
            }
        }

        return errorCode
    }

    /**
     * Runs in viewModelScope, so the polling and checks are cancelled when the ViewModel is
     * cleared.
     */
    private fun processForActiveSession(model: DeepLinkParams?) = viewModelScope.launch {
        var timeout = 0
        // Up to 10 failed checks are each followed by a 500 ms delay; the 11th failure posts
        // Unknown, about 5 seconds after the first.
        while (!chatInfoRepository.isConnectionGood()) {
            timeout += 1
            if (timeout > 10) {
                errorLiveData.postValue(LiveEvent(ErrorType.Unknown))
                return@launch
            }
            delay(500)
        }

        model ?: run {
            errorLiveData.postValue(LiveEvent(ErrorType.InvalidLink))
            return@launch
        }

        // A message id decides which error is shown on later failures and whether the
        // thread-message check runs.
        val hasSessionId = !model.sessionId.isNullOrEmpty()
        val hasMessageId = !model.messageId.isNullOrEmpty()

        if (!hasSessionId) {
            errorLiveData.postValue(LiveEvent(ErrorType.InvalidLink))
            return@launch
        }

        val terminated = chatInfoRepository.isTerminatedMember(model.sessionId)
        if (terminated) {
            errorLiveData.postValue(LiveEvent(ErrorType.InvalidLink))
            return@launch
        }

        // Access is checked asynchronously and onSessionStatus continues the flow with the same
        // params.
        chatInfoRepository.checkSessionAccess(model.sessionId) { status, _ ->
            onSessionStatus(hasMessageId, model, status)
        }
    }

    /** Opens the conversation an action names, at its message when it names one. */
    fun openChat(action: Action) {
        // A null session id does nothing; the application instance serves as the context for
        // starting the chat screen.
        val sessionId = action.sessionId ?: return
        MMChatActivity.showGroupChat(VideoBoxApplication.getNonNullInstance(), sessionId, action.messageId, null)
    }

    /** The user chose to join the channel of a link: it is joined, then its message opens. */
    fun onJoinedChannel(channelId: String?) {
        joinPublicRoom(channelId)
    }

    /**
     * A null id is ignored; otherwise the repository joins and reports back to onPublicRoomJoined.
     */
    fun joinPublicRoom(sessionId: String?) {
        if (sessionId == null) {
            return
        }
        chatInfoRepository.joinPublicRoom(sessionId) { returnedSessionId, result ->
            onPublicRoomJoined(returnedSessionId, result)
        }
    }

    private fun onPublicRoomJoined(sessionId: String?, result: CallbackResult?) {
        val pendingJoin = pendingJoinAction
        // Without a pendingJoinAction, for example after a newer event cleared it, the join result
        // is dropped.
        if (result == CallbackResult.ERROR || pendingJoin == null) {
            return
        }
        sessionId?.let {
            chatInfoRepository.insertJoinedChannelMessage(it)
        }
        // The groupName of the join offer is not carried over. The action is kept for
        // takePendingAction rather than posted.
        val action = Action(
            actionType = ActionType.OpenGroupMessage,
            sessionId = pendingJoin.sessionId,
            messageId = pendingJoin.messageId,
            serverTime = pendingJoin.serverTime,
            noMessage = pendingJoin.noMessage
        )
        pendingAction = action
        pendingJoinAction = null
    }

    /**
     * Unlike the launch throttle, lastClearTime moves only when a clear goes through. Clears at
     * 100, 101 and 102 s run at 100 and 102.
     */
    fun markSessionMessagesCleared(sessionId: String?) {
        if (sessionId == null) {
            return
        }
        val timeNow = System.currentTimeMillis() / 1000
        val timeDiff = timeNow - lastClearTime
        if (timeDiff <= clearIntervalSeconds) {
            return
        }
        lastClearTime = timeNow
        deepLinkRepository.clearSessionMessages(sessionId)
    }

    /**
     * Called once per takePendingAction that named a message, with the lookup result for that
     * message.
     */
    private fun onDeepLinkResult(action: Action, result: DeepLinkResult?, status: CallbackResult?) {
        if (status == CallbackResult.ERROR || result == null) {
            errorLiveData.postValue(LiveEvent(ErrorType.InvalidLink))
            return
        }

        // When the message is a reply, its thread root is fetched too, and onSecondaryResult posts
        // the original result once that succeeds.
        if (result.messageId != result.threadId) {
            chatInfoRepository.fetchMessageInfo(action.sessionId, result.threadId, action.serverTime) { secondaryResult, secondaryStatus ->
                onSecondaryResult(result, secondaryResult, secondaryStatus)
            }
            return
        }

        // Clearing pendingSessionId before posting means at most one result is posted per value
        // that takePendingAction sets.
        pendingSessionId?.let {
            pendingSessionId = null
            resultLiveData.postValue(LiveEvent(result))
        }
    }

    /**
     * result2 is only checked for success; the result posted is result1, the message the link
     * named.
     */
    private fun onSecondaryResult(result1: DeepLinkResult, result2: DeepLinkResult?, status: CallbackResult?) {
        if (status == CallbackResult.ERROR || result2 == null) {
            errorLiveData.postValue(LiveEvent(ErrorType.InvalidLink))
            return
        }

        pendingSessionId?.let {
            pendingSessionId = null
            resultLiveData.postValue(LiveEvent(result1))
        }
    }

    /**
     * A null status is not CheckError or NotInSession, so it takes the member branch.
     */
    private fun onSessionStatus(hasMessageId: Boolean, params: DeepLinkParams, sessionAccessStatus: DeepLinkSessionAccessStatus?) {

        if (sessionAccessStatus == DeepLinkSessionAccessStatus.CheckError) {
            if (hasMessageId) {
                // Error: No chat messages
                errorLiveData.postValue(LiveEvent(ErrorType.InvalidLink))
            } else {
                // Error: Channel not found
                errorLiveData.postValue(LiveEvent(ErrorType.NoChannel))
            }
        } else if (sessionAccessStatus == DeepLinkSessionAccessStatus.NotInSession) {

            // The user is not in the session, so a preview decides between an error and a join
            // offer.
            chatInfoRepository.loadGroupPreview(params.sessionId) { lookupResult, status ->
                onChatLookup(hasMessageId, params, lookupResult, status)
            }
        } else {

            val isGroup = chatInfoRepository.isGroupSession(params.sessionId)
            val buddy = chatInfoRepository.getSessionBuddy(params.sessionId)

            // Both a message id and a non-zero server time are needed to check the message;
            // otherwise the chat opens at its start.
            if (hasMessageId && params.serverTime != 0L) {

                chatInfoRepository.checkThreadMessageExists(params.sessionId, params.messageId, params.serverTime) { exists, status ->
                    onGroupSessionResult(isGroup, params, buddy, exists, status)
                }
            } else {

                // Direct opens are posted but not stored, so a later takePendingAction returns
                // null for them.
                pendingAction = null
                if (isGroup) {
                    val action = Action(
                        actionType = ActionType.OpenGroupChat,
                        sessionId = params.sessionId,
                        zoomBuddy = buddy
                    )
                    actionLiveData.postValue(LiveEvent(action))
                } else {
                    val action = Action(
                        actionType = ActionType.OpenChat,
                        sessionId = params.sessionId,
                        zoomBuddy = buddy
                    )
                    actionLiveData.postValue(LiveEvent(action))
                }
            }
        }
    }

    /**
     * On error, a lookup that says the session is not a channel gives chat errors. A null lookup
     * or a channel gives channel errors.
     */
    private fun onChatLookup(hasMessageId: Boolean, params: DeepLinkParams, lookupResult: ChatLookupResult?, callbackResult: CallbackResult?) {

        if (callbackResult == CallbackResult.ERROR) {
            if (lookupResult?.isChannel == false) {
                if (hasMessageId) {
                    // Error: No chat messages
                    errorLiveData.postValue(LiveEvent(ErrorType.InvalidLink))
                } else {
                    // Error: Chat not found
                    errorLiveData.postValue(LiveEvent(ErrorType.NoChat))
                }
                return
            }
            if (hasMessageId) {
                // Error: Message not found
                errorLiveData.postValue(LiveEvent(ErrorType.InvalidLink))
            } else {
                // Error: Channel not found
                errorLiveData.postValue(LiveEvent(ErrorType.NoChannel))
            }
            return
        }

        // Any non-ERROR result, including null, offers the join. The group name falls back when
        // the lookup is null.
        val action = Action(
            actionType = ActionType.OpenJoinPublicChannel,
            sessionId = params.sessionId,
            messageId = params.messageId,
            serverTime = params.serverTime,
            groupName = lookupResult?.groupName ?: "",
        )
        // Kept so onPublicRoomJoined can build the message action after the user joins.
        pendingJoinAction = action

        actionLiveData.postValue(LiveEvent(action))
    }

    private fun onGroupSessionResult(isGroup: Boolean, params: DeepLinkParams, buddy: ZoomBuddy?, exists: Boolean?, status: CallbackResult?) {
        // Only an explicit false is fatal; null goes on with noMessage set to true.
        if (exists == false) {
            errorLiveData.postValue(LiveEvent(ErrorType.InvalidLink))
            return
        }
        val action = if (isGroup) {
            Action(
                actionType = ActionType.OpenGroupMessage,
                sessionId = params.sessionId,
                messageId = params.messageId,
                serverTime = params.serverTime,
                zoomBuddy = buddy,
                noMessage = !(exists ?: false)
            )
        } else {
            Action(
                actionType = ActionType.OpenMessage,
                sessionId = params.sessionId,
                messageId = params.messageId,
                serverTime = params.serverTime,
                zoomBuddy = buddy,
                noMessage = !(exists ?: false)
            )
        }
        // Stored as well as posted, so the observer can claim it with takePendingAction and start
        // the message lookup.
        pendingAction = action
        actionLiveData.postValue(LiveEvent(action))
    }

    /**
     * Hands out the pending action once and clears it. A non-null result with a message id means a
     * message lookup was started, and its result is posted to resultEvents only while pendingSessionId still
     * holds this session.
     */
    fun takePendingAction(): Action? {
        val action = pendingAction ?: return null
        pendingAction = null
        // Resetting pendingSessionId here keeps a lookup from an earlier take from posting when
        // the new action has no message id.
        pendingSessionId = null

        val messageId = action.messageId
        if (messageId == null) {
            return action
        }

        pendingSessionId = action.sessionId
        chatInfoRepository.fetchMessageInfo(action.sessionId, messageId, action.serverTime) { result, status ->
            onDeepLinkResult(action, result, status)
        }

        return action
    }

    /**
     * Companion fields are process-wide and shared by every instance, so a recreated ViewModel
     * still sees pending actions from the last one.
     */
    companion object {
        /**
         * Written by onPublicRoomJoined and onGroupSessionResult, read once by takePendingAction,
         * and cleared by each new event.
         */
        private var pendingAction: Action? = null
        /**
         * Posted and cleared on the next addChatProtListener.
         */
        private var pendingUiAction: Action? = null
        /**
         * Non-null only between a takePendingAction that started a message lookup and the first
         * result posted for it.
         */
        private var pendingSessionId: String? = null
        /**
         * Set by onChatLookup and consumed by onPublicRoomJoined.
         */
        private var pendingJoinAction: Action? = null
        private var storedAction: Action? = null

        /**
         * Keys under which deepLinkStorageRepository keeps the first-show and first-use times.
         */
        private const val FIRST_SHOW_KEY = "DEEPLINK_NEW_FIRST_SHOW"
        private const val FIRST_ESTABLISH_KEY = "DEEPLINK_NEW_FIRST_ESTABLISH"

        /**
         * Milliseconds: 604,800,000 for 7 days and 86,400,000 for 1 day, compared against
         * Date.time differences.
         */
        private const val NEW_FEATURE_WINDOW = 1000 * 60 * 60 * 24 * 7L
        private const val ESTABLISH_WINDOW = 1000 * 60 * 60 * 24L
        
        // Minimum seconds between two handled calls
        private var clearIntervalSeconds: Long = 1
        /**
         * Compared with a difference of whole seconds using <=, so 2 drops any event within 2
         * seconds of the last one.
         */
        private var launchIntervalSeconds: Long = 2
    }
}
