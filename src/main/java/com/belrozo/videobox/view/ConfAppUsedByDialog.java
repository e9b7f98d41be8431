package com.belrozo.videobox.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.confapp.CmmConfAppMgr;
import com.belrozo.videobox.conference.helper.ConfAppHelper;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;

import java.util.ArrayList;
import java.util.List;

import us.zoom.uicommon.fragment.BaseBottomSheetFragment;
import us.zoom.videomeetings.R;

/**
 * The participants who use one of the meeting's apps with real-time access (the app's index in the
 * apps list); back closes it.
 */
public class ConfAppUsedByDialog extends BaseBottomSheetFragment {
    private static final String TAG = "SDKConfAppUsedByDialog";
    private static final String ARG_APP_INDEX = "appIndex";

    public static void show(FragmentManager fragmentManager, int appIndex) {
        Bundle args = new Bundle();
        args.putInt(ARG_APP_INDEX, appIndex);
        if (BaseBottomSheetFragment.shouldShow(fragmentManager, TAG, args)) {
            ConfAppUsedByDialog dialog = new ConfAppUsedByDialog();
            dialog.setArguments(args);
            dialog.showNow(fragmentManager, TAG);
        }
    }

    @Override
    protected View onGetContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return inflater.inflate(R.layout.zm_app_users_bottom_sheet, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.btnBack).setOnClickListener(v -> dismiss());
        RecyclerView usersList = view.findViewById(R.id.recyclerViewUsers);
        final List<String> users = new ArrayList<>();
        CmmConfAppMgr confAppMgr = ConfInstManager.getInstance().getDefaultConfInst().getConfAppMgr();
        int appIndex = requireArguments().getInt(ARG_APP_INDEX);
        if (confAppMgr != null) {
            List<ConfAppHelper.AppListItem> apps = ConfAppHelper.getAppList(confAppMgr, true);
            if (appIndex >= 0 && appIndex < apps.size()) {
                users.addAll(apps.get(appIndex).getAppUsers());
            }
        }
        usersList.setLayoutManager(new LinearLayoutManager(getContext()));
        usersList.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(users.get(position));
            }

            @Override
            public int getItemCount() {
                return users.size();
            }
        });
    }
}
