package com.belrozo.videobox.ptapp.mm

import android.text.TextUtils
import com.belrozo.videobox.ptapp.EmbeddedFileIntegrationUICallback
import com.belrozo.videobox.ptapp.PTAppProtos
import com.google.protobuf.InvalidProtocolBufferException
import us.zoom.core.helper.ZMLog

/**
 * Thin wrapper over a native manager; a handle of 0 means no native object, and every method then
 * returns null, 0 or does nothing without calling into native code.
 */
class EmbeddedFileIntegrationMgr(
    val mNativeHandle: Long = 0
) {

    companion object {
        private const val TAG = "EmbeddedFileIntegration"
    }

    /*********************************Direct Api Start*************************************************/

    /**
     * Create a URL link relative path that can be used for embedded file integrated service
     * @return :RELATIVE_FILE_URL:
     **/
    fun createDirectLink(imChannelId: String, nodeId: String): String? {
        // Both ids must be non-blank here, unlike createDownloadLink, which only checks nodeId and
        // passes a blank imChannelId through to native code.
        if (mNativeHandle == 0L || imChannelId.isBlank() || nodeId.isBlank()) {
            return null
        }
        return createDirectLinkImpl(mNativeHandle, imChannelId, nodeId)
    }

    /**
     * Create a URL link relative path that can be used for embedded file integrated service
     * @return :RELATIVE_FILE_URL:
     **/
    fun createDownloadLink(imChannelId: String, nodeId: String): String? {
        // Only nodeId is checked; an empty or blank imChannelId still reaches the native call.
        if (mNativeHandle == 0L || nodeId.isBlank()) {
            return null
        }
        return createDownloadLinkImpl(mNativeHandle, imChannelId, nodeId)
    }

    /**
     * delete file by nodeId
     * @param param:protobuf#FileStorageDeleteFileParam
     * @return UUID the request id use embedded listener to get the result
     **/
    fun deleteFile(param: PTAppProtos.FileStorageDeleteFileParam): String? {
        if (mNativeHandle == 0L) {
            return null
        }
        // The request is handed to native code as serialized protobuf bytes; the returned string
        // is a request id, and the actual result arrives later through the registered UI callback.
        return deleteFileImpl(mNativeHandle, param.toByteArray())
    }

    /**
     * get the full link for a relative file url
     **/
    fun getCorrectLink(relativeUrl: String): String? {
        // A blank relative URL returns null without asking native code to resolve it.
        if (mNativeHandle == 0L || relativeUrl.isBlank()) {
            return null
        }
        return getCorrectLinkImpl(mNativeHandle, relativeUrl)
    }

    /**
     * get the support type info, return type: {@FileStorageSupportedTypeResult}
     * @return string:UUID:
     **/
    fun getFileStorageSupportedTypes(): String? {
        if (mNativeHandle == 0L) {
            return null
        }
        return getFileStorageSupportedTypesImpl(mNativeHandle)
    }

    /**
     * get the support type info from cache,return type: PTAppProtos.FileStorageSupportedTypeFromCacheResult
     * @return java.util.List<PTAppProtos.FileStorageData>
     **/
    fun getFileStorageSupportedTypesFromCache(): MutableList<PTAppProtos.FileStorageData>? {
        if (mNativeHandle == 0L) {
            return null
        }
        var dataList: MutableList<PTAppProtos.FileStorageData>? = null
        // A null byte array from native code leaves dataList null, so callers cannot tell "no
        // cache" from "parse failed"; both yield null.
        getFileStorageSupportedTypesFromCacheImpl(mNativeHandle)?.let {
            dataList = try {
                // A parse failure is logged and turned into null instead of thrown, so a corrupt
                // cache never crashes the caller.
                PTAppProtos.FileStorageSupportedTypeFromCacheResult.parseFrom(it).supportedTypesList
            } catch (e: InvalidProtocolBufferException) {
                ZMLog.w(
                    TAG,
                    e,
                    "GetFileStorageSupportedTypesFromCache failed"
                )
                null
            }
        }
        return dataList
    }

    /**
     * get the  Root node info
     * @return UUID the request id use embedded listener to get the result
     **/
    fun getRootNodeInfo(imChannelId: String): String? {
        // TextUtils.isEmpty rejects only null or "", so a whitespace-only channel id still goes to
        // native code, unlike the isBlank checks above.
        if (mNativeHandle == 0L || TextUtils.isEmpty(imChannelId)) {
            return null
        }
        return getRootNodeInfoImpl(mNativeHandle, imChannelId)
    }

    /**
     * get the root node info from client cache
     * @param imChannelId session id
     * @return PTAppProtos.FileStorageRootNodeInfo
     **/
    fun getRootNodeInfoFromCache(imChannelId: String): PTAppProtos.FileStorageRootNodeInfo? {
        if (mNativeHandle == 0L || TextUtils.isEmpty(imChannelId)) {
            return null
        }
        var nodeInfoResult: PTAppProtos.FileStorageRootNodeInfo? = null
        getRootNodeInfoFromCacheImpl(mNativeHandle, imChannelId)?.let {
            // An empty array is treated as "nothing cached" and skipped rather than parsed,
            // because parsing zero bytes would yield a default instance that looks like real data.
            if (it.isNotEmpty()) {
                nodeInfoResult = try {
                    PTAppProtos.FileStorageRootNodeInfo.parseFrom(it)
                } catch (e: InvalidProtocolBufferException) {
                    ZMLog.w(
                        TAG,
                        e,
                        "getRootNodeInfoFromCache failed"
                    )
                    null
                }
            }
        }
        return nodeInfoResult
    }

    /***********************UICallback Api******************************************/
    /**
     * get the share info
     * @param param:protobuf#FileStorageGetShareInfoParam
     * @return UUID the request id use embedded listener to get the result
     **/
    fun getShareInfo(param: PTAppProtos.FileStorageGetShareInfoParam): String? {
        if (mNativeHandle == 0L) {
            return null
        }
        return getShareInfoImpl(mNativeHandle, param.toByteArray())
    }


    fun registerUICallback(
        callback: EmbeddedFileIntegrationUICallback?
    ) {
        // A null callback is ignored; the native side receives the callback's own native handle,
        // not the Kotlin object.
        if (mNativeHandle == 0L || callback == null) {
            return
        }
        registerUICallbackImpl(mNativeHandle, callback.getNativeHandle())
    }

    /**
     * get the current file storage type
     **/
    fun currentFileStorageType(): Int {
        // Returns 0 when there is no native manager, the same fallback the repository uses when
        // the manager itself is null.
        if (mNativeHandle == 0L) {
            return 0
        }
        return currentFileStorageTypeImpl(mNativeHandle)
    }

    // Stand-in for the native manager (no storage service here): a file's link is kept whole, the account sets
    // up no storage (type 0), nothing is cached and no request is sent (null).
    private fun getRootNodeInfoImpl(nativeHandler: Long, imChannelId: String): String? = null

    private fun registerUICallbackImpl(mgrHandler: Long, callbackHandler: Long) {}

    private fun deleteFileImpl(nativeHandler: Long, param: ByteArray): String? = null

    private fun getCorrectLinkImpl(
        nativeHandler: Long,
        relativeUrl: String
    ): String? = relativeUrl

    private fun getFileStorageSupportedTypesImpl(nativeHandler: Long): String? = null

    private fun getRootNodeInfoFromCacheImpl(
        nativeHandler: Long,
        imChannelId: String
    ): ByteArray? = null

    private fun getFileStorageSupportedTypesFromCacheImpl(
        nativeHandler: Long
    ): ByteArray? = null

    private fun createDownloadLinkImpl(
        nativeHandler: Long,
        imChannelId: String,
        nodeId: String
    ): String? = null

    private fun createDirectLinkImpl(
        nativeHandler: Long,
        imChannelId: String,
        nodeId: String
    ): String? = null

    private fun getShareInfoImpl(nativeHandler: Long, param: ByteArray): String? = null

    private fun currentFileStorageTypeImpl(nativeHandler: Long): Int = 0
}
