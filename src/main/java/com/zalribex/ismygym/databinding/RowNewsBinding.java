/*
 * Binds the _row_news layout, rooted at a RowNews, to a holder exposing imageNoticia and
 * textTituloNoticia. inflate creates the view and defers to bind. bind checks imageNoticia first
 * and textTituloNoticia second, and throws naming the first absent one; when both are present it
 * returns the holder.
 */
package com.zalribex.ismygym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalribex.ismygym.R;
import com.zalribex.ismygym.partials.RowNews;

/**
 * Instances are built only by bind, so both view fields always refer to views found under the
 * root.
 */
public final class RowNewsBinding implements ViewBinding {
    @NonNull
    private final RowNews rootView;

    @NonNull
    public final ImageView imageNoticia;

    @NonNull
    public final TextView textTituloNoticia;

    private RowNewsBinding(@NonNull RowNews rootView, @NonNull ImageView imageNoticia,
            @NonNull TextView textTituloNoticia) {
        this.rootView = rootView;
        this.imageNoticia = imageNoticia;
        this.textTituloNoticia = textTituloNoticia;
    }

    @Override
    @NonNull
    public RowNews getRoot() {
        return rootView;
    }

    @NonNull
    public static RowNewsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RowNewsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated detached with parent only shaping layout params; a true attachToParent triggers
        // the addView below and needs a non-null parent.
        View root = inflater.inflate(R.layout._row_news, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RowNewsBinding bind(@NonNull View rootView) {
        // Each lookup sets id first so the first missing view can be reported by name.
        int id;
        // For example, if imageNoticia is found but textTituloNoticia is not, the break happens at
        // the second check and the message names textTituloNoticia.
        missingId: {
            id = R.id.imageNoticia;
            ImageView imageNoticia = ViewBindings.findChildViewById(rootView, id);
            if (imageNoticia == null) {
                break missingId;
            }

            id = R.id.textTituloNoticia;
            TextView textTituloNoticia = ViewBindings.findChildViewById(rootView, id);
            if (textTituloNoticia == null) {
                break missingId;
            }

            // A root that is not a RowNews throws ClassCastException at this cast, after both
            // lookups.
            return new RowNewsBinding((RowNews) rootView, imageNoticia, textTituloNoticia);
        }
        // getResourceName converts the numeric id left by the break into a readable resource name
        // for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
