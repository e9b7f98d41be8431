/*
 * Holds typed references to the views of the activity_autoregister layout, so callers avoid
 * repeated id lookups. Either inflate overload builds the layout and hands its root to bind. bind
 * looks up every required id in a fixed order, wraps each included sub-layout in its own binding
 * object, and passes everything to the private constructor. All references are final and set once,
 * so one binding reflects one inflated tree. If an id is absent, bind stops at the first missing
 * one and throws NullPointerException naming that id.
 */
package com.zalribex.ismygym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalribex.ismygym.R;
import com.zalribex.ismygym.custom.colored.MainGradientLinearLayout;
import com.zalribex.ismygym.custom.colored.SecondaryBackgroundButton;
import com.zalribex.ismygym.custom.colored.SecondaryBackgroundCircleImageButton;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ActivityAutoregisterBinding implements ViewBinding {
  /**
   * Root of the inflated tree, stored after bind casts it to MainGradientLinearLayout; getRoot
   * hands it out unchanged.
   */
  @NonNull
  private final MainGradientLinearLayout rootView;

  @NonNull
  public final SecondaryBackgroundCircleImageButton btnCamara;

  @NonNull
  public final SecondaryBackgroundButton btnRegistrar;

  @NonNull
  public final SecondaryBackgroundCircleImageButton btnRemovePhoto;

  @NonNull
  public final LinearLayout containerChecks;

  /**
   * Nested binding for the included date field, built in bind from the view with id fieldBirthDate
   * rather than kept as a raw view.
   */
  @NonNull
  public final DateFieldBinding fieldBirthDate;

  /**
   * This and the other TextFieldBinding fields each wrap one included text-field view; each is a
   * distinct instance bound to its own id, so no two fields share child references.
   */
  @NonNull
  public final TextFieldBinding fieldDni;

  @NonNull
  public final TextFieldBinding fieldEmail;

  @NonNull
  public final TextFieldBinding fieldName;

  @NonNull
  public final TextFieldBinding fieldObservations;

  /**
   * fieldPassword and fieldPassword2 are separate TextFieldPasswordBinding instances bound to two
   * different ids.
   */
  @NonNull
  public final TextFieldPasswordBinding fieldPassword;

  @NonNull
  public final TextFieldPasswordBinding fieldPassword2;

  @NonNull
  public final TextFieldBinding fieldPhone;

  @NonNull
  public final TextFieldBinding fieldSignupCode;

  @NonNull
  public final TextFieldBinding fieldSurname;

  @NonNull
  public final CircleImageView imageAvatar;

  @NonNull
  public final TextView labelFees;

  @NonNull
  public final LinearLayout layoutPerfil;

  @NonNull
  public final TextView personalDataTitle;

  /**
   * The spinner is only stored here; items, adapters and listeners must be attached by the caller.
   */
  @NonNull
  public final AppCompatSpinner spinnerFees;

  @NonNull
  public final TextView textAutoRegister;

  @NonNull
  public final LinearLayout wrapperFees;

  /**
   * Private so that instances only come from bind, which has already null-checked every argument
   * before calling it.
   */
  private ActivityAutoregisterBinding(@NonNull MainGradientLinearLayout rootView,
      @NonNull SecondaryBackgroundCircleImageButton btnCamara,
      @NonNull SecondaryBackgroundButton btnRegistrar,
      @NonNull SecondaryBackgroundCircleImageButton btnRemovePhoto,
      @NonNull LinearLayout containerChecks, @NonNull DateFieldBinding fieldBirthDate,
      @NonNull TextFieldBinding fieldDni, @NonNull TextFieldBinding fieldEmail,
      @NonNull TextFieldBinding fieldName, @NonNull TextFieldBinding fieldObservations,
      @NonNull TextFieldPasswordBinding fieldPassword,
      @NonNull TextFieldPasswordBinding fieldPassword2, @NonNull TextFieldBinding fieldPhone,
      @NonNull TextFieldBinding fieldSignupCode, @NonNull TextFieldBinding fieldSurname,
      @NonNull CircleImageView imageAvatar, @NonNull TextView labelFees,
      @NonNull LinearLayout layoutPerfil, @NonNull TextView personalDataTitle,
      @NonNull AppCompatSpinner spinnerFees, @NonNull TextView textAutoRegister,
      @NonNull LinearLayout wrapperFees) {
    this.rootView = rootView;
    this.btnCamara = btnCamara;
    this.btnRegistrar = btnRegistrar;
    this.btnRemovePhoto = btnRemovePhoto;
    this.containerChecks = containerChecks;
    this.fieldBirthDate = fieldBirthDate;
    this.fieldDni = fieldDni;
    this.fieldEmail = fieldEmail;
    this.fieldName = fieldName;
    this.fieldObservations = fieldObservations;
    this.fieldPassword = fieldPassword;
    this.fieldPassword2 = fieldPassword2;
    this.fieldPhone = fieldPhone;
    this.fieldSignupCode = fieldSignupCode;
    this.fieldSurname = fieldSurname;
    this.imageAvatar = imageAvatar;
    this.labelFees = labelFees;
    this.layoutPerfil = layoutPerfil;
    this.personalDataTitle = personalDataTitle;
    this.spinnerFees = spinnerFees;
    this.textAutoRegister = textAutoRegister;
    this.wrapperFees = wrapperFees;
  }

  @Override
  @NonNull
  public MainGradientLinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand with no parent: the root gets no layout params from a parent and is not attached
   * anywhere.
   */
  @NonNull
  public static ActivityAutoregisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false and adds the root manually when asked. The parent still
   * supplies layout params, and bind always receives the layout's own root rather than the parent,
   * which the inflater would return if attaching. parent must be non-null when attachToParent is
   * true, because addView is called on it.
   */
  @NonNull
  public static ActivityAutoregisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_autoregister, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAutoregisterBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so after a break it names exactly the view that was
    // missing.
    int id;
    // Labelled block: any failed lookup breaks out to the error path after it and skips the
    // return. Reaching the end of the block means every view was found.
    missingId: {
      id = R.id.btnCamara;
      // findChildViewById searches the children of rootView, not rootView itself, and returns null
      // when no view carries the id.
      SecondaryBackgroundCircleImageButton btnCamara = ViewBindings.findChildViewById(rootView, id);
      if (btnCamara == null) {
        break missingId;
      }

      id = R.id.btnRegistrar;
      SecondaryBackgroundButton btnRegistrar = ViewBindings.findChildViewById(rootView, id);
      if (btnRegistrar == null) {
        break missingId;
      }

      id = R.id.btnRemovePhoto;
      SecondaryBackgroundCircleImageButton btnRemovePhoto = ViewBindings.findChildViewById(rootView, id);
      if (btnRemovePhoto == null) {
        break missingId;
      }

      id = R.id.container_checks;
      LinearLayout containerChecks = ViewBindings.findChildViewById(rootView, id);
      if (containerChecks == null) {
        break missingId;
      }

      id = R.id.fieldBirthDate;
      // Included layouts are fetched as a plain View and then wrapped by their own binding class,
      // which resolves the views inside them.
      View fieldBirthDate = ViewBindings.findChildViewById(rootView, id);
      if (fieldBirthDate == null) {
        break missingId;
      }
      // The wrap happens right after the null check, so the nested bind runs before later ids are
      // looked up. If it throws, that exception surfaces ahead of any missing-id error further
      // down.
      DateFieldBinding binding_fieldBirthDate = DateFieldBinding.bind(fieldBirthDate);

      id = R.id.fieldDni;
      View fieldDni = ViewBindings.findChildViewById(rootView, id);
      if (fieldDni == null) {
        break missingId;
      }
      TextFieldBinding binding_fieldDni = TextFieldBinding.bind(fieldDni);

      id = R.id.fieldEmail;
      View fieldEmail = ViewBindings.findChildViewById(rootView, id);
      if (fieldEmail == null) {
        break missingId;
      }
      TextFieldBinding binding_fieldEmail = TextFieldBinding.bind(fieldEmail);

      id = R.id.fieldName;
      View fieldName = ViewBindings.findChildViewById(rootView, id);
      if (fieldName == null) {
        break missingId;
      }
      TextFieldBinding binding_fieldName = TextFieldBinding.bind(fieldName);

      id = R.id.fieldObservations;
      View fieldObservations = ViewBindings.findChildViewById(rootView, id);
      if (fieldObservations == null) {
        break missingId;
      }
      TextFieldBinding binding_fieldObservations = TextFieldBinding.bind(fieldObservations);

      id = R.id.fieldPassword;
      View fieldPassword = ViewBindings.findChildViewById(rootView, id);
      if (fieldPassword == null) {
        break missingId;
      }
      TextFieldPasswordBinding binding_fieldPassword = TextFieldPasswordBinding.bind(fieldPassword);

      id = R.id.fieldPassword2;
      View fieldPassword2 = ViewBindings.findChildViewById(rootView, id);
      if (fieldPassword2 == null) {
        break missingId;
      }
      TextFieldPasswordBinding binding_fieldPassword2 = TextFieldPasswordBinding.bind(fieldPassword2);

      id = R.id.fieldPhone;
      View fieldPhone = ViewBindings.findChildViewById(rootView, id);
      if (fieldPhone == null) {
        break missingId;
      }
      TextFieldBinding binding_fieldPhone = TextFieldBinding.bind(fieldPhone);

      id = R.id.fieldSignupCode;
      View fieldSignupCode = ViewBindings.findChildViewById(rootView, id);
      if (fieldSignupCode == null) {
        break missingId;
      }
      TextFieldBinding binding_fieldSignupCode = TextFieldBinding.bind(fieldSignupCode);

      id = R.id.fieldSurname;
      View fieldSurname = ViewBindings.findChildViewById(rootView, id);
      if (fieldSurname == null) {
        break missingId;
      }
      TextFieldBinding binding_fieldSurname = TextFieldBinding.bind(fieldSurname);

      id = R.id.imageAvatar;
      CircleImageView imageAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imageAvatar == null) {
        break missingId;
      }

      id = R.id.labelFees;
      TextView labelFees = ViewBindings.findChildViewById(rootView, id);
      if (labelFees == null) {
        break missingId;
      }

      id = R.id.layoutPerfil;
      LinearLayout layoutPerfil = ViewBindings.findChildViewById(rootView, id);
      if (layoutPerfil == null) {
        break missingId;
      }

      id = R.id.personalDataTitle;
      TextView personalDataTitle = ViewBindings.findChildViewById(rootView, id);
      if (personalDataTitle == null) {
        break missingId;
      }

      id = R.id.spinnerFees;
      AppCompatSpinner spinnerFees = ViewBindings.findChildViewById(rootView, id);
      if (spinnerFees == null) {
        break missingId;
      }

      id = R.id.textAutoRegister;
      TextView textAutoRegister = ViewBindings.findChildViewById(rootView, id);
      if (textAutoRegister == null) {
        break missingId;
      }

      id = R.id.wrapperFees;
      LinearLayout wrapperFees = ViewBindings.findChildViewById(rootView, id);
      if (wrapperFees == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root given to bind is not a
      // MainGradientLinearLayout, even when every id was found.
      return new ActivityAutoregisterBinding((MainGradientLinearLayout) rootView, btnCamara,
          btnRegistrar, btnRemovePhoto, containerChecks, binding_fieldBirthDate, binding_fieldDni,
          binding_fieldEmail, binding_fieldName, binding_fieldObservations, binding_fieldPassword,
          binding_fieldPassword2, binding_fieldPhone, binding_fieldSignupCode, binding_fieldSurname,
          imageAvatar, labelFees, layoutPerfil, personalDataTitle, spinnerFees, textAutoRegister,
          wrapperFees);
    }
    // Reached only through a break, with id still holding the lookup that failed. getResourceName
    // turns the number into a readable resource name for the message. For example, if btnCamara
    // through fieldDni succeed but fieldEmail is absent, id equals R.id.fieldEmail and the message
    // names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
