/*
 * A chooser entry that can be passed between Android components as a Parcelable. Id, name and type
 * are fixed; only the select flag changes. writeToParcel and the Parcel constructor must keep the
 * same field order: id, name, type, then select as an int.
 */
package com.belrozo.videobox.ptapp;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A meeting template of the user's settings (id, name, type) in the template chooser, and whether
 * it is the chosen one.
 */
public class TemplateItem implements Parcelable {
    private final String templateId;
    private final String templateName;
    private final int templateType;
    private boolean select;

    public TemplateItem(String templateId, String templateName, int templateType) {
        this.templateId = templateId;
        this.templateName = templateName;
        this.templateType = templateType;
    }

    /**
     * Reads in the order writeToParcel writes; any nonzero int restores select as true.
     */
    protected TemplateItem(Parcel in) {
        this(in.readString(), in.readString(), in.readInt());
        select = in.readInt() != 0;
    }

    public String getTemplateId() {
        return templateId;
    }

    public String getTemplateName() {
        return templateName;
    }

    public int getTemplateType() {
        return templateType;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any change to this order must be made to the Parcel constructor as well, or fields are
        // read into the wrong places.
        dest.writeString(templateId);
        dest.writeString(templateName);
        dest.writeInt(templateType);
        dest.writeInt(select ? 1 : 0);
    }

    /**
     * Android looks up this public static CREATOR field when unparcelling, so it must keep this
     * name and stay static.
     */
    public static final Creator<TemplateItem> CREATOR = new Creator<TemplateItem>() {
        @Override
        public TemplateItem createFromParcel(Parcel in) {
            return new TemplateItem(in);
        }

        @Override
        public TemplateItem[] newArray(int size) {
            return new TemplateItem[size];
        }
    };
}
