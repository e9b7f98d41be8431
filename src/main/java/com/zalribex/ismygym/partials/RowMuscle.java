/*
 * Row view that holds a MuscleDto and shows its title. setMuscle stores the muscle before writing
 * the title, so getMuscle returns the last one bound, or null before any binding.
 */
package com.zalribex.ismygym.partials;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.androidquery.AQuery;
import com.zalribex.ismygym.R;
import com.zalribex.ismygym.dto.MuscleDto;

public class RowMuscle extends LinearLayout {

  private AQuery aq;
  private MuscleDto muscle;

  public RowMuscle(Context context, AttributeSet attrs) {
    super(context, attrs);
    aq = new AQuery(this);
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();
    if (!isInEditMode()) {
    }
  }

  public MuscleDto getMuscle() {
    return muscle;
  }

  public void setMuscle(MuscleDto muscle) {
    this.muscle = muscle;
    aq.id(R.id.textNombreMusculo).text(this.muscle.getTitle());
  }

}
