/*
 * Builds the whole dialog in code. setupViews stacks the title, the message, a custom view
 * container, the additional-button column and the standard button row in one white rounded panel,
 * and each stays hidden until a setter fills it. Callers set texts and buttons and then show the
 * dialog. The standard buttons pass DialogInterface ids to their listener, while the additional
 * ones pass their view. hasAdditionalButtons chooses which of the two button areas is visible, so
 * it has to match the kind of buttons that were added.
 */
package com.zalribex.ismygym.custom;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zalribex.ismygym.utils.AppUtils;

/**
 * The app's message dialog: a title, a message, an optional custom view, and either the
 * positive/negative pair of buttons or a column of additional buttons (hasAdditionalButtons).
 * Every button closes the dialog before its listener runs; a null listener only closes it.
 */
public class CustomDialog extends Dialog {

    /**
     * Root panel, kept in a field because the constructor hands it to setContentView after
     * setupViews has filled it.
     */
    private LinearLayout rootView;
    private TextView textTitle;
    private TextView textMessage;
    /**
     * Holds views from addCustomView between the message and the buttons; while empty it takes no
     * height.
     */
    private LinearLayout customViewContainer;
    private LinearLayout standardButtons;
    private LinearLayout additionalButtons;
    private Button btnPositive;
    private Button btnNegative;

    public CustomDialog(@NonNull Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setupViews(context);
        // MATCH_PARENT width lets the panel span the dialog window instead of shrinking to its
        // text.
        setContentView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void setupViews(Context context) {
        // 20 dp in pixels, for example 40 px at density 2; halves of it give the smaller gaps.
        int padding = dp(context, 20);

        rootView = new LinearLayout(context);
        rootView.setOrientation(LinearLayout.VERTICAL);
        // The bottom padding is half the other sides, 10 dp.
        rootView.setPadding(padding, padding, padding, padding / 2);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(context, 8));
        rootView.setBackground(background);

        textTitle = new TextView(context);
        textTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        textTitle.setTypeface(Typeface.DEFAULT_BOLD);
        textTitle.setTextColor(Color.BLACK);
        textTitle.setGravity(Gravity.CENTER_HORIZONTAL);
        // Hidden until a non-empty title is set, so a message-only dialog shows no blank line.
        textTitle.setVisibility(View.GONE);
        rootView.addView(textTitle);

        textMessage = new TextView(context);
        textMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        textMessage.setTextColor(Color.DKGRAY);
        textMessage.setGravity(Gravity.CENTER_HORIZONTAL);
        textMessage.setPadding(0, padding / 2, 0, padding / 2);
        textMessage.setVisibility(View.GONE);
        rootView.addView(textMessage);

        customViewContainer = new LinearLayout(context);
        customViewContainer.setOrientation(LinearLayout.VERTICAL);
        rootView.addView(customViewContainer);

        additionalButtons = new LinearLayout(context);
        additionalButtons.setOrientation(LinearLayout.VERTICAL);
        additionalButtons.setVisibility(View.GONE);
        rootView.addView(additionalButtons);

        standardButtons = new LinearLayout(context);
        standardButtons.setOrientation(LinearLayout.HORIZONTAL);
        standardButtons.setGravity(Gravity.END);
        rootView.addView(standardButtons);

        // Negative is added before positive, so in the end-aligned row it sits to the left of
        // positive.
        btnNegative = createButton(context);
        btnNegative.setVisibility(View.GONE);
        standardButtons.addView(btnNegative);

        btnPositive = createButton(context);
        btnPositive.setVisibility(View.GONE);
        standardButtons.addView(btnPositive);
    }

    private Button createButton(Context context) {
        Button button = new Button(context);
        button.setAllCaps(false);
        button.setBackgroundColor(Color.TRANSPARENT);
        // Every button, standard or additional, shares the secondary app color on a transparent
        // background.
        button.setTextColor(AppUtils.getSecondaryColor());
        return button;
    }

    private static int dp(Context context, int value) {
        // The cast truncates, so fractional pixels are dropped.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    @Override
    public void setTitle(CharSequence title) {
        setDialogTitle(title != null ? title.toString() : null);
    }

    public void setDialogTitle(String title) {
        textTitle.setText(title);
        textTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    public void setDialogMessage(String message) {
        textMessage.setText(message);
        textMessage.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }

    public void setPositiveButton(String text, DialogInterface.OnClickListener listener) {
        setupStandardButton(btnPositive, text, listener, DialogInterface.BUTTON_POSITIVE);
    }

    public void setNegativeButton(String text, DialogInterface.OnClickListener listener) {
        setupStandardButton(btnNegative, text, listener, DialogInterface.BUTTON_NEGATIVE);
    }

    private void setupStandardButton(Button button, String text, DialogInterface.OnClickListener listener, int which) {
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        // dismiss runs before the listener, so a listener can open another dialog without this one
        // still on screen.
        button.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onClick(CustomDialog.this, which);
            }
        });
    }

    /**
     * With additional buttons the positive/negative pair is hidden and the buttons added with
     * addButton are shown one under the other.
     */
    public void hasAdditionalButtons(boolean hasAdditionalButtons) {
        // The two areas are always shown one at a time. By default the standard row is visible and
        // the column is hidden.
        additionalButtons.setVisibility(hasAdditionalButtons ? View.VISIBLE : View.GONE);
        standardButtons.setVisibility(hasAdditionalButtons ? View.GONE : View.VISIBLE);
    }

    /**
     * Buttons are appended in call order, each at full width, and the returned button lets the
     * caller restyle it.
     */
    public Button addButton(String text, View.OnClickListener listener) {
        Button button = createButton(getContext());
        button.setText(text);
        button.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onClick(v);
            }
        });
        additionalButtons.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return button;
    }

    /**
     * Each call adds another view below the earlier ones; nothing is ever removed.
     */
    public void addCustomView(View view) {
        customViewContainer.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
