/*
 * Row view for a meal that shows its name and one line with its proteins, hydrates and fat. Each
 * amount is formatted to one decimal and inserted into a template from AppUtils. set also keeps
 * the dish in a field.
 */
package com.zalribex.ismygym.partials;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.androidquery.AQuery;
import com.zalribex.ismygym.R;
import com.zalribex.ismygym.dto.MealDto;
import com.zalribex.ismygym.utils.AppUtils;

import java.text.NumberFormat;

public class RowMeal extends LinearLayout {

    private AQuery aq;
    private MealDto dish;
    private NumberFormat formatter = NumberFormat.getInstance();

    public RowMeal(Context context) {
        super(context);
        init();
    }

    public RowMeal(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RowMeal(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void set(MealDto dish) {
        this.dish = dish;
        aq.id(R.id.textName).text(dish.getName());
        // Values are passed in the order proteins, hydrates, fat. The formatter prints 20 as
        // "20.0" and 7.26 as "7.3", using the device locale's decimal separator.
        aq.id(R.id.textMacroFormatted).text(
                String.format(AppUtils.getString("comida_macros_formateadas"),
                        formatter.format(dish.getMacro().getProteins()),
                        formatter.format(dish.getMacro().getHydrates()),
                        formatter.format(dish.getMacro().getFat())));
    }

    private void init() {
        aq = new AQuery(this);

        formatter.setMinimumFractionDigits(1);
        formatter.setMaximumFractionDigits(1);
    }
}
