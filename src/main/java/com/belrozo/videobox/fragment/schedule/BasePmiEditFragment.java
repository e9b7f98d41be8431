/*
 * Adapts the schedule screen to the personal meeting room. onCreate puts the room's meeting item
 * into the arguments in edit mode before the base class runs. The view then hides the date, time,
 * time zone and template rows. Saving goes through editPmiMeeting, Back closes the activity, and
 * the join-before-host time opens its own screen.
 */
package com.belrozo.videobox.fragment.schedule;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.ptapp.MeetingHelper;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.TemplateItem;
import com.belrozo.videobox.view.ScheduledMeetingItem;

import us.zoom.videomeetings.R;

/**
 * The personal meeting room's edit screen: the schedule screen's options for the room, which has no
 * start time, time zone or template. It opens on the room the engine keeps and saves its options
 * back there.
 */
public abstract class BasePmiEditFragment extends BaseScheduleFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The room's item is injected only on first creation without a passed meeting item;
        // re-creation and a caller-supplied item both skip this.
        if (savedInstanceState == null && (getArguments() == null || !getArguments().containsKey("meetingItem"))) {
            ScheduledMeetingItem pmi = PTApp.getInstance().getMeetingHelper().getPmiMeetingItem();
            // Existing arguments are reused, so other keys a caller passed are kept.
            Bundle args = getArguments() == null ? new Bundle() : getArguments();
            args.putBoolean("isEditMeeting", true);
            args.putSerializable("meetingItem", pmi);
            setArguments(args);
        }
        // The arguments are completed before super.onCreate, so they are already in place for
        // whatever the base class does there.
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each of these views must exist in the base layout, since a null from findViewById would
        // throw here.
        for (int id : new int[] {R.id.txtDate, R.id.txtTime, R.id.txtTimeZone, R.id.txtTemplate}) {
            view.findViewById(id).setVisibility(View.GONE);
        }
    }

    @Override
    protected boolean saveMeeting(@NonNull MeetingHelper helper, @NonNull ScheduledMeetingItem item, boolean isEdit) {
        // Saving always goes through editPmiMeeting, whatever isEdit says, and returns its result.
        return helper.editPmiMeeting(item);
    }

    @Override
    protected void onClickBack() {
        closeActivity(true);
    }

    /** Closes the screen's activity, with or without its exit animation. */
    protected abstract void closeActivity(boolean animated);

    /**
     * Empty, since the time zone and template rows are hidden and nothing can open these.
     */
    @Override
    protected void goSelectTimeZone() {
    }

    @Override
    public void goSelectTemplate(TemplateItem templateItem, String userId) {
    }

    @Override
    public void goSelectJBHTime(Bundle bundle) {
        // The join-before-host screen opens in its own activity and answers under
        // REQUEST_JBH_TIME, with the given bundle as its arguments.
        SimpleActivity.show(this, JbhTimeSelectFragment.class.getName(), bundle, REQUEST_JBH_TIME);
    }
}
