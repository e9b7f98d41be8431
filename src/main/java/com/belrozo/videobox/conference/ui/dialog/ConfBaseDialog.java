/*
 * Inflates a fixed layout with a title, message, cancel and confirm, and fills the texts from the
 * subclass's getters through refreshDialog; subclasses call refreshDialog again when the state
 * changes. The content view is held only between onCreateView and onDestroyView, so refreshDialog
 * does nothing outside that span.
 */
package com.belrozo.videobox.conference.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.uicommon.fragment.BaseDialogFragment;
import us.zoom.videomeetings.R;

/**
 * A meeting-screen dialog that asks to confirm one action: its title, message and confirm button are
 * drawn from the meeting's state by refreshDialog, again whenever that state changes; confirming runs
 * the action and closes the dialog, cancelling only closes it.
 */
public abstract class ConfBaseDialog extends BaseDialogFragment {
    /**
     * Set in onCreateView and cleared in onDestroyView; refreshDialog relies on it being null once
     * the view is gone.
     */
    @Nullable
    private View contentView;

    protected abstract CharSequence getDialogTitle();

    protected abstract CharSequence getDialogMessage();

    protected abstract CharSequence getConfirmText();

    /** The confirmed action. */
    protected abstract void onConfirm();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.zm_conf_base_dialog, container, false);
        contentView.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        contentView.findViewById(R.id.btnConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action runs before dismissal, so it runs while the fragment is still
                // attached.
                onConfirm();
                dismiss();
            }
        });
        // Filled before the view is returned, so the first frame already shows the texts.
        // contentView is already set here, so refreshDialog does not return early.
        refreshDialog();
        return contentView;
    }

    /** Draws the title, message and confirm button for the meeting's state now. */
    protected void refreshDialog() {
        // Calls made after the view was destroyed or the fragment detached return without touching
        // any view. An example is a state change that arrives while the dialog closes.
        if (contentView == null || getContext() == null) {
            return;
        }
        ((TextView) contentView.findViewById(R.id.txtTitle)).setText(getDialogTitle());
        ((TextView) contentView.findViewById(R.id.txtMessage)).setText(getDialogMessage());
        ((Button) contentView.findViewById(R.id.btnConfirm)).setText(getConfirmText());
    }

    @Override
    public void onDestroyView() {
        contentView = null;
        super.onDestroyView();
    }
}
