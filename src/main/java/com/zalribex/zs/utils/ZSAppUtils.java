/*
 * Static helpers shared across the app: date formatters tied to the selected center's time zone,
 * hashing to hex strings, JSON through one Gson instance, string casing, dialogs, and launchers
 * for settings, sharing, mail, dialer, browser, maps and calendar. Most launchers and both dialog
 * builders take the current activity from ZSApplication.getZSInstance().getCurrentZSActivity(), so
 * one must be in the foreground; openSettings uses the application context instead. Formatters are
 * created fresh on each call, except the two shared fields, and only those passed through
 * setTimeZone follow the center's zone.
 */
package com.zalribex.zs.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;

import com.google.gson.Gson;
import com.zalribex.ismygym.utils.PreferenceUtils;
import com.zalribex.zs.activities.ZSParentActivity;
import com.zalribex.zs.application.ZSApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class ZSAppUtils {
    /**
     * Shared static formatters that are not passed to setTimeZone here, so they keep the device's
     * default zone.
     */
    protected static SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd");
    protected static SimpleDateFormat dateTimeFormatter = new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss");
    protected static Gson gson = new Gson();

    /**
     * Day-first pattern; a new instance on each call, set to the center's zone.
     */
    public static SimpleDateFormat getSpanishDateFormatter() {
        SimpleDateFormat dateFormatter = new SimpleDateFormat( "dd/MM/yyyy");

        setTimeZone( dateFormatter );

        return dateFormatter;
    }

    public static SimpleDateFormat getSpanishDateTimeFormatter() {
        SimpleDateFormat dateFormatter = new SimpleDateFormat( "dd/MM/yyyy HH:mm" );

        setTimeZone( dateFormatter );

        return dateFormatter;
    }

    public static SimpleDateFormat getDDMMFormatter() {
        SimpleDateFormat dateFormatter = new SimpleDateFormat( "dd/MM" );

        setTimeZone( dateFormatter );

        return dateFormatter;
    }

    /**
     * Same pattern as getSpanishDateFormatter, but left in the device's default zone.
     */
    public static SimpleDateFormat getNaiveDateFormatter() {
        SimpleDateFormat dateFormatter = new SimpleDateFormat( "dd/MM/yyyy");

        return dateFormatter;
    }

    /**
     * Z appends the numeric offset, such as +0100, taken in the center's zone.
     */
    public static SimpleDateFormat getServerDateTimeFormatter() {
        SimpleDateFormat dateFormatter = new SimpleDateFormat( "yyyy-MM-dd'T'HH:mm:ssZ" );

        setTimeZone( dateFormatter );

        return dateFormatter;
    }

    /**
     * The result is the wall time in the center's zone followed directly by its offset, e.g. text
     * ending in +0200 for a zone two hours ahead of UTC at that instant.
     */
    public static String formatDateToServerTimeZone( Date _date ) {
        // The date part and the offset are both taken in the center's zone.
        SimpleDateFormat dateFormatter = new SimpleDateFormat( "yyyy-MM-dd'T'HH:mm:ss" );
        SimpleDateFormat timezoneFormatter = new SimpleDateFormat("Z");

        setTimeZone( dateFormatter );
        setTimeZone( timezoneFormatter );

        // Both formatters format the same instant, so the offset matches the wall time even across
        // a daylight-saving change.
        String date = dateFormatter.format( _date );
        String timezone = timezoneFormatter.format( _date );

        return date + timezone;
    }
    
    /**
     * Needs a selected center, because its result is used without a null check. A null or empty
     * zone id leaves the formatter's zone as it was; an id Java does not recognise makes
     * TimeZone.getTimeZone fall back to GMT.
     */
    public static void setTimeZone( SimpleDateFormat formatter ) {
        String timeZone = PreferenceUtils.getSelectedCenter().getTimeZone();

        if( !TextUtils.isEmpty( timeZone ) ) {
            formatter.setTimeZone(TimeZone.getTimeZone(timeZone));
        }
    }

    /**
     * Same lookup as the navigation bar's version, but through the application context; returns 0
     * when the platform lacks the dimen.
     */
    public static int getStatusBarHeight() {
        Resources resources = ZSApplication.getContext().getResources();
        int result = 0;

        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");

        if( resourceId > 0 ) {
            result = ZSApplication.getContext().getResources().getDimensionPixelSize(resourceId);
        }

        return result;
    }

    /**
     * Null gives false; otherwise the whole text must match the platform email pattern.
     */
    public static boolean isValidEmail(CharSequence target) {
        if (target == null) {
            return false;
        } else {
            return Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }

    /**
     * Returns false when no network is active; a network that is still connecting counts as
     * connected.
     */
    public static boolean testConnection(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
        if (netInfo == null) {
            return false;
        }
        else {
            return netInfo.isConnectedOrConnecting();
        }
    }

    /**
     * Returns the 40-character lowercase hex SHA-1 digest. ISO-8859-1 encodes each char as one
     * byte, so s.length() equals the byte count given to update. On any exception, a null s
     * included, it logs and returns s unchanged.
     */
    public static String SHA1(final String s) {
 
        try {
            // Create SHA-1 Hash
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            digest.update(s.getBytes("iso-8859-1"), 0, s.length());
            byte[] sha1hash = digest.digest();        
            return convertToHex(sha1hash);
        } catch (Exception e) {
            Log.d(ZSApplication.getZSInstance().getTagDebug(), "Error generando SHA1 de " + s, e);
            return s;
        }
    }

    /**
     * Writes two lowercase hex digits per byte, high nibble first; e.g. 0xA5 gives 'a' then '5'.
     */
    private static String convertToHex(byte[] data) {
        StringBuilder buf = new StringBuilder();
        for (byte aData : data) {
            // The byte is sign-extended to int before the shift, so the mask is what keeps only
            // the high nibble.
            int halfByte = (aData >>> 4) & 0x0F;
            int two_halfs = 0;
            // The loop body runs exactly twice: two_halfs is 0 at the first test and 1 at the
            // second, which ends it, and between passes halfByte switches to the low nibble.
            do {
                if ((0 <= halfByte) && (halfByte <= 9))
                    buf.append((char) ('0' + halfByte));
                else
                    buf.append((char) ('a' + (halfByte - 10)));
                halfByte = aData & 0x0F;
            } while(two_halfs++ < 1);
        }
        return buf.toString();
    }

    /**
     * Opens this app's system details screen. NEW_TASK is required because the start comes from
     * the application context, not an activity; the other flags keep that screen out of history
     * and recents.
     */
    public static void openSettings() {
        Intent i = new Intent();
        i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS );
        i.addCategory(Intent.CATEGORY_DEFAULT);
        i.setData(Uri.parse("package:" + ZSApplication.getContext().getPackageName() ) );
        i.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
        i.addFlags( Intent.FLAG_ACTIVITY_NO_HISTORY );
        i.addFlags( Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS );
        ZSApplication.getContext().startActivity(i);
    }

    public static void shareText( String subject, String textBody ) {
        // Plain-text share started directly from the current activity, with no chooser.
        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject );
        intent.putExtra(android.content.Intent.EXTRA_TEXT, textBody );
        ZSApplication.getZSInstance().getCurrentZSActivity().startActivity( intent );
    }

    /**
     * EXTRA_EMAIL expects a String array, hence the one-element array; a chooser with a fixed
     * title lets the user pick the mail app.
     */
    public static void sendEmailTo( String email ) {
        Intent i = new Intent(Intent.ACTION_SENDTO);
        i.setType("text/plain");
        i.setData( Uri.parse("mailto:" ) );
        i.putExtra( android.content.Intent.EXTRA_SUBJECT, "" );
        i.putExtra(android.content.Intent.EXTRA_TEXT, "" );
        i.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{ email } );

        ZSApplication.getZSInstance().getCurrentZSActivity().startActivity( Intent.createChooser(i, "Enviar email" ) );
    }

    /**
     * ACTION_DIAL only fills the number into the dialer; the user still places the call.
     */
    public static void openCall( String phoneNumber ) {
        Intent i = new Intent( Intent.ACTION_DIAL,  Uri.parse( "tel:" + phoneNumber ) );
        i.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
        ZSApplication.getZSInstance().getCurrentZSActivity().startActivity( i );
    }

    /**
     * Logs and returns false when starting the activity throws, for example when no app handles
     * the URL.
     */
    public static boolean openUrl( String url ) {
        Intent i = new Intent( Intent.ACTION_VIEW,  Uri.parse( url ) );
        try {
            ZSApplication.getZSInstance().getCurrentZSActivity().startActivity( i );
            return true;
        } catch (Exception e) {
            Log.e(ZSApplication.getZSInstance().getTagDebug(), e.getMessage());
            return false;
        }
    }

    /**
     * The intent is pinned to one maps activity by class name, and no exception is caught, so a
     * failure to start propagates to the caller.
     */
    public static void showDirections( Double latitude, Double longitude ) {
        String URL = "http://maps.google.com/maps?"+"f=d&daddr=" + latitude + "," + longitude;
        Intent intent = new Intent( Intent.ACTION_VIEW, Uri.parse( URL ) );
        intent.setClassName( "com.google.android.apps.maps","com.google.android.maps.MapsActivity" );
        ZSApplication.getZSInstance().getCurrentZSActivity().startActivity( intent );
    }

    public static boolean isValidEmailAddress( String email ) {
        if (email == null) {
            return false;
        } else {
            return Patterns.EMAIL_ADDRESS.matcher(email).matches();
        }
    }

    /**
     * Returns 32 lowercase hex chars from str's bytes in the platform default charset. Only
     * NoSuchAlgorithmException is caught, in which case "" is returned.
     */
    public static  String MD5(String str) {

        try {
            // Create MD5 Hash
            MessageDigest digest = java.security.MessageDigest.getInstance("MD5");
            digest.update(str.getBytes());
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < messageDigest.length; i++) {
                // Masking with 0xFF maps negative bytes to 0–255, and the padding loop makes 0x0F
                // come out as "0f" rather than "f".
                String h = Integer.toHexString(0xFF & messageDigest[i]);
                while (h.length() < 2)
                    h = "0" + h;
                hexString.append(h);
            }
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            Log.e( ZSApplication.getZSInstance().getTagDebug(), "Error al generar el MD5", e );
        }
        return "";
    }

    /**
     * fromDate must be non-null; beginTime is passed in epoch milliseconds, and the event item
     * type routes the intent to calendar apps.
     */
    public static void addCalendarEvent( String title, String description, Date fromDate ) {
        Intent i = new Intent( Intent.ACTION_EDIT );
        i.putExtra( "beginTime", fromDate.getTime() );
        i.putExtra( "title", title );
        i.putExtra( "description", description );

        i.setType( "vnd.android.cursor.item/event" );
        ZSApplication.getZSInstance().getCurrentZSActivity().startActivity( i );
    }

    public static String serializeObject( Object object ) {
        return gson.toJson( object );
    }

    /**
     * Null or empty input returns null without parsing; a parse failure is logged and also returns
     * null, so callers cannot tell the two apart.
     */
    public static Object deserializeObject( String serializedObject, Class theClass ) {
        Object object = null;

        if( serializedObject != null && serializedObject.length() > 0 ) {
            try {
                object = gson.fromJson( serializedObject, theClass );
            } catch ( Exception e ) {
                Log.e( ZSApplication.getZSInstance().getTagDebug(), "Error parsing cached user: " + serializedObject );
            }
        }

        return object;
    }

    /**
     * Lowercases, splits on underscores and capitalizes each part: "USER_FIRST_NAME" becomes
     * "userFirstName" with firstUpper false and "UserFirstName" with true. Empty input comes back
     * unchanged; a null str throws.
     */
    public static String ucWords(String str, boolean firstUpper) {
        String ret = "";
        if (str.length() > 0) {
            String[] parts = str.toLowerCase().split("_");

            for (int i = 0; i < parts.length; i++) {
                String p = parts[i];

                if (!firstUpper && i == 0) {
                    ret += p;
                } else {
                    // charAt(0) needs a non-empty part, so an empty part reaching this branch, as
                    // from two adjacent underscores, throws; split drops trailing empty parts.
                    ret += String.valueOf(Character.toUpperCase(p.charAt(0))) + p.substring(1);
                }
            }
        } else {
            ret = str;
        }

        return ret;
    }

    /**
     * Resolves both string ids through the current activity, then delegates.
     */
    public static Dialog showDialogMessage(int titleRes, int messageRes, DialogInterface.OnClickListener ok ) {
        ZSParentActivity zsParentActivity = ZSApplication.getZSInstance().getCurrentZSActivity();

        return showDialogMessage( zsParentActivity.getString( titleRes ), zsParentActivity.getString( messageRes ), ok );
    }

    /**
     * Title and message arrive as text here; the positive button has a fixed label, and show()
     * builds and displays the dialog that is returned.
     */
    public static Dialog showDialogMessage(String titleRes, String messageRes, DialogInterface.OnClickListener ok ) {
        ZSParentActivity zsParentActivity = ZSApplication.getZSInstance().getCurrentZSActivity();
        Dialog dialog;
        AlertDialog.Builder dialogBuilder;

        dialogBuilder = new AlertDialog.Builder( zsParentActivity );
        dialogBuilder.setTitle( titleRes );
        dialogBuilder.setMessage( messageRes );
        dialogBuilder.setPositiveButton( "Aceptar", ok );

        dialog = dialogBuilder.show();

        return dialog;
    }

    /**
     * Resolves all four string ids through the current activity, then delegates.
     */
    public static Dialog showDialogConfirm(int titleRes, int descRes, int textSi, int textNo, DialogInterface.OnClickListener si, DialogInterface.OnClickListener no ) {
        ZSParentActivity zsParentActivity = ZSApplication.getZSInstance().getCurrentZSActivity();

        return showDialogConfirm( zsParentActivity.getString( titleRes ), zsParentActivity.getString( descRes ),
                zsParentActivity.getString( textSi ), zsParentActivity.getString( textNo ), si, no );
    }

    /**
     * Adds positive and negative buttons with the given labels and listeners, and returns the
     * dialog already on screen.
     */
    public static Dialog showDialogConfirm(String titleRes, String descRes, String textSi, String textNo, DialogInterface.OnClickListener si, DialogInterface.OnClickListener no ) {
        ZSParentActivity zsParentActivity = ZSApplication.getZSInstance().getCurrentZSActivity();
        Dialog dialog;
        AlertDialog.Builder dialogBuilder;

        dialogBuilder = new AlertDialog.Builder( zsParentActivity );
        dialogBuilder.setTitle( titleRes );
        dialogBuilder.setMessage( descRes );

        dialogBuilder.setPositiveButton(
                textSi,
                si);

        dialogBuilder.setNegativeButton(
                textNo,
                no);

        dialog = dialogBuilder.show();

        return dialog;
    }

    /**
     * Only a BitmapDrawable holds a Bitmap to hand back; any other drawable type gives null.
     */
    public static Bitmap getBitmapFromDrawable( Drawable drawable ) {
        if( drawable instanceof BitmapDrawable ) {
            return ((BitmapDrawable)drawable).getBitmap();
        } else {
            //Vectorial dont go
            return  null;
        }
    }


    /**
     * Writes the bitmap as PNG to a uniquely named file in the app's cache dir and returns it, or
     * logs and returns null on any failure. PNG is lossless, so the quality value 90 has no
     * effect.
     */
    public static File getFileFromBitmap( Bitmap bitmap ) {
        try {
            File file = File.createTempFile( "ismygym_share_image_" + System.currentTimeMillis(), ".png", ZSApplication.getContext().getCacheDir() );
            FileOutputStream fileOutputStream = new FileOutputStream( file );

            bitmap.compress(Bitmap.CompressFormat.PNG, 90, fileOutputStream);
            fileOutputStream.close();

            return file;
        } catch ( Exception e ) {
            Log.d( ZSApplication.getZSInstance().getTagDebug(), e.getLocalizedMessage() );
        }

        return null;
    }

    /**
     * Hex SHA-1 of the current time in milliseconds, so two calls within the same millisecond
     * return the same string.
     */
    public static String getRandomString() {
        return SHA1( new Date().getTime() + "" );
    }
}
