/*
 * Inflated row that shows one membership payment: amount, date range, payment method and a status
 * title. It colors these by whether payment succeeded. It has three visual states: paid, unpaid
 * but pending payment, and unpaid otherwise. All views are reached through an AQuery bound to the
 * row.
 */
package com.zalribex.ismygym.partials;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.androidquery.AQuery;
import com.zalribex.ismygym.R;
import com.zalribex.ismygym.dto.CuotaDto;
import com.zalribex.ismygym.utils.AppUtils;

public class RowCuota extends LinearLayout {

    private AQuery aq;
    private Context context;

    public RowCuota(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        aq = new AQuery(this);
    }

    public void setCuota(final CuotaDto cuotaDto) {
        int colorError = ContextCompat.getColor(context, R.color.red_not_available);
        // Paid rows tint the check icon with the app's secondary color. Unpaid rows use the red
        // "not available" color for both icon and texts.
        int colorOk = AppUtils.getSecondaryColor();
        int colorNormal = ContextCompat.getColor(context, R.color.dark_text);

        aq.id(R.id.textImporte).text(AppUtils.getFormattedPrice(cuotaDto.getFee()));
        // The localized "fechas_cuota" template gets two arguments, the start date and the end
        // date, each formatted with the Spanish date formatter.
        aq.id(R.id.textFechas).text(String.format(
                AppUtils.getString("fechas_cuota"),
                AppUtils.getSpanishDateFormatter().format(cuotaDto.getDateFrom()),
                AppUtils.getSpanishDateFormatter().format(cuotaDto.getDateTo())
        ));
        // The string key is built from the lowercased payment mode. For example a mode "CARD"
        // looks up "forma_pago_card". A null mode throws here.
        aq.id(R.id.textFormaPago).text(AppUtils.getString(String.format("forma_pago_%s", cuotaDto.getPaymentMode().toLowerCase())));


        // Paid rows show a check and dark texts, and their title is the only one uppercased.
        // Unpaid rows show a play-style icon only when the payment is pending, and have their icon
        // cleared otherwise.
        if (cuotaDto.isPaymentOk()) {
            aq.id(R.id.btnRealizarPago).image(R.drawable.ic_check);
            aq.id(R.id.btnRealizarPago).getImageView().setColorFilter(colorOk);
            aq.id(R.id.textTitulo).text(AppUtils.getString("pago_cuota_ok").toUpperCase());
            aq.id(R.id.textImporte).textColor(colorNormal);
            aq.id(R.id.textFechas).textColor(colorNormal);
            aq.id(R.id.textFormaPago).textColor(colorNormal);
            aq.id(R.id.textTitulo).textColor(colorNormal);
        } else {
            if (cuotaDto.isPending()) {
                aq.id(R.id.btnRealizarPago).image(R.drawable.ic_triangle_right_white);
                aq.id(R.id.btnRealizarPago).getImageView().setColorFilter(colorError);

            } else {
                aq.id(R.id.btnRealizarPago).getImageView().setImageDrawable(null);
            }
            aq.id(R.id.textTitulo).text(AppUtils.getString("pago_cuota_ko"));
            aq.id(R.id.textImporte).textColor(colorError);
            aq.id(R.id.textFechas).textColor(colorError);
            aq.id(R.id.textFormaPago).textColor(colorError);
            aq.id(R.id.textTitulo).textColor(colorError);
        }
    }
}
