/*
 * Adds nothing to ZmBaseMenuActionSheetAdapter; it only passes the context on, giving video menus
 * their own adapter type.
 */
package com.belrozo.videobox.confapp.meeting.actionsheet;

import android.content.Context;

import us.zoom.uicommon.model.MenuItem;

/** The actions of a user's video menu, listed as the meeting's action sheets list them. */
public class ZmVideoMenuActionSheetAdapter<T extends MenuItem> extends ZmBaseMenuActionSheetAdapter<T> {
    public ZmVideoMenuActionSheetAdapter(Context context) {
        super(context);
    }
}
