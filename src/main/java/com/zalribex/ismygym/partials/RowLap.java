/*
 * Row view that shows a lap's title followed by its index, and its time as
 * hours:minutes:seconds:milliseconds. Its only constructor takes a Context and an AttributeSet.
 */
package com.zalribex.ismygym.partials;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.androidquery.AQuery;
import com.zalribex.ismygym.R;
import com.zalribex.ismygym.dto.LapDto;

public class RowLap extends LinearLayout {

  private AQuery aq;

  public RowLap(Context context, AttributeSet attrs) {
    super(context, attrs);
    aq = new AQuery(this);
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();
    if (!isInEditMode()) {
    }
  }

  public void setLap(LapDto lap) {
    aq.id(R.id.textLapTitle).text(lap.getTitle() + " " + lap.getIndex());
    // Each field is zero-padded, e.g. 1 h 5 min 7 s 42 ms gives "01:05:07:042".
    aq.id(R.id.textLapTime).text(String.format("%02d", lap.getHours())
        + ":" + String.format("%02d", lap.getMinutes())
        + ":" + String.format("%02d", lap.getSeconds())
        + ":" + String.format("%03d", lap.getMilliseconds()));
  }

}
