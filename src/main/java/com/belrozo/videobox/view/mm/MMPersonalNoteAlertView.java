/*
 * Shows a banner reminding the current user that a personal note is set, with an underlined change
 * button. The banner starts hidden. updateReminder decides from the time window in the user's
 * signature data whether to show it and with what text. onBuddyInfoReady reruns that check when
 * the current user's info arrives. Clicks on the change button are passed to the listener set
 * through setOnClickBtnChangeListener.
 */
package com.belrozo.videobox.view.mm;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrozo.videobox.ptapp.IMProtos;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.utils.im.IMUtils;

import us.zoom.core.helper.ZMLog;
import us.zoom.libtools.utils.StringUtils;
import us.zoom.proguard.DateTimeUtil;
import us.zoom.videomeetings.R;

public class MMPersonalNoteAlertView extends LinearLayout implements View.OnClickListener {

    private static final String TAG = "MMPersonalNoteAlertView";
    private TextView reminderView;
    private TextView changeButton;
    private OnChangeClickListener changeListener;

    public MMPersonalNoteAlertView(Context context) {
        super(context);
        initViews();
    }

    public MMPersonalNoteAlertView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public MMPersonalNoteAlertView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public MMPersonalNoteAlertView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)   {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    /**
     * changeButton is used without a null check, so the layout must contain btnChange. Its label
     * is parsed from an HTML string resource to get the underline.
     */
    private void initViews() {
        View.inflate(getContext(), R.layout.zm_mm_personal_note_reminder, this);
        reminderView = findViewById(R.id.txtReminder);
        changeButton = findViewById(R.id.btnChange);
        changeButton.setOnClickListener(this);
        changeButton.setText(Html.fromHtml(getResources().getString(R.string.zm_personal_note_change_with_underline_346150)));
        setVisibility(GONE);
    }

    private void notifyChangeClicked() {
        if (changeListener != null) {
            changeListener.onChangeClick();
        }
    }

    /**
     * The banner is hidden first, so every early return leaves it hidden. It is shown only when
     * personal notes are enabled, the user's jid passes isPersonalNoteJid, and getReminderText
     * returns text.
     */
    public void updateReminder() {
        setVisibility(GONE);
        if (reminderView == null) {
            return;
        }
        Context context = getContext();
        if (context == null) {
            return;
        }
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return;
        }
        ZoomBuddy buddy = zoomMessenger.getMyself();
        if (buddy == null) {
            return;
        }
        if (!IMUtils.isPersonalNoteEnabled()) {
            return;
        }
        if (IMUtils.isPersonalNoteJid(buddy.getJid())) {
            String reminderText = getReminderText(buddy.getSignatureData());
            if (reminderText == null) {
                return;
            }
            setVisibility(VISIBLE);
            reminderView.setText(reminderText);
            if (changeButton != null) {
                // The button's accessibility description includes the same reminder text that is
                // shown in the banner.
                changeButton.setContentDescription(context.getString(R.string.zm_lbl_personal_note_change_button_346150, getReminderText(buddy.getSignatureData())));
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (getContext() == null) {
            return;
        }
        if (v.getId() == R.id.btnChange) {
            notifyChangeClicked();
        }
    }

    public void setOnClickBtnChangeListener(OnChangeClickListener changeListener) {
        this.changeListener = changeListener;
    }

    public interface OnChangeClickListener {
        void onChangeClick();
    }

    /**
     * Only updates for the current user's jid lead to a refresh. Empty jids and other users' jids
     * are ignored.
     */
    public void onBuddyInfoReady(String jid) {
        if (StringUtils.isEmpty(jid)) {
            return;
        }
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return;
        }
        ZoomBuddy buddy = zoomMessenger.getMyself();
        if (buddy == null) {
            return;
        }
        if (!jid.equals(buddy.getJid())) {
            return;
        }
        ZMLog.d(TAG, "Indicate_VCardInfoReady");
        updateReminder();
    }

    /**
     * If begin or end is zero, the note counts as always on. If now is before both, the text gives
     * a from–to range. If begin has passed but end has not, it reads "until end". If end has
     * passed, it returns null and the banner stays hidden. Example: begin = now + 1h and end = now
     * + 2h gives the from–to text.
     */
    private String getReminderText(IMProtos.SignatureData signatureData) {
        Context context = getContext();
        if (context == null || signatureData == null) {
            return null;
        }
        long begin = signatureData.getBegin();
        long end = signatureData.getEnd();
        long now = System.currentTimeMillis();
        if (begin == 0 || end == 0) {
            return context.getString(R.string.zm_lbl_personal_note_reminder_always_287600);
        } else if (now < begin && now < end) {
            return context.getString(R.string.zm_lbl_personal_note_reminder_from_to_287600, DateTimeUtil.formatDateTime(context, begin), DateTimeUtil.formatDateTime(context, end));
        } else if (now >= begin && now < end){
            return context.getString(R.string.zm_lbl_personal_note_reminder_until_287600, DateTimeUtil.formatDateTime(context, end));
        }
        return null;
    }

}
