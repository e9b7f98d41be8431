/*
 * Two flags fixed at construction and read through their getters; nothing ties them, so the
 * disclaimer flag can be set whatever the archiving flag is.
 */
package us.zoom.proguard;

/**
 * The meeting's archiving changed: whether it archives, and whether its disclaimer is to be asked.
 */
public class ArchiveStatusInfo {
    private final boolean archiving;
    private final boolean promptDisclaimer;

    public ArchiveStatusInfo(boolean archiving, boolean promptDisclaimer) {
        this.archiving = archiving;
        this.promptDisclaimer = promptDisclaimer;
    }

    public boolean isArchiving() {
        return archiving;
    }

    public boolean isPromptDisclaimer() {
        return promptDisclaimer;
    }
}
