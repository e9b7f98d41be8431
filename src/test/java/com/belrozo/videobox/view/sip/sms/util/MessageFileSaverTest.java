/*
 * Saves files received in an SMS conversation through MessageFileSaver.saveImage and checks what
 * reaches the gallery. Gallery, a ContentProvider registered under the "media" authority, records
 * each insert as a file in the app's cache and serves it back through openFile, so the saved bytes
 * can be read afterwards. setUp initialises the app, registers the provider, clears its entries
 * and gives the message data API a PNG and a PDF. The callback records start and result events in
 * order and releases a latch on the first result, which the picture test waits on.
 */
package com.belrozo.videobox.view.sip.sms.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.sip.server.PbxMessageManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** A picture received by SMS is saved to the device's gallery; other files are not. */
@RunWith(RobolectricTestRunner.class)
public class MessageFileSaverTest {
    /**
     * The bytes handed in as the received picture; after saving they are compared byte for byte
     * with the gallery file.
     */
    private static final byte[] PICTURE = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 1, 2, 3};

    /** Plays the device's media store: each new gallery entry is a file in a folder of the test. */
    public static class Gallery extends ContentProvider {
        /**
         * Static, so the test can read what the provider instance Robolectric created has
         * recorded. It outlives each test, so setUp clears it.
         */
        static final List<File> entries = new ArrayList<>();

        @Override public boolean onCreate() { return true; }

        @Override public Uri insert(Uri uri, ContentValues values) {
            // The entry's file takes the inserted display name, so a saved picture keeps the name
            // it was received with.
            entries.add(new File(RuntimeEnvironment.getApplication().getCacheDir(), values.getAsString("_display_name")));
            // The returned uri ends in the entry's index; the first insert gives ".../0", which
            // openFile parses back to find the file.
            return Uri.withAppendedPath(uri, String.valueOf(entries.size() - 1));
        }

        @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // parseMode turns the mode string into ParcelFileDescriptor flags; an index with no
            // entry makes get throw.
            return ParcelFileDescriptor.open(entries.get(Integer.parseInt(uri.getLastPathSegment())),
                    ParcelFileDescriptor.parseMode(mode));
        }

        /**
         * These operations are never used by the save; they return empty values only to satisfy
         * ContentProvider.
         */
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private final List<String> events = new ArrayList<>();
    private final CountDownLatch done = new CountDownLatch(1);
    private final MessageFileSaver.SaveCallback callback = new MessageFileSaver.SaveCallback() {
        @Override public void onSaveStart(String sessionId, String fileId) {
            events.add("start " + fileId);
        }

        @Override public void onSaveResult(String sessionId, String fileId, boolean result) {
            events.add((result ? "saved " : "not saved ") + fileId);
            // The latch holds a count of one, so the first result releases any waiter; later
            // results leave it at zero.
            done.countDown();
        }
    };

    @Before
    public void setUp() throws Exception {
        VideoBoxApplication.initialize(RuntimeEnvironment.getApplication(), false, 0);
        // "media" is the MediaStore authority, so the saver's gallery inserts reach this provider.
        Robolectric.buildContentProvider(Gallery.class).create("media");
        Gallery.entries.clear();
        // Two files received in the same conversation: the picture the first test compares, and a
        // PDF that must be refused.
        PbxMessageManager.getInstance().getMessageDataAPI().receiveFile("sms-ana", "f-photo", "clase.png", 5, PICTURE);
        PbxMessageManager.getInstance().getMessageDataAPI().receiveFile("sms-ana", "f-pdf", "horario.pdf", 7, new byte[]{1});
    }

    @Test
    public void aReceivedPictureIsSavedToTheGallery() throws Exception {
        MessageFileSaver.saveImage(RuntimeEnvironment.getApplication(), "sms-ana", "f-photo", false, callback);
        // Waits up to 10 seconds, because the picture's save reports its result asynchronously.
        assertTrue(done.await(10, TimeUnit.SECONDS));

        assertEquals(List.of("start f-photo", "saved f-photo"), events);
        assertEquals("clase.png", Gallery.entries.get(0).getName());
        assertArrayEquals(PICTURE, Files.readAllBytes(Gallery.entries.get(0).toPath()));
    }

    @Test
    public void aFileThatIsNoPictureOrIsUnknownIsNotSaved() {
        MessageFileSaver.saveImage(RuntimeEnvironment.getApplication(), "sms-ana", "f-pdf", false, callback);
        MessageFileSaver.saveImage(RuntimeEnvironment.getApplication(), "sms-ana", "f-none", false, callback);
        // No waiting is needed here: both refusals are reported before saveImage returns, with no
        // start event, and "f-none" was never received at all.
        assertEquals(List.of("not saved f-pdf", "not saved f-none"), events);
        assertTrue(Gallery.entries.isEmpty());
    }
}
