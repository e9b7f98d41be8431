/*
 * Presents a bottom sheet before a cloud document is opened, letting the user pick edit or
 * view-only mode, toggle the document-sharing flag, and then open the document. show passes the
 * document id and name as arguments. onViewCreated wires the views and fills them from those
 * arguments, the conference context and the CloudDocumentStatusMgr singleton. The mode and the
 * flag live in that singleton rather than in the fragment: clicks write them there, the views are
 * refreshed from it, and onOpenClicked reads them back when opening. The sheet is found and closed
 * through the CLASS_NAME tag.
 */
package com.belrozo.videobox.conference.ui.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.belrozo.annotate.popup.PopupShowUtils;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfContext;
import com.belrozo.videobox.conference.module.CloudDocumentStatusMgr;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;
import com.belrozo.videobox.dialog.conf.DocShareUnavailableDialog;

import us.zoom.libtools.utils.StringUtils;
import us.zoom.libtools.utils.UIUtils;
import us.zoom.proguard.CloudDocumentHelper;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.uicommon.fragment.BaseBottomSheetFragment;
import us.zoom.uicommon.utils.DialogUtil;
import us.zoom.uicommon.widget.popwindow.ZMPopupWindow;
import us.zoom.uicommon.widget.view.ZMCheckedTextView;
import us.zoom.videomeetings.R;

public class DashboardSharePreviewFragment extends BaseBottomSheetFragment implements View.OnClickListener {

    private static final String TAG = "ZmDashboardSharePreviewFragment";
    /**
     * Tag under which the sheet is added; show, the static dismiss and onClose all use it to reach
     * the same instance.
     */
    private static final String CLASS_NAME = "com.belrozo.videobox.conference.ui.dialog.b0";

    /**
     * Filled by show; a missing or empty document id makes onOpenClicked open a blank document
     * instead.
     */
    protected static final String KEY_DOC_ID = "KEY_DOC_ID";
    protected static final String KEY_DOC_NAME = "KEY_DOC_NAME";

    @Nullable
    private View openButton;

    @Nullable
    private TextView titleView;

    @Nullable
    private View toggleTipButton;

    @Nullable
    private View editPanel;

    @Nullable
    private View viewPanel;

    @Nullable
    private View editTypeIcon;
    @Nullable
    private View viewTypeIcon;

    @Nullable
    private TextView tempPermissionText;

    @Nullable
    private TextView toggleText;

    @Nullable
    private ZMPopupWindow tipPopup;

    @Nullable
    private ZMCheckedTextView allowAccessCheck;

    @Override
    protected View onGetContentView(LayoutInflater inflater, @Nullable ViewGroup container) {
        return inflater.inflate(R.layout.zm_dashboard_share_preview, container, false);    }

    public static void show(FragmentManager fragmentManager, String docId, String docName) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_DOC_ID, docId);
        bundle.putString(KEY_DOC_NAME, docName);

        // A new sheet is created only when shouldShow allows it for this tag; showNow commits the
        // fragment transaction immediately rather than posting it.
        if (shouldShow(fragmentManager, CLASS_NAME, null)) {
            DashboardSharePreviewFragment renameConfirmFragment = new DashboardSharePreviewFragment();
            renameConfirmFragment.setArguments(bundle);
            renameConfirmFragment.showNow(fragmentManager, CLASS_NAME);
        }
    }

    public static boolean dismiss(FragmentManager fragmentManager) {
        return BaseBottomSheetFragment.dismiss(fragmentManager, CLASS_NAME);
    }

    protected void onClose() {
        // Uses the parent fragment manager, which is the one the sheet was shown through.
        dismiss(getParentFragmentManager(), CLASS_NAME);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    /**
     * The title comes from the KEY_DOC_NAME argument. The two permission texts switch between
     * webinar and meeting wording, and the meeting wording is used when no default conference
     * context is available.
     */
    private void refreshTexts() {
        if (getArguments() != null) {
            if (titleView != null) {
                String docName = getArguments().getString(KEY_DOC_NAME);
                titleView.setText(docName);
            }
        }

        boolean isWebinar = false;
        IDefaultConfContext defaultConfContext = ConfInstManager.getInstance().getDefaultConfContext();
        if (defaultConfContext != null && defaultConfContext.isWebinar()) {
            isWebinar = true;
        }


        if (tempPermissionText != null) {
            tempPermissionText.setText(isWebinar?
                    R.string.zm_dashboard_preview_permissions_webnir_385400 :
                    R.string.zm_dashboard_preview_permissions_meeting_385400);
        }

        if (toggleText != null) {
            toggleText.setText(isWebinar?
                    R.string.zm_dashboard_preview_toggle_webnir_385400 :
                    R.string.zm_dashboard_preview_toggle_meeting_385400);
        }
    }

    private void initViews(@NonNull View view) {
        setTopbar(false);
        if (view.getContext() == null) {
            return;
        }

        openButton = view.findViewById(R.id.btnOpen);
        titleView = view.findViewById(R.id.tvTitle);
        toggleTipButton = view.findViewById(R.id.ivToggleTip);
        allowAccessCheck = view.findViewById(R.id.chkAllowAccessAfterMeeting);
        editPanel = view.findViewById(R.id.panelEdit);
        viewPanel = view.findViewById(R.id.panelView);
        editTypeIcon = view.findViewById(R.id.imgEditType);
        viewTypeIcon = view.findViewById(R.id.imgViewType);

        tempPermissionText = view.findViewById(R.id.tvTempPermission);
        toggleText = view.findViewById(R.id.tvToggle);

        // Each clickable view routes to this fragment's onClick, which dispatches by view id.
        if (openButton != null) {
            openButton.setOnClickListener(this);
        }
        if (allowAccessCheck != null) {
            allowAccessCheck.setOnClickListener(this);
        }
        if (toggleTipButton != null) {
            toggleTipButton.setOnClickListener(this);
        }
        if (editPanel != null) {
            editPanel.setOnClickListener(this);
        }
        if (viewPanel != null) {
            viewPanel.setOnClickListener(this);
        }

        // Texts are filled once here. Permission state is redrawn later through
        // updatePermissionViews, which is public, so other code can also trigger it.
        refreshTexts();
        updatePermissionViews();
    }

    /**
     * Copies the manager's stored mode and sharing flag onto the icons and the checkbox; returns
     * early when the fragment has no context.
     */
    public void updatePermissionViews() {
        if (getContext() == null) {
            return;
        }

        // 2 = edit mode, 4 = view-only mode
        int mode = CloudDocumentStatusMgr.getInstance().getViewMode();
        switch (mode) {
            case 2:
                if (editTypeIcon != null) {
                    editTypeIcon.setVisibility(View.VISIBLE);
                }
                if (viewTypeIcon != null) {
                    viewTypeIcon.setVisibility(View.GONE);
                }
                break;
            case 4:
                if (editTypeIcon != null) {
                    editTypeIcon.setVisibility(View.GONE);
                }
                if (viewTypeIcon != null) {
                    viewTypeIcon.setVisibility(View.VISIBLE);
                }
                break;
            // Any value other than 2 or 4 is written back to the manager as 2, so edit becomes the
            // stored mode and a later open call receives it.
            default:
                CloudDocumentStatusMgr.getInstance().setViewMode(2);
                if (editTypeIcon != null) {
                    editTypeIcon.setVisibility(View.VISIBLE);
                }
                if (viewTypeIcon != null) {
                    viewTypeIcon.setVisibility(View.GONE);
                }
                break;
        }

        // The checkbox is set from the manager rather than toggled, so repeated calls stay in
        // sync.
        boolean isConcurrentViewingNeeded = CloudDocumentStatusMgr.getInstance().isDocSharing();
        if (allowAccessCheck != null) {
            allowAccessCheck.setChecked(isConcurrentViewingNeeded);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btnOpen) {
            onOpenClicked();
        } else if (view.getId() == R.id.chkAllowAccessAfterMeeting) {
            // Flips the flag in the manager and sets the checkbox to the same new value
            // explicitly; for example, false becomes true in both.
            boolean isConcurrentViewingNeeded = CloudDocumentStatusMgr.getInstance().isDocSharing();
            CloudDocumentStatusMgr.getInstance().setDocSharing(!isConcurrentViewingNeeded);
            if (allowAccessCheck != null) {
                allowAccessCheck.setChecked(!isConcurrentViewingNeeded);
            }
        } else if (view.getId() == R.id.ivToggleTip) {
            showTogglePopup(view);
        } else if (view.getId() == R.id.panelEdit) {
            // 切换文档是编辑还是只读的模式
            CloudDocumentStatusMgr.getInstance().setViewMode(2);
            // The mode is written first, so the redraw reads the new value back from the manager.
            updatePermissionViews();
        } else if (view.getId() == R.id.panelView) {
            // 切换文档是编辑还是只读的模式
            CloudDocumentStatusMgr.getInstance().setViewMode(4);
            updatePermissionViews();
        }
    }

    /**
     * Shows a tip above the toggle icon. The popup window is created once and reused, but its
     * content is re-inflated and swapped in on each call; nothing is shown when no
     * FragmentActivity is found for the view.
     */
    private void showTogglePopup(View v) {
        FragmentActivity activity = UIUtils.getFragmentActivity(v);
        if (activity == null) {
            return;
        }
        View popupView = View.inflate(activity, R.layout.zm_dashboard_share_toggle_tip, null);
        if (tipPopup == null) {
            tipPopup = new ZMPopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        tipPopup.setFocusable(true);
        tipPopup.setContentView(popupView);
        tipPopup.setBackgroundDrawable(new ColorDrawable());
        PopupShowUtils.showTopPopup(tipPopup, activity, v, v, 0,
                -UIUtils.dpToPx(getContext(), 66.0F), 0);
    }

    /**
     * Opening is refused up front when documents can't be shared: the sheet closes and the
     * unavailable dialog appears, the dialog only when the host is a ZMActivity.
     */
    protected void onOpenClicked() {
        FragmentActivity activity = getActivity();
        if (!CloudDocumentHelper.canShareDocument()) {
            onClose();
            if (activity instanceof ZMActivity) {
                DocShareUnavailableDialog.show((ZMActivity) activity);
            }
            return;
        }
        // Without arguments the click does nothing and the sheet stays open.
        if (getArguments() != null) {
            String docId = getArguments().getString(KEY_DOC_ID);
            // The mode and the flag are read at click time, so whatever the panels and checkbox
            // last stored is what gets opened.
            int viewMode = CloudDocumentStatusMgr.getInstance().getViewMode();
            boolean isConcurrentViewingNeeded = CloudDocumentStatusMgr.getInstance().isDocSharing();

            boolean ret = false;
            // A missing or empty id opens a blank document with an empty name; otherwise the given
            // document is opened.
            if (StringUtils.isEmpty(docId)) {
                ret = CloudDocumentHelper.openBlankDocument("",
                        viewMode, isConcurrentViewingNeeded);
            } else {
                ret = CloudDocumentHelper.openDocument(docId,
                        viewMode, isConcurrentViewingNeeded);
            }
            // On success the sheet closes; on failure it stays open and a connection-error message
            // is shown over it.
            if (ret) {
                onClose();
            } else {
                DialogUtil.showMessageDialog(activity,
                        R.string.zm_dashboard_connection_error_title_296308,
                        R.string.zm_dashboard_connection_error_content_single_296308);
            }
        }
    }
}
