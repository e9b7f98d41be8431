/*
 * Starts SIP dial or transfer requests from a number and display name, tagging each with a call
 * type code: dial passes 1, transfer passes 0 and transferCall passes 2. Every entry point funnels
 * into dialChecked, which may first show a prefix prompt, and then into doTransfer, which hands
 * the request to SipTransferManager. On success doTransfer shows a transferring tip and reports
 * the call type to the listener. The context and listener are held until release clears them,
 * after which new requests are dropped because dialChecked finds no context.
 */
package com.belrozo.videobox.view.sip.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.AnimatedVectorDrawable;

import com.belrozo.videobox.dialog.DialPrefixDialog;
import com.belrozo.videobox.dialog.DialogHelper;
import com.belrozo.videobox.sip.server.CmmSIPCallManager;
import com.belrozo.videobox.sip.server.ISIPCallConfigration;
import com.belrozo.videobox.sip.server.SipCallStateManager;
import com.belrozo.videobox.sip.server.SipTransferManager;

import us.zoom.core.helper.ZMLog;
import us.zoom.videomeetings.R;

public class SipTransferHelper {
    private static final String TAG = "SipDialKeyboardFragment";
    /**
     * Display time passed to showTip for the transferring tip, in whatever unit showTip expects.
     */
    private static final int TOAST_DURATION = 9000;
    private Context mContext;
    private TransferListener mListener;

    /**
     * Receives the call type code (0, 1 or 2) only after SipTransferManager accepts a request; it
     * is not called when the transfer fails.
     */
    public interface TransferListener {
        void onTransferResult(int callType);
    }

    public SipTransferHelper(Context context, TransferListener transferListener) {
        this.mContext = context;
        this.mListener = transferListener;
    }

    public void dial(String number, String displayName, String callId, int type) {
        dialChecked(number, displayName, callId, type, 1);
    }

    /**
     * Asks for confirmation only when a meeting is in progress, meeting audio is connected and a
     * context is still held. Otherwise it proceeds at once with call type 2. With the dialog
     * shown, only onConfirm continues the request.
     */
    public void transferCall(String number, String displayName, String callId, int type) {
        if (!CmmSIPCallManager.getInstance().isInMeeting() || !SipCallStateManager.getInstance().hasMeetingAudio() || this.mContext == null) {
            dialChecked(number, displayName, callId, type, 2);
            return;
        }
        Context context = this.mContext;
        // Ask for confirmation before transferring while in a meeting
        DialogHelper.showConfirmDialog(context, context.getString(R.string.zm_sip_callpeer_inmeeting_title_108086), this.mContext.getString(R.string.zm_sip_transfer_inmeeting_msg_108086), new DialogHelper.ConfirmListener() {
            @Override
            public void onConfirm() {
                SipTransferHelper.this.dialChecked(number, displayName, callId, type, 2);
            }
        });
    }

    public void transfer(String number, String displayName, String callId, int type) {
        dialChecked(number, displayName, callId, type, 0);
    }

    /**
     * Returns silently when the context was released or no SIP call configuration exists. The
     * prompt appears only when displayName starts with "*67" or "*mp" and the configuration still
     * allows it, so displayName must be non-null. Example: displayName "*67123" with the prompt
     * enabled shows DialPrefixDialog and defers doTransfer to its callbacks.
     */
    private void dialChecked(String number, String displayName, String callId, int type, int callType) {
        Context context = this.mContext;
        if (context != null) {
            ISIPCallConfigration configration = CmmSIPCallManager.getInstance().getSipCallConfigration();
            if (configration == null) {
                ZMLog.i(TAG, "configration is NULL", new Object[0]);
                return;
            } else if ((displayName.startsWith("*67") || displayName.startsWith("*mp")) && configration.shouldShowPrefixDialog()) {
                // Numbers with these prefixes get a prompt before the transfer goes on
                DialPrefixDialog.PrefixDialogListener listener = new DialPrefixDialog.PrefixDialogListener() {
                    @Override
                    public void onConfirmDontAskAgain() {
                        // Turns the prompt off in the configuration before continuing, so later
                        // prefixed requests go straight to doTransfer.
                        configration.setShowPrefixDialog(false);
                        SipTransferHelper.this.doTransfer(number, displayName, callId, type, callType);
                    }

                    @Override
                    public void onConfirm() {
                        SipTransferHelper.this.doTransfer(number, displayName, callId, type, callType);
                    }
                };
                DialPrefixDialog.show(context, listener);
                return;
            } else {
                doTransfer(number, displayName, callId, type, callType);
                return;
            }
        }
    }

    /**
     * Call type 2 never shows the tip, only the listener notification. A rejected request is only
     * logged, and the listener hears nothing.
     */
    private void doTransfer(String number, String displayName, String callId, int type, int callType) {
        ZMLog.i(TAG, "doTransfer, type:%d", callType);
        boolean success = SipTransferManager.transfer(number, displayName, callId, type, callType);
        if (success) {
            if (callType == 1 || callType == 0) {
                showTransferringToast(this.mContext);
            }
            if (this.mListener != null) {
                this.mListener.onTransferResult(callType);
            }
            return;
        }
        ZMLog.i(TAG, "transfer fail, type:%d", callType);
    }

    /**
     * Does nothing when the context is null or the drawable lookup returns null. The animated icon
     * is sized to a square whose side is the normal padding dimension.
     */
    public static void showTransferringToast(Context context) {
        if (context != null) {
            AnimatedVectorDrawable animation = (AnimatedVectorDrawable) context.getDrawable(R.drawable.zm_ic_loading_animated);
            if (animation != null) {
                Resources resources = context.getResources();
                int i = R.dimen.zm_padding_normal;
                int size = resources.getDimensionPixelSize(i);
                animation.setBounds(0, 0, size, size);
                CmmSIPCallManager.getInstance().showTip(context.getString(R.string.zm_sip_transferring_31432), TOAST_DURATION, false, animation);
            }
        }
    }

    public void release() {
        this.mContext = null;
        this.mListener = null;
    }
}
