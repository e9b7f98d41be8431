/*
 * Lets the user pick one value for a tracking field, either from a fixed list or as a free-text
 * value. onViewCreated reads a TrackingFieldInfo from the arguments. It splits its "^^^"-joined
 * list into TrackValueItems for the adapter and takes the field's current value as the starting
 * selection. The user can select a list row (onItemClick) or the custom-value panel
 * (applySelectedValue, onInputPanelClicked). Each path clears the other's selection marker and
 * writes the shared selectedValue. The Back button hands selectedValue to the subclass through
 * onValueConfirmed.
 */
package com.belrozo.videobox.fragment.schedule;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.ptapp.TrackingFieldInfo;
import com.belrozo.videobox.ptapp.dataitem.TrackValueItem;
import com.belrozo.videobox.view.adapter.TrackValueAdapter;

import java.util.ArrayList;
import java.util.List;

import us.zoom.libtools.utils.AccessibilityUtils;
import us.zoom.libtools.utils.StringUtils;
import us.zoom.proguard.KeyboardUtils;
import us.zoom.uicommon.dialog.ZoomAlertDialog;
import us.zoom.uicommon.fragment.BaseDialogFragment;
import us.zoom.videomeetings.R;

public abstract class BaseTrackFieldValueFragment extends BaseDialogFragment implements View.OnClickListener, TrackValueAdapter.OnItemClickListener {

    /**
     * Views of the add-value entry and the custom-value panel. They are bound only in
     * onViewCreated, and only when the arguments carry a TrackingFieldInfo.
     */
    private View addValueView;
    private View inputValuePanel;
    private ImageView selectedImage;
    private TextView trackValueText;
    private TextView editButton;

    private TrackValueAdapter adapter;
    /**
     * Backs the adapter. It is changed in place and pushed again with setData after every change
     * to a selection flag.
     */
    private List<TrackValueItem> trackValueItems = new ArrayList<>();
    /**
     * Starts as getTrackingMtValue() and then follows every pick. It may be a list value or the
     * custom panel value, and it is what Back reports.
     */
    private String selectedValue;

    /**
     * Receives selectedValue when Back is pressed; subclasses decide where the result goes.
     */
    protected abstract void onValueConfirmed(String value);

    /**
     * Opens an editor prefilled with value, with the cursor at the end. Done hides the keyboard
     * and passes the text to applySelectedValue. Cancel only hides the keyboard.
     */
    private void showEditValueDialog(String value) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        final View addView = LayoutInflater.from(activity).inflate(
                R.layout.zm_add_value_layout, null, false);

        final EditText editText = (EditText)addView.findViewById(R.id.edtValue);
        editText.setText(value);
        editText.setSelection(editText.length());
        final ZoomAlertDialog dialog = new ZoomAlertDialog.Builder(activity)
                .setCustomViewNoGap(addView)
                .setNegativeButton(R.string.zm_btn_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        final FragmentActivity activity = getActivity();
                        if (activity != null) {
                            KeyboardUtils.hideSoftKeyboard(activity, editText);
                        }
                    }
                })
                .setPositiveButton(R.string.zm_btn_done, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        final FragmentActivity activity = getActivity();
                        if (activity != null) {
                            KeyboardUtils.hideSoftKeyboard(activity, editText);
                            applySelectedValue(editText.getText().toString());
                        }
                    }
                }).create();
        dialog.show();
        // Done starts enabled only when the prefilled value is non-empty, so the add flow, which
        // passes "", opens with Done disabled.
        final Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        if (positiveButton != null) {
            positiveButton.setEnabled(!StringUtils.isEmptyOrNull(value));
        }
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Clearing the text disables Done, so an empty value cannot be submitted.
                if (editable == null || StringUtils.isEmptyOrNull(editable.toString())) {
                    if (positiveButton != null) {
                        positiveButton.setEnabled(false);
                    }
                    return;
                }
                // Exact, case-sensitive match against the list. With the list "Red^^^Blue", typing
                // "Blue" disables Done and "Green" enables it.
                boolean isSame = false;
                for (TrackValueItem trackValueItem : trackValueItems) {
                    if (trackValueItem.getmTrackValue().equals(editable.toString())) {
                        isSame = true;
                        break;
                    }
                }

                if (positiveButton != null) {
                    if (!isSame) {
                        positiveButton.setEnabled(true);
                    } else {
                        positiveButton.setEnabled(false);
                    }
                }
            }
        });
    }

    /**
     * Commits a typed value as the custom selection. It switches to the panel, marks it selected,
     * clears every list item's flag, refreshes the list and announces the change.
     */
    private void applySelectedValue(String trackingValue) {
        addValueView.setVisibility(View.GONE);
        inputValuePanel.setVisibility(View.VISIBLE);
        selectedImage.setVisibility(View.VISIBLE);
        trackValueText.setText(trackingValue);
        editButton.setVisibility(View.VISIBLE);
        selectedValue = trackingValue;
        //clear selected status
        for (TrackValueItem trackValueItem : trackValueItems) {
            trackValueItem.setmSelect(false);
        }
        adapter.setData(trackValueItems);
        updateContentDescription(true);
    }

    /**
     * Toggles between the add-value entry and the value panel. The text is written only when the
     * panel is shown.
     */
    private void updateSelectionView(boolean showSelected, String text) {
        addValueView.setVisibility(showSelected ? View.GONE : View.VISIBLE);
        inputValuePanel.setVisibility(showSelected ? View.VISIBLE : View.GONE);
        selectedImage.setVisibility(showSelected ? View.VISIBLE : View.GONE);
        if (showSelected) {
            trackValueText.setText(text);
        }
        editButton.setVisibility(showSelected ? View.VISIBLE : View.GONE);
    }

    /**
     * Example: "Red^^^Blue" with default "Blue" marks Blue selected and shows the add-value entry.
     * Default "Green", which is not in the list, shows "Green" in the panel instead.
     */
    private void parseTrackValues(String trackingValue, String defValue) {
        boolean isSelected = false;
        int count = 0;
        if (!StringUtils.isEmptyOrNull(trackingValue)) {
            // values are joined with "^^^"
            final String[] strings = trackingValue.split("\\^\\^\\^");
            if (strings.length > 0) {
                count = strings.length;
                for (int i = 0; i < strings.length; i++) {
                    TrackValueItem trackValueItem = new TrackValueItem();
                    trackValueItem.setmTrackValue(strings[i]);
                    if (!StringUtils.isEmptyOrNull(defValue) && defValue.equals(strings[i])) {
                        trackValueItem.setmSelect(true);
                        isSelected = true;
                    } else {
                        trackValueItem.setmSelect(false);
                    }
                    trackValueItems.add(trackValueItem);
                }
            }
        }

        if (!isSelected && !StringUtils.isEmptyOrNull(defValue)) {
            updateSelectionView(true, defValue);
        } else {
            // With 100 or more list values and no custom default, neither view state is applied,
            // so the layout's own visibility stays.
            if (count < 100) {
                updateSelectionView(false, "");
            }
        }
    }

    /**
     * Builds the panel's accessibility text as the selected or unselected label followed by the
     * panel value. It speaks the text only when the panel is selected and accessibility is on.
     */
    private void updateContentDescription(boolean isSelected) {
        if (trackValueText == null || inputValuePanel == null) {
            return;
        }
        final StringBuilder cd = new StringBuilder();
        cd.append(isSelected
                ? getString(R.string.zm_accessibility_icon_item_selected_19247)
                : getString(R.string.zm_accessibility_icon_item_unselected_151495));
        final String value = trackValueText.getText().toString();
        cd.append(value);
        inputValuePanel.setContentDescription(cd.toString());
        final Context ctx = getContext();
        if (isSelected && AccessibilityUtils.isAccessibilityEnabled(ctx)) {
            AccessibilityUtils.announceForAccessibility(inputValuePanel, cd.toString());
        }
    }

    private void onEditClicked() {
        // Edits whatever the panel currently shows, not selectedValue.
        showEditValueDialog(trackValueText.getText().toString());
    }

    /**
     * Re-selects the custom panel value. Example: after a list pick, selectedValue "Blue" and
     * panel "Green" make selectedValue "Green" and clear the list flags.
     */
    private void onInputPanelClicked() {
        // Clicking the panel while it is already the selection changes nothing.
        if (!StringUtils.isEmptyOrNull(selectedValue)) {
            boolean isSame = selectedValue.equals(trackValueText.getText().toString());
            if (isSame) {
                return;
            }
        }

        selectedImage.setVisibility(View.VISIBLE);
        selectedValue = trackValueText.getText().toString();
        //clear selected status
        for (TrackValueItem trackValueItem : trackValueItems) {
            trackValueItem.setmSelect(false);
        }
        adapter.setData(trackValueItems);
        updateContentDescription(true);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnBack) {
            // Confirms the current choice; this may be the untouched default from the arguments.
            onValueConfirmed(selectedValue);
        } else if (id == R.id.btnEdit) {
            onEditClicked();
        } else if (id == R.id.zmInputValuePanel) {
            onInputPanelClicked();
        } else if (id == R.id.txtAddValue) {
            showEditValueDialog("");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.zm_track_field_value_item_option, null);
    }

    /**
     * Selects list row position. Out-of-range positions and rows that are already selected are
     * ignored.
     */
    @Override
    public void onItemClick(View v, int position) {
        if (position < trackValueItems.size()) {
            final TrackValueItem item = trackValueItems.get(position);
            if (item.ismSelect()) {
                return;
            }
            item.setmSelect(true);
            // INVISIBLE rather than GONE hides the panel's check mark but keeps its space in the
            // layout.
            selectedImage.setVisibility(View.INVISIBLE);
            updateContentDescription(false);
            selectedValue = item.getmTrackValue();
            // Called after setmSelect(true), so the announcement ends with the selected label.
            announceItem(v, item);
            for (int i = 0; i < trackValueItems.size(); i++) {
                if (i != position) {
                    trackValueItems.get(i).setmSelect(false);
                }
            }
            adapter.setData(trackValueItems);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final Bundle arguments = getArguments();
        // Without arguments or a TrackingFieldInfo, no views are bound and no listeners are set,
        // so the screen stays inert.
        if (arguments == null) {
            return;
        }

        TrackingFieldInfo item = arguments.getParcelable("ARG_SELECT_TRACK_FIELD_ITEM");
        if (item == null) {
            return;
        }

        addValueView = view.findViewById(R.id.txtAddValue);
        inputValuePanel = view.findViewById(R.id.zmInputValuePanel);
        selectedImage = (ImageView)view.findViewById(R.id.imgSelected);
        trackValueText = (TextView)view.findViewById(R.id.txtTrackValue);
        editButton = (TextView)view.findViewById(R.id.btnEdit);

        // selectedValue is assigned before parsing, so Back reports the default even if the user
        // picks nothing.
        parseTrackValues(item.getTrackingValue(), selectedValue = item.getTrackingMtValue());

        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        ImageButton backBtn = view.findViewById(R.id.btnBack);
        TextView title = view.findViewById(R.id.txtTitle);
        TextView trackingField = view.findViewById(R.id.txtTrackField);
        String trackingFieldStr = StringUtils
                .safeString(item.getTrackingField());
        if (title != null) {
            title.setText(trackingFieldStr);
        }
        if (trackingField != null) {
            trackingField.setText(trackingFieldStr);
        }
        backBtn.setOnClickListener(this);
        editButton.setOnClickListener(this);
        inputValuePanel.setOnClickListener(this);
        addValueView.setOnClickListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // With accessibility on, rows refresh without item animations and with stable ids.
        // RecyclerView then treats rows as the same items across setData calls.
        final boolean enabled = AccessibilityUtils.isAccessibilityEnabled(getContext());
        adapter = new TrackValueAdapter(enabled);
        if (enabled) {
            recyclerView.setItemAnimator(null);
            adapter.setHasStableIds(true);
        }

        recyclerView.setAdapter(adapter);
        adapter.setmOnItemClickListener(this);
        adapter.setData(trackValueItems);
    }

    /**
     * Does nothing for a null view or when accessibility is off. Otherwise it speaks the item's
     * value followed by its selected or unselected label.
     */
    private void announceItem(@Nullable View view, @NonNull TrackValueItem item) {
        final Context ctx = getContext();
        if (view == null || !AccessibilityUtils.isAccessibilityEnabled(ctx)) {
            return;
        }
        final String suffix = item.ismSelect()
                ? ctx.getString(R.string.zm_accessibility_icon_item_selected_19247)
                : ctx.getString(R.string.zm_accessibility_icon_item_unselected_151495);
        final String content = item.getmTrackValue() + suffix;
        AccessibilityUtils.announceForAccessibility(view, content);
    }
}
