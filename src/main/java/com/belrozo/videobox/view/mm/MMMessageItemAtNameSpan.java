/*
 * A bare holder with public fields and no checks; whoever builds it fills all three.
 */
package com.belrozo.videobox.view.mm;

/** Where an @name (a mention of a contact) stands in a message's text, and whom it names. */
public class MMMessageItemAtNameSpan {
    public int start;
    public int end;
    public String jid;
}
