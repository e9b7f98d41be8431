/*
 * Immutable pair of an emoji's output text and its short name, both fixed at construction and only
 * read back through getters.
 */
package us.zoom.core.data.emoji;

/**
 * One emoji of the emoji sheet: the text it puts out and its short name (like ":thumbsup:").
 */
public class CommonEmoji {
    private final String output;
    private final String shortName;

    public CommonEmoji(String output, String shortName) {
        this.output = output;
        this.shortName = shortName;
    }

    public String getOutput() {
        return output;
    }

    public String getShortName() {
        return shortName;
    }
}
