/*
 * Builds its whole screen in code. The stored bookmarks become two-line text rows in a ListView,
 * and an empty-state text stands in when there are none. A tap sets RESULT_OK with that row's
 * address and finishes.
 */
package com.belrozo.videobox.view.bookmark;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import us.zoom.proguard.BookmarkStore;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.videomeetings.R;

/** The saved bookmarks (name and address); choosing one returns its address as "bookmark_url". */
public class BookmarkListActivity extends ZMActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final List<BookmarkItem> bookmarks = BookmarkStore.getBookmarks();
        // rows is built in the same order as bookmarks, so a clicked position indexes both.
        List<String> rows = new ArrayList<>();
        for (BookmarkItem item : bookmarks) {
            rows.add(item.getItemName() + "\n" + item.getItemUrl());
        }
        ListView list = new ListView(this);
        TextView empty = new TextView(this);
        empty.setText(R.string.zm_msg_no_bookmarks);
        // The ListView hides itself and shows this text while its adapter is empty.
        list.setEmptyView(empty);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        list.setOnItemClickListener((parent, view, position, id) -> {
            setResult(RESULT_OK, new Intent().putExtra("bookmark_url", bookmarks.get(position).getItemUrl()));
            finish();
        });
        FrameLayout root = new FrameLayout(this);
        root.addView(list);
        // The empty view must be in the layout to be seen; the FrameLayout stacks it over the
        // list.
        root.addView(empty);
        setContentView(root);
    }
}
