/*
 * Integer error codes, held as interface constants and so implicitly public static final: 0 means
 * no error, 1 to 8 name separate failures, and -1 is unknown.
 */
package com.belrozo.videobox.confapp.enums;

public interface CloudDocError {
    int CloudDocError_NoError           = 0;    // no error
    int CloudDocError_TimeoutWbOpen     = 1;
    int CloudDocError_TimeoutJoinResponse   = 2;
    int CloudDocError_NoPageInfo        = 3;
    int CloudDocError_EmptyArchivedDoc  = 4;
    int CloudDocError_NoPageData        = 5;
    int CloudDocError_TimeoutPageData   = 6;
    int CloudDocError_HTTP              = 7;
    int CloudDocError_BanByServer       = 8;
    int CloudDocError_Unknown           = -1;   // unknown error
}
