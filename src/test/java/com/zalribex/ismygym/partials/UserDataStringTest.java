package com.zalribex.ismygym.partials;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zalribex.ismygym.R;
import com.zalribex.ismygym.custom.UserDataEditText;
import com.zalribex.ismygym.dto.UserDataDto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Profile edit (SeeUserDataActivity): a text field shows its raw value, takes input only while
 * editing, marks required fields with "*" while editing, and tells the screen of every change so
 * the social network buttons follow the typed handle.
 */
@RunWith(RobolectricTestRunner.class)
public class UserDataStringTest {

    @Test
    public void requiredFieldIsEditableAndMarkedOnlyInEditMode() {
        UserDataString view = inflate("{key:'peso', label:'Peso', type:'number', value:'80', suffix:'kg', required:true}");
        TextView label = view.findViewById(R.id.label);
        EditText edit = view.findViewById(R.id.editText);

        assertEquals("Peso", label.getText().toString());
        assertEquals("80", view.getValue());
        assertFalse(edit.isFocusable());

        view.setEditable(true);
        edit.setText("82");

        assertEquals("Peso*", label.getText().toString());
        assertTrue(edit.isFocusable());
        assertEquals("82", view.getValue());
    }

    @Test
    public void everyChangeReachesTheDelegate() {
        UserDataString view = inflate("{key:'instagram', label:'Instagram', type:'string', value:'', required:false}");
        int[] refreshes = {0};
        view.setDelegate(() -> refreshes[0]++);
        view.setEditable(true);

        ((EditText) view.findViewById(R.id.editText)).setText("gym_fan");

        assertEquals(1, refreshes[0]);
        assertEquals("gym_fan", view.getValue());
    }

    /** Built with the children the field looks up (a label and a UserDataEditText). */
    private static UserDataString inflate(String json) {
        Context context = RuntimeEnvironment.getApplication();
        UserDataString view = new UserDataString(context);
        TextView label = new TextView(context);
        label.setId(R.id.label);
        view.addView(label);
        UserDataEditText edit = new UserDataEditText(context);
        edit.setId(R.id.editText);
        view.addView(edit);
        view.onFinishInflate();
        view.init(new Gson().fromJson(json, UserDataDto.class));
        return view;
    }
}
