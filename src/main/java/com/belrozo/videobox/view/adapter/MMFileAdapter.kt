/*
 * Renders a prepared row list in a RecyclerView: setData swaps in the list, each row's type picks
 * the view, and binding fills it. Type 2 gets a bare ProgressBar. Every other type gets a padded
 * TextView, which headers fill with their title and entries with a folder or file label whose taps
 * go to ItemListener. Owner names are looked up in the messenger at bind time.
 */
package com.belrozo.videobox.view.adapter

import android.text.format.Formatter
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belrozo.videobox.model.ZmFolder
import com.belrozo.videobox.ptapp.PTApp
import com.belrozo.videobox.ptapp.mm.BuddyNameUtil
import com.belrozo.videobox.view.mm.MMZoomFile
import us.zoom.proguard.SessionFileItem

/**
 * The rows of a chat's files list: section headers (type 0), folders and files (type 1: the name, then the
 * size and who shared it; a picture's cell in the grid) and the footer (type 2, loading while more comes).
 */
class MMFileAdapter(
    private val selfJid: String,
    private val isGrid: Boolean,
    private val listener: ItemListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The long-click methods return whether the press was handled, as Android's long-click
     * listener expects.
     */
    interface ItemListener {
        fun onFileClick(file: MMZoomFile)
        fun onFileLongClick(file: MMZoomFile): Boolean
        fun onFolderClick(folder: ZmFolder)
        fun onFolderLongClick(folder: ZmFolder): Boolean
    }

    class Model {
        /** A row: its type, a header's title, an entry's item, and whether the footer shows loading. */
        class Item(
            val type: Int,
            val title: String? = null,
            val item: SessionFileItem? = null,
            val isShowLoading: Boolean = false
        )
    }

    private class Holder(view: View) : RecyclerView.ViewHolder(view)

    private var items: List<Model.Item> = emptyList()

    /**
     * Keeps the caller's list by reference and redraws every row, with no diffing.
     */
    fun setData(data: List<Model.Item>) {
        items = data
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = items[position].type

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View = if (viewType == 2) {
            ProgressBar(parent.context)
        } else {
            TextView(parent.context).apply {
                // 8 dp in pixels: density 2.0 gives 16 px per side, and toInt truncates any
                // fraction.
                val padding = (8 * resources.displayMetrics.density).toInt()
                setPadding(padding, padding, padding, padding)
                // Only entry cells are centred, and only in the grid; headers stay at the start.
                gravity = if (isGrid && viewType == 1) Gravity.CENTER else Gravity.START
            }
        }
        view.layoutParams = RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT
        )
        return Holder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val row = items[position]
        // Type 0 is a header and 1 an entry; any other type takes the footer branch.
        when (row.type) {
            0 -> (holder.itemView as TextView).text = row.title
            // A type-1 row without an item returns here, leaving the view as it was.
            1 -> bindEntry(holder.itemView as TextView, row.item ?: return)
            else -> holder.itemView.visibility = if (row.isShowLoading) View.VISIBLE else View.GONE
        }
    }

    private fun bindEntry(view: TextView, entry: SessionFileItem) {
        val folder = entry.folder
        val file = entry.file
        // A folder row needs both isFolder and a folder object; otherwise a file object is used,
        // and with neither nothing is set.
        if (entry.isFolder && folder != null) {
            view.text = entry.name
            view.setOnClickListener { listener.onFolderClick(folder) }
            view.setOnLongClickListener { listener.onFolderLongClick(folder) }
        } else if (file != null) {
            // The grid shows only the name; the list adds a second line such as "<short size> ·
            // <owner>".
            view.text = if (isGrid) entry.name else "${entry.name}\n${Formatter.formatShortFileSize(view.context, file.fileSize)} · ${ownerName(file)}"
            view.setOnClickListener { listener.onFileClick(file) }
            view.setOnLongClickListener { listener.onFileLongClick(file) }
        }
    }

    private fun ownerName(file: MMZoomFile): String {
        // Own files show the user's screen name, or an empty string when there is no messenger or
        // self; others show the buddy's display name, or the raw jid for an unknown buddy.
        if (file.ownerJid == selfJid) {
            return PTApp.getInstance().zoomMessenger?.myself?.screenName ?: ""
        }
        val buddy = PTApp.getInstance().zoomMessenger?.getBuddyWithJID(file.ownerJid)
        return buddy?.let { BuddyNameUtil.getBuddyDisplayName(it, null) } ?: file.ownerJid
    }
}
