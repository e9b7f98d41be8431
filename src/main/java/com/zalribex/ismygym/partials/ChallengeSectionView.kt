/*
 * Binds a challenge entry in the sections list. bind fills two labels from localized strings and
 * one with the bound section's name, and clicks on the row are passed to the adapter's listener
 * together with that section.
 */
package com.zalribex.ismygym.partials

import android.content.Context
import android.view.View
import android.widget.TextView
import com.zalribex.ismygym.R
import com.zalribex.ismygym.adapter.SectionsAdapter
import com.zalribex.ismygym.utils.AppUtils

class ChallengeSectionView(
    itemView: View, context: Context,
    clickListener: SectionsAdapter.SectionClickListener
) :
    SectionsAdapter.SectionView(itemView, context, clickListener), View.OnClickListener {
    private val labelMessage: TextView = itemView.findViewById(R.id.labelMessage)
    private val labelChallengeName: TextView = itemView.findViewById(R.id.labelChallengeName)
    private val labelLetsJoin: TextView = itemView.findViewById(R.id.labelLetsJoin)

    override fun bind() {
        labelMessage.text = AppUtils.getString("nuevo_reto_disponible")
        // Assumes a section was assigned before bind runs; otherwise the !! throws.
        labelChallengeName.text = section!!.name
        labelLetsJoin.text = AppUtils.getString("te_apuntas")
    }

    override fun onClick(view: View) {
        // Only clicks on the row itself count; the identity check ignores any other view routed to
        // this listener.
        if (view === itemView) {
            clickListener.onSectionClick(section!!)
        }
    }
}
