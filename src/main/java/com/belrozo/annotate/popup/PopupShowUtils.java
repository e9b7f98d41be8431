/*
 * Places a PopupWindow in window coordinates above, below or to the right of an anchor. Each
 * placement first measures the popup content with UNSPECIFIED specs to get its natural size, then
 * centers it on the anchor. It moves a popup that is already showing with update, or shows a new
 * one with showAtLocation and NO_GRAVITY. The overloads that take views build a padded anchor Rect
 * from getLocationInWindow plus the given offsets. The above and below placements switch sides
 * when there is not enough room. offsetMenuBarRect shifts a caller's Rect down by the content
 * view's top plus a fixed dimension.
 */
package com.belrozo.annotate.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;

import us.zoom.core.helper.ZMLog;
import us.zoom.libtools.utils.UIUtils;
import us.zoom.videomeetings.R;

public class PopupShowUtils {

    private static final String TAG = "PopupShowUtils";

    public static void offsetMenuBarRect(@NonNull Activity activity, Rect rect, boolean isGrowing) {
        offsetMenuBarRect(activity, rect);
    }

    public static void offsetMenuBarRect(@NonNull Activity activity, Rect rect) {
        View contentView = activity.findViewById(android.R.id.content);
        // top stays 0 when the activity has no content view, so only the dimension offset is
        // applied.
        int top = 0;
        if (contentView != null) {
            top = contentView.getTop();
        }
        int height = activity.getResources().getDimensionPixelSize(R.dimen.zm_margin_large_minus_size);
        // The caller's Rect is changed in place, and only vertically.
        rect.offset(0, top + height);
    }


    /**
     * Example: a view at window position (100, 200) with offsets (5, -10) gives (105, 190).
     */
    private static int[] getCompatLocationInWindow(@NonNull View view, int offsetX, int offsetY) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        location[0] = location[0] + offsetX;
        location[1] = location[1] + offsetY;
        return location;
    }


    public static void showTopPopup(PopupWindow popupWindow, Activity activity,
                                    View anchorView, View rootView,
                                    int paddingSizePx
            , int offsetX, int offsetY) {
        showTopPopup(popupWindow, anchorView, rootView, paddingSizePx, offsetX, offsetY);
    }

    public static void showTopPopup(PopupWindow popupWindow, View anchorView,
                                    View rootView, int paddingSizePx,
                                    int offsetX, int offsetY) {
        if (popupWindow == null || anchorView == null || rootView == null) {
            return;
        }
        int[] locationInWindow = getCompatLocationInWindow(anchorView, offsetX, offsetY);
        // Left and top shrink by the padding while right and bottom grow by twice the padding: an
        // anchor at (100, 200) that is 40x30 with padding 4 gives Rect(96, 196, 148, 242).
        Rect rect = new Rect(locationInWindow[0] - paddingSizePx, locationInWindow[1] - paddingSizePx
                , locationInWindow[0] + anchorView.getMeasuredWidth() + paddingSizePx * 2
                , locationInWindow[1] + anchorView.getMeasuredHeight() + paddingSizePx * 2
        );
        showTopPopup(popupWindow, rootView, rect);
    }

    public static void showTopPopup(PopupWindow popupWindow, View rootView,
                                    Rect anchorRect) {
        if (popupWindow == null || rootView == null || anchorRect == null) {
            return;
        }
        ZMLog.i(TAG, "showTopPopup anchorRect=%s", anchorRect.toString());
        // The gap between popup and anchor is 20 raw pixels, with no density conversion.
        int paddingSmallSize = 20;
        int paddingSmallSizePx = paddingSmallSize;

        int popupWindowWidth = getViewWidth(popupWindow.getContentView());
        int popupWindowHeight = getViewHeight(popupWindow.getContentView());

        int posY;
        // Centers the popup on the anchor with no clamping: an anchor with left 96 and width 52
        // and a popup 200 wide gives 96 + 26 - 100 = 22, and a wider popup can give a negative x.
        int posX = anchorRect.left + anchorRect.width() / 2 - popupWindowWidth / 2;

        int offsetBottom = 0;
        View view = rootView.findViewById(android.R.id.content);
        if (view != null) {
            offsetBottom = view.getTop();
        }
        // Example: with a content top of 50 and a popup 120 tall, an anchor top of 150 is below
        // 170, so the popup goes to anchor.bottom + 20; an anchor top of 300 puts it at 300 - 120
        // - 20 = 160.
        if (anchorRect.top < offsetBottom + popupWindowHeight) {//空间不足，显示到下方
            posY = anchorRect.bottom + paddingSmallSizePx;
        } else {
            posY = anchorRect.top - popupWindowHeight - paddingSmallSizePx;
        }

        if (popupWindow.isShowing()) {
            // Passing -1 for width and height keeps the popup's current size and only moves it.
            popupWindow.update(posX, posY, -1, -1);
        } else {
            popupWindow.showAtLocation(rootView, Gravity.NO_GRAVITY, posX, posY);
        }
    }

    public static void showBottomPopup(PopupWindow popupWindow, Context context,
                                       View rootView, int paddingSize,
                                       int offsetX, int offsetY) {
        // The context must be an Activity because its decor view becomes the parent of the popup.
        if (popupWindow == null || rootView == null || !(context instanceof Activity)) {
            return;
        }
        int[] locationInWindow = getCompatLocationInWindow(rootView, offsetX, offsetY);
        Rect rect = new Rect(locationInWindow[0] - paddingSize, locationInWindow[1] - paddingSize,
                locationInWindow[0] + rootView.getMeasuredWidth() + paddingSize * 2,
                locationInWindow[1] + rootView.getMeasuredHeight() + paddingSize * 2);
        showBottomPopup(popupWindow, ((Activity) context).getWindow().getDecorView(), rect);
    }


    public static void showBottomPopup(PopupWindow popupWindow, View rootView,
                                       Rect anchorRect) {
        if (popupWindow == null || rootView == null || anchorRect == null) {
            return;
        }
        int paddingSize = 20;
        int paddingSizePx = paddingSize;

        int height = getViewHeight(popupWindow.getContentView());
        int x, y;
        x = anchorRect.left + anchorRect.width() / 2 - getViewWidth(popupWindow.getContentView()) / 2;
        // The bottom limit is the root view's window y plus rootView's own height.
        int[] point = getCompatLocationInWindow(rootView.getRootView(), 0, 0);
        int bottom = point[1] + rootView.getHeight();
        // The popup flips above the anchor, with the 20-pixel gap, when placing it at the anchor's
        // bottom would cross that limit; otherwise it sits directly at anchor.bottom with no gap.
        if (anchorRect.bottom > bottom - height) {
            y = anchorRect.top - height - paddingSizePx;
        } else {
            y = anchorRect.bottom;
        }
        if (popupWindow.isShowing()) {
            popupWindow.update(x, y, -1, -1);
        } else {
            popupWindow.showAtLocation(rootView, Gravity.NO_GRAVITY, x, y);
        }
    }

    public static void showRightPopup(PopupWindow popupWindow, View rootView) {
        if (popupWindow == null || rootView == null) {
            return;
        }
        int height = getViewHeight(popupWindow.getContentView());
        ZMLog.i(TAG, "showRightPopup height=%s", height);

        View rootLayout = rootView;
        int[] point = getCompatLocationInWindow(rootLayout, 0, 0);
        // The popup's left edge is 40dp, converted to pixels, right of the view's left edge.
        int right = point[0] + UIUtils.dpToPx(rootView.getContext(), 40.0f);
        // Centers vertically: a view at y 300 that is 200 tall, with a popup 80 tall, gives 300 +
        // 100 - 40 = 360.
        int top = point[1] + rootLayout.getMeasuredHeight() / 2 - height / 2;
        if (popupWindow.isShowing()) {
            popupWindow.update(right, top, -1, -1);
        } else {
            popupWindow.showAtLocation(rootLayout, Gravity.NO_GRAVITY, right, top);
        }
    }


    /**
     * Measuring with UNSPECIFIED gives the view's natural size whatever its parent is, and it
     * overwrites the view's stored measured size; getViewWidth measures again on its own.
     */
    public static int getViewHeight(View view) {
        // 测量view的高度和宽度
        view.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED));
        return view.getMeasuredHeight();
    }

    public static int getViewWidth(View view) {
        // 测量view的高度和宽度
        view.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED));
        return view.getMeasuredWidth();
    }

}
