/*
 * Asks for confirmation before removing a participant from the conference, with buttons to remove,
 * to remove and report, or to cancel. Its parameters arrive as a Parcelable BottomSheetParams in
 * the fragment arguments. onViewCreated reads them after wiring the buttons, and onResume then
 * refreshes the text, so params is set before it is first used. The params type picks the removal
 * path: type 1 sends a user command by user ID, and type 2 expels the attendee by Jid. The type
 * also decides whether a warning that the user cannot rejoin is shown. Every button click
 * dismisses the sheet.
 */
package com.belrozo.videobox.conference.ui.dialog;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.confapp.meeting.report.ZmInMeetingReportMgr;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfContext;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.helper.ConfHelper;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;
import com.belrozo.videobox.utils.meeting.MeetingUserUtils;

import java.util.HashSet;
import java.util.Objects;

import us.zoom.libtools.utils.StringUtils;
import us.zoom.uicommon.fragment.BaseBottomSheetFragment;
import us.zoom.uicommon.widget.ToastHelper;
import us.zoom.videomeetings.R;

public abstract class RemoveUserBottomSheet extends BaseBottomSheetFragment implements View.OnClickListener {
    private static final String TAG = "ExpelUserBottomSheet";
    /**
     * The remove action type: handle cmd
     */
    protected static final int ACTION_HANDLE_CMD = 1;
    /**
     * The remove action type: Expel
     */
    protected static final int ACTION_EXPEL = 2;
    /**
     * Declared but not read by any member here.
     */
    private static final HashSet<ZmConfUICmdType> cmdTypes = new HashSet<>();

    /**
     * Set from the arguments in onViewCreated; stays null when no arguments or no parcel were
     * supplied, and every method that reads it returns early on null.
     */
    BottomSheetParams params;
    private TextView titleView;
    private TextView descriptionView;
    private View reportButton;
    private View removeButton;
    private View cancelButton;

    /**
     * Runs the removal that matches params.type and shows a success toast only when that call
     * reports success. A type other than 1 or 2 leaves removed false, so nothing happens and no
     * toast appears.
     */
    private void performRemove() {
        BottomSheetParams params = this.params;
        if (params == null) {
            return;
        }
        boolean removed = false;
        if (params.type == ACTION_HANDLE_CMD) {
            removed = ConfInstManager.getInstance().getCmdHandler().handleUserCmd(32, this.params.userId);
        } else if (params.type == ACTION_EXPEL) {
            removed = ConfInstManager.getInstance().getAttendeeMgr().expelAttendee(this.params.userJid);
        }
        if (removed) {
            // The toast needs a live activity; if the fragment is already detached, the removal
            // still stands but no message is shown.
            FragmentActivity activity = getActivity();
            if (activity != null) {
                String message = getString(R.string.zm_lbl_remove_success_toast_200528, this.params.userName);
                ToastHelper.show(activity, message, 1);
            }
        }
    }

    private void setupButtons() {
        // The report button is shown and wired only when a conference context exists and reporting
        // is enabled; otherwise it is hidden and gets no listener.
        if (reportButton != null) {
            IDefaultConfContext context = ConfInstManager.getInstance().getConfContext();
            if (context != null && context.isReportIssueEnabled()) {
                reportButton.setVisibility(View.VISIBLE);
                reportButton.setOnClickListener(this);
            } else {
                reportButton.setVisibility(View.GONE);
            }
        }
        if (removeButton != null) {
            removeButton.setOnClickListener(this);
        }
        if (cancelButton != null) {
            cancelButton.setOnClickListener(this);
        }
    }

    /**
     * Removes first and then starts a report for the single user ID. The report is started even if
     * the removal call returned false.
     */
    private void reportAndRemove() {
        if (params == null) {
            return;
        }
        performRemove();
        ZmInMeetingReportMgr.getInstance().startReport(getActivity(), new long[]{params.userId});
    }


    @Override
    public void onClick(View v) {
        // The cancel button matches neither branch, so it only dismisses; every click, handled or
        // not, ends in dismiss.
        if (v == reportButton) {
            reportAndRemove();
        } else if (v == removeButton) {
            performRemove();
        }
        dismiss();
    }

    /**
     * Sets the title to the user's name and decides whether the no-rejoin warning is visible. The
     * warning is hidden when rejoining is allowed.
     */
    private void updateDescriptions() {
        BottomSheetParams params = this.params;
        if (params == null) {
            return;
        }
        if (titleView != null) {
            titleView.setText(getString(R.string.zm_alert_expel_user_confirm_title_200528, params.userName));
        }
        if (descriptionView != null) {
            // Starts at true, so an unknown type hides the warning. For example, type 1 with a
            // context that allows rejoin keeps it true and hides the text. Type 1 with a null
            // context gives false and shows it. Type 2 always shows it.
            boolean allowRejoin = true;
            if (this.params.type == ACTION_HANDLE_CMD) {
                IDefaultConfContext context = ConfInstManager.getInstance().getConfContext();
                allowRejoin = context != null && context.isAllowUserRejoinAfterRemove();
            } else if (this.params.type == ACTION_EXPEL) {
                allowRejoin = false;
            }
            // The warning text differs between webinars and meetings, but both versions include
            // the user's name.
            String description = ConfHelper.isWebinar() ?
                    getString(R.string.zm_alert_expel_user_confirm_webinar_200528, this.params.userName) :
                    getString(R.string.zm_alert_expel_user_confirm_meeting_200528, this.params.userName);
            if (allowRejoin) {
                descriptionView.setVisibility(View.GONE);
            } else {
                descriptionView.setText(description);
                descriptionView.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Is used to refresh the content of the dialog.
     */
    public void refreshContent() {
        // if the user cannot perform the action, close this dialog
        if (!MeetingUserUtils.isRemoveAllowed()) {
            dismiss();
        } else {
            updateDescriptions();
        }
    }

    @Override
    protected View onGetContentView(LayoutInflater inflater, ViewGroup container) {
        // Inflated without attaching to the container; the base class places the returned view.
        View view = inflater.inflate(R.layout.zm_remove_user_bottom_sheet, container, false);
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so a permission change made while the sheet was in the background
        // is applied when it returns.
        refreshContent();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleView = view.findViewById(R.id.txtExpelTitle);
        descriptionView = view.findViewById(R.id.txtExpelDescription);
        reportButton = view.findViewById(R.id.btnRemoveAndReport);
        removeButton = view.findViewById(R.id.btnRemove);
        cancelButton = view.findViewById(R.id.btnCancel);
        // Buttons are wired before params is read, which works because setupButtons does not
        // depend on params.
        setupButtons();
        Bundle args = getArguments();
        if (args != null) {
            // The argument key must match the one the code creating this sheet uses; with a
            // different key, params stays null and the sheet does nothing.
            params = args.getParcelable("bottom_sheet_fragment_parameters");
        }
    }

    /**
     * The params of the dialog.
     */
    public static class BottomSheetParams implements Parcelable {

        /**
         * Removal target and mode; type holds ACTION_HANDLE_CMD or ACTION_EXPEL, and only userId
         * or userJid is used, depending on that type.
         */
        public String userName;
        public String userJid;
        public long userId;
        public int type;

        public BottomSheetParams(String userName, String userJid, long userId, int type) {
            this.userName = userName;
            this.userJid = userJid;
            this.userId = userId;
            this.type = type;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof BottomSheetParams)) {
                return false;
            }
            BottomSheetParams other = (BottomSheetParams) o;
            return StringUtils.isEqual(this.userName, other.userName)
                    && StringUtils.isEqual(this.userJid, other.userJid)
                    && this.userId == other.userId
                    && this.type == other.type;
        }

        @Override
        public int hashCode() {
            // Uses the same four fields as equals, so equal params hash alike.
            return Objects.hash(userName, userJid, userId, type);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(userName);
            dest.writeString(userJid);
            dest.writeLong(userId);
            dest.writeInt(type);
        }

        public static final Parcelable.Creator<BottomSheetParams> CREATOR = new Parcelable.Creator<BottomSheetParams>() {
            // Reads the fields back in exactly the order writeToParcel wrote them.
            public BottomSheetParams createFromParcel(Parcel in) {
                return new BottomSheetParams(
                        in.readString(),
                        in.readString(),
                        in.readLong(),
                        in.readInt());
            }

            public BottomSheetParams[] newArray(int size) {
                return new BottomSheetParams[size];

            }
        };
    }
}
