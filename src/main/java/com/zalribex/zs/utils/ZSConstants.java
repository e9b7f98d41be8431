/*
 * Constants shared across the app: notification names, shared-preference keys, response codes, a
 * device label, a downloads folder name and a default compression value. The class is abstract and
 * holds only static finals, so it is used without an instance.
 */
package com.zalribex.zs.utils;

public abstract class ZSConstants {
    public static final String DEVICE = "android";
    public static final int DEFAULT_IMAGE_COMPRESSION = 75;

    public static final String NOTIFICATION_NO_INTERNET_CONNECTION = "notificationNoInternetConnection";


    public static final String NOTIFICATION_APP_ERROR = "notificationError";
    public static final String NOTIFICATION_USER_LOGGED_IN = "notificationUserLoggedIn";
    public static final String NOTIFICATION_USER_LOGGED_OUT = "notificationUserLoggedOut";
    public static final String NOTIFICATION_USER_UNAUTHORIZED = "notificationUserUnauthorized";

    public static final int HTTP_RESPONSE_ERROR = 403;
    public static final int HTTP_RESPONSE_OK = 200;
    public static final int HTTP_RESPONSE_UNAUTHORIZED = 401;
    /**
     * These two values lie outside the three-digit range of HTTP status codes.
     */
    public static final int HTTP_RESPONSE_APP_NOT_ACTIVE = 4002;
    public static final int HTTP_RESPONSE_APP_BLOCKED = 4004;

    public static final String PATH_DOWNLOADS = "ismygym";

    public static final String SHARED_PREF_HOSTS = "sharedPrefHosts";
    public static final String SHARED_PREF_CURRENT_HOST = "sharedPrefCurrentHost";
    public static final String SHARED_PREF_SESSION_COOKIE = "sharedPrefSessionCookie";

    public static final String SHARED_PREF_USER = "sharedPrefUser";
}
