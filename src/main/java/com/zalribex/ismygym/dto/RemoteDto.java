/*
 * Base class for the app's JSON-backed objects. It points requests at the current center's host
 * and adds login and app headers to each request. It also treats several HTTP error codes as OK
 * responses, each of which posts an app-wide notification. processRequestResponseCodeAsResponseOk
 * picks those codes and responseCodeOkCustomProcess maps each one to a notification name, so the
 * two lists must change together.
 */
package com.zalribex.ismygym.dto;

import com.zalribex.ismygym.application.MainApplication;
import com.zalribex.ismygym.utils.AppUtils;
import com.zalribex.zs.dto.ZSRemoteDto;
import com.zalribex.zs.utils.ZSUrlUtils;
import com.zalribex.zs.utils.notifications.ZSNotificationCenter;

import java.net.HttpURLConnection;
import java.util.Map;

public abstract class RemoteDto extends ZSRemoteDto {

    @Override
    public String getUrlBase() {
        // String.replace swaps every "www" in the shared base URL for the current center's value,
        // so each center's requests go to its own host name.
        return ZSUrlUtils.getInstance().getUrlBase().replace("www", AppUtils.getCurrentCenterUrl());
    }

    @Override
    protected Map<String, String> getBasicRequestHeaders(String url) {
        Map<String, String> additionalParameters = super.getBasicRequestHeaders(url);

        // The token and user-code headers are added only when a user is logged in; the franchise
        // and variant headers below are added on every request.
        UsuarioDto usuario = MainApplication.getInstance().getUsuarioAutenticado();

        if (usuario != null) {
            additionalParameters.put("X-app-login-token", usuario.getLoginToken());
            additionalParameters.put("X-app-user-code", usuario.getReservationCode());
        }

        additionalParameters.put("X-app-franquicia", String.valueOf(0));
        additionalParameters.put("X-app-variant", "www");


        return additionalParameters;
    }

    @Override
    protected boolean processRequestResponseCodeAsResponseOk(int responseCode) {
        // The codes 404, 402, 403, 405, 406 and 407 count as OK here. Each one has a matching
        // notification branch in responseCodeOkCustomProcess.
        return responseCode == HttpURLConnection.HTTP_NOT_FOUND ||
                responseCode == 402 ||
                responseCode == 403 ||
                responseCode == 405 ||
                responseCode == 406 ||
                responseCode == 407;
    }

    @Override
    protected boolean responseCodeOkCustomProcess(int responseCode, RemoteDtoResponseListener listener) {
        // Each listed code posts one notification carrying responseInfo, for example 406 posts
        // notificationMustFillPoll.
        if (responseCode == HttpURLConnection.HTTP_NOT_FOUND) {
            ZSNotificationCenter.getInstance().postNotification("notificationMustPay", responseInfo);
        } else if (responseCode == 402) {
            ZSNotificationCenter.getInstance().postNotification("notificationMustSignDocuments", responseInfo);
        } else if (responseCode == 403) {
            ZSNotificationCenter.getInstance().postNotification("notificationMustAcceptConditions", responseInfo);
        } else if (responseCode == 405) {
            ZSNotificationCenter.getInstance().postNotification("notificationMustFillForm", responseInfo);
        } else if (responseCode == 406) {
            ZSNotificationCenter.getInstance().postNotification("notificationMustFillPoll", responseInfo);
        } else if (responseCode == 407) {
            ZSNotificationCenter.getInstance().postNotification("NOTIFICATION_MUST_UPDATE_PROFILE", responseInfo);
        }
        // Returns true for every code, including codes with no branch above.
        return true;
    }
}
