package com.belrozo.videobox.sip.server;

/**
 * Stand-in for a phone (SIP) call of the client engine (no native engine or phone server here): no call
 * exists, so there is no instance to ask.
 */
public class CmmSIPCallItem {
}
