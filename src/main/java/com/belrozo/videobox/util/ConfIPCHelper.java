/*
 * Bridges this process to the conference service, reached through the application's IConfService
 * binder, and pushes conference events out through ZmConfBroadCastReceiver. One lazily created
 * instance is shared. It holds no state of its own, so each call looks up the application and
 * service again. Broadcast methods wrap a payload in a ConfBroadcastEvent with a fixed numeric
 * code. isInFront and isSharing turn every failure into false. The other service calls throw
 * ZMIllegalStateException when the application or service is missing, and alertWhenAvailable,
 * pushBookmarkList, loginToJoin, tryRetrieveMicrophone, disableAudio and isCurrentMeetingHost also
 * turn the IPC-timeout IllegalStateException into a TimeoutException.
 */
package com.belrozo.videobox.util;

import android.os.RemoteException;

import com.belrozo.videobox.IConfService;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.broadcast.ZmConfBroadCastReceiver;
import com.belrozo.videobox.broadcast.model.common.MeetingNumberInfo;
import com.belrozo.videobox.broadcast.model.pt.ConfStatusInfo;
import com.belrozo.videobox.broadcast.model.pt.UserLoginInfo;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTUserProfile;

import java.util.concurrent.TimeoutException;

import us.zoom.core.helper.ZMLog;
import us.zoom.proguard.ConfBroadcastEvent;

public class ConfIPCHelper {
  private static final String TAG = "ConfIPCHelper";
  private static ConfIPCHelper instance;

  /**
   * This is the exact message an IllegalStateException carries when an IPC call times out. The
   * throwing methods compare it with equals, so any change in wording or case makes timeouts
   * surface as a plain IllegalStateException instead of a TimeoutException.
   */
  public static final String IPC_TIMEOUT_MESSAGE = "IPC_TIME_OUT_EXCEPTION in ipc call";
  public static final int IPC_TIMEOUT_MILLIS = 300;

  private ConfIPCHelper() {
  }

  /**
   * Synchronized so that two threads making the first call cannot both see null and create two
   * instances.
   */
  public synchronized static ConfIPCHelper getInstance() {
    if (instance == null) {
      instance = new ConfIPCHelper();
    }
    return instance;
  }

  /**
   * Sends the status, meeting number and group-call flag together as one ConfStatusInfo payload
   * under event code 5.
   */
  public void broadcastConfStatus(int confStatus, long meetingNumber, boolean isGroupCall) {
    ZmConfBroadCastReceiver.sendBroadcast(VideoBoxApplication.getNonNullInstance(),
        new ConfBroadcastEvent(5,
            new ConfStatusInfo(confStatus, meetingNumber, isGroupCall)));
  }

  /**
   * Returns false in three cases: no application, no service, or a RemoteException, which is
   * logged. So false does not prove that the conference is actually in the background.
   */
  public boolean isInFront() {
    VideoBoxApplication videoBoxApp = VideoBoxApplication.getInstance();
    if (videoBoxApp == null) {
      return false;
    }
    IConfService confService = videoBoxApp.getConfService();
    if (confService != null) {
      try {
        return confService.isInFront();
      } catch (RemoteException e) {
        ZMLog.e(TAG, e, "isInFront failed");
      }
    } else {
      ZMLog.e(TAG, "isInFront confService is null");
    }

    return false;
  }

  /**
   * The URL action is always read. The user name is filled in only when web sign-on is reported
   * and a current profile exists; otherwise the initial user ID is sent. The sign-on flag in the
   * payload is read from PTApp a second time.
   */
  public void broadcastUserProfile() {
    String URL = PTApp.getInstance().getUrlAction();
    String userID = "";
    if (PTApp.getInstance().isWebSignedOn()) {
      PTUserProfile curUserProfile = PTApp.getInstance().getCurrentUserProfile();
      if (curUserProfile != null) {
        userID = curUserProfile.getUserName();
      }
    }
    ZmConfBroadCastReceiver.sendBroadcast(VideoBoxApplication.getNonNullInstance(),
            new ConfBroadcastEvent(8,new UserLoginInfo(PTApp.getInstance().isWebSignedOn(), URL, userID)));
  }

  /**
   * Same fallback as isInFront: a missing application or service, or a logged RemoteException,
   * gives false.
   */
  public boolean isSharing() {
    VideoBoxApplication videoBoxApp = VideoBoxApplication.getInstance();
    if (videoBoxApp == null) {
      return false;
    }
    IConfService confService = videoBoxApp.getConfService();
    if (confService != null) {
      try {
        return confService.isSharing();
      } catch (RemoteException e) {
        ZMLog.e(TAG, e, "isSharing failed");
      }
    } else {
      ZMLog.e(TAG, "isSharing confService is null");
    }

    return false;
  }

  /**
   * Forwards the alert arguments unchanged and returns the service's result. A missing application
   * or service throws ZMIllegalStateException, and the service case is logged first.
   * RemoteException is not caught and propagates to the caller.
   */
  public boolean alertWhenAvailable(String agenda, String startTime, String endTime, boolean isEmbed, String message) throws TimeoutException, RemoteException, ZMIllegalStateException {
    VideoBoxApplication videoBoxApp = VideoBoxApplication.getInstance();

    if (videoBoxApp == null) {
      throw new ZMIllegalStateException("VideoBoxApplication is null");
    }

    IConfService confService = videoBoxApp.getConfService();
    if (confService == null) {
      ZMLog.e(TAG, "onAlertWhenAvailable failed for IConfService is null");
      throw new ZMIllegalStateException("IConfService is null");
    }

    try {
      return confService.onAlertWhenAvailable(agenda, startTime, endTime, isEmbed, message);
    } catch (IllegalStateException e) {
      // Only the timeout message is translated. Every other IllegalStateException is rethrown as
      // it is, so callers must still handle it.
      if (IPC_TIMEOUT_MESSAGE.equals(e.getMessage())) {
        throw new TimeoutException("IPC Time out");
      } else {
        throw e;
      }
    }
  }

  /**
   * Wraps the ID in MeetingNumberInfo under event code 6.
   */
  public void broadcastMeetingId(long meetingId) {
    ZmConfBroadCastReceiver.sendBroadcast(VideoBoxApplication.getNonNullInstance(),
        new ConfBroadcastEvent(6,new MeetingNumberInfo(meetingId)));
  }

  /**
   * Same checks and timeout translation as alertWhenAvailable. The push returns nothing, so
   * success is shown only by the absence of an exception.
   */
  public void pushBookmarkList() throws TimeoutException, RemoteException, ZMIllegalStateException {
    VideoBoxApplication videoBoxApp = VideoBoxApplication.getInstance();
    if (videoBoxApp == null) {
      throw new ZMIllegalStateException("VideoBoxApplication is null");
    }
    IConfService confService = videoBoxApp.getConfService();
    if (confService == null) {
      ZMLog.e(TAG, "onBookmarkListPush failed for IConfService is null");
      throw new ZMIllegalStateException("IConfService is null");
    }

    try {
      confService.onBookmarkListPush();
    } catch (IllegalStateException e) {
      if (IPC_TIMEOUT_MESSAGE.equals(e.getMessage())) {
        throw new TimeoutException("IPC Time out");
      } else {
        throw e;
      }
    }
  }

  /**
   * Returns the service's answer. The null-service ZMIllegalStateException here names
   * loginToJoinMeeting rather than IConfService in its message.
   */
  public boolean loginToJoin() throws TimeoutException, RemoteException, ZMIllegalStateException {
    VideoBoxApplication videoBoxApp = VideoBoxApplication.getInstance();
    if (videoBoxApp == null) {
      throw new ZMIllegalStateException("VideoBoxApplication is null");
    }
    IConfService confService = videoBoxApp.getConfService();
    if (confService == null) {
      ZMLog.e(TAG, "loginToJoinMeeting failed for IConfService is null");
      throw new ZMIllegalStateException("loginToJoinMeeting is null");
    }
    try {
      return confService.loginToJoinMeeting();
    } catch (IllegalStateException e) {
      if (IPC_TIMEOUT_MESSAGE.equals(e.getMessage())) {
        throw new TimeoutException("IPC Time out");
      } else {
        throw e;
      }
    }
  }

  /**
   * Every local failure throws, so a false result comes from the service itself.
   */
  public boolean tryRetrieveMicrophone() throws TimeoutException, RemoteException, ZMIllegalStateException {
    VideoBoxApplication videoBoxApp = VideoBoxApplication.getInstance();
    if (videoBoxApp == null) {
      throw new ZMIllegalStateException("VideoBoxApplication is null");
    }
    IConfService confService = videoBoxApp.getConfService();
    if (confService == null) {
      ZMLog.e(TAG, "tryRetrieveConfMicrophone failed for IConfService is null");
      throw new ZMIllegalStateException("IConfService is null");
    }

    try {
      return confService.tryRetrieveMicrophone();
    } catch (IllegalStateException e) {
      if (IPC_TIMEOUT_MESSAGE.equals(e.getMessage())) {
        throw new TimeoutException("IPC Time out");
      } else {
        throw e;
      }
    }
  }

  public boolean disableAudio() throws TimeoutException, RemoteException, ZMIllegalStateException {
    VideoBoxApplication videoBoxApp = VideoBoxApplication.getInstance();
    if (videoBoxApp == null) {
      throw new ZMIllegalStateException("VideoBoxApplication is null");
    }

    IConfService confService = videoBoxApp.getConfService();
    if (confService == null) {
      ZMLog.e(TAG, "disableConfAudio failed for IConfService is null");
      throw new ZMIllegalStateException("IConfService is null");
    }

    try {
      return confService.disableConfAudio();
    } catch (IllegalStateException e) {
      if (IPC_TIMEOUT_MESSAGE.equals(e.getMessage())) {
        throw new TimeoutException("IPC Time out");
      } else {
        throw e;
      }
    }
  }

  /**
   * A RemoteException is logged here before it is rethrown. IllegalStateException is not caught,
   * so an IPC timeout reaches the caller as IllegalStateException rather than TimeoutException.
   * The byte array is passed to the service unchanged.
   */
  public void sendMessage(byte[] message) throws ZMIllegalStateException, RemoteException {
    VideoBoxApplication videoBoxApp = VideoBoxApplication.getInstance();
    if (videoBoxApp == null) {
      throw new ZMIllegalStateException("VideoBoxApplication is null");
    }

    IConfService ptService = videoBoxApp.getConfService();
    if (ptService == null) {
      ZMLog.e(TAG, "sendMessage ptService is null");
      throw new ZMIllegalStateException("IConfService is null");
    }

    try {
      ptService.sendMessage(message);
    } catch (RemoteException e) {
      ZMLog.e(TAG, e, "sendMessage failed");
      throw e;
    }
  }

  public boolean isCurrentMeetingHost() throws TimeoutException, RemoteException, ZMIllegalStateException {
    VideoBoxApplication videoBoxApp = VideoBoxApplication.getInstance();
    if (videoBoxApp == null) {
      throw new ZMIllegalStateException("VideoBoxApplication is null");
    }

    IConfService confService = videoBoxApp.getConfService();
    if (confService == null) {
      ZMLog.e(TAG, "isCurrentMeetingHost failed for IConfService is null");
      throw new ZMIllegalStateException("IConfService is null");
    }

    try {
      return confService.isCurrentMeetingHost();
    } catch (IllegalStateException e) {
      if (IPC_TIMEOUT_MESSAGE.equals(e.getMessage())) {
        throw new TimeoutException("IPC Time out");
      } else {
        throw e;
      }
    }
  }

  /** Tells the meeting side the client's sign-in result: the signed-in user's profile (login info). */
  public void dispatchPtLoginResultEventToConf() {
    broadcastUserProfile();
  }
}
