/*
 * Base activity that adds notifications to the side menu. A static MutableLiveData shared by every
 * subclass holds the notification list. Each activity observes it in onCreate and redraws the nav
 * bar badge and the menu header through setupNotifications. requestNotifications fetches
 * "notificacion/list", re-applies the read flags stored on the device, saves the list and the
 * fetch time in preferences, and posts the list. onResume fetches again only when the last fetch
 * is more than an hour old, while reloading the menu always fetches. Closing the drawer marks
 * every notification as read after 500 ms and stores their ids.
 */
package com.zalribex.ismygym.activities;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.lifecycle.MutableLiveData;

import com.zalribex.ismygym.R;
import com.zalribex.ismygym.dto.EmptyDto;
import com.zalribex.ismygym.dto.NotificationDto;
import com.zalribex.ismygym.interfaces.NotificationClickListener;
import com.zalribex.ismygym.partials.MainMenu;
import com.zalribex.ismygym.utils.PreferenceUtils;
import com.zalribex.zs.dto.ZSRemoteDto;
import com.zalribex.zs.utils.notifications.ZSNotificationCenter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public abstract class MenuNotificationsParentActivity extends MenuParentActivity implements NotificationClickListener {
    /*============
     *  DATOS
     ============*/
    protected static final MutableLiveData<List<NotificationDto>> notifications = new MutableLiveData<>();

    private MainMenu mainMenu;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The first header view is cast to MainMenu, which relies on the header layout from
        // getNavigationViewHeaderResourceId.
        this.mainMenu = (MainMenu) this.mNavigationView.getHeaderView(0);
        this.mainMenu.setNotificationClickListener(this);

        notifications.observe(this, list -> {
            List<NotificationDto> notificationsList = list;
            // A null value is treated as an empty list, so the badge shows zero before the first
            // fetch.
            if (notificationsList == null) notificationsList = new ArrayList<>();

            // Clicking the badge fetches the notifications again and opens the menu.
            setupNotifications(notificationsList, hideSettingsButton(), v -> {
                requestNotifications();
                openMenu();
            });
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        //Notificaciones Push
        ZSNotificationCenter.getInstance().addObserver("notificationPushReceived", this);

        // Push notifications are observed only between onResume and onPause.
        refreshNotificationsIfNeeded();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //Notificaciones Push
        ZSNotificationCenter.getInstance().removeObserver("notificationPushReceived", this);
    }

    @Override
    protected void reloadMenuContent(boolean isReload) {
        requestNotifications();
    }

    //region NOTIFICATIONS
    /*==================
     * NOTIFICACIONES
     =================*/
    @Override
    public void onNotificationClicked(NotificationDto notification) {
        // Checks run in order: detail text opens the detail screen; otherwise a non-personalized
        // notification posts its type as notificationOpenMenuOption; otherwise a link opens
        // externally and closes the menu from the dialog. Any other case does nothing.
        if (!TextUtils.isEmpty(notification.getDetail())) {
            Bundle parameters = new Bundle();
            putRemoteDtoToExtras(parameters, "extraNotification", notification);
            openIntent(NotificationDetailActivity.class, parameters);

            closeMenu();
        } else if (!notification.isPersonalized()) {
            //Se le envia el tipo de la notificacion para abrir la opcion del menu correspondiente
            ZSNotificationCenter.getInstance().postNotification("notificationOpenMenuOption", notification.getNotificationType());
            closeMenu();
        } else if (!TextUtils.isEmpty(notification.getLink())) {
            openExternalLink(notification.getLink(), (dialog, which) -> closeMenu());
        }
    }
    //endregion


    //region MENU LOAD MORE
    @Override
    public void onDrawerClosed(View v) {
        // Closing the drawer counts as having seen every notification in the list.
        readAllNotifications();
    }
    //endregion


    //region Notificaciones
    protected void refreshNotificationsIfNeeded() {
        //Si ha pasado una hora o mas desde la ultima vez que se recibieron las notificaciones se vuelvan a cachear y recibirlas
        Date fechaUltimaVez = PreferenceUtils.getFetchNotificationsDate();
        Date now = new Date();

        // Adds one hour (3,600,000 ms) to the stored fetch date. For example, after a fetch at
        // 10:00, a resume at 10:59 skips the request and one at 11:01 makes it.
        fechaUltimaVez.setTime(fechaUltimaVez.getTime() + 1000 * 60 * 60); /*1000ms*60secs*60minutos*/

        if (now.after(fechaUltimaVez)) {
            requestNotifications();
        }
    }

    protected void requestNotifications() {
        new EmptyDto().getAndCache("notificacion/list", NotificationDto.class, new ZSRemoteDto.RemoteDtoResponseListener() {
            @Override
            public void remoteDtoServerFinish(List<Object> data, int retCode, String user_message, String debug_message, JSONObject jsonData) {
                // A null result leaves both the stored list and the fetch date unchanged.
                if (data != null) {
                    PreferenceUtils.setFetchNotificationsDate(new Date());

                    List<NotificationDto> notificationsList = new ArrayList<>();
                    List<Long> readNotifIds = PreferenceUtils.getReadNotificationsIds();

                    for (Object o : data) {
                        if (o instanceof NotificationDto) {
                            NotificationDto notification = (NotificationDto) o;

                            // Read state is kept on the device as a list of ids and is applied
                            // again after every fetch by matching each notification's id against
                            // it.
                            for (Long readNotifId : readNotifIds) {
                                if (notification.getNotificationId() == readNotifId) {
                                    notification.setRead(true);
                                }
                            }

                            // Items that are not NotificationDto instances are left out.
                            notificationsList.add(notification);
                        }
                    }

                    PreferenceUtils.putNotifications(notificationsList);
                    // postValue hands the list to the observers in every subclass, which rebuild
                    // the badge and the header.
                    notifications.postValue(notificationsList);
                }
            }

            @Override
            public void remoteDtoServerError(String user_message, int retCode, String debug_message) {
                Log.d(TAG_DEBUG, TextUtils.isEmpty(debug_message) ? "Error requesting notifications." : debug_message);
            }
        });
    }


    /**
     * Setup de las notidicaciones, la blue dot de la action bar y el la ListView de noticias cuando se abre el menú
     *
     * @param notificationsList
     */
    protected void setupNotifications(List<NotificationDto> notificationsList, boolean hideSettingsButton, View.OnClickListener onClickListener) {
        //Setear el action bar
        int numNotificationsRead = 0;
        // Counts the entries not yet read, e.g. 5 notifications with 2 read pass 3 to the badge.
        for (NotificationDto notificationDto : notificationsList) {
            if (!notificationDto.isRead()) {
                numNotificationsRead++;
            }
        }

        getNavBar().setupNotifications(numNotificationsRead, onClickListener);

        View header = this.mNavigationView.getHeaderView(0);
        // Only a MainMenu header gets the list and the settings button state.
        if (header instanceof MainMenu) {
            MainMenu mainMenu = (MainMenu) header;
            mainMenu.setNotifications(notificationsList);

            if (hideSettingsButton) {
                mainMenu.hideSettingsButton();
            } else {
                mainMenu.showSettingsButton();
            }
        }
    }

    /**
     * Marcar todas las notificaciones como leidas
     */
    private void readAllNotifications() {
        //Se marca como leido con un pequeño retraso
        new Handler().postDelayed(() -> {
            // Runs 500 ms later on a Handler bound to the calling thread's looper and reads
            // whatever list the LiveData holds at that moment.
            List<NotificationDto> notificationsList = notifications.getValue();
            List<Long> readNotificationsIds = PreferenceUtils.getReadNotificationsIds();

            // Only unread entries add their id, so an id already stored is not appended again by
            // this loop.
            if (notificationsList != null && notificationsList.size() > 0) {
                //Se setean como leidos
                for (NotificationDto notification : notificationsList) {
                    if (!notification.isRead()) {
                        notification.setRead(true);
                        readNotificationsIds.add(notification.getNotificationId());
                    }
                }
            }

            // Saving and posting happen even when the list is null or empty.
            PreferenceUtils.putNotifications(notificationsList);
            PreferenceUtils.putReadNotificationsIds(readNotificationsIds);
            notifications.postValue(notificationsList);
            // The badge is set to zero here directly, in addition to the redraw triggered by
            // postValue.
            getNavBar().setNumNotifications(0);
        }, 500);
    }
    //endregion


    //region MENU
    @Override
    protected int getNavigationViewHeaderResourceId() {
        return R.layout._main_menu;
    }

    @Override
    protected boolean hideSettingsButton() {
        // Subclasses can override this to hide the settings button in the menu header.
        return false;
    }
    //endregion
}
