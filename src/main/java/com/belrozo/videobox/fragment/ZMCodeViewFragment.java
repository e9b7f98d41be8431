/*
 * Shows a code file as a full-screen fragment. showAsFragment stores the title, author, file path
 * and type as arguments, then adds the fragment over the activity's content with a back-stack
 * entry. onCreateView fills the title, a subtitle joining author and type, and the file's whole
 * text read as UTF-8. If the file cannot be read, a fixed message appears in place of the code.
 */
package com.belrozo.videobox.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import us.zoom.libtools.utils.StringUtils;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.uicommon.fragment.ZmBaseFragment;
import us.zoom.videomeetings.R;

/** A code snippet file of a chat, shown as text: its title, who sent it and its language, and the code. */
public class ZMCodeViewFragment extends ZmBaseFragment {
    private static final String ARG_TITLE = "title";
    private static final String ARG_AUTHOR = "preferAuth";
    private static final String ARG_FILE = "file";
    private static final String ARG_FILE_TYPE = "fileType";

    public static void showAsFragment(ZMActivity activity, String title, String preferAuth, File file, String fileType) {
        // Without an activity or a file there is nothing to show, so the call returns with nothing
        // added.
        if (activity == null || file == null) {
            return;
        }
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_AUTHOR, preferAuth);
        // Only the path is stored, so the file is read each time the view is created and must
        // still exist then.
        args.putString(ARG_FILE, file.getAbsolutePath());
        args.putString(ARG_FILE_TYPE, fileType);
        ZMCodeViewFragment fragment = new ZMCodeViewFragment();
        fragment.setArguments(args);
        // Adding rather than replacing over android.R.id.content keeps the screen beneath. The
        // back-stack entry makes Back remove this fragment.
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment, ZMCodeViewFragment.class.getName())
                .addToBackStack(null)
                .commit();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zm_code_view, container, false);
        Bundle args = requireArguments();
        ((TextView) view.findViewById(R.id.txtTitle)).setText(StringUtils.safeString(args.getString(ARG_TITLE)));
        String author = StringUtils.safeString(args.getString(ARG_AUTHOR));
        // The " · " separator appears only when author and type are both non-empty: author "A" and
        // type "Java" give "A · Java", while an empty type gives just "A".
        String type = StringUtils.safeString(args.getString(ARG_FILE_TYPE));
        ((TextView) view.findViewById(R.id.txtSubtitle)).setText(
                author.isEmpty() || type.isEmpty() ? author + type : author + " · " + type);
        String code;
        try {
            // The whole file is loaded into memory at once. Any IOException, such as for a missing
            // or unreadable file, shows the fixed message instead.
            code = new String(Files.readAllBytes(new File(args.getString(ARG_FILE)).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            code = getString(R.string.zm_msg_code_file_unreadable);
        }
        ((TextView) view.findViewById(R.id.txtCode)).setText(code);
        return view;
    }
}
