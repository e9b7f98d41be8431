/*
 * Shows a member profile screen, either for the signed-in user (the "checkOwnProfile" extra) or
 * for another user described by intent extras. Profile fields arrive from the "socio/datosPerfil"
 * request as UserDataDto entries in mData. fillPartialsSection turns each entry into a typed
 * partial view kept in mPartials, and STRING partials are also kept in mLinks so the social
 * network icons can be wired from their values. The send button switches between view mode and
 * edit mode. Sending validates the partials, can attach a base64 avatar, posts to
 * "socio/actualizarDatosPerfil" and rebuilds the section from the reply, so removePartials must
 * run before fillPartialsSection.
 */
package com.zalribex.ismygym.activities;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zalribex.ismygym.R;
import com.zalribex.ismygym.application.MainApplication;
import com.zalribex.ismygym.custom.AvatarDialog;
import com.zalribex.ismygym.custom.colored.SecondaryBackgroundButton;
import com.zalribex.ismygym.dto.CenterDto;
import com.zalribex.ismygym.dto.EmptyDto;
import com.zalribex.ismygym.dto.UserDataDto;
import com.zalribex.ismygym.dto.UsuarioDto;
import com.zalribex.ismygym.partials.TextFieldPassword;
import com.zalribex.ismygym.partials.UserDataDate;
import com.zalribex.ismygym.partials.UserDataLink;
import com.zalribex.ismygym.partials.UserDataParent;
import com.zalribex.ismygym.partials.UserDataSelect;
import com.zalribex.ismygym.partials.UserDataString;
import com.zalribex.ismygym.partials.UserDataSwitch;
import com.zalribex.ismygym.utils.AppUtils;
import com.zalribex.ismygym.utils.PreferenceUtils;
import com.zalribex.zs.dto.ZSRemoteDto;
import com.zalribex.zs.utils.ZSImageUtils;
import com.zalribex.zs.utils.notifications.ZSNotification;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;

import org.json.JSONObject;

/**
 * Relies on the parent activity for aq, the loading and dialog helpers, the selected center, the
 * authenticated user and the blocking state. update receives the notifications the parent
 * observes.
 */
public class SeeUserDataActivity extends MenuNotificationsParentActivity {

    //KEYS
    public static final String KEY_USER_DATA = "datos";
    /**
     * Key of the MD5 hash in the request map. It is read back from the same map after a successful
     * post to store the new hash on the user.
     */
    public static final String KEY_PASSWORD = "password";
    /**
     * The social keys are compared case-insensitively with UserDataDto keys. This happens in
     * setupSocialNetworksButtons and, as literals, in addProfileData.
     */
    public static final String KEY_INSTAGRAM = "instagram";
    private final long SHOW_HIDE_ANIMATION_DURATION = 500;
    //SOCIAL NETWORKS BASE URL'S
    private final String URL_INSTAGRAM = "https://www.instagram.com/";
    public static final String KEY_FACEBOOK = "facebook";
    private final String URL_FACEBOOK = "https://www.facebook.com/";
    public static final String KEY_TWITTER = "twitter";
    private final String URL_TWITTER = "https://www.twitter.com/";
    public static final String KEY_YOUTUBE = "youtube";
    private final String URL_YOUTUBE = "https://www.youtube.com/";
    /**
     * Holds the raw list from the last profile response. It is final, so it is cleared and
     * refilled in place, and only its UserDataDto entries become partials.
     */
    private final ArrayList<Object> mData = new ArrayList<>();
    /**
     * Changed only by setPartialsEditMode. setupPasswordData reads it in onCreate while it is
     * still false, so the password fields start read-only.
     */
    private boolean isEditModeEnabled = false;
    private boolean mCheckOwnProfile;
    private CenterDto center;
    private ScrollView mScrollView;
    private LinearLayout mPartialsSection;
    /**
     * Views currently attached to mPartialsSection, in the order of mData. addProfileData reads
     * values from them, and removePartials detaches exactly these views.
     */
    private List<View> mPartials;
    /**
     * STRING partials that setupSocialNetworksButtons scans for social keys. Only the getUserData
     * success path clears it.
     */
    private List<UserDataString> mLinks;
    private ImageView mAvatarImageView;
    private TextView mNameTextView;
    private ImageView mInstagramButton;
    private ImageView mTwitterButton;
    private ImageView mYoutubeButton;
    private ImageView mFacebookButton;
    private SecondaryBackgroundButton mSendButton;
    private SecondaryBackgroundButton mCancelButton;
    private TextFieldPassword viewPass;
    private TextFieldPassword viewPass2;
    private AppUtils.KeyboardUtil keyboardUtil;
    /**
     * Local path of an image picked but not yet sent. When it is non-null, addAvatar encodes it
     * for the next post. Cancel, remove and removePhotoFile reset it to null.
     */
    private String mPhotoPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_see_user_data);
        mPartials = new ArrayList<>();
        mLinks = new ArrayList<>();
        // Without the extra this defaults to false, so the screen shows another user's profile.
        mCheckOwnProfile = getIntent().getBooleanExtra("checkOwnProfile", false);
        // Cached center used by the password and required-image checks. setEditMode and
        // onImageSelected read the center from PreferenceUtils again instead.
        center = getSelectedCenter();
        mScrollView = findViewById(R.id.scrollView);
        mPartialsSection = findViewById(R.id.partials_section);
        mAvatarImageView = findViewById(R.id.imageAvatar);
        mNameTextView = findViewById(R.id.textName);
        mInstagramButton = findViewById(R.id.btnInstagram);
        mFacebookButton = findViewById(R.id.btnFacebook);
        mTwitterButton = findViewById(R.id.btnTwitter);
        mYoutubeButton = findViewById(R.id.btnYoutube);
        mSendButton = findViewById(R.id.btnSend);
        mCancelButton = findViewById(R.id.btnCancel);


        viewPass = findViewById(R.id.view_password);
        viewPass2 = findViewById(R.id.view_password2);
        // Gives the cancel button a red rounded background, and its click discards unsent edits
        // through cancelEdit.
        aq.id(R.id.btnCancel).text(AppUtils.getString("cancelar")).clicked(v -> cancelEdit()).getButton().setBackground(AppUtils.generateRoundedBoxWithColor(getResources().getColor(R.color.red_not_available), getResources().getDimension(R.dimen.dimen5)));
        aq.id(R.id.btnCamera).clicked(v -> {
            showDialogChooseImageSource();
        });
        aq.id(R.id.btnRemovePhoto).clicked(v -> {
            removeUserAvatar();
        });
        // Labels the password fields before showUserInfo runs. hideElements hides send and cancel
        // first, and showUserInfo can make send visible again for the user's own profile.
        setupPasswordData();
        hideElements();
        showUserInfo();
        // The user's own profile with no avatar, under a center that requires one, is locked into
        // edit mode until a save succeeds. The explanatory message is posted 250 ms later on the
        // main thread's Handler.
        if (mCheckOwnProfile && shouldBlockUntilUpdateUserAvatar()) {
            blockActivity();
            setEditMode();
            new Handler().postDelayed(() -> {
                showDialogMessage(AppUtils.getString("imagen_perfil_obligatoria"));
            }, 250);
        } else
            setViewMode();
    }

    @Override
    public void update(Observable o, Object arg) {
        super.update(o, arg);
        // Expects every notification argument to be a ZSNotification, because the cast is
        // unconditional. Only the no-connection name leads to any action here.
        ZSNotification notification = (ZSNotification) arg;
        if ("notificationNoInternetConnection".equals(notification.getNotification()))
            openNoInternetConnection();
    }

    @Override
    protected void onImageSelected(String photoPath) {
        // Previews the chosen file by decoding it directly into the avatar view. The path is kept
        // so the next send uploads it.
        super.onImageSelected(photoPath);
        CenterDto center = PreferenceUtils.getSelectedCenter();
        mPhotoPath = photoPath;
        aq.id(R.id.imageAvatar)
                .getImageView()
                .setImageBitmap(BitmapFactory.decodeFile(photoPath));
        // The remove button appears only when the current center allows avatar changes.
        if (center != null && center.isCanChangeAvatar())
            aq.id(R.id.btnRemovePhoto).getView().setVisibility(View.VISIBLE);
    }

    @Override
    protected String getActionBarTitle() {
        return AppUtils.getString("perfil");
    }

    private boolean shouldBlockUntilUpdateUserAvatar() {
        // True only when the signed-in user's avatar URL is null or empty and the cached center
        // requires a profile image.
        return TextUtils.isEmpty(getAuthenticatedUser().getAvatarUrl()) && center.isProfileImageRequired();
    }

    private void hideElements() {
        mSendButton.setVisibility(View.GONE);
        mCancelButton.setVisibility(View.GONE);
    }

    private void setupPasswordData() {
        // Both password fields get their labels only for the user's own profile under a center
        // that requires a password. Their visibility is handled in setPartialsEditMode.
        if (mCheckOwnProfile && center.isPasswordRequired()) {
            viewPass.setLabel(AppUtils.getString("password"));
            viewPass.setEditable(isEditModeEnabled);
            viewPass2.setLabel(AppUtils.getString("repetir_password"));
            viewPass2.setEditable(isEditModeEnabled);
        }
    }

    /**
     * For the user's own profile with no authenticated user, the activity finishes. Otherwise it
     * shows the avatar, the name, the configuration bar and the reservation code, then requests
     * editable data.
     */
    private void showUserInfo() {
        if (mCheckOwnProfile) {
            UsuarioDto usuario = getAuthenticatedUser();
            if (usuario != null) {
                String avatarUrl = usuario.getAvatarUrl();
                String name = usuario.getName();
                if (!TextUtils.isEmpty(avatarUrl)) {
                    RequestOptions requestOptions = new RequestOptions().placeholder(R.drawable.person_placeholder);
                    Glide.with(SeeUserDataActivity.this).load(avatarUrl).apply(requestOptions).into(mAvatarImageView);
                    setAvatarClickListener(avatarUrl, name);
                }

                mNameTextView.setText(name);

                aq.id(R.id.textSubtituloMiPerfil).text(AppUtils.getString("config"));
                aq.id(R.id.config_bar).visible();
                aq.id(R.id.layout_buttons_container).visible();

                // Guests get their reservation code in the guest format. During onCreate mData is
                // still empty, so fillPartialsSection here only scans the empty mLinks, and the
                // fields are added when getUserData returns.
                if (usuario.isGuest()) {
                    aq.id(R.id.text_cod_reserva).text(String.format(AppUtils.getString("cod_reserva_invitado"), usuario.getReservationCode())).visible();
                    mSendButton.setVisibility(View.VISIBLE);
                    fillPartialsSection();
                } else {
                    aq.id(R.id.text_cod_reserva).text(String.format(AppUtils.getString("cod_reserva_usuario"), usuario.getReservationCode())).visible();
                }
                // Passing null requests "?editable=true", which returns the signed-in user's own
                // fields.
                getUserData(null);
            } else
                finish();
        } else
            showAnotherProfileInfo();
    }

    /**
     * Send is hidden because another user's profile is never edited here. The avatar and name come
     * from extras, and a missing nickname hides the name view.
     */
    private void showAnotherProfileInfo() {
        aq.id(R.id.btnSend).gone();
        String nickname = getIntent().getStringExtra("extraNickName");
        String avatarUrl = getIntent().getStringExtra("extraAvatarUrl");
        boolean publicProfile = getIntent().getBooleanExtra("publicProfile", false);
        // invitedProfile defaults to true, so when the extra is missing the invited notice is
        // shown and no data is fetched.
        boolean invitedProfile = getIntent().getBooleanExtra("invitedProfile", true);
        // The -1 default reaches getUserData only for a public, non-invited profile. Because it is
        // negative, getUserData builds the editable=true query instead of an id query.
        int idAnotherUser = getIntent().getIntExtra("profileDataId", -1);
        if (avatarUrl != null && !TextUtils.isEmpty(avatarUrl)) {
            RequestOptions requestOptions = new RequestOptions().placeholder(R.drawable.person_placeholder);
            Glide.with(SeeUserDataActivity.this).load(avatarUrl).apply(requestOptions).into(mAvatarImageView);
            setAvatarClickListener(avatarUrl, nickname);
        }
        if (nickname != null)
            mNameTextView.setText(nickname);
        else
            mNameTextView.setVisibility(View.GONE);

        // Only a profile that is neither invited nor private loads remote fields. The other two
        // cases show a fixed notice.
        if (invitedProfile) {
            aq.id(R.id.textInvitedProfile).text(AppUtils.getString("perfil_usuario_invitado")).visible();
        } else {
            if (!publicProfile) {
                aq.id(R.id.textInvitedProfile).text(AppUtils.getString("perfil_usuario_no_publico")).visible();
            } else {
                getUserData(idAnotherUser);
                aq.id(R.id.textInvitedProfile).gone();
            }
        }
    }

    private void getUserData(Integer idAnotherUser) {
        showLoading();
        String suffix = "";
        // An id of 42 gives "?editable=false&id=42". A null or negative id gives "?editable=true".
        if (idAnotherUser != null && idAnotherUser >= 0)
            suffix = "?editable=false&id=" + idAnotherUser;
        else
            suffix += "?editable=" + "true";
        // The listener receives the parsed list, whose UserDataDto entries drive
        // fillPartialsSection.
        new EmptyDto().getAndCache("socio/datosPerfil" + suffix, UserDataDto.class, new ZSRemoteDto.RemoteDtoResponseListener() {
            @Override
            public void remoteDtoServerFinish(List<Object> data, int statusCode, String statusString, String url, JSONObject rawServerResponse) {
                hideLoading();
                // Send reappears only for the user's own profile. For another user it stays
                // hidden.
                if (mCheckOwnProfile)
                    mSendButton.setVisibility(View.VISIBLE);
                // mData is replaced with the new response, and mLinks is cleared so the social
                // icons reflect only the STRING partials built from it. mPartials is not cleared
                // here.
                mData.clear();
                mData.addAll(data);
                mLinks.clear();
                fillPartialsSection();
            }

            @Override
            public void remoteDtoServerError(String url, int errorCode, String msgReason) {
                hideLoading();
                showDismissableInfoDialog(msgReason);
                // On failure the reason is shown and the screen is closed, so no partially built
                // profile remains.
                finish();
            }
        });
    }

    private void fillPartialsSection() {
        // Entries that are not UserDataDto are ignored. The order of mData becomes the on-screen
        // order of the partials.
        for (Object object : mData) {
            if (object instanceof UserDataDto)
                setupPartial((UserDataDto) object);
        }
        // Runs after every partial is built, so mLinks already holds this pass's STRING fields.
        setupSocialNetworksButtons();
    }

    private void setupPartial(final UserDataDto data) {
        View partial = null;
        // Each field type maps to one partial layout. An unmatched type yields no view, so that
        // field is neither shown, validated nor sent.
        switch (data.getType()) {
            case SELECT: {
                // A SELECT with no options is skipped completely, so addProfileData never checks
                // or sends it, even when it is required.
                if (data.getOptions().size() > 0) {
                    UserDataSelect select = (UserDataSelect) getLayoutInflater().inflate(R.layout._user_data_select, mPartialsSection, false);
                    select.init(data);
                    partial = select;
                }
                break;
            }
            case STRING: {
                UserDataString view = (UserDataString) getLayoutInflater().inflate(R.layout._user_data_string, mPartialsSection, false);
                view.init(data);
                // Through this delegate the view can ask for a full rescan of mLinks, so the icons
                // follow edits to a social field.
                view.setDelegate(() -> setupSocialNetworksButtons());
                partial = view;
                // Only STRING partials join mLinks. A social key on a LONG_STRING or NUMBER field
                // never drives an icon.
                mLinks.add(view);
                break;
            }
            case LONG_STRING: {
                UserDataString view = (UserDataString) getLayoutInflater().inflate(R.layout._user_data_string, mPartialsSection, false);
                view.init(data);
                partial = view;
                break;
            }
            case NUMBER: {
                UserDataString view = (UserDataString) getLayoutInflater().inflate(R.layout._user_data_string, mPartialsSection, false);
                view.init(data);
                partial = view;
                break;
            }
            case DATE: {
                UserDataDate view = (UserDataDate) getLayoutInflater().inflate(R.layout._user_data_date, mPartialsSection, false);
                view.init(data);
                partial = view;
                break;
            }
            case BOOLEAN: {
                UserDataSwitch view = (UserDataSwitch) getLayoutInflater().inflate(R.layout._user_data_switch, mPartialsSection, false);
                view.init(data);
                partial = view;
                break;
            }
            case INTERNAL_LINK: {
                UserDataLink view = (UserDataLink) getLayoutInflater().inflate(R.layout._user_data_link, mPartialsSection, false);
                view.init(data);
                // An empty value gives no click listener. A non-empty value opens WebLinkActivity
                // inside the app, with the value as the address and the label as the title.
                // getValue must not return null here.
                view.setLink(!data.getValue().isEmpty() ? (new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("extraWebLink", data.getValue());
                        bundle.putString("extraWebTitle", data.getLabel());
                        openIntent(WebLinkActivity.class, bundle);
                    }
                }) : null);
                partial = view;
                break;
            }
            case EXTERNAL_LINK: {
                UserDataLink view = (UserDataLink) getLayoutInflater().inflate(R.layout._user_data_link, mPartialsSection, false);
                view.init(data);
                view.setLink(!data.getValue().isEmpty() ? (new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // When AppUtils.openUrl reports false, a generic error dialog is shown
                        // instead.
                        if (!AppUtils.openUrl(data.getValue()))
                            showDialogMessage(AppUtils.getString("error"), AppUtils.getString("error_generico"));
                    }
                }) : null);
                partial = view;
                break;
            }
            default:
                break;
        }
        // The view is added to mPartials and to the layout together, so removePartials can detach
        // exactly what was attached.
        if (partial != null) {
            mPartials.add(partial);
            mPartialsSection.addView(partial);
        }
    }

    private void setupSocialNetworksButtons() {
        // Entries without a key are skipped. When two fields share a social key, the later one
        // sets the listener and visibility last.
        for (UserDataString userDataString : mLinks) {
            String key = userDataString.getData().getKey();
            if (key == null)
                continue;
            if (key.equalsIgnoreCase(KEY_INSTAGRAM)) {
                setSocialNetworkIconListener(mInstagramButton, URL_INSTAGRAM, userDataString, false);
            } else if (key.equalsIgnoreCase(KEY_FACEBOOK)) {
                setSocialNetworkIconListener(mFacebookButton, URL_FACEBOOK, userDataString, false);
            } else if (key.equalsIgnoreCase(KEY_TWITTER)) {
                setSocialNetworkIconListener(mTwitterButton, URL_TWITTER, userDataString, false);
            } else if (key.equalsIgnoreCase(KEY_YOUTUBE)) {
                setSocialNetworkIconListener(mYoutubeButton, URL_YOUTUBE, userDataString, false);
            }
        }
    }

    /**
     * An empty or null value hides the icon. The URL is built when the icon is clicked, from the
     * base plus the field's value at that moment, for example the base followed by "juan". Every
     * caller passes openInsideApp false, so links open through AppUtils.openUrl.
     */
    private void setSocialNetworkIconListener(ImageView icon, String baseUrl, UserDataString value, Boolean openInsideApp) {
        if (!TextUtils.isEmpty((String) value.getValue())) {
            icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String url = baseUrl + value.getValue();
                    if (openInsideApp) {
                        Bundle bundle = new Bundle();
                        bundle.putString("extraWebLink", url);
                        bundle.putString("extraWebTitle", mNameTextView.getText().toString());
                        openIntent(WebLinkActivity.class, bundle);
                    } else {
                        if (!AppUtils.openUrl(url))
                            showDialogMessage(AppUtils.getString("error"), AppUtils.getString("error_generico"));
                    }
                }
            });
            icon.setVisibility(View.VISIBLE);
        } else
            icon.setVisibility(View.GONE);
    }

    /**
     * Makes the partials and passwords read-only, relabels send as "editar" so it leads to
     * setEditMode, and hides cancel and both avatar buttons.
     */
    private void setViewMode() {
        setPartialsEditMode(false);
        aq.id(R.id.btnSend).text(AppUtils.getString("editar")).clicked(v -> setEditMode());
        hideCancel();
        aq.id(R.id.btnCamera).gone();
        aq.id(R.id.btnRemovePhoto).gone();
    }

    /**
     * Reads the center from preferences each time. The remove-photo button appears only when a
     * picked photo is pending. The scroll to the top is posted so it runs after the layout
     * changes.
     */
    private void setEditMode() {
        CenterDto center = PreferenceUtils.getSelectedCenter();
        setPartialsEditMode(true);
        aq.id(R.id.btnSend).text(AppUtils.getString("enviar")).clicked(v -> sendDataInfo());
        showCancel();
        if (center != null && center.isCanChangeAvatar())
            aq.id(R.id.btnCamera).visible();
        if (mPhotoPath != null && center != null && center.isCanChangeAvatar())
            aq.id(R.id.btnRemovePhoto).visible();
        mScrollView.setSmoothScrollingEnabled(true);
        mScrollView.post(() -> mScrollView.smoothScrollTo(0, 0));
    }

    /**
     * Reverts to view mode. The avatar preview is restored from the server only if a photo was
     * picked, and the partials are rebuilt from mData, which drops unsent edits.
     */
    private void cancelEdit() {
        setViewMode();
        if(mPhotoPath != null)
            setImageAvatar();
        mPhotoPath = null;
        removePartials();
        fillPartialsSection();
    }

    /**
     * The dialog is shown before its URL and name are set. A null or empty name leaves the dialog
     * without a user name.
     */
    private void setAvatarClickListener(String avatarUrl, String nickname) {
        mAvatarImageView.setOnClickListener(v -> {
            final AvatarDialog dialog = new AvatarDialog(this);
            dialog.show();
            dialog.setAvatarUrl(avatarUrl);
            if (nickname != null && !TextUtils.isEmpty(nickname))
                dialog.setUserName(nickname);
        });
    }

    /**
     * Animates scrollX and scrollY to 0 at the same time over 1000 ms.
     */
    private void scroolToTop() {
        ObjectAnimator animationLeftRight = ObjectAnimator.ofInt(mScrollView, "scrollX", 0);
        ObjectAnimator animationUpDown = ObjectAnimator.ofInt(mScrollView, "scrollY", 0);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(1000);
        animatorSet.playTogether(animationLeftRight, animationUpDown);
        animatorSet.start();
    }

    private void hideCancel() {
        mCancelButton.setVisibility(View.GONE);
    }

    private void showCancel() {
        mCancelButton.setVisibility(View.VISIBLE);
    }

    /**
     * The connection is checked before anything else. The image rule passes when the server
     * already has an avatar or a photo is pending. For example, required true, an empty URL and a
     * null path show the message and stop.
     */
    private void sendDataInfo() {
        if (!AppUtils.testConnection(this)) {
            showDialogMessage(AppUtils.getString("sin_conexion_a_internet"), AppUtils.getString("conexion_a_internet_necesaria"));
            return;
        }
        boolean requiredImage = getSelectedCenter().isProfileImageRequired();
        boolean hasImage = !TextUtils.isEmpty(getAuthenticatedUser().getAvatarUrl());
        if (requiredImage && !hasImage && mPhotoPath == null) {
            showDialogMessage(AppUtils.getString("imagen_perfil_obligatoria"));
            return;
        }
        // A null map means validation failed and the message is already shown, so nothing is sent.
        Map<String, Object> data = addProfileData();
        if (data == null)
            return;
        showLoading();
        // Avatar encoding and the post run on a new thread, after showLoading has been called on
        // the calling thread.
        new Thread(() -> {
            Map<String, String> avatar = addAvatar();
            if (avatar != null) {
                data.put("avatar", avatar);
            }
            new EmptyDto().post("socio/actualizarDatosPerfil", data, UserDataDto.class, new ZSRemoteDto.RemoteDtoResponseListener() {
                @Override
                public void remoteDtoServerFinish(List<Object> response, int statusCode, String statusString, String url, JSONObject rawServerResponse) {
                    hideLoading();
                    UsuarioDto usuario = getAuthenticatedUser();
                    // The password entry is already an MD5 string. When it is present, it replaces
                    // the user's stored hash and the user is logged in again with false.
                    String password = data.get(KEY_PASSWORD) instanceof String ? (String) data.get(KEY_PASSWORD) : null;
                    if (usuario != null && password != null) {
                        usuario.setPassHash(password);
                        MainApplication.getInstance().login(usuario, false);;
                    }
                    // The old views are removed before the refill to avoid duplicates. mData is
                    // replaced only for the user's own profile. Finally the screen returns to view
                    // mode and is unblocked.
                    removePartials();
                    if (mCheckOwnProfile) {
                        mData.clear();
                        mData.addAll(response);
                    }
                    fillPartialsSection();
                    setViewMode();
                    unblockActivity();
                    showDialogMessage(AppUtils.getString("operacion_realizada_correctamente"));
                }

                @Override
                public void remoteDtoServerError(String url, int errorCode, String msgReason) {
                    hideLoading();
                    showDismissableInfoDialog(msgReason);
                }
            });
        }).start();
    }

    /**
     * Returns {"datos": {key: value, ...}} plus an optional "password" hash, or null after showing
     * a message when validation fails or there is no authenticated user. Required fields are
     * checked even when they have no key, but only keyed fields are sent.
     */
    private Map<String, Object> addProfileData() {
        if (getAuthenticatedUser() == null)
            return null;
        Map<String, Object> queryStringParams = new HashMap<>();
        Map<String, Object> dataPartials = new HashMap<>();
        for (View partial : mPartials) {
            if (partial instanceof UserDataParent) {
                UserDataParent view = (UserDataParent) partial;
                UserDataDto data = view.getData();
                if (data.isRequired()) {
                    Object value = view.getValue();
                    // The value is tested as String.valueOf. A Boolean false becomes "false",
                    // which is not empty, so a non-null switch value always passes this check.
                    if (value == null || TextUtils.isEmpty(String.valueOf(value))) {
                        showDialogMessage(AppUtils.getString("faltan_campos_reserva"));
                        // Moves focus to the first empty required field before the method gives
                        // up.
                        partial.requestFocus();
                        return null;
                    }
                }
                String key = data.getKey();
                if (!TextUtils.isEmpty(key)) {
                    // Social handles are cleaned before sending: "@ my_user#" becomes "my_user".
                    // The cast assumes these fields return a String.
                    if (data.getKey().equalsIgnoreCase("instagram") || data.getKey().equalsIgnoreCase("facebook") || data.getKey().equalsIgnoreCase("twitter") || data.getKey().equalsIgnoreCase("youtube"))
                        dataPartials.put(key, ((String)view.getValue()).replace("@", "").replace("#", "").replace(" ", ""));
                    else
                        dataPartials.put(key, view.getValue());
                }
            }
        }
        CenterDto center = getSelectedCenter();
        // The password is checked only when either field has text. "abc12" fails as too short (5 <
        // 6). "abcdef" and "abcdeg" fail as mismatched. Two empty fields add no password entry.
        if (mCheckOwnProfile && center.isPasswordRequired()) {
            String password = viewPass.getText();
            String password2 = viewPass2.getText();
            if (!TextUtils.isEmpty(password) || !TextUtils.isEmpty(password2)) {
                if (password == null || password.length() < 6) {
                    showDialogMessage(AppUtils.getString("password_corta"));
                    return null;
                } else if (!password.equals(password2)) {
                    showDialogMessage(AppUtils.getString("password_no_coinciden"));
                    return null;
                } else {
                    // Only the MD5 hash goes into the request, never the typed text.
                    queryStringParams.put(KEY_PASSWORD, AppUtils.MD5(password));
                }
            }
        }
        queryStringParams.put(KEY_USER_DATA, dataPartials);
        return queryStringParams;
    }

    /**
     * Returns null when no photo is pending, so no "avatar" key is added. Otherwise the file is
     * encoded with ZSImageUtils.encodeToBase64, with 75 as its second argument, under a fixed file
     * name.
     */
    private Map<String, String> addAvatar() {
        Map<String, String> queryImageParams = null;
        if (mPhotoPath != null) {
            queryImageParams = new HashMap<>();
            String encodedAvatar = ZSImageUtils.encodeToBase64(mPhotoPath, 75);
            queryImageParams.put("name", "a-avatar.jpeg");
            queryImageParams.put("base64", encodedAvatar);
        }
        return queryImageParams;
    }

    /**
     * Clears the parent's blocked flag that blockActivity set in onCreate, and restores the back
     * and right navigation buttons.
     */
    private void unblockActivity() {
        isActivityBlocked = false;
        showBackButton();
        getNavBar().showBtnRight();
    }

    public interface RefreshSocialNetworks {
        void refreshSocialNetworks();
    }

    /**
     * The only place that changes isEditModeEnabled. Only UserDataParent partials are toggled. The
     * password fields are shown only in edit mode, for the user's own profile, under a center that
     * requires a password.
     */
    private void setPartialsEditMode(boolean mode) {
        isEditModeEnabled = mode;
        //Partials
        for (View data : mPartials) {
            if (data instanceof UserDataParent) {
                UserDataParent view = (UserDataParent) data;
                view.setEditable(isEditModeEnabled);
            }
        }
        //Passwords
        boolean visible = (mCheckOwnProfile && center.isPasswordRequired()) && isEditModeEnabled;
        viewPass.setVisibility(visible ? View.VISIBLE : View.GONE);
        viewPass2.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (mCheckOwnProfile && center.isPasswordRequired()) {
            viewPass.setEditable(isEditModeEnabled);
            viewPass2.setEditable(isEditModeEnabled);
        }
    }

    /**
     * Detaches only the tracked partials and leaves any other children of the section in place.
     */
    private void removePartials() {
        for (View view : mPartials) {
            mPartialsSection.removeView(view);
        }
        mPartials.clear();
    }

    /**
     * The "no" choice has a null listener, so it only closes the dialog. "si" clears the pending
     * photo and restores the server avatar or the placeholder.
     */
    private void removeUserAvatar() {
        AppUtils.showDialogConfirm(
                AppUtils.getString("eliminar_avatar_titulo"),
                AppUtils.getString("eliminar_avatar_mensaje"),
                AppUtils.getString("si"), AppUtils.getString("no"),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mPhotoPath = null;
                        setImageAvatar();
                        aq.id(R.id.btnRemovePhoto).getView().setVisibility(View.GONE);
                        removePhotoFile();
                    }
                },
                null);
    }

    /**
     * Deletes the file at mPhotoPath if it exists and clears the path. A null path does nothing.
     */
    private void removePhotoFile() {
        if (mPhotoPath != null) {
            File file = new File(mPhotoPath);
            if (file.exists())
                file.delete();
            mPhotoPath = null;
        }
    }

    /**
     * Restores the avatar from the authenticated user's URL, or the placeholder when the URL is
     * empty. With no authenticated user the image is left unchanged.
     */
    private void setImageAvatar() {
        UsuarioDto usuario = MainApplication.getInstance().getUsuarioAutenticado();
        if (usuario != null) {
            String avatarUrl = usuario.getAvatarUrl();
            if (!TextUtils.isEmpty(avatarUrl)) {
                RequestOptions requestOptions = new RequestOptions().placeholder(R.drawable.person_placeholder);
                Glide.with(SeeUserDataActivity.this).load(avatarUrl).apply(requestOptions).into(mAvatarImageView);
            } else {
                aq.id(R.id.imageAvatar).image(R.drawable.person_placeholder);
            }
        }
    }

}
