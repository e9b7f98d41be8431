/*
 * Three orderings a content search can apply to its results.
 */
package com.belrozo.videobox.ptapp;

/**
 * How a content search orders what it finds.
 */
public enum SearchContentResultSortType {
    MOST_RELEVANT,
    NAME_A_TO_Z,
    MOST_RECENTLY_ADDED
}
