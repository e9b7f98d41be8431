/*
 * Renders a chat row for a meeting card that was posted into a chat. Construction inflates the
 * layout once and wires click and long-click listeners; they read the messageItem field when they
 * fire, so they always act on the most recently bound item. bindMessageItem fills the row from
 * messenger state: the unread mark, the star icon, the card, reactions, the pin line and the
 * avatar. It then calls setStarredMessage. In starred or pinned list mode, that swaps the normal
 * title row for a lazily inflated header built by setOtherInfo. The header has its own star and
 * more-options buttons.
 */
package com.belrozo.videobox.view.mm.message;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrozo.videobox.ptapp.IMProtos;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomGroup;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.view.AvatarView;
import com.belrozo.videobox.view.IMAddrBookItem;
import com.belrozo.videobox.view.ReactionLabelsView;
import com.belrozo.videobox.view.mm.AbsMessageView;
import com.belrozo.videobox.view.mm.MMMeetingCardInfoView;
import com.belrozo.videobox.view.mm.MMMessageItem;

import us.zoom.libtools.utils.StringUtils;
import us.zoom.libtools.utils.UIUtils;
import us.zoom.proguard.DateTimeUtil;
import us.zoom.uicommon.widget.view.ZMEllipsisTextView;
import us.zoom.videomeetings.R;

public class MessageMeet2ChatView extends AbsMessageView {

    protected AvatarView avatarView;

    protected TextView screenNameView;

    protected TextView newMessageView;

    protected ImageView starredView;

    protected MMMeetingCardInfoView meetingCardInfoView;

    protected ReactionLabelsView reactionLabelsView;
    protected TextView pinDesView;
    protected View extInfoPanel;
    private LinearLayout headerLayout;
    private ViewGroup titleLinear;
    private ViewGroup avatarPanel;


    /**
     * Set by bindMessageItem before any early return, so after binding null the listeners pass
     * null to their callbacks.
     */
    protected MMMessageItem messageItem;
    private TextView starDesView;

    public MessageMeet2ChatView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    public MessageMeet2ChatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public MessageMeet2ChatView(Context context) {
        super(context);
        initViews();
    }

    protected void inflateLayout() {
        View.inflate(getContext(), R.layout.zm_message_meet2chat_item, this);
    }

    /**
     * The listeners are attached only to views the layout provides. A missing avatar or card view
     * simply gets no listener instead of failing.
     */
    protected void initViews() {
        inflateLayout();
        avatarView = findViewById(R.id.avatarView);
        screenNameView = findViewById(R.id.txtScreenName);
        newMessageView = findViewById(R.id.newMessage);
        starredView = findViewById(R.id.zm_mm_starred);
        meetingCardInfoView = findViewById(R.id.panelMeetingInfo);
        reactionLabelsView = findViewById(R.id.reaction_labels_view);
        pinDesView = findViewById(R.id.txtPinDes);
        extInfoPanel = findViewById(R.id.extInfoPanel);
        avatarPanel = findViewById(R.id.panelAvatar);
        starDesView = findViewById(R.id.txtStarDes);
        if (meetingCardInfoView != null) {
            meetingCardInfoView.setOnLongClickListener(new OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    // Returns the listener's answer, so the long press is consumed only when a
                    // context menu was actually shown.
                    AbsMessageView.OnShowContextMenuListener listener = getOnShowContextMenuListener();
                    if (listener != null) {
                        return listener.onShowContextMenu(v, messageItem);
                    }

                    return false;
                }
            });
            meetingCardInfoView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    AbsMessageView.OnClickMessageListener listener = getOnClickMessageListener();
                    if (listener != null) {
                        listener.onClickMessage(messageItem);
                    }
                }
            });
        }
        if (avatarView != null) {
            avatarView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    AbsMessageView.OnClickAvatarListener listener = getOnClickAvatarListener();
                    if (listener != null) {
                        listener.onClickAvatar(messageItem);
                    }
                }
            });
            avatarView.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    AbsMessageView.OnLongClickAvatarListener listener = getOnLongClickAvatarListener();
                    if (listener != null) {
                        return listener.onLongClickAvatar(messageItem);
                    }

                    return false;
                }
            });
        }
        titleLinear = findViewById(R.id.zm_message_list_item_title_linear);

    }

    @Override
    public MMMessageItem getMessageItem() {
        return messageItem;
    }

    public void setImgStarred(int visibility) {
        if (starredView != null) {
            starredView.setVisibility(visibility);
        }

    }

    @Override
    public void setMessageItem(MMMessageItem messageItem) {
        bindMessageItem(messageItem, false);
    }

    public void setNewMessage(int visibility) {
        if (newMessageView != null) {
            newMessageView.setVisibility(visibility);
        }
    }

    /**
     * Rows shown inside the starred or pinned lists never show reaction labels. Other rows get
     * their labels and the current reaction-click listener.
     */
    public void setReactionLabels(MMMessageItem msg) {
        if (msg == null) {
            return;
        }

        if (reactionLabelsView != null) {
            if (!msg.isInStarredList && !msg.isInPinnedList) {
                reactionLabelsView.setLabels(msg, getOnClickReactionLabelListener());
            } else {
                reactionLabelsView.setVisibility(GONE);
            }
        }
    }

    public void setScreenName(String screenName) {
        if (screenName != null && screenNameView != null) {
            screenNameView.setText(screenName);
        }
    }

    /**
     * In list mode, the inline title row is hidden and the header is built instead. In normal
     * mode, the title row is restored and the star description is hidden. The header layout itself
     * is not hidden again in this branch.
     */
    public void setStarredMessage(MMMessageItem msg) {
        if (msg.isInStarredList || msg.isInPinnedList) {
            if (titleLinear != null) {
                titleLinear.setVisibility(View.GONE);
            }
            setOtherInfo(msg);
        } else {
            if (titleLinear != null) {
                titleLinear.setVisibility(View.VISIBLE);
            }
            if (starDesView != null) {
                starDesView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public Rect getMessageLocationOnScreen() {
        // The returned rectangle excludes the reaction strip and its 4dp margin above and below.
        // For example, with a 200px-high row, a 40px strip and a density of 2, the bottom is 40 +
        // 8 * 2 = 56. The rectangle ends 144px below the row's top.
        int[] location = new int[2];
        getLocationOnScreen(location);
        int bottom = 0;
        if (reactionLabelsView != null && reactionLabelsView.getVisibility() != GONE) {
            bottom = reactionLabelsView.getHeight() + UIUtils.dpToPx(getContext(), 4.0f) * 2;
        }

        return new Rect(location[0], location[1], location[0] + getWidth(), location[1] + getHeight() - bottom - 0);
    }

    @Override
    public void bindMessageItem(MMMessageItem item, boolean showName) {
        // Stored before validation so getMessageItem and the click listeners stay consistent with
        // the last bind call.
        this.messageItem = item;
        if (item == null) {
            return;
        }
        // Without card info nothing is updated, so views keep whatever a previous bind left in
        // them.
        if (item.getMeetingCardInfo() == null) {
            return;
        }

        Resources res = getResources();
        if (res == null) {
            return;
        }

        if (item.isIncomingMessage()) {
            setScreenName(item.screenName);
        } else {
            setScreenName(res.getString(R.string.zm_lbl_content_you));
        }
        boolean newMsg = false;
        // The unread flag is read from the live session, not the item. It stays false when the
        // messenger or the session is unavailable.
        ZoomMessenger zm = PTApp.getInstance().getZoomMessenger();
        if (zm != null) {
            ZoomChatSession sessionById = zm.getSessionById(item.sessionId);
            if (sessionById != null) {
                newMsg = sessionById.isMessageMarkUnread(item.messageId);
            }
        }

        // The small star badge appears only for starred messages outside the starred list. Inside
        // that list, the header's own star button shows the state instead.
        if (item.isInStarredList || !item.isStarred) {
            setImgStarred(GONE);
        } else {
            setImgStarred(VISIBLE);
        }

        if (newMsg) {
            setNewMessage(VISIBLE);
        } else {
            setNewMessage(GONE);
        }
        if (meetingCardInfoView != null) {
            // The item is handed over before setCardInfo, which receives the item's card info and
            // state.
            meetingCardInfoView.setIsMyNotes(false);
            meetingCardInfoView.setMmMessageItem(messageItem);
            meetingCardInfoView.setCardInfo(messageItem.getMeetingCardInfo(), item.getMeetingCardState());
        }

        setReactionLabels(item);
        updatePinnedInfo();

        if (!isInEditMode()) {
            String sendUid = item.senderJid;
            if (zm != null) {
                ZoomBuddy buddy = zm.getMyself();
                // Uses the local user's own buddy when they sent the message, and otherwise looks
                // the sender up by JID. A null sender JID also falls through to the lookup.
                if (buddy == null || sendUid == null || !sendUid.equals(buddy.getJid())) {
                    buddy = zm.getBuddyWithJID(sendUid);
                }
                // The address-book entry is cached on the item, so later binds of the same item
                // skip the conversion.
                if (item.addrBookItem == null && buddy != null) {
                    item.addrBookItem = IMAddrBookItem.fromZoomBuddy(buddy);
                }
                if (item.addrBookItem != null && avatarView != null) {
                    avatarView.setAvatar(item.addrBookItem.getAvatarParamsBuilder());
                }
            }
        }

        // showName can only make the name visible; passing false leaves its current visibility
        // unchanged.
        if (showName && screenNameView != null) {
            screenNameView.setVisibility(View.VISIBLE);

        }
        setStarredMessage(item);
        if (meetingCardInfoView != null) {
            // The copy text is taken after the card has been filled, so it reflects the card just
            // bound.
            item.setCopyContent(meetingCardInfoView.getCopyString());
        }
    }


    /**
     * Shows "pinned by you" or "pinned by <name>", or hides the line if the item is not pinned,
     * has no pinner, or the pinner cannot be resolved. The panel's left margin is adjusted only
     * when the method gets past its early returns. It uses the smaller margin in starred or pinned
     * lists and the large margin elsewhere.
     */
    private void updatePinnedInfo() {
        MMMessageItem msgInfo = messageItem;
        if (msgInfo == null || pinDesView == null || extInfoPanel == null) {
            return;
        }
        if (!msgInfo.isPinMessage || StringUtils.isEmptyOrNull(msgInfo.pinnerJid)) {
            pinDesView.setVisibility(View.GONE);
            return;
        }

        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            pinDesView.setVisibility(View.GONE);
            return;
        }

        ZoomBuddy me = zoomMessenger.getMyself();
        if (me == null) {
            pinDesView.setVisibility(View.GONE);
            return;
        }
        if (messageItem.pinnerJid.equals(me.getJid())) {
            pinDesView.setVisibility(View.VISIBLE);
            pinDesView.setText(R.string.zm_mm_pin_history_pinned_by_self_196619);
        } else {
            ZoomBuddy buddy = zoomMessenger.getBuddyWithJID(messageItem.pinnerJid);
            if (buddy != null) {
                pinDesView.setVisibility(View.VISIBLE);
                pinDesView.setText(getContext().getString(R.string.zm_mm_pin_history_pinned_by_196619, buddy.getScreenName()));
            } else {
                pinDesView.setVisibility(View.GONE);
            }
        }

        LinearLayout.LayoutParams extInfoLP = (LinearLayout.LayoutParams) extInfoPanel.getLayoutParams();
        if (extInfoLP != null) {
            Resources res = getResources();
            // getDimension returns a float in pixels, which is truncated to int for the layout
            // margin.
            extInfoLP.leftMargin = (int) res.getDimension((msgInfo.isInPinnedList || msgInfo.isInStarredList) ? R.dimen.zm_margin_smaller_size : R.dimen.zm_margin_large_size);
            extInfoPanel.setLayoutParams(extInfoLP);
        }
    }

    /**
     * Builds the list-mode header: the star or comment description, the avatar, the title, the
     * time line, the star toggle and the more-options button. It gives up quietly if the
     * messenger, the local user, the header or the chat session is unavailable. Header fields set
     * before such a return keep their values.
     */
    private void setOtherInfo(final MMMessageItem item) {
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return;
        }
        ZoomBuddy meBuddy = zoomMessenger.getMyself();
        if (meBuddy == null) {
            return;
        }
        // A first choice of name that the isMessageFromSelf check below can still override.
        String screenName = StringUtils.isSameString(meBuddy.getJid(), item.senderJid) ? getContext().getString(R.string.zm_lbl_content_you) : item.screenName;
        if (starDesView != null) {
            // "From thread" takes priority over the reply count. The count is cast to int for the
            // plural lookup, so it selects both the plural form and the number shown.
            if (item.isFromThread) {
                starDesView.setText(R.string.zm_lbl_from_thread_88133);
                starDesView.setVisibility(View.VISIBLE);
            } else if (item.commentCount > 0) {
                starDesView.setText(getResources().getQuantityString(R.plurals.zm_lbl_comment_reply_title_88133, (int) item.commentCount, (int) item.commentCount));
                starDesView.setVisibility(View.VISIBLE);
            } else {
                starDesView.setVisibility(View.GONE);
            }
        }

        // The stub is inflated only once and the result is kept. After inflation the stub leaves
        // the hierarchy, so a later findViewById for it would return null. Later calls just make
        // the cached header visible again.
        if (headerLayout == null) {
            ViewStub viewStub = findViewById(R.id.messageHeader);
            if (viewStub != null) {
                headerLayout = (LinearLayout) viewStub.inflate();
            }
        } else {
            headerLayout.setVisibility(View.VISIBLE);
        }

        // The header carries its own avatar, so the inline avatar panel is hidden in list mode.
        if (avatarPanel != null) {
            avatarPanel.setVisibility(View.GONE);
        }

        if (headerLayout == null) {
            return;
        }
        AvatarView avatarView = headerLayout.findViewById(R.id.avatarView);
        ZMEllipsisTextView txtTitle = headerLayout.findViewById(R.id.txtTitle);
        ZMEllipsisTextView txtTime = headerLayout.findViewById(R.id.txtTime);
        ImageButton btnStarred = headerLayout.findViewById(R.id.btnStarred);
        TextView postedBy = headerLayout.findViewById(R.id.prefix_posted_by);
        ZoomChatSession chatSession = zoomMessenger.getSessionById(item.sessionId);
        if (chatSession == null) {
            return;
        }
        boolean isGroupChat = chatSession.isGroup();
        String sendUid = item.senderJid;
        ZoomBuddy buddy = meBuddy;
        if (sendUid == null || !sendUid.equals(meBuddy.getJid())) {
            buddy = zoomMessenger.getBuddyWithJID(sendUid);
        }

        if (item.addrBookItem == null && buddy != null) {
            item.addrBookItem = IMAddrBookItem.fromZoomBuddy(buddy);
        }

        if (item.addrBookItem != null && avatarView != null) {
            avatarView.setAvatar(item.addrBookItem.getAvatarParamsBuilder());
        }
        if (item.isMessageFromSelf()) {
            screenName = getContext().getString(R.string.zm_lbl_content_you);
        }
        // Group chats and non-meet2chat items get the formatted meeting-post title around the
        // name. A one-to-one meet2chat item shows the bare name.
        txtTitle.setText(isGroupChat || !item.isMeet2ChatMessage ? getContext().getString(R.string.zm_lbl_meeting2chat_post_meeting_218634, screenName) : screenName);
        txtTime.setText(DateTimeUtil.formatMessageTime(getContext(), item.messageTime));
        if (item.isStarred) {
            btnStarred.setImageResource(R.drawable.zm_mm_starred_icon_on_v2);
            btnStarred.setContentDescription(getContext().getString(R.string.zm_mm_unstar_message_65147));
        } else {
            btnStarred.setImageResource(R.drawable.zm_mm_starred_icon_off_v2);
            btnStarred.setContentDescription(getContext().getString(R.string.zm_mm_star_message_65147));
        }
        // The icon and description flip at once, based on item.isStarred at click time. The
        // listener is then told; the item's flag is not changed here.
        btnStarred.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (item.isStarred) {
                    ((ImageButton) v).setImageResource(R.drawable.zm_mm_starred_icon_off_v2);
                    v.setContentDescription(getContext().getString(R.string.zm_mm_star_message_65147));
                } else {
                    ((ImageButton) v).setImageResource(R.drawable.zm_mm_starred_icon_on_v2);
                    v.setContentDescription(getContext().getString(R.string.zm_mm_unstar_message_65147));
                }
                AbsMessageView.OnClickStarListener listener = getOnClickStarListener();
                if (listener != null) {
                    listener.onClickStar(item);
                }
            }
        });

        // For one-to-one meet2chat items the "posted by" prefix is shown. For group ones it is
        // hidden, and the time line also names where the message was posted.
        if (item.isMeet2ChatMessage) {
            if (!item.isGroupMessage) {
                if (postedBy != null) {
                    postedBy.setVisibility(View.VISIBLE);
                }
            } else {
                if (postedBy != null) {
                    postedBy.setVisibility(View.GONE);
                }

                ZoomGroup group = chatSession.getSessionGroup();
                if (group != null) {
                    // Requests at most 3 display names. The total passed to the ellipsis view adds
                    // getCountOther, so names that are left out can still be counted.
                    IMProtos.MucNameList mucNameList = group.getChatTopicDisplayNameList(true, 3);
                    if (mucNameList != null && mucNameList.getMembersCount() > 0) {
                        // The literal "%s" is kept as a placeholder in the format so the ellipsis
                        // view can insert the member names that fit.
                        String deliveredFormat = getContext().getString(R.string.zm_mm_starred_message_post_in_220002, DateTimeUtil.formatMessageTime(getContext(), item.messageTime), "%s");
                        txtTime.setEllipsisText(mucNameList.getMembersList(), mucNameList.getMembersCount() + mucNameList.getCountOther(), false, deliveredFormat);
                    } else {
                        // When no member names are available, the group's name fills the same
                        // "posted in" text instead.
                        txtTime.setText(getContext().getString(R.string.zm_mm_starred_message_post_in_220002, DateTimeUtil.formatMessageTime(getContext(), item.messageTime), group.getGroupName()));
                    }
                }
            }
        }

        View btnMoreOpts = headerLayout.findViewById(R.id.btnMoreOpts);
        btnMoreOpts.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                AbsMessageView.OnClickMoreOptionsListener listener = getOnClickMoreOptionsListener();
                if (listener != null) {
                    listener.onClickMoreOptions(item);
                }
            }
        });
    }

}
