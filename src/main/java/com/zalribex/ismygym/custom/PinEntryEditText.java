/*
 * An EditText that keeps the caret fixed at the end of its text and reports a delete key pressed
 * on an empty field to a listener, so a delete there can still trigger an action.
 */
package com.zalribex.ismygym.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

import androidx.appcompat.widget.AppCompatEditText;

public class PinEntryEditText extends AppCompatEditText {

    private View.OnClickListener onDeleteClickListener;

    public PinEntryEditText(Context context) {
        super(context);
    }

    public PinEntryEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinEntryEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnDeleteClickListener(View.OnClickListener listener) {
        this.onDeleteClickListener = listener;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // Wraps the keyboard connection so that key events pass through CustomInputConnection
        // first.
        return new CustomInputConnection(super.onCreateInputConnection(outAttrs), true);
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        // Any caret move or selection is replaced by a caret at the end, so typing and deleting
        // always act on the last character.
        setSelection(length());
    }

    private class CustomInputConnection extends InputConnectionWrapper {

        public CustomInputConnection(InputConnection target, boolean mutable) {
            super(target, mutable);
        }

        @Override
        public boolean sendKeyEvent(KeyEvent event) {
            if (event.getAction() == KeyEvent.ACTION_DOWN
                    && event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                // Only when the field is empty does the listener fire, and false is returned
                // without forwarding; with text present the key passes through and removes the
                // last character. Only deletes that arrive as key events are checked.
                if (getText().length() == 0 && onDeleteClickListener != null) {
                    onDeleteClickListener.onClick(PinEntryEditText.this);
                    return false;
                }
            }
            return super.sendKeyEvent(event);
        }
    }
}
