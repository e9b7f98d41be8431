/*
 * A serializable set of search filter values whose defaults mean no narrowing: file type 1 and the
 * two sentinel ids for all sessions and anyone. getFiltersCount compares each value with its
 * default to count the active filters, and getFiltersCountText turns that count into the button
 * label through the application's string resources.
 */
package com.belrozo.videobox.view.mm;

import androidx.annotation.NonNull;

import com.belrozo.videobox.VideoBoxApplication;

import java.io.Serializable;

import us.zoom.videomeetings.R;

/**
 * The filters of a content search: the kind of search (filters type), the file type (1 any file, 2
 * pictures, 7 whiteboards), the session searched in (or all sessions), who sent it and when (0: any time).
 */
public class MMSearchFilterParams implements Serializable {
    /**
     * Declared explicitly, so serialization does not rely on a computed id.
     */
    private static final long serialVersionUID = 1L;

    private int filtersType;
    /**
     * 1 is the any-file default; getFiltersCount counts any other value as a filter.
     */
    private int fileType = 1;
    private boolean ignoreSelectedSession;
    /**
     * The sentinel for all sessions, compared as this exact string in getFiltersCount; anyone
     * works the same way for the sender.
     */
    private String searchInSelectedSessionId = "filter_selected_type_all_session_id";
    private String sentBySelectedJid = "search_member_selected_type_anyone_jid";
    /**
     * Both times default to 0, meaning no time limit.
     */
    private long startTime;
    private long endTime;

    public int getFiltersType() {
        return filtersType;
    }

    public void setFiltersType(int filtersType) {
        this.filtersType = filtersType;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public boolean isIgnoreSelectedSession() {
        return ignoreSelectedSession;
    }

    public void setIgnoreSelectedSession(boolean ignoreSelectedSession) {
        this.ignoreSelectedSession = ignoreSelectedSession;
    }

    public String getSearchInSelectedSessionId() {
        return searchInSelectedSessionId;
    }

    public void setSearchInSelectedSessionId(String searchInSelectedSessionId) {
        this.searchInSelectedSessionId = searchInSelectedSessionId;
    }

    public String getSentBySelectedJid() {
        return sentBySelectedJid;
    }

    public void setSentBySelectedJid(String sentBySelectedJid) {
        this.sentBySelectedJid = sentBySelectedJid;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    /**
     * How many filters narrow the search: a file type other than any file, a sender, a time range and,
     * unless the session is ignored, a chosen session.
     */
    public int getFiltersCount() {
        int count = 0;
        if (fileType != 1) {
            count++;
        }
        if (!"search_member_selected_type_anyone_jid".equals(sentBySelectedJid)) {
            count++;
        }
        // Start and end together count as one filter, and either one above 0 is enough; for
        // example, start 0 and end 1000 adds 1.
        if (startTime > 0 || endTime > 0) {
            count++;
        }
        // For example, file type 2, a sender "x", both times 0 and an ignored session give a count
        // of 2.
        if (!ignoreSelectedSession && !"filter_selected_type_all_session_id".equals(searchInSelectedSessionId)) {
            count++;
        }
        return count;
    }

    /** The filter button's text: "Filters", with the count when any filter is set. */
    @NonNull
    public String getFiltersCountText() {
        int count = getFiltersCount();
        VideoBoxApplication app = VideoBoxApplication.getNonNullInstance();
        // The count is passed as the format argument of the label string.
        return count == 0 ? app.getString(R.string.zm_lbl_search_filters)
                : app.getString(R.string.zm_lbl_search_filters_count, count);
    }

    @NonNull
    @Override
    public String toString() {
        return "MMSearchFilterParams{filtersType=" + filtersType + ", fileType=" + fileType + ", session="
                + searchInSelectedSessionId + ", sentBy=" + sentBySelectedJid + ", time=" + startTime + "-" + endTime + "}";
    }
}
