/*
 * Builds the entries of a participant's action sheet from the roles of me and the chosen user in a
 * conference instance, and turns a tapped entry into a confirm dialog or a backstage move. Entries
 * carry one of the ACTION ids, which handleAction switches on, so the builders and the handler
 * must agree on them. Each call reads users anew from ConfInstManager and GRMgr, and nothing is
 * kept between calls.
 */
package us.zoom.proguard;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.gr.GRMgr;
import com.belrozo.videobox.conference.helper.ConfHelper;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;
import com.belrozo.videobox.conference.ui.dialog.ChangeScreenNameDialog;
import com.belrozo.videobox.conference.ui.dialog.CoHostConfirmDialog;
import com.belrozo.videobox.conference.ui.dialog.ExpelUserBottomSheet;
import com.belrozo.videobox.conference.ui.dialog.HostChangeConfirmDialog;
import com.belrozo.videobox.conference.ui.dialog.NewGRMoveConfirmDialog;

import java.util.ArrayList;

import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.videomeetings.R;

/**
 * The actions a participant's action sheet offers, and what each does. I may rename myself; the host makes
 * another user host or co-host; the host or a co-host renames or removes another user (never the host).
 * Each change goes through its confirm dialog. In a webinar with a backstage, the host or a co-host moves
 * another user into the backstage or back to the webinar (a backstage row, instance 4, offers the latter), and
 * I move myself, after confirming it.
 */
public class ActionSheetBuilder {
    /**
     * Action ids stored in each ActionSheetItem; handleAction switches on them, so they must stay
     * distinct.
     */
    public static final int ACTION_RENAME = 1;
    public static final int ACTION_MAKE_HOST = 2;
    public static final int ACTION_MAKE_COHOST = 3;
    public static final int ACTION_REMOVE = 4;
    public static final int ACTION_MOVE_TO_BACKSTAGE = 5;
    public static final int ACTION_MOVE_TO_WEBINAR = 6;

    private ActionSheetBuilder() {
    }

    public static ArrayList<ActionSheetItem> buildActions(int confInstType, long currentId, long userId, boolean fromVideo) {
        ArrayList<ActionSheetItem> actions = new ArrayList<>();
        // Instance type 4 goes to buildBackstageActions, which looks the user up in the default
        // instance instead.
        if (confInstType == 4) {
            return buildBackstageActions(userId);
        }
        CmmUser me = ConfInstManager.getInstance().getConfInst(confInstType).getMyself();
        CmmUser user = ConfInstManager.getInstance().getConfInst(confInstType).getUserById(userId);
        // No myself or no such user in the instance gives an empty list, not an error.
        if (me == null || user == null) {
            return actions;
        }
        boolean backstage = GRMgr.getInstance().isGREnable();
        // Compared by reference, so this branch runs when the instance hands back the very object
        // it gave as myself.
        if (user == me) {
            actions.add(item(ACTION_RENAME, R.string.zm_btn_rename));
            if (backstage && !me.isInGreenRoom()) {
                actions.add(item(ACTION_MOVE_TO_BACKSTAGE, R.string.zm_gr_action_move_to_backstage));
            }
            return actions;
        }
        // Example: a host viewing a co-host gets make host, rename, remove and, with backstage on
        // and the user outside it, move to backstage; make co-host is left out.
        if (me.isHost()) {
            actions.add(item(ACTION_MAKE_HOST, R.string.zm_plist_action_make_host));
            if (!user.isCoHost()) {
                actions.add(item(ACTION_MAKE_COHOST, R.string.zm_plist_action_make_cohost));
            }
        }
        // A co-host who is not host gets only this block's rename, remove and backstage entries;
        // an attendee viewing someone else gets an empty list.
        if (me.isHost() || me.isCoHost()) {
            actions.add(item(ACTION_RENAME, R.string.zm_btn_rename));
            if (!user.isHost()) {
                actions.add(item(ACTION_REMOVE, R.string.zm_btn_remove));
            }
            if (backstage && !user.isInGreenRoom()) {
                actions.add(item(ACTION_MOVE_TO_BACKSTAGE, R.string.zm_gr_action_move_to_backstage));
            }
        }
        return actions;
    }

    /** Opens the action's confirm dialog; true when the action was one of the sheet's. */
    public static boolean handleAction(ActionSheetItem item, Fragment sheet, int confInstType, long userId, long currentId) {
        FragmentActivity activity = sheet.getActivity();
        CmmUser user = ConfInstManager.getInstance().getConfInst(confInstType).getUserById(userId);
        if (!(activity instanceof ZMActivity) || user == null) {
            return false;
        }
        ZMActivity zmActivity = (ZMActivity) activity;
        // Rename, make host, make co-host and remove only open their dialogs; the changes happen
        // there, not here.
        switch (item.getAction()) {
            case ACTION_RENAME:
                ChangeScreenNameDialog.showForUser(zmActivity.getSupportFragmentManager(), userId, user.getScreenName(), false);
                return true;
            case ACTION_MAKE_HOST:
                HostChangeConfirmDialog.show(zmActivity, userId);
                return true;
            case ACTION_MAKE_COHOST:
                CoHostConfirmDialog.show(zmActivity, userId);
                return true;
            case ACTION_REMOVE:
                ExpelUserBottomSheet.showForUser(zmActivity.getSupportFragmentManager(), user.getScreenName(), userId);
                return true;
            case ACTION_MOVE_TO_BACKSTAGE:
            case ACTION_MOVE_TO_WEBINAR:
                // The row's id is mapped to its webinar user first, so the myself check and the
                // move both work on webinar ids.
                long webinarId = GRMgr.getInstance().transformGRUserToWebinarUser(userId);
                // Moving myself, in either direction, always goes through NewGRMoveConfirmDialog;
                // another user is moved at once and GRMgr's answer is returned.
                if (ConfHelper.isMyself(1, webinarId)) {
                    NewGRMoveConfirmDialog.show(zmActivity.getSupportFragmentManager());
                    return true;
                }
                return GRMgr.getInstance().moveUser(webinarId, item.getAction() == ACTION_MOVE_TO_BACKSTAGE);
            default:
                return false;
        }
    }

    /** A user's video menu: its actions do what the participant's action sheet does with them. */
    public static boolean handleItemClick(ActionSheetItem item, Fragment menu, int confInstType, long userId, long currentId) {
        return handleAction(item, menu, confInstType, userId, currentId);
    }

    /** A backstage user's row: I go back to the webinar myself; the host or a co-host moves another user there. */
    private static ArrayList<ActionSheetItem> buildBackstageActions(long userId) {
        ArrayList<ActionSheetItem> actions = new ArrayList<>();
        CmmUser me = ConfInstManager.getInstance().getDefaultConfInst().getMyself();
        CmmUser user = ConfInstManager.getInstance().getDefaultConfInst()
                .getUserById(GRMgr.getInstance().transformGRUserToWebinarUser(userId));
        // Offered only while the user is still in the backstage, and only to that user themself or
        // to the host or a co-host.
        if (me != null && user != null && user.isInGreenRoom() && (user == me || me.isHost() || me.isCoHost())) {
            actions.add(item(ACTION_MOVE_TO_WEBINAR, R.string.zm_gr_action_move_to_webinar));
        }
        return actions;
    }

    private static ActionSheetItem item(int action, int label) {
        // The label is turned into text now, from the application's resources, so the item holds a
        // string.
        return new ActionSheetItem(action, VideoBoxApplication.getNonNullInstance().getString(label));
    }

    /** The action sheet of a user's video (the sheet's filter: the user's conference instance and id). */
    public static ArrayList<ActionSheetItem> buildItems(int confInstType, long userId, long sessionSeq, boolean showAll) {
        return buildActions(confInstType, userId, userId, showAll);
    }
}
