/*
 * A button whose enabled state depends on two things: the last validity passed in and whether a
 * countdown timer exists. A tap starts the wait before asking the callback for a code. reset,
 * called when the timer ends or from outside, cancels the timer and restores the label and the
 * validity-based state.
 */
package com.belrozo.videobox.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import us.zoom.videomeetings.R;

/**
 * The "send code" button of a phone check: enabled once the number is valid; a tap asks the callback to send the
 * SMS code, and the button then counts down a minute before a code can be asked again (reset ends the wait).
 */
public class ZMVerifyCodeView extends AppCompatButton {
    private static final long WAIT_MILLIS = 60_000;

    public interface VerifyCodeCallBack {
        void requestSmsCode();
    }

    private VerifyCodeCallBack callBack;
    private boolean phoneNumberValid;
    private CountDownTimer timer;

    public ZMVerifyCodeView(Context context) {
        this(context, null);
    }

    public ZMVerifyCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText(R.string.zm_btn_send_code);
        setEnabled(false);
        setOnClickListener(v -> {
            // Without a callback a tap does nothing and no wait starts.
            if (callBack != null) {
                startWaiting();
                callBack.requestSmsCode();
            }
        });
    }

    public void setmVerifyCodeCallBack(VerifyCodeCallBack callBack) {
        this.callBack = callBack;
    }

    public void setPhoneNumberValid(boolean valid) {
        phoneNumberValid = valid;
        // While a wait runs, the button stays off even for a valid number; the validity is kept
        // for reset.
        setEnabled(valid && timer == null);
    }

    private void startWaiting() {
        setEnabled(false);
        timer = new CountDownTimer(WAIT_MILLIS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds left, rounded down: 42500 ms shows 42.
                setText(getContext().getString(R.string.zm_btn_send_code_again_in, millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                reset();
            }
        }.start();
    }

    /** A new code may be asked now. */
    public void reset() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        setText(R.string.zm_btn_send_code);
        setEnabled(phoneNumberValid);
    }
}
