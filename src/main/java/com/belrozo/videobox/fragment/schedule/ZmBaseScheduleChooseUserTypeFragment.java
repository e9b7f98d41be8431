/*
 * Lists sign-in profiles as a single-choice list and reports the one tapped. A profile without a
 * domain is handed on at once. A profile with a domain is held in pendingDomainItem while the
 * domain list opens, and the domain answer, arriving as an activity result under REQUEST_DOMAINS,
 * updates it before it is handed on. Both outcomes pass through onMeetingAuthSelected, which by
 * default goes to onAuthItemSelected.
 */
package com.belrozo.videobox.fragment.schedule;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.dataitem.LoginMeetingAuthItem;

import java.util.ArrayList;
import java.util.List;

import us.zoom.libtools.utils.StringUtils;
import us.zoom.uicommon.fragment.BaseDialogFragment;
import us.zoom.videomeetings.R;

/**
 * Which signed-in users may join ("extra_meeting_auth_list", the current one by
 * "extra_meeting_auth_id"). Tapping a profile that admits e-mail domains first opens the domain list
 * (goDomainList, answered under request code 2007 with "extra_specified_domains"); the profile is then
 * handed to onMeetingAuthSelected.
 */
public abstract class ZmBaseScheduleChooseUserTypeFragment extends BaseDialogFragment {
    /**
     * Must match the request code an overriding goDomainList starts its screen with, since
     * onActivityResult accepts only this one.
     */
    private static final int REQUEST_DOMAINS = 2007;

    private final List<LoginMeetingAuthItem> authItems = new ArrayList<>();
    @Nullable
    private LoginMeetingAuthItem pendingDomainItem;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        // Rebuilt from the arguments on every view creation, so a recreated view lists each
        // profile once.
        authItems.clear();
        String currentId = null;
        if (args != null) {
            ArrayList<LoginMeetingAuthItem> list = args.getParcelableArrayList("extra_meeting_auth_list");
            if (list != null) {
                authItems.addAll(list);
            }
            currentId = args.getString("extra_meeting_auth_id");
        }
        List<String> names = new ArrayList<>();
        ListView listView = new ListView(inflater.getContext());
        listView.setId(R.id.listUserType);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        for (LoginMeetingAuthItem item : authItems) {
            names.add(item.getAuthName());
        }
        listView.setAdapter(new ArrayAdapter<>(inflater.getContext(),
                android.R.layout.simple_list_item_single_choice, names));
        for (int i = 0; i < authItems.size(); i++) {
            // A missing current id checks no row, since no auth id equals null.
            listView.setItemChecked(i, authItems.get(i).getAuthId().equals(currentId));
        }
        listView.setOnItemClickListener((parent, view, position, id) -> {
            LoginMeetingAuthItem item = authItems.get(position);
            // Any non-null domain, even an empty string, sends the tap to the domain list first.
            if (item.getAuthDomain() != null) {
                pendingDomainItem = item;
                // The user id for the domain list is read from the arguments at tap time; without
                // arguments it is null.
                String userId = args == null ? null : args.getString("arg_user_id");
                goDomainList(item.getAuthDomain(), item.isDomainEditLocked(), userId);
            } else {
                onMeetingAuthSelected(item);
            }
        });
        return listView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed domain answer with a held profile counts; cancelling leaves the choice
        // open.
        if (requestCode == REQUEST_DOMAINS && resultCode == Activity.RESULT_OK && data != null
                && pendingDomainItem != null) {
            String domains = data.getStringExtra("extra_specified_domains");
            // An empty answer keeps the profile's earlier domains; the profile is handed on either
            // way.
            if (!StringUtils.isEmptyOrNull(domains)) {
                pendingDomainItem.setAuthDomain(domains);
            }
            onMeetingAuthSelected(pendingDomainItem);
        }
    }

    /** The chosen way to join; the tablet dialog answers it in onAuthItemSelected. */
    protected void onMeetingAuthSelected(LoginMeetingAuthItem meetingAuthItem) {
        onAuthItemSelected(meetingAuthItem);
    }

    /** Opens the domain list; the tablet dialog opens it in showDomainListDialog. */
    protected void goDomainList(String specifiedDomains, boolean domainEditLock, String userId) {
        showDomainListDialog(specifiedDomains, domainEditLock, userId);
    }

    protected void onAuthItemSelected(@Nullable LoginMeetingAuthItem authItem) {
    }

    protected void showDomainListDialog(@Nullable String specifiedDomains, boolean domainEditLocked,
            @Nullable String userId) {
    }
}
