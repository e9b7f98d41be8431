/*
 * Gives toolbar items the EditText they read and style.
 */
package us.zoom.proguard;

import android.widget.EditText;

/**
 * The editor a rich-text toolbar works on.
 */
public interface ToolbarHost {
    EditText getEditText();
}
