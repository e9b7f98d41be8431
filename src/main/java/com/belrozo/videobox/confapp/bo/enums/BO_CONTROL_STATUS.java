/*
 * Integer constants naming four control states, numbered 1 to 4 with no zero value.
 */
package com.belrozo.videobox.confapp.bo.enums;

public interface BO_CONTROL_STATUS {
  int BO_CONTROL_STATUS_EDIT = 1;
  int BO_CONTROL_STATUS_STARTED = 2;
  int BO_CONTROL_STATUS_STOPPING = 3;
  int BO_CONTROL_STATUS_ENDED= 4;
}
