package com.belrozo.videobox.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.plist.ZmPListRecyclerView;

import us.zoom.videomeetings.R;

/** The participant list screen: a search box over the meeting's participant list, and a button to close it. */
public class PListFragment extends Fragment {
    public static final String TAG = "PListFragment";

    @Nullable
    public static PListFragment find(FragmentManager fragmentManager) {
        Fragment fragment = fragmentManager.findFragmentByTag(TAG);
        return fragment instanceof PListFragment ? (PListFragment) fragment : null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zm_plist_fragment, container, false);
        ZmPListRecyclerView list = view.findViewById(R.id.plistView);
        EditText search = view.findViewById(R.id.edtSearch);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                list.filter(s.toString());
            }
        });
        view.findViewById(R.id.btnClose).setOnClickListener(v -> requireActivity().finish());
        return view;
    }
}
