/*
 * Static helpers shared across the app: text lookup with preference overrides, dialogs on the
 * current activity, colour and drawable builders, price and date formatting, QR bitmaps,
 * width-fitted image loading and font switching on text fields. Colour, price and date helpers
 * read the selected center and franchise from PreferenceUtils at call time, so their output
 * follows whatever center is stored then. Missing or unparsable stored colours, and the logo and
 * icon getters, resolve through the VariantProject fixed once in the static initializer. The
 * nested KeyboardUtil pads a content view by the soft keyboard height while its layout listener is
 * registered.
 */
package com.zalribex.ismygym.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.zalribex.ismygym.R;
import com.zalribex.ismygym.activities.ParentActivity;
import com.zalribex.ismygym.application.MainApplication;
import com.zalribex.ismygym.custom.CustomDialog;
import com.zalribex.ismygym.dto.CenterDto;
import com.zalribex.ismygym.dto.FranchiseDto;
import com.zalribex.ismygym.enums.VariantProject;
import com.zalribex.zs.utils.ZSAppUtils;

import io.github.inflationx.calligraphy3.CalligraphyUtils;
import io.github.inflationx.calligraphy3.TypefaceUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class AppUtils extends ZSAppUtils {

    // Variant values management
    public static final VariantProject variantCustomValuesWrapper;
    static {
        // Resolved once when the class loads. The colour fallbacks, getLogo, getLogoText and
        // getIconPushNotifications all call methods on this value, so it has to be non-null for
        // them to work.
        variantCustomValuesWrapper = VariantProject.getVariantProjectFromId("TUAYUNTAMIENTO");
    }


    /**
     * A null or empty mode counts as not online. Any other mode counts as online unless it equals
     * an entry of OUT_OF_APP_PAYMENT_MODES, ignoring case, so a listed mode written in different
     * case still returns false.
     */
    public static boolean isOnlinePayment(String paymentMode){
        if(TextUtils.isEmpty(paymentMode))
            return false;

        for (int i = 0; i < Constants.OUT_OF_APP_PAYMENT_MODES.length; i++) {
            if (paymentMode.equalsIgnoreCase(Constants.OUT_OF_APP_PAYMENT_MODES[i])){
                return false;
            }
        }
        return true;
    }


    /* MESSAGE INFO UTILS */
    public static CustomDialog showDialogMessage(String message, String title, DialogInterface.OnClickListener onClickListener) {
        // The dialog is built on the activity that MainApplication tracks as current, not on a
        // context passed by the caller.
        ParentActivity activity = MainApplication.getInstance().getCurrentActivity();
        CustomDialog customDialog = new CustomDialog(activity);
        // show() runs before the setters, so the texts and button are applied to a dialog that is
        // already showing.
        customDialog.show();
        customDialog.setTitle(message);
        customDialog.setDialogMessage(title);
        // The single button label goes through getString, so a saved "lang_aceptar" preference
        // replaces the resource text.
        customDialog.setPositiveButton(AppUtils.getString("aceptar"), onClickListener);
        return customDialog;
    }

    /**
     * Same flow as showDialogMessage, but the caller chooses the labels and listeners for both
     * buttons. The returned dialog lets the caller dismiss or change it later.
     */
    public static CustomDialog showDialogConfirm(String message, String title, String btnPositive, String btnNegative,
                                                 DialogInterface.OnClickListener positiveListener,
                                                 DialogInterface.OnClickListener negativeListener) {
        ParentActivity activity = MainApplication.getInstance().getCurrentActivity();
        CustomDialog customDialog = new CustomDialog(activity);
        customDialog.show();
        customDialog.setDialogTitle(message);
        customDialog.setDialogMessage(title);
        customDialog.setPositiveButton(btnPositive, positiveListener);
        customDialog.setNegativeButton(btnNegative, negativeListener);
        return customDialog;
    }

    /**
     * Returns the literal "www" when no center is stored in preferences.
     */
    public static String getCurrentCenterUrl(){
        CenterDto centerDto = PreferenceUtils.getSelectedCenter();

        return (centerDto != null) ? centerDto.getCenterUrl() : "www";
    }

    // OBTENCION DE TEXTOS
    public static String getString(String keyString){
        // Lookup order: a preference saved under "lang_" plus the key wins. For example, key
        // "aceptar" reads preference "lang_aceptar". Otherwise the key is treated as a string
        // resource name in the app package.
        if(PreferenceUtils.existsKey("lang_" + keyString))
            keyString = PreferenceUtils.getString("lang_" + keyString);
        else{
            // An unknown resource name gives identifier 0, and getString then throws. The empty
            // catch swallows that, so the raw key itself is returned and shown.
            try{
                int stringId = MainApplication.getInstance().getResources().getIdentifier(keyString, "string", MainApplication.getInstance().getPackageName());
                keyString = MainApplication.getInstance().getString(stringId);
            } catch (Exception e) {}
        }
        return keyString;
    }

    /**
     * Resolves the key through getString. When required is true, an asterisk is appended through
     * getStringAsRequired, so a label "Name" becomes "Name*".
     */
    public static String getFormLabel(String key, boolean required) {
        String string = getString(key);

        if(required) {
            string = getStringAsRequired(string);
        }

        return string;
    }

    public static String getStringAsRequired(String string) {
        return string + "*";
    }

    // Fondo del color del parametro con el degradado oscuro superpuesto
    public static Drawable generateDarkGradientWithColor(Context context, int color) {
        // The solid colour is the bottom layer, so the dark_gradient drawable is painted over it.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(color);
        Drawable gradient = ContextCompat.getDrawable(context, R.drawable.dark_gradient);
        return new LayerDrawable(new Drawable[]{gradientDrawable, gradient});
    }

    /**
     * roundness is passed straight to setCornerRadius and is measured in pixels.
     */
    public static Drawable generateRoundedBoxWithColor(int color, float roundness) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(color);
        gradientDrawable.setCornerRadius(roundness);
        return gradientDrawable;
    }

    public static Drawable generateLighterBackgroundOfColor(Context context, int color) {
        return generateLighterBackgroundOfColor(context, color, 0);
    }
    /**
     * Two layers of the same shape: the base colour, then a grey_sections_divider_transparent_50
     * overlay that tints it. The radius is applied to both layers only when it is positive, so the
     * two-argument overload's 0 leaves square corners.
     */
    public static Drawable generateLighterBackgroundOfColor(Context context, int color, float cornerRadius) {
        GradientDrawable mainBackground = new GradientDrawable();
        mainBackground.setColor(color);
        if(cornerRadius > 0)
            mainBackground.setCornerRadius(cornerRadius);

        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(ContextCompat.getColor(context, R.color.grey_sections_divider_transparent_50));
        if(cornerRadius > 0)
            gradientDrawable.setCornerRadius(cornerRadius);

        return new LayerDrawable(new Drawable[]{mainBackground, gradientDrawable});
    }

    public static Drawable generateDarkerBackgroundColor(Context context, int color) {
        return generateDarkerBackgroundColor(context, color, 0);
    }

    /**
     * Same layering and radius rule as generateLighterBackgroundOfColor, but here the overlay is
     * black_transparent_50.
     */
    public static Drawable generateDarkerBackgroundColor(Context context, int color, float cornerRadius) {
        GradientDrawable mainBackground = new GradientDrawable();
        mainBackground.setColor(color);
        if(cornerRadius > 0)
            mainBackground.setCornerRadius(cornerRadius);

        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(ContextCompat.getColor(context, R.color.black_transparent_50));
        if(cornerRadius > 0)
            gradientDrawable.setCornerRadius(cornerRadius);

        return new LayerDrawable(new Drawable[]{mainBackground, gradientDrawable});
    }

    /**
     * Alpha is kept unchanged and each RGB channel is multiplied by factor and rounded. Results
     * above 255 are capped: red 200 with factor 1.5 gives 300, which is clamped to 255, while
     * factor 0.5 turns 200 into 100.
     */
    public static int manipulateColor(int color, float factor) {
        int a = Color.alpha(color);
        int r = Math.round(Color.red(color) * factor);
        int g = Math.round(Color.green(color) * factor);
        int b = Math.round(Color.blue(color) * factor);
        return Color.argb(a,
                Math.min(r,255),
                Math.min(g,255),
                Math.min(b,255));
    }

    /**
     * Get Notification token from whereever we can on the app
     * @return last token used as notification
     */
    public static String getLastNotificationToken() {

        // On app param
        String token = MainApplication.getInstance().getNotificationToken();

        // Tries three sources in order: the in-memory token on MainApplication, then the cached
        // preference, then the logged-in user's token when a user is authenticated. The first
        // non-empty value wins. If all are empty, the last value read is returned, which may be
        // null or empty.
        if(TextUtils.isEmpty(token)) {

            // From device cached
            token = PreferenceUtils.getNotificationToken();

            // From User Logged
            if(TextUtils.isEmpty(token) && MainApplication.getInstance().hayUsuarioAutenticado()) {
                token = MainApplication.getInstance().getUsuarioAutenticado().getNotificationToken();
            }
        }

        return token;
    }


    public static void setHintTypeface(Context context, TextView editText) {
        // Heavy face, used by addFontTextWatcher while the field is empty and showing its hint.
        String tfFont = "fonts/FiraSansHeavy.otf";
        CalligraphyUtils.applyFontToTextView(editText, TypefaceUtils.load(context.getAssets(), tfFont));
    }

    public static void setEditTypeface(Context context, TextView editText) {
        // Regular face, used by addFontTextWatcher once the field holds text.
        String tfFont = "fonts/FiraSansRegular.otf";
        CalligraphyUtils.applyFontToTextView(editText, TypefaceUtils.load(context.getAssets(), tfFont));
    }

    /**
     *  Se utiliza para cambiar la fuente de un EditText al cargar datos o cuando sale del hint, para que en estos casos
     *  no se muestre ningún hint gris.
     * @param context
     * @param editText
     * */
    public static void addFontTextWatcher(Context context, TextView editText) {
        // The face is set for the current content before the watcher is attached, so a field
        // pre-filled with data starts in the regular font.
        if(editText.length() > 0) {
            AppUtils.setEditTypeface(context, editText);
        } else {
            AppUtils.setHintTypeface(context, editText);
        }
        // Only afterTextChanged acts. The other two callbacks are left empty.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int the, int v) {

            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int the, int v) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // This runs after every edit. Clearing the field switches back to the heavy hint
                // font, and typing the first character switches to regular.
                if (editable.length() > 0) {
                    setEditTypeface(context, editText);
                } else {
                    setHintTypeface(context, editText);
                }
            }
        });
    }

    public static Bitmap getQRCodeImageBitmap(String qrCodeData){

        // These are the requested size in pixels. The loops below take their bounds from the
        // matrix that ZXing returns.
        int WIDTH = 512, HEIGHT = 512;

        BitMatrix bitMatrix;
        // If encoding throws IllegalArgumentException or WriterException, the method returns null
        // instead of a bitmap, so callers must handle null.
        try {
            bitMatrix = new MultiFormatWriter().encode(
                    qrCodeData,
                    BarcodeFormat.QR_CODE, WIDTH, HEIGHT
            );

        } catch (IllegalArgumentException | WriterException e) {
            return null;
        }

        int width = bitMatrix.getWidth();
        int height = bitMatrix.getHeight();
        // The buffer is row-major: pixel (x, y) sits at y * width + x. Set modules become black
        // and the rest white.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                pixels[offset + x] = bitMatrix.get(x, y) ?
                        Color.BLACK : Color.WHITE;
            }
        }
        // ARGB_8888 stores the black and white values at full precision.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, WIDTH, 0, 0, width, height);
        return bitmap;
    }

    /**
     * Util que valida listados de campos de texto para mostrar dialog de advertencia
     * y en caso de estar vacios, hacer foco en uno de ellos
     * @param editTextList
     * @param appCompatActivity
     * @param message (En caso de que no se quiera usar el mensaje por defecto)
     * @return
     */
    public static boolean validateEditTexts(List<EditText> editTextList, ParentActivity appCompatActivity, String message) {

        // Only null selects the default "formulario_incompleto" text. An empty string passed in is
        // kept as the message.
        if(message == null)
            message = AppUtils.getString("formulario_incompleto");

        // Fields are checked in list order, and the first one whose trimmed text is empty stops
        // the loop. Whitespace-only text counts as empty. An empty list returns true.
        for (final EditText field:editTextList) {
            if(field.getText().toString().trim().isEmpty()){
                // Only one dialog is shown. Focus moves to the offending field when the user taps
                // the dialog button, not before.
                appCompatActivity.showDialogMessage("", message, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        field.requestFocus();
                    }
                });
                return false;
            }
        }
        return true;
    }

    /**
     * Priority: a franchise with no selected center uses the franchise colour. A center with a
     * non-empty colour uses the center's colour. Every other case falls back to the variant
     * colour.
     */
    public static int getMainColor() {
        CenterDto centerDto = PreferenceUtils.getSelectedCenter();
        FranchiseDto franchise = PreferenceUtils.getFranchise();

        // Color.parseColor throws IllegalArgumentException for a string it cannot read. The catch
        // lets that case reach the variant fallback instead of failing.
        try {

            if(franchise != null && centerDto == null) {
                return Color.parseColor(franchise.getMainColor());
            }

            else if(centerDto != null && !TextUtils.isEmpty(centerDto.getMainColor())) {
                return Color.parseColor(centerDto.getMainColor());
            }

        } catch (IllegalArgumentException e) {}

        return variantCustomValuesWrapper.getMainColor();
    }

    /**
     * Same precedence and fallback as getMainColor, applied to the secondary colour fields.
     */
    public static int getSecondaryColor() {

        CenterDto centerDto = PreferenceUtils.getSelectedCenter();
        FranchiseDto franchise = PreferenceUtils.getFranchise();

        try {

            if(franchise != null && centerDto == null) {
                return Color.parseColor(franchise.getSecondaryColor());
            }

            else if(centerDto != null && !TextUtils.isEmpty(centerDto.getSecondaryColor())) {
                return Color.parseColor(centerDto.getSecondaryColor());
            }

        } catch (IllegalArgumentException e) {}

        return variantCustomValuesWrapper.getSecondaryColor();
    }


    /**
     * These three getters read only from the variant, never from the center or franchise.
     */
    public static int getLogo() {
        return variantCustomValuesWrapper.getLogo();
    }

    public static int getLogoText() {
        return variantCustomValuesWrapper.getLogoText();
    }

    public static int getIconPushNotifications() {
        return variantCustomValuesWrapper.getIconPushNotifications();
    }

    public static void loadImageFillWidth(Context c, String url, ImageView imageView) {

        // Does nothing unless the context, a non-empty url and the view are all present.
        if (c != null && !TextUtils.isEmpty(url) && imageView != null) {
            // The image is loaded as a bitmap so its pixel size is known before it is displayed.
            Glide.with(c)
                    .asBitmap()
                    .load(url)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                            float w = bitmap.getWidth();
                            float h = bitmap.getHeight();
                            if (w > 0 && h > 0) {
                                final float finalH = h;
                                // Scaling is posted to the view's queue so it runs after layout,
                                // when getWidth reports the width the view was given.
                                imageView.post(() -> {
                                    int viewW = imageView.getWidth();
                                    // The height keeps the aspect ratio at the view's width. An
                                    // 800x400 bitmap in a 1080-pixel-wide view becomes 1080 by 400
                                    // * 1080 / 800 = 540.
                                    int finalH1 = (int) (finalH * ((float) viewW / w));
                                    imageView.setImageBitmap(Bitmap.createScaledBitmap(bitmap, viewW, finalH1, false));
                                });
                            } else {
                                // A bitmap that reports zero width or height is shown unscaled.
                                imageView.setImageBitmap(bitmap);
                            }
                        }
                    });
        }
    }

    public static String getFormattedPrice(float price){
        return getFormattedPrice( (double) price);
    }

    public static String getFormattedPrice(double price){

        String currencySymbol = "";
        CenterDto centerDto = PreferenceUtils.getSelectedCenter();

        // The currency symbol comes from the selected center and stays empty when none is stored.
        if(centerDto != null)
            currencySymbol = centerDto.getCurrencySymbol();

        // Whole amounts use the integer format key and all others use the decimal key. For
        // example, 12.0 is formatted from the int 12 and 12.5 from the double. The symbol follows
        // after a space.
        if(price % 1 == 0){
            return String.format("%s %s", String.format(AppUtils.getString("formato_precio_euros"), ((int) price)), currencySymbol);
        }
        else {
            return String.format("%s %s", String.format(AppUtils.getString("formato_precio_euros_decimales"), (price)), currencySymbol);
        }
    }

    /**
     * The day is computed in the selected center's time zone when it has one, otherwise in the
     * device default. The same instant can therefore fall on different days.
     */
    public static String getDayOfMonth(Date date) {

        Calendar calendar = Calendar.getInstance();
        String timeZone = PreferenceUtils.getSelectedCenter().getTimeZone();
        if(!TextUtils.isEmpty(timeZone))
            calendar.setTimeZone(TimeZone.getTimeZone(timeZone));

        calendar.setTime(date);

        return String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));

    }


    public static String getMonth(Date date) {

        Calendar calendar = Calendar.getInstance();
        String timeZone = PreferenceUtils.getSelectedCenter().getTimeZone();
        if(!TextUtils.isEmpty(timeZone))
            calendar.setTimeZone(TimeZone.getTimeZone(timeZone));

        calendar.setTime(date);

        // Calendar.MONTH is zero-based, so January looks up the key "mes0" and December looks up
        // "mes11".
        return getString("mes" + calendar.get(Calendar.MONTH));
    }


    /**
     * Escucha de teclado transpacente
     */
    public static class KeyboardUtil {

        /**
         * View to apply the bottom padding to when the keyboard is shown.
         */
        private View contentView;

        /**
         * The decor view.
         */
        private View decorView;

        /**
         * Listener responsible for getting the view's height.
         */
        private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            // Runs on every global layout pass of the decor view. The keyboard height is estimated
            // as the display height minus the bottom of the visible window frame. With a
            // 2000-pixel display and a frame ending at 1200, the content view gets 800 pixels of
            // bottom padding.
            @Override
            public void onGlobalLayout() {
                int screenHeight = decorView.getContext().getResources().getDisplayMetrics().heightPixels;
                Rect frameBounds = new Rect();
                decorView.getWindowVisibleDisplayFrame(frameBounds);

                int keypadHeight = screenHeight - frameBounds.bottom;
                if (keypadHeight != 0) {
                    // Padding is written only when it differs from the current bottom padding.
                    // Each write also sets the left, top and right padding of contentView to 0.
                    if (contentView.getPaddingBottom() != keypadHeight) { //keyboard probably just became visible
                        contentView.setPadding(0, 0, 0, keypadHeight);
                    }
                } else {
                    if (contentView.getPaddingBottom() != 0){ //keyboard probably just became hidden
                        contentView.setPadding(0, 0, 0, 0);
                    }
                }

            }
        };

        /**
         * The listener is attached at once and stays on the decor view until disable() is called.
         */
        public KeyboardUtil(Activity act, View contentView) {
            this.decorView = act.getWindow().getDecorView();
            this.contentView = contentView;
            enable();
        }

        public void enable() {
            // On versions before KitKat, both enable and disable skip registration entirely.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                decorView.getViewTreeObserver().addOnGlobalLayoutListener
                        (onGlobalLayoutListener);
            }
        }

        /**
         * Removal has to pass the same listener instance that was added, which is why the listener
         * is held in a field.
         */
        public void disable() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                decorView.getViewTreeObserver().removeOnGlobalLayoutListener
                        (onGlobalLayoutListener);
            }
        }

        public void hideKeyboard(Activity activity) {

            // Acts only when the activity has a focused view, because that view's window token
            // tells the input method which window to hide the keyboard from.
            if (activity != null && activity.getCurrentFocus() != null) {

                InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

                try {
                    inputManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
                } catch (NullPointerException npe) {
                    Log.e(Constants.TAG_DEBUG, npe.getMessage());
                }
            }


        }
    }
}
