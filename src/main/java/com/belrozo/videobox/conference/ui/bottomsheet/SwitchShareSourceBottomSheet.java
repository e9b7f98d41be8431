package com.belrozo.videobox.conference.ui.bottomsheet;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.conference.module.ActiveShareSourceMgr;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;

import us.zoom.proguard.ActiveUserData;
import us.zoom.uicommon.fragment.BaseBottomSheetFragment;

/**
 * The share sources of the meeting, opened from the status strip: who shares now.
 */
public class SwitchShareSourceBottomSheet extends BaseBottomSheetFragment {
    public static void show(FragmentManager fragmentManager) {
        if (shouldShow(fragmentManager, SwitchShareSourceBottomSheet.class.getName(), null)) {
            new SwitchShareSourceBottomSheet().show(fragmentManager, SwitchShareSourceBottomSheet.class.getName());
        }
    }

    @Nullable
    @Override
    protected View onGetContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        TextView text = new TextView(inflater.getContext());
        text.setPadding(32, 32, 32, 32);
        ActiveUserData source = ActiveShareSourceMgr.getInstance().getCurrentShareSource();
        CmmUser user = source == null ? null : ConfInstManager.getInstance().getConfInst(source.getConfInstType()).getUserById(source.getUserId());
        if (user != null) {
            text.setText(user.getScreenName());
        }
        return text;
    }
}
