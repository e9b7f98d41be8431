/*
 * Turns the edit screen's exits and option requests into hooks that a dialog subclass answers.
 * Closing goes to onCloseRequested, a save goes to onScheduledMeetingSelected, and each option
 * request goes, with its payload and user id, to a matching on*Selected method. The two abstract
 * hooks must be implemented. The option hooks do nothing unless overridden, so an option whose
 * hook is left alone opens nothing.
 */
package com.belrozo.videobox.fragment.schedule;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.meeting.ApproveOrBlockRegionsOptionParcelItem;
import com.belrozo.videobox.confapp.meeting.DataRegionsParcelItem;
import com.belrozo.videobox.ptapp.dataitem.LoginMeetingAuthItem;
import com.belrozo.videobox.view.ScheduledMeetingItem;

import java.util.ArrayList;

/**
 * The personal meeting room's edit screen as the tablet shows it, a dialog: the room's options are
 * opened through the hooks below, and closing or saving ends the dialog (onCloseRequested,
 * onScheduledMeetingSelected).
 */
public abstract class BaseScheduleEditFragment extends BasePmiEditFragment {

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the superclass has built the view, so the override receives the finished
        // content view; the default does nothing.
        setContentBackground(view);
    }

    /** The screen's background behind its content. */
    protected void setContentBackground(@NonNull View content) {
    }

    @Override
    protected void closeActivity(boolean animated) {
        // The animated flag is passed straight on as the hook's argument.
        onCloseRequested(animated);
    }

    protected abstract void onCloseRequested(boolean finalResult);

    @Override
    protected void onScheduleSuccess(@Nullable ScheduledMeetingItem meetingItem) {
        onScheduledMeetingSelected(meetingItem);
    }

    protected abstract void onScheduledMeetingSelected(@Nullable ScheduledMeetingItem item);

    /**
     * These go* overrides replace the superclass's handling of the option requests and send the
     * same payload and user id to this class's hooks below.
     */
    @Override
    public void goSelectDataRegions(DataRegionsParcelItem dataRegionsParcelItem, String userId) {
        onDataRegionsSelected(dataRegionsParcelItem, userId);
    }

    @Override
    public void goSelectApproveOrBlockRegions(ApproveOrBlockRegionsOptionParcelItem item, String userId) {
        onApproveOrBlockRegionsSelected(item, userId);
    }

    @Override
    public void goSelectE2E(boolean isE2E, String userId) {
        // The encryption request carries only the current flag; a subclass shows the choice in
        // onFlagOptionSelected.
        onFlagOptionSelected(isE2E, userId);
    }

    @Override
    public void goChooseUserType(String meetingAuthId, String deletedMethodAuthId,
            ArrayList<LoginMeetingAuthItem> meetingAuthList, String userId) {
        onLoginAuthItemsSelected(meetingAuthId, deletedMethodAuthId, meetingAuthList, userId);
    }

    public void onDataRegionsSelected(@Nullable DataRegionsParcelItem dataRegions, String userId) {
    }

    public void onApproveOrBlockRegionsSelected(@Nullable ApproveOrBlockRegionsOptionParcelItem item, String userId) {
    }

    public void onFlagOptionSelected(boolean value, String userId) {
    }

    public void onLoginAuthItemsSelected(String meetingAuthId, String deletedMethodAuthId,
            @Nullable ArrayList<LoginMeetingAuthItem> meetingAuthList, String userId) {
    }
}
