/*
 * Shows the virtual background list for the current video view and routes user actions to the
 * virtual background manager singleton. Tapping the add entry checks the storage permission and
 * opens the system document picker. The picked image comes back through onActivityResult as URI
 * strings, which are passed to the manager together with the video view's render info. Selecting
 * and removing entries go through the manager in the same way, and the list is refreshed only when
 * the manager reports a change. A permission result is queued as an event action and replayed on
 * the fragment, which reopens the picker once storage access is granted.
 */
package com.belrozo.videobox.confapp.meeting.videoeffects.virtualbackground;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.meeting.videoeffects.ZmAbsVideoEffectItem;
import com.belrozo.videobox.confapp.meeting.videoeffects.ZmAbsVideoEffectRecyclerAdapter;
import com.belrozo.videobox.confapp.meeting.videoeffects.ZmAbsVideoEffectsFragment;
import com.belrozo.videobox.confapp.meeting.videoeffects.ZmVideoEffectsMgr;
import com.belrozo.videobox.conference.model.render.ZmSingleRenderView;

import java.util.ArrayList;

import us.zoom.core.event.EventAction;
import us.zoom.core.event.IUIElement;
import us.zoom.core.helper.ZMLog;
import us.zoom.libtools.utils.ActivityLauncher;
import us.zoom.proguard.PermissionUtils;
import us.zoom.uicommon.widget.ToastUtils;
import us.zoom.videomeetings.R;

/**
 * Show the Virtual Background settings.
 */
public class ZmVirtualBackgroundFragment extends ZmAbsVideoEffectsFragment {

    private static final String TAG = "ZmVirtualBackgroundFragment";

    /**
     * Used for both the picker launch and the permission request, so onActivityResult and
     * handleRequestPermissionResult can both recognise results that belong to the add flow by this
     * value.
     */
    private static final int REQUEST_CODE_CHOOSE_PICTURE = 1000;

    // Whether to pick images with the system document picker.
    private static final boolean USE_SYSTEM_PHOTO_PICKER = true;

    private static final int MAX_SELECTED_IMAGE_COUNT_FOR_ZOOM_PHOTO_PICKER = 1;

    public static ZmVirtualBackgroundFragment newInstance() {
        return new ZmVirtualBackgroundFragment();
    }

    /**
     * Handles taps and remove requests from the adapter; it acts only on ConfVideoBackgroundItem
     * instances and ignores anything else, including null.
     */
    private class OnItemClickListener implements ZmAbsVideoEffectRecyclerAdapter.OnItemClickListener {

        @Override
        public void onItemClick(@Nullable ZmAbsVideoEffectItem item) {
            ZMLog.d(TAG, "onItemClick() called with: item = [" + item + "]");
            if (!(item instanceof ConfVideoBackgroundItem)) {
                return;
            }
            ConfVideoBackgroundItem itemData = (ConfVideoBackgroundItem) item;
            // The add entry is checked before edit mode and before the video view, so adding still
            // works in edit mode and without a video view.
            if (itemData.isAddBtn()) {
                onClickAddBtn();
                return;
            }

            // In edit mode, taps on entries other than add select nothing.
            if (ZmVideoEffectsMgr.getInstance().isInEditMode()) {
                return;
            }

            // Selection needs the view's render info, so without a view the tap is dropped
            // silently.
            ZmSingleRenderView videoView = getVideoView();
            if (videoView == null) {
                return;
            }

            if (itemData.isEnabled()) {
                // The only item disabled is the blur VB when the 3D avatar is applied.
                ZmVirtualBackgroundMgr mgr = ZmVirtualBackgroundMgr.getInstance();
                // The list is redrawn only when the manager reports that the selection changed.
                if (mgr.onSelectItem(itemData, videoView.getRenderInfo())) {
                    refreshItems();
                }
            } else {
                Context context = getActivity();
                if (context != null) {
                    ToastUtils.show(context,
                            context.getString(R.string.zm_video_effects_toast_blur_unavailable_with_avatars_210764),
                            Toast.LENGTH_LONG);
                }
            }
        }

        @Override
        public void onItemRemove(@Nullable ZmAbsVideoEffectItem item) {
            if (!(item instanceof ConfVideoBackgroundItem)) {
                return;
            }
            ConfVideoBackgroundItem itemData = (ConfVideoBackgroundItem) item;
            ZmSingleRenderView videoView = getVideoView();
            if (videoView == null) {
                return;
            }
            ZmVirtualBackgroundMgr mgr = ZmVirtualBackgroundMgr.getInstance();
            if (mgr.onRemoveItem(itemData, videoView.getRenderInfo())) {
                refreshItems();
            }
        }
    }

    @Override
    protected String onGetName() {
        return TAG;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ZMLog.i(TAG, "onActivityResult, requestCode="  + requestCode + ", resultCode=" + resultCode);
        // Super runs first, so the base class sees every result before this branch filters by
        // request code.
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CODE_CHOOSE_PICTURE && resultCode == Activity.RESULT_OK) {
            ZmSingleRenderView videoView = getVideoView();
            if (data == null || videoView == null) {
                ZMLog.i(TAG, "onActivityResult, data == null || videoView == null");
                return;
            }
            // Collect the URIs of the selected images.
            ArrayList<String> images = new ArrayList<>();

            // Both ClipData and getData are read, so the result is handled whichever of the two
            // the picker fills; a single chosen image gives a one-element list.
            if (USE_SYSTEM_PHOTO_PICKER) {
                ZMLog.i(TAG, "onActivityResult, system image picker");
                ClipData clipData = data.getClipData();
                if (clipData != null) {
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        if (item != null) {
                            Uri uri = item.getUri();
                            if (uri != null) {
                                images.add(uri.toString());
                            }
                        }
                    }
                } else {
                    Uri uri = data.getData();
                    if (uri != null) {
                        images.add(uri.toString());
                    }
                }

                // An empty list means nothing usable came back, so the manager is not called.
                if (images.isEmpty()) {
                    ZMLog.i(TAG, "onActivityResult, images == null || images.isEmpty()");
                    return;
                }
            }

            ZmVirtualBackgroundMgr processor = ZmVirtualBackgroundMgr.getInstance();
            // The manager receives URI strings, not file paths, and the list is refreshed only
            // when it reports that the add succeeded.
            if (processor.onAddItem(images, videoView.getRenderInfo())) {
                refreshItems();
            }
        } else {
            ZMLog.i(TAG,
                    "onActivityResult, requestCode != REQUEST_CODE_CHOOSE_PICTURE || resultCode != Activity.RESULT_OK");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // The permission result is not handled here; it is queued as an event action keyed by TAG.
        // When that action runs, it checks that the receiver is this fragment type before handling
        // the grant.
        getNonNullEventTaskManagerOrThrowException().push(
                TAG, new EventAction(TAG) {
                    @Override
                    public void run(@NonNull IUIElement receiver) {
                        if (receiver instanceof ZmVirtualBackgroundFragment) {
                            ZmVirtualBackgroundFragment fragment = (ZmVirtualBackgroundFragment) receiver;
                            fragment.handleRequestPermissionResult(requestCode, permissions, grantResults);
                        }
                    }
                });
    }

    private void handleRequestPermissionResult(int requestCode, String[] permissions,
            int[] grantResults) {
        if (permissions != null && grantResults != null) {
            // Walks permissions and grantResults in step, so both arrays must have the same
            // length. The picker reopens for each granted storage entry whose request code
            // matches.
            for (int i = 0; i < permissions.length; i++) {
                String permission = permissions[i];

                if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)
                        && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    if (requestCode == REQUEST_CODE_CHOOSE_PICTURE) {
                        onClickAddBtn();
                    }
                }
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // mRecyclerView comes from the base class and may be null; in that case no adapter or
        // click listener is set, and taps are never routed here.
        if (mRecyclerView != null) {
            ZmAbsVideoEffectRecyclerAdapter recyclerAdapter = new ZmVirtualBackgroundRecyclerAdapter();
            recyclerAdapter.setOnItemClickListener(new OnItemClickListener());
            mRecyclerView.setAdapter(recyclerAdapter);
        }
    }

    private void onClickAddBtn() {
        ZMLog.i(TAG, "onClickAddBtn");
        // The picker opens only when checkPermission returns true. The same request code is
        // passed, so a later permission result with it comes back through
        // handleRequestPermissionResult and calls this method again.
        if (PermissionUtils.checkPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                REQUEST_CODE_CHOOSE_PICTURE)) {
            try {
                if (USE_SYSTEM_PHOTO_PICKER) {
                    // setType asks for any image, and EXTRA_MIME_TYPES narrows the choice to JPEG
                    // and PNG; CATEGORY_OPENABLE limits it to documents that can be opened as
                    // streams.
                    String[] mimeTypes = {"image/jpeg", "image/png"};
                    Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    intent.setType("image/*");
                    intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
                    // Limits each pick to one image.
                    intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
                    ActivityLauncher.startActivityForResult2(this, intent, REQUEST_CODE_CHOOSE_PICTURE);
                }
            } catch (ActivityNotFoundException e) {
                ZMLog.e(TAG, e, "onClickAddBtn, choosePhoto failed, no system photo picker");
            } catch (Exception e) {
                ZMLog.e(TAG, e, "onClickAddBtn, choosePhoto failed");
            }
        }
    }
}
