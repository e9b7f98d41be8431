/*
 * Binds a line-style progress layout: a label, a background line and a foreground line inside a
 * container. The two lines are typed as plain View, so the binding offers only generic View
 * operations on them. inflate builds the tree and passes it to bind. bind resolves the four
 * children in order and throws for the first id it cannot find.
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

public final class ViewLinesProgressBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView labelProgress;

    /**
     * Plain View: any view type in the layout under this id is accepted.
     */
    @NonNull
    public final View lineProgressBackground;

    @NonNull
    public final View lineProgressForeground;

    /**
     * A ConstraintLayout below the root, distinct from rootView itself, since findChildViewById
     * searches only the root's children and their descendants.
     */
    @NonNull
    public final ConstraintLayout linesContainer;

    /**
     * Private; bind supplies all four children after checking each.
     */
    private ViewLinesProgressBinding(@NonNull ConstraintLayout rootView,
                                     @NonNull TextView labelProgress, @NonNull View lineProgressBackground,
                                     @NonNull View lineProgressForeground, @NonNull ConstraintLayout linesContainer) {
        this.rootView = rootView;
        this.labelProgress = labelProgress;
        this.lineProgressBackground = lineProgressBackground;
        this.lineProgressForeground = lineProgressForeground;
        this.linesContainer = linesContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewLinesProgressBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewLinesProgressBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout params; attachToParent true with a null parent throws
        // at addView.
        View root = inflater.inflate(R.layout.view_lines_progress, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewLinesProgressBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.label_progress;
            TextView labelProgress = ViewBindings.findChildViewById(rootView, id);
            if (labelProgress == null) {
                break missingId;
            }

            id = R.id.line_progress_background;
            // Typed as View, so this lookup cannot fail on type, only on absence.
            View lineProgressBackground = ViewBindings.findChildViewById(rootView, id);
            if (lineProgressBackground == null) {
                break missingId;
            }

            id = R.id.line_progress_foreground;
            View lineProgressForeground = ViewBindings.findChildViewById(rootView, id);
            if (lineProgressForeground == null) {
                break missingId;
            }

            id = R.id.lines_container;
            // Example: with the label and both lines found but lines_container absent, the break
            // leaves id at R.id.lines_container and no binding is built.
            ConstraintLayout linesContainer = ViewBindings.findChildViewById(rootView, id);
            if (linesContainer == null) {
                break missingId;
            }

            return new ViewLinesProgressBinding((ConstraintLayout) rootView, labelProgress,
                    lineProgressBackground, lineProgressForeground, linesContainer);
        }
        // The throw is a NullPointerException carrying the resource name, so callers see which
        // required view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
