/*
 * Runs a contact picker screen: the user picks buddies, whole groups, partial group selections and
 * email contacts, each shown as a span in an edit box above a filterable list. It then either
 * returns the picked ids to the caller or acts on them itself, by making a group, adding buddies
 * to a group, creating a channel, or creating or updating a personal folder. RecentSessionBuilder
 * packs the options into fragment arguments and opens the host activity, and onCreateView reads
 * them back to configure the list. onItemSelected, onActivityResult, onActivityCreated and
 * addGroupToSelection fill the shared id sets and the groupMembers map, which updateOkButtonState
 * and submitSelection read. Asynchronous calls store a request id and show a waiting dialog, and
 * the listener callbacks match each reply against that id before reporting success and finishing.
 */
package com.belrozo.videobox.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.IntegrationActivity;
import com.belrozo.videobox.MMChatActivity;
import com.belrozo.videobox.MMSelectContactsActivity;
import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.fragment.tablet.chats.SelectContactsDialogFragment;
import com.belrozo.videobox.ptapp.ABContactsCache;
import com.belrozo.videobox.ptapp.IMCallbackUI;
import com.belrozo.videobox.ptapp.IMProtos;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTAppProtos;
import com.belrozo.videobox.ptapp.ZoomMessengerUI;
import com.belrozo.videobox.ptapp.ZoomPersonalFolderUI;
import com.belrozo.videobox.ptapp.mm.GroupAction;
import com.belrozo.videobox.ptapp.mm.ZMBuddySyncInstance;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomGroup;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.ptapp.mm.ZoomPersonalFolderMgr;
import com.belrozo.videobox.util.PersonalFolderHelper;
import com.belrozo.videobox.utils.im.IMUtils;
import com.belrozo.videobox.view.IMAddrBookItem;
import com.belrozo.videobox.view.mm.MMBuddyItem;
import com.belrozo.videobox.view.mm.MMSelectContactsListItem;
import com.belrozo.videobox.view.mm.MMSelectGroupsListItem;
import com.belrozo.videobox.view.mm.MMSelectRecentSessionAndBuddyListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import us.zoom.core.event.EventAction;
import us.zoom.core.event.IUIElement;
import us.zoom.core.helper.ZMLog;
import us.zoom.core.interfaces.OnFragmentResultListener;
import us.zoom.libtools.utils.ContextUtils;
import us.zoom.libtools.utils.DebugUtils;
import us.zoom.libtools.utils.DeviceUtils;
import us.zoom.libtools.utils.StringUtils;
import us.zoom.proguard.CollectionUtil;
import us.zoom.proguard.ContactItemSpan;
import us.zoom.proguard.ContactSpanHelper;
import us.zoom.proguard.KeyboardUtils;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.uicommon.fragment.BaseDialogFragment;
import us.zoom.uicommon.fragment.WaitingAddGroupDialog;
import us.zoom.uicommon.utils.DialogUtil;
import us.zoom.uicommon.widget.view.ZMEditText;
import us.zoom.videomeetings.R;

/**
 * Listens to the list for selection changes and to the contacts cache for reloads. dismiss
 * finishes the whole host activity rather than only closing a dialog.
 */
public class MMSelectRecentSessionAndBuddyFragment extends BaseDialogFragment
    implements View.OnClickListener, ABContactsCache.IABContactsCacheListener, SimpleActivity.FragmentListener,
    MMSelectRecentSessionAndBuddyListView.SelectionListener, OnFragmentResultListener {

    /**
     * Boolean success flags for the asynchronous actions. On phones they go into the result
     * intent; on tablets they go into a copy of the arguments passed to onFragmentResult.
     */
    public static final String KEY_MAKE_GROUP_SUCCESS = "makeGroupSuccess";
    public static final String KEY_MAKE_FOLDER_SUCCESS = "makeFolderSuccess";
    public static final String KEY_ADD_FOLDER_MEMBER_SUCCESS = "addFolderMemberSuccess";
    public static final String KEY_REMOVE_FOLDER_MEMBER_SUCCESS = "removeFolderMemberSuccess";
    public static final String KEY_UPDATE_FOLDER_NAME_SUCCESS = "updateFolderNameSuccess";
    /**
     * Sent with KEY_MAKE_FOLDER_SUCCESS on the tablet path of handleCreateFolder, so the receiver
     * learns the new folder's id and name.
     */
    public static final String KEY_FOLDER_ID = "folderId";
    public static final String KEY_FOLDER_NAME = "folderName";
    public static final String TAG = "MMSelectRecentSessionAndBuddyFragment";
    /**
     * Extras written by setResultAndFinish for a single picked jid and whether it is a group.
     */
    public static final String KEY_SELECTED_ITEM = "selectedItem";
    public static final String KEY_IS_GROUP = "isgroup";
    public static final String KEY_CONTAIN_E2E = "containE2E";
    /**
     * Optional bundle in the arguments; setResultAndFinish copies its entries into the result
     * intent.
     */
    public static final String KEY_RESULT_DATA = "resultData";
    public static final String KEY_CONTAIN_BLOCK = "containBlock";
    public static final String KEY_CONTAIN_MY_NOTES = "containMyNotes";
    public static final String KEY_ONLY_SAME_ORG = "onlysameorg";
    public static final String KEY_EXTERNAL_USERS_CAN_ADD_EXTERNAL_USERS = "mIsExternalUsersCanAddExternalUsers";
    /**
     * Holds the Serializable SelectRecentSessionParameter that decides which action
     * submitSelection takes.
     */
    public static final String KEY_RECENT_SESSION_PARAMETER = "recent_session_parameter";
    /**
     * Ids that the list shows as already selected. In folder mode, onActivityCreated also turns
     * them into spans.
     */
    public static final String KEY_PRE_SELECTED = "preSelected";
    public static final String KEY_EDIT_HINT = "editHint";
    public static final String KEY_EXTERNAL_USER_CAN_BE_ADDED = "externalUserCanBeAdded";
    public static final String KEY_PRE_SELECTED_DISABLE = "preSelectedDisable";
    /**
     * Read with getInt, so a missing value is 0. RecentSessionBuilder always writes it, and a max
     * of 0 makes submitSelection reject any non-empty selection.
     */
    public static final String KEY_MAX = "max";
    /**
     * Lowest selection size that enables the OK button outside update-folder mode. A missing value
     * reads as 0.
     */
    public static final String KEY_MIN = "min";
    public static final String KEY_HINT = "hint";
    public static final String KEY_TITLE_NAME = "titleName";
    // below this count the buddies picked from a group are shown one span each
    public static final int MAX_SEPARATE_BUDDY_SPANS = 5;
    /**
     * Keys of the three id lists returned by finishWithSelection.
     */
    public static final String KEY_SELECTED_CONTACTS = "selectedContacts";
    public static final String KEY_SELECTED_GROUPS = "selectedGroups";
    public static final String KEY_SELECTED_EMAILS = "selectedEmails";

    /**
     * Set on the first onListLoaded that has a view. Later loads return early.
     */
    private boolean initialized = false;

    /**
     * Request ids of pending asynchronous calls. Each reply handler compares the reply's id with
     * the stored one and ignores all others, so replies to other screens' requests pass by.
     */
    private String makeGroupReqId;

    private String addBuddyReqId;

    private String createFolderReqId;

    private String addMemberReqId;

    private String deleteMemberReqId;

    private String updateFolderReqId;

    private TextView titleView;

    private MMSelectRecentSessionAndBuddyListView listView;

    private View searchBarDivider;

    private TextView emptyTextView;

    private View titleBar;

    private FrameLayout listContainer;

    private View emptyLinear;

    private ZMEditText selectedEditText;

    private View closeButton;

    private Button okButton;

    private TextView tipsCenterView;

    /**
     * Created in onCreateView. searchRunnable lays it over the list when there is no search hit
     * and the title bar is hidden.
     */
    private Drawable dimmedForeground = null;

    /**
     * Runs the debounced searches and the span work posted from the text watcher. dismiss removes
     * all its pending callbacks.
     */
    private Handler handler = new Handler();

    /**
     * Null when the caller sent no parameter; every use checks for null first. It is read from the
     * arguments in onCreateView, which runs before onActivityCreated uses it.
     */
    private SelectRecentSessionParameter parameter;

    private TextView hintView;

    /**
     * maxCount limits the total in submitSelection, and minCount gates the OK button in
     * updateOkButtonState.
     */
    private int maxCount;

    private int minCount;

    private String titleName;

    /**
     * Forwarded to MMChatActivity.showGroupChat when a newly made group opens on a phone.
     */
    private Intent actionIntent;

    /**
     * When true, createChannel ORs 4 into the group flags.
     */
    private boolean onlySameOrg;
    // 文件夹专属--被选择的文件夹成员
    private Set<String> folderSelectedIds = new LinkedHashSet<>();

    //save selected items
    private Set<String> selectedContactIds = new HashSet<>();

    /**
     * Ids of groups chosen whole: from the list in folder mode, through addGroupToSelection, or
     * when the contacts screen reports every member checked.
     */
    private Set<String> selectedGroupIds = new HashSet<>();

    /**
     * Account emails of extended email contacts. They are kept apart from jids and passed as their
     * own list to the group calls.
     */
    private Set<String> selectedEmailIds = new HashSet<>();

    /**
     * Maps a group id to the member jids when the whole group was picked, or maps "fake_id_" plus
     * a group id to a partial pick of five or more members. Keys that are not in selectedGroupIds
     * count as individual members in submitSelection.
     */
    private Map<String, List<String>> groupMembers = new HashMap<>();

    /**
     * The last alert from submitSelection. onDestroy closes it if it is still showing.
     */
    private Dialog alertDialog;

    private String pendingKey;

    /**
     * Session id returned by the latest web search. onSearchBuddyByKeyV2 drops results whose
     * session id differs, so replies to older searches are ignored.
     */
    private String searchResultId = "";

    /**
     * Debounced local filter; afterTextChanged posts it 300 ms after the last edit.
     */
    private Runnable searchRunnable = new Runnable() {
        @Override
        public void run() {
            final String keyword = getSearchText();
            listView.filter(keyword);
            // The list stays undimmed when a keyword has hits or when the title bar is visible.
            // Otherwise, for example with an empty keyword and a hidden title bar, the dimmed
            // foreground covers the list.
            if (keyword.length() > 0 && listView.getCount() > 0) {
                listContainer.setForeground(null);
            } else if (titleBar.getVisibility() == View.VISIBLE) {
                listContainer.setForeground(null);
            } else {
                listContainer.setForeground(dimmedForeground);
            }
        }
    };

    /**
     * Starts a server search on the typed text; scheduleSearch posts it after a 300 ms delay. Web
     * search mode is switched on only when the messenger returns a non-empty session id.
     */
    private Runnable webSearchRunnable = new Runnable() {
        @Override
        public void run() {
            ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
            if (messenger == null) {
                ZMLog.e(TAG, "doSearchMore, cannot get messenger");
                return;
            }
            searchResultId = messenger.searchBuddyByKeyV2(getSearchText(), false);
            if (!StringUtils.isEmptyOrNull(searchResultId)) {
                listView.setIsWebSearchMode(true);
            }
        }
    };

    /**
     * Finds the waiting dialog by the tag that showWaitingDialog uses and closes it, allowing
     * state loss so that it still works after the state has been saved. Returns false when there
     * is no fragment manager or no such dialog.
     */
    private boolean dismissWaitingDialog() {
        FragmentManager fm = IMUtils.getSafeFragmentManager(this);
        if (fm == null) {
            return false;
        }
        Fragment f = fm.findFragmentByTag("WaitingAddGroupDialog");
        if (f instanceof BaseDialogFragment) {
            ((BaseDialogFragment) f).dismissAllowingStateLoss();
            return true;
        }
        return false;
    }

    /**
     * Keeps all contact spans together at the front of the text, with typed text trailing them, so
     * that getSearchText can take everything after the last span as the keyword. Example: "ab"
     * typed before spans A and B is cut and re-inserted after B, giving A B "ab".
     */
    private void fixSpanOrder() {
        Editable text = selectedEditText.getEditableText();
        ContactItemSpan[] spans = StringUtils.getSpans(text, ContactItemSpan.class);
        if (spans == null || spans.length <= 0) {
            return;
        }
        // Works on a copy so that the text is replaced once with setText, and only when something
        // moved. The cursor is then put at the end.
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        boolean needFix = false;
        for (int i = 0; i < spans.length; ++i) {
            int spanStart, spanBeforeEnd;
            spanStart = ssb.getSpanStart(spans[i]);
            // For the first span the expected start is 0; for later spans it is the end of the
            // span before it in the array. Any gap between the two is stray text.
            spanBeforeEnd = i == 0 ? 0 : ssb.getSpanEnd(spans[i - 1]);
            if (spanStart != spanBeforeEnd) {
                CharSequence insertText = ssb.subSequence(spanBeforeEnd, spanStart);
                ssb.replace(spanBeforeEnd, spanStart, "");
                // The insertion point is read after the removal, because removing shifts every
                // later span's positions.
                int end = ssb.getSpanEnd(spans[spans.length - 1]);
                ssb.replace(end, end, insertText);
                needFix = true;
            }
        }
        if (needFix) {
            selectedEditText.setText(ssb);
            selectedEditText.setSelection(ssb.length());
        }
    }

    private void showKeyboard() {
        selectedEditText.requestFocus();
        KeyboardUtils.showSoftKeyboard(getActivity(), selectedEditText);
    }

    /**
     * Returns the live set, not a copy, so callers see later changes.
     */
    public Set<String> getSelectedGroupIds() {
        return selectedGroupIds;
    }

    /**
     * Returns an empty name when the messenger or the group cannot be found. The spans then show
     * no label.
     */
    private String getGroupName(String groupId) {
        ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
        if (messenger == null) {
            return "";
        }

        ZoomGroup group = messenger.getGroupById(groupId);
        if (group == null) {
            return "";
        }
        return group.getGroupName();
    }

    /**
     * Selects every member of a group as one group span. It does nothing when the messenger or the
     * group is missing, and it skips null buddies.
     */
    public void addGroupToSelection(String groupId) {
        ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
        if (messenger == null) {
            return;
        }

        ZoomGroup group = messenger.getGroupById(groupId);
        if (group == null) {
            return;
        }

        List<String> buddies = new ArrayList<>();
        int count = group.getBuddyCount();
        for (int i = 0; i < count; ++i) {
            ZoomBuddy buddy = group.getBuddyAt(i);
            if (buddy == null) continue;
            buddies.add(buddy.getJid());
        }

        // Same key scheme as onActivityResult. A partial pick of this group is stored under this
        // fake id, and it is replaced here by the whole group.
        String fakeBuddyId = "fake_id_" + groupId;
        selectedGroupIds.add(groupId);
        ContactSpanHelper.updateSelectedSpan(getActivity(), selectedEditText, true, createFakeListItem(groupId, groupId, getGroupName(groupId)));
        groupMembers.put(groupId, buddies);
        // Removes the partial-pick span and its map entry, so the members are not counted twice
        // next to the whole-group entry.
        ContactSpanHelper.updateSelectedSpan(getActivity(), selectedEditText, false, createFakeListItem(fakeBuddyId, fakeBuddyId, ""));
        groupMembers.remove(fakeBuddyId);

        listView.refreshList();
    }

    /**
     * Returns one jid, plus any KEY_RESULT_DATA entries from the arguments, to the host activity,
     * then finishes it through dismiss.
     */
    public void setResultAndFinish(String selectedJid, boolean isGroup) {
        Intent intent = new Intent();
        intent.putExtra(KEY_SELECTED_ITEM, selectedJid);
        intent.putExtra(KEY_IS_GROUP, isGroup);
        Bundle args = getArguments();
        if (args != null) {
            Bundle resultData = args.getBundle(KEY_RESULT_DATA);
            if (resultData != null) {
                intent.putExtras(resultData);
            }
        }
        Activity activity = getActivity();
        if (activity != null) {
            activity.setResult(Activity.RESULT_OK, intent);
        }
        dismiss();
    }

    /**
     * Removing the pending callback first makes repeated calls within 300 ms start only one web
     * search.
     */
    public void scheduleSearch() {
        handler.removeCallbacks(webSearchRunnable);
        handler.postDelayed(webSearchRunnable, 300L);
    }

    @Override
    public boolean handleBackPressed() {
        //do nothing, only for removing signature warning
        return false;
    }

    /**
     * Finishes the host activity. Clearing the handler stops posted searches and span work from
     * running on a view that is going away.
     */
    @Override
    public void dismiss() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * In create or update folder mode, turns the preselected session ids into spans before the
     * base class runs. Group sessions become group spans; one-to-one sessions become contact spans
     * built from the session buddy.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (parameter != null && (parameter.isUpdateFolder || parameter.isCreateFolder)) {
            Bundle args = getArguments();
            if (args == null) {
                return;
            }
            ArrayList<String> preselected = args.getStringArrayList(KEY_PRE_SELECTED);
            // With nothing preselected or no messenger, there is nothing to show, so the method
            // only calls the base class.
            if (CollectionUtil.isEmpty(preselected)) {
                super.onActivityCreated(savedInstanceState);
                return;
            }
            ZoomMessenger zm = PTApp.getInstance().getZoomMessenger();
            if (zm == null) {
                super.onActivityCreated(savedInstanceState);
                return;
            }
            // Session ids the messenger does not know are skipped. Each known id goes into
            // folderSelectedIds so that the update diff sees it as an existing member.
            for (String sessionId : preselected) {
                ZoomChatSession zoomChatSession = zm.getSessionById(sessionId);
                if (zoomChatSession == null) {
                    continue;
                }
                if (zoomChatSession.isGroup()) {
                    ContactSpanHelper.updateSelectedSpan(getActivity(), selectedEditText, true, createFakeListItem(sessionId, sessionId, getGroupName(sessionId)));
                    selectedGroupIds.add(sessionId);
                    folderSelectedIds.add(sessionId);
                } else {
                    IMAddrBookItem mbuddyItem = IMAddrBookItem.fromZoomBuddy(
                            zoomChatSession.getSessionBuddy());
                    ContactSpanHelper.updateSelectedSpan(getActivity(), selectedEditText, true,
                            new MMSelectContactsListItem(mbuddyItem));
                    selectedContactIds.add(sessionId);
                    folderSelectedIds.add(sessionId);
                }
            }
        }
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Takes the result of the contacts picker launched by the partial-group span with request code
     * 100, and merges the picked members of one group into the selection.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            ArrayList<IMAddrBookItem> addrBookItems = new ArrayList<>();

            ArrayList<String> selectedJids = new ArrayList<>();

            // The picked jids come back through a static field, not the intent. It is cleared
            // after reading, so a later result cannot reuse a stale list.
            if (MMSelectContactsActivity.resultSelectedJids != null) {
                selectedJids.addAll(MMSelectContactsActivity.resultSelectedJids);
                MMSelectContactsActivity.resultSelectedJids = null;
            }

            final String groupId = data.getStringExtra("groupId");
            boolean isAllChecked = data.getBooleanExtra("isallchecked", false);

            for (String jid : selectedJids) {
                // Each jid becomes an address-book item that is used to build contact spans or the
                // summary title.
                addrBookItems.add(ZMBuddySyncInstance.getInsatance().getBuddyByJid(jid));
            }

            String fakeBuddyId = "fake_id_" + groupId;
            // When the picker reports all members checked, the group is stored whole and replaces
            // any earlier partial pick of it.
            if (isAllChecked) {
                selectedGroupIds.add(groupId);
                ContactSpanHelper.updateSelectedSpan(getActivity(), selectedEditText, true, createFakeListItem(groupId, groupId, getGroupName(groupId)));
                groupMembers.put(groupId, selectedJids);
                ContactSpanHelper.updateSelectedSpan(getActivity(), selectedEditText, false, createFakeListItem(fakeBuddyId, fakeBuddyId, ""));
                groupMembers.remove(fakeBuddyId);
            } else {
                // Fewer than five picks become separate contact spans, and any earlier partial
                // span for the group is removed. Example: picking 3 of 10 members shows 3 spans
                // and adds 3 jids to selectedContactIds.
                if (addrBookItems.size() < 5) {
                    ContactSpanHelper.updateSelectedSpan(getActivity(), selectedEditText, false, createFakeListItem(fakeBuddyId, fakeBuddyId, ""));
                    groupMembers.remove(fakeBuddyId);
                    selectedContactIds.addAll(selectedJids);
                    for (IMAddrBookItem item : addrBookItems) {
                        ContactSpanHelper.updateSelectedSpan(getActivity(), selectedEditText, true, new MMSelectContactsListItem(item));
                    }
                } else {
                    // Five or more picks become one clickable span titled with two names and "&
                    // others", and the jids are stored under the group's fake id.
                    groupMembers.put(fakeBuddyId, selectedJids);
                    ContactSpanHelper.updateSelectedSpanWithClick(getActivity(), selectedEditText, true, createFakeListItem(fakeBuddyId, fakeBuddyId, buildSelectionTitle(addrBookItems)),
                            new ClickableSpan() {
                                String targetGroupId;
                                String groupName;

                                {
                                    // The group id and name are captured when the span is created,
                                    // so the tap uses them even if the group is renamed later.
                                    this.targetGroupId = groupId;
                                    this.groupName = getGroupName(groupId);
                                }

                                @Override
                                public void onClick(View widget) {
                                    ArrayList<String> preSelection = new ArrayList<>();
                                    boolean onlySameOrg = false, externalUserCanBeAdded = false;
                                    Bundle args = getArguments();
                                    if (args != null) {
                                        onlySameOrg = args.getBoolean("onlysameorg", true);
                                        externalUserCanBeAdded = args.getBoolean("externalUserCanBeAdded", true);
                                        preSelection = args.getStringArrayList("preSelected");
                                    }
                                    final MMSelectContactsActivity.SelectContactsParamter params = new MMSelectContactsActivity.SelectContactsParamter();
                                    params.title = groupName;
                                    params.btnOkText = getString(R.string.zm_btn_done_43757);
                                    params.mFilterZoomRooms = true;
                                    params.includeRobot = false;
                                    params.mableToDeselectPreSelected = true;
                                    params.mIsExternalUsersCanAddExternalUsers = externalUserCanBeAdded;
                                    params.isContainsAllInGroup = false;
                                    params.preSelectedItems = preSelection;
                                    // Reads the fake-id entry at tap time, so the picker starts
                                    // from the latest partial pick.
                                    params.preSelectedSpanItems = groupMembers.get(fakeBuddyId);
                                    params.groupId = targetGroupId;
                                    params.inviteChannel = true;
                                    params.isOnlySameOrganization = onlySameOrg;
                                    // Tablets show the picker as a dialog fragment, and phones
                                    // start the activity; both use request code 100.
                                    if (DeviceUtils.isTablet(VideoBoxApplication.getNonNullInstance())) {
                                        SelectContactsDialogFragment.showSelectContacts(getFragmentManagerByType(1), params, null,
                                                TAG, 100);
                                    } else {
                                        MMSelectContactsActivity.show(MMSelectRecentSessionAndBuddyFragment.this, params, 100, null);
                                    }
                                }
                            });
                }
            }
            updateOkButtonState();
        }
        // Runs for every result, including other request codes and cancelled ones, so the list
        // shows current state.
        listView.refreshList();
    }

    /**
     * The close buttons dismiss with the keyboard hidden. The OK button submits. Clicks on the
     * edit box match neither branch.
     */
    @Override
    public void onClick(View v) {
        if (v == closeButton || v.getId() == R.id.txtBtnClose) {
            hideKeyboardAndDismiss();
        } else if (v == okButton) {
            submitSelection();
        }
    }

    /**
     * Triggered by the contacts cache while this fragment is registered, between onResume and
     * onPause.
     */
    @Override
    public void onContactsCacheUpdated() {
        if (listView != null) {
            listView.reloadAllItems();
            listView.refreshList();
        }
    }

    /**
     * Inflates the layout, wires the listeners and copies the arguments into the list view and
     * fields. It also registers the messenger, folder and IM callback listeners that onDestroy
     * removes.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zm_mm_recent_session_buddy_list, container, false);

        titleView = (TextView) view.findViewById(R.id.txtTitle);
        listView = (MMSelectRecentSessionAndBuddyListView) view.findViewById(R.id.sessionsListView);
        searchBarDivider = view.findViewById(R.id.searchBarDivideLine);
        titleBar = view.findViewById(R.id.panelTitleBar);
        listContainer = (FrameLayout) view.findViewById(R.id.listContainer);
        closeButton = view.findViewById(R.id.btnClose);
        okButton = (Button) view.findViewById(R.id.btnOK);
        emptyLinear = view.findViewById(R.id.emptyLinear);
        selectedEditText = (ZMEditText) view.findViewById(R.id.edtSelected);
        tipsCenterView = (TextView) view.findViewById(R.id.txtIBTipsCenter);
        emptyTextView = (TextView) view.findViewById(R.id.txtEmptyView);
        hintView = (TextView) view.findViewById(R.id.select_contact_hint_tv);

        // Tablets use a white title bar, dark text and a text close button in place of the icon
        // button.
        if (DeviceUtils.isTablet(VideoBoxApplication.getNonNullInstance())) {
            view.findViewById(R.id.panelTitleBar).setBackgroundColor(getResources().getColor(R.color.zm_white));
            ((TextView) view.findViewById(R.id.txtTitle)).setTextColor(getResources().getColor(R.color.zm_v2_txt_primary));
            okButton.setTextColor(getResources().getColorStateList(R.color.zm_v2_btn_black_text_color));
            view.findViewById(R.id.txtBtnClose).setVisibility(View.VISIBLE);
            view.findViewById(R.id.txtBtnClose).setOnClickListener(this);
            closeButton.setVisibility(View.GONE);
        }

        listView.setParentFragment(this);
        listView.setListener(this);
        listView.setEmptyView(emptyLinear);

        closeButton.setOnClickListener(this);
        okButton.setOnClickListener(this);

        // When information barriers apply, the tips text takes the place of the empty-list text.
        listView.setOnInformationBarriesListener(new MMSelectRecentSessionAndBuddyListView.OnInformationBarriesListener() {
            @Override
            public void onInformationBarriesChanged(boolean hasInformationBarrier) {
                if (hasInformationBarrier) {
                    emptyTextView.setVisibility(View.GONE);
                    tipsCenterView.setVisibility(View.VISIBLE);
                } else {
                    emptyTextView.setVisibility(View.VISIBLE);
                    tipsCenterView.setVisibility(View.GONE);
                }
            }
        });

        selectedEditText.setOnClickListener(this);
        selectedEditText.setSelected(true);
        selectedEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, final int start, int count, final int after) {
                // Acts only when text is removed (after less than count). Spans inside the deleted
                // range belong to items that must be unselected in the list.
                if (after >= count) {
                    return;
                }
                // The range runs from the end of the replacement to the end of the removed text.
                // For a plain deletion of 4 characters at 10, that is 10 to 14.
                ContactItemSpan[] spans = selectedEditText.getText().getSpans(start + after, start + count, ContactItemSpan.class);
                if (spans.length <= 0) {
                    return;
                }
                // Unselecting is posted, so it runs after the edit is applied. It is skipped if
                // the fragment is no longer resumed.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!isResumed()) return;
                        for (ContactItemSpan span : spans) {
                            MMSelectContactsListItem item = span.getItem();
                            if (item != null) {
                                listView.unselectItem(item);
                            }
                        }
                    }
                });
            }

            @Override
            public void afterTextChanged(Editable s) {
                // After each edit, posted work moves stray text behind the spans and then restarts
                // the 300 ms filter debounce.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!isResumed()) return;
                        fixSpanOrder();
                        String txt = getSearchText();
                        handler.removeCallbacks(searchRunnable);
                        handler.postDelayed(searchRunnable, 300);
                    }
                });
            }
        });
        // The list starts undimmed; searchRunnable decides later whether to dim it.
        resetListForeground();

        ZoomMessengerUI.getInstance().addListener(messengerListener);
        ZoomPersonalFolderUI.getInstance().addListener(folderListener);
        IMCallbackUI.getInstance().addListener(imCallbackListener);
        Resources resources = getResources();
        dimmedForeground = new ColorDrawable(resources.getColor(R.color.zm_dimmed_forground));

        // Without a messenger there is no edit box, so there is no span display or search.
        if (!PTApp.getInstance().hasZoomMessenger()) {
            selectedEditText.setVisibility(View.GONE);
            searchBarDivider.setVisibility(View.GONE);
        }

        // Without arguments, the list keeps its own defaults and the counts stay 0.
        Bundle args = getArguments();
        if (args != null) {
            actionIntent = args.getParcelable("actionSendIntent");
            parameter = (SelectRecentSessionParameter) args.getSerializable(KEY_RECENT_SESSION_PARAMETER);
            listView.setContainsE2E(args.getBoolean(KEY_CONTAIN_E2E));
            listView.setContainsBlock(args.getBoolean(KEY_CONTAIN_BLOCK));
            listView.setmPreselected(args.getStringArrayList(KEY_PRE_SELECTED));
            // Preselected items are locked by default when the flag is absent, which happens
            // whenever the builder had no preselected list.
            listView.setmPreselectedDisable(args.getBoolean(KEY_PRE_SELECTED_DISABLE, true));
            listView.setOnlySameOrg(args.getBoolean(KEY_ONLY_SAME_ORG, true));
            listView.setmIsExternalUsersCanAddExternalUsers(args.getBoolean(KEY_EXTERNAL_USERS_CAN_ADD_EXTERNAL_USERS, true));
            // The list needs the target group id to mark existing members, and the folder id in
            // folder mode.
            listView.setGroupId(parameter != null ? parameter.groupId : "");
            listView.setmIsFolderMode(parameter != null && (parameter.isCreateFolder || parameter.isUpdateFolder));
            if (parameter != null && (parameter.isCreateFolder || parameter.isUpdateFolder)) {
                listView.setmFolderId(parameter.folderId);
            }
            listView.setmContainMyNotes(args.getBoolean(KEY_CONTAIN_MY_NOTES));
            maxCount = args.getInt(KEY_MAX);
            minCount = args.getInt(KEY_MIN);
            String hint = args.getString(KEY_HINT, "");
            if (!StringUtils.isEmptyOrNull(hint)) {
                hintView.setText(hint);
            } else {
                hintView.setVisibility(View.GONE);
            }
            // Falls back to the invite-member title. updateConnectionTitle shows this title unless
            // the messenger is connecting.
            titleName = args.getString(KEY_TITLE_NAME, getString(R.string.zm_mm_title_invite_member_146753));
            String editTitle = args.getString(KEY_EDIT_HINT, "");
            selectedEditText.setHint(editTitle);
            // The OK label becomes Update in update-folder mode, Add when there are preselected
            // ids, and otherwise keeps the layout's text.
            if (parameter != null && parameter.isUpdateFolder) {
                okButton.setText(R.string.zm_btn_update_62061);
            } else {
                if (!CollectionUtil.isEmpty(args.getStringArrayList(KEY_PRE_SELECTED))) {
                    okButton.setText(R.string.zm_btn_add_33300);
                }
            }

            onlySameOrg = args.getBoolean(KEY_ONLY_SAME_ORG, true);
        }
        return view;
    }

    /**
     * Closes a lingering alert and unregisters the three listeners added in onCreateView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        ZoomMessengerUI.getInstance().removeListener(messengerListener);
        ZoomPersonalFolderUI.getInstance().removeListener(folderListener);
        IMCallbackUI.getInstance().removeListener(imCallbackListener);
    }

    /**
     * The contacts cache listener is added in onResume and removed here, so cache reloads only
     * refresh a visible screen.
     */
    @Override
    public void onPause() {
        super.onPause();
        ABContactsCache.getInstance().removeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (listView != null) {
            listView.onParentResume();
        }
        updateConnectionTitle();
        updateOkButtonState();
        ABContactsCache.getInstance().addListener(this);
        // Reloads the cache on resume only when the cache reports that it needs it, and
        // onContactsCacheUpdated then refreshes the list.
        if (ABContactsCache.getInstance().needReloadAll()) {
            ABContactsCache.getInstance().reloadAllContacts();
        }
    }

    @Override
    public boolean onSearchRequested() {
        showKeyboard();
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (listView != null) {
            listView.onParentStart();
        }
    }

    @Override
    public boolean handleOutsideTouch() {
        //do nothing, only for removing signature warning
        return false;
    }

    public Set<String> getSelectedContactIds() {
        return selectedContactIds;
    }

    private void hideKeyboardAndDismiss() {
        KeyboardUtils.hideSoftKeyboard(getActivity(), selectedEditText);
        dismiss();
    }

    /**
     * Checks limits and then either acts or returns. Folder mode counts contacts plus whole
     * groups; other modes count contacts plus every member jid in groupMembers, with duplicates
     * merged by the set.
     */
    private void submitSelection() {
        HashSet<String> tmpSelectedContactIds = new HashSet<>(selectedContactIds);
        boolean folderMode = (parameter != null && (parameter.isCreateFolder || parameter.isUpdateFolder));

        if (folderMode) {
            tmpSelectedContactIds.addAll(selectedGroupIds);
        } else {
            for (Map.Entry<String, List<String>> members : groupMembers.entrySet()) {
                tmpSelectedContactIds.addAll(members.getValue());
            }
        }

        // Example: maxCount 10, 4 contacts and a group of 8 with 2 of them already picked gives 10
        // distinct ids, so the selection passes; one more id shows the alert.
        if (tmpSelectedContactIds.size() > maxCount) {
            String maxErr;
            if (folderMode) {
                maxErr = getString(R.string.zm_mm_folder_members_max_select_381413, 50);
            } else {
                maxErr = getString(R.string.zm_alert_select_count_reach_max_59554);
            }
            alertDialog = DialogUtil.showAlertDialog(getActivity(), null, maxErr);
            return;
        }

        KeyboardUtils.hideSoftKeyboard(getActivity(), getView());

        // Each whole group counts as one, and each partial pick adds its member count. Example: 2
        // groups plus a partial pick of 6 gives 8. At 500 or more the request is refused, with the
        // message depending on whether a target group id is set.
        int newMemberCount = selectedGroupIds.size();

        for (Map.Entry<String, List<String>> members : groupMembers.entrySet()) {
            if (!selectedGroupIds.contains(members.getKey())) {
                newMemberCount += members.getValue().size();
            }
        }

        if (newMemberCount >= 500) {
            if (parameter != null ? !StringUtils.isEmptyOrNull(parameter.groupId) : false) {
                alertDialog = DialogUtil.showAlertDialog(getActivity(), null,
                        getString(R.string.zm_msg_announcements_add_exceed_500_178459));
            } else {
                alertDialog = DialogUtil.showAlertDialog(getActivity(), null,
                        getString(R.string.zm_msg_announcements_create_exceed_500_178459));
            }
            return;
        }

        // Only now are partial-pick members merged into selectedContactIds, after both checks have
        // passed. Whole groups stay as group ids.
        for (Map.Entry<String, List<String>> members : groupMembers.entrySet()) {
            if (!selectedGroupIds.contains(members.getKey())) {
                selectedContactIds.addAll(members.getValue());
            }
        }

        // Folder mode submits folderSelectedIds in the order items were picked; other modes submit
        // the three lists.
        if (folderMode) {
            finishWithSingleSelection(new ArrayList<>(folderSelectedIds));
        } else {
            finishWithSelection(new ArrayList<>(selectedContactIds),
                    new ArrayList<>(selectedGroupIds), new ArrayList<>(selectedEmailIds));
        }
    }

    private void showDisconnectedError() {
        Context context = getActivity();
        if (context == null) return;

        showErrorDialog(context.getString(R.string.zm_msg_disconnected_try_again_302262));
    }

    private void showWaitingDialog() {
        FragmentManager fm = IMUtils.getSafeFragmentManager(this);
        if (fm == null) {
            return;
        }
        WaitingAddGroupDialog dialog = WaitingAddGroupDialog.newInstance(R.string.zm_msg_waiting);
        dialog.setCancelable(true);
        dialog.show(fm, "WaitingAddGroupDialog");
    }

    /**
     * Hands local search matches to the list and removes the dim as soon as there is at least one
     * hit.
     */
    private void Indicate_LocalSearchContactResponse(String keyword,
            List<String> matchedBuddies) {
        if (listView != null) {
            listView.onLocalSearchResult(keyword, matchedBuddies);
            if (listView.getCount() > 0) {
                listContainer.setForeground(null);
            }
        }
    }

    /**
     * judge whether user can make group or update folder members or create folder
     */
    private void updateOkButtonState() {
        // Outside folder modes, OK is enabled once distinct contacts plus emails reach minCount.
        // Example: minCount 3, 1 contact, no emails and a group whose 2 members are new gives 3,
        // so the button is enabled.
        if (parameter == null || (!parameter.isUpdateFolder && !parameter.isCreateFolder)) {
            if (selectedContactIds.size() + selectedEmailIds.size() >= minCount) {
                okButton.setEnabled(true);
                return;
            }
            // Groups are merged one at a time, and the loop stops at the first group that reaches
            // the minimum.
            HashSet<String> tempids = new HashSet<>(selectedContactIds); //selected buddies + selected buddies by select group

            for (Map.Entry<String, List<String>> members : groupMembers.entrySet()) {
                tempids.addAll(members.getValue());
                if (tempids.size() + selectedEmailIds.size() >= minCount) {
                    okButton.setEnabled(true);
                    return;
                }
            }
        } else if (parameter.isCreateFolder && folderSelectedIds.size() >= minCount) {
            okButton.setEnabled(true);
            return;
        } else if (parameter.isUpdateFolder) {
            // A non-empty new folder name with enough picks allows an update that renames the
            // folder.
            if (!StringUtils.isEmptyOrNull(parameter.createFolderName) && folderSelectedIds.size() >= minCount) {
                okButton.setEnabled(true);
                return;
            }
            // With no original members, at least one pick is needed. Otherwise OK is enabled only
            // when the picks differ from the original members. Example: original [a, b] and picked
            // [b, a] leaves the button disabled; picking [b, c] enables it.
            List<String> initialFolderMembers = parameter.orgFolderMembers;
            if (CollectionUtil.isEmpty(initialFolderMembers)) {
                if (folderSelectedIds.size() >= minCount && folderSelectedIds.size() > 0) {
                    okButton.setEnabled(true);
                    return;
                }
            } else if (folderSelectedIds.size() != initialFolderMembers.size() || !folderSelectedIds.containsAll(initialFolderMembers)) {
                okButton.setEnabled(true);
                return;
            }
        }

        // Reached when no rule above matched, so the button stays disabled.
        okButton.setEnabled(false);
    }

    /**
     * Shows the configured title for status -1, 0 or 1 and the connecting text for status 2. Any
     * other status leaves the title unchanged. The parent is relaid out because the title's width
     * can change.
     */
    private void updateConnectionTitle() {
        int status = ZoomMessengerUI.getInstance().getConnectionStatus();
        switch (status) {
        case -1:
        case 0:
        case 1:
            if (titleView != null) {
                titleView.setText(titleName);
            }
            break;
        case 2:
            if (titleView != null) {
                titleView.setText(R.string.zm_mm_title_chats_connecting);
            }
            break;
        }

        if (titleView != null) {
            titleView.getParent().requestLayout();
        }
    }

    @Override
    public void onSelectionChanged() {
        updateOkButtonState();
    }

    /**
     * Keeps the spans and the id sets in step with list taps. Real contacts add or remove a
     * contact span; email contacts go to selectedEmailIds by account email; other contacts go to
     * selectedContactIds, and also to folderSelectedIds in folder mode.
     */
    @Override
    public void onItemSelected(boolean isAdd, MMBuddyItem item) {
        if (item instanceof MMSelectContactsListItem
                && !((MMSelectContactsListItem) item).isFakeContactsListItem()) {
            MMSelectContactsListItem contactsItem = (MMSelectContactsListItem) item;
            ContactSpanHelper.updateSelectedSpan(getActivity(), selectedEditText,
                    isAdd, contactsItem);
            IMAddrBookItem addrBookItem = contactsItem.getAddrBookItem();
            if (addrBookItem != null && addrBookItem.ismIsExtendEmailContact()) {
                if (isAdd) {
                    selectedEmailIds.add(addrBookItem.getAccountEmail());
                } else {
                    selectedEmailIds.remove(addrBookItem.getAccountEmail());
                }
            } else if (isAdd) {
                selectedContactIds.add(item.getItemId());
                if (parameter != null && (parameter.isUpdateFolder || parameter.isCreateFolder)) {
                    folderSelectedIds.add(item.getItemId());
                }
            } else {
                selectedContactIds.remove(item.getItemId());
                if (parameter != null && (parameter.isUpdateFolder || parameter.isCreateFolder)) {
                    folderSelectedIds.remove(item.getItemId());
                }
            }
        } else if (isAdd) {
            if (item instanceof MMSelectGroupsListItem && parameter != null &&
                    (parameter.isUpdateFolder || parameter.isCreateFolder)) {
                ContactSpanHelper.updateSelectedSpan(getActivity(), selectedEditText, isAdd, createFakeListItem(item.getItemId(), item.getItemId(),
                        getGroupName(item.getItemId())));
                selectedGroupIds.add(item.getItemId());
                folderSelectedIds.add(item.getItemId());
            }
        } else {
            ContactSpanHelper.updateSelectedSpan(getActivity(), selectedEditText, isAdd, createFakeListItem(item.getBuddyJid(), item.getBuddyJid(),
                    item.getScreenName()));
            selectedGroupIds.remove(item.getItemId());
            if (parameter != null && (parameter.isUpdateFolder || parameter.isCreateFolder)) {
                folderSelectedIds.remove(item.getItemId());
            }
            groupMembers.remove(item.getItemId());
        }
        updateOkButtonState();
    }

    @Override
    public void onListIdle() {
    }

    /**
     * Marks only the first load after a view exists; the flag has no other effect in this class.
     */
    @Override
    public void onListLoaded() {
        if (getView() == null) {
            return;
        }

        if (initialized) {
            return;
        }

        initialized = true;
    }

    /**
     * Clears the dim and posts a relayout of the list so that it draws again without the
     * foreground.
     */
    @Override
    public void resetListForeground() {
        listContainer.setForeground(null);
        handler.post(new Runnable() {
            @Override
            public void run() {
                listView.requestLayout();
            }
        });
    }

    /**
     * Needs at least two items, which holds because onActivityResult calls it only for five or
     * more. Example: Ann, Bob and 4 others give "Ann,Bob & others".
     */
    private String buildSelectionTitle(ArrayList<IMAddrBookItem> items) {
        return items.get(0).getScreenName() + "," + items.get(1).getScreenName() + " & others";
    }

    /**
     * Does nothing when the fragment is detached. When isNotReturnSelectedData is set, the
     * parameter flags choose the action: isGroup adds to a group, isCreateChannelGroup creates a
     * channel, and otherwise a group is made.
     */
    public void finishWithSelection(ArrayList<String> contactIds, ArrayList<String> groupIds, ArrayList<String> emails) {
        if (!isAdded()) {
            return;
        }

        if (getActivity() == null) {
            return;
        }

        if (parameter != null && parameter.isNotReturnSelectedData) {
            if (parameter.isGroup) {
                addBuddiesToGroup(contactIds, groupIds, emails);
            } else if (parameter.isCreateChannelGroup) {
                createChannel(contactIds, groupIds, emails);
            } else {
                makeGroupWithNewBuddies(contactIds, groupIds, emails);
            }
        } else {
            // Returns the three lists to the host activity. Tablets also report through
            // onFragmentResult with a copy of the arguments.
            Intent intent = new Intent();
            intent.putExtra(KEY_SELECTED_CONTACTS, contactIds);
            intent.putExtra(KEY_SELECTED_GROUPS, groupIds);
            intent.putExtra(KEY_SELECTED_EMAILS, emails);
            if (getActivity() != null) {
                getActivity().setResult(Activity.RESULT_OK, intent);
            }
            if (DeviceUtils.isTablet(VideoBoxApplication.getNonNullInstance())) {
                Bundle args = new Bundle(getArguments());
                args.putSerializable(KEY_SELECTED_CONTACTS, contactIds);
                args.putSerializable(KEY_SELECTED_GROUPS, groupIds);
                args.putSerializable(KEY_SELECTED_EMAILS, emails);
                onFragmentResult(args);
            }
            dismiss();
        }
    }

    /**
     * Folder counterpart of finishWithSelection. It acts only when isNotReturnSelectedData is set,
     * and returns no data.
     */
    public void finishWithSingleSelection(ArrayList<String> contactIds) {
        if (!isAdded()) {
            return;
        }

        if (getActivity() == null) {
            return;
        }

        if (parameter != null && parameter.isNotReturnSelectedData) {
            if (parameter.isUpdateFolder) {
                updateFolderMembers(contactIds);
            } else if (parameter.isCreateFolder) {
                createFolder(contactIds);
            }
        }
    }

    /**
     * Sends a rename when a new name is given, then sends member changes. The replies come through
     * folderListener, and each reply is matched on its own request id.
     */
    private void updateFolderMembers(ArrayList<String> selectedIds) {
        if (parameter == null || !parameter.isUpdateFolder) return;
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) return;
        ZoomPersonalFolderMgr zoomPersonalFolderMgr = zoomMessenger.getZoomPersonalFolderMgr();
        if (zoomPersonalFolderMgr == null) return;
        if (!zoomMessenger.isConnectionGood()) {
            ErrorDialog.newInstanceWithRes(R.string.zm_mm_folder_network_failed_357393).show(getChildFragmentManager(), "updateFolderNetwork");
            return;
        }
        if (parameter.createFolderName != null) {
            IMProtos.PersonalFolderInfo info = IMProtos.PersonalFolderInfo.newBuilder().setFolderId(parameter.folderId)
                    .setName(parameter.createFolderName)
                    .setIndex(PersonalFolderHelper.getFolderIndex(parameter.folderId)).build();
            ArrayList<IMProtos.PersonalFolderInfo> infos = new ArrayList<>();
            infos.add(info);
            updateFolderReqId = zoomPersonalFolderMgr.updateFolder(infos);
        }
        List<String> folderMembers = parameter.orgFolderMembers;
        // With no original members, every selected id is added in one call.
        if (CollectionUtil.isEmpty(folderMembers)) {
            addMemberReqId = zoomPersonalFolderMgr.addMemberToFolder(parameter.folderId,
                    PersonalFolderHelper.buildAddItems(zoomMessenger, null, selectedIds), new ArrayList<>(),
                    PersonalFolderHelper.buildRemoveItems(zoomPersonalFolderMgr, selectedIds));
        } else {
            ArrayList<String> addMembers = new ArrayList<>();
            ArrayList<String> removeMembers = new ArrayList<>();
            // An empty selection removes all original members.
            if (CollectionUtil.isEmpty(selectedIds)) {
                removeMembers.addAll(folderMembers);
            } else {
                // Example: original [a, b] and selected [b, c] gives add [c] and remove [a]. A
                // side with nothing in it sends no request.
                for (String folderId : selectedIds) {
                    if (!folderMembers.contains(folderId)) {
                        addMembers.add(folderId);
                    }
                }
                for (String folderId : folderMembers) {
                    if (!selectedIds.contains(folderId)) {
                        removeMembers.add(folderId);
                    }
                }
            }
            if (!CollectionUtil.isEmpty(removeMembers)) {
                deleteMemberReqId = zoomPersonalFolderMgr.deleteMemberFromFolder(parameter.folderId, removeMembers);
            }
            if (!CollectionUtil.isEmpty(addMembers)) {
                addMemberReqId = zoomPersonalFolderMgr.addMemberToFolder(parameter.folderId,
                        PersonalFolderHelper.buildAddItems(zoomMessenger, parameter.folderId, addMembers), new ArrayList<>(),
                        PersonalFolderHelper.buildRemoveItems(zoomPersonalFolderMgr, addMembers));
            }
        }
    }

    /**
     * Creates the folder with the picked ids and waits for On_CreateFolder. It does nothing when
     * no messenger is available, and shows a network error when the connection is poor.
     */
    private void createFolder(ArrayList<String> selectedIds) {
        if (parameter == null || !parameter.isCreateFolder) return;
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) return;
        if (!zoomMessenger.isConnectionGood()) {
            ErrorDialog.newInstanceWithRes(R.string.zm_mm_folder_network_failed_357393).show(getChildFragmentManager(), "createFolderNetwork");
            return;
        }
        createFolderReqId = PersonalFolderHelper.createFolder(parameter.createFolderName, selectedIds);
        if (createFolderReqId != null) {
            showWaitingDialog();
        }
    }

    /**
     * Makes a group from the picked contacts, the caller's buddyId and the current user. Empty ids
     * are dropped, and the current user is added only once.
     */
    private void makeGroupWithNewBuddies(ArrayList<String> contactIds, ArrayList<String> groupIds, ArrayList<String> emails) {
        if (parameter == null) {
            return;
        }

        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return;
        }

        ArrayList<String> tmpContactIds = new ArrayList<>();
        ArrayList<String> tmpEmails = new ArrayList<>();
        if (!CollectionUtil.isEmpty(emails)) {
            tmpEmails.addAll(emails);
        }

        if (contactIds != null) {
            for (String id : contactIds) {
                if (StringUtils.isEmptyOrNull(id)) {
                    continue;
                }
                tmpContactIds.add(id);
            }
        }

        if (!StringUtils.isEmptyOrNull(parameter.buddyId)) {
            tmpContactIds.add(parameter.buddyId);
        }

        ZoomBuddy my = zoomMessenger.getMyself();
        if (my == null) {
            return;
        }

        String myJid = my.getJid();
        if (StringUtils.isEmptyOrNull(myJid)) {
            return;
        }

        if (!tmpContactIds.contains(myJid)) {
            tmpContactIds.add(myJid);
        }

        if (!zoomMessenger.isConnectionGood()) {
            showDisconnectedError();
            return;
        }

        // The count includes the current user. Example: a limit of 3 with 2 picks plus the buddyId
        // plus the user gives 4, which shows the too-many error.
        int limitCount = zoomMessenger.getGroupLimitCount(false);

        if (tmpContactIds.size() > limitCount) {
            showMakeGroupError(40, 0);
            return;
        }

        PTAppProtos.MakeGroupResult rs = zoomMessenger.makeGroup(
                tmpContactIds, "", 80L, null, groupIds, tmpEmails);

        // A missing result is reported as error 1, and a failed result has its error code
        // converted before the message is chosen.
        if (rs == null || !rs.getResult()) {
            showMakeGroupError(rs != null ? IMUtils.convertMakeGroupError(rs.getError()) : 1, zoomMessenger.getGroupInviteLimit());
            return;
        }

        // A valid result carries a group to reuse, which opens at once. Otherwise the reply
        // arrives later through onGroupAction, matched on makeGroupReqId.
        if (rs.getValid()) {
            String groupId = rs.getReusableGroupId();
            if (getActivity() == null) return;
            if (!(getActivity() instanceof ZMActivity)) {
                DebugUtils.rethrowOrLog(new ClassCastException("MMSelectRecentSessionAndBuddyFragment-> makeGroupWithNewBuddies: " + getActivity()));
                return;
            }
            ZMActivity activity = (ZMActivity) getActivity();
            if (activity != null && !StringUtils.isEmptyOrNull(groupId)) {
                openGroupChat(activity, groupId);
            }
        } else {
            makeGroupReqId = rs.getReqID();
            showWaitingDialog();
        }
    }

    /**
     * Adds the picked contacts, groups and emails to parameter.groupId. It returns silently when
     * the group cannot be found.
     */
    private void addBuddiesToGroup(ArrayList<String> contactIds, ArrayList<String> groupIds, ArrayList<String> emails) {
        if (parameter == null ||
                StringUtils.isEmptyOrNull(parameter.groupId)) {
            return;
        }

        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return;
        }

        ZoomGroup group = zoomMessenger.getGroupById(parameter.groupId);
        if (group == null) {
            return;
        }

        ArrayList<String> tmpContactIds = new ArrayList<>();
        ArrayList<String> tmpEmails = new ArrayList<>();
        if (!CollectionUtil.isEmpty(emails)) {
            tmpEmails.addAll(emails);
        }
        if (contactIds != null) {
            for (String id : contactIds) {
                if (StringUtils.isEmptyOrNull(id)) {
                    continue;
                }
                tmpContactIds.add(id);
            }
        }

        if (!zoomMessenger.isConnectionGood()) {
            showDisconnectedError();
            return;
        }

        int limitCount = zoomMessenger.getGroupLimitCount(group.isPublicRoom());
        // The space left in the group. Example: a limit of 500 with 498 members leaves 2, so 3
        // picks show the too-many error.
        int end = limitCount - group.getBuddyCount();
        if (tmpContactIds.size() > end) {
            showAddBuddiesError(40, 0);
            return;
        }

        IMProtos.AddBuudyToGroupResult rs = zoomMessenger.addBuddyToGroup(
                parameter.groupId, tmpContactIds, groupIds, tmpEmails);
        if (rs == null || !rs.getResult()) {
            showAddBuddiesError(rs != null ? IMUtils.convertAddBuddyError(rs.getErrorCode()) : 1,
                    zoomMessenger.getGroupInviteLimit());
            return;
        }

        // Success waits for the reply through onGroupAction, which handleGroupActionAddBuddies
        // matches on this id.
        addBuddyReqId = rs.getReqID();
        showWaitingDialog();
    }

    /**
     * Creates a named channel from the picks. It returns without any message when no name is set.
     */
    private void createChannel(ArrayList<String> contactIds, ArrayList<String> groupIds, ArrayList<String> emails) {
        if (parameter == null) {
            return;
        }
        ArrayList<String> tmpEmails = new ArrayList<>();
        if (!CollectionUtil.isEmpty(emails)) {
            tmpEmails.addAll(emails);
        }

        ArrayList<String> tmpGroupIds = copyNonEmpty(groupIds);
        ArrayList<String> tmpContactIds = copyNonEmpty(contactIds);

        boolean isPrivate = parameter.isPrivateGroup;
        String name = parameter.createChannelName;

        if (StringUtils.isEmptyOrNull(name)) return;

        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return;
        }

        if (!zoomMessenger.isConnectionGood()) {
            showDisconnectedError();
            return;
        }
        // part of make group flag
        int grpFlag = 8;
        // Example: a public channel with external adds disabled, onlySameOrg false and no history
        // access gives 8 | 2 | 1024 = 1034.
        if (!isPrivate) {
            grpFlag |= 2;
        }

        if (parameter.disableExternalAdd) {
            grpFlag |= 1024;
        }

        if (onlySameOrg) {
            grpFlag |= 4;
        }
        if (parameter.isAccessHistory) {
            grpFlag |= 32;
        }

        ArrayList<String> buddies = new ArrayList<>(tmpContactIds);
        ZMLog.e(TAG, "buddies size:" + buddies.size());

        ZMLog.e(TAG, "groupids:" + tmpGroupIds.size());
        // The limit lookup receives true for a public channel. Only contacts are counted against
        // it; whole groups and emails are not.
        int limitCount = zoomMessenger.getGroupLimitCount(!isPrivate);

        if (buddies.size() > limitCount) {
            showMakeGroupError(40, 0);
            return;
        }
        PTAppProtos.MakeGroupResult rs =
                zoomMessenger.makeGroup(buddies, parameter.createChannelName, grpFlag, null,
                        tmpGroupIds, tmpEmails, parameter.classificationId);
        if (rs != null && rs.getResult()) {
            makeGroupReqId = rs.getReqID();
            showWaitingDialog();
        } else {
            ZMLog.e(TAG, "makeGroup, selected item has no jid. groupName=%s", parameter.createChannelName);
            showMakeGroupError(rs != null ? IMUtils.convertMakeGroupError(rs.getError()) : 1,zoomMessenger.getGroupInviteLimit());
        }
    }

    /**
     * copy non-empty strings to a new list
     */
    private ArrayList<String> copyNonEmpty(List<String> items) {
        ArrayList<String> nonEmpty = new ArrayList<>();
        if (items != null) {
            for (String item : items) {
                if (StringUtils.isEmptyOrNull(item)) {
                    continue;
                }
                nonEmpty.add(item);
            }
        }

        return nonEmpty;
    }

    /**
     * Code 10 shows the disconnected message. Codes 40, 46 (when a maximum is known) and 55 to 57
     * each pick their own text, and any other code shows the generic failure.
     */
    private void showMakeGroupError(int error, int maxAllowed) {
        Context context = getActivity();
        if (context == null) {
            return;
        }

        if (error == 10) {
            showDisconnectedError();
        } else {
            String prompt = context.getString(R.string.zm_mm_msg_make_group_failed_302262);
            if (error == 40) {
                prompt = context.getString(R.string.zm_mm_msg_make_group_failed_too_many_buddies_302262);
            } else if (error == 46 && maxAllowed > 0) {
                prompt = context.getString(R.string.zm_mm_msg_max_allowed_buddies_302262, maxAllowed);
            } else if (error == 55 ||
                    error == 56 ||
                    error == 57) {
                prompt = context.getString(R.string.zm_mm_msg_unable_create_channel_383011);
            }
            showErrorDialog(prompt);
        }
    }

    /**
     * Code 50 refreshes the group's admin card and then says that members cannot be added, worded
     * for a channel or for a group chat.
     */
    private void showAddBuddiesError(int error, int maxAllowed) {
        Context context = getActivity();
        if (context == null) {
            return;
        }

        if (error == 10) {
            showDisconnectedError();
        } else if (error == 40) {
            showErrorDialog(context.getString(R.string.zm_mm_msg_make_group_failed_too_many_buddies_302262));
        } else if (error == 50) {
            if (parameter == null || StringUtils.isEmptyOrNull(parameter.groupId)) {
                return;
            }

            ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
            if (zoomMessenger == null) {
                return;
            }

            ZoomGroup group = zoomMessenger.getGroupById(parameter.groupId);
            if (group == null) {
                return;
            }

            group.refreshAdminVcard();
            showErrorDialog(context.getString(group.isRoom() ?
                    R.string.zm_mm_lbl_cannot_add_member_to_channel_167728 :
                    R.string.zm_mm_lbl_cannot_add_member_to_muc_167728));
        } else {
            String errStr = context.getString(R.string.zm_mm_msg_add_buddies_to_group_failed_302262);
            if (error == 46
                    && maxAllowed > 0) {
                errStr = context.getString(R.string.zm_mm_msg_add_max_allowed_buddies_302262, maxAllowed);
            }
            showErrorDialog(errStr);
        }
    }

    /**
     * Runs after the create reply, posted through the event task manager. It reports success,
     * carrying the folder id and name on tablets, finishes, and on phones opens the new folder's
     * members when jump2FolderMember is set.
     */
    private void handleCreateFolder(IMProtos.CreatePersonalFolderParam param) {
        dismissWaitingDialog();
        if (getActivity() == null) return;
        if (param == null || param.getInfo() == null || StringUtils.isEmptyOrNull(param.getInfo().getFolderId())) return;
        if (!(getActivity() instanceof ZMActivity)) {
            DebugUtils.rethrowOrLog(new ClassCastException("MMSelectRecentSessionAndBuddyFragment-> handleCreateFolder: " + getActivity()));
            return;
        }
        ZMActivity activity = (ZMActivity) getActivity();
        if (parameter == null || StringUtils.isEmptyOrNull(parameter.createFolderName)) {
            return;
        }
        if (DeviceUtils.isTablet(VideoBoxApplication.getNonNullInstance())) {
            Bundle args = new Bundle(getArguments());
            args.putBoolean(KEY_MAKE_FOLDER_SUCCESS, true);
            args.putString(KEY_FOLDER_ID, param.getInfo().getFolderId());
            args.putString(KEY_FOLDER_NAME, parameter.createFolderName);
            onFragmentResult(args);
        } else {
            Intent intent = new Intent();
            intent.putExtra(KEY_MAKE_FOLDER_SUCCESS, true);
            activity.setResult(Activity.RESULT_OK, intent);
        }
        dismiss();
        if (!DeviceUtils.isTablet(VideoBoxApplication.getNonNullInstance()) && parameter.jump2FolderMember) {
            FolderMembersFragment.show(activity, param.getInfo().getFolderId(), parameter.createFolderName, 0);
        }
    }

    /**
     * Ignores replies whose request id is not makeGroupReqId and clears the id after a match. Code
     * 0 reports success and opens the chat; code 54 shows the classification error; other codes go
     * to showMakeGroupError.
     */
    private void handleGroupActionMakeGroup(int code, GroupAction groupAction) {
        dismissWaitingDialog();
        if (groupAction == null) return;
        if (!StringUtils.isEqualString(makeGroupReqId, groupAction.getReqId())) return;

        makeGroupReqId = "";

        String groupId = groupAction.getGroupId();

        if (code == 0) {
            if (getActivity() == null) return;
            if (!(getActivity() instanceof ZMActivity)) {
                DebugUtils.rethrowOrLog(new ClassCastException("MMSelectRecentSessionAndBuddyFragment-> handleGroupActionMakeGroup: " + getActivity()));
                return;
            }
            ZMActivity activity = (ZMActivity) getActivity();

            if (activity != null && !StringUtils.isEmptyOrNull(groupId)) {
                if (DeviceUtils.isTablet(VideoBoxApplication.getNonNullInstance())) {
                    Bundle args = new Bundle(getArguments());
                    args.putBoolean(KEY_MAKE_GROUP_SUCCESS, true);
                    onFragmentResult(args);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra(KEY_MAKE_GROUP_SUCCESS, true);
                    activity.setResult(Activity.RESULT_OK, intent);
                }
                openGroupChat(activity, groupId);
            }

        } else if (code == 54) {
            FragmentManager fm = IMUtils.getSafeFragmentManager(this);
            if (fm == null) {
                return;
            }

            ErrorDialog dlg = ErrorDialog.newInstance(getString(R.string.zm_lbl_create_group_fail_due_to_classification_deleted_285659));
            dlg.show(fm, ErrorDialog.class.getName());

        } else {
            ZMLog.e(TAG, "handleGroupActionMakeGroup, make group failed. groupId=%s", groupId);
            showMakeGroupError(code, groupAction.getMaxAllowed());
        }

    }

    /**
     * Matches the reply on addBuddyReqId. Success only finishes; failure shows the add error and
     * leaves the screen open.
     */
    private void handleGroupActionAddBuddies(int code, GroupAction groupAction) {
        dismissWaitingDialog();
        if (parameter == null || StringUtils.isEmptyOrNull(parameter.groupId)) {
            return;
        }

        if (!StringUtils.isEqualString(addBuddyReqId, groupAction.getReqId())) {
            return;
        }

        addBuddyReqId = "";
        if (code != 0) {
            ZMLog.e(TAG, "handleGroupActionAddBuddies, add buddies to group failed. groupId=%s", parameter.groupId);
            showAddBuddiesError(code, groupAction.getMaxAllowed());
        } else {
            dismiss();
        }

    }

    /**
     * Acts only in update-folder mode, on result 0 with a matching id. Success runs through the
     * event task manager, which calls notifyAddFolderMemberSuccess on an instance of this
     * fragment.
     */
    private void handleAddMemberToFolder(IMProtos.AddMemberToPersonalFolderParam param, String reqId, int result) {
        if (parameter != null && parameter.isUpdateFolder && result == 0
                && TextUtils.equals(reqId, addMemberReqId)) {
            getNonNullEventTaskManagerOrThrowException().post(new EventAction("onAddMemberToFolder") {
                @Override
                public void run(IUIElement receiver) {
                    if (receiver instanceof MMSelectRecentSessionAndBuddyFragment) {
                        ((MMSelectRecentSessionAndBuddyFragment) receiver).notifyAddFolderMemberSuccess();
                    }
                }
            });
        }
    }

    /**
     * Same check and hand-off for removing members, matched on deleteMemberReqId.
     */
    private void handleDeleteMemberFromFolder(String folderId, List<String> deleteMembers, String reqId, int result) {
        if (parameter != null && parameter.isUpdateFolder && result == 0
                && TextUtils.equals(reqId, deleteMemberReqId)) {
            getNonNullEventTaskManagerOrThrowException().post(new EventAction("onDeleteMemberFromFolder") {
                @Override
                public void run(IUIElement receiver) {
                    if (receiver instanceof MMSelectRecentSessionAndBuddyFragment) {
                        ((MMSelectRecentSessionAndBuddyFragment) receiver).notifyRemoveFolderMemberSuccess();
                    }
                }
            });
        }
    }

    /**
     * Same check and hand-off for a rename, matched on updateFolderReqId.
     */
    private void handleUpdateFolder(List<IMProtos.PersonalFolderInfo> folderInfos, String reqId, int result) {
        if (parameter != null && parameter.isUpdateFolder && result == 0
                && TextUtils.equals(reqId, updateFolderReqId)) {
            getNonNullEventTaskManagerOrThrowException().post(new EventAction("onUpdateFolder") {
                @Override
                public void run(IUIElement receiver) {
                    if (receiver instanceof MMSelectRecentSessionAndBuddyFragment) {
                        ((MMSelectRecentSessionAndBuddyFragment) receiver).notifyUpdateFolderNameSuccess();
                    }
                }
            });
        }
    }

    /**
     * Same check for folder creation, matched on createFolderReqId; the posted action calls
     * handleCreateFolder.
     */
    private void handleCreateFolderResult(IMProtos.CreatePersonalFolderParam param, String reqId, int result) {
        if (parameter != null && parameter.isCreateFolder && result == 0
                && TextUtils.equals(reqId, createFolderReqId)) {
            getNonNullEventTaskManagerOrThrowException().post(new EventAction("onCreateFolder") {
                @Override
                public void run(IUIElement receiver) {
                    if (receiver instanceof MMSelectRecentSessionAndBuddyFragment) {
                        ((MMSelectRecentSessionAndBuddyFragment) receiver).handleCreateFolder(param);
                    }
                }
            });
        }
    }

    /**
     * Closes the waiting dialog, reports the add success to the tablet or phone caller, and
     * finishes. A rename or removal that also succeeds may finish first.
     */
    private void notifyAddFolderMemberSuccess() {
        dismissWaitingDialog();
        if (getActivity() == null) return;
        Activity activity = getActivity();
        if (DeviceUtils.isTablet(VideoBoxApplication.getNonNullInstance())) {
            Bundle args = new Bundle(getArguments());
            args.putBoolean(KEY_ADD_FOLDER_MEMBER_SUCCESS, true);
            onFragmentResult(args);
        } else {
            Intent intent = new Intent();
            intent.putExtra(KEY_ADD_FOLDER_MEMBER_SUCCESS, true);
            activity.setResult(Activity.RESULT_OK, intent);
        }
        dismiss();
    }

    private void notifyRemoveFolderMemberSuccess() {
        dismissWaitingDialog();
        if (getActivity() == null) return;
        Activity activity = getActivity();
        if (DeviceUtils.isTablet(VideoBoxApplication.getNonNullInstance())) {
            Bundle args = new Bundle(getArguments());
            args.putBoolean(KEY_REMOVE_FOLDER_MEMBER_SUCCESS, true);
            onFragmentResult(args);
        } else {
            Intent intent = new Intent();
            intent.putExtra(KEY_REMOVE_FOLDER_MEMBER_SUCCESS, true);
            activity.setResult(Activity.RESULT_OK, intent);
        }
        dismiss();
    }

    private void notifyUpdateFolderNameSuccess() {
        dismissWaitingDialog();
        if (getActivity() == null) return;
        Activity activity = getActivity();
        if (DeviceUtils.isTablet(VideoBoxApplication.getNonNullInstance())) {
            Bundle args = new Bundle(getArguments());
            args.putBoolean(KEY_UPDATE_FOLDER_NAME_SUCCESS, true);
            onFragmentResult(args);
        } else {
            Intent intent = new Intent();
            intent.putExtra(KEY_UPDATE_FOLDER_NAME_SUCCESS, true);
            activity.setResult(Activity.RESULT_OK, intent);
        }
        dismiss();
    }

    /**
     * Skips empty messages and states with no usable fragment manager.
     */
    private void showErrorDialog(String msg) {
        if (StringUtils.isEmptyOrNull(msg)) return;
        FragmentManager fm = IMUtils.getSafeFragmentManager(this);
        if (fm == null) {
            return;
        }
        ErrorDialog dlg = ErrorDialog.newInstance(msg);
        dlg.show(fm, ErrorDialog.class.getName());
    }

    /**
     * Finishes first, then opens the group: on tablets through the integration activity, on phones
     * through the chat activity with the pending action intent.
     */
    private void openGroupChat(ZMActivity activity, String groupId) {
        dismiss();
        if (DeviceUtils.isTablet(VideoBoxApplication.getNonNullInstance())) {
            IntegrationActivity.showGroupChat(VideoBoxApplication.getNonNullInstance(), groupId);
        } else {
            MMChatActivity.showGroupChat(activity, groupId, actionIntent);
        }
    }


    private void onBeginConnect() {
        if (ContextUtils.isValid(getActivity())) {
            if (isResumed()) {
                updateConnectionTitle();
            }
        }
    }

    /**
     * Refreshes the title and the list only while resumed; the ret code is not read.
     */
    private void onConnectReturn(int ret) {
        ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
        if (messenger == null) {
            return;
        }
        if (isResumed()) {
            updateConnectionTitle();
            if (listView != null) {
                listView.refreshList();
            }
        }
    }

    private void onIndicateBuddyListUpdated() {
        if (listView != null && isResumed()) {
            listView.reloadAllItems();
            listView.refreshList();
        }
    }

    private void onNotify_MUCGroupInfoUpdatedImpl(String objectId) {
        if (listView != null) {
            listView.onGroupInfoUpdated(objectId);
        }
    }

    private void onSearchBuddyByKeyV2(String keyword,
            String reqId, String sessionId, int result) {
        if (!StringUtils.isSameString(sessionId, searchResultId)) {
            return;
        }
        if (listView != null) {
            listView.onWebSearchResult(keyword, result);
        }
    }

    /**
     * When adding to a group, actions on other groups are ignored. Make-group actions (type 0) and
     * add-buddy actions (type 3) are handled only when the current user performed them.
     */
    private void onGroupAction(int actionType,
            GroupAction groupAction, String groupId) {
        if (groupAction == null) return;
        if (parameter != null && parameter.isGroup) {
            // check if the group is the one we are interested in
            if (!StringUtils.isSameString(groupAction.getGroupId(), parameter.groupId)) {
                return;
            }
        }
        ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
        if (messenger == null) {
            return;
        }

        ZoomBuddy myself = messenger.getMyself();
        if (myself == null) {
            return;
        }

        if (groupAction.getActionType() == 0) {
            if (!StringUtils.isSameString(myself.getJid(),
                    groupAction.getActionOwnerId())) {
                return;
            }

            getNonNullEventTaskManagerOrThrowException().post(
                    new EventAction("GroupAction.ACTION_MAKE_GROUP") {
                        @Override
                        public void run(IUIElement receiver) {
                            if (receiver instanceof MMSelectRecentSessionAndBuddyFragment) {
                                ((MMSelectRecentSessionAndBuddyFragment) receiver).handleGroupActionMakeGroup(actionType, groupAction);
                            }
                        }
                    });

        } else if (groupAction.getActionType() == 3) {
            if (!StringUtils.isSameString(myself.getJid(),
                    groupAction.getActionOwnerId())) {
                return;
            }

            getNonNullEventTaskManagerOrThrowException().post(
                    new EventAction("GroupAction.ACTION_ADD_BUDDIES") {
                        @Override
                        public void run(IUIElement receiver) {
                            if (receiver instanceof MMSelectRecentSessionAndBuddyFragment) {
                                ((MMSelectRecentSessionAndBuddyFragment) receiver).handleGroupActionAddBuddies(actionType, groupAction);
                            }
                        }
                    });
        }
        // Every action that passes the filters also reaches the list, so it can update the group
        // rows.
        listView.onGroupAction(actionType, groupAction, groupId);
    }

    /**
     * Forwards each folder callback to the matching handle method, which filters on mode, result
     * and request id.
     */
    private ZoomPersonalFolderUI.IZoomPersonalFolderUIListener folderListener =
        new ZoomPersonalFolderUI.SimpleZoomPersonalFolderUIListener() {
            @Override
            public void On_AddMemberToFolder(IMProtos.AddMemberToPersonalFolderParam param, String reqId, int result) {
                handleAddMemberToFolder(param, reqId, result);
            }

            @Override
            public void On_DeleteMemberFromFolder(String folderId, List<String> deleteMembers, String reqId, int result) {
                handleDeleteMemberFromFolder(folderId, deleteMembers, reqId, result);
            }

            @Override
            public void On_UpdateFolder(List<IMProtos.PersonalFolderInfo> folders, String reqId, int result) {
                handleUpdateFolder(folders, reqId, result);
            }

            @Override
            public void On_CreateFolder(IMProtos.CreatePersonalFolderParam param, String reqId, int result) {
                handleCreateFolderResult(param, reqId, result);
            }
        };

    /**
     * Forwards messenger events to the fragment's own methods. Presence and info changes refresh
     * one buddy row each.
     */
    private ZoomMessengerUI.IZoomMessengerUIListener messengerListener =
        new ZoomMessengerUI.SimpleZoomMessengerUIListener() {

            @Override
            public void onConnectReturn(int ret) {
                MMSelectRecentSessionAndBuddyFragment.this.onConnectReturn(ret);
            }

            @Override
            public void onNotify_ChatSessionListUpdate() {
                /*do nothing, just unused method.
                 *method onIndicateBuddyListUpdated implemented to updated the list*/
            }

            @Override
            public void onIndicateInfoUpdatedWithJID(String jid) {
                refreshBuddyPresence(jid);
            }

            @Override
            public void Indicate_BuddyPresenceChanged(String buddyJid) {
                refreshBuddyPresence(buddyJid);
            }

            @Override
            public void onBeginConnect() {
                MMSelectRecentSessionAndBuddyFragment.this.onBeginConnect();
            }

            @Override
            public void onIndicateBuddyListUpdated() {
                MMSelectRecentSessionAndBuddyFragment.this.onIndicateBuddyListUpdated();
            }

            @Override
            public void onNotify_MUCGroupInfoUpdatedImpl(String objectId) {
                MMSelectRecentSessionAndBuddyFragment.this.onNotify_MUCGroupInfoUpdatedImpl(objectId);
            }

            @Override
            public void onSearchBuddyByKeyV2(String keyword,
                    String reqId, String sessionId, int result) {
                MMSelectRecentSessionAndBuddyFragment.this.onSearchBuddyByKeyV2(keyword,
                        reqId, sessionId, result);
            }

            @Override
            public void onGroupAction(int actionType,
                    GroupAction groupAction, String groupId) {
                MMSelectRecentSessionAndBuddyFragment.this.onGroupAction(actionType, groupAction, groupId);
            }
        };

    private void refreshBuddyPresence(String buddyJid) {
        if (listView != null) {
            listView.onBuddyInfoUpdated(buddyJid);
        }
    }

    /**
     * Forwards local contact search replies to Indicate_LocalSearchContactResponse.
     */
    private IMCallbackUI.IIMCallbackUIListener imCallbackListener =
        new IMCallbackUI.SimpleIMCallbackUIListener() {
            @Override
            public void Indicate_LocalSearchContactResponse(String id,
                    List<String> strings) {
                MMSelectRecentSessionAndBuddyFragment.this.Indicate_LocalSearchContactResponse(id, strings);
            }
        };

    /**
     * Builds a placeholder item that carries only an id and a label. The fake flag makes
     * onItemSelected treat it as a group or partial-pick span, not as a contact.
     */
    private MMSelectContactsListItem createFakeListItem(String buddyId, String itemId, String groupName) {
        MMSelectContactsListItem fakeSelectedItem = new MMSelectContactsListItem();
        fakeSelectedItem.setBuddyJid(buddyId);
        fakeSelectedItem.setItemId(itemId);
        fakeSelectedItem.setScreenName(groupName);
        fakeSelectedItem.setFakeContactsListItem(true);
        return fakeSelectedItem;
    }

    /**
     * The keyword is the text after the last span in the array, or the whole text when there are
     * no spans. Example: spans A and B followed by "jo" gives "jo".
     */
    private String getSearchText() {
        Editable editable = selectedEditText.getText();
        String searchText;
        ContactItemSpan[] spans = editable.getSpans(0, editable.length(), ContactItemSpan.class);
        if (spans.length <= 0) {
            searchText = editable.toString();
        } else {
            int spanEnd = editable.getSpanEnd(spans[spans.length - 1]);
            int textLen = editable.length();
            searchText = spanEnd < textLen ? editable.subSequence(spanEnd, textLen).toString() : "";
        }
        return searchText;
    }

    /**
     * Collects the picker options and, in start, writes them into an arguments bundle under the
     * keys that onCreateView reads.
     */
    public static class RecentSessionBuilder {

        /**
         * E2E sessions are included unless the caller turns them off.
         */
        private boolean setContainsE2E = true;
        private boolean containsMyNotes;
        private boolean addMembersEnabled;
        private boolean containsBlock;
        private String hint;
        private String tag;
        private String titleName;
        private String editHint;
        private int max;
        private int min;
        private Intent actionSendIntent;
        private Fragment fragment;
        private ArrayList<String> preSelected;
        private int requestCode;
        /**
         * Passed to SimpleActivity.show as the display style; it is 3 unless setStyle changes it.
         */
        private int style = 3;
        private boolean externalUsersCanAddExternalUsers;
        private boolean externalUserCanBeAdded;
        private boolean onlySameOrg;
        private boolean preSelectedDisable;
        private SelectRecentSessionParameter parameter;

        public RecentSessionBuilder(Fragment fragment) {
            this.fragment = fragment;
        }

        public RecentSessionBuilder setContainsE2E(boolean containsE2E) {
            this.setContainsE2E = containsE2E;
            return this;
        }

        public RecentSessionBuilder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public RecentSessionBuilder setContainsMyNotes(boolean containsMyNotes) {
            this.containsMyNotes = containsMyNotes;
            return this;
        }

        public RecentSessionBuilder setMax(int max) {
            this.max = max;
            return this;
        }

        public String getTag() {
            return tag;
        }

        public RecentSessionBuilder setEditHint(String editHint) {
            this.editHint = editHint;
            return this;
        }

        public RecentSessionBuilder setContainsBlock(boolean containsBlock) {
            this.containsBlock = containsBlock;
            return this;
        }

        public RecentSessionBuilder setMin(int min) {
            this.min = min;
            return this;
        }

        public RecentSessionBuilder setExternalUserCanBeAdded(boolean externalUserCanBeAdded) {
            this.externalUserCanBeAdded = externalUserCanBeAdded;
            return this;
        }

        public RecentSessionBuilder setRequestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public RecentSessionBuilder setAddMembersEnabled(boolean addMembersEnabled) {
            this.addMembersEnabled = addMembersEnabled;
            return this;
        }

        public RecentSessionBuilder setExternalUsersCanAddExternalUsers(boolean externalUsersCanAddExternalUsers) {
            this.externalUsersCanAddExternalUsers = externalUsersCanAddExternalUsers;
            return this;
        }

        public RecentSessionBuilder setOnlySameOrg(boolean onlySameOrg) {
            this.onlySameOrg = onlySameOrg;
            return this;
        }

        public RecentSessionBuilder setPreSelectedDisable(boolean preSelectedDisable) {
            this.preSelectedDisable = preSelectedDisable;
            return this;
        }

        public ArrayList<String> getPreSelected() {
            return preSelected;
        }

        public RecentSessionBuilder setActionSendIntent(Intent actionSendIntent) {
            this.actionSendIntent = actionSendIntent;
            return this;
        }

        public RecentSessionBuilder setHint(String hint) {
            this.hint = hint;
            return this;
        }

        public RecentSessionBuilder setTitleName(String titleName) {
            this.titleName = titleName;
            return this;
        }

        public RecentSessionBuilder setPreSelected(ArrayList<String> preSelected) {
            this.preSelected = preSelected;
            return this;
        }

        public String getEditHint() {
            return editHint;
        }

        public String getHint() {
            return hint;
        }

        public int getMax() {
            return max;
        }

        public int getMin() {
            return min;
        }

        public int getRequestCode() {
            return requestCode;
        }

        public SelectRecentSessionParameter getParameter() {
            return parameter;
        }

        public RecentSessionBuilder setParameter(SelectRecentSessionParameter parameter) {
            this.parameter = parameter;
            return this;
        }

        public RecentSessionBuilder setStyle(int style) {
            this.style = style;
            return this;
        }

        public int getStyle() {
            return style;
        }

        public Intent getActionSendIntent() {
            return actionSendIntent;
        }

        public String getTitleName() {
            return titleName;
        }

        public boolean isContainsE2E() {
            return setContainsE2E;
        }

        public boolean isContainsMyNotes() {
            return containsMyNotes;
        }

        public boolean isContainsBlock() {
            return containsBlock;
        }

        public boolean isAddMembersEnabled() {
            return addMembersEnabled;
        }

        public boolean isExternalUsersCanAddExternalUsers() {
            return externalUsersCanAddExternalUsers;
        }

        public boolean isExternalUserCanBeAdded() {
            return externalUserCanBeAdded;
        }

        public boolean isOnlySameOrg() {
            return onlySameOrg;
        }

        public boolean isPreSelectedDisable() {
            return preSelectedDisable;
        }

        /**
         * Builds the arguments and opens this fragment in a SimpleActivity for requestCode. The
         * hint, title and edit hint may be null, and the fragment then reads them as empty or
         * default values.
         */
        public void start() {
            Bundle args = new Bundle();
            args.putBoolean(KEY_CONTAIN_E2E, setContainsE2E);
            args.putBoolean(KEY_CONTAIN_BLOCK, containsBlock);
            args.putBoolean(KEY_CONTAIN_MY_NOTES, containsMyNotes);
            args.putBoolean(KEY_ONLY_SAME_ORG, onlySameOrg);
            args.putBoolean(KEY_EXTERNAL_USERS_CAN_ADD_EXTERNAL_USERS, externalUsersCanAddExternalUsers);
            args.putSerializable(KEY_RECENT_SESSION_PARAMETER, parameter);
            if (actionSendIntent != null) {
                args.putParcelable("actionSendIntent", actionSendIntent);
            }
            args.putString(KEY_HINT, hint);
            args.putString(KEY_TITLE_NAME, titleName);
            args.putBoolean(KEY_EXTERNAL_USER_CAN_BE_ADDED, externalUserCanBeAdded);
            args.putString(KEY_EDIT_HINT, editHint);
            args.putInt(KEY_MAX, max);
            // The disable flag is written only with a preselected list. Without one, the
            // fragment's default of true applies.
            if (preSelected != null) {
                args.putStringArrayList(KEY_PRE_SELECTED, preSelected);
                args.putBoolean(KEY_PRE_SELECTED_DISABLE, preSelectedDisable);
            }
            args.putInt(KEY_MIN, min);

            SimpleActivity.show(fragment, MMSelectRecentSessionAndBuddyFragment.class.getName(),
                    args, requestCode, style, false, 1);
        }

    }

    /**
     * Serializable so that it can travel in the arguments bundle. Its flags choose the submit
     * path: folder create or update, add to a group, create a channel, or make a group when
     * isNotReturnSelectedData is set.
     */
    public static class SelectRecentSessionParameter implements Serializable {

        // add members : group id
        public String groupId;
        // new chat : contact
        public String buddyId;

        public boolean isGroup;
        // create channel
        public boolean isCreateChannelGroup;
        public String createChannelName;
        public boolean isPrivateGroup;
        public String classificationId;
        public boolean isEnableClassification;
        public String createFolderName;
        public boolean isCreateFolder;
        public boolean isUpdateFolder;
        //co-folder members
        public List<String> orgFolderMembers;
        //create folder or updated folder id
        public String folderId;
        //co-disable external add
        public boolean disableExternalAdd;
        public boolean isAccessHistory;
        public int maxFolderIndex;
        public boolean isNotReturnSelectedData;
        public boolean jump2FolderMember;
    }
}
