/*
 * Creates the spinner-and-text panel in code and locks it against the back press and outside taps,
 * so only the code that showed it can close it. setLoadingText can change the text at any time;
 * with empty text, the line's top padding still remains.
 */
package com.zalribex.ismygym.custom;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * The blocking "loading" dialog of ZSParentActivity.showLoading: a spinner and a text. It can't be
 * cancelled by the user; hideLoading closes it.
 */
public class LoadingDialog extends Dialog {

    private final TextView textLoading;

    public LoadingDialog(@NonNull Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        // 20 dp converted to pixels for the current screen density.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, context.getResources().getDisplayMetrics());
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setPadding(padding, padding, padding, padding);

        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        root.addView(progressBar);

        textLoading = new TextView(context);
        // White text, drawn with no panel background of its own on a window made transparent
        // below.
        textLoading.setTextColor(Color.WHITE);
        textLoading.setGravity(Gravity.CENTER);
        textLoading.setPadding(0, padding / 2, 0, 0);
        root.addView(textLoading);

        setContentView(root);
        // getWindow may return null, so the transparent background is set only when a window
        // exists.
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public void setLoadingText(String text) {
        textLoading.setText(text);
    }
}
