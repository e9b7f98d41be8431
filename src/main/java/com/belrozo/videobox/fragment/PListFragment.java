/*
 * Hosts the participant list with a search box that filters the list on every edit, and a close
 * button that finishes the whole activity. Two methods are called from outside with meeting
 * events. One reports an attendee declining to become a panelist, showing an OK dialog with their
 * name. The other shows a failure dialog when a promote or demote result is non-zero. find fetches
 * the instance that was added under TAG.
 */
package com.belrozo.videobox.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;
import com.belrozo.videobox.plist.ZmPListRecyclerView;

import us.zoom.proguard.ConfStatusEvent;
import us.zoom.uicommon.dialog.ZoomAlertDialog;
import us.zoom.videomeetings.R;

/** The participant list screen: a search box over the meeting's participant list, and a button to close it. */
public class PListFragment extends Fragment {
    public static final String TAG = "PListFragment";

    @Nullable
    public static PListFragment find(FragmentManager fragmentManager) {
        Fragment fragment = fragmentManager.findFragmentByTag(TAG);
        // Returns null when nothing is under the tag or when it is a different fragment type.
        return fragment instanceof PListFragment ? (PListFragment) fragment : null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zm_plist_fragment, container, false);
        ZmPListRecyclerView list = view.findViewById(R.id.plistView);
        EditText search = view.findViewById(R.id.edtSearch);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every change, including clearing the box, which passes an empty
                // string.
                list.filter(s.toString());
            }
        });
        // Finishes the hosting activity, not just this fragment.
        view.findViewById(R.id.btnClose).setOnClickListener(v -> requireActivity().finish());
        return view;
    }

    /** The attendee I asked to become a panelist declined: I am told who. */
    public void onPromotePanelistDeclined(long userId) {
        // Nothing is shown if the user has left the list or the fragment has no context.
        CmmUser user = ConfInstManager.getInstance().getConfInst().getUserList().getUserById(userId);
        if (user == null || getContext() == null) {
            return;
        }
        new ZoomAlertDialog.Builder(getContext())
                .setMessage(R.string.zm_msg_promote_panelist_declined) // a message dialog, with the user's name in it:
                .setMessage(getString(R.string.zm_msg_promote_panelist_declined, user.getScreenName()))
                .setPositiveButton(R.string.zm_btn_ok, null).show();
    }

    /** The result of making a user panelist (promote) or attendee again: a failure is told. */
    public void onConfStatusChanged(ConfStatusEvent event, boolean promote) {
        // A return of 0 means success and shows nothing. Any other value shows the promote or
        // demote failure message, chosen by the flag.
        if (event.getRet() != 0 && getContext() != null) {
            new ZoomAlertDialog.Builder(getContext())
                    .setMessage(promote ? R.string.zm_msg_promote_panelist_failed : R.string.zm_msg_depromote_panelist_failed)
                    .setPositiveButton(R.string.zm_btn_ok, null).show();
        }
    }
}
