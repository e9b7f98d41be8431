/*
 * Holds the display state of one entry of a video-effects list, which the adapter reads while
 * binding. The name, spoken text, icon resource, selection and the title, none and add flags are
 * plain fields set by whoever builds the list. Enabled, removable, downloading and the image path
 * come from each effect kind's subclass. configureAccText is called on every bind with the item's
 * position, before the spoken text is read.
 */
package com.belrozo.videobox.confapp.meeting.videoeffects;

import androidx.annotation.NonNull;

/**
 * One choice of a video-effects picker (a background, filter, avatar...): its name and icon, the
 * spoken text, whether it is selected, and whether it is a section title or the "none" or "add"
 * button. Each kind of effect tells whether it can be used, removed or is still downloading, and
 * which image shows it.
 */
public abstract class ZmAbsVideoEffectItem {

    /** The text and icon of the item when it is shown as a button. */
    public static class BtnInfo {
        public int btnDisplayTextId;
        public int btnDisplayIconId;
    }

    /**
     * These start as empty strings rather than null, so binding can show them before they are set;
     * setName keeps this for a null name.
     */
    private String name = "";
    private String accText = "";
    /**
     * An Android drawable resource id, 0 until it is set.
     */
    private int drawableRes;
    private boolean selected;
    private boolean title;
    private boolean noneBtn;
    private boolean addBtn;

    public abstract boolean isEnabled();

    public abstract boolean canRemove();

    public abstract boolean isDownloading();

    /** Sets the spoken text of the item shown at position. */
    public abstract void configureAccText(int position);

    @NonNull
    public abstract String getDisplayImagePath();

    public BtnInfo getBtnInfo() {
        // Makes a new object on each call, with the item's drawable as its icon.
        BtnInfo info = new BtnInfo();
        info.btnDisplayIconId = drawableRes;
        return info;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name == null ? "" : name;
    }

    public String getAccText() {
        return accText;
    }

    public void setAccText(String accText) {
        this.accText = accText;
    }

    public int getDrawableRes() {
        return drawableRes;
    }

    public void setDrawableRes(int drawableRes) {
        this.drawableRes = drawableRes;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isTitle() {
        return title;
    }

    public void setTitle(boolean title) {
        this.title = title;
    }

    public boolean isNoneBtn() {
        return noneBtn;
    }

    public void setNoneBtn(boolean noneBtn) {
        this.noneBtn = noneBtn;
    }

    public boolean isAddBtn() {
        return addBtn;
    }

    public void setAddBtn(boolean addBtn) {
        this.addBtn = addBtn;
    }
}
