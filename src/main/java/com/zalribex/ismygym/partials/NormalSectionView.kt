/*
 * Binds an ordinary entry in the sections list, showing an icon next to the section's name and
 * forwarding row clicks to the adapter's listener. For each section, bind picks the icon source.
 * It is either a remote image loaded with Glide into a fixed-size view, or a local drawable at its
 * natural size.
 */
package com.zalribex.ismygym.partials

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.bumptech.glide.Glide
import com.zalribex.ismygym.R
import com.zalribex.ismygym.adapter.SectionsAdapter
import com.zalribex.ismygym.custom.colored.SecondaryTintImageView

class NormalSectionView(
    itemView: View, context: Context,
    clickListener: SectionsAdapter.SectionClickListener
) :
    SectionsAdapter.SectionView(itemView, context, clickListener), View.OnClickListener {
    private val icon: SecondaryTintImageView = itemView.findViewById(R.id.sectionIcon)
    private val text: TextView = itemView.findViewById(R.id.sectionText)

    override fun bind() {
        // Both branches set width and height, so a view last bound to the other kind of icon does
        // not keep its old size.
        if (section!!.isIconLink) {

            icon.layoutParams.width =
                context.resources.getDimensionPixelOffset(R.dimen.menu_icon_width)
            icon.layoutParams.height =
                context.resources.getDimensionPixelOffset(R.dimen.menu_icon_height)
            // Glide loads asynchronously, so the image may appear after bind returns.
            Glide.with(context).load(section!!.icon).into(icon)
        } else {
            icon.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            icon.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            icon.setImageResource(section!!.iconResource)
        }
        text.text = section!!.name
    }

    override fun onClick(view: View) {
        // Only clicks on the row itself reach the listener; other views routed here are ignored.
        if (view === itemView) {
            clickListener.onSectionClick(section!!)
        }
    }
}
