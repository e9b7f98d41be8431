/*
 * A plain ListView with only the constructor that takes attributes, as layout inflation uses; its
 * nested ChatsListTip passes a message, a type and optional menu icons straight to TipItem.
 */
package com.belrozo.videobox.view.mm;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import java.util.ArrayList;

import us.zoom.proguard.MenuIconItem;
import us.zoom.proguard.TipItem;

/** The list of the user's chats; a tip can be shown over it (ChatsListTip). */
public class MMChatsListView extends ListView {
    public MMChatsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** A tip of the chats list. */
    public static class ChatsListTip extends TipItem {
        public ChatsListTip(String message, int type) {
            super(message, type);
        }

        public ChatsListTip(String message, int type, ArrayList<MenuIconItem> icons) {
            super(message, type, icons);
        }
    }
}
