/*
 * Step type codes as interface constants: 0 is unknown, and 1 to 4 are distinct kinds.
 */
package com.belrozo.videobox.confapp.enums;

public interface PAAPStepType {
    int PAAPStepType_Unknown          = 0;
    int PAAPStepType_ScreenDisplayed  = 1;
    int PAAPStepType_ButtonTapped     = 2;
    int PAAPStepType_MessageTapped    = 3;
    int PAAPStepType_UserInteraction  = 4;
}
