package us.zoom.uicommon.model;

import android.os.Environment;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.List;

import us.zoom.libtools.utils.StringUtils;

/**
 * Tracks a current directory and its filtered, readable, non-hidden entries.
 */
public class FileNavigator {

    private ArrayList<String> pathSegments = new ArrayList<String>();
    private List<File> entries = new ArrayList<File>();
    private FilenameFilter filter = null;
    private File currentDir = null;
    private String currentPath;

    /**
     * Class constructor that accepts a filename filter
     *
     * @param path :file path
     * @param filter : file filter
     */
    public FileNavigator(String path, FilenameFilter filter) {
        super();
        // The filter is set after initDirectory, which is fine because entries load lazily on
        // first getEntries.
        initDirectory(path);
        this.filter = filter;
    }

    public FileNavigator(String path) {
        super();
        initDirectory(path);
    }

    /**
     * Class constructor that uses a default path
     */
    public FileNavigator() {
        super();
        initDirectory(null);
    }

    /**
     * Open the specified directory.
     *
     * @param dirPath :directory path
     */
    public void openDirectory(String dirPath) {
        initDirectory(dirPath);
        loadEntries();
    }

    private void initDirectory(String dirPath) {
        // An empty, missing or non-directory path keeps the current directory; if there is none,
        // falls back to readable external storage, else to root.
        if (!StringUtils.isEmptyOrNull(dirPath)) {
            File tmp = new File(dirPath);

            if (tmp.isDirectory()) {
                currentDir = tmp;
            }
        }

        if (currentDir == null) {
            if ((Environment.getExternalStorageDirectory().isDirectory())
                    && (Environment.getExternalStorageDirectory().canRead())) {
                currentDir = Environment.getExternalStorageDirectory();
            } else {
                currentDir = new File("/");
            }
        }
        splitPathSegments();
    }

    /**
     * Load the entries of the current directory.
     *
     * @return true if load successfully
     */
    private boolean loadEntries() {
        boolean bRet = false;
        if (currentDir == null) {
            return bRet;
        }

        entries.clear();

        // Cleared first so a failed load makes getEntries reload next time.
        currentPath = null;
        try {
            collectEntries(currentDir.getPath(), filter, entries);
        } catch (Exception e) {
            return false;
        }

        currentPath = currentDir.getPath();
        bRet = true;
        return bRet;
    }

    /**
     * Split path segment
     */
    private void splitPathSegments() {
        if (currentDir == null) {
            return;
        }

        pathSegments.clear();

        String path = currentDir.getAbsolutePath();
        // An absolute path starts with "/", so the first segment is an empty string.
        String[] segs = path.split("/");

        for (int i = 0; i < segs.length; i++) {
            pathSegments.add(segs[i]);
        }
    }

    /**
     * Set filename filter for all the methods
     *
     * @param filter : callback for filename filter.
     */
    public void setFilter(FilenameFilter filter) {
        this.filter = filter;
    }

    /**
     * Get the current filter installed
     *
     * @return the current files filter.
     */
    public FilenameFilter getFilter() {
        return this.filter;
    }

    /**
     * navigate to the backward directory
     */
    public void navigateUp() {
        if (currentDir == null) {
            return;
        }

        // Once segments run out the navigator stays at root.
        if (pathSegments.size() == 0) {
            currentDir = new File("/");
        } else {

            String name = pathSegments.remove(pathSegments.size() - 1);
            String tmp = currentDir.toString();
            // Cuts at the last occurrence of the removed name, leaving a trailing separator, e.g.
            // "/a/b" becomes "/a/".
            tmp = tmp.substring(0, tmp.lastIndexOf(name));
            if (StringUtils.isEmptyOrNull(tmp)) {
                currentDir = new File("/");
            } else {
                currentDir = new File(tmp);
            }
        }
        loadEntries();
    }

    /**
     * Get current working directory
     *
     * @return current file path
     */
    public File getCurrentDir() {
        return currentDir;
    }

    /**
     * Enumerate files of a directory. Files are filtered.
     *
     * @param path the path of the directory to enumerate
     * @param entries the entric list to return the entries
     * @throws Exception
     */
    public void listEntries(String path, List<File> entries) throws Exception {
        collectEntries(path, filter, entries);
    }

    /**
     * Get the entries of the current working directory. The entries are filtered
     *
     * @return a list of files of the current working directory.
     */
    public List<File> getEntries() {
        // Reloads only when the directory changed since the last successful load or that load
        // failed.
        boolean toload = currentPath == null || currentDir == null || !currentPath.equals(currentDir.getPath());
        if (!toload) {
            return entries;
        }

        if (!loadEntries()) {
            return null;
        }

        return entries;
    }

    /**
     * Count the entries of folder. The entries are filtered
     *
     * @param path the path of the directory to enumerate
     */
    public int countEntries(String path) throws Exception {
        List<File> entries = new ArrayList<File>();
        collectEntries(path, filter, entries);
        return entries.size();
    }

    /**
     * Filter files with filename filter
     *
     * @param path the path of the directory to enumerate
     * @param filter the callback will be asked to check the entries, files in directory are filtered out if the filter
     *            callback return false.
     * @param entries entries of the directory after filtered.
     */
    public static void collectEntries(String path, FilenameFilter filter, List<File> entries) {
        // Returns quietly, adding nothing, for an empty path, a missing or unreadable directory, a
        // null list or a failed listing.
        if (StringUtils.isEmptyOrNull(path)) {
            return;
        }

        File dir = new File(path);
        if(!dir.exists() || !dir.canRead() || !dir.isDirectory()) {
            return;
        }

        File[] files;
        if (filter == null) {
            files = dir.listFiles();
        } else {
            files = dir.listFiles(filter);
        }

        if (entries == null || files == null) {
            return;
        }

        for (File file : files) {
            // Keeps only readable, visible files and directories; the filter runs first through
            // listFiles.
            if (file.canRead() && !file.isHidden() && file.exists() && (file.isFile() || file.isDirectory())) {
                entries.add(file);
            }
        }
    }

    public String getCurrentPath() {
        return currentDir == null ? null : currentDir.getPath();
    }
}
