/*
 * Receives conference engine callbacks, checks that most of them arrive on the main thread, and
 * forwards each event to a delegate handler, with a ConfNativeEventCacheModule per instance type
 * as the fallback. Native messages from all three public entry points end in onConfNativeMsg,
 * which first acts on the status changes that start or stop caching and then hands the message to
 * the delegate. User status changes and user events go to the delegate first and reach the cache
 * module only when the delegate declines them. nativeEventProxy passes UI-side calls on to the
 * delegate's own UI event implementation.
 */
package com.belrozo.videobox.conference.state;

import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.meeting.confhelper.ConfDataHelper;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfContext;
import com.belrozo.videobox.conference.model.message.ZmConfNativeMsgType;

import java.util.HashSet;
import java.util.List;

import us.zoom.bridge.template.BridgeMessage;
import us.zoom.core.helper.ZMLog;
import us.zoom.libtools.utils.DebugUtils;
import us.zoom.libtools.utils.ZmAppUtils;
import us.zoom.module.ZmModules;
import us.zoom.module.api.meeting.IZmMeetingService;
import us.zoom.module.data.types.ZmZappMsgType;
import us.zoom.proguard.UICommand;
import us.zoom.proguard.IConfNativeEventHandler;
import us.zoom.proguard.ChatMessageItem;
import us.zoom.proguard.PListUserEvent;
import us.zoom.proguard.ConfCmdStatusInfo;
import us.zoom.proguard.IConfUINativeEvent;
import us.zoom.proguard.IConfCacheEventListener;
import us.zoom.proguard.ExternalMsgDispatcher;
import us.zoom.proguard.ConfNativeMsg;
import us.zoom.proguard.NativeStatusMsg;
import us.zoom.proguard.ConfNativeEventCacheModule;

import com.belrozo.videobox.conference.module.confinst.ConfInstManager;

/**
 * 会议状态管理对象, 负责处理、缓存并转发native事件
 */
public class ConfStateMgr implements IConfNativeEventHandler {
    private static final String TAG = "ZmConfStateMgr";
    @NonNull
    private static final ConfStateMgr INSTANCE = new ConfStateMgr();
    /**
     * Fixed set of command values filled by the constructor. getAcceptedCmdTypes returns this same
     * set, so a change made through that reference is seen by every later caller.
     */
    @NonNull
    private final HashSet<Integer> acceptedCmdTypes = new HashSet<>();

    /**
     * 当前需要缓存Native事件的模块
     */
    @NonNull
    private final SparseArray<ConfNativeEventCacheModule> cacheModules = new SparseArray<>();

    /**
     * Set through setDelegate. While it is null, the delegate-based event methods report a null
     * pointer through DebugUtils and answer true, and nativeEventProxy answers false.
     */
    @Nullable
    private IConfNativeEventHandler delegate;

    /**
     * Lets a cache module be told, by instance type, to handle its cached events; a type with no
     * module, for example after stopCache has cleared them, is ignored.
     */
    @NonNull
    private final IConfCacheEventListener cacheEventListener = instType -> {
        ConfNativeEventCacheModule module = cacheModules.get(instType);
        if (module != null) {
            module.handleCacheEvent(instType);
        }
    };

    private ConfStateMgr() {
        acceptedCmdTypes.add(2);
        acceptedCmdTypes.add(0);
        acceptedCmdTypes.add(1);
        acceptedCmdTypes.add(8);
        acceptedCmdTypes.add(44);
        acceptedCmdTypes.add(116);
        acceptedCmdTypes.add(155);
        acceptedCmdTypes.add(156);
        acceptedCmdTypes.add(189);
    }

    @NonNull
    public static ConfStateMgr getInstance() {
        return INSTANCE;
    }

    /**
     * After making sure the type 1 module exists, this calls start on every module present,
     * including ones that getOrCreateCacheModule already started for other types.
     */
    private void startCache() {
        ZMLog.d(TAG, "startCache");
        // instance type 1 always gets a cache module
        ConfNativeEventCacheModule uiEventCacheModule = cacheModules.get(1, null);
        if (uiEventCacheModule == null) {
            uiEventCacheModule = new ConfNativeEventCacheModule(1);
            cacheModules.put(1, uiEventCacheModule);
        }

        int size = cacheModules.size();
        for (int i = 0; i < size; i++) {
            ConfNativeEventCacheModule cacheModule = cacheModules.valueAt(i);
            if (cacheModule != null) {
                cacheModule.start();
            }
        }
    }

    /**
     * Stops each module before clearing the array. After that, the next event for a type builds
     * and starts a new module through getOrCreateCacheModule, and cached-event callbacks for the
     * old types find nothing.
     */
    private void stopCache() {
        int size = cacheModules.size();
        for (int i = 0; i < size; i++) {
            ConfNativeEventCacheModule cacheModule = cacheModules.valueAt(i);
            if (cacheModule != null) {
                cacheModule.stop();
            }
        }
        cacheModules.clear();
    }


    @NonNull
    public HashSet<Integer> getAcceptedCmdTypes() {
        return acceptedCmdTypes;
    }

    /** A native message sent from the meeting UI side goes the same way as the engine's. */
    public <T> boolean dispatchMessage(@NonNull ConfNativeMsg<T> msg) {
        return onConfNativeMsg(msg);
    }

    /**
     * Same path as dispatchMessage; both entry points run the status checks and the delegate
     * hand-off in onConfNativeMsg.
     */
    public <T> boolean dispatchNativeMsg(@NonNull ConfNativeMsg<T> msg) {
        return onConfNativeMsg(msg);
    }

    /**
     * This call compiles only because NativeStatusMsg is a ConfNativeMsg; the message takes the
     * same route as any other native message.
     */
    public <T> boolean handleNativeStatusMsg(@NonNull NativeStatusMsg<T> msg) {
        return onConfNativeMsg(msg);
    }

    /** UI commands go to the handlers registered with ConfUiCommandMgr. */
    @NonNull
    public ConfUiCommandMgr getUICmdDispatcher() {
        return ConfUiCommandMgr.getInstance();
    }

    /**
     * This alias and getUICmdMgr both return the same ConfUiCommandMgr singleton as
     * getUICmdDispatcher.
     */
    @NonNull
    public ConfUiCommandMgr getCommandDispatcher() {
        return getUICmdDispatcher();
    }

    @NonNull
    public ConfUiCommandMgr getUICmdMgr() {
        return getUICmdDispatcher();
    }

    /**
     * Passing null sends the event methods back to the no-delegate path and makes isInitialized
     * return false.
     */
    public void setDelegate(@Nullable IConfNativeEventHandler delegate) {
        this.delegate = delegate;
    }

    /** The meeting's state handling is set up (the SDK's start gives it its delegate). */
    public boolean isInitialized() {
        return delegate != null;
    }

    @NonNull
    public IConfCacheEventListener getCacheEventListener() {
        return cacheEventListener;
    }

    /**
     * Acts on only two message types, and only when the payload has the expected class:
     * CONF_CMD_STATUS_CHANGED with a ConfCmdStatusInfo, and CONF_STATUS_CHANGED with an Integer.
     * Anything else passes through untouched. The call in onConfNativeMsg lands here and not in
     * the public overload, because its argument's static type is ConfNativeMsg.
     */
    private <T> void handleNativeStatusMsg(@NonNull ConfNativeMsg<T> msg) {
        T data = msg.getData();
        ZmConfNativeMsgType cmdType = msg.getMsgInfo().getMsgType();
        if (cmdType == ZmConfNativeMsgType.CONF_CMD_STATUS_CHANGED) {
            if (data instanceof ConfCmdStatusInfo) {
                handleConfStatus(msg.getMsgInfo().getInstType(), (ConfCmdStatusInfo) data);
            }
        } else if (cmdType == ZmConfNativeMsgType.CONF_STATUS_CHANGED) {
            if (data instanceof Integer) {
                handleConfStatusCode(msg.getMsgInfo().getInstType(), (Integer) data);
            }
        }
    }

    /**
     * Each method reads delegate at call time, so the proxy keeps working across setDelegate
     * changes. Without a delegate, each method calls DebugUtils.throwNullPointer and, if that
     * returns, answers false.
     */
    @NonNull
    private final IConfUINativeEvent nativeEventProxy = new IConfUINativeEvent() {
        @Override
        public boolean hasConfUICommands() {
            if (delegate == null) {
                DebugUtils.throwNullPointer("hasConfUICommands getZmConfUINativeEventImpl");
                return false;
            }
            return delegate.getZmConfUINativeEventImpl().hasConfUICommands();
        }

        @Override
        public boolean onChatMessagesReceived(int instType, boolean isReaded, List<ChatMessageItem> messages) {
            if (delegate == null) {
                DebugUtils.throwNullPointer("onChatMessagesReceived getZmConfUINativeEventImpl");
                return false;
            }
            return delegate.getZmConfUINativeEventImpl().onChatMessagesReceived(instType, isReaded, messages);
        }

        @Override
        public boolean onUserEvents(int instType, boolean isCoHostChangedNotify, int newCoHostId,
                List<PListUserEvent> userevents) {
            if (delegate == null) {
                DebugUtils.throwNullPointer("onUserEvents getZmConfUINativeEventImpl");
                return false;
            }
            return delegate.getZmConfUINativeEventImpl().onUserEvents(instType,
                    isCoHostChangedNotify, newCoHostId, userevents);
        }

        @Override
        public boolean onUserStatusChanged(int instType, int status, long userId, int reason) {
            if (delegate == null) {
                DebugUtils.throwNullPointer("onUserStatusChanged getZmConfUINativeEventImpl");
                return false;
            }
            return delegate.getZmConfUINativeEventImpl().onUserStatusChanged(instType, status, userId, reason);
        }

        @Override
        public boolean onUsersStatusChanged(int instType, boolean isCoHostChangedNotify, int newCoHostId,
                List<Long> userIds) {
            if (delegate == null) {
                DebugUtils.throwNullPointer("onUsersStatusChanged getZmConfUINativeEventImpl");
                return false;
            }
            return delegate.getZmConfUINativeEventImpl().onUsersStatusChanged(instType, isCoHostChangedNotify,
                    newCoHostId, userIds);
        }

        @Override
        public <T> boolean sendUICommand(@NonNull UICommand<T> uiCommand) {
            if (delegate == null) {
                DebugUtils.throwNullPointer("sendUICommand getZmConfUINativeEventImpl");
                return false;
            }
            return delegate.getZmConfUINativeEventImpl().sendUICommand(uiCommand);
        }

        @Override
        public <T> boolean onConfNativeMsg(@NonNull ConfNativeMsg<T> msg) {
            if (delegate == null) {
                DebugUtils.throwNullPointer("onConfNativeMsg getZmConfUINativeEventImpl");
                return false;
            }
            return delegate.getZmConfUINativeEventImpl().onConfNativeMsg(msg);
        }
    };

    @NonNull
    @Override
    public IConfUINativeEvent getZmConfUINativeEventImpl() {
        return nativeEventProxy;
    }

    /**
     * Runs three stages and stops at the first that takes the event: the delegate, then the cache
     * module for instType, then the delegate's UI event implementation, whose answer is ignored.
     * The method answers true on every path, and bUnmuteYourselfRequestForAll reaches only the
     * first stage.
     */
    @Override
    public boolean onUserStatusChanged(int instType, int status, long userId, int reason,
            boolean bUnmuteYourselfRequestForAll) {
        ZMLog.i(TAG, "onUserStatusChanged, cmd=%d, userId=%d", status, userId);
        // Off the main thread this only reports through DebugUtils; if that call returns, the same
        // steps still run.
        if (!ZmAppUtils.isMainThread()) {
            DebugUtils.throwIllegalThreadState("onUserStatusChanged is not called from main thread");
        }
        if (delegate == null) {
            DebugUtils.throwNullPointer("onUserStatusChanged");
            return true;
        }

        // 1. 优先交给delegate处理
        if (delegate.onUserStatusChanged(instType, status, userId, reason, bUnmuteYourselfRequestForAll)) {
            return true;
        }

        // 2. 转发到缓存模块处理
        ConfNativeEventCacheModule cacheNativeEventModule = getOrCreateCacheModule(instType);
        // Getting the module creates and starts one for an instType seen for the first time, so
        // even the first status change for that type reaches a running module.
        if (cacheNativeEventModule.onUserStatusChanged(status, userId)) {
            return true;
        }

        // 3. 最后转发到delegate的native事件接口
        delegate.getZmConfUINativeEventImpl().onUserStatusChanged(instType, status, userId, reason);
        ZMLog.i(TAG, "onUserStatusChanged end");
        return true;
    }

    /**
     * Follows the same delegate-first order as onUserStatusChanged, but with only two stages: when
     * the delegate declines, the cache module's answer becomes the result.
     */
    @Override
    public boolean onUserEvent(int instType, int eventType, long userId, long userData, int isCoHostChangedNotify) {
        ZMLog.i(TAG, "onUserEvent, instType=%d, eventType=%d, userId=%d, uuid=%d, flag=%d",
                instType, eventType, userId, userData, isCoHostChangedNotify);
        if (!ZmAppUtils.isMainThread()) {
            DebugUtils.throwIllegalThreadState("onUserEvent is not called from main thread");
        }
        if (delegate == null) {
            DebugUtils.throwNullPointer("onUserEvent");
            return true;
        }

        // 1. 优先交给delegate处理
        if (delegate.onUserEvent(instType, eventType, userId, userData, isCoHostChangedNotify)) {
            return true;
        }

        // 2. 转发到缓存模块处理
        ConfNativeEventCacheModule cacheNativeEventModule = getOrCreateCacheModule(instType);
        return cacheNativeEventModule.onUserEvent(eventType, userId, userData, isCoHostChangedNotify);
    }

    /**
     * Chat messages skip both the thread check and the delegate and go straight to the cache
     * module for instType, which is created on demand.
     */
    @Override
    public boolean onChatMessageReceived(int instType, boolean isNew, String messageId, long fromUserId,
            String fromUserName, long toUserId, String toUserName, String content, long timeStamp) {
        ConfNativeEventCacheModule cacheNativeEventModule = getOrCreateCacheModule(instType);
        return cacheNativeEventModule.onChatMessageReceived(isNew, messageId, fromUserId, fromUserName, toUserId,
                toUserName, content, timeStamp);
    }

    /**
     * Local status handling runs before the delegate check, so caching starts or stops on status
     * messages even when no delegate is set. The delegate's answer is returned, or true when there
     * is no delegate.
     */
    @Override
    public <T> boolean onConfNativeMsg(@NonNull ConfNativeMsg<T> msg) {
        ZMLog.d(TAG, "onConfNativeMsg, msg=%s", msg.toString());
        if (!ZmAppUtils.isMainThread()) {
            DebugUtils.throwIllegalThreadState("onConfNativeMsg is not called from main thread");
        }

        handleNativeStatusMsg(msg);

        if (delegate == null) {
            DebugUtils.throwNullPointer("onConfNativeMsg");
            return true;
        }
        return delegate.onConfNativeMsg(msg);
    }

    /**
     * Three command values matter here. 8 tells the meeting service, when one is registered, and
     * then starts caching. 0 copies the default conference context's launch reason into
     * ConfDataHelper when a context exists. 1 stops caching. Other values do nothing.
     */
    private void handleConfStatus(int instType, @NonNull ConfCmdStatusInfo message) {
        int cmd = message.getCmd();
        if (cmd == 8) {
            IZmMeetingService service = ExternalMsgDispatcher.getInstance().getService(IZmMeetingService.class);
            if (service != null) {
                service.sendConfReadyToPt();
            }
            startCache();
        } else if (cmd == 0) {
            IDefaultConfContext confContext = ConfInstManager.getInstance().getDefaultConfContext();
            if (confContext != null) {
                ConfDataHelper.getInstance().setWillLaunchReason(confContext.getWillLaunchReason());
            }
        } else if (cmd == 1) {
            stopCache();
        }
    }

    /**
     * Status code 14 or 15 sends a BIND_ZAPPUI_TO_ZAPP message with no payload to the main module
     * and then starts caching. Because startCache reuses an existing type 1 module, reaching it
     * again after command 8 does not create a second one.
     */
    private void handleConfStatusCode(int instType, int statusCode) {
        if (statusCode == 15 || statusCode == 14) {
            ExternalMsgDispatcher.getInstance().sendMessage(new BridgeMessage(ZmModules.MODULE_MAIN.ordinal(),
                    ZmZappMsgType.BIND_ZAPPUI_TO_ZAPP.ordinal(), null));
            startCache();
        }
    }

    /**
     * Creates, stores and starts a module the first time a type is seen. Example: the first event
     * for instType 2 adds module 2 and starts it; a later startCache calls start on modules 1 and
     * 2 alike, and stopCache removes both.
     */
    @NonNull
    private ConfNativeEventCacheModule getOrCreateCacheModule(int instType) {
        ConfNativeEventCacheModule cacheModule = cacheModules.get(instType, null);
        if (cacheModule == null) {
            cacheModule = new ConfNativeEventCacheModule(instType);
            cacheModules.put(instType, cacheModule);
            cacheModule.start();
            ZMLog.d(TAG, "getOrCreateCacheNativeEventModule instType=%d", instType);
        }
        return cacheModule;
    }
}
