/*
 * Lets the user pick one contact from a directory list narrowed by a search bar, and returns that
 * contact's jid. The list leaves out the jids passed in the arguments. It is refreshed by
 * buddy-sync callbacks while the fragment is started and by BuddyListRefreshEvent posts on the
 * EventBus. Search and refresh share one Handler, and each trigger cancels both pending runnables
 * before posting its own. A tapped entry becomes selectedItem, and returnResult finishes with the
 * arguments plus the jid; on tablets it also routes the same data through the parent's fragment
 * manager.
 */
package com.belrozo.videobox.fragment.settings.ringtone;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.fragment.tablet.TabletHostFragment;
import com.belrozo.videobox.ptapp.mm.ZMBuddySyncInstance;
import com.belrozo.videobox.view.IMAddrBookItem;
import com.belrozo.videobox.view.ZMSearchBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import us.zoom.core.interfaces.OnFragmentResultListener;
import us.zoom.libtools.utils.DeviceUtils;
import us.zoom.proguard.BuddyListRefreshEvent;
import us.zoom.proguard.KeyboardUtils;
import us.zoom.proguard.TabletRouteFragment;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.uicommon.fragment.BaseDialogFragment;
import us.zoom.videomeetings.R;

public class SelectContactFragment extends BaseDialogFragment implements View.OnClickListener, ZMBuddySyncInstance.ZMBuddyListListener, AdapterView.OnItemClickListener, OnFragmentResultListener {
    /**
     * Result key for the chosen contact's jid, set alongside every argument copied from the launch
     * bundle.
     */
    public static final String EXTRA_BUDDY_JID = "buddy_jid";
    /**
     * Argument key for jids the list must leave out; because returnResult copies all arguments,
     * this list also comes back in the result.
     */
    public static final String EXTRA_ORIGINAL_BUDDY_JIDS = "original_buddy_jids";
    public static final int REQUEST_CODE = 123;
    /**
     * Read from the arguments in onCreateView; stays null when no list was passed to show.
     */
    private List<String> excludedBuddyJids;
    private SelectContactListView listView;
    private View listViewForeground;
    private ZMSearchBar panelSearchBar;
    private View panelSearchBarDivideLine;
    private View panelTitleBar;
    private View searchBarContainer;
    /**
     * Set only by selectBuddy right before returnResult, which does nothing while this is null.
     */
    private IMAddrBookItem selectedItem;
    private View txtEmptyView;
    private ZMSearchBar zmSearchBar;
    /**
     * Posts delayed searches and refreshes so that rapid keystrokes or bursts of events end in a
     * single run; onDestroy clears everything pending on it.
     */
    private Handler handler = new Handler();
    // Filters the list by the current search text and updates the foreground overlay.
    private Runnable searchRunnable = new Runnable() {
                                        @Override
                                        public void run() {
                                            String trim = SelectContactFragment.this.zmSearchBar.getText().trim();
                                            SelectContactFragment.this.listView.filter(trim);
                                            // The overlay is hidden when a non-empty query has
                                            // results, when the search bar is closed, or when the
                                            // empty view is showing. For example, with the bar
                                            // open and the query blank, the overlay stays visible.
                                            if ((trim.length() > 0 && SelectContactFragment.this.listView.hasResults()) || SelectContactFragment.this.searchBarContainer.getVisibility() == View.GONE || SelectContactFragment.this.txtEmptyView.getVisibility() == View.VISIBLE) {
                                                SelectContactFragment.this.listViewForeground.setVisibility(View.GONE);
                                            } else {
                                                SelectContactFragment.this.listViewForeground.setVisibility(View.VISIBLE);
                                            }
                                        }
                                    };
    // Reloads the list and updates the foreground overlay.
    private Runnable refreshRunnable = new Runnable() {
                                        @Override
                                        public void run() {
                                            SelectContactFragment.this.listView.reloadAllItems();
                                            // Applies the same overlay rule as searchRunnable, but
                                            // after a full reload instead of a filter.
                                            if ((SelectContactFragment.this.zmSearchBar.getText().trim().length() > 0 && SelectContactFragment.this.listView.hasResults()) || SelectContactFragment.this.searchBarContainer.getVisibility() == View.GONE || SelectContactFragment.this.txtEmptyView.getVisibility() == View.VISIBLE) {
                                                SelectContactFragment.this.listViewForeground.setVisibility(View.GONE);
                                            } else {
                                                SelectContactFragment.this.listViewForeground.setVisibility(View.VISIBLE);
                                            }
                                        }
                                    };
    
    /**
     * Returns to the collapsed state: the title bar and search panel show and the expanded bar
     * hides. The isAdded guard keeps it from touching views or the activity after the fragment is
     * detached.
     */
    private void hideSearchBar() {
        if (isAdded()) {
            this.panelTitleBar.setVisibility(View.VISIBLE);
            this.searchBarContainer.setVisibility(View.GONE);
            this.panelSearchBar.setVisibility(View.VISIBLE);
            this.panelSearchBarDivideLine.setVisibility(View.VISIBLE);
            KeyboardUtils.hideSoftKeyboard(getActivity(), this.zmSearchBar.getEditText());
            // The text is cleared after the keyboard is hidden, and the list is then refreshed at
            // once instead of through the handler.
            this.zmSearchBar.setText("");
            this.refreshRunnable.run();
        }
    }
    
    /**
     * Reverses hideSearchBar. It requires both a view and attachment, focuses the edit text when
     * present and opens the keyboard.
     */
    private void showSearchBar() {
        if (getView() != null && isAdded()) {
            this.panelTitleBar.setVisibility(View.GONE);
            this.searchBarContainer.setVisibility(View.VISIBLE);
            if (this.zmSearchBar.getEditText() != null) {
                this.zmSearchBar.getEditText().requestFocus();
            }
            this.panelSearchBar.setVisibility(View.GONE);
            this.panelSearchBarDivideLine.setVisibility(View.GONE);
            // The overlay is forced visible until a query finds results and searchRunnable hides
            // it.
            this.listViewForeground.setVisibility(View.VISIBLE);
            KeyboardUtils.showSoftKeyboard(getActivity(), this.zmSearchBar.getEditText());
        }
    }
    
    /**
     * Launches this fragment in SimpleActivity for a result. A null fragment does nothing, and a
     * null jid list leaves the exclusion key out of the arguments. The remaining numeric arguments
     * are passed through unchanged.
     */
    public static void show(Fragment fragment, ArrayList<String> originalBuddyJids, int requestCode) {
        if (fragment != null) {
            Bundle bundle = new Bundle();
            if (originalBuddyJids != null) {
                bundle.putStringArrayList(EXTRA_ORIGINAL_BUDDY_JIDS, originalBuddyJids);
            }
            SimpleActivity.show(fragment, SelectContactFragment.class.getName(), bundle, requestCode, 3, false, 0);
        }
    }
    
    @Override
    public void dismiss() {
        // On tablets inside a TabletHostFragment, one entry is popped from the type-1 manager if
        // it has back-stack entries; otherwise the whole host is dismissed. Other tablet parents
        // dismiss only this dialog, and phones finish the fragment.
        if (DeviceUtils.isTablet(getContext())) {
            Fragment parentFragment = getParentFragment();
            if (parentFragment instanceof TabletHostFragment) {
                FragmentManager fragmentManagerByType = getFragmentManagerByType(1);
                if (fragmentManagerByType == null || fragmentManagerByType.getBackStackEntryCount() <= 0) {
                    ((TabletHostFragment) parentFragment).dismissAllowingStateLoss();
                } else {
                    fragmentManagerByType.popBackStackImmediate();
                }
            } else {
                dismissAllowingStateLoss();
            }
            // The keyboard is hidden on every tablet path before returning.
            KeyboardUtils.hideActivityKeyboard((ZMActivity) getActivity());
            return;
        }
        finishFragment(true);
    }
    
    @Override
    public void onBuddyInfoUpdate(List<String> updatedJids, List<String> removedJids) {
        // listView is null until onCreateView runs, so updates that arrive earlier are ignored.
        SelectContactListView selectContactListView = this.listView;
        if (selectContactListView != null) {
            selectContactListView.onBuddyInfoUpdate(updatedJids, removedJids);
        }
    }
    
    @Override
    public void onBuddyListUpdate() {
        SelectContactListView selectContactListView = this.listView;
        if (selectContactListView != null) {
            selectContactListView.refreshBuddyList();
        }
    }
    
    @Override
    public void onClick(View view) {
        if (view != null) {
            int id2 = view.getId();
            // Close and back both dismiss. A tap on the overlay collapses the search and hides the
            // overlay itself.
            if (R.id.btnClose == id2 || R.id.btnBack == id2) {
                dismiss();
            } else if (R.id.btnCancelSearch == id2) {
                hideSearchBar();
            } else if (R.id.panelSearchBar == id2) {
                showSearchBar();
            } else if (R.id.listForeground == id2) {
                hideSearchBar();
                this.listViewForeground.setVisibility(View.GONE);
            }
        }
    }
    
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Caches every view the runnables and search handlers use; those handlers assume these
        // fields are set.
        View inflate = layoutInflater.inflate(R.layout.zm_select_contact_ringtone_fragment, viewGroup, false);
        this.panelTitleBar = inflate.findViewById(R.id.panelTitleBar);
        this.zmSearchBar = (ZMSearchBar) inflate.findViewById(R.id.panelSearch);
        this.panelSearchBar = (ZMSearchBar) inflate.findViewById(R.id.panelSearchBar);
        this.searchBarContainer = inflate.findViewById(R.id.searchBarContainer);
        this.panelSearchBarDivideLine = inflate.findViewById(R.id.searchBarDivideLine);
        this.listView = (SelectContactListView) inflate.findViewById(R.id.directoryListView);
        this.txtEmptyView = inflate.findViewById(R.id.txtEmptyView);
        this.listViewForeground = inflate.findViewById(R.id.listForeground);
        this.listViewForeground.setOnClickListener(this);
        ImageView btnBack = (ImageView) inflate.findViewById(R.id.btnBack);
        btnBack.setOnClickListener(this);
        inflate.findViewById(R.id.btnClose).setOnClickListener(this);
        Button btnCancelSearch = (Button) inflate.findViewById(R.id.btnCancelSearch);
        btnCancelSearch.setOnClickListener(this);
        this.panelSearchBar.setOnClickListener(this);
        Resources resources = getResources();
        // Tablet styling: light colours, dark text, and a close button in place of back.
        if (DeviceUtils.isTablet(getContext())) {
            this.zmSearchBar.setOnDark(false);
            this.zmSearchBar.setBackgroundColor(resources.getColor(R.color.zm_white));
            this.panelTitleBar.setBackgroundColor(resources.getColor(R.color.zm_white));
            inflate.findViewById(R.id.titleBar).setBackgroundColor(resources.getColor(R.color.zm_white));
            ((TextView) inflate.findViewById(R.id.txtTitle)).setTextColor(resources.getColor(R.color.zm_v2_txt_primary));
            btnCancelSearch.setBackgroundResource(R.drawable.zm_v2_bg_small_text_btn_light);
            btnCancelSearch.setTextColor(resources.getColor(R.color.zm_v2_txt_primary));
            inflate.findViewById(R.id.btnClose).setVisibility(View.VISIBLE);
            btnBack.setVisibility(View.GONE);
        }
        // The search bar starts without focus so the keyboard does not open on entry.
        this.zmSearchBar.clearFocus();
        if (getArguments() != null) {
            this.excludedBuddyJids = getArguments().getStringArrayList(EXTRA_ORIGINAL_BUDDY_JIDS);
            // The same list object is kept in the field and handed to the list view.
            this.listView.setExcludeBuddyJids((ArrayList) this.excludedBuddyJids);
        }
        this.zmSearchBar.setOnSearchBarListener(new ZMSearchBar.OnSearchBarListener() {
            @Override
            public void onClearSearch() {
                SelectContactFragment.this.hideSearchBar();
            }
            
            @Override
            public void afterTextChanged(Editable editable) {
                // Each text change cancels pending work and schedules a search 100 ms later.
                // Typing three letters within 100 ms of each other therefore filters only once,
                // after the last one.
                SelectContactFragment.this.handler.removeCallbacks(SelectContactFragment.this.searchRunnable);
                SelectContactFragment.this.handler.removeCallbacks(SelectContactFragment.this.refreshRunnable);
                SelectContactFragment.this.handler.postDelayed(SelectContactFragment.this.searchRunnable, 100);
            }
            
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                KeyboardUtils.hideSoftKeyboard(SelectContactFragment.this.getActivity(), SelectContactFragment.this.zmSearchBar.getEditText());
                return true;
            }
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        this.listView.setOnItemClickListener(this);
        this.listView.setEmptyView(this.txtEmptyView);
        // The guard prevents a second registration if the view is recreated for the same instance,
        // because EventBus rejects duplicate subscribers.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The first population runs synchronously so the list and overlay are set before the view
        // is returned.
        this.refreshRunnable.run();
        return inflate;
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping pending runnables keeps them from touching views after destroy; unregistering
        // balances the register in onCreateView.
        this.handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }
    
    /**
     * Routes a result to the parent's fragment manager: type 2 for a TabletRouteFragment and type
     * 1 for a TabletHostFragment. Any other parent, or a null bundle, does nothing. The bundle is
     * posted under "tablet_phone_fragment_route" with a close route_action, and then the dialog is
     * dismissed.
     */
    @Override
    public void onFragmentResult(Bundle bundle) {
        FragmentManager fragmentManager;
        if (bundle != null) {
            Fragment parentFragment = getParentFragment();
            FragmentManager fragmentManager2 = null;
            if (parentFragment instanceof TabletRouteFragment) {
                fragmentManager = ((TabletRouteFragment) parentFragment).getFragmentManagerByType(2);
            } else if (parentFragment instanceof TabletHostFragment) {
                fragmentManager = ((TabletHostFragment) parentFragment).getFragmentManagerByType(1);
            } else {
                fragmentManager = null;
            }
            if (fragmentManager != null) {
                fragmentManager2 = fragmentManager;
            }
            if (fragmentManager2 != null) {
                Bundle arguments = getArguments();
                if (arguments != null) {
                    // putAll overwrites keys that are already present, so an argument with the
                    // same key as a result value replaces it.
                    bundle.putAll(arguments);
                }
                bundle.putString("route_action", "fragment_route_close_from_dialog");
                fragmentManager2.setFragmentResult("tablet_phone_fragment_route", bundle);
                dismiss();
            }
        }
    }
    
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The keyboard is hidden first. A position whose item is not an IMAddrBookItem selects
        // nothing.
        KeyboardUtils.hideActivityKeyboard((ZMActivity) getActivity());
        Object item = this.listView.getItemAt(position);
        if (item instanceof IMAddrBookItem) {
            selectBuddy((IMAddrBookItem) item);
        }
    }
    
    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BuddyListRefreshEvent event) {
        // A refresh event cancels a pending search as well and schedules a full reload 300 ms
        // later, so a burst of events causes one reload.
        this.handler.removeCallbacks(this.searchRunnable);
        this.handler.removeCallbacks(this.refreshRunnable);
        this.handler.postDelayed(this.refreshRunnable, 300);
    }
    
    @Override
    public void onResume() {
        super.onResume();
        SelectContactListView selectContactListView = this.listView;
        if (selectContactListView != null) {
            selectContactListView.onParentResume();
        }
    }
    
    @Override
    public void onStart() {
        super.onStart();
        // The listener is added here and removed in onStop, so buddy callbacks arrive only while
        // the fragment is started.
        ZMBuddySyncInstance.getInsatance().addListener(this);
    }
    
    @Override
    public void onStop() {
        ZMBuddySyncInstance.getInsatance().removeListener(this);
        super.onStop();
    }
    
    /**
     * Builds an intent from all arguments plus the chosen jid and finishes with result code -1. On
     * tablets the same data also goes through onFragmentResult for parent routing. Without a
     * selection it does nothing.
     */
    protected void returnResult() {
        IMAddrBookItem iMAddrBookItem = this.selectedItem;
        if (iMAddrBookItem != null) {
            Intent intent = new Intent();
            Bundle arguments = getArguments();
            if (arguments != null) {
                intent.putExtras(arguments);
            }
            intent.putExtra(EXTRA_BUDDY_JID, iMAddrBookItem.getJid());
            finishFragment(-1, intent);
            if (DeviceUtils.isTablet(VideoBoxApplication.getNonNullInstance())) {
                Bundle bundle = new Bundle(getArguments());
                bundle.putString(EXTRA_BUDDY_JID, this.selectedItem.getJid());
                onFragmentResult(bundle);
            }
        }
    }
    
    /**
     * Records the pick so that returnResult can read its jid.
     */
    private void selectBuddy(IMAddrBookItem iMAddrBookItem) {
        this.selectedItem = iMAddrBookItem;
        returnResult();
    }
}
