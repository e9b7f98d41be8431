package us.zoom.proguard;

/** Posted on the event bus when the signed-in user's contact list changed. */
public class BuddyListRefreshEvent {
}
