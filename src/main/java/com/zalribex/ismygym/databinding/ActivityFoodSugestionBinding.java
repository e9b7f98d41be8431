/*
 * Binds the activity_food_sugestion layout to typed fields, so callers reach its 30 child views
 * without repeated lookups. A caller either inflates the layout through one of the two inflate
 * methods or passes an already inflated root to bind. Both paths end in bind, which looks up every
 * id in turn and only then calls the private constructor. Because that constructor is the only way
 * to build an instance, each public field of a returned binding is non-null. A layout lacking any
 * of the ids, or whose root is not a MainGradientLinearLayout, makes bind throw instead of
 * returning a partial binding.
 */
package com.zalribex.ismygym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalribex.ismygym.R;
import com.zalribex.ismygym.custom.colored.MainGradientLinearLayout;
import com.zalribex.ismygym.custom.colored.SecondaryBackgroundButton;
import com.zalribex.ismygym.custom.colored.SecondaryBackgroundCircleImageButton;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Every field is final and set once in the constructor, so a binding stays tied to the view tree
 * it was built from; inflating again yields a new binding over new views.
 */
public final class ActivityFoodSugestionBinding implements ViewBinding {
  /**
   * Holds the root passed to bind, kept private and exposed through getRoot; it is typed as
   * MainGradientLinearLayout because bind casts the root to that class.
   */
  @NonNull
  private final MainGradientLinearLayout rootView;

  /**
   * btnCamara and btnRemovePhoto share the SecondaryBackgroundCircleImageButton type, while
   * btnContinuar is a SecondaryBackgroundButton; if the layout uses another widget class for one
   * of these ids, that shows up only at run time, when bind assigns the lookup result to the
   * declared type.
   */
  @NonNull
  public final SecondaryBackgroundCircleImageButton btnCamara;

  @NonNull
  public final SecondaryBackgroundButton btnContinuar;

  @NonNull
  public final SecondaryBackgroundCircleImageButton btnRemovePhoto;

  @NonNull
  public final CardView cardView;

  /**
   * The nine EditText fields from editTextBrand to editTextProt are checked in bind in the order
   * declared here, so when several are missing the exception names the first in that order.
   */
  @NonNull
  public final EditText editTextBrand;

  @NonNull
  public final EditText editTextDescription;

  @NonNull
  public final EditText editTextFat;

  @NonNull
  public final EditText editTextFiber;

  @NonNull
  public final EditText editTextHydr;

  @NonNull
  public final EditText editTextKcal;

  @NonNull
  public final EditText editTextName;

  @NonNull
  public final EditText editTextPorCada;

  @NonNull
  public final EditText editTextProt;

  @NonNull
  public final CircleImageView imageAvatar;

  @NonNull
  public final LinearLayout layoutPerfil;

  @NonNull
  public final Spinner spinnerCategory;

  @NonNull
  public final Spinner spinnerPorCadaUnidad;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final TextView textViewDataTitle;

  /**
   * The ten textViewLabel fields are plain TextView references; nothing in this class links a
   * label to an EditText, so any pairing lives in the code that uses the binding.
   */
  @NonNull
  public final TextView textViewLabelBrand;

  @NonNull
  public final TextView textViewLabelCategory;

  @NonNull
  public final TextView textViewLabelDescription;

  @NonNull
  public final TextView textViewLabelFat;

  @NonNull
  public final TextView textViewLabelFiber;

  @NonNull
  public final TextView textViewLabelHydr;

  @NonNull
  public final TextView textViewLabelKcal;

  @NonNull
  public final TextView textViewLabelName;

  @NonNull
  public final TextView textViewLabelPorCada;

  @NonNull
  public final TextView textViewLabelProt;

  @NonNull
  public final LinearLayout wrapperSpinerUnidad;

  /**
   * Private, so only bind can build a binding, and only after it has checked every view for null;
   * the arguments are stored as given, one per field, with no further checks.
   */
  private ActivityFoodSugestionBinding(@NonNull MainGradientLinearLayout rootView,
      @NonNull SecondaryBackgroundCircleImageButton btnCamara,
      @NonNull SecondaryBackgroundButton btnContinuar,
      @NonNull SecondaryBackgroundCircleImageButton btnRemovePhoto, @NonNull CardView cardView,
      @NonNull EditText editTextBrand, @NonNull EditText editTextDescription,
      @NonNull EditText editTextFat, @NonNull EditText editTextFiber, @NonNull EditText editTextHydr,
      @NonNull EditText editTextKcal, @NonNull EditText editTextName,
      @NonNull EditText editTextPorCada, @NonNull EditText editTextProt,
      @NonNull CircleImageView imageAvatar, @NonNull LinearLayout layoutPerfil,
      @NonNull Spinner spinnerCategory, @NonNull Spinner spinnerPorCadaUnidad,
      @NonNull TextView textTitle, @NonNull TextView textViewDataTitle,
      @NonNull TextView textViewLabelBrand, @NonNull TextView textViewLabelCategory,
      @NonNull TextView textViewLabelDescription, @NonNull TextView textViewLabelFat,
      @NonNull TextView textViewLabelFiber, @NonNull TextView textViewLabelHydr,
      @NonNull TextView textViewLabelKcal, @NonNull TextView textViewLabelName,
      @NonNull TextView textViewLabelPorCada, @NonNull TextView textViewLabelProt,
      @NonNull LinearLayout wrapperSpinerUnidad) {
    this.rootView = rootView;
    this.btnCamara = btnCamara;
    this.btnContinuar = btnContinuar;
    this.btnRemovePhoto = btnRemovePhoto;
    this.cardView = cardView;
    this.editTextBrand = editTextBrand;
    this.editTextDescription = editTextDescription;
    this.editTextFat = editTextFat;
    this.editTextFiber = editTextFiber;
    this.editTextHydr = editTextHydr;
    this.editTextKcal = editTextKcal;
    this.editTextName = editTextName;
    this.editTextPorCada = editTextPorCada;
    this.editTextProt = editTextProt;
    this.imageAvatar = imageAvatar;
    this.layoutPerfil = layoutPerfil;
    this.spinnerCategory = spinnerCategory;
    this.spinnerPorCadaUnidad = spinnerPorCadaUnidad;
    this.textTitle = textTitle;
    this.textViewDataTitle = textViewDataTitle;
    this.textViewLabelBrand = textViewLabelBrand;
    this.textViewLabelCategory = textViewLabelCategory;
    this.textViewLabelDescription = textViewLabelDescription;
    this.textViewLabelFat = textViewLabelFat;
    this.textViewLabelFiber = textViewLabelFiber;
    this.textViewLabelHydr = textViewLabelHydr;
    this.textViewLabelKcal = textViewLabelKcal;
    this.textViewLabelName = textViewLabelName;
    this.textViewLabelPorCada = textViewLabelPorCada;
    this.textViewLabelProt = textViewLabelProt;
    this.wrapperSpinerUnidad = wrapperSpinerUnidad;
  }

  /**
   * Returns the same root instance on every call, with the narrower MainGradientLinearLayout type
   * so callers can use it without a cast.
   */
  @Override
  @NonNull
  public MainGradientLinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching; with a null parent, the inflater does not turn the
   * layout parameters declared on the layout's root element into LayoutParams.
   */
  @NonNull
  public static ActivityFoodSugestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false and, if asked, adds the root to parent afterwards;
   * passing parent to the inflater still lets it build LayoutParams for the root.
   */
  @NonNull
  public static ActivityFoodSugestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_food_sugestion, parent, false);
    // attachToParent true requires a non-null parent, since parent.addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a root that is already inflated; the lookups stop at the first absent id, so a root
   * missing both btnCamara and textTitle is reported as missing btnCamara only.
   */
  @NonNull
  public static ActivityFoodSugestionBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which is reported below.
    int id;
    // id is assigned just before each lookup rather than after, which is what makes it hold the
    // failing id when the block is left; the labeled block gives all 30 checks one shared error
    // path.
    missingId: {
      id = R.id.btnCamara;
      // findChildViewById is generic in its return type, so the result is cast to the declared
      // type on assignment; a view with this id but another class makes bind throw
      // ClassCastException instead of breaking out.
      SecondaryBackgroundCircleImageButton btnCamara = ViewBindings.findChildViewById(rootView, id);
      if (btnCamara == null) {
        break missingId;
      }

      id = R.id.btnContinuar;
      SecondaryBackgroundButton btnContinuar = ViewBindings.findChildViewById(rootView, id);
      if (btnContinuar == null) {
        break missingId;
      }

      id = R.id.btnRemovePhoto;
      SecondaryBackgroundCircleImageButton btnRemovePhoto = ViewBindings.findChildViewById(rootView, id);
      if (btnRemovePhoto == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.editTextBrand;
      EditText editTextBrand = ViewBindings.findChildViewById(rootView, id);
      if (editTextBrand == null) {
        break missingId;
      }

      id = R.id.editTextDescription;
      EditText editTextDescription = ViewBindings.findChildViewById(rootView, id);
      if (editTextDescription == null) {
        break missingId;
      }

      id = R.id.editTextFat;
      EditText editTextFat = ViewBindings.findChildViewById(rootView, id);
      if (editTextFat == null) {
        break missingId;
      }

      id = R.id.editTextFiber;
      EditText editTextFiber = ViewBindings.findChildViewById(rootView, id);
      if (editTextFiber == null) {
        break missingId;
      }

      id = R.id.editTextHydr;
      EditText editTextHydr = ViewBindings.findChildViewById(rootView, id);
      if (editTextHydr == null) {
        break missingId;
      }

      id = R.id.editTextKcal;
      EditText editTextKcal = ViewBindings.findChildViewById(rootView, id);
      if (editTextKcal == null) {
        break missingId;
      }

      id = R.id.editTextName;
      EditText editTextName = ViewBindings.findChildViewById(rootView, id);
      if (editTextName == null) {
        break missingId;
      }

      id = R.id.editTextPorCada;
      EditText editTextPorCada = ViewBindings.findChildViewById(rootView, id);
      if (editTextPorCada == null) {
        break missingId;
      }

      id = R.id.editTextProt;
      EditText editTextProt = ViewBindings.findChildViewById(rootView, id);
      if (editTextProt == null) {
        break missingId;
      }

      id = R.id.imageAvatar;
      CircleImageView imageAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imageAvatar == null) {
        break missingId;
      }

      id = R.id.layoutPerfil;
      LinearLayout layoutPerfil = ViewBindings.findChildViewById(rootView, id);
      if (layoutPerfil == null) {
        break missingId;
      }

      id = R.id.spinnerCategory;
      Spinner spinnerCategory = ViewBindings.findChildViewById(rootView, id);
      if (spinnerCategory == null) {
        break missingId;
      }

      id = R.id.spinnerPorCadaUnidad;
      Spinner spinnerPorCadaUnidad = ViewBindings.findChildViewById(rootView, id);
      if (spinnerPorCadaUnidad == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.textViewDataTitle;
      TextView textViewDataTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewDataTitle == null) {
        break missingId;
      }

      id = R.id.textViewLabelBrand;
      TextView textViewLabelBrand = ViewBindings.findChildViewById(rootView, id);
      if (textViewLabelBrand == null) {
        break missingId;
      }

      id = R.id.textViewLabelCategory;
      TextView textViewLabelCategory = ViewBindings.findChildViewById(rootView, id);
      if (textViewLabelCategory == null) {
        break missingId;
      }

      id = R.id.textViewLabelDescription;
      TextView textViewLabelDescription = ViewBindings.findChildViewById(rootView, id);
      if (textViewLabelDescription == null) {
        break missingId;
      }

      id = R.id.textViewLabelFat;
      TextView textViewLabelFat = ViewBindings.findChildViewById(rootView, id);
      if (textViewLabelFat == null) {
        break missingId;
      }

      id = R.id.textViewLabelFiber;
      TextView textViewLabelFiber = ViewBindings.findChildViewById(rootView, id);
      if (textViewLabelFiber == null) {
        break missingId;
      }

      id = R.id.textViewLabelHydr;
      TextView textViewLabelHydr = ViewBindings.findChildViewById(rootView, id);
      if (textViewLabelHydr == null) {
        break missingId;
      }

      id = R.id.textViewLabelKcal;
      TextView textViewLabelKcal = ViewBindings.findChildViewById(rootView, id);
      if (textViewLabelKcal == null) {
        break missingId;
      }

      id = R.id.textViewLabelName;
      TextView textViewLabelName = ViewBindings.findChildViewById(rootView, id);
      if (textViewLabelName == null) {
        break missingId;
      }

      id = R.id.textViewLabelPorCada;
      TextView textViewLabelPorCada = ViewBindings.findChildViewById(rootView, id);
      if (textViewLabelPorCada == null) {
        break missingId;
      }

      id = R.id.textViewLabelProt;
      TextView textViewLabelProt = ViewBindings.findChildViewById(rootView, id);
      if (textViewLabelProt == null) {
        break missingId;
      }

      id = R.id.wrapperSpinerUnidad;
      LinearLayout wrapperSpinerUnidad = ViewBindings.findChildViewById(rootView, id);
      if (wrapperSpinerUnidad == null) {
        break missingId;
      }

      // Reached only when all 30 lookups succeed; the cast then requires the root itself to be a
      // MainGradientLinearLayout, and a root of another class throws ClassCastException here even
      // though every child was found.
      return new ActivityFoodSugestionBinding((MainGradientLinearLayout) rootView, btnCamara,
          btnContinuar, btnRemovePhoto, cardView, editTextBrand, editTextDescription, editTextFat,
          editTextFiber, editTextHydr, editTextKcal, editTextName, editTextPorCada, editTextProt,
          imageAvatar, layoutPerfil, spinnerCategory, spinnerPorCadaUnidad, textTitle,
          textViewDataTitle, textViewLabelBrand, textViewLabelCategory, textViewLabelDescription,
          textViewLabelFat, textViewLabelFiber, textViewLabelHydr, textViewLabelKcal,
          textViewLabelName, textViewLabelPorCada, textViewLabelProt, wrapperSpinerUnidad);
    }
    // getResourceName turns the numeric id back into its full resource name; for example, a
    // missing editTextKcal is reported as Missing required view with ID: package:id/editTextKcal,
    // which is easier to trace to the layout than the number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means callers never get a binding with an absent view
    // and need no null checks on its fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
