/*
 * Redeclares getCmd from CmdStatusInfo unchanged, so this type adds no new contract.
 */
package us.zoom.proguard;

/** The status of a conference command: which command it is. */
public interface ConfCmdStatus extends CmdStatusInfo {
    int getCmd();
}
