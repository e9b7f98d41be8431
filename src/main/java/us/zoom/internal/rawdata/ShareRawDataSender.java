/*
 * Sends raw share frames to the native conference layer through a stored session handle, and
 * converts the native int result into a MobileRTCSDKError. The handle given to the constructor
 * becomes zero when clearSession is called or when confListener sees status 1. Once the handle is
 * zero, sendShareFrame refuses every frame with SDKERR_WRONG_USEAGE and makes no native call.
 */
package us.zoom.internal.rawdata;

import java.nio.ByteBuffer;

import us.zoom.internal.RTCConference;
import us.zoom.internal.event.SDKConfUIEventHandler;
import us.zoom.sdk.MobileRTCSDKError;
import us.zoom.sdk.ZoomSDKShareSender;

public class ShareRawDataSender implements ZoomSDKShareSender {

  private long sessionHandle;
  SDKConfUIEventHandler.ISDKConfUIListener confListener = new SDKConfUIEventHandler.SimpleSDKConfUIListener(){
    @Override
    public boolean onConfStatusChanged2(int status, long value) {
      if(status == 1){
        sessionHandle  = 0;
        // The listener removes itself after zeroing the handle, so later status changes no longer
        // reach this sender.
        SDKConfUIEventHandler.getInstance().removeListener(confListener);
      }
      return true;
    }
  };

  public ShareRawDataSender(long sessionHandle) {
    this.sessionHandle = sessionHandle;
  }

  @Override
  public MobileRTCSDKError sendShareFrame(ByteBuffer buf, int w, int h, int ts) {
    // A zero handle is treated as an ended session, so the frame is never passed on.
    if(sessionHandle == 0){
      return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
    }
    int ret = RTCConference.e().f().a(sessionHandle, buf,w,h,ts);
    MobileRTCSDKError errorCode = toSdkError(ret);
    return errorCode;
  }

  public void clearSession(){
    sessionHandle = 0;
  }

  // Non-zero native codes map onto the enum entries following SDKERR_OTHER_ERROR.
  private MobileRTCSDKError toSdkError(int code){
    if(code == 0){
      return MobileRTCSDKError.SDKERR_SUCCESS;
    }
    // For example, native code 2 maps to the entry two places after SDKERR_OTHER_ERROR. A sum that
    // runs past the end of the enum falls back to SDKERR_OTHER_ERROR.
    int errorCode = code + MobileRTCSDKError.SDKERR_OTHER_ERROR.ordinal();
    if(errorCode < MobileRTCSDKError.values().length){
      return MobileRTCSDKError.values()[errorCode];
    }
    return MobileRTCSDKError.SDKERR_OTHER_ERROR;
  }
}
