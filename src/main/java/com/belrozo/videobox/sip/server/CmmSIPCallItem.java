/*
 * Holds one reported call. The id, peer number and verify status are fixed at creation, while the
 * monitor info and transfer target are set later through package-private setters, by
 * SIPCallEventListenerUI and CmmSIPCallManager.transferCall.
 */
package com.belrozo.videobox.sip.server;

import us.zoom.proguard.PbxMonitorInfo;

/**
 * Stand-in for a phone (SIP) call of the client engine (no native engine or phone server here): the
 * call the engine reported, with who monitors it, its verify status, and where it was transferred.
 */
public class CmmSIPCallItem {
    private final String callId;
    private final String peerNumber;
    private final int verifyStatus;
    private PbxMonitorInfo monitorInfo;
    private String transferNumber;
    /**
     * Stays -1 until setTransfer runs, so a call that was never transferred is told apart from
     * type 0.
     */
    private int transferType = -1;

    public CmmSIPCallItem(String callId, String peerNumber, int verifyStatus) {
        this.callId = callId;
        this.peerNumber = peerNumber;
        this.verifyStatus = verifyStatus;
    }

    public String getCallID() {
        return callId;
    }

    public String getPeerNumber() {
        return peerNumber;
    }

    public int getVerifyStatus() {
        return verifyStatus;
    }

    public PbxMonitorInfo getMonitorInfo() {
        return monitorInfo;
    }

    void setMonitorInfo(PbxMonitorInfo monitorInfo) {
        this.monitorInfo = monitorInfo;
    }

    /** The number the call was last handed to, or null. */
    public String getTransferNumber() {
        return transferNumber;
    }

    /** How it was handed: 0 transfer, 1 dial, 2 transfer from a meeting; -1 never. */
    public int getTransferType() {
        return transferType;
    }

    void setTransfer(String number, int type) {
        // The number and type are set together, so they always describe the same transfer.
        transferNumber = number;
        transferType = type;
    }
}
