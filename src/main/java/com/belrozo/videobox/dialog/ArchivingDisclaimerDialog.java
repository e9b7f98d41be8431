/*
 * Shows a meeting-archiving disclaimer that the user must acknowledge or answer by leaving. The
 * static show method passes the caller's content text to the fragment in its arguments, and
 * onCreateDialog later reads it back. onCreateDialog builds the body from three parts in order: a
 * fixed disclaimer line, an account-owner message with clickable links, and the archiving message.
 * The title, the extra description and the leave-button label all come from the current conference
 * context when one exists. "Got it" records agreement with the conference instance, and the other
 * button leaves the meeting.
 */
package com.belrozo.videobox.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.conference.jni.confinst.IDefaultConfContext;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;
import com.belrozo.videobox.utils.meeting.MeetingStateUtils;

import us.zoom.libtools.utils.HtmlLinkUtils;
import us.zoom.libtools.utils.StringUtils;
import us.zoom.proguard.ConfActivityHost;
import us.zoom.proguard.LearnMoreHelper;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.uicommon.dialog.ZoomAlertDialog;
import us.zoom.uicommon.fragment.BaseDialogFragment;
import us.zoom.videomeetings.R;

public class ArchivingDisclaimerDialog extends BaseDialogFragment {

    /**
     * Used as the fragment tag both when checking for an existing dialog and when adding this one,
     * so a second call finds the first and returns null.
     */
    private static String TAG = "com.belrozo.videobox.dialog.l1";
    private static final String KEY_ARCHIVING_CONTENT = "archiving_content";

    @Nullable
    public static ArchivingDisclaimerDialog show(@NonNull ZMActivity zMActivity, String content) {
        FragmentManager supportFragmentManager = zMActivity.getSupportFragmentManager();
        // shouldShow gets the same tag that showNow uses below, so a dialog that is already
        // showing stops a duplicate.
        if (!shouldShow(supportFragmentManager, TAG, null)) {
            return null;

        }
        ArchivingDisclaimerDialog archivingDisclaimerDialog = new ArchivingDisclaimerDialog();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_ARCHIVING_CONTENT, content);
        archivingDisclaimerDialog.setArguments(bundle);
        // showNow commits at once, so the fragment is attached when the method returns it.
        archivingDisclaimerDialog.showNow(supportFragmentManager, TAG);
        return archivingDisclaimerDialog;
    }

    public ArchivingDisclaimerDialog() {
        // With the fragment non-cancelable, back presses and outside taps do not dismiss it, so
        // the user has to pick one of the two buttons.
        setCancelable(false);
    }


    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();
        // With no host activity there is nothing to build the alert on, so a placeholder dialog is
        // returned instead.
        if (activity == null) {
            return createEmptyDialog();
        }
        Bundle arguments = getArguments();
        // Stays empty when there are no arguments; if the bundle lacks the key, getString may
        // return null.
        String content = "";
        if (arguments != null) {
            content = arguments.getString(KEY_ARCHIVING_CONTENT);
        }
        String title = getString(R.string.zm_meeting_being_archiving_236360);
        String abstractUrl = "";
        IDefaultConfContext firstContext = ConfInstManager.getInstance().getConfContext();
        if (firstContext != null) {
            abstractUrl = firstContext.getAccountPrivacyURL();
        }

        // Falls back to a resource string when the conference gives no privacy URL, so the owner
        // message always has a value to format in.
        if (StringUtils.isEmptyOrNull(abstractUrl)) {
            abstractUrl = getString(R.string.zm_archive_account_owner_link_262229);
        }
        String ownerMessage = getString(R.string.zm_archive_account_owner_msg_262229, abstractUrl);
        String archivingMessage = getString(R.string.zm_msg_meeting_being_archiving_dlg_262229, content);
        int leaveButtonRes = R.string.zm_btn_leave_conference;

        IDefaultConfContext context = ConfInstManager.getInstance().getConfContext();
        if (context != null) {
            // The default title is replaced only by a non-empty custom title, and a custom
            // description is added on its own line after the archiving message rather than
            // replacing it.
            if (context.isMeetingArchivingDisclaimerAvailable()) {
                String meetingArchivingDisclaimerTitle = context.getMeetingArchivingDisclaimerTitle();
                if (!StringUtils.isEmptyOrNull(meetingArchivingDisclaimerTitle)) {
                    title = meetingArchivingDisclaimerTitle;
                }
                String meetingArchivingDisclaimerDescription = context.getMeetingArchivingDisclaimerDescription();
                if (!StringUtils.isEmptyOrNull(meetingArchivingDisclaimerDescription)) {
                    archivingMessage = archivingMessage + "\n" + meetingArchivingDisclaimerDescription;
                }
            }
            // Webinars get a different label on the negative button, while the button's action
            // stays the same.
            if (context.isWebinar()) {
                leaveButtonRes = R.string.zm_bo_btn_leave_webinar_68355;
            }
        }

        // Turns the HTML in the owner message into spans, and each link tap is passed to
        // LearnMoreHelper with this fragment as the host.
        SpannableStringBuilder htmlWithLinks = HtmlLinkUtils.htmlWithLinks(
                getContext(),
                StringUtils.safeString(ownerMessage),
                new HtmlLinkUtils.OnLinkClickListener() {
                    @Override
                    public void onLinkClick(View view, String link, String text) {
                        LearnMoreHelper.openLink(ArchivingDisclaimerDialog.this, link, text);
                    }
                },
                R.color.zm_v2_txt_action,
                false
        );

        // The final body reads: disclaimer line, then owner message with links, then a blank line,
        // then the archiving message (plus any custom description).
        htmlWithLinks.insert(0, getString(R.string.zm_archive_archive_disclaimer_msg));
        htmlWithLinks.append("\n\n").append(archivingMessage);
        // The composed body goes to setTitle3 and the plain title string goes to setMessage.
        return new ZoomAlertDialog.Builder(activity)
                .setTitle3(htmlWithLinks)
                .setMessage(title)
                .setCancelable(true)
                .setDisplayFlag(false)
                .setPositiveButton(R.string.zm_btn_got_it, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ConfInstManager.getInstance().getConfInst().agreeArchivingDisclaimer();
                    }
                })
                .setNegativeButton(leaveButtonRes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The activity is read again at click time, and leaving happens only when
                        // the host is a ConfActivityHost; otherwise the click just closes the
                        // dialog.
                        FragmentActivity activity = getActivity();
                        if (activity instanceof ConfActivityHost) {
                            MeetingStateUtils.leaveMeeting((ConfActivityHost) activity);
                        }
                    }
                }).create();
    }
}
