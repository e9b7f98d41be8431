/*
 * Binds the _row_loading layout, whose root is a ZSRowLoading, to a holder exposing its single
 * textLoading view. inflate builds the layout and calls bind. bind either finds textLoading and
 * returns the holder or throws with the missing id's resource name.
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
import com.zalribex.zs.partials.ZSRowLoading;

public final class RowLoadingBinding implements ViewBinding {
    @NonNull
    private final ZSRowLoading rootView;

    @NonNull
    public final TextView textLoading;

    /**
     * Private, so every instance comes from bind with a found textLoading.
     */
    private RowLoadingBinding(@NonNull ZSRowLoading rootView, @NonNull TextView textLoading) {
        this.rootView = rootView;
        this.textLoading = textLoading;
    }

    @Override
    @NonNull
    public ZSRowLoading getRoot() {
        return rootView;
    }

    @NonNull
    public static RowLoadingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RowLoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated unattached, with parent used only for layout params; attaching, if asked for,
        // follows through addView and then needs a non-null parent.
        View root = inflater.inflate(R.layout._row_loading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RowLoadingBinding bind(@NonNull View rootView) {
        int id;
        // With a single lookup the block has one failure exit: a null textLoading breaks to the
        // throw below.
        missingId: {
            id = R.id.textLoading;
            TextView textLoading = ViewBindings.findChildViewById(rootView, id);
            if (textLoading == null) {
                break missingId;
            }

            // rootView must be a ZSRowLoading; otherwise this cast throws ClassCastException.
            return new RowLoadingBinding((ZSRowLoading) rootView, textLoading);
        }
        // Reached only through the break, so id here is always R.id.textLoading.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
