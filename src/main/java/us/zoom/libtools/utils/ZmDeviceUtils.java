package us.zoom.libtools.utils;

/** The device form checks under the name the IM service uses (DeviceUtils holds them). */
public class ZmDeviceUtils extends DeviceUtils {
}
