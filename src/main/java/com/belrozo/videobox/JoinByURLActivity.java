/*
 * Routes an opened link. A link that DeepLinkUtils recognizes goes to the messenger's deep-link
 * manager; anything else is joined as a meeting through JoinConfActivity.joinMeeting. Either way
 * the activity finishes at once and never shows content.
 */
package com.belrozo.videobox;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.belrozo.videobox.deeplink.DeepLinkUtils;
import com.belrozo.videobox.ptapp.PTApp;

import java.util.List;

import us.zoom.uicommon.activity.ZMActivity;

/**
 * Opens a meeting link (its data): the meeting number is the link's last all-digit path segment, its passcode
 * the "pwd" parameter; the meeting is joined through the SDK's meeting service. A chat link is followed by the
 * engine instead, which launches its conversation.
 */
public class JoinByURLActivity extends ZMActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri = getIntent().getData();
        if (uri != null && DeepLinkUtils.isZoomDeepLink(uri.toString())) {
            PTApp.getInstance().getZoomMessenger().getDeepLinkManager().followLink(uri.toString());
            finish();
            return;
        }
        String number = uri == null ? null : getMeetingNumber(uri);
        // Without a number the pwd parameter is not read either, and joinMeeting gets null for
        // both, turns them into empty strings, and shows its failure toast if the SDK rejects the
        // join.
        JoinConfActivity.joinMeeting(this, number, null, number == null ? null : uri.getQueryParameter("pwd"));
        finish();
    }

    static String getMeetingNumber(Uri uri) {
        List<String> segments = uri.getPathSegments();
        // Scans from the last segment backwards, so "/j/123/456" gives "456". The isEmpty test is
        // needed because isDigitsOnly is true for an empty string.
        for (int i = segments.size() - 1; i >= 0; i--) {
            if (TextUtils.isDigitsOnly(segments.get(i)) && !segments.get(i).isEmpty()) {
                return segments.get(i);
            }
        }
        return null;
    }
}
