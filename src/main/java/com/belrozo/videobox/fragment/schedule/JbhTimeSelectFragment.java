/*
 * JBH time picker opened through SimpleActivity with a request code. It returns the chosen time
 * and the isUseless flag to its caller as Intent extras.
 */
package com.belrozo.videobox.fragment.schedule;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.SimpleActivity;

import us.zoom.uicommon.activity.ZMActivity;

public class JbhTimeSelectFragment extends BaseJbhFragment {

  private static final String TAG = "ZmJbhTimeSelectFragment";

  /**
   * A null bundle becomes an empty one. The result target is whatever fragment is tagged with
   * MeetingScheduleDialogFragment's class name, and it may be null.
   */
  public static void showJbhTimeSelect(ZMActivity zmActivity, @Nullable Bundle bundle, int i) {
    if (null == bundle) {
      bundle = new Bundle();
    }

    FragmentManager supportFragmentManager = zmActivity.getSupportFragmentManager();
    if (null != supportFragmentManager) {
      SimpleActivity.show(supportFragmentManager.findFragmentByTag(MeetingScheduleDialogFragment.class.getName()), JbhTimeSelectFragment.class.getName(), bundle, i);
    }
  }

  @Override
  protected void onJbhTimeSelected(int jbhTime, boolean isUseless) {
    Intent intent = new Intent();
    intent.putExtra("selected_jbh_time", jbhTime);
    intent.putExtra("selected_jbh_status", isUseless);
    // -1 is the value of Activity.RESULT_OK; callers read "selected_jbh_time" and
    // "selected_jbh_status".
    finishFragment(-1, intent);
  }
}
