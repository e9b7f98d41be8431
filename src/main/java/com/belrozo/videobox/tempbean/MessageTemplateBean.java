/*
 * A text value plus a markdown flag that tells a renderer how to treat the text.
 */
package com.belrozo.videobox.tempbean;

/** A chat app (bot) message made from a template: its text, and whether that text is written in markdown. */
public class MessageTemplateBean {
    private String text;
    /**
     * False until setMarkDown is called, so a new bean is plain text.
     */
    private boolean markDown;

    public MessageTemplateBean(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public boolean isMarkDown() {
        return markDown;
    }

    public void setMarkDown(boolean markDown) {
        this.markDown = markDown;
    }
}
