/*
 * Gates and sends my meeting reactions and supplies their pictures. One eager singleton owns three
 * controllers. BulletEmojiCtrl and VideoEmojiCtrl answer whether sending is allowed, and every
 * such check here reduces to the default conference instance being connected. VideoEmojiCtrl also
 * writes reactions, feedback and a raised hand onto my CmmUser. EmojiDrawableCtrl maps reaction
 * codes to drawables through the application context. Each send looks up myself first and returns
 * false, doing nothing, when there is no such user or the check fails.
 */
package com.belrozo.videobox.confapp.meeting.reaction;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.conference.jni.confinst.ZmDefaultConfInst;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;
import com.belrozo.videobox.utils.meeting.MeetingUtils;

import us.zoom.proguard.ActiveUserData;
import us.zoom.videomeetings.R;

/**
 * The meeting's reactions: whether reactions and non-verbal feedback may be sent, sending them as my
 * user's (the stand-in engine keeps them on my meeting user), and the pictures that show them.
 */
public class ZmEmojiReactionMgr {
    /**
     * Created when the class loads, so getInstance never returns null.
     */
    private static final ZmEmojiReactionMgr instance = new ZmEmojiReactionMgr();

    private final BulletEmojiCtrl bulletEmojiCtrl = new BulletEmojiCtrl();
    private final VideoEmojiCtrl videoEmojiCtrl = new VideoEmojiCtrl();
    private final EmojiDrawableCtrl emojiDrawableCtrl = new EmojiDrawableCtrl();

    public static ZmEmojiReactionMgr getInstance() {
        return instance;
    }

    public BulletEmojiCtrl getBulletEmojiCtrl() {
        return bulletEmojiCtrl;
    }

    public VideoEmojiCtrl getVideoEmojiCtrl() {
        return videoEmojiCtrl;
    }

    public EmojiDrawableCtrl getEmojiDrawableCtrl() {
        return emojiDrawableCtrl;
    }

    /** Reactions of webinar attendees (shown over the shared screen). */
    public static class BulletEmojiCtrl {
        public boolean isBulletEmojiAllowdNow() {
            // Same test as the video reactions: only whether the default conference is connected.
            return ConfInstManager.getInstance().getDefaultConfInst().isConfConnected();
        }
    }

    /** Reactions and non-verbal feedback on the users' videos. */
    public static class VideoEmojiCtrl {
        public boolean isNormalVideoEmojiReactionEnabled() {
            return ConfInstManager.getInstance().getDefaultConfInst().isConfConnected();
        }

        public boolean isNVFVideoEmojiReactionEnabled() {
            return ConfInstManager.getInstance().getDefaultConfInst().isConfConnected();
        }

        /** Sends one of the reaction emojis (1 clap, 2 thumbs up, 3 heart, 4 joy, 5 open mouth, 6 tada). */
        public boolean sendEmojiReaction(int type, int skinTone) {
            // Looked up on every call, so it follows the current default conference instance.
            CmmUser me = ConfInstManager.getInstance().getDefaultConfInst().getMyself();
            if (me == null || !isNormalVideoEmojiReactionEnabled()) {
                return false;
            }
            // Typed reaction: the code and skin tone go through with an empty emoji string.
            me.setEmojiReaction(type, skinTone, "");
            return true;
        }

        /** Sends any emoji as my reaction. */
        public boolean sendEmojiReaction(String emoji) {
            CmmUser me = ConfInstManager.getInstance().getDefaultConfInst().getMyself();
            // A null or empty emoji is refused before anything is sent.
            if (me == null || emoji == null || emoji.isEmpty() || !isNormalVideoEmojiReactionEnabled()) {
                return false;
            }
            // Free-form emoji: type and skin tone are sent as 0, so setEmojiView shows it as text,
            // not as an icon.
            me.setEmojiReaction(0, 0, emoji);
            return true;
        }

        /** Sends my non-verbal feedback (2 yes, 3 no, 4 faster, 5 slower, 9 coffee; 0 takes it back). */
        public boolean sendNonVerbalFeedback(int feedback) {
            CmmUser me = ConfInstManager.getInstance().getDefaultConfInst().getMyself();
            if (me == null || !isNVFVideoEmojiReactionEnabled()) {
                return false;
            }
            // The value goes through unchecked; any int is passed to the user.
            me.setFeedback(feedback);
            return true;
        }

        /** Shows the user's emoji reaction on the icon and text views; hidden without one. */
        public void setEmojiView(ImageView icon, TextView text, View container, ZmVideoEmojiParam param) {
            CmmUser user = param.getUser();
            String emoji = user == null ? "" : user.getEmojiReaction();
            // A non-zero reaction type is a built-in reaction drawn as an icon; type 0 means the
            // emoji string, if any, is shown as text.
            boolean typed = user != null && user.getEmojiReactionType() != 0;
            if (typed) {
                icon.setImageDrawable(ZmEmojiReactionMgr.getInstance().getEmojiDrawableCtrl()
                        .getNormalVideoReactionDrawable(user.getEmojiReactionType(), user.getEmojiReactionSkinTone()));
            }
            icon.setVisibility(typed ? View.VISIBLE : View.GONE);
            // The text is cleared for typed reactions so an earlier emoji does not linger behind
            // the icon.
            text.setText(typed ? "" : emoji);
            // Example: type 0 with a non-empty emoji hides the icon and shows the text; type 2
            // shows the thumbs-up icon and hides the text; a null user hides both.
            text.setVisibility(!typed && emoji != null && !emoji.isEmpty() ? View.VISIBLE : View.GONE);
        }

        /** Users' reactions changed (user id -1: all users): the video views show them again. */
        public void dispatchEmojiReactionEvent(ActiveUserData data) {
            // Only the user id is taken from the event data.
            MeetingUtils.refreshUserVideo(data.getUserId());
        }

        public boolean raiseHand(boolean raise) {
            CmmUser me = ConfInstManager.getInstance().getDefaultConfInst().getMyself();
            // Without my user there is no node id to raise a hand for, so the answer is false.
            if (me == null) {
                return false;
            }
            // The result is whatever the base conference instance reports for my node id.
            return ZmDefaultConfInst.getBaseDefaultConfInst().raiseHand(me.getNodeId(), raise);
        }
    }

    /** Placeholder pictures of the reactions. */
    public static class EmojiDrawableCtrl {
        private static Drawable get(int id) {
            // Loaded through the application context, so no activity is needed to call it.
            return ContextCompat.getDrawable(VideoBoxApplication.getNonNullInstance(), id);
        }

        public Drawable getNormalVideoReactionDrawable(int type, int skinTone) {
            // Only type 2 has its own drawable; every other type, 1 and 3 through 6 alike, gets
            // the generic reactions icon.
            return get(type == 2 ? R.drawable.zm_reaction_thumbup : R.drawable.zm_menu_icon_more_reactions);
        }

        public Drawable getRaiseHandVideoReactionDrawable(int skinTone) {
            // The same icon is returned for every skin tone.
            return get(R.drawable.zm_menu_icon_more_raise_hand);
        }

        /** A non-verbal feedback's picture (none for 0, no feedback). */
        public Drawable getNVFVideoReactionDrawable(int feedback, int skinTone, int size) {
            // Any non-zero feedback gets the generic reactions icon; callers must handle null for
            // 0.
            return feedback == 0 ? null : get(R.drawable.zm_menu_icon_more_reactions);
        }
    }
}
