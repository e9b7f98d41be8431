/*
 * Looks up a tapped bottom-menu entry by position in the adapter and passes it to the fragment's
 * onSortItemSelected; the other two menu callbacks do nothing.
 */
package com.belrozo.videobox.view.mm

import android.view.View
import com.belrozo.videobox.view.mm.message.MMBottomMenuDialog
import us.zoom.uicommon.adapter.ContextMenuAdapter
import us.zoom.proguard.ContextMenuItem

class ContextMenuListener(
    private val items: ContextMenuAdapter<ContextMenuItem>,
    private val fragment: MMSessionFilesFragment
) : MMBottomMenuDialog.OnMenuActionListener {
    override fun onContextMenuClick(view: View, i: Int) {
        // The fragment is called only when the adapter returns an item for position i.
        items.getItem(i)?.also { sortType ->
            fragment.onSortItemSelected(sortType)
        }
    }

    override fun onMenuItemSelected(i: Int) {
    }

    override fun onMenuItemClick(view: View?, i: Int, text: CharSequence?, data: Any?) {
    }

}
