package com.zalribex.zs.application;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;

import com.google.gson.Gson;
import com.zalribex.ismygym.activities.ParentActivity;
import com.zalribex.ismygym.dto.UsuarioDto;
import com.zalribex.ismygym.utils.Constants;
import com.zalribex.ismygym.utils.PreferenceUtils;
import com.zalribex.zs.activities.ZSParentActivity;
import com.zalribex.zs.dto.ZSUsuarioDto;
import com.zalribex.zs.utils.ZSForeground;
import com.zalribex.zs.utils.ZSLocationUtils;
import com.zalribex.zs.utils.ZSPreferencesUtils;
import com.zalribex.zs.utils.notifications.ZSNotificationCenter;

import kotlin.Triple;

/**
 * Base Application that holds the session: the logged-in user, the notification token and the
 * current activity. Subclasses supply the API URL, preferences file, server calls and whether
 * location is used.
 */
public abstract class ZSApplication extends Application implements ZSForeground.Listener {

    //Cargamos instancia de la sesión
    private static ZSApplication instance;

    //Token de notificaciones del dispositivo
    private String notificationToken = "";

    //Usuario autenticado en el actual contexto del Singleton
    private ZSUsuarioDto usuarioAutenticado;

    //Activity actual
    private ZSParentActivity currentActivity;

    public static ZSApplication getZSInstance(){
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    /**
     * The static instance is set in the constructor rather than in onCreate, so getZSInstance()
     * and getContext() already work while onCreate runs.
     */
    public ZSApplication() {
        instance = this;
    }


    @Override
    public void onCreate() {
        super.onCreate();

        // The stored token is read before the user is loaded, because the login done during load
        // may depend on state already being present.
        setupNotificationToken();

        //cargamos el usuarioAutenticado de forma dinámica (solo tendrá datos si ya había alguno guardado)
        loadUsuarioAutenticado();

        //limpiamos el centro de notificaciones
        ZSNotificationCenter.getInstance().clearObservers();

        //iniciamos el servicio de localización
        if(isLocationRequired()) {
            ZSLocationUtils.getInstance().connect();
        }

        //iniciamos el escucha del foreground
        ZSForeground.get(this).addListener(this);

    }

    @Override
    public void onTerminate() {
        super.onTerminate();

        ZSLocationUtils.getInstance().disconnect();
    }

    @Override
    public void onBecameForeground() {
        //iniciamos el servicio de localización
        if(isLocationRequired()) {
            ZSLocationUtils.getInstance().connect();
        }

        // This runs on every return from background, not only on cold start; the user may have
        // been logged out on the server meanwhile.
        checkLoginTokenActive();
    }

    @Override
    public void onBecameBackground() {
        //detenemos el servicio de localización
        if(isLocationRequired()) {
            ZSLocationUtils.getInstance().disconnect();
        }

    }

    public ZSParentActivity getCurrentZSActivity() {return currentActivity;}
    public void setCurrentZSActivity(ZSParentActivity activity) {currentActivity = activity;}


    /**
     * Reads the metrics of the current activity's display, so setCurrentZSActivity must have been
     * called first or this throws.
     */
    public DisplayMetrics getWindowSize() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getCurrentZSActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        return displayMetrics;
    }

    public String getDeviceId_2() {
        return Settings.Secure.getString(getContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    /**
     * Joins ANDROID_ID, a fixed package string and Build.SERIAL into one id; any part may be null
     * and is then appended as the text "null".
     */
    public String getUniqueDeviceId() {
        return Settings.Secure.getString(getApplicationContext()
                        .getContentResolver(), Settings.Secure.ANDROID_ID) +
                "com.zalribex.tuayuntamiento" +
                Build.SERIAL;
    }

    /**
     * The cast fails if the current activity is a ZSParentActivity that is not a ParentActivity.
     */
    public ParentActivity getCurrentActivity() {
        return (ParentActivity)getCurrentZSActivity();
    }

    public String getNotificationToken() {return notificationToken;}
    /**
     * The token is persisted first and then sent, so a failed send still leaves it stored for the
     * next start.
     */
    public void setNotificationToken(String notificationToken) {
        this.notificationToken = notificationToken;

        PreferenceUtils.putNotificationToken(this.notificationToken);

        sendNotificationToken();
    }




    //Login / Logout
    public void login(ZSUsuarioDto zsUsuarioDto) {
        login(zsUsuarioDto, true);
    }

    public void login(ZSUsuarioDto zsUsuarioDto, boolean notify) {
        setUsuarioAutenticado(zsUsuarioDto);

        if (notify) {
            ZSNotificationCenter.getInstance().postNotification("notificationUserLoggedIn", null);
        }
    }

    /**
     * Local state is cleared before the server request, so the session is gone locally even if
     * that request fails.
     */
    public void logout() {
        resetUser();
        logoutUserServerRequest();
        ZSNotificationCenter.getInstance().postNotification("notificationUserLoggedOut", null);
    }

    /**
     * Clears the stored user, session cookie and password, and the in-memory user, without
     * notifying observers.
     */
    public void resetUser() {
        ZSPreferencesUtils.putString("sharedPrefUser", "");
        ZSPreferencesUtils.putString("sharedPrefSessionCookie", "");
        ZSPreferencesUtils.putString("prefManagerPassword", "");
        usuarioAutenticado = null;
    }


    /**
     * Rebuilds the user from the JSON cached in preferences; on empty or unparsable data the user
     * stays null and login(null) still runs and posts the login notification.
     */
    public void loadUsuarioAutenticado(){
        UsuarioDto zsUsuarioDto = null;

        String userAsString = ZSPreferencesUtils.getString("sharedPrefUser");
        if(userAsString != null && userAsString.length() > 0) {
            try {
                zsUsuarioDto = new Gson().fromJson(userAsString, UsuarioDto.class);

            } catch (Exception e) {
                Log.e(Constants.TAG_DEBUG, "Error parsing cached user");
            }
        }


        //Tema subrogaciones: Comprobar si hay usuario delegado en preferencias
        Triple<String, String, String> delegadoToken = PreferenceUtils.getDelegateUserToken();
        // A stored delegate token overrides the login token, reservation code and pass hash only
        // when its reservation code differs from the cached user's. It is then cleared, so it
        // applies to one start only.
        if ((delegadoToken != null) && (zsUsuarioDto!=null) && (!delegadoToken.getSecond().equals(zsUsuarioDto.getReservationCode()))){
            zsUsuarioDto.setLoginToken(delegadoToken.getFirst());
            zsUsuarioDto.setReservationCode(delegadoToken.getSecond());
            zsUsuarioDto.setPassHash(delegadoToken.getThird());
        }
        PreferenceUtils.saveDelegateUserToken(null);

        //Cargamos el usuario en la sesión (notificando el login)
        login(zsUsuarioDto);
    }

    //Se guarda el usuario
    public void saveUsuarioAutenticado(){

        //Si hay usuario, guardamos sus datos actualizados
        if(usuarioAutenticado != null) {
            ZSPreferencesUtils.putString("sharedPrefUser", new Gson().toJson(usuarioAutenticado));
        }

        //Si no hay usuario, vaciamos los datos guardados
        else{
            ZSPreferencesUtils.putString("sharedPrefUser", "");
        }
    }

    //Devuelve si hay usuario
    public Boolean hayUsuarioAutenticado(){
        if(usuarioAutenticado != null)
            return true;
        return false;
    }

    //Obtiene el usuario actual
    public ZSUsuarioDto getZSUsuarioAutenticado() {
        return usuarioAutenticado;
    }

    //Setea el usuario cambiando
    public void setUsuarioAutenticado(ZSUsuarioDto zsUsuarioDto) {
        // Every change is written straight to preferences; a null user erases the cached one.
        this.usuarioAutenticado = zsUsuarioDto;

        saveUsuarioAutenticado();
    }

    private void setupNotificationToken() {
        notificationToken = PreferenceUtils.getNotificationToken();
    }


    //Version
    public int getVersionCode() {
        // Fixed here instead of read from the package info, so it must be kept in step with the
        // build version by hand.
        return 41039;
    }
    public String getVersionName() {
        return "4.10.39";
    }

    //tag debug
    public abstract String getTagDebug();

    //api url
    public abstract String getApiUrl();

    //preferences
    public abstract String getPreferencesFileName();

    //logoutUser request
    public abstract void logoutUserServerRequest();

    //Enviar notificationToken
    public abstract void sendNotificationToken();

    //Comprobar si el token del usuario sigue siendo válido o no cada vez que volvemos a la aplicación desde background to foreground
    public abstract void checkLoginTokenActive();

    //Booleano para establecer si necesitaremos o no el location listener
    public abstract Boolean isLocationRequired();
}
