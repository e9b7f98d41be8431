/*
 * Binds the activity_agenda_detail layout, whose root must be a ScrollView, to eleven typed
 * fields: a SecondaryBackgroundButton, a CardView, a SecondaryCheckbox, an EditText, a
 * LinearLayout, a RelativeLayout and five TextViews. inflate builds the tree and passes it to
 * bind. bind resolves the eleven children one after another and either returns a fully populated
 * holder or throws, naming the first child it could not find.
 */
package com.zalribex.ismygym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalribex.ismygym.R;
import com.zalribex.ismygym.custom.colored.SecondaryBackgroundButton;
import com.zalribex.ismygym.custom.colored.SecondaryCheckbox;

public final class ActivityAgendaDetailBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final SecondaryBackgroundButton btnSend;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView checkBoxText;

  @NonNull
  public final SecondaryCheckbox checkCompleteGoal;

  @NonNull
  public final EditText editMemberComment;

  @NonNull
  public final LinearLayout layoutGoal;

  @NonNull
  public final TextView textDate;

  @NonNull
  public final TextView textDescription;

  @NonNull
  public final TextView textLabelGoal;

  @NonNull
  public final TextView textLabelYourComment;

  @NonNull
  public final RelativeLayout viewCheckBox;

  private ActivityAgendaDetailBinding(@NonNull ScrollView rootView,
      @NonNull SecondaryBackgroundButton btnSend, @NonNull CardView cardView,
      @NonNull TextView checkBoxText, @NonNull SecondaryCheckbox checkCompleteGoal,
      @NonNull EditText editMemberComment, @NonNull LinearLayout layoutGoal,
      @NonNull TextView textDate, @NonNull TextView textDescription,
      @NonNull TextView textLabelGoal, @NonNull TextView textLabelYourComment,
      @NonNull RelativeLayout viewCheckBox) {
    // Only stores references and changes no view state, so a holder can be built over a tree that
    // is already configured.
    this.rootView = rootView;
    this.btnSend = btnSend;
    this.cardView = cardView;
    this.checkBoxText = checkBoxText;
    this.checkCompleteGoal = checkCompleteGoal;
    this.editMemberComment = editMemberComment;
    this.layoutGoal = layoutGoal;
    this.textDate = textDate;
    this.textDescription = textDescription;
    this.textLabelGoal = textLabelGoal;
    this.textLabelYourComment = textLabelYourComment;
    this.viewCheckBox = viewCheckBox;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAgendaDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for the unattached case; no layout params from a parent are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAgendaDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is only used for layout params here; if attachToParent is true, the root is added
    // with addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_agenda_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAgendaDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Every check below exits this labeled block on null, so the constructor runs only when all
    // eleven views exist.
    missingId: {
      // Checked first, so a layout missing btnSend along with other views reports btnSend.
      id = R.id.btnSend;
      SecondaryBackgroundButton btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.checkBoxText;
      TextView checkBoxText = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxText == null) {
        break missingId;
      }

      id = R.id.checkCompleteGoal;
      // The generic findChildViewById result is assigned to the declared type, so a view with this
      // id of another class throws ClassCastException instead of returning null.
      SecondaryCheckbox checkCompleteGoal = ViewBindings.findChildViewById(rootView, id);
      if (checkCompleteGoal == null) {
        break missingId;
      }

      id = R.id.editMemberComment;
      EditText editMemberComment = ViewBindings.findChildViewById(rootView, id);
      if (editMemberComment == null) {
        break missingId;
      }

      id = R.id.layoutGoal;
      LinearLayout layoutGoal = ViewBindings.findChildViewById(rootView, id);
      if (layoutGoal == null) {
        break missingId;
      }

      id = R.id.textDate;
      TextView textDate = ViewBindings.findChildViewById(rootView, id);
      if (textDate == null) {
        break missingId;
      }

      id = R.id.textDescription;
      TextView textDescription = ViewBindings.findChildViewById(rootView, id);
      if (textDescription == null) {
        break missingId;
      }

      id = R.id.textLabelGoal;
      TextView textLabelGoal = ViewBindings.findChildViewById(rootView, id);
      if (textLabelGoal == null) {
        break missingId;
      }

      id = R.id.textLabelYourComment;
      TextView textLabelYourComment = ViewBindings.findChildViewById(rootView, id);
      if (textLabelYourComment == null) {
        break missingId;
      }

      id = R.id.viewCheckBox;
      RelativeLayout viewCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (viewCheckBox == null) {
        break missingId;
      }

      // Casting rootView throws ClassCastException if the layout root is not a ScrollView, even
      // after all children were found.
      return new ActivityAgendaDetailBinding((ScrollView) rootView, btnSend, cardView, checkBoxText,
          checkCompleteGoal, editMemberComment, layoutGoal, textDate, textDescription, textLabelGoal,
          textLabelYourComment, viewCheckBox);
    }
    // For example, if only viewCheckBox is missing, id is R.id.viewCheckBox here and the message
    // ends with id/viewCheckBox.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
