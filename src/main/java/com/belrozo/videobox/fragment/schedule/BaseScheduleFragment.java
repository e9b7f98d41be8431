/*
 * Edits one ScheduledMeetingItem on a form and saves it through the engine's meeting helper.
 * onCreate picks the item, from saved state first and then the arguments, and sets up startTime,
 * the single Calendar that holds the start date, time and zone. The pickers and onActivityResult
 * change meetingItem or startTime and then call refreshOptions, which redraws every row from them.
 * Option rows go out through the overridable go* methods, and their answers come back either to
 * onActivityResult under the REQUEST_* codes or, on the dialog path, to the on* hooks. The topic
 * and start time are copied into meetingItem only when state is saved or the meeting is scheduled.
 */
package com.belrozo.videobox.fragment.schedule;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.AudioOptionActivity;
import com.belrozo.videobox.ApproveOrBlockRegionsOptionActivity;
import com.belrozo.videobox.DataRegionsOptionActivity;
import com.belrozo.videobox.E2EOptionActivity;
import com.belrozo.videobox.MMSelectContactsActivity;
import com.belrozo.videobox.TemplateOptionActivity;
import com.belrozo.videobox.confapp.meeting.ApproveOrBlockRegionsOptionParcelItem;
import com.belrozo.videobox.confapp.meeting.AudioOptionParcelItem;
import com.belrozo.videobox.confapp.meeting.DataRegionsParcelItem;
import com.belrozo.videobox.ptapp.CustomDCInfo;
import com.belrozo.videobox.ptapp.MeetingHelper;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.TemplateItem;
import com.belrozo.videobox.ptapp.TrackingFieldInfo;
import com.belrozo.videobox.ptapp.dataitem.LoginMeetingAuthItem;
import com.belrozo.videobox.utils.DeviceUtils;
import com.belrozo.videobox.utils.meeting.MeetingTemplateUtils;
import com.belrozo.videobox.view.ScheduledMeetingItem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import us.zoom.libtools.utils.StringUtils;
import us.zoom.uicommon.fragment.BaseDialogFragment;
import us.zoom.videomeetings.R;

/**
 * The schedule screen (a page of its own, or a dialog on the tablet home): topic, start date and
 * time, time zone, and the option rows (audio, encryption, join before host with its time, template,
 * data regions, approved or blocked regions). A row opens its option screen through the go* method
 * of the subclass; the choice comes back to onActivityResult under the subclasses' request codes.
 * Schedule saves the meeting with the engine's meeting helper (its changes, when editing the
 * "meetingItem" argument with "isEditMeeting") and hands it to onScheduleSuccess.
 */
public abstract class BaseScheduleFragment extends BaseDialogFragment implements View.OnClickListener {
    /**
     * Request codes for the option screens' results; onActivityResult tells the answers apart by
     * these values, so they must stay distinct.
     */
    protected static final int REQUEST_TIME_ZONE = 2000;
    protected static final int REQUEST_AUDIO_OPTION = 2005;
    protected static final int REQUEST_JBH_TIME = 2006;
    protected static final int REQUEST_DATA_REGIONS = 2008;
    protected static final int REQUEST_E2E = 2009;
    protected static final int REQUEST_REGIONS = 2011;
    protected static final int REQUEST_TEMPLATE = 2012;

    /**
     * The meeting being edited; every option row reads and writes it, and onCreate replaces it
     * with the restored or passed item when there is one.
     */
    protected ScheduledMeetingItem meetingItem = new ScheduledMeetingItem();
    /**
     * Chooses editMeeting over scheduleMeeting when saving; it is false unless the arguments or
     * saved state say otherwise.
     */
    private boolean isEditMeeting;
    /**
     * Holds the start instant in the meeting's time zone; the pickers change its fields and
     * scheduling copies its milliseconds into the meeting.
     */
    private final Calendar startTime = Calendar.getInstance();

    /**
     * Found in onCreateView; a layout without one of these views leaves it null, and every use
     * checks for that.
     */
    @Nullable
    private EditText edtTopic;
    @Nullable
    private TextView txtDate;
    @Nullable
    private TextView txtTime;
    @Nullable
    private TextView txtTimeZone;
    @Nullable
    private TextView txtAudioOption;
    @Nullable
    private TextView txtEncryption;
    @Nullable
    private CompoundButton chkJbh;
    @Nullable
    private TextView txtJbhTime;
    @Nullable
    private TextView txtTemplate;
    @Nullable
    private TextView txtDataRegions;
    @Nullable
    private TextView txtRegions;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state wins over arguments, so a recreated screen resumes with the edits written in
        // onSaveInstanceState rather than the item it was first given.
        Bundle args = savedInstanceState != null ? savedInstanceState : getArguments();
        if (args != null) {
            isEditMeeting = args.getBoolean("isEditMeeting");
            ScheduledMeetingItem item = (ScheduledMeetingItem) args.getSerializable("meetingItem");
            if (item != null) {
                meetingItem = item;
            }
        }
        // A start time of zero or below means none was set.
        if (meetingItem.getStartTime() > 0) {
            startTime.setTimeInMillis(meetingItem.getStartTime());
        } else {
            // A new meeting starts at the next full hour.
            startTime.add(Calendar.HOUR_OF_DAY, 1);
            startTime.set(Calendar.MINUTE, 0);
        }
        // Seconds and milliseconds are cleared in both cases, so a stored start of 10:15:42
        // becomes 10:15:00.
        startTime.set(Calendar.SECOND, 0);
        startTime.set(Calendar.MILLISECOND, 0);
        // A meeting without a zone takes the device's default zone id.
        if (StringUtils.isEmptyOrNull(meetingItem.getTimeZoneId())) {
            meetingItem.setTimeZoneId(TimeZone.getDefault().getID());
        }
        // The instant is kept while the zone changes. The start was computed in the device zone
        // and is then read in the meeting's zone, so 10:00 on a device at UTC+2 shows as 09:00 for
        // a meeting in UTC+1.
        long start = startTime.getTimeInMillis();
        startTime.setTimeZone(TimeZone.getTimeZone(meetingItem.getTimeZoneId()));
        startTime.setTimeInMillis(start);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zm_schedule, container, false);
        edtTopic = view.findViewById(R.id.edtTopic);
        txtDate = view.findViewById(R.id.txtDate);
        txtTime = view.findViewById(R.id.txtTime);
        txtTimeZone = view.findViewById(R.id.txtTimeZone);
        txtAudioOption = view.findViewById(R.id.txtAudioOption);
        txtEncryption = view.findViewById(R.id.txtEncryption);
        chkJbh = view.findViewById(R.id.chkJbh);
        txtJbhTime = view.findViewById(R.id.txtJbhTime);
        txtTemplate = view.findViewById(R.id.txtTemplate);
        txtDataRegions = view.findViewById(R.id.txtDataRegions);
        txtRegions = view.findViewById(R.id.txtRegions);
        // Every row and button goes to the shared onClick, which tells them apart by view id.
        for (int id : new int[] {R.id.btnSchedule, R.id.btnBack, R.id.txtDate, R.id.txtTime, R.id.txtTimeZone,
                R.id.txtAudioOption, R.id.txtEncryption, R.id.txtJbhTime, R.id.txtTemplate, R.id.txtDataRegions,
                R.id.txtRegions}) {
            view.findViewById(id).setOnClickListener(this);
        }
        if (edtTopic != null) {
            edtTopic.setText(meetingItem.getTopic());
        }
        if (chkJbh != null) {
            chkJbh.setChecked(meetingItem.isJbhOn());
            // Toggling join-before-host updates the meeting at once and redraws, which shows or
            // hides the time row.
            chkJbh.setOnCheckedChangeListener((button, checked) -> {
                meetingItem.setJbhOn(checked);
                refreshOptions();
            });
        }
        // Runs before the first refreshOptions, so the views set up here exist when the rows are
        // first drawn.
        initExtraViews(view);
        refreshOptions();
        return view;
    }

    /** The screen's own views beyond the shared ones; none by default. */
    protected void initExtraViews(@NonNull View view) {
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The topic text and start time live in the views and in startTime, not in meetingItem,
        // until they are copied here; without this step the restored item would lose them.
        readTopic();
        meetingItem.setStartTime(startTime.getTimeInMillis());
        outState.putBoolean("isEditMeeting", isEditMeeting);
        outState.putSerializable("meetingItem", meetingItem);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        String userId = getUserId();
        if (id == R.id.btnSchedule) {
            onClickSchedule();
        } else if (id == R.id.btnBack) {
            onClickBack();
        } else if (id == R.id.txtDate) {
            // DatePickerDialog's months are zero-based like Calendar's, so they pass through
            // unchanged; setting only the date keeps the hour and minute.
            new DatePickerDialog(requireContext(), (picker, year, month, day) -> {
                startTime.set(year, month, day);
                refreshOptions();
            }, startTime.get(Calendar.YEAR), startTime.get(Calendar.MONTH),
                    startTime.get(Calendar.DAY_OF_MONTH)).show();
        } else if (id == R.id.txtTime) {
            // Seconds stay at zero from onCreate; the 24-hour layout follows the device setting.
            new TimePickerDialog(requireContext(), (picker, hour, minute) -> {
                startTime.set(Calendar.HOUR_OF_DAY, hour);
                startTime.set(Calendar.MINUTE, minute);
                refreshOptions();
            }, startTime.get(Calendar.HOUR_OF_DAY), startTime.get(Calendar.MINUTE),
                    DateFormat.is24HourFormat(requireContext())).show();
        } else if (id == R.id.txtTimeZone) {
            goSelectTimeZone();
        } else if (id == R.id.txtAudioOption) {
            // The audio screen receives a new parcel item carrying the current type and dial-in
            // countries.
            AudioOptionParcelItem item = new AudioOptionParcelItem();
            item.setmSelectedAudioType(meetingItem.getAudioType());
            item.setmSelectedDialInCountries(meetingItem.getDialInCountries());
            goSelectAudioOption(item, userId);
        } else if (id == R.id.txtEncryption) {
            goSelectE2E(meetingItem.isE2E(), userId);
        } else if (id == R.id.txtJbhTime) {
            // The current join-before-host time travels under selected_jbh_time, the same key
            // onActivityResult reads back.
            Bundle bundle = new Bundle();
            bundle.putInt("selected_jbh_time", meetingItem.getJbhTime());
            goSelectJBHTime(bundle);
        } else if (id == R.id.txtTemplate) {
            // Only the template id is known here, so the item's other two values are left empty
            // and zero.
            goSelectTemplate(new TemplateItem(meetingItem.getTemplateId(), "", 0), userId);
        } else if (id == R.id.txtDataRegions) {
            DataRegionsParcelItem dataRegions = new DataRegionsParcelItem();
            // The data regions are copied, so changes made on the option screen do not reach the
            // meeting before its result is accepted.
            dataRegions.setmSelectDataRegions(new ArrayList<>(meetingItem.getDataRegions()));
            goSelectDataRegions(dataRegions, userId);
        } else if (id == R.id.txtRegions) {
            ApproveOrBlockRegionsOptionParcelItem regions = new ApproveOrBlockRegionsOptionParcelItem();
            regions.setmSelectedType(meetingItem.getJoinRegionsType());
            regions.setmSelectedCountries(meetingItem.getJoinRegions());
            // Without user settings the defaults and the country list stay unset, and the screen
            // opens with only the meeting's own choice.
            MeetingInfoProtos.JoinMeetingRegionSetting setting = PTApp.getInstance().getUserSetting() == null ? null
                    : PTApp.getInstance().getUserSetting().getJoinMeetingRegions(userId);
            if (setting != null) {
                // the account's default region starts the allow or block list, chosen from its regions
                regions.setmDefaultRegions(setting.getDefaultRegion());
                regions.setmAllCountries(setting.getAllCountriesList());
            }
            goSelectApproveOrBlockRegions(regions, userId);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled screen or a missing intent changes nothing and skips the redraw.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_TIME_ZONE) {
            String timeZoneId = data.getStringExtra("time_zone_selected_name");
            // An empty zone id leaves the zone unchanged.
            if (!StringUtils.isEmptyOrNull(timeZoneId)) {
                meetingItem.setTimeZoneId(timeZoneId);
                // The clone keeps the old zone, so its fields give the wall-clock time as it was
                // shown. Writing them back after the zone switch keeps 10:00 on the same date,
                // while the instant moves to 10:00 in the new zone.
                Calendar clock = (Calendar) startTime.clone();
                startTime.setTimeZone(TimeZone.getTimeZone(timeZoneId));
                startTime.set(clock.get(Calendar.YEAR), clock.get(Calendar.MONTH), clock.get(Calendar.DAY_OF_MONTH),
                        clock.get(Calendar.HOUR_OF_DAY), clock.get(Calendar.MINUTE));
            }
        } else if (requestCode == REQUEST_AUDIO_OPTION) {
            AudioOptionParcelItem item = data.getParcelableExtra(AudioOptionActivity.ARG_SELECT_AUDIO_OPTION_ITEM);
            if (item != null) {
                meetingItem.setAudioType(item.getmSelectedAudioType());
                meetingItem.setDialInCountries(item.getmSelectedDialInCountries());
            }
        } else if (requestCode == REQUEST_E2E) {
            // A missing flag reads as false, which turns end-to-end encryption off.
            meetingItem.setE2E(data.getBooleanExtra(E2EOptionActivity.ARG_SELECT_E2E_TYPE, false));
        } else if (requestCode == REQUEST_JBH_TIME) {
            // A missing time keeps the current one.
            meetingItem.setJbhTime(data.getIntExtra("selected_jbh_time", meetingItem.getJbhTime()));
        } else if (requestCode == REQUEST_TEMPLATE) {
            TemplateItem item = data.getParcelableExtra(TemplateOptionActivity.ARG_SELECT_TEMPLATE_ITEM);
            if (item != null) {
                meetingItem.setTemplateId(item.getTemplateId());
            }
        } else if (requestCode == REQUEST_DATA_REGIONS) {
            DataRegionsParcelItem item = data.getParcelableExtra(DataRegionsOptionActivity.ARG_SELECT_DATA_REGIONS_ITEM);
            if (item != null) {
                meetingItem.setDataRegions(item.getmSelectDataRegions());
            }
        } else if (requestCode == REQUEST_REGIONS) {
            ApproveOrBlockRegionsOptionParcelItem item = data.getParcelableExtra(
                    ApproveOrBlockRegionsOptionActivity.ARG_SELECT_REGIONS_ITEM);
            if (item != null) {
                meetingItem.setJoinRegionsType(item.getmSelectedType());
                meetingItem.setJoinRegions(item.getmSelectedCountries());
            }
        }
        // Redraws after every accepted result, whatever its request code.
        refreshOptions();
    }

    private void readTopic() {
        if (edtTopic != null) {
            // Surrounding whitespace is dropped, so a topic made only of spaces counts as empty
            // when scheduling.
            meetingItem.setTopic(edtTopic.getText().toString().trim());
        }
    }

    /** Leaves without saving. */
    protected void onClickBack() {
        finishFragment(true);
    }

    /** Saves the meeting; a meeting needs a topic. */
    private void onClickSchedule() {
        // The topic is read first so the check sees the current text; with an empty topic the
        // field shows an error and nothing is saved.
        readTopic();
        if (StringUtils.isEmptyOrNull(meetingItem.getTopic())) {
            if (edtTopic != null) {
                edtTopic.setError(getString(R.string.zm_schedule_topic_required));
            }
            return;
        }
        // The start time is written only now, after the topic check has passed.
        meetingItem.setStartTime(startTime.getTimeInMillis());
        // onScheduleSuccess runs only when the helper reports success; otherwise the screen stays
        // as it is.
        if (saveMeeting(PTApp.getInstance().getMeetingHelper(), meetingItem, isEditMeeting)) {
            onScheduleSuccess(meetingItem);
        }
    }

    /** Hands the meeting to the engine: a new one is scheduled, an edited one changed. */
    protected boolean saveMeeting(@NonNull MeetingHelper helper, @NonNull ScheduledMeetingItem item, boolean isEdit) {
        return isEdit ? helper.editMeeting(item) : helper.scheduleMeeting(item);
    }

    /** Shows the current choices in their rows. */
    protected void refreshOptions() {
        if (txtDate != null) {
            // Date and time are formatted in startTime's zone, which is the meeting's and not the
            // device's, so the rows show the wall-clock time that was picked.
            java.text.DateFormat dateFormat = DateFormat.getDateFormat(requireContext());
            dateFormat.setTimeZone(startTime.getTimeZone());
            txtDate.setText(dateFormat.format(startTime.getTime()));
        }
        if (txtTime != null) {
            java.text.DateFormat timeFormat = DateFormat.getTimeFormat(requireContext());
            timeFormat.setTimeZone(startTime.getTimeZone());
            txtTime.setText(timeFormat.format(startTime.getTime()));
        }
        if (txtTimeZone != null) {
            txtTimeZone.setText(meetingItem.getTimeZoneId());
        }
        if (txtAudioOption != null) {
            // The audio type is used directly as an index into the zm_schedule_audio_types array.
            txtAudioOption.setText(getResources().getStringArray(R.array.zm_schedule_audio_types)[meetingItem.getAudioType()]);
        }
        if (txtEncryption != null) {
            txtEncryption.setText(meetingItem.isE2E() ? R.string.zm_schedule_encryption_e2e
                    : R.string.zm_schedule_encryption_enhanced);
        }
        if (txtJbhTime != null) {
            // The time row is hidden while join-before-host is off, but its text is still
            // refreshed.
            txtJbhTime.setVisibility(meetingItem.isJbhOn() ? View.VISIBLE : View.GONE);
            txtJbhTime.setText(BaseJbhFragment.getJbhTimeText(requireContext(), meetingItem.getJbhTime()));
        }
        if (txtTemplate != null) {
            // Cleared first, so an id with no matching template shows nothing; when several
            // templates match, the last one's name stays.
            txtTemplate.setText("");
            for (TemplateItem template : MeetingTemplateUtils.getMeetingTemplates(getUserId())) {
                if (template.getTemplateId().equals(meetingItem.getTemplateId())) {
                    txtTemplate.setText(template.getTemplateName());
                }
            }
        }
        if (txtDataRegions != null) {
            List<String> names = new ArrayList<>();
            // Names follow the order of the custom data-center list, and chosen codes missing from
            // that list are not shown; when none are shown the row keeps its plain label.
            for (CustomDCInfo dc : MeetingTemplateUtils.getCustomDCList(getUserId())) {
                if (meetingItem.getDataRegions().contains(dc.getDc())) {
                    names.add(dc.getName());
                }
            }
            txtDataRegions.setText(names.isEmpty() ? getString(R.string.zm_schedule_lbl_data_regions)
                    : getString(R.string.zm_schedule_data_regions_chosen, TextUtils.join(", ", names)));
        }
        if (txtRegions != null) {
            List<String> countries = new ArrayList<>();
            // Each country code is formatted for display before the codes are joined.
            for (String code : meetingItem.getJoinRegions()) {
                countries.add(DeviceUtils.format(code));
            }
            int type = meetingItem.getJoinRegionsType();
            // TYPE_NONE shows the plain label, TYPE_ALLOW the allowed text, and any other type the
            // blocked text, each of the last two with the joined countries.
            txtRegions.setText(type == BaseRegionSelectFragment.TYPE_NONE ? getString(R.string.zm_schedule_lbl_regions)
                    : getString(type == BaseRegionSelectFragment.TYPE_ALLOW ? R.string.zm_schedule_regions_allowed
                    : R.string.zm_schedule_regions_blocked, TextUtils.join(", ", countries)));
        }
    }

    /** The user the meeting is scheduled for: the signed-in user, none here. */
    @Nullable
    protected String getUserId() {
        // Because this returns null, every go* call and every template or data-center lookup gets
        // a null user id unless a subclass overrides it.
        return null;
    }

    /*
     * Each option row opens its screen through a go* method. The phone screens open an activity
     * there; the tablet dialog opens the option as a child dialog through the hook of the same
     * payload (onCancelMeeting, onMeetingBundle, onAudioOptionSelected...), which the go* method
     * hands on to by default.
     */

    protected void goSelectTimeZone() {
        // By default the time zone row reaches onCancelMeeting, which does nothing here.
        onCancelMeeting();
    }

    public void goSelectJBHTime(Bundle bundle) {
        onMeetingBundle(bundle);
    }

    protected void onScheduleSuccess(@Nullable ScheduledMeetingItem meetingItem) {
        // A saved meeting reaches onMeetingItemSelected unless a subclass overrides this method.
        onMeetingItemSelected(meetingItem);
    }

    public void goSelectContacts(MMSelectContactsActivity.SelectContactsParamter paramter) {
        onContactsSelected(paramter);
    }

    public void goSelectTrackField(TrackingFieldInfo item) {
        onTrackingFieldSelected(item);
    }

    public void goSelectDataRegions(DataRegionsParcelItem dataRegionsParcelItem, String userId) {
        onDataRegionSelected(dataRegionsParcelItem, userId);
    }

    public void goSelectApproveOrBlockRegions(ApproveOrBlockRegionsOptionParcelItem item, String userId) {
        onApproveRegionSelected(item, userId);
    }

    public void goSelectAudioOption(AudioOptionParcelItem audioOptionParcelItem, String userId) {
        onAudioOptionSelected(audioOptionParcelItem, userId);
    }

    public void goSelectE2E(boolean isE2E, String userId) {
        // The encryption row's request reaches onToggleResult with the current flag.
        onToggleResult(isE2E, userId);
    }

    public void goChooseUserType(String meetingAuthId, String deletedMethodAuthId,
            ArrayList<LoginMeetingAuthItem> meetingAuthList, String userId) {
        onLoginAuthSelected(meetingAuthId, deletedMethodAuthId, meetingAuthList, userId);
    }

    public void goSelectTemplate(TemplateItem templateItem, String userId) {
        onTemplateSelected(templateItem, userId);
    }

    /** Opens the time zone choice. */
    protected void onCancelMeeting() {
    }

    /** Opens the join-before-host time choice with its arguments. */
    public void onMeetingBundle(Bundle bundle) {
    }

    /** The meeting was saved. */
    protected void onMeetingItemSelected(@Nullable ScheduledMeetingItem item) {
    }

    /** The meeting was saved and the screen is done with it. */
    protected void onSchedulingDone(@Nullable ScheduledMeetingItem item) {
    }

    /** The screen was left without scheduling. */
    protected void onSchedulingCancelled() {
    }

    public void onContactsSelected(MMSelectContactsActivity.SelectContactsParamter paramter) {
    }

    public void onTrackingFieldSelected(TrackingFieldInfo item) {
    }

    public void onDataRegionSelected(DataRegionsParcelItem selectedItem, String userId) {
    }

    public void onApproveRegionSelected(ApproveOrBlockRegionsOptionParcelItem selectedItem, String userId) {
    }

    public void onAudioOptionSelected(AudioOptionParcelItem audioOptionItem, String userId) {
    }

    /** Opens the encryption choice (end-to-end or not). */
    public void onToggleResult(boolean isChecked, String userId) {
    }

    public void onLoginAuthSelected(String meetingAuthId, String deletedMethodAuthId,
            ArrayList<LoginMeetingAuthItem> meetingAuthList, String userId) {
    }

    public void onTemplateSelected(TemplateItem selectedItem, String userId) {
    }
}
