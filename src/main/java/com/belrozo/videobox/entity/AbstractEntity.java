package com.belrozo.videobox.entity;

import java.util.Objects;

import us.zoom.proguard.AnswerItem;
import us.zoom.proguard.TypedItem;

/**
 * Base item with a name, an answer, text, an order and checked/visible flags. Its type stays -1
 * until a subclass sets one. Two entities are equal when they have the same runtime class, the
 * same type and equal answers. Name, text, order and the flags do not affect equality, so items
 * with different names but the same answer compare equal.
 */
public abstract class AbstractEntity implements TypedItem {
    private String name;
    private AnswerItem answer;
    private String text;
    protected int type = -1;
    protected int order = 0;
    private boolean checked = false;
    private boolean visible = false;

    public AbstractEntity(String name) {
        this(name, null, null);
    }

    public AbstractEntity(String name, AnswerItem answer) {
        this(name, answer, null);
    }

    public AbstractEntity(String name, AnswerItem answer, String text) {
        this.name = name;
        this.answer = answer;
        this.text = text;
    }

    @Override
    public int getType() {
        return type;
    }


    public void setType(int type) {
        this.type = type;
    }


    public AnswerItem getAnswer() {
        return answer;
    }


    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getText() {
        return text;
    }


    public String getName() {
        return name;
    }

    public void setName(String name){
        this.name = name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        AbstractEntity question = (AbstractEntity) o;
        if (type != question.type) return false;
        return Objects.equals(answer, question.answer);
    }

    @Override
    public int hashCode() {
        return 31 * (answer != null ? answer.hashCode() : 0) + type;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
