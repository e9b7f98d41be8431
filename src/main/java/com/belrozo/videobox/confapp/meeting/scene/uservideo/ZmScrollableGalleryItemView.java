/*
 * Base for gallery items that scroll. It keeps the item's user units in one list and gives that
 * same list to the scrollable render view through onGetUnits, so the base works on exactly the
 * units the subclass put there. Subclasses fill and update the list in updateSubscription.
 */
package com.belrozo.videobox.confapp.meeting.scene.uservideo;

import android.content.Context;
import android.util.AttributeSet;

import com.belrozo.videobox.confapp.meeting.scene.ZmScrollableRenderView;

import java.util.ArrayList;
import java.util.List;

import us.zoom.proguard.RenderingUnit;
import us.zoom.proguard.UserRenderingUnit;

/**
 * A gallery item that scrolls: its users' video units move together as the view is dragged or flung. The concrete
 * item decides which user each unit shows (updateSubscription).
 */
public abstract class ZmScrollableGalleryItemView extends ZmScrollableRenderView {

    /** The units of the item, one per user shown. */
    protected final ArrayList<UserRenderingUnit> mUnits = new ArrayList<>();

    public ZmScrollableGalleryItemView(Context context) {
        super(context);
    }

    public ZmScrollableGalleryItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZmScrollableGalleryItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns the live list, not a copy, so changes made through it are what onGetUnits reports
     * next.
     */
    public ArrayList<UserRenderingUnit> getUnits() {
        return mUnits;
    }

    @Override
    protected List<? extends RenderingUnit> onGetUnits() {
        return mUnits;
    }

    /** Matches the units to the users the item shows now. */
    public abstract void updateSubscription();
}
