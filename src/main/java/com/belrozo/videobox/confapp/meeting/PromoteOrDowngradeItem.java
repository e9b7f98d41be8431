package com.belrozo.videobox.confapp.meeting;

import java.io.Serializable;

/** A webinar user being promoted to panelist or downgraded to attendee, as a meeting screen keeps it. */
public class PromoteOrDowngradeItem implements Serializable {
}
