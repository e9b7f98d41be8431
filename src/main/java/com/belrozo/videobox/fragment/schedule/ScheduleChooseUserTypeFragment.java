/*
 * User-type selection screen hosted by SimpleActivity. showChooseUserType passes the current and
 * deleted auth ids, the auth list and the user id as arguments. A choice returns as RESULT_OK with
 * "extra_meeting_auth_item" and closes the screen. The domain list opens from here with request
 * code 2007.
 */
package com.belrozo.videobox.fragment.schedule;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.ptapp.dataitem.LoginMeetingAuthItem;

import java.util.ArrayList;

public class ScheduleChooseUserTypeFragment extends ZmBaseScheduleChooseUserTypeFragment {

  private static final String TAG = "ZmScheduleChooseUserTypeFragment";

  public static void showChooseUserType(Fragment fragment, int requestCode, String aMethodAuthId,
                                        String aDeleteMethodAuthId, ArrayList<LoginMeetingAuthItem> meetingAuthList,
                                        String aUserId) {
    // A null caller means there is no result target, so nothing is opened.
    if (fragment == null) {
      return;
    }
    Bundle args = new Bundle();
    args.putString("extra_meeting_auth_id", aMethodAuthId);
    args.putString("extra_deleted_method_auth_id", aDeleteMethodAuthId);
    args.putParcelableArrayList("extra_meeting_auth_list", meetingAuthList);
    args.putString("arg_user_id", aUserId);
    SimpleActivity.show(fragment,
        ScheduleChooseUserTypeFragment.class.getName(), args,
        requestCode, false);
  }

  @Override
  protected void onMeetingAuthSelected(LoginMeetingAuthItem meetingAuthItem) {
    Activity activity = getActivity();
    if (activity == null) {
      return;
    }
    Intent intent = new Intent();
    intent.putExtra("extra_meeting_auth_item", meetingAuthItem);
    // The result is set before finishFragment so the caller receives it.
    activity.setResult(Activity.RESULT_OK, intent);
    finishFragment(true);
  }

  @Override
  protected void goDomainList(String specifiedDomains, boolean domainEditLock,
                   String userId) {
    // This fragment is the result target for the domain list it opens.
    ScheduleDomainListFragment.showDomainList(this, 2007, specifiedDomains, domainEditLock, userId);
  }
}
