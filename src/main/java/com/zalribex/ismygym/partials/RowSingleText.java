/*
 * One-line text row reused for videos, video categories and document categories, where each set
 * overload copies the item's title or name into the same text view. All constructors run init, so
 * the AQuery helper exists whichever way the row is created.
 */
package com.zalribex.ismygym.partials;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.androidquery.AQuery;
import com.zalribex.ismygym.R;
import com.zalribex.ismygym.dto.DownloadableDocumentCategoryDto;
import com.zalribex.ismygym.dto.VideoCategoryDto;
import com.zalribex.ismygym.dto.VideoDto;

public class RowSingleText extends LinearLayout {

    private AQuery aq;

    public RowSingleText(Context context) {
        super(context);
        init();
    }

    public RowSingleText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RowSingleText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        aq = new AQuery(this);
    }

    /**
     * The compiler picks the overload from the argument's declared type.
     */
    public void set(final VideoDto video){
        aq.id(R.id.textTitle).text(video.getTitle());
    }

    public void set(final VideoCategoryDto cat){
        aq.id(R.id.textTitle).text(cat.getName());
    }

    public void set(final DownloadableDocumentCategoryDto cat){
        aq.id(R.id.textTitle).text(cat.getName());
    }
}
