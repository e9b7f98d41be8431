package com.belrozo.videobox.entity;

import java.util.ArrayList;
import java.util.List;

import us.zoom.proguard.AnswerItem;

/**
 * Item of type 24 that holds a list of string choices. The constructor stores the caller's list
 * itself in place of the initial empty one.
 */
public class ListEntity extends AbstractEntity {

    List<String> choices = new ArrayList<>();

    public ListEntity(String name, AnswerItem answer, String text, List<String> choices) {
        super(name, answer, text);
        this.type = 24;
        this.choices = choices;
    }

    public List<String> getChoices() {
        return choices;
    }

}
