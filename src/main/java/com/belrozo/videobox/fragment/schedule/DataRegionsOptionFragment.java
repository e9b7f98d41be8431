/*
 * Lets the user check or uncheck a list of custom data regions and passes the codes of the chosen
 * regions back through an abstract callback. On view creation it reads the earlier selection and a
 * user id from the arguments and builds the list adapter. It then loads the region options for
 * that user, keeping only those with a code, and marks each one checked if its code is in the
 * earlier selection. Each tap on a row flips that option's flag in the shared list and refreshes
 * the adapter. Pressing back gathers the checked codes into the parcel item and hands it to
 * deliverResult.
 */
package com.belrozo.videobox.fragment.schedule;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.confapp.meeting.DataRegionsParcelItem;
import com.belrozo.videobox.ptapp.CustomDCInfo;
import com.belrozo.videobox.utils.meeting.MeetingTemplateUtils;
import com.belrozo.videobox.view.adapter.DataRegionsAdapter;

import java.util.ArrayList;
import java.util.List;

import us.zoom.libtools.utils.AccessibilityUtils;
import us.zoom.libtools.utils.StringUtils;
import us.zoom.uicommon.fragment.BaseDialogFragment;
import us.zoom.videomeetings.R;

public abstract class DataRegionsOptionFragment extends BaseDialogFragment
    implements View.OnClickListener, DataRegionsAdapter.OnItemClickListener {

  /**
   * Holds the incoming selection until back is pressed, when its selected list is replaced with
   * the current choices. It is swapped for the parcel from the arguments when one is supplied.
   */
  private DataRegionsParcelItem parcelItem = new DataRegionsParcelItem();
  /**
   * Item click positions are used directly as indexes into this list, which is the same list given
   * to the adapter.
   */
  private List<CustomDCInfo> dataRegions = new ArrayList<>();
  private DataRegionsAdapter adapter;
  private String userId;

  /**
   * Speaks the option name followed by the selected or unselected tip, but only when a view is
   * given and accessibility is enabled.
   */
  private void announceSelection(@Nullable View view, @NonNull CustomDCInfo dcInfo) {
    Context context = getContext();
    if (view != null && AccessibilityUtils.isAccessibilityEnabled(context)) {
      String selectedTip = dcInfo.isSelect() ?
          context.getString(R.string.zm_accessibility_icon_item_selected_19247) :
          context.getString(R.string.zm_accessibility_icon_item_unselected_151495);
      AccessibilityUtils.announceForAccessibility(view, dcInfo.getName() + selectedTip);
    }
  }

  private void loadDataRegions() {
    // contains is called on this list for each kept option, so it must be non-null whenever any
    // option has a code.
    List<String> selectedRegions = parcelItem.getmSelectDataRegions();
    List<CustomDCInfo> options = MeetingTemplateUtils.getCustomDCList(userId);
    for (CustomDCInfo option : options) {
      if (option == null) {
        continue;
      }
      String dc = option.getDc();
      // Options with no code are dropped, since the code is what gets matched and saved.
      if(StringUtils.isEmptyOrNull(dc)) {
        continue;
      }
      // Example: with a saved selection of ["A"], an option with code "A" starts checked and one
      // with code "B" starts unchecked.
      option.setSelect(selectedRegions.contains(dc));
      String name = option.getName();
      // An empty name falls back to the region code, so every kept row has a label.
      if (!StringUtils.isEmptyOrNull(name)) {
        option.setName(name);
      } else if (!StringUtils.isEmptyOrNull(dc)) {
        option.setName(dc);
      }
      dataRegions.add(option);
    }
    adapter.setData(dataRegions);
  }

  /**
   * Collects the codes of checked options in list order, replaces the parcel's selection with them
   * and passes the parcel to the subclass.
   */
  private void saveSelection() {
    ArrayList<String> selection = new ArrayList<>();
    for (CustomDCInfo option : dataRegions) {
      if (option == null) {
        continue;
      }
      if (option.isSelect()) {
        selection.add(StringUtils.safeString(option.getDc()));
      }
    }
    parcelItem.setmSelectDataRegions(selection);
    deliverResult(parcelItem);
  }

  protected abstract void deliverResult(DataRegionsParcelItem data);

  @Override
  public void onClick(View v) {
    int id = v.getId();
    if (id == R.id.btnBack) {
      saveSelection();
    }
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.zm_data_regions_option, null);
  }

  @Override
  public void onItemClick(View view, int position) {
    CustomDCInfo dcInfo = dataRegions.get(position);
    if (dcInfo != null) {
      dcInfo.setSelect(!dcInfo.isSelect());
      // The whole list is resubmitted so that the changed row redraws its check state.
      adapter.setData(dataRegions);
      announceSelection(view, dcInfo);
    }
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    Bundle xtra = getArguments();
    if (xtra != null) {
      DataRegionsParcelItem item = xtra.getParcelable("ARG_SELECT_DATA_REGIONS_ITEM");
      if (item != null) {
        parcelItem = item;
      } else {
        // An argument bundle without the parcel resets to an empty selection.
        parcelItem = new DataRegionsParcelItem();
      }
      userId = xtra.getString("ARG_USER_ID");
    }

    RecyclerView recycler = view.findViewById(R.id.recyclerView);
    ImageButton btnBack = view.findViewById(R.id.btnBack);

    btnBack.setOnClickListener(this);

    recycler.setLayoutManager(new LinearLayoutManager(getContext()));
    boolean isAccessibilityEnabled = AccessibilityUtils.isAccessibilityEnabled(getContext());
    adapter = new DataRegionsAdapter(isAccessibilityEnabled);
    // With accessibility on, item animations are turned off and stable ids are enabled, since
    // every toggle resubmits the full list.
    if (isAccessibilityEnabled) {
      recycler.setItemAnimator(null);
      adapter.setHasStableIds(true);
    }
    recycler.setAdapter(adapter);
    adapter.setmOnItemClickListener(this);

    // Runs last because it needs the adapter created above, plus the userId and parcelItem read
    // from the arguments.
    loadDataRegions();
  }
}
