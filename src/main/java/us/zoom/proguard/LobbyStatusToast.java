/*
 * The constructor builds one TextView inside a PopupWindow, and the same pair is reused
 * afterwards. setText replaces the text, show places the popup at the top centre of the parent's
 * window at the stored offset, and dismiss hides it. show and dismiss can be called repeatedly on
 * the same instance.
 */
package us.zoom.proguard;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A short message over the meeting screen, below its top bar (at the given offset from the top).
 */
public class LobbyStatusToast {
    private final TextView textView;
    private final PopupWindow popup;
    private final int top;

    public LobbyStatusToast(Context context, int top) {
        this.top = top;
        textView = new TextView(context);
        textView.setTextColor(0xFFFFFFFF);
        textView.setBackgroundColor(0xCC000000);
        // The padding is given in raw pixels, not dp, so it looks smaller on denser screens.
        textView.setPadding(24, 12, 24, 12);
        // WRAP_CONTENT sizes the popup to its text.
        popup = new PopupWindow(textView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }

    public void show(View parent) {
        // top is a y offset in pixels from the top of the window. The parent only supplies the
        // window token, so it must already be attached when show runs.
        popup.showAtLocation(parent, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, top);
    }

    public void dismiss() {
        popup.dismiss();
    }
}
