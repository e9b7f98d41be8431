/*
 * Ranking is split in two: calculateMatchScore takes the filter and returns a boolean, and
 * getMatchScore and getPriority are read afterwards.
 */
package us.zoom.proguard;

/**
 * An entry of a chat search list: its title and time, and how well it matches the filter typed
 * (calculateMatchScore works the score out, getMatchScore and getPriority order the matches).
 */
public interface SearchableItem {
    String getTitle();

    long getTimeStamp();

    boolean calculateMatchScore(String filter);

    int getMatchScore();

    int getPriority();
}
