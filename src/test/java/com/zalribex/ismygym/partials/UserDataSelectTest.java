package com.zalribex.ismygym.partials;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zalribex.ismygym.R;
import com.zalribex.ismygym.dto.UserDataDto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Profile edit: a select field offers its options only while editing, and the option picked
 * becomes its value.
 */
@RunWith(RobolectricTestRunner.class)
public class UserDataSelectTest {

    @Test
    public void pickedOptionBecomesTheValueOnlyInEditMode() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Built with the children the field looks up (a label and the text of the option).
        UserDataSelect view = new UserDataSelect(activity);
        TextView label = new TextView(activity);
        label.setId(R.id.label);
        view.addView(label);
        TextView text = new TextView(activity);
        text.setId(R.id.textview);
        view.addView(text);
        view.onFinishInflate();
        view.init(new Gson().fromJson("{key:'turno', label:'Turno', type:'select', value:'Mañana', options:['Mañana','Tarde']}", UserDataDto.class));

        view.performClick();
        assertNull(ShadowDialog.getLatestDialog());

        view.setEditable(true);
        view.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        findButton(dialog.getWindow().getDecorView(), "Tarde").performClick();

        assertEquals("Tarde", view.getValue());
    }

    private static Button findButton(View view, String text) {
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                Button found = findButton(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
