/*
 * Offers a choice between enhanced encryption and end-to-end encryption, and reports the final
 * choice through an abstract callback when back is pressed. A single flag holds the current
 * choice. onViewCreated seeds that flag from the arguments, then looks up the views and sets the
 * first check icon, the explanation text and the spoken descriptions. Tapping an option switches
 * the icons, text and the other option's description only when the choice actually changes. It
 * then refreshes and announces the tapped option's description. Switching to end-to-end is
 * silently refused unless the user id passes the template check.
 */
package com.belrozo.videobox.fragment.schedule;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.utils.meeting.MeetingTemplateUtils;

import us.zoom.libtools.utils.AccessibilityUtils;
import us.zoom.uicommon.fragment.BaseDialogFragment;
import us.zoom.videomeetings.R;

public abstract class EncryptionOptionFragment extends BaseDialogFragment implements View.OnClickListener {

  private View enhanceOption;
  private View e2eOption;
  private TextView encryptionText;
  private ImageButton backButton;

  private ImageView enhanceCheckIcon;
  private ImageView e2eCheckIcon;

  /**
   * Read from the arguments and used only to decide whether end-to-end encryption may be chosen.
   */
  private String userId;

  /**
   * False if the current encryption option is enhance encryption.
   * True if the current encryption option is end-to-end encryption.
   */
  private boolean isE2E = false;

  /**
   * Appends the localized selected or unselected tip to a label, forming the spoken description of
   * one option row.
   */
  private String buildDescription(@NonNull String label, boolean selected) {
    return label + (selected ?
        getString(R.string.zm_accessibility_icon_item_selected_19247) :
        getString(R.string.zm_accessibility_icon_item_unselected_151495));
  }

  /**
   * Icons and text change only when leaving end-to-end. Tapping enhance while it is already
   * selected just refreshes and re-announces its description.
   */
  private void selectEnhance() {
    if (isE2E) {
      // deselect e2e option
      isE2E = false;
      enhanceCheckIcon.setVisibility(View.VISIBLE);
      e2eCheckIcon.setVisibility(View.GONE);

      e2eOption.setContentDescription(buildDescription(getString(R.string.zm_lbl_end_to_end_172332), false));
      encryptionText.setText(R.string.zm_msg_end_to_end_enhance_172332);
    }

    // This description is set and announced on every tap, even when nothing changed.
    String enhance = buildDescription(getString(R.string.zm_lbl_end_to_end_enhance_172332), true);
    enhanceOption.setContentDescription(enhance);
    if (AccessibilityUtils.isAccessibilityEnabled(getContext())) {
      AccessibilityUtils.announceForAccessibility(enhanceOption, enhance);
    }
  }

  private void selectE2E() {
    // For a user who may not use end-to-end, the tap does nothing: no state change, no description
    // update and no announcement.
    if (!MeetingTemplateUtils.canUseE2E(userId)) {
      return;
    }

    if (!isE2E) {
      isE2E = true;
      enhanceCheckIcon.setVisibility(View.GONE);
      e2eCheckIcon.setVisibility(View.VISIBLE);

      enhanceOption.setContentDescription(buildDescription(getString(R.string.zm_lbl_end_to_end_enhance_172332), false));
      encryptionText.setText(R.string.zm_msg_end_to_end_172332);
    }

    String e2e = buildDescription(getString(R.string.zm_lbl_end_to_end_172332), true);
    e2eOption.setContentDescription(e2e);
    if (AccessibilityUtils.isAccessibilityEnabled(getContext())) {
      AccessibilityUtils.announceForAccessibility(e2eOption, e2e);
    }
  }

  /**
   * Receives the final choice; it is called only when the back button is pressed.
   */
  protected abstract void onSelectionDone(boolean isE2E);

  @Override
  public void onClick(View v) {
    int id = v.getId();
    if (id == R.id.btnBack) {
      onSelectionDone(isE2E);
    } else if (id == R.id.optionEnhance) {
      selectEnhance();
    } else if (id == R.id.optionE2E) {
      selectE2E();
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.zm_encription_layout, null);
  }


  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    Bundle xtra = getArguments();
    if (xtra != null) {
      // Defaults to false, meaning enhanced encryption, when the key is absent.
      isE2E = xtra.getBoolean("ARG_SELECT_E2E_TYPE");
      userId = xtra.getString("ARG_USER_ID");
    }

    enhanceOption = view.findViewById(R.id.optionEnhance);
    e2eOption = view.findViewById(R.id.optionE2E);
    encryptionText = view.findViewById(R.id.txtEncryption);
    backButton = view.findViewById(R.id.btnBack);
    enhanceCheckIcon = view.findViewById(R.id.imgEnhanceSelected);
    e2eCheckIcon = view.findViewById(R.id.imgE2ESelected);

    // The two icons are always set as opposites, so exactly one option shows a check.
    e2eCheckIcon.setVisibility(isE2E ? View.VISIBLE : View.GONE);
    enhanceCheckIcon.setVisibility(isE2E ? View.GONE : View.VISIBLE);
    encryptionText.setText(isE2E ? R.string.zm_msg_end_to_end_172332 : R.string.zm_msg_end_to_end_enhance_172332);
    // Descriptions mirror the icons: the active option gets the selected tip and the other gets
    // the unselected tip.
    if (isE2E) {
      enhanceOption.setContentDescription(buildDescription(getString(R.string.zm_lbl_end_to_end_enhance_172332), false));
      e2eOption.setContentDescription(buildDescription(getString(R.string.zm_lbl_end_to_end_172332), true));
    } else {
      enhanceOption.setContentDescription(buildDescription(getString(R.string.zm_lbl_end_to_end_enhance_172332), true));
      e2eOption.setContentDescription(buildDescription(getString(R.string.zm_lbl_end_to_end_172332), false));
    }

    // Listeners are attached only after every view field has been looked up and initialized,
    // because the click handlers use those fields.
    backButton.setOnClickListener(this);
    enhanceOption.setOnClickListener(this);
    e2eOption.setOnClickListener(this);
  }
}
