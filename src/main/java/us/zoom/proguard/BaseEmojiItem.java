/*
 * Base of the emoji panel's items, each subclass naming itself by the id it returns.
 */
package us.zoom.proguard;

/** An item of the chat emoji panel (a custom GIF or sticker), known by its id. */
public abstract class BaseEmojiItem {
    public abstract String getId();
}
