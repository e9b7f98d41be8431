/*
 * Wraps the base picker's list in a white vertical layout under a search bar. After every edit,
 * the trimmed search text goes to the list adapter's filter. The list takes all the height left
 * below the bar.
 */
package com.belrozo.videobox.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.view.ZMSearchBar;

/**
 * The chat picker with a search bar: the chats listed are those whose name (or a word of it) starts with
 * the typed text.
 */
public class SearchSelectSessionAndBuddyFragment extends BaseSelectSessionAndBuddyFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The cast relies on the base class returning a ListView as its root view. That list is
        // moved into the new layout, and the layout is returned in its place.
        ListView list = (ListView) super.onCreateView(inflater, container, savedInstanceState);
        LinearLayout content = new LinearLayout(requireContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(0xFFFFFFFF);
        ZMSearchBar searchBar = new ZMSearchBar(requireContext());
        searchBar.setOnSearchBarListener(new ZMSearchBar.OnSearchBarListener() {
            @Override
            public void onClearSearch() {
            }

            // The cast assumes the list's adapter is an ArrayAdapter. The filter runs
            // asynchronously, and trimming means text of only spaces filters with an empty string,
            // which brings back the full list.
            @Override
            public void afterTextChanged(Editable editable) {
                ((ArrayAdapter<?>) list.getAdapter()).getFilter().filter(editable.toString().trim());
            }

            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                // Returning false leaves the editor action, such as the search key, to default
                // handling.
                return false;
            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
            }
        });
        content.addView(searchBar);
        // Height 0 with weight 1 gives the list all the space the bar leaves, so it scrolls within
        // the screen instead of running past it.
        content.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        return content;
    }
}
