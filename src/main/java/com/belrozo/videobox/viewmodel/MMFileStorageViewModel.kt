/*
 * Decides whether a session uses third-party file storage and, if it does, resolves that storage's
 * root folder, publishing every result through LiveData for the UI to observe. setSessionId should
 * run before checkSharePointThenUpdateNode, because the lookup reads the id held in sessionIdFlow.
 * Root lookup tries the repository cache first and then the network; a cache hit, network success,
 * failure code or caught exception each end with a folder posted. processSharepointResponse turns
 * a return code and optional oauth link into an error type and a resolved URL, and a registered
 * auth listener clears that URL once authorization succeeds.
 */
package com.belrozo.videobox.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.belrozo.videobox.model.ZmFolder
import com.belrozo.videobox.ptapp.EmbeddedFileIntegrationUICallback
import com.belrozo.videobox.ptapp.PTAppProtos
import com.belrozo.videobox.repository.EmbeddedFileIntegrationRepository
import com.belrozo.videobox.viewmodel.MMFileStorageViewModel.Companion.CommonErrorType
import kotlinx.coroutines.flow.MutableStateFlow
import us.zoom.core.helper.ZMLog
import us.zoom.proguard.ThirdPartyFileStorageChecker

open class MMFileStorageViewModel : ViewModel() {
    companion object {
        private const val TAG = "MMFileStorageViewModel"

        /**
         * Maps repository return codes to error types; codes not listed fall back to
         * UNKNOWN_ERROR, so 404 and -1 both become UNKNOWN_ERROR.
         */
        enum class CommonErrorType(val errorCode: Int) {
            NO_NETWORK(-50),
            DELETE_ERROR(-25),
            NO_ERROR(0),
            UNKNOWN_ERROR(-1),
            NO_PERMISSION(4011),
            APP_DISABLED_BY_ADMIN(4038),
            APP_DISABLED_BY_ZOOM(4039),
            APP_NOT_FOUND(4041),
            RESOURCE_NOT_EXIST(4044),
            RESOURCE_CONFLICTS(4091),
            SYSTEM_BUSY(10011),

            // oauth error 403xx
            FILE_INTEGRATION_ERROR_NEED_OAUTH(40300),
            // biz error 300xx
            FILE_INTEGRATION_ERROR_FILE_NOT_FOUND(30003),
            FILE_INTEGRATION_ERROR_NAME_EXISTED(30004),
            FILE_INTEGRATION_ERROR_RESOURCE_NOT_READY(30005),
            FILE_INTEGRATION_ERROR_FILE_IS_OPENING(30006),
            ;

            companion object ErrorTypeLookup {
                fun fromErrorCode(code: Int): CommonErrorType {
                    // Linear scan over all constants; the codes are distinct, so at most one
                    // matches.
                    return values().find { it.errorCode == code } ?: UNKNOWN_ERROR
                }
            }
        }
    }

    /**
     * Subclasses reach the repository through this field, for example to delete files.
     */
    protected val storageRepository = EmbeddedFileIntegrationRepository()
    private val thirdPartyChecker = ThirdPartyFileStorageChecker()

    /**
     * Starts empty, and a blank id is treated as not third-party, so a lookup before setSessionId
     * takes the normal-search path.
     */
    protected val sessionIdFlow = MutableStateFlow("")
    protected val mutableErrorTypeLiveData = MutableLiveData<CommonErrorType>()
    val errorTypeLiveData: LiveData<CommonErrorType>
        get() = mutableErrorTypeLiveData

    protected val mutableFolderLiveData = MutableLiveData<ZmFolder>()
    val folderLiveData: LiveData<ZmFolder>
        get() = mutableFolderLiveData

    /**
     * Null means no oauth link is pending; a non-null value is an already resolved link, which is
     * empty when the repository could not correct it.
     */
    protected val mutableUrlLiveData = MutableLiveData<String?>()
    val urlLiveData: LiveData<String?>
        get() = mutableUrlLiveData

    private val mutableLoadingLiveData = MutableLiveData<Boolean>()
    val loadingLiveData: LiveData<Boolean>
        get() = mutableLoadingLiveData

    /**
     * Stays 0 until init stores the repository's current storage type.
     */
    private val mutableAuthStateLiveData = MutableLiveData<Int>()
    val authStateLiveData: LiveData<Int>
        get() = mutableAuthStateLiveData

    private val authResultListener: EmbeddedFileIntegrationUICallback.IEmbeddedFileIntegrationUICallbackListener =
        object : EmbeddedFileIntegrationUICallback.SimpleEmbeddedFileIntegrationUICallbackListener() {
            // A successful auth result clears the pending link so observers stop prompting; a
            // failed result leaves it in place. postValue allows the callback to arrive off the
            // main thread.
            override fun onAuthResult(result: PTAppProtos.FileStorageAuthResult) {
                result?.run {
                    if (this.result) {
                        mutableUrlLiveData.postValue(null)
                    }
                }
            }
        }

    /**
     * setValue is used here, so the view model must be constructed on the main thread; the auth
     * state is 0 only until the repository value overwrites it.
     */
    init {
        mutableErrorTypeLiveData.value = CommonErrorType.NO_ERROR
        mutableAuthStateLiveData.value = 0
        EmbeddedFileIntegrationUICallback.getInstance().addListener(authResultListener)
        mutableAuthStateLiveData.value = storageRepository.currentFileStorageType()
    }

    /**
     * Removes the listener from the shared callback instance so it no longer holds this cleared
     * view model.
     */
    override fun onCleared() {
        EmbeddedFileIntegrationUICallback.getInstance()
            .removeListener(authResultListener)
        super.onCleared()
    }

    /**
     * Null or blank ids return false without consulting the checker.
     */
    fun isThirdPartyFileStorage(sessionId: String?): Boolean {
        if (sessionId.isNullOrBlank()) return false
        return thirdPartyChecker.isThirdPartyFileStorage(sessionId)
    }

    open fun setSessionId(sessionId: String) {
        sessionIdFlow.value = sessionId
    }

    /**
     * Either path posts to folderLiveData; the non-third-party path needs no repository call.
     */
    suspend fun checkSharePointThenUpdateNode() {
        if (isThirdPartyFileStorage(sessionIdFlow.value)) {
            ZMLog.d(TAG, "checkIsSharePointChannelThenUpdateNode return true, is 3rdFileStorage")
            getRootNodeInfo()
        } else {
            ZMLog.d(
                TAG,
                "checkIsSharePointChannelThenUpdateNode return false, not sharepoint, can skip root info and start search"
            )
            // An empty folder id for a normal search without third-party storage tells observers to skip root lookup and search
            // directly.
            mutableFolderLiveData.postValue(ZmFolder("", isZoomNormalSearchWithout3rdPartyFileIntegration = true))
        }
    }

    /**
     * The loading flag is posted true first and false last, and network exceptions are caught, so
     * the false post follows every cache or network outcome. A cache hit skips
     * processSharepointResponse, leaving the error and URL values untouched.
     */
    private suspend fun getRootNodeInfo() {
        mutableLoadingLiveData.postValue(true)
        storageRepository.getRootNodeInfoFromCache(sessionIdFlow.value)?.let { resp ->
            ZMLog.d(
                TAG,
                "MMFileStorageViewModel we have successful cache data ${resp.rootNodeId}"
            )
            mutableFolderLiveData.postValue(ZmFolder(resp.rootNodeId))
        } ?: run {
            ZMLog.d(TAG, "getRootNodeInfoFromCache no result, trying network")
            try {
                val resp = storageRepository.getRootNodeInfoFromNetwork(sessionIdFlow.value)
                // Error type and URL are posted before the folder, so observers see the auth state
                // that goes with the new folder.
                processSharepointResponse(
                    reqId = resp.baseResult.reqId,
                    retCode = resp.baseResult.retCode.toInt(),
                    errMsg = resp.baseResult.errorMessage,
                    relativeUrl = resp.baseResult.oauthLink,
                    nodeId = resp.rootNodeInfo.rootNodeId,
                    allowNullOrEmptyNodeId = false
                )
                ZMLog.d(
                    TAG,
                    "getRootNodeInfoFromNetwork resp.baseResult.retCode is ${resp.baseResult.retCode}"
                )
                // retCode is a Long here; any non-zero code falls back to the normal-search folder
                // with an empty id.
                if (resp.baseResult.retCode == 0L) {
                    mutableFolderLiveData.postValue(
                        ZmFolder(resp.rootNodeInfo.rootNodeId)
                    )
                } else {
                    mutableFolderLiveData.postValue(ZmFolder("", isZoomNormalSearchWithout3rdPartyFileIntegration = true))
                }
            } catch (e: Exception) {
                ZMLog.e(TAG, "MMFileStorageViewModel $e")
                mutableFolderLiveData.postValue(ZmFolder("", isZoomNormalSearchWithout3rdPartyFileIntegration = true))
            }

        }
        mutableLoadingLiveData.postValue(false)
    }

    /**
     * Success means retCode 0 with no oauth link. Example: retCode 0, blank nodeId and
     * allowNullOrEmptyNodeId false posts UNKNOWN_ERROR and leaves the URL unchanged. Example:
     * retCode 40300 with a link posts the resolved link and FILE_INTEGRATION_ERROR_NEED_OAUTH. A
     * link with retCode 0 still takes the second branch, posting the link and NO_ERROR.
     */
    fun processSharepointResponse(
        reqId: String,
        retCode: Int,
        errMsg: String? = null,
        relativeUrl: String? = null,
        nodeId: String? = null,
        allowNullOrEmptyNodeId: Boolean = false
    ) {
        ZMLog.d(TAG, "$reqId processSharepointResponse $retCode errMsg: $errMsg")
        if (retCode == 0 && relativeUrl.isNullOrBlank()) {
            if (!allowNullOrEmptyNodeId && nodeId.isNullOrBlank()) {
                ZMLog.d(TAG, "$reqId nodeId null/empty")
                mutableErrorTypeLiveData.postValue(CommonErrorType.UNKNOWN_ERROR)
            } else {
                mutableUrlLiveData.postValue(null)
                mutableErrorTypeLiveData.postValue(CommonErrorType.NO_ERROR)
            }
        } else {
            if (relativeUrl.isNullOrBlank()) {
                mutableUrlLiveData.postValue(null)
            } else {
                mutableUrlLiveData.postValue(resolveRelativeUrl(relativeUrl))
            }
            mutableErrorTypeLiveData.postValue(CommonErrorType.fromErrorCode(retCode))
        }
    }

    /**
     * Blank input returns an empty string without calling the repository; a null from
     * getCorrectLink also becomes empty.
     */
    fun resolveRelativeUrl(relativeUrl: String) =
        if (relativeUrl.isBlank()) {
            ""
        } else {
            storageRepository.getCorrectLink(relativeUrl) ?: ""
        }
}
