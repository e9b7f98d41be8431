/*
 * Base for a layer drawn over a host rendering unit. It holds the layer index, a provider of
 * border colors, stroke width and corner radius, and the layer's last measured width and height.
 * Subclasses call observeExtensionSize to track their view's size from layout passes, and
 * clearExtensionSize to reset it to zero. Either path calls onMySizeChanged, which hands the old
 * and new size to the parent group set with setParent. The host unit arrives through setHostUnit,
 * and the other RenderLayer callbacks here only log or do nothing.
 */
package com.belrozo.videobox.conference.model.render;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import com.belrozo.videobox.conference.module.confinst.ConfInstManager;
import us.zoom.core.helper.ZMLog;
import us.zoom.proguard.RenderOperation;
import us.zoom.proguard.RenderingUnit;

public abstract class BaseRenderUnitExtension implements RenderLayer{

    private static final String TAG = "ZmBaseRenderUnitExtension";

    @NonNull
    protected RenderingUnit mHostUnit;

    private int mLayerIndex;

    private ParamProvider mParamProvider;

    /**
     * Last size seen by the layout listener. It is 0 before the first layout and after
     * clearExtensionSize, and it is compared with new values to decide whether onMySizeChanged
     * fires.
     */
    private int mExtensionWidth = 0;

    private int mExtensionHeight = 0;

    /**
     * Non-null while a listener is registered, which also stops observeExtensionSize from
     * registering twice.
     */
    @Nullable
    private ViewTreeObserver.OnGlobalLayoutListener mLayoutListener;

    /**
     * Receives size changes from onMySizeChanged; while it is null, changes are only logged.
     */
    @Nullable
    protected BaseRenderUnitExtensionGroup mParent;


    public interface ParamProvider {
        int getBorderNormalColor();
        int getBorderActiveColor();
        int getBorderStrokeWidth();
        int getBorderRoundRadius();
    }

    public BaseRenderUnitExtension(int layerIndex, @NonNull ParamProvider paramProvider){
        this.mLayerIndex = layerIndex;
        this.mParamProvider = paramProvider;
    }

    protected void observeExtensionSize(View view){
        // A second call while a listener exists does nothing, even for a different view, so
        // stopObserveExtensionSize must run before another view is observed.
        if(mLayoutListener == null) {
            mLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    int oldWidth = mExtensionWidth;
                    int oldHeight = mExtensionHeight;
                    mExtensionWidth = view.getWidth();
                    mExtensionHeight = view.getHeight();

                    // Only a real change in width or height is reported. Example: going from 0x0
                    // to 200x40 reports (0, 0, 200, 40).
                    if(oldWidth != mExtensionWidth || oldHeight != mExtensionHeight) {
                        onMySizeChanged(oldWidth, oldHeight, mExtensionWidth, mExtensionHeight);
                    }

                }
            };
            view.getViewTreeObserver().addOnGlobalLayoutListener(mLayoutListener);
        }
    }

    /**
     * this method must be paired with observeExtensionSize
     */
    protected void stopObserveExtensionSize(View view){
        if(mLayoutListener != null){
            // The view must be the one passed to observeExtensionSize, since the listener was
            // added to that view's tree observer.
            view.getViewTreeObserver().removeOnGlobalLayoutListener(mLayoutListener);
            mLayoutListener = null;
        }
    }

    protected boolean allowShowExtension(){
        ZMLog.d(TAG, "allowShowExtension() called");
        // Reads one conference-wide hidden flag, so every extension gives the same answer at a
        // given moment.
        return !ConfInstManager.getInstance().getConfStatusInfo().isExtensionHidden();
    }

    // keeps the content inside the rounded border stroke
    protected void refreshMargin(FrameLayout.LayoutParams lp, int additionalMargin) {
        // The inset is the stroke projected onto the 45° diagonal (stroke·√2/2) plus r·(1−√2/2),
        // which is how far the corner arc's 45° point sits in from the edges. Example: stroke 4
        // and radius 20 give 2.83 + 5.86 = 8.69, truncated to 8. When the stroke is at least the
        // radius, the stroke width alone is used.
        double sqrt_2 = Math.sqrt(2.f);
        int borderRoundRadius = mParamProvider.getBorderRoundRadius();
        int strokeWidth = mParamProvider.getBorderStrokeWidth();
        int margin = strokeWidth < borderRoundRadius
                ? (int) ((strokeWidth * sqrt_2 / 2) + (borderRoundRadius * (2 - sqrt_2) / 2))
                : strokeWidth;
        margin += additionalMargin;
        lp.leftMargin = margin;
        lp.bottomMargin = margin;
        lp.rightMargin = margin;
        lp.topMargin = margin;
    }

    protected ParamProvider getParamProvider(){
        return mParamProvider;
    }

    protected void onMySizeChanged(int oldWidth, int oldHeight, int newWidth, int newHeight){
        ZMLog.d(TAG, "onMySizeChanged() called with: oldWidth = [" + oldWidth + "], oldHeight = [" + oldHeight + "], newWidth = [" + newWidth + "], newHeight = [" + newHeight + "]");
        if(this.mParent != null){
            this.mParent.onChildSizeChange(this, oldWidth, oldHeight, newWidth, newHeight);
        }
    }

    @Nullable
    protected FrameLayout getUnitCover(){
        // The field is marked non-null but stays unassigned until setHostUnit runs, so a call
        // before that returns null.
        if(this.mHostUnit == null){
            return null;
        }
        return this.mHostUnit.getCover();
    }

    public void setParent(@NonNull BaseRenderUnitExtensionGroup parent){
        this.mParent = parent;
    }

    @Override
    public void setHostUnit(@NonNull RenderingUnit hostUnit) {
        this.mHostUnit = hostUnit;
    }

    @Override
    public int getLayerIndex(){
        return this.mLayerIndex;
    }

    @Override
    public int getExtensionWidth() {
        return mExtensionWidth;
    }

    @Override
    public int getExtensionHeight() {
        return mExtensionHeight;
    }

    @Override
    public void onHostUnitSizeChanged(int oldWidth, int oldHeight, int newWidth, int newHeight) {
        ZMLog.d(TAG, this.getClass().getSimpleName() + "->checkUpdateExtensionSize() called with: oldWidth = [" + oldWidth + "], oldHeight = [" + oldHeight + "], newWidth = [" + newWidth + "], newHeight = [" + newHeight + "]");
    }


    protected void clearExtensionSize() {
        int oldWidth = this.mExtensionWidth;
        int oldHeight = this.mExtensionHeight;
        this.mExtensionWidth = 0;
        this.mExtensionHeight = 0;
        // A layer that already had zero size reports nothing, matching the change-only rule of the
        // layout listener.
        if(oldWidth != 0 || oldHeight != 0) {
            onMySizeChanged(oldWidth, oldHeight, this.mExtensionWidth, this.mExtensionHeight);
        }
    }

    @Override
    public void onHostUnitPositionChanged(int oldLeft, int oldTop, int newLeft, int newTop) {
        ZMLog.d(TAG, "onHostUnitPositionChanged() called with: oldLeft = [" + oldLeft + "], oldTop = [" + oldTop + "], newLeft = [" + newLeft + "], newTop = [" + newTop + "]");
    }

    @Override
    public void doRenderOperations(List<RenderOperation> renderOperations) {
    }

    @Override
    public void appendAccText(StringBuilder sb) {
    }

    @NonNull
    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" +
                "mLayerIndex=" + mLayerIndex +
                '}';
    }

    @Override
    public void checkStartExtension() {
        ZMLog.d(TAG, this.getClass().getSimpleName() + "->checkStartExtension() called");
    }

    @Override
    public void checkStopExtension() {
        ZMLog.d(TAG, this.getClass().getSimpleName() + "->checkStopExtension() called");
    }

    @Override
    public void checkUpdateExtension() {
        ZMLog.d(TAG, this.getClass().getSimpleName() + "->checkUpdateExtension() called");
    }
}
