package com.belrozo.videobox.entity;

import us.zoom.proguard.AnswerItem;

/**
 * Item of type 22 with an optional description, a required flag, a limit and a multiple flag. Each
 * shorter constructor passes defaults down to the full one: description null, required false,
 * order 0, limit -1 and multiple false. Only the description and the multiple flag can be changed
 * after construction; required and limit are fixed once the object is built.
 */
public class DetailedEntity extends AbstractEntity {
    private String description = null;
    boolean required = false;
    /**
     * Stays -1 unless the full constructor is given another value.
     */
    private int limit = -1;
    private boolean multiple = false;


    public DetailedEntity(String name) {
        this(name, null, null);
    }

    public DetailedEntity(String name, AnswerItem answer) {
        this(name, answer, null);
    }

    public DetailedEntity(String name, AnswerItem answer, String text) {
        this(name, null, answer, text);
    }

    public DetailedEntity(String name, String description, AnswerItem answer, String text) {
        this(name, description, answer, text,false);
    }
    public DetailedEntity(String name, String description, AnswerItem answer, String text, boolean required) {
        this(name, description, answer, text,required,0);
    }

    public DetailedEntity(String name, String description, AnswerItem answer, String text, boolean required, int order) {
        this(name, description, answer, text,required,order,-1,false);
    }

    /**
     * All other constructors end here, so type 22 is always set and the defaults are applied in
     * one place.
     */
    public DetailedEntity(String name, String description, AnswerItem answer, String text, boolean required, int order, int limit, boolean multiple) {
        super(name, answer, text);
        this.type = 22;
        this.description = description;
        this.required = required;
        this.order = order;
        this.limit = limit;
        this.multiple = multiple;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setMultiple(boolean multiple) {
        this.multiple = multiple;
    }

    public String getDescription() {
        return description;
    }

    public int getLimit() {
        return limit;
    }

    public boolean isMultiple() {
        return multiple;
    }

    public boolean isRequired() {
        return required;
    }


}
