/*
 * Enumerates the SDK's modules.
 */
package us.zoom.module;

/**
 * The SDK's modules; a module service answers to the name of its constant and bridge messages
 * address it by ordinal.
 */
public enum ZmModules {
    /**
     * Ordinals identify modules, so adding or reordering constants shifts every later one.
     */
    MODULE_MAIN,
    MODULE_MEETING,
    MODULE_IMCOMMON,
    MODULE_BO,
    MODULE_ANNOTER
}
