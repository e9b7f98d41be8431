/*
 * Has two values only, so my share is either started or stopped.
 */
package com.belrozo.videobox.conference.model;

/** My share as the presenter's views see it: started or stopped. */
public enum ZmPresentShareStatus {
    START,
    STOP
}
