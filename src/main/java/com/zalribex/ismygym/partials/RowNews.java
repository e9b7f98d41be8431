/*
 * Binds a news item to an inflated row. setNews keeps the item so callers can read it back through
 * getNews, writes its title into the title view and has Glide load its image URL into the image
 * view.
 */
package com.zalribex.ismygym.partials;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.androidquery.AQuery;
import com.bumptech.glide.Glide;
import com.zalribex.ismygym.R;
import com.zalribex.ismygym.dto.NewsDto;

public class RowNews extends LinearLayout {

    private AQuery aq;
    private Context context;
    private NewsDto news;

    /**
     * AQuery is rooted at this row, so later id lookups search this row's child views, and the
     * context is kept for Glide requests.
     */
    public RowNews(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        aq = new AQuery(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (isInEditMode()) return;
    }

    public NewsDto getNews() {
        return news;
    }

    public void setNews(NewsDto news) {
        this.news = news;
        aq.id(R.id.textTituloNoticia).text(news.getTitle());
        // Glide loads the image asynchronously, tied to the context kept at construction.
        Glide.with(context).load(news.getImageUrl()).into(aq.id(R.id.imageNoticia).getImageView());
    }
}
