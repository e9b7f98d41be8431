/*
 * Backs a session's file list screen. It merges a paged web file search with cached folder and
 * file lists, and it patches those lists from messenger and file-storage callbacks. The repository
 * owns the folder and file LiveData; in init they are bound and chained through itemsLiveData into
 * searchResultsLiveData, which adds header and footer rows for the current sort. Each load first
 * resets the paging state, then runs searchWithFilter. While hasMoreForSearch holds it uses the
 * search path, and after that the file-paging path until hasMoreFiles is false. The callers must
 * call setFiltersType before setSessionId, and pick a folder or session before loadMore.
 */
package com.belrozo.videobox.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.belrozo.videobox.model.ZmFolder
import com.belrozo.videobox.ptapp.EmbeddedFileIntegrationUICallback
import com.belrozo.videobox.ptapp.IMProtos
import com.belrozo.videobox.ptapp.PTApp
import com.belrozo.videobox.ptapp.PTAppProtos
import com.belrozo.videobox.ptapp.SearchContentResultSortType
import com.belrozo.videobox.ptapp.ZoomMessengerUI
import com.belrozo.videobox.repository.FilesContentRepository
import com.belrozo.videobox.repository.MMFileSearchRepository
import com.belrozo.videobox.repository.other.RepositoryResult
import com.belrozo.videobox.utils.im.IMUtils
import com.belrozo.videobox.view.adapter.MMFileAdapter.Model.Item
import com.belrozo.videobox.view.mm.MMSearchFilterParams
import com.belrozo.videobox.view.mm.MMZoomFile
import com.belrozo.videobox.viewmodel.MMFileStorageViewModel.Companion.CommonErrorType
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.HashSet
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import us.zoom.core.helper.ZMLog
import us.zoom.libtools.utils.StringUtils
import us.zoom.proguard.LocaleUtils
import us.zoom.proguard.SessionFileItem
import us.zoom.proguard.exhaustive

/**
 * Listeners are registered in init and removed in onCleared, so one instance must not outlive its
 * own clearing.
 */
class MMSessionFilesViewModel : MMFileStorageViewModel() {
    companion object {
        private const val TAG = "MMSessionFilesViewModel"
    }

    // We create a local repo for chats files
    private val repository = FilesContentRepository()
    /**
     * Read by setSessionId, resetState and the search request; the value 0 marks the case with
     * separate file paging, so setFiltersType must run before setSessionId and loadMore to take
     * effect.
     */
    private var filtersType = 0
    /**
     * Set once by setFolder and never reset here; after that, root-node callbacks no longer
     * replace the current folder.
     */
    private var folderSelected = false
    private val searchResultsLiveData = MediatorLiveData<RepositoryResult<List<Item>>>()
    private val searchingLiveData : MutableLiveData<Boolean> = MutableLiveData()
    private val loadingLiveData2 = MutableLiveData<Boolean>()
    private val emptyStateLiveData = MediatorLiveData<Boolean>()
    private val itemsLiveData = MediatorLiveData<List<SessionFileItem>>()
    private val sortTypeFlow = MutableStateFlow(SearchContentResultSortType.MOST_RELEVANT)
    private val sortTypeReadOnlyFlow: StateFlow<SearchContentResultSortType> = sortTypeFlow
    /**
     * Handed to the repository in bindData; -1 until an outdated-history callback reports a
     * non-negative cutoff for this session.
     */
    private val outdatedHistoryTime = MutableStateFlow(-1L)
    /**
     * Paging cursor shared by the search phase and the file-paging phase; blank means start from
     * the first page.
     */
    private var searchAfterToken: String = ""
    /**
     * True while the fuzzy-search phase still has pages; once it turns false, loading moves on to
     * the file-paging phase.
     */
    private var hasMoreForSearch = true
    private var hasMoreFiles = true
    /**
     * Request timestamps of searches still in flight; resetState clears it so that responses to
     * requests sent before a reload are dropped.
     */
    private val pendingSearchTimes = HashSet<Long>()

    //指定文件夹的场景用来展示文件夹列表
    private val mutableFolderListLiveData = MutableLiveData<List<ZmFolder>>()

    /**
     * Written by the repository; together with mutableFolderListLiveData it feeds itemsLiveData.
     */
    private val mutableFileListLiveData = MutableLiveData<List<MMZoomFile>>()


    /**
     * Initial value of filterParamsLiveData, so the !! reads in continueToSearchCall and
     * searchWithFilter do not see null.
     */
    private val defaultFilterParams = MMSearchFilterParams().apply {
        setFiltersType(0)
        fileType = 1
        isIgnoreSelectedSession = true
    }
    private val filterParamsLiveData =
        MutableLiveData<MMSearchFilterParams>()

    /**
     * Supplies the root folder when none is chosen yet, so a load without a folder still has a
     * node id.
     */
    private var embeddedFileListener: EmbeddedFileIntegrationUICallback.IEmbeddedFileIntegrationUICallbackListener =
        object : EmbeddedFileIntegrationUICallback.SimpleEmbeddedFileIntegrationUICallbackListener() {
            override fun onGetRootNodeInfo(result: PTAppProtos.FileStorageGetRootNodeInfoResult) {
                val sessionId = result?.sessionId
                val rootNodeId = result?.rootNodeInfo?.rootNodeId
                //如果切换了文件夹，就不要再处理了
                if (folderSelected) {
                    return
                }
                // Both checks matter: a callback for another session, or a missing root id, must
                // not set the folder, and an already chosen folder id is never overwritten.
                if (sessionIdFlow.value == sessionId && !rootNodeId.isNullOrEmpty()) {
                    if (mutableFolderLiveData.value?.id.isNullOrBlank()) {
                        mutableFolderLiveData.postValue(ZmFolder(rootNodeId))
                    }
                }
            }
        }

    /**
     * Keeps the cached lists in step with file events; most handlers ignore non-zero results and
     * null ids, then refresh or remove that single file in the repository.
     */
    private val zoomMessengerListener: ZoomMessengerUI.IZoomMessengerUIListener =
        object : ZoomMessengerUI.SimpleZoomMessengerUIListener() {
            // Refreshes on every progress tick, whatever the error codes are, so the row can show
            // download progress.
            override fun FT_DownloadByFileID_OnProgress(
                reqId: String,
                fileId: String?,
                progress: Int,
                errorCode: Int,
                errorCode2: Int
            ) {
                ZMLog.d(TAG, "call back FT_DownloadByFileID_OnProgress")
                fileId?.let {  repository.refreshFile(it, sessionIdFlow.value, "FT_DownloadByFileID_OnProgress") }
            }

            // Only events for the session on screen are handled; the rest is done by
            // onFileActionStatus.
            override fun Indicate_FileActionStatus(
                actionType: Int,
                fileID: String?,
                errorCode: String?,
                param: String?,
                sessionID: String?,
                reqID: String?
            ) {
                ZMLog.d(TAG, "call back Indicate_FileActionStatus")
                if (sessionID == sessionIdFlow.value) {
                    fileID?.let {
                        onFileActionStatus(actionType, it)
                    }
                }
            }

            override fun Indicate_FileAttachInfoUpdate(reqID: String, fileID: String?, result: Int) {
                ZMLog.d(TAG, "call back Indicate_FileAttachInfoUpdate")
                if(result != 0) return
                fileID?.let {
                    repository.refreshFile(it, sessionIdFlow.value, "Indicate_FileAttachInfoUpdate")
                }
            }

            // The id is removed both as a file and as a folder, because the event does not say
            // which kind it was.
            override fun Indicate_FileDeleted(reqID: String, fileID: String?, result: Int) {
                ZMLog.d(TAG, "call back Indicate_FileDeleted")
                if(result != 0) return
                fileID?.let {
                    repository.removeFile(it)
                    repository.removeFolder(it)
                }
            }

            override fun Indicate_FileDownloaded(reqID: String, fileID: String?, result: Int) {
                ZMLog.d(TAG, "call back Indicate_FileDownloaded")
                if(result != 0) return
                fileID?.let {
                    repository.refreshFile(it, sessionIdFlow.value, "Indicate_FileDownloaded")
                }
            }

            override fun Indicate_FileShared(
                reqID: String,
                fileID: String?,
                sharee: String,
                newSession: String,
                newMsgXmppID: String,
                result: Int
            ) {
                ZMLog.d(TAG, "call back Indicate_FileShared")
                if(result != 0) return
                fileID?.let {
                    repository.refreshFile(it, sessionIdFlow.value, "Indicate_FileShared")
                }
            }

            override fun Indicate_FileUnshared(reqId: String, fileID: String?, result: Int) {
                ZMLog.d(TAG, "call back Indicate_FileUnshared")
                if(result != 0) return
                fileID?.let {
                    repository.refreshFile(it, sessionIdFlow.value, "Indicate_FileUnshared")
                }
            }

            override fun Indicate_NewFileSharedByOthers(fileID: String?) {
                ZMLog.d(TAG, "call back Indicate_NewFileSharedByOthers")
                fileID?.let {
                    repository.refreshFile(it, sessionIdFlow.value, "Indicate_NewFileSharedByOthers")
                }
            }

            override fun Indicate_PreviewDownloaded(reqId: String, fileID: String?, result: Int) {
                ZMLog.d(
                    TAG,
                    "call back Indicate_PreviewDownloaded $fileID $reqId $result"
                )
                if(result != 0) return
                fileID?.let {
                    repository.refreshFile(it, sessionIdFlow.value, "Indicate_PreviewDownloaded")
                }
            }

            // Only logged; the session list is not changed by this response.
            override fun Indicate_QuerySessionFilesResponse(
                reqId: String,
                session: String,
                errorCode: Int,
                fileInfo: MutableList<String>?,
                totalCount: Long,
                pageOffset: Long
            ) {
                ZMLog.d(TAG, "call back Indicate_QuerySessionFilesResponse $reqId")
            }

            override fun Indicate_RenameFileResponse(
                result: Int,
                reqId: String,
                fileId: String?,
                newName: String
            ) {
                ZMLog.d(TAG, "call back Indicate_RenameFileResponse")
                if(result != 0) return
                fileId?.let {
                    repository.refreshFile(it, sessionIdFlow.value, "Indicate_RenameFileResponse")
                }
            }

            // Handles storage events by action and node type; the rename, add, edit and move
            // branches refresh files and pass whether the list is sorted by name.
            override fun Indicate_ThirdPartyFileStorageEvent(resp: IMProtos.FileEventInfoRsp) {
                ZMLog.d(TAG, "robin call back Indicate_ThirdPartyFileStorageEvent ${resp.action}")
                // Events without a session id, or for another session, are ignored.
                if (resp.sessionId.isNullOrBlank()) return
                if (resp.sessionId != sessionIdFlow.value) return
                when(resp.action) {
                    0 -> { // rename
                        when (resp.nodetype) {
                            1 -> {//文件
                                repository.refreshFile(resp.fileId, sessionIdFlow.value, "ZoomMSGNotifyAction_RenameFile", sortTypeFlow.value == SearchContentResultSortType.NAME_A_TO_Z)
                            }
                            2 -> {//文件夹
                                repository.renameFolder(resp.name, resp.fileId)
                            }
                        }
                    }
                    1 -> { // delete
                        when (resp.nodetype) {
                            2 -> {//文件夹
                                repository.removeFolder(resp.fileId)
                            }
                            1 -> {//文件
                                repository.removeFile(resp.fileId)
                            }
                        }
                    }
                    3 -> { // add
                        when (resp.nodetype) {
                            1 -> {//文件
                                repository.refreshFile(resp.fileId, sessionIdFlow.value, "ZoomMsgNotifyAction_AddFile", sortTypeFlow.value == SearchContentResultSortType.NAME_A_TO_Z)
                            }
                            2 -> {//文件夹
                                repository.addFolder(resp.name, resp.fileId)
                            }
                        }
                    }
                    7 -> { // edit
                        when (resp.nodetype) {
                            1 -> {//文件
                                repository.refreshFile(resp.fileId, sessionIdFlow.value, "ZoomMsgNotifyAction_EditFile", sortTypeFlow.value == SearchContentResultSortType.NAME_A_TO_Z)
                            }
                        }
                    }
                    // Needs a current folder; a move only matters when that folder is the new
                    // parent (the file is added) or the old parent (the id is removed as file and
                    // folder).
                    15 -> { // move
                        val folderId = mutableFolderLiveData.value?.id
                        if (folderId.isNullOrBlank()) return
                        when(folderId) {
                            resp.parentId -> {
                                //文件移到当前文件夹，就需要添加到DB，插入到列表
                                repository.refreshFile(resp.fileId, sessionIdFlow.value, "ZoomMSGNotifyAction_MoveFile", sortTypeFlow.value == SearchContentResultSortType.NAME_A_TO_Z)
                            }
                            resp.originalParentId -> {
                                //文件从当前文件夹移出，就需要从DB删除，从列表删除
                                repository.removeFile(resp.fileId)
                                repository.removeFolder(resp.fileId)
                            }
                            else -> {
                                //移动文件的路线与当前展示无关
                            }
                        }
                    }
                }

            }

            override fun onIndicateInfoUpdatedWithJID(jid: String) {
                ZMLog.d(TAG, "call back onIndicateInfoUpdatedWithJID")
                if (jid.isEmpty()) {
                    return
                }
                // Refreshes every cached file tied to this jid, so rows that show that contact's
                // info are rebuilt.
                val fileIds = repository.getFileIdsWithJid(jid)
                repository.refreshFiles(fileIds, sessionIdFlow.value)
            }

            override fun NotifyOutdatedHistoryRemoved(clearedSessions: MutableList<String>?, clearBeforeTime: Long) {
                ZMLog.d(TAG, "call back NotifyOutdatedHistoryRemoved")
                if(clearedSessions.isNullOrEmpty()) return
                // Only a cutoff of zero or more for the current session is applied; the cutoff is
                // stored before the repository clears files older than it.
                if (clearedSessions.contains(sessionIdFlow.value) && clearBeforeTime >= 0) {
                    outdatedHistoryTime.value = clearBeforeTime
                    repository.clearOutdatedFiles(sessionIdFlow.value)
                }
            }
        }

    /**
     * Order here: the default filter is set, listeners are added, the repository is bound to the
     * list LiveData, and then the MediatorLiveData chain is wired.
     */
    init {
        this.filterParamsLiveData.value = defaultFilterParams
        ZoomMessengerUI.getInstance().addListener(zoomMessengerListener)
        EmbeddedFileIntegrationUICallback.getInstance().addListener(embeddedFileListener)
        // After this call the repository writes the folder and file lists and reads the
        // outdated-history cutoff.
        repository.bindData(mutableFolderListLiveData, mutableFileListLiveData, outdatedHistoryTime)
        viewModelScope.launch {
            // Either list changing rebuilds the merged items from the latest value of both, with
            // folders first.
            itemsLiveData.addSource(mutableFolderListLiveData) { folderList ->
                itemsLiveData.postValue(buildItems(folderList, mutableFileListLiveData.value))
            }
            itemsLiveData.addSource(mutableFileListLiveData) { fileList ->
                itemsLiveData.postValue(buildItems(mutableFolderListLiveData.value, fileList))
            }
            // Search results are rebuilt when items change or the searching flag flips; the flag
            // decides whether the footer row shows loading.
            searchResultsLiveData.addSource(itemsLiveData) { items: List<SessionFileItem>? ->
                combineItems(items, searchingLiveData.value)
            }
            searchResultsLiveData.addSource(searchingLiveData) { searching: Boolean ->
                combineItems(itemsLiveData.value, searching)
            }
            // The empty-state flag is true while either loading flag is true; a null counts as
            // false.
            emptyStateLiveData.addSource(loadingLiveData2) { loading: Boolean ->
                updateEmptyState(loading, loadingLiveData.value)
            }
            emptyStateLiveData.addSource(loadingLiveData) { loading: Boolean ->
                updateEmptyState(loading, loadingLiveData2.value)
            }
        }
    }

    /**
     * Listeners are removed before super.onCleared so callbacks stop reaching this cleared
     * instance.
     */
    override fun onCleared() {
        ZoomMessengerUI.getInstance().removeListener(zoomMessengerListener)
        EmbeddedFileIntegrationUICallback.getInstance().removeListener(embeddedFileListener)
        super.onCleared()
    }

    /**
     * Delegates to the inherited isThirdPartyFileStorage check for the current session id.
     */
    fun isCurrentSessionValid(): Boolean {
        return isThirdPartyFileStorage(sessionIdFlow.value)
    }

    /**
     * Run at the start of every full reload; clearing pendingSearchTimes makes any search still in
     * flight be ignored when it returns.
     */
    private fun resetState() {
        pendingSearchTimes.clear()
        searchAfterToken = ""
        //全部文件场景有单独的分页接口，这里可以立刻请求模糊搜索
        hasMoreForSearch = filtersType == 0
        // Posting empty lists runs through the mediator chain, so the screen clears before new
        // pages arrive.
        hasMoreFiles = true
        mutableFolderListLiveData.postValue(emptyList())
        mutableFileListLiveData.postValue(emptyList())
    }

    /**
     * A sort change always triggers a full reload, so headers are rebuilt for the new sort rather
     * than kept from the old one.
     */
    fun setSortType(type: SearchContentResultSortType) {
        sortTypeFlow.value = type
        loadMore("sort type changed", true)
    }

    fun getEmptyStateLiveData(): LiveData<Boolean> {
        return emptyStateLiveData
    }

    /**
     * Restores the saved sort code. Codes 2 and 6 are the values sortType() gives for
     * MOST_RELEVANT and MOST_RECENTLY_ADDED. For example, a saved 3 gives NAME_A_TO_Z in the
     * filtersType 0 third-party case and MOST_RECENTLY_ADDED otherwise.
     */
    override fun setSessionId(sessionId: String) {
        super.setSessionId(sessionId)
        val isThirdPartyFileStorage = isCurrentSessionValid()
        val savedSortType = IMUtils.getFileSortType()
        if (filtersType != 0) {
            sortTypeFlow.value = if (savedSortType == 2)
                SearchContentResultSortType.MOST_RELEVANT
            else
                SearchContentResultSortType.MOST_RECENTLY_ADDED
        } else {
            // Only with filtersType 0 does third-party storage get the name sort as its default.
            if (isThirdPartyFileStorage) {
                sortTypeFlow.value = if (savedSortType == 6)
                    SearchContentResultSortType.MOST_RECENTLY_ADDED
                else
                    SearchContentResultSortType.NAME_A_TO_Z
            } else {
                sortTypeFlow.value = if (savedSortType == 2)
                    SearchContentResultSortType.MOST_RELEVANT
                else
                    SearchContentResultSortType.MOST_RECENTLY_ADDED
            }
        }
    }

    /**
     * Sends one page request for the given node; loadMore calls it after choosing the phase.
     */
    fun continueToSearchCall(nodeId: String?) {
        ZMLog.d(TAG, "continueToSearchCall nodeId is $nodeId")
        if (sessionIdFlow.value.isBlank()) return
        // Each request saves the current sort code, which setSessionId reads again later.
        val sortTypeInInt = sortType(sortTypeReadOnlyFlow.value)
        IMUtils.saveFileSortType(sortTypeInInt)
        // With no node id, or with any active filter, the search phase is skipped and the request
        // goes straight to file paging.
        if (nodeId.isNullOrBlank()) {
            hasMoreForSearch = false
        } else if (filterParamsLiveData.value!!.filtersCount > 0) {
            //当前页面过滤参数有数值的情况，不需要继续搜索
            hasMoreForSearch = false
        }
        // The token and the flag are read when the coroutine runs, so they use the state as it is
        // after the checks above.
        viewModelScope.launch {
            searchWithFilter(
                sessionIdFlow.value,
                filterParamsLiveData.value!!,
                hasMoreForSearch,
                searchAfterToken, sortTypeInInt, nodeId
            )
        }
    }

    /**
     * The cached file is removed only after the SDK returns a non-blank response; a missing
     * messenger or content manager ends the call without any error being posted.
     */
    fun deleteFileWithSDK(fileId: String) {
        viewModelScope.launch {
            if (fileId.isBlank()) return@launch
            val zoomMessenger = PTApp.getInstance().zoomMessenger ?: return@launch
            // With no connection, NO_NETWORK is posted and deletion is not tried.
            if (!zoomMessenger.isConnectionGood) {
                mutableErrorTypeLiveData.postValue(CommonErrorType.NO_NETWORK)
                return@launch
            }
            val zoomFileContentMgr = PTApp.getInstance().zoomFileContentMgr ?: return@launch
            val file = repository.getFile(fileId)
            val deleteResp = zoomFileContentMgr.deleteFile(file, sessionIdFlow.value)
            if (deleteResp.isNullOrBlank()) {
                mutableErrorTypeLiveData.postValue(CommonErrorType.DELETE_ERROR)
            } else {
                repository.removeFile(fileId)
            }
        }
    }

    /**
     * Removes the file only from the local repository; the SDK is not called.
     */
    fun removeCachedFile(webFileID: String) {
        repository.removeFile(webFileID)
    }

    fun getSearchResultsLiveData(): LiveData<RepositoryResult<List<Item>>> {
        return searchResultsLiveData
    }

    fun getFilterParamsLiveData(): LiveData<MMSearchFilterParams> {
        return filterParamsLiveData
    }

    fun getDefaultFilterParams(): MMSearchFilterParams {
        return defaultFilterParams
    }

    /**
     * Null when the messenger or its own user is not available.
     */
    val myJid: String?
        get() = PTApp.getInstance().zoomMessenger?.myself?.jid

    fun getSortTypeFlow(): StateFlow<SearchContentResultSortType> {
        return sortTypeReadOnlyFlow
    }

    /**
     * Only records the folder; it does not load anything, so a loadMore call must follow to show
     * the folder's contents.
     */
    fun setFolder(folder: ZmFolder) {
        folderSelected = true
        mutableFolderLiveData.value = folder
    }

    /**
     * With clearPreList set, this resets everything and shows the full-page loading. Otherwise it
     * loads the next page only while a phase still has more, and shows the footer loading. When
     * neither phase has more, it does nothing.
     */
    fun loadMore(reason: String, clearPreList: Boolean) {
        ZMLog.d(TAG, "loadListData with reason $reason $clearPreList")
        if (sessionIdFlow.value.isBlank()) return
        // The phase choice runs on IO, and continueToSearchCall then launches the request in
        // viewModelScope.
        viewModelScope.launch(Dispatchers.IO) {
            if (clearPreList) {
                resetState()
                loadingLiveData2.postValue(true)
            } else if (hasMoreFiles || hasMoreForSearch) {
                searchingLiveData.postValue(true)
            } else {
                return@launch
            }
            // Uses the current folder id as the node; a null id sends the request down the
            // file-paging path.
            continueToSearchCall(mutableFolderLiveData.value?.id)
        }
    }

    /**
     * Converts items into adapter rows for the current sort. Each header row (type 0) holds a
     * label and comes before the first item of its group. Every item becomes a type 1 row. A
     * single type 2 footer row with the loading flag ends a non-empty list.
     */
    private fun combineItems(list: List<SessionFileItem>?, isShowLoading: Boolean? = false) {
        val files = list ?: emptyList()
        ZMLog.d(TAG, "combine ${files.size} ${Thread.currentThread().name}")
        val transformedList = mutableListOf<Item>()
        when (sortTypeFlow.value) {
            SearchContentResultSortType.NAME_A_TO_Z -> {
                // Each letter A to Z gets at most one header, and only the first file starting
                // with that letter, in any case, adds it.
                val headerAdded = ('A'..'Z').associateWithTo(HashMap()) { false }
                files.forEach {
                    // Folders, blank names and names that start without an ASCII letter get no
                    // header. For example, "apple", "Avocado" and "1.txt" give header A, apple,
                    // Avocado, and then 1.txt with no header.
                    if (!it.isFolder && it.name.isNotBlank() && it.name[0].isAsciiLetter()) {
                        val headChar = it.name[0].uppercaseChar()
                        if (headerAdded.contains(headChar) && headerAdded[headChar] == false) {
                            headerAdded[headChar] = true
                            transformedList.add(
                                Item(0,
                                headChar.toString())
                            )
                        }
                        transformedList.add(Item(1, null, it))
                    } else {
                        transformedList.add(Item(1, null, it))
                    }
                }
            }

            SearchContentResultSortType.MOST_RELEVANT -> {
                files.forEach {
                    transformedList.add(Item(1, null, it))
                }
            }

            // Groups files by the year and month of their last share to this session; folders get
            // no header.
            SearchContentResultSortType.MOST_RECENTLY_ADDED -> {
                val hadMonth = HashSet<String>()
                files.forEach {
                    if (it.isFolder) {
                        // 文件夹
                        transformedList.add(Item(1, null, it))
                    } else {
                        val mmZoomFile = it.file!!
                        val month = formatMonth(mmZoomFile.getLastedShareTime(sessionIdFlow.value))
                        // A month adds its header only once, at its first file, even when files of
                        // that month are not next to each other.
                        if (!hadMonth.contains(month)) {
                            hadMonth.add(month)
                            transformedList.add(
                                Item(0, month)
                            )
                        }
                        transformedList.add(Item(1, null, it))
                    }
                }
            }
        }.exhaustive
        //非底部刷新不展示底部loading
        if (transformedList.size > 0) {
            // An empty list gets no footer, so the empty state is not hidden by a lone loading
            // row.
            transformedList.add(Item(2, null, null, isShowLoading == true))
        }
        // Set directly, not posted, because this runs in mediator callbacks on the main thread.
        searchResultsLiveData.value = RepositoryResult.success(transformedList)
    }

    /**
     * The pattern gives the year, a dash, then the month number without a leading zero, in the app
     * locale.
     */
    private fun formatMonth(timestamp: Long): String {
        val sdf = SimpleDateFormat("yyyy-M", LocaleUtils.getAppLocale())
        return sdf.format(Date(timestamp))
    }

    private fun updateEmptyState(loading1: Boolean?, loading2: Boolean?) {
        emptyStateLiveData.postValue((loading1 ?: false) || (loading2 ?: false))
    }


    /**
     * Folders keep their own id and files use webID; each file item also carries the current
     * session id.
     */
    private fun buildItems(folders: List<ZmFolder>?, files: List<MMZoomFile>?): MutableList<SessionFileItem> {
        val items = mutableListOf<SessionFileItem>()
        folders?.let { list -> items.addAll(list.map { SessionFileItem(it.id, true, _folder = it) })}
        files?.let { list -> items.addAll(list.map { SessionFileItem(it.webID, false, _file = it, sessionId = sessionIdFlow.value)})}
        return items
    }

    /**
     * Decides from the cached file and the action code whether to drop or refresh the row.
     */
    private fun onFileActionStatus(actionType: Int, fileID: String) {
        ZMLog.d(
            TAG,
            "onIndicateFileActionStatus actionType $actionType fileId $fileID"
        )
        val file = repository.getFile(fileID)
        // A file that is not cached, or action 1, is removed at once.
        if (file == null || actionType == 1) {
            ZMLog.d(
                TAG,
                "file is null or action is delete, we want to delete right away, actionType $actionType fileId $fileID"
            )
            repository.removeFile(fileID)
        } else if (actionType == 2) {
            ZMLog.d(
                TAG,
                "333onIndicateFileActionStatus actionType $actionType fileId $fileID"
            )
            // For action 2, the file stays only if one of its share entries has the current
            // session as sharee; otherwise it is removed.
            val hasShareToCurrentSession = file.shareAction.any { share -> StringUtils.isSameString(share.sharee, sessionIdFlow.value) }
            if (hasShareToCurrentSession) {
                repository.refreshFile(fileID, sessionIdFlow.value, "onIndicateFileActionStatus 1")
                ZMLog.d(
                    TAG,
                    "444onIndicateFileActionStatus actionType $actionType fileId $fileID"
                )
            }else {
                repository.removeFile(fileID)
                ZMLog.d(
                    TAG,
                    "555onIndicateFileActionStatus actionType $actionType fileId $fileID"
                )
            }
        } else {
            // Any other action code refreshes the file.
            repository.refreshFile(fileID, sessionIdFlow.value, "onIndicateFileActionStatus 2")
            ZMLog.d(
                TAG,
                "666onIndicateFileActionStatus actionType $actionType fileId $fileID"
            )
        }
    }
    //我们这里把搜索和过滤合到一起了，因此调这个函数触发搜索就好
    public fun setFilterParams(filterParams: MMSearchFilterParams) {
        // Replacing the filter always leads to a full reload, so search and filter share one path.
        ZMLog.d(TAG, "$filterParams")
        filterParamsLiveData.value = filterParams
        loadMore("setFilterParamsAndReload", true)
    }

    /**
     * Only stores the value; the next setSessionId or loadMore will use it.
     */
    fun setFiltersType(filtersType: Int) {
        this.filtersType = filtersType
    }
    /**
     * Fetches one page of up to 40 results. On the search path (hasMore true), results are saved
     * and the searchAfter token controls hasMoreForSearch. On the file path, the repository is
     * updated and the token controls hasMoreFiles.
     */
    private suspend fun searchWithFilter(
        sessionId: String,
        filterParams: MMSearchFilterParams,
        hasMore: Boolean,
        searchAfterToken: String?,
        sortType: Int,
        fileID: String? = null,
    ) {
        if (sessionId.isBlank()) return
        try {
            // This timestamp identifies the request; the time that comes back with the response
            // must still be in pendingSearchTimes to be used.
            val searchRequestTime = System.currentTimeMillis()
            pendingSearchTimes.add(searchRequestTime)
            val search = MMFileSearchRepository()
            val webSearchFileResult = search.webSearchFile(
                sortType, false, filterParams, hasMore, 40,
                searchAfterToken ?: "", sessionId, fileID,
                filtersType, folderSelected,
                urlLiveData.value.isNullOrBlank(),
                searchRequestTime
            )
            val webSearchFileRsp = webSearchFileResult.first
            val returnTime = webSearchFileResult.second
            ZMLog.d(
                TAG,
                "web search file response totalSize " + webSearchFileRsp.totalSize + " searchAfter " + webSearchFileRsp.searchAfter
            )
            // A reload after this request was sent cleared the set, so this response belongs to an
            // older list and is dropped. The searching flag is then left unchanged.
            if (!pendingSearchTimes.contains(returnTime)) {
                ZMLog.e(TAG, "web search request was made before a refresh, ignore response")
                return
            }
            pendingSearchTimes.remove(returnTime)
            loadingLiveData2.postValue(false)
            // The token is stored whichever phase ran, so the next page continues from this
            // cursor.
            this.searchAfterToken = webSearchFileRsp.searchAfter
            // When the search phase returns a blank token, loading moves on to file paging. The
            // token is then blank, so hasMoreForSearch becomes false, and loadMore starts the file
            // path from the first page because hasMoreFiles is still true.
            val needLoadContinue = webSearchFileRsp.searchAfter.isNullOrBlank() && hasMore
            if (hasMore) {
                hasMoreForSearch = webSearchFileRsp.searchAfter.isNotBlank()
                repository.saveSearchResults(webSearchFileRsp.searchResultList)
            } else {

                // The file phase ends when the server returns a blank token.
                hasMoreFiles = webSearchFileRsp.searchAfter.isNotBlank()
                val ignoreExt = filterParams.fileType == 2
                repository.updateWithSearchResults(webSearchFileRsp, sessionId, ignoreExt)
            }
            if (needLoadContinue) {
                loadMore("auto loading files", false)
            }
        } catch (ex: Exception) {
            // On failure, the previous message, or "load failed", and the previous data are kept,
            // so the list stays visible along with the error.
            ZMLog.e(TAG, "MMSessionFilesViewModel $ex")
            loadingLiveData2.postValue(false)
            searchResultsLiveData.postValue(
                RepositoryResult.error(
                    searchResultsLiveData.value?.message
                        ?: "load failed", searchResultsLiveData.value?.data
                )
            )
        }
        // Runs after both a handled response and a failure, so the footer loading stops.
        searchingLiveData.postValue(false)
    }
    /**
     * Codes sent with the request and saved in settings: MOST_RELEVANT is 2, NAME_A_TO_Z is 3,
     * MOST_RECENTLY_ADDED is 6.
     */
    private fun sortType(sortType: SearchContentResultSortType): Int {
        val typeValue = when (sortType) {
            SearchContentResultSortType.MOST_RELEVANT -> 2

            SearchContentResultSortType.NAME_A_TO_Z -> 3

            SearchContentResultSortType.MOST_RECENTLY_ADDED -> 6
        }.exhaustive
        return typeValue
    }

    /**
     * Only plain a–z and A–Z count, so names that start with accented letters or digits get no
     * alphabet header.
     */
    private fun Char.isAsciiLetter() : Boolean {
        return this in 'a'..'z' || this in  'A'..'Z'
    }
}
