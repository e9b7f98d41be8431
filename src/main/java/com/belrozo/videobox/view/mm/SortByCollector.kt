/*
 * Relabels the fragment's sort-by button each time a flow emits a sort type, setting both the
 * visible text and the accessibility description.
 */
package com.belrozo.videobox.view.mm

import com.belrozo.videobox.ptapp.SearchContentResultSortType
import kotlinx.coroutines.flow.FlowCollector
import us.zoom.proguard.exhaustive
import us.zoom.videomeetings.R

class SortByCollector(private val fragment: MMSessionFilesFragment) :
    FlowCollector<SearchContentResultSortType> {
    /**
     * Runs once per emitted value on the collecting coroutine, and each branch sets text and
     * contentDescription from a matched pair of resources so the spoken label stays in step with
     * the shown one.
     */
    override suspend fun emit(value: SearchContentResultSortType) {
        // The when is used as an expression, so it must cover every sort type, and a new type
        // needs its own branch with both a text and an accessibility resource.
        when (value) {
            SearchContentResultSortType.MOST_RELEVANT -> {
                fragment.getSortByButton().text = fragment.getString(
                    R.string.zm_lbl_search_sort_by_relevant_119637
                )
                fragment.getSortByButton().contentDescription = fragment.getString(
                    R.string.zm_lbl_search_sort_by_relevant_acc_text_212356
                )
            }

            SearchContentResultSortType.NAME_A_TO_Z -> {
                fragment.getSortByButton().text = fragment.getString(
                    R.string.zm_search_sort_by_alphabetical_212554
                )
                fragment.getSortByButton().contentDescription = fragment.getString(
                    R.string.zm_search_sort_by_alphabetical_acc_button_212554
                )
            }

            SearchContentResultSortType.MOST_RECENTLY_ADDED -> {
                fragment.getSortByButton().text = fragment.getString(
                    R.string.zm_search_sort_by_most_recently_added_212554
                )
                fragment.getSortByButton().contentDescription = fragment.getString(
                    R.string.zm_search_sort_by_most_recently_added_acc_button_212554
                )
            }
        }.exhaustive
    }
}
