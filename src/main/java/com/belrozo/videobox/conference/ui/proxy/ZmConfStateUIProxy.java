/*
 * Drives call-state UI for a conference activity. It plays the dudu voice while the view mode is
 * CALL_CONNECTING_VIEW and stops it on a STOP_PLAY_DUDU_VOICE event or on detach. It also reacts
 * to a CALL_TIME_OUT command and forwards leave-meeting live data to whichever leave container is
 * active. attach looks up the activity's conference view model, binds three observers through
 * liveDataBinder, and then calls registerObservers for the leave observers. The duduVoicePlayer
 * field is the only playback state and is shared by the start and stop helpers, so this class
 * never holds more than one player at a time.
 */
package com.belrozo.videobox.conference.ui.proxy;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.belrozo.videobox.conference.model.data.ZmConfViewMode;
import com.belrozo.videobox.conference.model.intent.ConfIntentTypes;
import com.belrozo.videobox.conference.model.intent.ConfStringIntentParam;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.module.ZmConfModule;
import com.belrozo.videobox.conference.ui.container.leave.LeaveContainerMgr;
import com.belrozo.videobox.conference.ui.container.leave.ZmLeaveContainer;
import com.belrozo.videobox.conference.ui.proxy.pip.PipStateProxy;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.ZmBaseConfViewModel;
import com.belrozo.videobox.conference.viewmodel.livedata.LeaveLiveDataType;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType;
import com.belrozo.videobox.view.DuduVoicePlayer;

import java.util.HashMap;

import us.zoom.core.helper.ZMLog;
import us.zoom.libtools.lifecycle.MutableLiveData2;
import us.zoom.libtools.lifecycle.ZmLiveDataHolder;
import us.zoom.libtools.utils.DebugUtils;
import us.zoom.proguard.ConfAction;
import us.zoom.proguard.ConfActivityHelper;
import us.zoom.proguard.ConfActivityHost;
import us.zoom.proguard.ConfViewModelHost;
import us.zoom.proguard.LeaveMeetingInfo;
import us.zoom.proguard.LeaveTipInfo;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.videomeetings.R;

public class ZmConfStateUIProxy extends PipStateProxy {
   /**
    * Handles the CALL_TIME_OUT command in a fixed order. It first executes a ConfAction of type
    * CALL_TIME_OUT that carries the received string, wrapped even when null. Only then does it
    * pass the host activity to ConfActivityHelper.handleCallTimeout.
    */
   private Observer<String> callTimeOutObserver = new Observer<String>() {
      @Override
      public void onChanged(@Nullable String data) {
         ZMActivity activity = ZmConfStateUIProxy.this.getActivity();
         // A null activity also fails this instanceof test, so it ends in the ClassCastException
         // and neither timeout step runs.
         if (!(activity instanceof ConfActivityHost)) {
            throw new ClassCastException("activity=" + activity);
         } else {
            // 268435456 == Intent.FLAG_ACTIVITY_NEW_TASK
            (new ConfAction(268435456, ConfIntentTypes.CALL_TIME_OUT, new ConfStringIntentParam(data))).execute(activity);
            ConfActivityHelper.handleCallTimeout((ConfActivityHost) activity);
         }
      }
   };
   /**
    * Non-null only between startDuduVoice and stopDuduVoice; both helpers use its null check as
    * the is-playing flag.
    */
   private DuduVoicePlayer duduVoicePlayer;
   /**
    * Any value, true or false, stops playback. The observer then unbinds itself through the holder
    * saved in attach and resets that live data, so the stop is handled once per attach.
    */
   private Observer<Boolean> stopPlayDuduObserver = new Observer<Boolean>() {
      @Override
      public void onChanged(@Nullable Boolean stopped) {
         ZmConfStateUIProxy.this.stopDuduVoice();
         ZmBaseConfViewModel viewModel = ConfViewModelProvider.getInstance().getConfViewModel(ZmConfStateUIProxy.this.getActivity());
         if (viewModel == null) {
            DebugUtils.throwNullPointer("mStopPlayDuObserver");
         } else {
            ConfViewModelHost host = viewModel.getHost();
            MutableLiveData2 liveData = host.findLiveData(ZmConfLiveDataType.STOP_PLAY_DUDU_VOICE);
            if (liveData != null) {
               if (ZmConfStateUIProxy.this.stopPlayDuduObserverHolder != null) {
                  ZmConfStateUIProxy.this.liveDataBinder.unbind(liveData, ZmConfStateUIProxy.this.stopPlayDuduObserverHolder);
               }

               viewModel.getHost().resetLiveData(ZmConfLiveDataType.STOP_PLAY_DUDU_VOICE);
            }

         }
      }
   };
   /**
    * Kept as a field, unlike the other observer holders, because the stop observer needs it later
    * to unbind itself; it stays null if attach found no live data to bind.
    */
   private ZmLiveDataHolder<Boolean> stopPlayDuduObserverHolder;
   /**
    * Only CALL_CONNECTING_VIEW starts playback. Switching to another mode does not stop the sound;
    * that is left to the stop event or detach.
    */
   private Observer<ZmConfViewMode> viewModeObserver = new Observer<ZmConfViewMode>() {
      @Override
      public void onChanged(@Nullable ZmConfViewMode mode) {
         if (mode == ZmConfViewMode.CALL_CONNECTING_VIEW) {
            ZmConfStateUIProxy.this.startDuduVoice();
         }
      }
   };

   /**
    * A new player is created only when none exists, so repeated CALL_CONNECTING_VIEW changes do
    * not stack players. The module's dudu state is set to 0 after play starts.
    */
   private void startDuduVoice() {
      if (this.duduVoicePlayer == null) {
         DuduVoicePlayer player = new DuduVoicePlayer(R.raw.zm_dudu, org.webrtc.voiceengine.a.a());
         this.duduVoicePlayer = player;
         player.play();
         ZmConfModule.getInstance().setDuduState(0);
      }

   }

   /**
    * Clearing the field lets the next startDuduVoice build a fresh player; a second call in a row
    * does nothing.
    */
   private void stopDuduVoice() {
      if (this.duduVoicePlayer != null) {
         this.duduVoicePlayer.stop();
         this.duduVoicePlayer = null;
      }

   }

   /**
    * Each of the three lookups is checked on its own, so a missing live data is reported through
    * DebugUtils and the remaining bindings still go ahead. Without a view model nothing is bound
    * and registerObservers is not reached.
    */
   @Override
   public void attach(@NonNull ZMActivity activity) {
      super.attach(activity);
      ConfViewModelProvider provider = ConfViewModelProvider.getInstance();
      ZmBaseConfViewModel viewModel = provider.getConfViewModel(activity);
      if (viewModel == null) {
         DebugUtils.throwNullPointer("attach");
      } else {
         ConfViewModelHost host = viewModel.getHost();
         MutableLiveData2 liveData = host.getLiveData(ZmConfLiveDataType.ON_CONF_VIEW_MODE_CHANGED);
         if (liveData != null) {
            this.liveDataBinder.bind(liveData, liveData.observe(this.viewModeObserver));
         } else {
            DebugUtils.throwNullPointer("attach");
         }

         liveData = viewModel.getHost().getLiveData(ZmConfLiveDataType.STOP_PLAY_DUDU_VOICE);
         if (liveData != null) {
            this.stopPlayDuduObserverHolder = liveData.observe(this.stopPlayDuduObserver);
            this.liveDataBinder.bind(liveData, this.stopPlayDuduObserverHolder);
         } else {
            DebugUtils.throwNullPointer("attach");
         }

         liveData = viewModel.getHost().getCmdLiveData(ZmConfUICmdType.CALL_TIME_OUT);
         if (liveData != null) {
            this.liveDataBinder.bind(liveData, liveData.observe(this.callTimeOutObserver));
         } else {
            DebugUtils.throwNullPointer("attach");
         }

         this.registerObservers(activity);
      }
   }

   @Override
   public void detach() {
      // Stopping first means no player is left running once the proxy has detached.
      this.stopDuduVoice();
      super.detach();
   }

   @Override
   protected String getProxyName() {
      return "ZmConfStateUIProxy";
   }

   /**
    * Each handler asks LeaveContainerMgr for the active container when the event arrives, so no
    * container is cached, and a missing container is reported through DebugUtils.
    */
   @Override
   protected void registerObservers(@NonNull ZMActivity activity) {
      super.registerObservers(activity);
      HashMap<LeaveLiveDataType, Observer> observers = new HashMap<>();
      observers.put(LeaveLiveDataType.LEAVE_TIP_HIDE_CANCEL_BUTTON, new Observer<LeaveTipInfo>() {
         @Override
         public void onChanged(@Nullable LeaveTipInfo info) {
            if (info == null) {
               DebugUtils.throwNullPointer("LEAVE_TIP_HIDE_CANCEL_BUTTON");
            } else {
               ZMLog.d(ZmConfStateUIProxy.this.getProxyName(), "LEAVE_TIP_HIDE_CANCEL_BUTTON leaveMsgInfo=" + info.toString());
               ZmLeaveContainer container = LeaveContainerMgr.getInstance().getActiveContainer();
               if (container != null) {
                  container.onLeaveTipHideCancelButton(info);
               } else {
                  DebugUtils.throwNullPointer("LEAVE_TIP_HIDE_CANCEL_BUTTON");
               }

            }
         }
      });
      // The Boolean is not read: any change, including false, hides the leave-meeting UI.
      observers.put(LeaveLiveDataType.LEAVE_HIDE_LEAVE_MEETING, new Observer<Boolean>() {
         @Override
         public void onChanged(@Nullable Boolean hide) {
            ZmLeaveContainer container = LeaveContainerMgr.getInstance().getActiveContainer();
            if (container != null) {
               container.hideLeaveMeeting();
            } else {
               DebugUtils.throwNullPointer("LEAVE_HIDE_LEAVE_MEETING");
            }
         }
      });
      observers.put(LeaveLiveDataType.SHOW_LEAVE_MEETING_UI, new Observer<LeaveMeetingInfo>() {
         @Override
         public void onChanged(@Nullable LeaveMeetingInfo info) {
            if (info == null) {
               DebugUtils.throwNullPointer("SHOW_LEAVE_MEETING_UI");
            } else {
               ZmLeaveContainer container = LeaveContainerMgr.getInstance().getActiveContainer();
               if (container != null) {
                  container.showLeaveMeetingUI(info);
               } else {
                  DebugUtils.throwNullPointer("SHOW_LEAVE_MEETING_UI");
               }

            }
         }
      });
      this.liveDataBinder.bindLeaveObservers(activity, activity, observers);
   }
}
