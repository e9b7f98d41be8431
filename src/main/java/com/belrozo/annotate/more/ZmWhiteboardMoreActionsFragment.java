/*
 * A dialog listing whiteboard actions: view, export, feedback, move to trash and back. show adds
 * it under TAG_NAME, and onViewCreated closes it at once when no annotation instance exists.
 * Otherwise initView wires the rows and hides the export rows, or the trash row, according to
 * AnnoUtil.canExport and the CDC user's role. Export, feedback and trash close this dialog after
 * acting; view opens a second dialog on top and leaves this one open.
 */
package com.belrozo.annotate.more;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.MutableLiveData;

import com.belrozo.annotate.AnnoUtil;
import com.belrozo.annotate.ZmAnnotationMgr;
import com.belrozo.annotate.data.ZmAnnoUtils;
import com.belrozo.annotate.viewmodel.ZmAnnoViewModel;

import us.zoom.libtools.utils.DebugUtils;
import us.zoom.module.api.meeting.IZmMeetingService;
import us.zoom.proguard.ExternalMsgDispatcher;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.uicommon.fragment.BaseDialogFragment;
import us.zoom.videomeetings.R;

public class ZmWhiteboardMoreActionsFragment extends BaseDialogFragment implements View.OnClickListener {

    /**
     * The same tag is used to add the dialog in show and to find it in dismissDialog.
     */
    private final static String TAG_NAME = ZmWhiteboardMoreActionsFragment.class.getName();

    /**
     * Does nothing if no fragment with this tag is attached to the activity's support fragment
     * manager.
     */
    public static void dismissDialog(@NonNull FragmentActivity activity) {
        FragmentManager manager = activity.getSupportFragmentManager();
        Fragment fragment = manager.findFragmentByTag(TAG_NAME);
        if (fragment instanceof ZmWhiteboardMoreActionsFragment) {
            ((ZmWhiteboardMoreActionsFragment) fragment).dismiss();
        }
    }

    private void initView(View root) {
        int[] ids = new int[]{
                R.id.btnBack,
                R.id.llView,
                R.id.llExport,
                R.id.llFeedback,
                R.id.llTrash
        };
        // Ids not present in the inflated layout are skipped rather than failing.
        for (int id : ids) {
            View v = root.findViewById(id);
            if (v != null) {
                v.setOnClickListener(this);
            }
        }

        // One check drives both the ll_settings group and the export row.
        boolean canExport = AnnoUtil.canExport();

        View group = root.findViewById(R.id.ll_settings);
        if (group != null) {
            group.setVisibility(canExport ? View.VISIBLE : View.GONE);
        }

        View exportLl = root.findViewById(R.id.llExport);
        if (exportLl != null) {
            exportLl.setVisibility(canExport ? View.VISIBLE : View.GONE);
        }

        // only roles up to 1 may move the whiteboard to trash
        boolean canTrash = AnnoUtil.getCDCUserRole() <= 1;
        View trashLl = root.findViewById(R.id.llTrash);
        if (trashLl != null) {
            trashLl.setVisibility(canTrash ? View.VISIBLE : View.GONE);
        }
    }

    private void onClickExport() {
        ZmAnnoUtils.notifyToSave();
        dismiss();
    }

    /**
     * Without the meeting service it reports through DebugUtils.throwNullPointer and returns. If
     * the host activity is not a ZMActivity, no page opens and the dialog stays open.
     */
    private void onClickFeedback() {
        IZmMeetingService meetingService = ExternalMsgDispatcher.getInstance().getService(IZmMeetingService.class);
        if (meetingService == null) {
            DebugUtils.throwNullPointer("onFeedback");
            return;
        }

        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity instanceof ZMActivity) {
            ZMActivity activity = (ZMActivity) fragmentActivity;
            meetingService.showWebPage(activity, ZmAnnoUtils.getNewWhiteboardFeedbackUrl(), activity.getString(R.string.zm_whiteborad_feedback_289013));

            dismiss();
        }
    }

    /**
     * Any missing step (view model, title LiveData or fragment manager) returns without closing
     * this dialog. The title passed on is the LiveData's current value, which may be null.
     */
    private void onClickTrash() {
        ZmAnnoViewModel viewModel = AnnoUtil.getViewModel();
        if (viewModel == null) {
            return;
        }

        MutableLiveData<String> titleLiveData = viewModel.getAnnoNewOnDocTitleUpdated();
        if (titleLiveData == null) {
            return;
        }
        FragmentManager fm = getFragmentManagerByType(1);
        if (fm == null) {
            return;
        }

        ZmWhiteboardMoveToTrashConfirmDialog.newInstance(titleLiveData.getValue()).show(fm, ZmWhiteboardMoveToTrashConfirmDialog.class.getName());
        dismiss();
    }

    /**
     * Does not dismiss, so going back from the view dialog can return here.
     */
    private void onClickView() {
        FragmentManager fm = getFragmentManagerByType(1);
        if (fm == null) {
            return;
        }

        ZmWhiteboardMoreActionsViewFragment.show(fm);
    }

    /**
     * shouldShow decides whether to add it; showNow commits the transaction immediately rather
     * than queuing it.
     */
    public static void show(@Nullable FragmentManager fragmentManager) {
        Bundle args = new Bundle();
        if (!BaseDialogFragment.shouldShow(fragmentManager, TAG_NAME, args)) {
            return;
        }

        ZmWhiteboardMoreActionsFragment dialogFragment = new ZmWhiteboardMoreActionsFragment();
        dialogFragment.setArguments(args);
        dialogFragment.showNow(fragmentManager, TAG_NAME);
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }

        int id = v.getId();
        if (id == R.id.btnBack) {
            dismiss();
        } else if (id == R.id.llView) {
            onClickView();
        } else if (id == R.id.llExport) {
            onClickExport();
        } else if (id == R.id.llFeedback) {
            onClickFeedback();
        } else if (id == R.id.llTrash) {
            onClickTrash();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.ZMDialog_NoTitle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.zm_whiteboard_more_actions_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Checked before initView, so no click handlers or permission checks run without an
        // instance.
        if (ZmAnnotationMgr.getInstance() == null) {
            dismiss();
            return;
        }

        initView(view);
    }

}
