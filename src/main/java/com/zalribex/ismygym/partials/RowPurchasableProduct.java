/*
 * Displays a purchasable product. set loads the image URL into the image view through AQuery and
 * writes the name and the product's preformatted price string. Every constructor runs init, which
 * keeps the context, builds the AQuery helper and sets up a two-decimal number formatter.
 */
package com.zalribex.ismygym.partials;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.androidquery.AQuery;
import com.zalribex.ismygym.R;
import com.zalribex.ismygym.dto.PurchasableProductDto;

import java.text.NumberFormat;

public class RowPurchasableProduct extends RelativeLayout {

    private AQuery aq;
    private Context mContext;
    private NumberFormat formatter;

    public RowPurchasableProduct(Context context) {
        super(context);
        init(context);
    }

    public RowPurchasableProduct(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RowPurchasableProduct(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        aq = new AQuery(this);
        formatter = NumberFormat.getNumberInstance();
        formatter.setMinimumFractionDigits(2);
        formatter.setMaximumFractionDigits(2);
    }

    public void set(final PurchasableProductDto product){
        // AQuery fetches and shows the image from the URL itself.
        aq.id(R.id.image).image(product.getImageURL());
        // Selected text views can scroll as a marquee when the layout enables it, so long names
        // and prices stay readable.
        aq.id(R.id.textName).text(product.getName()).getTextView().setSelected(true);
        aq.id(R.id.textPrice).text(product.getPriceString()).getTextView().setSelected(true);
    }
}
