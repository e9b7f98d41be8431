/*
 * Lists every participant of the default conference except me as host candidates and draws each
 * one as a CheckedTextView row. loadItems walks the conference user list once and skips my own
 * node id. getView reads the selected host from the activity's ConfViewModel each time a row is
 * drawn and checks the row whose node id matches, so the check mark follows the view model, not
 * state in the adapter.
 */
package com.belrozo.videobox.conference.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.CmmUserList;
import com.belrozo.videobox.confapp.meeting.SelectHostItem;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.model.ConfViewModel;
import com.belrozo.videobox.view.SelectParticipantsAdapter;

import java.util.ArrayList;
import java.util.List;

import androidx.fragment.app.FragmentActivity;

import us.zoom.videomeetings.R;

/** The other participants of the meeting, one of whom the leaving host makes host; the chosen one is checked. */
public class SelectHostAdapter extends SelectParticipantsAdapter<SelectHostItem> {
    private final Context context;

    public SelectHostAdapter(Context context) {
        this.context = context;
    }

    @Override
    protected List<SelectHostItem> loadItems() {
        List<SelectHostItem> items = new ArrayList<>();
        CmmUserList users = ConfInstManager.getInstance().getDefaultConfInst().getUserList();
        for (int i = 0; i < users.getUserCount(); i++) {
            CmmUser user = users.getUserAt(i);
            // The comparison is by node id through the default conference status, so a list of
            // three users that includes me gives two items.
            if (!ConfInstManager.getInstance().getDefaultConfStatus().isMyself(user.getNodeId())) {
                items.add(new SelectHostItem(user));
            }
        }
        return items;
    }

    @Override
    protected String getName(SelectHostItem item) {
        return item.getScreenName();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; only its text and check state are set again below.
        CheckedTextView row = (CheckedTextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.zm_select_host_item, parent, false));
        SelectHostItem item = getItem(position);
        row.setText(item.getScreenName());
        SelectHostItem selected = null;
        // Outside a FragmentActivity no view model can be looked up, so no row is checked.
        if (context instanceof FragmentActivity) {
            ConfViewModel vm = (ConfViewModel) ConfViewModelProvider.getInstance().getViewModel((FragmentActivity) context, ConfViewModel.class.getName());
            selected = vm == null ? null : vm.getSelectedHostItem();
        }
        // With no selection every row is unchecked; with node ids 5 and 7 listed and 7 selected,
        // only the second row is checked.
        row.setChecked(selected != null && selected.getNodeId() == item.getNodeId());
        return row;
    }
}
