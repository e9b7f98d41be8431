/*
 * Renders a chat message that carries a scheduled-meeting card by binding one MMMessageItem into
 * views inflated once from zm_message_schedule_meeting. bindMessageItem stores the item, sets the
 * starred and unread markers, and hands the item and the schedule-action callback to the meeting
 * card. It then rebuilds the background, reaction labels and pin note, loads the sender avatar,
 * and calls setStarredMessage last. In the starred list or pin history, setStarredMessage routes
 * to setOtherInfo, which fills a header row inflated lazily from a ViewStub with sender, time,
 * star toggle and more-options button. The handlers set in initViews read the messageItem field
 * when the event fires, so they act on whichever item was bound last.
 */
package com.belrozo.videobox.view.mm.message;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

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
import com.belrozo.videobox.view.mm.MMMessageItem;

import us.zoom.libtools.utils.StringUtils;
import us.zoom.libtools.utils.UIUtils;
import us.zoom.proguard.DateTimeUtil;
import us.zoom.proguard.MessageBubbleDrawable;
import us.zoom.uicommon.widget.view.ZMEllipsisTextView;
import us.zoom.videomeetings.R;

public class MessageScheduleMeetingView extends AbsMessageView {

    /**
     * Item bound last, kept even when null; the background builder, the pin note and the click
     * handlers all read this field rather than a parameter.
     */
    @Nullable
    protected MMMessageItem messageItem;

    @Nullable
    protected MMScheduleMeetingView meetingInfoPanel;

    @Nullable
    protected ImageView starredImageView;

    @Nullable
    protected RelativeLayout messagePanel;

    @Nullable
    protected View newMessageView;

    @Nullable
    protected AvatarView avatarView;

    @Nullable
    private ViewGroup avatarPanel;

    @Nullable
    protected ReactionLabelsView reactionLabelsView;

    @Nullable
    protected View extInfoPanel;

    @Nullable
    protected TextView pinDescriptionView;

    /**
     * Shows the thread-origin or reply-count text, only for items in the starred list or pin
     * history.
     */
    @Nullable
    private TextView starDescriptionView;

    /**
     * Stays null until the first setOtherInfo call inflates the messageHeader stub; afterwards the
     * same layout is reused and only made visible again.
     */
    @Nullable
    private LinearLayout messageHeaderLayout;

    @Nullable
    private ViewGroup starredPanel;

    /**
     * Every constructor calls initViews, so the child views exist before any bind call.
     */
    public MessageScheduleMeetingView(@NonNull Context context) {
        super(context);
        initViews();
    }

    public MessageScheduleMeetingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public MessageScheduleMeetingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * 更新置顶提示
     */
    private void updatePinDescription() {
        // Does nothing unless an item is bound and both the pin label and the extra-info panel
        // were found in the layout.
        if (messageItem != null && pinDescriptionView != null && extInfoPanel != null) {
            // The label shows only for pinned items with a non-blank pinner JID: the self text
            // when the current user pinned it, the buddy's screen name when the pinner is a known
            // buddy, otherwise hidden.
            if (messageItem.isPinned && !StringUtils.isEmptyOrSpace(messageItem.pinnerJid)) {
                ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
                // Without the messenger or the local user, the label is hidden and the panel
                // margin is left as it was.
                if (zoomMessenger == null) {
                    pinDescriptionView.setVisibility(View.GONE);
                    return;
                }
                ZoomBuddy myself = zoomMessenger.getMyself();
                if (myself == null) {
                    pinDescriptionView.setVisibility(View.GONE);
                    return;
                } else {
                    if (messageItem.pinnerJid.equals(myself.getJid())) {
                        pinDescriptionView.setVisibility(View.VISIBLE);
                        pinDescriptionView.setText(R.string.zm_mm_pin_history_pinned_by_self_196619);
                    } else {
                        ZoomBuddy buddy = zoomMessenger.getBuddyWithJID(messageItem.pinnerJid);
                        if (buddy != null) {
                            pinDescriptionView.setVisibility(View.VISIBLE);
                            pinDescriptionView.setText(getContext().getString(R.string.zm_mm_pin_history_pinned_by_196619, buddy.getScreenName()));
                        } else {
                            pinDescriptionView.setVisibility(View.GONE);
                        }
                    }
                }
                // Reached only on the pinned path, whether the label ended up visible or hidden;
                // the panel gets the smaller indent in pin history or the starred list and the
                // large one elsewhere.
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) extInfoPanel.getLayoutParams();
                if (lp != null) {
                    // The cast requires extInfoPanel's layout params to be LinearLayout params,
                    // i.e. its parent must be a LinearLayout.
                    lp.leftMargin = (int) getResources().getDimension(messageItem.isInPinHistory || messageItem.isInStarredList ? R.dimen.zm_margin_smaller_size : R.dimen.zm_margin_large_size);
                    extInfoPanel.setLayoutParams(lp);
                }
            } else {
                pinDescriptionView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 更新消息背景
     */
    private void updateMessageBackground() {
        if (messagePanel == null) {
            return;
        }
        // Both branches apply the same drawable; setBackgroundDrawable is the call available
        // before API 16, and a null drawable clears the background.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            messagePanel.setBackgroundDrawable(getMesageBackgroudDrawable());
        } else {
            messagePanel.setBackground(getMesageBackgroudDrawable());
        }
    }

    /**
     * Builds the header row used in the starred list and pin history. It returns before touching
     * any view when the messenger or local user is missing. When only the session is missing, the
     * header is already shown and the avatar column hidden, but the title, time and star button
     * are not refreshed.
     */
    private void setOtherInfo(MMMessageItem message) {
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return;
        }
        ZoomBuddy myBuddy = zoomMessenger.getMyself();
        if (myBuddy == null) {
            return;
        }
        String screenName = message.fromScreenName;
        // 自己发的消息，显示 "you"
        screenName = StringUtils.isSameString(myBuddy.getJid(), message.fromJid) ? getContext().getString(R.string.zm_lbl_content_you) : screenName;

        if (starDescriptionView != null) {
            // A thread comment takes precedence over the reply count; for example commentCount 3
            // gives the plural reply text with quantity 3, while 0 hides the label.
            if (message.isThreadComment) {
                starDescriptionView.setText(R.string.zm_lbl_from_thread_88133);
                starDescriptionView.setVisibility(VISIBLE);
            } else if (message.commentCount > 0) {
                starDescriptionView.setText(getResources().getQuantityString(R.plurals.zm_lbl_comment_reply_title_88133, (int) message.commentCount, (int) message.commentCount));
                starDescriptionView.setVisibility(VISIBLE);
            } else {
                starDescriptionView.setVisibility(GONE);
            }
        }

        // inflate consumes the stub and removes it from the hierarchy, so the inflated layout is
        // cached in the field and later calls only make it visible again.
        if (messageHeaderLayout == null) {
            ViewStub stub = findViewById(R.id.messageHeader);
            if (stub != null) {
                messageHeaderLayout = (LinearLayout) stub.inflate();
            }
        } else {
            messageHeaderLayout.setVisibility(VISIBLE);
        }

        // The header brings its own avatar, so the regular avatar column is hidden while the
        // header is used.
        if (avatarPanel != null) {
            avatarPanel.setVisibility(GONE);
        }

        if (messageHeaderLayout == null) {
            return;
        }
        // This local avatarView shadows the field and refers to the header's avatar; the lookups
        // below are not null-checked, so the header layout must contain txtTitle, txtTime,
        // btnStarred and btnMoreOpts.
        AvatarView avatarView = messageHeaderLayout.findViewById(R.id.avatarView);
        ZMEllipsisTextView txtTitle = messageHeaderLayout.findViewById(R.id.txtTitle);
        ZMEllipsisTextView txtTime = messageHeaderLayout.findViewById(R.id.txtTime);
        ImageButton btnStarred = messageHeaderLayout.findViewById(R.id.btnStarred);
        TextView txtPrefix = messageHeaderLayout.findViewById(R.id.prefix_posted_by);


        ZoomChatSession session = zoomMessenger.getSessionById(message.sessionId);
        if (session == null) {
            return;
        }

        session.isGroup();

        final String fromJid = message.fromJid;

        // Reuses the local user when the sender JID matches it; otherwise, including when fromJid
        // is null, the sender is looked up by JID.
        ZoomBuddy buddy = myBuddy;
        if (fromJid == null || !fromJid.equals(buddy.getJid())) {
            buddy = zoomMessenger.getBuddyWithJID(fromJid);
        }

        // The contact is cached on the item so later binds skip the buddy conversion.
        if (message.fromContact == null && buddy != null) {
            message.fromContact = IMAddrBookItem.fromZoomBuddy(buddy);
        }
        if (message.fromContact != null && avatarView != null) {
            avatarView.show(message.fromContact.getAvatarParamsBuilder());
        }


        txtTitle.setText(message.isFromMyself() ?
                getContext().getString(R.string.zm_lbl_content_you) : screenName);

        txtTime.setText(DateTimeUtil.formatTime(getContext(), message.messageTime));

        if (message.isStarred) {
            btnStarred.setImageResource(R.drawable.zm_mm_starred_icon_on_v2);
            btnStarred.setContentDescription(getContext().getString(R.string.zm_mm_unstar_message_65147));
        } else {
            btnStarred.setImageResource(R.drawable.zm_mm_starred_icon_off_v2);
            btnStarred.setContentDescription(getContext().getString(R.string.zm_mm_star_message_65147));
        }
        // The click flips the icon and description immediately and then notifies the listener; it
        // never changes message.isStarred itself, so the shown state matches the flag only once
        // the listener or a later bind updates it.
        btnStarred.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (message.isStarred) {
                    ((ImageButton) v).setImageResource(R.drawable.zm_mm_starred_icon_off_v2);
                    v.setContentDescription(getContext().getString(R.string.zm_mm_star_message_65147));
                } else {
                    ((ImageButton) v).setImageResource(R.drawable.zm_mm_starred_icon_on_v2);
                    v.setContentDescription(getContext().getString(R.string.zm_mm_unstar_message_65147));
                }
                OnClickStarListener listener = getOnClickStarListener();
                if (listener != null) {
                    listener.onClickStar(message);
                }
            }
        });

        // With post info on, a direct message shows the posted-by prefix, while a group message
        // hides it and rewrites the time line to include where it was posted.
        if (message.showPostInfo) {
            if (!message.isGroupMessage) {
                if (txtPrefix != null) {
                    txtPrefix.setVisibility(View.VISIBLE);
                }
            } else {
                if (txtPrefix != null) {
                    txtPrefix.setVisibility(View.GONE);
                }
                ZoomGroup group = session.getSessionGroup();
                if (group != null) {
                    IMProtos.MucNameList mucNameList = group.getChatTopicDisplayNameList(true, 3);
                    if (mucNameList != null && mucNameList.getMembersCount() > 0) {
                        String format;
                        // The format is filled with the time and a literal %s, leaving a
                        // placeholder for setEllipsisText to insert member names; the total passed
                        // is listed members plus getCountOther, e.g. 3 listed and 5 others gives
                        // 8.
                        format = getContext().getString(R.string.zm_mm_starred_message_post_in_220002, DateTimeUtil.formatTime(getContext(), message.messageTime), "%s");
                        txtTime.setEllipsisText(mucNameList.getMembersList(), mucNameList.getMembersCount() + mucNameList.getCountOther(), false, format);
                    } else {
                        // With no member names available, the plain group name is used instead.
                        txtTime.setText(getContext().getString(R.string.zm_mm_starred_message_post_in_220002, DateTimeUtil.formatTime(getContext(), message.messageTime), group.getGroupName()));
                    }
                }
            }
        }

        // Like the star button, this handler captures the message passed to this call, not the
        // messageItem field.
        View btnMoreOpts = messageHeaderLayout.findViewById(R.id.btnMoreOpts);
        btnMoreOpts.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                OnClickMoreOptionsListener listener = getOnClickMoreOptionsListener();
                if (listener != null) {
                    listener.onClickMoreOptions(message);
                }
            }
        });
    }

    /**
     * Stores the item before any check, so getMessageItem and the handlers see even a null item or
     * one without a chat message; the rest of the bind is skipped in those cases.
     */
    @Override
    public void bindMessageItem(@Nullable MMMessageItem message, boolean isGroupChat) {
        this.messageItem = message;
        if (message == null || message.getChatMessage() == null || getResources() == null) {
            return;
        }

        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        // The unread marker follows the session's mark-unread state and stays hidden when the
        // messenger or session is missing.
        boolean isNewMessage = false;
        if (zoomMessenger != null) {
            ZoomChatSession chatSession = zoomMessenger.getSessionById(message.sessionId);
            if (chatSession != null) {
                isNewMessage = chatSession.isMessageMarkUnread(message.messageId);
            }
        }

        // The star icon shows only for starred items outside the starred list, where the header's
        // star button is used instead.
        if (message.isInStarredList || !message.isStarred) {
            setImgStarred(View.GONE);
        } else {
            setImgStarred(View.VISIBLE);
        }

        if (isNewMessage) {
            setNewMessage(View.VISIBLE);
        } else {
            setNewMessage(View.GONE);
        }
        if (meetingInfoPanel != null) {
            meetingInfoPanel.setMmMessageItem(messageItem);
            meetingInfoPanel.setMmScheduleMeetingCallback(getOnScheduleActionListener());
        }
        // These steps read the messageItem field, so they must run after the assignment at the
        // top.
        updateMessageBackground();
        setReactionLabels(message);
        updatePinDescription();

        if (!isInEditMode()) {
            ZoomBuddy buddy;
            String fromJid = message.fromJid;
            if (zoomMessenger != null) {
                buddy = zoomMessenger.getMyself();
                // Unlike setOtherInfo, a missing local user also falls through to the JID lookup.
                if (buddy == null || fromJid == null || !fromJid.equals(buddy.getJid())) {
                    buddy = zoomMessenger.getBuddyWithJID(fromJid);
                }
                if (message.fromContact == null && buddy != null) {
                    message.fromContact = IMAddrBookItem.fromZoomBuddy(buddy);
                }
                if (message.fromContact != null && avatarView != null) {
                    avatarView.show(message.fromContact.getAvatarParamsBuilder());
                }
            }
        }

        // Runs last so that, in the starred list or pin history, setOtherInfo can hide the avatar
        // column after the avatar was loaded above.
        setStarredMessage(message);
    }

    /**
     * Runs from the constructors, so an override in a subclass executes before that subclass's own
     * field initializers.
     */
    protected void initViews() {
        View.inflate(getContext(), R.layout.zm_message_schedule_meeting, this);

        meetingInfoPanel = findViewById(R.id.panelMeetingInfo);
        messagePanel = findViewById(R.id.panelMessage);
        starredImageView = findViewById(R.id.zm_mm_starred);
        avatarView = findViewById(R.id.avatarView);
        avatarPanel = findViewById(R.id.panelAvatar);
        newMessageView = findViewById(R.id.newMessage);
        reactionLabelsView = findViewById(R.id.reaction_labels_view);
        pinDescriptionView = findViewById(R.id.txtPinDes);
        extInfoPanel = findViewById(R.id.extInfoPanel);
        starDescriptionView = findViewById(R.id.txtStarDes);

        if (messagePanel != null) {
            messagePanel.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    OnShowContextMenuListener loader = getOnShowContextMenuListener();
                    // Returns false, leaving the long click unconsumed, when no context-menu
                    // listener is set.
                    return loader != null && loader.onShowContextMenu(v, messageItem);
                }
            });
        }

        if (avatarView != null) {
            avatarView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    OnClickAvatarListener l = getOnClickAvatarListener();
                    if (l != null) {
                        l.onClickAvatar(messageItem);
                    }
                }
            });
            avatarView.setOnLongClickListener(new OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    OnLongClickAvatarListener l = getOnLongClickAvatarListener();
                    return l != null && l.onLongClickAvatar(messageItem);
                }
            });
        }
    }

    /**
     * Returns null when nothing is bound; pinned or highlighted items get a bubble drawable built
     * from the item's incoming and selected flags, all others the static preview background.
     */
    @Nullable
    protected Drawable getMesageBackgroudDrawable() {
        if (messageItem == null) {
            return null;
        }
        Drawable drawable = null;
        if (messageItem.isPinned || messageItem.isHighlighted) {
            drawable = new MessageBubbleDrawable(getContext(), 5, messageItem.isIncoming, false, true, messageItem.isSelected, true,
                    3, 3);
        } else {
            drawable = getResources().getDrawable(R.drawable.zm_msg_preview_bg);
        }
        return drawable;
    }

    @Override
    @Nullable
    public MMMessageItem getMessageItem() {
        return messageItem;
    }

    public void setImgStarred(int visibility) {
        if (starredImageView != null) {
            starredImageView.setVisibility(visibility);
        }
    }

    /**
     * bindMessageItem never reads its isGroupChat argument, so the true passed here has no effect.
     */
    @Override
    public void setMessageItem(MMMessageItem messageItem) {
        bindMessageItem(messageItem, true);
    }

    public void setNewMessage(int newMessage) {
        if (newMessageView != null) {
            newMessageView.setVisibility(newMessage);
        }
    }

    /**
     * In the starred list and pin history the labels are hidden; elsewhere setLabels decides their
     * content from the item.
     */
    public void setReactionLabels(@Nullable MMMessageItem link) {
        if (link == null) {
            return;
        }
        if (reactionLabelsView != null) {
            if (link.isInStarredList || link.isInPinHistory) {
                reactionLabelsView.setVisibility(View.GONE);
            } else {
                reactionLabelsView.setLabels(link, getOnClickReactionLabelListener());
            }
        }
    }

    /**
     * Picks the starred-list or pin-history header path, or the normal layout, where the star or
     * reply description is hidden.
     */
    public void setStarredMessage(MMMessageItem item) {
        if (item.isInStarredList || item.isInPinHistory) {
            if (starredPanel != null) {
                starredPanel.setVisibility(View.GONE);
            }
            setOtherInfo(item);
        } else {
            if (starredPanel != null) {
                starredPanel.setVisibility(View.VISIBLE);
            }
            if (starDescriptionView != null) {
                starDescriptionView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns the view's screen bounds with the reaction strip trimmed from the bottom; at density
     * 2.0, where dip2px(4) gives 8, a 40 px labels view trims 8*2+40 = 56 px.
     */
    @Override
    public Rect getMessageLocationOnScreen() {
        int[] loc = new int[2];
        getLocationOnScreen(loc);
        int rtHeight = 0;
        if (reactionLabelsView != null && reactionLabelsView.getVisibility() != View.GONE) {
            rtHeight = UIUtils.dip2px(getContext(), 4.0f) * 2 + reactionLabelsView.getHeight();
        }
        return new Rect(loc[0], loc[1], loc[0] + getWidth(), loc[1] + getHeight() - rtHeight - 0);
    }
}
