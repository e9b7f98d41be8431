/*
 * Static helpers that turn image sources (streams, Base64 text, content URIs, drawables, views and
 * file paths) into Bitmaps. They also reshape bitmaps (rounded square, rotation, scaling, centred
 * crop), encode them back to JPEG bytes or Base64 text, and build colour filters from hex strings
 * or packed ints. The bounded path loader is the one multi-step flow: it reads the image bounds,
 * picks a sample size, decodes, converts to RGB_565 and then applies the EXIF orientation through
 * rotateBitmap(String, Bitmap), which reads the tag by reflection. The class keeps no fields, so
 * calls do not depend on each other.
 */
package com.zalribex.zs.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.View;

import com.zalribex.zs.application.ZSApplication;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ZSImageUtils {

    /* ---------------------- *
     *          STREAM        *
     * ---------------------- */

    public static Bitmap decodeStream(InputStream is) {

        // Returns null when the stream holds no decodable image. Dithering is off and the decode
        // reuses a 32 KB scratch buffer.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inDither = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inTempStorage = new byte[32 * 1024];

        return BitmapFactory.decodeStream(is, null, options);
    }

    public static Bitmap decodeStream(InputStream is, int reqWidth, int reqHeight) {

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inDither = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inTempStorage = new byte[32 * 1024];

        return BitmapFactory.decodeStream(is, null, options);
    }

    /* ---------------------- *
     *          BASE64        *
     * ---------------------- */

    public static Bitmap decodeBase64String(String base64String) {
        Bitmap bmp = null;
        // Null input gives null. Malformed Base64 makes decode throw, which is caught and logged,
        // and bytes that are not an image make decodeByteArray return null.
        if (base64String != null && base64String != "") {
            try {
                byte[] array = Base64.decode(base64String, Base64.DEFAULT);
                bmp = BitmapFactory.decodeByteArray(array, 0, array.length);

            } catch (Exception e) {
                Log.d(ZSApplication.getZSInstance().getTagDebug(), "Se produjo un error haciendo decode a la imagen, es posible que el formato del base64 no sea válido");
            }
        }
        return bmp;
    }

    /**
     * Decodes Base64 to raw bytes and turns them into text with the platform default charset.
     */
    public static String decodeBase64StringToString(String base64String) {
        byte[] array = null;
        if (base64String != null && base64String != "") {
            try {
                array = Base64.decode(base64String, Base64.DEFAULT);
            } catch (Exception e) {
                // If decoding fails the array stays null, and null is returned below.
                Log.d(ZSApplication.getZSInstance().getTagDebug(), "Se produjo un error haciendo decode a la imagen, es posible que el formato del base64 no sea válido");
            }
        }
        return array != null ? new String(array) : null;
    }

    /* ---------------------- *
     *          LOADERS       *
     * ---------------------- */

    public static Bitmap loadBitmap(Uri imagePath) {
        // Get bitmap for the specified URI
        Bitmap bitmap = null;
        try {
            // The URI is opened through the app's content resolver and decoded at full size. A
            // missing file and any other I/O failure are logged separately, and both give null.
            bitmap = MediaStore.Images.Media.getBitmap(ZSApplication.getContext().getContentResolver(), imagePath);
        } catch (FileNotFoundException e) {
            Log.e(ZSApplication.getZSInstance().getTagDebug(), "Bitmap no encontrando en Uri: " + imagePath);
        } catch (IOException e) {
            Log.e(ZSApplication.getZSInstance().getTagDebug(), "Error cargando bitmap de Uri: " + imagePath);
        }
        return bitmap;
    }

    public static Bitmap loadBitmap(Drawable drawable) {

        // A BitmapDrawable returns its own bitmap object rather than a redrawn one. Any other
        // drawable is rendered into a new ARGB_8888 bitmap sized to its intrinsic size.
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            return bitmapDrawable.getBitmap();
        } else {
            // Drawables without an intrinsic size report -1 here, and createBitmap rejects a
            // non-positive size, so each side is at least 1.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()), Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        }
    }

    public static Bitmap loadBitmap(View view) {

        // A view that has not been laid out has zero size, so null is returned instead of an empty
        // bitmap. The layout call also moves the view's own left and top to 0 so that draw starts
        // at the bitmap's corner.
        if(view.getWidth() > 0 && view.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            view.layout(0, 0, view.getWidth(), view.getHeight());
            view.draw(canvas);
            return bitmap;
        } else {
            return null;
        }
    }

    public static Bitmap loadBitmap(String path) {

        // Full-size decode with default options; a missing or non-image file gives null.
        Bitmap sourceBitmap = BitmapFactory.decodeFile(path);
        return sourceBitmap;
    }

    public static Bitmap loadBitmap(String path, float maxWidth, float maxHeight) {

        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass only fills outWidth and outHeight and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        // The shorter side is divided by maxWidth and the longer by maxHeight, and the larger
        // ratio wins. For a 4000x3000 photo with both limits at 1000, the ratios are 3 and 4, so
        // sampleSize is 4 and the decode is about 1000x750.
        float minSize = options.outWidth < options.outHeight ? options.outWidth : options.outHeight;
        float maxSize = options.outWidth > options.outHeight ? options.outWidth : options.outHeight;

        int sampleSizeA = (int) Math.ceil(minSize / maxWidth);
        int sampleSizeB = (int) Math.ceil(maxSize / maxHeight);

        int sampleSize = Math.max(sampleSizeA, sampleSizeB);

        options.inJustDecodeBounds = false;
        // The decoder uses only powers of two, so a computed 3 acts as 2.
        options.inSampleSize = sampleSize;
        options.inPurgeable = true;

        Bitmap sourceBitmap = BitmapFactory.decodeFile(path, options);
        if (sourceBitmap == null) return null;
        // RGB_565 drops alpha and uses half the memory per pixel of ARGB_8888. The first decode is
        // recycled at once, and the copy is handed to the EXIF step, which may recycle it in turn.
        Bitmap finalBitmap = sourceBitmap.copy(Bitmap.Config.RGB_565, false);
        sourceBitmap.recycle();
        finalBitmap = rotateBitmap(path, finalBitmap);
        return finalBitmap;
    }

    /* ---------------------- *
     *          UTILS         *
     * ---------------------- */

    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, float pixels) {

        if(bitmap != null) {
            // The output is a square of the shorter side, taken from the source's top-left corner,
            // so a 200x100 image yields 100x100 from its left half. The rounded rect, with pixels
            // as its corner radius, is drawn as an opaque mask. SRC_IN then keeps bitmap pixels
            // only inside the mask, so the corners stay transparent.
            int w = bitmap.getWidth() > bitmap.getHeight()? bitmap.getHeight() : bitmap.getWidth();
            Bitmap output = Bitmap.createBitmap(w, w, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);
            final int color = 0xff424242;
            final Paint paint = new Paint();
            final Rect rect = new Rect(0, 0, w, w);
            final RectF rectF = new RectF(rect);
            paint.setAntiAlias(true);
            canvas.drawARGB(0, 0, 0, 0);
            paint.setColor(color);
            canvas.drawRoundRect(rectF, pixels, pixels, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(bitmap, rect, rect, paint);
            return output;
        } else {
            return null;
        }
    }

    public static Bitmap rotateBitmap(Bitmap bitmapSource, int angle) {

        int width = bitmapSource.getWidth();
        int height = bitmapSource.getHeight();
        Matrix matrix = new Matrix();
        // createBitmap fits the result to the rotated bounds, so a 90-degree turn makes a 400x200
        // bitmap 200x400. Filtering smooths the resampled pixels.
        matrix.postRotate(angle);
        Bitmap rotatedBitmap = Bitmap.createBitmap(bitmapSource, 0, 0, width, height, matrix, true);
        return rotatedBitmap;
    }

    public static Bitmap scaleToSmallestWidth(Bitmap bitmapSource, float size) {

        // The height becomes size and the width keeps the aspect ratio. For example, 400x200 with
        // size 100 gives a scale of 2 and a 200x100 result. Truncation can leave a side one pixel
        // short.
        float scale = bitmapSource.getHeight() / size;
        int newWidth = (int) (bitmapSource.getWidth()/scale);
        int newHeight = (int) (bitmapSource.getHeight()/scale);
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmapSource, newWidth, newHeight, true);
        return scaledBitmap;
    }

    public static Bitmap adjustToSize(Bitmap bitmapSource, int w, int h) {
        // The width is divided by w and the height by h. The divisor used comes from the longer
        // side: vScale for portrait and scale otherwise.
        float scale = (float)bitmapSource.getWidth() / w; // esto para si la imagen es horizontal
        float vScale = (float)bitmapSource.getHeight() / h;
        // A square source keeps the width-based scale.
        if(bitmapSource.getHeight() > bitmapSource.getWidth()) scale = vScale;
        // Rounding up means the scaled side is never a pixel short of the target. For example,
        // 1000x500 with w=300 gives a scale of 3.33 and a result of 300x150.
        int newWidth = (int) Math.ceil(bitmapSource.getWidth() / scale);
        int newHeight = (int) Math.ceil(bitmapSource.getHeight() / scale);
        Bitmap bitmapScaled = Bitmap.createScaledBitmap(bitmapSource, newWidth, newHeight, true);
        return bitmapScaled;
    }

    public static Bitmap cropRect(Bitmap bitmapSource, int targetWidth, int targetHeight) {

        // The offsets centre the crop: cropping 300x200 to 100x100 starts at (100, 50). A target
        // larger than the source gives a negative offset, and createBitmap then throws
        // IllegalArgumentException.
        Bitmap finalBitmap = Bitmap.createBitmap(bitmapSource,
                (bitmapSource.getWidth() - targetWidth) / 2,
                (bitmapSource.getHeight() - targetHeight) / 2,
                targetWidth, targetHeight);
        return finalBitmap;
    }

    /* ---------------------- *
     *         ENCODING       *
     * ---------------------- */

    public static byte[] getBytes(Bitmap bmp, int quality) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // A recycled bitmap is skipped, so the method returns an empty array instead of throwing.
        if(!bmp.isRecycled()) {
            bmp.compress(Bitmap.CompressFormat.JPEG, quality, stream);
        }
        byte[] byteArray = stream.toByteArray();
        return byteArray;
    }

    public static String encodeToBase64(String path, int quality) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A file that cannot be decoded yields null instead of reaching the overload below.
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        Bitmap bmp = BitmapFactory.decodeFile(path, options);
        if (bmp == null) return null;
        return encodeToBase64(bmp, quality);
    }

    public static String encodeToBase64(Bitmap bmp) {
        // Defaults to JPEG at quality 75.
        return encodeToBase64(bmp, 75);
    }

    public static String encodeToBase64(Bitmap bmp, int quality) {
        return encodeToBase64(bmp, quality, Bitmap.CompressFormat.JPEG);
    }

    public static String encodeToBase64(Bitmap bmp, int quality, Bitmap.CompressFormat format) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bmp.compress(format, quality, stream);
        byte[] byteArrayImage = stream.toByteArray();
        // Base64.DEFAULT breaks the text into lines of 76 characters, so readers must accept
        // embedded newlines. For PNG the quality argument is ignored.
        String encodedImage = Base64.encodeToString(byteArrayImage, Base64.DEFAULT);
        return encodedImage;
    }

    /* ---------------------- *
     *        ORIENTATION     *
     * ---------------------- */

    public static Bitmap rotateBitmap(String filePath, Bitmap bitmapSource) {
        try {
            // Orientation 1, an unknown value and any failure all return the same bitmap.
            // Otherwise the source is recycled and a new bitmap comes back, so callers must use
            // only the return value.
            int orientation = getExifOrientation(filePath);

            if (orientation == 1) {
                return bitmapSource;
            }

            Matrix matrix = new Matrix();
            // The cases follow the EXIF orientation tag. 2 mirrors horizontally, 3 turns 180
            // degrees, 6 turns 90 clockwise and 8 turns 90 counter-clockwise. 4, 5 and 7 combine a
            // turn with a horizontal mirror.
            switch (orientation) {
                case 2:
                    matrix.setScale(-1, 1);
                    break;
                case 3:
                    matrix.setRotate(180);
                    break;
                case 4:
                    matrix.setRotate(180);
                    matrix.postScale(-1, 1);
                    break;
                case 5:
                    matrix.setRotate(90);
                    matrix.postScale(-1, 1);
                    break;
                case 6:
                    matrix.setRotate(90);
                    break;
                case 7:
                    matrix.setRotate(-90);
                    matrix.postScale(-1, 1);
                    break;
                case 8:
                    matrix.setRotate(-90);
                    break;
                default:
                    return bitmapSource;
            }

            try {
                Bitmap oriented = Bitmap.createBitmap(bitmapSource, 0, 0, bitmapSource.getWidth(), bitmapSource.getHeight(), matrix, true);
                bitmapSource.recycle();
                return oriented;
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                return bitmapSource;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return bitmapSource;
        }
    }

    private static int getExifOrientation(String src) throws IOException {

        int orientation = 1;

        // ExifInterface is reached by reflection. Any exception, from a missing class to an
        // unreadable file, is caught and printed, and orientation stays 1, so the caller leaves
        // the bitmap as is. The 1 passed to getAttributeInt is also the result for a file with no
        // orientation tag, and on releases older than ECLAIR the method always returns 1.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
                Class<?> exifClass = Class.forName("android.media.ExifInterface");
                Constructor<?> exifConstructor = exifClass.getConstructor(new Class[]{String.class});
                Object exifInstance = exifConstructor.newInstance(new Object[]{src});
                Method getAttributeInt = exifClass.getMethod("getAttributeInt", new Class[]{String.class, Integer.TYPE});
                Field tagOrientationField = exifClass.getField("TAG_ORIENTATION");
                String tagOrientation = (String) tagOrientationField.get(null);
                orientation = (Integer) getAttributeInt.invoke(exifInstance, new Object[]{tagOrientation, Integer.valueOf(1)});
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (orientation);
    }

    /* ---------------------- *
     *          COLOR         *
     * ---------------------- */

    public static int[] hexToRgb(String colorString) {
        // The value is parsed as a long and then truncated, so "#AARRGGBB" keeps its alpha. A
        // 6-digit value is treated as fully opaque.
        String hex = colorString.replaceAll("#", "");
        // Text that is not hex throws NumberFormatException, which is not caught here. A 3-digit
        // form such as #FFF is not expanded: it becomes 0x00000FFF, with alpha 0.
        int color = (int) Long.parseLong(hex, 16);
        if (hex.length() == 6) color |= 0xFF000000;
        return hexToRgb(color);
    }

    public static ColorFilter getColor(int color) {
        int[] rgb = hexToRgb(color);
        return getColor(rgb);
    }

    public static ColorFilter getColor(String colorString) {
        int[] rgb = hexToRgb(colorString);
        return getColor(rgb);
    }

    public static ColorFilter getColor(int[] rgb) {
        // Reads the array in hexToRgb's order: red, green, blue, alpha.
        return getColor(rgb[0], rgb[1], rgb[2], rgb[3]);
    }

    public static ColorFilter getColor(int r, int g, int b, int a) {
        // Each channel is multiplied by its component over 255 with no offset, so the filter tints
        // multiplicatively. A white pixel becomes exactly the colour. With (255, 136, 0, 255), a
        // mid-gray 128 pixel becomes about (128, 68, 0).
        float[] cm  = new float[] {
                r/255f, 0, 0, 0, 0,
                0, g/255f, 0, 0, 0,
                0, 0, b/255f, 0, 0,
                0, 0, 0, a/255f, 0};
        return new ColorMatrixColorFilter(cm);
    }

    public static int[] hexToRgb(int color) {

        // Unpacks an ARGB int with alpha placed last, so 0xFFFF8800 gives [255, 136, 0, 255].
        int r = (color >> 16) & 0xFF;
        int g = (color >> 8) & 0xFF;
        int b = (color >> 0) & 0xFF;
        int a = (color >> 24) & 0xFF;

        return new int[]{r,g,b,a};
    }

}
