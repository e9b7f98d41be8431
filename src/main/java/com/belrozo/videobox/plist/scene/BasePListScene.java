package com.belrozo.videobox.plist.scene;

import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.confapp.CmmUserList;
import com.belrozo.videobox.conference.helper.ConfHelper;
import com.belrozo.videobox.plist.adapter.ZmBasePListRecyclerAdapter;

import us.zoom.proguard.PListSceneListener;

public abstract class BasePListScene implements PListSceneListener {

    protected boolean silentModeEnabled = false;
    protected boolean isWebinarMode = ConfHelper.isWebinar();

    protected ConcatAdapter listAdapter;

    /**
     * Quietly does nothing when no conf user list exists. Otherwise every list adapter is cleared
     * before reloading, so items are not duplicated.
     */
    protected void reloadItems(String searchTerm) {
        CmmUserList userList = ZmPListSceneHelper.getConfUserList();
        if (userList == null) {
            return;
        }
        refreshAdapters();
        loadUsers(userList, searchTerm);
    }

    private void refreshAdapters() {
        if (listAdapter == null) {
            return;
        }
        for (RecyclerView.Adapter adapter : listAdapter.getAdapters()) {
            // Only list adapters of this family are cleared. Other members of the ConcatAdapter
            // keep their data.
            if (adapter instanceof ZmBasePListRecyclerAdapter) {
                ZmBasePListRecyclerAdapter plistAdapter = (ZmBasePListRecyclerAdapter) adapter;
                plistAdapter.clearItems();
            }
        }
    }

    protected void notifyAllAdapters() {
        if (listAdapter == null) {
            return;
        }
        for (RecyclerView.Adapter adapter : listAdapter.getAdapters()) {
            adapter.notifyDataSetChanged();
        }
    }

    protected void updateSilentMode() {
        // The webinar flag is passed as the master flag, so webinars read master-conference
        // features.
        silentModeEnabled = ZmPListSceneHelper.isSilentModeSupported(isWebinarMode);
    }
}
