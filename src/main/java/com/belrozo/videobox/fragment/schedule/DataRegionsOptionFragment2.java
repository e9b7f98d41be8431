/*
 * Data-regions option screen that places itself over the host activity's content and sends its
 * result straight to that activity. showDataRegionsOption stores the item and user id under the
 * argument keys the parent class reads. deliverResult forwards only when the host is a
 * DataRegionsOptionActivity; with any other host the choice is dropped.
 */
package com.belrozo.videobox.fragment.schedule;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.DataRegionsOptionActivity;
import com.belrozo.videobox.confapp.meeting.DataRegionsParcelItem;

import us.zoom.uicommon.activity.ZMActivity;

public class DataRegionsOptionFragment2 extends DataRegionsOptionFragment {

  private static final String TAG = "ZmDataRegionsOptionFragment";

  public DataRegionsOptionFragment2() {
    super();
  }

  public static void showDataRegionsOption(ZMActivity activity, DataRegionsParcelItem dataRegionsParcelItem, String aUserId) {
    DataRegionsOptionFragment2 fragment = new DataRegionsOptionFragment2();
    Bundle args = new Bundle();
    args.putParcelable("ARG_SELECT_DATA_REGIONS_ITEM", dataRegionsParcelItem);
    args.putString("ARG_USER_ID", aUserId);
    fragment.setArguments(args);
    // Added to android.R.id.content under its class name as tag, without a back-stack entry.
    activity.getSupportFragmentManager().beginTransaction()
            .add(android.R.id.content, fragment, DataRegionsOptionFragment2.class.getName())
            .commit();
  }

  @Override
  protected void deliverResult(DataRegionsParcelItem dataRegionsParcelItem) {
    final FragmentActivity activity = getActivity();
    if (activity instanceof DataRegionsOptionActivity) {
      ((DataRegionsOptionActivity) activity).onDataRegionsSelected(dataRegionsParcelItem);
    }
  }
}
