/*
 * Shows a multiple-choice list of contacts and returns the checked ones. Names and jids are built
 * as two parallel lists: first the messenger's buddies in order, then any pre-selected jid not
 * among them, labelled by the jid itself. Row i of the ListView therefore always corresponds to
 * jids.get(i). Pre-selected rows start checked. The button collects the checked jids under
 * "selectedItems", adds the extras of any "resultData" bundle from the arguments, and hands the
 * result both to onFragmentResult and, as Intent extras, to finishFragment with RESULT_OK.
 */
package com.belrozo.videobox.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.MMSelectContactsActivity;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

import java.util.ArrayList;
import java.util.List;

import us.zoom.uicommon.fragment.BaseDialogFragment;
import us.zoom.videomeetings.R;

/**
 * Picks contacts (the screen of MMSelectContactsActivity as a fragment): the user's chat contacts and the
 * ones it is handed ("paramters"), those pre-selected checked. "Done" gives the chosen ids back as
 * "selectedItems", with the extras of the "resultData" bundle the opener gave.
 */
public class BaseSelectContactsDialogFragment extends BaseDialogFragment {
    public static final String RESULT_SELECTED_ITEMS = "selectedItems";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Missing arguments fall back to an empty Bundle, so the later lookups of "paramters" and
        // "resultData" give null instead of throwing.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        MMSelectContactsActivity.SelectContactsParamter paramter =
                (MMSelectContactsActivity.SelectContactsParamter) args.getSerializable("paramters");
        List<String> jids = new ArrayList<>();
        List<String> names = new ArrayList<>();
        ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
        // A null messenger skips the loop, leaving only the pre-selected jids in the list.
        for (int i = 0; messenger != null && i < messenger.getBuddyCount(); i++) {
            ZoomBuddy buddy = messenger.getBuddyAt(i);
            jids.add(buddy.getJid());
            names.add(buddy.getScreenName());
        }
        if (paramter != null && paramter.preSelectedItems != null) {
            for (String jid : paramter.preSelectedItems) {
                // Unknown pre-selected jids are appended so they stay selectable. For example,
                // buddies [a, b] with pre-selected [b, c] give jids [a, b, c] and names [a's
                // screen name, b's screen name, "c"].
                if (!jids.contains(jid)) {
                    jids.add(jid);
                    names.add(jid);
                }
            }
        }
        ListView list = new ListView(requireContext());
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_multiple_choice, names));
        // Checks each row whose jid is in preSelectedItems; in the example above rows 1 and 2
        // start checked and row 0 does not.
        for (int i = 0; paramter != null && paramter.preSelectedItems != null && i < jids.size(); i++) {
            list.setItemChecked(i, paramter.preSelectedItems.contains(jids.get(i)));
        }
        Button done = new Button(requireContext());
        // The caller's btnOkText is used when given; otherwise the standard Done label.
        done.setText(paramter != null && paramter.btnOkText != null ? paramter.btnOkText : getString(R.string.zm_btn_done_43757));
        done.setOnClickListener(v -> {
            ArrayList<String> selected = new ArrayList<>();
            // Walks jids by index because the ListView rows follow the same order.
            for (int i = 0; i < jids.size(); i++) {
                if (list.isItemChecked(i)) {
                    selected.add(jids.get(i));
                }
            }
            Bundle resultData = args.getBundle("resultData");
            // Copying resultData into a new Bundle keeps the argument bundle unchanged when
            // selectedItems is added.
            Bundle result = resultData == null ? new Bundle() : new Bundle(resultData);
            result.putStringArrayList(RESULT_SELECTED_ITEMS, selected);
            Intent data = new Intent();
            data.putExtras(result);
            onFragmentResult(result);
            finishFragment(Activity.RESULT_OK, data);
        });
        LinearLayout content = new LinearLayout(requireContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(0xFFFFFFFF);
        content.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        content.addView(done);
        return content;
    }
}
