/*
 * Row for a downloadable document. It shows an icon by document type, the name, and a description
 * with a localized fallback text. The three constructors all create the AQuery that set uses.
 */
package com.zalribex.ismygym.partials;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.androidquery.AQuery;
import com.zalribex.ismygym.R;
import com.zalribex.ismygym.dto.DownloadableDocumentDto;
import com.zalribex.ismygym.enums.DocumentType;
import com.zalribex.ismygym.utils.AppUtils;

public class RowDownloadableDocument extends LinearLayout {

    private AQuery aq;

    public RowDownloadableDocument(Context context) {
        super(context);
        init();
    }

    public RowDownloadableDocument(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RowDownloadableDocument(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        aq = new AQuery(this);
    }

    public void set(DownloadableDocumentDto document) {

        int rsImg;
        // PDFs get the play-style triangle and every other type gets the download icon.
        rsImg = document.getDocumentType() == DocumentType.PDF ? R.drawable.ic_triangle_right_white : R.drawable.ic_download;
        aq.id(R.id.imageview).image(rsImg);

        aq.id(R.id.textName).text(document.getName());
        // A null or empty description is replaced by the localized "documento_sin_descripcion"
        // text.
        aq.id(R.id.textDescription).text(TextUtils.isEmpty(document.getDescription()) ? AppUtils.getString("documento_sin_descripcion") : document.getDescription());

    }
}
