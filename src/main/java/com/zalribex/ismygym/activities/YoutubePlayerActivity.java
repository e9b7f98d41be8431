/*
 * Plays a single YouTube video full screen, taking its id from the "streamingVideoId" extra.
 * onCreate checks the id and starts asynchronous player initialization with this activity as
 * listener; onInitializationSuccess configures the player and loads the video, and also registers
 * this activity for state changes. Initialization failures, playback errors and the end of the
 * video all go through showDismissableInfoDialog, whose OK button finishes the activity.
 */
package com.zalribex.ismygym.activities;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.zalribex.ismygym.R;
import com.zalribex.ismygym.custom.CustomDialog;
import com.zalribex.ismygym.utils.AppUtils;
import com.zalribex.ismygym.utils.Constants;

public class YoutubePlayerActivity extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener, YouTubePlayer.PlayerStateChangeListener {

    /**
     * Read in onCreate and used later in onInitializationSuccess to load the video.
     */
    private String videoId;

    /**
     * Stays null until initialization succeeds, which is why onBackPressed checks it.
     */
    private YouTubePlayer youTubePlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupStatusBar(this.getWindow());

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        videoId = getIntent().getStringExtra("streamingVideoId");

        // A null or empty id shows the error dialog and returns before the layout is set, so no
        // player is created; pressing OK then closes the screen.
        if (TextUtils.isEmpty(videoId)) {
            showDismissableInfoDialog(AppUtils.getString("error_video"));
            return;
        }

        setContentView(R.layout.activity_youtube_player);

        YouTubePlayerView youTubePlayerView = (YouTubePlayerView) findViewById(R.id.youtubePlayerView);

        // Initialization is asynchronous; its result arrives at onInitializationSuccess or
        // onInitializationFailure on this activity.
        youTubePlayerView.initialize(getString(R.string.google_maps_key), this);

        Toast.makeText(this, AppUtils.getString("pulsa_atras_salir"), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBackPressed() {
        // Back can be pressed before initialization finishes, when the player is still null.
        if (youTubePlayer != null) {
            youTubePlayer.pause();
        }

        super.onBackPressed();
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        youTubePlayer = player;

        youTubePlayer.setPlayerStyle(YouTubePlayer.PlayerStyle.MINIMAL);
        // Registering this activity is what routes onVideoEnded and onError below.
        youTubePlayer.setPlayerStateChangeListener(this);
        youTubePlayer.setShowFullscreenButton(true);
        youTubePlayer.loadVideo(videoId);
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {
        Log.e(Constants.TAG_DEBUG, youTubeInitializationResult.toString());

        // A missing or disabled YouTube service gets its own message; every other failure gets the
        // generic video error.
        if (youTubeInitializationResult == YouTubeInitializationResult.SERVICE_MISSING || youTubeInitializationResult == YouTubeInitializationResult.SERVICE_DISABLED) {
            showDismissableInfoDialog(AppUtils.getString("error_youtube_instalar_habilitar"));
            return;
        }

        showDismissableInfoDialog(AppUtils.getString("error_video"));
    }

    @Override
    public void onLoading() {

    }

    @Override
    public void onLoaded(String s) {

    }

    @Override
    public void onAdStarted() {

    }

    @Override
    public void onVideoStarted() {

    }

    @Override
    public void onVideoEnded() {
        // Reaching the end of the video shows a notice whose OK button closes the player.
        showDismissableInfoDialog(AppUtils.getString("sala_online_fin"));
    }

    @Override
    public void onError(YouTubePlayer.ErrorReason errorReason) {
        Log.e(Constants.TAG_DEBUG, errorReason.toString());
        showDismissableInfoDialog(AppUtils.getString("error_video"));
    }

    protected void setupStatusBar(Window window) {
        // The layout flags let content extend behind the status bar; they are applied only on
        // KitKat and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

        // The window background is a dark gradient built from the app's main colour.
        window.setBackgroundDrawable(AppUtils.generateDarkGradientWithColor(this, AppUtils.getMainColor()));
    }

    protected void showDismissableInfoDialog(String message) {
        CustomDialog dialog = new CustomDialog(this);
        dialog.show();

        dialog.setDialogTitle(AppUtils.getString("aviso"));
        dialog.setDialogMessage(message);
        // Dismissing and then finishing means every dialog shown here ends the player screen.
        dialog.setPositiveButton(AppUtils.getString("ok"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();

                YoutubePlayerActivity.this.finish();
            }
        });
    }
}
