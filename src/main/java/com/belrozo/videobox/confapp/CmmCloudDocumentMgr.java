/*
 * Keeps a meeting's cloud whiteboards in memory as a map from id to name, tracks the one active
 * document, and reports opens, failures and stops to the singleton CmmCloudDocumentEventSinkUI.
 * Most public methods log, turn a null id into a safe string before passing it on, pack view,
 * display or search parameters into ConfAppProtos bytes, and hand them to a private *Impl
 * counterpart. Byte results are parsed back into protobuf messages, and a parse failure gives
 * null. The render handle is shared state held in ConfInstManager's cloud whiteboard info:
 * createWhiteboardView stores it, destroyWhiteboardView sets it back to 0, and every other reader
 * except resetCloudWhiteboardContent skips its work when it is 0. A document has to be opened, by
 * newCloudWhiteboard or startShareCloudWhiteboard, before stopShareCloudWhiteboard on its id can
 * succeed.
 */
package com.belrozo.videobox.confapp;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.enums.CloudDocError;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;

import java.util.LinkedHashMap;

import com.google.protobuf.InvalidProtocolBufferException;
import us.zoom.core.helper.ZMLog;
import us.zoom.libtools.utils.StringUtils;
import us.zoom.libtools.utils.ZmAppUtils;
import us.zoom.videomeetings.R;

public class CmmCloudDocumentMgr {
    private static final String TAG = "ZmCloudDocumentMgr";

    // Stand-in for the native engine (no native library here): the meeting's cloud whiteboards are kept in memory
    // (id and name; a new one given no name gets the default name); opening one makes it the active document that I
    // (node 1) present, and the engine's event sink reports the active source and each document's status as the
    // engine would. Opening a document id that the meeting does not hold is accepted, then fails (status 4, error
    // "no page info"). No whiteboard view is rendered, no search is served.
    private static final long MY_NODE_ID = 1;
    /** Document statuses the event sink reports: opened, reopen failed. */
    private static final int DOC_STATUS_OPENED = 3;
    private static final int DOC_STATUS_REOPEN_FAILED = 4;

    /** Whiteboard ids are unique across meetings, as the whiteboard service's are. */
    private static int lastDocNumber;
    /**
     * Insertion-ordered map from id to display name. Keys "wb1", "wb2", ... come only from
     * newCloudWhiteboardImpl, names are never null because nameOrDefault fills blanks, and only
     * dropDocument removes entries.
     */
    private final LinkedHashMap<String, String> documents = new LinkedHashMap<>();
    /**
     * Null while nothing is presented; getActivePresenter, isPresentingWhiteboard and both stop
     * calls derive their answer from this field alone.
     */
    private String activeDocId;
    /**
     * Set back to NoError by each successful open and to NoPageInfo by sharing an unheld id;
     * stopping, dropping and renaming leave it unchanged.
     */
    private int lastError;

    /**
     * Callers make sure the id is held: newCloudWhiteboardImpl has just stored it and
     * startShareCloudWhiteboardImpl has checked it. The error and active id are updated before any
     * event fires, so a listener that calls getActiveDocID or getLastError while handling the
     * events already sees the opened document. The active-source event comes before the opened
     * status.
     */
    private void openDocument(String documentId) {
        lastError = CloudDocError.CloudDocError_NoError;
        activeDocId = documentId;
        CmmCloudDocumentEventSinkUI sink = CmmCloudDocumentEventSinkUI.getInstance();
        sink.notifyActiveSourceChanged(documentId, MY_NODE_ID);
        sink.notifyDocumentStatusChanged(documentId, DOC_STATUS_OPENED);
    }

    /**
     * Returns 0, which createWhiteboardView stores as the render handle, so the view calls that
     * check the handle return early.
     */
    private long createWhiteboardViewImpl(byte[] buffer) {
        return 0;
    }

    private boolean destroyWhiteboardViewImpl(long whiteboardMgrHandle) {
        return false;
    }

    private byte[] findCloudDocumentImpl(String documentId) {
        String name = documents.get(documentId);
        // Example: after newCloudWhiteboard("Plan", ...) made "wb1", this gives the bytes of a
        // CloudDocumentItem with docID "wb1" and docName "Plan", which findCloudDocument parses
        // back. An unheld id gives null, and findCloudDocument then returns null too.
        return name == null ? null : ConfAppProtos.CloudDocumentItem.newBuilder().setDocID(documentId).setDocName(name).build().toByteArray();
    }

    private String getActiveDocIDImpl() {
        return activeDocId;
    }

    private long getActivePresenterImpl() {
        // Zero when nothing is active, otherwise this node, so no other presenter is ever
        // reported.
        return activeDocId == null ? 0 : MY_NODE_ID;
    }

    /**
     * Always null, so getActiveSource returns null before any parsing.
     */
    private byte[] getActiveSourceImpl() {
        return null;
    }

    private int getLastErrorImpl() {
        return lastError;
    }

    private byte[] getWhiteboardViewPortImpl(long whiteboardMgrHandle) {
        return null;
    }

    private boolean isAllCanGrabShareImpl() {
        return false;
    }

    private boolean isCloudWhiteboardEnabledImpl() {
        return true;
    }

    private boolean isPresentingWhiteboardImpl() {
        // Same test as getActivePresenterImpl, so "presenting" and a nonzero presenter always
        // agree.
        return activeDocId != null;
    }

    private boolean isDisableInMeetingWhiteboardImpl() {
        return false;
    }

    private boolean newCloudWhiteboardImpl(String contentName, int privilege, boolean returnContent) {
        // The counter is static and pre-incremented, so the first whiteboard created in the
        // process is "wb1" and a second manager instance continues from the next number instead of
        // restarting. Example: newCloudWhiteboard(null, 0, false) as the first call stores "wb1"
        // under the default name, makes it active with both events, and returns true; no path here
        // returns false.
        String documentId = "wb" + (++lastDocNumber);
        documents.put(documentId, nameOrDefault(contentName));
        openDocument(documentId);
        return true;
    }

    private boolean resetCloudWhiteboardContentImpl(long whiteboardMgrHandle) {
        return false;
    }

    private int setWhiteboardViewPortImpl(long whiteboardMgrHandle, byte[] viewPortInfo) {
        return 0;
    }

    private boolean setDisplayWndImpl(byte[] buffer) {
        return false;
    }

    private boolean setAndroidJniImpl(byte[] buffer) {
        return false;
    }

    private boolean isLockShareImpl() {
        return false;
    }

    private boolean startShareCloudWhiteboardImpl(String documentId, int privilege, boolean returnContent) {
        // An unheld id records NoPageInfo and fires only the reopen-failed status, and the active
        // document and presenter stay as they were. The method still returns true, so the failure
        // shows only through getLastError or that status event.
        if (!documents.containsKey(documentId)) {
            lastError = CloudDocError.CloudDocError_NoPageInfo;
            CmmCloudDocumentEventSinkUI.getInstance().notifyDocumentStatusChanged(documentId, DOC_STATUS_REOPEN_FAILED);
            return true;
        }
        // A held id is opened again even if it is already active, firing both events a second
        // time.
        openDocument(documentId);
        return true;
    }

    private boolean stopAllCloudWhiteboardImpl() {
        // Stops only the single active document; with none active it returns false without calling
        // the stop.
        return activeDocId != null && stopShareCloudWhiteboardImpl(activeDocId);
    }

    private boolean stopShareCloudWhiteboardImpl(String documentId) {
        // Only the currently active id can be stopped; any other id, or no active document,
        // returns false and fires nothing.
        if (activeDocId == null || !activeDocId.equals(documentId)) {
            return false;
        }
        // Cleared before notifyStopShare so that listeners see no active document. The document
        // stays in the map and can be shared again.
        activeDocId = null;
        CmmCloudDocumentEventSinkUI.getInstance().notifyStopShare();
        return true;
    }

    private boolean subCloudWhiteboardContentImpl(long whiteboardMgrHandle, String subId) {
        return false;
    }

    private boolean unSubCloudWhiteboardContentImpl(long whiteboardMgrHandle, String documentId) {
        return false;
    }

    private boolean searchCloudWhiteboardImpl(byte[] buffer) {
        return false;
    }

    /** The whiteboard service moved a document to the trash: the meeting holds it no more. */
    public void dropDocument(String documentId) {
        // Removing an unheld id does nothing. activeDocId is not touched, so dropping the
        // presented document leaves it active, while findCloudDocument returns null for it and a
        // later share of it records NoPageInfo.
        documents.remove(documentId);
    }

    /** A held document renamed in the meeting is held under its new name (a blank one: the default name), which is returned. */
    public String renameDocument(String documentId, String name) {
        String held = nameOrDefault(name);
        // replace changes only existing keys, so renaming an unheld or dropped id stores nothing
        // but still returns the resolved name. For example, renameDocument("wb1", null) stores and
        // returns the default name.
        documents.replace(documentId, held);
        return held;
    }

    /** A whiteboard given no name is held under the default name. */
    private static String nameOrDefault(String name) {
        // The default name is read from the app's string resources when a whiteboard is created or
        // renamed, and from then on it is kept as a fixed string in the map.
        return StringUtils.isEmptyOrNull(name)
                ? VideoBoxApplication.getNonNullInstance().getString(R.string.zm_dashboard_create_default_name_296308) : name;
    }


    public long createWhiteboardView(int left, int top, int right, int bottom) {
        ZMLog.i(TAG, "createWhiteboardView[%d,%d,%d,%d]", left, top, right, bottom);
        ConfAppProtos.CreateWhiteboardViewParams.Builder builder = ConfAppProtos.CreateWhiteboardViewParams.newBuilder();
        builder.setIsKeyRenderer(false);
        builder.setGroupIndex(0);
        // Width and height come from the edges, and the view is one unit that fills it. For
        // example, left 10, top 20, right 410, bottom 320 gives a view and unit of 400 by 300 at
        // unit origin 0,0, with group and unit index 0. Nothing checks the edge order, so a
        // reversed pair gives a negative size.
        builder.setViewWidth(right - left);
        builder.setViewHeight(bottom - top);
        builder.setUnitLeft(0);
        builder.setUnitTop(0);
        builder.setUnitWidth(right - left);
        builder.setUnitHeight(bottom - top);
        builder.setUnitIndex(0);
        byte[] buffer = builder.build().toByteArray();
        long renderHandle = createWhiteboardViewImpl(buffer);
        ZMLog.i(TAG, "createWhiteboardView, renderHandle=" + renderHandle);
        // The handle is stored even when it is 0 and replaces any earlier one, so later view calls
        // use only the newest.
        ConfInstManager.getInstance().getCloudWhiteboardInfo().setRenderHandle(renderHandle);
        return renderHandle;
    }

    public void destroyWhiteboardView() {
        long renderHandle = ConfInstManager.getInstance().getCloudWhiteboardInfo().getRenderHandle();
        ZMLog.i(TAG, "destroyWhiteboardView, renderHandle=" + renderHandle);
        ZmAppUtils.logCallStack("destroyWhiteboardView");
        // Only a nonzero handle is destroyed, but the stored handle is reset to 0 either way, so
        // later view calls skip their work.
        if (renderHandle != 0) {
            destroyWhiteboardViewImpl(renderHandle);
        }
        ConfInstManager.getInstance().getCloudWhiteboardInfo().setRenderHandle(0);
    }

    /**
     * Get the active document ID.
     *
     * @return The active document ID.
     */
    public String getActiveDocID() {
        String result = getActiveDocIDImpl();
        ZMLog.i(TAG, "getActiveDocID, result=" + result);
        return result;
    }

    /**
     * Get the active presenter.
     *
     * @return The active presenter.
     */
    public long getActivePresenter() {
        long result = getActivePresenterImpl();
        ZMLog.i(TAG, "getActivePresenter, result=" + result);
        return result;
    }

    /**
     * Get the active source. Returns null if there is none or it cannot be parsed.
     *
     * @return The active source.
     */
    public ConfAppProtos.CloudDocumentSource getActiveSource() {
        ZMLog.i(TAG, "getActiveSource");
        byte[] buffer = getActiveSourceImpl();
        if (buffer == null) {
            return null;
        }
        try {
            ConfAppProtos.CloudDocumentSource result = ConfAppProtos.CloudDocumentSource.parseFrom(buffer);
            ZMLog.i(TAG, "getActiveSource, result = " + result.toString());
            return result;
        } catch (InvalidProtocolBufferException e) {
        }
        // Also reached when parsing fails; that failure is swallowed without a log and gives the
        // same null as having no source.
        return null;
    }

    public ConfAppProtos.CloudDocumentItem findCloudDocument(String documentId) {
        ZMLog.i(TAG, "findCloudDocument, docId=" + documentId);
        // safeString turns a null id into a non-null one before the lookup. An unheld id and a
        // parse failure both give null.
        byte[] buffer = findCloudDocumentImpl(StringUtils.safeString(documentId));
        if (buffer == null) {
            return null;
        }
        try {
            ConfAppProtos.CloudDocumentItem result = ConfAppProtos.CloudDocumentItem.parseFrom(buffer);
            return result;
        } catch (InvalidProtocolBufferException e) {
        }
        return null;
    }

    /**
     * Searches for cloud whiteboards.
     *
     * @param pageSize            The number of objects in a page.
     * @param pageNumber           The page to be returned.
     * @param sortType            The property type used for sorting the object list.
     * @param bAscending          Whether the list should be sorted in ascending order.
     * @param whiteboardNameQuery The search key.
     * @return The result of the native search request.
     */
    public boolean searchCloudWhiteboard(int pageSize, int pageNumber, int sortType,
                                         boolean bAscending, String whiteboardNameQuery) {
        ZMLog.i(TAG, "searchCloudWhiteboard, pageSize=%d,pageNumber=%d,sortBy=%d,sortAsc=%b,searchKey=%s",
                pageSize,
                pageNumber,
                sortType,
                bAscending,
                whiteboardNameQuery);
        // whiteboardNameQuery must not be null, because generated protobuf builders reject a null
        // string with a NullPointerException. sortType is sent as sortBy.
        ConfAppProtos.SearchCloudWhiteboardParams.Builder builder = ConfAppProtos.SearchCloudWhiteboardParams.newBuilder();
        builder.setPageSize(pageSize);
        builder.setPageNumber(pageNumber);
        builder.setSortBy(sortType);
        builder.setSortAsc(bAscending);
        builder.setSearchKey(whiteboardNameQuery);
        // searchCloudWhiteboardImpl returns false for every input, so this reports false.
        boolean result = searchCloudWhiteboardImpl(builder.build().toByteArray());
        ZMLog.i(TAG, "searchCloudWhiteboard, result=" + result);
        return result;
    }

    public boolean setDisplayWnd(int left, int top, int right, int bottom) {
        long renderHandle = ConfInstManager.getInstance().getCloudWhiteboardInfo().getRenderHandle();
        ZMLog.i(TAG, "setDisplayWnd, mRenderHandle=%d, left=%d, top=%d, right=%d, bottom=%d",
                renderHandle, left, top, right, bottom);
        // Without a view nothing is sent and false is returned.
        if (renderHandle == 0) {
            return false;
        }
        ConfAppProtos.DisplayWndParams.Builder builder = ConfAppProtos.DisplayWndParams.newBuilder();
        // The render handle fills both window fields, and the edges are sent as given, not turned
        // into a width and height as createWhiteboardView does.
        builder.setHWnd(renderHandle);
        builder.setHDisplayWnd(renderHandle);
        builder.setLeft(left);
        builder.setTop(top);
        builder.setRight(right);
        builder.setBottom(bottom);
        byte[] buffer = builder.build().toByteArray();
        boolean result = setDisplayWndImpl(buffer);
        ZMLog.i(TAG, "setDisplayWnd, result=" + result);
        return result;
    }

    public void setAndroidJni(long panelJni, long panelObj, long renderJni, long renderObj, long windowJni, long startbarHeight, boolean bShareScreen, boolean bHDpi) {
        ZMLog.i(TAG, "setAndroidJni");
        ConfAppProtos.AnnoJniParams.Builder builder = ConfAppProtos.AnnoJniParams.newBuilder();
        builder.setViewHandle(panelJni);
        builder.setWindowJni(panelObj);
        builder.setFeedbackRender(renderJni);
        builder.setContentRender(renderObj);
        builder.setUiSink(windowJni);
        builder.setStartbarHeight(startbarHeight);
        builder.setBShareScreen(bShareScreen);
        builder.setBHDpi(bHDpi);
        byte[] buffer = builder.build().toByteArray();
        // The result is discarded, and no render handle is needed, so this can run before
        // createWhiteboardView.
        setAndroidJniImpl(buffer);
    }

    public boolean isPresentingWhiteboard() {
        ZMLog.i(TAG, "isPresentingWhiteboard");
        boolean result = isPresentingWhiteboardImpl();
        ZMLog.i(TAG, "isPresentingWhiteboard, result=" + result);
        return result;
    }

    public boolean newCloudWhiteboard(String whiteboardName, int groupIndex, boolean returnContent) {
        ZMLog.i(TAG, "newCloudWhiteboard, docName=" + whiteboardName
                + ", privilege=" + groupIndex + ", bMakePermanent=" + returnContent);
        // groupIndex travels as the privilege argument. When this returns, the new whiteboard is
        // already active and the sink already notified, and the result is always true.
        boolean result = newCloudWhiteboardImpl(whiteboardName, groupIndex, returnContent);
        ZMLog.i(TAG, "newCloudWhiteboard, result=" + result);
        return result;
    }

    /**
     * Resets the cloud whiteboard content.
     *
     * @return The native result.
     */
    public boolean resetCloudWhiteboardContent() {
        long renderHandle = ConfInstManager.getInstance().getCloudWhiteboardInfo().getRenderHandle();
        ZMLog.i(TAG, "resetCloudWhiteboardContent, mRenderHandle=" + renderHandle);
        ZmAppUtils.logCallStack("resetCloudWhiteboardContent");
        // Unlike the other view calls, this passes the handle on even when it is 0.
        boolean result = resetCloudWhiteboardContentImpl(renderHandle);
        ZMLog.i(TAG, "resetCloudWhiteboardContent, result=" + result);
        return result;
    }

    /**
     * Set cloud whiteboard viewport information.
     *
     * @param viewPortInfo The viewport to apply.
     */
    public void setWhiteboardViewPort(ConfAppProtos.CloudDocViewPortInfo viewPortInfo) {
        long renderHandle = ConfInstManager.getInstance().getCloudWhiteboardInfo().getRenderHandle();
        ZMLog.i(TAG, "setWhiteboardViewPort, renderHandle=%s, info=%s", renderHandle, viewPortInfo);
        // When a view exists, viewPortInfo must be non-null because toByteArray is called on it.
        // With no view the call does nothing, even for null.
        if (renderHandle != 0) {
            setWhiteboardViewPortImpl(renderHandle, viewPortInfo.toByteArray());
        }
    }

    /**
     * Get the cloud whiteboard viewport info.
     *
     * @return CloudDocViewPortInfo
     */
    public ConfAppProtos.CloudDocViewPortInfo getWhiteboardViewPort() {
        long renderHandle = ConfInstManager.getInstance().getCloudWhiteboardInfo().getRenderHandle();
        ZMLog.i(TAG, "getWhiteboardViewPort, renderHandle=" + renderHandle);
        if (renderHandle != 0) {
            byte[] buffer = getWhiteboardViewPortImpl(renderHandle);
            // Null comes back in three cases: no view, missing or empty bytes, or bytes that fail
            // to parse. Only the parse failure is logged as an error.
            if (buffer != null && buffer.length != 0) {
                try {
                    ConfAppProtos.CloudDocViewPortInfo result = ConfAppProtos.CloudDocViewPortInfo.parseFrom(buffer);
                    ZMLog.i(TAG, "getWhiteboardViewPort, parse CloudDocViewPortInfo =%s", result);
                    return result;
                } catch (InvalidProtocolBufferException e) {
                    ZMLog.e(TAG, "getWhiteboardViewPort, parse CloudDocViewPortInfo failed!");
                }
            }
        }
        return null;
    }

    public boolean isDisableInMeetingWhiteboard() {
        boolean result = isDisableInMeetingWhiteboardImpl();
        ZMLog.i(TAG, "isDisableInMeetingWhiteboard, result=" + result);
        return result;
    }

    public boolean startShareCloudWhiteboard(String documentId, int privilege, boolean returnContent) {
        ZMLog.i(TAG, "startShareCloudWhiteboard, docId=%s, privilege=%d, bMakePermanent=%b", documentId, privilege, returnContent);
        // Returns true for held and unheld ids alike; read getLastError afterwards to tell whether
        // the document opened.
        boolean result = startShareCloudWhiteboardImpl(StringUtils.safeString(documentId), privilege, returnContent);
        ZMLog.i(TAG, "startShareCloudWhiteboard, result=" + result);
        return result;
    }

    public boolean isCloudWhiteboardEnabled() {
        ZMLog.i(TAG, "isCloudWhiteboardEnabled");
        boolean result = isCloudWhiteboardEnabledImpl();
        ZMLog.i(TAG, "isCloudWhiteboardEnabled, result=" + result);
        return result;
    }

    public boolean isLockShare() {
        boolean result = isLockShareImpl();
        ZMLog.i(TAG, "isLockShare, result=" + result);
        return result;
    }

    public boolean stopShareCloudWhiteboard(String docId) {
        ZMLog.i(TAG, "stopShareCloudWhiteboard, docId=" + docId);
        boolean result = stopShareCloudWhiteboardImpl(StringUtils.safeString(docId));
        ZMLog.i(TAG, "stopShareCloudWhiteboard, result=" + result);
        return result;
    }

    public boolean isAllCanGrabShare() {
        boolean result = isAllCanGrabShareImpl();
        ZMLog.i(TAG, "isAllCanGrabShare, result=" + result);
        return result;
    }

    /**
     * Stop all cloud whiteboard.
     *
     * @return The native result.
     */
    public boolean stopAllCloudWhiteboard() {
        boolean result = stopAllCloudWhiteboardImpl();
        ZMLog.i(TAG, "stopAllCloudWhiteboard, result=" + result);
        return result;
    }

    public boolean subCloudWhiteboardContent(String docId) {
        long renderHandle = ConfInstManager.getInstance().getCloudWhiteboardInfo().getRenderHandle();
        ZMLog.i(TAG, "subCloudWhiteboardContent, mRenderHandle=%d, docId=%s", renderHandle, docId);
        // A null or empty id is rejected before the handle is checked, whereas
        // unSubCloudWhiteboardContent accepts null and passes it on through safeString.
        if (StringUtils.isEmptyOrNull(docId)) {
            return false;
        }
        if (renderHandle == 0) {
            return false;
        }
        boolean result = subCloudWhiteboardContentImpl(renderHandle, docId);
        ZMLog.i(TAG, "subCloudWhiteboardContent, result=" + result);
        return result;
    }

    public boolean unSubCloudWhiteboardContent(String docId) {
        long renderHandle = ConfInstManager.getInstance().getCloudWhiteboardInfo().getRenderHandle();
        ZMLog.i(TAG, "unSubCloudWhiteboardContent, mRenderHandle=%d, docId=%s", renderHandle, docId);
        if (renderHandle == 0) {
            return false;
        }
        boolean result = unSubCloudWhiteboardContentImpl(renderHandle, StringUtils.safeString(docId));
        ZMLog.i(TAG, "unSubCloudWhiteboardContent, result=" + result);
        return result;
    }

    /**
     * Get the last error.
     *
     * @return The last error.
     */
    public int getLastError() {
        // Example: sharing an unheld "wb9" makes this return NoPageInfo until a later open, such
        // as newCloudWhiteboard, sets NoError again.
        int result = getLastErrorImpl();
        ZMLog.i(TAG, "getLastError, result=" + result);
        return result;
    }

}
