/*
 * Keeps two protobuf notification keys as Base64 strings in a private SharedPreferences file and
 * reads one back for a push. The store methods serialise the key with toByteArray and commit
 * synchronously. getKeyInfo takes the SPSN entry when the push carries an spsn, else the PSN entry
 * when it carries a psn, and parses it back. It returns null whenever the value is missing or
 * unreadable.
 */
package com.belrozo.videobox.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.ptapp.PTAppProtos;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import us.zoom.libtools.utils.StringUtils;

/**
 * The keys push notifications are read with: the user's (PSN) and the account's (SPSN), kept in the app's
 * private settings as the engine hands them; a push names the ones it needs.
 */
public class ZmNotificationKeyUtils {
    private static final String PREFERENCE_NAME = "zm_notification_keys";
    private static final String KEY_PSN = "psn";
    private static final String KEY_SPSN = "spsn";

    public static boolean storePSN(Context context, PTAppProtos.MobileNotificationKey notificationKey) {
        return store(context, KEY_PSN, notificationKey);
    }

    public static boolean storeSPSN(Context context, PTAppProtos.MobileNotificationKey entKey) {
        return store(context, KEY_SPSN, entKey);
    }

    private static boolean store(Context context, String name, PTAppProtos.MobileNotificationKey key) {
        if (context == null || key == null) {
            return false;
        }
        // commit writes synchronously and its success becomes the result; NO_WRAP must match the
        // flag used when decoding.
        return preferences(context).edit()
                .putString(name, Base64.encodeToString(key.toByteArray(), Base64.NO_WRAP)).commit();
    }

    /** The account's key when the push names one, else the user's; null when the named key is not kept. */
    public static AbstractMessageLite getKeyInfo(String psn, String spsn) {
        Context appContext = VideoBoxApplication.getGlobalContext();
        if (appContext == null) {
            return null;
        }
        // Only whether each argument is non-empty matters, not its contents; with both empty there
        // is no name and the result is null.
        String name = !StringUtils.isEmptyOrNull(spsn) ? KEY_SPSN : !StringUtils.isEmptyOrNull(psn) ? KEY_PSN : null;
        String stored = name == null ? null : preferences(appContext).getString(name, null);
        if (stored == null) {
            return null;
        }
        try {
            return PTAppProtos.MobileNotificationKey.parseFrom(Base64.decode(stored, Base64.NO_WRAP));
        } catch (InvalidProtocolBufferException | IllegalArgumentException e) {
            return null;
        }
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }
}
