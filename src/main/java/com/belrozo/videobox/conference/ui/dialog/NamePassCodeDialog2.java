/*
 * Extends NamePassCodeDialog so that an entered display name and passcode go to the activity's
 * NamePassCodeViewModel, fetched from ConfViewModelProvider. showNamePassCode passes the
 * PassCodeInfo to the dialog through its arguments under "ZmNamePassCode" and uses the class name
 * as the tag.
 */
package com.belrozo.videobox.conference.ui.dialog;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.conference.model.parceable.PassCodeInfo;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.model.NamePassCodeViewModel;

import us.zoom.uicommon.activity.ZMActivity;

public class NamePassCodeDialog2 extends NamePassCodeDialog {

  public static void showNamePassCode(ZMActivity activity, PassCodeInfo passCodeInfo) {
    NamePassCodeDialog2 dlg = new NamePassCodeDialog2();

    Bundle args = new Bundle();
    args.putParcelable("ZmNamePassCode", passCodeInfo);
    dlg.setArguments(args);

    String tag = NamePassCodeDialog2.class.getName();
    dlg.show(activity.getSupportFragmentManager(), tag);
  }

  @Override
  protected void onNameAndPasscodeEntered(String passcode, String displayName) {
    FragmentActivity activity = getActivity();
    // The view model is looked up only for a ZMActivity; in any other case, or if the provider
    // returns null, the entry is dropped silently.
    if (!(activity instanceof ZMActivity)) {
      return;
    }

    NamePassCodeViewModel viewModel = (NamePassCodeViewModel) ConfViewModelProvider.getInstance()
        .getViewModel(activity, NamePassCodeViewModel.class.getName());
    if (viewModel != null) {
      // The view model takes the display name first, the reverse of this callback's parameter
      // order.
      viewModel.submitNameAndPasscode(displayName, passcode);
    }
  }
}
