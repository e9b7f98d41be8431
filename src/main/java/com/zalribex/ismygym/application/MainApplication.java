/*
 * Sets up the app on top of ZSApplication. At start it installs a default font for inflated views,
 * creates a companion messenger held in a static field, pushes the routine state for the selected
 * center to the watch, and registers itself for activity lifecycle events. It also customizes
 * login, logout and token handling: the notification token comes from three sources in priority
 * order, a pass hash carries over when the same reservation code logs in again, and logout clears
 * local credentials before the base class runs.
 */
package com.zalribex.ismygym.application;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalribex.ismygym.R;
import com.zalribex.ismygym.activities.ParentActivity;
import com.zalribex.ismygym.activities.RoutineExerciseDetailActivity;
import com.zalribex.ismygym.dto.EmptyDto;
import com.zalribex.ismygym.dto.UsuarioDto;
import com.zalribex.ismygym.utils.Constants;
import com.zalribex.ismygym.utils.PreferenceUtils;
import com.zalribex.ismygym.utils.routines.RoutineManager;
import com.zalribex.ismygym.utils.routines.TrainingSession;
import com.zalribex.ismygymutils.CompanionMessengerImpl;
import com.zalribex.ismygymutils.ExerciseState;
import com.zalribex.ismygymutils.messenger.CompanionMessenger;
import com.zalribex.zs.application.ZSApplication;
import com.zalribex.zs.dto.ZSRemoteDto;
import com.zalribex.zs.dto.ZSUsuarioDto;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;

import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class MainApplication extends ZSApplication implements Application.ActivityLifecycleCallbacks{
    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {}

    @Override
    public void onActivityStarted(@NonNull Activity activity) {}

    @Override
    public void onActivityResumed(@NonNull Activity activity) {}

    @Override
    public void onActivityPaused(@NonNull Activity activity) {}

    @Override
    public void onActivityStopped(@NonNull Activity activity) {}

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {}

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {}

    /**
     * Casts the ZSApplication singleton, so this works only when this class is the running
     * application.
     */
    public static MainApplication getInstance() {
        return (MainApplication) getZSInstance();
	}

    public MainApplication() {
    }

    /**
     * Set in onCreate and null before that; getMessenger returns it as is.
     */
    private static CompanionMessenger messenger;


    @Override
	public void onCreate() {
		super.onCreate();
		// Runs right after super.onCreate so that views inflated by any activity already get the
		// default font path through the Calligraphy interceptor.
		ViewPump.init(ViewPump.builder()
				.addInterceptor(new CalligraphyInterceptor(
						new CalligraphyConfig.Builder()
								.setDefaultFontPath("fonts/Roboto-Regular.ttf")
								.setFontAttrId(R.attr.fontPath)
								.build()))
				.build());

		messenger = new CompanionMessengerImpl(this, null);
		// The node-status callback only returns null and makes no use of the status.
		messenger.findNode(nodeStatus -> null);

		RoutineManager.INSTANCE.syncStateToWatch(PreferenceUtils.getSelectedCenter());

        registerActivityLifecycleCallbacks(this);
    }

	@Override
	public Boolean isLocationRequired() {
		return false;
	}

    public String getApiUrl() {
        // The system property ismygym.apiUrl, when set, replaces the built-in default endpoint.
        return System.getProperty("ismygym.apiUrl", "https://www.app-backend.example/api/6-10/");
    }

    public String getTagDebug() {
        return Constants.TAG_DEBUG;
    }

    public String getNotificationToken() {
        String notificationToken = super.getNotificationToken();
        String notificationTokenPrefs = PreferenceUtils.getNotificationToken();
        UsuarioDto usuarioActual = getInstance().getUsuarioAutenticado();

        // Priority is the base-class token, then the one saved in preferences, then the logged-in
        // user's token. If none is set it returns an empty string, so callers never get null here.
        if (!TextUtils.isEmpty(notificationToken))
            return notificationToken;
        else if (!TextUtils.isEmpty(notificationTokenPrefs))
            return notificationTokenPrefs;
        else if (usuarioActual != null && !TextUtils.isEmpty(usuarioActual.getNotificationToken()))
            return usuarioActual.getNotificationToken();
        else
            return "";
    }

    @Override
    public void logoutUserServerRequest() {
        new EmptyDto().get("socio/logout", null, null);
    }

    @Override
    public void login(ZSUsuarioDto zsUsuario, boolean persist) {
        if (zsUsuario instanceof UsuarioDto) {
            UsuarioDto user = (UsuarioDto) zsUsuario;
            UsuarioDto currentUser = getUsuarioAutenticado();

            if (currentUser != null) {
                // An incoming user with no pass hash and the same reservation code as the current
                // user inherits the current hash, so logging in again with that account keeps the
                // stored credential.
                if (TextUtils.isEmpty(user.getPassHash()) && currentUser.getReservationCode().equals(user.getReservationCode()))
                    user.setPassHash(currentUser.getPassHash());
            }
            super.login(user, persist);
        }
        else {
            super.login(zsUsuario, persist);
        }
    }

    @Override
    public void logout() {
        // The stored password, delegate token and routine health-alert flag are reset before
        // super.logout runs.
        PreferenceUtils.setEncryptedPassword(null);
        PreferenceUtils.saveDelegateUserToken(null);
        PreferenceUtils.setRoutineHealthAlertShownOnce(false);

        super.logout();
    }

    @Override
    public void checkLoginTokenActive() {
        //No hacer nada
    }

    @Override
    public void sendNotificationToken() {
        // Sends a request on the notificationToken path with no parameters. Both outcomes are only
        // logged and no state changes.
        new EmptyDto().get("notificacion/notificationToken", null, new ZSRemoteDto.RemoteDtoResponseListener() {
            @Override
            public void remoteDtoServerFinish(List<Object> response, int statusCode, String resultCode, String successMessage, JSONObject originalJSON) {
                Log.d(Constants.TAG_DEBUG, "Successfully sent notification token to server");
            }

            @Override
            public void remoteDtoServerError(String message, int statusCode, String internalMessage) {
                Log.e(Constants.TAG_DEBUG, "Error sending notification to server, error: "+internalMessage);
            }
        });
    }

    @Override
    public String getPreferencesFileName() {
        return "ISMYGYM";
    }

	@Override
	public String getUniqueDeviceId() {
		// The id is generated once and stored under prefDeviceId, so later calls return the same
		// value until that preference is cleared.
		String id = PreferenceUtils.getString("prefDeviceId",null);
		if(TextUtils.isEmpty(id)){
			String finalID = generateDeviceId();
			PreferenceUtils.putString("prefDeviceId", finalID);
			id = finalID;
		}
		return id;
	}

	public String generateDeviceId() {
    	// Joins ANDROID_ID, a fixed text and the current time in milliseconds, so each call gives
    	// a new value. getUniqueDeviceId is what keeps the id stable.
    	return Settings.Secure.getString(getApplicationContext().getContentResolver(),
		Settings.Secure.ANDROID_ID)+"com.zalribex.tuayuntamiento"+(Long.valueOf(new Date().getTime()).toString());
	}

	public ParentActivity getCurrentActivity() {
        return (ParentActivity) getCurrentZSActivity();
    }

    public UsuarioDto getUsuarioAutenticado() {
        ZSUsuarioDto zsUsuarioAutenticado = getZSUsuarioAutenticado();

        // Returns null both when nobody is logged in and when the logged-in object is a plain
        // ZSUsuarioDto.
        if (zsUsuarioAutenticado instanceof UsuarioDto)
            return (UsuarioDto) zsUsuarioAutenticado;
        else
            return null;
    }

    public static CompanionMessenger getMessenger(){
    	return messenger;
	}

    @Override
    public void onActivityPreDestroyed(@NonNull Activity activity) {
        Application.ActivityLifecycleCallbacks.super.onActivityPreDestroyed(activity);
        if (activity instanceof RoutineExerciseDetailActivity) {
            TrainingSession session = RoutineManager.INSTANCE.getSession();

            // The session is marked UNSYNCHRONIZED only when the closing detail screen is the same
            // instance as the session's listener. A session bound to another screen is left alone.
            if (session != null && session.getListener() == activity) {
                session.setState(ExerciseState.UNSYNCHRONIZED);
            }
        }
    }
}
