/*
 * Immutable carrier of one conference instance type, set once at construction and read back
 * unchanged by getConfInstType.
 */
package us.zoom.proguard;

/**
 * What a refresh of the meeting screen's parts concerns: the conference instance.
 */
public class ZmConfUIParams {
    private final int confInstType;

    public ZmConfUIParams(int confInstType) {
        this.confInstType = confInstType;
    }

    public int getConfInstType() {
        return confInstType;
    }
}
