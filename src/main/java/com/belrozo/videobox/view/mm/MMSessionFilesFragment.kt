/*
 * Shows the files, images or whiteboards of one chat session, or of one storage folder inside it,
 * as a refreshable list that loads more pages as the user scrolls, and sends taps on its rows to
 * viewers, links, sharing and deletion. onCreateView reads the session id, mode and optional
 * folder from the arguments and sets up the views. onViewCreated passes these values to
 * MMSessionFilesViewModel, starts the first load, and observes its LiveData and sort flow to drive
 * the list, spinner, empty and error views and the authentication banner. Sorting, filtering,
 * sharing and viewing go out through dialogs or other screens. Their results come back through
 * menu callbacks or onActivityResult, which push new settings into the view model or rebuild the
 * list. A scroll listener asks for the next page once a fling comes to rest at the end of the
 * list.
 */
package com.belrozo.videobox.view.mm

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.belrozo.videobox.SimpleActivity
import com.belrozo.videobox.VideoBoxApplication
import com.belrozo.videobox.fragment.IMSearchTabFragment
import com.belrozo.videobox.fragment.SelectSessionAndBuddyFragment
import com.belrozo.videobox.fragment.tablet.chats.SelectSessionAndBuddyAdvancedDialogFragment
import com.belrozo.videobox.fragment.tablet.chats.SessionFilesDialogFragment
import com.belrozo.videobox.model.ZmFolder
import com.belrozo.videobox.ptapp.PTApp
import com.belrozo.videobox.ptapp.SearchContentResultSortType
import com.belrozo.videobox.ptapp.ZoomLogEventTracking
import com.belrozo.videobox.repository.other.Status
import com.belrozo.videobox.util.DialogUtils
import com.belrozo.videobox.util.fileintegration.FileIntegrationUtils
import com.belrozo.videobox.util.MMMessageHelper
import com.belrozo.videobox.util.SessionUtil
import com.belrozo.videobox.utils.im.IMUtils
import com.belrozo.videobox.view.ZMSearchBar
import com.belrozo.videobox.view.adapter.MMFileAdapter
import com.belrozo.videobox.view.mm.message.MMBottomMenuDialog
import com.belrozo.videobox.viewmodel.MMSessionFilesViewModel
import java.util.ArrayList
import java.util.Arrays
import kotlinx.coroutines.launch
import us.zoom.libtools.storage.PreferenceUtil
import us.zoom.libtools.utils.DeviceUtils
import us.zoom.libtools.utils.StringUtils
import us.zoom.libtools.utils.ZmMimeTypeUtils
import us.zoom.proguard.ContextMenuItem
import us.zoom.proguard.FilterDialogHelper
import us.zoom.proguard.ResultHelper
import us.zoom.proguard.SortMenuAdapter
import us.zoom.proguard.SortMenuItem
import us.zoom.proguard.SpaceItemDecoration
import us.zoom.proguard.LearnMoreHelper
import us.zoom.uicommon.adapter.ZMMenuAdapter
import us.zoom.uicommon.dialog.ZoomAlertDialog
import us.zoom.uicommon.fragment.BaseDialogFragment
import us.zoom.uicommon.widget.ToastHelper
import us.zoom.videomeetings.R

/**
 * The nullable view fields are filled in onCreateView, but the lateinit viewModel is only set in
 * onViewCreated, so any member that reads viewModel must not run before that.
 */
open class MMSessionFilesFragment : BaseDialogFragment() {

    private var swipeRefreshLayout: SwipeRefreshLayout? = null
    private var recyclerView: RecyclerView? = null
    private var titleView: TextView? = null
    private var searchBar: ZMSearchBar? = null
    private var loadingErrorView: TextView? = null
    private var emptyView: TextView? = null
    private var sortByButton: TextView? = null
    private var filterButton: Button? = null
    /**
     * Assigned in onViewCreated; reading it earlier throws UninitializedPropertyAccessException.
     */
    internal lateinit var viewModel: MMSessionFilesViewModel
    private var authFileStorageButton: TextView? = null
    private var authenticateFileStorageLayout: ConstraintLayout? = null
    private var authTypeTextView: TextView? = null
    private var sortFilterView: ConstraintLayout? = null
    private var timedChatHintPanel: View? = null
    private var timedChatHintMsgView: TextView? = null
    /**
     * The sort sheet currently shown, if any. dismissSortMenu clears it before a new sheet is
     * built, so at most one is held, and onPause closes it.
     */
    private var sortMenuDialog: MMBottomMenuDialog? = null

    /**
     * Taken from the arguments, falling back to an empty string when the key is absent. A blank id
     * makes onCreateView finish the fragment before any loading starts.
     */
    private lateinit var sessionId: String
    /**
     * Kept across recreation under the key "mClickFileId" by onSaveInstanceState and the restore
     * block in onCreateView.
     */
    private var clickFileId: String? = null
    private var adapter: MMFileAdapter? = null
    /**
     * Chooses the title, the empty text and the layout. 0 shows the sort and filter panel, 1 is
     * laid out as a grid, and 2 hides the panel. Any other value leaves the layout defaults.
     */
    private var fileMode: Int = 0
    /**
     * The folder being browsed when this screen was opened from onFolderClick. When it is set, the
     * search bar is hidden, the title becomes the folder name and the view model is pointed at the
     * folder.
     */
    private var fileStorageInfo: ZmFolder? = null
    /**
     * Picks which preference key onTimedChatHintClose writes, so My Notes and other sessions keep
     * separate dismissal flags.
     */
    private var isMyNotes: Boolean = false

    // share file related
    private var unshareReqId: String? = null
    /**
     * Saved and restored together with unshareReqId, so a pending request id survives recreation
     * of the fragment.
     */
    private var shareReqId: String? = null

    /**
     * Display name of the storage type from the latest auth state, or empty when no string
     * resource maps to that state.
     */
    private var authTypeName: String = ""

    /**
     * A single shared instance, so removeItemDecoration in setupRecyclerView finds the same object
     * that was added in grid mode.
     */
    private val itemDecoration = SpaceItemDecoration(10, 10)

    /**
     * Loads more only on a SETTLING to IDLE transition. A fling goes DRAGGING, SETTLING, IDLE and
     * triggers a check when it stops. A slow drag goes DRAGGING, IDLE and triggers nothing.
     */
    private val scrollListener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
        // Starts at -1, which matches no RecyclerView state, so the very first state change can
        // never trigger a load.
        var scrollState: Int = -1

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                scrollState == RecyclerView.SCROLL_STATE_SETTLING
            ) {
                loadMoreIfNeeded(recyclerView)
            }

            // Recorded after the check, so the next callback compares against the state before it.
            scrollState = newState
        }
    }

    companion object {

        /**
         * EXTRA_SHARE_FILE_ID and EXTRA_SESSION_ID hold the same literal strings that
         * shareZoomFile writes into the picker bundle. The share result is read back using
         * EXTRA_SHARE_FILE_ID.
         */
        const val EXTRA_SHARE_FILE_ID = "shareFileId"
        const val EXTRA_WB_LINK = "wblink"
        const val EXTRA_SESSION_ID = "sessionId"
        const val EXTRA_FILE_MODE = "fileMode"
        const val EXTRA_FILE_STORAGE_INFO = "fileStorageInfo"

        /**
         * Distinct codes that let onActivityResult tell results apart: the file viewer answers
         * REQUEST_FILE_ACTION, the share picker answers REQUEST_SHARE_FILE and the filter dialog
         * answers REQUEST_FILTER.
         */
        const val REQUEST_FILE_ACTION = 3001
        const val REQUEST_SHARE_FILE = 2014
        const val REQUEST_SEND_FILES = 2015
        const val REQUEST_FILTER = 2016

        /**
         * A blank session id opens nothing. On tablets the dialog fragment receives the values
         * directly. On phones SimpleActivity hosts this class with the argument bundle, and the
         * result goes back to the calling fragment under requestCode.
         */
        fun openFilesFragment(
            fragment: Fragment,
            sessionId: String,
            fileMode: Int,
            requestCode: Int,
            currentWorkDirectory: ZmFolder? = null
        ) {
            if (sessionId.isBlank()) {
                return
            }

            // Only the phone path reads this bundle; the tablet path passes the same values as
            // separate parameters.
            val args = Bundle()
            args.putString(EXTRA_SESSION_ID, sessionId)
            args.putInt(EXTRA_FILE_MODE, fileMode)
            // The folder key is written only when a folder is given, so without it the screen
            // shows the session's top level.
            if (currentWorkDirectory != null) {
                args.putSerializable(EXTRA_FILE_STORAGE_INFO, currentWorkDirectory)
            }
            // tablet layout
            if (DeviceUtils.isTablet(VideoBoxApplication.getNonNullInstance())) {
                SessionFilesDialogFragment.showSessionFiles(
                    fragment.parentFragmentManager,
                    sessionId,
                    fileMode,
                    currentWorkDirectory,
                    requestCode
                )
                return
            }
            SimpleActivity.show(
                fragment,
                MMSessionFilesFragment::class.java.name,
                args,
                requestCode,
                true,
                1
            )
        }

    }

    /* =========================
     * Lifecycle
     * ========================= */

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Inflated without attaching to the container; the container supplies only the layout
        // parameters.
        val view = inflater.inflate(
            R.layout.zm_mm_file_content,
            container,
            false
        )

        /* ---------- find views ---------- */
        sortByButton = view.findViewById(R.id.sort_by_button)
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout)
        recyclerView = view.findViewById(R.id.rvItems)
        titleView = view.findViewById(R.id.txtTitle)
        searchBar = view.findViewById(R.id.edtSearch)
        filterButton = view.findViewById(R.id.filters_btn)
        authFileStorageButton = view.findViewById(R.id.authFileStorageButton)
        authenticateFileStorageLayout =
            view.findViewById(R.id.authenticateFileStorageLayout)
        authTypeTextView = view.findViewById(R.id.authTypeTextView)
        sortFilterView = view.findViewById(R.id.panel_listview_content_title)
        timedChatHintPanel = view.findViewById(R.id.panelTimedChatHint)
        timedChatHintMsgView = view.findViewById(R.id.txtTimedChatHintMsg)

        // The error label comes from an HTML string resource, parsed with flag 0 (legacy mode), so
        // its markup renders as styled text.
        loadingErrorView = view.findViewById<TextView>(R.id.txtLoadingError).apply {
            text = HtmlCompat.fromHtml(
                getString(R.string.zm_lbl_content_load_error), 0
            )
        }
        emptyView = view.findViewById(R.id.txtEmptyView)

        /* ---------- arguments ---------- */
        arguments?.let {
            // A missing key becomes an empty string, which the blank check further down turns into
            // finishing the fragment.
            sessionId = it.getString(EXTRA_SESSION_ID) ?: ""
            fileMode = it.getInt(EXTRA_FILE_MODE, 0)
            fileStorageInfo = it.getSerializable(EXTRA_FILE_STORAGE_INFO) as ZmFolder?
        }

        /* ---------- session / notes detection ---------- */
        val zoomMessenger = PTApp.getInstance().zoomMessenger
        var isGroup = false
        var isRoom = false
        // These flags only choose the empty-state text. The room lookup runs only for group
        // sessions, so a one-to-one session never counts as a room.
        if (zoomMessenger != null && !StringUtils.isEmptyOrNull(sessionId)) {
            val session = zoomMessenger.getSessionById(sessionId)
            isGroup = session?.isGroup == true
            if (isGroup) {
                val group = zoomMessenger.getGroupById(sessionId)
                isRoom = group?.isRoom == true
            }
        }
        isMyNotes = SessionUtil.isMyNotesSession(sessionId)

        /* ---------- UI state by mode ---------- */
        when (fileMode) {
            0 -> {
                sortFilterView?.visibility = View.VISIBLE
                titleView?.setText(R.string.zm_mm_lbl_group_files)
                emptyView?.setText(
                    if (!isRoom) {
                        R.string.zm_lbl_session_content_no_result_for_file_in_chat_209757
                    } else {
                        R.string.zm_lbl_session_content_no_result_for_file_in_channel_209757
                    }
                )
            }

            1 -> {
                sortFilterView?.visibility = View.GONE
                titleView?.setText(R.string.zm_mm_lbl_group_images)
                emptyView?.setText(
                    if (!isRoom) {
                        R.string.zm_lbl_session_content_no_result_for_image_in_chat_209757
                    } else {
                        R.string.zm_lbl_session_content_no_result_for_image_in_channel_209757
                    }
                )
            }

            2 -> {
                sortFilterView?.visibility = View.GONE
                titleView?.setText(R.string.zm_mm_lbl_group_whiteboards_194181)
                emptyView?.setText(
                    if (!isRoom) {
                        R.string.zm_lbl_session_content_no_result_for_whiteboard_in_chat_209757
                    } else {
                        R.string.zm_lbl_session_content_no_result_for_whiteboard_in_channel_209757
                    }
                )
            }
        }

        /* ---------- invalid session ---------- */
        if (!this::sessionId.isInitialized || sessionId.isBlank()) {
            finishFragment(false)
            return view
        }

        /* ---------- restore states ---------- */
        savedInstanceState?.let {
            unshareReqId = it.getString("mUnshareReqId")
            shareReqId = it.getString("mShareReqId")
            clickFileId = it.getString("mClickFileId")
        }

        // This runs after the mode block, so inside a storage folder the folder name replaces the
        // mode's title.
        if (fileStorageInfo != null) {
            searchBar?.visibility = View.GONE
        }

        fileStorageInfo?.name?.let { titleView?.text = it }

        /* ---------- UI setup ---------- */
        timedChatHintMsgView?.movementMethod = LinkMovementMethod.getInstance()

        // Handlers that read viewModel are bound here, before it is assigned. They rely on
        // onViewCreated running before any user tap can reach them.
        bindClickListeners(view)

        // tablet adjustments
        if (DeviceUtils.isTablet(
                VideoBoxApplication.getNonNullInstance()
            )
        ) {
            view.findViewById<Button>(R.id.btnClose).visibility = View.VISIBLE
            view.findViewById<ImageButton>(R.id.btnBack).visibility = View.GONE
            view.findViewById<LinearLayout>(R.id.panelTitleBar)
                .setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.zm_white))
            titleView?.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.zm_v2_txt_primary
                )
            )
        }

        return view
    }

    /**
     * Closes the sort sheet so it does not stay open over a screen that is no longer in front.
     */
    override fun onPause() {
        super.onPause()

        dismissSortMenu()
    }

    /**
     * Writes the keys that the restore block in onCreateView reads back.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // save share file
        outState.putString("mUnshareReqId", unshareReqId)
        outState.putString("mShareReqId", shareReqId)
        outState.putString("mClickFileId", clickFileId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Scoped to this fragment, so the same view model instance survives configuration changes
        // while the fragment lives.
        viewModel = ViewModelProvider(this).get(MMSessionFilesViewModel::class.java)

        // Folder, filter type and session id are all set before the first loadMore, so the first
        // request already carries them. The second argument to loadMore is true here, on refresh
        // and on error retry, and false only for the end-of-list load.
        fileStorageInfo?.let {
            viewModel.setFolder(it)
        }

        viewModel.setFiltersType(fileMode)

        viewModel.setSessionId(sessionId)
        viewModel.loadMore("onViewCreated", true)

        // A folder with a non-blank id continues the search inside it, but only when this screen
        // is not already showing a folder. Otherwise a folder flagged for normal search without
        // third-party integration continues with a null folder id, and any other value does
        // nothing.
        viewModel.folderLiveData.observe(viewLifecycleOwner) { folder ->
            if (folder != null && folder.id.isNotBlank()
                && fileStorageInfo == null
            ) {
                viewModel.continueToSearchCall(folder.id)
            } else if (folder?.isZoomNormalSearchWithout3rdPartyFileIntegration == true) {
                viewModel.continueToSearchCall(null)
            }
        }

        // Turns the auth state into a storage name for the banner. When no resource maps to the
        // state, the string is still formatted, with an empty name.
        viewModel.authStateLiveData.observe(viewLifecycleOwner) { authState ->
            val typeRes = FileIntegrationUtils.getStorageTypeRes(authState)
            authTypeName = if (typeRes == null) {
                ""
            } else {
                getString(typeRes)
            }
            authTypeTextView?.text = getString(
                R.string.zm_search_authenticate_to_view_212554,
                authTypeName
            )
        }

        // repeatOnLifecycle collects only while the view is at least STARTED, cancels on stop and
        // restarts on start. Because it is tied to the view lifecycle, the button is never touched
        // after the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Any sort type other than NAME_A_TO_Z or MOST_RELEVANT, MOST_RECENTLY_ADDED
                // included, shows the recently-added label.
                viewModel.getSortTypeFlow().collect { sortType ->
                    sortByButton?.text = getString(
                        when (sortType) {
                            SearchContentResultSortType.NAME_A_TO_Z ->
                                R.string.zm_search_sort_by_alphabetical_212554
                            SearchContentResultSortType.MOST_RELEVANT ->
                                R.string.zm_lbl_search_sort_by_relevant_119637
                            else ->
                                R.string.zm_search_sort_by_most_recently_added_212554
                        }
                    )
                }
            }
        }

        // A non-blank URL shows the authentication banner. openFileStorageLink and onFileClick
        // read the same value, so the banner and the tap behaviour always agree.
        viewModel.urlLiveData.observe(viewLifecycleOwner) { url ->
            authenticateFileStorageLayout?.visibility =
                if (url.isNullOrBlank()) View.GONE else View.VISIBLE
        }

        // The filter button shows the count text carried by the current filter params.
        viewModel.getFilterParamsLiveData().observe(viewLifecycleOwner) { params ->
            filterButton?.text = params.filtersCountText
        }

        // Shows a toast only when the error maps to a message resource. The message is built with
        // the auth state current at that moment.
        viewModel.errorTypeLiveData.observe(
            viewLifecycleOwner
        ) { error ->
            FileIntegrationUtils.getErrorMessageRes(error)?.let { res ->
                ToastHelper.show(
                    context,
                    FileIntegrationUtils.getErrorMessage(
                        requireContext(),
                        res,
                        viewModel.authStateLiveData.value
                    ),
                    Toast.LENGTH_LONG,
                    Gravity.CENTER
                )
            }
        }

        // The boolean drives the pull-to-refresh spinner directly; a null value leaves the spinner
        // as it is.
        viewModel.getEmptyStateLiveData().observe(viewLifecycleOwner) { showList ->
            showList?.let { swipeRefreshLayout?.isRefreshing = it }
        }

        // LiveData delivers only once the view lifecycle is started, which happens after
        // onViewCreated returns. The adapter created at the end of this method therefore exists by
        // the first delivery.
        viewModel.getSearchResultsLiveData().observe(
            viewLifecycleOwner
        ) { result ->
            ResultHelper.exhaustive(
                when (result.status) {
                    // While loading, the spinner stays on but rows already present are shown, so
                    // earlier results stay visible during paging. The empty view appears only when
                    // there is no data yet.
                    Status.LOADING -> {
                        swipeRefreshLayout?.isRefreshing = true
                        result.data?.let {
                            adapter?.setData(it)
                        }
                        loadingErrorView?.visibility = View.GONE
                        if (result.data.isNullOrEmpty()) {
                            emptyView?.visibility = View.VISIBLE
                        } else {
                            emptyView?.visibility = View.GONE
                        }
                    }
                    Status.SUCCESS -> {
                        swipeRefreshLayout?.isRefreshing = false
                        result.data?.let {
                            adapter?.setData(it)
                        }
                        if (result.data.isNullOrEmpty()) {
                            emptyView?.visibility = View.VISIBLE
                        } else {
                            emptyView?.visibility = View.GONE
                        }
                        loadingErrorView?.visibility = View.GONE
                    }
                    // On error the adapter is not updated, so earlier rows remain. The tappable
                    // error view replaces the empty view, so the two are never shown together.
                    Status.ERROR -> {
                        swipeRefreshLayout?.isRefreshing = false
                        ToastHelper.show(
                            context,
                            getString(
                                R.string.zm_msg_error_message_unknown_error_212554,
                            ),
                            Toast.LENGTH_LONG,
                            Gravity.CENTER
                        )
                        loadingErrorView?.visibility = View.VISIBLE
                        emptyView?.visibility = View.GONE
                    }
                }
            )
        }

        // Mode 1 starts in grid layout; a filter result can rebuild the list later with a
        // different layout.
        setupRecyclerView(fileMode == 1)
    }

    /* =========================
     * Click actions
     * ========================= */

    private fun onBackClick(v: View) {
        finishFragment(true)
    }

    private fun onCloseClick(v: View) {
        finishFragment(true)
    }

    /**
     * Opens the sheet with the sort type the flow currently holds. A null value means showSortMenu
     * returns without showing anything.
     */
    private fun onSortByClick(v: View) {
        showSortMenu(viewModel.getSortTypeFlow().value)
    }

    private fun onFilterClick(v: View) {
        openFilterDialog()
    }

    private fun authenticateFileStorage() {
        openFileStorageLink()
    }

    /**
     * Search needs web sign-on and a session id, and is scoped to this session with mode 0.
     */
    private fun onSearchClick() {
        if (!PTApp.getInstance().isWebSignedOn) {
            return
        }
        if (sessionId.isEmpty()) {
            return
        }
        IMSearchTabFragment.showSearch(this, 0, sessionId)
    }

    /**
     * Pull-to-refresh reloads with the same flag the first load uses.
     */
    private fun onRefresh() {
        viewModel.loadMore("on refresh", true)
    }

    /**
     * Hides the hint and stores a dismissal flag, under "timed_chat_mynote" for My Notes and
     * "timed_chat" otherwise.
     */
    private fun onTimedChatHintClose() {
        timedChatHintPanel?.visibility = View.GONE
        if (isMyNotes) {
            PreferenceUtil.saveBooleanValue(
                "timed_chat_mynote", true
            )
        } else {
            PreferenceUtil.saveBooleanValue(
                "timed_chat", true
            )
        }
    }

    /**
     * Tapping the error view retries the load.
     */
    private fun onLoadingErrorClick(v: View) {
        viewModel.loadMore("on error loading click", true)
    }

    /**
     * The back, close and hint-close buttons are called without null checks, so the layout must
     * contain those ids or binding throws.
     */
    private fun bindClickListeners(root: View) {
        root.findViewById<ImageButton>(R.id.btnBack)
            .setOnClickListener { onBackClick(it) }
        root.findViewById<Button>(R.id.btnClose)
            .setOnClickListener { onCloseClick(it) }
        root.findViewById<ImageButton>(R.id.btnTimedChatHintClose)
            .setOnClickListener { onTimedChatHintClose() }
        loadingErrorView?.setOnClickListener { onLoadingErrorClick(it) }
        searchBar?.setOnClickListener { onSearchClick() }
        sortByButton?.setOnClickListener { onSortByClick(it) }
        filterButton?.setOnClickListener { onFilterClick(it) }
        authFileStorageButton?.setOnClickListener { authenticateFileStorage() }
        swipeRefreshLayout?.setOnRefreshListener { onRefresh() }
    }

    /**
     * Opens the authentication URL published by the view model. It does nothing when the URL is
     * blank or the fragment is detached.
     */
    private fun openFileStorageLink() {
        val url = viewModel.urlLiveData.value
        if (url.isNullOrBlank()) {
            return
        }
        if (context == null) {
            return
        }
        IMUtils.openUrl(context, url)
    }

    /**
     * The dialog and the which argument are ignored; only the web id is passed to the view model
     * for deletion.
     */
    private fun onDeleteConfirmed(
        fileWebId: String,
        dialog: DialogInterface,
        which: Int
    ) {
        viewModel.deleteFileWithSDK(fileWebId)
    }

    /**
     * Builds a new adapter on every call, which drops the previous rows. This happens once from
     * onViewCreated and again after each filter result. selfJid falls back to an empty string when
     * the view model has none.
     */
    private fun setupRecyclerView(isGrid: Boolean = false) {
        val selfJid = viewModel.myJid
        adapter = MMFileAdapter(
            selfJid ?: "",
            isGrid,
            object : MMFileAdapter.ItemListener {
                // The branch order matters. A storage-backed file is handled first, even if it is
                // also type 7 or a whiteboard preview.
                override fun onFileClick(file: MMZoomFile) {
                    // With no pending authentication URL, the file's location link is opened after
                    // resolving it relative to the storage base. With a URL pending, a dialog asks
                    // the user to authenticate first.
                    if (file.fileStorageSource != 0) {
                        viewModel.urlLiveData.value.let { url ->
                            if (url.isNullOrBlank()) {
                                openStorageLink(file.locationLink, true)
                            } else {
                                val type = viewModel.authStateLiveData.value
                                // An unknown auth state is looked up as type 1 for the storage
                                // name shown in the dialog.
                                val typeRes = FileIntegrationUtils.getStorageTypeRes(
                                    type ?: 1
                                )
                                val typeName = if (typeRes != null) {
                                    getString(typeRes)
                                } else {
                                    ""
                                }
                                val dialog = ZoomAlertDialog.Builder(
                                    requireContext()
                                ).setTitle(
                                    getString(
                                        R.string.zm_You_need_to_authenticate_to_212554,
                                        typeName
                                    )
                                ).setMessage(
                                    getString(
                                        R.string.zm_authenticate_to_212554,
                                        typeName
                                    ) as CharSequence
                                ).setNegativeButton(
                                    R.string.zm_btn_cancel_160917,
                                    null
                                ).setPositiveButton(
                                    R.string.zm_search_authenticate_212554
                                ) { _, _ ->
                                    openFileStorageLink()
                                }.create()
                                dialog.show()
                                // The button is looked up after show(); the safe call leaves it
                                // alone if none is returned.
                                dialog.getButton(DialogInterface.BUTTON_POSITIVE)?.contentDescription =
                                    getString(R.string.zm_search_authenticate_link_212554)
                            }
                        }
                    } else if (file.fileType == 7) {
                        // Type 7 files open their integration URL exactly as given, without
                        // relative resolution.
                        openStorageLink(file.fileIntegrationUrl)
                    } else if (file.isWhiteboardPreview) {
                        LearnMoreHelper.openLink(context, file.whiteboardLink)
                        trackWhiteboardPreview()
                    } else {
                        // Every other file opens in the viewer by its web id.
                        openFileContent(file.webID)
                    }
                }

                override fun onFileLongClick(file: MMZoomFile): Boolean {
                    // Long press is always consumed, whether or not showFileActionMenu ends up
                    // showing a menu.
                    showFileActionMenu(file)
                    return true
                }

                override fun onFolderClick(folder: ZmFolder) {
                    // Opening a folder pushes a new instance of this screen in mode 0 with request
                    // code 0, with the folder passed as its fileStorageInfo.
                    openFilesFragment(
                        this@MMSessionFilesFragment,
                        sessionId,
                        0,
                        0,
                        folder
                    )
                }

                override fun onFolderLongClick(folder: ZmFolder): Boolean {
                    // The long press is consumed with no action, so it triggers nothing else.
                    return true
                }
            })
        // The grid gets spacing and the list does not; removing the decoration covers a rebuild
        // that switches from grid to list.
        val layoutManager = createLayoutManager(isGrid)
        recyclerView!!.layoutManager = layoutManager
        recyclerView!!.adapter = adapter
        if (isGrid) {
            recyclerView!!.addItemDecoration(itemDecoration)
        } else {
            recyclerView!!.removeItemDecoration(itemDecoration)
        }
        // Removing before adding keeps exactly one scroll listener attached across repeated setup
        // calls.
        recyclerView!!.removeOnScrollListener(scrollListener)
        recyclerView!!.addOnScrollListener(scrollListener)
    }

    /**
     * A vertical list for list mode. For grid mode, a grid whose column count comes from an
     * integer resource.
     */
    private fun createLayoutManager(isGrid: Boolean = false): RecyclerView.LayoutManager {
        return if (!isGrid) {
            LinearLayoutManager(
                context
            )
        } else {
            val numColumns = resources.getInteger(R.integer.zm_content_max_images_each_line)
            val manager: GridLayoutManager = GridLayoutManager(
                context,
                numColumns
            )
            // Items of view type 1 fill one cell and every other type spans the full row. With 4
            // columns, four type-1 items share a row, while any other item sits alone.
            manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(i: Int): Int {
                    return if (adapter!!.getItemViewType(i) == 1) {
                        1
                    } else {
                        numColumns
                    }
                }
            }
            manager
        }
    }

    /**
     * Shows a context menu for a file. It bails out quietly if any prerequisite is missing, and
     * shows nothing when no action applies.
     */
    private fun showFileActionMenu(zoomFile: MMZoomFile) {
        val context = getContext() ?: return
        // A pending file whose request is still tracked gets no menu.
        if (zoomFile.isPending && FileRequestTracker.getInstance().contains(zoomFile.reqId)) {
            return
        }
        val zoomFileContentMgr = PTApp.getInstance().zoomFileContentMgr
            ?: return
        val zoomMessenger = PTApp.getInstance().zoomMessenger
        if (zoomMessenger == null) {
            return
        }
        val zoomBuddy = zoomMessenger.myself
        if (zoomBuddy == null) {
            return
        }
        val file = zoomFileContentMgr.getFileWithWebFileID(zoomFile.webID)
            ?: return
        zoomFileContentMgr.destroyFileObject(file)
        // When file transfer is disabled, no menu is shown at all, not even copy link.
        if (PTApp.getInstance().isFileTransferDisabled) {
            return
        }
        // Menu action codes are 5 share, 1 delete and 6 copy link; runFileAction dispatches on the
        // same codes.
        val adapter = ZMMenuAdapter<MMContentFilesListView.FileMenuItem>(context, false)
        val menuItems: ArrayList<MMContentFilesListView.FileMenuItem> = ArrayList()
        if (!zoomFile.webID.isNullOrEmpty()) {
            val menuItem = MMContentFilesListView.FileMenuItem(
                getString(R.string.zm_btn_share),
                5
            )
            menuItem.webFileId = zoomFile.webID
            menuItems.add(menuItem)
        }
        // Delete is offered only for the user's own files whose storage source is 0.
        if (!zoomFile.webID.isNullOrEmpty()
                && StringUtils.isSameString(zoomBuddy.jid, zoomFile.ownerJid)
                && zoomFile.fileStorageSource == 0
        ) {
            val menuItem = MMContentFilesListView.FileMenuItem(
                getString(R.string.zm_btn_delete),
                1
            )
            menuItem.webFileId = zoomFile.webID
            menuItems.add(menuItem)
        }
        if (zoomFile.isWhiteboardPreview) {
            menuItems.add(
                MMContentFilesListView.FileMenuItem(
                    getString(R.string.zm_mm_copy_link_68764),
                    6
                )
            )
        }
        // An empty menu opens no dialog.
        if (menuItems.size == 0) {
            return
        }
        adapter.addAll(menuItems)
        ZoomAlertDialog.Builder(context).setAdapter(
            adapter
        ) { _: DialogInterface, which: Int ->
            runFileAction(adapter.getItem(which).action, zoomFile)
        }.create().show()
    }

    /**
     * Each result is handled only when it is RESULT_OK with data; any other result is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            REQUEST_FILE_ACTION -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // A missing action defaults to 0, which handleFileAction ignores.
                    val action = data.getIntExtra("action", 0)
                    val zoomFileWebId =
                        data.getStringExtra("zoomFileWebId")
                    handleFileAction(action, zoomFileWebId)
                }
            }

            REQUEST_FILTER -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // The list is rebuilt first, in grid layout when the filter file type is 2,
                    // and only then are the params passed to the view model.
                    val filterParams: MMSearchFilterParams? =
                        data.getSerializableExtra("filters_serializable")
                            as? MMSearchFilterParams
                    if (filterParams != null) {
                        setupRecyclerView(filterParams.fileType == 2)
                        viewModel.setFilterParams(filterParams)
                    }
                }
            }

            REQUEST_SHARE_FILE -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // The shared file id and the selected item must both be non-empty. The
                    // selected item is used as the one target session id.
                    val extras = data.extras ?: return
                    val fileId = extras.getString(EXTRA_SHARE_FILE_ID)
                    extras.getString(EXTRA_WB_LINK)
                    if (fileId == null || fileId.isEmpty()) {
                        return
                    }
                    val sessionName = data.getStringExtra("selectedItem")
                    if (sessionName == null || sessionName.isEmpty()) {
                        return
                    }
                    val sessionIDList = ArrayList<String>()
                    sessionIDList.add(sessionName)
                    if (sessionIDList.size > 0) {
                        sendFilesToSession(sessionIDList, fileId)
                    }
                }
            }
        }
    }

    /**
     * Sends from this session to the chosen sessions, with an empty string in the fourth position
     * and null in the sixth. Any result comes back under REQUEST_SEND_FILES.
     */
    private fun sendFilesToSession(sessionIDList: ArrayList<String>, selectedFileId: String) {
        val manager = getFragmentManagerByType(1)
        ShareFileHelper.shareFiles(
            manager,
            sessionIDList,
            selectedFileId,
            "",
            sessionId,
            null,
            this,
            REQUEST_SEND_FILES
        )
    }

    /**
     * Shows the confirmation toast only when the copy reports success.
     */
    private fun copyWhiteboardLink(file: MMZoomFile) {
        val isCopied =
            ZmMimeTypeUtils.copyText(context, file.whiteboardLink as CharSequence?)
        if (isCopied) {
            ToastHelper.show(
                context,
                getString(R.string.zm_msg_link_copied_to_clipboard_91380),
                Toast.LENGTH_LONG,
                Gravity.CENTER
            )
        }
    }

    /**
     * Needs a context and a current sort type. The sheet always has two entries: alphabetical when
     * the session is valid, otherwise most relevant, followed by most recently added. Each entry's
     * action is the enum ordinal, and the entry matching currentType is marked as selected.
     */
    private fun showSortMenu(currentType: SearchContentResultSortType?) {
        if (context == null) {
            return
        }
        if (currentType == null) {
            return
        }
        val context = context
        val menuAdapter = SortMenuAdapter<SortMenuItem>(context)
        val menuItems: MutableList<SortMenuItem> = ArrayList<SortMenuItem>()
        if (viewModel.isCurrentSessionValid()) {
            val nameMenuItem = SortMenuItem(
                getString(R.string.zm_search_sort_by_alphabetical_212554),
                SearchContentResultSortType.NAME_A_TO_Z.ordinal,
                currentType == SearchContentResultSortType.NAME_A_TO_Z,
                getString(R.string.zm_msg_selected_292937)
            )
            menuItems.add(nameMenuItem)
        } else {
            val relevanceMenuItem = SortMenuItem(
                getString(R.string.zm_lbl_search_sort_by_relevant_119637),
                SearchContentResultSortType.MOST_RELEVANT.ordinal,
                currentType == SearchContentResultSortType.MOST_RELEVANT,
                getString(R.string.zm_msg_selected_292937)
            )
            menuItems.add(relevanceMenuItem)
        }
        val addedRecentlyMenuItem = SortMenuItem(
            getString(R.string.zm_search_sort_by_most_recently_added_212554),
            SearchContentResultSortType.MOST_RECENTLY_ADDED.ordinal,
            currentType == SearchContentResultSortType.MOST_RECENTLY_ADDED,
            getString(R.string.zm_msg_selected_292937)
        )
        menuItems.add(addedRecentlyMenuItem)
        menuAdapter.addAll(menuItems)
        // Any earlier sheet is dismissed before the new one is built, keeping a single sheet open.
        dismissSortMenu()
        val dialogContext = getContext() ?: return
        val listener = object : MMBottomMenuDialog.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                val item = menuAdapter.getItem(position) ?: return
                applySortItem(item)
            }
        }
        // Shown on the host activity's fragment manager. A tap maps the item back to a sort type
        // through applySortItem.
        sortMenuDialog = MMBottomMenuDialog.builder(dialogContext)
            .setHeaderView(
                DialogUtils.createListHeader(
                    dialogContext,
                    null,
                    getString(R.string.zm_lbl_sort_by_119637)
                )
            ).setMenuAdapter(menuAdapter, listener)
            .build()
        sortMenuDialog?.show(
            activity?.supportFragmentManager
        )
    }

    /**
     * Throws if called before onCreateView has found the button.
     */
    fun getSortByButton(): TextView = sortByButton!!

    /** A sort chosen in a context menu: its action is the sort type's ordinal, as in the sort sheet. */
    fun onSortItemSelected(item: ContextMenuItem) {
        // values()[item.action] throws ArrayIndexOutOfBoundsException for an action outside the
        // enum's ordinal range.
        viewModel.setSortType(SearchContentResultSortType.values()[item.action])
    }

    /**
     * Safe to call when no sheet is shown; clearing the field lets the dialog be released.
     */
    private fun dismissSortMenu() {
        sortMenuDialog?.dismiss()
        sortMenuDialog = null
    }

    /**
     * Unknown action codes fall through to Unit and do nothing.
     */
    private fun runFileAction(action: Int, zoomFile: MMZoomFile) {
        ResultHelper.exhaustive(
            when (action) {
                5 -> shareZoomFile(zoomFile)
                1 -> confirmDeleteFile(zoomFile.webID)
                6 -> copyWhiteboardLink(zoomFile)
                else -> Unit
            }
        )
    }

    /**
     * Called when a fling settles. It requests the next page when the last item is visible and the
     * list holds more items than are currently laid out.
     */
    fun loadMoreIfNeeded(recyclerView: RecyclerView) {
        val layoutManager = recyclerView.layoutManager ?: return
        val lastVisibleItemPosition: Int = when (layoutManager) {
            is GridLayoutManager -> layoutManager.findLastVisibleItemPosition()
            is StaggeredGridLayoutManager -> {
                // Staggered grids report one last position per span; after sorting, the largest is
                // taken. For example [17, 19, 18] sorts to [17, 18, 19], giving 19.
                val spanCount = layoutManager.spanCount
                val exitPositions = IntArray(spanCount)
                layoutManager.findLastVisibleItemPositions(exitPositions)
                Arrays.sort(exitPositions)
                exitPositions[spanCount - 1]
            }

            else -> (layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
        }
        // With 50 items, 12 laid-out children and last visible position 49, the next page is
        // requested. With 8 items, all 8 laid out, nothing happens because itemCount is not
        // greater than childCount.
        if (layoutManager.childCount > 0 && layoutManager.itemCount > layoutManager.childCount
            && lastVisibleItemPosition >= layoutManager.itemCount - 1
        ) {
            viewModel.loadMore("reach end load more", false)
        }
    }

    /**
     * Converts the item's ordinal back to a sort type. The when lists every constant, so a new
     * constant added to the enum must get a branch here before this compiles.
     */
    private fun applySortItem(item: SortMenuItem) {
        val type: SearchContentResultSortType = when (
            SearchContentResultSortType.values()[item.action]
        ) {
            SearchContentResultSortType.MOST_RECENTLY_ADDED ->
                SearchContentResultSortType.MOST_RECENTLY_ADDED

            SearchContentResultSortType.MOST_RELEVANT ->
                SearchContentResultSortType.MOST_RELEVANT

            SearchContentResultSortType.NAME_A_TO_Z ->
                SearchContentResultSortType.NAME_A_TO_Z
        }
        viewModel.setSortType(
            ResultHelper.exhaustive(type)
        )
    }

    /**
     * Opens the target picker for one file. The integration share event is logged before the
     * picker opens, whether or not the user completes the share.
     */
    private fun shareZoomFile(zoomFile: MMZoomFile) {
        val bundle = Bundle()
        bundle.putString("shareFileId", zoomFile.webID)
        bundle.putString("sessionId", sessionId)
        val zoomMessenger = PTApp.getInstance().zoomMessenger
        // The picker is filtered to friends only when the My Notes option returns 1.
        val isFriendsFilter = zoomMessenger != null &&
                zoomMessenger.myNotesGetOption() == 1
        // track file forward for integration file
        ZoomLogEventTracking.eventTrackIntegrationFileShare(
            zoomFile.fileIntegrationType,
            false,
            zoomFile.fileIntegrationThirdFileStorage
        )
        // Tablets get the advanced dialog and phones get the full-screen picker; both reply under
        // REQUEST_SHARE_FILE. The last flag is true only for files that are neither integration
        // type nor third-party storage.
        if (DeviceUtils.isTablet(
                VideoBoxApplication.getNonNullInstance()
            )
        ) {
            SelectSessionAndBuddyAdvancedDialogFragment.showSelectSessionAndBuddyAdvanced(
                getFragmentManagerByType(1),
                MMSessionFilesFragment::class.java.name,
                bundle, false,
                false, isFriendsFilter, 0,
                zoomFile.isIntegrationType,
                REQUEST_SHARE_FILE,
                !zoomFile.isIntegrationType && !zoomFile.fileIntegrationThirdFileStorage
            )
        } else {
            SelectSessionAndBuddyFragment.show(
                this, bundle, false, false,
                isFriendsFilter, 0,
                zoomFile.isIntegrationType, REQUEST_SHARE_FILE,
                !zoomFile.isIntegrationType && !zoomFile.fileIntegrationThirdFileStorage
            )
        }
    }

    /**
     * An empty web id opens no dialog; only the positive button leads to deletion.
     */
    private fun confirmDeleteFile(webId: String) {
        if (StringUtils.isEmptyOrNull(webId)) {
            return
        }
        val dialog = ZoomAlertDialog.Builder(
            requireContext()
        ).setTitle(
            R.string.zm_msg_delete_file_confirm_89710
        ).setMessage(
            R.string.zm_msg_delete_file_warning_89710
        ).setNegativeButton(
            R.string.zm_btn_cancel,
            null
        ).setPositiveButton(R.string.zm_btn_delete) { dialog, which ->
            onDeleteConfirmed(
                webId, dialog, which
            )
        }.create()
        dialog.show()
    }

    /**
     * Logs the whiteboard preview event with fixed arguments.
     */
    private fun trackWhiteboardPreview() {
        ZoomLogEventTracking.eventTrackWhiteboardPreview(
            9,
            171
        )
    }

    /**
     * An empty id, or a file that checkCanOpenFile refuses, opens nothing. The viewer replies
     * under REQUEST_FILE_ACTION, and the open-content event is logged only after the viewer has
     * been started.
     */
    private fun openFileContent(webId: String) {
        if (webId.isEmpty()) {
            return
        }
        if (!IMUtils.checkCanOpenFile(activity, webId)) {
            return
        }
        MMContentFileViewerFragment.showFileViewer(
            this,
            sessionId,
            "",
            "",
            0L,
            webId,
            REQUEST_FILE_ACTION
        )
        trackOpenContent()
    }

    /**
     * Null or blank URLs are ignored. Relative URLs are first resolved by the view model, and the
     * result is opened from the activity.
     */
    private fun openStorageLink(url: String?, isRelative: Boolean = false) {
        if (url == null || url.isBlank()) {
            return
        }
        var resolved: String? = url
        if (isRelative) {
            resolved = viewModel.resolveRelativeUrl(url)
        }
        IMUtils.openUrl(activity as Context?, resolved)
    }

    /**
     * Logs only when the messenger and the session both exist, passing whether the session is a
     * group.
     */
    private fun trackOpenContent() {
        val zoomMessenger = PTApp.getInstance().zoomMessenger
        if (zoomMessenger != null) {
            val session = zoomMessenger.getSessionById(sessionId)
            if (session != null) {
                ZoomLogEventTracking.eventTrackOpenContent(session.isGroup)
            }
        }
    }

    /**
     * Only action 1 is handled, removing the cached entry for that web id; blank ids and other
     * actions are ignored.
     */
    private fun handleFileAction(action: Int, zoomFileWebId: String?) {
        if (zoomFileWebId == null || zoomFileWebId.isBlank()) {
            return
        }
        ResultHelper.exhaustive(
            when (action) {
                1 -> viewModel.removeCachedFile(zoomFileWebId)
                else -> Unit
            }
        )
    }

    /**
     * Opens the filter dialog with the current params, which may be null. Its result returns under
     * REQUEST_FILTER.
     */
    private fun openFilterDialog() {
        val currentParams = viewModel.getFilterParamsLiveData().value
        FilterDialogHelper.showFilters(
            this,
            REQUEST_FILTER,
            0,
            sessionId,
            currentParams,
            MMSessionFilesFragment::class.java.name
        )
    }

    private fun updateTimedChatHint() {
        if (isMyNotes && PreferenceUtil.readBooleanValue(
                "timed_chat_mynote",
                false
            )
        ) {
            timedChatHintPanel!!.visibility = View.GONE
            return
        }
        if (!isMyNotes && PreferenceUtil.readBooleanValue(
                "timed_chat",
                false
            )
        ) {
            timedChatHintPanel!!.visibility = View.GONE
            return
        }
        val context = context ?: return
        val changeSetting = getString(
            R.string.zm_zoom_change_settings
        )
        val learnMore = getString(R.string.zm_zoom_learn_more)
        val zoomMessenger = PTApp.getInstance().zoomMessenger
        if (zoomMessenger != null) {
            val timeInterval = zoomMessenger.getStorageTimeInterval(
                isMyNotes
            )
            if (timeInterval != null) {
                val elapsedTime = MMMessageHelper.formatElapsedTime(
                    context,
                    timeInterval.year, timeInterval.month, timeInterval.day
                )
                if (timeInterval.year <= 0 && timeInterval.month <= 1 && timeInterval.day <= 30) {
                    if (zoomMessenger.editIMSettingGetOption() == 1) {
                        timedChatHintMsgView!!.text = Html.fromHtml(
                            getString(
                                R.string.zm_mm_msg_timed_chat_215559,
                                elapsedTime,
                                changeSetting,
                                learnMore
                            )
                        )
                    } else {
                        timedChatHintMsgView!!.text = Html.fromHtml(
                            getString(
                                R.string.zm_mm_msg_timed_chat2_215559,
                                elapsedTime,
                                learnMore
                            )
                        )
                    }
                    timedChatHintPanel!!.visibility = View.VISIBLE
                } else {
                    timedChatHintPanel!!.visibility = View.GONE
                }
            } else {
                timedChatHintPanel!!.visibility = View.GONE
            }
        }
    }
}
