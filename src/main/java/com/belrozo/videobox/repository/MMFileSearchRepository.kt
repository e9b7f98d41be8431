/*
 * Builds a file-search filter from UI filter parameters, submits it to the search manager, and
 * gets back a request id whose results come later through an IMCallbackUI callback. webSearchFile
 * is a suspending call. It registers a FileSearchResponseListener keyed by the request id and
 * stays suspended until that listener resumes it. It also finishes if the coroutine is cancelled.
 * searchFilesLegacy builds a similar filter but only returns the request id, so its caller must
 * handle the callback itself. Both methods read the shared PTApp singleton and the search engine's
 * event id.
 */
package com.belrozo.videobox.repository

import android.text.TextUtils
import com.belrozo.videobox.ptapp.IMCallbackUI
import com.belrozo.videobox.ptapp.IMProtos
import com.belrozo.videobox.ptapp.PTApp
import com.belrozo.videobox.view.IMSearchView
import com.belrozo.videobox.view.mm.MMSearchFilterParams
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import us.zoom.core.helper.ZMLog
import us.zoom.libtools.utils.StringUtils
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * MMFileSearchRepository is a repository class that handles the logic needed to perform a file search.
 */
class MMFileSearchRepository {
    /**
     * Performs a webSearch request from the server.
     *
     * @param sortType The sorting method used to order the search results.
     * @param isOwnerMode Whether the search should only return files sent by the current user.
     * @param searchFilterParams Additional filter parameters for the search.
     * @param isFolder Whether the search is for folders.
     * @param pageSize The number of results to return per page.
     * @param searchAfter The cursor for pagination.
     * @param searchInSelectedSessionId The ID of the session to search in.
     * @param parentId The ID of the parent folder.
     * @param fileSearchType The type of file search to perform.
     * @param isSearchMeetingChat Whether to search meeting chat messages.
     * @param isSearchChannelOnly Whether to search channel messages only.
     * @param requestTime A value returned together with the search results.
     *
     * @return a Pair of the search results as [IMProtos.FileFilterSearchResults] and [requestTime]
     */
    suspend fun webSearchFile(
        sortType: Int,
        isOwnerMode: Boolean,
        searchFilterParams: MMSearchFilterParams,
        isFolder: Boolean,
        pageSize: Int,
        searchAfter: String = "",
        searchInSelectedSessionId: String,
        parentId: String? = null,
        fileSearchType: Int,
        isSearchMeetingChat: Boolean = false,
        isSearchChannelOnly: Boolean = false,
        requestTime: Long = 0L,
    ): Pair<IMProtos.FileFilterSearchResults, Long> = suspendCancellableCoroutine { cont ->
        ZMLog.d(
            TAG,
            "dana websearch file request isFolder $isFolder searchAfter $searchAfter parentId $parentId " +
                    "sort type is $sortType mIsOwnerMode $isOwnerMode searchFilterParams $searchFilterParams, " +
                    "page size $pageSize session id is ${searchFilterParams.searchInSelectedSessionId} ${searchFilterParams.isIgnoreSelectedSession}"
        )

        // Each missing dependency fails the coroutine at once with an exception. The early return
        // leaves the block before any filter is built or listener is registered.
        val searchMgr = PTApp.getInstance().searchMgr ?: run {
            cont.resumeWithException(Exception("searchMgr is null"))
            return@suspendCancellableCoroutine
        }

        val zoomMessenger = PTApp.getInstance().zoomMessenger ?: run {
            cont.resumeWithException(Exception("zoomMessenger is null"))
            return@suspendCancellableCoroutine
        }

        // The resource type is 1 when folders are requested and 0 otherwise. A blank or null
        // parentId leaves the parent unset.
        val filter = IMProtos.FileSearchFilter.newBuilder()
        if (isFolder) {
            filter.setResourceType(1)
        } else {
            filter.setResourceType(0)
        }

        if (!parentId.isNullOrBlank()) {
            filter.setParentId(parentId)
        }

        // Exactly one channel-type set is chosen. For example, fileSearchType 2 adds only 1. Any
        // other type with isSearchMeetingChat adds 3 and 5. Otherwise isSearchChannelOnly adds 0,
        // and the default adds 4 and 2. isSearchMeetingChat takes precedence over
        // isSearchChannelOnly.
        when (fileSearchType) {
            2 -> {
                filter.addChannelType(1)
            }

            else -> {
                if (isSearchMeetingChat) { // search in meeting chat
                    filter.addChannelType(3)
                    filter.addChannelType(5)
                } else {
                    if (isSearchChannelOnly) { // search in channel
                        filter.addChannelType(0)
                    } else {
                        filter.addChannelType(4)
                        filter.addChannelType(2)
                    }
                }
            }
        }

        // An empty searchAfter is passed through as is. Pagination continues from whatever cursor
        // the caller took from the previous page.
        filter.setSearchAfter(searchAfter)
        filter.setPageSize(pageSize)
        filter.setType(1)
        filter.setSortType(sortType)
        // fileSearchType overrides the user's file-type filter. 1 forces 2 and 2 forces 7, and
        // only other values use searchFilterParams.fileType.
        val fileType = when (fileSearchType) {
            1 -> {
                2
            }

            2 -> {
                7
            }

            else -> searchFilterParams.fileType
        }
        filter.setFileType(fileType)
        filter.setStartTime(searchFilterParams.startTime)
        filter.setEndTime(searchFilterParams.endTime)
        // The session restriction applies only to a real id, not an empty one or either sentinel.
        // Group sessions filter by session id, while one-to-one sessions set onlyP2P and filter by
        // sender jid. An id with no matching session adds no restriction.
        if (!TextUtils.isEmpty(searchInSelectedSessionId)
            && !StringUtils.isSameString(searchInSelectedSessionId, "filter_selected_type_all_session_id")
            && !StringUtils.isSameString(searchInSelectedSessionId, "filter_selected_type_starred_session_id")) {
            val session = zoomMessenger.getSessionById(searchInSelectedSessionId)
            if (session != null) {
                if (session.isGroup) {
                    filter.setOnlyP2P(false)
                    filter.setSessionId(searchInSelectedSessionId)
                } else {
                    filter.setOnlyP2P(true)
                    filter.setSenderJid(searchInSelectedSessionId)
                }
            }
        }

        // In owner mode the current user's jid is the sender filter, and a missing user fails the
        // coroutine. Otherwise a chosen sender is used unless it is empty or the "anyone"
        // sentinel.
        if (isOwnerMode) {
            val myself = zoomMessenger.myself ?: run {
                cont.resumeWithException(Exception("myself is null"))
                return@suspendCancellableCoroutine
            }
            val jid = myself.jid
            filter.setSendbyId(jid)
        } else {
            if (!StringUtils.isEmptyOrNull(searchFilterParams.sentBySelectedJid)
                && !StringUtils.isSameString(searchFilterParams.sentBySelectedJid, "search_member_selected_type_anyone_jid")
            ) {
                filter.setSendbyId(searchFilterParams.sentBySelectedJid)
            }
        }

        // The starred flag is true only when the starred sentinel was passed as the session id.
        // That same sentinel skips the session restriction above.
        filter.setIsStarred(StringUtils.isSameString(searchInSelectedSessionId, "filter_selected_type_starred_session_id"))

        // The event id comes from the shared search engine at build time.
        filter.setEventId(IMSearchView.Companion.getSearchEngine().getEventId())

        // Request the file search
        val query = searchMgr.searchFilesContent(filter.build())
        // A null or blank request id means the request was not issued. The coroutine then fails
        // before any listener is added.
        if (query.isNullOrBlank()) {
            cont.resumeWithException(Exception("request failed"))
            return@suspendCancellableCoroutine
        }
        ZMLog.d(TAG, "running searchFilesContent and $query")
        // The listener only acts on callbacks whose request id equals this query. requestTime is
        // handed back unchanged with the results.
        val listener = FileSearchResponseListener(query, cont, requestTime)
        // register the listener
        IMCallbackUI.getInstance().addListener(listener)
        // On cancellation the listener is removed so that it no longer receives callbacks. A later
        // response then cannot resume a cancelled continuation.
        cont.invokeOnCancellation { // clean the listener when the calling coroutine is cancelled
            IMCallbackUI.getInstance().removeListener(listener)
        }
    }

    /**
     * Legacy file search. Returns the request id, or null if the request could not be made.
     */
    fun searchFilesLegacy(
        filter: String,
        sortType: Int,
        isOwnerMode: Boolean,
        searchFilterParams: MMSearchFilterParams,
        pageSize: Int,
        searchAfter: String = "",
        parentId: String? = null,
        channelTypes: List<Int>? = null,
    ): String? {
        // This method builds the filter like webSearchFile, but it always uses resource type 0 and
        // sets a keyword. Its session id comes from searchFilterParams rather than from a separate
        // argument. It returns the request id immediately instead of waiting for results.
        ZMLog.d(
            TAG,
            "dana websearchold file request searchAfter $searchAfter parentId $parentId " +
                    "sort type is $sortType mIsOwnerMode $isOwnerMode searchFilterParams $searchFilterParams, " +
                    "page size $pageSize session id is ${searchFilterParams.searchInSelectedSessionId} ${searchFilterParams.isIgnoreSelectedSession}"
        )

        val searchInSelectedSessionId = searchFilterParams.searchInSelectedSessionId
        // All three must be present, including the current user even when owner mode is off.
        // Otherwise null is returned and no request is made.
        val searchMgr = PTApp.getInstance().searchMgr ?: return null
        val zoomMessenger = PTApp.getInstance().zoomMessenger ?: return null
        val myself = zoomMessenger.myself ?: return null

        var query: String? = null
        val builder = IMProtos.FileSearchFilter.newBuilder()
        builder.setKeyWord(filter)
        builder.setSearchAfter(searchAfter)
        builder.setPageSize(pageSize)
        builder.setType(1)
        builder.setResourceType(0)
        builder.setSortType(sortType)
        builder.setFileType(searchFilterParams.fileType)
        builder.setStartTime(searchFilterParams.startTime)
        builder.setEndTime(searchFilterParams.endTime)
        // A null or empty channelTypes list falls back to the single channel type 0. Otherwise
        // every supplied type is added in order.
        if (channelTypes.isNullOrEmpty()) {
            builder.addChannelType(0)
        } else {
            builder.addAllChannelType(channelTypes)
        }
        if (!parentId.isNullOrBlank()) {
            builder.setParentId(parentId)
        }
        // This follows the same sentinel and group/one-to-one rules as webSearchFile, here keyed
        // by searchFilterParams.searchInSelectedSessionId.
        if (!TextUtils.isEmpty(searchInSelectedSessionId)
            && !StringUtils.isSameString(searchInSelectedSessionId, "filter_selected_type_all_session_id")
            && !StringUtils.isSameString(searchInSelectedSessionId, "filter_selected_type_starred_session_id")) {
            val session = zoomMessenger.getSessionById(searchInSelectedSessionId)
            if (session != null) {
                if (session.isGroup) {
                    builder.setOnlyP2P(false)
                    builder.setSessionId(searchInSelectedSessionId)
                } else {
                    builder.setOnlyP2P(true)
                    builder.setSenderJid(searchInSelectedSessionId)
                }
            }
        }

        if (isOwnerMode) {
            val jid = myself.jid
            builder.setSendbyId(jid)
        } else {
            if (!StringUtils.isEmptyOrNull(searchFilterParams.sentBySelectedJid)
                && !StringUtils.isSameString(searchFilterParams.sentBySelectedJid, "search_member_selected_type_anyone_jid")
            ) {
                builder.setSendbyId(searchFilterParams.sentBySelectedJid)
            }
        }

        builder.setIsStarred(StringUtils.isSameString(searchInSelectedSessionId, "filter_selected_type_starred_session_id"))

        builder.setEventId(IMSearchView.Companion.getSearchEngine().getEventId())

        // Request the file search
        query = searchMgr.searchFilesContent(builder.build())
        // A blank id is treated the same as a failed request, so callers only ever see null or a
        // non-blank id.
        if (query.isNullOrBlank()) {
            return null
        }
        return query
    }

    /**
     * Shared constants. PAGE_SIZE_DEFAULT is not applied inside this class, so callers pass it as
     * pageSize themselves.
     */
    companion object {
        /**
         * The tag used for logging purposes.
         */
        private const val TAG = "MMFileSearchRepository"

        /**
         * 0, 1 and 2 match the raw fileSearchType values that webSearchFile tests. That method
         * compares the numbers directly rather than using these names.
         */
        const val SEARCH_TYPE_ALL = 0

        const val SEARCH_TYPE_FOLDER = 1

        const val SEARCH_TYPE_GROUP = 2

        /**
         * The default page size for each file search request
         */
        const val PAGE_SIZE_DEFAULT = 40
    }

    /**
     * The listener completes one continuation from the asynchronous search-file callback. It must
     * be registered with IMCallbackUI to receive anything.
     */
    class FileSearchResponseListener(
        private val query: String?,
        private val cont: CancellableContinuation<Pair<IMProtos.FileFilterSearchResults, Long>>,
        private val requestTime: Long,
    ) : IMCallbackUI.SimpleIMCallbackUIListener() {

        override fun Indicate_SearchFileResponse(
            requestId: String?, result: Int, response: IMProtos.FileFilterSearchResults?,
        ) {
            ZMLog.d(TAG, "Indicate_SearchFileResponse return $requestId $result")
            // Callbacks for other requests are ignored and the listener stays registered. A null
            // response for this request is ignored too, so the coroutine keeps waiting until
            // another matching callback arrives or it is cancelled.
            if (response == null || requestId != query) {
                return
            }
            // The listener is removed before resuming, so a duplicate callback for the same
            // request id can no longer reach the already-resumed continuation.
            IMCallbackUI.getInstance().removeListener(this)
            ZMLog.d(TAG, "result is $result")
            // Only result 0 resumes with the response and requestTime. Any other code resumes with
            // an exception that carries the code.
            if (result == 0) {
                cont.resume(Pair(response, requestTime))
            } else {
                cont.resumeWithException(Exception("result is $result, expecting 0"))
            }
        }
    }
}
