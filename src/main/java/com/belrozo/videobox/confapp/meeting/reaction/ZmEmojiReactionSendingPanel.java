/*
 * Inflates a panel of one-shot emoji buttons and exclusive feedback toggles, sends every tap to an
 * OnSelectListener, and tracks the active feedback as a single selectedId. init reads the zm_usage
 * attribute, finds the views, registers this panel as the click handler for each button, then
 * calls refreshSkintone, refreshBtnVisibility and updateCurrentStatus. onClick turns a view id
 * into listener calls, toggles selectedId, logs events and repaints through refreshBtnState.
 * refreshBtnVisibility picks the visible groups from the usage mode and conference state.
 * updateCurrentStatus rebuilds selectedId from the local user's feedback and raise-hand state.
 */
package com.belrozo.videobox.confapp.meeting.reaction;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.gr.GRMgr;
import com.belrozo.videobox.conference.helper.ConfHelper;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfContext;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;
import com.belrozo.videobox.monitorlog.MonitorLogUtils;
import com.belrozo.videobox.ptapp.ZoomLogEventTracking;
import com.belrozo.videobox.util.VideoEffectsPrefs;
import com.belrozo.videobox.utils.meeting.MeetingUserUtils;

import us.zoom.libtools.utils.AccessibilityUtils;
import us.zoom.libtools.utils.UIUtils;
import us.zoom.videomeetings.R;

/**
 * A panel that lets the user send emoji reactions such as heart, joy, clap and thumb up,
 * or feedback such as yes, no, slower, faster, coffee and raise hand.
 */
public class ZmEmojiReactionSendingPanel extends LinearLayout implements View.OnClickListener {

    /**
     * Converted to pixels in refreshSkintone and used as both width and height of the raise-hand
     * drawable, because setCompoundDrawables draws a drawable only with bounds already set.
     */
    private static final int RAISE_HAND_DRAWABLE_SIZE_DP = 20;
    /**
     * The panel usage in the more menu.
     */
    public static final int USAGE_MORE = 0;
    /**
     * The panel usage shown by the toolbar.
     */
    public static final int USAGE_TOOLBAR = 1;

    /**
     * Container for the emoji buttons, shown or hidden as a whole by refreshBtnVisibility.
     */
    private View emojis;
    // emoji button group
    private ImageView mBtnHeart;
    private ImageView mBtnJoy;
    private ImageView mBtnOpenMouth;
    private ImageView mBtnTada;
    private ImageView mBtnClap;
    private ImageView mBtnThumbup;
    private ImageView mBtnMore;

    /**
     * Shown in more-menu usage outside webinars only when the conference context reports
     * isUseAllEmojis; hidden in every other case.
     */
    private View mMoreArea;
    /**
     * Container for the feedback toggles, shown only in more-menu usage outside webinars when the
     * feedback reaction flag is on.
     */
    private View feedBacks;
    // feedback button group
    private TextView mBtnRaiseHand;
    /**
     * Clickable backgrounds: their ids route clicks in onClick, and their selected state shows
     * which feedback is active.
     */
    private View yesBg;
    private View noBg;
    private View slowerBg;
    private View fasterBg;
    private View raiseHandBg;
    private View coffeeBg;

    /**
     * Holds the id of the inner button (btnYes, btnNo, and so on) of the active feedback, not the
     * id of the tapped background; -1 means none, so at most one toggle is active.
     */
    private int selectedId = -1;

    private int mUsage = USAGE_MORE;

    private OnSelectListener mListener;

    /**
     * Without attributes, mUsage keeps its USAGE_MORE default.
     */
    public ZmEmojiReactionSendingPanel(Context context) {
        super(context);
        init(context, null);
    }

    public ZmEmojiReactionSendingPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ZmEmojiReactionSendingPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(@NonNull Context context, @Nullable AttributeSet attrs) {
        // Inflating with this panel as root attaches the layout's children, so the findViewById
        // lookups below must come after it.
        View.inflate(context, R.layout.zm_emoji_reaction_sending_panel, this);

        if (attrs != null) {
            // Reads the usage mode, falling back to USAGE_MORE, and recycles the TypedArray as
            // soon as the value is read.
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ZmEmojiReactionSendingPanel);
            mUsage = ta.getInt(R.styleable.ZmEmojiReactionSendingPanel_zm_usage, USAGE_MORE);
            ta.recycle();
        }

        emojis = findViewById(R.id.emojis);
        mBtnHeart = findViewById(R.id.btnHeart);
        mBtnJoy = findViewById(R.id.btnJoy);
        mBtnOpenMouth = findViewById(R.id.btnOpenMouth);
        mBtnTada = findViewById(R.id.btnTada);
        mBtnClap = findViewById(R.id.btnClap);
        mBtnThumbup = findViewById(R.id.btnThumbup);
        mBtnMore = findViewById(R.id.btnMoreEmojis);

        mMoreArea = findViewById(R.id.moreArea);
        feedBacks = findViewById(R.id.feedbacks);
        mBtnRaiseHand = findViewById(R.id.btnRaiseHand);
        yesBg = findViewById(R.id.yesBg);
        noBg = findViewById(R.id.noBg);
        slowerBg = findViewById(R.id.slowerBg);
        fasterBg = findViewById(R.id.fasterBg);
        raiseHandBg = findViewById(R.id.raiseHandBg);
        coffeeBg = findViewById(R.id.coffeeBg);

        mBtnHeart.setOnClickListener(this);
        mBtnJoy.setOnClickListener(this);
        mBtnOpenMouth.setOnClickListener(this);
        mBtnTada.setOnClickListener(this);
        mBtnClap.setOnClickListener(this);
        mBtnThumbup.setOnClickListener(this);
        mBtnMore.setOnClickListener(this);
        yesBg.setOnClickListener(this);
        noBg.setOnClickListener(this);
        slowerBg.setOnClickListener(this);
        fasterBg.setOnClickListener(this);
        raiseHandBg.setOnClickListener(this);
        coffeeBg.setOnClickListener(this);

        // Each toggle's description fills the shared button template with its label;
        // refreshBtnState later rewrites the raise-hand one to match the raise or lower state.
        if (getResources() != null) {
            yesBg.setContentDescription(getResources().getString(R.string.zm_accessibility_button_99142,
                    getResources().getString(R.string.zm_mm_lbl_yes_12050)));
            noBg.setContentDescription(getResources().getString(R.string.zm_accessibility_button_99142,
                    getResources().getString(R.string.zm_mm_lbl_no_12050)));
            slowerBg.setContentDescription(getResources().getString(R.string.zm_accessibility_button_99142,
                    getResources().getString(R.string.zm_reaction_label_slow_234726)));
            fasterBg.setContentDescription(getResources().getString(R.string.zm_accessibility_button_99142,
                    getResources().getString(R.string.zm_reaction_label_fast_234726)));
            raiseHandBg.setContentDescription(getResources().getString(R.string.zm_accessibility_button_99142,
                    getResources().getString(R.string.zm_btn_raise_hand)));
            coffeeBg.setContentDescription(getResources().getString(R.string.zm_accessibility_button_99142,
                    getResources().getString(R.string.zm_reaction_label_coffee_283801)));
        }

        refreshSkintone();

        refreshBtnVisibility();

        // Runs last so the user's current feedback is turned into selectedId and painted onto the
        // toggles that the two calls above already set up.
        updateCurrentStatus();
    }

    @Override
    public void onClick(View v) {
        // With no listener a tap does nothing: no event is logged and selectedId stays the same.
        if (mListener == null) {
            return;
        }
        // -1 and an empty string mean nothing to log; branches set them only when a reaction or
        // feedback is actually sent.
        int monitorId = -1;
        String zaAction = "";
        final int id = v.getId();
        // Emoji buttons are one-shot reactions sent with isFeedExclusive false and never touch
        // selectedId. Heart, joy, open mouth and tada always pass skin tone 1, while clap and
        // thumb up pass the stored skin tone.
        if (id == R.id.btnHeart) {
            monitorId = 97;
            mListener.onSelectVideoEmojiReaction(3, 1, false);
            zaAction = getContext().getString(R.string.zm_accessibility_btn_meeting_reactions_heart_146307);
        } else if (id == R.id.btnJoy) {
            monitorId = 98;
            mListener.onSelectVideoEmojiReaction(4, 1, false);
            zaAction = getContext().getString(R.string.zm_accessibility_btn_meeting_reactions_joy_146307);
        } else if (id == R.id.btnOpenMouth) {
            monitorId = 99;
            mListener.onSelectVideoEmojiReaction(5, 1, false);
            zaAction = getContext().getString(R.string.zm_accessibility_btn_meeting_reactions_open_mouth_146307);
        } else if (id == R.id.btnTada) {
            monitorId = 100;
            mListener.onSelectVideoEmojiReaction(6, 1, false);
            zaAction = getContext().getString(R.string.zm_accessibility_btn_meeting_reactions_tada_146307);
        } else if (id == R.id.btnClap) {
            monitorId = 92;
            mListener.onSelectVideoEmojiReaction(1, VideoEffectsPrefs.getReactionSkinTone(), false);
            zaAction = getContext().getString(R.string.zm_accessibility_btn_meeting_reactions_clap_122373);
        } else if (id == R.id.btnThumbup) {
            monitorId = 90;
            mListener.onSelectVideoEmojiReaction(2, VideoEffectsPrefs.getReactionSkinTone(), false);
            zaAction = getContext().getString(R.string.zm_accessibility_btn_meeting_reactions_thumbup_122373);
        } else if (id == R.id.btnMoreEmojis) {
            // Opening more emojis logs nothing, but refreshBtnState below still runs.
            mListener.onMoreEmojiClick();
        } else if (id == R.id.yesBg) {
            // Each feedback toggle works the same way. Tapping a toggle that is not active sends
            // its code with isFeedExclusive true and makes it selectedId. Tapping the active one
            // sends code 0 and clears it without logging. For example, with yes active, tapping no
            // sends 3 and selectedId becomes btnNo; tapping no again sends 0 and selectedId
            // becomes -1. The codes 2, 3, 5, 4 and 9 match the feedback values mapped in
            // updateCurrentStatus.
            if (selectedId != R.id.btnYes) {
                mListener.onSelectVideoEmojiReaction(2, 1, true);
                monitorId = 84;
                selectedId = R.id.btnYes;
                zaAction = getContext().getString(R.string.zm_mm_lbl_yes_12050);
            } else {
                mListener.onSelectVideoEmojiReaction(0, 1, true);
                selectedId = -1;
            }
        } else if (id == R.id.noBg) {
            if (selectedId != R.id.btnNo) {
                mListener.onSelectVideoEmojiReaction(3, 1, true);
                monitorId = 85;
                selectedId = R.id.btnNo;
                zaAction = getContext().getString(R.string.zm_mm_lbl_no_12050);
            } else {
                mListener.onSelectVideoEmojiReaction(0, 1, true);
                selectedId = -1;
            }
        } else if (id == R.id.slowerBg) {
            if (selectedId != R.id.btnSlower) {
                mListener.onSelectVideoEmojiReaction(5, 1, true);
                monitorId = 86;
                selectedId = R.id.btnSlower;
                zaAction = getContext().getString(R.string.zm_reaction_label_slow_234726);
            } else {
                mListener.onSelectVideoEmojiReaction(0, 1, true);
                selectedId = -1;
            }
        } else if (id == R.id.fasterBg) {
            if (selectedId != R.id.btnFaster) {
                mListener.onSelectVideoEmojiReaction(4, 1, true);
                monitorId = 87;
                selectedId = R.id.btnFaster;
                zaAction = getContext().getString(R.string.zm_reaction_label_faster_211853);
            } else {
                mListener.onSelectVideoEmojiReaction(0, 1, true);
                selectedId = -1;
            }
        } else if (id == R.id.coffeeBg) {
            if (selectedId != R.id.btnCoffee) {
                mListener.onSelectVideoEmojiReaction(9, 1, true);
                monitorId = 93;
                selectedId = R.id.btnCoffee;
                zaAction = getContext().getString(R.string.zm_reaction_label_coffee_283801);
            } else {
                mListener.onSelectVideoEmojiReaction(0, 1, true);
                selectedId = -1;
            }
        } else if (id == R.id.raiseHandBg) {
            // Raise hand goes through onRaiseHand instead of a reaction code, and selectedId moves
            // only when the listener returns true. No tracking id is set, so only the action name
            // is logged.
            if (selectedId != R.id.btnRaiseHand) {
                if (mListener.onRaiseHand(true)) {
                    selectedId = R.id.btnRaiseHand;
                    zaAction = getContext().getString(R.string.zm_btn_raise_hand);
                }
            } else {
                if (mListener.onRaiseHand(false)) {
                    selectedId = -1;
                    zaAction = getContext().getString(R.string.zm_btn_lower_hand);
                }
            }
        }

        if (monitorId != -1) {
            ZoomLogEventTracking.eventTrackTapReactions(monitorId);
        }

        if (!zaAction.isEmpty()) {
            MonitorLogUtils.logEvent(zaAction);
        }

        // Runs after every tap so the selected states and the raise-hand label follow selectedId.
        refreshBtnState();
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

        // onVisibilityChanged also fires when an ancestor changes visibility, so the check limits
        // the focus move to this panel becoming visible itself.
        if (this == changedView) {
            if (AccessibilityUtils.isAccessibilityEnabled(getContext())) {
                if (mUsage == USAGE_TOOLBAR /*If use in the toolbar*/ &&
                        visibility == VISIBLE) {
                    // move accessibility focus to the clap button
                    if (mBtnClap != null) {
                        AccessibilityUtils.sendAccessibilityFocus(mBtnClap);
                    }
                }
            }
        }
    }

    /**
     * Sets each toggle as selected exactly when selectedId names its inner button, so at most one
     * shows as selected. It also switches the raise-hand text and description between raise and
     * lower.
     */
    public void refreshBtnState() {
        if (yesBg != null) {
            yesBg.setSelected(selectedId == R.id.btnYes);
        }
        if (noBg != null) {
            noBg.setSelected(selectedId == R.id.btnNo);
        }
        if (slowerBg != null) {
            slowerBg.setSelected(selectedId == R.id.btnSlower);
        }
        if (fasterBg != null) {
            fasterBg.setSelected(selectedId == R.id.btnFaster);
        }
        if (coffeeBg != null) {
            coffeeBg.setSelected(selectedId == R.id.btnCoffee);
        }
        if (raiseHandBg != null) {
            raiseHandBg.setSelected(selectedId == R.id.btnRaiseHand);
        }
        if (mBtnRaiseHand != null && getResources() != null) {
            if (selectedId == R.id.btnRaiseHand) {
                mBtnRaiseHand.setText(R.string.zm_btn_lower_hand);
                raiseHandBg.setContentDescription(getResources().getString(R.string.zm_accessibility_button_99142,
                        getResources().getString(R.string.zm_btn_lower_hand)));
            } else {
                mBtnRaiseHand.setText(R.string.zm_btn_raise_hand);
                raiseHandBg.setContentDescription(getResources().getString(R.string.zm_accessibility_button_99142,
                        getResources().getString(R.string.zm_btn_raise_hand)));
            }
        }
    }

    public void refreshBtnVisibility() {
        // Returns early, leaving the current visibility, if any container is missing.
        if (emojis == null || feedBacks == null || raiseHandBg == null || mMoreArea == null) {
            return;
        }
        if (mUsage == USAGE_MORE) {
            // Webinar in more-menu usage: feedback and more area are always hidden. Emojis hide in
            // a view-only meeting or when bullet emoji is not allowed. In a view-only meeting,
            // raise hand shows only when raise hand is enabled and bullet emoji is allowed;
            // otherwise it hides inside GR. For example, not view-only, bullet allowed and not in
            // GR gives visible emojis and raise hand, with feedback and the more area hidden.
            if (ConfHelper.isWebinarMode()) {
                emojis.setVisibility(((ConfInstManager.getInstance().getConfStatusMgr()
                        .isViewOnlyMeeting())
                        || (!ZmEmojiReactionMgr.getInstance().getBulletEmojiCtrl().isBulletEmojiAllowdNow())) ?
                        View.GONE : View.VISIBLE);
                feedBacks.setVisibility(View.GONE);

                if (ConfInstManager.getInstance().getConfStatusMgr().isViewOnlyMeeting()) {
                    raiseHandBg.setVisibility(MeetingUserUtils.isRaiseHandEnabled()
                            && ZmEmojiReactionMgr.getInstance().getBulletEmojiCtrl().isBulletEmojiAllowdNow() ?
                            VISIBLE : GONE);
                } else {
                    raiseHandBg.setVisibility(GRMgr.getInstance().isInGR() ? View.GONE : View.VISIBLE);
                }

                mMoreArea.setVisibility(View.GONE);

            } else {
                emojis.setVisibility((ZmEmojiReactionMgr.getInstance().getVideoEmojiCtrl()
                        .isNormalVideoEmojiReactionEnabled()) ? View.VISIBLE : View.GONE);
                feedBacks.setVisibility((ZmEmojiReactionMgr.getInstance().getVideoEmojiCtrl().
                        isNVFVideoEmojiReactionEnabled()) ? View.VISIBLE : View.GONE);
                raiseHandBg.setVisibility(View.VISIBLE);
                // If there is no conference context, mMoreArea keeps whatever visibility it
                // already had.
                IDefaultConfContext confContext = ConfInstManager.getInstance().getConfContext();
                if (confContext != null) {
                    mMoreArea.setVisibility((confContext.isUseAllEmojis() ? View.VISIBLE : View.GONE));
                }
            }
        } else if (mUsage == USAGE_TOOLBAR) {
            emojis.setVisibility(VISIBLE);
            feedBacks.setVisibility(GONE);
            raiseHandBg.setVisibility(GONE);
            mMoreArea.setVisibility(GONE);
        }
    }

    /**
     * Only clap (id 1), thumb up (id 2) and raise hand take the stored skin tone; the other emoji
     * buttons keep their layout images. If no raise-hand drawable is returned, the previous one
     * stays.
     */
    public void refreshSkintone() {
        int skinTone = VideoEffectsPrefs.getReactionSkinTone();
        if (mBtnClap != null) {
            Drawable drawable = ZmEmojiReactionMgr.getInstance().getEmojiDrawableCtrl().getNormalVideoReactionDrawable(1, skinTone);
            mBtnClap.setImageDrawable(drawable);
        }
        if (mBtnThumbup != null) {
            Drawable drawable = ZmEmojiReactionMgr.getInstance().getEmojiDrawableCtrl().getNormalVideoReactionDrawable(2, skinTone);
            mBtnThumbup.setImageDrawable(drawable);
        }

        if (mBtnRaiseHand != null) {
            Drawable drawable = ZmEmojiReactionMgr.getInstance().getEmojiDrawableCtrl().getRaiseHandVideoReactionDrawable(skinTone);
            if (drawable != null) {
                int pixel = UIUtils.dpToPx(getContext(), RAISE_HAND_DRAWABLE_SIZE_DP);
                drawable.setBounds(0, 0, pixel, pixel);
                mBtnRaiseHand.setCompoundDrawables(drawable, null, null, null);
            }
        }
    }

    /**
     * Replaces any earlier listener; passing null makes onClick ignore all taps.
     */
    public void setListener(OnSelectListener listener) {
        mListener = listener;
    }

    /**
     * Maps the user's feedback code to a toggle id. Codes not listed leave selectedId unchanged,
     * and with no local user only the repaint runs.
     */
    public void updateCurrentStatus() {
        CmmUser cmmUser = ConfInstManager.getInstance().getUserMgr().getMyself();
        if (cmmUser != null) {
            int feedback = cmmUser.getFeedback();
            switch (feedback) {
                case 2:
                    selectedId = R.id.btnYes;
                    break;
                case 3:
                    selectedId = R.id.btnNo;
                    break;
                case 9:
                    selectedId = R.id.btnCoffee;
                    break;
                case 4:
                    selectedId = R.id.btnFaster;
                    break;
                case 5:
                    selectedId = R.id.btnSlower;
                    break;
                case 1:
                    selectedId = R.id.btnRaiseHand;
                    break;
                case 0:
                    selectedId = -1;
                    break;
            }
            // A raised hand overrides the feedback mapping: with feedback 2 and a raised hand,
            // selectedId ends as btnRaiseHand. A lowered hand does not clear a btnRaiseHand set by
            // feedback code 1. View-only meetings read the state from MeetingUserUtils, others
            // from the user object.
            if (ConfInstManager.getInstance().getConfStatusMgr().isViewOnlyMeeting()) {
                if (MeetingUserUtils.isRaiseHandSelected()) {
                    this.selectedId = R.id.btnRaiseHand;
                }
            } else {
                if (cmmUser.getRaiseHandState()) {
                    selectedId = R.id.btnRaiseHand;
                }
            }
        }
        refreshBtnState();
    }

    /**
     * onRaiseHand returns whether the change was accepted, and the panel moves its selection only
     * on true.
     */
    public interface OnSelectListener {
        void onMoreEmojiClick();
        void onSelectVideoEmojiReaction(int emojiId, int skinTone, boolean isFeedExclusive);
        void onSelectVideoEmojiReaction(String emojiPath);
        boolean onRaiseHand(boolean raise);
    }

    /**
     * No-op base for listeners that override only some callbacks. Because onRaiseHand returns
     * false, raise-hand taps leave the selection unchanged unless it is overridden.
     */
    public static class SimpleOnSelectListener implements OnSelectListener {

        @Override
        public void onMoreEmojiClick() {

        }

        @Override
        public void onSelectVideoEmojiReaction(int emojiId, int skinTone, boolean isFeedExclusive) {

        }

        @Override
        public void onSelectVideoEmojiReaction(String emojiPath) {

        }

        @Override
        public boolean onRaiseHand(boolean raise) {
            return false;
        }
    }

}
