/*
 * Adds file deletion, an auth check and query gating on top of the file-storage view model. Each
 * asynchronous action runs in viewModelScope, so it is cancelled when the view model is cleared.
 * queryLiveData carries one-shot events holding the pending oauth link.
 */
package com.belrozo.videobox.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import us.zoom.core.helper.ZMLog
import us.zoom.proguard.LiveDataEvent

class MMThreadsFragmentViewModel : MMFileStorageViewModel() {


    companion object {
        private const val TAG5 = "MMThreadsFragmentViewModel"
    }

    private val mutableQueryLiveData = MutableLiveData<LiveDataEvent<String>>()

    val queryLiveData: LiveData<LiveDataEvent<String>>
        get() = mutableQueryLiveData

    init {
        // Seeds the query stream with an empty event so observers start with a value.
        mutableQueryLiveData.setValue(LiveDataEvent(""))
    }

    /**
     * Deletion responses carry no node id, so an empty id is allowed and a zero code posts
     * NO_ERROR. Exceptions are only logged, leaving the error type as it was.
     */
    fun deleteFile(sessionId: String, nodeId: String) {
        viewModelScope.launch {
            try {
                val resp = storageRepository.deleteFile(sessionId, nodeId)
                processSharepointResponse(
                    reqId = resp.reqId,
                    retCode = resp.retCode.toInt(),
                    errMsg = resp.errorMessage,
                    relativeUrl = resp.oauthLink,
                    nodeId = null, allowNullOrEmptyNodeId = true
                )
                ZMLog.d(TAG5, "deleteFile ret code ${resp.retCode}")
            } catch (e: Exception) {
                ZMLog.e(TAG5, "deleteFile EXCEPTION $e")
            }
        }
    }

    fun checkAuthed() {
        viewModelScope.launch {
            checkSharePointThenUpdateNode()
        }
    }

    /**
     * Returns true when no link is pending; otherwise it posts the link as a query event and
     * returns false. It reads the current value, so a postValue that has not yet been dispatched
     * is not seen.
     */
    fun validateQuery(): Boolean {
        return if (urlLiveData.value.isNullOrBlank()) {
            return true
        } else {
            mutableQueryLiveData.postValue(LiveDataEvent(urlLiveData.value ?: ""))
            false
        }
    }
}
