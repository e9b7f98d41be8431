/*
 * Integer constants for three user states, numbered 1 to 3.
 */
package com.belrozo.videobox.confapp.bo.enums;

public interface BO_USER_STATUS {
  int BO_USER_STATUS_IN_MASTER = 1;
  int BO_USER_STATUS_IN_BO = 2;
  int BO_USER_STATUS_LEAVE= 3;
}
