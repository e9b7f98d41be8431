package com.belrozo.videobox.conference.ui.bottomsheet;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;
import com.belrozo.videobox.utils.meeting.MeetingFeatureUtil;

import us.zoom.uicommon.fragment.BaseBottomSheetFragment;

/**
 * The share sources of the meeting, opened from the status strip: a row for each user who shares now; choosing
 * one shows that user's share.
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
        LinearLayout rows = new LinearLayout(inflater.getContext());
        rows.setOrientation(LinearLayout.VERTICAL);
        for (ConfAppProtos.ActiveShareUserInfo source : MeetingFeatureUtil.getShareSources()) {
            CmmUser user = ConfInstManager.getInstance().getConfInst(source.getConfInstType()).getUserById(source.getActiveUserID());
            if (user == null) {
                continue;
            }
            TextView row = new TextView(inflater.getContext());
            row.setPadding(32, 32, 32, 32);
            row.setText(user.getScreenName());
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ConfInstManager.getInstance().getConfInst(source.getConfInstType()).getShareObj()
                            .showShare(source.getActiveUserID());
                    dismiss();
                }
            });
            rows.addView(row);
        }
        return rows;
    }
}
