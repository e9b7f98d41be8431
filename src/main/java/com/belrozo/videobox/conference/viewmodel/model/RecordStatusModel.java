/*
 * A plain holder: the status is null until the first set, and comparing it with a new status is
 * left to the caller.
 */
package com.belrozo.videobox.conference.viewmodel.model;

import androidx.annotation.NonNull;

import com.belrozo.videobox.conference.viewmodel.ZmBaseConfViewModel;

/** The recording status last told to the user (spoken), so that only a change is told again. */
public class RecordStatusModel extends BaseConfModel {
    /**
     * Stored as given, null included.
     */
    private String lastRecordStatus;

    public RecordStatusModel(@NonNull ZmBaseConfViewModel viewModel) {
        super(viewModel);
    }

    public String getLastRecordStatus() {
        return lastRecordStatus;
    }

    public void setLastRecordStatus(String lastRecordStatus) {
        this.lastRecordStatus = lastRecordStatus;
    }
}
