/*
 * Fills a pass row from a PassDto in one call to set. A dated expiry block or a no-expiry block is
 * shown depending on whether the pass has a date. The expired and used flags then pick the colours
 * and status text. Last, the available and used unit counts are formatted into localized labels.
 */
package com.zalribex.ismygym.partials;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.androidquery.AQuery;
import com.zalribex.ismygym.R;
import com.zalribex.ismygym.dto.PassDto;
import com.zalribex.ismygym.utils.AppUtils;

import java.util.Date;

public class RowPass extends LinearLayout {

    private AQuery aq;
    private Context context;

    public RowPass(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        aq = new AQuery(this);
    }

    public void set(final PassDto pass){
        int red = ContextCompat.getColor(context, R.color.red_not_available);
        int grey = ContextCompat.getColor(context, R.color.grey_text);
        int green = ContextCompat.getColor(context, R.color.green_is_my_gym);

        Date fecha = pass.getExpiryDate();
        // A null expiry date means the pass never expires, so the dated block is hidden and only
        // the no-expiry label is shown.
        if (fecha != null) {
            aq.id(R.id.layoutCaducidad).visible();
            aq.id(R.id.layoutNoCaduca).gone();
            aq.id(R.id.labelCaduca).text(AppUtils.getString("caduca").toUpperCase());
            aq.id(R.id.textDiaCaducidad).text(AppUtils.getDayOfMonth(fecha));
            aq.id(R.id.textMesCaducidad).text(AppUtils.getMonth(fecha).toUpperCase());
        }
        else {
            aq.id(R.id.layoutCaducidad).gone();
            aq.id(R.id.layoutNoCaduca).visible();
            aq.id(R.id.labelNoCaduca).text(AppUtils.getString("no_caduca"));
        }

        // Expired takes precedence over used: an expired pass reads as expired in red even if it
        // is also used. Only a non-expired pass checks isUsed, showing used in red or available in
        // green. The date labels are recoloured even when the dated block is hidden.
        if (pass.isExpired()){
            aq.id(R.id.labelCaduca).textColor(red);
            aq.id(R.id.textDiaCaducidad).textColor(red);
            aq.id(R.id.textMesCaducidad).textColor(red);
            aq.id(R.id.textEstadoBono).text(AppUtils.getString("caducado")).textColor(red);
        }
        else {
            aq.id(R.id.labelCaduca).textColor(grey);
            aq.id(R.id.textDiaCaducidad).textColor(grey);
            aq.id(R.id.textMesCaducidad).textColor(grey);
            if (pass.isUsed()){
                aq.id(R.id.textEstadoBono).text(AppUtils.getString("consumido")).textColor(red);
            }
            else {
                aq.id(R.id.textEstadoBono).text(AppUtils.getString("disponible")).textColor(green);
            }
        }

        // The localized strings are format patterns that receive the unit counts, so each pattern
        // needs a placeholder that accepts the count's type.
        aq.id(R.id.textDisponibles).text(String.format(AppUtils.getString("disponibles_label"), pass.getUnitsAvailable()));
        aq.id(R.id.textConsumidos).text(String.format(AppUtils.getString("consumidos_label"), pass.getUnitsUsed()));
    }
}
