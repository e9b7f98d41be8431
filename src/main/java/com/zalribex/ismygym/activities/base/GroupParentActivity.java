/*
 * Base for screens that post a message to a group. A subclass first calls getGroupFromIntent to
 * load the group from the extras, then calls sendMessage. sendMessage checks the input, then
 * builds the request on a background thread: text, a resized image and audio, each encoded as
 * base64. It posts the request for the group's id and hands the returned GroupMessageDto to the
 * subclass through onMessageSent.
 */
package com.zalribex.ismygym.activities.base;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.zalribex.ismygym.activities.ParentActivity;
import com.zalribex.ismygym.application.MainApplication;
import com.zalribex.ismygym.dto.EmptyDto;
import com.zalribex.ismygym.dto.GroupDto;
import com.zalribex.ismygym.dto.GroupMessageDto;
import com.zalribex.ismygym.utils.AppUtils;
import com.zalribex.zs.dto.ZSRemoteDto;
import com.zalribex.zs.utils.ZSImageUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import org.apache.commons.io.FileUtils;
import org.json.JSONObject;

public abstract class GroupParentActivity extends ParentActivity {

    /**
     * Set by getGroupFromIntent; sendMessage reads its id, so that call must have returned true
     * first.
     */
    protected GroupDto group;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Returns false when getRemoteDtoFromExtras yields null for the "extraGroupString" extra.
     */
    protected boolean getGroupFromIntent() {
        group = getRemoteDtoFromExtras("extraGroupString", GroupDto.class);

        return group != null;
    }

    protected void sendMessage(String messageText, String imagePath, File audioFile, Long audioLength) {
        // A message needs text or audio; an image with empty text and no audio is rejected.
        if (audioFile == null && TextUtils.isEmpty(messageText)) {
            showDialogMessage(AppUtils.getString("mensaje_obligatorio"));
            return;
        }

        showLoading();

        (new Thread(() -> {
            Map<String, Object> postData = new HashMap<>();

            if (!TextUtils.isEmpty(messageText)) {
                postData.put("mensaje", messageText);
            }

            if (!TextUtils.isEmpty(imagePath)) {
                try {
                    // Glide is asked for at most 1280x1280 and adjustToSize enforces the same
                    // bound before JPEG encoding at quality 100.
                    Bitmap unadaptedBitmap = Glide.with(this).asBitmap().override(1280, 1280).load(new File(imagePath)).submit().get();
                    Map<String, Object> images = new HashMap<>();
                    String base64 = ZSImageUtils.encodeToBase64(ZSImageUtils.adjustToSize(unadaptedBitmap, 1280, 1280), 100);

                    // The millisecond timestamp names the file, e.g. 1234 gives "a-gr-1234.jpeg".
                    images.put("name", String.format("a-gr-%d.jpeg", System.currentTimeMillis()));
                    images.put("base64", base64);

                    postData.put("imagen", images);
                } catch (InterruptedException ex) {
                    Log.e(MainApplication.getInstance().getTagDebug(), ex.toString());
                } catch (ExecutionException ex) {
                    Log.e(MainApplication.getInstance().getTagDebug(), ex.toString());
                }
            }

            if (audioFile != null) {
                try {
                    String fileBase64Encoded = Base64.encodeToString(FileUtils.readFileToByteArray(audioFile), Base64.DEFAULT);

                    Map<String, Object> files = new HashMap<>();

                    files.put("name", String.format("i-gr-%d.m4a", System.currentTimeMillis()));
                    files.put("base64", fileBase64Encoded);

                    postData.put("duracion_audio", audioLength);
                    postData.put("audio", files);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    hideLoading();
                    runOnUiThread(() -> showDialogMessage(AppUtils.getString("error_descripcion")));
                    return;
                }
            }

            String url = String.format("socio/enviarMensajeGrupo?id=%d", group.getId());

            EmptyDto dto = new EmptyDto();

            dto.post(url, postData, GroupMessageDto.class, new ZSRemoteDto.RemoteDtoResponseListener() {
                @Override
                public void remoteDtoServerFinish(List<Object> response, int httpCode, String title, String message, JSONObject fullServerResponse) {
                    hideLoading();

                    // Only the first response element is used, and onMessageSent runs only when it
                    // is a GroupMessageDto.
                    if (response != null && response.size() > 0 && response.get(0) instanceof GroupMessageDto) {
                        final GroupMessageDto sendMessageDto = (GroupMessageDto) response.get(0);

                        onMessageSent(sendMessageDto);
                    }
                }

                @Override
                public void remoteDtoServerError(String s, int i, String errorMessage) {
                    hideLoading();

                    showDialogMessage(errorMessage);
                }
            });
        })).start();
    }

    /**
     * Called with the server's copy of the sent message.
     */
    protected abstract void onMessageSent(GroupMessageDto messageSent);

}
