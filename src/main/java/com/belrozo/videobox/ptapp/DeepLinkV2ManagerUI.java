/*
 * Receives the results of deep-link creation for the whole process. getInstance builds one shared
 * object holding a non-zero handle, and DeepLinkV2Manager.makeLink passes that handle on as the
 * callback target. A result arriving through onMakeLinkCallback is handed to every listener
 * registered in the shared ListenerList, in turn. addListener keeps each listener registered at
 * most once.
 */
package com.belrozo.videobox.ptapp;

import us.zoom.core.data.ListenerList;
import us.zoom.core.helper.ZMLog;
import us.zoom.core.interfaces.IListener;

public class DeepLinkV2ManagerUI {

  private static final String TAG = "DeepLinkV2ManagerUI";

  private static DeepLinkV2ManagerUI instance;

  /**
   * Zero means init has not succeeded yet, and getInstance calls init again for as long as it
   * stays zero.
   */
  private long mNativeHandle = 0;

  private ListenerList mListenerList = new ListenerList();

  private DeepLinkV2ManagerUI() {
    init();
  }

  //-----init method-----//

  private void init() {
    // A failure is logged and swallowed, which leaves the handle at zero so that a later
    // getInstance call tries again.
    try {
      mNativeHandle = nativeInit();
    } catch (Throwable e) {
      ZMLog.e(TAG, e, "init ZoomPublicRoomSearchUI failed");

    }
  }

  private boolean initialized() {
    return mNativeHandle != 0;
  }

  private void OnMakeLinkCallbackImpl(String linkUrl, String originUrl, String extInfo, int errCode) {
    ZMLog.d(TAG,"OnMakeLinkCallbackImpl begin");

    IListener[] listeners = mListenerList.getAll();
    if (listeners != null) {
      for (IListener listener : listeners) {
        ((IDeepLinkV2ManagerUIListener) listener).onMakeLinkCallback(linkUrl,originUrl,extInfo,errCode);
      }
    }
    ZMLog.d(TAG,"OnMakeLinkCallbackImpl end ");
  }

  /**
   * Synchronized so that concurrent first calls create a single instance, and every call re-runs
   * init while the handle is still zero.
   */
  public synchronized static DeepLinkV2ManagerUI getInstance() {
    if (instance == null) {
      instance = new DeepLinkV2ManagerUI();
    }
      if (!instance.initialized()) {
      instance.init();
    }
    return instance;
  }

  public void addListener(IDeepLinkV2ManagerUIListener l) {
    if (l == null) {
      return;
    }
    // A listener that is already present is removed before it is added again, so it is never
    // registered twice.
    IListener[] listeners = mListenerList.getAll();
    for(int i = 0; i < listeners.length; i++ ) {
      if (listeners[i] == l) {
        removeListener((IDeepLinkV2ManagerUIListener) listeners[i]);
      }
    }
    mListenerList.add(l);
  }


  public void removeListener(IDeepLinkV2ManagerUIListener l) {
    mListenerList.remove(l);
  }

  public long getNativeHandle() {
    return mNativeHandle;
  }

  /**
   * -----native module------//
   */
  // Stand-in for the native engine (no native library here): the handle only marks the sink as registered; events reach it through its Java callbacks.
  private long nativeInit() {
      return 1;
  }

  private void nativeUninit(long nativeHandle) { }

  protected void onMakeLinkCallback(String linkUrl, String originUrl, String extInfo, int errCode) {
    // Any Throwable raised while dispatching, including one thrown by a listener, goes to the
    // default uncaught exception handler and never reaches the caller.
    try {
      OnMakeLinkCallbackImpl(linkUrl,originUrl, extInfo,errCode);
    } catch (Throwable e) {
      Thread.UncaughtExceptionHandler exHandler = Thread.getDefaultUncaughtExceptionHandler();
      exHandler.uncaughtException(Thread.currentThread(), e);
    }
  }

  public interface IDeepLinkV2ManagerUIListener extends  IListener{
    void onMakeLinkCallback(String linkUrl, String originUrl, String extInfo, int errCode);
  }


  /**
   * Adapter with an empty callback, so a subclass overrides only what it needs.
   */
  public static abstract class DeepLinkV2ManagerUIListener implements IDeepLinkV2ManagerUIListener {
    @Override
    public void onMakeLinkCallback(String linkUrl, String originUrl, String extInfo, int errCode) {

    }
  }
}
