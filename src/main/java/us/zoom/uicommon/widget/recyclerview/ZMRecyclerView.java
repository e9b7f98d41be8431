/*
 * Adds nothing to RecyclerView; the two constructors cover creation from code and inflation from a
 * layout, where the attribute set comes from the XML.
 */
package us.zoom.uicommon.widget.recyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The SDK's list view: a RecyclerView inflated from layouts (meeting toolbar transfer list, barge menu).
 */
public class ZMRecyclerView extends RecyclerView {

    public ZMRecyclerView(Context context) {
        super(context);
    }

    public ZMRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
