/*
 * Integer constants naming five conference states, numbered 1 to 5 with no zero value.
 */
package com.belrozo.videobox.confapp.bo.enums;

public interface BO_CONF_STATUS {
  int BO_CONF_STATUS_NO_TOKEN = 1;
  int BO_CONF_STATUS_GOT_TOKEN = 2;
  int BO_CONF_STATUS_STARTED = 3;
  int BO_CONF_STATUS_STOPPING = 4;
  int BO_CONF_STATUS_ENDED= 5;
}
