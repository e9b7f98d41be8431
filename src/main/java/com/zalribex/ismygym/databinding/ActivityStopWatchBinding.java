/*
 * Binds the stopwatch screen layout: a MainGradientLinearLayout root holding four controls typed
 * as SecondaryBackgroundLinearLayout, a pause image, lap labels, the time text, a LinearLayout and
 * a list wrapper. inflate delegates to bind, which resolves eleven ids in a fixed order and stops
 * with a NullPointerException naming the first one that is missing. Every field is final and is
 * filled only by the private constructor, which bind calls after all checks pass.
 */
package com.zalribex.ismygym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalribex.ismygym.R;
import com.zalribex.ismygym.custom.colored.MainGradientLinearLayout;
import com.zalribex.ismygym.custom.colored.SecondaryBackgroundLinearLayout;

public final class ActivityStopWatchBinding implements ViewBinding {
  @NonNull
  private final MainGradientLinearLayout rootView;

  @NonNull
  public final SecondaryBackgroundLinearLayout btnLap;

  @NonNull
  public final SecondaryBackgroundLinearLayout btnPause;

  @NonNull
  public final SecondaryBackgroundLinearLayout btnPlay;

  @NonNull
  public final SecondaryBackgroundLinearLayout btnStop;

  @NonNull
  public final ImageView imagePause;

  @NonNull
  public final TextView labelLapTime;

  @NonNull
  public final TextView labelLaps;

  @NonNull
  public final TextView labelNumberOfLap;

  @NonNull
  public final LinearLayout layoutWatchOn;

  @NonNull
  public final TextView textTime;

  @NonNull
  public final RelativeLayout wrapperList;

  /**
   * Private, so callers obtain an instance only through inflate or bind.
   */
  private ActivityStopWatchBinding(@NonNull MainGradientLinearLayout rootView,
      @NonNull SecondaryBackgroundLinearLayout btnLap,
      @NonNull SecondaryBackgroundLinearLayout btnPause,
      @NonNull SecondaryBackgroundLinearLayout btnPlay,
      @NonNull SecondaryBackgroundLinearLayout btnStop, @NonNull ImageView imagePause,
      @NonNull TextView labelLapTime, @NonNull TextView labelLaps,
      @NonNull TextView labelNumberOfLap, @NonNull LinearLayout layoutWatchOn,
      @NonNull TextView textTime, @NonNull RelativeLayout wrapperList) {
    this.rootView = rootView;
    this.btnLap = btnLap;
    this.btnPause = btnPause;
    this.btnPlay = btnPlay;
    this.btnStop = btnStop;
    this.imagePause = imagePause;
    this.labelLapTime = labelLapTime;
    this.labelLaps = labelLaps;
    this.labelNumberOfLap = labelNumberOfLap;
    this.layoutWatchOn = layoutWatchOn;
    this.textTime = textTime;
    this.wrapperList = wrapperList;
  }

  @Override
  @NonNull
  public MainGradientLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStopWatchBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached root: null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStopWatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root while attachment stays
    // off; the optional attach happens through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_stop_watch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStopWatchBinding bind(@NonNull View rootView) {
    // Stops at the first missing view so that its id can be reported.
    int id;
    // Each step sets id, searches and breaks on null, so the first id whose search fails is left
    // in id; with btnPlay and textTime both absent, the error names btnPlay.
    missingId: {
      id = R.id.btnLap;
      // The result is assigned to SecondaryBackgroundLinearLayout, so a view of another class
      // under this id fails with ClassCastException instead of being skipped.
      SecondaryBackgroundLinearLayout btnLap = ViewBindings.findChildViewById(rootView, id);
      if (btnLap == null) {
        break missingId;
      }

      id = R.id.btnPause;
      SecondaryBackgroundLinearLayout btnPause = ViewBindings.findChildViewById(rootView, id);
      if (btnPause == null) {
        break missingId;
      }

      id = R.id.btnPlay;
      SecondaryBackgroundLinearLayout btnPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.btnStop;
      SecondaryBackgroundLinearLayout btnStop = ViewBindings.findChildViewById(rootView, id);
      if (btnStop == null) {
        break missingId;
      }

      // imagePause is looked up separately from btnPause, so removing either one from the layout
      // makes bind fail.
      id = R.id.imagePause;
      ImageView imagePause = ViewBindings.findChildViewById(rootView, id);
      if (imagePause == null) {
        break missingId;
      }

      id = R.id.labelLapTime;
      TextView labelLapTime = ViewBindings.findChildViewById(rootView, id);
      if (labelLapTime == null) {
        break missingId;
      }

      id = R.id.labelLaps;
      TextView labelLaps = ViewBindings.findChildViewById(rootView, id);
      if (labelLaps == null) {
        break missingId;
      }

      id = R.id.labelNumberOfLap;
      TextView labelNumberOfLap = ViewBindings.findChildViewById(rootView, id);
      if (labelNumberOfLap == null) {
        break missingId;
      }

      id = R.id.layoutWatchOn;
      LinearLayout layoutWatchOn = ViewBindings.findChildViewById(rootView, id);
      if (layoutWatchOn == null) {
        break missingId;
      }

      id = R.id.textTime;
      TextView textTime = ViewBindings.findChildViewById(rootView, id);
      if (textTime == null) {
        break missingId;
      }

      id = R.id.wrapperList;
      // This is the last of the eleven required lookups; after it, every local is non-null.
      RelativeLayout wrapperList = ViewBindings.findChildViewById(rootView, id);
      if (wrapperList == null) {
        break missingId;
      }

      // The root itself must be a MainGradientLinearLayout for this cast; the root is only cast,
      // never searched for.
      return new ActivityStopWatchBinding((MainGradientLinearLayout) rootView, btnLap, btnPause,
          btnPlay, btnStop, imagePause, labelLapTime, labelLaps, labelNumberOfLap, layoutWatchOn,
          textTime, wrapperList);
    }
    // getResources on the root supplies the resource table used to turn id into a readable name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
