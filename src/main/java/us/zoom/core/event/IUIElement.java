package us.zoom.core.event;

/**
 * A screen element (activity or fragment) that an EventAction runs on once it is active.
 */
public interface IUIElement {
}
