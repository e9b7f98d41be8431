/*
 * Holds an avatar request for IZmMeetingService.loadImage as values fixed once in the constructor,
 * with CornerParam grouping the rounded-corner settings into one object.
 */
package us.zoom.module.data.model;

import android.widget.ImageView;

/**
 * A request to the meeting module to show someone's avatar in an image view: the size, the
 * placeholder, the picture path, the name and user id (for initials), and the corner style.
 */
public class ImageRequest {

    /** Rounded corners: radius as a share of the size, border colour, whether it is a circle, border width. */
    public static class CornerParam {
        private final float radiusRatio;
        private final int borderColor;
        private final boolean circle;
        private final int borderWidth;

        public CornerParam(float radiusRatio, int borderColor, boolean circle, int borderWidth) {
            this.radiusRatio = radiusRatio;
            this.borderColor = borderColor;
            this.circle = circle;
            this.borderWidth = borderWidth;
        }

        public float getRadiusRatio() {
            return radiusRatio;
        }

        public boolean isCircle() {
            return circle;
        }
    }

    /**
     * All fields are final, so a request cannot change after it is built and can be handed between
     * modules as is.
     */
    private final ImageView imageView;
    private final int width;
    private final int height;
    private final int placeholderRes;
    private final String path;
    private final String name;
    private final String userId;
    /**
     * The constructor takes any value here, null included, and no default corner style is filled
     * in.
     */
    private final CornerParam cornerParam;

    /**
     * Stores every argument as given, with no checks: a width or height of zero or below, a null
     * path, name or user id all pass through unchanged to whoever reads the request.
     */
    public ImageRequest(ImageView imageView, int width, int height, int placeholderRes, String path, String name,
                        String userId, CornerParam cornerParam) {
        this.imageView = imageView;
        this.width = width;
        this.height = height;
        this.placeholderRes = placeholderRes;
        this.path = path;
        this.name = name;
        this.userId = userId;
        this.cornerParam = cornerParam;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getPlaceholderRes() {
        return placeholderRes;
    }

    public String getPath() {
        return path;
    }

    public CornerParam getCornerParam() {
        return cornerParam;
    }
}
