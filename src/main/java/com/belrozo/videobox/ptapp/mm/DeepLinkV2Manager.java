/*
 * Wraps a handle for chat deep links. With a zero handle each public method does nothing or
 * answers false; otherwise it calls the private method of the same name with the handle.
 * followLink splits a link that starts with CHAT_LINK_PREFIX into a session id and an optional
 * message id, looks the message up through PTApp's messenger, and reports the outcome to PTUI as a
 * chat protocol event. isZoomLink is a prefix test only, and isLinkingEnabled always answers
 * false.
 */
package com.belrozo.videobox.ptapp.mm;

import com.belrozo.videobox.ptapp.ChatProtEventType;
import com.belrozo.videobox.ptapp.DeepLinkV2ManagerUI;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTUI;
import com.belrozo.videobox.ptapp.UrlLaunchErrorCode;

import us.zoom.proguard.DeepLinkParams;

public class DeepLinkV2Manager {
  private long mNativeHandle = 0;

  public DeepLinkV2Manager(long nativeHandle) {
    mNativeHandle = nativeHandle;
  }

  public void followLink(String url) {
    if (mNativeHandle == 0 || url == null) {
      return;
    } else {
      followLink(mNativeHandle, url);
    }
  }

  /**
   * A null extInfo is passed on as "", so the private check never receives null.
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

  public Boolean isZoomLink(String linkInfo) {
    if (mNativeHandle == 0) {
      return false;
    } else {
      return isZoomLink(mNativeHandle, linkInfo);
    }
  }

  public void makeLink(String linkInfo, String extInfo, long eDeepLinkType) {
    if (mNativeHandle == 0) {
      return;
    } else {
      // getInstance also creates and initialises the shared DeepLinkV2ManagerUI if needed, so its
      // handle is non-zero whenever that init succeeded.
      makeLinkImpl(mNativeHandle, linkInfo, extInfo, eDeepLinkType, DeepLinkV2ManagerUI.getInstance().getNativeHandle());
    }
  }

  /**
   * 打开链接。
   */
  // Stand-in for the native engine (no native library here): a chat link is CHAT_LINK_PREFIX + session id
  // [+ "/" + message id]; following one activates its session (PTUI's chat protocol event) at the message's
  // server time (a message not held here is looked for up to now), a malformed one reports a parse error.
  // Linking is off and no link is made.
  private static final String CHAT_LINK_PREFIX = "https://chat.deportevivo.example/launch/";

  private void followLink(long mNativeHandle, String url) {
    DeepLinkParams params = new DeepLinkParams();
    // The text after the prefix is split on "/". prefix + "s1/m9" gives ["s1", "m9"], and prefix +
    // "s1/" gives ["s1"] because split drops trailing empty parts. The bare prefix gives [""],
    // which the check below treats as a parse failure.
    String[] parts = isZoomLink(mNativeHandle, url) ? url.substring(CHAT_LINK_PREFIX.length()).split("/") : new String[0];
    // Any url without the prefix also lands here, and its failure event carries params with no
    // session or message set.
    if (parts.length == 0 || parts[0].isEmpty()) {
      PTUI.getInstance().sinkChatProtEvent(ChatProtEventType.PT_CHATPROTOCOL_URLLAUNCHFAILED, params,
          UrlLaunchErrorCode.UrlLaunchError_UrlParse);
      return;
    }
    params.setSessionId(parts[0]);
    params.setMessageId(parts.length > 1 ? parts[1] : "");
    ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
    // A missing messenger, session or message each falls through to null instead of failing.
    ZoomChatSession session = messenger == null ? null : messenger.getSessionById(parts[0]);
    ZoomMessage message = session == null ? null : session.getMessageById(params.getMessageId());
    // For example, prefix + "s1" yields 0, while prefix + "s1/m9" with m9 not held in the session
    // yields System.currentTimeMillis().
    params.setServerTime(message != null ? message.getServerSideTime()
        : params.getMessageId().isEmpty() ? 0 : System.currentTimeMillis());
    PTUI.getInstance().sinkChatProtEvent(ChatProtEventType.PT_CHATPROTOCOL_ACTIVATESESSION, params,
        UrlLaunchErrorCode.UrlLaunchError_OK);
  }

  /**
   * 判断是否支持生成深度链接
   */
  private boolean isLinkingEnabled(long mNativeHandle, String linkInfo, String extInfo, long eDeepLinkType) {
    return false;
  }

  /**
   * 判断是否是zoom链接
   */
  private boolean isZoomLink(long mNativeHandle, String linkInfo) {
    return linkInfo != null && linkInfo.startsWith(CHAT_LINK_PREFIX);
  }

  /**
   * 拉起生成深度链接流程。
   */
  private void makeLinkImpl(long mNativeHandle, String linkInfo, String extInfo, long eDeepLinkType, long mCallBackHandle) { }
}
