/*
 * Declares a dialog fragment that holds only constants: a request code, a log tag, and argument
 * keys for a result URL and title text.
 */
package com.google.zxing.client.android;

import us.zoom.uicommon.fragment.BaseDialogFragment;

public class ScanQRCodeFragment extends BaseDialogFragment {
    public static final int REQUEST_CAMERA_FOR_SCAN_QR = 2007;
    private static final String TAG = "CameraPreviewFragment";
    public static final String ARG_RESULT_URL = "ARG_RESULT_URL";
    public static final String ARG_TITLE_TEXT = "ARG_TITLE_TEXT";
}
