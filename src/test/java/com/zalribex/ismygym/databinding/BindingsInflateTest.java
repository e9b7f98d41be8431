/*
 * Lists the compiled *Binding classes in target/classes, loads each one by reflection and calls
 * its static inflate(LayoutInflater, ViewGroup, boolean) with the inflater of a created, themed
 * AppCompatActivity. A failure caused by a view class not on the class path is only recorded and
 * printed; every other failure is collected. The test fails if any such other failure exists, or
 * if fewer than MIN_INFLATED bindings inflated. The selected centre preference and the activity
 * are prepared before the loop because every layout is inflated in that one context.
 */
package com.zalribex.ismygym.databinding;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import com.google.gson.Gson;
import com.zalribex.ismygym.R;
import com.zalribex.ismygym.dto.CenterDto;
import com.zalribex.ismygym.utils.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Inflates every compiled *Binding class of the gym app against its layout: the layout must hold each
 * id the binding looks up, with the view type it casts to, and a root of the binding's root type.
 * The bindings are found in target/classes. A binding whose layout names a view class that is not on the
 * class path (a view the code looks up that no binding declares) is counted apart and does not pass for
 * inflated.
 */
@RunWith(RobolectricTestRunner.class)
public class BindingsInflateTest {

    /** Every gym binding compiles and inflates (203). */
    private static final int MIN_INFLATED = 203;

    @Test
    public void everyCompiledBindingInflatesAgainstItsLayout() throws Exception {
        // A relative path, so the working directory must be the module directory. Otherwise
        // File.list returns null and the assertNotNull below fails.
        File dir = new File("target/classes/com/zalribex/ismygym/databinding");
        // Names containing $ are nested or anonymous classes and are skipped. Only top-level
        // classes whose file name ends in Binding.class are kept.
        String[] names = dir.list((d, n) -> n.endsWith("Binding.class") && !n.contains("$"));
        assertNotNull("no compiled classes in " + dir, names);
        // Sorting gives the failure list and the printed output a stable order.
        Arrays.sort(names);

        // the screens inflate these in an AppCompatActivity of the app's theme, with a center chosen
        PreferenceUtils.putSelectedCenter(new Gson().fromJson("{\"timeZone\":\"Europe/Madrid\"}", CenterDto.class));
        // created, so that the map layouts' <fragment> tags find the activity's fragment host
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set before create(), so theme attributes in the layouts resolve against
        // AppTheme.
        controller.get().setTheme(R.style.AppTheme);
        AppCompatActivity activity = controller.create().get();
        Context context = activity;
        LayoutInflater inflater = LayoutInflater.from(context);
        List<String> failures = new ArrayList<>();
        List<String> viewClassMissing = new ArrayList<>();
        int inflated = 0;
        for (String file : names) {
            // Strips the six characters of ".class", so FooBinding.class becomes
            // com.zalribex.ismygym.databinding.FooBinding.
            String name = "com.zalribex.ismygym.databinding." + file.substring(0, file.length() - 6);
            Class<?> binding = Class.forName(name);
            Method inflate = binding.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class);
            try {
                // A fresh FrameLayout parent with attach false gives the root its layout params
                // without adding it anywhere. Errors thrown inside inflate arrive wrapped in
                // InvocationTargetException; other exceptions, such as a failed cast, leave the
                // test at once.
                ViewBinding result = (ViewBinding) inflate.invoke(null, inflater, new FrameLayout(context), false);
                assertNotNull(name, result.getRoot());
                inflated++;
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                String missing = missingViewClass(cause);
                if (missing != null) {
                    viewClassMissing.add(binding.getSimpleName() + " (" + missing + ")");
                } else {
                    failures.add(binding.getSimpleName() + ": " + rootMessage(cause));
                }
            }
        }
        System.out.println("BindingsInflateTest: " + inflated + " of " + names.length
                + " bindings inflated; waiting for view classes: " + viewClassMissing);
        if (!failures.isEmpty()) {
            fail(failures.size() + " bindings do not match their layouts:\n" + String.join("\n", failures));
        }
        // Keeps the test from passing with almost nothing checked, for example when most bindings
        // end up in viewClassMissing: at least 203 must inflate.
        assertTrue("only " + inflated + " bindings inflated", inflated >= MIN_INFLATED);
    }

    /** The class name when inflation failed only because a view class is not compiled yet. */
    private static String missingViewClass(Throwable t) {
        // Walks the cause chain starting at t itself. Returns the message of the first
        // ClassNotFoundException or NoClassDefFoundError found, or null when the chain has
        // neither.
        for (Throwable c = t; c != null; c = c.getCause()) {
            if (c instanceof ClassNotFoundException || c instanceof NoClassDefFoundError) {
                return c.getMessage();
            }
        }
        return null;
    }

    private static String rootMessage(Throwable t) {
        Throwable c = t;
        // Follows causes down to the deepest one and stops at a throwable that is its own cause.
        // Returns t alone when it has no cause, otherwise "t <- deepest".
        while (c.getCause() != null && c.getCause() != c) {
            c = c.getCause();
        }
        return t + (c != t ? " <- " + c : "");
    }
}
