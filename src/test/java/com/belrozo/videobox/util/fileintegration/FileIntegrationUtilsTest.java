/*
 * Maps a storage error code to an error type, that type to a string resource and, where one
 * exists, the resource to the text shown with the file type filled in. The cases cover a known
 * code with a file type, an unknown code that falls back to a generic message, and codes that
 * yield no message at all.
 */
package com.belrozo.videobox.util.fileintegration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.belrozo.videobox.viewmodel.MMFileStorageViewModel.Companion.CommonErrorType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import us.zoom.videomeetings.R;

/** Third-party file storage: what a storage error code tells the user. */
@RunWith(RobolectricTestRunner.class)
public class FileIntegrationUtilsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Returns null when the error type has no message resource, so the display step is skipped.
     */
    private String messageFor(int code, Integer fileType) {
        Integer res = FileIntegrationUtils.getErrorMessageRes(CommonErrorType.ErrorTypeLookup.fromErrorCode(code));
        return res == null ? null : FileIntegrationUtils.getErrorMessage(context, res, fileType);
    }

    @Test
    public void storageErrorCodesBecomeTheMessageShown() {
        // Code 30005 gives the resource-not-ready text, formatted with the storage name that file
        // type 2 maps to.
        assertEquals(context.getString(R.string.zm_msg_error_message_perform_action_error_resource_not_ready_352125,
                context.getString(R.string.zm_file_storage_type_sharepoint_212554)), messageFor(30005, 2));
        // An unmapped code falls back to the unknown-error text, even with a null file type.
        assertEquals(context.getString(R.string.zm_msg_error_message_unknown_error_212554), messageFor(12345, null));
        // Code 40300 and zero show nothing.
        assertNull(messageFor(40300, 2));
        assertNull(messageFor(0, null));
    }
}
