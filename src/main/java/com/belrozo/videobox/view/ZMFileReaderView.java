/*
 * Shows a text file line by line in a vertical list, one bare TextView per line. setTxtFile
 * validates the path, clears the shown lines and starts a background task that reads the whole
 * file into its own list, then hands that list to the adapter once it finishes. Only one read task
 * is tracked at a time: starting a new file or detaching the view cancels the previous one.
 */
package com.belrozo.videobox.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import us.zoom.core.helper.ZMLog;
import us.zoom.core.model.ZMAsyncTask;
import us.zoom.libtools.utils.StringUtils;
import us.zoom.proguard.CollectionUtil;

public class ZMFileReaderView extends RecyclerView {
    private final String logTag = "ZMFileReaderTextView";

    private String txtPath;
    /**
     * The single tracked read task, which is replaced on each new path and cancelled on detach.
     */
    private ZMAsyncTask<String, String, Boolean> task;

    /**
     * Field initializers run after the superclass constructor and before setupRecycler, so the
     * adapter already exists when setAdapter is called.
     */
    LineAdapter adapter = new LineAdapter(getContext());

    public ZMFileReaderView(@NonNull Context context) {
        super(context);
        setupRecycler();
    }

    public ZMFileReaderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setupRecycler();
    }

    public ZMFileReaderView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupRecycler();
    }

    private void setupRecycler() {
        // Rows are created without layout params, so this default makes each line span the full
        // width and wrap its height.
        setLayoutManager(new LinearLayoutManager(getContext()) {
            @Override
            public LayoutParams generateDefaultLayoutParams() {
                return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            }
        });

        setAdapter(adapter);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (task != null) {
            task.cancel(true);
        }
    }

    /**
     * Empty, missing or directory paths are rejected before the same-path check, and repeating the
     * current path does nothing, so the same file is not reloaded. A valid new path clears the
     * shown lines before the new read starts.
     */
    public void setTxtFile(String path) {
        if (StringUtils.isEmpty(path)) {
            return;
        }

        File file = new File(path);
        if (!file.exists() || file.isDirectory()) {
            ZMLog.e(logTag, "setTxtFile invalid file");
            return;
        }
        if (StringUtils.isEqual(path, txtPath)) {
            return;
        }

        txtPath = path;
        adapter.lines.clear();
        adapter.notifyDataSetChanged();
        if (task != null) {
            task.cancel(true);
        }
        task = new ZMAsyncTask<String, String, Boolean>() {
            private final List<String> lines = new ArrayList<>();

            @Override
            protected Boolean doInBackground(String... strings) {
                // Reads with the platform default charset, and readLine strips the line
                // terminators, so each list entry is one line without its terminator.
                try (BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(strings[0])))) {
                    String line;
                    while ((line = br.readLine()) != null) {
                        lines.add(line);
                    }
                } catch (Exception e) {
                    ZMLog.e(logTag, e, "setTxtFile doInBackground failed");
                    // Lines read before the failure stay in the task's list, and onPostExecute
                    // only checks that list for emptiness, not this result. A failure after 10
                    // lines therefore still shows those 10.
                    return false;
                }

                return true;
            }

            @Override
            protected void onPostExecute(Boolean result) {
                if (CollectionUtil.isEmpty(lines)) {
                    return;
                }

                // Lines are appended; the old file's lines were cleared when the path changed.
                adapter.addLines(lines);
            }
        };
        task.execute(path);
    }

    private static class LineViewHolder extends RecyclerView.ViewHolder {
        private final TextView textView;

        public LineViewHolder(TextView v) {
            super(v);
            textView = v;
        }

        private void setLine(String s) {
            textView.setText(s);
        }
    }

    private static class LineAdapter extends RecyclerView.Adapter<LineViewHolder> {
        private Context context;
        private List<String> lines = new ArrayList<>();

        private LineAdapter(Context ctx) {
            this.context = ctx;
        }

        private void addLines(List<String> lines) {
            this.lines.addAll(lines);
            notifyDataSetChanged();
        }

        @Override
        public LineViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new LineViewHolder(new TextView(context));
        }

        @Override
        public void onBindViewHolder(LineViewHolder holder, int position) {
            // Guards against a position past the end of the list, which leaves the holder's
            // previous text in place.
            if (position >= lines.size()) {
                return;
            }

            String line = lines.get(position);
            holder.setLine(line);
        }

        @Override
        public int getItemCount() {
            return lines.size();
        }
    }
}
