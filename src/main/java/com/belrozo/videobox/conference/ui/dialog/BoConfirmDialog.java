/*
 * Confirms a switch by passing the two strings and the flag to the hosting activity's
 * ConfViewModel; when no view model is found the confirmation is dropped.
 */
package com.belrozo.videobox.conference.ui.dialog;

import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.model.ConfViewModel;

public class BoConfirmDialog extends SwitchCallDialog {
   @Override
   protected void onSwitchConfirmed(String first, String second, boolean flag) {
      ConfViewModel viewModel = (ConfViewModel)ConfViewModelProvider.getInstance().getViewModel(this.getActivity(), ConfViewModel.class.getName());
      if (viewModel != null) {
         viewModel.confirmSwitch(first, second, flag);
      }
   }
}
