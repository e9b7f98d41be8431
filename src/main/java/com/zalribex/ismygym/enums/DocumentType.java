/*
 * Classifies a document as either PDF or OTHER, with no string mapping attached.
 */
package com.zalribex.ismygym.enums;

public enum DocumentType {

    PDF,
    OTHER
}
