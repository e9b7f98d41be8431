/*
 * A menu item that also carries extra objects keyed by action id in a SparseArray; putExtraData
 * replaces any earlier value under the same key.
 */
package us.zoom.proguard;

import android.util.SparseArray;

import us.zoom.uicommon.model.MenuItem;

/** An entry of a participant's action sheet: its text and the action it stands for (ActionSheetBuilder's). */
public class ActionSheetItem extends MenuItem {
    private final SparseArray<Object> extraData = new SparseArray<>();

    public ActionSheetItem(int action, String label) {
        super(action, label);
    }

    /** What an entry of that action carries (97: the sharing user of a multi-share entry, an ActiveUserData). */
    public Object getExtraData(int action) {
        return extraData.get(action);
    }

    public void putExtraData(int action, Object data) {
        extraData.put(action, data);
    }
}
