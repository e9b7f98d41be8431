/*
 * Suspends while collecting the view model's sort-type flow and relabels the fragment's sort
 * button on each emission.
 */
package com.belrozo.videobox.view.mm

suspend fun observeSortTypes(fragment: MMSessionFilesFragment) {
    val viewModel = fragment.viewModel
    viewModel.getSortTypeFlow().collect(SortByCollector(fragment))
}
