/*
 * An immutable status code and user name fixed at construction; no range is checked on the code
 * and the name may be null.
 */
package us.zoom.proguard;

/**
 * My audio's connection as the status strip tells it (a status code), with the user it concerns.
 */
public class AudioConnectStatus {
    private final int status;
    private final String userName;

    public AudioConnectStatus(int status, String userName) {
        this.status = status;
        this.userName = userName;
    }

    public int getStatus() {
        return status;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * A null name prints as the word null.
     */
    @Override
    public String toString() {
        return "AudioConnectStatus{status=" + status + ", userName=" + userName + "}";
    }
}
