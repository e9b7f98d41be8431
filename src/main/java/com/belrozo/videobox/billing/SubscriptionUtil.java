/*
 * Keeps the subscription as three boolean settings: whether one was saved, whether it is yearly
 * and whether it has expired. A subscription counts as active only when saved is true and expired
 * is false, so clearing the settings or never saving leaves the user without one. saveInAppBilling
 * writes all three, cleanInAppBilling removes them, and updateSubscriptionStatus can only move a
 * saved subscription to expired.
 */
package com.belrozo.videobox.billing;

import com.belrozo.videobox.ptapp.PTAppProtos;

import us.zoom.libtools.storage.PreferenceUtil;

/**
 * The user's in-app subscription as the billing service last reported it, kept in the SDK's settings. Nothing
 * is kept until the service reports a subscription (no app store here: nothing of the app reports one), so the
 * user has none and counts as expired.
 */
public class SubscriptionUtil {
    private static final String KEY_SAVED = "inapp_billing_saved";
    private static final String KEY_YEARLY = "inapp_billing_yearly";
    private static final String KEY_EXPIRED = "inapp_billing_expired";
    /**
     * Records whether the expired notice was already shown; cleanInAppBilling leaves this key and
     * the country code untouched.
     */
    private static final String KEY_SHOWN_EXPIRED = "inapp_billing_shown_expired";
    private static final String KEY_COUNTRY_CODE = "inapp_billing_country_code";

    public static boolean isShowExpired() {
        return PreferenceUtil.readBooleanValue(KEY_SHOWN_EXPIRED, false);
    }

    public static void setIsShownExpired(boolean isShown) {
        PreferenceUtil.saveBooleanValue(KEY_SHOWN_EXPIRED, isShown);
    }

    public static void cleanInAppBilling() {
        PreferenceUtil.removeValue(KEY_SAVED);
        PreferenceUtil.removeValue(KEY_YEARLY);
        PreferenceUtil.removeValue(KEY_EXPIRED);
    }

    public static void saveInAppBilling(boolean isYearly, boolean isExpired) {
        // Saved is always written as true, so any call makes the stored values count; e.g. (false,
        // false) gives an active monthly subscription.
        PreferenceUtil.saveBooleanValue(KEY_SAVED, true);
        PreferenceUtil.saveBooleanValue(KEY_YEARLY, isYearly);
        PreferenceUtil.saveBooleanValue(KEY_EXPIRED, isExpired);
    }

    /** A push that finds the subscription expired marks the kept one expired. */
    public static void updateSubscriptionStatus(PTAppProtos.InAppBillingPush push) {
        // Without a saved subscription nothing is written, so a push never creates an expired
        // entry on its own.
        if (isSubscriptionExpired(push) && PreferenceUtil.readBooleanValue(KEY_SAVED, false)) {
            PreferenceUtil.saveBooleanValue(KEY_EXPIRED, true);
        }
    }

    public static void setCountryCode(String countryCode) {
        PreferenceUtil.saveStringValue(KEY_COUNTRY_CODE, countryCode);
    }

    public static boolean isUserSubscription() {
        return PreferenceUtil.readBooleanValue(KEY_SAVED, false) && !PreferenceUtil.readBooleanValue(KEY_EXPIRED, false);
    }

    /** The push names no plan of its own here: expired unless an active subscription is kept. */
    public static boolean isSubscriptionExpired(PTAppProtos.InAppBillingPush push) {
        return !isUserSubscription();
    }

    public static boolean isYearly() {
        return PreferenceUtil.readBooleanValue(KEY_YEARLY, false);
    }
}
