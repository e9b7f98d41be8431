/*
 * Wraps calls to the PTService held by VideoBoxApplication behind a lazily created singleton. Most
 * methods share one pattern: throw ZMIllegalStateException when the application instance is null,
 * forward the call when the service is present, turn an IllegalStateException carrying the IPC
 * timeout message into a TimeoutException while rethrowing other ones, and return a fixed fallback
 * value when there is no service. isSignedIn and isSignedInRemote throw instead of falling back,
 * and isInFront returns false when the app or service is missing or the call throws
 * RemoteException. No state is kept between calls; the service is fetched from the application
 * each time.
 */
package com.belrozo.videobox.util;

import android.os.RemoteException;

import com.belrozo.videobox.PTService;
import com.belrozo.videobox.VideoBoxApplication;

import java.util.concurrent.TimeoutException;

import us.zoom.core.helper.ZMLog;

public class PTIPCHelper {
    private static final String TAG = "PTIPCHelper";

    /**
     * Created on the first getInstance call; the synchronized accessor makes concurrent first
     * calls share one object.
     */
    private static PTIPCHelper instance;

    private PTIPCHelper() {
    }

    public synchronized static PTIPCHelper getInstance() {
        if (instance == null) {
            instance = new PTIPCHelper();
        }
        return instance;
    }

    /**
     * Returns the service's result, or -1 when the application has no PTService.
     */
    public int callPTWithArrays(String[] sipNumberArray, String[] dialNumberArray, String userEmail, long jid, String zoomAccessToken, int latencyMS) throws RemoteException, ZMIllegalStateException, TimeoutException {
        VideoBoxApplication app = VideoBoxApplication.getInstance();
        if (app == null) {
            throw new ZMIllegalStateException("VideoBoxApplication is null");
        }
        PTService ptService = app.getPTService();
        if (ptService != null) {
            try {
                return ptService.callPTWithArrays(sipNumberArray, dialNumberArray, userEmail, jid, zoomAccessToken, latencyMS);
            } catch (IllegalStateException ipcException) {
                if ("IPC_TIME_OUT_EXCEPTION in ipc call".equals(ipcException.getMessage())) {
                    throw new TimeoutException("IPC Time out");
                } else {
                    throw ipcException;
                }
            }
        }
        return -1;
    }

    /**
     * Returns true when no PTService is available, so callers see the same answer as a successful
     * disable.
     */
    public boolean disablePhoneAudio() throws RemoteException, ZMIllegalStateException, TimeoutException {
        VideoBoxApplication app = VideoBoxApplication.getInstance();
        if (app == null) {
            throw new ZMIllegalStateException("VideoBoxApplication is null");
        }
        PTService ptService = app.getPTService();
        if (ptService != null) {
            try {
                ZMLog.i(TAG, "disablePhoneAudio, call PTService");
                return ptService.disablePhoneAudio();
            } catch (IllegalStateException ipcException) {
                if ("IPC_TIME_OUT_EXCEPTION in ipc call".equals(ipcException.getMessage())) {
                    throw new TimeoutException("IPC Time out");
                } else {
                    throw ipcException;
                }
            }
        }
        return true;
    }


    /**
     * Falls back to 102 when no PTService is present, instead of throwing.
     */
    public int getPTLoginType() throws RemoteException, ZMIllegalStateException, TimeoutException {
        VideoBoxApplication app = VideoBoxApplication.getInstance();
        if (app == null) {
            throw new ZMIllegalStateException("VideoBoxApplication is null");
        }
        PTService ptService = app.getPTService();
        if (ptService != null) {
            try {
                ZMLog.i(TAG, "getPTLoginType, call PTService");
                return ptService.getPTLoginType();
            } catch (IllegalStateException ipcException) {
                if ("IPC_TIME_OUT_EXCEPTION in ipc call".equals(ipcException.getMessage())) {
                    throw new TimeoutException("IPC Time out");
                } else {
                    throw ipcException;
                }
            }
        }
        return 102;
    }

    /**
     * Without a service this reports that no phone call is active.
     */
    public boolean hasActivePhoneCall() throws RemoteException, ZMIllegalStateException, TimeoutException {
        VideoBoxApplication app = VideoBoxApplication.getInstance();
        if (app == null) {
            throw new ZMIllegalStateException("VideoBoxApplication is null");
        }
        PTService ptService = app.getPTService();
        if (ptService != null) {
            try {
                ZMLog.i(TAG, "hasActivePhoneCall, call PTService");
                return ptService.hasActivePhoneCall();
            } catch (IllegalStateException ipcException) {
                if ("IPC_TIME_OUT_EXCEPTION in ipc call".equals(ipcException.getMessage())) {
                    throw new TimeoutException("IPC Time out");
                } else {
                    throw ipcException;
                }
            }
        }
        return false;
    }

    /**
     * Unlike most queries here, a missing service is an error rather than a default value.
     */
    public boolean isSignedIn() throws RemoteException, ZMIllegalStateException, TimeoutException {
        VideoBoxApplication app = VideoBoxApplication.getInstance();
        if (app == null) {
            throw new ZMIllegalStateException("VideoBoxApplication is null");
        }
        PTService ptService = app.getPTService();
        if (ptService != null) {
            try {
                return ptService.isSignedIn();
            } catch (IllegalStateException ipcException) {
                if ("IPC_TIME_OUT_EXCEPTION in ipc call".equals(ipcException.getMessage())) {
                    throw new TimeoutException("IPC Time out");
                } else {
                    throw ipcException;
                }
            }
        } else {
            // Logs before throwing so a failed sign-in check leaves a trace even if the caller
            // swallows the exception.
            ZMLog.e(TAG, "isSignedIn failed for IConfService is null");
            throw new ZMIllegalStateException("IConfService is null");
        }
    }


    /**
     * Declares no checked exceptions; a null app, a null service or a RemoteException all yield
     * false, and the last two are logged.
     */
    public boolean isInFront() {
        VideoBoxApplication app = VideoBoxApplication.getInstance();
        if (app == null) {
            return false;
        }
        PTService ptService = app.getPTService();
        if (ptService != null) {
            try {
                return ptService.isInFront();
            } catch (RemoteException e) {
                ZMLog.e(TAG, e, "isInFront failed");
                return false;
            }
        }
        ZMLog.e(TAG, "isInFront ptService is null");
        return false;
    }

    /**
     * Returns false when no service is bound, the same answer as an unpaired state.
     */
    public boolean isPairedZR() throws RemoteException, ZMIllegalStateException, TimeoutException {
        VideoBoxApplication app = VideoBoxApplication.getInstance();
        if (app == null) {
            throw new ZMIllegalStateException("VideoBoxApplication is null");
        }
        PTService ptService = app.getPTService();
        if (ptService != null) {
            try {
                ZMLog.i(TAG, "isPairedZR, call PTService");
                return ptService.isPairedZR();
            } catch (IllegalStateException ipcException) {
                if ("IPC_TIME_OUT_EXCEPTION in ipc call".equals(ipcException.getMessage())) {
                    throw new TimeoutException("IPC Time out");
                } else {
                    throw ipcException;
                }
            }
        }
        return false;
    }

    /**
     * Declares no TimeoutException; an IllegalStateException from the call propagates unchanged,
     * and RemoteException is handed back to the caller as is.
     */
    public boolean isSignedInRemote() throws RemoteException, ZMIllegalStateException {
        VideoBoxApplication app = VideoBoxApplication.getInstance();
        if (app == null) {
            throw new ZMIllegalStateException("VideoBoxApplication is null");
        }
        PTService ptService = app.getPTService();
        if (ptService != null) {
            try {
                return ptService.isSignedInRemote();
            } catch (RemoteException ipcException) {
                throw ipcException;
            }
        } else {
            // As in isSignedIn, a missing service is logged and then raised as
            // ZMIllegalStateException.
            ZMLog.e(TAG, "isSignedIn failed for IConfService is null");
            throw new ZMIllegalStateException("IConfService is null");
        }
    }


    /**
     * Returns false both when the service answers false and when no service is bound.
     */
    public boolean isTaiWanZH() throws RemoteException, ZMIllegalStateException, TimeoutException {
        VideoBoxApplication app = VideoBoxApplication.getInstance();
        if (app == null) {
            throw new ZMIllegalStateException("VideoBoxApplication is null");
        }
        PTService ptService = app.getPTService();
        if (ptService != null) {
            try {
                ZMLog.i(TAG, "isTaiWanZH, call PTService");
                return ptService.isTaiWanZH();
            } catch (IllegalStateException ipcException) {
                if ("IPC_TIME_OUT_EXCEPTION in ipc call".equals(ipcException.getMessage())) {
                    throw new TimeoutException("IPC Time out");
                } else {
                    throw ipcException;
                }
            }
        }
        return false;
    }

    /**
     * Returns false without a service, so callers treat that case like an unsupported feature.
     */
    public boolean isZoomPhoneSupported() throws RemoteException, ZMIllegalStateException, TimeoutException {
        VideoBoxApplication app = VideoBoxApplication.getInstance();
        if (app == null) {
            throw new ZMIllegalStateException("VideoBoxApplication is null");
        }
        PTService ptService = app.getPTService();
        if (ptService != null) {
            try {
                ZMLog.i(TAG, "isZoomPhoneSupported, call PTService");
                return ptService.isZoomPhoneSupported();
            } catch (IllegalStateException ipcException) {
                if ("IPC_TIME_OUT_EXCEPTION in ipc call".equals(ipcException.getMessage())) {
                    throw new TimeoutException("IPC Time out");
                } else {
                    throw ipcException;
                }
            }
        }

        return false;
    }


    /**
     * The filter string and the returned bytes are passed through unchanged; null comes back only
     * when no service is bound or the service itself returns null.
     */
    public byte[] getFavoriteListWithFilter(String filter) throws RemoteException, ZMIllegalStateException, TimeoutException {
        VideoBoxApplication app = VideoBoxApplication.getInstance();
        if (app == null) {
            throw new ZMIllegalStateException("VideoBoxApplication is null");
        }
        PTService ptService = app.getPTService();
        if (ptService != null) {
            try {
                ZMLog.i(TAG, "FavoriteMgr_getFavoriteListWithFilter, call PTService");
                return ptService.getFavoriteListWithFilter(filter);
            } catch (IllegalStateException ipcException) {
                if ("IPC_TIME_OUT_EXCEPTION in ipc call".equals(ipcException.getMessage())) {
                    throw new TimeoutException("IPC Time out");
                } else {
                    throw ipcException;
                }
            }
        }
        return null;
    }


    /**
     * Returns null when no service is bound, so callers must handle a missing path.
     */
    public String getLocalPicturePath(String url) throws RemoteException, ZMIllegalStateException, TimeoutException {
        VideoBoxApplication app = VideoBoxApplication.getInstance();
        if (app == null) {
            throw new ZMIllegalStateException("VideoBoxApplication is null");
        }
        PTService ptService = app.getPTService();
        if (ptService != null) {
            try {
                ZMLog.i(TAG, "FavoriteMgr_getLocalPicturePath, call PTService");
                return ptService.getLocalPicturePath(url);
            } catch (IllegalStateException ipcException) {
                if ("IPC_TIME_OUT_EXCEPTION in ipc call".equals(ipcException.getMessage())) {
                    throw new TimeoutException("IPC Time out");
                } else {
                    throw ipcException;
                }
            }
        }
        return null;
    }

    /**
     * Falls back to the empty string, not null, when there is no service, unlike
     * getLocalPicturePath.
     */
    public String getURLByType(int type) throws RemoteException, ZMIllegalStateException, TimeoutException {
        VideoBoxApplication app = VideoBoxApplication.getInstance();
        if (app == null) {
            throw new ZMIllegalStateException("VideoBoxApplication is null");
        }
        PTService ptService = app.getPTService();
        if (ptService != null) {
            try {
                ZMLog.i(TAG, "getURLByType, call PTService");
                return ptService.getURLByType(type);
            } catch (IllegalStateException ipcException) {
                if ("IPC_TIME_OUT_EXCEPTION in ipc call".equals(ipcException.getMessage())) {
                    throw new TimeoutException("IPC Time out");
                } else {
                    throw ipcException;
                }
            }
        }
        return "";
    }

    /**
     * Without a service the answer is false, the same as a refusal from the service.
     */
    public boolean canControlZRMeeting() throws RemoteException, ZMIllegalStateException, TimeoutException {
        VideoBoxApplication app = VideoBoxApplication.getInstance();
        if (app == null) {
            throw new ZMIllegalStateException("VideoBoxApplication is null");
        }
        PTService ptService = app.getPTService();
        if (ptService != null) {
            try {
                ZMLog.i(TAG, "canControlZRMeeting, call PTService");
                return ptService.canControlZRMeeting();
            } catch (IllegalStateException ipcException) {
                if ("IPC_TIME_OUT_EXCEPTION in ipc call".equals(ipcException.getMessage())) {
                    throw new TimeoutException("IPC Time out");
                } else {
                    throw ipcException;
                }
            }
        }
        return false;
    }

    /**
     * Sends the user id and option to the service and returns its string reply, or the empty
     * string when no service is bound.
     */
    public String syncConfChatOption(String userId, int option) throws RemoteException, ZMIllegalStateException, TimeoutException {
        VideoBoxApplication app = VideoBoxApplication.getInstance();
        if (app == null) {
            throw new ZMIllegalStateException("VideoBoxApplication is null");
        }
        PTService ptService = app.getPTService();
        if (ptService != null) {
            try {
                ZMLog.i(TAG, "syncConfChatOption, call PTService");
                return ptService.syncConfChatOption(userId, option);
            } catch (IllegalStateException ipcException) {
                if ("IPC_TIME_OUT_EXCEPTION in ipc call".equals(ipcException.getMessage())) {
                    throw new TimeoutException("IPC Time out");
                } else {
                    throw ipcException;
                }
            }
        }
        return "";
    }
}
