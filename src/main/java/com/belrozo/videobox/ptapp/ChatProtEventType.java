/*
 * Maps each chat protocol event kind to a fixed number and back, so that fromNumber can turn a
 * number from elsewhere into one of the four constants.
 */
package com.belrozo.videobox.ptapp;

public enum ChatProtEventType {
  PT_CHATPROTOCOL_ACTIVATESESSION(0),
  PT_CHATPROTOCOL_SHOWLOGINUI(1),
  PT_CHATPROTOCOL_SWITCHACCOUNTDLG(2),
  PT_CHATPROTOCOL_URLLAUNCHFAILED(3);

  private final long chatProtEventType;

  private ChatProtEventType(int chatProtEventType) {
    this.chatProtEventType = chatProtEventType;
  }

  /**
   * Scans values() in declaration order and returns the first constant whose code equals value, or
   * null when none does: fromNumber(3) gives PT_CHATPROTOCOL_URLLAUNCHFAILED and fromNumber(4)
   * gives null.
   */
  public static ChatProtEventType fromNumber(long value) {
    for (ChatProtEventType item: ChatProtEventType.values()) {
        if (item.getChatProtEventType() == value) {
            return item;
        }
    }

    return null;
  }

  public long getChatProtEventType() {
    return chatProtEventType;
  }
}
