/*
 * Inflated LinearLayout row for an activity. It uses AQuery to find its children and shows the
 * activity title and a thumbnail loaded by Glide.
 */
package com.zalribex.ismygym.partials;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.androidquery.AQuery;
import com.bumptech.glide.Glide;
import com.zalribex.ismygym.R;
import com.zalribex.ismygym.dto.ActivityDto;

public class RowActivity extends LinearLayout {

    private ActivityDto activity;
    private AQuery aq;
    private Context context;

    public RowActivity(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        aq = new AQuery(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (!isInEditMode()) {

        }
    }

    public ActivityDto getActivity() {
        return activity;
    }

    /**
     * The activity must be non-null. The title is set right away and the thumbnail arrives
     * asynchronously through Glide.
     */
    public void setActivity(ActivityDto activity) {
        this.activity = activity;

        aq.id(R.id.textNombreActividad).text(activity.getTitle());

        // The ImageView is found through AQuery by its id, and Glide fills it when the image is
        // ready.
        Glide.with(context).load(activity.getThumbnailImageUrl()).into(aq.id(R.id.imageThumbnailActividad).getImageView());
    }
}
