package us.zoom.proguard;

/** A conference model that takes the meeting's UI commands with their data. */
public interface UICmdHandler {
    <T> boolean handleUICommand(UICommand<T> command, T data);
}
