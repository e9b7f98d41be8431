/*
 * Keeps one flag for attendee annotation, offered only through its getter.
 */
package com.belrozo.videobox.conference.jni.annotation;

/**
 * Stand-in for the meeting engine's annotation session of a share (no native engine here): keeps whether
 * attendees may annotate the shared content.
 */
public class AnnotationSession {
    /**
     * Starts false, Java's default for a boolean field.
     */
    private boolean attendeeAnnotateDisable;

    public boolean getAttendeeAnnotateDisable() {
        return attendeeAnnotateDisable;
    }
}
