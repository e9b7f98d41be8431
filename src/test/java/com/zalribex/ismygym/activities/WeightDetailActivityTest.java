/*
 * Types "70,5" into the weight field of WeightDetailActivity and presses send. It waits for a
 * CustomDialog as the sign that the send finished, then reads the weight list endpoint to confirm
 * the record is there.
 */
package com.zalribex.ismygym.activities;

import static com.zalribex.ismygym.LaunchApp.read;
import static com.zalribex.ismygym.LaunchApp.waitUntil;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.zalribex.ismygym.LaunchApp;
import com.zalribex.ismygym.R;
import com.zalribex.ismygym.custom.CustomDialog;
import com.zalribex.ismygym.dto.WeightDto;
import com.zalribex.ismygym.utils.Constants;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Recording a weight, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class WeightDetailActivityTest {

    @Rule
    public final LaunchApp.Backend backend = new LaunchApp.Backend("100001");

    @Test
    public void newWeightRecordIsSavedAndListed() throws Exception {
        WeightDetailActivity record = Robolectric.buildActivity(WeightDetailActivity.class).setup().get();
        // The field is a compound view, and its inner editText receives the text. The value uses a
        // comma as the decimal separator, and the test later expects 70.5.
        View weightField = record.findViewById(R.id.fieldWeight);
        ((EditText) weightField.findViewById(R.id.editText)).setText("70,5");

        record.findViewById(R.id.btnSend).performClick();

        // ShadowDialog.getLatestDialog gives the most recently shown dialog. The wait ends once
        // that dialog is a CustomDialog.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof CustomDialog);
        boolean listed = false;
        for (Object weight : read(Constants.ENDPOINT_GET_WEIGHT_LIST, WeightDto.class)) {
            // The floats are compared with a tolerance of 0.01, so a stored 70.5f matches despite
            // float rounding. Any one matching entry sets listed.
            listed |= Math.abs(((WeightDto) weight).getWeight() - 70.5f) < 0.01f;
        }
        assertTrue(listed);
    }
}
