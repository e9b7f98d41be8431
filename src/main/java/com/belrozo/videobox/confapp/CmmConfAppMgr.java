/*
 * Holds the meeting's app list and its notice title and summary, both filled by setters when a
 * meeting is joined; requests for the list or a link always return false. canShow combines the
 * list with a one-time tip flag, which callers set once they have shown the tip.
 */
package com.belrozo.videobox.confapp;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the meeting engine's manager of the apps with real-time access to the meeting (no native
 * engine and no app service here): the apps and the notice about them that the joined meeting's data gives;
 * requests for the list or an app's learn-more link can't be sent (false).
 */
public class CmmConfAppMgr {
    private final List<ConfAppProtos.ConfAppItem> confApps = new ArrayList<>();
    private String descriptionTitle = "";
    private String descriptionSummary = "";

    public List<ConfAppProtos.ConfAppItem> getConfAppList() {
        // Returns a copy, so callers can't change the held list; canShow makes a new copy on each
        // call.
        return new ArrayList<>(confApps);
    }

    /** The engine joined a meeting with these apps. */
    public void setConfApps(List<ConfAppProtos.ConfAppItem> apps) {
        // Replaces the list rather than appending to it, so a second join leaves only the new
        // meeting's apps; a null list makes addAll throw after the clear has already run.
        confApps.clear();
        confApps.addAll(apps);
    }

    /** The joined meeting's notice about its apps (its data's "appsNotice"): a title and a summary. */
    public void setDescription(String title, String summary) {
        descriptionTitle = title;
        descriptionSummary = summary;
    }

    public String getConfAppDescriptionTitle() {
        return descriptionTitle;
    }

    public String getConfAppDescriptionSummary() {
        return descriptionSummary;
    }

    public boolean requestConfAppList() {
        return false;
    }

    public boolean requestConfAppLearnMoreLink(String appId) {
        return false;
    }

    private boolean tipShowed;

    /** The apps tip may show: the meeting has apps and the tip was not shown yet. */
    public boolean canShow() {
        return !tipShowed && !getConfAppList().isEmpty();
    }

    public void setTipShowed(boolean showed) {
        tipShowed = showed;
    }
}
