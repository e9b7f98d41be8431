package com.belrozo.videobox.ptapp;

/** A server certificate the client could not verify, for the user to accept or refuse. */
public class VerifyCertEvent {
}
