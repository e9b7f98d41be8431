/*
 * Turns MeetingFeatureUtil's share sources into rows named after each sharing user. Each row keeps
 * the user's instance type and id as extra data. A tap reads that data back and asks the share
 * object of the matching conference instance to show that user's share. refresh rebuilds the rows
 * while the sheet is attached.
 */
package com.belrozo.videobox.confapp.meeting.actionsheet;

import android.content.Context;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;
import com.belrozo.videobox.fragment.BaseActionSheet;
import com.belrozo.videobox.utils.meeting.MeetingFeatureUtil;

import java.util.ArrayList;

import us.zoom.proguard.ActionSheetItem;
import us.zoom.proguard.ActiveUserData;
import us.zoom.videomeetings.R;

/**
 * The screens shared in the meeting now, one row per sharing user (the one shown is ticked); choosing a
 * row shows that user's share.
 */
public abstract class ZmBaseSharedScreensActionSheet extends BaseActionSheet {
    /** The action of a sharing user's row; its extra data is the user (an ActiveUserData). */
    protected static final int ACTION_SHARE_USER = 97;

    @Override
    protected int onGetlayout() {
        return R.layout.zm_shared_screens_action_sheet;
    }

    @Override
    protected void initDataSet() {
        // Without a context the adapter stays null, and setData then does nothing.
        Context context = getContext();
        if (context != null) {
            mMenuAdapter = new ZmBaseMenuActionSheetAdapter<>(context);
        }
    }

    @Override
    protected void setData(Context context) {
        if (mMenuAdapter == null) {
            return;
        }
        ArrayList<ActionSheetItem> items = new ArrayList<>();
        for (ConfAppProtos.ActiveShareUserInfo source : MeetingFeatureUtil.getShareSources()) {
            // A source whose user is not in that instance's list gets no row, so there may be
            // fewer rows than sources.
            CmmUser user = ConfInstManager.getInstance().getUserList(source.getConfInstType())
                    .getUserById(source.getActiveUserID());
            if (user == null) {
                continue;
            }
            ActionSheetItem item = new ActionSheetItem(ACTION_SHARE_USER, user.getScreenName());
            // Stored under the action's own number, which is the same key onActionClick reads.
            item.putExtraData(ACTION_SHARE_USER,
                    new ActiveUserData(source.getConfInstType(), source.getActiveUserID()));
            items.add(item);
        }
        mMenuAdapter.setData(items);
    }

    /** Shows the shares in the meeting now. */
    public void refresh() {
        // When detached there is no context, so the rows stay as they were.
        Context context = getContext();
        if (context != null) {
            setData(context);
        }
    }

    @Override
    public boolean onActionClick(Object item) {
        if (!(item instanceof ActionSheetItem)) {
            return false;
        }
        Object user = ((ActionSheetItem) item).getExtraData(ACTION_SHARE_USER);
        if (!(user instanceof ActiveUserData)) {
            return false;
        }
        // The tap's result is showShare's result; an item without ActiveUserData returns false.
        return ConfInstManager.getInstance().getConfInst(((ActiveUserData) user).getInstType()).getShareObj()
                .showShare(((ActiveUserData) user).getUserId());
    }
}
