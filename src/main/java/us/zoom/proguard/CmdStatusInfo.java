/*
 * Smallest view of a command status: only the command number.
 */
package us.zoom.proguard;

/** A command's status as the screens read it: which command. */
public interface CmdStatusInfo {
    int getCmd();
}
