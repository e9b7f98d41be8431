/*
 * Binds the view_holder_group_message layout, whose root is a RowGroupMessage, and exposes its
 * author container, author image, square photo, and author, date and message labels. The inflate
 * overloads build the tree and call bind, which resolves the six children in field order. It
 * returns a binding only when all six exist and otherwise throws a NullPointerException naming the
 * first missing ID.
 */
package com.zalribex.ismygym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalribex.ismygym.R;
import com.zalribex.ismygym.custom.SquareImageViewByWidth;
import com.zalribex.ismygym.partials.RowGroupMessage;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ViewHolderGroupMessageBinding implements ViewBinding {
  /**
   * The root is typed as RowGroupMessage, so getRoot hands callers that class directly and they
   * need no cast to use its own methods.
   */
  @NonNull
  private final RowGroupMessage rootView;

  @NonNull
  public final LinearLayout containerAuthor;

  @NonNull
  public final CircleImageView imageAuthor;

  @NonNull
  public final SquareImageViewByWidth imagePhoto;

  @NonNull
  public final TextView labelAuthor;

  @NonNull
  public final TextView labelDate;

  @NonNull
  public final TextView labelMessage;

  private ViewHolderGroupMessageBinding(@NonNull RowGroupMessage rootView,
      @NonNull LinearLayout containerAuthor, @NonNull CircleImageView imageAuthor,
      @NonNull SquareImageViewByWidth imagePhoto, @NonNull TextView labelAuthor,
      @NonNull TextView labelDate, @NonNull TextView labelMessage) {
    this.rootView = rootView;
    this.containerAuthor = containerAuthor;
    this.imageAuthor = imageAuthor;
    this.imagePhoto = imagePhoto;
    this.labelAuthor = labelAuthor;
    this.labelDate = labelDate;
    this.labelMessage = labelMessage;
  }

  @Override
  @NonNull
  public RowGroupMessage getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderGroupMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderGroupMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout parameters without attaching; the explicit addView below runs
    // only when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.view_holder_group_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderGroupMessageBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so when a break leaves the block it still holds the
    // first ID that was not found. If imagePhoto and labelMessage were both absent, the message
    // would name imagePhoto.
    missingId: {
      id = R.id.containerAuthor;
      LinearLayout containerAuthor = ViewBindings.findChildViewById(rootView, id);
      if (containerAuthor == null) {
        break missingId;
      }

      id = R.id.imageAuthor;
      CircleImageView imageAuthor = ViewBindings.findChildViewById(rootView, id);
      if (imageAuthor == null) {
        break missingId;
      }

      id = R.id.imagePhoto;
      SquareImageViewByWidth imagePhoto = ViewBindings.findChildViewById(rootView, id);
      if (imagePhoto == null) {
        break missingId;
      }

      id = R.id.labelAuthor;
      TextView labelAuthor = ViewBindings.findChildViewById(rootView, id);
      if (labelAuthor == null) {
        break missingId;
      }

      id = R.id.labelDate;
      TextView labelDate = ViewBindings.findChildViewById(rootView, id);
      if (labelDate == null) {
        break missingId;
      }

      id = R.id.labelMessage;
      TextView labelMessage = ViewBindings.findChildViewById(rootView, id);
      if (labelMessage == null) {
        break missingId;
      }

      // Unlike bindings whose root is a ConstraintLayout, this cast needs the layout's root
      // element to be a RowGroupMessage; any other root throws a ClassCastException.
      return new ViewHolderGroupMessageBinding((RowGroupMessage) rootView, containerAuthor,
          imageAuthor, imagePhoto, labelAuthor, labelDate, labelMessage);
    }
    // getResourceName gives the full name, such as com.zalribex.ismygym:id/labelMessage, so the
    // exception text identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
