/*
 * Full-screen dialog that lets the user drag gallery tiles into a new order for one conference
 * instance type. onViewCreated copies the users from ZmGalleryDataCache into orderedUsers, which
 * backs GalleryAdapter; DragCallback, attached through itemTouchHelper, reorders that list as
 * tiles move, and UserViewHolder draws each tile's name and avatar. When the fragment is destroyed
 * the list is stored with ZmNativeUIMgr.setUserOrderList and the cache is told its data changed.
 * showForActivity passes the type in a parcelable argument that onCreate reads back.
 */
package com.belrozo.videobox.conference.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ZmNativeUIMgr;
import com.belrozo.videobox.confapp.meeting.scene.uservideo.ZmGalleryDataCache;
import com.belrozo.videobox.conference.jni.confinst.IConfStatus;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;

import java.util.LinkedList;
import java.util.List;

import us.zoom.core.helper.ZMLog;
import us.zoom.libtools.utils.DebugUtils;
import us.zoom.libtools.utils.DeviceUtils;
import us.zoom.libtools.utils.StringUtils;
import us.zoom.libtools.utils.UIUtils;
import us.zoom.uicommon.fragment.BaseDialogFragment;
import us.zoom.videomeetings.R;

/**
 * 调整画廊中用户的排序
 */
public class ReorderGalleryFragment extends BaseDialogFragment {

    private static final String TAG = "ZmReorderGalleryFragment";

    private static final boolean REORDER_ENABLED = true;

    private static final long VIBRATE_DURATION_MS = 50;
    private static final int PHONE_PORTRAIT_COLUMNS = 2;
    private static final int PHONE_LANDSCAPE_COLUMNS = 4;
    private static final int TABLET_PORTRAIT_COLUMNS = 3;
    private static final int TABLET_LANDSCAPE_COLUMNS = 4;

    private RecyclerView galleryRecyclerView;

    /**
     * Conference instance type from the launch parameters. It selects which users are loaded and
     * the type under which the order is stored, and it stays 0 when no parameters arrived.
     */
    private int galleryType;

    /**
     * The drag callback and the grid share orderedUsers: the callback edits it and notifies the
     * adapter, which reads it back by index.
     */
    private ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new DragCallback());

    /**
     * 维护一个本地缓存用来调整顺序
     */
    private LinkedList<CmmUser> orderedUsers = new LinkedList<>();

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Dismissing leads to onDestroy, which stores the current order, so the column count
        // chosen in onViewCreated never has to follow a rotation.
        dismiss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ZMLog.d(TAG, "onCreate() called with: savedInstanceState = [" + savedInstanceState + "]");
        Bundle arguments = getArguments();
        // Without arguments or parameters the method returns before setStyle, so galleryType keeps
        // 0 and the full-screen style is not applied.
        if (arguments == null) {
            return;
        }

        // The key must match the one showForActivity writes.
        DialogFragmentParameters parameters = arguments.getParcelable(
                "dialog_fragment_parameters");
        if (parameters == null) {
            return;
        }

        galleryType = parameters.confInstType;

        setStyle(STYLE_NO_TITLE, R.style.ZmDialogFragmentFullScreen);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ZMLog.d(TAG, "onCreateView() called");
        return inflater.inflate(R.layout.zm_fragment_reorder_gallery, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This runs on every destruction, including the dismissal after a configuration change,
        // and stores whatever orderedUsers holds at that moment; if onViewCreated returned early,
        // that list is empty.
        ZmNativeUIMgr.getInstance().setUserOrderList(galleryType, orderedUsers);

        // 直接触发，通知 ZmGalleryDataCache
        ZmGalleryDataCache.getInstance().onGalleryDataChanged(galleryType);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        ZMLog.d(TAG, "onViewCreated() called");
        galleryRecyclerView = view.findViewById(R.id.recyclerView);
        if (galleryRecyclerView == null) {
            return;
        }

        // Drags edit only this copy, and the order reaches ZmNativeUIMgr only in onDestroy.
        List<CmmUser> allUserList = ZmGalleryDataCache.getInstance().getNormalGalleryUsers(galleryType, true);

        orderedUsers.addAll(allUserList);

        itemTouchHelper.attachToRecyclerView(galleryRecyclerView);

        // Landscape means width greater than height, so a square or unknown size counts as
        // portrait. A 1080 x 2340 phone screen gives portrait and 2 columns; a tablet gets 3 in
        // portrait and 4 in landscape, as does a landscape phone.
        Point sSharedPoint = UIUtils.getDisplaySize(VideoBoxApplication.getNonNullInstance());
        boolean landscape = sSharedPoint != null && sSharedPoint.x > sSharedPoint.y;
        int columns;
        if (DeviceUtils.isTablet(VideoBoxApplication.getNonNullInstance())) {
            // 平板的情况
            columns = landscape ? TABLET_LANDSCAPE_COLUMNS : TABLET_PORTRAIT_COLUMNS;
        } else {
            columns = landscape ? PHONE_LANDSCAPE_COLUMNS : PHONE_PORTRAIT_COLUMNS;
        }

        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), columns, GridLayoutManager.VERTICAL, false);
        galleryRecyclerView.setLayoutManager(layoutManager);

        GalleryAdapter adapter = new GalleryAdapter();
        galleryRecyclerView.setAdapter(adapter);

    }

    public static void showForActivity(@NonNull Activity activity,
                                       int confInstType) {
        ZMLog.d(TAG, "show() called with: activity = [" + activity + "], confInstType = [" + confInstType + "]");
        // Only a FragmentActivity offers the support FragmentManager used here; any other activity
        // gets no dialog.
        if (!(activity instanceof FragmentActivity)) {
            return;
        }

        FragmentManager fragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();

        DialogFragmentParameters parameters = new DialogFragmentParameters(confInstType);

        // The dialog opens only when shouldShow returns true for this tag and these parameters;
        // showNow commits the transaction at once instead of queueing it.
        if (shouldShow(fragmentManager, TAG, parameters)) {
            Bundle args = new Bundle();
            args.putParcelable("dialog_fragment_parameters", parameters);

            ReorderGalleryFragment dialog = new ReorderGalleryFragment();
            dialog.setArguments(args);
            dialog.showNow(fragmentManager, TAG);
        }
    }

    public static void dismissByTag(FragmentManager fragmentMgr) {
        ZMLog.d(TAG, "dismiss() called with: fragmentMgr = [" + fragmentMgr + "]");
        // A null manager is ignored, and a fragment under the tag that is not this class is left
        // open.
        if (fragmentMgr == null) {
            return;
        }

        Fragment fragment = fragmentMgr.findFragmentByTag(TAG);
        if (fragment instanceof ReorderGalleryFragment) {
            ((ReorderGalleryFragment) fragment).dismiss();
        }
    }

    private class GalleryAdapter extends RecyclerView.Adapter<UserViewHolder> {

        @NonNull
        @Override
        public UserViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.zm_view_reorder_gallery_item, parent, false);
            return new UserViewHolder(view);
        }

        @Override
        public int getItemCount() {
            return orderedUsers.size();
        }

        @Override
        public void onBindViewHolder(@NonNull UserViewHolder holder, int position) {
            // Out-of-range positions and null users are reported through DebugUtils.throwWrapped,
            // and the holder keeps whatever it showed before.
            if (position >= orderedUsers.size()) {
                DebugUtils.throwWrapped(new IllegalStateException("invalid position!"));
                return;
            }

            CmmUser user = orderedUsers.get(position);
            if (user == null) {
                DebugUtils.throwWrapped(new IllegalStateException("invalid user!"));
                return;
            }

            holder.bindUser(user, position);

        }

    }

    private class DragCallback extends ItemTouchHelper.Callback {

        @Override
        public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            // Dragging is allowed in all four directions so tiles can cross rows and columns; the
            // swipe flags are 0, so no swipe gesture is enabled.
            int dragFlags = ItemTouchHelper.RIGHT
                    | ItemTouchHelper.LEFT
                    | ItemTouchHelper.UP
                    | ItemTouchHelper.DOWN;
            return makeMovementFlags(dragFlags, 0);
        }

        @Override
        public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder source, @NonNull RecyclerView.ViewHolder target) {

            // Both indexes are adapter positions into orderedUsers and are checked against its
            // size before any change.
            int sourceIndex = source.getBindingAdapterPosition();
            int targetIndex = target.getBindingAdapterPosition();

            int count = orderedUsers.size();

            if (sourceIndex >= count || targetIndex >= count) {
                DebugUtils.throwWrapped(new IllegalStateException("invalid drag position!"));
                return false;
            }

            // Equal indexes need no change but still count as a handled move.
            if (sourceIndex == targetIndex) {
                return true;
            }

            CmmUser fromUser = orderedUsers.get(sourceIndex);

            // Moving down inserts after the target before removing the source, so the removal's
            // shift lands the user on the target index: [A,B,C,D] moving 0 to 2 becomes
            // [A,B,C,A,D], then [B,C,A,D]. Moving up removes first: 2 to 0 gives [A,B,D], then
            // [C,A,B,D].
            if (sourceIndex < targetIndex) {
                orderedUsers.add(targetIndex + 1, fromUser);
                orderedUsers.remove(sourceIndex);
            } else {
                orderedUsers.remove(sourceIndex);
                orderedUsers.add(targetIndex, fromUser);
            }

            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            if (adapter != null) {
                // notifyItemMoved keeps the grid in step with the list change above, and returning
                // true tells ItemTouchHelper the move was applied.
                adapter.notifyItemMoved(sourceIndex, targetIndex);
            }

            return true;
        }

        @Override
        public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
            // nothing to do
        }

        @Override
        public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
            // Any non-idle state, such as the pickup that starts a drag, triggers a 50 ms
            // vibration; returning to idle does not.
            if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                Vibrator vibrator = (Vibrator) VideoBoxApplication.getNonNullInstance()
                        .getSystemService(Context.VIBRATOR_SERVICE);
                vibrator.vibrate(VIBRATE_DURATION_MS);

            }
            super.onSelectedChanged(viewHolder, actionState);
        }

        @Override
        public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
        }
    }

    private class UserViewHolder extends RecyclerView.ViewHolder {

        private ImageView avatarView;

        private TextView nameView;

        public UserViewHolder(View itemView) {
            super(itemView);

            avatarView = itemView.findViewById(R.id.imgAvatar);
            nameView = itemView.findViewById(R.id.txtName);
        }

        public void bindUser(CmmUser user, int position) {
            // If the item layout lacks either view, the tile is left unbound.
            if (avatarView == null || nameView == null) {
                return;
            }
            // Resetting the image and text first stops a recycled holder from showing the previous
            // user's name or picture when the new user has none.
            avatarView.setImageResource(R.drawable.zm_transparent);
            nameView.setText("");

            String screenName = user.getScreenName();
            if (!StringUtils.isEmptyOrNull(screenName)) {
                nameView.setText(screenName);
                itemView.setContentDescription(screenName);
            }

            IConfStatus confStatusObj = ConfInstManager.getInstance().getConfStatus();

            boolean useRealAvatar = false;
            // A real picture is used only when the conference status allows avatars and the user
            // has a local path or, failing that, a small picture path.
            if (confStatusObj != null && confStatusObj.isAvatarAllowed()) {
                String localPicPath = user.getLocalPicPath();
                if (StringUtils.isEmptyOrNull(localPicPath)) {
                    localPicPath = user.getSmallPicPath();
                }
                if (!StringUtils.isEmptyOrNull(localPicPath)) {
                    // 真实头像
                    Glide.with(VideoBoxApplication.getNonNullInstance())
                            .load(localPicPath)
                            .into(avatarView);
                    useRealAvatar = true;

                    ZMLog.d(TAG, "bind(): user = [" + user.getScreenName() + "], use real avatar");
                }
            }

            boolean hasAvatar = useRealAvatar;
            if (!useRealAvatar) {
                // 默认头像
                int resId = 0;
                // Without a real picture, the placeholder depends on the kind of user, checked in
                // order: phone call-in user, H.323 user, then the generic no-avatar image.
                if (user.isPureCallInUser()) {
                    resId = R.drawable.avatar_phone_green;
                } else if (user.isH323User()) {
                    resId = R.drawable.zm_h323_avatar;
                } else {
                    resId = R.drawable.zm_conf_no_avatar;
                }

                if (resId != 0) {
                    Glide.with(VideoBoxApplication.getNonNullInstance())
                            .load(resId)
                            .into(avatarView);
                    hasAvatar = true;

                    ZMLog.d(TAG, "bind(): user = [" + user.getScreenName() + "], use default avatar");
                }
            }

            if (!hasAvatar) {
                ZMLog.d(TAG, "bind(): user = [" + user.getScreenName() + "], use no avatar");
            }

        }
    }

}
