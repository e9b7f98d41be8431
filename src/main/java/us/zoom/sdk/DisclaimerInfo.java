/*
 * Holds a disclaimer's language, title, description, link text and link URL, set only through the
 * constructor and read back through getters.
 */
package us.zoom.sdk;

public class DisclaimerInfo {
    private String mDescription;
    private String mLanguage;
    private String mLinkText;
    private String mLinkUrl;
    private String mTitle;

    /**
     * Argument order differs from field order: linkUrl comes before linkText.
     */
    public DisclaimerInfo(String language, String title, String description, String linkUrl, String linkText) {
        mLanguage = language;
        mTitle = title;
        mDescription = description;
        mLinkUrl = linkUrl;
        mLinkText = linkText;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getLanguage() {
        return mLanguage;
    }

    public String getLinkText() {
        return mLinkText;
    }

    public String getLinkUrl() {
        return mLinkUrl;
    }

    public String getTitle() {
        return mTitle;
    }

    @Override
    public String toString() {
        // Each field is wrapped in single quotes; a null field prints as null.
        return "DisclaimerInfo{mLanguage='" + this.mLanguage + '\'' + ", mTitle='" + this.mTitle + '\'' + ", mDescription='" + this.mDescription + '\'' + ", mLinkUrl='" + this.mLinkUrl + '\'' + ", mLinkText='" + this.mLinkText + '\'' + '}';
    }
}
