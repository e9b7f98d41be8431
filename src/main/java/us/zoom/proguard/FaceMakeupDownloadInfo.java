/*
 * An immutable record of four fields, each reachable through two getter names; both getters of a
 * pair return the same value.
 */
package us.zoom.proguard;

/**
 * The data of a finished face makeup download (video filter, avatar...): whether it succeeded, the
 * item's event (category), effect type, and the background type (result) reported with it.
 */
public class FaceMakeupDownloadInfo {
    private final boolean success;
    private final int event;
    private final int effectType;
    private final int bgType;

    public FaceMakeupDownloadInfo(boolean success, int event, int effectType, int bgType) {
        this.success = success;
        this.event = event;
        this.effectType = effectType;
        this.bgType = bgType;
    }

    /**
     * isDownloadSuccessfully and isSuccess both read success.
     */
    public boolean isDownloadSuccessfully() {
        return success;
    }

    public boolean isSuccess() {
        return success;
    }

    public int getEvent() {
        return event;
    }

    /**
     * getCategory returns the same event value as getEvent.
     */
    public int getCategory() {
        return event;
    }

    public int getEffectType() {
        return effectType;
    }

    /**
     * getType returns effectType, and getResult below returns bgType.
     */
    public int getType() {
        return effectType;
    }

    public int getBgType() {
        return bgType;
    }

    public int getResult() {
        return bgType;
    }
}
