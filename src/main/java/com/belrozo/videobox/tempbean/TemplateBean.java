package com.belrozo.videobox.tempbean;

/** A block of a chat app (bot) message template. */
public class TemplateBean {
}
