/*
 * Edits a participant's name tag (name, description and pronouns) and sends it to the conference
 * as a session branding appearance. The user id and template id come from the arguments. onResume
 * loads the user's current tag into the fields and wires up the OK button, whose enabled state
 * follows the name field through the text watcher. OK, or the GO editor action, reads the fields,
 * dismisses the dialog and submits. Subclasses report the outcome through dismissAndNotify, which
 * also shows the result dialog.
 */
package com.belrozo.videobox.conference.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.confapp.CmmSessionBrandingAppearanceConfig;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.CmmUserNameTag;
import com.belrozo.videobox.conference.helper.ConfActivityHelper;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfInst;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;

import us.zoom.core.helper.ZMLog;
import us.zoom.libtools.utils.StringUtils;
import us.zoom.proguard.KeyboardUtils;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.uicommon.dialog.ZoomAlertDialog;
import us.zoom.uicommon.fragment.BaseDialogFragment;
import us.zoom.uicommon.fragment.WaitingDialog;
import us.zoom.videomeetings.R;

public abstract class ChangePlistAppearanceDialog extends BaseDialogFragment implements TextWatcher, TextView.OnEditorActionListener {
   protected static final int DEFAULT_VALUE = 1;
   /**
    * Argument keys; submitAppearance and onResume read the same literal strings, so a renamed key
    * must be changed there too.
    */
   protected static final String KEY_TEMPLATE_ID = "templateid";
   protected static final String KEY_TYPE = "type";
   protected static final String KEY_USER_ID = "userId";
   private EditText descEdit = null;
   private EditText nameEdit = null;
   private Button okButton = null;
   private EditText pronounsEdit = null;

   /**
    * Showing and hiding both use the WaitingDialog class name as tag, which is how the hide branch
    * finds the instance that was shown. Does nothing without a fragment manager.
    */
   private void toggleWaitingDialog(boolean show) {
      FragmentManager fragmentManager = this.getFragmentManager();
      if (fragmentManager == null) {
         return;
      }

      if (show) {
         WaitingDialog.newInstance(R.string.zm_msg_waiting).show(this.getFragmentManager(), WaitingDialog.class.getName());
      } else {
         BaseDialogFragment waitingDialog = (WaitingDialog)fragmentManager.findFragmentByTag(WaitingDialog.class.getName());
         if (waitingDialog != null) {
            waitingDialog.dismiss();
         }
      }

   }

   /**
    * The check runs on untrimmed text, so a name of only spaces counts as filled even though
    * submitAppearance trims it to empty.
    */
   private boolean isNameFilled() {
      return !StringUtils.isEmptyOrNull(this.nameEdit.getText().toString());
   }

   /**
    * Field text is read before the dialog is dismissed. Missing arguments stop the submit after
    * the dialog has already closed. A missing userId defaults to 0 and a missing template id to an
    * empty string.
    */
   private void submitAppearance() {
      KeyboardUtils.hideSoftKeyboard(this.getActivity(), this.okButton);
      String name = this.nameEdit.getText().toString().trim();
      String desc = this.descEdit.getText().toString().trim();
      String pronouns = this.pronounsEdit.getText().toString().trim();
      this.dismissAllowingStateLoss();
      Bundle arguments = this.getArguments();
      if (arguments == null) {
         return;
      }

      String templateId = arguments.getString("templateid", "");
      long userId = arguments.getLong("userId", 0L);
      IDefaultConfInst confInst = ConfInstManager.getInstance().getDefaultConfInst();
      CmmUser user = ConfInstManager.getInstance().getUserList().getUserById(userId);
      // Submission needs the user and a non-empty GUID; otherwise only an error is logged and
      // nothing is sent.
      if (user != null && !StringUtils.isEmptyOrNull(user.getUserGUID())) {
         CmmSessionBrandingAppearanceConfig config = new CmmSessionBrandingAppearanceConfig();
         config.setUserGuid(user.getUserGUID());
         config.setValidFields(2);
         config.setNametagId(templateId);
         config.setName(name);
         config.setDesc(desc);
         config.setPronouns(pronouns);
         confInst.setSessionBrandingAppearance(config);
      } else {
         ZMLog.e("ChangePlistAppearanceDialog", "onClickBtnOK -> CmmUser or UserGUID is null ");
      }

   }

   /**
    * Called from afterTextChanged, so every edit in any of the three fields re-checks the name;
    * until onResume sets okButton it does nothing.
    */
   private void updateOkButton() {
      Button okButton = this.okButton;
      if (okButton != null) {
         okButton.setEnabled(this.isNameFilled());
      }

   }

   @Override
   public void afterTextChanged(Editable editable) {
      this.updateOkButton();
   }

   @Override
   public void beforeTextChanged(CharSequence text, int start, int count, int after) {
   }

   @Override
   public Dialog onCreateDialog(Bundle savedInstanceState) {
      View view = LayoutInflater.from(this.getActivity()).inflate(R.layout.zm_change_plist_appearance, null, false);
      this.nameEdit = (EditText)view.findViewById(R.id.editName);
      this.descEdit = (EditText)view.findViewById(R.id.editDescription);
      this.pronounsEdit = (EditText)view.findViewById(R.id.editPronouns);
      this.nameEdit.addTextChangedListener(this);
      this.descEdit.addTextChangedListener(this);
      this.pronounsEdit.addTextChangedListener(this);
      // Both button listeners are empty here; onResume later replaces the OK button's click
      // handling with one that checks the name before submitting.
      Dialog dialog = (new ZoomAlertDialog.Builder(this.getActivity())).setView(view).setNegativeButton(R.string.zm_btn_cancel, new DialogInterface.OnClickListener() {
         @Override
         public void onClick(DialogInterface dialogInterface, int which) {
         }
      }).setPositiveButton(R.string.zm_btn_ok, new DialogInterface.OnClickListener() {
         @Override
         public void onClick(DialogInterface dialogInterface, int which) {
         }
      }).create();
      // Touches outside the dialog don't cancel it.
      dialog.setCanceledOnTouchOutside(false);
      return dialog;
   }

   @Override
   public void onDismiss(DialogInterface dialogInterface) {
      super.onDismiss(dialogInterface);
      if (this.getActivity() instanceof ZMActivity) {
         KeyboardUtils.hideKeyboard((ZMActivity)this.getActivity());
      }

   }

   @Override
   public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
      // Action id 2 is EditorInfo.IME_ACTION_GO; any other action returns false so the default
      // handling runs.
      if (actionId != 2) {
         return false;
      } else {
         this.submitAppearance();
         return true;
      }
   }

   @Override
   public void onResume() {
      super.onResume();
      // -1 selects the positive (OK) button. It is stored before the fields are filled, so the
      // setText calls below can enable it for a prefilled name through afterTextChanged.
      Button button = ((ZoomAlertDialog)this.getDialog()).getButton(-1);
      this.okButton = button;
      if (button != null) {
         button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               if (ChangePlistAppearanceDialog.this.isNameFilled()) {
                  ChangePlistAppearanceDialog.this.submitAppearance();
               }
            }
         });
      }

      this.updateOkButton();
      Bundle arguments = this.getArguments();
      if (arguments == null) {
         return;
      }

      // Runs on every resume, so the fields are reloaded from the user's current name tag each
      // time; empty values become empty text.
      long userId = arguments.getLong("userId", 0L);
      CmmUser user = ConfInstManager.getInstance().getUserList().getUserById(userId);
      if (user != null) {
         CmmUserNameTag nameTag = user.getUserNameTag();
         this.nameEdit.setText(StringUtils.isEmptyOrNull(nameTag.getName()) ? "" : nameTag.getName());
         this.descEdit.setText(StringUtils.isEmptyOrNull(nameTag.getDesc()) ? "" : nameTag.getDesc());
         this.pronounsEdit.setText(!StringUtils.isEmptyOrNull(nameTag.getPronouns()) ? nameTag.getPronouns() : "");
      } else {
         ZMLog.e("ChangePlistAppearanceDialog", "onResume -> CmmUser is null ");
      }
   }

   @Override
   public void onStart() {
      super.onStart();
   }

   /**
    * The waiting dialog is hidden and this dialog dismissed first. The result is shown only while
    * the fragment still has an activity.
    */
   protected void dismissAndNotify(boolean success) {
      this.toggleWaitingDialog(false);
      this.dismiss();
      if (this.getActivity() == null) {
         return;
      }

      ConfActivityHelper.showAppearanceChangedResult(this.getActivity().getSupportFragmentManager(), success);
   }

   @Override
   public void onTextChanged(CharSequence text, int start, int before, int count) {
   }
}
