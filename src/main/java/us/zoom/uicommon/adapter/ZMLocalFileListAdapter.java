/*
 * openDir rebuilds the list from one folder's children and notifies the view; getItem hands the
 * File to the screen, which decides whether to open it or choose it. Rows reuse a TextView when
 * given one and inflate the platform's one-line layout otherwise.
 */
package us.zoom.uicommon.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.annotation.Nullable;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * The files of a local folder for the file list screen: its folders (a name ending in "/"), then the files whose
 * name ends with one of the allowed suffixes, each sorted by name.
 */
public class ZMLocalFileListAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Rebuilt by each openDir, so a position is only valid for the folder currently open.
     */
    private final List<File> files = new ArrayList<>();
    @Nullable
    private String[] suffixes;

    public ZMLocalFileListAdapter(Context context) {
        this.context = context;
    }

    public void setFilter(@Nullable String[] suffixes) {
        this.suffixes = suffixes;
    }

    public void openDir(File dir) {
        files.clear();
        // listFiles returns null for an unreadable path or something that is not a folder, which
        // leaves the list empty.
        File[] children = dir.listFiles();
        if (children != null) {
            // Sorted once in File's pathname order, then walked twice so all folders come before
            // all files.
            Arrays.sort(children);
            for (File child : children) {
                if (child.isDirectory()) {
                    files.add(child);
                }
            }
            for (File child : children) {
                if (child.isFile() && isAllowed(child.getName())) {
                    files.add(child);
                }
            }
        }
        notifyDataSetChanged();
    }

    private boolean isAllowed(String name) {
        // No filter lets every file through.
        if (suffixes == null) {
            return true;
        }
        // Only the name is lower-cased, so the suffixes must be lower case: ".pdf" matches both
        // "a.pdf" and "A.PDF", while ".PDF" in the filter matches nothing.
        String lower = name.toLowerCase(Locale.US);
        for (String suffix : suffixes) {
            if (lower.endsWith(suffix)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int getCount() {
        return files.size();
    }

    @Override
    public File getItem(int position) {
        return files.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = convertView instanceof TextView ? (TextView) convertView
                : (TextView) LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        File file = getItem(position);
        row.setText(file.isDirectory() ? file.getName() + "/" : file.getName());
        return row;
    }
}
