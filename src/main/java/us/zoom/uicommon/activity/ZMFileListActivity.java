/*
 * startForResult packs the adapter class name, suffixes, start folder, button text id and prompt
 * into extras, and onCreate rebuilds the adapter by reflection and lays out the screen in code. A
 * tap on a file keeps it as the chosen one and enables the button, which sets RESULT_OK with the
 * path and finishes. Leaving any other way gives the default cancelled result.
 */
package us.zoom.uicommon.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import java.io.File;

import us.zoom.libtools.utils.ActivityLauncher;
import us.zoom.uicommon.adapter.ZMLocalFileListAdapter;

/**
 * Picks a local file: the list (of the adapter class given) shows a folder's folders and allowed files; a folder
 * opens, a file is chosen, and the button (its label given) returns the chosen file's path as
 * "selected_file_path".
 */
public class ZMFileListActivity extends ZMActivity {
    private static final String ARG_ADAPTER = "adapter";
    private static final String ARG_SUFFIXES = "suffixes";
    private static final String ARG_DIR = "dir";
    private static final String ARG_BUTTON = "button";
    private static final String ARG_PROMPT = "prompt";
    /**
     * The last file tapped; it stays null until then, which matches the disabled button.
     */
    @Nullable
    private File chosen;

    public static void startForResult(Activity activity, Class<? extends ZMLocalFileListAdapter> adapterClass, int requestCode,
                                      String[] suffixes, @Nullable String dir, int buttonTextId, @Nullable String prompt) {
        Intent intent = new Intent(activity, ZMFileListActivity.class);
        // Stored as a name and resolved in onCreate, where the class must have a public
        // constructor taking one Context.
        intent.putExtra(ARG_ADAPTER, adapterClass.getName());
        intent.putExtra(ARG_SUFFIXES, suffixes);
        intent.putExtra(ARG_DIR, dir);
        intent.putExtra(ARG_BUTTON, buttonTextId);
        intent.putExtra(ARG_PROMPT, prompt);
        ActivityLauncher.startActivityForResult(activity, intent, requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        final ZMLocalFileListAdapter adapter;
        try {
            // A missing name, a class without that constructor, a failing constructor or a class
            // that is not an adapter ends the screen at once with no result set.
            adapter = (ZMLocalFileListAdapter) Class.forName(intent.getStringExtra(ARG_ADAPTER))
                    .getConstructor(Context.class).newInstance(this);
        } catch (ReflectiveOperationException | RuntimeException e) {
            finish();
            return;
        }
        adapter.setFilter(intent.getStringArrayExtra(ARG_SUFFIXES));
        String dir = intent.getStringExtra(ARG_DIR);
        // Without a dir extra the list starts at the external storage root.
        adapter.openDir(dir != null ? new File(dir) : Environment.getExternalStorageDirectory());

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView prompt = new TextView(this);
        prompt.setText(intent.getStringExtra(ARG_PROMPT));
        final Button button = new Button(this);
        // Falls back to the platform OK text when no button id was put; startForResult always puts
        // one.
        button.setText(intent.getIntExtra(ARG_BUTTON, android.R.string.ok));
        button.setEnabled(false);
        ListView list = new ListView(this);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            File file = adapter.getItem(position);
            // Opening a folder keeps the earlier chosen file and the enabled button, so a file
            // picked in another folder can still be returned.
            if (file.isDirectory()) {
                adapter.openDir(file);
            } else {
                chosen = file;
                button.setEnabled(true);
            }
        });
        button.setOnClickListener(v -> {
            if (chosen != null) {
                setResult(RESULT_OK, new Intent().putExtra("selected_file_path", chosen.getAbsolutePath()));
                finish();
            }
        });
        root.addView(prompt);
        // Height 0 with weight 1 gives the list the space left between the prompt and the button.
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        root.addView(button);
        setContentView(root);
    }
}
