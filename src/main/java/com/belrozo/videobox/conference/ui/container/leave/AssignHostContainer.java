/*
 * Shows a searchable participant list in the leave panel so the user can pick a host and assign it
 * through the ConfViewModel. initViews binds the views, wires the search box and the back and
 * assign buttons, and installs a SelectHostAdapter on the list. updateVisibility reloads that
 * adapter. If nothing is listed it asks the view model to hide the panel; otherwise it refreshes
 * search and button visibility. Search edits and scheduleUpdate calls are both debounced through
 * one shared Handler. Hiding the content with GONE clears the search text, the selected host and
 * the adapter.
 */
package com.belrozo.videobox.conference.ui.container.leave;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.meeting.SelectHostItem;
import com.belrozo.videobox.conference.ui.adapter.SelectHostAdapter;
import com.belrozo.videobox.conference.viewmodel.model.ConfViewModel;
import com.belrozo.videobox.view.SelectParticipantsAdapter;

import us.zoom.core.helper.ZMLog;
import us.zoom.libtools.utils.DebugUtils;
import us.zoom.libtools.utils.StringUtils;
import us.zoom.uicommon.widget.listview.QuickSearchListView;
import us.zoom.videomeetings.R;

public class AssignHostContainer extends LeaveContainer implements View.OnClickListener {
    /**
     * Log tag for this class's debug lines; getTag returns a separate identifier string.
     */
    private final static String TAG = "ZmLeaveAssignHostPanel";

    @Nullable
    private View backButton;
    @Nullable
    private Button assignButton;
    @Nullable
    private EditText searchEdit;
    @Nullable
    private SelectParticipantsAdapter participantsAdapter;
    @Nullable
    private QuickSearchListView attendeesList;
    @Nullable
    private View noParticipantsTip;
    /**
     * The no-argument Handler binds to the Looper of the constructing thread. It is shared by the
     * search debounce and scheduleUpdate, so one removeCallbacksAndMessages(null) drops both.
     */
    private Handler handler = new Handler();

    public AssignHostContainer() {
        super();
    }

    @Override
    protected String getTag() {
        return "ZmLeaveAssignHostContainer";
    }

    @Override
    public void initViews(ViewGroup parentView) {
        super.initViews(parentView);

        // mContentView is the root that the base class shows, hides and reports through
        // setContentVisibility and getContentVisibility.
        mContentView = parentView.findViewById(R.id.leaveAssignHostContainer);
        backButton = parentView.findViewById(R.id.btnBack);
        assignButton = parentView.findViewById(R.id.btnAssign);
        searchEdit = parentView.findViewById(R.id.edtSearch);
        attendeesList = parentView.findViewById(R.id.attendeesListView);

        attendeesList.initListView();
        attendeesList.applyDefaultStyle();
        noParticipantsTip = parentView.findViewById(R.id.tipNoParticipants);

        if (searchEdit != null) {
            // Each edit restarts a 300 ms timer in searchWatcher instead of filtering on every
            // keystroke.
            searchEdit.addTextChangedListener(searchWatcher);
        }

        if (backButton != null) {
            backButton.setOnClickListener(this);
        }

        if (assignButton != null) {
            assignButton.setOnClickListener(this);
        }

        // Runs after the views are found, because setupListView needs mContentView for its Context
        // and attendeesList to attach the adapter.
        setupListView();
    }

    /**
     * The search box shows when the adapter reports more than 8 rows, or when text is already
     * typed so a narrowing filter can still be cleared. For example, 12 rows shows it, 5 rows with
     * empty text hides it, and 3 rows with "an" typed keeps it visible. Nothing changes before the
     * adapter exists.
     */
    private void updateSearchVisibility() {
        if (participantsAdapter == null) {
            return;
        }

        boolean hasSearchStr = hasSearchText();
        if (participantsAdapter.getCount() > 8 || hasSearchStr) {
            if (searchEdit != null) {
                searchEdit.setVisibility(View.VISIBLE);
            }
        } else {
            if (searchEdit != null) {
                searchEdit.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Creates a fresh SelectHostAdapter on each call. participantsAdapter is set only when
     * attendeesList exists, so without the list updateVisibility treats the panel as having no
     * adapter and asks the view model to hide it.
     */
    private void setupListView() {
        if (mContentView == null) {
            return;
        }
        Context ctx = mContentView.getContext();

        SelectHostAdapter listAdapter = new SelectHostAdapter(ctx);
        if (attendeesList != null) {
            attendeesList.resetCategories();
            participantsAdapter = listAdapter;
            // All rows go under one '*' category, and the list's own quick search is switched off
            // below so filtering comes only from the search box.
            attendeesList.addCategory('*', null);
            attendeesList.setAdapter(listAdapter);
            ListView listView = attendeesList.getListView();
            if (listView != null) {
                // Row taps go to itemClickListener, which passes the chosen SelectHostItem to the
                // view model.
                listView.setOnItemClickListener(itemClickListener);
            }
            if (attendeesList != null && attendeesList.isQuickSearchEnabled()) {
                attendeesList.setQuickSearchEnabled(false);
            }
        }
    }

    /**
     * True only when the box exists and holds at least one character.
     */
    private boolean hasSearchText() {
        return searchEdit != null && !StringUtils.isEmptyOrNull(searchEdit.getText().toString());
    }

    /**
     * Keeps the assign button and the no-participants tip opposite. With 0 rows the button is GONE
     * and the tip shows; with any rows it is the reverse. Each check is skipped while the adapter
     * is null.
     */
    private void updateButtonsVisibility() {
        if (participantsAdapter != null && assignButton != null) {
            assignButton.setVisibility(participantsAdapter.getCount() == 0
                    ? View.GONE : View.VISIBLE);
        }

        if (noParticipantsTip != null && participantsAdapter != null) {
            noParticipantsTip.setVisibility(participantsAdapter.getCount() == 0
                    ? View.VISIBLE : View.GONE);
        }
    }


    @Override
    public void updateVisibility() {
        // Rebuilds the list and decides whether the panel is worth showing. With no adapter, or
        // when getAllCount is 0 after the reload, the view model hides the panel instead of
        // showing an empty list. If the view model is null, the code falls through and the empty
        // list shows the tip.
        ZMLog.d(TAG, "updateUI");

        ConfViewModel vm = getLeaveViewModel();
        if (participantsAdapter == null) {
            if (vm != null) {
                vm.hideAssignHost();
            }
            return;
        }

        // reloadAll refills the data before notifyDataSetChanged, so the redraw uses current
        // entries and the counts checked below are fresh.
        participantsAdapter.reloadAll();
        participantsAdapter.notifyDataSetChanged();

        if (participantsAdapter.getAllCount() == 0 && vm != null) {
            vm.hideAssignHost();
            return;
        }

        updateSearchVisibility();
        updateButtonsVisibility();
    }

    public void cancelPendingCallbacks() {
        // Passing null removes every pending callback on this handler, both the filter run and the
        // scheduled update.
        handler.removeCallbacksAndMessages(null);
    }

    public void scheduleUpdate() {
        // Coalesces bursts of calls: each call cancels the pending refresh and restarts the 600 ms
        // delay. Five calls 100 ms apart run updateVisibility once, about 600 ms after the last
        // one.
        handler.removeCallbacks(updateRunnable);
        handler.postDelayed(updateRunnable, 600L);
    }

    /**
     * Resolves the tapped row through attendeesList, forwards a SelectHostItem to the view model
     * and repaints the rows.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Nullable
        private Object getItemAt(int position) {
            if (participantsAdapter == null || attendeesList == null) {
                return null;
            }

            return attendeesList.getItemAtPosition(position);
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            Object itemObj = getItemAt(position);
            // Taps on rows that are not SelectHostItem, or lookups that returned null, are
            // ignored.
            if (!(itemObj instanceof SelectHostItem)) {
                return;
            }

            SelectHostItem hostItem = (SelectHostItem) itemObj;
            ZMLog.i("onItemClick", "onItemClick, name: " + hostItem.getScreenName());

            ConfViewModel vm = getLeaveViewModel();
            if (vm != null) {
                vm.onSelectHostItemClick(hostItem);
            }

            if (participantsAdapter != null) {
                // Repaints after the view model has recorded the choice, so the rows reflect the
                // new selection.
                participantsAdapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    public void onClick(View v) {
        // Back clears any search text first, then hides the panel; assign only asks the view model
        // to assign the stored selection.
        ConfViewModel vm = getLeaveViewModel();
        if (v == backButton) {
            if (searchEdit != null && !StringUtils.isEmptyOrNull(searchEdit.getText().toString())) {
                // Clearing the text fires searchWatcher, so a filter reset with an empty key is
                // posted 300 ms later.
                searchEdit.setText("");
            }
            if (vm != null) {
                vm.hideAssignHost();
            }
        } else if (v == assignButton) {
            if (vm != null) {
                vm.assignHost();
            }
        }
    }

    /**
     * Runs 300 ms after the last edit. It applies the whole current text as the adapter filter,
     * then re-syncs the assign button and tip with the new count. It reads searchEdit and
     * participantsAdapter directly, so both must have been set by initViews.
     */
    private Runnable filterRunnable = new Runnable() {
        @Override
        public void run() {
            String key = searchEdit.getText().toString();
            participantsAdapter.setFilter(key);
            updateButtonsVisibility();
        }
    };

    /**
     * Kept as one instance so scheduleUpdate's removeCallbacks can find and cancel the earlier
     * post.
     */
    private Runnable updateRunnable = new Runnable() {
        @Override
        public void run() {
            updateVisibility();
        }
    };

    private TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Typing "ann" quickly cancels the first two posts and yields one filter call with
            // "ann" instead of three.
            handler.removeCallbacks(filterRunnable);
            handler.postDelayed(filterRunnable, 300);
        }
    };

    @Override
    public void setContentVisibility(int visibility) {
        // Only GONE triggers the reset; VISIBLE and INVISIBLE just pass through to the base class.
        // The reset makes the next opening start with no search, no selected host and a reset
        // adapter.
        super.setContentVisibility(visibility);

        if (visibility == View.GONE) {
            ZMLog.d(TAG, "reset");
            if (searchEdit != null) {
                // setText(null) also fires searchWatcher, which posts a filter run 300 ms later.
                searchEdit.setText(null);
            }
            ConfViewModel vm = getLeaveViewModel();
            if (vm != null) {
                vm.setSelectedHostItem((SelectHostItem) null);
            } else {
                DebugUtils.throwNullPointer("setVisibility");
            }
            if (participantsAdapter != null) {
                participantsAdapter.reset();
            }
        }
    }

    @Override
    public void onDestroyView() {
        // The handler is cleared only when the container was initialized, before the base class
        // tears down the view.
        if (initialized) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroyView();
    }
}
