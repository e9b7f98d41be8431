/*
 * Builds a vertical list in code, one row per ShareOptionType that ShareOptionHelper reports
 * available, in the enum's declaration order. Each row's label comes from labelOf. A tap goes to
 * onSelect, which closes the sheet and passes the type to the share model. When no type is
 * available the sheet is an empty list.
 */
package com.belrozo.videobox.confapp.meeting.actionsheet;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.conference.model.data.ShareOptionType;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.model.ShareViewModel;
import com.belrozo.videobox.conference.viewmodel.model.pip.ShareConfPipModel;

import us.zoom.proguard.ShareOptionHelper;
import us.zoom.uicommon.fragment.BaseBottomSheetFragment;
import us.zoom.videomeetings.R;

/**
 * The share menu of the meeting screen: one row per share source I may share now (as ShareOptionHelper
 * tells); choosing one hands it to the share model, which starts that kind of share.
 */
public class ShareActionSheet extends BaseBottomSheetFragment {
    private static final String TAG = "ShareActionSheet";

    /**
     * Does nothing when shouldShow refuses this tag; otherwise it adds the sheet at once with
     * showNow.
     */
    public static void show(FragmentManager fragmentManager) {
        if (!shouldShow(fragmentManager, TAG, null)) {
            return;
        }
        new ShareActionSheet().showNow(fragmentManager, TAG);
    }

    public static boolean dismiss(FragmentManager fragmentManager) {
        return dismiss(fragmentManager, TAG);
    }

    /** The label of each share source, in the order the menu lists them. */
    private static int labelOf(ShareOptionType type) {
        // Every type not named in a case falls to default, including the share-point one, so any
        // type without its own case gets the share-point label.
        switch (type) {
            case SHARE_SCREEN:
                return R.string.zm_btn_share_screen;
            case SHARE_CUSTOM_SCREEN:
                return R.string.zm_btn_share_custom_screen;
            case SHARE_WHITEBOARD:
                return R.string.zm_btn_share_whiteboard;
            case SHARE_CAMERA:
                return R.string.zm_btn_share_camera;
            case SHARE_IMAGE:
                return R.string.zm_btn_share_image;
            case SHARE_NATIVE_FILE:
                return R.string.zm_btn_share_native_file;
            case SHARE_URL:
                return R.string.zm_btn_share_url;
            case SHARE_BOOKMARK:
                return R.string.zm_btn_share_bookmark;
            case SHARE_BOX:
                return R.string.zm_btn_share_box;
            case SHARE_DROPBOX:
                return R.string.zm_btn_share_dropbox;
            case SHARE_GOOGLE_DRIVE:
                return R.string.zm_btn_share_google_drive;
            case SHARE_ONE_DRIVE:
                return R.string.zm_btn_share_one_drive;
            default:
                return R.string.zm_btn_share_share_point_139850;
        }
    }

    @Nullable
    @Override
    protected View onGetContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        LinearLayout list = new LinearLayout(inflater.getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        // Rows are rebuilt from availability each time the content view is created. A type that
        // becomes available later shows up only on the next build.
        for (final ShareOptionType type : ShareOptionType.values()) {
            if (!ShareOptionHelper.isShareOptionAvailable(type)) {
                continue;
            }
            // Not attached on inflation, so the list's layout params apply; the row is then added
            // explicitly.
            TextView row = (TextView) inflater.inflate(R.layout.zm_share_action_sheet_item, list, false);
            row.setText(labelOf(type));
            // The loop variable is captured per row, so each row selects its own type.
            row.setOnClickListener(v -> onSelect(type));
            list.addView(row);
        }
        return list;
    }

    private void onSelect(ShareOptionType type) {
        // Looked up under ShareViewModel's name but cast to ShareConfPipModel, so the provider
        // must hold that subtype under this key or the cast throws.
        ShareConfPipModel shareModel = (ShareConfPipModel) ConfViewModelProvider.getInstance()
                .getViewModel(getActivity(), ShareViewModel.class.getName());
        dismissAllowingStateLoss();
        // With no model the sheet still closes and no share starts.
        if (shareModel != null) {
            shareModel.selectShareType(type);
        }
    }
}
