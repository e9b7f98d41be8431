package com.belrozo.videobox.confapp;

/** A custom disclaimer (title and text) an account shows before joining. */
public class CustomizeInfo {
}
