/*
 * Base class for message rows: a LinearLayout holding the listener references that the list wires
 * up and subclasses read through getters when something is tapped. Subclasses must supply getting
 * and setting the message item and the message's on-screen rectangle. The other binding overloads
 * and hooks default to plain setMessageItem or to doing nothing, so a subclass overrides only what
 * differs. The interfaces split callbacks by what was tapped.
 */
package com.belrozo.videobox.view.mm;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.belrozo.videobox.ptapp.IMProtos;

/**
 * A row of the chat's message list: it shows one message item and hands the taps on it (the message, its
 * avatar, star, more options, reactions, links, a scheduled meeting's buttons) to the list's listeners.
 */
public abstract class AbsMessageView extends LinearLayout {

    /**
     * Both return a boolean so a long press can report whether a menu was shown; the link variant
     * also carries the link text that was pressed.
     */
    public interface OnShowContextMenuListener {
        boolean onShowContextMenu(View view, MMMessageItem item);

        boolean onShowLinkContextMenu(View view, MMMessageItem item, String link);
    }

    public interface OnClickMessageListener {
        void onClickMessage(MMMessageItem item);
    }

    public interface OnClickAvatarListener {
        void onClickAvatar(MMMessageItem item);
    }

    /**
     * Returns a boolean so it can answer a long click.
     */
    public interface OnLongClickAvatarListener {
        boolean onLongClickAvatar(MMMessageItem item);
    }

    public interface OnClickStarListener {
        void onClickStar(MMMessageItem item);
    }

    public interface OnClickMoreOptionsListener {
        void onClickMoreOptions(MMMessageItem item);
    }

    public interface OnClickReactionLabelListener {
        void onClickReactionLabel(View view, MMMessageItem item);
    }

    /**
     * Receives the meeting number as text, not the message item.
     */
    public interface OnClickMeetingNOListener {
        void onClickMeetingNO(String meetingNo);
    }

    public interface OnDeepLinkListener {
        void onClickDeepLink(String url);
    }

    /**
     * Actions for a scheduled-meeting message: the attendees call takes the numeric meeting number
     * and a tab index, while start and join take the chat session id and the meeting's info.
     */
    public interface ScheduleMeetingCallback {
        void onShowMeetingAttendees(long meetingNumber, int tab);

        void onStartMeeting(String sessionId, IMProtos.ScheduleMeetingInfo meetingInfo);

        void onJoinMeeting(String sessionId, IMProtos.ScheduleMeetingInfo meetingInfo);
    }

    /**
     * Every listener starts null and the getters return it unchecked, so code calling one must
     * test for null first.
     */
    private OnShowContextMenuListener onShowContextMenuListener;
    private OnClickMessageListener onClickMessageListener;
    private OnClickAvatarListener onClickAvatarListener;
    private OnLongClickAvatarListener onLongClickAvatarListener;
    private OnClickStarListener onClickStarListener;
    private OnClickMoreOptionsListener onClickMoreOptionsListener;
    private OnClickReactionLabelListener onClickReactionLabelListener;
    private OnClickMeetingNOListener onClickMeetingNOListener;
    private OnDeepLinkListener onClickDeepLinkListener;
    private ScheduleMeetingCallback onScheduleActionListener;

    public AbsMessageView(Context context) {
        super(context);
    }

    public AbsMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AbsMessageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract MMMessageItem getMessageItem();

    public abstract void setMessageItem(MMMessageItem messageItem);

    /** The row's message area on screen (where the list anchors its context menu). */
    public abstract Rect getMessageLocationOnScreen();

    /** A simplified row (a search result, a preview) shows the item the same way unless the view says. */
    public void setMessageItem(MMMessageItem messageItem, boolean simplified) {
        // By default the simplified flag is ignored; a row with a reduced look overrides this.
        setMessageItem(messageItem);
    }

    /**
     * The chat-kind and sender flags are ignored by default; both overloads fall back to
     * setMessageItem.
     */
    public void bindMessageItem(MMMessageItem messageItem, boolean isGroupChat) {
        setMessageItem(messageItem);
    }

    public void bindMessage(MMMessageItem messageItem, boolean isMySelf) {
        setMessageItem(messageItem);
    }

    /** The row's own context menu, for a view that has one. */
    public boolean showMessageContextMenu() {
        // Returning false tells the caller that no menu was shown.
        return false;
    }

    /**
     * A hook that does nothing unless a subclass overrides it.
     */
    public void adjustLeftMargins() {
    }

    public OnShowContextMenuListener getOnShowContextMenuListener() {
        return onShowContextMenuListener;
    }

    public OnClickMessageListener getOnClickMessageListener() {
        return onClickMessageListener;
    }

    public OnClickAvatarListener getOnClickAvatarListener() {
        return onClickAvatarListener;
    }

    public OnLongClickAvatarListener getOnLongClickAvatarListener() {
        return onLongClickAvatarListener;
    }

    public OnClickStarListener getOnClickStarListener() {
        return onClickStarListener;
    }

    public OnClickMoreOptionsListener getOnClickMoreOptionsListener() {
        return onClickMoreOptionsListener;
    }

    public OnClickReactionLabelListener getOnClickReactionLabelListener() {
        return onClickReactionLabelListener;
    }

    public OnClickMeetingNOListener getOnClickMeetingNOListener() {
        return onClickMeetingNOListener;
    }

    public OnDeepLinkListener getOnClickDeepLinkListener() {
        return onClickDeepLinkListener;
    }

    public ScheduleMeetingCallback getOnScheduleActionListener() {
        return onScheduleActionListener;
    }

    /**
     * Replaces any earlier callback; passing null clears it.
     */
    public void setOnScheduleActionListener(ScheduleMeetingCallback listener) {
        onScheduleActionListener = listener;
    }
}
