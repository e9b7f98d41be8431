/*
 * Binds whiteboard contact users to rows of a recycler list. Each row gets its name, and its
 * avatar image is loaded through the meeting service found via ExternalMsgDispatcher, with a
 * default drawable as fallback. Every load shares one lazily created corner setting. setShowAvatar
 * decides whether the stored avatar path or an empty string is passed to each request.
 */
package com.belrozo.annotate.share.selectcontact;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.belrozo.annotate.ZmAnnotateGlobalInst;

import java.util.List;

import us.zoom.libtools.ZmBaseApplication;
import us.zoom.libtools.utils.DebugUtils;
import us.zoom.libtools.utils.UIUtils;
import us.zoom.module.api.meeting.IZmMeetingService;
import us.zoom.module.data.model.ImageRequest;
import us.zoom.module.data.model.ImageRequest.CornerParam;
import us.zoom.uicommon.widget.recyclerview.BaseViewHolder;
import us.zoom.proguard.ExternalMsgDispatcher;
import us.zoom.uicommon.widget.recyclerview.baseadapter.BaseRecyclerAdapter;
import us.zoom.videomeetings.R;

public class ZmWhiteboardContactAdapter extends BaseRecyclerAdapter<ZmWhiteboardContactUser, BaseViewHolder> {
    private boolean showAvatar = false;

    // 默认头像圆角参数
    private CornerParam mCornerParam;

    public ZmWhiteboardContactAdapter(@Nullable List<ZmWhiteboardContactUser> items) {
        super(R.layout.zm_whiteboard_collaborator_item, items);
        initCornerParam();
    }

    /**
     * Keeps an existing setting if there is one. When there is no app context the field stays
     * null, and convert tries again before each load.
     */
    private void initCornerParam() {
        if (mCornerParam != null) {
            return;
        }
        Context context = ZmBaseApplication.getAppContext();
        if (context == null) {
            return;
        }
        mCornerParam = new CornerParam(0.32f,
                context.getResources().getColor(R.color.zm_v1_white),
                true, 0);
    }

    public void setShowAvatar(boolean showAvatar) {
        this.showAvatar = showAvatar;
    }

    @Override
    protected void convert(@Nullable BaseViewHolder helper, @Nullable ZmWhiteboardContactUser item) {
        if (item == null) {
            return;
        }
        View view = helper.itemView;
        Context context = view.getContext();
        if (context == null) {
            return;
        }
        helper.setText(R.id.tvUserName, item.getDisplayName());
        ImageView ivAvatar = (ImageView) helper.getView(R.id.ivAvatar);
        IZmMeetingService service = ExternalMsgDispatcher.getInstance().getService(IZmMeetingService.class);
        // Without the meeting service the row keeps its name, but no avatar is loaded.
        if (service == null) {
            DebugUtils.throwNullPointer("ZmWhiteboardShareDCSAdapter convert meetingService is null");
            return;
        }
        // Before layout the view reports a size of 0, so the request falls back to 24 dp for each
        // side.
        int width = ivAvatar.getWidth() > 0 ? ivAvatar.getWidth() : UIUtils.dpToPx(context, 24.0f);
        int height = ivAvatar.getHeight() > 0 ? ivAvatar.getHeight() : UIUtils.dpToPx(context, 24.0f);
        if (mCornerParam == null) {
            initCornerParam();
        }
        String avatarData = "";
        // With avatars off, an empty path is passed, so the request has only the default drawable,
        // the name and the id.
        if (showAvatar) {
            avatarData = ZmAnnotateGlobalInst.getInstance().getAvatarPath(item.getId());
        }

        service.loadImage(new ImageRequest(ivAvatar, width, height, R.drawable.zm_ic_whiteboard_share_avatar_default,
            avatarData, item.getDisplayName(), item.getId(), mCornerParam));
        ivAvatar.setContentDescription(item.getDisplayName());
    }
}
