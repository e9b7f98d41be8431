/*
 * Reads the signed-in user's settings for the scheduling screens, and builds and resolves the
 * routes of the tablet schedule dialogs. routeArgs puts the opener's tag, a request code fixed per
 * option, the user id and the from-dialog flag in each dialog's bundle. onCloseFromDialog uses the
 * tag to find the opener and the request code to label the answer. The showOptionFragment
 * overloads only forward to the matching showSubDialog.
 */
package com.belrozo.videobox.utils.meeting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.MMSelectContactsActivity;
import com.belrozo.videobox.confapp.meeting.ApproveOrBlockRegionsOptionParcelItem;
import com.belrozo.videobox.confapp.meeting.AudioOptionParcelItem;
import com.belrozo.videobox.confapp.meeting.DataRegionsParcelItem;
import com.belrozo.videobox.fragment.tablet.schedule.ApproveRegionsDialogFragment;
import com.belrozo.videobox.fragment.tablet.schedule.AudioOptionDialogFragment;
import com.belrozo.videobox.fragment.tablet.schedule.DataRegionsDialogFragment;
import com.belrozo.videobox.fragment.tablet.schedule.E2eSelectDialogFragment;
import com.belrozo.videobox.fragment.tablet.schedule.JbhTimeDialogFragment;
import com.belrozo.videobox.fragment.tablet.schedule.TabletChooseUserTypeFragment;
import com.belrozo.videobox.fragment.tablet.schedule.TabletSelectTemplateFragment;
import com.belrozo.videobox.fragment.tablet.schedule.TabletTimeZoneFragment;
import com.belrozo.videobox.fragment.tablet.schedule.TabletTrackFieldFragment;
import com.belrozo.videobox.ptapp.CustomDCInfo;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTUserSetting;
import com.belrozo.videobox.ptapp.TemplateItem;
import com.belrozo.videobox.ptapp.TrackingFieldInfo;
import com.belrozo.videobox.ptapp.dataitem.LoginMeetingAuthItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Questions the meeting scheduling screens ask about the signed-in user's meeting settings, and the
 * routes of the tablet schedule dialogs: an editor (schedule or personal room) opens each option as
 * a child dialog with route arguments (the opener's tag and the request code); the dialog hands its
 * arguments back with its choice, and the editor gives them to the opener as an activity result.
 */
public class MeetingTemplateUtils {
    /**
     * Bundle keys of the route; the dialogs hand the same keys back in their answer bundle, which
     * is where onCloseFromDialog reads them.
     */
    private static final String ROUTE_SOURCE_TAG = "route_source_tag";
    private static final String ROUTE_REQUEST_CODE = "route_request_code";
    private static final String ROUTE_FROM_DIALOG = "route_from_dialog";
    /** Keys the tablet dialogs answer under, and the ones the editors read the same choice from. */
    private static final String[][] RESULT_KEYS = {
            {"RESULT_SELECT_AUDIO_OPTION_ITEM", "ARG_SELECT_AUDIO_OPTION_ITEM"},
            {"ARG_SELECT_E2E_RESULT_TYPE", "ARG_SELECT_E2E_TYPE"},
            {"RESULT_SELECT_DATA_REGIONS_ITEM", "ARG_SELECT_DATA_REGIONS_ITEM"},
            {"RESULT_SELECT_REGIONS_ITEM", "ARG_SELECT_REGIONS_ITEM"}};

    /** Route arguments: who opened the dialog and under which request code it answers. */
    @NonNull
    public static Bundle fillRouteArguments(@NonNull Bundle args, @Nullable String sourceTag, int requestCode,
            boolean fromDialog) {
        args.putString(ROUTE_SOURCE_TAG, sourceTag);
        args.putInt(ROUTE_REQUEST_CODE, requestCode);
        args.putBoolean(ROUTE_FROM_DIALOG, fromDialog);
        // Writes into the bundle it was given and returns that same bundle, so calls can chain; a
        // null sourceTag later routes the answer to the editor.
        return args;
    }

    @NonNull
    public static Bundle buildRouteArguments(@NonNull Bundle args, @Nullable String sourceTag, int requestCode,
            boolean fromDialog) {
        return fillRouteArguments(args, sourceTag, requestCode, fromDialog);
    }

    /** Time zone. */
    public static void showSubDialog(String tag, @Nullable FragmentManager fm) {
        if (fm != null) {
            // Time zone answers under request code 2000, with a null ARG_USER_ID.
            TabletTimeZoneFragment.showFragment(fm, routeArgs(tag, 2000, null));
        }
    }

    /** Join-before-host time. */
    public static void showSubDialog(String tag, @Nullable FragmentManager fm, @Nullable Bundle bundle) {
        if (fm != null) {
            // The caller's bundle is copied, and its keys are kept unless ARG_USER_ID or a route
            // key overwrites them; the answer comes under 2006.
            JbhTimeDialogFragment.showDialog(fm, routeArgs(tag, 2006, null, bundle));
        }
    }

    /**
     * Contacts: the editors read no contacts choice back from a dialog (no request code of theirs
     * takes one), so their tablet dialog (SelectContactsDialogFragment) is not opened.
     */
    public static void showSubDialog(String tag, @Nullable FragmentManager fm,
            MMSelectContactsActivity.SelectContactsParamter paramter) {
    }

    public static void showSubDialog(String tag, @Nullable FragmentManager fm, @Nullable TrackingFieldInfo item) {
        if (fm != null) {
            // Tracking fields answer under 2010; a null item is put as null under its key.
            Bundle args = routeArgs(tag, 2010, null);
            args.putParcelable("ARG_SELECT_TRACK_FIELD_ITEM", item);
            TabletTrackFieldFragment.showFragment(fm, args);
        }
    }

    public static void showSubDialog(String tag, @Nullable FragmentManager fm, @Nullable DataRegionsParcelItem item,
            String userId) {
        if (fm != null) {
            // Data regions take the user id and answer under 2008.
            Bundle args = routeArgs(tag, 2008, userId);
            args.putParcelable("ARG_SELECT_DATA_REGIONS_ITEM", item);
            DataRegionsDialogFragment.showDialog(fm, args);
        }
    }

    public static void showSubDialog(String tag, @Nullable FragmentManager fm,
            @Nullable ApproveOrBlockRegionsOptionParcelItem item, String userId) {
        if (fm != null) {
            Bundle args = routeArgs(tag, 2011, userId);
            // The dialog gets the current choice under ARG_REGIONS_ITEM; its answer, under
            // RESULT_SELECT_REGIONS_ITEM, reaches the editor as ARG_SELECT_REGIONS_ITEM with
            // request code 2011.
            args.putParcelable("ARG_REGIONS_ITEM", item);
            ApproveRegionsDialogFragment.showDialog(fm, args);
        }
    }

    public static void showSubDialog(String tag, @Nullable FragmentManager fm, @Nullable AudioOptionParcelItem item,
            String userId) {
        if (fm != null) {
            Bundle args = routeArgs(tag, 2005, userId);
            // The item goes under the same key onCloseFromDialog copies the answer to, and the
            // answer comes under 2005.
            args.putParcelable("ARG_SELECT_AUDIO_OPTION_ITEM", item);
            AudioOptionDialogFragment.showDialog(fm, args);
        }
    }

    /** Encryption: end-to-end or not. */
    public static void showSubDialog(String tag, @Nullable FragmentManager fm, boolean isE2E, String userId) {
        if (fm != null) {
            Bundle args = routeArgs(tag, 2009, userId);
            // The choice goes as a plain boolean; the dialog's answer under
            // ARG_SELECT_E2E_RESULT_TYPE returns as ARG_SELECT_E2E_TYPE, so the editor reads the
            // key it sent, under 2009.
            args.putBoolean("ARG_SELECT_E2E_TYPE", isE2E);
            E2eSelectDialogFragment.showDialog(fm, args);
        }
    }

    public static void showSubDialog(String tag, @Nullable FragmentManager fm, String meetingAuthId,
            String deletedMethodAuthId, @Nullable ArrayList<LoginMeetingAuthItem> meetingAuthList, String userId) {
        if (fm != null) {
            // The route's ARG_USER_ID is null here; the user goes under arg_user_id instead,
            // beside the two auth ids and the auth list, and the answer comes under 2001.
            Bundle args = routeArgs(tag, 2001, null);
            args.putString("extra_meeting_auth_id", meetingAuthId);
            args.putString("extra_deleted_method_auth_id", deletedMethodAuthId);
            args.putParcelableArrayList("extra_meeting_auth_list", meetingAuthList);
            args.putString("arg_user_id", userId);
            TabletChooseUserTypeFragment.showFragment(fm, args);
        }
    }

    public static void showSubDialog(String tag, @Nullable FragmentManager fm, @Nullable TemplateItem item,
            String userId) {
        if (fm != null) {
            // Templates take the user id and answer under 2012.
            Bundle args = routeArgs(tag, 2012, userId);
            args.putParcelable("ARG_SELECT_TEMPLATE_ITEM", item);
            TabletSelectTemplateFragment.showFragment(fm, args);
        }
    }

    /** The personal room editor opens its options the same way as the schedule editor. */
    public static void showOptionFragment(String tag, @Nullable FragmentManager fm,
            MMSelectContactsActivity.SelectContactsParamter paramter) {
        // Forwards to the contacts overload, which opens nothing, so this opens nothing either.
        showSubDialog(tag, fm, paramter);
    }

    public static void showOptionFragment(String tag, @Nullable FragmentManager fm, @Nullable TrackingFieldInfo item) {
        showSubDialog(tag, fm, item);
    }

    public static void showOptionFragment(String tag, @Nullable FragmentManager fm,
            @Nullable DataRegionsParcelItem item, String userId) {
        showSubDialog(tag, fm, item, userId);
    }

    public static void showOptionFragment(String tag, @Nullable FragmentManager fm,
            @Nullable ApproveOrBlockRegionsOptionParcelItem item, String userId) {
        showSubDialog(tag, fm, item, userId);
    }

    public static void showOptionFragment(String tag, @Nullable FragmentManager fm,
            @Nullable AudioOptionParcelItem item, String userId) {
        showSubDialog(tag, fm, item, userId);
    }

    public static void showOptionFragment(String tag, @Nullable FragmentManager fm, boolean value, String userId) {
        showSubDialog(tag, fm, value, userId);
    }

    public static void showOptionFragment(String tag, @Nullable FragmentManager fm, String meetingAuthId,
            String deletedMethodAuthId, @Nullable ArrayList<LoginMeetingAuthItem> meetingAuthList, String userId) {
        showSubDialog(tag, fm, meetingAuthId, deletedMethodAuthId, meetingAuthList, userId);
    }

    /**
     * A dialog opened from the editor closed with a choice: it goes, as an activity result under the
     * route's request code, to the editor when the editor opened it, else to the dialog that did
     * (found by its tag beside it in the editor's child manager).
     */
    public static void onCloseFromDialog(@NonNull Fragment editor, @NonNull Bundle result, @Nullable String editorTag) {
        // The route's source tag, put in by routeArgs when the dialog opened, tells who opened it.
        String source = result.getString(ROUTE_SOURCE_TAG);
        Fragment target = editor;
        // A null source, or one equal to editorTag, means the editor itself; e.g. source "tz" with
        // editorTag "edit" looks up the fragment tagged "tz" in the editor's child manager.
        if (source != null && !source.equals(editorTag)) {
            // A detached editor's child manager is not asked, so its answer has no target.
            target = editor.isAdded() ? editor.getChildFragmentManager().findFragmentByTag(source) : null;
        }
        // With no target, as when the opener has closed or no fragment has that tag, the answer is
        // dropped and no result is sent.
        if (target == null) {
            return;
        }
        // Every key of the answer is copied first, so the target also sees the route keys and
        // ARG_USER_ID.
        Intent data = new Intent().putExtras(result);
        // Each answer key is then copied under the key the editors read. A Boolean goes as a
        // primitive boolean extra, a Parcelable as a Parcelable, and a missing or other-typed
        // value adds nothing; e.g. an item under RESULT_SELECT_DATA_REGIONS_ITEM also appears as
        // ARG_SELECT_DATA_REGIONS_ITEM.
        for (String[] keys : RESULT_KEYS) {
            Object value = result.get(keys[0]);
            if (value instanceof Boolean) {
                data.putExtra(keys[1], (boolean) (Boolean) value);
            } else if (value instanceof Parcelable) {
                data.putExtra(keys[1], (Parcelable) value);
            }
        }
        // Always reported as RESULT_OK; a bundle with no request code gives 0, as getInt's
        // default.
        target.onActivityResult(result.getInt(ROUTE_REQUEST_CODE), Activity.RESULT_OK, data);
    }

    public static void handleDialogRouteResult(@NonNull Fragment editor, @NonNull Bundle result,
            @Nullable String editorTag) {
        onCloseFromDialog(editor, result, editorTag);
    }

    @NonNull
    private static Bundle routeArgs(String tag, int requestCode, @Nullable String userId) {
        return routeArgs(tag, requestCode, userId, null);
    }

    @NonNull
    private static Bundle routeArgs(String tag, int requestCode, @Nullable String userId, @Nullable Bundle extras) {
        // Copies extras so the keys put next leave the caller's bundle unchanged; with no extras
        // it starts from an empty bundle.
        Bundle args = extras == null ? new Bundle() : new Bundle(extras);
        // Always written, null included, so every routed dialog finds the key.
        args.putString("ARG_USER_ID", userId);
        // fromDialog is true on every route opened here.
        return fillRouteArguments(args, tag, requestCode, true);
    }

    /** Whether this user may schedule an end-to-end encrypted meeting. */
    public static boolean canUseE2E(String userId) {
        // Asks the user setting about this user id.
        return PTApp.getInstance().getUserSetting().canScheduleE2eeMeeting(userId);
    }

    /** The data regions this user may choose for a meeting; never null. */
    public static List<CustomDCInfo> getCustomDCList(String userId) {
        PTUserSetting setting = PTApp.getInstance().getUserSetting();
        // A missing user setting and a null list both give an empty list.
        List<CustomDCInfo> list = setting == null ? null : setting.getUncheckedCustomDC(userId);
        return list == null ? new ArrayList<>() : list;
    }

    /** The meeting templates this user may schedule with, in the settings' order, none selected; never null. */
    public static List<TemplateItem> getMeetingTemplates(String userId) {
        List<TemplateItem> items = new ArrayList<>();
        PTUserSetting setting = PTApp.getInstance().getUserSetting();
        MeetingInfoProtos.arrMeetingTemplates templates = setting == null ? null : setting.getMeetingTemplates(userId);
        if (templates == null) {
            return items;
        }
        // Each template becomes a TemplateItem of its id, name and type, keeping the proto list's
        // order; no templates give an empty list.
        for (MeetingInfoProtos.MeetingTemplate template : templates.getTemplatesList()) {
            items.add(new TemplateItem(template.getId(), template.getName(), template.getType()));
        }
        return items;
    }
}
