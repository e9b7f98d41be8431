/*
 * Binds menu-style items to rows in a RecyclerView list, choosing a row kind from each item's
 * action code. getItemViewType maps the action to an ItemType ordinal, onCreateViewHolder inflates
 * the layout for that ordinal, and bind sends the item to one of three binders by action. Action
 * 36 gets a recording status row with pause and stop controls. ACTION_SHARE_USER gets a user row
 * with an avatar and tick. All other actions, including 93, get a plain menu row. The menu and
 * user rows pass clicks to mListener with the holder's adapter position, read at click time.
 */
package com.belrozo.videobox.confapp.meeting.actionsheet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.RecordMgr;
import com.belrozo.videobox.conference.helper.ConfActivityHelper;
import com.belrozo.videobox.conference.jni.confinst.IConfStatus;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfContext;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfStatus;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;
import com.belrozo.videobox.dialog.ConfDialogUtils;
import com.belrozo.videobox.utils.meeting.MeetingFeatureUtil;
import com.belrozo.videobox.utils.meeting.MeetingUserUtils;
import com.belrozo.videobox.view.AvatarView;

import us.zoom.libtools.utils.StringUtils;
import us.zoom.proguard.ActionSheetItem;
import us.zoom.proguard.ActiveUserData;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.uicommon.adapter.MenuItemAdapter;
import us.zoom.uicommon.model.MenuItem;
import us.zoom.uicommon.widget.recyclerview.RecyclerViewHolders;
import us.zoom.videomeetings.R;

public class ZmBaseMenuActionSheetAdapter<T extends MenuItem> extends MenuItemAdapter<T> {

    /**
     * View types are these ordinals, so getItemViewType and onCreateViewHolder must agree on the
     * same constants.
     */
    public enum ItemType {
        ITEM_TYPE_MENU,
        ITEM_TYPE_RECORD,
        ITEM_TYPE_MULTI_SHARE_USER,
        ITEM_TYPE_WHITEBOARD
    }

    public ZmBaseMenuActionSheetAdapter(Context context) {
        super(context);
    }

    /**
     * Each view is looked up and null-checked, so layouts without a description or icon view still
     * bind. Both the ITEM_TYPE_MENU and ITEM_TYPE_WHITEBOARD layouts come through here.
     */
    private void bindMenuItem(final RecyclerViewHolders.ViewHolder holder, T item) {
        TextView menu_text = holder.itemView.findViewById(R.id.menu_text);
        ImageView menu_icon = holder.itemView.findViewById(R.id.menu_icon);
        TextView menu_desc = holder.itemView.findViewById(R.id.menu_desc);

        if (menu_text != null) {
            menu_text.setText(item.getLabel());
            // A text color of 0 keeps the layout's own color.
            if (item.getTextColor() != 0) {
                menu_text.setTextColor(item.getTextColor());
            }
            menu_text.setEnabled(!item.isDisable());
        }

        if (menu_icon != null) {
            if (item.isShowIcon()) {
                // An icon resource of -1 means there is none, so the drawable is tried next. If
                // both are absent, the image view is left unchanged.
                if (item.getIconRes() != -1) {
                    menu_icon.setImageResource(item.getIconRes());
                } else if (item.getIcon() != null) {
                    menu_icon.setImageDrawable(item.getIcon());
                }
                menu_icon.setEnabled(!item.isDisable());
                menu_icon.setVisibility(View.VISIBLE);
            } else {
                menu_icon.setVisibility(View.GONE);
            }
        }

        if (menu_desc != null) {
            // The description row collapses (GONE) when the sub-label is null or empty.
            if (!StringUtils.isEmptyOrNull(item.getSubLabel())) {
                menu_desc.setText(item.getSubLabel());
                menu_desc.setEnabled(!item.isDisable());
                menu_desc.setVisibility(View.VISIBLE);
            } else {
                menu_desc.setVisibility(View.GONE);
            }
        }

        // getAdapterPosition is read when clicked, not when bound, so the position stays correct
        // after rows move.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onItemClick(view, holder.getAdapterPosition());
                }
            }
        });

    }

    /**
     * The row is left unbound if the item is not an ActionSheetItem, has no extra data under key
     * 97, has a user id missing from its instance's user list, or lacks any of the three views.
     */
    private void bindMultiShareItem(final RecyclerViewHolders.ViewHolder holder, T item) {
        if (!(item instanceof ActionSheetItem)) {
            return;
        }
        ActiveUserData userData = (ActiveUserData)((ActionSheetItem) item).getExtraData(97);
        if (userData == null) {
            return;
        }
        CmmUser user = ConfInstManager.getInstance().getUserList(userData.getInstType()).getUserById(userData.getUserId());
        if (user == null) {
            return;
        }
        AvatarView avatarView = holder.itemView.findViewById(R.id.user_avatar);
        TextView userName = holder.itemView.findViewById(R.id.user_name);
        ImageView ivTick = holder.itemView.findViewById(R.id.icon_tick);
        if (avatarView == null || userName == null || ivTick == null) {
            return;
        }

        String name = user.getScreenName();

        AvatarView.AvatarParamsBuilder avatarParamsBuilder = new AvatarView.AvatarParamsBuilder();
        avatarParamsBuilder.setName(name, name);
        IConfStatus status = ConfInstManager.getInstance().getConfStatus();
        // Avatar precedence: phone call-in users get the phone drawable, then H.323 users their
        // drawable. Otherwise the small picture path is used when conference status is unavailable
        // or avatars are allowed, or an empty path when they are not.
        if (user.isPureCallInUser()) {
            avatarParamsBuilder.setResource(R.drawable.avatar_phone_green, null);
        } else if (user.isH323User()) {
            avatarParamsBuilder.setResource(R.drawable.zm_h323_avatar, null);
        } else if (status == null || status.isAvatarAllowed()) {
            avatarParamsBuilder.setPath(user.getSmallPicPath());
        } else {
            avatarParamsBuilder.setPath("");
        }
        avatarView.show(avatarParamsBuilder);
        userName.setText(VideoBoxApplication.getNonNullInstance().getString(R.string.zm_content_choose_multi_share_action_sheet_315033, name));
        // The tick marks the user whose share is currently active. INVISIBLE keeps its space, so
        // names line up across rows.
        ivTick.setVisibility(MeetingFeatureUtil.isSameShareActiveUser(userData.getInstType(), userData.getUserId(), false) ? View.VISIBLE : View.INVISIBLE);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onItemClick(view, holder.getAdapterPosition());
                }
            }
        });
    }

    /**
     * Listeners are attached before the state checks, so the buttons respond even if the early
     * returns below skip the visibility update.
     */
    private void bindRecordingItem(final RecyclerViewHolders.ViewHolder holder) {
        ImageView imgView = holder.itemView.findViewById(R.id.imgRecording);
        final ImageView btnPause = holder.itemView.findViewById(R.id.btn_pause_record);
        ImageView btnStop = holder.itemView.findViewById(R.id.btn_stop_record);
        ProgressBar progressBar = holder.itemView.findViewById(R.id.progressStartingRecord);
        TextView textStatus = holder.itemView.findViewById(R.id.txtRecordStatus);

        btnPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RecordMgr recordMgr = ConfInstManager.getInstance().getDefaultConfInst().getRecordMgr();
                if (recordMgr == null) {
                    return;
                }

                // Toggles by the paused state read at click time. Icon and description change only
                // when the resume or pause call returns true, so a failed call leaves the button
                // as it was.
                if (recordMgr.isCMRPaused()) {
                    if (MeetingUserUtils.resumeRecording()) {
                        btnPause.setImageResource(R.drawable.zm_record_btn_pause);
                        btnPause.setContentDescription(mContext.getString(R.string.zm_record_btn_pause));
                    }
                } else {
                    if (mContext != null && MeetingUserUtils.pauseRecording()) {
                        btnPause.setImageResource(R.drawable.zm_record_btn_resume);
                        btnPause.setContentDescription(mContext.getString(R.string.zm_record_btn_resume));
                    }
                }
            }
        });
        btnStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stopping needs an activity context. The stop-record dialog helper runs first,
                // then the stop call.
                if (mContext instanceof ZMActivity) {
                    ConfDialogUtils.onClickStopRecord((ZMActivity) mContext);
                    ConfActivityHelper.stopRecord((ZMActivity) mContext);
                }
            }
        });

        // With no record manager or default status, the row's visibility and contents are left as
        // they were.
        RecordMgr recordMgr = ConfInstManager.getInstance().getDefaultConfInst().getRecordMgr();
        if (recordMgr == null) {
            return;
        }

        IDefaultConfStatus status = ConfInstManager.getInstance().getDefaultConfStatus();
        if (status == null) {
            return;
        }

        // States: when not recording, the row is GONE. While connecting, only the preparing text
        // shows. When paused, the text reads paused and the recording image is hidden. Otherwise
        // the image and recording text show.
        if (recordMgr.isRecordingInProgress()) {
            holder.itemView.setVisibility(View.VISIBLE);
            if (status.isCMRInConnecting()) {
                imgView.setVisibility(View.GONE);
                btnPause.setVisibility(View.INVISIBLE);
                btnStop.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.GONE);
                textStatus.setText(R.string.zm_record_status_preparing);
            } else {
                if (recordMgr.isCMRPaused()) {
                    imgView.setVisibility(View.GONE);
                    textStatus.setText(R.string.zm_record_status_paused);
                } else {
                    imgView.setVisibility(View.VISIBLE);
                    textStatus.setText(R.string.zm_record_status_recording);
                }

                IDefaultConfContext context = ConfInstManager.getInstance().getDefaultConfContext();
                // When automatic recording forbids manual stop, both buttons are hidden only while
                // recording runs. For example, if paused, this condition is false, so both buttons
                // show and the pause button offers resume.
                if (context != null && context.isAutoCMRForbidManualStop() && !recordMgr.isCMRPaused()) {
                    btnPause.setVisibility(View.INVISIBLE);
                    btnStop.setVisibility(View.INVISIBLE);
                } else {
                    btnPause.setVisibility(View.VISIBLE);
                    btnStop.setVisibility(View.VISIBLE);

                    btnPause.setImageResource(recordMgr.isCMRPaused() ? R.drawable.zm_record_btn_resume
                        : R.drawable.zm_record_btn_pause);
                    btnPause.setContentDescription(
                        recordMgr.isCMRPaused() ? mContext.getString(R.string.zm_record_btn_resume)
                            : mContext.getString(R.string.zm_record_btn_pause));
                    btnStop.setContentDescription(mContext.getString(R.string.zm_record_btn_stop_record));
                }
                // The progress bar stays GONE in every recording state bound here.
                progressBar.setVisibility(View.GONE);
            }
        } else {
            holder.itemView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void bind(RecyclerViewHolders.ViewHolder viewHolder, T item) {
        if (viewHolder == null || item == null) {
            return;
        }
        // Dispatch order matches getItemViewType. An item with action 93 gets the
        // ITEM_TYPE_WHITEBOARD layout but is bound as a plain menu item.
        if (item.getAction() == 36) {
            bindRecordingItem(viewHolder);
        } else if (item.getAction() == ZmBaseSharedScreensActionSheet.ACTION_SHARE_USER) {
            bindMultiShareItem(viewHolder, item);
        } else {
            bindMenuItem(viewHolder, item);
        }
    }

    @Override
    public int getItemViewType(int position) {
        MenuItem item = (MenuItem) getItem(position);
        // Example: action 36 gives ordinal 1, action 93 gives 3, ACTION_SHARE_USER gives 2, and
        // any other action or a null item gives 0.
        if (item != null && item.getAction() == 36) {
            return ItemType.ITEM_TYPE_RECORD.ordinal();
        } else if (item != null && item.getAction() == 93) {
            return ItemType.ITEM_TYPE_WHITEBOARD.ordinal();
        } else if (item != null && item.getAction() == ZmBaseSharedScreensActionSheet.ACTION_SHARE_USER) {
            return ItemType.ITEM_TYPE_MULTI_SHARE_USER.ordinal();
        } else {
            return ItemType.ITEM_TYPE_MENU.ordinal();
        }
    }

    @Override
    public RecyclerViewHolders.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        // Each layout is inflated with attachToRoot false, because RecyclerView attaches item
        // views itself.
        if (viewType == ItemType.ITEM_TYPE_MENU.ordinal()) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.zm_context_menu_item,
                parent, false);
        } else if (viewType == ItemType.ITEM_TYPE_RECORD.ordinal()) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.zm_item_more_record,
                parent, false);
        } else if (viewType == ItemType.ITEM_TYPE_WHITEBOARD.ordinal()) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.zm_context_menu_new_item, parent, false);
        } else if(viewType == ItemType.ITEM_TYPE_MULTI_SHARE_USER.ordinal()){
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.zm_item_multi_share_user,parent,false);
        }

        RecyclerViewHolders.ViewHolder viewHolder = new RecyclerViewHolders.ViewHolder(view);
        return viewHolder;
    }
}
