/*
 * Immutable record of one phone party, with all six values fixed in the constructor: the number
 * and its formatted form, the display name, the chat id, whether the party has an account, and the
 * attestation level as an int.
 */
package us.zoom.proguard;

/** A phone (SIP) party as the chat side shows it: number, name, chat id and caller-id attestation. */
public class CmmSIPEntityBean {
    private final String original;
    private final String name;
    private final String jid;
    private final boolean hasZoomAccount;
    private final String format;
    private final int attestLevel;

    public CmmSIPEntityBean(String original, String name, String jid, boolean hasZoomAccount, String format,
                            int attestLevel) {
        this.original = original;
        this.name = name;
        this.jid = jid;
        this.hasZoomAccount = hasZoomAccount;
        this.format = format;
        this.attestLevel = attestLevel;
    }
}
