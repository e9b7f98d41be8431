/*
 * Shows the messenger's classification levels in a RecyclerView and returns the one tapped. The
 * adapter runs in selection mode, with the "selected_classification_level_id" argument as its
 * keyword, and is filled with a copy of the messenger's level list. A tap on a
 * ChatClassificationInfo row puts that level's id under the same key, hands the bundle to
 * onFragmentResult and dismisses. Taps on rows of any other type are ignored.
 */
package com.belrozo.videobox.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.ptapp.IMProtos;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.view.mm.MMClassificationLevelAdapter;

import java.util.ArrayList;

import us.zoom.uicommon.fragment.BaseDialogFragment;
import us.zoom.uicommon.widget.recyclerview.RecyclerViewHolders;
import us.zoom.videomeetings.R;

/**
 * The classification levels a chat can be given (phone layout; ClassificationLevelDialog on a tablet), the
 * selected one ("selected_classification_level_id") checked; the level chosen is given back under the same key.
 */
public class ClassificationLevelFragment extends BaseDialogFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zm_mm_classification_level, container, false);
        // Back only dismisses, so no result is delivered.
        view.findViewById(R.id.btnBack).setOnClickListener(v -> dismiss());
        ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
        MMClassificationLevelAdapter adapter = new MMClassificationLevelAdapter(inflater.getContext());
        adapter.setSelectionMode(true);
        // With no arguments the keyword is null.
        adapter.setKeyword(getArguments() == null ? null : getArguments().getString("selected_classification_level_id"));
        // The adapter gets a new ArrayList copy of the levels, or null when there is no messenger.
        adapter.setData(messenger == null ? null : new ArrayList<>(messenger.getClassificationLevels()));
        adapter.setOnRecyclerViewListener(new RecyclerViewHolders.OnRecyclerViewListener() {
            @Override
            public void onItemClick(View row, int position) {
                Object item = adapter.getItem(position);
                // The instanceof check skips items that are not levels, so only a real level
                // produces a result and closes the screen.
                if (item instanceof IMProtos.ChatClassificationInfo) {
                    Bundle result = new Bundle();
                    result.putString("selected_classification_level_id", ((IMProtos.ChatClassificationInfo) item).getId());
                    onFragmentResult(result);
                    dismiss();
                }
            }

            @Override
            public boolean onItemLongClick(View row, int position) {
                // Long presses are left unconsumed.
                return false;
            }
        });
        RecyclerView list = view.findViewById(R.id.recyclerView);
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        list.setAdapter(adapter);
        return view;
    }
}
