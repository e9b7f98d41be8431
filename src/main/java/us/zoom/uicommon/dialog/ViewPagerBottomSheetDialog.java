/*
 * Shows content as a bottom sheet inside an AppCompat dialog. Every setContentView overload wraps
 * the caller's view in an inflated CoordinatorLayout and attaches a ZMViewPagerBottomSheetBehavior
 * to its sheet FrameLayout; when the sheet is hidden, the dialog is dismissed. The constructors
 * store a peek height and a window height, and onCreate pushes them to the behavior and the
 * window; after that, the created flag makes the setters apply new values at once. The cancelable
 * flag drives both the sheet's hideable state and the outside-touch handler, which cancels only
 * when the dialog is cancelable, showing and set to close on outside touches.
 */
package us.zoom.uicommon.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import us.zoom.uicommon.model.ZMViewPagerBottomSheetBehavior;
import us.zoom.videomeetings.R;

/**
 * A base class for {@link android.app.Dialog}s styled as a bottom sheet.
 */
public class ViewPagerBottomSheetDialog extends AppCompatDialog {
    /**
     * Looked up lazily from the window by getBottomSheetBehavior and then cached; it stays null
     * until a content view containing the sheet exists.
     */
    @Nullable
    private ZMViewPagerBottomSheetBehavior<? extends View> bottomSheetBehavior;
    /**
     * Behavior attached to the sheet each time createContentView builds a container; setCancelable
     * keeps its hideable state in step with cancelable.
     */
    @Nullable
    private ZMViewPagerBottomSheetBehavior<FrameLayout> contentBehavior;

    private boolean cancelable = true;

    private boolean canceledOnTouchOutside = true;

    /**
     * Set once canceledOnTouchOutside holds a final value, either from setCanceledOnTouchOutside
     * or from the theme, so the theme is read at most once.
     */
    private boolean closeOnTouchOutsideResolved;

    /**
     * False until onCreate finishes; before that the size setters only store values, because the
     * sheet and window layout are not yet built.
     */
    private boolean created;

    private Window window;

    /**
     * Pixel sizes; a value of zero or less is ignored when applied, leaving the behavior's peek
     * height or the window layout unchanged.
     */
    private int height, peekHeight;

    public ViewPagerBottomSheetDialog(@NonNull Context context) {
        // Theme 0 makes getThemeResId fall back to the theme's bottomSheetDialogTheme; both sizes
        // default to 1000 pixels.
        super(context, getThemeResId(context, 0));
        storeSizes(1000, 1000);
    }

    public ViewPagerBottomSheetDialog(@NonNull Context context, int themeResId) {
        super(context, getThemeResId(context, themeResId));
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        storeSizes(1000, 1000);
    }

    public ViewPagerBottomSheetDialog(@NonNull Context context, int peekHeight, int height) {
        this(context, 0, peekHeight, height);
        storeSizes(peekHeight, height);
    }

    public ViewPagerBottomSheetDialog(@NonNull Context context, int themeResId, int peekHeight, int height) {
        super(context, getThemeResId(context, themeResId));
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        storeSizes(peekHeight, height);
    }

    protected ViewPagerBottomSheetDialog(@NonNull Context context, boolean cancelable,
                                         DialogInterface.OnCancelListener cancelListener, int peekHeight, int height) {
        super(context, cancelable, cancelListener);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        this.cancelable = cancelable;
        storeSizes(peekHeight, height);
    }

    /**
     * Captures the window here so that applyHeight and getBottomSheetBehavior can use it later.
     */
    private void storeSizes(int peekHeight, int height) {
        this.window = getWindow();
        this.peekHeight = peekHeight;
        this.height = height;
    }

    public void setPeekHeight(int peekHeight) {
        this.peekHeight = peekHeight;
        if (created) {
            applyPeekHeight();
        }
    }

    private void applyPeekHeight() {
        if (peekHeight <= 0) {
            return;
        }
        ZMViewPagerBottomSheetBehavior<? extends View> behavior = getBottomSheetBehavior();
        if (behavior != null) {
            bottomSheetBehavior.setPeekHeight(peekHeight);
        }
    }

    public void setHeight(int height) {
        this.height = height;
        if (created) {
            applyHeight();
        }
    }

    private void applyHeight() {
        if (height <= 0) {
            return;
        }
        // Full width and the stored height, pinned to the bottom edge; in onCreate this replaces
        // the MATCH_PARENT layout set just before.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, height);
        window.setGravity(Gravity.BOTTOM);
    }

    @SuppressWarnings("unchecked")
    private ZMViewPagerBottomSheetBehavior<? extends View> getBottomSheetBehavior() {
        if (bottomSheetBehavior != null) {
            return bottomSheetBehavior;
        }
        // Searches the window, so the sheet is found only after setContentView has installed the
        // container; a null result lets applyPeekHeight skip quietly.
        View bottomSheet = window.findViewById(R.id.design_bottom_sheet);
        if (bottomSheet == null) {
            return null;
        }
        bottomSheetBehavior = ZMViewPagerBottomSheetBehavior.from(bottomSheet);
        return bottomSheetBehavior;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full-screen layout first, then the stored sizes: a positive height overrides this, while
        // a height of 0 or less leaves the window full screen.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        applyPeekHeight();
        applyHeight();
        // Set last, so from here on setPeekHeight and setHeight apply their values immediately
        // instead of waiting for onCreate.
        created = true;
    }

    @Override
    public void setCancelable(boolean cancelable) {
        super.setCancelable(cancelable);
        // Only a change touches the sheet: a non-cancelable dialog makes the sheet non-hideable,
        // so it cannot be dragged into the hidden state that dismisses the dialog.
        if (this.cancelable != cancelable) {
            this.cancelable = cancelable;
            if (contentBehavior != null) {
                contentBehavior.setHideable(cancelable);
            }
        }
    }

    @Override
    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        super.setCanceledOnTouchOutside(canceledOnTouchOutside);
        // Turning outside-touch cancel on also makes the dialog cancelable, because the outside
        // click handler requires both flags.
        if (canceledOnTouchOutside && !cancelable) {
            cancelable = true;
        }
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        this.closeOnTouchOutsideResolved = true;
    }

    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(createContentView(layoutResId, null, null));
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(createContentView(0, view, null));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(createContentView(0, view, params));
    }

    private boolean shouldCancelOnTouchOutside() {
        if (!closeOnTouchOutsideResolved) {
            // Reads android:windowCloseOnTouchOutside from the dialog theme, treating a missing
            // attribute as true, and recycles the TypedArray right after.
            TypedArray a = getContext().obtainStyledAttributes(new int[]{android.R.attr.windowCloseOnTouchOutside});
            canceledOnTouchOutside = a.getBoolean(0, true);
            a.recycle();
            closeOnTouchOutsideResolved = true;
        }
        return canceledOnTouchOutside;
    }

    private static int getThemeResId(Context context, int themeId) {
        if (themeId == 0) {
            // If the provided theme is 0, then retrieve the dialogTheme from our theme
            TypedValue outValue = new TypedValue();
            if (context.getTheme().resolveAttribute(R.attr.bottomSheetDialogTheme, outValue, true)) {
                themeId = outValue.resourceId;
            } else {
                // bottomSheetDialogTheme is not provided; we default to our light theme
                themeId = R.style.Theme_Design_Light_BottomSheetDialog;
            }
        }
        return themeId;
    }

    private View createContentView(int layoutResId, View view, ViewGroup.LayoutParams params) {
        // Each call inflates a fresh container and behavior, so setting content again replaces the
        // sheet and contentBehavior rather than reusing them.
        CoordinatorLayout container =  (CoordinatorLayout) View.inflate(getContext(), R.layout.zm_view_pager_bottom_sheet_dialog, null);
        // A layout id is inflated against the container to get proper layout params but is not
        // attached yet; a passed view takes precedence over a layout id.
        if (layoutResId != 0 && view == null) {
            view = getLayoutInflater().inflate(layoutResId, container, false);
        }
        FrameLayout bottomSheet = container.findViewById(R.id.design_bottom_sheet);
        contentBehavior = ZMViewPagerBottomSheetBehavior.from(bottomSheet);
        contentBehavior.setBottomSheetCallback(sheetCallback);
        contentBehavior.setHideable(cancelable);
        if (params == null) {
            bottomSheet.addView(view);
        } else {
            bottomSheet.addView(view, params);
        }
        // We treat the CoordinatorLayout as outside the dialog though it is technically inside
        container.findViewById(R.id.touch_outside).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All three conditions must hold; shouldCancelOnTouchOutside is reached only when
                // the first two pass, so the theme lookup happens only on a real cancel attempt.
                if (cancelable && isShowing() && shouldCancelOnTouchOutside()) {
                    cancel();
                }
            }
        });
        return container;
    }

    /**
     * Reaching STATE_HIDDEN dismisses the dialog rather than cancelling it; slide progress is
     * ignored.
     */
    private ZMViewPagerBottomSheetBehavior.BottomSheetCallback sheetCallback =
            new ZMViewPagerBottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onStateChanged(@NonNull View bottomSheet, int newState) {
                    if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                        dismiss();
                    }
                }

                @Override
                public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                }
            };
}
