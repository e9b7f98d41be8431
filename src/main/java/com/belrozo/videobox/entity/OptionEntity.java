package com.belrozo.videobox.entity;

import us.zoom.proguard.AnswerItem;

/**
 * Item of type 7 with an index and its own visibility flag. It overrides setVisible and isVisible
 * to use visible2, so the base visible field is never used. The single-name constructor does not
 * set a type, so that object keeps type -1 and index 0.
 */
public class OptionEntity extends AbstractEntity {
    boolean visible2 = false;
    private int index = 0;

    public OptionEntity(String name, AnswerItem answer) {
        this(name, answer, null, 0);
    }

    public OptionEntity(String name) {
        // Unlike the other constructors, this one leaves type at -1, so equals treats it as
        // different from a type-7 option with the same answer.
        super(name, null);
    }

    public OptionEntity(String name, AnswerItem answer, String text) {
        this(name, answer, text, 0);
    }

    public OptionEntity(String name, AnswerItem answer, String text, int index) {
        this(name, answer, text, index, 0);
    }

    public OptionEntity(String name, AnswerItem answer, String text, int index, int order) {
        super(name, answer, text);
        this.type = 7;
        this.index = index;
        this.order = order;
    }

    @Override
    public void setVisible(boolean visible){
        visible2 = visible;
    }

    public void setIndex(int index){
        this.index = index;
    }

    @Override
    public boolean isVisible() {
        return visible2;
    }

    public int getIndex() {
        return index;
    }

}
