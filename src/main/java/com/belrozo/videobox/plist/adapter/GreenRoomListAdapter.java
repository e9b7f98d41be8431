/*
 * Backs the participant-list section for backstage (green room) users, with items keyed by webinar
 * node id rather than by each item's own node id. updateItem changes one item: event 2 inserts or
 * replaces it, and event 1 removes it. removeUsersByIds first maps green-room ids to webinar ids
 * through GRMgr. Each change that takes effect ends in onDataChanged, which hides the whole
 * section when empty and puts the item count in the title. Rows combine the webinar-side user
 * (role, guest styling, avatar) with the item's own audio, video and unread state, and a tap opens
 * an action sheet carrying both ids.
 */
package com.belrozo.videobox.plist.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.gr.GRMgr;
import com.belrozo.videobox.confapp.meeting.actionsheet.PListItemActionSheet;
import com.belrozo.videobox.conference.helper.ConfActivityHelper;
import com.belrozo.videobox.conference.helper.ConfHelper;
import com.belrozo.videobox.conference.jni.confinst.IConfInst;
import com.belrozo.videobox.conference.jni.confinst.IConfStatus;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfContext;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;
import com.belrozo.videobox.plist.comparetor.ListSortComparator;
import com.belrozo.videobox.view.AvatarView;
import com.belrozo.videobox.view.EmojiTextView;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

import us.zoom.core.helper.ZMLog;
import us.zoom.libtools.utils.StringUtils;
import us.zoom.proguard.PListItem;
import us.zoom.proguard.GreenRoomUserItem;
import us.zoom.proguard.AudioIconResolver;
import us.zoom.proguard.PListDisplayState;
import us.zoom.proguard.LocaleProvider;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.videomeetings.R;

/** 容纳在PList中显示的演职人员的list */
public class GreenRoomListAdapter extends ZmBasePListRecyclerAdapter {
    /**
     * Log tag used by updateItem's debug trace.
     */
    private final String tag = "ZmGreenRoomListAdapter";
    /**
     * Context given at construction. The more action and the row action sheet run only when it is
     * a ZMActivity.
     */
    private Context context;

    public GreenRoomListAdapter(Context context) {
        this.context = context;
    }

    @Override public ZmBasePListRecyclerAdapter.PListViewHolder createNormalViewHolder(ViewGroup parent, int viewType) {
        return new GreenRoomViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.zm_plist_item, parent, false));
    }

    @Override public void onMoreClicked() {
        // The more action is handed to ConfActivityHelper with argument 2, and only from a
        // ZMActivity.
        if (context instanceof ZMActivity) {
            ConfActivityHelper.handleMoreAction((ZMActivity) context, 2);
        }
    }

    @Override public void onViewAttendeesClicked() {

    }

    /**
     * Unlike the other sections, this one is hidden entirely when there are no items.
     */
    @Override public void onDataChanged() {
        int itemCount = items.size();
        boolean showPListCount = itemCount > 0;
        if (displayState == null) {
            displayState = new PListDisplayState();
            if (StringUtils.isEmptyOrNull(displayState.getTitle())) {
                displayState.setTitleRes(R.string.zm_gr_plist_back_stage_label_267913);
            }
            // The initial expansion follows whether items existed when the state was first built;
            // later calls never change it.
            displayState.setExpanded(showPListCount);
        }
        displayState.setExpandable(showPListCount);
        // The more button needs at least one item, green room enabled, and the green-room feature
        // available.
        displayState.setMoreVisible(showPListCount && GRMgr.getInstance().isGREnable() && ConfHelper.isGRFeatureAvailable());
        displayState.setVisible(showPListCount);
        // The title is formatted with items.size(); for example, 5 backstage items format the
        // label with 5.
        displayState.setTitle(VideoBoxApplication.getNonNullInstance().getString(displayState.getTitleRes(), itemCount));
    }

    public void sortItems() {
        // The list is first passed to ListSortComparator.fillUserItemsFromQa. It is then sorted in
        // place with a locale-aware ListSortComparator, and the adapter is not notified.
        ListSortComparator.fillUserItemsFromQa(items);
        Collections.sort(items, new ListSortComparator(LocaleProvider.getLocale()));
    }

    /**
     * Appends without a duplicate check or a sort, then recomputes the header state.
     */
    public void addItems(List<GreenRoomUserItem> list) {
        items.addAll(list);
        onDataChanged();
    }

    /**
     * Always false, so this section never gains users through the generic visibility path, only
     * through addItems and updateItem.
     */
    @Override public boolean isUserVisible(CmmUser user, int type) {
        return false;
    }

    /**
     * Each id is converted to its webinar node id before removal, because items here are matched
     * by webinar id (see indexOfItemId). onDataChanged runs once after the loop, even for an empty
     * collection.
     */
    public void removeUsersByIds(Collection<Long> ids) {
        for (long nodeId : ids) {
            long newNodeId = GRMgr.getInstance().transformGRUserToWebinarUser(nodeId);
            removeItemById(newNodeId);
        }
        onDataChanged();
    }

    /**
     * Returns false when the item has no user, or when its user is a view-only user who can talk;
     * those are the users the attendee section accepts. For event 1, the result is whatever
     * removeItemById reports. Event 2 replaces the item in place or appends it, and always reports
     * a change. Any other event changes nothing. onDataChanged runs only after a change.
     */
    public boolean updateItem(GreenRoomUserItem user, int event) {
        CmmUser cmmUser = user.getUser();
        if (cmmUser == null || cmmUser.isViewOnlyUserCanTalk()) {
            return false;
        }

        // The lookup and the log use the webinar id, while the item's own node id is logged only
        // for tracing. The position is used only by event 2.
        int position = indexOfItemId(user.getWebinarNodeId());
        ZMLog.d(tag, "updateItem: id = " + user.getNodeId() + ", webinarId = " + user.getWebinarNodeId() + ", position = " + position + ", event = " + event);
        boolean updated = false;
        if (event == 1) {
            updated = removeItemById(user.getWebinarNodeId());
        } else if (event == 2) {
            // A position of -1 falls through to the append branch.
            if (0 <= position && position < items.size()) {
                items.set(position, user);
            } else {
                items.add(user);
            }
            updated = true;
        }

        if (updated) {
            onDataChanged();
        }
        return updated;
    }

    /**
     * Overrides the base lookup to compare GreenRoomUserItem.getWebinarNodeId against id, so items
     * of any other type never match. The scan is linear and returns the first matching index, or
     * -1.
     */
    @Override protected int indexOfItemId(long id) {
        int i = 0;
        for (PListItem item : this.items) {
            if (item instanceof GreenRoomUserItem && ((GreenRoomUserItem) item).getWebinarNodeId() == id) {
                return i;
            }
            i += 1;
        }
        return -1;
    }

    private void showActionSheet(GreenRoomUserItem item) {
        if (context instanceof ZMActivity) {
            // The sheet gets the item's own node id, its webinar node id and the fixed value 4.
            PListItemActionSheet
                .show(((ZMActivity) context).getSupportFragmentManager(), item.getNodeId(), item.getWebinarNodeId(), 4);
        }
    }

    /**
     * Binds one backstage user to the general zm_plist_item layout. Many of its views are forced
     * hidden because this section does not use them.
     */
    public class GreenRoomViewHolder extends PListViewHolder {
        AvatarView avatarView;
        TextView screenNameView;
        TextView pronounsView;
        TextView roleView;
        TextView unreadCountView;
        ImageView audioIcon;
        ImageView archiveIcon;
        ImageView videoIcon;
        ImageView recordingIcon;
        ImageView cmrRecordingIcon;
        ImageView raiseHandIcon;
        ImageView emojiIcon;
        EmojiTextView emojiText;
        TextView lanView;
        ImageView attentionIcon;
        ImageView ccIcon;
        ImageView idpIcon;
        ImageView pureAudioIcon;
        TextView leftCountView;

        public GreenRoomViewHolder(View view) {
            super(view);
            avatarView = view.findViewById(R.id.avatarView);
            screenNameView = view.findViewById(R.id.txtScreenName);
            pronounsView = view.findViewById(R.id.txtPronouns);
            roleView = view.findViewById(R.id.txtRole);
            unreadCountView = view.findViewById(R.id.txtUnreadMessageCount);
            audioIcon = view.findViewById(R.id.imgAudio);
            archiveIcon = view.findViewById(R.id.imgArchive);
            videoIcon = view.findViewById(R.id.imgVideo);
            recordingIcon = view.findViewById(R.id.imgRecording);
            cmrRecordingIcon = view.findViewById(R.id.imgCMRRecording);
            raiseHandIcon = view.findViewById(R.id.imgRaiseHand);
            emojiIcon = view.findViewById(R.id.imgEmoji);
            emojiText = view.findViewById(R.id.txtEmoji);
            lanView = view.findViewById(R.id.imgLan);
            attentionIcon = view.findViewById(R.id.imgAttention);
            ccIcon = view.findViewById(R.id.imgCc);
            idpIcon = view.findViewById(R.id.imgIdp);
            pureAudioIcon = view.findViewById(R.id.imgPureAudio);
            leftCountView = view.findViewById(R.id.txtLeftCount);
        }

        public void bind(final int position) {
            // Returns early on an empty list, or when the list size is below position.
            if (items.size() < position || items.size() == 0) {
                return;
            }
            PListItem itemObj = GreenRoomListAdapter.this.items.get(position);
            // Only GreenRoomUserItem rows are bound; other item types leave the recycled views
            // unchanged.
            if (!(itemObj instanceof GreenRoomUserItem)) {
                return;
            }
            final GreenRoomUserItem item = (GreenRoomUserItem) itemObj;
            // Views from recycled rows are reset each bind: the avatar is shown and the left-count
            // text is hidden.
            avatarView.setVisibility(View.VISIBLE);
            leftCountView.setVisibility(View.GONE);
            screenNameView.setText(item.getScreenName());
            // pronouns
            if (!item.getPronouns().isEmpty()) {
                pronounsView.setVisibility(View.VISIBLE);
                pronounsView.setText("(" + item.getPronouns() + ")");
            } else {
                pronounsView.setVisibility(View.GONE);
            }

            // Starts from the normal background; only the non-self guest path below switches it to
            // the guest selector.
            itemView.setBackgroundResource(R.drawable.zm_list_selector_normal);
            // In a layout-editor preview, the conference lookups are skipped, and so are role,
            // avatar and the icons set in this block.
            if (!itemView.isInEditMode()) {
                // Both the user lookup and the status object come from conference instance 1 and
                // are queried with the webinar node id.
                IConfInst confStatus = ConfInstManager.getInstance().getConfInst(1);
                IConfStatus confStatusObj = ConfInstManager.getInstance().getConfStatus(1);
                // The row's role and avatar come from the webinar-side user; a missing user leaves
                // the rest of this block unbound but still reaches the audio and click handling.
                CmmUser user = confStatus.getUserById(item.getWebinarNodeId());
                // These are hidden before the null check, so a missing user cannot leave stale
                // values from a recycled row.
                roleView.setVisibility(View.GONE);
                idpIcon.setVisibility(View.GONE);
                pureAudioIcon.setVisibility(View.GONE);
                if (user != null) {

                // For green-room users, a second user is looked up in conference instance 4 by the
                // item's own node id. It supplies the preferred avatar and the pure-audio state.
                CmmUser starUser = null;
                if (item.isGreenRoomUser()) {
                    starUser = ConfInstManager.getInstance().getConfInst(4).getUserById(item.getNodeId());
                }
                boolean isHost = ConfHelper.isHost(1, item.getWebinarNodeId());
                boolean isCoHost = ConfHelper.isCoHost(1, item.getWebinarNodeId());
                roleView.setVisibility(View.VISIBLE);
                // A null status object counts as "not myself".
                boolean isMyself = confStatusObj != null && confStatusObj.isMyself(item.getWebinarNodeId());
                // For the local user, the label order is host, then co-host, then plain "me".
                if (isMyself) {
                    if (isHost) {
                        roleView.setText(VideoBoxApplication.getNonNullInstance().getResources().getString(R.string.zm_lbl_role_me_host_128136));
                    } else if (isCoHost) {
                        roleView.setText(VideoBoxApplication.getNonNullInstance().getResources().getString(R.string.zm_lbl_role_me_cohost_128136));
                    } else {
                        roleView.setText(VideoBoxApplication.getNonNullInstance().getResources().getString(R.string.zm_lbl_role_me));
                    }
                } else {

                    IDefaultConfContext defaultConfContext = ConfInstManager.getInstance().getDefaultConfContext();
                    boolean isE2EMeeting = false;
                    if (defaultConfContext != null) {
                        isE2EMeeting = defaultConfContext.isE2EEncMeeting();
                    }
                    // The guest label and guest background are suppressed when the client hides
                    // guest labels or the meeting is end-to-end encrypted.
                    boolean isGuest = ConfHelper.isGuestUser(user) && !ConfHelper.shouldHideGuestLabel() && !isE2EMeeting;
                    if (isGuest) {
                        itemView.setBackgroundResource(R.drawable.zm_list_selector_guest);
                    } else {
                        itemView.setBackgroundResource(R.drawable.zm_list_selector_normal);
                    }
                    // The label order for others is host, co-host, silent mode, then guest; if
                    // none applies, the role view is hidden.
                    if (isHost) {
                        roleView.setText(VideoBoxApplication.getNonNullInstance().getResources().getString(R.string.zm_lbl_role_host_128136));
                    } else if (isCoHost) {
                        roleView.setText(VideoBoxApplication.getNonNullInstance().getResources().getString(R.string.zm_lbl_role_cohost_128136));
                    } else if (user.inSilentMode()) {
                        roleView.setText(VideoBoxApplication.getNonNullInstance().getResources().getString(R.string.zm_lbl_role_in_silent_mode));
                    } else if (isGuest) {
                        roleView.setText(VideoBoxApplication.getNonNullInstance().getResources().getString(R.string.zm_lbl_role_guest_128136));
                    } else {
                        roleView.setVisibility(View.GONE);
                    }
                }

                // Closed caption and both recording icons are always hidden in this section.
                ccIcon.setVisibility(View.GONE);
                recordingIcon.setVisibility(View.GONE);
                cmrRecordingIcon.setVisibility(View.GONE);

                idpIcon.setVisibility(user.isIdpIdentitySharing() ? View.VISIBLE : View.GONE);
                idpIcon.setContentDescription(VideoBoxApplication.getNonNullInstance().getResources().getString(R.string.zm_idp_verify_ax_291884));

                AvatarView.AvatarParamsBuilder paramsBuilder = new AvatarView.AvatarParamsBuilder();
                paramsBuilder.setName(item.getScreenName(), item.getScreenName());
                // Avatars are shown when the status object is missing or allows them; a disallowed
                // state gets an empty path. Phone-only users get the phone image and H.323 users
                // the H.323 image.
                if (confStatusObj == null || confStatusObj.isAvatarAllowed()) {
                    if (user.isPureCallInUser()) {
                        paramsBuilder.setResource(R.drawable.avatar_phone_green, null);
                    } else if (user.isH323User()) {
                        paramsBuilder.setResource(R.drawable.zm_h323_avatar, null);
                    } else {
                        // The picture path is read once per item and cached on it. Green-room
                        // users prefer the instance-4 user's picture, so later binds reuse the
                        // cached path without looking it up again.
                        if (!item.isAvatarPathLoaded()) {
                            if (item.isGreenRoomUser() && starUser != null) {
                                item.setAvatarPath(starUser.getSmallPicPath());
                            } else {
                                item.setAvatarPath(user.getSmallPicPath());
                            }
                            item.setAvatarPathLoaded(true);
                        }
                        paramsBuilder.setPath(item.getAvatarPath());
                    }
                } else {
                    paramsBuilder.setPath("");
                }
                avatarView.show(paramsBuilder);
                emojiIcon.setVisibility(View.GONE);
                emojiText.setVisibility(View.GONE);
                raiseHandIcon.setVisibility(View.GONE);
                lanView.setVisibility(View.GONE);
                attentionIcon.setVisibility(View.GONE);
                // The pure-audio icon depends only on the instance-4 user; users without one never
                // show it.
                if (starUser != null && starUser.isSharingPureComputerAudio()) {
                    pureAudioIcon.setVisibility(View.VISIBLE);
                    pureAudioIcon.setContentDescription(VideoBoxApplication.getNonNullInstance().getResources().getString(R.string.zm_accessibility_audio_sharing_41468));
                } else {
                    pureAudioIcon.setVisibility(View.GONE);
                }
                }
            }

            // Audio and video icons are shown only for green-room users; all other items hide
            // both.
            if (item.isGreenRoomUser()) {
                // Audio type 2 hides the audio icon, while the other types show it.
                boolean canHear = item.getAudioType() != 2;
                audioIcon.setVisibility(canHear ? View.VISIBLE : View.GONE);
                videoIcon.setVisibility(item.hasVideo() ? View.VISIBLE : View.GONE);
                audioIcon.setImageResource(AudioIconResolver.getAudioIconRes(item.isGreenRoomUser() ? 4 : 1, itemView.isInEditMode(), item.isAudioOn(), item.getAudioType(), item.getNodeId()));
                videoIcon.setImageResource(item.isVideoOn() ? R.drawable.zm_video_on : R.drawable.zm_video_off);
                String state = item.isAudioOn() ? VideoBoxApplication.getNonNullInstance().getResources().getString(R.string.zm_description_plist_status_audio_on) : 
                    VideoBoxApplication.getNonNullInstance().getResources().getString(R.string.zm_description_plist_status_audio_off);
                audioIcon.setContentDescription(state);
                videoIcon.setContentDescription(item.isVideoOn() ? VideoBoxApplication.getNonNullInstance().getResources().getString(R.string.zm_description_plist_status_video_on) :
                    VideoBoxApplication.getNonNullInstance().getResources().getString(R.string.zm_description_plist_status_video_off));
                Drawable drawable = audioIcon.getDrawable();
                // An animated audio icon is started explicitly, because setting the resource does
                // not run it.
                if (drawable instanceof AnimationDrawable) {
                    ((AnimationDrawable) drawable).start();
                }
            } else {
                audioIcon.setVisibility(View.GONE);
                videoIcon.setVisibility(View.GONE);
            }

            // The badge is hidden for the local user and for a zero count. Counts from 100 up show
            // as "99+"; for example, 7 shows "7" and 150 shows "99+".
            if (!item.isMyself() && item.getUnreadCount() > 0) {
                unreadCountView.setVisibility(View.VISIBLE);
                String tipCount = item.getUnreadCount() < 100 ? String.valueOf(item.getUnreadCount()) : "99+";
                unreadCountView.setText(tipCount);
                String contentDescription = VideoBoxApplication.getNonNullInstance().getResources().getString(R.string.zm_description_plist_status_unread_chat_message, tipCount);
                unreadCountView.setContentDescription(contentDescription);
            } else {
                unreadCountView.setVisibility(View.GONE);
            }
            // The archive icon is never used in this section.
            archiveIcon.setVisibility(View.GONE);

            // Unlike the attendee rows, taps here are not filtered for fast repeat clicks.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    showActionSheet(item);
                }
            });
        }
    }

    @Override public void bindViewHolder(PListViewHolder holder, int position) {
        // Only GreenRoomViewHolder instances are bound by this method.
        if (holder instanceof GreenRoomViewHolder) {
            ((GreenRoomViewHolder) holder).bind(position);
        }
    }
}
