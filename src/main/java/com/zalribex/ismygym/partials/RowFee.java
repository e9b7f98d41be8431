/*
 * Row for a fee. It shows a name with optional schedule details, the entry amount and the total
 * amount, each formatted as a price. The fixed labels are set once after inflation, and setFee
 * fills the values for a FeeDto.
 */
package com.zalribex.ismygym.partials;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.androidquery.AQuery;
import com.zalribex.ismygym.R;
import com.zalribex.ismygym.dto.FeeDto;
import com.zalribex.ismygym.utils.AppUtils;

public class RowFee extends LinearLayout {

    private Context context;
    private AQuery aq;
    private FeeDto fee;

    public RowFee(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        aq = new AQuery(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (!isInEditMode()) {

            // Runs only at runtime, not in the layout editor, because AppUtils string lookups are
            // not available there.
            setupTextLabels();
        }
    }

    public FeeDto getFee() {
        return fee;
    }

    public void setFee(FeeDto fee) {
        this.fee = fee;

        String title = fee.getTitle();
        String subtitle = fee.getScheduleString();

        boolean noTitle = TextUtils.isEmpty(fee.getTitle());
        boolean noDetail = TextUtils.isEmpty(fee.getScheduleString());
        boolean noDetails = noTitle && noDetail;

        //Nombre de la tarifa y detalles
        String textTitle = String.format("%s%s", noTitle ? "" : title, noDetail ? "" : " (" + subtitle + ")");
        // The title is the name followed by the schedule in brackets. For example "Basic" with
        // "Mon-Fri" shows "Basic (Mon-Fri)", and a schedule alone shows " (Mon-Fri)". The text is
        // hidden only when both are empty.
        aq.id(R.id.textNombreTarifa).text(textTitle).visibility(noDetails ? GONE : VISIBLE);

        //Importe tarifa de inscripcion
        double inscription = fee.getEntry();
        // The entry fee and the total are formatted the same way, and no check is made for zero
        // amounts.
        String textInscription = AppUtils.getFormattedPrice(inscription);
        aq.id(R.id.textTarifaInscripcion).text(textInscription);

        //Importe tarifa de Cuota
        double price = fee.getTotal();
        String textPrice = AppUtils.getFormattedPrice(price);
        aq.id(R.id.textTarifaTotal).text(textPrice);
    }

    private void setupTextLabels() {
        aq.id(R.id.labelTarifainscripcion).text(AppUtils.getString("inscripcion"));
        aq.id(R.id.labelTarifaTotal).text(AppUtils.getString("cuota"));
    }
}
