/*
 * Runs the app under Robolectric as a single device would. A Run holds the back stack; start, back
 * and result move screens through their lifecycle and hand results back. runUntil is the loop that
 * advances the main looper, opens activities the app started, ends finished ones, draws a frame
 * and types the login. Tests use Backend as a rule so a BackendServer is up before them, then call
 * mainMenu or launch, then open, tapText, shows and the other finders, all reading run.current.
 * State shared across these calls is the ismygym.apiUrl system property, MainApplication's
 * logged-in user, and Robolectric's lists of started activities and shown dialogs.
 */
package com.zalribex.ismygym;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalribex.ismygym.activities.MainActivity;
import com.zalribex.ismygym.activities.NoConnectionActivity;
import com.zalribex.ismygym.activities.ParentActivity;
import com.zalribex.ismygym.application.MainApplication;
import com.zalribex.ismygym.custom.LoadingDialog;
import com.zalribex.ismygym.dto.CenterDto;
import com.zalribex.ismygym.dto.EmptyDto;
import com.zalribex.ismygym.dto.RoutineExerciseDto;
import com.zalribex.ismygym.dto.UsuarioDto;
import com.zalribex.ismygym.utils.PreferenceUtils;
import com.zalribex.stubs.backend.BackendServer;
import com.zalribex.zs.dto.ZSRemoteDto;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/**
 * Starts the app the way a launcher would, against the backend stand-in: starts BackendServer on a free
 * local port and points the app at it (system property ismygym.apiUrl), resolves the MAIN/LAUNCHER
 * activity, runs it and every activity it starts in turn while the main looper runs, until the welcome
 * screen is up (at most -Dapp.seconds, default 60). With -Dapp.login=CODE:PASSWORD it types them into the
 * login screen and runs until the main menu shows its sections. Prints each screen
 * reached, the last screen's view tree, and writes a PNG (-Dapp.screenshot). Not matched by Surefire's
 * default includes: run with `mvn -o -q test -Dtest=LaunchApp` or RunApp's main().
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

    /** The app as a user drives it: the activity on screen and what is typed where. */
    public static final class Run {
        /**
         * The screen on display; start and back set it, and every finder reads it.
         */
        public Activity current;
        /**
         * CODE:PASSWORD, or null for no login; runUntil types it only when it is set.
         */
        final String login;
        /**
         * Each part is typed once; these flags stop typeLogin from typing again in later rounds.
         */
        boolean codeTyped, passwordTyped;
        /** The back stack: the screens opened, the one on display last. */
        final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
        /** For each screen opened by another one: the opener and the intent, to hand back its result. */
        final Map<ActivityController<? extends Activity>, Object[]> openers = new HashMap<>();

        /**
         * Only launch builds a Run, so every Run begins with its launcher activity.
         */
        Run(String login) {
            this.login = login;
        }
    }

    /**
     * Port 0 asks for a free port. The property must be set before the app reads its API URL, so
     * this runs before launch.
     */
    public static BackendServer startBackend() throws Exception {
        BackendServer server = BackendServer.start(0);
        System.setProperty("ismygym.apiUrl", server.getBaseUrl());
        return server;
    }

    /** Starts the backend stand-in on a copy of its seed changed by the caller (a center's or member's state). */
    public static BackendServer startBackend(Consumer<JsonObject> seedChange) throws Exception {
        // The seed is read from the SEED_PROPERTY path, or the default path, and parsed. The
        // caller's change applies to this parsed copy only; the file is never written.
        String path = System.getProperty(BackendServer.SEED_PROPERTY, "stubs/com/zalribex/stubs/backend/seed.json");
        JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8)).getAsJsonObject();
        seedChange.accept(seed);
        // Built directly from the changed seed text instead of through BackendServer.start.
        BackendServer server = new BackendServer(0, seed.toString());
        System.setProperty("ismygym.apiUrl", server.getBaseUrl());
        return server;
    }

    /** The seed's record of that collection whose key has that value. */
    public static JsonObject record(JsonObject seed, String collection, String key, String value) {
        // Returns the first record whose key has that string form; records without the key are
        // skipped.
        for (JsonElement e : seed.getAsJsonArray(collection)) {
            if (e.getAsJsonObject().has(key) && e.getAsJsonObject().get(key).getAsString().equals(value)) return e.getAsJsonObject();
        }
        // Thrown rather than returning null, so a wrong seed lookup fails where it is made.
        throw new IllegalArgumentException(collection + " has no " + key + "=" + value);
    }

    public static Run launch(String login) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("[app] Application: " + app.getClass().getName() + ", API " + System.getProperty("ismygym.apiUrl"));
        // Limiting the query to the app's own package keeps other apps' launcher activities out.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        if (found.isEmpty()) throw new IllegalStateException("no LAUNCHER activity in manifest");
        // The first match is made explicit, so start can read its component name.
        main.setClassName(app, found.get(0).activityInfo.name);
        Run run = new Run(login);
        start(run, main);
        return run;
    }

    /** Opens the screen of the intent over the one on display, which pauses and stops (a cleared task ends). */
    public static void start(Run run, Intent intent) throws Exception {
        // start needs an explicit intent: getComponent is null for an implicit one.
        String name = intent.getComponent().getClassName();
        System.out.println("[app] screen: " + name);
        // With CLEAR_TASK, every screen on the stack ends before the new one opens.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            close(run);
        }
        ActivityController<? extends Activity> opener = run.stack.isEmpty() ? null : run.stack.get(run.stack.size() - 1);
        // The opener is paused and stopped before the new screen is created, in the order Android
        // uses when one activity covers another.
        if (opener != null) cover(opener);
        Class<? extends Activity> cls = Class.forName(name).asSubclass(Activity.class);
        // setup creates, starts and resumes the activity and makes it visible, so its onCreate
        // work runs here.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        // Only screens opened over another are recorded; result looks them up when they finish.
        if (opener != null) run.openers.put(controller, new Object[]{opener, intent});
        run.stack.add(controller);
        run.current = controller.get();
    }

    /** Ends every screen of the run, as when the user leaves the app. */
    public static void close(Run run) {
        // Top first, so each screen ends before the one below it.
        for (int i = run.stack.size() - 1; i >= 0; i--) end(run.stack.get(i));
        run.stack.clear();
    }

    private static Lifecycle.State state(ActivityController<? extends Activity> c) {
        return ((LifecycleOwner) c.get()).getLifecycle().getCurrentState();
    }

    private static void cover(ActivityController<? extends Activity> c) {
        // The state is read again after the pause, so a resumed screen ends stopped, a started one
        // is only stopped, and a stopped one is left alone.
        if (state(c) == Lifecycle.State.RESUMED) c.pause();
        if (state(c) == Lifecycle.State.STARTED) c.stop();
    }

    private static void end(ActivityController<? extends Activity> c) {
        cover(c);
        // A screen already destroyed isn't destroyed twice.
        if (state(c) != Lifecycle.State.DESTROYED) c.destroy();
    }

    /** Finished screens end and leave the stack; the one under the finished top comes back (restarts, resumes). */
    private static boolean back(Run run) {
        // Read before any removal: only a finished top brings back the screen below it.
        boolean topFinished = !run.stack.isEmpty() && run.stack.get(run.stack.size() - 1).get().isFinishing();
        // Walking downward keeps the indexes not yet visited valid while removing. Every finishing
        // screen leaves, not just the top.
        for (int i = run.stack.size() - 1; i >= 0; i--) {
            if (run.stack.get(i).get().isFinishing()) {
                ActivityController<? extends Activity> done = run.stack.remove(i);
                end(done);
                // The result is handed over after the finished screen ends, and only to an opener
                // still on the stack.
                result(run, done);
            }
        }
        // If only screens below the top finished, the top stays as it is and nothing restarts.
        if (!topFinished || run.stack.isEmpty()) return false;
        ActivityController<? extends Activity> top = run.stack.get(run.stack.size() - 1);
        System.out.println("[app] back to: " + top.get().getClass().getName());
        // cover left the screen underneath stopped, so it restarts and resumes as Android brings
        // it back.
        top.restart().resume();
        run.current = top.get();
        return true;
    }

    /** Lets the app run for the given time: the main looper, network answers, started activities, login. */
    public static void runFor(Run run, long millis) throws Exception {
        // The condition is never true, so the loop runs for the whole time.
        runUntil(run, () -> false, millis);
    }

    /** Runs the app (as runFor) until the condition holds or the time is up; says whether it held. */
    public static boolean runUntil(Run run, BooleanSupplier done, long millis) throws Exception {
        // The deadline is wall-clock time, while each round moves the looper's clock 200 ms. With
        // at least 100 ms of sleep per round, 15000 ms gives at most about 150 rounds, and up to
        // 30 s of looper time.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            // Takes one activity started from any context per round.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // An intent with no component has already been taken off the list, and it is not
            // started.
            if (next != null && next.getComponent() != null) {
                start(run, next);
                // Skipping the rest of the round gives the new screen a looper pass before the
                // condition is checked.
                continue;
            }
            // Likewise, once a finished screen ends, the screen back on display runs before the
            // check.
            if (back(run)) continue;
            frame(run);
            if (done.getAsBoolean()) return true;
            // Login typing comes after the check each round, and acts only once its screen or
            // dialog is up.
            if (run.login != null) typeLogin(run);
            // Real time for the server and the request threads to answer.
            Thread.sleep(100);
        }
        return false;
    }

    /** A screen opened for a result hands its result to the screen that opened it. */
    private static void result(Run run, ActivityController<? extends Activity> done) {
        // The entry is removed first, so a screen's result is given at most once, and not at all
        // if its opener has left the stack.
        Object[] opened = run.openers.remove(done);
        if (opened == null || !run.stack.contains(opened[0])) return;
        Activity opener = ((ActivityController<?>) opened[0]).get();
        try {
            // Hands over the result code and data the finished screen set, matched to the intent
            // it was opened with.
            shadowOf(opener).receiveResult((Intent) opened[1], shadowOf(done.get()).getResultCode(), shadowOf(done.get()).getResultIntent());
        } catch (RuntimeException notForResult) {
            // opened with startActivity: no result to give
        }
    }

    /** Answers, as another app would, the request of the screen on display with that action (a picture from the gallery). */
    public static void answer(Run run, String action, Intent data) {
        ShadowActivity.IntentForResult request;
        // Requests with other actions are taken off the list and dropped while searching.
        while ((request = shadowOf(run.current).getNextStartedActivityForResult()) != null) {
            if (action.equals(request.intent.getAction())) {
                shadowOf(run.current).receiveResult(request.intent, Activity.RESULT_OK, data);
                return;
            }
        }
        throw new IllegalStateException("nothing asked for " + action);
    }

    /** Draws the screen once, as the display does every frame: running animations (a drawer sliding open) move on. */
    private static void frame(Run run) {
        if (run.current == null || run.current.isFinishing()) return;
        View decor = run.current.getWindow().getDecorView();
        // Only a laid-out decor is drawn. A 1 x 1 canvas is enough to run the draw pass, and the
        // draw pass is what moves animations.
        if (decor.getWidth() > 0 && decor.getHeight() > 0) decor.draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
    }

    /** Whether the screen on display is the activity of that simple class name. */
    public static boolean on(Run run, String screen) {
        // Compares simple names only, so the package is ignored.
        return run.current != null && run.current.getClass().getSimpleName().equals(screen);
    }

    /** The first visible TextView under root showing exactly that text, or null. */
    public static TextView findText(View root, String text) {
        // A view that isn't VISIBLE hides its whole subtree; the search goes depth first.
        if (root == null || root.getVisibility() != View.VISIBLE) return null;
        // Matches the whole text exactly; containing is the substring form.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return (TextView) root;
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView found = findText(g.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void typeLogin(Run run) {
        // Splits at the first colon only, so the password may contain colons. Without a colon,
        // parts has one element and no password is typed.
        String[] parts = run.login.split(":", 2);
        String[] boxes = {"editTextFirstCodeChar", "editTextSecondCodeChar", "editTextThirdCodeChar",
                "editTextFourthCodeChar", "editTextFifthCodeChar", "editTextSixthCodeChar"};
        if (!run.codeTyped && run.current.getClass().getSimpleName().equals("WelcomeActivity")) {
            // One character per box, at most six; a shorter code fills only the first boxes.
            for (int i = 0; i < boxes.length && i < parts[0].length(); i++) {
                TextView box = find(run.current.getWindow().getDecorView(), boxes[i]);
                box.setText(String.valueOf(parts[0].charAt(i)));
            }
            // The code is sent only from WelcomeActivity, and codeTyped keeps it from being sent
            // again.
            find(run.current.getWindow().getDecorView(), "btnEntrar").performClick();
            run.codeTyped = true;
            return;
        }
        // The dialog Robolectric saw shown last, whichever screen owns it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (run.codeTyped && !run.passwordTyped && parts.length > 1 && dialog != null && dialog.isShowing()) {
            TextView password = find(dialog.getWindow().getDecorView(), "edit_password");
            // A dialog without edit_password, such as a loading dialog, is passed over, and the
            // next round tries again.
            if (password != null) {
                password.setText(parts[1]);
                find(dialog.getWindow().getDecorView(), "btn_signin").performClick();
                run.passwordTyped = true;
            }
        }
    }

    /**
     * The dialog on display, or null: the last shown that still shows over a screen in front (a screen
     * behind, such as a list reloading under the payment page, shows its dialogs only once it is back).
     */
    public static Dialog dialog() {
        // Walks from the latest shown dialog back to the first.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Context owner = shown.get(i).getContext();
            while (owner instanceof ContextWrapper && !(owner instanceof Activity)) owner = ((ContextWrapper) owner).getBaseContext();
            // A dialog counts when it is still showing and its activity, found by unwrapping
            // ContextWrappers, is at least resumed. A dialog whose context reaches no
            // LifecycleOwner counts whatever the state.
            if (shown.get(i).isShowing() && (!(owner instanceof LifecycleOwner)
                    || ((LifecycleOwner) owner).getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED))) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** Whether that screen's loading dialog is on display: a user can't dismiss it nor tap past it, but waits. */
    static boolean loading(Activity screen) {
        Dialog d = dialog();
        // Only one level of wrapping is removed, so the dialog's base context must be the screen
        // itself.
        return d instanceof LoadingDialog && ((ContextWrapper) d.getContext()).getBaseContext() == screen;
    }

    /** Taps the view showing that text (or its nearest clickable parent) on the screen or its dialog. */
    public static boolean tapText(Run run, String text) throws InterruptedException {
        // Waits until the screen's loading dialog is gone, as a user must. waitUntil fails after
        // 15 s.
        waitUntil(() -> !loading(run.current));
        Dialog d = dialog();
        // Text in the dialog on display is preferred over the same text on the screen behind it.
        TextView view = d != null ? findText(d.getWindow().getDecorView(), text) : null;
        if (view == null) view = findText(run.current.getWindow().getDecorView(), text);
        if (view == null) return false;
        View target = view;
        // Climbs to the nearest clickable ancestor; a list row is handed to its AdapterView
        // instead.
        while (!target.isClickable() && target.getParent() instanceof View) {
            if (target.getParent() instanceof AdapterView) {
                // a row of a list: the list reports the tap on its item
                AdapterView<?> list = (AdapterView<?>) target.getParent();
                int position = list.getPositionForView(target);
                return list.performItemClick(target, position, list.getItemIdAtPosition(position));
            }
            target = (View) target.getParent();
        }
        (target.isClickable() ? target : view).performClick();
        return true;
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T find(View root, String idName) {
        // getIdentifier returns 0 for an id name the app doesn't define, which gives null instead
        // of an exception. A defined id with no view under root also gives null.
        int id = root.getResources().getIdentifier(idName, "id", root.getContext().getPackageName());
        return id == 0 ? null : (T) root.findViewById(id);
    }

    /**
     * The backend stand-in of each test (a JUnit rule): started before it with nobody logged in (or the
     * member of the code given logged in with its center's configuration), and stopped after it.
     */
    public static final class Backend extends ExternalResource {
        /**
         * The member code to log in before each test, or null for no session.
         */
        private final String member;
        /**
         * Public so tests can reach the server's collections and URL; restart replaces it.
         */
        public BackendServer server;

        public Backend() {
            this(null);
        }

        public Backend(String member) {
            this.member = member;
        }

        @Override
        protected void before() throws Exception {
            // Started first, so memberWithCenter's configuration request goes to this server.
            server = startBackend();
            if (member != null) memberWithCenter(member);
            else noSession();
        }

        /** Starts it again on a copy of its seed changed by the test. */
        public void restart(Consumer<JsonObject> seedChange) throws Exception {
            // The old server stops before the new one sets ismygym.apiUrl to its own port.
            server.stop();
            server = startBackend(seedChange);
        }

        @Override
        protected void after() {
            // The requests still out answer while the test's screens are up, so that none lands in the next
            // test; the second wait takes the answers that came in after the first one's last run of the looper.
            ThreadPoolExecutor requests = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
            // Idle means no request thread is running and none is queued on AsyncTask's shared
            // pool.
            BooleanSupplier answered = () -> requests.getActiveCount() == 0 && requests.getQueue().isEmpty();
            try {
                // waitUntil runs the main looper between checks, so callbacks posted by finished
                // requests run while the screens are still up.
                waitUntil(answered);
                waitUntil(answered);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            // Stopped only after the waits; the API property is then cleared for the next
            // startBackend to set.
            server.stop();
            System.clearProperty("ismygym.apiUrl");
        }
    }

    /**
     * Member 100001 logs in from the launcher: the run, once the main menu has its sections and shows the
     * first one (where the screen has room for it: a short one drawn with real fonts has none).
     */
    public static Run mainMenu() throws Exception {
        // Member 100001 with password 1234, typed by runUntil's login step.
        Run run = launch("100001:1234");
        // 40 s covers the launcher, the welcome screen, the password dialog and the menu load.
        boolean ok = runUntil(run, () -> {
            RecyclerView sections = on(run, "MainActivity") ? find(screen(run), "sectionsRecyclerView") : null;
            return sections != null && sections.getAdapter() != null && sections.getAdapter().getItemCount() > 0;
        }, 40000);
        // On failure, the view tree is printed before the assertion fails.
        if (!ok) dump(screen(run), "");
        assertTrue("main menu", ok);
        // The result isn't checked, because on a short screen the first section may never show.
        runUntil(run, () -> findText(screen(run), "El centro") != null, 2000);
        return run;
    }

    /** The views of the screen on display. */
    public static View screen(Run run) {
        // Needs a current screen; it throws if run.current is null.
        return run.current.getWindow().getDecorView();
    }

    /** Opens that screen over the one on display as the main menu does, with its title (if any). */
    public static void open(Run run, Class<?> screen, String title) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        // A null title leaves the extra out entirely.
        if (title != null) intent.putExtra("extraScreenTitle", title);
        start(run, intent);
    }

    /** Runs the app until that activity is on display showing that text (dumps the screen if it never does). */
    public static boolean shows(Run run, String activity, String text) throws Exception {
        // Both must hold in the same round: the named activity on display and the text visible on
        // it, within 15 s.
        boolean ok = runUntil(run, () -> on(run, activity) && containing(screen(run), text) != null, 15000);
        if (!ok) dump(screen(run), "");
        return ok;
    }

    /** Runs the app until the dialog on display shows that text (dumps the dialog and the screen if it never does). */
    public static boolean dialogShows(Run run, String text) throws Exception {
        // dialog() only sees dialogs over a resumed screen, so a dialog of a covered screen
        // doesn't count.
        boolean ok = runUntil(run, () -> dialog() != null && containing(dialog().getWindow().getDecorView(), text) != null, 15000);
        // The dialog's tree is printed under "D" and the screen's under "S", so the two dumps can
        // be told apart.
        if (!ok && dialog() != null) dump(dialog().getWindow().getDecorView(), "D");
        if (!ok) dump(screen(run), "S");
        return ok;
    }

    /**
     * The dialog on display showing that text, whichever dialog opened last (a screen's loading
     * dialog may have opened after it).
     */
    public static View dialogShowing(Run run, String text) throws Exception {
        AtomicReference<View> found = new AtomicReference<>();
        runUntil(run, () -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                // Every shown dialog is scanned, not only the one dialog() would pick. With
                // several matches, the last in shown order is kept.
                if (d.isShowing() && containing(d.getWindow().getDecorView(), text) != null) found.set(d.getWindow().getDecorView());
            }
            return found.get() != null;
        }, 15000);
        // The text serves as the failure message when no dialog showed it within 15 s.
        assertNotNull(text, found.get());
        return found.get();
    }

    /** The first visible TextView under root whose text contains that text, or null. */
    public static TextView containing(View root, String text) {
        if (root == null || root.getVisibility() != View.VISIBLE) return null;
        // Substring match on the text; the first hit in depth-first order wins.
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) return (TextView) root;
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView found = containing(g.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The first view of that type under root (root included), or null. */
    public static <T extends View> T first(View root, Class<T> type) {
        // Visibility isn't checked here, unlike in containing and findText.
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = first(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the view under root showing that text, or its nearest clickable parent. */
    public static void tapOn(View root, String text) {
        // The text must be visible under root, or the assertion fails.
        View v = containing(root, text);
        assertNotNull(text, v);
        while (!v.isClickable()) v = (View) v.getParent();
        v.performClick();
    }

    /** Runs the main looper until the condition holds (the requests answer on other threads); fails after 15 s. */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // Unlike runUntil, idle() runs only tasks already due and doesn't advance the looper's
        // clock, so delayed posts keep waiting. The sleep gives the request threads time.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(10);
        }
        // Thrown as AssertionError, which confirm and tapRow catch.
        throw new AssertionError("timed out");
    }

    /** Nobody logged in and no preferences kept. */
    public static void noSession() {
        // Clears the logged-in user first, then the stored preferences.
        MainApplication.getInstance().resetUser();
        PreferenceUtils.clear(true, true);
    }

    /** Logs a member in as the app keeps it after socio/login: the server knows it by its code. */
    public static void member(String code) throws Exception {
        // Only codigo_reserva is set; every other field stays as parseJson leaves it.
        UsuarioDto user = new UsuarioDto();
        user.parseJson(new JSONObject().put("codigo_reserva", code));
        MainApplication.getInstance().login(user, false);
    }

    /** The member logged in (after no session) with its center's configuration loaded, as the start leaves it. */
    public static void memberWithCenter(String code) throws Exception {
        noSession();
        member(code);
        // A NoConnectionActivity is built only to call requestConfiguration, which loads the
        // center's configuration for the logged-in member.
        NoConnectionActivity host = Robolectric.buildActivity(NoConnectionActivity.class).setup().get();
        AtomicBoolean configured = new AtomicBoolean();
        host.requestConfiguration(new ParentActivity.ConfigLoadedListener() {
            @Override
            public void onLoadOk(CenterDto configDto) {
                configured.set(true);
            }

            @Override
            public void onLoadError(String error) {
                // An error answer fails the test with the server's message.
                throw new AssertionError(error);
            }
        });
        // Waits up to 15 s for the configuration to load.
        waitUntil(configured::get);
    }

    /** The member logged in with its center: the screen the main menu opens (config/menu answers a gate code). */
    public static Intent mainMenuOpens(String code) throws Exception {
        memberWithCenter(code);
        // setup runs MainActivity's start, which asks the server what screen to open.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AtomicReference<Intent> opened = new AtomicReference<>();
        waitUntil(() -> {
            Intent next;
            // Drains every intent started so far, skips NoConnectionActivity, and keeps the latest
            // other one.
            while ((next = shadowOf(main).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && !next.getComponent().getClassName().equals(NoConnectionActivity.class.getName())) {
                    opened.set(next);
                }
            }
            return opened.get() != null;
        });
        return opened.get();
    }

    /** Reads an endpoint as the screens do and waits for the answer. */
    public static List<Object> read(String endpoint, Class<?> dto) throws Exception {
        List<Object> result = new ArrayList<>();
        AtomicBoolean done = new AtomicBoolean();
        // A throwaway EmptyDto sends the request, and the answers are parsed as the given dto
        // class.
        new EmptyDto().get(endpoint, dto, new ZSRemoteDto.RemoteDtoResponseListener() {
            @Override
            public void remoteDtoServerFinish(List<Object> data, int code, String info, String ep, JSONObject json) {
                // Every parsed object is gathered, and done is set only after they are added.
                result.addAll(data);
                done.set(true);
            }

            @Override
            public void remoteDtoServerError(String ep, int code, String info) {
                throw new AssertionError(info);
            }
        });
        waitUntil(done::get);
        return result;
    }

    /** The screen the activity opened: its intent, which must be for that class. */
    public static Intent next(Activity from, Class<?> expected) {
        // Reads the activity's own list of started intents; it fails if there is none or if it is
        // for another class.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The button of the dialog showing that text. */
    public static Button button(Dialog dialog, String text) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText gathers the views under the dialog that match the text, and the first
        // Button among them is returned.
        dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (view instanceof Button) return (Button) view;
        }
        throw new AssertionError("no button " + text);
    }

    /** Taps that button of the dialog once it shows. */
    public static void confirm(String text) throws Exception {
        // button throws AssertionError until the dialog and its button exist; that is taken as
        // "not yet".
        waitUntil(() -> {
            try {
                return dialog() != null && button(dialog(), text) != null;
            } catch (AssertionError notYet) {
                return false;
            }
        });
        // dialog() is called again, so the click goes to the dialog on display at that moment.
        button(dialog(), text).performClick();
    }

    /** The positive button of a dialog (the last standard button shown). */
    public static Button positive(Dialog dialog) {
        assertNotNull(dialog);
        List<Button> buttons = new ArrayList<>();
        buttons(dialog.getWindow().getDecorView(), buttons);
        // A dialog without any visible button fails here.
        assertTrue(!buttons.isEmpty());
        // The last visible Button in depth-first order.
        return buttons.get(buttons.size() - 1);
    }

    private static void buttons(View v, List<Button> out) {
        // Hidden subtrees are skipped, so a hidden button is never picked.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof Button) out.add((Button) v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) buttons(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** Lays the screen out on a tall display, so every row of its lists exists. */
    public static View laidOut(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // Exactly 1080 x 8000 pixels, so a list lays out far more rows than a phone screen would.
        // The decor is measured again on every call.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 8000);
        return decor;
    }

    /** Position of the row of the screen's list that shows that text, or -1. */
    public static int rowShowing(Activity activity, String text) {
        // laidOut runs first, so rows below the fold exist before the search.
        TextView view = containing(laidOut(activity), text);
        for (View v = view; v != null && v.getParent() instanceof View; v = (View) v.getParent()) {
            // The first ancestor whose parent is an AdapterView is the row, and that AdapterView
            // gives its position.
            if (v.getParent() instanceof AdapterView) return ((AdapterView<?>) v.getParent()).getPositionForView(v);
        }
        // Text found outside any AdapterView, such as a RecyclerView row or a plain label, counts
        // as position 0. Text not found gives -1.
        return view != null ? 0 : -1;
    }

    /** Waits for the screen to show that text (a list row answered by the backend) and taps it as a user would. */
    public static void tapRow(Activity activity, String text) throws InterruptedException {
        try {
            // The screen is laid out again on each try, so rows that arrived since then exist; the
            // wait also lasts until any loading dialog is gone.
            waitUntil(() -> containing(laidOut(activity), text) != null && !loading(activity));
        } catch (AssertionError e) {
            // The laid-out tree is printed before failing, with the wait's timeout as the cause.
            dump(laidOut(activity), "  ");
            throw new AssertionError("no row " + text, e);
        }
        View target = containing(laidOut(activity), text);
        while (!target.isClickable() && target.getParent() instanceof View) {
            if (target.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) target.getParent();
                int position = list.getPositionForView(target);
                list.performItemClick(target, position, list.getItemIdAtPosition(position));
                // Idling runs the work the item click posted, such as starting the next screen.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
            target = (View) target.getParent();
        }
        target.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A DTO of that type parsed from that JSON, as the app parses the server's answers. */
    public static <T extends ZSRemoteDto> T dto(Class<T> type, JSONObject json) throws Exception {
        // optRemoteDto reads a DTO from a field, so the JSON is wrapped under the key "dto".
        return ZSRemoteDto.optRemoteDto(new JSONObject().put("dto", json), "dto", type);
    }

    /** An exercise of a routine: that exercise, lasting that many seconds (0: a chronometer). */
    public static RoutineExerciseDto exercise(long id, String name, long seconds) throws Exception {
        JSONObject exercise = new JSONObject().put("id_ejercicio", id).put("nombre", name);
        // The exercise's id and name go under "ejercicio", the seconds under "duracion".
        return dto(RoutineExerciseDto.class, new JSONObject().put("ejercicio", exercise).put("duracion", seconds));
    }

    /**
     * The only test in this class. It starts its own server rather than using the Backend rule.
     */
    @Test
    public void launch() throws Exception {
        BackendServer server = startBackend();
        try {
            // app.login may be absent; a null login means the run stops at the welcome screen.
            Run run = launch(System.getProperty("app.login"));
            // until the screen the start leads to is up (the main menu's list when logging in), then a second more
            String target = run.login != null ? "MainActivity" : "WelcomeActivity";
            // With a login, the menu's RecyclerView must also have laid out at least one child.
            // app.seconds defaults to 60.
            runUntil(run, () -> on(run, target) && (run.login == null || find(run.current.getWindow().getDecorView(), "sectionsRecyclerView") != null
                    && ((ViewGroup) find(run.current.getWindow().getDecorView(), "sectionsRecyclerView")).getChildCount() > 0),
                    Long.getLong("app.seconds", 60) * 1000);
            // One more second lets the screen settle before it is captured.
            runFor(run, 1000);
            View decor = run.current.getWindow().getDecorView();
            System.out.println("[app] on screen: " + run.current.getClass().getName());
            // A fixed 720 x 1280 layout for the dump and the PNG, whatever the device
            // configuration.
            int w = 720, h = 1280;
            decor.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, w, h);
            dump(decor, "  ");
            Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bmp));
            // The PNG goes to app.screenshot, or to target/screenshots/launch.png by default;
            // missing parent folders are created.
            File out = new File(System.getProperty("app.screenshot", "target/screenshots/launch.png"));
            out.getAbsoluteFile().getParentFile().mkdirs();
            try (FileOutputStream fos = new FileOutputStream(out)) {
                bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
            }
            System.out.println("[app] screenshot: " + out.getAbsolutePath());
        } finally {
            // The server stops even when the run throws.
            server.stop();
        }
    }

    public static void dump(View v, String indent) {
        // Invisible and gone views are left out together with their subtrees.
        if (v.getVisibility() != View.VISIBLE) return;
        String id = "";
        if (v.getId() != View.NO_ID) {
            try {
                // Views are shown by resource entry name. Ids with no resource entry throw, and
                // their number is shown instead.
                id = " #" + v.getResources().getResourceEntryName(v.getId());
            } catch (RuntimeException e) {
                id = " #" + v.getId();
            }
        }
        // TextViews add their text in quotes, and children are indented two more spaces.
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        System.out.println(indent + v.getClass().getSimpleName() + id + text);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
        }
    }
}
