/*
 * Binds the views of the _row_info_nutrition layout to typed fields so a caller can reach them
 * without its own lookups. A binding comes from inflate, which builds the layout and hands its
 * root to bind, or from bind called directly on a view already inflated. bind looks up sixteen
 * child views in a fixed order and throws at the first one absent, reporting its resource name.
 * When all sixteen are found it builds an immutable holder whose root is the RowInfoNutrition
 * view.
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

import com.timqi.sectorprogressview.ColorfulRingProgressView;
import com.zalribex.ismygym.R;
import com.zalribex.ismygym.custom.colored.SecondaryGradientLinearLayout;
import com.zalribex.ismygym.partials.RowInfoNutrition;

/**
 * Every field is final and set once by the private constructor, which only bind calls, so each
 * instance carries a complete set of non-null views.
 */
public final class RowInfoNutritionBinding implements ViewBinding {
    /**
     * Typed as RowInfoNutrition because bind casts the passed view to that type; getRoot returns
     * it unchanged.
     */
    @NonNull
    private final RowInfoNutrition rootView;

    /**
     * The three ring fields are each assigned from a generic lookup, so a view of another type
     * under one of these ids fails with ClassCastException at the assignment in bind.
     */
    @NonNull
    public final ColorfulRingProgressView ringFat;

    @NonNull
    public final ColorfulRingProgressView ringHydr;

    @NonNull
    public final ColorfulRingProgressView ringProt;

    /**
     * Required like every other field: bind throws if the layout has no view with this id.
     */
    @NonNull
    public final LinearLayout ringsWrapper;

    @NonNull
    public final TextView textInfo;

    @NonNull
    public final TextView textTitle;

    /**
     * These label, detail-label and textViewPerc fields come in triples with Fat, Hydr and Prot
     * suffixes, matching the three ring fields by suffix.
     */
    @NonNull
    public final TextView textViewLabelDetailFat;

    @NonNull
    public final TextView textViewLabelDetailHydr;

    @NonNull
    public final TextView textViewLabelDetailProt;

    @NonNull
    public final TextView textViewLabelFat;

    @NonNull
    public final TextView textViewLabelHydr;

    @NonNull
    public final TextView textViewLabelProt;

    @NonNull
    public final TextView textViewPercFat;

    @NonNull
    public final TextView textViewPercHydr;

    @NonNull
    public final TextView textViewPercProt;

    /**
     * Looked up last in bind, so it is reported missing only when all fifteen earlier views were
     * found.
     */
    @NonNull
    public final SecondaryGradientLinearLayout viewGradientTitle;

    /**
     * Private so that instances come only from bind after every lookup has succeeded; it stores
     * the references as given and checks nothing itself.
     */
    private RowInfoNutritionBinding(@NonNull RowInfoNutrition rootView, @NonNull ColorfulRingProgressView ringFat,
            @NonNull ColorfulRingProgressView ringHydr, @NonNull ColorfulRingProgressView ringProt,
            @NonNull LinearLayout ringsWrapper, @NonNull TextView textInfo, @NonNull TextView textTitle,
            @NonNull TextView textViewLabelDetailFat, @NonNull TextView textViewLabelDetailHydr,
            @NonNull TextView textViewLabelDetailProt, @NonNull TextView textViewLabelFat,
            @NonNull TextView textViewLabelHydr, @NonNull TextView textViewLabelProt,
            @NonNull TextView textViewPercFat, @NonNull TextView textViewPercHydr,
            @NonNull TextView textViewPercProt, @NonNull SecondaryGradientLinearLayout viewGradientTitle) {
        this.rootView = rootView;
        this.ringFat = ringFat;
        this.ringHydr = ringHydr;
        this.ringProt = ringProt;
        this.ringsWrapper = ringsWrapper;
        this.textInfo = textInfo;
        this.textTitle = textTitle;
        this.textViewLabelDetailFat = textViewLabelDetailFat;
        this.textViewLabelDetailHydr = textViewLabelDetailHydr;
        this.textViewLabelDetailProt = textViewLabelDetailProt;
        this.textViewLabelFat = textViewLabelFat;
        this.textViewLabelHydr = textViewLabelHydr;
        this.textViewLabelProt = textViewLabelProt;
        this.textViewPercFat = textViewPercFat;
        this.textViewPercHydr = textViewPercHydr;
        this.textViewPercProt = textViewPercProt;
        this.viewGradientTitle = viewGradientTitle;
    }

    /**
     * Narrows the ViewBinding return type to RowInfoNutrition so callers get the custom row
     * without casting.
     */
    @Override
    @NonNull
    public RowInfoNutrition getRoot() {
        return rootView;
    }

    /**
     * Shorthand for inflating with no parent and no attach; the returned root is detached and its
     * layout params come from no parent, so the caller must place it in a hierarchy.
     */
    @NonNull
    public static RowInfoNutritionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing attachToParent as true requires a non-null parent, because parent.addView is then
     * called on it.
     */
    @NonNull
    public static RowInfoNutritionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed only so the inflater can build layout params suited to it;
        // attaching is always left false here and done by hand below, so the view is added at most
        // once.
        View root = inflater.inflate(R.layout._row_info_nutrition, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any addView above, so a failure in bind leaves the new view already
        // added to parent.
        return bind(root);
    }

    /**
     * rootView must be a RowInfoNutrition or the cast at the end throws ClassCastException; that
     * cast happens only after all sixteen lookups succeed.
     */
    @NonNull
    public static RowInfoNutritionBinding bind(@NonNull View rootView) {
        // Each lookup sets id first so the first missing view can be reported by name.
        int id;
        // Labelled block used as a forward jump: any null result breaks out to the throw below,
        // while full success returns from inside the block. For example, if ringFat and ringHydr
        // are found but ringProt is not, id holds R.id.ringProt and the message names that
        // resource.
        missingId: {
            id = R.id.ringFat;
            ColorfulRingProgressView ringFat = ViewBindings.findChildViewById(rootView, id);
            if (ringFat == null) {
                break missingId;
            }

            id = R.id.ringHydr;
            ColorfulRingProgressView ringHydr = ViewBindings.findChildViewById(rootView, id);
            if (ringHydr == null) {
                break missingId;
            }

            id = R.id.ringProt;
            ColorfulRingProgressView ringProt = ViewBindings.findChildViewById(rootView, id);
            if (ringProt == null) {
                break missingId;
            }

            id = R.id.ringsWrapper;
            LinearLayout ringsWrapper = ViewBindings.findChildViewById(rootView, id);
            if (ringsWrapper == null) {
                break missingId;
            }

            id = R.id.textInfo;
            TextView textInfo = ViewBindings.findChildViewById(rootView, id);
            if (textInfo == null) {
                break missingId;
            }

            id = R.id.textTitle;
            TextView textTitle = ViewBindings.findChildViewById(rootView, id);
            if (textTitle == null) {
                break missingId;
            }

            id = R.id.textViewLabelDetailFat;
            TextView textViewLabelDetailFat = ViewBindings.findChildViewById(rootView, id);
            if (textViewLabelDetailFat == null) {
                break missingId;
            }

            id = R.id.textViewLabelDetailHydr;
            TextView textViewLabelDetailHydr = ViewBindings.findChildViewById(rootView, id);
            if (textViewLabelDetailHydr == null) {
                break missingId;
            }

            id = R.id.textViewLabelDetailProt;
            TextView textViewLabelDetailProt = ViewBindings.findChildViewById(rootView, id);
            if (textViewLabelDetailProt == null) {
                break missingId;
            }

            id = R.id.textViewLabelFat;
            TextView textViewLabelFat = ViewBindings.findChildViewById(rootView, id);
            if (textViewLabelFat == null) {
                break missingId;
            }

            id = R.id.textViewLabelHydr;
            TextView textViewLabelHydr = ViewBindings.findChildViewById(rootView, id);
            if (textViewLabelHydr == null) {
                break missingId;
            }

            id = R.id.textViewLabelProt;
            TextView textViewLabelProt = ViewBindings.findChildViewById(rootView, id);
            if (textViewLabelProt == null) {
                break missingId;
            }

            id = R.id.textViewPercFat;
            TextView textViewPercFat = ViewBindings.findChildViewById(rootView, id);
            if (textViewPercFat == null) {
                break missingId;
            }

            id = R.id.textViewPercHydr;
            TextView textViewPercHydr = ViewBindings.findChildViewById(rootView, id);
            if (textViewPercHydr == null) {
                break missingId;
            }

            id = R.id.textViewPercProt;
            TextView textViewPercProt = ViewBindings.findChildViewById(rootView, id);
            if (textViewPercProt == null) {
                break missingId;
            }

            id = R.id.viewGradientTitle;
            SecondaryGradientLinearLayout viewGradientTitle = ViewBindings.findChildViewById(rootView, id);
            if (viewGradientTitle == null) {
                break missingId;
            }

            // Reached only when all sixteen lookups returned non-null, which is what lets every
            // field be @NonNull.
            return new RowInfoNutritionBinding((RowInfoNutrition) rootView, ringFat, ringHydr, ringProt, ringsWrapper,
                    textInfo, textTitle, textViewLabelDetailFat, textViewLabelDetailHydr, textViewLabelDetailProt,
                    textViewLabelFat, textViewLabelHydr, textViewLabelProt, textViewPercFat, textViewPercHydr,
                    textViewPercProt, viewGradientTitle);
        }
        // Runs only after a break, so id is always one of the ids assigned in the block;
        // getResourceName turns it into a readable name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null means a caller never receives a partly bound
        // instance.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
