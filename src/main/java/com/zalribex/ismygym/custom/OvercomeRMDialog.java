/*
 * Shows a full-screen celebration when a new one-rep-max value beats the previous mark. The
 * four-argument constructor stores the unit and both values. onCreate then sets up the window,
 * fills the labels and starts a confetti stream. The confetti view is added to rootView at run
 * time, so showConffeti depends on onCreate having set rootView first. The other constructors
 * leave weightUnit null, newValue zero and oldValue null, so the labels would show those defaults.
 */
package com.zalribex.ismygym.custom;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.zalribex.ismygym.R;
import com.zalribex.ismygym.utils.AppUtils;

import java.text.DecimalFormat;

import nl.dionsegijn.konfetti.KonfettiView;
import nl.dionsegijn.konfetti.models.Shape;
import nl.dionsegijn.konfetti.models.Size;

/**
 * A dialog shown when the personal 1RM mark has been surpassed.
 */
public class OvercomeRMDialog extends Dialog {

    /**
     * Constraint layout root of dialog_rm_overcome, set in onCreate and used as the parent of the
     * confetti view.
     */
    private ConstraintLayout rootView;

    // The number formatter
    private final DecimalFormat decimalFormatter = new DecimalFormat("#.##");

    // The current weight unit
    private String weightUnit;

    // The new 1RM
    private float newValue;

    // The old 1RM
    @Nullable
    private Float oldValue;
    
    /**
     * Constructor.
     *
     * @param context The context
     */
    public OvercomeRMDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * Constructor.
     *
     * @param context The context
     * @param themeResId The theme resource ID
     */
    public OvercomeRMDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Constructor.
     *
     * @param weightUnit the weight unit
     * @param newValue the new 1RM value
     * @param oldValue the old 1RM value
     */
    public OvercomeRMDialog(@NonNull Context context, String weightUnit, float newValue, @Nullable Float oldValue) {
        // Uses the RMOvercomeDialog theme; this is the only constructor that sets the values
        // onCreate displays.
        super(context, R.style.RMOvercomeDialog);
        this.weightUnit = weightUnit;
        this.newValue = newValue;
        this.oldValue = oldValue;
    }

    /**
     * Constructor.
     *
     * @param context The context
     * @param cancelable The cancelable
     * @param cancelListener The cancel listener
     */
    protected OvercomeRMDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Remove the dialog title
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Ensure that the dialog has a transparent background.
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // requestWindowFeature above must run before content is set, because Android accepts
        // window features only before content is added.
        setContentView(R.layout.dialog_rm_overcome);

        // Ensure that the dialog is displayed full-screen.
        if (getWindow() != null) {
            getWindow().setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        // Ensure that the status bar is transparent
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // The translucent-status flag plus a transparent colour lets the dialog's own background
        // show behind the status bar.
        getWindow().setStatusBarColor(Color.TRANSPARENT);

        // Get the views
        rootView = findViewById(R.id.root_view);
        Button btn_close = findViewById(R.id.btn_close);
        TextView headerLabel = findViewById(R.id.label_header);
        TextView titleLabel = findViewById(R.id.label_title);
        TextView newLabel = findViewById(R.id.label_new_value);
        TextView oldLabel = findViewById(R.id.label_old_value);

        headerLabel.setText(AppUtils.getString("enhorabuena"));
        titleLabel.setText(AppUtils.getString("has_superado_tu_marca_personal"));
        btn_close.setText(AppUtils.getString("aceptar"));
        btn_close.setOnClickListener(v -> dismiss());

        // The pattern keeps at most two decimals and drops trailing zeros, so with unit kg, 102.5f
        // shows "102.5 kg", 100f shows "100 kg" and 82.456f shows "82.46 kg".
        newLabel.setText(String.format("%s %s", decimalFormatter.format(newValue), weightUnit));

        // Hidden entirely when there was no earlier mark; otherwise the old value is struck
        // through to show it was replaced.
        oldLabel.setVisibility(oldValue == null ? View.GONE : View.VISIBLE);
        if (oldValue != null) {
            oldLabel.setText(String.format("%s %s", decimalFormatter.format(oldValue), weightUnit));
            // ORs in the strike flag so the label's existing paint flags are kept.
            oldLabel.setPaintFlags(oldLabel.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }

        // CONFFETI
        showConffeti();
    }

    /**
     * Shows the conffeti inside the rootParent view.
     */
    protected void showConffeti() {
        // Create Conffeti view
        KonfettiView conffeti = new KonfettiView(getContext());
        // A generated id is needed because ConstraintSet refers to views only by id.
        conffeti.setId(View.generateViewId());
        // A size of 0 by 0 means match constraints, so the four connections below stretch the view
        // over the whole rootView.
        ConstraintLayout.LayoutParams constraint = new ConstraintLayout.LayoutParams(0, 0);
        conffeti.setLayoutParams(constraint);
        conffeti.setFitsSystemWindows(false);
        rootView.addView(conffeti);
        final ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(rootView);
        // Target id 0 is the parent, so each side attaches to the matching side of rootView.
        constraintSet.connect(conffeti.getId(), ConstraintSet.START, 0, ConstraintSet.START);
        constraintSet.connect(conffeti.getId(), ConstraintSet.TOP, 0, ConstraintSet.TOP);
        constraintSet.connect(conffeti.getId(), ConstraintSet.END, 0, ConstraintSet.END);
        constraintSet.connect(conffeti.getId(), ConstraintSet.BOTTOM, 0, ConstraintSet.BOTTOM);
        // Cloning first keeps the constraints of the views already in the layout. The emitter that
        // follows spans x from -50 to the screen width plus 50 at y -50, a band just above the top
        // edge and slightly wider than the screen. It sends 150 particles per second for 6000 ms
        // in all directions from 0 to 359 degrees, each fading out within 6000 ms.
        constraintSet.applyTo(rootView);

        // Show conffetti
        conffeti.build()
                .addColors(Color.YELLOW, Color.GREEN,
                        Color.MAGENTA, Color.BLUE, Color.CYAN,
                        getContext().getResources().getColor(R.color.material_purple600),
                        getContext().getResources().getColor(R.color.gold),
                        getContext().getResources().getColor(R.color.material_amber300),
                        getContext().getResources().getColor(R.color.material_green400),
                        getContext().getResources().getColor(R.color.material_pink100))
                .setDirection(0.0, 359.0)
                .setSpeed(1f, 3f)
                .setFadeOutEnabled(true)
                .setTimeToLive(6000L)
                .addShapes(Shape.Square.INSTANCE, new Shape.Rectangle(0.2f), new Shape.Rectangle(0.6f), new Shape.Rectangle(0.8f))
                .addSizes(new Size(12, 5f))
                .setPosition(-50f, getScreenSize().first + 50f, -50f, -50f)
                .streamFor(150, 6000L);
    }

    /**
     * A pair containing the width and the height of the screen.
     *
     * @return pair (width, height) of the current screen size
     */
    public Pair<Integer, Integer> getScreenSize() {
        DisplayMetrics metrics = new DisplayMetrics();
        // Filled from the window's default display in pixels; only the width is used, to size the
        // emitter band.
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return new Pair<>(metrics.widthPixels, metrics.heightPixels);
    }
}
