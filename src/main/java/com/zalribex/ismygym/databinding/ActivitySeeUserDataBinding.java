/*
 * Binds the activity_see_user_data layout, a MainGradientLinearLayout root, to twenty-one public
 * final fields. These cover buttons, images, containers, texts and two nested
 * TextFieldPasswordBinding objects for the password fields. bind resolves each required view by ID
 * in a fixed order, stops at the first one missing and reports it through a NullPointerException
 * with the view's resource name. The two password entries differ from the rest: their root views
 * are located first and then handed to TextFieldPasswordBinding.bind, so those fields hold
 * bindings rather than views. The inflate overloads only create the tree and delegate to bind.
 */
package com.zalribex.ismygym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalribex.ismygym.R;
import com.zalribex.ismygym.custom.colored.MainGradientLinearLayout;
import com.zalribex.ismygym.custom.colored.SecondaryBackgroundButton;
import com.zalribex.ismygym.custom.colored.SecondaryBackgroundCircleImageButton;
import com.zalribex.ismygym.custom.colored.SecondaryLightLinearLayout;
import com.zalribex.ismygym.custom.colored.SecondaryTintImageView;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ActivitySeeUserDataBinding implements ViewBinding {
  @NonNull
  private final MainGradientLinearLayout rootView;

  /**
   * btnCamera and btnRemovePhoto share the SecondaryBackgroundCircleImageButton type; their
   * lookups are assigned to it, so the views under those IDs must be of that class.
   */
  @NonNull
  public final SecondaryBackgroundCircleImageButton btnCamera;

  @NonNull
  public final SecondaryBackgroundButton btnCancel;

  /**
   * btnFacebook, btnInstagram, btnTwitter and btnYoutube are typed as SecondaryTintImageView, so
   * the views behind those IDs must be that class rather than a Button.
   */
  @NonNull
  public final SecondaryTintImageView btnFacebook;

  @NonNull
  public final SecondaryTintImageView btnInstagram;

  @NonNull
  public final SecondaryBackgroundCircleImageButton btnRemovePhoto;

  @NonNull
  public final SecondaryBackgroundButton btnSend;

  @NonNull
  public final SecondaryTintImageView btnTwitter;

  @NonNull
  public final SecondaryTintImageView btnYoutube;

  /**
   * configBar is looked up by R.id.config_bar; the snake_case ID and camelCase field name differ,
   * so search for the ID form when matching this field to the layout.
   */
  @NonNull
  public final SecondaryLightLinearLayout configBar;

  @NonNull
  public final LinearLayout configParentView;

  @NonNull
  public final CircleImageView imageAvatar;

  @NonNull
  public final LinearLayout layoutButtonsContainer;

  @NonNull
  public final LinearLayout layoutPerfil;

  @NonNull
  public final LinearLayout partialsSection;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView textCodReserva;

  @NonNull
  public final TextView textInvitedProfile;

  @NonNull
  public final TextView textName;

  @NonNull
  public final TextView textSubtituloMiPerfil;

  /**
   * Not a View: holds the binding of the included password field, built by
   * TextFieldPasswordBinding.bind from the view found under R.id.view_password.
   */
  @NonNull
  public final TextFieldPasswordBinding viewPassword;

  /**
   * A second, separate binding of the same TextFieldPasswordBinding type, for R.id.view_password2;
   * the two share a class but not views.
   */
  @NonNull
  public final TextFieldPasswordBinding viewPassword2;

  /**
   * Several parameters share a type: four SecondaryTintImageView, four LinearLayout and four
   * TextView. Swapping two arguments of the same type still compiles but wires the wrong view to a
   * field.
   */
  private ActivitySeeUserDataBinding(@NonNull MainGradientLinearLayout rootView,
      @NonNull SecondaryBackgroundCircleImageButton btnCamera,
      @NonNull SecondaryBackgroundButton btnCancel,
      @NonNull SecondaryTintImageView btnFacebook,
      @NonNull SecondaryTintImageView btnInstagram,
      @NonNull SecondaryBackgroundCircleImageButton btnRemovePhoto,
      @NonNull SecondaryBackgroundButton btnSend,
      @NonNull SecondaryTintImageView btnTwitter,
      @NonNull SecondaryTintImageView btnYoutube,
      @NonNull SecondaryLightLinearLayout configBar,
      @NonNull LinearLayout configParentView,
      @NonNull CircleImageView imageAvatar,
      @NonNull LinearLayout layoutButtonsContainer,
      @NonNull LinearLayout layoutPerfil,
      @NonNull LinearLayout partialsSection,
      @NonNull ScrollView scrollView,
      @NonNull TextView textCodReserva,
      @NonNull TextView textInvitedProfile,
      @NonNull TextView textName,
      @NonNull TextView textSubtituloMiPerfil,
      @NonNull TextFieldPasswordBinding viewPassword,
      @NonNull TextFieldPasswordBinding viewPassword2) {
    this.rootView = rootView;
    this.btnCamera = btnCamera;
    this.btnCancel = btnCancel;
    this.btnFacebook = btnFacebook;
    this.btnInstagram = btnInstagram;
    this.btnRemovePhoto = btnRemovePhoto;
    this.btnSend = btnSend;
    this.btnTwitter = btnTwitter;
    this.btnYoutube = btnYoutube;
    this.configBar = configBar;
    this.configParentView = configParentView;
    this.imageAvatar = imageAvatar;
    this.layoutButtonsContainer = layoutButtonsContainer;
    this.layoutPerfil = layoutPerfil;
    this.partialsSection = partialsSection;
    this.scrollView = scrollView;
    this.textCodReserva = textCodReserva;
    this.textInvitedProfile = textInvitedProfile;
    this.textName = textName;
    this.textSubtituloMiPerfil = textSubtituloMiPerfil;
    this.viewPassword = viewPassword;
    this.viewPassword2 = viewPassword2;
  }

  @Override
  @NonNull
  public MainGradientLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySeeUserDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySeeUserDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here; attaching happens afterwards by addView, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_see_user_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySeeUserDataBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its ID held in id.
    int id;
    missingId: {
      // Lookups run in field order; with btnCancel and btnSend both missing, btnCancel is checked
      // first, so the exception names only btnCancel.
      id = R.id.btnCamera;
      SecondaryBackgroundCircleImageButton btnCamera = ViewBindings.findChildViewById(rootView, id);
      if (btnCamera == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      SecondaryBackgroundButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnFacebook;
      SecondaryTintImageView btnFacebook = ViewBindings.findChildViewById(rootView, id);
      if (btnFacebook == null) {
        break missingId;
      }

      id = R.id.btnInstagram;
      SecondaryTintImageView btnInstagram = ViewBindings.findChildViewById(rootView, id);
      if (btnInstagram == null) {
        break missingId;
      }

      id = R.id.btnRemovePhoto;
      SecondaryBackgroundCircleImageButton btnRemovePhoto = ViewBindings.findChildViewById(rootView, id);
      if (btnRemovePhoto == null) {
        break missingId;
      }

      id = R.id.btnSend;
      SecondaryBackgroundButton btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.btnTwitter;
      SecondaryTintImageView btnTwitter = ViewBindings.findChildViewById(rootView, id);
      if (btnTwitter == null) {
        break missingId;
      }

      id = R.id.btnYoutube;
      SecondaryTintImageView btnYoutube = ViewBindings.findChildViewById(rootView, id);
      if (btnYoutube == null) {
        break missingId;
      }

      id = R.id.config_bar;
      SecondaryLightLinearLayout configBar = ViewBindings.findChildViewById(rootView, id);
      if (configBar == null) {
        break missingId;
      }

      id = R.id.config_parent_view;
      LinearLayout configParentView = ViewBindings.findChildViewById(rootView, id);
      if (configParentView == null) {
        break missingId;
      }

      // imageAvatar uses CircleImageView from the de.hdodenhof library, so this ID must hold that
      // widget.
      id = R.id.imageAvatar;
      CircleImageView imageAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imageAvatar == null) {
        break missingId;
      }

      id = R.id.layout_buttons_container;
      LinearLayout layoutButtonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutButtonsContainer == null) {
        break missingId;
      }

      id = R.id.layoutPerfil;
      LinearLayout layoutPerfil = ViewBindings.findChildViewById(rootView, id);
      if (layoutPerfil == null) {
        break missingId;
      }

      id = R.id.partials_section;
      LinearLayout partialsSection = ViewBindings.findChildViewById(rootView, id);
      if (partialsSection == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.text_cod_reserva;
      TextView textCodReserva = ViewBindings.findChildViewById(rootView, id);
      if (textCodReserva == null) {
        break missingId;
      }

      id = R.id.textInvitedProfile;
      TextView textInvitedProfile = ViewBindings.findChildViewById(rootView, id);
      if (textInvitedProfile == null) {
        break missingId;
      }

      id = R.id.textName;
      TextView textName = ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      id = R.id.textSubtituloMiPerfil;
      TextView textSubtituloMiPerfil = ViewBindings.findChildViewById(rootView, id);
      if (textSubtituloMiPerfil == null) {
        break missingId;
      }

      // The included layout is fetched as a plain View because only its root is needed here; its
      // own children are resolved by TextFieldPasswordBinding.bind.
      id = R.id.view_password;
      View viewPassword = ViewBindings.findChildViewById(rootView, id);
      if (viewPassword == null) {
        break missingId;
      }
      // Runs only after the null check, so bind receives a non-null root; if it throws, the
      // exception leaves this method directly instead of going through the missingId message
      // below.
      TextFieldPasswordBinding binding_viewPassword = TextFieldPasswordBinding.bind(viewPassword);

      // Same two-step pattern for the second password field: locate the root, break out if absent,
      // then wrap it in its own binding.
      id = R.id.view_password2;
      View viewPassword2 = ViewBindings.findChildViewById(rootView, id);
      if (viewPassword2 == null) {
        break missingId;
      }
      TextFieldPasswordBinding binding_viewPassword2 = TextFieldPasswordBinding.bind(viewPassword2);

      // Reached only when all twenty-one lookups succeed; rootView is cast to
      // MainGradientLinearLayout, and the nested bindings take the place of the two raw views.
      return new ActivitySeeUserDataBinding((MainGradientLinearLayout) rootView, btnCamera,
          btnCancel, btnFacebook, btnInstagram, btnRemovePhoto, btnSend, btnTwitter, btnYoutube,
          configBar, configParentView, imageAvatar, layoutButtonsContainer, layoutPerfil,
          partialsSection, scrollView, textCodReserva, textInvitedProfile, textName,
          textSubtituloMiPerfil, binding_viewPassword, binding_viewPassword2);
    }
    // id holds the last ID assigned before the break, so the message names the first missing view
    // in the order above, for example a name ending in id/view_password2 when only that view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
