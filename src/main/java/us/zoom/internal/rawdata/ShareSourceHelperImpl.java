/*
 * Keeps the single ZoomSDKShareSource used for an external share and wires it to native raw-data
 * callbacks. setExternalShareSource either parks the source while the conference app is not yet
 * created, for reapplyExternalShareSource to register later, or builds an
 * RTCShareRawDataEventHandler whose listener forwards start and stop callbacks to the stored
 * source. The shareSource field is the shared state. It is set on successful registration and
 * cleared by onStopSend and by the conference listener on status 0 or 1. A lazily built instance,
 * returned by getInstance, registers that listener in its constructor.
 */
package us.zoom.internal.rawdata;

import com.belrozo.videobox.mainboard.Mainboard;

import us.zoom.core.helper.ZMLog;
import us.zoom.internal.RTCConference;
import us.zoom.internal.event.RTCShareRawDataEventHandler;
import us.zoom.internal.event.SDKConfUIEventHandler;
import us.zoom.sdk.MobileRTCSDKError;
import us.zoom.sdk.ZoomSDKShareSender;
import us.zoom.sdk.ZoomSDKShareSource;
import us.zoom.sdk.ZoomSDKShareSourceHelper;

public class ShareSourceHelperImpl implements ZoomSDKShareSourceHelper {
  private static final String TAG = "ZoomSDKShareSourceHelperImpl";
  private static ShareSourceHelperImpl instance;
  private ZoomSDKShareSource shareSource;
  private ShareSourceHelperImpl(){
    SDKConfUIEventHandler.getInstance().addListener(confListener);
  }

  /**
   * Re-sends a source that was stored before the conference app existed. The field is cleared first,
   * so the stored source goes through the full registration.
   */
  public void reapplyExternalShareSource(){
    if(shareSource != null) {
      ZoomSDKShareSource source = shareSource;
      shareSource = null;
      // If the conference app still does not exist, this call simply parks the source again.
      MobileRTCSDKError ret = setExternalShareSource(source);
      ZMLog.d(TAG, "onConfAppCreated useExternalShareSource:" + ret);
    }
  }

  private SDKConfUIEventHandler.ISDKConfUIListener confListener = new SDKConfUIEventHandler.SimpleSDKConfUIListener(){
      @Override
      public boolean onConfStatusChanged2(int status, long value) {
        // Either status drops the stored source, including one that is still parked before the app
        // was created.
        if(status == 1 || status == 0){
          shareSource = null;
        }
        return true;
      }
  };

  @Override
  public MobileRTCSDKError setExternalShareSource(ZoomSDKShareSource source) {

    // Before the conference app exists the source is only remembered and applied later.
    if(!Mainboard.getMainboard().getSdkMainBoard().isSDKConfAppCreated()){
      // A null source is stored as well, which discards any parked one; null is only rejected once
      // the app exists.
      shareSource = source;
      return MobileRTCSDKError.SDKERR_SUCCESS;
    }

    RTCConference rtcConf = RTCConference.e();
    if(rtcConf == null){
      return MobileRTCSDKError.SDKERR_UNINITIALIZE;
    }

    if(source == null){
      return MobileRTCSDKError.SDKERR_INVALID_PARAMETER;
    }

    // Repeating the call with the held object reports success without registering again. A
    // different source is refused until the held one is cleared.
    if(shareSource != null){
      if(shareSource == source) {
        return MobileRTCSDKError.SDKERR_SUCCESS;
      }else{
        return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
      }
    }

    RTCShareRawDataEventHandler shareRawDataEventHandler = new RTCShareRawDataEventHandler(rawDataListener);
    // Each registration builds a fresh handler and passes down its native handle. Only a zero
    // result stores the source, so a failed call leaves the helper free for another attempt.
    int ret = rtcConf.f().a(shareRawDataEventHandler.getNativeHandle());
    if(ret == 0){
      shareSource = source;
    }
    ZMLog.d(TAG,"setExternalShareSource:" + ret);
    return toSdkError(ret);
  }

  private RTCShareRawDataEventHandler.ShareRawDataListener rawDataListener = new RTCShareRawDataEventHandler.ShareRawDataListener() {
    @Override
    public void onStartSend(ZoomSDKShareSender sender) {
      // The source may already have been cleared by a status change, so callbacks arriving after
      // that are ignored.
      if(shareSource != null){
        shareSource.onStartSend(sender);
      }
    }

    @Override
    public void onStopSend() {
      if(shareSource != null){
        shareSource.onStopSend();
      }
      // Clearing after stop lets a different source be set next time.
      shareSource = null;
    }
  };




  public static ShareSourceHelperImpl getInstance(){
    // The lock is taken only while no instance exists, and the second check stops two threads from
    // each building one.
    if(instance  == null){
      synchronized(ShareSourceHelperImpl.class){
        if(instance == null){
          instance = new ShareSourceHelperImpl();
        }
      }
    }
    return instance;
  }

  // Non-zero native codes map onto the enum entries following SDKERR_OTHER_ERROR.
  private MobileRTCSDKError toSdkError(int code){
    if(code == 0){
      return MobileRTCSDKError.SDKERR_SUCCESS;
    }
    // For example, native code 1 becomes the entry right after SDKERR_OTHER_ERROR.
    int errorCode = code + MobileRTCSDKError.SDKERR_OTHER_ERROR.ordinal();
    if(errorCode < MobileRTCSDKError.values().length){
      return MobileRTCSDKError.values()[errorCode];
    }
    return MobileRTCSDKError.SDKERR_SUCCESS;
  }

}
