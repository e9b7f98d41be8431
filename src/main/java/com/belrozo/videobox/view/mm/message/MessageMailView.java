package com.belrozo.videobox.view.mm.message;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.belrozo.videobox.IIMService;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.view.AvatarView;
import com.belrozo.videobox.view.IMAddrBookItem;
import com.belrozo.videobox.view.ReactionLabelsView;
import com.belrozo.videobox.view.mm.AbsMessageView;
import com.belrozo.videobox.view.mm.MMMessageItem;
import com.belrozo.videobox.view.mm.MMMessageItemAtNameSpan;

import java.util.ArrayList;
import java.util.List;

import us.zoom.libtools.utils.AccessibilityUtils;
import us.zoom.libtools.utils.StringUtils;
import us.zoom.libtools.utils.UIUtils;
import us.zoom.proguard.DateTimeUtil;
import us.zoom.proguard.ExternalMsgDispatcher;
import us.zoom.proguard.HighlightLinkSpan;
import us.zoom.proguard.MessageBackgroundDrawable;
import us.zoom.proguard.ZoomLinkClickListener;
import us.zoom.uicommon.widget.view.ZMTextView;
import us.zoom.videomeetings.R;

/**
 * 邮件消息view
 */
public class MessageMailView extends AbsMessageView implements ZoomLinkClickListener, ZMTextView.OnClickLinkListener {
    protected AvatarView avatarView;

    protected TextView screenNameView;

    protected TextView externalUserView;

    protected TextView messageView;

    protected TextView bigEmojiMessageView;

    protected TextView editTimeView;

    protected TextView newMessageView;

    @Nullable
    protected ImageView starredView;

    @Nullable
    protected View panelMailView;

    protected MMMessageItem messageItem;

    @Nullable
    protected ReactionLabelsView reactionLabelsView;

    protected TextView pinDesView;

    protected TextView commentCountView;

    @Nullable
    protected View extInfoPanel;

    private ViewGroup titleLinear;

    @Nullable
    protected View titleLayout;

    protected TextView talkbackTextView;

    @Nullable
    protected ImageView statusView;

    @Nullable
    protected ProgressBar progressBar;

    public MessageMailView(Context context) {
        super(context);
        initViews();
    }

    public MessageMailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public MessageMailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * 当消息含有 AtName 时，解析 At 的span，需要把整个link的点击事件屏蔽掉，只留下具体到@某人的点击
     * 需要在 {@link #setMessageContent(CharSequence, long)} 最后调用一下该方法
     */
    private void removeAtNameLinks(final TextView textView) {
        // Nothing to strip unless the item has at least one @name span; a null view, item or list
        // is a silent no-op.
        if (textView == null || messageItem == null || messageItem.atNameSpans == null || messageItem.atNameSpans.size() <= 0) {
            return;
        }

        Spannable spannable = null;
        // Only a Spannable text can have spans removed in place; plain text returns without
        // change.
        if (textView.getText() instanceof Spannable) {
            spannable = (Spannable)textView.getText();
        }
        if (spannable == null || spannable.length() <= 0) {
            return;
        }

        URLSpan[] urlSpans = spannable.getSpans(0, spannable.length(), URLSpan.class);
        if (urlSpans == null || urlSpans.length <= 0) {
            return;
        }

        int n = messageItem.atNameSpans.size();
        for (int i = 0; i < urlSpans.length; i++) {
            URLSpan urlSpan = urlSpans[i];
            int spanStart = spannable.getSpanStart(urlSpan);
            int spanEnd = spannable.getSpanEnd(urlSpan);
            for (int j = 0; j < n; j++) {
                MMMessageItemAtNameSpan atNameSpan = messageItem.atNameSpans.get(j);
                // A URL span is dropped only when it lies fully inside an @name range, e.g. @name
                // at [5,12] removes a link at [6,11] but keeps one at [3,11]. The break stops
                // checking further @names once the span is gone.
                if (atNameSpan.start <= spanStart && atNameSpan.end >= spanEnd) {
                    spannable.removeSpan(urlSpan);
                    break;
                }
            }
        }
    }

    @Override
    public void onMeetingNoClick(String meetingNoList) {
        OnClickMeetingNOListener listener = getOnClickMeetingNOListener();
        if (listener != null) {
            listener.onClickMeetingNO(meetingNoList);
        }
    }

    @Override
    public void onClickLink(String url) {
        joinByUrl(url);
    }

    @Override
    public void onDeepLinkClick(String clientLaunchURL) {
        OnDeepLinkListener listener = getOnClickDeepLinkListener();
        if (listener != null) {
            listener.onClickDeepLink(clientLaunchURL);
        }
    }

    @Override
    public boolean onLinkLongClick(@Nullable String link) {
        if (panelMailView == null) {
            return false;
        }
        OnShowContextMenuListener onShowContextMenuListener = getOnShowContextMenuListener();
        if (onShowContextMenuListener != null) {
            return onShowContextMenuListener.onShowLinkContextMenu(panelMailView, messageItem, link);
        }
        return false;
    }

    protected void inflateLayout() {
        View.inflate(getContext(), R.layout.zm_message_mail_receive_view, this);
    }

    protected void initViews() {
        inflateLayout();
        avatarView = (AvatarView) this.findViewById(R.id.avatarView);
        screenNameView = (TextView) this.findViewById(R.id.txtScreenName);
        externalUserView = (TextView) this.findViewById(R.id.txtExternalUser);
        messageView = (TextView) this.findViewById(R.id.txtMessage);
        bigEmojiMessageView = (TextView) this.findViewById(R.id.txtMessageForBigEmoji);
        editTimeView = (TextView) this.findViewById(R.id.txtMessage_edit_time);
        newMessageView = (TextView) this.findViewById(R.id.newMessage);
        starredView = (ImageView) this.findViewById(R.id.zm_mm_starred);
        panelMailView = this.findViewById(R.id.panelMailView);
        reactionLabelsView = this.findViewById(R.id.reaction_labels_view);
        pinDesView = this.findViewById(R.id.txtPinDes);
        commentCountView = this.findViewById(R.id.txtCommentCount);
        extInfoPanel = this.findViewById(R.id.extInfoPanel);
        titleLayout = this.findViewById(R.id.zm_message_list_item_title_linear);
        talkbackTextView = this.findViewById(R.id.accessibility_talkback_text);
        statusView = this.findViewById(R.id.imgStatus);
        progressBar = this.findViewById(R.id.progressBar1);
        titleLinear = this.findViewById(R.id.zm_message_list_item_title_linear);
        // The status icon starts hidden until a caller sets it.
        setStatusIcon(false, 0);
        if (panelMailView != null) {
            panelMailView.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    OnShowContextMenuListener listener = getOnShowContextMenuListener();
                    if (listener != null) {
                        return listener.onShowContextMenu(v, messageItem);
                    }
                    return false;
                }
            });
        }
        if (avatarView != null) {
            avatarView.setOnClickListener(new OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    OnClickAvatarListener onClickAvatarListener = getOnClickAvatarListener();
                    if (onClickAvatarListener != null) {
                        onClickAvatarListener.onClickAvatar(messageItem);
                    }
                }
            });
            avatarView.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    final OnLongClickAvatarListener listener = getOnLongClickAvatarListener();
                    if (listener != null) {
                        return listener.onLongClickAvatar(messageItem);
                    }
                    return false;
                }
            });
        }
    }

    @Nullable
    protected Drawable getMesageBackgroudDrawable() {
        // Without a bound item no background is produced, and updateBackground then clears the
        // panel background.
        if (messageItem == null) {
            return null;
        }

        // Pinned or outlined items take precedence over highlight, emphasis or read-only type 1;
        // all of these use the bordered style, with the first passing 5 instead of 0.
        if (messageItem.isPinned || messageItem.isOutlined) {
            return new MessageBackgroundDrawable(getContext(), 5, messageItem.isContinuousMessage, false, true, messageItem.backgroundStyle);
        } else if (messageItem.isHighlighted || (messageItem.isReadOnly && messageItem.messageType == 1) || messageItem.isEmphasized) {
            return new MessageBackgroundDrawable(getContext(), 0, messageItem.isContinuousMessage, false, true, messageItem.backgroundStyle);
        } else {
            return new MessageBackgroundDrawable(getContext(), 0, messageItem.isContinuousMessage, true);
        }
    }

    @Nullable
    @Override
    public MMMessageItem getMessageItem() {
        return messageItem;
    }

    protected int getTextColor() {
        int resID = R.color.zm_v2_txt_primary;
        // Only event messages change colour: types 8, 9 and 10 use the destructive colour, and 3,
        // 11 and 13 the secondary one.
        if (messageItem != null && messageItem.isEventMessage) {
            switch (messageItem.eventType) {
                case 9:
                case 8:
                case 10:
                    resID = R.color.zm_v2_txt_desctructive;
                    break;
                case 3:
                case 11:
                case 13:
                    resID = R.color.zm_v2_txt_secondary;
                    break;
            }
        }
        return this.getResources().getColor(resID);
    }

    private int getLinkTextColor() {
        int resID = R.color.zm_v2_txt_action;
        if (messageItem != null && messageItem.isEventMessage) {
            switch (messageItem.eventType) {
                case 9:
                case 8:
                case 10:
                    resID = R.color.zm_v2_txt_desctructive;
                    break;
                case 3:
                case 11:
                case 13:
                    resID = R.color.zm_v2_txt_secondary;
                    break;
            }
        }
        return this.getResources().getColor(resID);
    }

    public void setImgStarred(int visibility) {
        if (starredView != null) {
            starredView.setVisibility(visibility);
        }
    }

    /**
     * Set the content of the message.
     *
     * @param msg
     * @param editTime
     */
    public void setMessageContent(final CharSequence msg, final long editTime) {
        IIMService imService = ExternalMsgDispatcher.getInstance().getService(IIMService.class);
        // Without the IM service no content is set at all, so the view keeps the text of any
        // previously bound item.
        if (imService == null) {
            return;
        }

        if (msg != null) {
            if (messageView != null) {
                if (bigEmojiMessageView != null) {
                    if (imService.CommonEmojiHelper_isAllEmojis(msg)) {
                        bigEmojiMessageView.setText(msg);
                        bigEmojiMessageView.setVisibility(VISIBLE);
                        messageView.setVisibility(GONE);
                    } else {
                        messageView.setText(msg);
                        bigEmojiMessageView.setVisibility(GONE);
                        messageView.setVisibility(VISIBLE);
                    }
                } else {
                    messageView.setText(msg);
                }
                messageView.setMovementMethod(ZMTextView.ClickLinkMovementMethod.getInstance());
                messageView.setTextColor(getTextColor());
                messageView.setLinkTextColor(getLinkTextColor());
                if (messageView instanceof ZMTextView) {
                    ((ZMTextView) messageView).setOnClickLinkListener(this);
                }

                boolean shouldShowEditTime = false;
                if (messageItem != null) {
                    boolean isEventMessage = messageItem.isEventMessage;
                    if (isEventMessage) {
                        // Event messages show the edited label only for event types 7 and 2;
                        // ordinary messages always qualify. Either way editTime must be above 0.
                        shouldShowEditTime = messageItem.eventType == 7 || messageItem.eventType == 2;
                    } else {
                        shouldShowEditTime = true;
                    }
                }

                if (editTimeView != null) {
                    if (shouldShowEditTime && editTime > 0) {
                        editTimeView.setVisibility(View.VISIBLE);
                        editTimeView.setText(getResources().getString(R.string.zm_mm_edit_message_time_19884));
                    } else {
                        editTimeView.setVisibility(View.GONE);
                    }
                }

                if (AccessibilityUtils.isTalkBackEnabled(getContext()) && messageItem != null) {
                    String timeString = DateTimeUtil.formatDateTime(getContext(), messageItem.messageTime);
                    String sender = messageItem.screenName;
                    if (sender == null) {
                        sender = "";
                    }
                    // TalkBack reads sender, message and time as one phrase; a null screen name
                    // becomes empty so the text starts with ", ".
                    String messageTalkbackInfo = String.format("%s, %s, %s", sender, msg, timeString);
                    if (talkbackTextView != null) {
                        talkbackTextView.setText(messageTalkbackInfo);
                    }

                    List<String> linkTextList = extractLinkTexts(msg);
                    // Link-bearing content is marked important for accessibility so its links stay
                    // reachable; messages without links keep their current setting.
                    if (linkTextList.size() > 0) {
                        if (this.panelMailView != null) {
                            this.panelMailView.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_YES);
                        }
                        if (messageView != null) {
                            messageView.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_YES);
                        }
                    }
                } else {
                    if (talkbackTextView != null) {
                        talkbackTextView.setVisibility(View.GONE);
                    }
                }
            }
        }
        // These three calls run even when msg is null or messageView is missing, so they act on
        // whatever text the view already holds.
        imService.ZmViewUtil_hookZoomURL(messageView, this);
        imService.ZMWebLinkFilter_filter(messageView);
        // Must run last, after the URL hook and web link filter have added their spans; running it
        // earlier would leave the newly added whole-link spans on top of the @name spans.
        removeAtNameLinks(messageView);
    }

    /**
     * 更新pin消息view
     */
    private void updatePinnedView() {
        if (messageItem == null || pinDesView == null || extInfoPanel == null) {
            return;
        }

        // The pin line shows only for pinned items with a pinner jid; any failed lookup hides it
        // instead of leaving stale text.
        if (!messageItem.isPinned || StringUtils.isBlank(messageItem.pinnerJid)) {
            pinDesView.setVisibility(View.GONE);
            return;
        }
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            pinDesView.setVisibility(View.GONE);
            return;
        }
        ZoomBuddy myBuddy = zoomMessenger.getMyself();
        if (myBuddy == null) {
            pinDesView.setVisibility(View.GONE);
            return;
        }
        // The self check needs the current user's jid, so a missing messenger or self hides the
        // line.
        boolean isSelf = messageItem.pinnerJid.equals(myBuddy.getJid());
        if (isSelf) {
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

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) extInfoPanel.getLayoutParams();
        if (layoutParams != null) {
            // Preview and read-only items use the smaller left margin.
            layoutParams.leftMargin = (int)this.getResources().getDimension((messageItem.isPreviewMode || messageItem.isReadOnly) ? R.dimen.zm_margin_smaller_size : R.dimen.zm_margin_large_size);
            extInfoPanel.setLayoutParams(layoutParams);
        }
    }

    /**
     * Set reaction labels for the message item.
     */
    public void setReactionLabels(@Nullable MMMessageItem messageItem) {
        if (messageItem == null) {
            return;
        }
        if (reactionLabelsView == null) {
            return;
        }

        // Read-only and preview items never show reactions.
        boolean hideReactionLabels = messageItem.isReadOnly || messageItem.isPreviewMode;

        if (!hideReactionLabels) {
            reactionLabelsView.setLabels(messageItem, getOnClickReactionLabelListener());
        } else {
            reactionLabelsView.setVisibility(GONE);
        }
    }

    @Override
    public void setMessageItem(@Nullable MMMessageItem messageItem) {
        // A null item is ignored, leaving the previous binding on screen.
        if (messageItem == null) {
            return;
        }

        this.messageItem = messageItem;

        if (newMessageView != null) {
            newMessageView.setVisibility(View.GONE);
        }
        setMessageContent(messageItem.message, messageItem.editTime);
        setReactionLabels(messageItem);

        updateBackground();

        LinearLayout msgContentLayout = findViewById(R.id.panelMsgLayout);

        setContentLayoutAccessibility(msgContentLayout);
        boolean marked = false;
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger != null) {
            ZoomChatSession sessionById = zoomMessenger.getSessionById(messageItem.sessionId);
            if (sessionById != null) {
                marked = sessionById.isMessageMarkUnread(messageItem.messageId);
            }
            // The star is updated only when the messenger exists; otherwise it keeps its earlier
            // visibility.
            if (starredView != null) {
                if (!messageItem.isReadOnly
                    && messageItem.isStarred) {
                    starredView.setVisibility(View.VISIBLE);
                } else {
                    starredView.setVisibility(View.GONE);
                }
            }
        }

        if (marked && newMessageView != null) {
            newMessageView.setVisibility(View.VISIBLE);
        }
        updatePinnedView();
        if (commentCountView != null) {
            commentCountView.setText(getResources().getQuantityString(R.plurals.zm_lbl_comment_reply_title_88133,
                    (int) messageItem.commentCount, (int) messageItem.commentCount));
            commentCountView.setVisibility(messageItem.commentCount > 0 ? View.VISIBLE : View.GONE);
        }

        // A continuous message hides the sender header and its top padding, but an item marked
        // unread always keeps the full header so the unread marker has a sender beside it.
        if (messageItem.isContinuousMessage && !marked) {
            if (avatarView != null) {
                avatarView.setVisibility(View.INVISIBLE);
                avatarView.setIsExternalUser(false);
            }
            if (screenNameView != null) {
                screenNameView.setVisibility(View.GONE);
            }
            if (externalUserView != null) {
                externalUserView.setVisibility(View.GONE);
            }

            // Top padding is zeroed so consecutive messages from one sender sit close together.
            msgContentLayout.setPadding(
                    msgContentLayout.getPaddingLeft(),
                    0,
                    msgContentLayout.getPaddingRight(),
                    msgContentLayout.getPaddingBottom()
            );
        } else {
            // Top padding is set to the bottom padding value, giving the header row symmetric
            // spacing.
            msgContentLayout.setPadding(
                    msgContentLayout.getPaddingLeft(),
                    msgContentLayout.getPaddingBottom(),
                    msgContentLayout.getPaddingRight(),
                    msgContentLayout.getPaddingBottom()
            );

            if (avatarView != null) {
                avatarView.setVisibility(View.VISIBLE);
            }
            if (screenNameView != null && messageItem.shouldShowScreenName()) {
                setScreenName(messageItem.screenName);
                screenNameView.setVisibility(View.VISIBLE);
                if (externalUserView != null) {
                    // Account status 1 and 2 take priority over the external flag; only one tag is
                    // shown.
                    if (messageItem.accountStatus == 1) {
                        externalUserView.setText(R.string.zm_lbl_icon_deactivated_147326);
                        externalUserView.setContentDescription(getContext().getString(R.string.zm_lbl_deactivated_acc_147326));
                        externalUserView.setVisibility(View.VISIBLE);
                    } else if (messageItem.accountStatus == 2) {
                        externalUserView.setText(R.string.zm_lbl_icon_deleted_147326);
                        externalUserView.setContentDescription(getContext().getString(R.string.zm_lbl_deleted_acc_147326));
                        externalUserView.setVisibility(View.VISIBLE);
                    } else if (messageItem.isExternalUser) {
                        externalUserView.setText(R.string.zm_lbl_external_128508);
                        externalUserView.setContentDescription(getContext().getString(R.string.zm_lbl_external_acc_128508));
                        externalUserView.setVisibility(View.VISIBLE);
                    } else {
                        externalUserView.setVisibility(View.GONE);
                    }
                }
                if (avatarView != null) {
                    avatarView.setIsExternalUser(messageItem.isExternalUser);
                }
            } else if (screenNameView != null && messageItem.isSentByMe() && getContext() != null) {
                setScreenName(getContext().getString(R.string.zm_lbl_content_you));
                screenNameView.setVisibility(View.VISIBLE);
            } else {
                if (screenNameView != null) {
                    screenNameView.setVisibility(View.GONE);
                }
                if (externalUserView != null) {
                    externalUserView.setVisibility(View.GONE);
                    avatarView.setIsExternalUser(false);
                }
            }

            // The messenger lookup is skipped in the layout editor, where no app session exists.
            final boolean isInEditModeForUIDev = isInEditMode();
            if (!isInEditModeForUIDev) {
                String fromJid = messageItem.fromJid;
                if (zoomMessenger != null) {
                    ZoomBuddy buddy = zoomMessenger.getMyself();
                    // Own messages resolve against the self buddy; any other sender, or a missing
                    // self or jid, is looked up by jid.
                    if (buddy == null || fromJid == null || !fromJid.equals(buddy.getJid())) {
                        buddy = zoomMessenger.getBuddyWithJID(fromJid);
                    }
                    // The contact is built once and cached on the item, so rebinding the same item
                    // skips the lookup.
                    if (messageItem.fromContact == null && buddy != null) {
                        messageItem.fromContact = IMAddrBookItem.fromZoomBuddy(buddy);
                    }
                    if (messageItem.fromContact != null) {
                        if (avatarView != null) {
                            avatarView.setAvatar(messageItem.fromContact.getAvatarParamsBuilder());
                        }
                    }
                }
            }
        }
    }

    @Override
    public void setMessageItem(MMMessageItem messageItem, boolean simplified) {
        setMessageItem(messageItem);
        if (simplified) {
            if (avatarView != null) {
                avatarView.setVisibility(View.INVISIBLE);
            }
            if (reactionLabelsView != null) {
                reactionLabelsView.setVisibility(View.GONE);
            }
            if (extInfoPanel != null) {
                extInfoPanel.setVisibility(View.GONE);
            }
            if (screenNameView.getVisibility() == View.VISIBLE) {
                screenNameView.setVisibility(View.INVISIBLE);
            }
            if (externalUserView != null && externalUserView.getVisibility() == View.VISIBLE) {
                externalUserView.setVisibility(View.GONE);
                avatarView.setIsExternalUser(false);
            }
        }
    }

    public void setNewMessage(int visibility) {
        if (newMessageView != null) {
            newMessageView.setVisibility(visibility);
        }
    }

    public void setScreenName(String name) {
        if (name != null && screenNameView != null) {
            screenNameView.setText(name);
        }
    }

    /**
     * Show or hide the title for the message.
     */
    public void setStarredMessage(MMMessageItem messageItem) {
        if (titleLinear != null) {
            titleLinear.setVisibility(messageItem.isReadOnly || messageItem.isPreviewMode ? GONE : VISIBLE);
        }
    }

    @Override
    public Rect getMessageLocationOnScreen() {
        int[] loc = new int[2];
        getLocationOnScreen(loc);
        int reactionLabelsHeight =
            reactionLabelsView == null
                || reactionLabelsView.getVisibility() == View.GONE ?
                    0
                    : reactionLabelsView.getHeight()
                            + UIUtils.dpToPx(getContext(), 4.0F) * 2;
        // Subtracts the reaction labels area so the rectangle covers only the message body; e.g.
        // labels 60px tall at 4dp margin on a 2.0 density give 60 + 8*2 = 76px removed from the
        // bottom. A GONE labels view contributes 0.
        return new Rect(loc[0], loc[1], loc[0] + getWidth(), loc[1] + getHeight() - reactionLabelsHeight - 0);
    }

    /**
     * Update the message background.
     */
    private void updateBackground() {
        if (panelMailView != null) {
            panelMailView.setBackground(getMesageBackgroudDrawable());
        }
    }

    /**
     * Make the message content layout accessible when TalkBack is on.
     */
    private void setContentLayoutAccessibility(LinearLayout linearLayout) {
        // If the TalkBack is on, set the message bubble is focusable and clickable.
        if (AccessibilityUtils.isTalkBackEnabled(getContext())) {
            linearLayout.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_YES);

            linearLayout.setFocusable(true);
            linearLayout.setClickable(true);

            // A click event on the content triggers the long click of the mail panel.
            linearLayout.setAccessibilityDelegate(new View.AccessibilityDelegate() {
                @Override
                public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
                    super.onInitializeAccessibilityEvent(host, event);

                    if (event.getEventType() == AccessibilityEvent.TYPE_VIEW_CLICKED) {
                        if (panelMailView != null) {
                            panelMailView.performLongClick();
                        }
                    }
                }
            });
        }
    }

    public void setAvatarSize(boolean small) {
        if (avatarView == null || titleLayout == null) {
            return;
        }
        // 24dp avatars pair with a 40dp title margin and 40dp avatars with 56dp, a fixed 16dp gap
        // after the avatar in both cases.
        if (small) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) avatarView.getLayoutParams();
            lp.width = UIUtils.dpToPx(getContext(), 24.0F);
            lp.height = UIUtils.dpToPx(getContext(), 24.0F);
            avatarView.setLayoutParams(lp);

            LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) titleLayout.getLayoutParams();
            llp.leftMargin = UIUtils.dpToPx(getContext(), 40.0F);
            titleLayout.setLayoutParams(llp);
        } else {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) avatarView.getLayoutParams();
            lp.width = UIUtils.dpToPx(getContext(), 40.0F);
            lp.height = UIUtils.dpToPx(getContext(), 40.0F);
            avatarView.setLayoutParams(lp);

            LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) titleLayout.getLayoutParams();
            llp.leftMargin = UIUtils.dpToPx(getContext(), 56.0F);
            titleLayout.setLayoutParams(llp);
        }
    }

    @Override
    public boolean showMessageContextMenu() {
        if (panelMailView == null) {
            return false;
        }
        OnShowContextMenuListener onShowContextMenuListener = getOnShowContextMenuListener();
        if (onShowContextMenuListener != null) {
            return onShowContextMenuListener.onShowContextMenu(panelMailView, messageItem);
        }
        return false;
    }

    @Override
    public void adjustLeftMargins() {
        if (titleLayout == null || avatarView == null) {
            return;
        }

        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) titleLayout.getLayoutParams();
        // Already at 56dp means the margins were adjusted, so it returns early instead of setting
        // the layout again.
        if (lp.leftMargin == UIUtils.dpToPx(getContext(), 56.0F)) {
            return;
        }

        lp.leftMargin = UIUtils.dpToPx(getContext(), 56.0F);
        titleLayout.setLayoutParams(lp);

        LinearLayout.LayoutParams attachmentLP = (LinearLayout.LayoutParams) avatarView.getLayoutParams();
        attachmentLP.leftMargin = UIUtils.dpToPx(getContext(), 16.0F);
        avatarView.setLayoutParams(attachmentLP);
    }

    /**
     * Extract the content of the link in the CharSequence.
     *
     * @param charSequence The CharSequence that link texts exist
     * @return Content list of link
     */
    private static List<String> extractLinkTexts(CharSequence charSequence) {
        List<String> urls = new ArrayList<>();
        if (charSequence == null || charSequence.length() == 0) {
            return urls;
        }

        // Zoom URLs found in the raw text are collected first, then the ones also inside a
        // highlight span's text are removed, so a URL shown through a span is not listed twice.
        List<String> zoomURLStrings = StringUtils.getZoomUrls(charSequence);

        SpannableStringBuilder ssb = new SpannableStringBuilder(charSequence);
        HighlightLinkSpan[] spans = ssb.getSpans(0, ssb.length(), HighlightLinkSpan.class);
        // With no highlight spans, the list holds only the Zoom URLs from the plain text.
        if (spans == null || spans.length == 0) {
            if (zoomURLStrings != null && zoomURLStrings.size() > 0) {
                urls.addAll(zoomURLStrings);
            }
            return urls;
        }

        for (int i = 0; i < spans.length; i++) {
            String url = spans[i].getUrl();
            if (!StringUtils.isEmptyOrNull(url)) {
                urls.add(url);
            }

            String highLightString = spans[i].getHighlightText();
            // Removal needs a non-null Zoom URL list; List.remove drops only the first equal entry
            // for each highlighted URL.
            if (!StringUtils.isEmptyOrNull(highLightString) && zoomURLStrings != null) {
                List<String> highlightURLStrings = StringUtils.getZoomUrls((CharSequence) highLightString);
                if (highlightURLStrings != null && highlightURLStrings.size() > 0) {
                    for (int j = 0; j < highlightURLStrings.size(); j++) {
                        zoomURLStrings.remove(highlightURLStrings.get(j));
                    }
                }
            }
        }

        if (zoomURLStrings != null && zoomURLStrings.size() > 0) {
            urls.addAll(zoomURLStrings);
        }
        return urls;
    }

    /**
     * Join a meeting by the given url.
     *
     * @param url The joining url
     */
    private void joinByUrl(String url) {
        IIMService imService = ExternalMsgDispatcher.getInstance().getService(IIMService.class);
        if (imService != null) {
            imService.joinByURL(getContext(), url, true);
        }
    }

    public void setStatusIcon(boolean show, int resID) {
        if (statusView == null) {
            return;
        }
        statusView.setVisibility(show ? VISIBLE : GONE);
        // The image is set even when hiding, so resID 0 clears it.
        statusView.setImageResource(resID);
    }
}
