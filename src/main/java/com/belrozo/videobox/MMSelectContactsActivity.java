/*
 * Builds a multi-choice list of jids from the caller's SelectContactsParamter and hands the
 * checked ones back through the static resultSelectedJids field, not the result Intent. show
 * serializes the parameter under ARG_PARAMTER and starts this activity for a result from a
 * fragment. onCreate merges preSelectedItems and preSelectedSpanItems into one list without
 * duplicates and checks the rows found in preSelectedItems. The confirm button writes
 * resultSelectedJids, then sets RESULT_OK and finishes. The result carries no Intent data, so a
 * caller reads the field once its onActivityResult sees RESULT_OK.
 */
package com.belrozo.videobox;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.videomeetings.R;

/**
 * Picks chat contacts (by jid) for whoever asked, as told by its SelectContactsParamter. With no chat
 * server here the contacts offered are those the caller hands in (pre-selected and group members);
 * the checked ones go back in resultSelectedJids with RESULT_OK.
 */
public class MMSelectContactsActivity extends ZMActivity {
    /**
     * Extra key of the serialized parameter, shared by show and onCreate.
     */
    private static final String ARG_PARAMTER = "paramter";

    /** The jids chosen last; the caller reads and clears it. */
    @Nullable
    public static ArrayList<String> resultSelectedJids;

    /** What the picker offers and how. */
    public static class SelectContactsParamter implements Serializable {
        /**
         * Used as the activity title when non-null.
         */
        public String title;
        /**
         * Label of the confirm button; null falls back to the done string.
         */
        public String btnOkText;
        public String groupId;
        public boolean includeRobot;
        public boolean inviteChannel;
        public boolean isContainsAllInGroup;
        public boolean isOnlySameOrganization;
        public boolean mableToDeselectPreSelected;
        public boolean mFilterZoomRooms;
        public boolean mIsExternalUsersCanAddExternalUsers;
        /**
         * Listed first, in their own order, and the only rows checked at start.
         */
        public ArrayList<String> preSelectedItems;
        /**
         * Appended after preSelectedItems, skipping jids already listed; they start unchecked
         * unless preSelectedItems also holds them.
         */
        public List<String> preSelectedSpanItems;
    }

    /**
     * requireContext throws if the fragment is not attached. The extras are added after the
     * parameter, so a key in extras equal to ARG_PARAMTER replaces it.
     */
    public static void show(Fragment fragment, SelectContactsParamter paramter, int requestCode, @Nullable Bundle extras) {
        Intent intent = new Intent(fragment.requireContext(), MMSelectContactsActivity.class);
        intent.putExtra(ARG_PARAMTER, paramter);
        if (extras != null) {
            intent.putExtras(extras);
        }
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SelectContactsParamter paramter = (SelectContactsParamter) getIntent().getSerializableExtra(ARG_PARAMTER);
        // With no extra, the defaults apply: an empty list, the activity's own title and the done
        // label.
        if (paramter == null) {
            paramter = new SelectContactsParamter();
        }
        final ArrayList<String> contacts = new ArrayList<>();
        if (paramter.preSelectedItems != null) {
            contacts.addAll(paramter.preSelectedItems);
        }
        if (paramter.preSelectedSpanItems != null) {
            // contains is a linear scan, which keeps the first occurrence. Example:
            // preSelectedItems [a, b] and preSelectedSpanItems [b, c] give [a, b, c].
            for (String jid : paramter.preSelectedSpanItems) {
                if (!contacts.contains(jid)) {
                    contacts.add(jid);
                }
            }
        }
        if (paramter.title != null) {
            setTitle(paramter.title);
        }
        final ListView list = new ListView(this);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, contacts));
        // The null check sits in the loop condition, so with no preSelectedItems nothing is
        // checked. In the example above a and b start checked and c does not.
        for (int i = 0; paramter.preSelectedItems != null && i < contacts.size(); i++) {
            list.setItemChecked(i, paramter.preSelectedItems.contains(contacts.get(i)));
        }
        Button ok = new Button(this);
        ok.setText(paramter.btnOkText != null ? paramter.btnOkText : getString(R.string.zm_btn_done_43757));
        ok.setOnClickListener(v -> {
            // Collected in list order, so the result follows the displayed order and not the order
            // the rows were checked.
            ArrayList<String> selected = new ArrayList<>();
            for (int i = 0; i < contacts.size(); i++) {
                if (list.isItemChecked(i)) {
                    selected.add(contacts.get(i));
                }
            }
            // Set before setResult and finish so the value is in place when the caller's
            // onActivityResult runs. Leaving by back keeps the previous value and returns
            // RESULT_CANCELED.
            resultSelectedJids = selected;
            setResult(Activity.RESULT_OK);
            finish();
        });
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        // Height 0 with weight 1 lets the list take all the space the button leaves, so the button
        // stays visible at the bottom.
        content.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        content.addView(ok);
        setContentView(content);
    }
}
