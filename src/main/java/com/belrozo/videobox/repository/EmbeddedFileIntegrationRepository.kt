/*
 * Wraps the embedded-file-integration manager that the PTApp singleton provides, offering plain
 * lookups and suspend functions for request and response operations. Each suspend function sends a
 * request through the manager, which returns a request id. It then adds a listener to the shared
 * EmbeddedFileIntegrationUICallback singleton and suspends until a callback with the same request
 * id arrives. The listener removes itself before resuming, and cancellation also removes it, so it
 * stays registered only while its coroutine waits. An invalid input, a missing manager or a null
 * or blank request id fails the coroutine at once with an Exception.
 */
package com.belrozo.videobox.repository

import com.belrozo.videobox.ptapp.EmbeddedFileIntegrationUICallback
import com.belrozo.videobox.ptapp.PTApp
import com.belrozo.videobox.ptapp.PTAppProtos
import com.belrozo.videobox.ptapp.mm.EmbeddedFileIntegrationMgr
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import us.zoom.core.helper.ZMLog
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class EmbeddedFileIntegrationRepository {

    companion object {
        private const val TAG = "EmbeddedFileIntegrationRepository"
    }

    /**
     * Null when PTApp has no manager; the manager also returns null for a blank url.
     */
    fun getCorrectLink(relativeUrl: String): String? {
        return PTApp.getInstance().embeddedFileIntegrationMgr?.getCorrectLink(relativeUrl)
    }

    fun getRootNodeInfoFromCache(sessionId: String): PTAppProtos.FileStorageRootNodeInfo? {
        // An empty id returns null without reaching PTApp; a whitespace-only id is passed on to
        // the manager.
        if (sessionId.isEmpty()) {
            return null
        }
        return PTApp.getInstance().embeddedFileIntegrationMgr?.getRootNodeInfoFromCache(sessionId)
    }

    fun currentFileStorageType(): Int {
        // Falls back to 0 when there is no manager, the same value the manager returns when its
        // handle is 0.
        return PTApp.getInstance().embeddedFileIntegrationMgr?.currentFileStorageType() ?: 0
    }

    suspend fun getFileStorageSupportedTypes(): PTAppProtos.FileStorageSupportedTypeResult {
        // Completes only when a SupportedTypesListener sees a matching reqId; if no such callback
        // ever comes, the caller stays suspended until cancelled.
        return suspendCancellableCoroutine { continuation ->
            PTApp.getInstance().embeddedFileIntegrationMgr?.let {
                val requestId = it.getFileStorageSupportedTypes()
                // A null or blank id means there is no request for a callback to answer, so the
                // call fails now instead of waiting for a result that cannot match.
                if (requestId.isNullOrBlank()) {
                    continuation.resumeWithException(Exception("request failed"))
                    return@suspendCancellableCoroutine
                }
                val listener = SupportedTypesListener(requestId, continuation)
                EmbeddedFileIntegrationUICallback.getInstance().addListener(listener)
                // Removing the listener on cancellation stops the singleton from holding on to an
                // abandoned continuation and resuming it later.
                continuation.invokeOnCancellation {
                    EmbeddedFileIntegrationUICallback.getInstance().removeListener(listener)
                }
            } ?: continuation.resumeWithException(Exception("mgr null"))
        }
    }

    /***
     * 获得根节点信息
     */
    suspend fun getRootNodeInfoFromNetwork(sessionId: String): PTAppProtos.FileStorageGetRootNodeInfoResult {
        return suspendCancellableCoroutine { continuation ->
            if (sessionId.isEmpty()) {
                continuation.resumeWithException(Exception("invalid/empty sessionId"))
                return@suspendCancellableCoroutine
            }
            PTApp.getInstance().embeddedFileIntegrationMgr?.let {
                val requestId = it.getRootNodeInfo(sessionId)
                if (requestId.isNullOrBlank()) {
                    continuation.resumeWithException(Exception("request failed"))
                    return@suspendCancellableCoroutine
                }
                val listener = RootNodeInfoListener(requestId, continuation)
                EmbeddedFileIntegrationUICallback.getInstance().addListener(listener)
                continuation.invokeOnCancellation {
                    EmbeddedFileIntegrationUICallback.getInstance().removeListener(listener)
                }
            } ?: continuation.resumeWithException(Exception("mgr null"))
        }
    }


    suspend fun deleteFile(imChannelId: String, nodeId: String): PTAppProtos.FileStorageBaseResult {
        return suspendCancellableCoroutine { continuation ->
            if (imChannelId.isEmpty() || nodeId.isBlank()) {
                continuation.resumeWithException(Exception("invalid deleteFile input"))
                return@suspendCancellableCoroutine
            }
            val mgr = PTApp.getInstance().embeddedFileIntegrationMgr
            if (mgr == null) {
                continuation.resumeWithException(Exception("mgr null"))
                return@suspendCancellableCoroutine
            }
            // The ids are packed into the protobuf parameter, which the manager serialises to
            // bytes before handing it on.
            val param =
                PTAppProtos.FileStorageDeleteFileParam.newBuilder().setImChannelId(imChannelId)
                    .setNodeId(nodeId).build()
            val requestId = mgr.deleteFile(param)
            if (requestId.isNullOrBlank()) {
                continuation.resumeWithException(Exception("deleteFile request failed"))
                return@suspendCancellableCoroutine
            }

            // The listener is added only after a usable request id exists, so every registered
            // listener has a request it can match.
            val listener = DeleteFileListener(requestId, continuation)
            EmbeddedFileIntegrationUICallback.getInstance().addListener(listener)
            continuation.invokeOnCancellation {
                EmbeddedFileIntegrationUICallback.getInstance().removeListener(listener)
            }
        }
    }


    suspend fun getShareInfo(
        imChannelId: String,
        nodeId: String,
        targetImChannelId: String
    ): PTAppProtos.FileStorageGetShareInfoResult {
        return suspendCancellableCoroutine { continuation ->
            if (imChannelId.isEmpty() || nodeId.isBlank() || targetImChannelId.isBlank()) {
                continuation.resumeWithException(Exception("invalid getShareInfo input"))
                return@suspendCancellableCoroutine
            }
            val mgr = PTApp.getInstance().embeddedFileIntegrationMgr
            if (mgr == null) {
                continuation.resumeWithException(Exception("mgr null"))
                return@suspendCancellableCoroutine
            }
            val param =
                PTAppProtos.FileStorageGetShareInfoParam.newBuilder()
                    .setSourceImChannelId(imChannelId).setNodeId(nodeId)
                    .setTargetImChannelId(targetImChannelId).build()
            val requestId = mgr.getShareInfo(param)
            if (requestId.isNullOrBlank()) {
                continuation.resumeWithException(Exception("request failed"))
                return@suspendCancellableCoroutine
            }

            val listener = ShareInfoListener(requestId, continuation)
            EmbeddedFileIntegrationUICallback.getInstance().addListener(listener)
            continuation.invokeOnCancellation {
                EmbeddedFileIntegrationUICallback.getInstance().removeListener(listener)
            }
        }
    }


    /**
     * The id is compared with each result's baseResult.reqId, so concurrent requests of the same
     * kind, for example ids "a" and "b", each resume only their own continuation.
     */
    class SupportedTypesListener(
        private val requestId: String?,
        private val continuation: CancellableContinuation<PTAppProtos.FileStorageSupportedTypeResult>
    ) : EmbeddedFileIntegrationUICallback.SimpleEmbeddedFileIntegrationUICallbackListener() {

        override fun onFileStorageSupportedTypeResult(result: PTAppProtos.FileStorageSupportedTypeResult) {
            // Removing itself before resuming matters because resuming a continuation a second
            // time throws IllegalStateException if a later callback carries the same id.
            if (result != null && result.baseResult.reqId == requestId) {
                EmbeddedFileIntegrationUICallback.getInstance().removeListener(this)
                continuation.resume(result)
            }
        }
    }

    class RootNodeInfoListener(
        private val requestId: String?,
        private val continuation: CancellableContinuation<PTAppProtos.FileStorageGetRootNodeInfoResult>
    ) : EmbeddedFileIntegrationUICallback.SimpleEmbeddedFileIntegrationUICallbackListener() {

        override fun onGetRootNodeInfo(result: PTAppProtos.FileStorageGetRootNodeInfoResult) {
            // Logs every callback it receives, including ones meant for other requests, which
            // shows the expected id beside the received one.
            ZMLog.d(
                "onGetRootNodeInfo",
                "onGetRootNodeInfo $requestId ${result?.baseResult?.reqId} ${result?.baseResult?.retCode} ${result?.baseResult?.errorMessage}"
            )
            // Callbacks with a different reqId are ignored, and the listener stays registered for
            // its own result.
            if (result != null && result.baseResult.reqId == requestId) {
                ZMLog.d("onGetRootNodeInfo", "onGetRootNodeInfo success")
                EmbeddedFileIntegrationUICallback.getInstance().removeListener(this)
                continuation.resume(result)
            }
        }
    }

    class DeleteFileListener(
        private val requestId: String?,
        private val continuation: CancellableContinuation<PTAppProtos.FileStorageBaseResult>
    ) : EmbeddedFileIntegrationUICallback.SimpleEmbeddedFileIntegrationUICallbackListener() {
        override fun onFileStorageDeleteFileResult(result: PTAppProtos.FileStorageBaseResult) {
            // FileStorageBaseResult carries reqId directly, unlike the other results, which hold
            // it inside baseResult.
            if (result != null && result.reqId == requestId) {
                EmbeddedFileIntegrationUICallback.getInstance().removeListener(this)
                continuation.resume(result)
            }
        }
    }

    class ShareInfoListener(
        private val requestId: String?,
        private val continuation: CancellableContinuation<PTAppProtos.FileStorageGetShareInfoResult>
    ) : EmbeddedFileIntegrationUICallback.SimpleEmbeddedFileIntegrationUICallbackListener() {
        override fun onGetShareInfo(result: PTAppProtos.FileStorageGetShareInfoResult) {
            // Matches on the source request's id only; the target channel is not checked here.
            if (result != null && result.baseResult.reqId == requestId) {
                EmbeddedFileIntegrationUICallback.getInstance().removeListener(this)
                continuation.resume(result)
            }
        }
    }
}
