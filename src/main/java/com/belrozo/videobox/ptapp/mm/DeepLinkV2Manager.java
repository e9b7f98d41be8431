package com.belrozo.videobox.ptapp.mm;

import com.belrozo.videobox.ptapp.DeepLinkV2ManagerUI;

public class DeepLinkV2Manager {
  private long mNativeHandle = 0;

  public DeepLinkV2Manager(long nativeHandle) {
    mNativeHandle = nativeHandle;
  }

  /**
   * A zero handle or null url makes this a no-op.
   */
  public void followLink(String url) {
    if (mNativeHandle == 0 || url == null) {
      return;
    } else {
      followLink(mNativeHandle, url);
    }
  }

  /**
   * A null extInfo is passed to native code as an empty string; false is returned whenever the
   * handle is 0.
   */
  public Boolean isLinkingEnable(String linkInfo, String extInfo, long eDeepLinkType) {
    if (mNativeHandle == 0) {
      return false;
    } else {
      if (extInfo == null) {
        return isLinkingEnabled(mNativeHandle, linkInfo,"", eDeepLinkType);
      } else {
        return isLinkingEnabled(mNativeHandle, linkInfo,extInfo, eDeepLinkType);
      }
    }
  }

  /**
   * Returns false without native work when the handle is 0.
   */
  public Boolean isZoomLink(String linkInfo) {
    if (mNativeHandle == 0) {
      return false;
    } else {
      return isZoomLink(mNativeHandle, linkInfo);
    }
  }

  /**
   * The UI singleton's native handle is passed so the native side can report the result through
   * onMakeLinkCallback; nothing is returned here.
   */
  public void makeLink(String linkInfo, String extInfo, long eDeepLinkType) {
    if (mNativeHandle == 0) {
      return;
    } else {
      makeLinkImpl(mNativeHandle, linkInfo, extInfo, eDeepLinkType, DeepLinkV2ManagerUI.getInstance().getNativeHandle());
    }
  }

  /**
   * 打开链接。
   */
  // Stand-in for the native engine (no native library here): no link is a meeting app link, linking is off, no link is made or followed.
  private void followLink(long mNativeHandle, String url) { }

  /**
   * 判断是否支持生成深度链接
   */
  private boolean isLinkingEnabled(long mNativeHandle, String linkInfo, String extInfo, long eDeepLinkType) { return false; }

  /**
   * 判断是否是zoom链接
   */
  private boolean isZoomLink(long mNativeHandle, String linkInfo) { return false; }

  /**
   * 拉起生成深度链接流程。
   */
  private void makeLinkImpl(long mNativeHandle, String linkInfo, String extInfo, long eDeepLinkType, long mCallBackHandle) { }
}
