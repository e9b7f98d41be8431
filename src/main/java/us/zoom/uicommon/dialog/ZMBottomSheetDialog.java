/*
 * Shows caller content inside a bottom sheet that is built lazily from a layout resource by
 * ensureBottomSheetView, which also creates the sheet behavior that getBehavior, cancel and
 * inflateContent rely on. Every setContentView variant passes through inflateContent, which puts
 * the content into the sheet frame and hands the whole container to the base dialog. Outside taps,
 * accessibility dismiss and the behavior reaching the hidden state all end in cancel(). The shared
 * cancelable field decides whether those paths may cancel, and it also sets whether the behavior
 * can hide. onCreate sizes the window either to full screen or to a side layout on large screens,
 * depending on sideMode.
 */
package us.zoom.uicommon.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import us.zoom.libtools.utils.DeviceUtils;
import us.zoom.libtools.utils.UIUtils;
import us.zoom.proguard.DialogMetricsProvider;
import us.zoom.uicommon.model.ZMBaseBottomSheetBehavior;
import us.zoom.videomeetings.R;

public class ZMBottomSheetDialog extends AppCompatDialog {
  /**
   * Gates cancelling by outside tap and by accessibility dismiss, and is copied into the
   * behavior's hideable flag when the sheet is built or when setCancelable changes it.
   */
  boolean cancelable = true;
  /**
   * Holds a usable value only once attrsLoaded is true. Until then shouldCloseOnTouchOutside reads
   * it from the theme.
   */
  private boolean closeOnTouchOutside = true;
  private FrameLayout bottomSheetContainer;
  private ZMBaseBottomSheetBehavior<FrameLayout> behavior;
  private boolean attrsLoaded;
  /**
   * When true, cancel first hides the sheet and lets the hidden-state callback finish the cancel.
   */
  boolean swipeCancelable;
  /**
   * 0 makes the window fill its parent. The other modes are applied only on large screens.
   */
  private int sideMode = 0;
  private ZMBaseBottomSheetBehavior.BottomSheetCallback bottomSheetCallback =
          new ZMBaseBottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
              // 5: hidden
              if (newState == 5) {
                cancel();
              }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
            }
          };

  public ZMBottomSheetDialog(Context context) {
    this(context, 0);
  }

  /**
   * A theme id of 0 means resolve bottomSheetDialogTheme from the context's theme, falling back to
   * the built-in bottom sheet style if it is absent. Any nonzero id is passed through unchanged.
   */
  private static int getThemeResId(Context context, int themeId) {
    if (themeId == 0) {
      TypedValue outValue = new TypedValue();
      if (context.getTheme().resolveAttribute(R.attr.bottomSheetDialogTheme, outValue, true)) {
        themeId = outValue.resourceId;
      } else {
        themeId = R.style.Theme_Design_Light_BottomSheetDialog;
      }
    }
    return themeId;
  }

  public ZMBottomSheetDialog(Context context, int theme) {
    // Static because the theme must be resolved before the super constructor runs.
    super(context, getThemeResId(context, theme));
    supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
  }

  public void setSwipeCancelable(boolean swipeCancelable) {
    this.swipeCancelable = swipeCancelable;
  }

  public ZMBottomSheetDialog(
          Context context, int theme, int sideMode) {
    this(context, theme);
    this.sideMode = sideMode;
  }


  /**
   * Skips getThemeResId, so the base dialog picks the theme. It records cancelable so the behavior
   * built later gets the matching hideable flag.
   */
  protected ZMBottomSheetDialog(
          Context context,
          boolean cancelable,
          DialogInterface.OnCancelListener cancelListener) {
    super(context, cancelable, cancelListener);
    supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
    this.cancelable = cancelable;
  }

  /**
   * Builds the sheet view on demand, so the behavior is never null even before any content is set.
   */
  public ZMBaseBottomSheetBehavior<FrameLayout> getBehavior() {
    if (behavior == null) {
      ensureBottomSheetView();
    }
    return behavior;
  }

  public boolean isSwipeCancelable() {
    return swipeCancelable;
  }

  @Override
  public void cancel() {
    ZMBaseBottomSheetBehavior<FrameLayout> behavior = getBehavior();

    // 5: hidden; let the sheet slide away before the dialog is cancelled
    if (swipeCancelable && behavior.getState() != 5) {
      behavior.setState(5);
    } else {
      super.cancel();
    }
  }

  /**
   * Reads the behavior field directly, so it throws if called before ensureBottomSheetView has
   * run.
   */
  void attachCallback() {
    behavior.setBottomSheetCallback(bottomSheetCallback);
  }

  boolean shouldCloseOnTouchOutside() {
    // The theme attribute is read once, defaulting to true when the theme does not set it.
    if (!attrsLoaded) {
      TypedArray a = getContext().obtainStyledAttributes(new int[]{android.R.attr.windowCloseOnTouchOutside});
      closeOnTouchOutside = a.getBoolean(0, true);
      a.recycle();
      attrsLoaded = true;
    }
    return closeOnTouchOutside;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Window window = getWindow();
    if (window != null) {
      window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
      window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

      // Side layouts apply only on large screens with a nonzero sideMode. A nonzero mode other
      // than 1 or 2 leaves the window size untouched.
      if (!DeviceUtils.isLargeScreen(getContext()) || sideMode == 0) {
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
      } else {
        boolean isCompact = UIUtils.isCompactMode(getContext());
        UIUtils.Margins margins = DialogMetricsProvider.getMargins(getContext(), isCompact);
        WindowManager.LayoutParams lp = window.getAttributes();

        // 1: docked to the left side, 2: 70% of the available width
        if (sideMode == 1) {
          // The offset is the left margin, plus the inset in compact mode; for example, a left
          // margin of 24 and an inset of 16 give x = 40 when compact and 24 otherwise.
          lp.x = margins.getLeft() + (isCompact ? margins.getInset() : 0);
          lp.width = margins.getWidth();
          lp.gravity = Gravity.LEFT;
          window.setAttributes(lp);
          window.setLayout(margins.getWidth(), ViewGroup.LayoutParams.MATCH_PARENT);
        } else if (sideMode == 2) {
          window.setAttributes(lp);
          // The width is 70% of the full width, truncated; for example, a full width of 1000 gives
          // 700.
          window.setLayout((int) (margins.getFullWidth() * 0.7f), ViewGroup.LayoutParams.MATCH_PARENT);
        }
      }
    }
  }

  @Override
  protected void onStart() {
    super.onStart();

    // 5: hidden, 4: collapsed
    if (behavior != null && behavior.getState() == 5) {
      behavior.setState(4);
    }
  }

  @Override
  public void setCancelable(boolean cancelable) {
    super.setCancelable(cancelable);

    // The flag reaches the behavior only on a change. If the sheet is not built yet,
    // ensureBottomSheetView applies the stored flag later.
    if (this.cancelable != cancelable) {
      this.cancelable = cancelable;
      if (behavior != null) {
        behavior.setHideable(cancelable);
      }
    }
  }

  @Override
  public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
    super.setCanceledOnTouchOutside(canceledOnTouchOutside);

    // Turning on outside-tap cancelling forces cancelable on, but turning it off leaves cancelable
    // as it was.
    if (canceledOnTouchOutside && !cancelable) {
      cancelable = true;
    }
    closeOnTouchOutside = canceledOnTouchOutside;
    // Marks the value as set so that shouldCloseOnTouchOutside no longer replaces it with the
    // theme attribute.
    attrsLoaded = true;
  }

  @Override
  public void setContentView(int layoutResId) {
    super.setContentView(inflateContent(layoutResId, null, null));
  }

  private FrameLayout ensureBottomSheetView() {
    if (bottomSheetContainer == null) {
      bottomSheetContainer = (FrameLayout) View.inflate(getContext(), R.layout.zm_base_bottom_sheet_dialog, null);
      FrameLayout bottomSheet = (FrameLayout) bottomSheetContainer.findViewById(R.id.design_bottom_sheet);
      behavior = ZMBaseBottomSheetBehavior.from(bottomSheet);
      behavior.addBottomSheetCallback(bottomSheetCallback);
      behavior.setHideable(cancelable);
    }
    return bottomSheetContainer;
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(inflateContent(0, view, null));
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(inflateContent(0, view, params));
  }

  /**
   * Inflates a resource against the coordinator without attaching it, so the resource root's
   * layout params are kept. Any earlier sheet content is removed before the new view is added. The
   * returned container, not the content itself, becomes the dialog's content view.
   */
  private View inflateContent(int layoutResId, View view, ViewGroup.LayoutParams params) {
    ensureBottomSheetView();
    CoordinatorLayout coordinator = (CoordinatorLayout) bottomSheetContainer.findViewById(R.id.coordinator);
    if (layoutResId != 0 && view == null) {
      view = getLayoutInflater().inflate(layoutResId, coordinator, false);
    }
    FrameLayout bottomSheet = (FrameLayout) bottomSheetContainer.findViewById(R.id.design_bottom_sheet);
    bottomSheet.removeAllViews();
    if (params == null) {
      bottomSheet.addView(view);
    } else {
      bottomSheet.addView(view, params);
    }

    coordinator.findViewById(R.id.touch_outside)
            .setOnClickListener(
                    new View.OnClickListener() {
                      @Override
                      public void onClick(View view) {
                        // An outside tap cancels only when the dialog is cancelable, showing, and
                        // allowed to close on outside touch.
                        if (cancelable && isShowing() && shouldCloseOnTouchOutside()) {
                          cancel();
                        }
                      }
                    });
    ViewCompat.setAccessibilityDelegate(
            bottomSheet,
            new AccessibilityDelegateCompat() {
              @Override
              public void onInitializeAccessibilityNodeInfo(
                      View host, AccessibilityNodeInfoCompat info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                // Dismissability is read from cancelable each time node info is built, so it
                // follows later setCancelable calls.
                if (cancelable) {
                  info.addAction(AccessibilityNodeInfoCompat.ACTION_DISMISS);
                  info.setDismissable(true);
                } else {
                  info.setDismissable(false);
                }
              }

              @Override
              public boolean performAccessibilityAction(View host, int action, Bundle args) {
                if (action == AccessibilityNodeInfoCompat.ACTION_DISMISS && cancelable) {
                  cancel();
                  return true;
                }
                return super.performAccessibilityAction(host, action, args);
              }
            });
    bottomSheet.setOnTouchListener(
            new View.OnTouchListener() {
              @Override
              public boolean onTouch(View view, MotionEvent event) {
                // We do not want the underlying views to receive any touch events
                return true;
              }
            });
    return bottomSheetContainer;
  }
}
