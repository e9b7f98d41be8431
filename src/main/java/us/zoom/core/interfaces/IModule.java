package us.zoom.core.interfaces;

/**
 * A module object a module service creates for a mainboard.
 */
public interface IModule {
}
