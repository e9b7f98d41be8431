/*
 * Fills the meeting title bar. bindView looks up the title text, encryption icon and drop-down
 * icon. refreshTitle then sets the title text and size, both icons, the click behaviour and a
 * spoken description from the current default conference context. refreshTitle does nothing unless
 * all three views were found, an activity is attached, the main view model exists and a default
 * context is available. The title depends on whether the meeting is end-to-end encrypted, a
 * breakout meeting or neither; the encryption icon depends on the context's encryption algorithm
 * and on whether unencrypted data is present.
 */
package com.belrozo.videobox.conference.ui.container.control;

import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrozo.videobox.conference.helper.ConfHelper;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfContext;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;
import com.belrozo.videobox.conference.ui.bottomsheet.MeetingInfoBottomSheet;
import com.belrozo.videobox.conference.ui.container.ConfContainer;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.model.ConfMainViewModel;

import us.zoom.libtools.utils.DeviceCompat;
import us.zoom.libtools.utils.DeviceUtils;
import us.zoom.proguard.BOHelper;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.videomeetings.R;

public class MeetingTitleContainer extends ConfContainer {
    TextView titleText;
    ImageView encryptionIcon;
    ImageView dropDownIcon;

    @Override
    public void bindView(ViewGroup viewGroup) {
        super.bindView(viewGroup);
        this.titleText = (TextView) viewGroup.findViewById(R.id.txtMeetingNumber);
        this.encryptionIcon = (ImageView) viewGroup.findViewById(R.id.encryption);
        this.dropDownIcon = (ImageView) viewGroup.findViewById(R.id.dropDown);
    }

    @Override
    public void onDestroy() {
    }

    /**
     * showMeetingInfo adds the meeting-info words to the description, shows the drop-down arrow
     * and makes the container open MeetingInfoBottomSheet on click. With false, the arrow is
     * transparent and the encryption icon is hidden. onLightBackground false swaps every icon for
     * its on-dark drawable.
     */
    public void refreshTitle(boolean showMeetingInfo, boolean onLightBackground) {
        if (this.titleText != null) {
            if (this.encryptionIcon != null) {
                if (this.dropDownIcon != null) {
                    ZMActivity activity = getActivity();
                    if (activity != null) {
                        ConfMainViewModel confMainViewModel = (ConfMainViewModel) ConfViewModelProvider.getInstance().getViewModel(activity, ConfMainViewModel.class.getName());
                        if (confMainViewModel != null) {
                            confMainViewModel.getConfParams();
                            IDefaultConfContext confContext = ConfInstManager.getInstance().getDefaultConfContext();
                            if (confContext != null) {
                                this.titleText.setVisibility(View.VISIBLE);
                                // Titles are chosen in order. End-to-end encrypted meetings get
                                // the E2E title at 14sp. Otherwise breakout meetings show the
                                // breakout meeting name at 16sp. Otherwise a generic title is
                                // shown at 16sp.
                                if (confContext.isE2EEncMeeting()) {
                                    this.titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
                                    this.titleText.setText(R.string.zm_e2e_meeting_title_171869);
                                } else if (ConfHelper.isInBOMeeting()) {
                                    this.titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
                                    this.titleText.setText(BOHelper.getBOMeetingName(2));
                                } else {
                                    this.titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
                                    // Phones in landscape, and any device in desktop mode, show
                                    // the meeting-info title; tablets and portrait phones show the
                                    // app name. For example, a phone rotated to landscape outside
                                    // desktop mode takes the first branch.
                                    if ((!DeviceUtils.isTablet(activity) && DeviceUtils.isLandscapeMode(activity)) || DeviceCompat.isDesktopMode()) {
                                        this.titleText.setText(R.string.zm_title_meeting_info_211508);
                                    } else {
                                        this.titleText.setText(R.string.zm_app_name);
                                    }
                                }
                                // The description is built from comma-separated parts, starting
                                // with the title just set. An example order is title, meeting-info
                                // label, detail label, then encryption label. It ends up as the
                                // container's content description for screen readers.
                                StringBuilder description = new StringBuilder();
                                description.append(((Object) this.titleText.getText()) + ", ");
                                if (showMeetingInfo) {
                                    description.append(activity.getString(R.string.zm_lbl_meeting_info) + ", ");
                                    description.append(activity.getString(R.string.zm_sip_sms_session_member_item_detail_desc_137657) + ", ");
                                }
                                int ecbIconRes = R.drawable.ic_encryption_ecb;
                                int dropDownIconRes = R.drawable.ic_drop_down;
                                int e2eIconRes = R.drawable.ic_encryption_e2e;
                                int gcmIconRes = R.drawable.ic_encryption_gcm;
                                if (!onLightBackground) {
                                    ecbIconRes = R.drawable.ic_encryption_ecb_on_dark;
                                    dropDownIconRes = R.drawable.ic_drop_down_on_dark;
                                    e2eIconRes = R.drawable.ic_encryption_e2e_on_dark;
                                    gcmIconRes = R.drawable.ic_encryption_gcm_on_dark;
                                }
                                // Without meeting info, the drop-down view still gets a drawable,
                                // a transparent one, so it stays visible but shows nothing.
                                Drawable dropDownDrawable = activity.getDrawable(showMeetingInfo ? dropDownIconRes : R.drawable.zm_transparent);
                                if (dropDownDrawable != null) {
                                    dropDownDrawable.setBounds(0, 0, dropDownDrawable.getMinimumWidth(), dropDownDrawable.getMinimumHeight());
                                }
                                Drawable encryptionDrawable = null;
                                boolean isE2EMeeting = false;
                                // The context is read again here rather than reusing confContext;
                                // a null result counts as not end-to-end encrypted.
                                IDefaultConfContext currentContext = ConfInstManager.getInstance().getDefaultConfContext();
                                if (currentContext != null) {
                                    isE2EMeeting = currentContext.isE2EEncMeeting();
                                }
                                if (isE2EMeeting) {
                                    encryptionDrawable = activity.getDrawable(e2eIconRes);
                                    description.append(activity.getString(R.string.zm_e2e_meeting_encryption_msg_171869));
                                } else {
                                    // Value 1 pairs with the ECB icon and label. Value 2 pairs
                                    // with the GCM label and with either the GCM icon or, when the
                                    // status object reports unencrypted data, the unencrypted
                                    // icon. Any other value gets a transparent icon and adds no
                                    // encryption text.
                                    int confEncryptionAlg = confContext.getConfEncryptionAlg();
                                    if (confEncryptionAlg == 1) {
                                        encryptionDrawable = activity.getDrawable(ecbIconRes);
                                        description.append(activity.getString(R.string.zm_lbl_encryption_ecb_155209));
                                    } else if (confEncryptionAlg != 2) {
                                        encryptionDrawable = activity.getDrawable(R.drawable.zm_transparent);
                                    } else {
                                        if (ConfInstManager.getInstance().getConfStatusObj().hasUnencryptedData()) {
                                            encryptionDrawable = activity.getDrawable(R.drawable.ic_unencrypted);
                                        } else {
                                            encryptionDrawable = activity.getDrawable(gcmIconRes);
                                        }
                                        description.append(activity.getString(R.string.zm_lbl_encryption_gcm_155209));
                                    }
                                }
                                if (encryptionDrawable != null) {
                                    encryptionDrawable.setBounds(0, 0, encryptionDrawable.getMinimumWidth(), encryptionDrawable.getMinimumHeight());
                                }
                                // Both icon views are made visible on every refresh, so a hide
                                // from an earlier call with showMeetingInfo false is undone before
                                // the check below.
                                this.encryptionIcon.setVisibility(View.VISIBLE);
                                this.encryptionIcon.setBackground(encryptionDrawable);
                                this.dropDownIcon.setVisibility(View.VISIBLE);
                                this.dropDownIcon.setBackground(dropDownDrawable);
                                ViewGroup viewGroup = this.containerView;
                                if (viewGroup != null) {
                                    if (showMeetingInfo) {
                                        // A new click listener is set on each refresh with meeting
                                        // info. When showMeetingInfo is false, no listener is set
                                        // here, so one from an earlier call stays in place.
                                        viewGroup.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                MeetingInfoBottomSheet.show(activity.getSupportFragmentManager());
                                            }
                                        });
                                    } else {
                                        this.encryptionIcon.setVisibility(View.GONE);
                                    }
                                    // The description is applied only when containerView exists;
                                    // the icons above are updated either way.
                                    this.containerView.setContentDescription(description.toString());
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    protected String getLogTag() {
        return "ZmMeetingTitleContainer";
    }
}
