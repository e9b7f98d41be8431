/*
 * Provides the tablet meeting scheduler, shown as a dialog through showMeetingEditor with the
 * meeting item and an edit flag. Each option callback hides the soft keyboard and passes its value
 * to MeetingTemplateUtils.showSubDialog, which works in this fragment's child manager. A result
 * listener on that child manager, registered in onViewCreated under FRAGMENT_ROUTE_KEY, hands
 * bundles marked with the close action to MeetingTemplateUtils.onCloseFromDialog. The listener is
 * cleared in onDestroyView and before dismissal on meeting selection. On completion, cancellation
 * or selection, a host activity that is not an IMActivity is finished with a result.
 */
package com.belrozo.videobox.fragment.tablet.schedule;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentResultListener;

import com.belrozo.videobox.IMActivity;
import com.belrozo.videobox.MMSelectContactsActivity;
import com.belrozo.videobox.confapp.meeting.ApproveOrBlockRegionsOptionParcelItem;
import com.belrozo.videobox.confapp.meeting.AudioOptionParcelItem;
import com.belrozo.videobox.confapp.meeting.DataRegionsParcelItem;
import com.belrozo.videobox.fragment.TabletFragmentUtils;
import com.belrozo.videobox.fragment.schedule.BaseScheduleFragment;
import com.belrozo.videobox.fragment.tablet.home.TabletHomeFragment;
import com.belrozo.videobox.ptapp.TemplateItem;
import com.belrozo.videobox.ptapp.TrackingFieldInfo;
import com.belrozo.videobox.ptapp.dataitem.LoginMeetingAuthItem;
import com.belrozo.videobox.util.DialogUtils;
import com.belrozo.videobox.utils.meeting.MeetingTemplateUtils;
import com.belrozo.videobox.view.ScheduledMeetingItem;

import java.util.ArrayList;

import us.zoom.proguard.KeyboardUtils;
import us.zoom.uicommon.fragment.BaseDialogFragment;
import us.zoom.videomeetings.R;

/**
 * Option dialogs such as JbhTimeDialogFragment post to FRAGMENT_ROUTE_KEY, and this class consumes
 * those results.
 */
public class TabletScheduleFragment extends BaseScheduleFragment {

    /**
     * 有些页面，需要一些 dialog 来编辑内容
     * 这类 dialog FRAGMENT_ROUTE_KEY 以下的 fragment result key 必须是static的，
     * 每个相同请求共用同一个值
     */
    public static final String FRAGMENT_ROUTE_KEY = "TABLET_SCHEDULE_FRAGMENT_ROUTE";

    @Override
    protected void onCancelMeeting() {
        hideSoftKeyboard();
        MeetingTemplateUtils.showSubDialog(getFragmentTag(), getSafeChildFragmentManager());
    }

    @Override
    protected void onMeetingItemSelected(ScheduledMeetingItem item) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        KeyboardUtils.hideSoftKeyboard(activity, getView());
        // When shown as a dialog, the home fragment is told about the item first, and the route
        // listener is removed before the dialog closes.
        if (getShowsDialog()) {
            TabletHomeFragment homeFragment = TabletFragmentUtils.findTabletHomeFragment(getParentFragmentManager());
            if (homeFragment != null) {
                homeFragment.onMeetingScheduled(item);
            }
            clearResultListener();
            dismiss();
        }
        // This check is separate from the dialog branch, so a dialog inside a non-IMActivity host
        // both notifies the home fragment and finishes the activity.
        if (!(activity instanceof IMActivity)) {
            Intent intent = new Intent();
            intent.putExtra("meetingItem", item);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }

    @Override
    protected void onSchedulingDone(ScheduledMeetingItem item) {
        // The base class handles completion first, and the activity is then finished only if it
        // still exists.
        super.onSchedulingDone(item);
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // An IMActivity host stays open, while any other host receives RESULT_OK with the item
        // under "meetingItem".
        if (!(activity instanceof IMActivity)) {
            Intent intent = new Intent();
            intent.putExtra("meetingItem", item);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }

    @Override
    protected void onSchedulingCancelled() {
        super.onSchedulingCancelled();
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (!(activity instanceof IMActivity)) {
            // A cancellation returns RESULT_CANCELED with no intent data.
            activity.setResult(Activity.RESULT_CANCELED);
            activity.finish();
        }
    }

    @Override
    public void onMeetingBundle(Bundle bundle) {
        // The same pattern is used by each callback below: hide the keyboard, then open the
        // matching sub-dialog with this fragment's tag and the callback's arguments.
        hideSoftKeyboard();
        MeetingTemplateUtils.showSubDialog(getFragmentTag(), getSafeChildFragmentManager(), bundle);
    }

    @Override
    public void onContactsSelected(MMSelectContactsActivity.SelectContactsParamter paramter) {
        hideSoftKeyboard();
        MeetingTemplateUtils.showSubDialog(getFragmentTag(), getSafeChildFragmentManager(), paramter);
    }

    @Override
    public void onTrackingFieldSelected(TrackingFieldInfo item) {
        hideSoftKeyboard();
        MeetingTemplateUtils.showSubDialog(getFragmentTag(), getSafeChildFragmentManager(), item);
    }

    @Override
    public void onDataRegionSelected(DataRegionsParcelItem selectedItem,
                                     String regionType) {
        hideSoftKeyboard();
        MeetingTemplateUtils.showSubDialog(getFragmentTag(), getSafeChildFragmentManager(), selectedItem, regionType);
    }

    @Override
    public void onApproveRegionSelected(ApproveOrBlockRegionsOptionParcelItem selectedItem,
                                        String regionType) {
        hideSoftKeyboard();
        MeetingTemplateUtils.showSubDialog(getFragmentTag(), getSafeChildFragmentManager(), selectedItem, regionType);
    }

    @Override
    public void onAudioOptionSelected(AudioOptionParcelItem audioOptionItem,
                                      String teleServiceType) {
        hideSoftKeyboard();
        MeetingTemplateUtils.showSubDialog(getFragmentTag(), getSafeChildFragmentManager(), audioOptionItem, teleServiceType);
    }

    @Override
    public void onToggleResult(boolean isChecked, String key) {
        hideSoftKeyboard();
        // The toggle state and its key are passed through unchanged, so the sub-dialog decides
        // what the key refers to.
        MeetingTemplateUtils.showSubDialog(getFragmentTag(), getSafeChildFragmentManager(), isChecked, key);
    }

    @Override
    public void onLoginAuthSelected(
            String key,
            String selectedType,
            ArrayList<LoginMeetingAuthItem> selectedDomains,
            String selectedItemName) {
        hideSoftKeyboard();
        // All four login-auth values, including the domain list, are passed through as given.
        MeetingTemplateUtils.showSubDialog(getFragmentTag(), getSafeChildFragmentManager(), key, selectedType, selectedDomains, selectedItemName);
    }

    @Override
    public void onTemplateSelected(TemplateItem selectedItem, String itemType) {
        hideSoftKeyboard();
        MeetingTemplateUtils.showSubDialog(getFragmentTag(), getSafeChildFragmentManager(), selectedItem, itemType);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final Dialog dialog = getDialog();
        // The dialog setup applies only when the fragment is hosted in an AlertDialog and shown as
        // a dialog; the listener is registered either way.
        if (dialog instanceof AlertDialog && getShowsDialog()) {
            view.setPadding(0, 0, 0, requireContext().getResources().getDimensionPixelSize(R.dimen.zm_margin_large_size));
            ((AlertDialog) dialog).setView(view);
            view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    adjustDialogSize(dialog);
                }
            });
        }
        // Registration happens after super.onViewCreated and on every view creation, so a
        // recreated view registers again under the same key.
        registerResultListener(FRAGMENT_ROUTE_KEY);
    }

    private FragmentManager getSafeChildFragmentManager() {
        // getChildFragmentManager throws when the fragment has no host, so callers get null
        // instead and must check for it.
        return isAdded() ? getChildFragmentManager() : null;
    }

    @Override
    public void onDestroyView() {
        // The listener is removed when the view is destroyed, so results that arrive with no view
        // are not routed; a detached fragment has nothing to clear.
        super.onDestroyView();
        clearResultListener();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The themed wrapper applies the sub-window style to the dialog; the 0.7f width factor
        // matches the option dialogs.
        Dialog dialog = DialogUtils.createDialogWithWidth(new ContextThemeWrapper(requireContext(), R.style.ZMTheme_SubWindow), 0.7f);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * Using this fragment as the lifecycle owner delivers results only while it is started; a
     * second registration for the same key replaces the first.
     */
    private void registerResultListener(String fragmentResultKey) {
        FragmentManager fragmentManager = getSafeChildFragmentManager();
        if (fragmentManager == null) {
            return;
        }
        fragmentManager.setFragmentResultListener(fragmentResultKey, this, new FragmentResultListener() {
            @Override
            public void onFragmentResult(String s, Bundle bundle) {
                onFragmentResult2(s, bundle);
            }
        });
    }

    private void onFragmentResult2(String resultKey, Bundle result) {
        // Only FRAGMENT_ROUTE_KEY is handled here. For example, a JbhTimeDialogFragment bundle
        // with route_action "fragment_route_close_from_dialog" is passed on with this tag, while
        // any other action is ignored.
        if (!resultKey.equals(FRAGMENT_ROUTE_KEY)) {
            return;
        }
        String action = result.getString("route_action");
        if ("fragment_route_close_from_dialog".equals(action)) {
            MeetingTemplateUtils.onCloseFromDialog(this, result, getFragmentTag());
        }
    }

    private void clearResultListener() {
        FragmentManager fragmentManager = getSafeChildFragmentManager();
        if (fragmentManager != null) {
            fragmentManager.clearFragmentResultListener(FRAGMENT_ROUTE_KEY);
        }
    }

    private void hideSoftKeyboard() {
        // A keyboard hide is skipped when the fragment has no activity or is not added, so these
        // callbacks cannot fail during teardown.
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (!isAdded()) {
            return;
        }
        KeyboardUtils.hideSoftKeyboard(activity, getView());
    }

    public static final String getFragmentTag() {
        return TabletScheduleFragment.class.getName();
    }

    public static void showMeetingEditor(
            FragmentManager fragmentManager,
            ScheduledMeetingItem meetingItem,
            boolean isEdit) {
        // A new editor opens only if shouldShow allows it for this tag; the arguments carry the
        // edit flag under "isEditMeeting" and the item under "meetingItem".
        if (BaseDialogFragment.shouldShow(fragmentManager, getFragmentTag(), null)) {
            TabletScheduleFragment f = new TabletScheduleFragment();
            Bundle args = new Bundle();
            args.putBoolean("isEditMeeting", isEdit);
            args.putSerializable("meetingItem", meetingItem);
            f.setArguments(args);
            f.showNow(fragmentManager, getFragmentTag());
        }
    }
}
