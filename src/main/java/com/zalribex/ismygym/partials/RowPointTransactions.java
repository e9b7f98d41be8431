/*
 * Renders one points transaction. The signed point change picks a singular or plural label, a red
 * or green colour and a sign prefix, and the transaction's action text fills the description view.
 */
package com.zalribex.ismygym.partials;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.androidquery.AQuery;
import com.zalribex.ismygym.R;
import com.zalribex.ismygym.dto.PointTransactionDto;
import com.zalribex.ismygym.utils.AppUtils;

public class RowPointTransactions extends LinearLayout {

    private Context context;
    private AQuery aq;

    public RowPointTransactions(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        aq = new AQuery(this);
    }

    public void setPointTransaction(PointTransactionDto pointTransaction){
        int puntos = pointTransaction.getPointChange();
        // The absolute value is used so that both +1 and -1 take the singular label, while 0 and
        // every other magnitude take the plural.
        if (Math.abs(puntos) == 1){
            aq.id(R.id.labelPuntos).text(AppUtils.getString("punto"));
        }
        else {
            aq.id(R.id.labelPuntos).text(AppUtils.getString("puntos"));
        }

        // Negative numbers already carry their minus sign from string conversion. Zero and
        // positive values get an explicit plus, so 0 shows as "+0" in green and 5 as "+5".
        if (puntos < 0){
            aq.id(R.id.textPuntos).text(puntos + "");
            aq.id(R.id.textPuntos).textColor(ContextCompat.getColor(context, R.color.red_not_available));
            aq.id(R.id.labelPuntos).textColor(ContextCompat.getColor(context, R.color.red_not_available));
        }
        else {
            aq.id(R.id.textPuntos).text("+" + puntos);
            aq.id(R.id.textPuntos).textColor(ContextCompat.getColor(context, R.color.green_is_my_gym));
            aq.id(R.id.labelPuntos).textColor(ContextCompat.getColor(context, R.color.green_is_my_gym));
        }
        aq.id(R.id.textAccion).text(pointTransaction.getAction());
    }
}
