/*
 * Shows a list of meeting templates for one user, lets the user pick one, and hands the pick to a
 * subclass when the back button is pressed. onViewCreated restores the selected template and user
 * id from the arguments and then from saved state, builds the adapter, and calls
 * refreshTemplateList to load the list and mark a selection. Item clicks keep the selection state
 * in the list items and in selectedTemplate, push the list back to the adapter, announce the
 * choice and show or hide the details link. The same two bundle keys are used for arguments and
 * saved state, so both restore paths read them the same way.
 */
package com.belrozo.videobox.fragment.schedule;

import android.content.Context;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTUserSetting;
import com.belrozo.videobox.ptapp.TemplateItem;
import com.belrozo.videobox.utils.meeting.MeetingTemplateUtils;
import com.belrozo.videobox.view.adapter.TemplateAdapter;

import java.util.ArrayList;
import java.util.List;

import us.zoom.libtools.utils.AccessibilityUtils;
import us.zoom.libtools.utils.HtmlLinkUtils;
import us.zoom.libtools.utils.StringUtils;
import us.zoom.proguard.ConfToastHelper;
import us.zoom.uicommon.fragment.BaseDialogFragment;
import us.zoom.videomeetings.R;

public abstract class TemplateSelectFragment extends BaseDialogFragment implements View.OnClickListener,
        TemplateAdapter.OnItemClickListener {

    @Nullable
    private TextView titleView;

    @Nullable
    private TextView descriptionView;

    @Nullable
    private TemplateAdapter adapter;

    @Nullable
    private TemplateItem selectedTemplate;

    @Nullable
    private String userId;

    private List<TemplateItem> templateItems = new ArrayList<>();

    /**
     * Reloads templates for userId and marks one as selected. It needs userId already restored and
     * the adapter already built, or the list is loaded for the wrong user or never shown. Example:
     * saved id "b" with list [a, b, c] marks b; a saved id not in the list marks a and replaces
     * selectedTemplate with a.
     */
    private void refreshTemplateList() {
        templateItems = MeetingTemplateUtils.getMeetingTemplates(userId);

        boolean hasMatchedSavedTemplate = false;
        // A saved template with an empty id skips matching and takes the first-item fallback.
        if (selectedTemplate != null && !StringUtils.isEmptyOrNull(selectedTemplate.getTemplateId())) {
            for (TemplateItem templateItem : templateItems) {
                if (templateItem != null && selectedTemplate.getTemplateId().equals(templateItem.getTemplateId())) {
                    templateItem.setSelect(true);
                    hasMatchedSavedTemplate = true;
                    // Only the first item with a matching id is marked.
                    break;
                }
            }
        }

        // Fall back to the first template when the saved one is not in the list.
        if (!hasMatchedSavedTemplate && templateItems.size() > 0) {
            TemplateItem firstTemplateItem = templateItems.get(0);
            firstTemplateItem.setSelect(true);
            selectedTemplate = templateItems.get(0);
        }

        // Before the view exists there is no adapter, so the list is only stored.
        if (adapter != null) {
            adapter.setItems(templateItems);
        }
    }

    /**
     * Opens the selected template's details link for userId. It does nothing if there is no
     * template id, no user setting, or no attached context.
     */
    private void openTemplateDetails() {
        if (selectedTemplate == null || StringUtils.isEmptyOrNull(selectedTemplate.getTemplateId())) {
            return;
        }

        PTUserSetting userSetting = PTApp.getInstance().getUserSetting();
        if (userSetting == null) {
            return;
        }

        String templateLink = userSetting.getMeetingTemplateLink(selectedTemplate.getTemplateId(), userId);
        Context context = getContext();
        if (context != null) {
            ConfToastHelper.openLink(context, templateLink);
        }
    }

    /**
     * The description is shown only when the selected template's type is non-zero, and hidden when
     * nothing is selected.
     */
    private void updateDescriptionVisibility() {
        if (descriptionView == null) {
            return;
        }

        if (selectedTemplate != null && selectedTemplate.getTemplateType() != 0) {
            descriptionView.setVisibility(View.VISIBLE);
        } else {
            descriptionView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Back is the only path that reports a choice, and it passes selectedTemplate as is, which
        // is null if the list was empty and nothing was saved.
        if (v.getId() == R.id.btnBack) {
            onTemplateSelected(selectedTemplate);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.zm_data_regions_option, null);
    }

    /**
     * Keeps a single selection by marking the clicked item and then clearing every item whose id
     * differs from it.
     */
    @Override
    public void onItemClick(View view, int position) {
        TemplateItem item = templateItems.get(position);
        if (item == null) {
            return;
        }
        if (!item.isSelect()) {
            item.setSelect(true);
        }
        for (TemplateItem templateItem : templateItems) {
            if (!templateItem.getTemplateId().equals(item.getTemplateId())) {
                templateItem.setSelect(false);
            }
        }

        selectedTemplate = item;
        if (adapter != null) {
            adapter.setItems(templateItems);
        }
        // Runs after the flags are updated, so the announcement reads the clicked item as
        // selected.
        announceSelection(view, item);

        updateDescriptionVisibility();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys match the argument keys read in onViewCreated.
        outState.putParcelable("ARG_SELECT_TEMPLATE_ITEM", selectedTemplate);
        outState.putString("ARG_USER_ID", userId);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            TemplateItem argSelectTemplate = (TemplateItem) args.getParcelable("ARG_SELECT_TEMPLATE_ITEM");
            if (argSelectTemplate != null) {
                selectedTemplate = argSelectTemplate;
            }
            userId = args.getString("ARG_USER_ID");
        }

        // Saved state overrides the arguments, including a null selection or user id.
        if (savedInstanceState != null) {
            selectedTemplate = (TemplateItem) savedInstanceState.getParcelable("ARG_SELECT_TEMPLATE_ITEM");
            userId = savedInstanceState.getString("ARG_USER_ID");
        }

        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        descriptionView = view.findViewById(R.id.txtTemplateDesp);
        titleView = view.findViewById(R.id.txtTitle);
        titleView.setText(R.string.zm_lbl_select_template_title_220898);

        ImageButton btnBack = view.findViewById(R.id.btnBack);
        btnBack.setOnClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // With accessibility on, item animations are removed and stable ids are requested.
        // RecyclerView can then keep each row's view when setItems refreshes the list.
        boolean isAccessible = AccessibilityUtils.isAccessibilityEnabled(getContext());
        adapter = new TemplateAdapter(isAccessible);

        if (isAccessible) {
            recyclerView.setItemAnimator(null);
            adapter.setHasStableIds(true);
        }

        recyclerView.setAdapter(adapter);
        // The click listener is attached before the list is first loaded.
        adapter.setmOnItemClickListener(TemplateSelectFragment.this);

        refreshTemplateList();

        if (descriptionView != null) {
            String detailsText = getString(R.string.zm_lbl_template_details_220898);
            descriptionView.setMovementMethod(LinkMovementMethod.getInstance());
            // Every link in the details string calls openTemplateDetails, whatever its address.
            descriptionView.setText(HtmlLinkUtils.htmlWithLinks(getContext(), detailsText,
                    new HtmlLinkUtils.OnLinkClickListener() {
                        @Override
                        public void onLinkClick(@NonNull View view, @NonNull String address, @Nullable String html) {
                            openTemplateDetails();
                        }
                    }, R.color.zm_v2_txt_action));

            // With accessibility on, a tap anywhere on the description opens the details, not only
            // a tap on the link text.
            if (AccessibilityUtils.isAccessibilityEnabled(getContext())) {
                descriptionView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openTemplateDetails();
                    }
                });
            }
        }

        updateDescriptionVisibility();
    }

    /**
     * Receives the current selection when back is pressed, or null if there is none.
     */
    protected abstract void onTemplateSelected(@Nullable TemplateItem item);

    /**
     * Speaks the template name followed by the selected or unselected text. It is skipped when
     * accessibility is off or the view is null.
     */
    private void announceSelection(View view, TemplateItem item) {
        Context context = getContext();
        if (view == null || !AccessibilityUtils.isAccessibilityEnabled(context)) {
            return;
        }

        String selectedStateText = item.isSelect()
                ? context.getString(R.string.zm_accessibility_icon_item_selected_19247)
                : context.getString(R.string.zm_accessibility_icon_item_unselected_151495);

        AccessibilityUtils.announceForAccessibility(view, item.getTemplateName() + selectedStateText);
    }
}
