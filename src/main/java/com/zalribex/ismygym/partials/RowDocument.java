/*
 * Row for a document in a list. It shows the document name, a signed or pending state label in
 * matching colors, and either an arrow or a download icon. The three constructors all create the
 * AQuery used by setup. setup sets the state label first and then overrides its visibility by
 * whether a signature is required.
 */
package com.zalribex.ismygym.partials;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.androidquery.AQuery;
import com.zalribex.ismygym.R;
import com.zalribex.ismygym.dto.DocumentDto;
import com.zalribex.ismygym.enums.DocumentType;
import com.zalribex.ismygym.utils.AppUtils;

public class RowDocument extends LinearLayout {

    private AQuery aq;

    public RowDocument(Context context) {
        super(context);
        init();
    }

    public RowDocument(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RowDocument(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        aq = new AQuery(this);
    }

    public void setup(DocumentDto documentDto) {
        aq.id(R.id.textTitle).text(documentDto.getName());

        // SIGNED uses the secondary color and PENDING uses red. Any other state hides the label.
        switch (documentDto.getState()) {
            case SIGNED:
                aq.id(R.id.textDocumentState).text(AppUtils.getString("estado_documento_firmado")).
                        textColor(AppUtils.getSecondaryColor()).visible();
                break;
            case PENDING:
                aq.id(R.id.textDocumentState).text(AppUtils.getString("estado_documento_pendiente")).
                        textColor(getResources().getColor(R.color.red_not_available)).visible();
                break;
            default:
                aq.id(R.id.textDocumentState).gone();
                break;
        }

        // Documents that need a signature or are PDFs show an arrow. All others show the download
        // icon instead, so exactly one of the two is visible.
        boolean displayArrow = documentDto.isSignRequired() || documentDto.getDocumentType() == DocumentType.PDF;

        aq.id(R.id.imageArrow).visibility(displayArrow ? VISIBLE : GONE);
        aq.id(R.id.imageDownload).visibility(displayArrow ? GONE : VISIBLE);
        // This runs after the switch and decides the final visibility. The state label is hidden
        // whenever no signature is required, even for a SIGNED document.
        aq.id(R.id.textDocumentState).visibility(documentDto.isSignRequired() ? VISIBLE : GONE);

    }
}
