/*
 * Plain value with public final fields; the emoji's length in chars is end minus start, e.g. start
 * 5 and end 7 give 2.
 */
package us.zoom.core.data.emoji;

/**
 * Where an emoji sits in a text: chars start (inclusive) to end (exclusive), and its kind.
 */
public class EmojiIndex {
    public final int start;
    public final int end;
    public final int type;

    public EmojiIndex(int start, int end, int type) {
        this.start = start;
        this.end = end;
        this.type = type;
    }
}
