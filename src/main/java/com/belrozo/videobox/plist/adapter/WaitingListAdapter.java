/*
 * Keeps the participant-list section of users waiting or held outside the meeting. Rows are
 * PListSilentUserItem entries in the inherited items list, and the header state is built lazily.
 * appendUsers always calls updateList, and removeWaitingUsers and updateWaitingUsers call it when
 * something changed; updateList recomputes the header and refreshes the whole RecyclerView. Each
 * row binds through WaitingUserHolder, whose button sends a user command and whose long press
 * opens a remove/rename menu. Whether the master conference is active decides which user list,
 * feature flags and command codes are used.
 */
package com.belrozo.videobox.plist.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.CmmAttentionTrackMgr;
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.CmmConfStatus;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.CmmUserList;
import com.belrozo.videobox.conference.helper.ConfHelper;
import com.belrozo.videobox.conference.jni.CmmMasterUserList;
import com.belrozo.videobox.conference.jni.confinst.IConfInst;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;
import com.belrozo.videobox.conference.ui.dialog.ChangeScreenNameDialog;
import com.belrozo.videobox.plist.scene.ZmPListSceneHelper;
import com.belrozo.videobox.utils.meeting.MeetingFeatureUtil;
import com.belrozo.videobox.utils.meeting.MeetingUserUtils;
import com.belrozo.videobox.view.AvatarView;

import java.util.List;

import us.zoom.core.helper.ZMLog;
import us.zoom.libtools.utils.StringUtils;
import us.zoom.proguard.PListHeaderInfo;
import us.zoom.proguard.PListItem;
import us.zoom.proguard.PListSilentUserItem;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.uicommon.adapter.ZMMenuAdapter;
import us.zoom.uicommon.dialog.ZoomAlertDialog;
import us.zoom.videomeetings.R;

public class WaitingListAdapter extends ZmBasePListRecyclerAdapter {
    private final String logTag4 = "ZmRecyclerWaitingRListAdapter";

    public WaitingListAdapter() {
    }

    /**
     * The header state is recomputed before notifyDataSetChanged, so the rebind sees the current
     * count-based title and visibility.
     */
    private void updateList() {
        onDataChanged();
        notifyDataSetChanged();
    }

    /**
     * Removes the first matching row for each listed guid and skips guids that are not present. It
     * returns true and refreshes once if at least one row went away; for example, removing [a, x]
     * from [a, b] leaves [b] and returns true.
     */
    public boolean removeWaitingUsers(List<String> removeUsers) {
        boolean result = false;
        for (String removeUser : removeUsers) {
            int p = indexOfUser(removeUser);
            ZMLog.d(logTag4, "addWaitingUser removeUsers==" + removeUsers + " removeUser==" + removeUser + " position==" + p);
            if (p >= 0) {
                items.remove(p);
                result = true;
            }
        }
        if (result) {
            updateList();
        }
        return result;
    }

    /**
     * Looks each guid up in the master user list. It returns false without any change if that list
     * is unavailable, and it ignores guids it cannot resolve.
     */
    public boolean updateWaitingUsers(List<String> modifiedUsers) {
        CmmMasterUserList masterUserList = ConfInstManager.getInstance().getMasterConfInst().getMasterUserList();
        if (masterUserList == null) {
            return false;
        }
        boolean result = false;
        for (String modifiedUser : modifiedUsers) {
            int position = indexOfUser(modifiedUser);
            ZMLog.d(logTag4, "addWaitingUser modifiedUser==" + modifiedUser + " modifiedUser==" + modifiedUser + " position==" + position);
            CmmUser pUser = masterUserList.getUserByGuid(modifiedUser);
            if (pUser != null) {
                if (position >= 0) {
                    // A user no longer in silent mode is neither replaced nor removed here; only
                    // silent-mode users are refreshed in place or appended at the end.
                    if (!pUser.inSilentMode()) {
                        continue;
                    }
                    PListSilentUserItem newItem = new PListSilentUserItem(pUser);
                    items.set(position, newItem);
                } else {
                    if (!pUser.inSilentMode()) {
                        continue;
                    }
                    PListSilentUserItem newItem = new PListSilentUserItem(pUser);
                    items.add(newItem);
                }
                // This is set only after an actual set or add, so a batch containing only
                // non-silent users causes no refresh.
                result = true;
            }
        }
        if (result) {
            updateList();
        }
        return result;
    }

    @Override
    public void onDataChanged() {
        // The header is built only once. The batch-action flag, title resource and more-button
        // visibility chosen below stay fixed for the adapter's life, even if the master-conference
        // state changes later.
        if (displayState == null) {
            displayState = new PListHeaderInfo();
            boolean supportBatchAction = false;
            boolean isReleaseJudge = false;
            CmmConfContext confContext = ConfInstManager.getInstance().getConfInst().getConfContext();
            if (confContext != null) {
                // In the master conference the waiting-upon-entry flag comes from the
                // master-conference check and the more button is enabled; otherwise the regular
                // feature flag is used.
                if (ConfHelper.isInMasterConf()) {
                    supportBatchAction = confContext.isMasterConfSupportPutUserinWaitingListUponEntry();
                    isReleaseJudge = true;
                } else {
                    supportBatchAction = confContext.supportPutUserinWaitingListUponEntryFeature();
                }

            }

            if (StringUtils.isEmptyOrNull(displayState.getTitle()) || StringUtils.isEmptyOrNull(displayState.getActionText())) {
                // With batch support the header reads as people waiting with an admit-all action;
                // without it, the header reads as people on hold with a take-off-all action.
                if (supportBatchAction) {
                    displayState.setTitleResId(R.string.zm_lbl_people_in_waiting);
                    String actionStr = VideoBoxApplication.getNonNullInstance().getString(R.string.zm_btn_admit_all_39690);
                    displayState.setActionText((actionStr));
                } else {
                    String actionStr = VideoBoxApplication.getNonNullInstance().getString(R.string.zm_btn_take_off_all_39690);
                    displayState.setTitleResId(R.string.zm_lbl_people_on_hold);
                    displayState.setActionText((actionStr));
                }

            }

            displayState.setViewAttendeesVisible(false);
            displayState.setMoreVisible(isReleaseJudge);
        }

        // These are refreshed on every call. With 0 items the header is hidden; with 1 item the
        // header shows its count but hides the bulk action; with 3 items both are shown.
        displayState.setVisible(items.size() > 0);
        // the title resource takes the user count as its format argument
        displayState.setTitle(VideoBoxApplication.getNonNullInstance().getString(displayState.getTitleResId(), items.size()));
        displayState.setActionVisible(items.size() >= 2);

    }

    /**
     * The row's button calls this. The command code sent with the user id depends only on whether
     * the master conference is active.
     */
    private void sendUserAction(PListSilentUserItem user) {
        if (ConfHelper.isInMasterConf()) {
            ConfInstManager.getInstance().getConfInst().handleUserCmd(49, user.getUserId());
        } else {
            ConfInstManager.getInstance().getConfInst().handleUserCmd(48, user.getUserId());
        }
    }

    /**
     * Appends without checking whether the ids are already in the list, then refreshes.
     */
    public void appendUsers(List<PListSilentUserItem> list) {
        this.items.addAll(list);
        updateList();
    }

    /**
     * Acts as a sync hook rather than a pure query. An on-hold user with a list type other than 1
     * is replaced in place or appended. A listed user who is no longer on hold, or any listed user
     * for type 1, is removed. It returns true when the list changed, and it recomputes only the
     * header state, without notifyDataSetChanged.
     */
    @Override
    public boolean isUserVisible(CmmUser p, int userListType) {
        // keep the list in step with the user's on-hold state
        PListSilentUserItem newItem = new PListSilentUserItem(p);
        boolean onHold = ConfInstManager.getInstance().getMasterConfInst().isUserOnHold(p);
        boolean needUpdate = false;
        int position = indexOfItemId(newItem.getUserId());
        if (position >= 0) {
            if (onHold && userListType != 1) {
                items.set(position, newItem);
            } else {
                items.remove(position);
            }
            needUpdate = true;
        } else {
            if (onHold && userListType != 1) {
                items.add(newItem);
                needUpdate = true;
            }
        }
        if (needUpdate) {
            onDataChanged();
        }
        return needUpdate;
    }

    /**
     * A linear scan that returns the first row whose guid matches, or -1. The guid-based batch
     * methods use it, while isUserVisible matches on the numeric user id instead.
     */
    private int indexOfUser(String userId) {
        int i = 0;
        for (PListItem item : items) {
            if (StringUtils.isSameString(item.getGuid(), userId)) {
                return i;
            }
            i++;
        }
        return -1;
    }

    /**
     * Every normal row uses the same layout, whatever the viewType.
     */
    @Override
    public PListViewHolder createNormalViewHolder(ViewGroup parent, int viewType) {
        return new WaitingUserHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.zm_waitinglist_item, parent, false));
    }

    /**
     * Holders of other types are left unbound.
     */
    @Override
    public void bindHolder(PListViewHolder holder, final int position) {
        if (holder instanceof WaitingUserHolder) {
            ((WaitingUserHolder) holder).bindUser(position);
        }
    }

    @Override
    public void onViewAttendeesClicked() {
        // not used in the waiting list
    }

    @Override
    public void onMoreClicked() {
        // not used in the waiting list
    }

    // long-press menu to remove or rename a waiting user
    private void showUserMenu(final PListSilentUserItem user, View v) {
        // Exits silently when there is no view context or conference context, when neither silent
        // mode nor waiting-upon-entry is supported, or when the local user cannot manage waiting
        // users.
        final Context ctx = v.getContext();
        if (ctx == null) {
            return;
        }
        CmmConfContext confContext = ConfInstManager.getInstance().getConfInst().getConfContext();
        if (confContext == null) {
            return;
        }
        if (!confContext.isMeetingSupportSilentMode() && !confContext.supportPutUserinWaitingListUponEntryFeature()) return;

        if (!ConfHelper.canManageWaitingUsers()) {
            return;
        }

        // Remove is always added first and rename second, so the adapter position passed as which
        // matches the 0 and 1 checked in the click handler. When rename is left out, only 0 can
        // arrive. Rename is offered only outside end-to-end encrypted meetings and only when
        // renaming is allowed.
        ZMMenuAdapter<PListSilentUserItem.ActionItem> adapter = new ZMMenuAdapter<>(ctx, false);
        adapter.addItem(new PListSilentUserItem.ActionItem(ctx.getString(R.string.zm_btn_remove), 0));
        if (!confContext.isE2EEncMeeting() && MeetingUserUtils.canRenameUser()) {
            adapter.addItem(new PListSilentUserItem.ActionItem(ctx.getString(R.string.zm_btn_rename), 1));
        }

        Dialog userOpDialog = new ZoomAlertDialog.Builder(ctx)
                .setAdapter(adapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            removeUser(user.getUserId());
                        } else if (which == 1) {
                            showRenameDialog(user, ctx);
                        }
                    }
                }).create();

        userOpDialog.setCanceledOnTouchOutside(true);
        userOpDialog.show();
    }

    /**
     * The command always goes to the current conference instance, whatever the master-conference
     * state.
     */
    private void removeUser(long userId) {
        ConfInstManager.getInstance().getConfInst().handleUserCmd(32, userId);
    }

    private void showRenameDialog(final PListSilentUserItem user, Context ctx) {
        // A ZMActivity is needed for its fragment manager; with any other context nothing is
        // shown.
        if (ctx instanceof ZMActivity) {
            ChangeScreenNameDialog.showForUser(((ZMActivity) ctx).getSupportFragmentManager(), user.getUserId(), user.getScreenName(), true);
        }
    }

    /**
     * Caches the row's child views once at construction, so bindUser only updates them.
     */
    public class WaitingUserHolder extends PListViewHolder {
        private AvatarView avatarView;
        private TextView screenNameText;
        private Button adminButton;
        private TextView joiningText;
        private ImageView attentionIcon;
        private TextView leftCountText;

        public WaitingUserHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.avatarView);
            screenNameText = itemView.findViewById(R.id.txtScreenName);
            adminButton = itemView.findViewById(R.id.btnAdmin);
            joiningText = itemView.findViewById(R.id.txtJoining);
            attentionIcon = itemView.findViewById(R.id.imgAttention);
            leftCountText = itemView.findViewById(R.id.txtLeftCount);
        }

        public void bindUser(final int position) {
            // Returns early when the list is empty or shorter than position. A row that is not a
            // silent-user item is also skipped, which leaves the previous content in place.
            if (items.size() < position || items.size() == 0) {
                return;
            }
            PListItem listItem = items.get(position);
            if (!(listItem instanceof PListSilentUserItem)) {
                return;
            }
            final PListSilentUserItem item = (PListSilentUserItem) listItem;

            int leftCount = ZmPListSceneHelper.getE2eIdCount(item.getE2eId());
            // The left-times label appears only from 4 upward; for example, a count of 5 formats
            // the plural string with 5, and lower counts hide the label.
            if (leftCount >= 4) {
                leftCountText.setText(VideoBoxApplication.getNonNullInstance().getResources().getQuantityString(R.plurals.zm_e2e_plist_left_times_171869, leftCount, leftCount));
                leftCountText.setVisibility(View.VISIBLE);
            } else {
                leftCountText.setVisibility(View.GONE);
            }

            screenNameText.setText(item.getScreenName());

            // Conference lookups are skipped in the layout editor preview, leaving only the name
            // and the left count.
            if (!itemView.isInEditMode()) {
                IConfInst conf = ConfInstManager.getInstance().getConfInst();
                CmmConfContext context = conf.getConfContext();
                if (context == null) {
                    return;
                }
                CmmUser pUser = null;
                boolean isMeetingSupportSilentMode = false;
                boolean isMeetingSupportPutUserInWait = false;
                boolean isReleaseJudge = ConfHelper.isInMasterConf();
                // In the master conference both the user and the two feature flags come from the
                // master instance; otherwise they come from the current one.
                if (isReleaseJudge) {
                    pUser = ConfInstManager.getInstance().getMasterConfInst().getMasterUserById(item.getUserId());
                    isMeetingSupportSilentMode = context.isMasterConfSupportSilentMode();
                    isMeetingSupportPutUserInWait = context.isMasterConfSupportPutUserinWaitingListUponEntry();
                } else {
                    pUser = conf.getUserById(item.getUserId());
                    isMeetingSupportSilentMode = context.isMeetingSupportSilentMode();
                    isMeetingSupportPutUserInWait = context.supportPutUserinWaitingListUponEntryFeature();
                }
                // In an end-to-end encrypted meeting, a user not found by id is looked up again by
                // unique user id in the conference user list.
                if (context.isE2EEncMeeting() && null == pUser) {
                    CmmUserList userList = conf.getUserList();
                    if (userList != null) {
                        pUser = userList.getUserByUniqueUserId(item.getUniqueUserId());
                    }
                }

                AvatarView.AvatarParamsBuilder params = new AvatarView.AvatarParamsBuilder();
                params.setName(item.getScreenName(), item.getScreenName());
                if (pUser != null) {
                    CmmConfStatus confStatus = conf.getConfStatusObj();
                    // When the conference status disallows avatars, the path is cleared. Otherwise
                    // phone-only users get the phone drawable, H.323 users get their own drawable,
                    // and others use the item's avatar path. The avatar is shown only when a user
                    // was found.
                    if (confStatus != null && !confStatus.isAvatarAllowed()) {
                        params.setPath("");
                    } else {
                        if (pUser.isPureCallInUser()) {
                            params.setResource(R.drawable.avatar_phone_green, null);
                        } else if (pUser.isH323User()) {
                            params.setResource(R.drawable.zm_h323_avatar, null);
                        } else {
                            params.setPath(item.getAvatarPath());
                        }
                    }

                    avatarView.show(params);

                    // While the user is leaving silent mode, the joining text replaces the button.
                    if (pUser.isLeavingSilentMode()) {
                        adminButton.setVisibility(View.GONE);
                        joiningText.setVisibility(View.VISIBLE);
                    } else {
                        adminButton.setVisibility(View.VISIBLE);
                        joiningText.setVisibility(View.GONE);
                    }
                }
                // This overrides the button visibility set above. For example, a found user who is
                // not leaving silent mode, in a meeting without silent-mode support, ends with the
                // button hidden. With waiting-upon-entry support the button reads admit; otherwise
                // it reads leave silent mode.
                if (isMeetingSupportSilentMode && pUser != null && !pUser.isLeavingSilentMode()) {
                    adminButton.setVisibility(View.VISIBLE);
                    if (isMeetingSupportPutUserInWait) {
                        adminButton.setText(VideoBoxApplication.getNonNullInstance().getString(R.string.zm_btn_admit));

                    } else {
                        adminButton.setText(VideoBoxApplication.getNonNullInstance().getString(R.string.zm_mi_leave_silent_mode));
                    }
                } else {
                    adminButton.setVisibility(View.GONE);
                }

                CmmUser host = conf.getMyself();
                CmmAttentionTrackMgr mgr = ConfInstManager.getInstance().getMasterConfInst().getAttentionTrackAPI();
                // The attention icon keeps its space as INVISIBLE only when attention tracking is
                // enabled and supported and the local user is host, co-host or breakout moderator.
                // Otherwise it is removed from the layout.
                if (mgr != null && mgr.isConfAttentionTrackEnabled() &&
                        MeetingFeatureUtil.isAttentionTrackSupported() && host != null &&
                        (host.isHost() || host.isCoHost() || host.isBOModerator())) {
                    attentionIcon.setVisibility(View.INVISIBLE);
                } else {
                    attentionIcon.setVisibility(View.GONE);
                }
            }

            // The listeners are reattached on each bind that gets this far, so the recycled holder
            // acts on the current item. Returning false leaves the long press unconsumed.
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (v == null) {
                        return false;
                    }
                    showUserMenu(item, itemView);

                    return false;
                }
            });

            adminButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendUserAction(item);
                }
            });
        }
    }
}
