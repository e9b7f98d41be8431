/*
 * A checkable text row that adds nothing to AppCompatCheckedTextView: both constructors pass
 * straight through, so it behaves as the base class.
 */
package us.zoom.uicommon.widget.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckedTextView;

/**
 * The SDK's checkable text (a check box row): checked state set and read by its screen.
 */
public class ZMCheckedTextView extends AppCompatCheckedTextView {
    public ZMCheckedTextView(Context context) {
        super(context);
    }

    public ZMCheckedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
