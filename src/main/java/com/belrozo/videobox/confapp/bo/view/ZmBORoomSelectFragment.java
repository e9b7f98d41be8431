/*
 * Shows a non-cancelable dialog that lists the BO rooms reported by BOHelper, lets the user pick
 * one and joins it. refreshBORoomView rebuilds the row list from BOHelper's group count, restores
 * the earlier choice by its saved BID and enables the join button only while a room is chosen.
 * onItemClick moves the single selected flag to the tapped row. mSelectBOObject and
 * mSelectBOObjectBID are shared by refresh, click, join and state saving. From onResume the
 * fragment subscribes to an activity-scoped ZmBOViewModel: three events re-check needDismiss, and
 * room title or room change events trigger a full rebuild.
 */
package com.belrozo.videobox.confapp.bo.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.confapp.bo.BOObject;
import com.belrozo.videobox.confapp.bo.BORoomListAdapter;
import com.belrozo.videobox.confapp.bo.ZmBOViewModel;
import com.belrozo.videobox.confapp.bo.model.BORoomItem;
import com.belrozo.videobox.conference.helper.ConfHelper;

import java.util.ArrayList;
import java.util.List;

import us.zoom.core.helper.ZMLog;
import us.zoom.libtools.utils.AccessibilityUtils;
import us.zoom.libtools.utils.DebugUtils;
import us.zoom.libtools.utils.StringUtils;
import us.zoom.libtools.utils.UIUtils;
import us.zoom.proguard.BOHelper;
import us.zoom.uicommon.fragment.BaseDialogFragment;
import us.zoom.videomeetings.R;

public class ZmBORoomSelectFragment extends BaseDialogFragment implements View.OnClickListener, BORoomListAdapter.OnItemClickListener {
    private static final String TAG = "ZmBORoomSelectFragment";

    private BORoomListAdapter mRoomListAdapter;

    private Button mBtnBack;

    private Button mBtnJoinBO;

    private RecyclerView mRecyclerView;

    /**
     * Row models for the adapter; the same instance is cleared and refilled by refreshBORoomView
     * and has its flags changed in place by onItemClick.
     */
    private List<BORoomItem> mBOObjectList;

    /**
     * Room used by the join button; null keeps the button disabled after a refresh and makes
     * onClickJoinBO a no-op.
     */
    private BOObject mSelectBOObject;
    /**
     * BID of the chosen room; it is the only part written to instance state and is used to find
     * the room again after each rebuild.
     */
    private String mSelectBOObjectBID;

    private ZmBOViewModel mViewModel;

    /**
     * Returns false only while in a BO meeting and the room has the same BID as the room BOHelper
     * returns for type 2 (BO host) or type 3 (others). A null lookup result or an empty BID on it
     * never excludes anything.
     */
    private boolean canAddBOObject(BOObject boObject) {
        if (ConfHelper.isInBOMeeting()) {
            //the BO returned for the current control type is not added
            BOObject lastBO = BOHelper
                .getBOObjectByType(ConfHelper.isBOHost() ? 2 : 3);
            if (lastBO != null
                && !StringUtils.isEmptyOrNull(lastBO.getBID())
                && lastBO.getBID().equals(boObject.getBID())) {
                return false;
            }
        }
        return true;
    }

    private void initViewModel() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Scoped to the activity rather than this fragment, so other fragments of the same
        // activity that use this provider get the same ZmBOViewModel instance.
        ViewModelProvider provider = new ViewModelProvider(activity, new ViewModelProvider.NewInstanceFactory());
        mViewModel = provider.get(ZmBOViewModel.class);

        LifecycleOwner owner = UIUtils.getFragmentLifecycleOwner(this);
        if (owner == null) {
            return;
        }
        // The three Boolean events are handled alike: the value is ignored and only needDismiss is
        // re-checked.
        mViewModel.getMasterConfHostOrBocontrolChanged().addObserver(owner, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean enable) {
                ZMLog.d(TAG, "getBORoomSelected onChanged: ");
                if (needDismiss()) {
                    dismiss();
                }
            }
        });
        mViewModel.getAssignCoHost().addObserver(owner, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean enable) {
                ZMLog.d(TAG, "getAssignCoHost onChanged: ");
                if (needDismiss()) {
                    dismiss();
                }
            }
        });
        mViewModel.getModeratorChanged().addObserver(owner, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean enable) {
                ZMLog.d(TAG, "getModeratorChanged onChanged: ");
                if (needDismiss()) {
                    dismiss();
                }
            }
        });

        mViewModel.getBoRoomTitleUpdate().addObserver(owner, new Observer<List<String>>() {
            @Override
            public void onChanged(List<String> updatedBIDs) {
                ZMLog.d(TAG, "getBORoomUpdated onChanged: ");
                // A null payload is reported through DebugUtils and dropped; the list contents are
                // not read, because any non-null update rebuilds every row.
                if (updatedBIDs == null) {
                    DebugUtils.throwNullPointer("BO_ROOM_TITLE_UPDATE");
                    return;
                }
                refreshBORoomView();
            }
        });

        mViewModel.getBoRoomChange().addObserver(owner, new Observer<List<String>>() {
            @Override
            public void onChanged(List<String> removedBIDs) {
                ZMLog.d(TAG, "getBoRoomChange onChanged: ");
                if (removedBIDs == null) {
                    DebugUtils.throwNullPointer("BO_ROOM_TITLE_UPDATE");
                    return;
                }
                refreshBORoomView();
            }
        });
    }

    private void onClickJoinBO() {
        if (mSelectBOObject == null) {
            return;
        }
        // The master conference host joins with type 1 when already in a BO meeting and type 0
        // otherwise; everyone else uses the plain joinBO. The dialog stays open when the join
        // returns false.
        if (ConfHelper.isMasterConfHost()) {
            boolean ret = ConfHelper.isInBOMeeting() ? BOHelper
                .joinBOWithType(mSelectBOObject.getBID(), 1)
                : BOHelper.joinBOWithType(mSelectBOObject.getBID(), 0);
            if (ret) {
                dismiss();
            }
        } else {
            boolean ret = BOHelper.joinBO(mSelectBOObject.getBID());
            if (ret) {
                dismiss();
            }
        }
    }

    public static void showNow(@NonNull FragmentManager fragmentManager) {
        // shouldShow is checked with the same TAG that is later used to show the fragment.
        // DialogFragment.showNow commits the transaction synchronously.
        if (!shouldShow(fragmentManager, TAG, null)) {
            return;
        }
        ZmBORoomSelectFragment fragment = new ZmBORoomSelectFragment();
        fragment.showNow(fragmentManager, TAG);
    }

    /**
     * Returns false only when BOHelper's join type is 2 and BO has started. Any other join type,
     * or BO not started, closes the dialog.
     */
    protected boolean needDismiss() {
        if (BOHelper.getBOJoinTypeFromMeeting() != 2) {
            return true;
        }
        return !BOHelper.isBOStarted();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btnBack) {
            dismiss();
        } else if (id == R.id.btnJoinBO) {
            onClickJoinBO();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(BaseDialogFragment.STYLE_NORMAL, R.style.ZMDialog_NoTitle);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // With cancelable off, Back and outside touches do not close the dialog; it closes only
        // through the Back button, a successful join or dismiss calls made in code.
        this.setCancelable(false);
        View view = inflater.inflate(R.layout.zm_join_bo, null);
        mBtnBack = view.findViewById(R.id.btnBack);
        mBtnJoinBO = view.findViewById(R.id.btnJoinBO);

        mRecyclerView = view.findViewById(R.id.zmJoinBOlist);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        boolean isAccessibilityEnabled = AccessibilityUtils.isAccessibilityEnabled(getContext());
        mRoomListAdapter = new BORoomListAdapter(isAccessibilityEnabled);
        // When an accessibility service is on, row change animations are turned off and stable ids
        // are requested. The adapter also receives the flag in its constructor.
        if (isAccessibilityEnabled) {
            mRecyclerView.setItemAnimator(null);
            mRoomListAdapter.setHasStableIds(true);
        }
        mRecyclerView.setAdapter(mRoomListAdapter);
        mRoomListAdapter.setmOnItemClickListener(this);

        mBtnBack.setOnClickListener(this);
        mBtnJoinBO.setOnClickListener(this);

        // Only the BID is restored; refreshBORoomView below looks the object up again among the
        // current rooms.
        if (savedInstanceState != null) {
            mSelectBOObjectBID = savedInstanceState.getString("mSelectBOObjectBID");
        }

        // If BOHelper reports no groups, this call dismisses the dialog before it is ever
        // displayed.
        refreshBORoomView();
        return view;
    }

    /**
     * position indexes mBOObjectList. For example, with three rows and position 1, rows 0 and 2
     * are cleared, row 1 is flagged, and its object and BID become the selection.
     */
    @Override
    public void onItemClick(View view, int position) {
        if (mBOObjectList == null) {
            return;
        }
        if (mBOObjectList.size() == 0) {
            return;
        }
        for (int i = 0; i < mBOObjectList.size(); i++) {
            if (i != position) {
                mBOObjectList.get(i).setSelect(false);
            } else {
                mBOObjectList.get(i).setSelect(true);
                mSelectBOObject = mBOObjectList.get(i).getBoObject();
                if (mSelectBOObject != null) {
                    mSelectBOObjectBID = mSelectBOObject.getBID();
                }
            }
        }
        // The adapter is handed the same list so that it redraws the changed flags.
        if (mRoomListAdapter != null) {
            mRoomListAdapter.setBOObjectList(mBOObjectList);
        }

        // The button is only ever enabled here; disabling happens solely in refreshBORoomView.
        if (mSelectBOObject != null) {
            if (!mBtnJoinBO.isEnabled()) {
                mBtnJoinBO.setEnabled(true);
            }
        }

        // The announcement is the room's meeting name followed by the selected text, or the
        // selected text alone when no room is chosen.
        if (view != null && AccessibilityUtils.isAccessibilityEnabled(getContext())) {
            String msgSelected = getString(R.string.zm_accessibility_icon_item_selected_19247);
            String msg = msgSelected;
            if (mSelectBOObject != null) {
                msg = StringUtils.safeString(mSelectBOObject.getMeetingName()) + " " + msgSelected;
            }
            AccessibilityUtils.announceForAccessibility(view, msg);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        ZMLog.d(TAG, "onPause: ");
    }

    @Override
    public void onResume() {
        super.onResume();
        ZMLog.d(TAG, "onResume: ");
        // Observers are registered on every resume. needDismiss is checked afterwards to catch
        // state changes that happened while the fragment was paused.
        initViewModel();
        if (needDismiss()) {
            dismiss();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves only the BID, which may be null when nothing has been chosen yet.
        outState.putString("mSelectBOObjectBID", mSelectBOObjectBID);
    }

    protected void refreshBORoomView() {
        if (mBOObjectList == null) {
            mBOObjectList = new ArrayList<>();
        }
        mBOObjectList.clear();
        int groupCount = BOHelper.getBOGroupCount();
        boolean isFindLastSelectedObject = false;
        // True means a BID chosen earlier still has to be found among the freshly listed rooms.
        if (!StringUtils.isEmptyOrNull(mSelectBOObjectBID)) {
            isFindLastSelectedObject = true;
        }
        if (groupCount > 0) {
            BOObject firstSelectedObject = null;
            //preselected when no BID was selected before
            BOObject lastBOObject = BOHelper.getBOObjectByType(1);
            for (int i = 0; i < groupCount; i++) {
                BOObject boObject = BOHelper.getBOObjectAt(i);
                if (boObject == null) {
                    continue;
                }
                if (!canAddBOObject(boObject)) {
                    continue;
                }
                BORoomItem item = new BORoomItem();
                item.setBoObject(boObject);
                item.setSelect(false);
                // When the saved BID matches, that room becomes the selection and the flag is
                // cleared, so no later row can match again.
                if (isFindLastSelectedObject
                    && mSelectBOObjectBID.equals(boObject.getBID())) {
                    mSelectBOObject = boObject;
                    item.setSelect(true);
                    isFindLastSelectedObject = false;
                }
                // Example: with rooms A, B and C, saved BID B and type 1 room C, row B is flagged
                // and C is merely kept as the fallback. With no saved BID, row C is flagged
                // directly.
                if (lastBOObject != null
                    && lastBOObject.getBID().equals(boObject.getBID())) {
                    if (StringUtils.isEmptyOrNull(mSelectBOObjectBID)) {
                        mSelectBOObject = boObject;
                        item.setSelect(true);
                    } else {
                        firstSelectedObject = boObject;
                    }
                }
                mBOObjectList.add(item);
            }
            // The flag is still set when the saved BID matched no listed room, for example a
            // removed room or one skipped by canAddBOObject. The fields then switch to the type 1
            // room, or become null if there is none.
            if (isFindLastSelectedObject) {
                if (firstSelectedObject != null) {
                    //use the last bo object
                    mSelectBOObject = firstSelectedObject;
                    mSelectBOObjectBID = firstSelectedObject.getBID();
                } else {//no selection left
                    mSelectBOObject = null;
                    mSelectBOObjectBID = null;
                }
            }

            if (mRoomListAdapter != null) {
                mRoomListAdapter.setBOObjectList(mBOObjectList);
            }
            // The join button's enabled state always mirrors whether a room is selected after a
            // rebuild.
            if (mSelectBOObject == null) {
                mBtnJoinBO.setEnabled(false);
            } else {
                mBtnJoinBO.setEnabled(true);
            }
        } else {
            // A group count of zero or less closes the dialog, since there is nothing to choose.
            dismiss();
        }
    }
}
