/*
 * Picks a camera output size and maps display rotation to EXIF orientations and EXIF orientations
 * to drawing matrices. The size chooser reads the real display size and the camera's stream
 * configuration map, sorts supported sizes by area and returns the first that fits both a size cap
 * and the screen's aspect ratio. SmartSize turns each width and height into long and short sides,
 * so portrait and landscape sizes compare alike. The two EXIF methods are independent static
 * helpers that share no state.
 */
package com.belrozo.videobox.util;

import android.graphics.Matrix;
import android.graphics.Point;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.ExifInterface;
import android.util.Size;
import android.view.Display;
import android.view.Surface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 视频会议camera2 helper类。
 */
public class CameraSizeHelper {

    /**
     * Helper class used to pre-compute shortest and longest sides of a [Size]
     */
    static class SmartSize {
        private Size size;
        private int longSide;
        private int shortSide;

        /**
         * Long and short sides are worked out once here, so comparisons ignore orientation:
         * 1080x1920 and 1920x1080 both give longSide 1920 and shortSide 1080.
         */
        public SmartSize(int width, int height) {
            this.size = new Size(width, height);
            longSide = Math.max(this.size.getWidth(), this.size.getHeight());
            shortSide = Math.min(this.size.getWidth(), this.size.getHeight());
        }

        @Override
        public String toString() {
            return "SmartSize{" +
                    "longSide=" + longSide +
                    ", shortSide=" + shortSide +
                    '}';
        }
    }

    /**
     * The size cap when the screen is not smaller on both sides. It is also the result when no
     * supported size passes the filters.
     */
    private static SmartSize defaultSize = new SmartSize(1920, 1080);


    /**
     * Display.getRealSize reports the full display area, and wrapping it in SmartSize makes the
     * result the same in either rotation.
     */
    private static SmartSize getRealSmartSize(Display display) {
        Point point = new Point();
        display.getRealSize(point);
        SmartSize smartSize = new SmartSize(point.x, point.y);
        return smartSize;
    }

    /**
     * Returns the largest output size that fits within the size limit and is not wider
     * than the screen's aspect ratio.
     */
    public static  <T>Size chooseOptimalOutputSize(Display display, CameraCharacteristics cameraCharacteristics, Class<T> clazz, Integer targetImageFormat) {
        SmartSize SCREEN_SIZE = getRealSmartSize(display);
        // The screen becomes the cap only when both of its sides are strictly smaller. A 1280x720
        // screen caps at 1280x720, but 2400x1080 caps at 1920x1080 because its short side 1080 is
        // not below 1080.
        SmartSize MAX_SIZE = SCREEN_SIZE.longSide < defaultSize.longSide
                && SCREEN_SIZE.shortSide < defaultSize.shortSide ? SCREEN_SIZE : defaultSize;

        StreamConfigurationMap map = cameraCharacteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
        // With no format given, support is checked for the class through the static method. With a
        // format, it is checked on the map, which must not be null.
        if (targetImageFormat == null) {
            if (!StreamConfigurationMap.isOutputSupportedFor(clazz)) {
                return null;
            }
        } else {
            if (map == null || !map.isOutputSupportedFor(targetImageFormat)) {
                return null;
            }
        }
        // Still needed on the class path, because the static check never touches the map.
        if (map == null) {
            return null;
        }
        Size[] outputSizes = targetImageFormat == null ? map.getOutputSizes(clazz) : map.getOutputSizes(targetImageFormat);
        // 按面积从大到小排序
        ArrayList<SmartSize> validSortedOutputSizes = new ArrayList<>();
        // Arrays.asList wraps the array, so sorting the list reorders outputSizes in place. The
        // comparator puts the largest pixel count first.
        List<Size> sizes = Arrays.asList(outputSizes);
        Collections.sort(sizes, new Comparator<Size>() {
            @Override
            public int compare(Size o1, Size o2) {
                return (o2.getHeight() * o2.getWidth()) - (o1.getHeight() * o1.getWidth());
            }
        });
        for (Size aSize : sizes) {
            validSortedOutputSizes.add(new SmartSize(aSize.getWidth(), aSize.getHeight()));
        }

        // If no size fits, fall back to the default size
        Size OPTIMAL_OUTPUT_SIZE = defaultSize.size;
        for (SmartSize size : validSortedOutputSizes) {
            // Sizes larger than the cap on either side are skipped. Each side is compared
            // separately, not the area.
            if (size.longSide > MAX_SIZE.longSide || size.shortSide > MAX_SIZE.shortSide)
                continue;
            float screenRatio = (float) SCREEN_SIZE.longSide / SCREEN_SIZE.shortSide;
            float curSizeRatio = (float) size.longSide / size.shortSide;
            // Takes the first, and so largest, remaining size whose aspect is no wider than the
            // screen's. On a 2400x1080 screen the ratio is about 2.22, so 1920x1080 (1.78) is
            // accepted.
            if (screenRatio >= curSizeRatio) {
                OPTIMAL_OUTPUT_SIZE = size.size;
                break;
            }
        }

        return OPTIMAL_OUTPUT_SIZE;
    }



    // return exifOrientation对应的变换矩阵
    public static Matrix getExifOrientationMatrix(int exifOrientation) {
        // Operations are post-applied, so each one acts after the one before it. Unknown values
        // leave the matrix as identity.
        Matrix matrix = new Matrix();
        switch (exifOrientation) {
            // 顺时针旋转
            case ExifInterface.ORIENTATION_ROTATE_90:
                matrix.postRotate(90f);
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                matrix.postRotate(180f);
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                matrix.postRotate(270f);
                break;
            case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                matrix.postScale(-1f, 1f);
                break;
            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                matrix.postScale(1f, -1f);
                break;
            // Mirrors horizontally first, then rotates by 270 degrees. TRANSVERSE below uses the
            // same mirror followed by 90 degrees.
            case ExifInterface.ORIENTATION_TRANSPOSE:
                matrix.postScale(-1f,1f);
                matrix.postRotate(270f);
                break;
            case ExifInterface.ORIENTATION_TRANSVERSE:
                matrix.postScale(-1f,1f);
                matrix.postRotate(90f);
                break;
            default:
                break;
        }
        return matrix;
    }

    public static int getExifOrientation(int displayOrientation, boolean mirrored) {
        // Surface.ROTATION_180 has no case of its own and falls to the default. It therefore
        // returns ORIENTATION_NORMAL whether or not the image is mirrored.
        switch (displayOrientation) {
            case Surface.ROTATION_0: // Portrait mode
                return mirrored ? ExifInterface.ORIENTATION_TRANSVERSE : ExifInterface.ORIENTATION_ROTATE_90;
            case Surface.ROTATION_90:
                return mirrored ? ExifInterface.ORIENTATION_FLIP_HORIZONTAL :
                        ExifInterface.ORIENTATION_NORMAL;
            case Surface.ROTATION_270:
                return mirrored ?
                        ExifInterface.ORIENTATION_FLIP_VERTICAL :
                        ExifInterface.ORIENTATION_ROTATE_180;
            default:
                return ExifInterface.ORIENTATION_NORMAL;
        }
    }


}
