/*
 * Gives one process-wide number manager whose main number is an empty string every time, never
 * null.
 */
package com.belrozo.videobox.sip.server;

/** The phone account's numbers: its main (site) number, none without a cloud PBX account. */
public class PbxNumberManager {
    private static final PbxNumberManager instance = new PbxNumberManager();

    public static PbxNumberManager getInstance() {
        return instance;
    }

    /** No cloud PBX account is set up here, so there is no main number. */
    public String getMainNumber() {
        return "";
    }
}
