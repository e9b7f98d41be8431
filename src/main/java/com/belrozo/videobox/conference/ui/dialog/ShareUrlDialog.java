/*
 * Builds a dialog with one address field. On Share it adds a scheme if needed to the trimmed text,
 * checks it against the platform's web URL pattern, and then either shows an alert or posts it to
 * the conference view model's live data for starting a web-page share. The dialog keeps no state
 * beyond the field.
 */
package com.belrozo.videobox.conference.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.InputType;
import android.util.Patterns;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.ZmBaseConfViewModel;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmShareLiveDataType;
import com.belrozo.videobox.dialog.ConfAlertDialogHelper;

import us.zoom.libtools.lifecycle.MutableLiveData2;
import us.zoom.uicommon.dialog.ZoomAlertDialog;
import us.zoom.uicommon.fragment.BaseDialogFragment;
import us.zoom.videomeetings.R;

/**
 * Asks for the address of a web page to share; Share hands a valid address to the meeting screen as the web page
 * to share (PRESENTER_START_SHARE_WEBVIEW), an invalid one is told.
 */
public class ShareUrlDialog extends BaseDialogFragment {
    private static final String TAG = ShareUrlDialog.class.getName();

    public static void show(@Nullable FragmentManager fragmentManager) {
        // The check and the add use the same tag.
        if (!shouldShow(fragmentManager, TAG, null)) {
            return;
        }
        new ShareUrlDialog().show(fragmentManager, TAG);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        final EditText urlEdit = new EditText(requireContext());
        urlEdit.setId(R.id.edtUrl);
        urlEdit.setInputType(InputType.TYPE_TEXT_VARIATION_URI);
        urlEdit.setHint(R.string.zm_hint_share_url);
        return new ZoomAlertDialog.Builder(requireContext())
                .setTitle(R.string.zm_btn_share_url)
                .setCustomView(urlEdit)
                .setPositiveButton(R.string.zm_btn_share, (dialog, which) -> onShare(urlEdit.getText().toString().trim()))
                .setNegativeButton(R.string.zm_btn_cancel, null)
                .create();
    }

    private void onShare(String url) {
        FragmentActivity activity = getActivity();
        // The click can arrive after the fragment left its activity; then nothing is shared and no
        // alert shows.
        if (activity == null) {
            return;
        }
        if (!url.isEmpty() && !url.contains("://")) {
            url = "https://" + url;
        }
        // A failed match shows the invalid-address alert and shares nothing.
        if (!Patterns.WEB_URL.matcher(url).matches()) {
            ConfAlertDialogHelper.showAlert(activity, activity.getSupportFragmentManager(), R.string.zm_alert_invlid_url, true);
            return;
        }
        ZmBaseConfViewModel confViewModel = ConfViewModelProvider.getInstance().getConfViewModel(activity);
        // Without the conference view model the address is dropped and no message shows.
        if (confViewModel == null) {
            return;
        }
        MutableLiveData2<String> liveData = confViewModel.getLiveDataMgr().getShareLiveData(ZmShareLiveDataType.PRESENTER_START_SHARE_WEBVIEW);
        // A missing live data for that type also drops the address. setValue needs the main
        // thread, and the click listener runs there.
        if (liveData != null) {
            liveData.setValue(url);
        }
    }
}
