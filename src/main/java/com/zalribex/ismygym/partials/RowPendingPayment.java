/*
 * Shows a pending payment as a row: set writes the title and shows the payment-required icon only
 * when the payment must block, hiding it otherwise. All three constructors run init, so the AQuery
 * helper exists however the row is created.
 */
package com.zalribex.ismygym.partials;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.androidquery.AQuery;
import com.zalribex.ismygym.R;
import com.zalribex.ismygym.dto.PendingPaymentDto;

public class RowPendingPayment extends RelativeLayout {

    private AQuery aq;

    public RowPendingPayment(Context context) {
        super(context);
        init();
    }

    public RowPendingPayment(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RowPendingPayment(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    protected void init(){
        aq = new AQuery(this);
    }

    public void set(PendingPaymentDto pendingPayment){
        // A null payment leaves the row's current contents untouched.
        if (pendingPayment != null){
            aq.id(R.id.textTitle).text(pendingPayment.getTitle());
            aq.id(R.id.imageViewPaymentRequired).visibility(pendingPayment.isMustBlock() ? View.VISIBLE : View.GONE);
        }
    }
}
