/*
 * Encryption option screen for choosing E2E. showE2EOption puts the current choice and user id
 * into the arguments and adds the fragment over the activity content. onSelectionDone reports the
 * choice only to an E2EOptionActivity host and ignores any other host.
 */
package com.belrozo.videobox.fragment.schedule;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.E2EOptionActivity;

import us.zoom.uicommon.activity.ZMActivity;

public class E2EOptionFragment extends EncryptionOptionFragment {

  private static final String TAG = "ZmE2EOptionFragment";

  public E2EOptionFragment() {
    super();
  }

  public static void showE2EOption(@NonNull ZMActivity activity, boolean e2e, String userId) {
    E2EOptionFragment fragment = new E2EOptionFragment();
    Bundle args = new Bundle();
    args.putBoolean("ARG_SELECT_E2E_TYPE", e2e);
    args.putString("ARG_USER_ID", userId);
    fragment.setArguments(args);
    activity.getSupportFragmentManager().beginTransaction()
        .add(android.R.id.content, fragment, E2EOptionFragment.class.getName())
        .commit();
  }

  @Override
  protected void onSelectionDone(boolean isE2E) {
    final FragmentActivity activity = getActivity();
    if (activity instanceof E2EOptionActivity) {
      ((E2EOptionActivity) activity).onE2ESelected(isE2E);
    }
  }
}
