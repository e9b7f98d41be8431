/*
 * A horizontal row of a single-line edit text that takes the spare width and a clear button,
 * forwarding every text watcher call and editor action to one optional listener. The listener can
 * be set or replaced at any time, because each callback reads the field when it fires instead of
 * capturing it. Colours default to the light-bar scheme.
 */
package com.belrozo.videobox.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import us.zoom.videomeetings.R;

/** A search field that tells its listener about typing, the search key and clearing. */
public class ZMSearchBar extends LinearLayout {

    public interface OnSearchBarListener {
        void onClearSearch();

        void afterTextChanged(Editable editable);

        void beforeTextChanged(CharSequence text, int start, int count, int after);

        boolean onEditorAction(TextView view, int actionId, KeyEvent event);

        void onTextChanged(CharSequence text, int start, int before, int count);
    }

    private final EditText editText;
    @Nullable
    private OnSearchBarListener listener;

    public ZMSearchBar(Context context) {
        this(context, null);
    }

    public ZMSearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        editText = new EditText(context);
        editText.setSingleLine(true);
        editText.setHint(R.string.zm_search_hint);
        // Zero width with weight 1 lets the field fill whatever the button leaves.
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        Button clear = new Button(context);
        clear.setText(R.string.zm_search_clear);
        clear.setOnClickListener(v -> {
            // Clearing the text fires the watcher's three calls for the now empty text before
            // onClearSearch is heard.
            editText.setText("");
            if (listener != null) {
                listener.onClearSearch();
            }
        });
        addView(clear, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setOnDark(false);
        // These calls also fire for text set through setText, not only for typing.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (listener != null) {
                    listener.beforeTextChanged(s, start, count, after);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (listener != null) {
                    listener.onTextChanged(s, start, before, count);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (listener != null) {
                    listener.afterTextChanged(s);
                }
            }
        });
        // Without a listener this returns false, so the editor falls back to its default handling
        // of the action.
        editText.setOnEditorActionListener((v, actionId, event) -> listener != null && listener.onEditorAction(v, actionId, event));
    }

    public void setOnSearchBarListener(@Nullable OnSearchBarListener listener) {
        this.listener = listener;
    }

    public EditText getEditText() {
        return editText;
    }

    public String getText() {
        // The current text as a new String; later typing doesn't change it.
        return editText.getText().toString();
    }

    public void setText(String text) {
        editText.setText(text);
    }

    /** Light text on a dark bar, or dark text on a light one. */
    public void setOnDark(boolean onDark) {
        editText.setTextColor(onDark ? Color.WHITE : Color.BLACK);
        // Hint colours are a step softer than the text: light grey on dark, grey on light.
        editText.setHintTextColor(onDark ? Color.LTGRAY : Color.GRAY);
    }
}
