/*
 * Runs the whole app through LaunchApp against a local BackendServer, waits for MainActivity, then
 * seeds the hosts through ZSHostsManager and lays a ZSHostsFragment over the content. Each step
 * then uses the form or a row's options. It checks both the rows on screen and the ZSHostsManager
 * singleton, whose state carries from step to step, so the steps depend on their order.
 */
package com.zalribex.zs.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zalribex.ismygym.LaunchApp;
import com.zalribex.ismygym.R;
import com.zalribex.stubs.backend.BackendServer;
import com.zalribex.zs.utils.ZSHostsManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The host switcher over the app's main menu: the hosts kept by ZSHostsManager as rows, the
 * current one in green; a host is added from the form, selected, edited (same name: only its URL
 * changes) and removed from the options of its row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class ZSHostsFragmentTest {

    /**
     * Started by the test and stopped after it even when an assertion fails; it is still null when
     * the failure came before it started.
     */
    private BackendServer server;
    private LaunchApp.Run run;

    @After
    public void stopBackend() {
        if (server != null) server.stop();
    }

    private View screen() {
        // Read afresh on every call, as the activity in front can change while the app runs.
        return run.current.getWindow().getDecorView();
    }

    /** The text in a row of the list (not in the form), or null. */
    private TextView row(String text) {
        // Searched only inside wrapperList, so the same text in the form's fields is not taken for
        // a row.
        return LaunchApp.findText(LaunchApp.find(screen(), "wrapperList"), text);
    }

    private int colour(String text) {
        // Fails with a NullPointerException when no row shows the text.
        return row(text).getCurrentTextColor();
    }

    private void save(String name, String url) throws Exception {
        ((EditText) LaunchApp.find(screen(), "editTextName")).setText(name);
        ((EditText) LaunchApp.find(screen(), "editTextUrl")).setText(url);
        LaunchApp.find(screen(), "btnGuardar").performClick();
        // Runs the app for 300 ms after the tap, so the list and any dialog are up to date before
        // the next check.
        LaunchApp.runFor(run, 300);
    }

    private void option(String host, int option) throws Exception {
        assertTrue(LaunchApp.tapText(run, host));
        LaunchApp.runFor(run, 300);
        // The option is found by its label in the current resources, after the tap on the host's
        // row has opened the options.
        assertTrue(LaunchApp.tapText(run, run.current.getString(option)));
        LaunchApp.runFor(run, 300);
    }

    @Test
    public void hostsAreAddedSelectedEditedAndRemovedFromTheSwitcher() throws Exception {
        server = LaunchApp.startBackend();
        run = LaunchApp.launch("100001:1234");
        assertTrue(LaunchApp.runUntil(run, () -> LaunchApp.on(run, "MainActivity"), 40000));
        // a first start of the app seeds the three hosts
        ZSHostsManager.getInstance().init();
        run.current.getFragmentManager().beginTransaction().add(android.R.id.content, new ZSHostsFragment()).commitNow();
        LaunchApp.runFor(run, 300);

        int green = ContextCompat.getColor(run.current, R.color.green);
        assertNotNull(row("http://www.debug.example"));
        assertEquals(green, colour("release"));
        assertTrue(green != colour("debug"));

        // both fields are needed
        save("local", "");
        // An empty URL opens a dialog asking to complete the form, and no row is added.
        assertNotNull(LaunchApp.findText(LaunchApp.dialog().getWindow().getDecorView(), run.current.getString(R.string.completar_formulario)));
        LaunchApp.dialog().dismiss();
        assertNull(row("local"));

        save("local", server.getBaseUrl());
        assertNotNull(row(server.getBaseUrl()));
        // A successful save empties the form.
        assertEquals("", ((TextView) LaunchApp.find(screen(), "editTextName")).getText().toString());
        option("local", R.string.seleccionar);
        assertEquals(server.getBaseUrl(), ZSHostsManager.getInstance().getCurrentHost().getHostUrl());
        assertEquals(green, colour("local"));
        assertTrue(green != colour("release"));

        option("debug", R.string.editar);
        assertEquals("http://www.debug.example", ((TextView) LaunchApp.find(screen(), "editTextUrl")).getText().toString());
        save("debug", "http://debug.local.example");
        assertNotNull(row("http://debug.local.example"));
        assertNull(row("http://www.debug.example"));
        // Three seeded hosts plus local: saving under an existing name replaced its URL and added
        // no host.
        assertEquals(4, ZSHostsManager.getInstance().getHosts().size());

        // removing the current host leaves none current
        option("local", R.string.eliminar);
        assertNull(row("local"));
        assertNull(ZSHostsManager.getInstance().getCurrentHost());
        assertTrue(green != colour("release"));
    }
}
