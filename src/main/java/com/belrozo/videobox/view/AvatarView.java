/*
 * A custom ImageView that draws an avatar chosen by AvatarParamsBuilder and, for external users, a
 * ring over it. Callers fill a builder and pass it to show or one of its aliases. The builder's
 * toDrawable picks one drawable in a fixed order of preference, and the view shows it
 * centre-cropped. The externalUser flag is the only drawing state the view keeps, and changing it
 * triggers a redraw.
 */
package com.belrozo.videobox.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.belrozo.videobox.util.NameInitialsDrawable;

import us.zoom.proguard.AvatarFileDrawable;

/**
 * A person's or room's avatar: the picture file when it can be read, else the given drawable
 * resource, else the initials of the name on a colour picked from the name. An external user's
 * avatar gets an orange ring.
 */
public class AvatarView extends ImageView {
    private static final int EXTERNAL_RING_COLOR = 0xFFFF8A00;

    /**
     * A stroke-only paint for the external ring; its colour and width are set once, in the
     * three-argument constructor.
     */
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean externalUser;

    public AvatarView(Context context) {
        this(context, null);
    }

    public AvatarView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The shorter constructors chain to this one, so the scale type and ring paint are set up
     * exactly once, whichever constructor inflation or code uses.
     */
    public AvatarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ScaleType.CENTER_CROP);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(EXTERNAL_RING_COLOR);
        // The width in pixels comes from 2 dp, so on a screen of density 3 the ring is 6 px wide.
        ringPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    /** Shows the avatar the builder describes; null shows nothing. */
    public void show(@Nullable AvatarParamsBuilder params) {
        setImageDrawable(params == null ? null : params.toDrawable(getContext()));
    }

    public void setAvatar(@Nullable AvatarParamsBuilder params) {
        show(params);
    }

    /** Shows the picture file at path. */
    public void setAvatar(@Nullable String path) {
        show(new AvatarParamsBuilder().setPath(path));
    }

    public void setAvatarParams(@Nullable AvatarParamsBuilder params) {
        show(params);
    }

    public void setIsExternalUser(boolean externalUser) {
        this.externalUser = externalUser;
        // Makes onDraw run again, so the ring appears or disappears right away.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The ring is drawn after the picture, so it lies on top of it.
        super.onDraw(canvas);
        if (externalUser) {
            // A stroke is centred on its path, so insetting the oval by half the width keeps the
            // whole ring inside the view. For example, a 6 px stroke is inset by 3 px.
            float inset = ringPaint.getStrokeWidth() / 2;
            canvas.drawOval(inset, inset, getWidth() - inset, getHeight() - inset, ringPaint);
        }
    }

    /** What an avatar is made of: a picture file, a drawable resource, a name. */
    public static class AvatarParamsBuilder {
        private String name;
        private String colorSeed;
        private String path;
        /**
         * 0 means no resource, and toDrawable then skips this choice.
         */
        private int resId;
        /**
         * This is null unless setNameWithColor was used; when set, it replaces the colour the
         * drawable would pick from the seed.
         */
        private Integer bgColor;

        /** The name shown as initials; colorSeed picks the background colour (the name when null). */
        public AvatarParamsBuilder setName(String name, String colorSeed) {
            this.name = name;
            this.colorSeed = colorSeed;
            return this;
        }

        /** The name shown as initials, its colour picked by the contact's id. */
        public AvatarParamsBuilder setNameAndId(String name, String id) {
            return setName(name, id);
        }

        /** The name shown as initials on a given background colour. */
        public AvatarParamsBuilder setNameWithColor(String name, int color) {
            this.bgColor = color;
            return setName(name, name);
        }

        /** A picture's address: shown when it is a readable local file (pictures are not downloaded). */
        public AvatarParamsBuilder setAvatarUrl(String url) {
            return setPath(url);
        }

        public AvatarParamsBuilder setPath(String path) {
            this.path = path;
            return this;
        }

        public AvatarParamsBuilder setAvatar(String path) {
            return setPath(path);
        }

        /** The name shown as initials; desc (a role or address) is not drawn. */
        public AvatarParamsBuilder setNameAndDesc(String name, String desc) {
            return setName(name, name);
        }

        /** A drawable resource shown when there is no readable picture; key names the avatar's owner. */
        public AvatarParamsBuilder setResource(int resId, String key) {
            this.resId = resId;
            return this;
        }

        public AvatarParamsBuilder setDrawable(int resId, String key) {
            return setResource(resId, key);
        }

        public AvatarParamsBuilder setIcon(int resId, String key) {
            return setResource(resId, key);
        }

        Drawable toDrawable(Context context) {
            // The order of preference is a readable picture file, then a non-zero resource, then
            // the initials of a non-blank name, and otherwise null, which leaves the view empty. A
            // file that fails isLoaded falls through to the next choice.
            if (path != null && !path.isEmpty()) {
                AvatarFileDrawable file = new AvatarFileDrawable(path);
                if (file.isLoaded()) {
                    return file;
                }
            }
            if (resId != 0) {
                return ContextCompat.getDrawable(context, resId);
            }
            if (name != null && !name.trim().isEmpty()) {
                // The seed falls back to the name when none was given. For example, "first second"
                // with no seed draws "FS", seeded by "first second".
                NameInitialsDrawable initials = new NameInitialsDrawable(colorSeed != null ? colorSeed : name, initials(name));
                if (bgColor != null) {
                    initials.setBackgroundColor(bgColor);
                }
                return initials;
            }
            return null;
        }

        /** The first letters of the first two words of a name, upper case. */
        static String initials(String name) {
            StringBuilder sb = new StringBuilder();
            // Splits on runs of whitespace after trimming, so "  first   second third" gives "FS"
            // and a single word gives one letter. Working on code points keeps a letter outside
            // the basic plane whole.
            for (String word : name.trim().split("\\s+")) {
                if (!word.isEmpty() && sb.length() < 2) {
                    sb.appendCodePoint(Character.toUpperCase(word.codePointAt(0)));
                }
            }
            return sb.toString();
        }
    }
}
