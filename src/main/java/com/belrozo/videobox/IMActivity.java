/*
 * The chat home. On first creation it adds ChatsFragment to the content root, and on every
 * creation it gets a DeepLinkViewModel built from the shared DeepLinkRepositories and binds that
 * model's observers to this activity. The static helpers bring the screen forward, launch it
 * tagged with ACTION_WEB_START, open join-by-number, or find a running instance through
 * ActivityTracker and empty its back stack.
 */
package com.belrozo.videobox;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.belrozo.videobox.deeplink.DeepLinkObserversKt;
import com.belrozo.videobox.deeplink.DeepLinkRepositories;
import com.belrozo.videobox.deeplink.DeepLinkViewModel;
import com.belrozo.videobox.fragment.ChatsFragment;

import kotlin.Unit;

import us.zoom.libtools.helper.ActivityTracker;
import us.zoom.proguard.LoginUtil;
import us.zoom.uicommon.activity.ZMActivity;

/**
 * The chat home activity: it shows the chats home (ChatsFragment). The tablet schedule dialogs check for
 * it: outside it they were started for a result and finish their host with it. A web start ("join from the
 * browser") opens it with ACTION_WEB_START. It follows the chat links that the engine launches (DeepLinkViewModel).
 */
public class IMActivity extends ZMActivity {
    public static final String ACTION_WEB_START = "us.zoom.videomeetings.action.WEB_START";

    /** Brings the chat home to the front. */
    public static void show(ZMActivity activity) {
        Intent intent = new Intent(activity, IMActivity.class);
        // REORDER_TO_FRONT moves an existing instance in the task to the top instead of creating
        // another, so repeated show calls do not stack chat homes.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        activity.startActivity(intent);
    }

    /** Opens the chat home for a web start (from any context: a new task outside a screen). */
    public static void launchForWebStart(ContextWrapper context) {
        Intent intent = new Intent(context, IMActivity.class);
        intent.setAction(ACTION_WEB_START);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        // An application or service context needs NEW_TASK to start an activity; from a ZMActivity
        // the screen starts in that activity's task.
        if (!(context instanceof ZMActivity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Opens the join-by-number screen from the chat side (no meeting number or name given). */
    public static void showJoinByNumber(Context context) {
        // Both nulls leave the fields for JoinConfActivity to fill: the number starts empty, and
        // the name falls back to the signed-in profile name or the device name.
        JoinConfActivity.showJoinByNumber(context, null, null);
    }

    /** A web start came while nobody is signed in: the sign-in screen opens, this one stays. */
    public void handleWebStartNoLogin() {
        LoginUtil.showLoginUI(this, false);
    }

    /** Drops the screens stacked over the chats home of a running chat home, so it shows the home again. */
    public static void clearOldFragment() {
        // The tracker may return null or an activity of another type, and the instanceof check
        // rejects both. A finishing instance is skipped because its fragments are about to go
        // anyway.
        Activity running = ActivityTracker.getInstance().getActivity(IMActivity.class.getName());
        // With a null name and POP_BACK_STACK_INCLUSIVE, every back-stack entry is popped at once.
        // Fragments added without addToBackStack stay, such as the ChatsFragment added in
        // onCreate.
        if (running instanceof IMActivity && !running.isFinishing()) {
            ((IMActivity) running).getSupportFragmentManager().popBackStackImmediate(null,
                    FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skipped on recreation because the fragment manager restores ChatsFragment from saved
        // state; adding it again would put a second copy on screen.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new ChatsFragment(), ChatsFragment.class.getName()).commit();
        }
        // The factory runs only when this activity has no stored DeepLinkViewModel yet, so a
        // configuration change reuses the model, and addChatProtListener runs once per model
        // rather than once per creation.
        DeepLinkViewModel deepLinkViewModel = new ViewModelProvider(this, new ViewModelProvider.Factory() {
            @NonNull
            @Override
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                DeepLinkRepositories repositories = DeepLinkRepositories.getInstance();
                DeepLinkViewModel viewModel = new DeepLinkViewModel(repositories.deepLinkRepository,
                        repositories.chatInfoRepository, repositories.deepLinkActionHandler);
                viewModel.addChatProtListener();
                // The cast is checked at run time and succeeds because get asks for
                // DeepLinkViewModel itself.
                return modelClass.cast(viewModel);
            }
        }).get(DeepLinkViewModel.class);
        // The chats home stays under the conversation a link opens: nothing of it is dismissed.
        DeepLinkObserversKt.bindObservers(this, deepLinkViewModel, this, getSupportFragmentManager(), () -> Unit.INSTANCE);
    }
}
