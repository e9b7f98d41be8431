package us.zoom.libtools.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import us.zoom.core.helper.ZMLog;
import us.zoom.libtools.ZmBaseApplication;
import us.zoom.libtools.helper.ImageCache;
import us.zoom.libtools.services.ServiceLocator;
import us.zoom.proguard.ExceptionReporter;

/**
 * Holds only static methods, so the one piece of shared state is the ImageCache singleton. Most
 * failures are logged, sent to an ExceptionReporter when the ServiceLocator has one, and returned
 * as null or false.
 */
public class BitmapHelper {
    private static final String LOG_TAG = "ZMBitmapFactory";

    /**
     * Gives null when either argument is null; otherwise the lookup is left to FileUtil.
     * decodeSampledBitmapFromUri uses the result only to decide whether to read JPEG rotation.
     */
    public static String getFilePathFromUri(Context context, Uri uri) {
        return context != null && uri != null ? FileUtil.getPathFromUri(context, uri) : null;
    }

    /**
     * Here desiredSize is a pixel area, which decodeSmallBitmapInArea later turns into a side
     * length. The square crop stays off.
     */
    public static boolean saveAsJpegFile(Context context, Uri imageUri, int desiredSize, String localPath) throws FileNotFoundException {
        return saveAsJpegFile(context, imageUri, desiredSize, false, localPath);
    }

    /**
     * PNG counterpart of the area-based JPEG saver. The square crop stays off.
     */
    public static boolean saveAsPngFile(Context context, Uri imageUri, int desiredSize, String localPath) throws FileNotFoundException {
        return saveAsPngFile(context, imageUri, desiredSize, false, localPath);
    }

    /**
     * Chains through the overloads to a cached, full-size ARGB_8888 decode at sample size 1. On a
     * cache miss it decodes the file and stores the result.
     */
    public static Bitmap loadBitmap(String localPath) {
        return loadBitmap(localPath, false);
    }

    /**
     * zoomAndCrop reaches decodeSampledBitmapFromUri as its strictly flag, so true yields a
     * centre-cropped square. The output file is opened, and so created or truncated, before any
     * decoding. If decoding fails, the method returns false and leaves an empty file. A path that
     * can't be opened throws FileNotFoundException to the caller.
     */
    public static boolean saveAsJpegFile(Context context, Uri imageUri, int desiredSize, boolean zoomAndCrop, String localPath) throws FileNotFoundException {
        if (localPath == null) {
            return false;
        }
        FileOutputStream os = new FileOutputStream(localPath);
        try {
            return saveAsJpegStream(context, imageUri, desiredSize, zoomAndCrop, os);
        } finally {
            // Runs on every exit: after a true or false result, or after an exception from the
            // stream method.
            FileIoUtils.closeQuietly(os);
        }
    }

    /**
     * Same flow as the JPEG variant, with PNG output. PNG compression is lossless, so the quality
     * of 60 passed by compressToStream has no effect.
     */
    public static boolean saveAsPngFile(Context context, Uri imageUri, int desiredSize, boolean zoomAndCrop, String localPath) throws FileNotFoundException {
        if (localPath == null) {
            return false;
        }
        FileOutputStream os = new FileOutputStream(localPath);
        try {
            return saveAsPngStream(context, imageUri, desiredSize, zoomAndCrop, os);
        } finally {
            FileIoUtils.closeQuietly(os);
        }
    }

    /**
     * Skips the cache entirely and decodes at full size in the given config. A null config leaves
     * the decoder's default in place.
     */
    public static Bitmap loadBitmap(String localPath, Bitmap.Config config) {
        return loadBitmap(localPath, -1, false, false, config);
    }

    /**
     * desiredSize is a pixel area, and zoomAndCrop turns on the strict square crop further down.
     */
    public static boolean saveAsJpegStream(Context context, Uri imageUri, int desiredSize, boolean zoomAndCrop, OutputStream outputStream) {
        return compressToStream(context, imageUri, desiredSize, zoomAndCrop, outputStream, Bitmap.CompressFormat.JPEG);
    }

    public static boolean saveAsPngStream(Context context, Uri imageUri, int desiredSize, boolean zoomAndCrop, OutputStream outputStream) {
        return compressToStream(context, imageUri, desiredSize, zoomAndCrop, outputStream, Bitmap.CompressFormat.PNG);
    }

    /**
     * Uncached full-size decode that starts at the given sample size. Values of zero or less fall
     * back to 1.
     */
    public static Bitmap loadBitmap(String localPath, Bitmap.Config config, int sampleSize) {
        return loadBitmapWithSampling(localPath, -1, false, false, config, sampleSize);
    }

    /**
     * desiredSize is treated as a pixel area. exactSize fills the hasOrientationInFormat role, so
     * true scales the result so its longer side equals the side length derived from that area.
     * Cropping stays off.
     */
    public static Bitmap loadSmallBitmapFromUri(Context context, Uri imageUri, int desiredSize, boolean exactSize) {
        return decodeSmallBitmapInArea(context, imageUri, desiredSize, exactSize, false);
    }

    /**
     * Matches only all-lower or all-upper extensions, so a mixed-case name such as photo.Jpg
     * returns false and skips the EXIF rotation step.
     */
    public static boolean isJpegPath(String localPath) {
        return localPath != null && (localPath.endsWith(".jpg") || localPath.endsWith(".JPG") || localPath.endsWith(".jpeg") || localPath.endsWith(".JPEG"));
    }

    /**
     * Cached load. The int is handed on as an area to the URI decoder, and the result is cached
     * under the path plus #size.
     */
    public static Bitmap loadBitmap(String localPath, int desiredSize) {
        return loadBitmap(localPath, desiredSize, false);
    }

    /**
     * Turns an area into a side length. It reads only the bounds, derives the longer side that
     * keeps the aspect ratio at roughly desiredArea pixels, and passes that side to
     * decodeSampledBitmapFromUri. Returns null for a null context or URI, a non-positive area, a
     * URL with no local copy, or any exception.
     */
    public static Bitmap decodeSmallBitmapInArea(Context context, Uri imageUri, int desiredArea, boolean exactSize, boolean zoomAndCrop) {
        ZMLog.i("ZMBitmapFactory", "translateImageAsSmallBitmapInArea: start", new Object[0]);
        if (context != null && imageUri != null && desiredArea > 0) {
            InputStream inputStream = null;
            String urlString = null;
            try {
                BitmapFactory.Options opt = new BitmapFactory.Options();
                // Bounds-only pass: BitmapFactory fills outWidth and outHeight without allocating
                // pixels.
                opt.inJustDecodeBounds = true;
                String scheme = imageUri.getScheme();
                String urlString2 = imageUri.toString();
                // Web URLs are mapped to a local file by FileUtil. A URI with no scheme is taken
                // as a plain file path. Any other scheme, such as content or file, opens through
                // the ContentResolver.
                if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
                    if (StringUtils.isEmptyOrNull(scheme)) {
                        inputStream = new FileInputStream(urlString2);
                        imageUri = Uri.parse("file://" + urlString2);
                    } else {
                        inputStream = context.getContentResolver().openInputStream(imageUri);
                    }
                } else {
                    urlString = FileUtil.getLocalPathForUrl(context, new URL(imageUri.toString()));
                    // Without a local copy of the URL there is nothing to decode, so the method
                    // gives up with null.
                    if (urlString == null) {
                        return null;
                    }

                    inputStream = new FileInputStream(urlString);
                    imageUri = Uri.parse("file://" + urlString);
                }

                ZMLog.i("ZMBitmapFactory", "translateImageAsSmallBitmapInArea: decodeStream", new Object[0]);
                BitmapFactory.decodeStream(inputStream, null, opt);
                // Side length that keeps the image's aspect ratio within the requested area
                int desiredWidth = (int)Math.sqrt((float)desiredArea * ((float)opt.outWidth / (float)opt.outHeight));
                // The larger of the two values is the longer side and becomes desiredSize.
                // Example: area 40000 on a 4000x3000 image gives sqrt(40000 * 1.333) = 230 wide
                // and 230 * 3000 / 4000 = 172 high, so 230 is passed. A 3000x4000 image gives 173
                // wide and 230 high, again 230.
                int desiredHeight = Math.max(desiredWidth, desiredWidth * opt.outHeight / opt.outWidth);
                // In the callee, exactSize becomes hasOrientationInFormat and zoomAndCrop becomes
                // strictly.
                Bitmap bitmap = decodeSampledBitmapFromUri(context, imageUri, opt.outWidth, opt.outHeight, desiredHeight, exactSize, zoomAndCrop);
                return bitmap;
            } catch (Exception e) {
                ZMLog.e("ZMBitmapFactory", e, "decode bitmap failure");
                ExceptionReporter reporter = ServiceLocator.getInstance().get(ExceptionReporter.class);
                if (reporter != null) {
                    reporter.report(Thread.currentThread(), e, "ZMBitmapFactory translateImageAsSmallBitmapInArea bitmap failure=%s", imageUri.toString());
                }
            } finally {
                // The bounds stream stays open until the full decode returns, because the callee
                // opens its own stream for the pixel pass.
                FileIoUtils.closeQuietly(inputStream);
            }

            return null;
        } else {
            return null;
        }
    }

    /**
     * Cache-backed full-size load. With cacheOnly true, a cache miss returns null without decoding
     * the file.
     */
    public static Bitmap loadBitmap(String localPath, boolean cacheOnly) {
        return loadBitmap(localPath, -1, cacheOnly);
    }

    /**
     * Always uses the cache. A positive desiredSize adds #size to the cache key.
     */
    public static Bitmap loadBitmap(String localPath, int desiredSize, boolean cacheOnly) {
        return loadBitmap(localPath, desiredSize, true, cacheOnly);
    }

    /**
     * ARGB_8888 is the default config for every overload that doesn't name one.
     */
    public static Bitmap loadBitmap(String localPath, int desiredSize, boolean useCache, boolean cacheOnly) {
        return loadBitmap(localPath, desiredSize, useCache, cacheOnly, Bitmap.Config.ARGB_8888);
    }

    public static Bitmap loadBitmap(String localPath, int desiredSize, boolean useCache, boolean cacheOnly, Bitmap.Config config) {
        return loadBitmapWithSampling(localPath, desiredSize, useCache, cacheOnly, config, 1);
    }

    /**
     * Main path loader. It checks the path and file, consults the cache when asked, and otherwise
     * decodes either at full size with an out-of-memory retry loop or, for a positive desiredSize,
     * through the URI area decoder. Returns null for an empty path, a missing file, no application
     * context, a cache-only miss, or a failed decode. sampleSize applies only to the full-size
     * branch.
     */
    public static Bitmap loadBitmapWithSampling(String localPath, int desiredSize, boolean useCache, boolean cacheOnly, Bitmap.Config config, int sampleSize) {
        if (StringUtils.isEmptyOrNull(localPath)) {
            return null;
        } else {
            File file = new File(localPath);
            if (!file.exists()) {
                return null;
            } else {
                // Only the sized branch needs the application context, yet a null context returns
                // null before the cache is even checked.
                Context context = ZmBaseApplication.getAppContext();
                if (context == null) {
                    return null;
                } else {
                    // The file's modification time is part of the cache key, so a rewritten file
                    // misses the older cached entry. A downscaled bitmap is kept under its desired
                    // size as well, apart from the full-size one.
                    long lastModified = file.lastModified();
                    // Example: /data/a.jpg with desiredSize 200 is cached as /data/a.jpg#200, and
                    // with desiredSize -1 as /data/a.jpg.
                    String cachePath = desiredSize > 0 ? localPath + "#" + desiredSize : localPath;
                    Bitmap bitmap = null;
                    if (useCache) {
                        bitmap = getCachedBitmap(cachePath, (String)null, lastModified);
                    }

                    // Decodes on a miss unless both useCache and cacheOnly are set. With useCache
                    // false, cacheOnly has no effect and the file is always decoded.
                    if (bitmap == null && (!useCache || !cacheOnly)) {
                        if (desiredSize <= 0) {
                            BitmapFactory.Options o = new BitmapFactory.Options();
                            // A non-positive sample size is clamped to 1, which means full
                            // resolution.
                            if (sampleSize <= 0) {
                                o.inSampleSize = 1;
                            } else {
                                o.inSampleSize = sampleSize;
                            }

                            // A null config leaves BitmapFactory's default config in place.
                            if (config != null) {
                                o.inPreferredConfig = config;
                            }

                            // Retry with a larger sample size while decoding runs out of memory
                            while(true) {
                                try {
                                    bitmap = BitmapFactory.decodeFile(localPath, o);
                                    break;
                                } catch (OutOfMemoryError e) {
                                    ZMLog.w("ZMBitmapFactory", "out of memory on decodeStream. Reduce size. o.inSampleSize=%d", new Object[]{o.inSampleSize});
                                    // Sample sizes step up by one to at most 32, and failing at 32
                                    // ends with null. BitmapFactory rounds a sample size down to a
                                    // power of two, so several steps can decode at the same scale.
                                    ++o.inSampleSize;
                                    if (o.inSampleSize > 32) {
                                        ZMLog.w("ZMBitmapFactory", "giveup loading this bitmap for target size is too small", new Object[0]);
                                        return null;
                                    }
                                } catch (Exception e) {
                                    // Failures other than out of memory are not retried; they are
                                    // logged and give null.
                                    ZMLog.i("ZMBitmapFactory", "decodeFile, cannot decode file: %s, %s", new Object[]{localPath, e.toString()});
                                    return null;
                                }
                            }
                        } else {
                            // The sized branch reuses the URI decoder with desiredSize as the
                            // area. sampleSize and config are not applied there.
                            Uri imageUri = Uri.fromFile(file);
                            bitmap = loadSmallBitmapFromUri(context, imageUri, desiredSize, false);
                        }

                        // Only a successfully decoded bitmap is stored, keyed by path, desired size
                        // and modification time, with no URL.
                        if (bitmap != null && useCache) {
                            cacheBitmap(cachePath, (String)null, bitmap, lastModified);
                        }
                    }

                    return bitmap;
                }
            }
        }
    }

    /**
     * Stores the bitmap in the ImageCache singleton under a key of path, URL and timestamp.
     * Nothing is stored when the path and URL are both null or the bitmap is null.
     */
    public static void cacheBitmap(String localPath, String imageUrl, Bitmap bitmap, long timestamp) {
        if ((localPath != null || imageUrl != null) && bitmap != null) {
            ImageCache cache = ImageCache.getInstance();
            cache.putBitmap(new ImageCache.CacheKey(localPath, imageUrl, timestamp), bitmap);
        }
    }

    /**
     * Looks up the same key shape that cacheBitmap writes, so the timestamp must match the one
     * used on store. Returns null without a lookup when the path and URL are both null.
     */
    public static Bitmap getCachedBitmap(String localPath, String imageUrl, long timestamp) {
        if (localPath == null && imageUrl == null) {
            return null;
        } else {
            ImageCache.CacheKey key = ImageCache.CacheKey.create(localPath, imageUrl, timestamp);
            ImageCache cache = ImageCache.getInstance();
            return cache.getBitmap(key);
        }
    }

    /**
     * Delegates with the flag false, which compressToJpegStream passes on as exactSize.
     */
    public static boolean compressToJpegFile(Context context, Uri imageUri, int desiredSize, String localPath) throws FileNotFoundException {
        return compressToJpegFile(context, imageUri, desiredSize, false, localPath);
    }

    /**
     * Unlike saveAsJpegFile, desiredSize here is the target length of the longer side, not an
     * area, and the flag selects the strict square crop. The file is created or truncated before
     * decoding, and FileNotFoundException reaches the caller.
     */
    public static boolean compressToJpegFile(Context context, Uri imageUri, int desiredSize, boolean defaultShowing, String localPath) throws FileNotFoundException {
        if (localPath == null) {
            return false;
        } else {
            FileOutputStream os = new FileOutputStream(localPath);
            try {
                return compressToJpegStream(context, imageUri, desiredSize, defaultShowing, os);
            } finally {
                FileIoUtils.closeQuietly(os);
            }
        }
    }

    /**
     * Decodes through the URI loader with hasOrientationInFormat false and exactSize as strictly,
     * then writes JPEG at quality 60. Returns false for null arguments, a non-positive size, a
     * failed decode, a failed compress, or any exception. An exception is also logged and
     * reported.
     */
    public static boolean compressToJpegStream(Context context, Uri imageUri, int desiredSize, boolean exactSize, OutputStream outputStream) {
        if (context != null && imageUri != null && outputStream != null) {
            if (desiredSize <= 0) {
                return false;
            } else {
                try {
                    Bitmap bitmap = loadBitmap(context, imageUri, desiredSize, false, exactSize);
                    if (bitmap == null) {
                        return false;
                    }

                    boolean result = bitmap.compress(Bitmap.CompressFormat.JPEG, 60, outputStream);
                    // The decoded bitmap is owned here and recycled right after compressing, so it
                    // is never handed out.
                    bitmap.recycle();
                    if (!result) {
                        return false;
                    } else {
                        return true;
                    }
                } catch (Exception e) {
                    ZMLog.e("ZMBitmapFactory", e, "decode bitmap failure, imageUri=%s", new Object[]{imageUri.toString()});
                    ExceptionReporter reporter = ServiceLocator.getInstance().get(ExceptionReporter.class);
                    if (reporter != null) {
                        reporter.report(Thread.currentThread(), e, "ZMBitmapFactorydecode bitmap failure, imageUri=%s", new Object[]{imageUri.toString()});
                    }

                    return false;
                }
            }
        } else {
            return false;
        }
    }

    /**
     * Shared by the JPEG and PNG stream savers. desiredArea is a pixel area that
     * decodeSmallBitmapInArea turns into a side length, and exactSize becomes that method's
     * zoomAndCrop, which is the strict square crop. The bitmap is compressed at quality 60 and
     * then recycled.
     */
    private static boolean compressToStream(Context context, Uri imageUri, int desiredArea, boolean exactSize, OutputStream outputStream, Bitmap.CompressFormat format) {
        ZMLog.i("ZMBitmapFactory", "translateImageAsSmallImageInArea: start", new Object[0]);
        if (context != null && imageUri != null && outputStream != null) {
            if (desiredArea <= 0) {
                return false;
            } else {
                try {
                    Bitmap bitmap = decodeSmallBitmapInArea(context, imageUri, desiredArea, false, exactSize);
                    if (bitmap == null) {
                        return false;
                    }

                    ZMLog.i("ZMBitmapFactory", "translateImageAsSmallImageInArea: bitmap.compress", new Object[0]);
                    boolean result = bitmap.compress(format, 60, outputStream);
                    bitmap.recycle();
                    if (!result) {
                        return false;
                    } else {
                        return true;
                    }
                } catch (Exception e) {
                    ZMLog.e("ZMBitmapFactory", e, "decode bitmap failure, imageUri=%s", new Object[]{imageUri.toString()});
                    ExceptionReporter reporter = ServiceLocator.getInstance().get(ExceptionReporter.class);
                    if (reporter != null) {
                        reporter.report(Thread.currentThread(), e, "ZMBitmapFactorydecode bitmap failure, imageUri=%s", new Object[]{imageUri.toString()});
                    }

                    return false;
                }
            }
        } else {
            return false;
        }
    }

    /**
     * Reads the EXIF Orientation tag, defaulting to 1 (normal) when it is absent, and converts it
     * to degrees. A file ExifInterface can't read throws IOException to the caller.
     */
    public static int readJpegRotation(String jpegPath) throws IOException {
        ZMLog.i("ZMBitmapFactory", "getJpegRotation: start", new Object[0]);
        ExifInterface exif = new ExifInterface(jpegPath);
        int orientation = exif.getAttributeInt("Orientation", 1);
        return exifOrientationToDegrees(orientation);
    }

    /**
     * defaultShowing becomes hasOrientationInFormat, so true scales the result so its longer side
     * equals desiredSize. The square crop stays off.
     */
    public static Bitmap loadBitmap(Context context, Uri imageUri, int desiredSize, boolean defaultShowing) {
        return loadBitmap(context, imageUri, desiredSize, defaultShowing, false);
    }

    /**
     * Path form of the overload above, with the same flag roles. The file must exist.
     */
    public static Bitmap loadBitmap(Context context, String localPicPath, int desiredSize, boolean defaultShowing) {
        return loadBitmap(context, localPicPath, desiredSize, defaultShowing, false);
    }

    /**
     * File-path counterpart of decodeSampledBitmapFromUri, with the same sample-size search,
     * rotation, scaling and crop steps, but it decodes the file by path, so no stream is reopened
     * for each retry. preDecodedWidth and preDecodedHeight must come from a bounds-only decode of
     * the same file. Returns null for a null context or path, a missing file, a non-positive size,
     * giving up after repeated out-of-memory errors, or any exception.
     */
    private static Bitmap decodeSampledBitmap(Context context, String imagePath, int preDecodedWidth, int preDecodedHeight, int desiredSize, boolean hasOrientationInFormat, boolean strictly) {
        if (context != null && imagePath != null) {
            File file = new File(imagePath);
            if (!file.exists()) {
                return null;
            } else if (desiredSize <= 0) {
                return null;
            } else {
                try {
                    int scale = 1;
                    int width = preDecodedWidth;
                    int height = preDecodedHeight;
                    // Pick a sample size that keeps the decoded image near the desired size
                    if (strictly) {
                        // Strict mode keeps sampling only while both sides stay at least 1.5 times
                        // desiredSize, so the shorter side never drops far below the target. Below
                        // scale 3, both sides at the next scale must also reach 3/4 of the target.
                        // Example: 4000x3000 at 230 (limits 172 and 345) stops at scale 9, because
                        // 3000 / 9 = 333 is under 345.
                        while ((scale >= 3 || preDecodedWidth / (scale + 1) >= desiredSize * 3 / 4 && preDecodedHeight / (scale + 1) >= desiredSize * 3 / 4)
                                && width >= desiredSize * 3 / 2 && height >= desiredSize * 3 / 2) {
                            ++scale;
                            width = preDecodedWidth / scale;
                            height = preDecodedHeight / scale;
                        }
                    } else {
                        // Loose mode keeps sampling while either side is at least 1.5 times
                        // desiredSize, so the longer side ends near or under the target. Example:
                        // 4000x3000 at 230 steps on until 4000 / 12 = 333 and 3000 / 12 = 250 are
                        // both under 345, giving scale 12.
                        while ((scale >= 3 || preDecodedWidth / (scale + 1) >= desiredSize * 3 / 4 || preDecodedHeight / (scale + 1) >= desiredSize * 3 / 4)
                                && (width >= desiredSize * 3 / 2 || height >= desiredSize * 3 / 2)) {
                            ++scale;
                            width = preDecodedWidth / scale;
                            height = preDecodedHeight / scale;
                        }
                    }

                    BitmapFactory.Options opt = new BitmapFactory.Options();
                    // BitmapFactory rounds this down to a power of two, so scale 12 decodes at
                    // 1/8. The width and height variables keep the plain division and drive the
                    // later size checks.
                    opt.inSampleSize = scale;

                    Bitmap bitmap;
                    while (true) {
                        try {
                            bitmap = BitmapFactory.decodeFile(imagePath, opt);
                            break;
                        } catch (OutOfMemoryError e) {
                            ZMLog.w("ZMBitmapFactory", "out of memory on decodeStream. Reduce size. scale=%d, width=%d, height=%d", new Object[]{scale, width, height});
                            // Each out-of-memory error raises the sample size by one and retries.
                            // It gives up only when both plain-division sides fall under a quarter
                            // of desiredSize, for example under 57 at a target of 230.
                            ++scale;
                            width = preDecodedWidth / scale;
                            height = preDecodedHeight / scale;
                            opt.inSampleSize = scale;
                            if (width < desiredSize / 4 && height < desiredSize / 4) {
                                ZMLog.w("ZMBitmapFactory", "giveup loading this bitmap for target size is too small", new Object[0]);
                                return null;
                            }
                        }
                    }

                    if (bitmap == null) {
                        return null;
                    } else {
                        // Only paths with a JPEG extension are checked for EXIF rotation. A
                        // rotated copy replaces the decoded bitmap, which is then recycled. A null
                        // from rotateBitmap keeps the unrotated bitmap, and a failure reading EXIF
                        // is reported without failing the decode.
                        if (isJpegPath(imagePath)) {
                            try {
                                int rotate = readJpegRotation(imagePath);
                                if (rotate > 0) {
                                    Bitmap rotateBitmap = rotateBitmap(bitmap, rotate);
                                    if (rotateBitmap != null && rotateBitmap != bitmap) {
                                        bitmap.recycle();
                                        bitmap = rotateBitmap;
                                    }
                                }
                            } catch (Exception e) {
                                ZMLog.e("ZMBitmapFactory", e, "get jpeg rotation failure");
                                ExceptionReporter reporter = ServiceLocator.getInstance().get(ExceptionReporter.class);
                                if (reporter != null) {
                                    reporter.report(Thread.currentThread(), e, "ZMBitmapFactory get jpeg rotation failure");
                                }
                            }
                        }

                        // Returns the bitmap as decoded when no resize is asked for or the
                        // plain-division sides already fit. In strict mode, those sides must also
                        // be equal. Otherwise the bitmap is redrawn.
                        if ((!hasOrientationInFormat || width <= desiredSize && height <= desiredSize) && (!strictly || width == height)) {
                            return bitmap;
                        }

                        int srcWidth = bitmap.getWidth();
                        int srcHeight = bitmap.getHeight();
                        int dstWidth;
                        int dstHeight;
                        // Scales so the longer side of the actual bitmap equals desiredSize,
                        // keeping the ratio. Example: a 500x375 bitmap at 230 gives 230x172, since
                        // 375 * 230 / 500 = 172.
                        if (srcWidth >= srcHeight) {
                            dstHeight = srcHeight * desiredSize / srcWidth;
                            dstWidth = desiredSize;
                        } else {
                            dstHeight = desiredSize;
                            dstWidth = srcWidth * desiredSize / srcHeight;
                        }

                        // In strict mode crop the centre to a square
                        int dstx = 0;
                        int dsty = 0;
                        // Example: 230x172 gives dstx = (230 - 172) / 2 = 29 and a 172x172 target.
                        // Drawing into Rect(-29, 0, 201, 172) lays the 230-wide image across the
                        // target so that 29 columns fall off each side.
                        if (strictly) {
                            if (dstWidth > dstHeight) {
                                dstx = (dstWidth - dstHeight) / 2;
                            } else {
                                dsty = (dstHeight - dstWidth) / 2;
                            }

                            dstWidth = Math.min(dstWidth, dstHeight);
                            dstHeight = dstWidth;
                        }

                        Bitmap dstScaled = null;

                        try {
                            // If the target can't be allocated, the larger decoded bitmap is
                            // returned unscaled instead of failing.
                            dstScaled = Bitmap.createBitmap(dstWidth, dstHeight, bitmap.getConfig());
                        } catch (OutOfMemoryError e) {
                            ZMLog.w("ZMBitmapFactory", "out of memory on translateImageAsSmallBitmap strictly.", new Object[0]);
                            return bitmap;
                        }

                        Canvas canvas = new Canvas(dstScaled);
                        Paint paint = new Paint();
                        canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), new Rect(-dstx, -dsty, dstWidth + dstx, dstHeight + dsty), paint);
                        // The source is recycled once drawn, so only the new bitmap leaves the
                        // method.
                        bitmap.recycle();
                        return dstScaled;
                    }
                } catch (Exception e) {
                    ZMLog.e("ZMBitmapFactory", e, "decode bitmap failure");
                    ExceptionReporter reporter = ServiceLocator.getInstance().get(ExceptionReporter.class);
                    if (reporter != null) {
                        reporter.report(Thread.currentThread(), e, "ZMBitmapFactory decode bitmap failure");
                    }

                    return null;
                }
            }
        } else {
            return null;
        }
    }

    /**
     * Resolves the source the same way decodeSmallBitmapInArea does, reads only the bounds, then
     * decodes through decodeSampledBitmapFromUri with desiredSize as the longer-side target.
     * defaultShowing becomes hasOrientationInFormat and defaultNoShowing becomes strictly. Returns
     * null for null arguments, a non-positive size, a URL with no local copy, or any exception.
     */
    public static Bitmap loadBitmap(Context context, Uri imageUri, int desiredSize, boolean defaultShowing, boolean defaultNoShowing) {
        InputStream inputStream = null;

        String urlString = null;
        try {
            if (context != null && imageUri != null) {
                if (desiredSize <= 0) {
                    return null;
                } else {
                    BitmapFactory.Options opt = new BitmapFactory.Options();
                    opt.inJustDecodeBounds = true;
                    String scheme = imageUri.getScheme();
                    String urlString2 = imageUri.toString();
                    if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                        urlString = FileUtil.getLocalPathForUrl(context, new URL(imageUri.toString()));
                        if (urlString == null) {
                            return null;
                        }

                        inputStream = new FileInputStream(urlString);
                        imageUri = Uri.parse("file://" + urlString);
                    } else if (StringUtils.isEmptyOrNull(scheme)) {
                        inputStream = new FileInputStream(urlString2);
                        imageUri = Uri.parse("file://" + urlString2);
                    } else {
                        inputStream = context.getContentResolver().openInputStream(imageUri);
                    }

                    BitmapFactory.decodeStream(inputStream, null, opt);
                    Bitmap bitmap = decodeSampledBitmapFromUri(context, imageUri, opt.outWidth, opt.outHeight, desiredSize, defaultShowing, defaultNoShowing);
                    return bitmap;
                }
            } else {
                return null;
            }
        } catch (Exception e) {
            ZMLog.e("ZMBitmapFactory", e, "decode bitmap failure");
            ExceptionReporter reporter = ServiceLocator.getInstance().get(ExceptionReporter.class);
            if (reporter != null) {
                reporter.report(Thread.currentThread(), e, "ZMBitmapFactory decode bitmap failure=%s", imageUri.toString());
            }
        } finally {
            // Closes the bounds stream on every exit. The sampled decode opens and closes its own
            // streams.
            FileIoUtils.closeQuietly(inputStream);
        }

        return null;
    }

    /**
     * The file must exist and desiredSize must be positive. It reads the bounds with decodeFile
     * and hands them to decodeSampledBitmap, with the two flags in the same roles as in the URI
     * overload.
     */
    public static Bitmap loadBitmap(Context context, String localPicPath, int desiredSize, boolean defaultShowing, boolean defaultNoShowing) {
        if (context != null && localPicPath != null && (new File(localPicPath)).exists()) {
            if (desiredSize <= 0) {
                return null;
            } else {
                try {
                    BitmapFactory.Options opt = new BitmapFactory.Options();
                    opt.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(localPicPath, opt);
                    Bitmap bitmap = decodeSampledBitmap(context, localPicPath, opt.outWidth, opt.outHeight, desiredSize, defaultShowing, defaultNoShowing);
                    return bitmap;
                } catch (Exception e) {
                    ZMLog.e("ZMBitmapFactory", e, "decode bitmap failure");
                    ExceptionReporter reporter = ServiceLocator.getInstance().get(ExceptionReporter.class);
                    if (reporter != null) {
                        reporter.report(Thread.currentThread(), e, "ZMBitmapFactory translateImageAsSmallBitmap bitmap failure=%s", localPicPath);
                    }

                    return null;
                }
            }
        } else {
            return null;
        }
    }

    /**
     * Core URI decode. It picks a sample size from the pre-read bounds, reopens the source for
     * each decode attempt, and applies EXIF rotation when the URI maps to a JPEG path. It then
     * optionally scales the longer side to desiredSize and crops a centre square. The bounds must
     * come from the same source. Returns null on a null context or URI, a non-positive size, a URL
     * with no local copy, repeated out-of-memory errors, or any exception.
     */
    private static Bitmap decodeSampledBitmapFromUri(Context context, Uri imageUri, int preDecodedWidth, int preDecodedHeight, int desiredSize, boolean hasOrientationInFormat, boolean strictly) {
        ZMLog.i("ZMBitmapFactory", "translateImageAsSmallBitmap: start", new Object[0]);
        if (context != null && imageUri != null) {
            if (desiredSize <= 0) {
                return null;
            } else {
                try {
                    int scale = 1;
                    // The file path serves only the JPEG and EXIF steps. A null path skips
                    // rotation, because isJpegPath rejects null.
                    String imagePath = getFilePathFromUri(context, imageUri);
                    int width = preDecodedWidth;
                    int height = preDecodedHeight;
                    // Pick a sample size that keeps the decoded image near the desired size
                    if (strictly) {
                        // To keep sampling, both sides must stay at least 1.5 times desiredSize,
                        // as in the path decoder, where 4000x3000 at 230 ends at scale 9.
                        while ((scale >= 3 || preDecodedWidth / (scale + 1) >= desiredSize * 3 / 4 && preDecodedHeight / (scale + 1) >= desiredSize * 3 / 4)
                                && width >= desiredSize * 3 / 2 && height >= desiredSize * 3 / 2) {
                            ++scale;
                            width = preDecodedWidth / scale;
                            height = preDecodedHeight / scale;
                        }
                    } else {
                        // Either side reaching 1.5 times desiredSize keeps the sampling going;
                        // 4000x3000 at 230 ends at scale 12.
                        while ((scale >= 3 || preDecodedWidth / (scale + 1) >= desiredSize * 3 / 4 || preDecodedHeight / (scale + 1) >= desiredSize * 3 / 4)
                                && (width >= desiredSize * 3 / 2 || height >= desiredSize * 3 / 2)) {
                            ++scale;
                            width = preDecodedWidth / scale;
                            height = preDecodedHeight / scale;
                        }
                    }

                    BitmapFactory.Options opt = new BitmapFactory.Options();
                    opt.inSampleSize = scale;

                    Bitmap bitmap;
                    while(true) {
                        InputStream inputStream = null;

                        String urlString = null;
                        try {
                            String scheme = imageUri.getScheme();
                            String urlString2 = imageUri.toString();
                            if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                                urlString = FileUtil.getLocalPathForUrl(context, new URL(imageUri.toString()));
                                if (urlString == null) {
                                    return null;
                                }

                                inputStream = new FileInputStream(urlString);
                                imageUri = Uri.parse("file://" + urlString);
                            } else if (StringUtils.isEmptyOrNull(scheme)) {
                                inputStream = new FileInputStream(urlString2);
                                imageUri = Uri.parse("file://" + urlString2);
                            } else {
                                inputStream = context.getContentResolver().openInputStream(imageUri);
                            }

                            ZMLog.i("ZMBitmapFactory", "translateImageAsSmallBitmap: decodeStream", new Object[0]);
                            bitmap = BitmapFactory.decodeStream(inputStream, null, opt);
                            break;
                        } catch (OutOfMemoryError e) {
                            ZMLog.w("ZMBitmapFactory", "out of memory on decodeStream. Reduce size. scale=%d, width=%d, height=%d", new Object[]{scale, width, height});
                            // As in the path decoder, it retries at the next scale and gives up
                            // once both plain-division sides are under a quarter of desiredSize.
                            ++scale;
                            width = preDecodedWidth / scale;
                            height = preDecodedHeight / scale;
                            opt.inSampleSize = scale;
                            if (width < desiredSize / 4 && height < desiredSize / 4) {
                                ZMLog.w("ZMBitmapFactory", "giveup loading this bitmap for target size is too small", new Object[0]);
                                return null;
                            }
                        } finally {
                            FileIoUtils.closeQuietly(inputStream);
                        }
                    }

                    if (bitmap == null) {
                        return null;
                    } else {
                        // EXIF rotation runs only when the URI resolved to a JPEG path. A null
                        // rotated copy keeps the original, and a failure reading EXIF is reported
                        // but does not fail the decode.
                        if (isJpegPath(imagePath)) {
                            try {
                                int rotate = readJpegRotation(imagePath);
                                if (rotate > 0) {
                                    ZMLog.i("ZMBitmapFactory", "translateImageAsSmallBitmap: rotateBitmap", new Object[0]);
                                    Bitmap rotateBitmap = rotateBitmap(bitmap, rotate);
                                    if (rotateBitmap != null && rotateBitmap != bitmap) {
                                        bitmap.recycle();
                                        bitmap = rotateBitmap;
                                    }
                                }
                            } catch (Exception e) {
                                ZMLog.e("ZMBitmapFactory", e, "get jpeg rotation failure");
                                ExceptionReporter reporter = ServiceLocator.getInstance().get(ExceptionReporter.class);
                                if (reporter != null) {
                                    reporter.report(Thread.currentThread(), e, "ZMBitmapFactory get jpeg rotation failure");
                                }
                            }
                        }

                        // Same early return as the path decoder: no resize was requested or the
                        // sides already fit, and in strict mode the sides must also be square.
                        if ((!hasOrientationInFormat || width <= desiredSize && height <= desiredSize) && (!strictly || width == height)) {
                            return bitmap;
                        }

                        int srcWidth = bitmap.getWidth();
                        int srcHeight = bitmap.getHeight();
                        int dstWidth;
                        int dstHeight;
                        // The longer side of the decoded bitmap is scaled to desiredSize, and the
                        // shorter side follows the ratio.
                        if (srcWidth >= srcHeight) {
                            dstHeight = srcHeight * desiredSize / srcWidth;
                            dstWidth = desiredSize;
                        } else {
                            dstHeight = desiredSize;
                            dstWidth = srcWidth * desiredSize / srcHeight;
                        }

                        // In strict mode crop the centre to a square
                        int dstx = 0;
                        int dsty = 0;
                        // A negative offset in the draw rectangle pushes the overflow equally off
                        // both edges, leaving the centre square.
                        if (strictly) {
                            if (dstWidth > dstHeight) {
                                dstx = (dstWidth - dstHeight) / 2;
                            } else {
                                dsty = (dstHeight - dstWidth) / 2;
                            }

                            dstWidth = Math.min(dstWidth, dstHeight);
                            dstHeight = dstWidth;
                        }

                        Bitmap dstScaled = null;

                        try {
                            // On an allocation failure, the unscaled decoded bitmap is returned
                            // instead.
                            dstScaled = Bitmap.createBitmap(dstWidth, dstHeight, bitmap.getConfig());
                        } catch (OutOfMemoryError e) {
                            ZMLog.w("ZMBitmapFactory", "out of memory on translateImageAsSmallBitmap strictly.", new Object[0]);
                            return bitmap;
                        }

                        Canvas canvas = new Canvas(dstScaled);
                        Paint paint = new Paint();
                        ZMLog.i("ZMBitmapFactory", "translateImageAsSmallBitmap: drawBitmap", new Object[0]);
                        canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), new Rect(-dstx, -dsty, dstWidth + dstx, dstHeight + dsty), paint);
                        bitmap.recycle();
                        return dstScaled;
                    }
                } catch (Exception e) {
                    ZMLog.e("ZMBitmapFactory", e, "decode bitmap failure");
                    ExceptionReporter reporter = ServiceLocator.getInstance().get(ExceptionReporter.class);
                    if (reporter != null) {
                        reporter.report(Thread.currentThread(), e, "ZMBitmapFactory decode bitmap failure");
                    }

                    return null;
                }
            }
        } else {
            return null;
        }
    }

    /**
     * Returns a copy rotated by degree, with filtering on, or null when memory runs out.
     * Bitmap.createBitmap may hand back the same instance when nothing changes, so callers compare
     * references and recycle the original only when a distinct copy comes back.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int degree) {
        Matrix matrix = new Matrix();
        matrix.postRotate((float)degree);

        try {
            Bitmap bmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            return bmp;
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    /**
     * Maps only the EXIF rotation values: 3 gives 180, 6 gives 90, and 8 gives 270. Every other
     * value, including the mirrored ones (2, 4, 5, 7), gives 0, so no mirroring is undone.
     */
    private static int exifOrientationToDegrees(int exifOrientation) {
        switch(exifOrientation) {
        case 3:
            return 180;
        case 6:
            return 90;
        case 8:
            return 270;
        default:
            return 0;
        }
    }
}
