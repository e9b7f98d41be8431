/*
 * An immutable holder whose three fields are set once in the constructor. The user list is kept as
 * it was passed, so any later change to it by the caller shows through.
 */
package com.belrozo.annotate.event;

import com.belrozo.annotate.protos.AnnotationProtos;

import java.util.List;

/**
 * The whiteboard engine's answer to a request for the users the whiteboard is shared with: result code, users and account name.
 */
public class AsyncRespondDASUserListEvent {
    public final int rspCode;
    public final List<AnnotationProtos.AnnoUserInfo> userInfoList;
    public final String accountName;

    public AsyncRespondDASUserListEvent(int rspCode, List<AnnotationProtos.AnnoUserInfo> userInfoList, String accountName) {
        this.rspCode = rspCode;
        this.userInfoList = userInfoList;
        this.accountName = accountName;
    }
}
