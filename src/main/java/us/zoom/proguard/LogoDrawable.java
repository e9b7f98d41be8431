/*
 * Decodes the file once, inside the constructor. BitmapFactory.decodeFile returns null for a
 * missing or undecodable file, and isValid reports exactly that case.
 */
package us.zoom.proguard;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

/** A logo picture read from its file; not valid when the file holds no picture. */
public class LogoDrawable extends BitmapDrawable {
    public LogoDrawable(String path) {
        super(null, BitmapFactory.decodeFile(path));
    }

    public boolean isValid() {
        return getBitmap() != null;
    }
}
