/*
 * A singleton sink that receives cloud-document callbacks and turns each forwarded event into a
 * NativeStatusMsg. Each message is built from a ConfNativeMsgInfo of 1 plus a message type and
 * goes to ConfStateMgr.handleNativeStatusMsg. Exceptions thrown while building or dispatching are
 * passed to the thread's default uncaught-exception handler instead of reaching the caller. The
 * instance holds a handle: zero means uninitialized, getInstance retries init while it is zero,
 * and finalize releases a nonzero handle. Search results arrive as protobuf bytes, are matched
 * against documents known to the default conference's cloud document manager, and are sent on as a
 * list.
 */
package com.belrozo.videobox.confapp;

import android.util.Pair;

import com.belrozo.videobox.conference.model.message.ZmConfNativeMsgType;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;
import com.belrozo.videobox.conference.state.ConfStateMgr;

import java.util.ArrayList;
import java.util.List;

import com.google.protobuf.InvalidProtocolBufferException;
import us.zoom.core.helper.ZMLog;
import us.zoom.libtools.utils.ZmStringUtils;
import us.zoom.proguard.CloudDocumentShareHelper;
import us.zoom.proguard.CloudDocumentSourceItem;
import us.zoom.proguard.ConfNativeMsgInfo;
import us.zoom.proguard.NativeStatusMsg;

public class CmmCloudDocumentEventSinkUI {
	private static final String TAG = "CmmCloudDocumentEventSinkUI";

	private static CmmCloudDocumentEventSinkUI instance;

	/**
	 * A failed init leaves this at 0, so initialized() stays false and the next getInstance call
	 * tries again.
	 */
	private long mNativeHandle = 0;

	private CmmCloudDocumentEventSinkUI() {
		init();
	}

	private void init() {
		try {
			mNativeHandle = nativeInit();
		} catch (Throwable t) {
			// Any Throwable is logged and swallowed here, so the constructor never fails.
			ZMLog.e(TAG, t, "init EventSinkUI failed");
		}
	}

	private boolean initialized() {
		return (mNativeHandle != 0);
	}

	/**
	 * synchronized ensures concurrent first calls create one instance and do not run init twice at
	 * once.
	 */
	public static synchronized CmmCloudDocumentEventSinkUI getInstance() {
		if (instance == null) {
			instance = new CmmCloudDocumentEventSinkUI();
		}
		if (!instance.initialized()) {
			instance.init();
		}
		return instance;
	}

	@Override
	protected void finalize() throws Throwable {
		if (mNativeHandle != 0) {
			nativeUninit(mNativeHandle);
		}
		super.finalize();
	}

	protected long getNativeHandle() {
		return mNativeHandle;
	}

	/**
	 * Initialization
	 */

	public void initialize() {
		ZMLog.i(TAG, "initialize");
		// The returned handle is not stored, so this call leaves mNativeHandle and initialized()
		// unchanged.
		nativeInit();
	}

	public void notifyStopShare() {
		ZMLog.i(TAG, "notifyStopShare");
		CloudDocumentShareHelper.onStopShare();
	}

	public void notifyStartShare() {
		ZMLog.i(TAG, "notifyStartShare");
	}

	public void notifyPresenterChanged(String docId, long nShareSender) {
		ZMLog.i(TAG, "notifyPresenterChanged, docId=%s,nShareSender=%d", docId, nShareSender);
		try {
			ConfNativeMsgInfo eventInfo = new ConfNativeMsgInfo(
					1,
					ZmConfNativeMsgType.CLOUD_DOCUMENT_ON_PRESENTER_CHANGED);
			// The payload is a Pair of docId and sender, while notifyActiveSourceChanged wraps the
			// same two values in a CloudDocumentSourceItem. Receivers must expect the payload type
			// that matches the message type.
			NativeStatusMsg statusMsg = new NativeStatusMsg(eventInfo, new Pair<>(docId, nShareSender));
			ConfStateMgr.getInstance().handleNativeStatusMsg(statusMsg);
		} catch (Throwable e) {
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
		}
	}

	public void notifyActiveSourceChanged(String docId, long nShareSender) {
		ZMLog.i(TAG, "notifyActiveSourceChanged, docId=%s,nShareSender=%d", docId, nShareSender);
		try {
			ConfNativeMsgInfo eventInfo = new ConfNativeMsgInfo(
					1,
					ZmConfNativeMsgType.CLOUD_DOCUMENT_ON_ACTIVE_SOURCE_CHANGED);
			CloudDocumentSourceItem docItem = new CloudDocumentSourceItem(docId, nShareSender);
			NativeStatusMsg statusMsg = new NativeStatusMsg(eventInfo, docItem);
			ConfStateMgr.getInstance().handleNativeStatusMsg(statusMsg);
		} catch (Throwable e) {
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
		}
	}

	public void notifyShareRoleChanged(String docId, int role) {
		// Only logged; no message is dispatched.
		ZMLog.i(TAG, "notifyShareRoleChanged, docId=%s,role=%d", docId, role);
	}

	public void notifyAsAnnotationMsg(int msg) {
		ZMLog.i(TAG, "notifyAsAnnotationMsg msg=%s", msg);
		// Only msg 34 is forwarded, with the int itself as payload; every other value is only
		// logged.
		if (msg == 34) {
			try {
				ConfNativeMsgInfo eventInfo = new ConfNativeMsgInfo(
						1,
						ZmConfNativeMsgType.CLOUD_DOCUMENT_NOTIFY_ANNOTATIONI_MSG);
				NativeStatusMsg statusMsg = new NativeStatusMsg(eventInfo, msg);
				ConfStateMgr.getInstance().handleNativeStatusMsg(statusMsg);
			} catch (Throwable e) {
				Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
			}
		}
	}

	/**
	 * cloud document deleted
	 *
	 * @param linkId
	 */
	public void notifyDocumentDeleted(String linkId) {
		ZMLog.i(TAG, "notifyDocumentDeleted msg=%s", linkId);
		try {
			// A null or empty linkId produces no message at all.
			if (!ZmStringUtils.isEmptyOrNull(linkId)) {
				ConfNativeMsgInfo eventInfo = new ConfNativeMsgInfo(
						1,
						ZmConfNativeMsgType.CLOUD_DOCUMENT_NOTIFY_DOCUMENT_DELETED);
				NativeStatusMsg statusMsg = new NativeStatusMsg(eventInfo, linkId);
				ConfStateMgr.getInstance().handleNativeStatusMsg(statusMsg);
			}
		} catch (Throwable e) {
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
		}
	}

	public void notifyDocumentStatusChanged(String linkId, int status) {
		ZMLog.i(TAG, "notifyDocumentStatusChanged, docId=%s,status=%d", linkId, status);
		try {
			ConfNativeMsgInfo eventInfo = new ConfNativeMsgInfo(
					1,
					ZmConfNativeMsgType.DASHBOARD_UPDATE_DOC_STATUS);
			// The payload is a Pair of linkId and the raw status int, sent under the
			// DASHBOARD_UPDATE_DOC_STATUS type.
			NativeStatusMsg statusMsg = new NativeStatusMsg(eventInfo, new Pair<>(linkId, status));
			ConfStateMgr.getInstance().handleNativeStatusMsg(statusMsg);
		} catch (Throwable e) {
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
		}
	}

	/* ========= search cloud whiteboard ========= */
	public void sinkSearchCloudWhiteboard(String requirId, int result, byte[] payload) {
		ZMLog.i(TAG, "sinkSearchCloudWhiteboard, reqId=" + requirId  + ";result=" + result);
		// A null payload, a parse failure, a null parse result or a missing manager all return
		// without sending DASHBOARD_LIST, so listeners receive nothing for that request.
		if (payload == null) {
			return;
		}

		try {
			ConfAppProtos.CloudDocumentSearchResultItem searchResultItem;
			try {
				searchResultItem = ConfAppProtos.CloudDocumentSearchResultItem.parseFrom(payload);
			} catch (InvalidProtocolBufferException e) {
				return;
			}
			if (searchResultItem == null) {
				return;
			}

			ZMLog.i(TAG, "sinkSearchCloudWhiteboard, pageSize=%d, pageNum=%d, totalRecords=%d", searchResultItem.getPageSize(),
					searchResultItem.getPageNumber(), searchResultItem.getTotalRecords());

			CmmCloudDocumentMgr cloudWhiteboardMgr = ConfInstManager.getInstance().getDefaultConfInst().getCloudDocumentMgr();
			if (cloudWhiteboardMgr == null) {
				return;
			}

			List<ConfAppProtos.CloudDocumentItem> retList = new ArrayList<>();
			List<String> docIds = searchResultItem.getDocListList();
			// Ids the manager cannot find are dropped and search order is kept. Example: ids a, b,
			// c with b unknown yields a list of a, c.
			for (String docId : docIds) {
				ConfAppProtos.CloudDocumentItem item = cloudWhiteboardMgr.findCloudDocument(docId);
				if (item != null) {
					retList.add(item);
				}
			}

			// result is passed through unchanged with the list, even when the list is empty.
			ConfStateMgr.getInstance().handleNativeStatusMsg(new NativeStatusMsg
					(new ConfNativeMsgInfo(1, ZmConfNativeMsgType.DASHBOARD_LIST),
							new Pair<Integer, List<ConfAppProtos.CloudDocumentItem>>(result, retList)));
		} catch (Throwable e) {
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
		}
	}

	// Stand-in for the native engine (no native library here): the handle only marks the sink as registered; events reach it through its Java callbacks.
	private long nativeInit() {
		return 1;
	}

	/**
	 * finalize calls this only when the handle is nonzero.
	 */
	private void nativeUninit(long nativeUIHandle) { }
}
