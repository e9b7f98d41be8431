/*
 * Binds a promotion to a row: setPromotion stores it for getPromotion, puts its title into the
 * title view and has Glide load its image into the image view.
 */
package com.zalribex.ismygym.partials;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.androidquery.AQuery;
import com.bumptech.glide.Glide;
import com.zalribex.ismygym.R;
import com.zalribex.ismygym.dto.PromotionDto;

public class RowPromotion extends LinearLayout {

    private AQuery aq;
    private PromotionDto promotion;
    private Context context;

    /**
     * AQuery is rooted at this row so id lookups find its children, and the context is kept for
     * Glide requests.
     */
    public RowPromotion(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        aq = new AQuery(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (isInEditMode()) return;
    }

    public PromotionDto getPromotion() {
        return promotion;
    }

    public void setPromotion(PromotionDto promotion) {
        this.promotion = promotion;
        aq.id(R.id.textTituloPromocion).text(promotion.getTitle());
        Glide.with(context).load(promotion.getImageUrl()).into(aq.id(R.id.imagePromocion).getImageView());
    }
}
