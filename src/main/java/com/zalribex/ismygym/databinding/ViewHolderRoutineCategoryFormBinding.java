/*
 * Binds the routine category form row: a send button, a checkbox with its label and container, and
 * two included fields for comment and date that come with their own binding objects. inflate
 * builds the tree from the layout and passes it to bind. bind resolves the six children in a fixed
 * order and wraps the two included roots with their own bind calls. It throws for the first id it
 * cannot find.
 */
package com.zalribex.ismygym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalribex.ismygym.R;
import com.zalribex.ismygym.custom.colored.SecondaryBackgroundButton;
import com.zalribex.ismygym.custom.colored.SecondaryCheckbox;

public final class ViewHolderRoutineCategoryFormBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final SecondaryBackgroundButton btnSendRecord;

    @NonNull
    public final SecondaryCheckbox check;

    /**
     * Holds the binding of the included comment field rather than a bare view, so the field's
     * inner views are reached through it.
     */
    @NonNull
    public final TextFieldBinding fieldComment;

    /**
     * Likewise holds the date field's included layout, wrapped in its own binding.
     */
    @NonNull
    public final DateFieldBinding fieldDate;

    @NonNull
    public final TextView labelCheck;

    @NonNull
    public final ConstraintLayout viewCheck;

    private ViewHolderRoutineCategoryFormBinding(@NonNull ConstraintLayout rootView,
                                                 @NonNull SecondaryBackgroundButton btnSendRecord, @NonNull SecondaryCheckbox check,
                                                 @NonNull TextFieldBinding fieldComment, @NonNull DateFieldBinding fieldDate,
                                                 @NonNull TextView labelCheck, @NonNull ConstraintLayout viewCheck) {
        this.rootView = rootView;
        this.btnSendRecord = btnSendRecord;
        this.check = check;
        this.fieldComment = fieldComment;
        this.fieldDate = fieldDate;
        this.labelCheck = labelCheck;
        this.viewCheck = viewCheck;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewHolderRoutineCategoryFormBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewHolderRoutineCategoryFormBinding inflate(@NonNull LayoutInflater inflater,
                                                               @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is only used to derive layout params. Attaching is left to the check below,
        // which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.view_holder_routine_category_form, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewHolderRoutineCategoryFormBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.btn_send_record;
            SecondaryBackgroundButton btnSendRecord = ViewBindings.findChildViewById(rootView, id);
            if (btnSendRecord == null) {
                break missingId;
            }

            id = R.id.check;
            SecondaryCheckbox check = ViewBindings.findChildViewById(rootView, id);
            if (check == null) {
                break missingId;
            }

            id = R.id.field_comment;
            // The include's root is fetched as a plain View because its typed wrapper comes from
            // TextFieldBinding.bind on the next line.
            View fieldComment = ViewBindings.findChildViewById(rootView, id);
            if (fieldComment == null) {
                break missingId;
            }
            // Runs before the date lookup; if this nested bind throws, the remaining lookups are
            // skipped and no form binding is built.
            TextFieldBinding binding_fieldComment = TextFieldBinding.bind(fieldComment);

            id = R.id.field_date;
            View fieldDate = ViewBindings.findChildViewById(rootView, id);
            if (fieldDate == null) {
                break missingId;
            }
            // Same pattern for the date include; the order only decides which failure surfaces
            // first.
            DateFieldBinding binding_fieldDate = DateFieldBinding.bind(fieldDate);

            id = R.id.label_check;
            TextView labelCheck = ViewBindings.findChildViewById(rootView, id);
            if (labelCheck == null) {
                break missingId;
            }

            id = R.id.view_check;
            ConstraintLayout viewCheck = ViewBindings.findChildViewById(rootView, id);
            if (viewCheck == null) {
                break missingId;
            }

            // Reached only when all six lookups succeeded; the root must be a ConstraintLayout or
            // the cast throws ClassCastException.
            return new ViewHolderRoutineCategoryFormBinding((ConstraintLayout) rootView, btnSendRecord,
                    check, binding_fieldComment, binding_fieldDate, labelCheck, viewCheck);
        }
        // For a form whose label_check is absent, id was last set to R.id.label_check before the
        // break, so that name appears in the message. The earlier ids were found and then
        // overwritten.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
