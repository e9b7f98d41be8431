package com.zalribex.ismygym.partials;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.google.gson.Gson;
import com.zalribex.ismygym.R;
import com.zalribex.ismygym.dto.UserDataDto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Profile edit: a yes/no field reads the server's "1"/"true", can be switched only while editing,
 * and is sent back as a boolean.
 */
@RunWith(RobolectricTestRunner.class)
public class UserDataSwitchTest {

    @Test
    public void serverValueTurnsItOnAndOnlyEditModeLetsItChange() {
        // Built with the children the field looks up (a label and a switch).
        Context context = RuntimeEnvironment.getApplication();
        UserDataSwitch view = new UserDataSwitch(context);
        TextView label = new TextView(context);
        label.setId(R.id.label);
        view.addView(label);
        SwitchCompat check = new SwitchCompat(context);
        check.setId(R.id.check);
        view.addView(check);
        view.onFinishInflate();
        view.init(new Gson().fromJson("{key:'publico', label:'Perfil público', type:'boolean', value:'1'}", UserDataDto.class));

        assertEquals(Boolean.TRUE, view.getValue());
        assertFalse(check.isEnabled());

        view.setEditable(true);
        assertTrue(check.isEnabled());
        check.performClick();

        assertEquals(Boolean.FALSE, view.getValue());
    }
}
