/*
 * Shows a bottom sheet listing who is listening to, barging into or monitoring one PBX call,
 * identified by the call id passed to newInstance. showDialog adds the fragment; onViewCreated
 * wires the list to a BargeMenuAdapter, fills it through refreshMenuItems and then registers a SIP
 * call listener whose monitor-endpoint events rebuild the list. onDestroyView unregisters that
 * listener and drops the held context. The sheet dismisses itself when the call or its monitor
 * info is gone, when no entries remain, on pause, or when the background or cancel button is
 * tapped.
 */
package com.belrozo.videobox.view.sip.cbarge;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.belrozo.videobox.sip.server.CmmSIPCallItem;
import com.belrozo.videobox.sip.server.CmmSIPCallManager;
import com.belrozo.videobox.sip.server.SIPCallEventListenerUI;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

import us.zoom.core.helper.ZMLog;
import us.zoom.libtools.utils.UIUtils;
import us.zoom.proguard.BaseNode;
import us.zoom.proguard.PbxMonitorEndpoint;
import us.zoom.proguard.PbxVerifyUtils;
import us.zoom.proguard.PbxMonitorInfo;
import us.zoom.proguard.CollectionUtil;
import us.zoom.uicommon.dialog.ZMBottomSheetDialog;
import us.zoom.uicommon.model.ZMBaseBottomSheetBehavior;
import us.zoom.uicommon.widget.recyclerview.ZMRecyclerView;
import us.zoom.videomeetings.R;

/**
 * Menu for barge/listen in pbx call
 */
public class BargeMenuDialog extends BottomSheetDialogFragment implements
        View.OnClickListener
{

    /**
     * Used both as the log tag and as the fragment tag that showDialog looks up to replace an
     * earlier instance.
     */
    private static final String TAG = "PbxConferenceBargeMenuDialog";
    /**
     * Set by the constructor and used for the dialog theme and the large-screen check;
     * onDestroyView sets it to null.
     */
    private Context context;
    private final String callId;

    private View dialogView;
    private View cancelButton;

    private ZMRecyclerView menuList;

    private BargeMenuAdapter adapter;

    /**
     * will be invoke when it has update for monitor member.
     */
    private final SIPCallEventListenerUI.ISIPCallEventListener sipCallListener =
            new SIPCallEventListenerUI.SimpleSIPCallEventListener() {
        // The event's call id is not compared with this dialog's; every monitor-endpoint event
        // re-reads this dialog's own call and rebuilds the whole list.
        @Override
        public void OnCallMonitorEndpointsEvent(String callId, int operateType,
                                                List<PbxMonitorEndpoint> endpoints, PbxMonitorInfo listenInfo) {
            super.OnCallMonitorEndpointsEvent(callId, operateType, endpoints, listenInfo);
            refreshMenuItems();
        }
    };

    /**
     * Private, so instances come only from newInstance.
     */
    private BargeMenuDialog(Context context, String callId) {
        this.context = context;
        this.callId = callId;
    }

    /**
     * True only while the fragment is visible and its dialog exists and is showing.
     */
    public boolean isDialogShowing() {
        return isVisible() && getDialog() != null
                && getDialog().isShowing();
    }

    /**
     * Dismissal is skipped once the fragment is detached or its state is saved, and any exception
     * from dismissAllowingStateLoss is logged rather than thrown, so the many callers here
     * (clicks, onPause, refreshMenuItems) need no checks of their own.
     */
    @Override
    public void dismiss() {
        if (isAdded()
                && !isStateSaved()) {
            try {
                super.dismissAllowingStateLoss();
            } catch (Exception e) {
                ZMLog.e(TAG, e, "dismissAllowingStateLoss exception");
            }
        }
    }

    @Override
    public void onClick(View v) {
        // dialog_view is the outer view of the layout, so a tap outside the content closes the
        // sheet just as the cancel button does.
        if (v.getId() == R.id.dialog_view
                || v.getId() == R.id.btnCancel) {
            dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        ZMBottomSheetDialog dialog = new ZMBottomSheetDialog(
                context, R.style.ZMDialog_Material_Transparent);

        dialog.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface dialog) {
                try {
                    ZMBottomSheetDialog sheet = (ZMBottomSheetDialog) dialog;
                    ZMBaseBottomSheetBehavior<FrameLayout> behavior = sheet.getBehavior();
                    // Opened fully expanded; with skipCollapsed set and hideable off, dragging
                    // cannot leave the sheet half open or hidden.
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    behavior.setSkipCollapsed(true);
                    behavior.setHideable(false);
                    behavior
                            .addBottomSheetCallback(new ZMBaseBottomSheetBehavior.BottomSheetCallback() {

                                @Override
                                public void onStateChanged(@NotNull View bottomSheet, int newState) {
                                    // Keeps the dialog in step if the sheet still reaches the
                                    // hidden state.
                                    if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                                        sheet.dismiss();
                                    }
                                }

                                @Override
                                public void onSlide(@NotNull View bottomSheet, float slideOffset) {
                                    // Slide offsets are forwarded to onBottomSheetSlide, which
                                    // does nothing here.
                                    onBottomSheetSlide(bottomSheet, slideOffset);
                                }
                            });
                } catch (Exception e) {
                    // Setup failures are only logged at debug level; the dialog is still shown
                    // with default sheet behavior.
                    ZMLog.d(TAG, "onShow exception : %s", e.toString());
                }
            }
        });

        return dialog;
    }

    protected void onBottomSheetSlide(View view, float slideOffset) {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        return inflater.inflate(R.layout.zm_dialog_conference_barge_menu, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        context = null;
        CmmSIPCallManager.getInstance().removeListener(sipCallListener);
    }

    /**
     * The sheet does not survive a pause; it is dismissed before the fragment pauses.
     */
    @Override
    public void onPause() {
        dismiss();
        super.onPause();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        dialogView = view.findViewById(R.id.dialog_view);
        dialogView.setOnClickListener(this);

        cancelButton = view.findViewById(R.id.btnCancel);
        cancelButton.setOnClickListener(this);
        // menu
        adapter = new BargeMenuAdapter();
        // The adapter must be attached before refreshMenuItems runs, since that method hands its
        // nodes to this adapter.
        menuList = view.findViewById(R.id.menu_list);
        menuList.setLayoutManager(new LinearLayoutManager(getContext()));
        menuList.setAdapter(adapter);

        ConstraintLayout contentLayout = view.findViewById(R.id.content_layout);
        // On large screens the content is limited to half of the value returned by
        // getMaxPixelDimension.
        if (UIUtils.isLargeScreen(context)) {
            contentLayout.setMaxWidth(UIUtils.getMaxPixelDimension(context) / 2);
        }

        refreshMenuItems();

        // Registered after the first fill, so only later monitor changes go through the listener.
        CmmSIPCallManager.getInstance().addListener(sipCallListener);
    }

    public static BargeMenuDialog newInstance(Context context, String callId) {
        return new BargeMenuDialog(context, callId);
    }

    /**
     * Nothing is shown when the manager is null or has saved its state. An earlier fragment with
     * the same tag is removed in the same transaction, so only one menu exists at a time.
     */
    public void showDialog(FragmentManager fragmentManager) {
        if (fragmentManager != null
                && !fragmentManager.isStateSaved()) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            Fragment prev = fragmentManager.findFragmentByTag(TAG);
            if (prev != null) {
                ft.remove(prev);
            }
            // Back-stack entry lets the back key undo the show transaction.
            ft.addToBackStack(null);
            // Any exception from show is swallowed, so the caller gets no signal that the sheet
            // failed to appear.
            try {
                show(ft, TAG);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * refresh menu list.
     */
    private void refreshMenuItems() {
        // Builds up to two sections from the call's monitor info: an untitled one with the
        // listening and barging parties, then a titled one with the monitors. A missing call
        // closes the sheet.
        CmmSIPCallItem callItem = CmmSIPCallManager.getInstance().getCallItemByCallID(callId);
        if (callItem == null) {
            dismiss();
            return;
        }

        PbxMonitorInfo listenInfo = callItem.getMonitorInfo();
        if (listenInfo == null) {
            dismiss();
            return;
        }

        // Top-level nodes, one TitleItem per section, which carries its member rows as children.
        ArrayList<BaseNode> result = new ArrayList<>();

        ArrayList<BaseNode> itemList = new ArrayList<>();
        // Only the listening party gets a verified flag; barging and monitor rows are always built
        // with false.
        PbxMonitorEndpoint listendingParty = listenInfo.getListeningParty();
        if (listendingParty != null) {
            itemList.add(
                    new BargeMenuItemBinder.BargeMenuItem(listendingParty,
                            PbxVerifyUtils.isVerified(
                                    listendingParty.getNumber(),
                                    listenInfo.getVerifyInfo(),
                                    callItem.getVerifyStatus())));
        }

        PbxMonitorEndpoint bargingParty = listenInfo.getBargingParty();
        if (bargingParty != null) {
            itemList.add(new BargeMenuItemBinder.BargeMenuItem(bargingParty, false));
        }
        // The last row of each section hides its divider; the other rows keep the default mode 0,
        // which is DIVIDER_VISIBLE. With both parties present, the barging row is the one hidden.
        if (itemList.size() > 0) {
            BargeMenuItemBinder.BargeMenuItem lastPeerItem = (BargeMenuItemBinder.BargeMenuItem) itemList.get(itemList.size() - 1);
            lastPeerItem.setDividerMode(BargeMenuItemBinder.BargeMenuItem.DIVIDER_HIDDEN);
            // An empty title makes BargeTitleItemBinder hide its header group, so this section
            // shows no heading.
            result.add(new BargeTitleItemBinder.TitleItem(itemList, ""));
        }

        // Null entries are skipped, so the count placed in the title is the number of rows
        // actually added, for example 2 when three monitors include one null.
        List<PbxMonitorEndpoint> monitors = listenInfo.getMonitors();
        if (!CollectionUtil.isEmpty(monitors)) {
            ArrayList<BaseNode> monitorItems = new ArrayList<>();
            for (int i = 0; i < monitors.size(); i++) {
                PbxMonitorEndpoint item = monitors.get(i);
                if (item == null) {
                    continue;
                }
                BargeMenuItemBinder.BargeMenuItem peerItem = new BargeMenuItemBinder.BargeMenuItem(item, false);
                // The divider test uses the position in monitors, not in monitorItems.
                if (i == monitors.size() - 1) {
                    peerItem.setDividerMode(BargeMenuItemBinder.BargeMenuItem.DIVIDER_HIDDEN);
                }
                monitorItems.add(peerItem);
            }

            result.add(new BargeTitleItemBinder.TitleItem(monitorItems, String.format(
                    getString(R.string.zm_conf_barge_dialog_monitors_title_285616), monitorItems.size())));
        }

        // With no party and no monitors there is nothing to show, so the sheet closes instead of
        // showing an empty list.
        if (result.isEmpty()) {
            dismiss();
            return;
        }
        adapter.setNodeList(result);
    }
}
