/*
 * Receives annotation UI events, some as plain values and some as protobuf-encoded byte arrays,
 * logs each one, decodes the buffers into AnnotationProtos messages and forwards the results to
 * one listener object created with the sink. A few callbacks also copy the current tool color,
 * type and width and the load status into the data manager of the ZmAnnotationMgr instance, and
 * capture start and stop go to the AnnoViewMgr from AnnoUtil rather than to the listener. The
 * handle set in the constructor marks the sink as live until release zeroes it, after which
 * finalize skips nativeUninit. Most buffer callbacks pass any unexpected throwable to the thread's
 * default uncaught exception handler, while a malformed protobuf buffer is dropped with no
 * listener call.
 */
package com.belrozo.annotate;

import com.belrozo.annotate.protos.AnnotationProtos;

import java.util.List;

import com.google.protobuf.InvalidProtocolBufferException;
import us.zoom.core.helper.ZMLog;
import us.zoom.core.interfaces.IListener;
import us.zoom.libtools.utils.DebugUtils;
import us.zoom.libtools.utils.StringUtils;

/**
 * One instance owns one handle and one listener for its whole life; release, from IAnnoModule, is
 * the explicit way to give the handle back.
 */
public class AnnoUIControllerEventSink implements ZmAnnotationInstance.IAnnoModule {

    /**
     * Receives events after the sink has decoded them, so implementations see parsed lists, floats
     * and enums and never a raw buffer or a raw tool index.
     */
    public interface IAnnoUIControllerEventSinkListener extends IListener {

        void onReady(long uiControllerHandle);

        void updatePageList(long[] pageList);

        void updateCurrentPage(long pageId);

        void updatePenWidth(int penWidth);

        void updateColor(int color);

        void updateUndoRedoStatus(boolean isUndoEnable, boolean isRedoEnable);

        void updateScaleFactor(int scaleFactor);

        /**
         * Gets the AnnoToolType constant whose ordinal equals the int the sink received, so the
         * enum's order must match the numbering the sender uses.
         */
        void updateCurrentTool(AnnoToolType toolType);

        void updateCurrentToolWidth(int toolWidth);

        void updateWbPageStatus(long pageID, int nStatus);

        /**
         * Called only when the response buffer is non-empty and parses; userList is the repeated
         * AnnoUserInfo field of the response.
         */
        void onAsyncRespondDASUserList(int rspCode, List<AnnotationProtos.AnnoUserInfo> userList, String accountName);

        void onAsyncRespondUserAvatar(int rspCode, String avatarPath, String userId);

        void onAsyncRespondSharing(int rspCode);

        void onAsyncRespondChangingDASUserRole(int rspCode, List<AnnotationProtos.CloudWBUser> userList);

        void onAsyncRespondDASUserRemove(int rspCode);

        /**
         * The four rect edges and clrBGLine come from the message's ContentMenuBase; the remaining
         * ints come from the line message in the order the sink reads them.
         */
        void showContextualMenuLine(float rectLeft, float rectTop, float rectRight, float rectBottom, int clrBGLine,
                int penWidth, int beginType, int endType, int dashStyle, int pointType);

        void showContextualMenuMulti(float rectLeft, float rectTop, float rectRight, float rectBottom, int clrBGLine, boolean isGroup,
                boolean isMultiColor, int alignStyle, int distributeStyle);

        /**
         * The sink fills noteWidth with the font size, style with the alignment and font with the
         * message's text field, the same mapping used for showContextualMenuText.
         */
        void showContextualMenuNote(float rectLeft, float rectTop, float rectRight, float rectBottom, int clrBGLine, int noteWidth, int style,
                boolean isBold, boolean isItalic, boolean isUnderLine, String font);

        void showContextualMenuText(float rectLeft, float rectTop, float rectRight, float rectBottom, int clrBGLine, int textWidth, int style,
                boolean isBold, boolean isItalic, boolean isUnderLine, String font);

        void showContextualMenuShape(float rectLeft, float rectTop, float rectRight, float rectBottom, int clrBGLine, int transparent,
                int autoLineType);

        void showWhiteboardWnd(int wndId);

        void hideWhiteboardWnd(int wndId);

        void doLoading(boolean isLoading, int reason);

        void onCurrentUserUpdate();

        void onDocTitleUpdated(String docTitle);

        void setExportDisable(boolean isDisable);

        void setShareSheetVisible(boolean visible);

        void setProfileAvatarVisible(boolean visible);

        void onUserJoined(int userId);

        void onUserLeft(int userId);

        void onUserRoleChanged(int userId);

        void onAsyncRespondDeleteWhiteboard(int isDeleted);

        void hideContextualMenu();

        void onAsyncRespondQueryUsers(int rspCode, String queryStr, List<AnnotationProtos.CloudWBContact> contactList);

        void onAsyncRespondShareLink(int rspcode, String shareUrl, int shareScope, int shareRole);

        void showContextualMenuScribble(float rectLeft, float rectTop, float rectRight, float rectBottom, int clrBGLine, int penWidth);
    }

    /**
     * Log tag shared by every ZMLog call in the class.
     */
    private final static String TAG = "AnnoUIControllerEventSink";

    /**
     * Final and built per sink, so every event from this sink goes to the same
     * AnnoUoControllerEventSinkListenerImpl object; nothing here lets callers swap or add
     * listeners.
     */
    private final IAnnoUIControllerEventSinkListener mListener = new AnnoUIControllerEventSinkListenerImpl();

    /**
     * Zero means not initialized, failed to initialize or already released; both release and
     * finalize test for zero before calling nativeUninit.
     */
    private long mNativeHandle = 0;

    public AnnoUIControllerEventSink() {
        // Initializes at construction, so getNativeHandle is meaningful right after new returns.
        init();
    }

    private void init() {
        // Any Throwable from nativeInit is logged and swallowed, leaving the handle at zero rather
        // than failing the constructor; callers must check getNativeHandle to tell the cases
        // apart.
        try {
            ZMLog.d(TAG, "init: ");
            mNativeHandle = nativeInit();
        } catch (Throwable e) {
            ZMLog.e(TAG, "init AnnoUIControllerEventSink failed");
        }
    }

    @Override
    protected void finalize() throws Throwable {
        // Skips nativeUninit when release already ran, because release resets the handle to zero.
        if (mNativeHandle != 0) {
            nativeUninit(mNativeHandle);
        }
        super.finalize();
    }

    @Override
    public void release() {
        // Idempotent: the first call uninitializes and zeroes the handle, and a second call finds
        // zero and does nothing.
        if (mNativeHandle != 0) {
            nativeUninit(mNativeHandle);
            mNativeHandle = 0;
        }
    }

    /**
     * Returns zero before a successful init or after release; a caller passing the handle on
     * should treat zero as no sink.
     */
    public long getNativeHandle() {
        return mNativeHandle;
    }

    public void setUIControllerHandle(long uiControllerHandle) {
        // The disk image cache is cleared before onReady, so a listener that starts drawing pages
        // on onReady does not read images cached before this handle was set.
        ZMLog.i(TAG, "setUIControllerHandle uiControllerHandle:%s mListener=%s", uiControllerHandle, mListener);
        //clean img cache
        ZmAnnotateDiskCacheHelper.clearCache();
        mListener.onReady(uiControllerHandle);
    }

    public void updatePageList(long[] pageIdArr) {
        // A null array is dropped without a listener call, but an empty array is still forwarded
        // as an empty page list.
        if(pageIdArr == null) {
            return;
        }
        ZMLog.i(TAG, "updatePageList pageIdArr.length=" + pageIdArr.length);
        mListener.updatePageList(pageIdArr);
    }

    public void updateCurrentPage(long pageId) {
        ZMLog.i(TAG, "updateCurrentPage pageId=" + pageId);
        mListener.updateCurrentPage(pageId);
    }

    public void updatePenWidth(int lineThickness) {
        ZMLog.i(TAG, "updatePenWidth lineThickness=" + lineThickness);
        mListener.updatePenWidth(lineThickness);
    }

    public void updateColor(int annoColor) {
        ZMLog.i(TAG, "updateColor annoColor=" + annoColor);
        // The listener is notified first, so even with no ZmAnnotationMgr instance the UI gets the
        // color; only the data manager copy is skipped.
        mListener.updateColor(annoColor);
        ZmAnnotationInstance instance = ZmAnnotationMgr.getInstance();
        if (instance == null) {
            return;
        }
        instance.getAnnoDataMgr().setCurtoolColor(annoColor);
    }

    public void updateUndoRedoStatus(boolean canUndo, boolean canRedo) {
        ZMLog.i(TAG, "updateUndoRedoStatus canUndo=" + canUndo + " canRedo=" + canRedo);
        mListener.updateUndoRedoStatus(canUndo, canRedo);
    }

    public void updateScaleFactor(int scaleInPercentage) {
        ZMLog.i(TAG, "updateScaleFactor scaleInPercentage=" + scaleInPercentage);
        mListener.updateScaleFactor(scaleInPercentage);
    }

    public void updateCurrentTool(int toolType) {
        ZMLog.i(TAG, "updateCurrentTool toolType=" + toolType);
        // Converts by ordinal: with an int of 2 the third AnnoToolType constant is used; a
        // negative or too-large value throws ArrayIndexOutOfBoundsException before the listener or
        // data manager sees anything.
        AnnoToolType tool = AnnoToolType.values()[toolType];
        mListener.updateCurrentTool(tool);
        // The tool is stored in the data manager after the listener call, so a listener reading
        // the data manager during updateCurrentTool still sees the previous tool.
        ZmAnnotationInstance instance = ZmAnnotationMgr.getInstance();
        if (instance == null) {
            return;
        }
        instance.getAnnoDataMgr().setCurToolType(tool);
    }

    public void updateCurrentToolWidth(int toolWidth) {
        ZMLog.i(TAG, "updateCurrentToolWidth toolWidth=" + toolWidth);
        // Same order as updateColor: listener first, then the data manager copy only when an
        // annotation instance exists.
        mListener.updateCurrentToolWidth(toolWidth);
        ZmAnnotationInstance instance = ZmAnnotationMgr.getInstance();
        if (instance == null) {
            return;
        }
        instance.getAnnoDataMgr().setCurToolWidth(toolWidth);
    }

    public void updateWbPageStatus(long pageID, int nStatus) {
        ZMLog.i(TAG, "updateWbPageStatus pageId=" + pageID + " pageStatus=" + nStatus);
        mListener.updateWbPageStatus(pageID, nStatus);
    }

    /**
     * Wraps the decode so that any Throwable other than InvalidProtocolBufferException, which the
     * Impl swallows, goes to the default uncaught exception handler instead of escaping to the
     * caller.
     */
    public void onAsyncRespondShareLink(byte[] buffer) {
        ZMLog.d(TAG, "onAsyncRespondShareLink: ");
        try {
            onAsyncRespondShareLinkImpl(buffer);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    public void onAsyncRespondDASUserList(byte[] buffer) {
        ZMLog.d(TAG, "onAsyncRespondDASUserList: ");
        try {
            onAsyncRespondDASUserListImpl(buffer);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    public void onAsyncRespondUserAvatar(byte[] buffer) {
        ZMLog.d(TAG, "onAsyncRespondUserAvatar: ");
        try {
            onAsyncRespondUserAvatarImpl(buffer);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }


    public void onAsyncRespondSharing(int rspCode) {
        ZMLog.i(TAG, "onAsyncRespondSharing rspCode=%s", rspCode);
        mListener.onAsyncRespondSharing(rspCode);
    }

    public void onAsyncRespondChangingDASUserRole(byte[] buffer) {
        ZMLog.i(TAG, "onAsyncRespondChangingDASUserRole");
        // Unlike the wrapped callbacks, this one decodes inline: a null buffer is ignored, a
        // malformed one is dropped silently, and any other exception propagates to the caller.
        if (buffer == null) {
            return;
        }
        try {
            AnnotationProtos.ChangeDASUserRoleResponse pbRespondChangingDASUserRole =
                AnnotationProtos.ChangeDASUserRoleResponse.parseFrom(buffer);
            if (pbRespondChangingDASUserRole == null) {
                return;
            }
            // Forwards the response code and the repeated user list straight from the parsed
            // message.
            mListener.onAsyncRespondChangingDASUserRole(pbRespondChangingDASUserRole.getRspCode(),
                        pbRespondChangingDASUserRole.getUserList());
        } catch (InvalidProtocolBufferException e) {
        }
    }

    public void onAsyncRespondDASUserRemove(int rspCode) {
        ZMLog.i(TAG, "onAsyncRespondDASUserRemove rspCode=%s  ", rspCode);
        mListener.onAsyncRespondDASUserRemove(rspCode);
    }

    public void showContextualMenuLine(byte[] buffer) {
        ZMLog.d(TAG, "showContextualMenuLine: ");
        try {
            showContextualMenuLineImpl(buffer);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    public void showContextualMenuMulti(byte[] buffer) {
        ZMLog.d(TAG, "showContextualMenuMulti: ");
        try {
            showContextualMenuMultiImpl(buffer);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    public void showContextualMenuNote(byte[] buffer) {
        ZMLog.d(TAG, "showContextualMenuNote: ");
        try {
            showContextualMenuNoteImpl(buffer);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    public void showContextualMenuText(byte[] buffer) {
        ZMLog.d(TAG, "showContextualMenuText: ");
        try {
            showContextualMenuTextImpl(buffer);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    public void showContextualMenuShape(byte[] buffer) {
        ZMLog.d(TAG, "showContextualMenuShape: ");
        try {
            showContextualMenuShapeImpl(buffer);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    public void showContextualMenuScribble(byte[] buffer) {
        // Runs the same wrapper pattern as the other contextual menu callbacks around
        // showContextualMenuScribbleImpl.
        ZMLog.d(TAG, "asyncRespondShareLink: ");
        try {
            showContextualMenuScribbleImpl(buffer);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    public void showWhiteBoardWnd(int wnId) {
        ZMLog.i(TAG, "showWhiteBoardWnd wnId =%s", wnId);
        // The window id is passed through unchanged; the sink keeps no record of which windows are
        // shown.
        mListener.showWhiteboardWnd(wnId);
    }

    public void hideWhiteBoradWnd(int wnId) {
        ZMLog.i(TAG, "hideWhiteBoradWnd wnId =%s", wnId);
        mListener.hideWhiteboardWnd(wnId);
    }

    public void doLoading(boolean isLoading, int reason) {
        ZMLog.i(TAG, "doLoading=%s code=%s", isLoading, reason);
        // Unlike the update callbacks, a missing annotation instance here also suppresses the
        // listener call, and the load status is stored before the listener runs so the listener
        // can read the new reason from the data manager.
        ZmAnnotationInstance instance = ZmAnnotationMgr.getInstance();
        if (instance == null) {
            return;
        }
        instance.getAnnoDataMgr().setLoadStatus(reason);
        mListener.doLoading(isLoading, reason);
    }

    public void startCapture() {
        ZMLog.i(TAG, "startCapture");
        // Capture events skip the listener entirely and go to the view manager, and nothing
        // happens when AnnoUtil has none.
        AnnoViewMgr annoViewMgr = AnnoUtil.getAnnoViewMgr();
        if (annoViewMgr != null) {
            annoViewMgr.onStartCapture();
        }
    }

    public void stopCapture() {
        ZMLog.i(TAG, "stopCapture");
        AnnoViewMgr annoViewMgr = AnnoUtil.getAnnoViewMgr();
        if (annoViewMgr != null) {
            annoViewMgr.onStopCapture();
        }
    }

    public void onCurrentUserUpdate() {
        ZMLog.i(TAG, "onCurrentUserUpdate");
        mListener.onCurrentUserUpdate();
    }

    public void onDocTitleUpdated(String docTitle) {
        ZMLog.i(TAG, "onDocTitleUpdated title=%s", docTitle);
        mListener.onDocTitleUpdated(docTitle);
    }

    public void setExportDisable(boolean isDisable) {
        ZMLog.i(TAG, "setExportDisable disable=%s", isDisable);
        mListener.setExportDisable(isDisable);
    }

    public void setShareSheetVisible(boolean isVisible) {
        ZMLog.i(TAG, "setShareSheetVisible visible=%s", isVisible);
        mListener.setShareSheetVisible(isVisible);
    }

    public void setProfileAvatarVisible(boolean isVisible) {
        ZMLog.i(TAG, "setProfileAvatarVisible visible=%s", isVisible);
        mListener.setProfileAvatarVisible(isVisible);
    }

    /**
     * The int is passed on as a user index, and the sink does no lookup or range check.
     */
    public void onUserJoined(int userIndex) {
        ZMLog.i(TAG, "onUserJoined userIndex=%s", userIndex);
        mListener.onUserJoined(userIndex);
    }

    public void onUserLeft(int userIndex) {
        ZMLog.i(TAG, "onUserLeft userIndex=%s", userIndex);
        mListener.onUserLeft(userIndex);
    }

    public void onUserRoleChanged(int userIndex) {
        ZMLog.i(TAG, "onUserRoleChanged userIndex=%s", userIndex);
        mListener.onUserRoleChanged(userIndex);
    }

    public void onAsyncRespondDeleteWhiteboard(int isDeleted) {
        try {
            // Same wrapper pattern as the buffer callbacks, although the input is a plain int.
            onAsyncRespondDeleteWhiteboardImpl(isDeleted);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    /**
     * Public, so a caller can invoke it directly and bypass the uncaught exception forwarding of
     * the wrapper above.
     */
    public void onAsyncRespondDeleteWhiteboardImpl(int isDeleted) {
        ZMLog.d(TAG, "onAsyncRespondDeleteWhiteboardImpl: isDeleted:" + isDeleted);
        mListener.onAsyncRespondDeleteWhiteboard(isDeleted);
    }

    public void onAsyncRespondQueryUsers(int rspCode, String queryStr, byte[] contactBuffer) {
        // A null buffer is treated as an empty one, so it parses to an empty contact list and the
        // listener still receives the response code.
        if (contactBuffer == null) {
            contactBuffer = new byte[0];
        }
        ZMLog.d(TAG, "onAsyncRespondQueryUsers() called with: rspCode = [" + rspCode + "], filter = ["
                + queryStr + "], data.length = [" + contactBuffer.length + "]");
        try {
            // Parsing an empty array yields a message whose contact list is empty, so a null or
            // empty buffer still reaches the listener with the given rspCode and queryStr.
            AnnotationProtos.CloudWBContactList pbContactList = AnnotationProtos.CloudWBContactList.parseFrom(contactBuffer);
            if (pbContactList == null) {
                return;
            }
            mListener.onAsyncRespondQueryUsers(rspCode, queryStr, pbContactList.getContactList());
        } catch (InvalidProtocolBufferException e) {
        }
    }

    public void hideContextualMenu() {
        ZMLog.i(TAG, "hideContextualMenu");
        mListener.hideContextualMenu();
    }

    // Stand-in for the native engine (no native library here): the handle only marks the sink as registered; events reach it through its Java callbacks.
    private long nativeInit() {
        return 1;
    }

    private void nativeUninit(long nativeHandle) { }

    private void onAsyncRespondUserAvatarImpl(byte[] buffer) {
        try {
            AnnotationProtos.AvatarResponse pbRespondUserAvatar;
            // A null or zero-length buffer is treated like a missing message rather than parsed
            // into a default one, so it takes the reporting path below instead of reaching the
            // listener.
            if ((buffer != null) && (buffer.length != 0)) {
                pbRespondUserAvatar = AnnotationProtos.AvatarResponse.parseFrom(buffer);
            } else {
                pbRespondUserAvatar = null;
            }
            if (pbRespondUserAvatar == null) {
                // Reports through DebugUtils and then returns, so no listener call follows a
                // missing response.
                DebugUtils.throwNullPointer("onAsyncRespondUserAvatarImpl");
                return;
            }

            String userId = pbRespondUserAvatar.getUserId();
            String avatarPath = pbRespondUserAvatar.getAvatarPath();
            ZMLog.i(TAG, "onAsyncRespondUserAvatarImpl userId =%s avatarPath=%s", StringUtils.safeString(userId),
                    StringUtils.safeString(avatarPath));
            // Without a user id there is no request to finish or path to store, so the response is
            // dropped here.
            if (StringUtils.isEmptyOrNull(userId)) {
                return;
            }
            // The pending request is marked finished before the path check, so a response with an
            // empty path still clears the request for that user.
            ZmAnnotateGlobalInst.getInstance().finishRequestAvatar(userId);
            if (!StringUtils.isEmptyOrNull(avatarPath)) {
                // The listener is told only when a non-empty path was stored and putAvatarPath
                // returned true; with userId set and an empty path, the request finishes but no
                // listener call is made.
                boolean ret = ZmAnnotateGlobalInst.getInstance().putAvatarPath(userId, avatarPath);
                ZMLog.i(TAG, "onAsyncRespondUserAvatarImpl success =%b", ret);
                if (ret) {
                    mListener.onAsyncRespondUserAvatar(pbRespondUserAvatar.getRspCode(), pbRespondUserAvatar.getAvatarPath(),
                            pbRespondUserAvatar.getUserId());
                }
            }

        } catch (InvalidProtocolBufferException e) {
        }
    }

    private void onAsyncRespondShareLinkImpl(byte[] buffer) {
        try {
            AnnotationProtos.ShareLinkResponse pbShareLinkInfo;
            // Same empty-buffer rule as the avatar response: zero bytes counts as no message
            // rather than a default one.
            if ((buffer != null) && (buffer.length != 0)) {
                pbShareLinkInfo = AnnotationProtos.ShareLinkResponse.parseFrom(buffer);
            } else {
                pbShareLinkInfo = null;
            }
            if (pbShareLinkInfo == null) {
                DebugUtils.throwNullPointer("onAsyncRespondShareLinkImpl");
                return;
            }
            // Forwards the response code, URL, scope and role in that order to match the listener
            // signature.
            mListener.onAsyncRespondShareLink(pbShareLinkInfo.getRspCode(), pbShareLinkInfo.getShareUrl(),
                pbShareLinkInfo.getShareScope(), pbShareLinkInfo.getShareRole());
        } catch (InvalidProtocolBufferException e) {

        }
    }

    private void onAsyncRespondDASUserListImpl(byte[] buffer) {
        try {
            AnnotationProtos.DASUserListResponse userListResponse;
            // A non-empty buffer is required before parsing; empty or null goes to the
            // report-and-return branch.
            if ((buffer != null) && (buffer.length != 0)) {
                userListResponse = AnnotationProtos.DASUserListResponse.parseFrom(buffer);
            } else {
                userListResponse = null;
            }
            if (userListResponse == null) {
                DebugUtils.throwNullPointer("onAsyncRespondDASUserListImpl");
                return;
            }

            // Takes the repeated AnnoUserInfo field; the listener also receives the response code
            // and the account name from the same message.
            List<AnnotationProtos.AnnoUserInfo> userInfos = userListResponse.getAnnoUserInfoListList();
            if (userInfos != null) {
                mListener.onAsyncRespondDASUserList(userListResponse.getRspCode(), userInfos, userListResponse.getAccountName());
            } else {
                DebugUtils.throwNullPointer("onAsyncRespondDASUserListImpl list null");
            }
        } catch (InvalidProtocolBufferException e) {

        }
    }

    private void showContextualMenuLineImpl(byte[] buffer) {
        try {
            AnnotationProtos.ContextualMenuLine pbContextLine;
            // Every contextual menu Impl follows the same steps: require a non-empty buffer,
            // parse, check the message and its rect, then forward the rect fields followed by the
            // type-specific fields.
            if ((buffer != null) && (buffer.length != 0)) {
                pbContextLine = AnnotationProtos.ContextualMenuLine.parseFrom(buffer);
            } else {
                pbContextLine = null;
            }
            if (pbContextLine == null) {
                DebugUtils.throwNullPointer("showContextualMenuLineImpl");
                return;
            }
            // The rect supplies the menu's left, top, right and bottom edges plus the color passed
            // as clrBGLine.
            AnnotationProtos.ContentMenuBase rect = pbContextLine.getRect();
            if (rect == null) {
                DebugUtils.throwNullPointer("showContextualMenuLineImpl rect null");
                return;
            }
            // Maps line thickness to penWidth, the start and end head types to beginType and
            // endType, and the line type to pointType.
            mListener.showContextualMenuLine(rect.getLeft(), rect.getTop(), rect.getRight(),
                    rect.getBottom(), rect.getColor(), pbContextLine.getLineThickness(), pbContextLine.getStartLineHeadType(),
                    pbContextLine.getEndLineHeadType(), pbContextLine.getDashStyle(), pbContextLine.getLineType());
        } catch (InvalidProtocolBufferException e) {

        }
    }

    private void showContextualMenuMultiImpl(byte[] buffer) {
        try {
            AnnotationProtos.ContextualMenuMulti pbContextualMenuMulti;
            // Same decode steps as the line menu, applied to a ContextualMenuMulti message.
            if ((buffer != null) && (buffer.length != 0)) {
                pbContextualMenuMulti = AnnotationProtos.ContextualMenuMulti.parseFrom(buffer);
            } else {
                pbContextualMenuMulti = null;
            }
            if (pbContextualMenuMulti == null) {
                DebugUtils.throwNullPointer("showContextualMenuMultiImpl");
                return;
            }
            AnnotationProtos.ContentMenuBase rect = pbContextualMenuMulti.getRect();
            if (rect == null) {
                DebugUtils.throwNullPointer("showContextualMenuMultiImpl rect null");
                return;
            }
            // Passes the group and multi-color flags, then the alignment and distribution values,
            // as alignStyle and distributeStyle.
            mListener.showContextualMenuMulti(rect.getLeft(), rect.getTop(), rect.getRight(), rect.getBottom(),
                    rect.getColor(), pbContextualMenuMulti.getIsGroup(), pbContextualMenuMulti.getIsMultiColor(),
                    pbContextualMenuMulti.getMultiAlignment(), pbContextualMenuMulti.getMultiDistribute());
        } catch (InvalidProtocolBufferException e) {

        }
    }

    private void showContextualMenuNoteImpl(byte[] buffer) {
        try {
            AnnotationProtos.ContextualMenuText pbMenuNote;
            if ((buffer != null) && (buffer.length != 0)) {
                // Notes are decoded with the ContextualMenuText message, the same type the text
                // menu uses.
                pbMenuNote = AnnotationProtos.ContextualMenuText.parseFrom(buffer);
            } else {
                pbMenuNote = null;
            }
            if (pbMenuNote == null) {
                DebugUtils.throwNullPointer("showContextualMenuNoteImpl");
                return;
            }
            AnnotationProtos.ContentMenuBase rect = pbMenuNote.getRect();
            if (rect == null) {
                DebugUtils.throwNullPointer("showContextualMenuNoteImpl rect null");
                return;
            }
            // Font size fills noteWidth, alignment fills style, and the message's text field fills
            // the font parameter.
            mListener.showContextualMenuNote(rect.getLeft(), rect.getTop(), rect.getRight(),
                    rect.getBottom(), rect.getColor(), pbMenuNote.getFontSize(), pbMenuNote.getAlignment(), pbMenuNote.getBold(),
                    pbMenuNote.getItalic(), pbMenuNote.getUnderLine(), pbMenuNote.getText());
        } catch (InvalidProtocolBufferException e) {

        }
    }

    private void showContextualMenuTextImpl(byte[] buffer) {
        try {
            AnnotationProtos.ContextualMenuText pbMenuText;
            if ((buffer != null) && (buffer.length != 0)) {
                // Identical decoding to the note menu; only the listener method called differs.
                pbMenuText = AnnotationProtos.ContextualMenuText.parseFrom(buffer);
            } else {
                pbMenuText = null;
            }
            if (pbMenuText == null) {
                DebugUtils.throwNullPointer("showContextualMenuTextImpl");
                return;
            }
            AnnotationProtos.ContentMenuBase rect = pbMenuText.getRect();
            if (rect == null) {
                DebugUtils.throwNullPointer("showContextualMenuTextImpl rect null");
                return;
            }
            // Uses the same field mapping as the note menu: font size, alignment, bold, italic,
            // underline, then text.
            mListener.showContextualMenuText(rect.getLeft(), rect.getTop(), rect.getRight(),
                    rect.getBottom(), rect.getColor(), pbMenuText.getFontSize(), pbMenuText.getAlignment(), pbMenuText.getBold(),
                    pbMenuText.getItalic(), pbMenuText.getUnderLine(), pbMenuText.getText());
        } catch (InvalidProtocolBufferException e) {

        }
    }

    private void showContextualMenuShapeImpl(byte[] buffer) {
        try {
            AnnotationProtos.ContextualMenuShape pbMenuShape;
            // Same decode steps applied to a ContextualMenuShape message.
            if ((buffer != null) && (buffer.length != 0)) {
                pbMenuShape = AnnotationProtos.ContextualMenuShape.parseFrom(buffer);
            } else {
                pbMenuShape = null;
            }
            if (pbMenuShape == null) {
                DebugUtils.throwNullPointer("showContextualMenuShapeImpl");
                return;
            }
            AnnotationProtos.ContentMenuBase rect = pbMenuShape.getRect();
            if (rect == null) {
                DebugUtils.throwNullPointer("showContextualMenuShapeImpl rect null");
                return;
            }
            // Transparency fills the transparent parameter and the shape type fills autoLineType.
            mListener.showContextualMenuShape(rect.getLeft(), rect.getTop(), rect.getRight(),
                    rect.getBottom(), rect.getColor(), pbMenuShape.getTranparency(), pbMenuShape.getShapeType());
        } catch (InvalidProtocolBufferException e) {
        }
    }

    private void showContextualMenuScribbleImpl(byte[] buffer) {
        try {
            AnnotationProtos.ContentMenuScribble pbMenuPen;
            // Decodes a ContentMenuScribble message; an empty or null buffer takes the
            // report-and-return branch.
            if ((buffer != null) && (buffer.length != 0)) {
                pbMenuPen = AnnotationProtos.ContentMenuScribble.parseFrom(buffer);
            } else {
                pbMenuPen = null;
            }
            if (pbMenuPen == null) {
                DebugUtils.throwNullPointer("showContextualMenuScribble");
                return;
            }
            AnnotationProtos.ContentMenuBase rect = pbMenuPen.getRect();
            if (rect == null) {
                DebugUtils.throwNullPointer("showContextualMenuScribble rect null");
                return;
            }
            // Only the rect fields and the line width, passed as penWidth, reach the listener for
            // a scribble selection.
            mListener.showContextualMenuScribble(rect.getLeft(), rect.getTop(), rect.getRight(),
                    rect.getBottom(), rect.getColor(), pbMenuPen.getLineWidth());
        } catch (InvalidProtocolBufferException e) {
        }
    }
}
