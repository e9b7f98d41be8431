/*
 * Lets the user type a link to share, prefilled with the last link saved in ConfDataHelper. A
 * non-blank entry is saved as the new last link and then handed to the subclass through
 * onShareUrl. onInputCancelled fires from the Cancel button and also from onCancel, which runs
 * when the dialog is cancelled, for example by back press. The Share button tracks the text:
 * onResume sets its initial enabled state, and a TextWatcher updates it on every edit.
 */
package com.belrozo.videobox.conference.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.meeting.confhelper.ConfDataHelper;
import com.belrozo.videobox.dialog.AlertDialogUtils;

import us.zoom.libtools.utils.StringUtils;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.uicommon.dialog.ZoomAlertDialog;
import us.zoom.uicommon.fragment.BaseDialogFragment;
import us.zoom.videomeetings.R;

/**
 * 输入共享链接对话框
 */
public abstract class InputUrlDialog extends BaseDialogFragment {
  /**
   * Set in onCreateDialog; every use checks for null in case the layout lacks the field.
   */
  private EditText urlInput;

  protected abstract void onShareUrl(String url);
  protected abstract void onInputCancelled();

  @Override
  public void onCancel(@NonNull DialogInterface dialog) {
    super.onCancel(dialog);
    onInputCancelled();
  }

  @NonNull
  @Override
  public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {

    View v = LayoutInflater.from(getActivity()).inflate(R.layout.zm_inputurl, null, false);
    urlInput = v.findViewById(R.id.inputurl);
    Dialog dlg =  new ZoomAlertDialog.Builder(getActivity())
        .setTitle(R.string.zm_btn_share_url)
        .setView(v)
        .setPositiveButton(R.string.zm_btn_share, new DialogInterface.OnClickListener() {

          @Override
          public void onClick(DialogInterface dialog, int which) {
            // Starts empty so a missing field or text falls into the blank-input branch below.
            String inputurl = "";
            if (urlInput != null && urlInput.getText() != null) {
              inputurl = urlInput.getText().toString();
            }
            ZMActivity activity = (ZMActivity)getActivity();
            // Input that trims to nothing, such as "   ", shows the invalid-URL message and
            // returns without saving or sharing. Otherwise the untrimmed text is what gets saved
            // and shared.
            if ("".equals(inputurl.trim())) {
              if (activity != null) {
                AlertDialogUtils.showMessage(activity, activity.getSupportFragmentManager(), R.string.zm_alert_invlid_url, true);
              }
              return;
            }
            // Saved before onShareUrl so the next dialog opens prefilled with this link.
            ConfDataHelper.getInstance().setLastShareUrl(inputurl);
            onShareUrl(inputurl);
          }
        })
        .setNegativeButton(R.string.zm_btn_cancel, new DialogInterface.OnClickListener() {

          @Override
          public void onClick(DialogInterface dialog, int which) {
            onInputCancelled();
          }
        })
        .create();

    // Outside taps do nothing, so the dialog closes only through its buttons or a cancel such as
    // back press.
    dlg.setCanceledOnTouchOutside(false);
    if (urlInput != null) {
      String lastshareurl = ConfDataHelper.getInstance().getLastShareUrl();
      // setText runs before the watcher is attached, so the prefill does not reach
      // afterTextChanged; onResume sets the button state for it instead.
      urlInput.setText(lastshareurl);
      urlInput.addTextChangedListener(new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
          Dialog dialog = getDialog();
          // Returns early when the dialog is not the alert type or its positive button is not
          // available.
          if (!(dialog instanceof ZoomAlertDialog)) {
            return;
          }
          Button btn = ((ZoomAlertDialog)dialog).getButton(DialogInterface.BUTTON_POSITIVE);
          if (btn == null) {
            return;
          }
          btn.setEnabled(!StringUtils.isEmptyOrNull(s.toString()));
        }
      });
    }

    return dlg;
  }

  @Override
  public void onResume() {
    super.onResume();

    // By onResume the dialog has been shown in onStart, so its buttons can be looked up here.
    Dialog dialog = getDialog();
    if (!(dialog instanceof ZoomAlertDialog)) {
      return;
    }
    Button btn = ((ZoomAlertDialog)dialog).getButton(DialogInterface.BUTTON_POSITIVE);
    if (btn == null) {
      return;
    }
    // Disabled first so a missing field or text leaves Share off; with a prefilled "abc" it is
    // then enabled again.
    btn.setEnabled(false);
    if (urlInput == null) {
      return;
    }
    Editable s = urlInput.getText();
    if (s == null) {
      return;
    }
    btn.setEnabled(!StringUtils.isEmptyOrNull(s.toString()));
  }

}
