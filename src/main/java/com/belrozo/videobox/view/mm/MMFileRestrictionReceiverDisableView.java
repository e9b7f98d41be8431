/*
 * A chat message row whose body is an error text, chosen from the download-permission code of the
 * message's first resolvable file. Around it sit the sender avatar and name, an account-status
 * badge, unread and starred markers, pin info and reactions. In the starred list or pin history, a
 * header inflated from a ViewStub replaces the avatar. Every constructor runs initViews, which
 * inflates the layout, caches child views and wires listeners that read the messageItem field when
 * they fire. bindMessage calls setMessageItem, which stores the item first because updatePinInfo
 * and the later helpers read that field. It then hides sender details for the user's own messages.
 */
package com.belrozo.videobox.view.mm;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.MMFileContentMgr;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomGroup;
import com.belrozo.videobox.ptapp.mm.ZoomMessage;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.utils.im.IMUtils;
import com.belrozo.videobox.view.AvatarView;
import com.belrozo.videobox.view.IMAddrBookItem;
import com.belrozo.videobox.view.ReactionLabelsView;

import us.zoom.libtools.utils.StringUtils;
import us.zoom.libtools.utils.UIUtils;
import us.zoom.proguard.DateTimeUtil;
import us.zoom.uicommon.widget.view.ZMEllipsisTextView;
import us.zoom.videomeetings.R;

public class MMFileRestrictionReceiverDisableView extends AbsMessageView {
    protected ReactionLabelsView reactionLabelsView;
    protected TextView newMessageView;
    protected ImageView starredView;

    protected AvatarView avatarView;
    protected TextView screenNameView;

    /**
     * The item currently bound; every listener created in initViews and setOtherInfo reads or
     * captures it, so events act on the bound message.
     */
    private MMMessageItem messageItem;

    private TextView starDescView;
    private TextView pinDescView;
    private View extInfoPanel;
    private LinearLayout headerLayout;
    private TextView externalUserView;
    private View messagePanel;
    private TextView errorView;

    public MMFileRestrictionReceiverDisableView(Context context) {
        super(context);
        initViews();
    }

    public MMFileRestrictionReceiverDisableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public MMFileRestrictionReceiverDisableView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    /**
     * Runs inside initViews before any findViewById. A layout inflated here must contain the ids
     * looked up there, or those fields stay null.
     */
    protected void inflateLayout() {
        inflate(getContext(), R.layout.zm_mm_file_restriction_in_receiver_disable, this);
    }

    /**
     * Views missing from the layout stay null; only some later uses check for that.
     */
    protected void initViews() {

        inflateLayout();
        avatarView = findViewById(R.id.avatarView);
        screenNameView = findViewById(R.id.txtScreenName);
        starDescView = findViewById(R.id.txtStarDes);
        pinDescView = findViewById(R.id.txtPinDes);
        extInfoPanel = findViewById(R.id.extInfoPanel);
        errorView = findViewById(R.id.errorTxt);

        externalUserView = findViewById(R.id.txtExternalUser);
        messagePanel = findViewById(R.id.panelMsgLayout);

        reactionLabelsView = findViewById(R.id.reaction_labels_view);

        newMessageView = findViewById(R.id.newMessage);
        starredView = findViewById(R.id.zm_mm_starred);

        if (messagePanel != null) {
            // A long press on the message panel asks the context-menu listener to handle the bound
            // item. It returns false when none is set, so the event is not consumed.
            OnLongClickListener lisLongClick = new OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    OnShowContextMenuListener listener = getOnShowContextMenuListener();
                    if (listener != null) {
                        return listener.onShowContextMenu(v, messageItem);
                    }
                    return false;
                }
            };
            messagePanel.setOnLongClickListener(lisLongClick);
        }

        if (avatarView != null) {
            avatarView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    OnClickAvatarListener onClickAvatarListener = getOnClickAvatarListener();
                    if (onClickAvatarListener != null) {
                        onClickAvatarListener.onClickAvatar(messageItem);
                    }
                }
            });
            // Same pattern as the panel long press: the result of the avatar listener decides
            // whether the press is consumed, and with no listener it is not.
            avatarView.setOnLongClickListener(new OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    OnLongClickAvatarListener listener = getOnLongClickAvatarListener();
                    if (listener != null) {
                        return listener.onLongClickAvatar(messageItem);
                    }
                    return false;
                }
            });

        }

    }

    @Override
    public MMMessageItem getMessageItem() {
        return messageItem;
    }

    @Override
    public void setMessageItem(MMMessageItem msgItem) {
        this.messageItem = msgItem;
        // The error text comes from the first file in fileIds that resolves to an MMZoomFile;
        // files that do not resolve are skipped. Result code 5 picks the other-user string, and
        // any other code picks the general one. If no file resolves, or there is no file manager,
        // errorView keeps its previous text.
        MMFileContentMgr fileContentMgr = PTApp.getInstance().getZoomFileContentMgr();
        if (fileContentMgr != null) {
            if (messageItem.fileIds != null) {
                for (ZoomMessage.FileID fileID : messageItem.fileIds) {
                    MMZoomFile mmZoomFile = IMUtils.getZoomFile(fileContentMgr,
                            messageItem.sessionId, messageItem.messageId,
                            fileID.fileIndex,
                            fileID.fileWebID);
                    if (mmZoomFile == null) {
                        continue;
                    }
                    int result = PTApp.getInstance().isFileAllowDownloadInChat(mmZoomFile.getWebID());
                    errorView.setText(result == 5 ? R.string.zm_mm_retriction_other_user_disable_file_311833 : R.string.zm_mm_retriction_disable_file_311833);
                    break;
                }
            }
        }

        // zoomMessenger is kept in scope because the avatar lookup below reuses it.
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        boolean isUnreadMessageForThisSession = false;
        if (zoomMessenger != null) {
            ZoomChatSession zoomSession = zoomMessenger.getSessionById(messageItem.sessionId);
            if (zoomSession != null) {
                isUnreadMessageForThisSession = zoomSession.isMessageMarkUnread(messageItem.messageId);
            }
        }

        if (isUnreadMessageForThisSession) {
            newMessageView.setVisibility(View.VISIBLE);
        } else {
            newMessageView.setVisibility(View.GONE);
        }

        // The small star marker shows only outside the starred list, where setOtherInfo draws its
        // own star button in the header.
        if (!msgItem.inStarredList && msgItem.isStarred) {
            starredView.setVisibility(View.VISIBLE);
        } else {
            starredView.setVisibility(View.GONE);
        }

        // With the avatar hidden the top padding drops to 0. Otherwise the top padding is copied
        // from the bottom, so a bottom padding of 8px gives 8px on top.
        LinearLayout layout = (LinearLayout) findViewById(R.id.panelMsgLayout);
        updatePinInfo();
        // INVISIBLE rather than GONE keeps the avatar's space in the row.
        if (msgItem.hideAvatar) {
            avatarView.setVisibility(View.INVISIBLE);
            if (screenNameView != null) {
                screenNameView.setVisibility(View.GONE);
            }
            layout.setPadding(layout.getPaddingLeft(), 0, layout.getPaddingRight(),
                    layout.getPaddingBottom());
            if (externalUserView != null) {
                externalUserView.setVisibility(View.GONE);
                avatarView.setIsExternalUser(false);
            }

        } else {
            layout.setPadding(layout.getPaddingLeft(), layout.getPaddingBottom(),
                    layout.getPaddingRight(), layout.getPaddingBottom());
            avatarView.setVisibility(View.VISIBLE);
            // The sender name and account badge appear only for incoming group messages; every
            // other case hides both below.
            if (screenNameView != null && msgItem.isIncomingMessage() && msgItem.isGroupMessage) {
                setScreenName(msgItem.senderName);
                screenNameView.setVisibility(View.VISIBLE);

                if (externalUserView != null) {
                    if (msgItem.accountStatus == 1) {
                        externalUserView.setText(R.string.zm_lbl_icon_deactivated_147326);
                        externalUserView.setContentDescription(
                                getContext().getString(R.string.zm_lbl_deactivated_acc_147326));
                        externalUserView.setVisibility(View.VISIBLE);
                    } else if (msgItem.accountStatus == 2) {
                        externalUserView.setText(R.string.zm_lbl_icon_deleted_147326);
                        externalUserView.setContentDescription(
                                getContext().getString(R.string.zm_lbl_deleted_acc_147326));
                        externalUserView.setVisibility(View.VISIBLE);
                    } else if (msgItem.isExternalUser) {
                        externalUserView.setText(R.string.zm_lbl_external_128508);
                        externalUserView.setContentDescription(
                                getContext().getString(R.string.zm_lbl_external_acc_128508));
                        externalUserView.setVisibility(View.VISIBLE);
                    } else if (msgItem.isZoomRoom) {
                        externalUserView.setText(R.string.zm_lbl_zoom_room_194181);
                        externalUserView.setContentDescription(
                                getContext().getString(R.string.zm_lbl_zoom_room_194181));
                        externalUserView.setVisibility(View.VISIBLE);
                    } else {
                        externalUserView.setVisibility(View.GONE);
                    }
                    avatarView.setIsExternalUser(msgItem.isExternalUser);
                }
            } else {
                if (screenNameView != null) {
                    screenNameView.setVisibility(View.GONE);
                }
                if (externalUserView != null) {
                    externalUserView.setVisibility(View.GONE);
                    avatarView.setIsExternalUser(false);
                }
            }
            // Skipped in the layout editor, where the messenger backend is not available.
            if (!isInEditMode()) {
                String uid = msgItem.senderJid;
                ZoomBuddy buddy = null;
                if (zoomMessenger != null) {
                    ZoomBuddy myself = zoomMessenger.getMyself();
                    // Matching the own jid reuses the self buddy instead of a lookup. The
                    // resulting IMAddrBookItem is cached on msgItem, so later binds of the same
                    // item skip building it.
                    if (myself != null && uid != null && uid.equals(myself.getJid())) {
                        buddy = myself;
                    } else {
                        buddy = zoomMessenger.getBuddyWithJID(uid);
                    }
                    if (msgItem.addrBookItem == null && buddy != null) {
                        msgItem.addrBookItem = IMAddrBookItem.fromZoomBuddy(buddy);
                    }
                    IMAddrBookItem addrItem = msgItem.addrBookItem;
                    if (addrItem != null) {
                        avatarView.show(addrItem.getAvatarParamsBuilder());
                    } else {
                        avatarView.show(
                                new AvatarView.AvatarParamsBuilder()
                                        .setNameAndId(msgItem.senderName,
                                                uid));
                    }
                }
            }
        }
        // These run last so their visibility changes win; setStarredMessage hides the name and
        // badge set above when the row is in the starred list or pin history.
        setReactionLabels(msgItem);
        setStarredMessage(msgItem);
    }

    /**
     * The null check guards the first access; in the starred list, reactions are hidden instead of
     * populated.
     */
    public void setReactionLabels(MMMessageItem messageItem) {
        if (messageItem == null) {
            return;
        }
        if (reactionLabelsView != null) {
            if (messageItem.inStarredList) {
                reactionLabelsView.setVisibility(View.GONE);
            } else {
                reactionLabelsView.setLabels(messageItem, getOnClickReactionLabelListener());
            }
        }
    }

    public void setScreenName(String screenName) {
        if (screenName == null) {
            return;
        }
        if (screenNameView != null) {
            screenNameView.setText(screenName);
        }
    }

    /**
     * Outside both lists only starDescView is hidden. Inside either, the header path in
     * setOtherInfo takes over the sender display.
     */
    public void setStarredMessage(MMMessageItem messageItem) {
        if (!messageItem.inStarredList && !messageItem.inPinHistory) {
            starDescView.setVisibility(View.GONE);
        } else {
            screenNameView.setVisibility(View.GONE);
            if (externalUserView != null) {
                externalUserView.setVisibility(View.GONE);
            }
            setOtherInfo(messageItem);
        }
    }

    /**
     * Returns early without a messenger or self buddy. In that case starDescView and the header
     * keep their prior state, though the caller has already hidden the name and badge.
     */
    private void setOtherInfo(final MMMessageItem messageItem) {
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (null == zoomMessenger) {
            return;
        }
        ZoomBuddy myself = zoomMessenger.getMyself();
        if (myself == null) {
            return;
        }
        String showName;
        boolean isMe = StringUtils.isSameString(myself.getJid(), messageItem.senderJid);
        if (isMe) {
            showName = getContext().getString(R.string.zm_lbl_content_you);
        } else {
            showName = messageItem.senderName;
        }
        // fromThread takes priority over the comment count. A count of 3 picks the plural form for
        // 3 and also formats 3 into the text; the long count is cast to int for both.
        if (messageItem.fromThread) {
            starDescView.setText(R.string.zm_lbl_from_thread_88133);
            starDescView.setVisibility(View.VISIBLE);
        } else if (messageItem.commentCount > 0) {
            starDescView.setText(getResources().getQuantityString(R.plurals.zm_lbl_comment_reply_title_88133, (int) messageItem.commentCount, (int) messageItem.commentCount));
            starDescView.setVisibility(View.VISIBLE);
        } else {
            starDescView.setVisibility(View.GONE);
        }

        // The stub is inflated only once and its layout cached in headerLayout, since an inflated
        // ViewStub leaves the hierarchy. Later calls only make the cached header visible again.
        LinearLayout headerLayout = this.headerLayout;
        if (headerLayout == null) {
            ViewStub stub = (ViewStub) findViewById(R.id.messageHeader);
            if (null != stub) {
                headerLayout = (LinearLayout) stub.inflate();
                this.headerLayout = headerLayout;
            }
        } else {
            headerLayout.setVisibility(View.VISIBLE);
        }
        // The row's own avatar is hidden because the header shows the sender; the local avatarView
        // below shadows the field and refers to the header's avatar.
        avatarView.setVisibility(View.GONE);
        if (null == headerLayout) {
            return;
        }

        AvatarView avatarView = (AvatarView) headerLayout.findViewById(R.id.avatarView);
        TextView txtTitle = (ZMEllipsisTextView) headerLayout.findViewById(R.id.txtTitle);
        TextView txtTime = (TextView) headerLayout.findViewById(R.id.txtTime);
        ImageButton btnStarred = (ImageButton) headerLayout.findViewById(R.id.btnStarred);
        TextView postedByView = (TextView) headerLayout.findViewById(R.id.prefix_posted_by);
        String uid = messageItem.senderJid;
        ZoomBuddy buddy = null;
        if (uid != null && uid.equals(myself.getJid())) {
            buddy = myself;
        } else {
            buddy = zoomMessenger.getBuddyWithJID(uid);
        }
        if (messageItem.addrBookItem == null && buddy != null) {
            messageItem.addrBookItem = IMAddrBookItem.fromZoomBuddy(buddy);
        }
        IMAddrBookItem addrItem = messageItem.addrBookItem;

        if (addrItem != null) {
            if (avatarView != null) {
                avatarView.show(addrItem.getAvatarParamsBuilder());
            }
        }

        txtTitle.setText(showName);
        txtTime.setText(DateTimeUtil.formatTime(getContext(), messageItem.timestamp));
        // In the starred list the icon reflects isStarred at bind time. The click handler flips
        // the icon from isStarred read at click time and notifies the listener; the flag itself is
        // not changed here.
        if (messageItem.inStarredList) {
            if (messageItem.isStarred) {
                btnStarred.setImageResource(R.drawable.zm_mm_starred_icon_on_v2);
                btnStarred.setContentDescription(getContext().getString(R.string.zm_mm_unstar_message_65147));
            } else {
                btnStarred.setImageResource(R.drawable.zm_mm_starred_icon_off);
                btnStarred.setContentDescription(getContext().getString(R.string.zm_mm_star_message_65147));
            }

            btnStarred.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    boolean isStarMessage = messageItem.isStarred;
                    if (isStarMessage) {
                        ((ImageButton) view).setImageResource(R.drawable.zm_mm_starred_icon_off);
                        view.setContentDescription(getContext().getString(R.string.zm_mm_star_message_65147));
                    } else {
                        ((ImageButton) view).setImageResource(R.drawable.zm_mm_starred_icon_on_v2);
                        view.setContentDescription(getContext().getString(R.string.zm_mm_unstar_message_65147));
                    }

                    OnClickStarListener clickStarListener = getOnClickStarListener();
                    if (clickStarListener != null) {
                        clickStarListener.onClickStar(messageItem);
                    }
                }
            });

            // For a direct message only the posted-by prefix is shown. For a group the prefix is
            // hidden and the time text becomes the formatted time plus the group name, when the
            // session and its group resolve.
            if (messageItem.showPostedBy) {
                if (!messageItem.isGroupMessage) {
                    if (postedByView != null) {
                        postedByView.setVisibility(View.VISIBLE);
                    }
                } else {

                    if (postedByView != null) {
                        postedByView.setVisibility(View.GONE);
                    }

                    ZoomChatSession sessionById = zoomMessenger.getSessionById(messageItem.sessionId);
                    if (sessionById != null) {
                        ZoomGroup sessionGroup = sessionById.getSessionGroup();
                        if (sessionGroup != null) {
                            txtTime.setText(getContext().getString(R.string.zm_mm_starred_message_post_in_220002,
                                    DateTimeUtil.formatTime(getContext(), messageItem.timestamp), sessionGroup.getGroupName()));
                        }
                    }
                }
            }
        } else if (messageItem.inPinHistory) {
            // In pin history the button appears only for a pinned message, drawn with the pinned
            // icon. Its click still goes to the star listener with the bound item.
            if (messageItem.isPinned) {
                btnStarred.setVisibility(View.VISIBLE);
                btnStarred.setImageResource(R.drawable.zm_mm_pinned_icon_on);
                btnStarred.setContentDescription(
                        getContext().getString(R.string.zm_btn_unpin_196619));
            } else {
                btnStarred.setVisibility(View.GONE);
            }
            btnStarred.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    OnClickStarListener clickStarListener = getOnClickStarListener();
                    if (clickStarListener != null) {
                        clickStarListener.onClickStar(messageItem);
                    }
                }
            });
        }

        // The more-options button is wired for both starred and pin-history headers and passes the
        // bound item to its listener.
        View moreOptionsView = headerLayout.findViewById(R.id.btnMoreOpts);
        moreOptionsView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                OnClickMoreOptionsListener clickListener = getOnClickMoreOptionsListener();
                if (clickListener != null) {
                    clickListener.onClickMoreOptions(messageItem);
                }
            }
        });
    }

    /**
     * setMessageItem runs first, so for the user's own messages these lines override what it
     * showed. They hide the avatar (keeping its space), the reactions, the screen name, the
     * extra-info panel and the badge.
     */
    @Override
    public void bindMessage(MMMessageItem item, boolean isMySelf) {
        setMessageItem(item);
        if (isMySelf) {
            avatarView.setVisibility(View.INVISIBLE);
            reactionLabelsView.setVisibility(View.GONE);
            if (screenNameView != null && screenNameView.getVisibility() == View.VISIBLE) {
                screenNameView.setVisibility(View.GONE);
            }
            extInfoPanel.setVisibility(View.GONE);
            if (externalUserView != null && externalUserView.getVisibility() == View.VISIBLE) {
                externalUserView.setVisibility(View.GONE);
                avatarView.setIsExternalUser(false);
            }
        }
    }

    /**
     * The returned rectangle is the view's screen bounds with the reaction area trimmed from the
     * bottom, measured as the reaction view's height plus 4dp twice. For example, reactions 40px
     * tall at 3x density remove 40 + 12 × 2 = 64px.
     */
    @Override
    public Rect getMessageLocationOnScreen() {
        int[] loc = new int[2];
        getLocationOnScreen(loc);
        int expandAreaHeight = 0;
        if (reactionLabelsView != null && reactionLabelsView.getVisibility() != View.GONE) {
            expandAreaHeight = reactionLabelsView.getHeight() + UIUtils.dip2px(getContext(), 4.0f) * 2;
        }
        return new Rect(loc[0], loc[1], loc[0] + getWidth(), loc[1] + getHeight() - expandAreaHeight);
    }

    /**
     * The pin line is hidden when the message is unpinned or the pinner jid is blank. It reads
     * "pinned by self" for the user's own jid and names a found buddy otherwise; an unknown pinner
     * hides it. Needs messageItem set, so it runs only after setMessageItem stores the item.
     */
    private void updatePinInfo() {
        if (!messageItem.isPinned || StringUtils.isEmptyOrSpace(messageItem.pinnerJid)) {
            pinDescView.setVisibility(View.GONE);
        } else {
            ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
            if (zoomMessenger == null) {
                pinDescView.setVisibility(View.GONE);
                return;
            }
            ZoomBuddy myself = zoomMessenger.getMyself();
            if (myself == null) {
                pinDescView.setVisibility(View.GONE);
                return;
            }
            if (messageItem.pinnerJid.equals(myself.getJid())) {
                pinDescView.setVisibility(View.VISIBLE);
                pinDescView.setText(R.string.zm_mm_pin_history_pinned_by_self_196619);
            } else {
                ZoomBuddy buddy = zoomMessenger.getBuddyWithJID(messageItem.pinnerJid);
                if (buddy != null) {
                    pinDescView.setVisibility(View.VISIBLE);
                    pinDescView.setText(getContext().getString(R.string.zm_mm_pin_history_pinned_by_196619, buddy.getScreenName()));
                } else {
                    pinDescView.setVisibility(View.GONE);
                }
            }
            // The margin is adjusted only on this pinned path: the smaller margin in pin history
            // or the starred list, the larger one elsewhere.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) extInfoPanel.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.leftMargin = (int) getResources().getDimension(messageItem.inPinHistory || messageItem.inStarredList ? R.dimen.zm_margin_smaller_size : R.dimen.zm_margin_large_size);
                extInfoPanel.setLayoutParams(layoutParams);
            }
        }
    }
}
