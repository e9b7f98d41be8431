/*
 * Meeting create and edit screen. It fills the base schedule fragment's navigation hooks by
 * opening each option picker with its own request code, so returned results can be told apart. The
 * two show methods differ only in arguments: edit mode adds "isEditMeeting" and the serialized
 * meeting. onScheduleSuccess either notifies the tablet home fragment and dismisses the dialog, or
 * returns the meeting to the hosting activity and finishes it.
 */
package com.belrozo.videobox.fragment.schedule;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.ApproveOrBlockRegionsOptionActivity;
import com.belrozo.videobox.AudioOptionActivity;
import com.belrozo.videobox.DataRegionsOptionActivity;
import com.belrozo.videobox.E2EOptionActivity;
import com.belrozo.videobox.MMSelectContactsActivity;
import com.belrozo.videobox.TemplateOptionActivity;
import com.belrozo.videobox.TrackFieldOptionActivity;
import com.belrozo.videobox.confapp.meeting.ApproveOrBlockRegionsOptionParcelItem;
import com.belrozo.videobox.confapp.meeting.AudioOptionParcelItem;
import com.belrozo.videobox.confapp.meeting.DataRegionsParcelItem;
import com.belrozo.videobox.fragment.TabletFragmentUtils;
import com.belrozo.videobox.ptapp.TemplateItem;
import com.belrozo.videobox.ptapp.TrackingFieldInfo;
import com.belrozo.videobox.ptapp.dataitem.LoginMeetingAuthItem;
import com.belrozo.videobox.view.ScheduledMeetingItem;

import java.util.ArrayList;

import us.zoom.libtools.utils.DebugUtils;
import us.zoom.proguard.KeyboardUtils;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.videomeetings.R;

public class MeetingScheduleDialogFragment extends BaseScheduleFragment {
  public MeetingScheduleDialogFragment() {
    super();
    // Set in the constructor so the style is in place before any dialog is built.
    setStyle(STYLE_NO_TITLE, R.style.ZMDialog_HideSoftKeyboard);
  }

  public static void showScheduleDialog(@NonNull ZMActivity activity) {
    MeetingScheduleDialogFragment fragment = new MeetingScheduleDialogFragment();
    Bundle args = new Bundle();
    // Empty arguments mean a new meeting rather than an edit.
    fragment.setArguments(args);
    activity.getSupportFragmentManager().beginTransaction()
            .add(android.R.id.content, fragment, MeetingScheduleDialogFragment.class.getName())
            .commit();
  }

  @Override
  protected void goSelectTimeZone() {
    // Time-zone picker result comes back with request code 2000.
    TimeZonePickerFragment2.show(this, null, 2000);
  }

  @Override
  public void goSelectJBHTime(Bundle bundle) {
    Context context = getContext();
    if (context == null) {
      return;
    }

    // The JBH picker must be shown from a ZMActivity. Any other context is reported through
    // DebugUtils, which rethrows or logs, and the picker is not opened.
    if (!(context instanceof ZMActivity)) {
      DebugUtils.rethrowOrLog(new ClassCastException(
          "ZmBaseScheduleFragment-> goSelectJBHTime: " + context));
      return;
    }

    // 2006 identifies the JBH time result.
    JbhTimeSelectFragment.showJbhTimeSelect((ZMActivity) context, bundle, 2006);
  }

  public static void showEditMeetingDialog(@NonNull ZMActivity activity, @NonNull ScheduledMeetingItem meetingItem) {
    MeetingScheduleDialogFragment fragment = new MeetingScheduleDialogFragment();
    Bundle args = new Bundle();
    // These two keys switch the base screen into edit mode for the given meeting.
    args.putBoolean("isEditMeeting", true);
    args.putSerializable("meetingItem", meetingItem);
    fragment.setArguments(args);
    activity.getSupportFragmentManager().beginTransaction()
            .add(android.R.id.content, fragment, MeetingScheduleDialogFragment.class.getName())
            .commit();
  }

  @Override
  protected void onScheduleSuccess(@Nullable ScheduledMeetingItem meetingItem) {
    FragmentActivity activity = getActivity();
    if (activity == null) {
      return;
    }
    // The keyboard is hidden before the screen goes away on either path below.
    KeyboardUtils.hideSoftKeyboard(activity, getView());

    // DialogFragment reports getShowsDialog() false when it was added into a container, as both
    // show methods here do, so those launches take the finish path.
    if (getShowsDialog()) {
      com.belrozo.videobox.fragment.tablet.home.TabletHomeFragment fragment = TabletFragmentUtils.findTabletHomeFragment(activity.getSupportFragmentManager());
      if (fragment != null) {
        // meetingItem may be null and is passed on as is.
        fragment.onMeetingScheduled(meetingItem);
      }
      super.dismiss();
    } else {
      Intent intent = new Intent();
      // The caller reads the scheduled meeting from the "meetingItem" extra.
      intent.putExtra("meetingItem", meetingItem);
      activity.setResult(Activity.RESULT_OK, intent);
      activity.finish();
    }
  }

  @Override
  public void goSelectContacts(MMSelectContactsActivity.SelectContactsParamter paramter) {
    // Each picker below passes this fragment as the result target, with a request code unique
    // within this class.
    MMSelectContactsActivity.show(this, paramter, 2004, null);
  }

  @Override
  public void goSelectTrackField(TrackingFieldInfo item) {
    TrackFieldOptionActivity.show(this, 2010, item);
  }

  @Override
  public void goSelectDataRegions(DataRegionsParcelItem dataRegionsParcelItem, String userId) {
    DataRegionsOptionActivity.show(this, 2008, dataRegionsParcelItem, userId);
  }

  @Override
  public void goSelectApproveOrBlockRegions(ApproveOrBlockRegionsOptionParcelItem approveOrBlockRegionsOptionParcelItem, String userId) {
    ApproveOrBlockRegionsOptionActivity.show(this, 2011, approveOrBlockRegionsOptionParcelItem, userId);
  }

  @Override
  public void goSelectAudioOption(AudioOptionParcelItem audioOptionParcelItem, String userId) {
    AudioOptionActivity.show(this, 2005, audioOptionParcelItem, userId);
  }

  @Override
  public void goSelectE2E(boolean isE2E, String userId) {
    E2EOptionActivity.show(this, 2009, isE2E, userId);
  }

  @Override
  public void goChooseUserType(String meetingAuthId, String deletedMethodAuthId, ArrayList<LoginMeetingAuthItem> meetingAuthList, String userId) {
    ScheduleChooseUserTypeFragment.showChooseUserType(this, 2001, meetingAuthId, deletedMethodAuthId, meetingAuthList, userId);
  }

  @Override
  public void goSelectTemplate(TemplateItem templateItem, String userId) {
    TemplateOptionActivity.show(this, 2012, templateItem, userId);
  }
}
