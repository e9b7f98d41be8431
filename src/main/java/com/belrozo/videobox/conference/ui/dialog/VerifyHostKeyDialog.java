/*
 * Single-field dialog for entering a host key. showDialog stores the title under inputKey in the
 * arguments and shows the dialog under the given tag. On submit, an empty key is ignored;
 * otherwise the dialog closes and verifyHostKey is called on the conference instance. A failed
 * check opens PreviewPromptDialog; a passing check sets the SHOW_VERIFY_HOST_KEY_DIALOG live data
 * to true.
 */
package com.belrozo.videobox.conference.ui.dialog;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.conference.module.confinst.ConfInstManager;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.ZmBaseConfViewModel;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfDialogLiveDataType;

import us.zoom.libtools.lifecycle.MutableLiveData2;
import us.zoom.libtools.utils.ZmStringUtils;

public class VerifyHostKeyDialog extends SingleInputDialog {
    public static void showDialog(FragmentManager fragmentManager, String title, String tag) {
        Bundle bundle = new Bundle();
        final VerifyHostKeyDialog dlg = new VerifyHostKeyDialog();
        bundle.putString(inputKey, title);
        dlg.setArguments(bundle);
        dlg.show(fragmentManager, tag);
    }

    @Override
    protected void submitHostKey() {
        String strHostKey = inputField.getText().toString();
        // An empty entry leaves the dialog open without calling verifyHostKey.
        if (ZmStringUtils.isEmptyOrNull(strHostKey)) {
            return;
        }
        // Closes before verification, so either outcome's follow-up runs with this dialog already
        // gone.
        dismissAllowingStateLoss();
        if (!ConfInstManager.getInstance().getConfInst().verifyHostKey(strHostKey)) {
            PreviewPromptDialog.show(getFragmentManager());
            return;
        }

        ZmBaseConfViewModel confViewModel = ConfViewModelProvider.getInstance().getConfViewModel(this.getActivity());
        if (confViewModel != null) {
            // Either the view model or this live data may be absent; then nothing is signalled
            // after a passing check.
            MutableLiveData2 dialogLiveData =
                    confViewModel.getConfDialogLiveData().getLiveData(ZmConfDialogLiveDataType.SHOW_VERIFY_HOST_KEY_DIALOG);
            if (dialogLiveData != null) {
                dialogLiveData.setValue(Boolean.TRUE);
            }
        }
    }
}
