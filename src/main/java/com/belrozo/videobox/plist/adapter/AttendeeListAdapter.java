/*
 * Backs a participant-list section that shows only view-only users who are allowed to talk. It
 * builds rows from CmmUser objects and keeps the shared display state (title, expansion,
 * visibility) in step with the items list. Items enter through isUserVisible or addItems, and each
 * of those calls ends in onDataChanged. onDataChanged rewrites the header title from the current
 * conference's view-only user count, not from the number of rows. Rows show name, guest role,
 * raised hand, attention and audio state. A tap opens an attendee action dialog, and the header's
 * view-attendees action opens the webinar attendee list fragment.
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
import com.belrozo.videobox.confapp.CmmAttentionTrackMgr;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.meeting.reaction.ZmEmojiReactionMgr;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;
import com.belrozo.videobox.fragment.PAttendeeListActionDialog;
import com.belrozo.videobox.fragment.QAWebinarAttendeeListFragment;
import com.belrozo.videobox.plist.comparetor.ChatItemComparator;
import com.belrozo.videobox.plist.item.ChatUserItem;
import com.belrozo.videobox.utils.meeting.MeetingFeatureUtil;
import com.belrozo.videobox.utils.meeting.MeetingUserUtils;

import java.util.Collections;
import java.util.List;

import us.zoom.libtools.utils.StringUtils;
import us.zoom.libtools.utils.UIUtils;
import us.zoom.proguard.PListItem;
import us.zoom.proguard.AudioIconResolver;
import us.zoom.proguard.PListDisplayState;
import us.zoom.proguard.LocaleProvider;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.videomeetings.R;

/** 容纳在PList中显示的观众的list */
public class AttendeeListAdapter extends ZmBasePListRecyclerAdapter {
    /**
     * Activity or other context given at construction. Dialogs and fragments open only when it is
     * a ZMActivity; with any other context those actions return without doing anything.
     */
    private final Context context;

    public AttendeeListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Shows the attendee list fragment with argument 0, but only when the context is a ZMActivity.
     */
    private void openAttendeeList() {
        if (!(context instanceof ZMActivity)) {
            return;
        }
        QAWebinarAttendeeListFragment.show((ZMActivity) context, 0);
    }

    @Override public ZmBasePListRecyclerAdapter.PListViewHolder createNormalViewHolder(ViewGroup parent, int viewType) {
        return new AttendeeViewHolder(
            LayoutInflater.from(parent.getContext()).inflate(R.layout.zm_qa_webinar_attendee_email_item, parent, false));
    }

    @Override public void onMoreClicked() {
    }

    @Override public void onViewAttendeesClicked() {
        openAttendeeList();
    }

    @Override public void onDataChanged() {
        // The first call creates the display state with its default title resource and expanded.
        // Later calls reuse it, so they keep any expansion the user changed.
        if (displayState == null) {
            displayState = new PListDisplayState();
            // The check runs on a freshly created state, so the attendee label resource is set
            // only when that new state has no title.
            if (StringUtils.isEmptyOrNull(displayState.getTitle())) {
                displayState.setTitleRes(R.string.zm_webinar_txt_attendees);
            }
            displayState.setExpanded(true);
        }
        // Visibility and the view-attendees button stay on even with no items; only expandability
        // depends on the list size.
        displayState.setVisible(true);
        displayState.setViewAttendeesVisible(true);
        displayState.setExpandable(items.size() > 0);

        // The title's format argument is the count reported by the current conference instance,
        // not items.size(). The header number can therefore differ from the number of rows shown.
        displayState.setTitle(VideoBoxApplication.getNonNullInstance().getString(displayState.getTitleRes(),
            ConfInstManager.getInstance().getCurrentConfInst().getViewOnlyUserCount()));
    }

    /**
     * Sorts items in place with a locale-aware ChatItemComparator. The RecyclerView is not
     * notified here, so callers must refresh it.
     */
    public void sortItems() {
        Collections.sort(items, new ChatItemComparator(LocaleProvider.getLocale()));
    }

    /**
     * Recomputes the header state and notifies position 0 only; other rows are not redrawn by this
     * call.
     */
    public void refresh() {
        onDataChanged();
        notifyItemChanged(0);
    }

    /**
     * Appends the items as given, with no duplicate check and no sort, then recomputes the header
     * state.
     */
    public void addItems(List<ChatUserItem> list) {
        items.addAll(list);
        onDataChanged();
    }

    /**
     * Inserts or updates a user keyed by node id and returns whether items changed. Users who
     * cannot talk are rejected before the list is touched. An existing entry is replaced by a
     * fresh ChatUserItem. A new user is appended unless type is 1, so type 1 only updates users
     * already listed. onDataChanged runs even when nothing changed.
     */
    @Override public boolean isUserVisible(CmmUser user, int type) {
        if (!user.isViewOnlyUserCanTalk()) {
            return false;
        }
        ChatUserItem item = new ChatUserItem(user);
        int position = indexOfItemId(item.getNodeId());
        boolean updated = false;
        if (position >= 0) {
            // refresh the whole item
            items.set(position, item);
            updated = true;
        } else {
            if (type != 1) {
                items.add(item);
                updated = true;
            }
        }
        onDataChanged();
        return updated;
    }

    private void showActionDialog(ChatUserItem item) {
        // Without permission to manage attendees, a row tap does nothing.
        if (!MeetingUserUtils.canManageAttendees(1)) {
            return;
        }
        if (context instanceof ZMActivity) {
            PAttendeeListActionDialog.show(((ZMActivity) context).getSupportFragmentManager(), item.getUserId());
        }
    }

    /**
     * Binds one talking attendee to the email-item layout, using the adapter's items list by
     * position.
     */
    public class AttendeeViewHolder extends PListViewHolder {
        TextView nameView;
        TextView roleView;
        ImageView audioIcon;
        ImageView raiseHandIcon;
        ImageView attentionIcon;

        public AttendeeViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.txtName);
            roleView = view.findViewById(R.id.txtRole);
            audioIcon = view.findViewById(R.id.imgAudio);
            raiseHandIcon = view.findViewById(R.id.imgRaiseHand);
            attentionIcon = view.findViewById(R.id.imgAttention);
        }

        public void bind(final int position) {
            // Returns early on an empty list, or when the list size is below position.
            if (items.size() < position || items.size() == 0) {
                return;
            }
            PListItem itemObj = items.get(position);
            // Only ChatUserItem rows are bound; any other PListItem leaves the recycled views as
            // they were.
            if (!(itemObj instanceof ChatUserItem)) {
                return;
            }
            final ChatUserItem item = (ChatUserItem) itemObj;
            nameView.setText(item.getScreenName());

            // role and color
            if (item.isGuest()) {
                // Guest rows get the guest selector background plus a visible role label. Other
                // rows reset both, so a recycled guest row does not keep its styling.
                itemView.setBackgroundResource(R.drawable.zm_list_selector_guest);
                roleView.setText(R.string.zm_lbl_role_guest_128136);
                roleView.setVisibility(View.VISIBLE);
            } else {
                itemView.setBackgroundResource(R.drawable.zm_list_selector_normal);
                roleView.setVisibility(View.GONE);
            }

            // reaction
            raiseHandIcon.setVisibility(item.isHandRaised() ? View.VISIBLE : View.GONE);
            // The drawable is chosen from the item's raise-hand reaction type even when the icon
            // is hidden.
            raiseHandIcon.setImageDrawable(ZmEmojiReactionMgr.getInstance().getEmojiDrawableCtrl()
                .getRaiseHandVideoReactionDrawable(item.getRaiseHandReactionType()));


            //attention
            CmmAttentionTrackMgr attentionTrackMgr = ConfInstManager.getInstance().getCurrentConfInst().getAttentionTrackAPI();
            // The attention icon appears only when the app feature, the API object and
            // conference-level tracking are all present and on. Attentive users get INVISIBLE,
            // which keeps the icon's space; inattentive users see it.
            if (MeetingFeatureUtil.isAttentionTrackEnabled() && attentionTrackMgr != null && attentionTrackMgr.isConfAttentionTrackEnabled()) {
                attentionIcon.setVisibility(item.isAttentive() ? View.INVISIBLE : View.VISIBLE);
            } else {
                attentionIcon.setVisibility(View.GONE);
            }

            // audio
            if (item.getAudioType() != 2) {
                // Audio type 2 hides the icon entirely. Every other type shows it with an on/off
                // content description.
                audioIcon.setVisibility(View.VISIBLE);
                String audioStatus = item.isAudioOn() ? VideoBoxApplication.getNonNullInstance().getString(R.string.zm_description_plist_status_audio_on) : 
                    VideoBoxApplication.getNonNullInstance().getString(R.string.zm_description_plist_status_audio_off);
                audioIcon.setContentDescription(audioStatus);
                audioIcon.setImageResource(AudioIconResolver.getAudioIconRes(1, itemView.isInEditMode(), item.isAudioOn(), item.getAudioType(), item.getNodeId()));
                Drawable drawable = audioIcon.getDrawable();
                // An animated icon is started here, because setImageResource does not start the
                // animation.
                if (drawable instanceof AnimationDrawable) {
                    ((AnimationDrawable) drawable).start();
                }
            } else {
                audioIcon.setVisibility(View.GONE);
            }

            // click menu
            itemView.setOnClickListener(view -> {
                // Repeated rapid taps are dropped, so one burst opens one dialog.
                if (UIUtils.isFastClick(view)) {
                    return;
                }
                showActionDialog(item);
            });
        }
    }

    @Override public void bindViewHolder(PListViewHolder holder, int position) {
        // Only AttendeeViewHolder instances are bound here; other holder types are ignored by this
        // method.
        if (holder instanceof AttendeeViewHolder) {
            ((AttendeeViewHolder) holder).bind(position);
        }
    }
}
