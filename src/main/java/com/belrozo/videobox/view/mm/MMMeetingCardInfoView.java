/*
 * Renders a meeting summary card with a title, a date range, a row of member avatars with a "+N"
 * overflow count, and optional recording and chat links. setCardInfo stores the card and calls
 * refreshView, which fills the text, sets panel visibility and reorders members so the current
 * user sits near the front. Avatars are not built there: layoutAvatars runs from onMeasure,
 * because how many avatars fit depends on the measured width of the members panel. refreshView
 * reads messageItem and isMyNotes, so setMmMessageItem and setIsMyNotes should be called before
 * setCardInfo for the title fallback and the reordering to apply.
 */
package com.belrozo.videobox.view.mm;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.belrozo.videobox.IIMService;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZMBuddySyncInstance;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomGroup;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.view.AvatarView;
import com.belrozo.videobox.view.IMAddrBookItem;

import us.zoom.core.helper.ZMLog;
import us.zoom.libtools.utils.StringUtils;
import us.zoom.libtools.utils.UIUtils;
import us.zoom.proguard.CollectionUtil;
import us.zoom.proguard.ConfToastHelper;
import us.zoom.proguard.DateTimeUtil;
import us.zoom.proguard.ExternalMsgDispatcher;
import us.zoom.proguard.MeetCardMemberInfo;
import us.zoom.proguard.MeetCardSummaryInfo;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.videomeetings.R;

/**
 * Shows info for a meet card.
 */
public class MMMeetingCardInfoView extends LinearLayout implements View.OnClickListener {
    private static final String TAG = "MMMeetingCardInfoView";
    private TextView titleView;
    private TextView timeView;
    private LinearLayout membersPanel;
    private TextView moreCountView;
    private TextView recordView;
    private LinearLayout avatarsPanel;
    private TextView chatView;
    /**
     * The card currently shown. It is null until setCardInfo is called, and every method that
     * reads it returns early while it is null. moveMyselfToFront reorders its members list in
     * place.
     */
    private MeetCardSummaryInfo cardInfo;
    /**
     * Copied to the enabled state of the record and chat links on the next refreshView. Changing
     * it alone does not update the views.
     */
    private boolean linkClickable = true;
    private boolean visible = true;
    private boolean isMyNotes = false;
    private int displayMode;
    /**
     * Supplies the session type for the title fallback, the sender jid for reordering members, and
     * the session, file id and file name for the file viewer.
     */
    private MMMessageItem messageItem;
    private Runnable refreshTask;
    private View dividerView;

    public MMMeetingCardInfoView(Context context) {
        super(context);
        initViews();
    }


    public MMMeetingCardInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public MMMeetingCardInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public MMMeetingCardInfoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    /**
     * Does nothing when there is no card or its link is empty.
     */
    private void openRecordLink() {
        if (cardInfo == null) {
            return;
        }
        if (!StringUtils.isEmpty(cardInfo.link)) {
            ConfToastHelper.openLink(getContext(), cardInfo.link);
        }
    }

    /**
     * Opens the file viewer only when the view's context is a ZMActivity and ExternalMsgDispatcher
     * can return an IIMService. In every other case the click is ignored without any message.
     */
    private void showFileViewer() {
        if (messageItem == null) {
            return;
        }
        Context context = getContext();
        if (context instanceof ZMActivity) {
            IIMService zoomMessengerUI = ExternalMsgDispatcher.getInstance().getService(IIMService.class);
            if (zoomMessengerUI == null) {
                return;
            }
            zoomMessengerUI.MMContentFileViewerFragment_showAsActivity((ZMActivity) context, messageItem.sessionId,
                    messageItem.fileId, messageItem.fileName, 0L, null, 0);
        }
    }

    @Override
    public void onClick(View v) {
        // Views are told apart by identity, so only the two views that initViews registered
        // trigger an action.
        if (v == recordView) {
            openRecordLink();
        } else if (v == chatView) {
            showFileViewer();
        }
    }

    /**
     * Inflates the card layout into this view and looks up its parts. Any lookup may return null,
     * so listeners are attached only to views that were found, and later code checks each view for
     * null.
     */
    private void initViews() {
        inflate(getContext(), R.layout.zm_meeting_info_card, this);
        titleView = findViewById(R.id.txtMeetingTitle);
        timeView = findViewById(R.id.txtMeetingTime);
        membersPanel = findViewById(R.id.panelMembers);
        moreCountView = findViewById(R.id.txtMoreCount);
        recordView = findViewById(R.id.txtMeetingRecord);
        avatarsPanel = findViewById(R.id.panelAvatars);
        chatView = findViewById(R.id.txtMeetingChat);
        if (recordView != null) {
            recordView.setOnClickListener(this);
        }
        if (chatView != null) {
            chatView.setOnClickListener(this);
        }
    }

    /**
     * Unlike disableLinkClick, this does not refresh, so the new value shows only on the next
     * refreshView.
     */
    public void setLinkClickable(boolean clickable) {
        this.linkClickable = clickable;
    }

    public void setIsMyNotes(boolean isMyNotes) {
        this.isMyNotes = isMyNotes;
    }

    public void disableLinkClick() {
        linkClickable = false;
        refreshView();
    }

    public void setMmMessageItem(MMMessageItem item) {
        this.messageItem = item;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Runs after the parent measure because layoutAvatars needs the measured width of
        // membersPanel.
        layoutAvatars();
    }

    /**
     * Worked example with sizes in dp: maxWidth 200 and avatarSize 28 give max 7. With 12 members,
     * num is 7 and moreCount is 5. If "+5" measures 20, textSize is 36 and the total used is 232,
     * so two avatars are dropped (204, then 176 fits) and num becomes 5. The label then shows
     * "+7", computed as 12 − 5.
     */
    private void layoutAvatars() {
        if (avatarsPanel != null && membersPanel != null
                && membersPanel.isShown() && cardInfo != null
                && !CollectionUtil.isEmpty(cardInfo.members)) {
            int maxWidth = membersPanel.getMeasuredWidth();
            if (maxWidth <= 0) {
                return;
            }
            //calculate valid number of avatars
            int avatarSize = UIUtils.dpToPx(getContext(), 28);
            int max = maxWidth / avatarSize;
            // When there are more slots than members, one slot is held back; min with the member
            // count below still caps num at the number of members.
            int num = max > cardInfo.members.size() ? max - 1 : max;
            num = Math.min(MAX_AVATARS, num);
            num = Math.min(num, cardInfo.members.size());
            // A totalCount of zero means the card gave no total, so the length of the members list
            // is used instead.
            int totalCount = cardInfo.totalCount == 0 ? cardInfo.members.size() : cardInfo.totalCount;
            int moreCount = totalCount - num;
            //calculate text view width
            if (moreCountView != null && moreCountView.getPaint() != null) {
                // The label width is measured for the count before trimming, plus 16dp of padding,
                // and the avatars are then trimmed until avatars and label fit in maxWidth.
                float textSize = moreCountView.getPaint().measureText("+" + moreCount) + UIUtils.dpToPx(getContext(), 16);
                float totalUsedSize = num * avatarSize + textSize;
                int overNum = 0;
                while (totalUsedSize - overNum * avatarSize > maxWidth) {
                    overNum++;
                }
                num = num - overNum;
            }

            // Skips the rebuild when the same card already shows this many avatars, so
            // repeated measure passes don't rebind avatars.
            if (membersPanel.getTag() == cardInfo && getVisibleAvatarCount() == num) {
                return;
            }
            // All children are hidden first. Children beyond num stay GONE and are kept for reuse,
            // which is why getVisibleAvatarCount counts only visible children.
            for (int i = 0; i < avatarsPanel.getChildCount(); i++) {
                View view = avatarsPanel.getChildAt(i);
                view.setVisibility(View.GONE);
            }
            // Each avatar is 24dp wide with a 4dp right margin, which makes the 28dp used per slot
            // in the fit calculation above.
            int size = UIUtils.dpToPx(getContext(), 24);
            for (int i = 0; i < num; i++) {
                AvatarView avatarView;
                // Existing children are reused by index and new ones are added only when the panel
                // has fewer. Each child is cast to AvatarView, so avatarsPanel must hold only
                // AvatarViews.
                if (avatarsPanel.getChildCount() <= i) {
                    avatarView = new AvatarView(getContext());
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
                    lp.rightMargin = UIUtils.dpToPx(getContext(), 4);
                    avatarsPanel.addView(avatarView, lp);
                } else {
                    avatarView = (AvatarView) avatarsPanel.getChildAt(i);
                    avatarView.setVisibility(View.VISIBLE);
                }
                MeetCardMemberInfo mu = cardInfo.members.get(i);
                AvatarView.AvatarParamsBuilder avatarBuilder = null;
                // Avatar data comes first from the address book entry for the member's jid. If
                // there is no jid or no entry, it is built from the member's own avatar URL and
                // screen name. Members with no jid are drawn in the deactivated color.
                if (!StringUtils.isEmpty(mu.jid)) {
                    IMAddrBookItem addrBookItem = ZMBuddySyncInstance.getInsatance().getBuddyByJid(mu.jid);
                    avatarBuilder = addrBookItem == null ? null : addrBookItem.getAvatarParamsBuilder();
                }
                if (avatarBuilder == null) {
                    avatarBuilder = new AvatarView.AvatarParamsBuilder();
                    avatarBuilder.setAvatarUrl(mu.avatarUrl);
                    if (StringUtils.isEmpty(mu.jid)) {
                        avatarBuilder.setNameWithColor(mu.screenName, ContextCompat.getColor(getContext(), R.color.zm_v2_avatar_deactivated));
                    } else {
                        avatarBuilder.setName(mu.screenName, mu.jid);
                    }
                }
                avatarView.setAvatarParams(avatarBuilder);
            }
            // The tag records which card object the panel was built for. The skip check above
            // compares it by identity, so a new card object always triggers a rebuild.
            membersPanel.setTag(cardInfo);
            if (moreCountView != null) {
                // Recomputed after trimming so that the label counts exactly the members that have
                // no visible avatar.
                moreCount = totalCount - num;
                if (moreCount > 0) {
                    moreCountView.setText("+" + moreCount);
                    moreCountView.setVisibility(View.VISIBLE);
                } else {
                    moreCountView.setVisibility(View.GONE);
                }
            }
        }
    }

    private int getVisibleAvatarCount() {
        int count = 0;
        for (int i = 0; i < avatarsPanel.getChildCount(); i++) {
            if (avatarsPanel.getChildAt(i).getVisibility() == View.VISIBLE) {
                count++;
            }
        }
        return count;
    }

    private static final int MAX_AVATARS = 10;

    /**
     * displayMode is stored as given. The avatars for the new card are built on the next measure
     * pass, not here.
     */
    public void setCardInfo(MeetCardSummaryInfo info, int displayMode) {
        this.cardInfo = info;
        this.displayMode = displayMode;
        refreshView();
    }

    public void refreshView() {
        if (cardInfo == null) {
            ZMLog.w(TAG, "setMeetCardSummaryInfo MeetCardSummaryInfo empty");
            return;
        }
        if (titleView != null) {
            String title = cardInfo.title;
            // The title is derived only when the card has no title and a message item is set. The
            // buddy or group display name is used when found, otherwise fallbackName. For any
            // other session type the title stays empty.
            if (StringUtils.isEmpty(title) && messageItem != null) {
                ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
                if (zoomMessenger != null) {
                    int sessionType = messageItem.getSessionType();
                    switch (sessionType) {
                        case 5: { // one-on-one chat
                            ZoomBuddy buddy = zoomMessenger.getBuddyWithJID(cardInfo.buddyJid);
                            String name = buddy == null ? cardInfo.fallbackName : buddy.getScreenName();
                            title = getResources().getString(R.string.zm_lbl_meeting2chat_title_11_218634, name);
                            break;
                        }
                        case 4: { // group chat
                            ZoomGroup group = zoomMessenger.getGroupById(cardInfo.groupId);
                            String name = group == null ? cardInfo.fallbackName : group.getGroupDisplayName(getContext());
                            title = getResources().getString(R.string.zm_lbl_meeting2chat_title_group_218634, name);

                            break;
                        }
                    }
                }
            }
            titleView.setText(title);
        }
        if (timeView != null) {
            // Combines the formatted date of the start time with the formatted time of the end
            // time, joined by " - ".
            String date = DateTimeUtil.formatDate(getContext(), cardInfo.startTime);
            String time = DateTimeUtil.formatTime(getContext(), cardInfo.endTime);
            time = date + " - " + time;
            timeView.setText(time);
        }
        if (membersPanel != null) {
            // The members panel is hidden when the card has no members, and layoutAvatars then
            // skips its work because the panel is not shown.
            membersPanel.setVisibility(visible && !CollectionUtil.isEmpty(cardInfo.members) ? View.VISIBLE : View.GONE);
        }
        if (recordView != null) {
            if (visible && cardInfo.recordVisible) {
                recordView.setVisibility(View.VISIBLE);
                recordView.setEnabled(linkClickable);
            } else {
                recordView.setVisibility(View.GONE);
            }
        }
        if (chatView != null) {
            if (visible && cardInfo.chatVisible) {
                chatView.setVisibility(View.VISIBLE);
                chatView.setEnabled(linkClickable);
            } else {
                chatView.setVisibility(View.GONE);
            }
        }
        if (dividerView != null) {
            if (visible) {
                dividerView.setVisibility(View.VISIBLE);
            } else {
                dividerView.setVisibility(View.GONE);
            }
        }
        // The reorder changes only cardInfo.members, so it shows in the avatars built on the next
        // layoutAvatars pass.
        moveMyselfToFront();
    }

    /**
     * Example: for members [sender, B, C, me], index is 1 and the list becomes [sender, me, B, C].
     * If the first member is not the sender, index is 0 and the list becomes [me, A, B, C]. The
     * search starts at position 2, so calling this again after a move finds nothing and leaves the
     * order unchanged.
     */
    private void moveMyselfToFront() {
        if (messageItem == null || cardInfo == null) {
            return;
        }
        if (cardInfo.members == null
                || cardInfo.members.size() < 3 //only need to move when there are at least 3 users
                || isMyNotes) {
            return;
        }
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return;
        }
        ZoomBuddy myself = zoomMessenger.getMyself();
        if (myself == null) {
            return;
        }
        String myJid = myself.getJid();
        if (StringUtils.isEmpty(myJid)) {
            return;
        }
        int index = 0;
        if (StringUtils.isSameString(messageItem.senderJid, cardInfo.members.get(0).jid)) {
            index = 1;
        }
        for (int i = 2; i < cardInfo.members.size(); i++) {
            if (myJid.equals(cardInfo.members.get(i).jid)) {
                MeetCardMemberInfo myInfo = cardInfo.members.remove(i);
                cardInfo.members.add(index, myInfo);
                break;
            }
        }
    }

    /**
     * Builds plain text for copying: the title and time lines, then the record and chat link texts
     * only when those views are visible. It returns an empty string if the title or time view is
     * missing.
     */
    public String getCopyString() {
        if (titleView == null || timeView == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        builder.append(titleView.getText().toString());
        builder.append("\n");
        builder.append(timeView.getText().toString());
        if (recordView != null && recordView.getVisibility() == View.VISIBLE) {
            builder.append("\n");
            builder.append(recordView.getText().toString());
        }
        if (chatView != null && chatView.getVisibility() == View.VISIBLE) {
            builder.append("\n");
            builder.append(chatView.getText().toString());
        }
        return builder.toString();
    }
}
