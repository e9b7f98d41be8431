/*
 * Shows a voice message either as a recording wave bar or, once an audio message is set, as a play
 * button with a progress bar and a running time. Playback goes through IMAudioSessionMgr when
 * VoiceRecorder.isAudioV2InMsg() is true and through a local MediaPlayer otherwise. A
 * self-reposting Runnable on the handler advances the time text and progress bar once per second.
 * While playing, the view listens to the proximity sensor and switches audio routing as the phone
 * comes near or moves away, unless a headset is connected. resetView and stopPlayback undo the
 * playback, the sensor registration and the call audio mode.
 */
package com.belrozo.videobox.view.mm;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.ptapp.mm.IMAudioSessionMgr;
import com.belrozo.videobox.ptapp.mm.VoiceRecorder;
import com.belrozo.videobox.utils.im.IMUtils;

import java.io.FileInputStream;

import us.zoom.core.helper.ZMLog;
import us.zoom.libtools.receiver.HeadsetUtil;
import us.zoom.libtools.utils.DeviceUtils;
import us.zoom.libtools.utils.StringUtils;
import us.zoom.libtools.utils.UIUtils;
import us.zoom.videomeetings.R;

public class VoiceTalkRecordView extends LinearLayout
		implements View.OnClickListener, SensorEventListener {
	/**
	 * Shown in the state that resetView sets and hidden by setAudioMessage, so only one of it and
	 * the play controls is visible at a time.
	 */
	private VoiceTalkRecordProgressBar waveBar;
	
	private ProgressBar playProgressBar;
	private ImageButton playButton;
	private TextView chronometer;
	private String audioPath;
	/**
	 * Used as the progress bar maximum and compared with a counter that rises by one per
	 * one-second tick, so the tick loop treats it as a count of seconds.
	 */
	private long voiceDuration;
	/**
	 * Used only on the non-V2 path; it is non-null only between playAudioFile and completion or
	 * stopPlayback.
	 */
	private MediaPlayer mediaPlayer;
	/**
	 * Seconds shown so far in the current playback, reset to 0 on each play.
	 */
	private int progressValue;

	private Runnable progressRunnable;
	private final String zeroTime = "0:00";
	private final Handler handler = new Handler();
	
	private final static String TAG = "VoiceTalkRecordView";
	
	
	public VoiceTalkRecordView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	public VoiceTalkRecordView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public VoiceTalkRecordView(Context context) {
		super(context);
		initViews();
	}
	
	/**
	 * An empty or null path is ignored and the view keeps its current state. Max and progress are
	 * both set to the duration, so the bar starts full: duration 5 shows 5 of 5 until play resets
	 * it to 0.
	 */
	public void setAudioMessage(long voiceDuration, String audioPath) {
		if (StringUtils.isEmptyOrNull(audioPath)) {
			return;
		}
		
		this.audioPath = audioPath;
		this.voiceDuration = voiceDuration;
		
		if (waveBar != null) {
			waveBar.reset();
			waveBar.setVisibility(GONE);
		}
		if (playButton != null) {
			playButton.setVisibility(VISIBLE);
		}
		if (playProgressBar != null) {
			playProgressBar.setMax((int)this.voiceDuration);
			playProgressBar.setProgress((int)this.voiceDuration);
			playProgressBar.setVisibility(VISIBLE);
		}
	}
	
	/**
	 * The V2 branch stops the session manager only when it reports that it is playing; the other
	 * branch releases the local player. When the local player is already null, the method returns
	 * here before the sensor is unregistered and the pending tick is removed.
	 */
	public void stopPlayback() {
		if (VoiceRecorder.isAudioV2InMsg() && IMAudioSessionMgr.getInstance().isInPlayingVoice()) {
			IMAudioSessionMgr.getInstance().stopPlaySoundFile();
		} else {
			if (mediaPlayer == null)
				return;
			try {
				mediaPlayer.stop();
				mediaPlayer.release();
			} catch (Exception e) {
				ZMLog.e(TAG, e, "stopPlayAudioMessage exception");
			}
			// Cleared so that routeAudioToEarSpeaker and later stop calls see that no player
			// exists.
			mediaPlayer = null;
			resetAudioMode();
		}
		stopMonitorProximity();
		
		// Removing the pending tick stops the time text and progress bar from advancing further.
		handler.removeCallbacks(progressRunnable);
	}

	@Override
	public void onClick(View v) {
		if (v == playButton) {
			playVoice2();
		}
	}
	
	/**
	 * Inflates the layout and picks an 8 dp wave line and a tablet play icon on tablets, or 4 dp
	 * and the phone icon otherwise. It ends in resetView, so a new view starts in the recording
	 * state with the play button hidden.
	 */
	private void initViews() {
		inflate(getContext(), R.layout.zm_mm_voice_talk_record_view, this);
		
		playButton = (ImageButton) findViewById(R.id.play_img);
		chronometer = (TextView) findViewById(R.id.chronometer);
		waveBar = (VoiceTalkRecordProgressBar) findViewById(R.id.processBar);
		playProgressBar = (ProgressBar) findViewById(R.id.play_progress_bar);
		chronometer.setText(zeroTime);
		
		chronometer.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Swallow clicks on the time text.
			}
		});
		
		if (waveBar != null) {
			if (DeviceUtils.isTablet(VideoBoxApplication.getNonNullInstance())) {
				waveBar.setWaveLineHeight(UIUtils.dpToPx(VideoBoxApplication.getNonNullInstance(), 8));
			}else{
				waveBar.setWaveLineHeight(UIUtils.dpToPx(VideoBoxApplication.getNonNullInstance(), 4));
			}
		}
		
		if (playButton != null) {
			if (DeviceUtils.isTablet(VideoBoxApplication.getNonNullInstance())) {
				playButton.setImageResource(R.drawable.ic_voice_talk_play_tablet);
			}else{
				playButton.setImageResource(R.drawable.ic_voice_talk_play);
			}
			
			playButton.setOnClickListener(this);
		}
		resetView();
	}
	
	public void setChronometerTime(long time) {
		chronometer.setText(IMUtils.formatDuration(time));

	}
	
	/**
	 * Unlike most setters here, this has no null check, so the layout must provide processBar.
	 */
	public void setWaveValue(int progress) {
		waveBar.updateWave(progress);
	}

	public void stopWaveAnimation() {
        waveBar.stopAnimation();
	}

	/**
	 * Returns to the recording state. The play button is made clickable again because playVoice2
	 * disables it for the length of a playback.
	 */
	public void resetView() {
		stopPlayback();
		if (chronometer != null) {
			chronometer.setText(zeroTime);
		}
		if (waveBar != null) {
			waveBar.reset();
			waveBar.setVisibility(VISIBLE);
		}
		if (playButton != null) {
			playButton.setClickable(true);
			playButton.setVisibility(GONE);
		}
		if (playProgressBar != null) {
			playProgressBar.setProgress(0);
			playProgressBar.setVisibility(GONE);
		}
	}
	
	/**
	 * Needs a non-empty path and a non-zero duration. The first tick runs at once, so 0:00 and
	 * progress 0 appear immediately. For duration 3, ticks show 0, 1, 2 and 3 a second apart. The
	 * fifth tick finds 4 > 3, stops proximity monitoring and does not repost.
	 */
	private void playVoice2() {
		if (StringUtils.isEmptyOrNull(audioPath) || voiceDuration == 0) {
			return;
		}
		ZMLog.d(TAG, "playVoice: mVoiceTime :"+voiceDuration+" ; mVoicePath :"+audioPath);
		
		// Cancels any tick left from an earlier playback so that two loops never advance the same
		// counter.
		handler.removeCallbacks(progressRunnable);
		progressValue = 0;
		progressRunnable = new Runnable() {
			
			@Override public void run() {
				if (progressValue > voiceDuration) {
					stopMonitorProximity();
					return;
				}
				if (chronometer != null) {
					chronometer.setText(IMUtils.formatDuration(progressValue));
				}
				if (playProgressBar != null) {
					// The post-increment shows the current second and then advances the counter
					// for the next tick.
					playProgressBar.setProgress(progressValue++);
				}
				handler.postDelayed(this, 1000);
			}
		};
		// The sensor is registered before audio starts, so routing can switch as soon as sound
		// plays.
		startMonitorProximity();
		if (VoiceRecorder.isAudioV2InMsg()) {
			playVoiceWithLoudspeaker(audioPath);
		} else {
			playAudioFile();
		}
		progressRunnable.run();
		
		if (playButton != null) {
			// Disabled until onCompletion on the local player path, or resetView, enables it
			// again.
			playButton.setClickable(false);
		}
	}
	
	/**
	 * The loudspeaker is turned on only when neither a Bluetooth nor a wired headset is on.
	 */
	private void playVoiceWithLoudspeaker(String path) {
		boolean isPlugged = (HeadsetUtil.getInstance().isBluetoothHeadsetOn() ||
				HeadsetUtil.getInstance().isWiredHeadsetOn());
		if (!isPlugged) {
			IMAudioSessionMgr.getInstance().setLoudspeakerStatus(true);
		} else {
			IMAudioSessionMgr.getInstance().setLoudspeakerStatus(false);
		}

		IMAudioSessionMgr.getInstance().playVoice(path);
	}

	/**
	 * Each call builds a new player. The completion listener releases it and restores the audio
	 * mode. prepare() runs synchronously before start(). Any exception is logged and only
	 * proximity monitoring is stopped.
	 */
	private void playAudioFile() {
		try {
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

				@Override
				public void onCompletion(MediaPlayer mp) {
					ZMLog.d(TAG, "onCompletion");
					try {
						if (playButton != null) {
							playButton.setClickable(true);
						}
						mp.stop();
						mp.release();
						
					} catch (Exception e) {
						ZMLog.e(TAG, e, "OnCompletionListener.onCompletion exception");
					} finally {
						// Runs in finally, so the fields are cleared and the audio mode is
						// restored even if stop or release throws.
						mediaPlayer = null;
						progressRunnable = null;
						stopMonitorProximity();
						resetAudioMode();
					}
				}
			});
			mediaPlayer.setDataSource(new FileInputStream(
					audioPath).getFD());
			mediaPlayer.prepare();
			ZMLog.d(TAG, "duration: " + mediaPlayer.getDuration() / 1000);
			
			mediaPlayer.start();
		} catch (Exception e) {
			ZMLog.e(TAG, e, "playAudioMessage exception, audioFile=%s", audioPath);
			stopMonitorProximity();
		}
	}
	
	/**
	 * Registers this view for the default proximity sensor. A missing context, sensor service or
	 * sensor returns silently, so playback continues without routing changes.
	 */
	private void startMonitorProximity() {
		try {
			Context context = getContext();
			if (context == null) return;
			SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
			if (sensorManager == null) return;
			Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
			if (sensor == null) return;
			sensorManager.registerListener(this, sensor,
					SensorManager.SENSOR_DELAY_NORMAL);
		} catch (Exception e) {
			ZMLog.e(TAG, e, "startMonitorProximity exception");
		}
		
	}
	
	/**
	 * Unregisters this listener from every sensor it was registered for.
	 */
	public void stopMonitorProximity() {
		try {
			Context context = getContext();
			if (context == null) return;
			SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
			if (sensorManager == null) return;
			sensorManager.unregisterListener(this);
		} catch (Exception e) {
			ZMLog.e(TAG, e, "stopMonitorProximity exception");
		}
	}
	
	/**
	 * Events are ignored unless they come from the proximity sensor, carry at least one value and
	 * no headset is on. The near/far decision is passed to routeAudioToEarSpeaker.
	 */
	@Override
	public void onSensorChanged(SensorEvent event) {
		if (event == null || event.sensor == null || event.sensor.getType() != Sensor.TYPE_PROXIMITY) {
			return;
		}
		
		if (event.values == null || event.values.length <= 0) {
			return;
		}
		
		if (HeadsetUtil.getInstance().isBluetoothHeadsetOn() ||
				HeadsetUtil.getInstance().isWiredHeadsetOn()) {
			return;
		}
		
		float maxRange = event.sensor.getMaximumRange();
		ZMLog.i(TAG, "onSensorChanged, TYPE_PROXIMITY, event.values[0]=%.2f, maxRange=%.2f", event.values[0], maxRange);
		// The truncation matters. With maxRange 5, a value of 3 or less counts as near. With
		// maxRange 1 or 3.9 (truncated to 3), a value below the maximum counts as near: 0 is near
		// and 1 is far when the maximum is 1.
		if ((int)maxRange > 3) {
			routeAudioToEarSpeaker(event.values[0] <= 3);
		} else {
			routeAudioToEarSpeaker(event.values[0] < event.sensor.getMaximumRange());
		}
    }
	
	/**
	 * b is true when the proximity reading counts as near. On the V2 path the flag is passed
	 * unchanged as the session manager's loudspeaker status. Otherwise the local player is paused,
	 * the audio mode is switched, and the player is resumed.
	 */
	private void routeAudioToEarSpeaker(boolean b) {
		ZMLog.i(TAG, "routeAudioToEarSpeaker, b=%b", b);

		Context context = getContext();
		if (context == null) return;
		
		boolean shouldResume = false;
		if (!VoiceRecorder.isAudioV2InMsg()) {
			// Returns when nothing is playing locally, so proximity changes while idle never touch
			// the audio mode.
			if (mediaPlayer == null || !mediaPlayer.isPlaying()) return;
			try {
				mediaPlayer.pause();
				// Set only after pause succeeds, so start() is called later only on a player that
				// was actually paused.
				shouldResume = true;
			} catch (Exception e) {
				ZMLog.e(TAG, e, "routeAudioToEarSpeaker, pause media player exception");
			}
		}
		
		AudioManager audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
		if (VoiceRecorder.isAudioV2InMsg()) {
			IMAudioSessionMgr.getInstance().setLoudspeakerStatus(b);
		} else {
			try {
				if (b) {
					 // The mode is written only when it differs from the target, which avoids
					 // redundant setMode calls.
					 if (audioManager != null && audioManager.getMode() != AudioManager.MODE_IN_CALL) {
						audioManager.setMode(AudioManager.MODE_IN_CALL);
					 }
				} else {
					if (audioManager != null && audioManager.getMode() != AudioManager.MODE_NORMAL) {
						audioManager.setMode(AudioManager.MODE_NORMAL);
					}
				}
			} 
			catch (Exception e) {
				ZMLog.e(TAG,"SetAudioMode got an exception, catched-->");
				ZMLog.e(TAG, e.getMessage());
			}
		}
		
		if (!VoiceRecorder.isAudioV2InMsg() && shouldResume) {
			try {
				mediaPlayer.start();
			} catch (Exception e) {
				ZMLog.e(TAG, e, "routeAudioToEarSpeaker, resume media player exception");
			}
		}
	}
	
	/**
	 * Restores the normal mode only when the current mode is MODE_IN_CALL, leaving any other mode
	 * as it is.
	 */
	private void resetAudioMode() {
		try {
			Context context = getContext();
			if (context == null) return;
			AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
			if (audioManager != null && audioManager.getMode() == AudioManager.MODE_IN_CALL) {
				audioManager.setMode(AudioManager.MODE_NORMAL);
			}
		} catch (Exception e) {
			ZMLog.e(TAG, e, "resetAudioMode exception");
		}
	}

	/**
	 * Accuracy changes do not affect routing.
	 */
	@Override public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
