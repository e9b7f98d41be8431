package com.belrozo.videobox.dialog;

import com.belrozo.videobox.conference.ui.dialog.RealNameAuthDialog2;

/** The real-name check (phone number and SMS code) under the name the meeting's dialog proxy opens it by. */
public class RealNameConfirmDialog extends RealNameAuthDialog2 {
}
