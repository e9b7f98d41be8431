/*
 * Numbers the outcomes of launching a chat URL, from UrlLaunchError_OK (0) to
 * UrlLaunchError_Unknown (7), and looks up a constant by its number.
 */
package com.belrozo.videobox.ptapp;

public enum UrlLaunchErrorCode {
  UrlLaunchError_OK(0),
  UrlLaunchError_InValidProtocol(1),
  UrlLaunchError_InValidNonce(2),
  UrlLaunchError_WebRequestFailed(3),
  UrlLaunchError_UrlParse(4),
  UrlLaunchError_SessionNotFound(5),
  UrlLaunchError_MessageNotFound(6),
  UrlLaunchError_Unknown(7);

  private final long urlLaunchErrorCode;

  private UrlLaunchErrorCode(int urlLaunchErrorCode) {
    this.urlLaunchErrorCode = urlLaunchErrorCode;
  }

  /**
   * Compares each code through getChatProtEventType in declaration order, and any number outside 0
   * to 7 yields null, which callers must handle.
   */
  public static UrlLaunchErrorCode fromNumber(long value) {
    for (UrlLaunchErrorCode item: UrlLaunchErrorCode.values()) {
        if (item.getChatProtEventType() == value) {
            return item;
        }
    }

    return null;
  }

  public long getChatProtEventType() {
    return urlLaunchErrorCode;
  }
}
