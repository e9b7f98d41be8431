/*
 * Takes serialized protobuf results for file-storage operations, parses each into its PTAppProtos
 * message and hands it to every registered listener. The operations are root node info, direct and
 * download links, share info, delete, supported types and auth. A single object holds two things:
 * a native handle, obtained from nativeInit when the object is first loaded, and one ListenerList
 * that all dispatch methods share. Each public on* method wraps a private *Impl method, which
 * returns silently on null or unparseable bytes and otherwise calls the matching listener method
 * in turn. Any Throwable from parsing or from a listener goes to the current thread's default
 * uncaught-exception handler instead of back to the caller. Auth results also go to
 * ThirdStorageFileHelper after the listeners.
 */
package com.belrozo.videobox.ptapp

import com.belrozo.videobox.util.ThirdStorageFileHelper
import kotlin.jvm.JvmStatic
import com.google.protobuf.InvalidProtocolBufferException
import us.zoom.core.data.ListenerList
import us.zoom.core.helper.ZMLog
import us.zoom.core.interfaces.IListener

object EmbeddedFileIntegrationUICallback {
    private const val TAG = "EmbeddedFileIntegrationUICallback";
    /**
     * Shared by every dispatch method: addListener and removeListener change it, and each *Impl
     * method reads it through getAll at dispatch time.
     */
    private val mListenerList = ListenerList();

    /**
     * Stays 0 until nativeInit returns a value, so 0 means native setup has not succeeded;
     * getNativeHandle exposes it as is.
     */
    private var mNativeHandle: Long = 0

    /**
     * Runs once, on first access to the object. If nativeInit throws, the failure is only logged
     * and the handle stays 0, and nothing here tries again.
     */
    init {
        if(!initialized()){
            init()
        }
    }

    /**
     * JvmStatic lets Java callers use this as a static method; it returns the one object itself,
     * so every caller shares the same handle and listeners.
     */
    @JvmStatic
    fun getInstance(): EmbeddedFileIntegrationUICallback {
        return this;
    }
    private fun initialized(): Boolean {
        return mNativeHandle != 0L;
    }

    private fun init() {
        try {
            // Catching Throwable rather than Exception also catches JVM errors thrown by the
            // external call, so a failed native call cannot break loading of the object.
            mNativeHandle = nativeInit();
        } catch (e: Throwable) {
            ZMLog.e(TAG, e, "init EmbeddedFileIntegrationUICallback failed");
        }
    }

    /**
     * Each method matches one dispatch method below, which parses the bytes into that method's
     * result type before calling it.
     */
    interface IEmbeddedFileIntegrationUICallbackListener : IListener{
        fun onGetRootNodeInfo(result: PTAppProtos.FileStorageGetRootNodeInfoResult)
        fun onCreateDirectLink(result: PTAppProtos.FileStorageCreateDirectLinkResult)
        fun onCreateDownloadLink(result: PTAppProtos.FileStorageCreateDownloadLinkResult)
        fun onGetShareInfo(result: PTAppProtos.FileStorageGetShareInfoResult)
        fun onFileStorageDeleteFileResult(result: PTAppProtos.FileStorageBaseResult)
        fun onFileStorageSupportedTypeResult(result: PTAppProtos.FileStorageSupportedTypeResult)
        fun onAuthResult(result: PTAppProtos.FileStorageAuthResult)

    }

    /**
     * Empty default bodies, so a subclass overrides only the results it cares about.
     */
    abstract class SimpleEmbeddedFileIntegrationUICallbackListener : IEmbeddedFileIntegrationUICallbackListener {
        override fun onGetRootNodeInfo(result: PTAppProtos.FileStorageGetRootNodeInfoResult) {
        }

        override fun onCreateDirectLink(result: PTAppProtos.FileStorageCreateDirectLinkResult) {
        }

        override fun onCreateDownloadLink(result: PTAppProtos.FileStorageCreateDownloadLinkResult) {
        }

        override fun onGetShareInfo(result: PTAppProtos.FileStorageGetShareInfoResult) {
        }

        override fun onFileStorageDeleteFileResult(result: PTAppProtos.FileStorageBaseResult) {
        }

        override fun onFileStorageSupportedTypeResult(result: PTAppProtos.FileStorageSupportedTypeResult) {
        }

        override fun onAuthResult(result: PTAppProtos.FileStorageAuthResult) {
        }

    }
    /**
     * Add a listener to listener list, the listeners in list will be call when this callback receive data.
     * @param listener
     */
    fun addListener(listener: IEmbeddedFileIntegrationUICallbackListener?) {
        // listener is null
        if (listener == null) {
            return;
        }
        // remove the same listener if it is already registered
        val listeners = mListenerList.getAll();
        // Registration uses identity (===), not equals: the very same object is removed before
        // being added again, so registering it twice leaves one entry.
        val size = listeners.size;
        for (i in 0 until size) {
            if (listeners[i] === listener) {
                removeListener(listeners[i] as IEmbeddedFileIntegrationUICallbackListener);
            }
        }
        // Added at the end, so a listener added again moves behind those already registered, which
        // changes the order in which it is called.
        mListenerList.add(listener);
    }

    fun getNativeHandle():Long{
        return mNativeHandle
    }
    private external fun nativeInit(): Long
    private external fun nativeUninit(handle: Long)
    /**
     * Each public entry point follows this pattern. A Throwable from the Impl, including one
     * thrown by a listener, is logged at debug level and then given to the default
     * uncaught-exception handler. If no default handler is set, the error is dropped after that
     * log.
     */
    fun onGetRootNodeInfo(serialized: ByteArray?) {
        ZMLog.d(TAG, "OnGetRootNodeInfo");
        try {
            onGetRootNodeInfoImpl(serialized);
        }catch (t: Throwable){
            ZMLog.d(TAG, "uicallback OnGetRootNodeInfo error");
            val globleHandler = Thread.getDefaultUncaughtExceptionHandler()
            globleHandler?.uncaughtException(Thread.currentThread(), t)
        }
    }
    /**
     * Null bytes or an InvalidProtocolBufferException end the call with no listener notified and
     * nothing logged past the begin line; any other parse exception goes up to onGetRootNodeInfo.
     */
    private fun onGetRootNodeInfoImpl(serialized: ByteArray?) {
        ZMLog.d(TAG, "uicallback onGetRootNodeInfoImpl begin");
        if(null == serialized){
            return;
        }
        var result :PTAppProtos.FileStorageGetRootNodeInfoResult
        try {
             result = PTAppProtos.FileStorageGetRootNodeInfoResult.parseFrom(serialized);

            if(result == null)
                return;
        } catch (ex : InvalidProtocolBufferException) {
            return;
        }

        // Listeners run in list order on the calling thread. If one throws, the loop stops, later
        // listeners miss this result, and the end log line is skipped.
        var listeners =  mListenerList.getAll();
        listeners?.let {
            for (listener in it) {
                (listener as IEmbeddedFileIntegrationUICallbackListener)?.onGetRootNodeInfo(result);
            }
        }

        ZMLog.d(TAG, "onGetRootNodeInfoImpl end");
    }

    /**
     * Same wrap-and-report pattern as onGetRootNodeInfo, for FileStorageCreateDirectLinkResult.
     */
    fun onCreateDirectLink(serialized: ByteArray?) {
        ZMLog.d(TAG, "uicallback onCreateDirectLinkImpl");
        try {
            onCreateDirectLinkImpl(serialized);
        }catch (t: Throwable){
            ZMLog.d(TAG, "uicallback onCreateDirectLinkImpl error");
            val globleHandler = Thread.getDefaultUncaughtExceptionHandler()
            globleHandler?.uncaughtException(Thread.currentThread(), t)
        }
    }
    /**
     * Returns early on null or invalid bytes; only a fully parsed message reaches the listeners.
     */
    private fun onCreateDirectLinkImpl(serialized: ByteArray?) {
        ZMLog.d(TAG, "uicallback onCreateDirectLinkImpl begin");
        if(null == serialized){
            return;
        }
        var result :PTAppProtos.FileStorageCreateDirectLinkResult
        try {
            result = PTAppProtos.FileStorageCreateDirectLinkResult.parseFrom(serialized);

            if(result == null)
                return;
        } catch (ex : InvalidProtocolBufferException) {
            return;
        }

        var listeners =  mListenerList.getAll();
        listeners?.let {
            for (listener in it) {
                (listener as IEmbeddedFileIntegrationUICallbackListener)?.onCreateDirectLink(result);
            }
        }

        ZMLog.d(TAG, "onCreateDirectLinkImpl end");
    }

    /**
     * Same pattern again, for download-link results.
     */
    fun onCreateDownloadLink(serialized: ByteArray?) {
        ZMLog.d(TAG, "uicallback onCreateDownloadLink");
        try {
            onCreateDownloadLinkImpl(serialized);
        }catch (t: Throwable){
            ZMLog.d(TAG, "uicallback onCreateDownloadLink error");
            val globleHandler = Thread.getDefaultUncaughtExceptionHandler()
            globleHandler?.uncaughtException(Thread.currentThread(), t)
        }
    }
    private fun onCreateDownloadLinkImpl(serialized: ByteArray?) {
        ZMLog.d(TAG, "uicallback onCreateDownloadLinkImpl begin");
        if(null == serialized){
            return;
        }
        var result :PTAppProtos.FileStorageCreateDownloadLinkResult
        try {
            result = PTAppProtos.FileStorageCreateDownloadLinkResult.parseFrom(serialized);

            if(result == null)
                return;
        } catch (ex : InvalidProtocolBufferException) {
            return;
        }

        var listeners =  mListenerList.getAll();
        listeners?.let {
            for (listener in it) {
                (listener as IEmbeddedFileIntegrationUICallbackListener)?.onCreateDownloadLink(result);
            }
        }

        ZMLog.d(TAG, "onCreateDownloadLinkImpl end");
    }

    /**
     * Same pattern for share-info results, which reach listeners as onGetShareInfo.
     */
    fun onGetShareInfo(serialized: ByteArray?) {
        ZMLog.d(TAG, "uicallback OnGetShareInfo");
        try {
            onGetShareInfoImpl(serialized);
        }catch (t: Throwable){
            ZMLog.d(TAG, "uicallback OnGetShareInfo error");
            val globleHandler = Thread.getDefaultUncaughtExceptionHandler()
            globleHandler?.uncaughtException(Thread.currentThread(), t)
        }
    }
    private fun onGetShareInfoImpl(serialized: ByteArray?) {
        ZMLog.d(TAG, "uicallback OnGetShareInfoImpl begin");
        if(null == serialized){
            return;
        }
        var result :PTAppProtos.FileStorageGetShareInfoResult
        try {
            result = PTAppProtos.FileStorageGetShareInfoResult.parseFrom(serialized);

            if(result == null)
                return;
        } catch (ex : InvalidProtocolBufferException) {
            return;
        }

        var listeners =  mListenerList.getAll();
        listeners?.let {
            for (listener in it) {
                (listener as IEmbeddedFileIntegrationUICallbackListener)?.onGetShareInfo(result);
            }
        }

        ZMLog.d(TAG, "OnGetShareInfoImpl end");
    }

    /**
     * The names do not match here: the bytes are parsed as the generic FileStorageBaseResult, and
     * listeners receive them through onFileStorageDeleteFileResult.
     */
    fun onDeleteFile(serialized: ByteArray?) {
        ZMLog.d(TAG, "uicallback OnDeleteFile");
        try {
            onDeleteFileImpl(serialized);
        }catch (t: Throwable){
            ZMLog.d(TAG, "uicallback OnDeleteFile error");
            val globleHandler = Thread.getDefaultUncaughtExceptionHandler()
            globleHandler?.uncaughtException(Thread.currentThread(), t)
        }
    }
    /**
     * A message that parses but reports failure is still passed on; judging it is left to the
     * listeners.
     */
    private fun onDeleteFileImpl(serialized: ByteArray?) {
        ZMLog.d(TAG, "uicallback OnDeleteFileImpl begin");
        if(null == serialized){
            return;
        }
        var result :PTAppProtos.FileStorageBaseResult
        try {
            result = PTAppProtos.FileStorageBaseResult.parseFrom(serialized);

            if(result == null)
                return;
        } catch (ex : InvalidProtocolBufferException) {
            return;
        }

        var listeners =  mListenerList.getAll();
        listeners?.let {
            for (listener in it) {
                (listener as IEmbeddedFileIntegrationUICallbackListener)?.onFileStorageDeleteFileResult(result);
            }
        }

        ZMLog.d(TAG, "OnDeleteFileImpl end");
    }

    /**
     * Listeners receive this through onFileStorageSupportedTypeResult, not a method with this
     * entry point's name.
     */
    fun onGetFileStorageSupportedTypes(serialized: ByteArray?) {
        ZMLog.d(TAG, "uicallback OnGetFileStorageSupportedTypes");
        try {
            onGetFileStorageSupportedTypesImpl(serialized);
        }catch (t: Throwable){
            ZMLog.d(TAG, "uicallback OnGetFileStorageSupportedTypes error");
            val globleHandler = Thread.getDefaultUncaughtExceptionHandler()
            globleHandler?.uncaughtException(Thread.currentThread(), t)
        }
    }
    private fun onGetFileStorageSupportedTypesImpl(serialized: ByteArray?) {
        ZMLog.d(TAG, "uicallback OnGetFileStorageSupportedTypesImpl begin");
        if(null == serialized){
            return;
        }
        var result :PTAppProtos.FileStorageSupportedTypeResult
        try {
            result = PTAppProtos.FileStorageSupportedTypeResult.parseFrom(serialized);

            if(result == null)
                return;
        } catch (ex : InvalidProtocolBufferException) {
            return;
        }

        var listeners =  mListenerList.getAll();
        listeners?.let {
            for (listener in it) {
                (listener as IEmbeddedFileIntegrationUICallbackListener)?.onFileStorageSupportedTypeResult(result);
            }
        }

        ZMLog.d(TAG, "OnGetFileStorageSupportedTypesImpl end");
    }


    /**
     * Unlike the other entry points, this one logs nothing itself, either on entry or on error;
     * the only trace comes from the Impl's own begin line.
     */
    fun onAuthResult(serialized: ByteArray?) {
        try {
            onAuthResultImpl(serialized);
        }catch (t: Throwable){
            val globleHandler = Thread.getDefaultUncaughtExceptionHandler()
            globleHandler?.uncaughtException(Thread.currentThread(), t)
        }
    }

    /**
     * The only result that goes anywhere besides the listener list.
     */
    private fun onAuthResultImpl(serialized: ByteArray?) {
        ZMLog.d(TAG, "onAuthResultImpl begin");
        if(null == serialized){
            return;
        }
        var result :PTAppProtos.FileStorageAuthResult
        try {
            result = PTAppProtos.FileStorageAuthResult.parseFrom(serialized);

            if(result == null)
                return;
        } catch (ex : InvalidProtocolBufferException) {
            return;
        }

        var listeners =  mListenerList.getAll();
        listeners?.let {
            for (listener in it) {
                (listener as IEmbeddedFileIntegrationUICallbackListener)?.onAuthResult(result);
            }
        }

        // Reached only after every listener returns normally. Null or invalid bytes, or a listener
        // that throws, mean ThirdStorageFileHelper never sees this result.
        ThirdStorageFileHelper.getInstance().onAuthResult(result)
        ZMLog.d(TAG, "onAuthResultImpl end");
    }
    /**
     * Remove a listener from listener list.
     * @param listener
     */
    fun removeListener(listener: IEmbeddedFileIntegrationUICallbackListener?) {
        // addListener also calls this to clear an existing copy of the same object before adding
        // it again.
        mListenerList.remove(listener);
    }


}
