/*
 * Defines a list view for content files that adds nothing to the platform ListView except a menu
 * entry type, which pairs a file action code with the file's web id.
 */
package com.belrozo.videobox.view.mm;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import us.zoom.uicommon.model.MenuItem;

/**
 * The list of a chat's content files, with the actions its long-press menu offers on a file.
 */
public class MMContentFilesListView extends ListView {

    /** An action on a file (share 5, delete 1, copy a whiteboard's link 6) and the file it acts on. */
    public static class FileMenuItem extends MenuItem {
        /**
         * Null after construction, so callers set it once the item is built.
         */
        public String webFileId;

        public FileMenuItem(String label, int action) {
            // MenuItem takes the action first and the label second, the reverse of this
            // constructor's order.
            super(action, label);
        }
    }

    public MMContentFilesListView(Context context) {
        super(context);
    }

    public MMContentFilesListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
