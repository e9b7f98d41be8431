package com.belrozo.videobox.entity;

import us.zoom.proguard.AnswerItem;

/**
 * Item of type 8 with a selected flag of its own, separate from the base checked flag. Every
 * constructor leads to the four-argument one, which sets the type and order.
 */
public class ToggleEntity extends AbstractEntity {
    boolean selected = false;

    public ToggleEntity(String name) {
        this(name, null);
    }

    public ToggleEntity(String name, AnswerItem answer) {
        this(name, answer, null);
    }

    public ToggleEntity(String name, AnswerItem answer, String text) {
        this(name, answer, text, 0);
    }

    public ToggleEntity(String name, AnswerItem answer, String text, int order) {
        super(name, answer, text);
        this.type = 8;
        this.order = order;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return this.selected;
    }
}
