/*
 * Header view for a muscle that shows its image and description. A non-empty image URL is loaded
 * into the image view with Glide, and a null or empty one hides that view instead.
 */
package com.zalribex.ismygym.partials;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.androidquery.AQuery;
import com.bumptech.glide.Glide;
import com.zalribex.ismygym.R;
import com.zalribex.ismygym.dto.MuscleDto;

public class RowMuscleHeader extends LinearLayout {

  private AQuery aq;

  public RowMuscleHeader(Context context, AttributeSet attrs) {
    super(context, attrs);
    aq = new AQuery(this);
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();
    if (!isInEditMode()) {
    }
  }

  public void setMuscle(MuscleDto muscle) {
    if (!TextUtils.isEmpty(muscle.getImage())) {
      Glide.with(this).load(muscle.getImage()).into(aq.id(R.id.imageview).getImageView());
    } else {
      aq.id(R.id.imageview).gone();
    }
    // The description is written in both cases.
    aq.id(R.id.textDescripcionMusculo).text(muscle.getDescription());
  }

}
