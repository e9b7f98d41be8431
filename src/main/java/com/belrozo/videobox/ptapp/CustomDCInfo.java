/*
 * Holds one region entry for a list the user picks from. The code is fixed at construction, while
 * the shown name and the selection flag can change; select starts false, so a new entry stays
 * unselected until setSelect(true).
 */
package com.belrozo.videobox.ptapp;

/**
 * A data center region of the user's meeting settings: its code, shown name and whether it is selected.
 */
public class CustomDCInfo {
    private final String dc;
    private String name;
    private boolean select;

    public CustomDCInfo(String dc, String name) {
        this.dc = dc;
        this.name = name;
    }

    public String getDc() {
        return dc;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
