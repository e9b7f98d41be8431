/*
 * Fills a prize row: Glide loads the prize image, the point cost is written with a singular or
 * plural label, and the prize name is set.
 */
package com.zalribex.ismygym.partials;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.androidquery.AQuery;
import com.bumptech.glide.Glide;
import com.zalribex.ismygym.R;
import com.zalribex.ismygym.dto.PrizeDto;
import com.zalribex.ismygym.utils.AppUtils;

public class RowPrize extends LinearLayout {

    private AQuery aq;
    private Context context;

    public RowPrize(Context context, AttributeSet attrs) {
        super(context, attrs);
        aq = new AQuery(this);
        this.context = context;
    }

    public void setPrize(PrizeDto prize){
        Glide.with(context).load(prize.getImageUrl()).into(aq.id(R.id.imagePremio).getImageView());
        int puntos = prize.getPoints();
        aq.id(R.id.textPuntos).text(puntos + "")
                .getTextView().setSelected(true);
        // Only exactly 1 takes the singular label; no absolute value is taken here, so -1 would
        // read as plural.
        if (puntos == 1){
            aq.id(R.id.labelPuntos).text(AppUtils.getString("punto"));
        }
        else {
            aq.id(R.id.labelPuntos).text(AppUtils.getString("puntos"));
        }
        aq.id(R.id.textNombrePremio).text(prize.getPrizeName());
    }
}
