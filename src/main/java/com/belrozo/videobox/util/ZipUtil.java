/*
 * Packs files and directory trees into one zip archive, and extracts an archive into a directory,
 * logging failures and returning success as a boolean. zipFiles hands each source to the recursive
 * addFileToZip, which writes one entry per regular file, prefixed with its directory names.
 * unzipFile ensures the destination ends with a slash. For each entry it checks that the name
 * stays inside the destination, creates parent directories and copies the bytes. Both directions
 * copy in BUFFER_SIZE chunks.
 */
package com.belrozo.videobox.util;

import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import us.zoom.core.helper.ZMLog;

public class ZipUtil {

    private static final String TAG = "ZMZipUtil";
    /**
     * Chunk size, in bytes, for each read and write while zipping and unzipping.
     */
    private static final int BUFFER_SIZE = 2048;

    public static boolean zipFiles(File[] srcFiles, String destPath) {
        // A null array, or a null or empty destination, fails before any file is created.
        if (srcFiles == null || TextUtils.isEmpty(destPath)) {
            return false;
        }
        ZipOutputStream zos = null;
        boolean res = true;
        try {
            // The destination file is created or truncated here, before any source is read.
            zos = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(destPath)));
            for (File srcFile : srcFiles) {
                // Null and nonexistent sources are skipped, not treated as failures; if all are
                // skipped the result is true and the archive has no entries.
                if (srcFile == null || !srcFile.exists()) {
                    continue;
                }
                // A directory's entries are prefixed with its own name, e.g. dir/a.txt; a plain
                // file sits at the archive root under its name.
                if (srcFile.isDirectory()) {
                    addFileToZip(zos, srcFile, srcFile.getName() + File.separator);
                } else {
                    addFileToZip(zos, srcFile, "");
                }
            }
            zos.flush();
        } catch (Exception e) {
            ZMLog.e(TAG, "zip file failed err: " + e.getMessage());
            // Any exception stops the remaining sources and makes the result false.
            res = false;
        } finally {
            try {
                if (zos != null) {
                    // closeEntry ends any entry still open and close finishes the archive. A
                    // failure here is only logged and does not change the result.
                    zos.closeEntry();
                    zos.close();
                }
            } catch (IOException e) {
                ZMLog.e(TAG, "zip file close failed err: " + e.getMessage());
            }
        }
        return res;
    }

    /**
     * Recurses through directories, carrying path as the entry prefix built from the directory
     * names so far. Only regular files produce entries, so an empty directory adds nothing to the
     * archive.
     */
    private static void addFileToZip(ZipOutputStream zos, File file, String path) throws Exception {
        byte[] buffer = new byte[BUFFER_SIZE];
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            // listFiles returns null when the directory cannot be listed; its contents are then
            // skipped.
            if (files == null) {
                return;
            }
            for (final File f : files) {
                if (f == null) {
                    continue;
                }
                if (f.isDirectory()) {
                    // With path dir/ and subdirectory sub, the children of sub get the prefix
                    // dir/sub/.
                    String subPath = path + f.getName() + File.separator;
                    addFileToZip(zos, f, subPath);
                } else {
                    addFileToZip(zos, f, path);
                }
            }
        } else {
            // The entry is opened only after the input stream opens, so a missing file throws
            // before an empty entry is written. A read or write error is logged and rethrown.
            InputStream is = new BufferedInputStream(new FileInputStream(file));
            zos.putNextEntry(new ZipEntry(path + file.getName()));
            try {
                int len;
                while ((len = is.read(buffer)) != -1) {
                    zos.write(buffer, 0, len);
                }
            } catch (IOException e) {
                ZMLog.e(TAG, "zip file unzip error: " + e.getMessage());
                throw e;
            } finally {
                is.close();
            }
        }
    }

    /**
     * path is the target directory and zipFileName the archive. Returns false on any IOException
     * and true once every entry is written.
     */
    public static boolean unzipFile(String path, String zipFileName) {
        String destPath =  path;
        // Creates the directory when needed and adds a trailing slash, so destPath + name forms a
        // child path.
        destPath = ensureDirExists(destPath);

        ZipInputStream zipInputStream = null;
        BufferedOutputStream bufferedOutputStream = null;
        try {
            zipInputStream = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipFileName)));
            ZipEntry ze;
            byte[] buffer = new byte[BUFFER_SIZE];
            int count;
            while ((ze = zipInputStream.getNextEntry()) != null) {
                // The entry name is resolved against the destination directory. A name
                // resolving outside it throws IllegalStateException, which the IOException catch
                // does not handle, so it propagates to the caller.
                canonicalPathWithin(destPath + ze.getName(), destPath);
                String fileName = ze.getName();

                ZMLog.d(TAG, "ze.getName() = " + fileName);
                // Parent directories are made first, so a file entry works even when the archive
                // has no separate entry for its directory.
                createParentDirs(fileName, destPath);
                if (ze.isDirectory()) {
                    File dir = new File(destPath + fileName);
                    dir.mkdirs();
                    continue;
                }
                ZMLog.d(TAG, "unzip file = " + destPath + fileName);
                // Each file entry opens a new stream; an existing file with the same name is
                // overwritten.
                bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(destPath + fileName));
                // ZipInputStream.read returns -1 at the end of the current entry, not of the
                // archive, so this loop copies exactly one entry.
                while ((count = zipInputStream.read(buffer)) != -1) {
                    bufferedOutputStream.write(buffer, 0, count);
                }
                bufferedOutputStream.flush();
                bufferedOutputStream.close();
            }
        } catch (IOException e) {
            ZMLog.e(TAG, "unzip file error: " + e.getMessage());
            return false;
        } finally {
            try {
                if (zipInputStream != null) {
                    zipInputStream.closeEntry();
                    zipInputStream.close();
                }

                if (bufferedOutputStream != null) {
                    bufferedOutputStream.close();
                }
            } catch (IOException e) {
                ZMLog.d(TAG, "e = " + e);
            }
        }
        return true;
    }


    // Rejects entry names that resolve outside the given directory
    private static String canonicalPathWithin(String filenameInZip, String destPath) throws IOException{
        // Both paths are made canonical, resolving .. segments and symbolic links before the
        // compare. With destination /data/out/ and entry ../x the entry resolves to /data/x, which
        // lacks the prefix and throws.
        String canonicalPath = new File(filenameInZip).getCanonicalPath();
        String extractDestCanonicalPath = new File(destPath).getCanonicalPath();
        if (!canonicalPath.startsWith(extractDestCanonicalPath)) {
            throw new IllegalStateException("File is outside extraction target directory.");
        }
        return canonicalPath;
    }

    /**
     * For entry a/b/c.txt the pieces are a, b and c.txt, and dest/a/ then dest/a/b/ are created;
     * the last piece is the file itself. A name without a slash, or a single directory name such
     * as a/, whose trailing empty piece split drops, returns at once.
     */
    private static void createParentDirs(String entry, String destPath) {
        String[] dirs = entry.split("/");
        if (dirs.length <= 1) {
            return;
        }
        String temp = destPath;
        for (int i = 0; i < dirs.length - 1; i++) {
            temp += dirs[i] + "/";
            File dir = new File(temp);
            if (!dir.exists()) {
                dir.mkdirs();
            }
        }
    }

    /**
     * For /data/out this creates the directory when missing and returns /data/out/; a path already
     * ending in a slash comes back unchanged.
     */
    private static String ensureDirExists(String path) {
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        if (!path.endsWith("/")) {
            path += "/";
        }
        return path;
    }
}
