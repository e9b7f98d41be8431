/*
 * Integer constants for five user action types, numbered from 0 through 4 with no gaps.
 */
package com.belrozo.videobox.confapp.bo.enums;

public interface BO_USER_ACTION_TYPE {

    int BO_USER_ACTION_TYPE_JOIN_BO = 0;
    int BO_USER_ACTION_TYPE_BACK_CONF = 1;
    int BO_USER_ACTION_TYPE_LEAVE_CONF = 2;
    int BO_USER_ACTION_TYPE_SWITCH_BO = 3;
    int BO_USER_ACTION_TYPE_ASSIGN_BO = 4;
}
