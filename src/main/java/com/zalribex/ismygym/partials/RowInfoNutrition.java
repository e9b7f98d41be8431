/*
 * Nutrition summary with a title, an info line and three macro rings, each with a percentage and a
 * current-versus-target detail. Each set overload stores a title, an info text and a
 * UserMacrosDto, building the DTO from six floats when needed, then calls reloadData. reloadData
 * rebuilds the whole display from that state. When no target is positive, it hides the rings and
 * shows plain gram amounts. Otherwise each ring's fill, percentage text and colour follow that
 * macro's percentage.
 */
package com.zalribex.ismygym.partials;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.androidquery.AQuery;
import com.timqi.sectorprogressview.ColorfulRingProgressView;
import com.zalribex.ismygym.R;
import com.zalribex.ismygym.dto.UserMacrosDto;
import com.zalribex.ismygym.utils.AppUtils;

import java.text.NumberFormat;

public class RowInfoNutrition extends LinearLayout {

    private AQuery aq;
    private UserMacrosDto userMacros;
    private String textTitle;
    private String textInfo;
    private ColorfulRingProgressView ringProt;
    private ColorfulRingProgressView ringFat;
    private ColorfulRingProgressView ringHydr;
    /**
     * Always one decimal in the device locale, e.g. 45.67 becomes "45.7" and 3 becomes "3.0".
     */
    private NumberFormat mFormatter = NumberFormat.getInstance();
    private int greenColor;
    private int yellowColor;
    private int redColor;
    /**
     * True once the wrapper's own top and bottom padding have been captured. The gram-only branch
     * saves them only before its first overwrite, and the ring branch restores them from here.
     */
    private boolean wrapperPaddingSaved;
    private int wrapperPaddingTop;
    private int wrapperPaddingBottom;

    public RowInfoNutrition(Context context) {
        super(context);
        init();

    }

    public RowInfoNutrition(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RowInfoNutrition(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void set(String textTitle, String textInfo, UserMacrosDto macros) {
        this.textTitle = textTitle;
        this.textInfo = textInfo;
        userMacros = macros;

        reloadData();
    }

    public void set(float prot, float fat, float hydr, float prot2, float fat2, float hydr2) {
        // Empty title and info make reloadData hide the title gradient and the info line. The
        // first three floats are current amounts; the last three are targets, in the same macro
        // order.
        this.textTitle = "";
        this.textInfo = "";
        userMacros = new UserMacrosDto();
        userMacros.setCurrentProteins(prot);
        userMacros.setCurrentFat(fat);
        userMacros.setCurrentHydrates(hydr);

        userMacros.setCountProteins(prot2);
        userMacros.setCountFat(fat2);
        userMacros.setCountHydrates(hydr2);

        reloadData();
    }

    public void set(String title, String info, float prot, float fat, float hydr, float prot2, float fat2, float hydr2) {
        this.textTitle = title;
        this.textInfo = info;
        userMacros = new UserMacrosDto();
        userMacros.setCurrentProteins(prot);
        userMacros.setCurrentFat(fat);
        userMacros.setCurrentHydrates(hydr);

        userMacros.setCountProteins(prot2);
        userMacros.setCountFat(fat2);
        userMacros.setCountHydrates(hydr2);

        reloadData();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The three labels are filled once per inflation from AppUtils strings, not on each
        // binding.
        aq.id(R.id.textViewLabelProt).text(AppUtils.getString("proteinas_sin_valor"));
        aq.id(R.id.textViewLabelFat).text(AppUtils.getString("grasas_sin_valor"));
        aq.id(R.id.textViewLabelHydr).text(AppUtils.getString("hidratos_sin_valor"));
    }

    private void init() {
        aq = new AQuery(this);

        mFormatter.setMinimumFractionDigits(1);
        mFormatter.setMaximumFractionDigits(1);

        greenColor = getResources().getColor(R.color.green_is_my_gym);
        yellowColor = getResources().getColor(R.color.yellow_perc_warn);
        redColor = getResources().getColor(R.color.red_perc_error);
    }

    /**
     * The rings are looked up again on every reload, and each call adds three layout listeners.
     * Each listener removes itself on its first callback, so the square sizing runs once per
     * reload.
     */
    private void initRings() {
        ringProt = (ColorfulRingProgressView) findViewById(R.id.ringProt);
        ringFat = (ColorfulRingProgressView) findViewById(R.id.ringFat);
        ringHydr = (ColorfulRingProgressView) findViewById(R.id.ringHydr);

        // Keep each ring square: height follows the measured width
        ringProt.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ringProt.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                ViewGroup.LayoutParams lp = ringProt.getLayoutParams();
                // The width is only known after measuring, so the height is matched to it here
                // rather than in the layout.
                lp.height = ringProt.getMeasuredWidth();
                ringProt.setLayoutParams(lp);
            }
        });

        ringFat.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ringFat.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                ViewGroup.LayoutParams lp = ringFat.getLayoutParams();
                lp.height = ringFat.getMeasuredWidth();
                ringFat.setLayoutParams(lp);
            }
        });

        ringHydr.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ringHydr.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                ViewGroup.LayoutParams lp = ringHydr.getLayoutParams();
                lp.height = ringHydr.getMeasuredWidth();
                ringHydr.setLayoutParams(lp);
            }
        });

    }

    private void reloadData() {
        aq.id(R.id.textTitle).text(textTitle);
        aq.id(R.id.viewGradientTitle).visibility(TextUtils.isEmpty(textTitle) ? View.GONE : View.VISIBLE);
        aq.id(R.id.textInfo).text(textInfo).visibility(TextUtils.isEmpty(textInfo) ? View.GONE : View.VISIBLE);

        initRings();

        // A target of zero or below is shown as 1 in the detail text, e.g. "1.0"; these fallbacks
        // only feed that text. countHydrates and currentHydrates hold the fat values, and
        // countFats and currentFats hold the hydrate values. Each value reaches the label of the
        // macro it was read from.
        float countProteins = userMacros.getCountProteins() > 0 ? userMacros.getCountProteins() : 1;
        float countHydrates = userMacros.getCountFat() > 0 ? userMacros.getCountFat() : 1;
        float countFats = userMacros.getCountHydrates() > 0 ? userMacros.getCountHydrates() : 1;

        float currentProteins = userMacros.getCurrentProteins();
        float currentHydrates = userMacros.getCurrentFat();
        float currentFats = userMacros.getCurrentHydrates();

        float percProtein = userMacros.getProteinsPercentage();
        float percHydrates = userMacros.getFatPrecentage();
        float percFats = userMacros.getHydratesPercentage();

        // A percentage of zero or below is drawn as 0.5, so the ring is never fully empty. Values
        // above 100 pass through unchanged.
        ringProt.setPercent(percProtein <= 0 ? .5f : percProtein);
        ringFat.setPercent(percHydrates <= 0 ? .5f : percHydrates);
        ringHydr.setPercent(percFats <= 0 ? .5f : percFats);

        float strokeWidth = getResources().getDimensionPixelOffset(R.dimen.dimen3);
        ringProt.setStrokeWidthDp(strokeWidth);
        ringFat.setStrokeWidthDp(strokeWidth);
        ringHydr.setStrokeWidthDp(strokeWidth);

        // Gram-only mode needs all three targets to be zero or below. One positive target is
        // enough for ring mode, where the other targets display as 1.
        if (userMacros.getCountProteins() <= 0 && userMacros.getCountFat() <= 0 && userMacros.getCountHydrates() <= 0) {
            ringProt.setVisibility(View.GONE);
            ringFat.setVisibility(View.GONE);
            ringHydr.setVisibility(View.GONE);
            aq.id(R.id.textViewPercProt).textColor(greenColor).text(String.format(AppUtils.getString("valor_gr"), mFormatter.format(currentProteins)));
            aq.id(R.id.textViewPercFat).textColor(greenColor).text(String.format(AppUtils.getString("valor_gr"), mFormatter.format(currentHydrates)));
            aq.id(R.id.textViewPercHydr).textColor(greenColor).text(String.format(AppUtils.getString("valor_gr"), mFormatter.format(currentFats)));
            aq.id(R.id.textViewLabelDetailProt).gone();
            aq.id(R.id.textViewLabelDetailFat).gone();
            aq.id(R.id.textViewLabelDetailHydr).gone();

            int paddingSize = getResources().getDimensionPixelOffset(R.dimen.dimen18);
            LinearLayout wrapper = (LinearLayout) findViewById(R.id.ringsWrapper);
            // The first entry saves the layout's own padding before dimen18 replaces the top and
            // bottom. Later entries must not save the replaced values.
            if (!wrapperPaddingSaved) {
                wrapperPaddingTop = wrapper.getPaddingTop();
                wrapperPaddingBottom = wrapper.getPaddingBottom();
                wrapperPaddingSaved = true;
            }
            wrapper.setPadding(wrapper.getPaddingLeft(), paddingSize, wrapper.getPaddingRight(), paddingSize);
        } else {
            ringProt.setVisibility(View.VISIBLE);
            ringFat.setVisibility(View.VISIBLE);
            ringHydr.setVisibility(View.VISIBLE);
            aq.id(R.id.textViewLabelDetailProt).visible();
            aq.id(R.id.textViewLabelDetailFat).visible();
            aq.id(R.id.textViewLabelDetailHydr).visible();
            // Padding is restored only if the gram-only branch ran earlier; otherwise it was never
            // changed.
            if (wrapperPaddingSaved) {
                LinearLayout wrapper = (LinearLayout) findViewById(R.id.ringsWrapper);
                wrapper.setPadding(wrapper.getPaddingLeft(), wrapperPaddingTop, wrapper.getPaddingRight(), wrapperPaddingBottom);
            }
            // Above 999 the text reads ">999%", e.g. 1250 gives ">999%" and 82.46 gives "82.5%".
            aq.id(R.id.textViewPercProt).text((percProtein <= 999 ? mFormatter.format(percProtein) : ">999") + "%");
            aq.id(R.id.textViewPercFat).text((percHydrates <= 999 ? mFormatter.format(percHydrates) : ">999") + "%");
            aq.id(R.id.textViewPercHydr).text((percFats <= 999 ? mFormatter.format(percFats) : ">999") + "%");
            // Only the current amount is capped at ">999"; the target is always printed.
            aq.id(R.id.textViewLabelDetailProt)
                    .text(String.format(AppUtils.getString("detalle_macro"),
                            (currentProteins <= 999 ? mFormatter.format(currentProteins) : ">999"),
                            mFormatter.format(countProteins)));
            aq.id(R.id.textViewLabelDetailFat)
                    .text(String.format(AppUtils.getString("detalle_macro"),
                            (currentHydrates <= 999 ? mFormatter.format(currentHydrates) : ">999"),
                            mFormatter.format(countHydrates)));
            aq.id(R.id.textViewLabelDetailHydr)
                    .text(String.format(AppUtils.getString("detalle_macro"),
                            (currentFats <= 999 ? mFormatter.format(currentFats) : ">999"),
                            mFormatter.format(countFats)));

            setColors(ringProt, R.id.textViewPercProt, percProtein);
            setColors(ringFat, R.id.textViewPercFat, percHydrates);
            setColors(ringHydr, R.id.textViewPercHydr, percFats);
        }
    }

    /**
     * Below 75 is green, 75 up to below 100 is yellow, and 100 and above is red; e.g. 74.9 is
     * green, 75 is yellow and 100 is red. The start and end colours are set equal, so each ring
     * draws in one colour.
     */
    private void setColors(ColorfulRingProgressView ring, int textId, float perc) {
        if (perc < 75) {
            ring.setFgColorEnd(greenColor);
            ring.setFgColorStart(greenColor);
            aq.id(textId).textColor(greenColor);
        } else if (perc < 100) {
            ring.setFgColorEnd(yellowColor);
            ring.setFgColorStart(yellowColor);
            aq.id(textId).textColor(yellowColor);
        } else {
            ring.setFgColorEnd(redColor);
            ring.setFgColorStart(redColor);
            aq.id(textId).textColor(redColor);
        }
    }
}
