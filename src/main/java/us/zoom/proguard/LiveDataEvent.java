/*
 * Adds nothing to LiveEvent, so its content and handled flag behave exactly the same.
 */
package us.zoom.proguard;

/**
 * A LiveEvent, under the name its sender builds it by.
 */
public class LiveDataEvent<T> extends LiveEvent<T> {

    public LiveDataEvent(T content) {
        super(content);
    }
}
