package com.belrozo.videobox.entity;

import android.util.SparseArray;

import us.zoom.proguard.AnswerItem;

/**
 * Item of type 23 that holds an int-keyed SparseArray of option strings and an index. Both are set
 * by the constructor, and the caller's array is stored as given.
 */
public class SparseEntity extends AbstractEntity {
    private SparseArray<String> options = new SparseArray<>();
    int index = -1;

    public SparseEntity(String name, AnswerItem answer, String text, SparseArray<String> options, int index) {
        super(name, answer, text);
        this.type = 23;
        this.options = options;
        this.index = index;
    }

    public SparseArray<String> getOptions() {
        return options;
    }

    public int getIndex() {
        return index;
    }

}
