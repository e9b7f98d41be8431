package com.zalribex.ismygym;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalribex.stubs.backend.BackendServer;

import org.junit.Test;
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
        public Activity current;
        final String login;
        boolean codeTyped, passwordTyped;
        /** The back stack: the screens opened, the one on display last. */
        final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
        /** For each screen opened by another one: the opener and the intent, to hand back its result. */
        final Map<ActivityController<? extends Activity>, Object[]> openers = new HashMap<>();

        Run(String login) {
            this.login = login;
        }
    }

    public static BackendServer startBackend() throws Exception {
        BackendServer server = BackendServer.start(0);
        System.setProperty("ismygym.apiUrl", server.getBaseUrl());
        return server;
    }

    /** Starts the backend stand-in on a copy of its seed changed by the caller (a center's or member's state). */
    public static BackendServer startBackend(Consumer<JsonObject> seedChange) throws Exception {
        String path = System.getProperty(BackendServer.SEED_PROPERTY, "stubs/com/zalribex/stubs/backend/seed.json");
        JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8)).getAsJsonObject();
        seedChange.accept(seed);
        BackendServer server = new BackendServer(0, seed.toString());
        System.setProperty("ismygym.apiUrl", server.getBaseUrl());
        return server;
    }

    /** The seed's record of that collection whose key has that value. */
    public static JsonObject record(JsonObject seed, String collection, String key, String value) {
        for (JsonElement e : seed.getAsJsonArray(collection)) {
            if (e.getAsJsonObject().has(key) && e.getAsJsonObject().get(key).getAsString().equals(value)) return e.getAsJsonObject();
        }
        throw new IllegalArgumentException(collection + " has no " + key + "=" + value);
    }

    public static Run launch(String login) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("[app] Application: " + app.getClass().getName() + ", API " + System.getProperty("ismygym.apiUrl"));
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        if (found.isEmpty()) throw new IllegalStateException("no LAUNCHER activity in manifest");
        main.setClassName(app, found.get(0).activityInfo.name);
        Run run = new Run(login);
        start(run, main);
        return run;
    }

    /** Opens the screen of the intent over the one on display, which pauses and stops (a cleared task ends). */
    public static void start(Run run, Intent intent) throws Exception {
        String name = intent.getComponent().getClassName();
        System.out.println("[app] screen: " + name);
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            close(run);
        }
        ActivityController<? extends Activity> opener = run.stack.isEmpty() ? null : run.stack.get(run.stack.size() - 1);
        if (opener != null) cover(opener);
        Class<? extends Activity> cls = Class.forName(name).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        if (opener != null) run.openers.put(controller, new Object[]{opener, intent});
        run.stack.add(controller);
        run.current = controller.get();
    }

    /** Ends every screen of the run, as when the user leaves the app. */
    public static void close(Run run) {
        for (int i = run.stack.size() - 1; i >= 0; i--) end(run.stack.get(i));
        run.stack.clear();
    }

    private static Lifecycle.State state(ActivityController<? extends Activity> c) {
        return ((LifecycleOwner) c.get()).getLifecycle().getCurrentState();
    }

    private static void cover(ActivityController<? extends Activity> c) {
        if (state(c) == Lifecycle.State.RESUMED) c.pause();
        if (state(c) == Lifecycle.State.STARTED) c.stop();
    }

    private static void end(ActivityController<? extends Activity> c) {
        cover(c);
        if (state(c) != Lifecycle.State.DESTROYED) c.destroy();
    }

    /** Finished screens end and leave the stack; the one under the finished top comes back (restarts, resumes). */
    private static boolean back(Run run) {
        boolean topFinished = !run.stack.isEmpty() && run.stack.get(run.stack.size() - 1).get().isFinishing();
        for (int i = run.stack.size() - 1; i >= 0; i--) {
            if (run.stack.get(i).get().isFinishing()) {
                ActivityController<? extends Activity> done = run.stack.remove(i);
                end(done);
                result(run, done);
            }
        }
        if (!topFinished || run.stack.isEmpty()) return false;
        ActivityController<? extends Activity> top = run.stack.get(run.stack.size() - 1);
        System.out.println("[app] back to: " + top.get().getClass().getName());
        top.restart().resume();
        run.current = top.get();
        return true;
    }

    /** Lets the app run for the given time: the main looper, network answers, started activities, login. */
    public static void runFor(Run run, long millis) throws Exception {
        runUntil(run, () -> false, millis);
    }

    /** Runs the app (as runFor) until the condition holds or the time is up; says whether it held. */
    public static boolean runUntil(Run run, BooleanSupplier done, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                start(run, next);
                continue;
            }
            if (back(run)) continue;
            frame(run);
            if (done.getAsBoolean()) return true;
            if (run.login != null) typeLogin(run);
            Thread.sleep(100);
        }
        return false;
    }

    /** A screen opened for a result hands its result to the screen that opened it. */
    private static void result(Run run, ActivityController<? extends Activity> done) {
        Object[] opened = run.openers.remove(done);
        if (opened == null || !run.stack.contains(opened[0])) return;
        Activity opener = ((ActivityController<?>) opened[0]).get();
        try {
            shadowOf(opener).receiveResult((Intent) opened[1], shadowOf(done.get()).getResultCode(), shadowOf(done.get()).getResultIntent());
        } catch (RuntimeException notForResult) {
            // opened with startActivity: no result to give
        }
    }

    /** Answers, as another app would, the request of the screen on display with that action (a picture from the gallery). */
    public static void answer(Run run, String action, Intent data) {
        ShadowActivity.IntentForResult request;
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
        if (decor.getWidth() > 0 && decor.getHeight() > 0) decor.draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
    }

    /** Whether the screen on display is the activity of that simple class name. */
    public static boolean on(Run run, String screen) {
        return run.current != null && run.current.getClass().getSimpleName().equals(screen);
    }

    /** The first visible TextView under root showing exactly that text, or null. */
    public static TextView findText(View root, String text) {
        if (root == null || root.getVisibility() != View.VISIBLE) return null;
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
        String[] parts = run.login.split(":", 2);
        String[] boxes = {"editTextFirstCodeChar", "editTextSecondCodeChar", "editTextThirdCodeChar",
                "editTextFourthCodeChar", "editTextFifthCodeChar", "editTextSixthCodeChar"};
        if (!run.codeTyped && run.current.getClass().getSimpleName().equals("WelcomeActivity")) {
            for (int i = 0; i < boxes.length && i < parts[0].length(); i++) {
                TextView box = find(run.current.getWindow().getDecorView(), boxes[i]);
                box.setText(String.valueOf(parts[0].charAt(i)));
            }
            find(run.current.getWindow().getDecorView(), "btnEntrar").performClick();
            run.codeTyped = true;
            return;
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (run.codeTyped && !run.passwordTyped && parts.length > 1 && dialog != null && dialog.isShowing()) {
            TextView password = find(dialog.getWindow().getDecorView(), "edit_password");
            if (password != null) {
                password.setText(parts[1]);
                find(dialog.getWindow().getDecorView(), "btn_signin").performClick();
                run.passwordTyped = true;
            }
        }
    }

    /** The dialog on display, or null. */
    public static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** Taps the view showing that text (or its nearest clickable parent) on the screen or its dialog. */
    public static boolean tapText(Run run, String text) {
        Dialog d = dialog();
        TextView view = d != null ? findText(d.getWindow().getDecorView(), text) : null;
        if (view == null) view = findText(run.current.getWindow().getDecorView(), text);
        if (view == null) return false;
        View target = view;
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
        int id = root.getResources().getIdentifier(idName, "id", root.getContext().getPackageName());
        return id == 0 ? null : (T) root.findViewById(id);
    }

    @Test
    public void launch() throws Exception {
        BackendServer server = startBackend();
        try {
            Run run = launch(System.getProperty("app.login"));
            // until the screen the start leads to is up (the main menu's list when logging in), then a second more
            String target = run.login != null ? "MainActivity" : "WelcomeActivity";
            runUntil(run, () -> on(run, target) && (run.login == null || find(run.current.getWindow().getDecorView(), "sectionsRecyclerView") != null
                    && ((ViewGroup) find(run.current.getWindow().getDecorView(), "sectionsRecyclerView")).getChildCount() > 0),
                    Long.getLong("app.seconds", 60) * 1000);
            runFor(run, 1000);
            View decor = run.current.getWindow().getDecorView();
            System.out.println("[app] on screen: " + run.current.getClass().getName());
            int w = 720, h = 1280;
            decor.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, w, h);
            dump(decor, "  ");
            Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bmp));
            File out = new File(System.getProperty("app.screenshot", "target/screenshots/launch.png"));
            out.getAbsoluteFile().getParentFile().mkdirs();
            try (FileOutputStream fos = new FileOutputStream(out)) {
                bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
            }
            System.out.println("[app] screenshot: " + out.getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    public static void dump(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) return;
        String id = "";
        if (v.getId() != View.NO_ID) {
            try {
                id = " #" + v.getResources().getResourceEntryName(v.getId());
            } catch (RuntimeException e) {
                id = " #" + v.getId();
            }
        }
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        System.out.println(indent + v.getClass().getSimpleName() + id + text);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
        }
    }
}
