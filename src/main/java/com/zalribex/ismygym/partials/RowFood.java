/*
 * Row view for a food item that makes its image a square as tall as the text column beside it.
 * After inflation it finds the image and the text container, then posts a task that reads the
 * container's height and uses it as both width and height of the image.
 */
package com.zalribex.ismygym.partials;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.androidquery.AQuery;
import com.zalribex.ismygym.R;

public class RowFood extends LinearLayout {

    private AQuery aq;
    private ImageView imageView;

    public RowFood(Context context) {
        super(context);
    }

    public RowFood(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RowFood(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        aq = new AQuery(this);
        imageView = aq.id(R.id.imageFood).getImageView();
        LinearLayout textContainer = (LinearLayout) aq.id(R.id.layoutTexts).getView();
        // Make the image a square as tall as the text block once it is laid out
        textContainer.post(new Runnable() {
            @Override
            public void run() {
                // Posting defers the read until layout has run; read straight away, getHeight
                // would still return 0. The new params have no rules or margins, so any the image
                // had in the layout are dropped.
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(textContainer.getHeight(),
                        textContainer.getHeight());
                imageView.setLayoutParams(lp);

            }
        });
    }
}
