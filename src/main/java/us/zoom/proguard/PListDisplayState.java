package us.zoom.proguard;

/** A participant-list section's header state, as the left-user and green-room sections name it. */
public class PListDisplayState extends PListHeaderInfo {
}
