/*
 * The EditText's Editable is the only state: its ContactItemSpans are the selection. Adding
 * appends the name and a trailing space right after the last span. Removing deletes that span's
 * whole text range. Items are matched only by item id, so two items with the same id count as one.
 */
package us.zoom.proguard;

import android.content.Context;
import android.text.Editable;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;

import com.belrozo.videobox.view.mm.MMSelectContactsListItem;

import us.zoom.videomeetings.R;

/**
 * Keeps the chosen contacts of a picker as spans in its selection field: each chosen item is its name, marked,
 * after the ones chosen before it (the text typed after them is the search); an item is found by its item id.
 */
public class ContactSpanHelper {

    public static void updateSelectedSpan(Context context, EditText editText, boolean isAdd,
                                          MMSelectContactsListItem item) {
        updateSelectedSpanWithClick(context, editText, isAdd, item, null);
    }

    /** The same, with a click on the added span handled by clickSpan. */
    public static void updateSelectedSpanWithClick(Context context, EditText editText, boolean isAdd,
                                                   MMSelectContactsListItem item, ClickableSpan clickSpan) {
        // A null context, field or item makes the call do nothing.
        if (context == null || editText == null || item == null) {
            return;
        }
        Editable text = editText.getText();
        ContactItemSpan[] spans = text.getSpans(0, text.length(), ContactItemSpan.class);
        for (ContactItemSpan span : spans) {
            // A null item id never matches an existing span, so such an item is appended again on
            // every add and is never removed.
            if (span.getItem() != null && item.getItemId() != null && item.getItemId().equals(span.getItem().getItemId())) {
                // The item is already selected, so adding it again changes nothing.
                if (isAdd) {
                    return;
                }
                // Deleting the span's full range removes the name and its trailing space together.
                text.delete(text.getSpanStart(span), text.getSpanEnd(span));
                return;
            }
        }
        // Removing an item that has no span does nothing.
        if (!isAdd) {
            return;
        }
        // The insertion point is the end of the last span, or 0 when there is none. Example: spans
        // "Ann " (0–4) and "Bob " (4–8) put the next name at 8, ahead of any typed search text.
        int at = spans.length == 0 ? 0 : text.getSpanEnd(spans[spans.length - 1]);
        // Falls back to the item id when the screen name is null or empty. The added space keeps
        // the name apart from what follows.
        String name = (item.getScreenName() == null || item.getScreenName().isEmpty() ? item.getItemId()
                : item.getScreenName()) + " ";
        text.insert(at, name);
        // The exclusive-exclusive flag keeps text typed at either edge out of the span, so search
        // text is not absorbed into a contact.
        text.setSpan(new ContactItemSpan(context.getResources().getColor(R.color.zm_hchat_contact_span), item), at,
                at + name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The click span covers exactly the same range as the contact span.
        if (clickSpan != null) {
            text.setSpan(clickSpan, at, at + name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
