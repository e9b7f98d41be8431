/*
 * Static helpers that store byte arrays, bitmaps and downloaded files under the app's internal
 * files directory, read them back as text or drawables, check for and delete them, and hand remote
 * downloads to the system DownloadManager. Most paths are built by getRootFolder, which joins the
 * files directory with an optional type subfolder, so createFile, getFileFullPath, existsFile and
 * relative deleteFile all agree on where a name lives. Saving takes two steps: createFile or
 * createTempFile picks a File, then saveFile(byte[], File) writes the bytes to it. storeDrawable,
 * readDrawable and getPathFile are instance methods, so they need an object, unlike the rest.
 */
package com.zalribex.zs.utils;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Base64OutputStream;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.zalribex.zs.application.ZSApplication;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Date;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

public class ZSFileUtils {
    /**
     * Callback for the AsyncTask download; it runs on the UI thread in onPostExecute and receives
     * null when the download failed.
     */
    public interface FileUtilsListener{
        public void downloadComplete(File resultFile);
    }

    public static void downloadRemoteFileViaDownloadManager(String downloadUrl,String fileName){
        downloadRemoteFileViaDownloadManager(downloadUrl,fileName,null,null);
    }

    /**
     * The system performs the transfer, so this returns as soon as the request is queued; if no
     * DownloadManager is available nothing happens.
     */
    public static void downloadRemoteFileViaDownloadManager(String downloadUrl,String fileName,Map<String,String> requestHeaders,String description){
        DownloadManager downloadManager = (DownloadManager) ZSApplication.getZSInstance().getCurrentZSActivity().getSystemService(Context.DOWNLOAD_SERVICE);
        if (downloadManager!=null) {
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl));
            request.setTitle(fileName);
            if (requestHeaders!=null)
                for (String header : requestHeaders.keySet())
                    request.addRequestHeader(header, requestHeaders.get(header));
            if (description!=null)
                request.setDescription(description);

            // Writes to the public Downloads directory, not to the internal root used elsewhere; a
            // null or empty name becomes "downloaded_file" for the path, while the title still
            // uses fileName as given.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, (TextUtils.isEmpty(fileName) ? "downloaded_file" : fileName));
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            // The MIME type comes from the URL's extension, so ".../report.pdf" gives
            // "application/pdf"; an unrecognised extension gives "application/octet-stream".
            request.setMimeType(getMimeType(downloadUrl));
            downloadManager.enqueue(request);
        }
    }

    @SuppressWarnings("unused")
    public static void downloadRemoteFile(final String urlRemoteFile, final String fileName, final boolean deleteOldIfExists){
        downloadRemoteFile(urlRemoteFile, fileName, deleteOldIfExists, null, null);
    }

    /**
     * Returns at once; the transfer runs in doInBackground and the optional listener is called
     * with the result afterwards.
     */
    @SuppressWarnings("unused")
    public static void downloadRemoteFile(final String urlRemoteFile, final String fileName, final boolean deleteOldIfExists, final Map<String,String> requestHeaders,final FileUtilsListener fileUtilsListener){
        AsyncTask<String,Void,File> downloadASync = new AsyncTask<String, Void, File> () {
            @Override
            protected void onPostExecute(File resultFile){
                if (fileUtilsListener != null){
                    fileUtilsListener.downloadComplete(resultFile);
                }
            }

            @Override
            protected File doInBackground(String... strings)  {

                try {
                    URL downloadURL = new URL(urlRemoteFile);
                    // The target lives directly in the root folder; a null or empty name becomes
                    // the current time in milliseconds, and an existing file with that name is
                    // truncated and overwritten.
                    File downloadFile = ZSFileUtils.createFile(null, (!(fileName == null || fileName.isEmpty()) ? fileName : String.valueOf(new Date().getTime())));
                    FileOutputStream localFile = new FileOutputStream(downloadFile);

                    // Only https URLs work here: for an http URL the cast throws, and the catch
                    // below turns that into a null result.
                    HttpsURLConnection conn = (HttpsURLConnection)downloadURL.openConnection();

                    if (requestHeaders!=null)
                        for (String key : requestHeaders.keySet())
                            conn.addRequestProperty(key, requestHeaders.get(key));

                    InputStream is = conn.getInputStream();

                    byte[] buffer = new byte[1024];
                    int c;
                    // Copies up to 1024 bytes per read until read returns -1 at end of stream.
                    while ((c = is.read(buffer)) > 0){
                        localFile.write(buffer,0,c);
                    }

                    localFile.close();
                    updateStorage();

                    return downloadFile;
                } catch (Exception e){
                    // Any failure (bad URL, network, cast, write) is logged and yields null, which
                    // is what the listener then receives.
                    Log.e(ZSApplication.getZSInstance().getTagDebug(),"Error downloading file: " + e.getMessage());
                    return null;
                }
            }
        };
        downloadASync.execute();
    }

    public static File saveBitmap(Bitmap bitmap, String fileName) throws IOException {
        return saveBitmap(bitmap, null, fileName);
    }

    public static File saveBitmap(Bitmap bitmap, String type, String fileName) throws IOException {
        // ZSImageUtils.getBytes turns the bitmap into bytes, which are saved as a file named
        // fileName in the type subfolder.
        return saveFile(ZSImageUtils.getBytes(bitmap, 100), type, fileName);
    }

    public static File saveTempBitmap(Bitmap bitmap) throws IOException {
        return saveTempFile(ZSImageUtils.getBytes(bitmap, 100), "ZSFile", ".png");
    }

    /**
     * Only works for a BitmapDrawable; any other Drawable makes the cast throw. fileName names the
     * subfolder, created if missing, and imageName the PNG written inside it.
     */
    public void storeDrawable(Drawable drawable, String fileName, String imageName)
            throws Exception {

        Drawable d = drawable;
        Bitmap bitmap = ((BitmapDrawable) d).getBitmap();
        String fullFileName = getPathFile(fileName, true);

        File file = new File(fullFileName, imageName);
        FileOutputStream fos = null;
        fos = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        fos.flush();
        fos.close();
    }

    /**
     * Reads the file that storeDrawable(…, fileName, imageName) wrote, using the same folder rule;
     * returns null when it does not exist.
     */
    public Drawable readDrawable(String fileName, String imageName) {
        String fullFileName = getPathFile(fileName, true);
        File file = new File(fullFileName, imageName);

        if (!file.exists())
            return null;

        Drawable d = Drawable.createFromPath(file.getAbsolutePath());

        return d;
    }

    /**
     * The argument is used as a subfolder of the root, so "icons" gives ".../files/icons"; with
     * createDirs false the folder may not exist yet.
     */
    public String getPathFile(String fileName, boolean createDirs) {
        File fileDir = getRootFolder(fileName);

        if (createDirs)
            fileDir.mkdirs();

        return fileDir.getAbsolutePath();
    }

    /**
     * Save a file in the design root path
     * @param file - Byte array of the file
     * @param fileName - Name of the file in the storage
     */
    public static File saveFile(byte[] file, String fileName) throws IOException{
        return saveFile(file,null,fileName);
    }



     /**
     * Save a file in the design root path
     * @param file - Byte array of the file
     * @param type - Type of the file, that going to be use for create the folder for that file type.
     * @param fileName - Name of the file in the storage,
     */
    public static File saveFile(byte[] file, String type, String fileName) throws IOException {
        File savedFile = null;
        try {
            // createFile does not create folders, so the type subfolder must already exist (for
            // example via getPathFile(type, true)), or opening the stream fails with
            // FileNotFoundException.
            savedFile = createFile(type,fileName);
            return saveFile(file,savedFile);
        }catch (FileNotFoundException e){
            throw e;
        }
    }

    /**
     * Save a temporal file in the design tmp path
     * @param file - Byte array of the file
     */
    public static File saveTempFile(byte[] file, String prefix, String extension) throws IOException{
        return saveFile(file,createTempFile(prefix,extension));
    }

    /**
     * Finally calls to save the current file in the storage.
     * @param file
     * @param savedFile File generated whit the createfile method
     * @return Same input file saved.
     * @throws IOException
     */
    public static File saveFile(byte[] file, File savedFile) throws IOException{
        // Opening the stream truncates any existing content, so the bytes replace the file
        // entirely.
        FileOutputStream fileOutput = new FileOutputStream(savedFile);
        fileOutput.write(file);
        fileOutput.flush();
        fileOutput.close();
        updateStorage();
        return savedFile;
    }

     /**
     * Create a file preparing the folders and the name of the file that will be saved
     * @param type - Type of the file, that going to be use for create the folder for that file type.
     * @param fileName - Name of the file in the storage,
     */
    public static File createFile(String type, String fileName){
        File file = null;
        // Without a usable name the file gets the current time in milliseconds as its name.
        String fName = ((fileName != null) && (!fileName.isEmpty())? fileName: String.valueOf(new Date().getTime()));
        File fileDir = getRootFolder(type);
        file = new File(fileDir, fName);

        return file;
    }

    /**
     * Create a temp file with specific prefix and extension
     * @param prefix
     * @param extension
     * @return temp file
     */
    public static File createTempFile(String prefix, String extension){
        // Defaults the prefix to "ZSFile"; a null suffix lets File.createTempFile use ".tmp". The
        // file is created in the system temp directory.
        String fPrefix = ((prefix != null) && (!prefix.isEmpty())? prefix: "ZSFile");
        String fSuffix = ((extension != null) && (!extension.isEmpty())? extension: null);
        File file = null;

        try {
            file = File.createTempFile(fPrefix,fSuffix);
        } catch (IOException e) {
            // Fallback if creating the temp file fails: a timestamp-named File in root/tmp, which
            // exists only as a path until something writes it.
            file = createFile("tmp",null);
        }

        return file;
    }

    public static boolean existsFile(String type, String fileName){
        String filePath = getFileFullPath(type,fileName);
        return existsFile(filePath);
    }

    public static boolean existsFile(String filePath){
        File revisedFile = new File(filePath);
        return revisedFile.exists();
    }

    public static String getFileContents(String type, String fileName) throws Exception {
        String filePath = getFileFullPath(type, fileName);
        return getFileContents(filePath);
    }

    /**
     * Returns null when the file is missing; otherwise the text with "\n" after every line, so
     * even a last line without a newline gains one.
     */
    public static String getFileContents(String filePath) throws Exception {
        if (existsFile(filePath)){
            File revisedFile = new File(filePath);
            FileInputStream fileInput = new FileInputStream(revisedFile);

            String contents = convertStreamToString(fileInput);
            fileInput.close();
            return contents;
        }else{
            return null;
        }
    }

    /**
     * The Uri is turned into a filesystem path first, then deleted as a full path.
     */
    public static boolean deleteFile(Uri path){
        String realPath = getRealPathFromURI(path);
        return deleteFile(realPath,true);
    }

    public static boolean deleteFile(String path, boolean fullPath){
        // A relative path is resolved inside the root folder, so "a.txt" gives ".../files/a.txt".
        String realPath = (!fullPath ? new File(getRootFolder(null), path).getPath() : path);
        File file = new File(realPath);
        // A missing file returns false, the same as a failed delete.
        if (file.exists()){
            return file.delete();
        } else {
            return false;
        }
    }

    public static String getRealPathFromURI(Uri contentUri) {
        // With a cursor, the path comes from the DATA column of the first row, so the query must
        // return at least one row with that column; a null cursor falls back to the Uri's own
        // path.
        Cursor cursor = ZSApplication.getContext().getContentResolver().query(contentUri,null,null,null,null);
        if (cursor == null) {
            return contentUri.getPath();
        } else {
            cursor.moveToFirst();
            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            return cursor.getString(idx);
        }
    }

    public static String getFileFullPath(String fileName){
        return getFileFullPath(null,fileName);
    }

    public static String getFileFullPath(String type, String fileName){
        // The name is resolved inside the folder, with or without a leading "/".
        return new File(ZSFileUtils.getRootFolder(type), fileName).getPath();
    }

    public static Uri getFileUri(String fileName){
        return Uri.parse(ZSFileUtils.getFileFullPath(fileName));
    }

    public static Uri getUriFromFile(String fileName){
        return Uri.fromFile(new File(ZSFileUtils.getFileFullPath(fileName)));
    }

    public static String getTimeStampJPG(){
        Date date = new Date();
        // The name is the millisecond count of the current time with ".jpg" appended.
        String time = String.valueOf(date.getTime());
        time = time+".jpg";
        return time;
    }

    /**
     * A null type gives the files directory itself; "images" gives files/images. Nothing is
     * created on disk here.
     */
    private static File getRootFolder(String folderType){
        return new File(ZSApplication.getContext().getFilesDir(),
                (folderType != null ? folderType : ""));
    }

    private static void updateStorage(){
    }

    public static boolean isExternalStorageWritable(){
        String state = Environment.getExternalStorageState();
        // Writable only when fully mounted; the readable check below also accepts read-only media.
        if (Environment.MEDIA_MOUNTED.equals(state)){
            return true;
        }
        return false;
    }

    public static boolean isExternalStorageReadable(){
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state) ||
                Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)){
            return true;
        }
        return false;
    }

    /**
     * Lines are joined without separators, so a two-line asset "a" and "b" yields "ab"; any error
     * is swallowed and whatever was read so far is returned, which is an empty string when the
     * asset cannot be opened.
     */
    public static String loadAssetAsString(Context context, String fileUrl) {
        StringBuilder fileData = new StringBuilder();

        try {
            InputStream is = context.getAssets().open(fileUrl);
            BufferedReader reader = new BufferedReader(new InputStreamReader(is,"UTF-8"));

            String line;
            while ((line = reader.readLine()) != null){
                fileData.append(line);
            }

            reader.close();
        } catch (Exception e) {
        }

        return fileData.toString();
    }

    public static File createImageFile() throws IOException{
        String imageFileName = "lastphoto";
        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);

        // createTempFile inserts a unique part between "lastphoto" and ".jpg", so each call makes
        // a new empty file in the public Pictures directory.
        File imageFile = File.createTempFile(imageFileName,".jpg",storageDir);

        return imageFile;
    }

    private static String convertStreamToString(InputStream is) throws Exception{
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line;

        while ((line = reader.readLine()) != null) {
            sb.append(line);
            sb.append("\n");
        }

        reader.close();
        return sb.toString();
    }

    public static String getMimeType(String url) {
        String type = null;
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (extension != null)
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);

        return (type!=null?type:"application/octet-stream");
    }

    /**
     * Streams the content 8192 bytes at a time through a Base64 encoder with DEFAULT flags, which
     * wraps output into lines. Read errors are swallowed, giving the encoding of whatever was
     * read; a failure while closing returns null.
     */
    public static String uriToBase64(Context context, Uri uri){
        String result=null;
        int inputBufferSize=8192;
        int outputBufferSize=0;
        InputStream inputStream=null;
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        Base64OutputStream output64 = new Base64OutputStream(output, Base64.DEFAULT);

        byte[] b = new byte[inputBufferSize+outputBufferSize];

        try {
            inputStream = context.getContentResolver().openInputStream(uri);

            int read;
            while ( (read = inputStream.read(b) ) != -1) {
                output64.write(b, 0, read);
            }

        } catch (Exception e) {

        } finally {
            try {
                if (inputStream != null)
                    inputStream.close();

                // Closing the encoder flushes the final bytes and padding, so output must only be
                // read after this.
                output64.close();
            } catch (IOException e) {
                return result;
            }
        }

        try {
            result = output.toString();
            output.close();
            output = null;
        } catch (IOException e) {
        }

        return result;
    }
}
