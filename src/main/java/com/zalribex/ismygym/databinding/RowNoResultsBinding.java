/*
 * Binds the _row_no_results layout, whose root is a ZSRowNoResults, to a holder exposing its
 * single textNoResults view. inflate builds the layout and hands it to bind. bind returns the
 * holder when textNoResults exists and otherwise throws naming that id.
 */
package com.zalribex.ismygym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalribex.ismygym.R;
import com.zalribex.zs.partials.ZSRowNoResults;

public final class RowNoResultsBinding implements ViewBinding {
    @NonNull
    private final ZSRowNoResults rootView;

    @NonNull
    public final TextView textNoResults;

    /**
     * Private, so every instance comes from bind with a found textNoResults.
     */
    private RowNoResultsBinding(@NonNull ZSRowNoResults rootView, @NonNull TextView textNoResults) {
        this.rootView = rootView;
        this.textNoResults = textNoResults;
    }

    @Override
    @NonNull
    public ZSRowNoResults getRoot() {
        return rootView;
    }

    @NonNull
    public static RowNoResultsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RowNoResultsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated without attaching; parent only contributes layout params unless the addView
        // below runs, which needs it non-null.
        View root = inflater.inflate(R.layout._row_no_results, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RowNoResultsBinding bind(@NonNull View rootView) {
        int id;
        // The only failure path is a null textNoResults, which breaks to the throw below.
        missingId: {
            id = R.id.textNoResults;
            TextView textNoResults = ViewBindings.findChildViewById(rootView, id);
            if (textNoResults == null) {
                break missingId;
            }

            // rootView must be a ZSRowNoResults; otherwise this cast throws ClassCastException.
            return new RowNoResultsBinding((ZSRowNoResults) rootView, textNoResults);
        }
        // Reached only through the break, so id here is always R.id.textNoResults.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
