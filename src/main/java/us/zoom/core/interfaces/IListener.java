package us.zoom.core.interfaces;

/**
 * Marker of the listeners kept in a ListenerList; each event sink casts them to its own interface.
 */
public interface IListener {
}
