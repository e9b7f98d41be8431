/*
 * Shows a bond that can be bought. set stores the bond for getBond and, when it is non-null,
 * writes the price with the selected centre's currency symbol appended, the name, and the
 * available sessions through a localized pattern. Every constructor runs init, which builds the
 * AQuery helper and a number formatter for the default locale.
 */
package com.zalribex.ismygym.partials;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.androidquery.AQuery;
import com.zalribex.ismygym.R;
import com.zalribex.ismygym.dto.CenterDto;
import com.zalribex.ismygym.dto.PurchasableBondDto;
import com.zalribex.ismygym.utils.AppUtils;
import com.zalribex.ismygym.utils.PreferenceUtils;

import java.text.NumberFormat;

public class RowPurchasableBond extends LinearLayout {

    private AQuery aq;
    private PurchasableBondDto mBond;
    private NumberFormat formatter;

    public RowPurchasableBond(Context context) {
        super(context);
        init();
    }

    public RowPurchasableBond(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RowPurchasableBond(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        aq = new AQuery(this);
        // Zero to two fraction digits, so a price of 10 shows as "10" and 10.5 shows with one
        // decimal digit, using the default locale's separators.
        formatter = NumberFormat.getNumberInstance();
        formatter.setMinimumFractionDigits(0);
        formatter.setMaximumFractionDigits(2);
    }

    public void set(final PurchasableBondDto bono){
        mBond = bono;
        // A null bond is still stored, so getBond returns null, but the views keep their previous
        // text.
        if (mBond != null){
            CenterDto selectedCenter = PreferenceUtils.getSelectedCenter();
            // With no selected centre the price shows without a symbol, and a symbol is appended
            // directly after the number with no space.
            String currencySymbol = selectedCenter != null ? selectedCenter.getCurrencySymbol() : "";
            aq.id(R.id.textPrice).text(formatter.format(bono.getPrice()) + currencySymbol);
            aq.id(R.id.textName).text(bono.getName());
            aq.id(R.id.textAvailableUnits).text(String.format(AppUtils.getString("sesiones_disponibles"), bono.getAvailableUnits()));
        }
    }

    public PurchasableBondDto getBond(){
        return mBond;
    }
}
