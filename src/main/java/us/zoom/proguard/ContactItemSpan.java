/*
 * Background span that also carries its contact item, so code that reads the spans back out of the
 * text can tell which contact a range belongs to.
 */
package us.zoom.proguard;

import android.text.style.BackgroundColorSpan;

import com.belrozo.videobox.view.mm.MMSelectContactsListItem;

/** A contact chosen in a picker's selection field: its name marked on a plain background, with the item. */
public class ContactItemSpan extends BackgroundColorSpan {
    private final MMSelectContactsListItem item;

    public ContactItemSpan(int color, MMSelectContactsListItem item) {
        super(color);
        this.item = item;
    }

    public MMSelectContactsListItem getItem() {
        return item;
    }
}
