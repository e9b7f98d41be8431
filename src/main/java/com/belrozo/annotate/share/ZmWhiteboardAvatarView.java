/*
 * A horizontal strip that shows the avatars of whiteboard share users, plus either a total count
 * or a "more" icon. It inflates its layout, then attaches a horizontal RecyclerView to an
 * AvatarAdapter. showList swaps the data and sets the visibility of the count and icon, refresh
 * redraws all items, and update redraws one. The adapter builds its rounded-corner settings lazily
 * and hands each item's avatar loading to the meeting service, which is looked up through
 * ExternalMsgDispatcher.
 */
package com.belrozo.annotate.share;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import us.zoom.libtools.ZmBaseApplication;
import us.zoom.libtools.utils.DebugUtils;
import us.zoom.libtools.utils.UIUtils;
import us.zoom.module.api.meeting.IZmMeetingService;
import us.zoom.module.data.model.LoadImageParam;
import us.zoom.uicommon.widget.recyclerview.BaseViewHolder;
import us.zoom.proguard.ExternalMsgDispatcher;
import us.zoom.uicommon.widget.recyclerview.baseadapter.BaseRecyclerAdapter;
import us.zoom.videomeetings.R;

public class ZmWhiteboardAvatarView extends LinearLayout {

    /**
     * This ratio is passed as the first argument of the avatar CornerParam.
     */
    public static final float CORNER_RADIUS_RATIO_DEF_VALUE = 0.32f;

    private RecyclerView avatarList;
    private TextView tvCount;

    private ImageView mImgMore;

    private AvatarAdapter mShareAdapter;

    public ZmWhiteboardAvatarView(Context context) {
        this(context,null);
    }

    public ZmWhiteboardAvatarView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ZmWhiteboardAvatarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * This runs from every constructor; the first two constructors delegate to the three-argument
     * one.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.zm_whiteboard_share_avatar_view, this);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        avatarList = findViewById(R.id.avatarList);
        tvCount = findViewById(R.id.tvCount);
        mImgMore = findViewById(R.id.imgMore);
        // If the layout lacks the list, mShareAdapter stays null, and refresh, showList and update
        // then skip their adapter calls.
        if (avatarList != null) {
            mShareAdapter = new AvatarAdapter(new ArrayList<ZmWhiteboardShareUserItem>());
            avatarList.setAdapter(mShareAdapter);
            avatarList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            // Touches on the list are handed to this view's own onTouchEvent. When that call
            // returns true the listener consumes the event, so the RecyclerView does not process
            // it itself; otherwise the list handles it as usual.
            avatarList.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    return ZmWhiteboardAvatarView.this.onTouchEvent(event);
                }
            });
        }
    }

    public void refresh() {
        if (mShareAdapter != null) {
            mShareAdapter.notifyDataSetChanged();
        }
    }

    /**
     * total is shown as given and is not checked against list.size(). Its text is only updated
     * when list is non-null, but visibility is always applied. While sharing, exactly one of the
     * count (no access) or the more icon (access) is visible; when not sharing, both are gone. For
     * example, isSharing=true and hasAccess=false shows the count and hides the icon.
     */
    public void showList(List<ZmWhiteboardShareUserItem> list, int total, boolean hasAccess, boolean isSharing) {
        if (mShareAdapter != null) {
            mShareAdapter.setList(list);
        }
        if (tvCount != null && list != null) {
            tvCount.setText(String.valueOf(total));
        }
        if (tvCount != null) {
            tvCount.setVisibility(isSharing && !hasAccess ? View.VISIBLE : View.GONE);
        }
        if (mImgMore != null) {
            mImgMore.setVisibility(isSharing && hasAccess ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * index is an adapter position and must refer to an item in the current list.
     */
    public void update(int index) {
        if (mShareAdapter != null) {
            mShareAdapter.notifyItemChanged(index);
        }
    }

    private static class AvatarAdapter extends BaseRecyclerAdapter<ZmWhiteboardShareUserItem, BaseViewHolder> {

        private final static String TAG = "ZmWhiteboardAvatarView";

        /**
         * This stays null until an application context is available, and each bind retries
         * creating it.
         */
        private LoadImageParam.CornerParam mCornerParam;

        public AvatarAdapter(List<ZmWhiteboardShareUserItem> list) {
            super(R.layout.zm_whiteboard_share_avatar_item, list);
            initCornerParam();
        }

        /**
         * This is idempotent: it returns at once if the param already exists, and leaves it null
         * if there is no app context yet.
         */
        private void initCornerParam() {
            if (mCornerParam != null) {
                return;
            }
            Context context = ZmBaseApplication.getAppContext();
            if (context == null) {
                return;
            }
            mCornerParam = new LoadImageParam.CornerParam(CORNER_RADIUS_RATIO_DEF_VALUE, context.getResources().getColor(R.color.zm_v1_white),
                    true, 0);
        }

        /**
         * This only changes the margin when the layout params are MarginLayoutParams; otherwise
         * nothing happens.
         */
        private void setMargins(ImageView imageView, int rightMargin) {
            if (imageView == null) return;
            if (imageView.getLayoutParams() instanceof MarginLayoutParams) {
                ((MarginLayoutParams) imageView.getLayoutParams()).rightMargin = rightMargin;
                imageView.requestLayout();
            }
        }

        /**
         * The bind returns early, with the avatar left unloaded, on a null item, a missing image
         * view, a missing meeting service or a null context; the two debug calls are followed by a
         * return in case they do not throw.
         */
        @Override
        protected void convert(@NonNull BaseViewHolder viewHolder, ZmWhiteboardShareUserItem userItem) {
            if (userItem == null) {
                return;
            }
            ImageView avatarView = (ImageView) viewHolder.getView(R.id.ivAvatar);
            if (avatarView == null) {
                DebugUtils.throwNullPointer("convert ivAvatar is null");
                return;
            }
            IZmMeetingService meetingService =
                    ExternalMsgDispatcher.getInstance().getService(IZmMeetingService.class);
            if (meetingService == null) {
                DebugUtils.throwNullPointer("convert meetingService is null");
                return;
            }
            Context context = getContext();
            if (context == null) {
                return;
            }
            // Before layout the width is 0, so 24 dp is used instead; at a density of 2.0 that is
            // 48 px.
            int w = avatarView.getWidth() > 0 ? avatarView.getWidth() : UIUtils.dpToPx(context, 24.0f);
            int h = avatarView.getHeight() > 0 ? avatarView.getHeight() : UIUtils.dpToPx(context, 24.0f);
            if (mCornerParam == null) {
                initCornerParam();
            }

            // The default drawable is the fallback, and the path, name, user id and corner
            // settings travel together to loadImage. mCornerParam may still be null here if no
            // context was available.
            LoadImageParam param = new LoadImageParam(avatarView, w, h, R.drawable.zm_ic_whiteboard_share_avatar_default,
                    userItem.getShowAvatarPath(), userItem.getUserName(), userItem.getUserId(), mCornerParam);
            meetingService.loadImage(param);
            // The user name is used as the accessibility text for the avatar.
            avatarView.setContentDescription(userItem.getUserName());
        }
    }

}
