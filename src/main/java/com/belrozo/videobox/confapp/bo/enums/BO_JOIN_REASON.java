/*
 * Integer constants for join reasons, where 0 is the default reason.
 */
package com.belrozo.videobox.confapp.bo.enums;

public interface BO_JOIN_REASON {
  int BO_JOIN_REASON_DEFAULT = 0;
  int BO_JOIN_REASON_SWITCH_BY_HOST = 1;
  int BO_JOIN_REASON_SELF_CHOOSE_ROOM= 2;
}
