/*
 * Switches a LinearLayout's orientation from fold information handed in by its owner through
 * updateWindowLayoutInfo; nothing here listens for changes itself. The first folding feature
 * decides: a half-opened fold sets the orientation across the hinge, and any other state restores
 * the orientation read at construction.
 */
package us.zoom.uicommon.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.window.layout.DisplayFeature;
import androidx.window.layout.FoldingFeature;
import androidx.window.layout.WindowLayoutInfo;

/**
 * A layout that follows the device's fold: with a half-opened fold its children are laid out on
 * either side of the hinge (side by side for a vertical fold, one above the other for a horizontal
 * one); otherwise as declared.
 */
public class ZmFoldableLayout extends LinearLayout {
    private int declaredOrientation;
    private boolean halfOpened;

    public ZmFoldableLayout(Context context) {
        super(context);
        // Read after super, which applies the XML orientation, and never updated; an orientation
        // set later from outside is replaced on the next update that isn't half-opened.
        declaredOrientation = getOrientation();
    }

    public ZmFoldableLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        declaredOrientation = getOrientation();
    }

    public void updateWindowLayoutInfo(WindowLayoutInfo info) {
        FoldingFeature fold = null;
        for (DisplayFeature feature : info.getDisplayFeatures()) {
            if (feature instanceof FoldingFeature) {
                fold = (FoldingFeature) feature;
                break;
            }
        }
        halfOpened = fold != null && fold.getState() == FoldingFeature.State.HALF_OPENED;
        if (halfOpened) {
            setOrientation(fold.getOrientation() == FoldingFeature.Orientation.VERTICAL ? HORIZONTAL : VERTICAL);
        } else {
            setOrientation(declaredOrientation);
        }
    }

    public boolean isHalfOpened() {
        return halfOpened;
    }
}
