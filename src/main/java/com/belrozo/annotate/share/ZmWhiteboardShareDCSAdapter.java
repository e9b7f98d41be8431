/*
 * Binds read-only share-list rows that show a user's name, role text and round avatar, which is
 * loaded through the meeting service. Unlike ZmWhiteboardShareAdapter it registers no child clicks
 * and has no arrow or permission logic.
 */
package com.belrozo.annotate.share;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import us.zoom.libtools.ZmBaseApplication;
import us.zoom.libtools.utils.DebugUtils;
import us.zoom.libtools.utils.UIUtils;
import us.zoom.module.api.meeting.IZmMeetingService;
import us.zoom.module.data.model.ImageRequest;
import us.zoom.proguard.ExternalMsgDispatcher;
import us.zoom.proguard.RecyclerViewHolder;
import us.zoom.uicommon.widget.recyclerview.baseadapter.BaseRecyclerAdapter;
import us.zoom.videomeetings.R;

public class ZmWhiteboardShareDCSAdapter extends BaseRecyclerAdapter<ZmWhiteboardShareUserItem, RecyclerViewHolder> {
    @Nullable
    private ImageRequest.CornerParam mCornerParam;

    public ZmWhiteboardShareDCSAdapter(List<ZmWhiteboardShareUserItem> list) {
        super(R.layout.zm_whiteboard_share_dcs_item, list);
        initCornerParam();
    }

    private void initCornerParam() {
        // Creates the corner setting once; if no app context exists yet, it stays null and convert
        // tries again.
        if (mCornerParam != null) {
            return;
        }
        Context context = ZmBaseApplication.getAppContext();
        if (context == null) {
            return;
        }

        mCornerParam = new ImageRequest.CornerParam(0.32f, context.getResources().getColor(R.color.zm_v1_white), true, 0);
    }

    @Override
    protected void convert(@NonNull RecyclerViewHolder holder, ZmWhiteboardShareUserItem item) {
        // A null item or context leaves the recycled row as it was.
        if (item == null) {
            return;
        }
        Context context = holder.itemView.getContext();
        if (context == null) {
            return;
        }
        holder.setText(R.id.tvUserName, item.getUserName())
                .setText(R.id.tvUserPermission,
                        ZmWhiteboardShareHelper.getUserRoleString(context, item.getRole()));

        ImageView ivAvatar = holder.getView(R.id.ivAvatar);
        // Without the meeting service the text is already bound but no avatar is requested, and
        // the failure is reported through DebugUtils.
        IZmMeetingService meetingService = ExternalMsgDispatcher.getInstance().getService(IZmMeetingService.class);
        if (meetingService == null) {
            DebugUtils.throwNullPointer("ZmWhiteboardShareDCSAdapter convert meetingService is null");
            return;
        }

        // A view that has not been laid out yet reports 0, so a 24dp square is used instead.
        int width = ivAvatar.getWidth() > 0 ? ivAvatar.getWidth() : UIUtils.dpToPx(context, 24.0f);
        int height = ivAvatar.getHeight() > 0 ? ivAvatar.getHeight() : UIUtils.dpToPx(context, 24.0f);
        if (mCornerParam == null) {
            initCornerParam();
        }
        // The request carries a default drawable, the avatar path, the name and the user id, so
        // the avatar can fall back when there is no image.
        ImageRequest imageRequest = new ImageRequest(ivAvatar,
                width, height,
                R.drawable.zm_ic_whiteboard_share_avatar_default,
                item.getShowAvatarPath(),
                item.getUserName(),
                item.getUserId(), mCornerParam);
        meetingService.loadImage(imageRequest);
        ivAvatar.setContentDescription(item.getUserName());
    }
}
