/*
 * A ListView for file search results, plus a SearchEngine shared by the whole process that gives
 * out the event id of the current search. showFiles replaces the data and the adapter together.
 */
package com.belrozo.videobox.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ArrayAdapter
import android.widget.ListView
import com.belrozo.videobox.view.mm.MMZoomFile
import java.util.UUID

/**
 * The results list of the chat search: the files found, by name. Its search engine gives the requests of
 * one search the same event id, renewed when a new search starts.
 */
class IMSearchView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ListView(context, attrs) {

    class SearchEngine {
        private var eventId: String = UUID.randomUUID().toString()

        fun getEventId(): String = eventId

        fun startNewSearch() {
            eventId = UUID.randomUUID().toString()
        }
    }

    companion object {
        /**
         * A single engine for the whole process, shared by every IMSearchView.
         */
        private val searchEngine = SearchEngine()

        @JvmStatic
        fun getSearchEngine(): SearchEngine = searchEngine
    }

    var files: List<MMZoomFile> = emptyList()
        private set

    fun showFiles(found: List<MMZoomFile>) {
        files = found
        // Rows follow files in order, so row i shows files[i].
        adapter = ArrayAdapter(context, android.R.layout.simple_list_item_1, found.map { it.fileName })
    }
}
