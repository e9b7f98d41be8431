/*
 * Builds a WindowLayoutInfo holding one synthetic FoldingFeature, so fold-aware layout code can
 * run on any device. Each call builds new objects, sized from the display metrics at that moment.
 */
package us.zoom.proguard;

import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;
import androidx.window.layout.DisplayFeature;
import androidx.window.layout.FoldingFeature;
import androidx.window.layout.WindowLayoutInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * A made-up fold layout for devices without a hinge: a horizontal fold across the middle of the
 * display, half-opened when asked, else flat.
 */
public class FoldableMockHelper {
    public static WindowLayoutInfo createMockLayoutInfo(Context context, boolean halfOpened) {
        if (context == null) {
            // Without a context there are no metrics to read, so callers must handle a null
            // result.
            return null;
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // A zero-height rect at mid height across the full width: a 1080 x 2400 display gives
        // Rect(0, 1200, 1080, 1200), and an odd height rounds down.
        final Rect bounds = new Rect(0, metrics.heightPixels / 2, metrics.widthPixels, metrics.heightPixels / 2);
        final FoldingFeature.State state = halfOpened ? FoldingFeature.State.HALF_OPENED : FoldingFeature.State.FLAT;
        FoldingFeature fold = new FoldingFeature() {
            @NonNull
            @Override
            public Rect getBounds() {
                return bounds;
            }

            @Override
            public boolean isSeparating() {
                // True only when half-opened, so a flat mock does not report the display as split.
                return halfOpened;
            }

            @NonNull
            @Override
            public OcclusionType getOcclusionType() {
                // NONE, because the fold hides no pixels, which matches its zero height.
                return OcclusionType.NONE;
            }

            @NonNull
            @Override
            public Orientation getOrientation() {
                return Orientation.HORIZONTAL;
            }

            @NonNull
            @Override
            public State getState() {
                return state;
            }
        };
        List<DisplayFeature> features = new ArrayList<>();
        features.add(fold);
        // The list holds exactly one feature, the fold.
        return new WindowLayoutInfo(features);
    }
}
