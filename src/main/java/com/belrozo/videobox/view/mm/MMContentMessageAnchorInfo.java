package com.belrozo.videobox.view.mm;

/** Where a chat screen opens: the session and message to scroll to. */
public class MMContentMessageAnchorInfo {
}
