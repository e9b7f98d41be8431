// Stand-in for the YouTube Android Player API's YouTubePlayerView (not served by any registry). The
// player is a remote service (the YouTube app) that is not here: this view stands in for it so the
// screen runs. initialize reports success with a player that keeps the loaded video id and tells
// its state listener the video loaded and started; no video is shown.
package com.google.android.youtube.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public YouTubePlayerView(Context context) {
        super(context);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Reports the player to the listener on the main thread's next turn; an empty key is refused. */
    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        if (developerKey == null || developerKey.isEmpty()) {
            throw new IllegalArgumentException("Developer key cannot be null or empty");
        }
        // Success is the only outcome here; the library calls onInitializationFailure, for example
        // with SERVICE_MISSING, when the YouTube app is absent.
        mainHandler.post(() -> listener.onInitializationSuccess(this, new Player(), false));
    }

    private final class Player implements YouTubePlayer {

        private PlayerStateChangeListener stateListener;
        private String videoId;

        @Override
        public void setPlayerStyle(PlayerStyle style) {
        }

        @Override
        public void setPlayerStateChangeListener(PlayerStateChangeListener listener) {
            this.stateListener = listener;
        }

        @Override
        public void setShowFullscreenButton(boolean show) {
        }

        @Override
        public void loadVideo(String videoId) {
            this.videoId = videoId;
            if (stateListener != null) {
                stateListener.onLoading();
            }
            // Only loading, loaded and started are ever reported; onVideoEnded and onError, which
            // the library sends during playback, never come.
            mainHandler.post(() -> {
                if (!videoId.equals(this.videoId)) {
                    return;
                }
                if (stateListener != null) {
                    stateListener.onLoaded(videoId);
                    stateListener.onVideoStarted();
                }
            });
        }

        @Override
        public void pause() {
        }
    }
}
