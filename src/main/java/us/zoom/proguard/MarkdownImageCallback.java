/*
 * A single callback, onImageShown, which receives the image's url.
 */
package us.zoom.proguard;

/** Told when an image a chat message shows (written in its markdown) is in place in the text. */
public interface MarkdownImageCallback {
    void onImageShown(String url);
}
