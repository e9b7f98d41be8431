/*
 * Wraps the weight detail screen's inflated layout and gives typed, non-null access to its button,
 * image, list, labels and field sub-layouts. The two inflate methods build the layout and hand its
 * root to bind. bind looks each required child up by id in a fixed order, wraps included field
 * layouts in their own bindings, and only then calls the private constructor. As a result, an
 * instance exists only when every view was found. If any view is missing, bind stops at the first
 * one and throws.
 */
package com.zalribex.ismygym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalribex.ismygym.R;
import com.zalribex.ismygym.custom.colored.SecondaryBackgroundButton;
import com.zalribex.ismygym.custom.colored.SecondaryLightLinearLayout;

/**
 * Immutable holder: every field is final and set once by the private constructor, so each
 * reference stays tied to the one layout instance it was bound from.
 */
public final class ActivityWeightDetailBinding implements ViewBinding {
  /**
   * The layout root that bind received, cast to LinearLayout; getRoot returns this same object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SecondaryBackgroundButton btnSend;

  /**
   * Field entries are stored as TextFieldBinding objects, not raw views: bind passes each found
   * include root through TextFieldBinding.bind, so callers reach the inner widgets through these.
   */
  @NonNull
  public final TextFieldBinding fieldBasalMetabolism;

  @NonNull
  public final TextFieldBinding fieldBodyAge;

  @NonNull
  public final TextFieldBinding fieldChest;

  /**
   * fieldDate is the one field entry wrapped in DateFieldBinding instead of TextFieldBinding, so
   * its inner views differ from the other field entries.
   */
  @NonNull
  public final DateFieldBinding fieldDate;

  @NonNull
  public final TextFieldBinding fieldFat;

  @NonNull
  public final TextFieldBinding fieldIMC;

  @NonNull
  public final TextFieldBinding fieldLeftArm;

  @NonNull
  public final TextFieldBinding fieldLeftLeg;

  @NonNull
  public final TextFieldBinding fieldMuscle;

  @NonNull
  public final TextFieldBinding fieldOtherValues;

  @NonNull
  public final TextFieldBinding fieldRightArm;

  @NonNull
  public final TextFieldBinding fieldRightLeg;

  @NonNull
  public final TextFieldBinding fieldShoulders;

  @NonNull
  public final TextFieldBinding fieldVisceralFat;

  @NonNull
  public final TextFieldBinding fieldWaist;

  @NonNull
  public final TextFieldBinding fieldWater;

  @NonNull
  public final TextFieldBinding fieldWeight;

  /**
   * From here on, the fields hold the views exactly as found, with no nested binding around them.
   */
  @NonNull
  public final ImageView imageBody;

  @NonNull
  public final LinearLayout layoutBodySizes;

  @NonNull
  public final SecondaryLightLinearLayout layoutSeparationInsertYourData;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textChest;

  @NonNull
  public final TextView textDate;

  @NonNull
  public final TextView textImagesTitle;

  @NonNull
  public final TextView textInsertYourData;

  @NonNull
  public final TextView textLeftArm;

  @NonNull
  public final TextView textLeftLeg;

  @NonNull
  public final TextView textRightArm;

  @NonNull
  public final TextView textRightLeg;

  @NonNull
  public final TextView textShoulders;

  @NonNull
  public final TextView textWaist;

  /**
   * Private, so the only way to get an instance is through bind. That way no field can be null,
   * because bind breaks out before reaching the constructor if any lookup fails.
   */
  private ActivityWeightDetailBinding(@NonNull LinearLayout rootView,
      @NonNull SecondaryBackgroundButton btnSend, @NonNull TextFieldBinding fieldBasalMetabolism,
      @NonNull TextFieldBinding fieldBodyAge, @NonNull TextFieldBinding fieldChest,
      @NonNull DateFieldBinding fieldDate, @NonNull TextFieldBinding fieldFat,
      @NonNull TextFieldBinding fieldIMC, @NonNull TextFieldBinding fieldLeftArm,
      @NonNull TextFieldBinding fieldLeftLeg, @NonNull TextFieldBinding fieldMuscle,
      @NonNull TextFieldBinding fieldOtherValues, @NonNull TextFieldBinding fieldRightArm,
      @NonNull TextFieldBinding fieldRightLeg, @NonNull TextFieldBinding fieldShoulders,
      @NonNull TextFieldBinding fieldVisceralFat, @NonNull TextFieldBinding fieldWaist,
      @NonNull TextFieldBinding fieldWater, @NonNull TextFieldBinding fieldWeight,
      @NonNull ImageView imageBody, @NonNull LinearLayout layoutBodySizes,
      @NonNull SecondaryLightLinearLayout layoutSeparationInsertYourData,
      @NonNull RecyclerView recyclerView, @NonNull TextView textChest, @NonNull TextView textDate,
      @NonNull TextView textImagesTitle, @NonNull TextView textInsertYourData,
      @NonNull TextView textLeftArm, @NonNull TextView textLeftLeg, @NonNull TextView textRightArm,
      @NonNull TextView textRightLeg, @NonNull TextView textShoulders, @NonNull TextView textWaist) {
    // Plain assignments in parameter order; the argument order in bind must match this list, since
    // most neighbours share the TextFieldBinding or TextView type and a swap would still compile.
    this.rootView = rootView;
    this.btnSend = btnSend;
    this.fieldBasalMetabolism = fieldBasalMetabolism;
    this.fieldBodyAge = fieldBodyAge;
    this.fieldChest = fieldChest;
    this.fieldDate = fieldDate;
    this.fieldFat = fieldFat;
    this.fieldIMC = fieldIMC;
    this.fieldLeftArm = fieldLeftArm;
    this.fieldLeftLeg = fieldLeftLeg;
    this.fieldMuscle = fieldMuscle;
    this.fieldOtherValues = fieldOtherValues;
    this.fieldRightArm = fieldRightArm;
    this.fieldRightLeg = fieldRightLeg;
    this.fieldShoulders = fieldShoulders;
    this.fieldVisceralFat = fieldVisceralFat;
    this.fieldWaist = fieldWaist;
    this.fieldWater = fieldWater;
    this.fieldWeight = fieldWeight;
    this.imageBody = imageBody;
    this.layoutBodySizes = layoutBodySizes;
    this.layoutSeparationInsertYourData = layoutSeparationInsertYourData;
    this.recyclerView = recyclerView;
    this.textChest = textChest;
    this.textDate = textDate;
    this.textImagesTitle = textImagesTitle;
    this.textInsertYourData = textInsertYourData;
    this.textLeftArm = textLeftArm;
    this.textLeftLeg = textLeftLeg;
    this.textRightArm = textRightArm;
    this.textRightLeg = textRightLeg;
    this.textShoulders = textShoulders;
    this.textWaist = textWaist;
  }

  /**
   * Returns the stored root itself, the same view that inflate created or the caller passed to
   * bind.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent and no attaching, so the root is inflated without layout params from a
   * container.
   */
  @NonNull
  public static ActivityWeightDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, when given, only supplies layout params and an optional target for addView; the
   * binding is always built from the inflated root.
   */
  @NonNull
  public static ActivityWeightDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here because LayoutInflater returns the parent, not the new
    // root, when attaching; bind then casts its argument to LinearLayout and looks children up
    // under it, so it must receive the layout root.
    View root = inflater.inflate(R.layout.activity_weight_detail, parent, false);
    // Attaching is done by hand after inflating, which keeps the returned root the inflated layout
    // whether or not it joins the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // The freshly inflated root goes through the same lookups as a root bound directly, so a
    // layout missing any id fails here too.
    return bind(root);
  }

  /**
   * Requires rootView to be a LinearLayout containing every id below; otherwise the cast at the
   * end throws ClassCastException or a lookup failure throws NullPointerException.
   */
  @NonNull
  public static ActivityWeightDetailBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // id is updated before each lookup, so after a break it still holds the id that came back
    // null.
    missingId: {
      // Lookups run in this fixed order and stop at the first null, so with both btnSend and
      // textWaist absent the error names btnSend only.
      id = R.id.btnSend;
      SecondaryBackgroundButton btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.fieldBasalMetabolism;
      View fieldBasalMetabolism = ViewBindings.findChildViewById(rootView, id);
      if (fieldBasalMetabolism == null) {
        break missingId;
      }
      // The include root is found first and null-checked, then wrapped; the nested bind does its
      // own lookups inside that sub-layout.
      TextFieldBinding binding_fieldBasalMetabolism = TextFieldBinding.bind(fieldBasalMetabolism);

      id = R.id.fieldBodyAge;
      View fieldBodyAge = ViewBindings.findChildViewById(rootView, id);
      if (fieldBodyAge == null) {
        break missingId;
      }
      TextFieldBinding binding_fieldBodyAge = TextFieldBinding.bind(fieldBodyAge);

      id = R.id.fieldChest;
      View fieldChest = ViewBindings.findChildViewById(rootView, id);
      if (fieldChest == null) {
        break missingId;
      }
      TextFieldBinding binding_fieldChest = TextFieldBinding.bind(fieldChest);

      id = R.id.fieldDate;
      View fieldDate = ViewBindings.findChildViewById(rootView, id);
      if (fieldDate == null) {
        break missingId;
      }
      // Same find-check-wrap step as the text fields, but the date entry is wrapped in
      // DateFieldBinding.
      DateFieldBinding binding_fieldDate = DateFieldBinding.bind(fieldDate);

      id = R.id.fieldFat;
      View fieldFat = ViewBindings.findChildViewById(rootView, id);
      if (fieldFat == null) {
        break missingId;
      }
      TextFieldBinding binding_fieldFat = TextFieldBinding.bind(fieldFat);

      id = R.id.fieldIMC;
      View fieldIMC = ViewBindings.findChildViewById(rootView, id);
      if (fieldIMC == null) {
        break missingId;
      }
      TextFieldBinding binding_fieldIMC = TextFieldBinding.bind(fieldIMC);

      id = R.id.fieldLeftArm;
      View fieldLeftArm = ViewBindings.findChildViewById(rootView, id);
      if (fieldLeftArm == null) {
        break missingId;
      }
      TextFieldBinding binding_fieldLeftArm = TextFieldBinding.bind(fieldLeftArm);

      id = R.id.fieldLeftLeg;
      View fieldLeftLeg = ViewBindings.findChildViewById(rootView, id);
      if (fieldLeftLeg == null) {
        break missingId;
      }
      TextFieldBinding binding_fieldLeftLeg = TextFieldBinding.bind(fieldLeftLeg);

      id = R.id.fieldMuscle;
      View fieldMuscle = ViewBindings.findChildViewById(rootView, id);
      if (fieldMuscle == null) {
        break missingId;
      }
      TextFieldBinding binding_fieldMuscle = TextFieldBinding.bind(fieldMuscle);

      id = R.id.fieldOtherValues;
      View fieldOtherValues = ViewBindings.findChildViewById(rootView, id);
      if (fieldOtherValues == null) {
        break missingId;
      }
      TextFieldBinding binding_fieldOtherValues = TextFieldBinding.bind(fieldOtherValues);

      id = R.id.fieldRightArm;
      View fieldRightArm = ViewBindings.findChildViewById(rootView, id);
      if (fieldRightArm == null) {
        break missingId;
      }
      TextFieldBinding binding_fieldRightArm = TextFieldBinding.bind(fieldRightArm);

      id = R.id.fieldRightLeg;
      View fieldRightLeg = ViewBindings.findChildViewById(rootView, id);
      if (fieldRightLeg == null) {
        break missingId;
      }
      TextFieldBinding binding_fieldRightLeg = TextFieldBinding.bind(fieldRightLeg);

      id = R.id.fieldShoulders;
      View fieldShoulders = ViewBindings.findChildViewById(rootView, id);
      if (fieldShoulders == null) {
        break missingId;
      }
      TextFieldBinding binding_fieldShoulders = TextFieldBinding.bind(fieldShoulders);

      id = R.id.fieldVisceralFat;
      View fieldVisceralFat = ViewBindings.findChildViewById(rootView, id);
      if (fieldVisceralFat == null) {
        break missingId;
      }
      TextFieldBinding binding_fieldVisceralFat = TextFieldBinding.bind(fieldVisceralFat);

      id = R.id.fieldWaist;
      View fieldWaist = ViewBindings.findChildViewById(rootView, id);
      if (fieldWaist == null) {
        break missingId;
      }
      TextFieldBinding binding_fieldWaist = TextFieldBinding.bind(fieldWaist);

      id = R.id.fieldWater;
      View fieldWater = ViewBindings.findChildViewById(rootView, id);
      if (fieldWater == null) {
        break missingId;
      }
      TextFieldBinding binding_fieldWater = TextFieldBinding.bind(fieldWater);

      id = R.id.fieldWeight;
      View fieldWeight = ViewBindings.findChildViewById(rootView, id);
      if (fieldWeight == null) {
        break missingId;
      }
      TextFieldBinding binding_fieldWeight = TextFieldBinding.bind(fieldWeight);

      // The remaining lookups keep the found view unwrapped, checking only that it is present.
      id = R.id.imageBody;
      ImageView imageBody = ViewBindings.findChildViewById(rootView, id);
      if (imageBody == null) {
        break missingId;
      }

      id = R.id.layoutBodySizes;
      LinearLayout layoutBodySizes = ViewBindings.findChildViewById(rootView, id);
      if (layoutBodySizes == null) {
        break missingId;
      }

      id = R.id.layoutSeparationInsertYourData;
      SecondaryLightLinearLayout layoutSeparationInsertYourData = ViewBindings.findChildViewById(rootView, id);
      if (layoutSeparationInsertYourData == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.textChest;
      TextView textChest = ViewBindings.findChildViewById(rootView, id);
      if (textChest == null) {
        break missingId;
      }

      id = R.id.textDate;
      TextView textDate = ViewBindings.findChildViewById(rootView, id);
      if (textDate == null) {
        break missingId;
      }

      id = R.id.textImagesTitle;
      TextView textImagesTitle = ViewBindings.findChildViewById(rootView, id);
      if (textImagesTitle == null) {
        break missingId;
      }

      id = R.id.textInsertYourData;
      TextView textInsertYourData = ViewBindings.findChildViewById(rootView, id);
      if (textInsertYourData == null) {
        break missingId;
      }

      id = R.id.textLeftArm;
      TextView textLeftArm = ViewBindings.findChildViewById(rootView, id);
      if (textLeftArm == null) {
        break missingId;
      }

      id = R.id.textLeftLeg;
      TextView textLeftLeg = ViewBindings.findChildViewById(rootView, id);
      if (textLeftLeg == null) {
        break missingId;
      }

      id = R.id.textRightArm;
      TextView textRightArm = ViewBindings.findChildViewById(rootView, id);
      if (textRightArm == null) {
        break missingId;
      }

      id = R.id.textRightLeg;
      TextView textRightLeg = ViewBindings.findChildViewById(rootView, id);
      if (textRightLeg == null) {
        break missingId;
      }

      id = R.id.textShoulders;
      TextView textShoulders = ViewBindings.findChildViewById(rootView, id);
      if (textShoulders == null) {
        break missingId;
      }

      id = R.id.textWaist;
      TextView textWaist = ViewBindings.findChildViewById(rootView, id);
      if (textWaist == null) {
        break missingId;
      }

      // Reached only when all thirty-two child lookups returned non-null; the cast requires the
      // layout root to be a LinearLayout.
      return new ActivityWeightDetailBinding((LinearLayout) rootView, btnSend,
          binding_fieldBasalMetabolism, binding_fieldBodyAge, binding_fieldChest, binding_fieldDate,
          binding_fieldFat, binding_fieldIMC, binding_fieldLeftArm, binding_fieldLeftLeg,
          binding_fieldMuscle, binding_fieldOtherValues, binding_fieldRightArm,
          binding_fieldRightLeg, binding_fieldShoulders, binding_fieldVisceralFat,
          binding_fieldWaist, binding_fieldWater, binding_fieldWeight, imageBody, layoutBodySizes,
          layoutSeparationInsertYourData, recyclerView, textChest, textDate, textImagesTitle,
          textInsertYourData, textLeftArm, textLeftLeg, textRightArm, textRightLeg, textShoulders,
          textWaist);
    }
    // Turns the numeric id that failed into its resource name in package:type/entry form, for
    // example one ending in id/textWaist, so the message says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning a partial binding; callers never receive an instance with a null
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
