/*
 * PMI edit screen that fills the base class's navigation hooks. It opens the same option pickers,
 * with the same request codes, as MeetingScheduleDialogFragment. It returns its result by
 * finishing the host activity. findPmiEditFragment finds a running instance by the class-name tag
 * that showPmiEdit uses. The screen adds no extra views of its own.
 */
package com.belrozo.videobox.fragment.schedule;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.ApproveOrBlockRegionsOptionActivity;
import com.belrozo.videobox.AudioOptionActivity;
import com.belrozo.videobox.DataRegionsOptionActivity;
import com.belrozo.videobox.E2EOptionActivity;
import com.belrozo.videobox.MMSelectContactsActivity;
import com.belrozo.videobox.TrackFieldOptionActivity;
import com.belrozo.videobox.confapp.meeting.ApproveOrBlockRegionsOptionParcelItem;
import com.belrozo.videobox.confapp.meeting.AudioOptionParcelItem;
import com.belrozo.videobox.confapp.meeting.DataRegionsParcelItem;
import com.belrozo.videobox.ptapp.TrackingFieldInfo;
import com.belrozo.videobox.ptapp.dataitem.LoginMeetingAuthItem;
import com.belrozo.videobox.view.ScheduledMeetingItem;

import java.util.ArrayList;

import us.zoom.proguard.KeyboardUtils;
import us.zoom.uicommon.activity.ZMActivity;

public class PmiEditFragment extends BasePmiEditFragment {
  private static final String TAG = "ZmPMIEditFragment";

  public PmiEditFragment() {
  }

  @Nullable
  public static PmiEditFragment findPmiEditFragment(@Nullable ZMActivity activity) {
    if (activity == null) {
      return null;
    }
    FragmentManager fragmentManager = activity.getSupportFragmentManager();
    Fragment fragment = fragmentManager.findFragmentByTag(PmiEditFragment.class.getName());
    if (fragment instanceof PmiEditFragment) {
      return (PmiEditFragment) fragment;
    }
    return null;
  }

  public static void showPmiEdit(@Nullable ZMActivity zmActivity) {
    if (null == zmActivity) {
      return;
    }
    PmiEditFragment fragment = new PmiEditFragment();
    Bundle args = new Bundle();
    fragment.setArguments(args);
    zmActivity.getSupportFragmentManager().beginTransaction()
        .add(android.R.id.content, fragment, PmiEditFragment.class.getName())
        .commit();
  }

  @Override
  protected void closeActivity(boolean animated) {
    KeyboardUtils.hideSoftKeyboard(getActivity(), getView());
    Activity activity = getActivity();
    if (activity != null) {
      activity.finish();
      if (!animated) {
        activity.overridePendingTransition(0, 0);
      }
    }
  }

  @Override
  protected void onScheduleSuccess(@Nullable ScheduledMeetingItem scheduledMeetingItem) {
    KeyboardUtils.hideSoftKeyboard(getActivity(), getView());
    FragmentActivity activity = getActivity();
    if (activity != null) {
      Intent intent = new Intent();
      intent.putExtra("meetingItem", scheduledMeetingItem);
      activity.setResult(Activity.RESULT_OK, intent);
      activity.finish();
    }
  }

  @Override
  public void goSelectContacts(MMSelectContactsActivity.SelectContactsParamter paramter) {
    MMSelectContactsActivity.show(this, paramter, 2004, null);
  }

  @Override
  protected void initExtraViews(View view) {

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
}
