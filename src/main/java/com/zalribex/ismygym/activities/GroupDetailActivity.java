/*
 * Shows one group's chat screen. It loads pages of messages from the server, lets members send
 * text, photos and recorded audio, and plays audio messages inside the list. The messages list
 * feeds the inner Adapter and is kept sorted oldest first; when it is empty, the Adapter shows a
 * single placeholder row instead. One MediaPlayer owned by the activity is shared by all audio
 * rows: currentPlaying marks the message using it, rows ask the activity to play or pause through
 * GroupDetailAudioListener, and updateRow then rebinds them. While the screen is resumed, a push
 * notification for this group reloads every page.
 */
package com.zalribex.ismygym.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.airbnb.lottie.LottieAnimationView;
import com.androidquery.AQuery;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.slider.Slider;
import com.zalribex.ismygym.R;
import com.zalribex.ismygym.activities.base.GroupParentActivity;
import com.zalribex.ismygym.custom.CustomDialog;
import com.zalribex.ismygym.custom.GroupImageDialog;
import com.zalribex.ismygym.custom.HoldButton;
import com.zalribex.ismygym.dto.EmptyDto;
import com.zalribex.ismygym.dto.GroupDto;
import com.zalribex.ismygym.dto.GroupMessageDto;
import com.zalribex.ismygym.interfaces.GroupDetailAudioListener;
import com.zalribex.ismygym.interfaces.GroupDetailListener;
import com.zalribex.ismygym.partials.RowGroupMessage;
import com.zalribex.ismygym.utils.AppUtils;
import com.zalribex.zs.dto.ZSRemoteDto;
import com.zalribex.zs.utils.notifications.ZSNotification;
import com.zalribex.zs.utils.notifications.ZSNotificationCenter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class GroupDetailActivity extends GroupParentActivity implements GroupDetailListener, GroupDetailAudioListener, HoldButton.HoldButtonListener {

    /**
     * Request code for the image-sending screen; onActivityResult checks it before reading back
     * the sent message.
     */
    public static final int GROUP_IMAGE_ACTIVITY = 23844;

    private RecyclerView recyclerView;
    private LinearLayoutManager manager;
    private LottieAnimationView lottieView;


    private EditText editMessage;
    private ImageView btnSendMessage;
    private HoldButton btnSendAudio;
    private ImageButton btnAttach;

    private MediaRecorder recorder;
    /**
     * Created once with the activity and reused for every audio message through reset, so at most
     * one audio plays at a time; onDestroy releases it.
     */
    private MediaPlayer player = new MediaPlayer();
    private final String RECORDING_FILE_NAME = "recording.m4a";
    private File audioFile;

    /**
     * The message whose audio the shared player currently holds; null when nothing is playing.
     * Rows compare against it by reference to decide whether the player belongs to them.
     */
    private GroupMessageDto currentPlaying;
    /**
     * Ticks every 100 ms during a recording to refresh the elapsed and remaining labels;
     * setRecording(false) and onDestroy cancel it.
     */
    private Timer recordingTimer;
    private final Adapter adapter = new Adapter();
    /**
     * Sorted by date after every change, so index 0 is the oldest loaded message and the last
     * index is the newest.
     */
    private final List<GroupMessageDto> messages = new ArrayList<>();
    /**
     * Index of the next page to request; it starts at 0, rises after each non-empty page and goes
     * back to 0 on a full reload.
     */
    private int currentPage = 0;
    /**
     * Set when a page comes back empty, which stops further paging until reloadAllMessages clears
     * it.
     */
    private boolean endLoading = false;
    private boolean isLoading = false;
    /**
     * Records a reload asked for while a page request was in flight, so it can run as soon as that
     * request ends.
     */
    private boolean isReloadPending = false;
    private boolean isRecording = false;
    private boolean isAllowedSendAudio = false;
    private boolean isRecordingPermissionAccepted = false;
    /**
     * Wall-clock start of the current recording in milliseconds, used for the labels and for the
     * duration sent with the audio.
     */
    private long recordingStartTime = 0;
    /**
     * Maximum recording length in seconds, as startRecording multiplies it by 1000 for
     * MediaRecorder.
     */
    private long maxRecordingTime = 0;

    /**
     * Only records that the permission was granted. startRecording checks the permission again on
     * every press, so recording begins on the user's next press.
     */
    public void onAudioRecordPermissionAccepted() {
        this.isRecordingPermissionAccepted = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_group_detail);

        this.editMessage = findViewById(R.id.editNewMessage);
        this.btnAttach = findViewById(R.id.imageAttachPhoto);
        this.btnSendMessage = findViewById(R.id.btnSendMessage);
        this.btnSendAudio = findViewById(R.id.btnSendAudio);
        this.lottieView = findViewById(R.id.lottieView);

        // The group field is filled from the intent here. Everything below reads it, so an invalid
        // intent must close the screen before any of that runs.
        boolean isValid = getGroupFromIntent();

        if (!isValid) {
            finish();
            return;
        }

        // Runs before setupView so the composer starts in its non-recording state; it needs the
        // group because it reads whether image sending is allowed.
        this.setRecording(false);

        this.isAllowedSendAudio = group.isAllowedSendAudios();
        // The audio limit comes from the selected center, not from the group.
        this.maxRecordingTime = getSelectedCenter().getAudioMaxDuration();
        this.setupView();
        this.setupListView();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Observing only between onResume and onPause means pushes that arrive while the screen is
        // hidden do not trigger reloads.
        ZSNotificationCenter.getInstance().addObserver("notificationPushReceived", this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        ZSNotificationCenter.getInstance().removeObserver("notificationPushReceived", this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stops the label ticker and any recording in progress so neither outlives the activity.
        // Errors from stop are logged so release still runs.
        if (recordingTimer != null) {
            recordingTimer.cancel();
        }
        if (isRecording && recorder != null) {
            try {
                recorder.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
            recorder.release();
        }

        try {
            player.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAuthorClicked(GroupMessageDto message) {
        // Sends the author's identity and profile flags to the profile screen under the extra keys
        // it reads.
        Bundle extras = new Bundle();
        extras.putString("extraScreenTitle", AppUtils.getString("grupos"));
        extras.putInt("profileDataId", message.getUserId());
        extras.putString("extraNickName", message.getNick());
        extras.putString("extraAvatarUrl", message.getUserImage());
        extras.putBoolean("invitedProfile", message.isGuest());
        extras.putBoolean("publicProfile", message.isPublicProfile());

        openIntent(SeeUserDataActivity.class, extras);
    }

    @Override
    public void onPhotoClicked(ImageView imageView, GroupMessageDto message) {
        GroupImageDialog dialog = new GroupImageDialog(this);
        dialog.show();
        dialog.setAvatarUrl(message.getImageURL());
    }

    @Override
    protected void onPhotoReturned(File image) {
        // Only an existing file is forwarded, with the group serialized, to the image-sending
        // screen; its result comes back through onActivityResult.
        if (image.exists()) {
            Bundle extras = new Bundle();
            extras.putString("extraImageUriString", image.getAbsolutePath());
            putRemoteDtoToExtras(extras, "extraGroupString", group);
            openIntent(GroupSendImage.class, GROUP_IMAGE_ACTIVITY,  extras);
        }
    }

    @Override
    protected void onMessageSent(GroupMessageDto messageDto) {
        // Messages are always re-sorted after being added, so the new message is placed by its
        // date and may not end up last.
        messages.add(messageDto);
        sortMessages();
        int position = messages.indexOf(messageDto);
        // When the list had been empty, the adapter was showing its one placeholder row, so the
        // item count stays at 1; an insert notification would not match that, and a full refresh
        // is used instead.
        if (messages.size() > 1) {
            adapter.notifyItemInserted(position);
        } else {
            adapter.notifyDataSetChanged();
        }
        manager.scrollToPosition(position);

        // Audio messages are sent without touching the text field, so its contents are only
        // cleared for text or image messages.
        if (!messageDto.isAudio()) {
            editMessage.setText("");
        }
    }

    @Override
    public void onTouchDown() {
        if (!this.isRecording) {
            startRecording();
        }
    }

    @Override
    public void onTouchUp() {
        // While text is typed the hold button is hidden, so a release only ends a recording when
        // the field is empty.
        if (TextUtils.isEmpty(getText())) {
            if (this.isRecording) {
                finishRecording(false);
            }
        }
    }

    @Override
    public void onPlayClicked(GroupMessageDto message) {
        // Playback is ignored during recording; startRecording has already paused any audio.
        if (this.isRecording) return;

        GroupMessageDto previousMessage = currentPlaying;
        try {

            // True when some message is playing right now. Its position is saved as a fraction of
            // its length so it can resume there later. A zero duration is replaced by 1 to avoid
            // dividing by zero.
            boolean newRowIsAlreadyPlaying = previousMessage != null && player != null && player.isPlaying();

            if (player.isPlaying()) {
                player.pause();
            }

            if (newRowIsAlreadyPlaying) {
                int duration = player.getDuration() > 0 ? player.getDuration() : 1;
                currentPlaying.audioProgress = (float) player.getCurrentPosition() / duration;
                currentPlaying = null;
            }

            // The player is reset and loaded with the new message's URL. prepare runs
            // synchronously, and playback resumes from the saved fraction: for example, 0.25 of a
            // 40,000 ms clip seeks to 10,000 ms.
            player.reset();
            player.setDataSource(GroupDetailActivity.this, Uri.parse(message.getAudio()));
            player.prepare();
            player.seekTo((int) (message.audioProgress * player.getDuration()));
            // When a clip finishes, finishPlaying resets its progress and may start the next audio
            // message.
            player.setOnCompletionListener(mp -> {
                finishPlaying(message);
            });
            player.start();
            currentPlaying = message;
        } catch (Exception e) {
            currentPlaying = null;
            e.printStackTrace();
        }

        // Both rows are rebound, because onBindViewHolder hands the player only to the row of
        // currentPlaying. The new row then shows pause and the previous row shows play.
        updateRow(message);
        updateRow(previousMessage);
    }

    @Override
    public void onPauseClicked(GroupMessageDto message) {
        try {
            player.pause();
            // Saves the position as a fraction so onPlayClicked can seek back to it.
            // currentPlaying is cleared in finally, so the player is released from the row even if
            // pausing throws.
            int currentPosition = player.getCurrentPosition();
            int total = player.getDuration();
            if (currentPlaying != null) {
                currentPlaying.audioProgress = (float) currentPosition / total;
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            currentPlaying = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == GROUP_IMAGE_ACTIVITY && resultCode == RESULT_OK) {
            // The image screen returns the created message; it goes through the same insert path
            // as a text message.
            GroupMessageDto messageDto = getRemoteDtoFromExtras(data, "extraGroupMessageString", GroupMessageDto.class);
            if (messageDto != null) {
                onMessageSent(messageDto);
            }
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        super.update(observable, data);

        // Only notifications named notificationPushReceived are handled. Their params Bundle must
        // carry a type and a group id as strings; a missing id defaults to -1.
        ZSNotification notification = (ZSNotification) data;
        if ("notificationPushReceived".equals(notification.getNotification())) {
            Bundle extras = (Bundle) notification.getParams();
            String tipo = extras.getString("tipo", "");

            if (tipo != null && tipo.equals("grupos")) {
                Integer idGrupo = Integer.valueOf(extras.getString("idgrupo", "-1"));
                if (group.getId() == idGrupo) {
                    reloadAllMessages();
                }
            }
        }
    }

    private void setupView() {
        // Runs on create and again after joining or leaving, when group has been replaced by the
        // server's copy.
        this.setNavBarTitle(group.getName());

        this.getNavBar().showBtnLeft(R.drawable.ic_arrow_left, view -> this.finish());

        this.editMessage.addTextChangedListener(textWatcher);
        this.btnSendMessage.setOnClickListener(view -> onSendMessageClicked());
        this.btnSendMessage.setColorFilter(AppUtils.getSecondaryColor(), android.graphics.PorterDuff.Mode.SRC_ATOP);
        this.btnSendAudio.setHoldListener(this);
        this.btnAttach.setOnClickListener(v -> onAttachPhoto());
        // The aq field fills views by id. This wires the join button, whose container is shown
        // only by updateViewsVisibility.
        this.aq.id(R.id.btnJoinGroup).text(AppUtils.getString("inscribirse_en_grupo")).clicked(view -> onJoinGroupClicked());
        this.btnAttach.setVisibility(!isRecording && group.isAllowedSendImages() ? View.VISIBLE : View.GONE);
        this.btnAttach.setColorFilter(AppUtils.getSecondaryColor(), android.graphics.PorterDuff.Mode.SRC_ATOP);
        this.aq.id(R.id.labelMessage).text(AppUtils.getString("solo_admins_envios_mensajes"));
        this.editMessage.setHint(AppUtils.getString("escribe_mensaje"));
        this.editMessage.setText("");

        this.updateViewsVisibility();
    }

    private void updateViewsVisibility() {
        if (!group.isAllowedSendImages()) {
            // Posted so the padding is applied after layout, replacing what the attach button's
            // space needed when images are not allowed.
            editMessage.post(() -> {
                int horizontalPadding = getResources().getDimensionPixelOffset(R.dimen.dimen15);
                int verticalPadding = getResources().getDimensionPixelOffset(R.dimen.dimen5);
                editMessage.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
            });
        }

        // There are three states. A member gets settings and either the composer or a read-only
        // notice. A non-member of a group with public registration sees the join prompt. Any other
        // case closes the screen.
        if (this.group.isRegistered()) {
            this.getNavBar().showBtnRight(R.drawable.ic_settings_small, view -> this.showSettingsModeDialog());
            this.aq.id(R.id.containerJoinGroup).gone();

            // In admin-restricted groups only admins can write
            if (!group.isAdminRestricted() || group.isAdmin()) {
                this.editMessage.setVisibility(View.VISIBLE);
                this.btnAttach.setVisibility(!isRecording && group.isAllowedSendImages() ? View.VISIBLE : View.GONE);
                this.updateSendButton();
                this.aq.id(R.id.containerMessage).gone();
            } else {
                this.editMessage.setVisibility(View.GONE);
                this.btnAttach.setVisibility(View.GONE);
                this.aq.id(R.id.btnSendMessage).gone();
                this.aq.id(R.id.btnSendAudio).gone();
                this.aq.id(R.id.containerMessage).visible();
            }

            // Messages are only loaded for members; requestNextPageMessages also returns early for
            // non-members.
            this.reloadAllMessages();
        } else if (this.group.isPublicRegistration()) {
            this.getNavBar().hideBtnRight();
            this.aq.id(R.id.containerJoinGroup).visible();
            this.aq.id(R.id.labelJoinGroup).text(group.getDescription());

            this.editMessage.setVisibility(View.GONE);
            this.btnAttach.setVisibility(View.GONE);
            this.aq.id(R.id.btnSendMessage).gone();
            this.aq.id(R.id.btnSendAudio).gone();
            this.aq.id(R.id.containerMessage).gone();
        } else {
            this.finish();
        }
    }

    private void setupListView() {
        recyclerView = findViewById(R.id.recyclerView);

        manager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);

        // Change animations are off so the frequent notifyItemChanged calls made during playback
        // rebind rows in place without a cross-fade.
        if (recyclerView.getItemAnimator() instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }

        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // When the second row becomes the first visible one, the user is near the top, and
                // the next, older page is requested. Position 1 rather than 0 starts the load just
                // before the very top is reached.
                int firstVisibleItemPosition = manager.findFirstVisibleItemPosition();
                int totalItems = messages.size();

                if (!isLoading && firstVisibleItemPosition == 1 && totalItems > 0) {
                    requestNextPageMessages();
                }
            }
        });

    }

    private void showSendAudioAlert(File audioFile, Long audioDuration) {
        // Sends only once the user confirms; cancelling leaves the file in the cache and sends
        // nothing.
        showDialogConfirm(AppUtils.getString("deseas_enviar_audio"), (dialog, which) -> {
            sendMessage(null, null, audioFile, audioDuration);
        });
    }

    private void onSendMessageClicked() {
        // Called by the send button, which updateSendButton shows only when the field has text or
        // audio is not allowed.
        sendMessage(getText(), null, null, null);
    }

    private void onAttachPhoto() {
        this.showDialogChooseImageSource();
    }

    private void onJoinGroupClicked() {
        this.showDialogConfirm(AppUtils.getString("confirme_inscripcion_grupo"), (dialog, which) -> {
            this.joinGroup();
        });
    }

    private void joinGroup() {
        // The group id is placed in the query string. On success the server's copy of the group
        // replaces the field, and setupView redraws the screen for the new membership state.
        String url = String.format("socio/inscribirseGrupo?id=%d", group.getId());

        showLoading();
        // An empty model list only hides the loading indicator and leaves the group as it was.
        new EmptyDto().get(url, GroupDto.class, new ZSRemoteDto.RemoteDtoResponseListener() {
            @Override
            public void remoteDtoServerFinish(List<Object> models, int totalItems, String jsonString, String message, JSONObject jsonObject) {
                if (models != null && models.size() > 0) {
                    group = (GroupDto) models.get(0);
                    setupView();
                } else {
                    hideLoading();
                }
            }

            @Override
            public void remoteDtoServerError(String jsonString, int statusCode, String message) {
                hideLoading();
                showDialogMessage(message);
            }
        });
    }

    private void leaveGroup() {
        // Mirrors joinGroup: the returned group, now without membership, makes
        // updateViewsVisibility show the join prompt or close the screen.
        String url = String.format("socio/dejarGrupo?id=%d", group.getId());

        showLoading();
        new EmptyDto().get(url, GroupDto.class, new ZSRemoteDto.RemoteDtoResponseListener() {
            @Override
            public void remoteDtoServerFinish(List<Object> models, int totalItems, String jsonString, String message, JSONObject jsonObject) {
                hideLoading();
                if (models != null && models.size() > 0) {
                    group = (GroupDto) models.get(0);
                    setupView();
                }
            }

            @Override
            public void remoteDtoServerError(String jsonString, int statusCode, String message) {
                hideLoading();
                showDialogMessage(message);
            }
        });
    }

    private void changeConfigurationGroup() {
        String url = String.format("socio/configuracionGrupo?id=%d", group.getId());
        Map<String, Object> body = new HashMap<>();
        // Sends the opposite of the user's current notification flag, so each call toggles it. For
        // example, true becomes false.
        body.put("notificaciones_activas", !group.isActiveUserNotifications());

        showLoading();
        new EmptyDto().post(url, body, GroupDto.class, new ZSRemoteDto.RemoteDtoResponseListener() {
            @Override
            public void remoteDtoServerFinish(List<Object> models, int totalItems, String jsonString, String message, JSONObject jsonObject) {
                hideLoading();
                if (models != null && models.size() > 0) {
                    // Only the field is updated. The settings dialog reads it again the next time
                    // it opens, which picks the mute or enable label.
                    group = (GroupDto) models.get(0);
                }
            }

            @Override
            public void remoteDtoServerError(String jsonString, int statusCode, String message) {
                hideLoading();
                showDialogMessage(message);
            }
        });
    }

    private void reloadAllMessages() {
        // A reload during a request is deferred instead of dropped; both response paths check
        // isReloadPending and start it again.
        if (isLoading) {
            isReloadPending = true;
            return;
        }
        this.currentPage = 0;
        this.endLoading = false;
        this.requestNextPageMessages();
    }

    private void requestNextPageMessages() {
        // A request is skipped for non-members, after the last page, or while one is in flight.
        // isLoading is set before the call so scroll events cannot send a duplicate.
        if (!group.isRegistered() || endLoading || isLoading) return;

        isLoading = true;
        String url = String.format("socio/mensajesGrupo?id=%d&pag=%d", group.getId(), currentPage);

        showLoading();
        new EmptyDto().get(url, GroupMessageDto.class, new ZSRemoteDto.RemoteDtoResponseListener() {
            @Override
            public void remoteDtoServerFinish(List<Object> messageDtos, int totalItems, String jsonString, String dtoType, JSONObject jsonObject) {
                hideLoading();

                // Older pages are prepended, so keep the previously first message in view
                Integer previousMessages = null;
                // Page 0 replaces the list. Later pages keep their size so the view can return to
                // the message that was first before the older ones were added.
                if (currentPage > 0) {
                    previousMessages = messageDtos != null ? messageDtos.size() : null;
                } else {
                    messages.clear();
                }

                if (messageDtos != null && messageDtos.size() > 0) {
                    // The response list is cast unchecked to the message type requested above.
                    // Sorting then places the older page ahead of what was already loaded.
                    messages.addAll((List<GroupMessageDto>) (List<?>) messageDtos);
                    sortMessages();

                    currentPage++;
                    adapter.notifyDataSetChanged();
                    // For example, with 20 messages shown, a page of 20 older ones makes 40 after
                    // sorting, and scrolling to index 20 keeps the previously first message in
                    // view. On page 0 the view jumps to the newest message.
                    manager.scrollToPosition(previousMessages != null ? previousMessages : messages.size() - 1);
                } else {
                    // An empty page marks the end. The refresh still runs so that an empty first
                    // page shows the placeholder row.
                    endLoading = true;
                    adapter.notifyDataSetChanged();
                }

                isLoading = false;
                if (isReloadPending) {
                    isReloadPending = false;
                    reloadAllMessages();
                }
            }

            @Override
            public void remoteDtoServerError(String jsonString, int statusCode, String message) {
                hideLoading();
                showDialogMessage(message);
                isLoading = false;
                if (isReloadPending) {
                    isReloadPending = false;
                    reloadAllMessages();
                }
            }
        });
    }

    private void showSettingsModeDialog() {
        CustomDialog dialog = new CustomDialog(this);
        dialog.show();
        dialog.hasAdditionalButtons(true);
        dialog.setDialogTitle(AppUtils.getString("ajustes"));
        dialog.setDialogMessage(AppUtils.getString("actualiza_config_grupo"));
        // The mute or enable option appears only when the group has notifications turned on; its
        // label follows the user's own setting.
        if (group.isActiveGroupNotifications()) {
            dialog.addButton(AppUtils.getString(group.isActiveUserNotifications() ? "silenciar_notificaciones" : "activar_notificaciones"), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    changeConfigurationGroup();
                }
            });
        }

        dialog.addButton(AppUtils.getString("dejar_grupo"), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaving asks for a second confirmation on top of the settings dialog.
                showDialogConfirm(AppUtils.getString("confirme_dejar_grupo"), (confirmDialog, which) -> {
                    leaveGroup();
                });
            }
        });
        dialog.addButton(AppUtils.getString("cancelar"), null);

    }

    /**
     * Sorts ascending by date, so every path that adds messages keeps the oldest first and the
     * newest at the bottom.
     */
    private void sortMessages() {
        Collections.sort(this.messages, (a, b) -> a.getDate().compareTo(b.getDate()));
    }

    /**
     * After each edit, the send and hold-to-record buttons are swapped to match whether the field
     * is empty.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            updateSendButton();
        }
    };

    private void updateRow(GroupMessageDto message) {
        // Null and messages no longer in the list are ignored, so callers can pass the previous or
        // a stale message without checking.
        if (message == null) return;
        int position = messages.indexOf(message);
        if (position >= 0) {
            adapter.notifyItemChanged(position);
        }
    }

    private void updateSendButton() {
        // The record button replaces the send button only when the field is empty and the group
        // allows audio.
        if (TextUtils.isEmpty(getText()) && this.isRecordingAvailable()) {
            this.btnSendMessage.setVisibility(View.GONE);
            this.btnSendAudio.setVisibility(View.VISIBLE);
        } else {
            this.btnSendMessage.setVisibility(View.VISIBLE);
            this.btnSendAudio.setVisibility(View.GONE);
        }
    }

    private String getText() {
        return editMessage.getText().toString();
    }

    private boolean isRecordingAvailable() {
        return this.isAllowedSendAudio && getText().isEmpty();
    }

    /**
     * Hides the text field and attach button and shows the animation and timer labels while
     * recording. Stopping also cancels the label ticker; the recorder itself is handled by the
     * callers.
     */
    private void setRecording(boolean isRecording) {
        this.isRecording = isRecording;

        this.editMessage.setEnabled(!isRecording);
        this.editMessage.setVisibility(isRecording ? View.GONE : View.VISIBLE);

        this.btnAttach.setVisibility(!isRecording && group.isAllowedSendImages() ? View.VISIBLE : View.GONE);
        this.lottieView.setVisibility(isRecording ? View.VISIBLE : View.GONE);

        this.aq.id(R.id.label_recording_time).visibility(isRecording ? View.VISIBLE : View.GONE);
        this.aq.id(R.id.label_recording_remaining_time).visibility(isRecording ? View.VISIBLE : View.GONE);
        updateSendButton();
        if (isRecording) {
            this.lottieView.playAnimation();
        } else {
            this.lottieView.cancelAnimation();
            if (this.recordingTimer != null) {
                this.recordingTimer.cancel();
            }
        }
    }

    private void startRecording() {
        if (this.isRecording) return;

        // The permission is read fresh on each press. If it is missing, the request is made and
        // this press records nothing.
        this.isRecordingPermissionAccepted = ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.RECORD_AUDIO
        ) == PackageManager.PERMISSION_GRANTED;

        if (!isRecordingPermissionAccepted) {
            handlePermissions(
                    new String[] { Manifest.permission.RECORD_AUDIO },
                    AppUtils.getString("descripcion_permiso_grabar_audio"),
                    "onAudioRecordPermissionAccepted"
            );
            return;
        }

        // Any playing audio is paused first, so the shared player is idle while the microphone is
        // in use.
        if (currentPlaying != null) {
            onPauseClicked(currentPlaying);
        }

        setRecording(true);

        // A recorder left from an earlier attempt is stopped and released before a new one is
        // made; failures there are only logged.
        if (recorder != null) {
            try {
                recorder.stop();
                recorder.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        recorder = new MediaRecorder();
        // MediaRecorder requires this order: source, then output format, then encoder, then output
        // file and prepare, and only then start.
        recorder.setAudioSource(MediaRecorder.AudioSource.DEFAULT);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.HE_AAC);
        // Reaching the limit calls finishRecording(false), which ends the recording as a normal
        // release would and offers to send the audio.
        recorder.setMaxDuration(((int) maxRecordingTime) * 1000);
        recorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {
            @Override
            public void onInfo(MediaRecorder mr, int what, int extra) {
                if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
                    finishRecording(false);
                }
            }
        });
        // A recorder error ends recording without the send dialog.
        recorder.setOnErrorListener((mediaRecorder, what, extra) -> finishRecording(true));

        // createTempFile adds its own unique part to the prefix and suffix, so recordings in the
        // cache directory do not overwrite each other.
        String fileName = String.format("%s-%d", "com.zalribex.tuayuntamiento", System.currentTimeMillis());
        try {
            audioFile = File.createTempFile(fileName, ".m4a", getCacheDir());
            recorder.setOutputFile(audioFile.getAbsolutePath());
            recorder.prepare();

            recorder.start();

            // The ticker runs on a background thread and posts each label update to the UI thread,
            // first at once and then every 100 ms.
            recordingTimer = new Timer();
            recordingStartTime = System.currentTimeMillis();
            recordingTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(() -> updateRecordingTimeLabels());
                }
            }, 0, 100);

        } catch (Exception e) {
            // Any failure while preparing or starting returns the UI to the idle state.
            e.printStackTrace();
            setRecording(false);
        }
    }

    private void updateRecordingTimeLabels() {
        // For example, 75,400 ms elapsed rounds to 75 s and shows 01:15. With a 120 s limit, 45 s
        // remain and 00:45 is shown.
        long totalSeconds = Math.round((System.currentTimeMillis() - recordingStartTime) / 1000.0);
        long remainingSeconds = maxRecordingTime - totalSeconds;

        long minutesElapsed = totalSeconds / 60;
        long secondsElapsed = totalSeconds % 60;

        long remainingMinutes = remainingSeconds / 60;
        long rSeconds = remainingSeconds % 60;

        aq.id(R.id.label_recording_time).text(String.format("%02d:%02d", minutesElapsed, secondsElapsed));
        aq.id(R.id.label_recording_remaining_time).text(String.format("%02d:%02d", remainingMinutes, rSeconds));
    }

    private void finishRecording(boolean hasError) {
        // The UI is reset before stopping so the screen leaves recording mode even if stop throws.
        // The duration is taken in milliseconds from the recorded start time.
        setRecording(false);
        Long audioDuration = System.currentTimeMillis() - recordingStartTime;
        try {
            // If stop throws, the exception skips the rest of the try block, so no send dialog is
            // shown.
            recorder.stop();
            recorder.release();
            if (!hasError) {
                showSendAudioAlert(audioFile, audioDuration);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void finishPlaying(GroupMessageDto message) {
        // Progress is reset to 0 so a replay starts from the beginning.
        currentPlaying = null;
        message.audioProgress = 0;
        updateRow(message);
        // If the next message by date is also audio, it starts at once, so a run of consecutive
        // voice notes plays through.
        int nextRow = messages.indexOf(message) + 1;
        if (nextRow < messages.size()) {
            GroupMessageDto nextMessage = messages.get(nextRow);
            if (nextMessage.isAudio()) {
                onPlayClicked(nextMessage);
            }
        }
    }

    /**
     * Chooses among three row layouts. When there are no messages, a single placeholder row
     * replaces the list.
     */
    private class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final int TYPE_NO_ITEMS = 0;
        private final int TYPE_AUDIO = 1;
        private final int TYPE_MESSAGE = 2;

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(GroupDetailActivity.this);
            RecyclerView.ViewHolder holder = null;

            switch (viewType) {
                // A plain switch on the type. Any value besides the empty and audio types falls
                // through to the text or image layout.
                case TYPE_NO_ITEMS -> {
                    View view = layoutInflater.inflate(R.layout._row_no_results, parent, false);
                    holder = new EmptyVH(view);
                }
                case TYPE_AUDIO -> {
                    View view = layoutInflater.inflate(R.layout.view_holder_group_message_audio, parent, false);
                    // The activity is passed as both listeners, so row taps call back into
                    // onAuthorClicked, onPlayClicked and onPauseClicked above.
                    holder = new AudioVH(view, GroupDetailActivity.this, GroupDetailActivity.this);
                }
                default -> {
                    View view = layoutInflater.inflate(R.layout.view_holder_group_message, parent, false);
                    holder = new MessageVH(view);
                }
            }

            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof AudioVH audioVH) {
                GroupMessageDto message = messages.get(position);
                // Only the row of the currently playing message receives the player; every other
                // audio row gets null and shows its saved progress.
                MediaPlayer audioPlayer = message == currentPlaying ? player : null;
                audioVH.set(message, audioPlayer);

                return;
            }

            if (holder instanceof MessageVH messageVH) {
                messageVH.set(messages.get(position));

                return;
            }

        }

        @Override
        public int getItemCount() {
            // Returns 1 for an empty list so the placeholder row is shown; getItemViewType handles
            // that single position before reading the list.
            return messages.size() == 0 ? 1 : messages.size();
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0 && messages.size() == 0) return TYPE_NO_ITEMS;

            GroupMessageDto message = messages.get(position);
            if (message.isAudio()) return TYPE_AUDIO;

            return TYPE_MESSAGE;
        }
    }

    private class EmptyVH extends RecyclerView.ViewHolder {

        public EmptyVH(@NonNull View itemView) {
            super(itemView);

            // The placeholder text is set once in the constructor, and binding leaves it
            // unchanged.
            AQuery aq = new AQuery(itemView);
            aq.id(R.id.textNoResults).text(AppUtils.getString("lista_vacia_mensaje"));
        }
    }

    private class MessageVH extends RecyclerView.ViewHolder {

        public MessageVH(@NonNull View itemView) {
            super(itemView);
        }

        /**
         * The inflated layout's root must be a RowGroupMessage, which draws the message and
         * reports taps to the activity.
         */
        private void set(GroupMessageDto message) {
            ((RowGroupMessage) itemView).set(message, GroupDetailActivity.this);
        }
    }

    /**
     * An audio message row with a seek slider and two time labels. While its message is the one
     * playing, a timer moves the slider about 60 times a second.
     */
    private class AudioVH extends RecyclerView.ViewHolder {

        private final AQuery aq;
        private final ImageView imageAuthor;
        private final Slider slider;

        /**
         * Null unless this row's message is the one playing, as decided in onBindViewHolder.
         */
        private MediaPlayer player;
        private GroupMessageDto message;
        private Timer timer;
        /**
         * Remembers whether playback was running when a slider drag began, so it can resume after
         * the drag.
         */
        private boolean wasPlaying = false;

        private final GroupDetailListener groupListener;
        private final GroupDetailAudioListener audioListener;

        public AudioVH(@NonNull View itemView, GroupDetailListener groupListener, GroupDetailAudioListener audioListener) {
            super(itemView);

            this.aq = new AQuery(itemView);
            this.groupListener = groupListener;
            this.audioListener = audioListener;
            this.imageAuthor = this.aq.id(R.id.imageAuthor).getImageView();
            this.slider = (Slider) this.aq.id(R.id.slider).getView();
            this.aq.id(R.id.btn_play_pause).clicked(view -> onPlayPauseClicked());

            int color = AppUtils.getSecondaryColor();
            ColorStateList thumbColorStateList = ColorStateList.valueOf(color);
            ColorStateList offColorStateList = ColorStateList.valueOf(ContextCompat.getColor(GroupDetailActivity.this, R.color.grey_disabled));
            // Builds the halo colour from the theme colour's red, green and blue with alpha 0x40,
            // which is 64 of 255, or about 25% opacity.
            int haloColor = (0x40 << 24) | (Color.red(color) << 16) | (Color.green(color) << 8) | Color.blue(color);
            ColorStateList haloColorStateList = ColorStateList.valueOf(haloColor);

            slider.setThumbTintList(thumbColorStateList);
            slider.setHaloTintList(haloColorStateList);
            slider.setThumbRadius(getDimen(R.dimen.dimen8));
            slider.setThumbElevation(getDimen(R.dimen.dimen2));
            slider.setTrackActiveTintList(thumbColorStateList);
            slider.setTrackInactiveTintList(offColorStateList);
            // The slider value is a fraction from 0 to 1 and is scaled by the length in whole
            // seconds. For example, 0.5 of a 96 s clip shows 0:48. The time labels are refreshed
            // as a side effect.
            slider.setLabelFormatter(value -> {
                updateDuration();
                long time = (long) ((double) value * Math.round(message.getAudioDuration() / 1000.0));
                long minutes = time / 60;
                long seconds = time % 60;
                return String.format("%d:%02d", minutes, seconds);
            });
            slider.addOnSliderTouchListener(new Slider.OnSliderTouchListener() {
                @Override
                public void onStartTrackingTouch(@NonNull Slider slider) {
                    // Playback pauses while the thumb is dragged. On release, the dropped value
                    // becomes the saved progress, and play seeks there through onPlayClicked.
                    wasPlaying = isPlaying();
                    if (wasPlaying) {
                        pause();
                    }
                }

                @Override
                public void onStopTrackingTouch(@NonNull Slider slider) {
                    message.audioProgress = slider.getValue();
                    if (wasPlaying) {
                        play();
                    }
                }
            });
        }

        /**
         * Rows are recycled, so every call replaces the message, the player and the image tag, and
         * cancels any timer left over from the previous binding.
         */
        private void set(GroupMessageDto message, MediaPlayer player) {
            this.message = message;
            this.player = player;
            String imageUrl = message.getUserImage();

            this.aq.id(R.id.containerAuthor).clicked(view -> onAuthorClicked(message));
            this.aq.id(R.id.labelAuthor).text(message.getNick());
            this.aq.id(R.id.labelDate).text(AppUtils.getSpanishDateTimeFormatter().format(message.getDate()));

            // The tag records which URL this view expects; the listener below compares against it.
            this.imageAuthor.setTag(imageUrl);
            Glide.with(GroupDetailActivity.this)
                    .load(imageUrl)
                    .placeholder(R.drawable.person_placeholder)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            String path = (String) model;
                            ImageView view = ((DrawableImageViewTarget) target).getView();

                            // Skip images that arrive for a recycled row
                            if (resource != null && view.getTag() instanceof String && path.equals(view.getTag())) {
                                view.setImageDrawable(resource);
                            } else {
                                view.setImageDrawable(null);
                            }
                            return true;
                        }
                    })
                    .into(imageAuthor);

            this.updatePlayPauseButton();
            this.updateDuration();
            this.wasPlaying = this.isPlaying();
            if (timer != null) {
                timer.cancel();
            }

            // A playing row starts a new slider timer. Other rows show the saved progress
            // fraction.
            if (isPlaying()) {
                timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(() -> updateSlider());
                    }
                }, 0, 16);
            } else {
                slider.setValue(message.audioProgress);
            }
        }

        private void updateSlider() {
            // The timer cancels itself once playback stops or moves to another row, leaving the
            // slider at the saved progress.
            if (!isPlaying()) {
                if(timer != null) {
                    timer.cancel();
                }
                slider.setValue(message.audioProgress);
                return;
            }

            float progress = (float) player.getCurrentPosition() / (float) player.getDuration();
            slider.setValue(progress);
            updateDuration();
        }

        private void updateDuration() {
            // The length in milliseconds is rounded to whole seconds. For example, 95,600 ms
            // becomes 96 s; at slider 0.5 the labels show 00:48 elapsed and 00:48 remaining.
            long total = Math.round(message.getAudioDuration() / 1000.0);
            long time = (long) (slider.getValue() * total);
            long minutes = time / 60;
            long seconds = time % 60;
            aq.id(R.id.label_time).text(String.format("%02d:%02d", minutes, seconds));

            time = Math.round(total - time);
            minutes = time / 60;
            seconds = time % 60;
            aq.id(R.id.label_remaining_time).text(String.format("%02d:%02d", minutes, seconds));
        }

        private boolean isPlaying() {
            // Reports true only when this row's message is currentPlaying and the player is
            // present. An exception from the player counts as not playing.
            if (player == null || message != currentPlaying) return false;

            try {
                return player.isPlaying();
            } catch (Exception e) {
                return false;
            }
        }

        private void updatePlayPauseButton() {
            this.aq.id(R.id.btn_play_pause).image(this.isPlaying() ? R.drawable.ic_pause_audio : R.drawable.ic_play_audio);
        }

        private void onPlayPauseClicked() {
            // The slider timer is stopped first. Playing rebinds this row through updateRow, which
            // starts a fresh timer; pausing leaves it stopped.
            if (this.timer != null) {
                this.timer.cancel();
            }

            if (isPlaying()) {
                pause();
                return;
            }

            play();
        }

        private void pause() {
            // The activity saves the position and clears currentPlaying; only this row's button is
            // redrawn, without a rebind.
            this.audioListener.onPauseClicked(message);
            updatePlayPauseButton();
        }

        private void play() {
            // The activity does the playing and then rebinds this row, which redraws the button
            // and restarts the timer.
            this.audioListener.onPlayClicked(message);
        }
    }
}
