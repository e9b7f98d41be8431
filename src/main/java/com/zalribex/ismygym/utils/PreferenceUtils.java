/*
 * Stores and reads the app's persisted settings and session data through the shared preferences
 * exposed by the parent class, using typed getters and setters over string keys. Objects such as
 * the selected center, the franchise, the notification list and the biometric cipher wrapper are
 * kept as JSON text via Gson. Dates are kept as strings in the server date format, and
 * read-notification ids are kept as a string set. Every write goes through an editor and apply(),
 * so it is queued asynchronously rather than committed synchronously. clear() wipes the whole
 * store and then writes the device id back.
 */
package com.zalribex.ismygym.utils;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import androidx.collection.ArraySet;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalribex.ismygym.dto.CenterDto;
import com.zalribex.ismygym.dto.FranchiseDto;
import com.zalribex.ismygym.dto.NotificationDto;
import com.zalribex.ismygym.dto.UsuarioDto;
import com.zalribex.ismygym.utils.biometric.CiphertextWrapper;
import com.zalribex.zs.utils.ZSPreferencesUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import kotlin.Triple;

import org.json.JSONArray;
import org.json.JSONObject;

public class PreferenceUtils extends ZSPreferencesUtils {

    /**
     * storeTranslations keeps this key under its plain name, unlike other translation entries;
     * getTranslationsVersion reads "0" until one has been stored.
     */
    public static final String KEY_TRANSLATIONS_VERSION = "version_traducciones";
    public static final String KEY_TRANSLATIONS_LANGUAGE = "idioma";

    private static final String PREF_NOTIFICATIONS_FETCH_DATE = "PREF_NOTIFICATIONS_FETCH_DATE";
    private static final String PREF_CODE_PASSWORD_ENCRYPTED = "PREF_CODE_PASSWORD_ENCRYPTED";

    private static final String PREF_IS_ROUTINE_HEALTH_ALERT_SHOWN_ONCE = "PREF_IS_ROUTINE_HEALTH_ALERT_SHOWN_ONCE";

    private static final String PREF_SHOW_RECOMMENDED_UPDATE_COUNTER = "PREF_SHOW_RECOMMENDED_UPDATE_COUNTER";
    private static final String PREF_LAST_RECOMMENDED_UPDATE_APP_VERSION = "PREF_LAST_RECOMMENDED_UPDATE_APP_VERSION";

    /**
     * The center, franchise and notification methods share this instance, while the
     * encrypted-password methods create their own Gson each call.
     */
    private static Gson gson = new Gson();

    /**
     * Expects an object whose "data" array holds all translations in its first element; a null
     * argument, a missing or empty array, or a non-object first element stores nothing. Each key
     * is written with a "lang_" prefix, so "welcome" becomes "lang_welcome". The version and
     * language keys keep their plain names so getTranslationsVersion and getLanguageVersion can
     * find them. Keys absent from the payload are left as they were.
     */
    public static void storeTranslations(JSONObject jsTranslation) {
        if (jsTranslation != null) {
            JSONObject translations;
            String key, val;

            JSONArray arr = jsTranslation.optJSONArray("data");
            if (arr != null && arr.length() > 0) {
                translations = arr.optJSONObject(0);
                if (translations != null) {
                    for (Iterator<String> iter = translations.keys(); iter.hasNext(); ) {
                        key = iter.next();
                        val = translations.optString(key);
                        if (!key.equals(KEY_TRANSLATIONS_VERSION) && !key.equals(KEY_TRANSLATIONS_LANGUAGE)) {
                            Log.d(Constants.TAG_DEBUG, "Storing the key value pair: " + key + ", " + val);
                            putString("lang_" + key, val);
                        } else {
                            putString(key, val);
                        }
                    }
                }
            }
        }
    }

    public static String getTranslationsVersion() {
        return getString(KEY_TRANSLATIONS_VERSION, "0");
    }

    public static String getLanguageVersion() {
        return getString(KEY_TRANSLATIONS_LANGUAGE, "");
    }

    public static void putHasLoggedIn(boolean value) {
        putBoolean("extraHasLoggedIn", value);
    }

    public static boolean getHasLoggedIn() {
        return getBoolean("extraHasLoggedIn", false);
    }

    /**
     * A null center is serialized by Gson as the JSON literal null, which getSelectedCenter turns
     * back into null.
     */
    public static void putSelectedCenter(CenterDto center) {
        final String json = gson.toJson(center, CenterDto.class);
        SharedPreferences.Editor editor = getSharedPreferencesEditor();
        editor.putString("prefSelectedCenter", json);
        editor.apply();
    }

    /**
     * Returns null when nothing was stored under the key.
     */
    public static CenterDto getSelectedCenter() {
        CenterDto center = null;
        final String json = getSharedPreferences().getString("prefSelectedCenter", "");
        if (!TextUtils.isEmpty(json))
            center = gson.fromJson(json, CenterDto.class);
        return center;
    }

    public static void setEncryptedPassword(CiphertextWrapper wrapper) {
        String value = new Gson().toJson(wrapper);
        putString(PREF_CODE_PASSWORD_ENCRYPTED, value);
    }

    /**
     * Any parse failure is caught and reported as null, which isBiometricAccessEnabled treats as
     * having no stored credential.
     */
    public static CiphertextWrapper getEncryptedPassword() {
        try {
            return new Gson().fromJson(getString(PREF_CODE_PASSWORD_ENCRYPTED), CiphertextWrapper.class);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Only true when a cipher wrapper is stored and a center is selected whose own flag allows
     * biometrics; either missing piece gives false.
     */
    public static boolean isBiometricAccessEnabled() {
        CenterDto center = PreferenceUtils.getSelectedCenter();
        return getEncryptedPassword() != null && center != null && center.isBiometricAccessEnabled();
    }

    public static void putNotificationsOnChangesInSchedule(boolean value) {
        putBoolean("prefNotifChangesSchedule", value);
    }

    /**
     * Each notification category reads as enabled until the user stores a choice.
     */
    public static boolean getNotificationsOnChangesInSchedule() {
        return getBoolean("prefNotifChangesSchedule", true);
    }

    public static void putNoficationsOnNews(boolean value) {
        putBoolean("prefNotifNews", value);
    }

    public static boolean getNotificationsOnNews() {
        return getBoolean("prefNotifNews", true);
    }

    public static void putNotificationsOnEvents(boolean value) {
        putBoolean("prefNotifEvents", value);
    }

    public static boolean getNotificationsOnEvents() {
        return getBoolean("prefNotifEvents", true);
    }

    public static void putNotificationsOnPromotions(boolean value) {
        putBoolean("prefNotifPromotions", value);
    }

    public static boolean getNotificationsOnPromotions() {
        return getBoolean("prefNotifPromotions", true);
    }

    /**
     * The TypeToken carries the generic element type, so Gson handles the list as NotificationDto
     * elements.
     */
    public static void putNotifications(List<NotificationDto> notifications) {
        final Type type = new TypeToken<List<NotificationDto>>() {
        }.getType();
        final String json = gson.toJson(notifications, type);
        putString("prefNotifications", json);
    }

    /**
     * Falls back to the Unix epoch (time 0) when no date is stored or the stored string fails to
     * parse, so callers always get a non-null date.
     */
    public static Date getFetchNotificationsDate() {
        Date result = getDate(PREF_NOTIFICATIONS_FETCH_DATE);
        if (result != null) return result;
        else {
            result = new Date();
            result.setTime(0);
            return result;
        }
    }

    public static void setFetchNotificationsDate(Date date) {
        setDate(PREF_NOTIFICATIONS_FETCH_DATE, date);
    }

    /**
     * Ids are stored as decimal strings because preferences hold only string sets; duplicates
     * collapse into one entry and the order is not kept.
     */
    public static void putReadNotificationsIds(List<Long> ids) {
        Set<String> set = new ArraySet<>();
        for (Long id : ids) {
            set.add(String.valueOf(id));
        }
        SharedPreferences.Editor editor = getSharedPreferencesEditor();
        editor.putStringSet("prefReadNotificationsIds", set);
        editor.apply();
    }

    /**
     * Returns an empty list, never null, when no set is stored; each entry is parsed back with
     * Long.parseLong.
     */
    public static List<Long> getReadNotificationsIds() {
        List<Long> notificationIdsList = new ArrayList<>();
        Set<String> notificationIds = getSharedPreferences().getStringSet("prefReadNotificationsIds", null);
        if (notificationIds != null && notificationIds.size() > 0) {
            for (String id : notificationIds) {
                notificationIdsList.add(Long.parseLong(id));
            }
        }
        return notificationIdsList;
    }

    public static void putNotificationToken(String token) {
        putString("prefNotificationToken", token);
    }

    public static String getNotificationToken() {
        return getString("prefNotificationToken");
    }

    /**
     * A missing key reads as an empty string rather than null.
     */
    public static String getString(String key) {
        return getString(key, "");
    }

    public static String getString(String key, String defaultValue) {
        return getSharedPreferences().getString(key, defaultValue);
    }

    public static void putString(String key, String value) {
        SharedPreferences.Editor editor = getSharedPreferencesEditor();
        editor.putString(key, value);
        editor.apply();
    }

    public static boolean existsKey(String key) {
        return getSharedPreferences().contains(key);
    }

    public static Long getLong(String key) {
        return getSharedPreferences().getLong(key, 0L);
    }

    public static void putLong(String key, Long value) {
        SharedPreferences.Editor editor = getSharedPreferencesEditor();
        editor.putLong(key, value);
        editor.apply();
    }

    public static int getInt(String key) {
        return getSharedPreferences().getInt(key, 0);
    }

    public static void putInt(String key, int value) {
        SharedPreferences.Editor editor = getSharedPreferencesEditor();
        editor.putInt(key, value);
        editor.apply();
    }

    public static Boolean getBoolean(String key) {
        return getSharedPreferences().getBoolean(key, false);
    }

    public static Boolean getBoolean(String key, boolean defaultValue) {
        return getSharedPreferences().getBoolean(key, defaultValue);
    }

    public static void putBoolean(String key, Boolean value) {
        SharedPreferences.Editor editor = getSharedPreferencesEditor();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public static void removeKey(String key) {
        SharedPreferences.Editor editor = getSharedPreferencesEditor();
        editor.remove(key);
        editor.apply();
    }

    public static void clear(final boolean keepFranchise, final boolean keepCenter) {
        final FranchiseDto franchise = keepFranchise ? null : getFranchise();
        final CenterDto center = keepCenter ? null : getSelectedCenter();
        // The device id is read before the wipe and written back afterwards, so it survives every
        // clear.
        final String deviceId = getString("prefDeviceId", null);
        getSharedPreferencesEditor().clear().apply();
        putString("prefDeviceId", deviceId);
        if (!keepFranchise) {
            saveFranchise(franchise);
        }
        if (!keepCenter) {
            putSelectedCenter(center);
        }
    }

    public static boolean containsKey(String key) {
        return getSharedPreferences().contains(key);
    }

    public static void putManagerPassword(String password) {
        putString("prefManagerPassword", password);
    }

    public static String getManagerPassword() {
        return getString("prefManagerPassword");
    }

    public static void removeManagerPassword() {
        // Writes an empty string instead of deleting the key, so containsKey and existsKey still
        // report it as present.
        putString("prefManagerPassword", "");
    }

    public static void saveFranchise(FranchiseDto value) {
        final String json = gson.toJson(value, FranchiseDto.class);
        SharedPreferences.Editor editor = getSharedPreferencesEditor();
        editor.putString("prefFranchise", json);
        editor.apply();
    }

    public static FranchiseDto getFranchise() {
        FranchiseDto franchise = null;
        final String json = getSharedPreferences().getString("prefFranchise", "");
        if (!TextUtils.isEmpty(json))
            franchise = gson.fromJson(json, FranchiseDto.class);
        return franchise;
    }

    /**
     * Returns null for a missing key, an empty value, or any text the server formatter cannot
     * parse.
     */
    public static Date getDate(String key) {
        final String val = getSharedPreferences().getString(key, "");
        try {
            return AppUtils.getServerDateTimeFormatter().parse(val);
        } catch (Exception ignored) {
            return null;
        }
    }

    public static void setDate(String key, Date value) {
        // A null date is stored as an empty string, which getDate then reads back as null.
        final String dateString = (value != null) ? AppUtils.getServerDateTimeFormatter().format(value) : "";
        SharedPreferences.Editor editor = getSharedPreferencesEditor();
        editor.putString(key, dateString);
        editor.apply();
    }

    /**
     * Returns null unless both the token and the code are non-empty; the pass hash may still be
     * empty inside a returned triple.
     */
    public static Triple<String, String, String> getDelegateUserToken() {
        String token = getString("PREF_DELEGATE_USER_LOGIN_TOKEN");
        String code = getString("PREF_DELEGATE_USER_CODE");
        String passHash = getString("PREF_DELEGATE_USER_PASS_HASH");
        if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(code)) {
            return new Triple<>(token, code, passHash);
        } else {
            return null;
        }
    }

    /**
     * Passing null writes empty strings to all three keys, after which getDelegateUserToken
     * returns null.
     */
    public static void saveDelegateUserToken(UsuarioDto usuario) {
        String token = (usuario != null) ? usuario.getLoginToken() : "";
        String code = (usuario != null) ? usuario.getReservationCode() : "";
        String passHash = (usuario != null) ? usuario.getPassHash() : "";
        putString("PREF_DELEGATE_USER_LOGIN_TOKEN", token);
        putString("PREF_DELEGATE_USER_CODE", code);
        putString("PREF_DELEGATE_USER_PASS_HASH", passHash);
    }

    public static boolean isRoutineHealthAlertShownOnce() {
        return getBoolean(PREF_IS_ROUTINE_HEALTH_ALERT_SHOWN_ONCE, false);
    }

    public static void setRoutineHealthAlertShownOnce(boolean isShown) {
        putBoolean(PREF_IS_ROUTINE_HEALTH_ALERT_SHOWN_ONCE, isShown);
    }

    /**
     * Reads 0 when the counter has never been set, as getInt defaults to 0.
     */
    public static int getRecommendedUpdateCounter() {
        return getInt(PREF_SHOW_RECOMMENDED_UPDATE_COUNTER);
    }

    public static void setRecommendedUpdateCounter(int value) {
        putInt(PREF_SHOW_RECOMMENDED_UPDATE_COUNTER, value);
    }

    public static int getLastRecommendedUpdateAppVersion() {
        return getInt(PREF_LAST_RECOMMENDED_UPDATE_APP_VERSION);
    }

    public static void setLastRecommendedUpdateAppVersion(int value) {
        putInt(PREF_LAST_RECOMMENDED_UPDATE_APP_VERSION, value);
    }
}
