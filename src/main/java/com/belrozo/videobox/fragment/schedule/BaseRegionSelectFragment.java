/*
 * Lets the user choose whether joining is limited by region, using three mode rows (none, allow,
 * deny) and, for allow or deny, a panel of countries. onCreateView restores a parcel item and user
 * id from the arguments or saved state, derives selectedType, then builds the mode list and the
 * country list in that order. Tapping a mode switches the panel between separate allow and deny
 * lists. Picker edits come back as add and remove deltas that are merged into a fresh list. The
 * back button writes the mode and countries into the item and passes it to the subclass's onApply.
 */
package com.belrozo.videobox.fragment.schedule;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.confapp.meeting.ApproveOrBlockRegionsOptionParcelItem;
import com.belrozo.videobox.ptapp.CustomDCInfo;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTUserSetting;
import com.belrozo.videobox.utils.DeviceUtils;
import com.belrozo.videobox.view.adapter.DataRegionsAdapter;

import java.util.ArrayList;
import java.util.List;

import us.zoom.core.interfaces.OnFragmentResultListener;
import us.zoom.libtools.utils.AccessibilityUtils;
import us.zoom.libtools.utils.StringUtils;
import us.zoom.proguard.StatusBarUtils;
import us.zoom.proguard.ThemeModeUtils;
import us.zoom.uicommon.fragment.BaseDialogFragment;
import us.zoom.videomeetings.R;

public abstract class BaseRegionSelectFragment extends BaseDialogFragment
        implements View.OnClickListener, DataRegionsAdapter.OnItemClickListener, OnFragmentResultListener {

    /**
     * Request code that onActivityResult checks before reading the picker's add and remove lists.
     */
    public static final int REQUEST_COUNTRY = 1;
    /**
     * Each mode value equals its row position in the mode list minus one, so row 0 is none, row 1
     * is allow and row 2 is deny.
     */
    public static final int TYPE_NONE = -1;
    public static final int TYPE_ALLOW = 0;
    public static final int TYPE_DENY = 1;

    // 参会地区
    private int selectedType = TYPE_NONE;

    /**
     * Separate country lists for allow and deny; currentCountries points at the list the panel is
     * showing, which applySelection saves.
     */
    private List<String> allowCountries = new ArrayList<>();
    private List<String> denyCountries = new ArrayList<>();
    private List<String> currentCountries = new ArrayList<>();

    /**
     * onCreateView replaces this with the argument or saved-state value, which may be null, so
     * every method that uses it checks for null first.
     */
    private ApproveOrBlockRegionsOptionParcelItem regionsItem = new ApproveOrBlockRegionsOptionParcelItem();

    private DataRegionsAdapter typeAdapter;
    private RecyclerView typeList;
    private View countryPanel;
    private RecyclerView countryList;
    private View editCountryView;

    /**
     * Mode rows, indexed as selectedType + 1; onItemClick toggles the selection flags on these
     * same objects.
     */
    private List<CustomDCInfo> selectTypeItems = new ArrayList<>();
    private String userId;
    private RegionAdapter adapter;

    protected static final String ARG_REGIONS_ITEM = "ARG_REGIONS_ITEM";
    protected static final String ARG_USER_ID = "ARG_USER_ID";

    /**
     * Fills the country panel from the item's saved countries and does nothing until the views and
     * the item exist. A null or empty saved list falls back to a one-element list holding the
     * default region.
     */
    private void setupCountryList() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (null == countryPanel) {
            return;
        }
        if (null == countryList) {
            return;
        }
        if (null == regionsItem) {
            return;
        }
        countryList.setLayoutManager(new LinearLayoutManager(activity));
        List<String> selectedCountries = regionsItem.getmSelectedCountries();
        List<String> defaultCountries = new ArrayList<>();
        defaultCountries.add(regionsItem.getmDefaultRegions());
        if (null == selectedCountries
                || 0 == selectedCountries.size()) {
            selectedCountries = defaultCountries;
        }

        // The saved list belongs to the saved mode, and the other mode starts from the default
        // region alone. With no mode, both lists and currentCountries share one list object; edits
        // don't disturb it because mergeCountryLists always builds a new list.
        currentCountries = selectedCountries;

        // update seleted countries
        if (selectedType == TYPE_ALLOW) {
            allowCountries = selectedCountries;
            denyCountries = defaultCountries;
        } else if (selectedType == TYPE_DENY) {
            denyCountries = selectedCountries;
            allowCountries = defaultCountries;
        } else {
            allowCountries = selectedCountries;
            denyCountries = selectedCountries;
        }

        adapter = new RegionAdapter(currentCountries);
        countryList.setAdapter(adapter);

        // In none mode the adapter is still attached but the panel is hidden, so a later mode
        // change only needs setItems and a visibility change.
        if (selectedType == TYPE_NONE) {
            countryPanel.setVisibility(View.GONE);
        } else {
            countryPanel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the mode rows and attaches them. Taps are wired up only when a user setting exists
     * and the region choice is not locked for this user; otherwise the list is display-only.
     */
    private void setupTypeList(FragmentActivity activity) {
        if (typeList == null) {
            return;
        }

        // buildSelectTypeItems appends to selectTypeItems, so the list is emptied first to keep a
        // recreated view from getting duplicate rows.
        selectTypeItems.clear();
        buildSelectTypeItems();
        typeList.setLayoutManager(new LinearLayoutManager(activity));
        boolean isAccessibilityEnabled = AccessibilityUtils.isAccessibilityEnabled(activity);
        typeAdapter = new DataRegionsAdapter(isAccessibilityEnabled);
        if (selectTypeItems.size() > 0) {
            typeAdapter.setData(selectTypeItems);
        }

        // With accessibility on, item animations are turned off and the adapter is asked for
        // stable ids before it is attached.
        if (isAccessibilityEnabled) {
            typeList.setItemAnimator(null);
            typeAdapter.setHasStableIds(true);
        }
        typeList.setAdapter(typeAdapter);
        PTUserSetting pTUserSetting = PTApp.getInstance().getUserSetting();
        if (pTUserSetting != null
                && !pTUserSetting.isLockAllowDenyJoinMeetingRegion(userId)) {
            typeAdapter.setmOnItemClickListener(this);
        }
    }

    protected abstract void onApply(ApproveOrBlockRegionsOptionParcelItem regionsItem);

    protected abstract void openCountrySelector(ArrayList<ZmBaseSelectDialInCountryFragment.DialInCountryItem> countryItems,
            List<String> selectedCountries);

    /**
     * Runs after a mode change. In none mode it hides the panel and leaves currentCountries as it
     * was; otherwise it points currentCountries at the allow or deny list and refreshes the shared
     * adapter.
     */
    private void updateCountryPanel() {
        if (null == countryPanel) {
            return;
        }

        if (selectedType == TYPE_NONE) {
            countryPanel.setVisibility(View.GONE);
            return;
        }
        if (null == countryList) {
            return;
        }
        countryPanel.setVisibility(View.VISIBLE);
        if (selectedType == TYPE_ALLOW) {
            currentCountries = allowCountries;
        } else if (selectedType == TYPE_DENY) {
            currentCountries = denyCountries;
        }
        if (adapter != null) {
            adapter.setItems(currentCountries);
        }
    }

    /**
     * Appends the rows in the fixed order none, allow, deny, which onItemClick's position
     * arithmetic depends on, and marks the row that matches selectedType.
     */
    private void buildSelectTypeItems() {
        CustomDCInfo noAutoApprove = new CustomDCInfo(
                "",
                getString(R.string.zm_lbl_repeat_never_in_list));
        noAutoApprove.setSelect(selectedType == TYPE_NONE);
        selectTypeItems.add(noAutoApprove);

        CustomDCInfo allGuests = new CustomDCInfo(
                "",
                getString(R.string.zm_lbl_allow_country_188709));
        allGuests.setSelect(selectedType == TYPE_ALLOW);
        selectTypeItems.add(allGuests);

        CustomDCInfo onlyAuthenticatedUsers = new CustomDCInfo(
                "",
                getString(R.string.zm_lbl_deny_country_188709));
        onlyAuthenticatedUsers.setSelect(selectedType == TYPE_DENY);
        selectTypeItems.add(onlyAuthenticatedUsers);
    }

    /**
     * Countries are written only for allow or deny, so none mode keeps whatever countries the item
     * already held. The item, which may be null, is then passed to onApply.
     */
    private void applySelection() {
        if (regionsItem != null) {
            regionsItem.setmSelectedType(selectedType);
            if (selectedType != TYPE_NONE) {
                regionsItem.setmSelectedCountries(currentCountries);
            }
        }
        this.onApply(regionsItem);
    }

    /**
     * 地区选择返回消息
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only results with RESULT_OK and non-null data are applied; a cancelled picker leaves
        // every list unchanged.
        if (requestCode == REQUEST_COUNTRY) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                ArrayList<String> addCountries = data.getStringArrayListExtra(
                        "RESULT_ARG_ADD_DIALIN_COUNTRIES");
                ArrayList<String> minusCountries = data.getStringArrayListExtra(
                        "RESULT_ARG_MINUS_DIALIN_COUNTRIES");
                applyCountryChanges(addCountries, minusCountries);
            }
        }
    }

    /**
     * Merges the picker's deltas into the shown list and stores the result as the current mode's
     * list. Any mode other than allow, including none, stores it as the deny list.
     */
    public void applyCountryChanges(List<String> addCountries, List<String> minusCountries) {
        currentCountries = mergeCountryLists(addCountries, minusCountries);

        if (selectedType == TYPE_ALLOW) {
            allowCountries = currentCountries;
        } else {
            denyCountries = currentCountries;
        }
        if (adapter != null) {
            adapter.setItems(currentCountries);
        }
    }

    @Override
    public void onClick(View view) {
        if (view == null) {
            return;
        }
        int id = view.getId();
        // The back button commits the current mode and countries through applySelection.
        if (id == R.id.btnBack) {
            applySelection();
        } else if (id == R.id.txtEditCountry) {
            // The picker gets every country from the item, checked when it appears in the shown
            // list, together with the shown list itself.
            ArrayList<ZmBaseSelectDialInCountryFragment.DialInCountryItem> countryItems = buildCountryItems(currentCountries);
            openCountrySelector(countryItems, currentCountries);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return null;
        }

        // On phones only, the status bar is tinted white to match the current theme mode.
        if (!DeviceUtils.isTablet()) {
            StatusBarUtils.renderStatusBar(activity, !DeviceUtils.isTablet(), R.color.zm_white,
                    ThemeModeUtils.getThemeMode(getActivity()));
        }

        View contentView = inflater.inflate(R.layout.zm_fragment_approve_block, container, false);
        typeList = contentView.findViewById(R.id.lvSelectType);
        countryPanel = contentView.findViewById(R.id.llSelectCountryPanel);
        countryList = contentView.findViewById(R.id.rvSelectCountry);
        editCountryView = contentView.findViewById(R.id.txtEditCountry);

        View backBtn = contentView.findViewById(R.id.btnBack);
        backBtn.setOnClickListener(this);

        Bundle arg = getArguments();
        if (arg != null) {
            regionsItem = arg.getParcelable(ARG_REGIONS_ITEM);
            userId = arg.getString(ARG_USER_ID);
        }
        // Saved state, when present, takes precedence over the arguments, so a restored fragment
        // uses the item and user id it saved.
        if (savedInstanceState != null) {
            regionsItem = savedInstanceState.getParcelable(ARG_REGIONS_ITEM);
            userId = savedInstanceState.getString(ARG_USER_ID);
        }

        // selectedType must be set before the two setup calls, because both build their rows and
        // panel visibility from it.
        if (regionsItem != null) {
            selectedType = regionsItem.getmSelectedType();
        }

        // Country editing is enabled under the same unlocked-setting check as mode taps.
        PTUserSetting pTUserSetting = PTApp.getInstance().getUserSetting();
        if (editCountryView != null) {
            if (pTUserSetting != null
                    && !pTUserSetting.isLockAllowDenyJoinMeetingRegion(userId)) {
                editCountryView.setOnClickListener(this);
            }
        }

        setupTypeList(activity);
        setupCountryList();
        return contentView;
    }

    /**
     * Row position maps to mode as position − 1; for example, tapping row 2 sets selectedType to
     * TYPE_DENY (1). Tapping the row already selected does nothing. Otherwise every row's flag is
     * reset so only the tapped row is selected, the adapter gets the list again, the choice is
     * announced, and the panel switches lists.
     */
    @Override
    public void onItemClick(View view, int position) {
        if (position > selectTypeItems.size()) {
            return;
        }

        if (position != selectedType + 1) {
            // 更新选中的item
            for (int i = 0; i < selectTypeItems.size(); i++) {
                if (i == position) {
                    selectTypeItems.get(i).setSelect(true);
                } else {
                    selectTypeItems.get(i).setSelect(false);
                }
            }
            selectedType = position - 1;
            if (typeAdapter != null) {
                typeAdapter.setData(selectTypeItems);
            }

            announceSelection(view, selectTypeItems.get(position));
            updateCountryPanel();
        }
    }

    /**
     * Saves under the same keys as the arguments, so onCreateView reads both sources the same way.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putParcelable(ARG_REGIONS_ITEM, regionsItem);
        outState.putString(ARG_USER_ID, userId);
    }

    /**
     * Returns null when there is no item, and an empty list when the item holds no countries.
     */
    @Nullable
    private ArrayList<ZmBaseSelectDialInCountryFragment.DialInCountryItem> buildCountryItems(List<String> allAllowCountries) {
        if (regionsItem == null) {
            return null;
        }

        ArrayList<ZmBaseSelectDialInCountryFragment.DialInCountryItem> countryItems = new ArrayList<>();
        List<String> allCountries = regionsItem.getmAllCountries();
        if (allCountries != null && !allCountries.isEmpty()) {
            for (String country : allCountries) {
                boolean checked = allAllowCountries.contains(country);
                countryItems.add(new ZmBaseSelectDialInCountryFragment.DialInCountryItem(country, checked));
            }
        }

        return countryItems;
    }

    @NonNull
    private List<String> mergeCountryLists(List<String> addCountries, List<String> minusCountries) {
        List<String> newCountries = new ArrayList<>(currentCountries);

        if (minusCountries != null && !minusCountries.isEmpty()) {
            for (String country : minusCountries) {
                newCountries.remove(country);
            }
        }

        if (addCountries != null && !addCountries.isEmpty()) {
            for (String country : addCountries) {
                if (!newCountries.contains(country)) {
                    newCountries.add(country);
                }
            }
        }

        return newCountries;
    }

    /**
     * Only when accessibility is on and a view was given, speaks the row name followed directly by
     * its selected or unselected label.
     */
    private void announceSelection(View itemView, CustomDCInfo item) {
        Context context = getContext();
        if (itemView != null
                && AccessibilityUtils.isAccessibilityEnabled(context)) {
            String selected = item.isSelect() ? context.getString(R.string.zm_accessibility_icon_item_selected_19247)
                    : context.getString(R.string.zm_accessibility_icon_item_unselected_151495);
            AccessibilityUtils.announceForAccessibility(itemView, item.getName()
                    + selected);
        }
    }

    /**
     * Shows country codes in the panel. It keeps the caller's list reference, and setItems swaps
     * that reference and redraws every row.
     */
    public static class RegionAdapter extends RecyclerView.Adapter<RegionAdapter.RegionViewHolder> {
        private List<String> items;

        public RegionAdapter(List<String> items) {
            this.items = items;
        }

        public class RegionViewHolder extends RecyclerView.ViewHolder {
            TextView titleView;
            ImageView iconView;

            public RegionViewHolder(@NonNull View itemView) {
                super(itemView);
                titleView = itemView.findViewById(R.id.txtTitle);
                iconView = itemView.findViewById(R.id.imgSelected);
            }

            /**
             * The check icon is hidden for every row; the title is set to the formatted code only
             * when the code is non-empty.
             */
            public void bind(final int position) {
                iconView.setVisibility(View.GONE);
                String code = items.get(position);
                if (!StringUtils.isEmpty(code)) {
                    titleView.setText(DeviceUtils.format(code));
                }
            }
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }

        public void setItems(List<String> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public RegionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RegionViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.zm_item_data_region, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RegionViewHolder holder, int position) {
            holder.bind(position);
        }

        /**
         * Ids are just positions, so an id identifies a row only while the list stays the same.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }
    }
}
