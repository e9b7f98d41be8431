/*
 * Plain two-constant enum with no fields or behavior of its own.
 */
package us.zoom.core.model;

/**
 * The mainboard (engine instance) a module object is created for: the main process one or the
 * meeting process one.
 */
public enum ZmMainboardType {
    MAIN_BOARD,
    CONF_BOARD
}
