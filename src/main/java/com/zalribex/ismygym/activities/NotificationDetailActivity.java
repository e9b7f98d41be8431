/*
 * Shows one notification passed in through the intent extras. The navigation bar gets a fixed
 * title, a back arrow that closes the screen and no right button. Then, if a notification can be
 * read from the extras, aq fills in its message, its formatted publish date, an optional detail
 * text and an optional link button.
 */
package com.zalribex.ismygym.activities;

import android.os.Bundle;
import android.text.TextUtils;

import com.androidquery.AQuery;
import com.zalribex.ismygym.R;
import com.zalribex.ismygym.dto.NotificationDto;
import com.zalribex.ismygym.utils.AppUtils;
import com.zalribex.zs.partials.ZSNavigationBar;

public class NotificationDetailActivity extends ParentActivity{
    private ZSNavigationBar navigationBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_detail);
        this.navigationBar = findViewById(R.id.navigationBar);
        navigationBar.setTitle(AppUtils.getString("notificacion"));
        navigationBar.showBtnLeft(R.drawable.ic_arrow_left, v -> finish());
        navigationBar.hideBtnRight();

        // Read under the key extraNotification; when nothing comes back, every view keeps whatever
        // the layout defines.
        NotificationDto notificationDto = getRemoteDtoFromExtras("extraNotification", NotificationDto.class);
        if(notificationDto != null) {
            aq.id(R.id.textNotificationTitle).text(notificationDto.getMessage());

            aq.id(R.id.textNotificationDate).text(AppUtils.getSpanishDateTimeFormatter().format(notificationDto.getPublishDate()));

            if (!TextUtils.isEmpty(notificationDto.getDetail())) {
                aq.id(R.id.textViewDetail).text(notificationDto.getDetail()).visible();
            } else {
                aq.id(R.id.textViewDetail).gone();
            }

            //Tiene enlace personalizado
            if (notificationDto.isPersonalized() && !TextUtils.isEmpty(notificationDto.getLink())) {
                aq.id(R.id.btnNotificationLink).text(AppUtils.getString("visitar_enlace")).visible().clicked(v -> {
                    openExternalLink(notificationDto.getLink());
                });
            } else {
                aq.id(R.id.btnNotificationLink).gone();
            }
        }
    }
}
