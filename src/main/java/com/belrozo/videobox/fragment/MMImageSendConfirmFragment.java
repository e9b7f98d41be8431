/*
 * Previews a picture from the "imageUri" argument before it is sent. Send packs that URI, the
 * "transPath" argument and the "deleteOriginFile" flag into a result bundle, hands it to
 * onFragmentResult and closes. Cancel only closes, so nothing is handed back.
 */
package com.belrozo.videobox.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.uicommon.fragment.BaseDialogFragment;
import us.zoom.videomeetings.R;

/**
 * Asks before a picture is sent to a chat (phone layout; ImageSendConfirmDialog on a tablet): shows the
 * picture ("imageUri"); send gives back "imageUri", "transPath" and "deleteOriginFile" to the chat that sends
 * it, cancel closes.
 */
public class MMImageSendConfirmFragment extends BaseDialogFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zm_mm_image_send_confirm, container, false);
        // With no arguments an empty bundle is used, so the reads below yield null or false
        // instead of failing.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        String imageUri = args.getString("imageUri");
        // With no URI, the preview keeps whatever the layout shows.
        if (imageUri != null) {
            ((ImageView) view.findViewById(R.id.imgPreview)).setImageURI(Uri.parse(imageUri));
        }
        view.findViewById(R.id.btnCancel).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.btnSend).setOnClickListener(v -> {
            // The result repeats the arguments unchanged, and a missing deleteOriginFile is sent
            // as false. It is handed over before dismiss runs.
            Bundle result = new Bundle();
            result.putString("imageUri", imageUri);
            result.putString("transPath", args.getString("transPath"));
            result.putBoolean("deleteOriginFile", args.getBoolean("deleteOriginFile"));
            onFragmentResult(result);
            dismiss();
        });
        return view;
    }
}
