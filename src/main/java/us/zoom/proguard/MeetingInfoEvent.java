/*
 * Three independent flags fixed by the constructor and exposed through getters only. An event
 * therefore cannot change after it is created, and each flag is read on its own.
 */
package us.zoom.proguard;

/** The meeting's details as the engine confirms them on joining: valid or not, whether my name is asked, and as guest. */
public class MeetingInfoEvent {
    private final boolean resultValid;
    private final boolean nameRequired;
    private final boolean guest;

    public MeetingInfoEvent(boolean resultValid, boolean nameRequired, boolean guest) {
        this.resultValid = resultValid;
        this.nameRequired = nameRequired;
        this.guest = guest;
    }

    public boolean isResultValid() {
        return resultValid;
    }

    public boolean isNameRequired() {
        return nameRequired;
    }

    public boolean isGuest() {
        return guest;
    }
}
