/*
 * Searches file names as the user types and lists the files found. Each text change calls search,
 * which sends a request through MMFileSearchRepository and keeps its id in searchReqId. Results
 * arrive asynchronously through searchListener, which is registered in onCreateView and removed in
 * onDestroyView. Only the response whose id matches the latest request is shown. showResults turns
 * the returned file ids into MMZoomFile rows, and a tap opens the file either through its location
 * link or in the file viewer of its chat.
 */
package com.belrozo.videobox.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.fragment.tablet.chats.IMSearchTabDialog;
import com.belrozo.videobox.ptapp.IMCallbackUI;
import com.belrozo.videobox.ptapp.IMProtos;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.MMFileContentMgr;
import com.belrozo.videobox.ptapp.mm.ZoomFile;
import com.belrozo.videobox.repository.MMFileSearchRepository;
import com.belrozo.videobox.utils.im.IMUtils;
import com.belrozo.videobox.view.IMSearchView;
import com.belrozo.videobox.view.ZMSearchBar;
import com.belrozo.videobox.view.mm.MMContentFileViewerFragment;
import com.belrozo.videobox.view.mm.MMSearchFilterParams;
import com.belrozo.videobox.view.mm.MMZoomFile;

import java.util.ArrayList;
import java.util.List;

import us.zoom.libtools.utils.DeviceUtils;
import us.zoom.uicommon.fragment.BaseDialogFragment;
import us.zoom.videomeetings.R;

/**
 * The chat search (phone layout; IMSearchTabDialog on a tablet): the files whose names hold the typed
 * words, in the chat "session_id" (all chats without one); a file found opens in the file viewer, or its link
 * when another storage keeps it.
 */
public class IMSearchTabFragment extends BaseDialogFragment {
    /**
     * Number of results asked for in each search request.
     */
    private static final int PAGE_SIZE = 40;

    /** The tab shown: the files tab (message and contact search need the message index, not held here). */
    public enum TABTYPE {
        FILES
    }

    /**
     * The chat the search is limited to; null or empty searches all chats.
     */
    @Nullable
    private String sessionId;
    /**
     * Id of the only request whose response may be shown; reset at the start of each search so
     * replies to older or cleared searches are dropped.
     */
    @Nullable
    private String searchReqId;
    private IMSearchView resultsView;
    private TextView emptyView;

    private final IMCallbackUI.IIMCallbackUIListener searchListener = new IMCallbackUI.SimpleIMCallbackUIListener() {
        @Override
        public void Indicate_SearchFileResponse(String requestId, int result, IMProtos.FileFilterSearchResults response) {
            // For example, typing "re" then "rep" sends two requests; only the one for "rep"
            // matches searchReqId, so a late reply for "re" is ignored. A nonzero result is shown
            // as an empty list with the no-files message.
            if (requestId != null && requestId.equals(searchReqId)) {
                showResults(result == 0 ? response : null);
            }
        }
    };

    /** Opens the search in the chat sessionId (searchType: what is searched, 0 for the chat's files). */
    public static void showSearch(@NonNull Fragment fragment, int searchType, @Nullable String sessionId) {
        // On a tablet the dialog variant opens in the parent fragment manager and nothing else is
        // started.
        if (DeviceUtils.isTablet(VideoBoxApplication.getNonNullInstance())) {
            IMSearchTabDialog.showSearchTab(fragment.getParentFragmentManager(), sessionId, searchType,
                    TABTYPE.FILES, 0);
            return;
        }
        Bundle args = new Bundle();
        args.putString("session_id", sessionId);
        args.putInt("search_type", searchType);
        args.putSerializable("tab_type", TABTYPE.FILES);
        // On a phone this class is hosted full screen through SimpleActivity with request code 0.
        SimpleActivity.show(fragment, IMSearchTabFragment.class.getName(), args, 0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zm_im_search_tab, container, false);
        sessionId = getArguments() == null ? null : getArguments().getString("session_id");
        resultsView = view.findViewById(R.id.searchResultListView);
        emptyView = view.findViewById(R.id.txtEmptyView);
        // The position indexes the view's current file list, which is what showFiles last
        // received.
        resultsView.setOnItemClickListener((parent, item, position, id) -> openFile(resultsView.getFiles().get(position)));
        ZMSearchBar searchBar = view.findViewById(R.id.edtSearch);
        searchBar.getEditText().setHint(R.string.zm_lbl_search_files_hint);
        searchBar.setOnSearchBarListener(new ZMSearchBar.OnSearchBarListener() {
            @Override
            public void onClearSearch() {
                // Clearing the bar runs search with an empty word, which empties the list.
                search("");
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Trimming makes a word of only spaces count as empty.
                search(editable.toString().trim());
            }

            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                return false;
            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
            }
        });
        // Registered only after resultsView and emptyView are found, because responses write to
        // both.
        IMCallbackUI.getInstance().addListener(searchListener);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Removed before the views are destroyed, so no later response reaches them.
        IMCallbackUI.getInstance().removeListener(searchListener);
        super.onDestroyView();
    }

    /** Searches the files named with the key word (an empty key word clears the results). */
    private void search(@NonNull String keyWord) {
        // Cleared first so a reply still pending for the previous word no longer matches.
        searchReqId = null;
        // An empty word sends no request and hides the empty message, so a blank search shows a
        // blank screen rather than "no files found".
        if (keyWord.isEmpty()) {
            resultsView.showFiles(new ArrayList<>());
            emptyView.setVisibility(View.GONE);
            return;
        }
        IMSearchView.getSearchEngine().startNewSearch();
        MMSearchFilterParams params = new MMSearchFilterParams();
        if (sessionId != null && !sessionId.isEmpty()) {
            params.setSearchInSelectedSessionId(sessionId);
        }
        // The returned request id is what searchListener compares each reply against.
        searchReqId = new MMFileSearchRepository().searchFilesLegacy(keyWord, 2, false, params, PAGE_SIZE, "",
                null, null);
    }

    private void showResults(@Nullable IMProtos.FileFilterSearchResults response) {
        List<MMZoomFile> files = new ArrayList<>();
        MMFileContentMgr mgr = PTApp.getInstance().getZoomFileContentMgr();
        // A failed response (null) or a missing file content manager gives an empty list, which
        // shows the no-files message.
        if (response != null && mgr != null) {
            for (IMProtos.FileFilterSearchResult result : response.getSearchResultList()) {
                ZoomFile zoomFile = mgr.getFileWithWebFileID(result.getFileId());
                // File ids the manager cannot resolve are skipped, so the list can be shorter than
                // the response.
                if (zoomFile != null) {
                    files.add(MMZoomFile.initWithZoomFile(zoomFile));
                    // Each ZoomFile goes to destroyFileObject right after initWithZoomFile, so
                    // none is kept past this loop.
                    mgr.destroyFileObject(zoomFile);
                }
            }
        }
        resultsView.showFiles(files);
        emptyView.setText(R.string.zm_lbl_search_no_files_found);
        emptyView.setVisibility(files.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void openFile(@NonNull MMZoomFile file) {
        // A nonzero storage source opens the file's location link instead of the viewer.
        if (file.getFileStorageSource() != 0) {
            IMUtils.openUrl(getActivity(), file.getLocationLink());
            return;
        }
        // The viewer gets the sharee of the first share action; a file with no share actions uses
        // the searched chat, which may be null.
        String fileSession = file.getShareAction().isEmpty() ? sessionId : file.getShareAction().get(0).getSharee();
        MMContentFileViewerFragment.showFileViewer(this, fileSession, "", "", 0L, file.getWebID(), 0);
    }
}
