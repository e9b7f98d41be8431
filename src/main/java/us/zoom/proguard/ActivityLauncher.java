package us.zoom.proguard;

/**
 * The activity launcher under the name the share proxy and the IM service call: the launcher of
 * us.zoom.libtools.utils, whose static starts it inherits.
 */
public class ActivityLauncher extends us.zoom.libtools.utils.ActivityLauncher {
}
