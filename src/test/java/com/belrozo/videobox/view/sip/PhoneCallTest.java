/*
 * Feeds call events into the shared SIPCallEventListenerUI and checks how the barge menu and
 * SipTransferHelper respond. The listener and CmmSIPCallManager keep call state between calls, so
 * each test uses its own call id. The barge test sends the monitor-endpoints event twice, first
 * with a listener and then adding a barger. It checks that the open menu grows, stays on screen
 * and fits its rows. The transfer test checks three cases: a direct transfer, a caller-id prefix
 * that waits for confirmation, and that release stops further transfers.
 */
package com.belrozo.videobox.view.sip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.sip.server.CmmSIPCallItem;
import com.belrozo.videobox.sip.server.CmmSIPCallManager;
import com.belrozo.videobox.sip.server.SIPCallEventListenerUI;
import com.belrozo.videobox.view.sip.cbarge.BargeMenuDialog;
import com.belrozo.videobox.view.sip.util.SipTransferHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import us.zoom.proguard.PbxMonitorEndpoint;
import us.zoom.proguard.PbxMonitorInfo;
import us.zoom.proguard.PbxVerifyUtils;
import us.zoom.videomeetings.R;

/** Phone calls: the barge menu follows who listens to and barges into a call; a transfer reaches the call. */
@RunWith(RobolectricTestRunner.class)
public class PhoneCallTest {
    /**
     * A singleton, so events fired here reach the same call state that the dialog and the transfer
     * helper read.
     */
    private final SIPCallEventListenerUI engine = SIPCallEventListenerUI.getInstance();

    @Test
    public void bargeMenuShowsWhoListensAndThenWhoBargesIn() {
        engine.OnNewCallGenerate("call-1", "+34911234567", PbxVerifyUtils.VERIFY_STATUS_VERIFIED);
        PbxMonitorEndpoint supervisor = new PbxMonitorEndpoint("Marta Ruiz", "", "+34911000111", "marta@gym", false);
        List<String> verified = Collections.singletonList("+34911000111");
        // The second argument (1 here, 2 later) is passed as it stands. The info lists the
        // supervisor as the listener; the later event also fills the second slot with the coach,
        // whom the menu shows as a barger.
        engine.OnCallMonitorEndpointsEvent("call-1", 1, Collections.singletonList(supervisor),
                new PbxMonitorInfo(supervisor, null, null, verified));

        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        BargeMenuDialog menu = BargeMenuDialog.newInstance(activity, "call-1");
        menu.showDialog(activity.getSupportFragmentManager());
        // The dialog is shown through a fragment transaction, so the main looper is idled before
        // its view is read.
        ShadowLooper.idleMainLooper();
        RecyclerView list = menu.requireView().findViewById(R.id.menu_list);
        assertEquals(2, list.getAdapter().getItemCount()); // the section and the listener

        PbxMonitorEndpoint coach = new PbxMonitorEndpoint("Carlos Gil", "", "+34911000222", "carlos@gym", false);
        engine.OnCallMonitorEndpointsEvent("call-1", 2, Collections.singletonList(coach),
                new PbxMonitorInfo(supervisor, coach, null, verified));
        ShadowLooper.idleMainLooper();
        // The second event adds the barger's row to the open menu, making three items, without
        // reopening the dialog.
        assertEquals(3, list.getAdapter().getItemCount());
        View shown = menu.requireDialog().findViewById(R.id.design_bottom_sheet); // the grown sheet stays on screen
        assertEquals(((View) shown.getParent()).getHeight(), shown.getBottom());
        View sheet = menu.requireView(); // just the rows and Cancel under them, no empty block
        // Measured by hand at 1000 wide and at most 2000 high, so the sheet takes only the height
        // its content needs.
        sheet.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        sheet.layout(0, 0, 1000, sheet.getMeasuredHeight());
        View cancel = sheet.findViewById(R.id.btnCancel);
        // The sheet must be shorter than the list plus Cancel plus 100 px, which leaves no room
        // for a blank block under the rows.
        assertTrue(list.getHeight() > 0 && sheet.getHeight() < list.getHeight() + cancel.getHeight() + 100);
        // Child 2 is the third row, the barger added by the second event.
        TextView barger = list.getChildAt(2).findViewById(R.id.menu_text);
        assertEquals("Carlos Gil", barger.getText().toString());
        // a number of another country than the phone account's is shown internationally
        TextView bargerNumber = list.getChildAt(2).findViewById(R.id.menu_desc);
        // The barger's number is shown grouped in international form, with its country code.
        assertEquals("+34 911 00 02 22", bargerNumber.getText().toString());
    }

    @Test
    public void transferHandsTheCallToTheNumberAndAPrefixAsksFirst() {
        engine.OnNewCallGenerate("call-2", "+34911234567", 0);
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        List<Integer> results = new ArrayList<>();
        // Records every result code the helper reports, in order; the successful direct transfer
        // reports 0.
        SipTransferHelper helper = new SipTransferHelper(activity, results::add);

        // A plain number transfers at once: the call's transfer number is set and exactly one
        // result is reported.
        helper.transfer("+34600111222", "+34 600 11 12 22", "call-2", 0);
        CmmSIPCallItem call = CmmSIPCallManager.getInstance().getCallItemByCallID("call-2");
        assertEquals("+34600111222", call.getTransferNumber());
        assertEquals(Collections.singletonList(0), results);

        // A number that starts with a caller-id prefix opens a confirmation dialog first, and the
        // transfer waits for it.
        helper.transfer("*67600111333", "*67600111333", "call-2", 0);
        assertEquals("+34600111222", call.getTransferNumber()); // not before the caller-id prefix is confirmed
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        // The neutral button confirms the prefix. As the last check shows, it also turns the
        // prefix dialog off for later transfers.
        ask.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("*67600111333", call.getTransferNumber());
        assertFalse(CmmSIPCallManager.getInstance().getSipCallConfigration().shouldShowPrefixDialog());

        helper.release();
        // After release the helper no longer transfers, so the number from the confirmed transfer
        // is still in place.
        helper.transfer("+34600111444", "+34600111444", "call-2", 0);
        assertEquals("*67600111333", call.getTransferNumber());
    }
}
