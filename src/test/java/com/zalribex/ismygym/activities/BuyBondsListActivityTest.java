package com.zalribex.ismygym.activities;

import static com.zalribex.ismygym.activities.ParentActivityTest.memberWithCenter;
import static com.zalribex.ismygym.activities.ParentActivityTest.button;
import static com.zalribex.ismygym.activities.ParentActivityTest.first;
import static com.zalribex.ismygym.activities.ParentActivityTest.read;
import static com.zalribex.ismygym.activities.ParentActivityTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalribex.ismygym.R;
import com.zalribex.ismygym.application.MainApplication;
import com.zalribex.ismygym.custom.CustomDialog;
import com.zalribex.ismygym.dto.AgendaDto;
import com.zalribex.ismygym.dto.EmptyDto;
import com.zalribex.ismygym.dto.WeightDto;
import com.zalribex.ismygym.utils.Constants;
import com.zalribex.ismygym.utils.PreferenceUtils;
import com.zalribex.stubs.backend.BackendServer;
import com.zalribex.zs.dto.ZSRemoteDto;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * Buying a bond, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class BuyBondsListActivityTest {

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendServer.start(0);
        System.setProperty("ismygym.apiUrl", backend.getBaseUrl());
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
        System.clearProperty("ismygym.apiUrl");
    }

    @Before
    public void member() throws Exception {
        MainApplication.getInstance().resetUser();
        PreferenceUtils.clear(true, true);
        memberWithCenter("100001");
    }

    @Test
    public void buyingABondOpensItsPaymentPage() throws Exception {
        BuyBondsListActivity bonds = Robolectric.buildActivity(BuyBondsListActivity.class).setup().get();
        ListView rows = first(bonds.getWindow().getDecorView(), ListView.class);
        waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);

        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        button(ShadowDialog.getLatestDialog(), bonds.getString(R.string.aceptar)).performClick();

        ShadowActivity.IntentForResult payment = shadowOf(bonds).getNextStartedActivityForResult();
        assertEquals(WebPaymentActivity.class.getName(), payment.intent.getComponent().getClassName());
        assertTrue(payment.intent.getStringExtra(Constants.EXTRA_PAYMENT_URL).contains("ref=bono-1"));
        assertEquals(Constants.REQUEST_CODE_ONLINE_PAYMENT, payment.requestCode);
    }
}
