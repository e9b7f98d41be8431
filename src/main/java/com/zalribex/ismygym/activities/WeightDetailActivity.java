/*
 * Shows one stored weight record read-only or collects a new one, switching on whether the intent
 * carries a record id (none means a new record). onCreate inflates the binding, prepares the
 * labelled fields and the photo grid, then either wires the button to sendRecord or wires it to a
 * delete confirmation and calls requestDetail. The grid adapter and the activity share one
 * ImagesWrapper: showDetail fills it with server URLs, onImageSelected puts taken photos in it as
 * Files, and sendRecord uploads only those Files. A successful save or delete posts
 * NOTIFICATION_WEIGHTS_UPDATED and closes the screen.
 */
package com.zalribex.ismygym.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import com.zalribex.ismygym.adapter.WeightDetailAdapter;
import com.zalribex.ismygym.databinding.ActivityWeightDetailBinding;
import com.zalribex.ismygym.databinding.TextFieldBinding;
import com.zalribex.ismygym.dto.EmptyDto;
import com.zalribex.ismygym.dto.WeightDetailDto;
import com.zalribex.ismygym.partials.DateField;
import com.zalribex.ismygym.partials.TextField;
import com.zalribex.ismygym.utils.AppUtils;
import com.zalribex.ismygym.utils.Constants;
import com.zalribex.zs.dto.ZSRemoteDto;
import com.zalribex.zs.utils.ZSAppUtils;
import com.zalribex.zs.utils.ZSFileUtils;
import com.zalribex.zs.utils.ZSImageUtils;
import com.zalribex.zs.utils.notifications.ZSNotificationCenter;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * One weight / body composition record. With extraWeight (the record id) it shows the record
 * (socio/detalleControlPeso) with its photos and graphs, and lets the member delete it; without it
 * the member enters a new record with its four photos (socio/registrarControlPeso).
 */
public class WeightDetailActivity extends MenuNotificationsParentActivity {

    /**
     * The images of the grid, by position: the four body photos (front, back, right, left), then
     * the graphs sent by the server. An item is a URL, or the path of a photo just taken.
     */
    public static class ImagesWrapper {

        /**
         * The first four constants are also the photo slots: a constant's ordinal is its index in
         * photos and its grid position, while GRAPH stands for every position after them.
         */
        public enum ImageType {
            FRONT, BACK, RIGHT, LEFT, GRAPH
        }

        /**
         * Slots start null and stay null until a photo is taken or the server sends one; they are
         * counted in getSize anyway, so the grid always shows four photo cells.
         */
        private final Object[] photos = new Object[4];
        private final List<String> graphs = new ArrayList<>();

        /**
         * Positions below GRAPH's ordinal (4) map to the constant at that index; e.g. 2 gives
         * RIGHT, while 4, 5 or 9 all give GRAPH.
         */
        public static ImageType getImageTypeByPosition(int position) {
            return position < ImageType.GRAPH.ordinal() ? ImageType.values()[position] : ImageType.GRAPH;
        }

        /**
         * Graph positions are offset by the four photo slots; e.g. position 6 reads graphs.get(2).
         */
        public Object getImage(int position) {
            return position < photos.length ? photos[position] : graphs.get(position - photos.length);
        }

        public int getSize() {
            return photos.length + graphs.size();
        }

        void setPhoto(ImageType type, Object image) {
            photos[type.ordinal()] = image;
        }

        Object getPhoto(ImageType type) {
            return photos[type.ordinal()];
        }

        /**
         * Replaces rather than appends, so showing a record twice never duplicates graphs; null
         * leaves the list empty.
         */
        void setGraphs(List<String> images) {
            graphs.clear();
            if (images != null) {
                graphs.addAll(images);
            }
        }
    }

    /**
     * Indexed by ImageType ordinal in sendRecord, so the order must match FRONT, BACK, RIGHT,
     * LEFT; each key names both the upload parameter and its file name.
     */
    private static final String[] PHOTO_KEYS = {"img_frontal", "img_trasera", "img_derecha", "img_izquierda"};

    private ActivityWeightDetailBinding binding;
    private final ImagesWrapper images = new ImagesWrapper();
    private WeightDetailAdapter adapter;
    private final DecimalFormat formatter = new DecimalFormat("#.##");
    /**
     * Stays -1 when the intent has no id extra, which is what makes editMode true; any id of 0 or
     * more opens the read-only view.
     */
    private int weightId;
    private boolean editMode;
    /**
     * Remembers which photo cell was tapped, because the chosen image arrives later through
     * onImageSelected.
     */
    private ImagesWrapper.ImageType photoType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityWeightDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        weightId = getIntent().getIntExtra(Constants.EXTRA_WEIGHT_DETAIL_ID, -1);
        editMode = weightId < 0;

        // Both setup calls read binding, so they must follow inflate; setupImages must also run
        // before requestDetail, since showDetail notifies the adapter it creates.
        setupTexts();
        setupImages();

        if (editMode) {
            binding.btnSend.setText(AppUtils.getString("guardar"));
            binding.btnSend.setOnClickListener(v -> sendRecord());
        } else {
            binding.btnSend.setText(AppUtils.getString("eliminar"));
            // Deletion runs only after the user accepts the confirmation dialog.
            binding.btnSend.setOnClickListener(v -> showDialogConfirm(AppUtils.getString("confirmar_eliminar_registro_ejercicio"), (d, w) -> deleteRecord()));
            requestDetail();
        }
    }

    @Override
    protected String getActionBarTitle() {
        return AppUtils.getString("mi_control_peso");
    }

    private TextField field(TextFieldBinding fieldBinding) {
        return fieldBinding.getRoot();
    }

    /**
     * Each value field: its binding and the key it is sent with (also the key of its label).
     */
    private Object[][] valueFields() {
        // Shared by setupTexts and sendRecord, so adding a measurement needs only a new row here:
        // the second element is both the request parameter and the label key.
        return new Object[][]{
                {binding.fieldWeight, "peso"},
                {binding.fieldFat, "grasa"},
                {binding.fieldVisceralFat, "grasa_visceral"},
                {binding.fieldBasalMetabolism, "metabolismo_basal"},
                {binding.fieldBodyAge, "edad_corporal"},
                {binding.fieldWater, "agua"},
                {binding.fieldMuscle, "musculo"},
                {binding.fieldIMC, "imc"},
                {binding.fieldShoulders, "hombros"},
                {binding.fieldChest, "pecho"},
                {binding.fieldWaist, "cintura"},
                {binding.fieldRightArm, "brazo_derecho"},
                {binding.fieldLeftArm, "brazo_izquierdo"},
                {binding.fieldRightLeg, "pierna_derecha"},
                {binding.fieldLeftLeg, "pierna_izquierda"},
        };
    }

    private void setupTexts() {
        binding.textInsertYourData.setText(AppUtils.getString(editMode ? "introduce_tus_datos" : "tus_datos"));
        binding.textImagesTitle.setText(AppUtils.getString("imagenes"));
        DateField dateField = binding.fieldDate.getRoot();
        dateField.setLabel(AppUtils.getString("fecha"));
        dateField.setEnabled(editMode);

        for (Object[] row : valueFields()) {
            TextField textField = field((TextFieldBinding) row[0]);
            textField.setLabel(AppUtils.getString((String) row[1]));
            // Numeric input with a decimal flag; the soft keyboard may still produce a comma,
            // which sendRecord converts.
            textField.setInput(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            textField.setEditable(editMode);
        }
        TextField otherValues = field(binding.fieldOtherValues);
        otherValues.setLabel(AppUtils.getString("otros_valores"));
        otherValues.setInput(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        otherValues.setEditable(editMode);

        // Body-size texts are filled only by showDetail, so they are hidden while a new record is
        // entered.
        binding.layoutBodySizes.setVisibility(editMode ? View.GONE : View.VISIBLE);
    }

    private void setupImages() {
        adapter = new WeightDetailAdapter(this, images, editMode) {
            @Override
            protected void onTakePhotoClicked(ImagesWrapper.ImageType imageType) {
                photoType = imageType;
                showDialogChooseImageSource();
            }

            @Override
            protected void onSharePhotoClicked(Drawable imageDrawable) {
                shareImage(imageDrawable);
            }
        };
        // Two columns, so the four photos fill two rows and any graphs follow after them.
        binding.recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        binding.recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onImageSelected(String path) {
        super.onImageSelected(path);
        // Ignores images with no cell chosen, and never writes into a graph position.
        if (photoType != null && photoType != ImagesWrapper.ImageType.GRAPH) {
            images.setPhoto(photoType, new File(path));
            // The photo's grid position equals its ordinal, so only that cell is redrawn.
            adapter.notifyItemChanged(photoType.ordinal());
        }
    }

    private void requestDetail() {
        showLoading();
        new EmptyDto().get(String.format(Constants.ENDPOINT_GET_WEIGHT_DETAIL, weightId), WeightDetailDto.class, new ZSRemoteDto.RemoteDtoResponseListener() {
            @Override
            public void remoteDtoServerFinish(List<Object> data, int responseCode, String responseInfo, String endpoint, JSONObject jsonResponse) {
                hideLoading();
                // A reply without a WeightDetailDto first is handled like a failed request, since
                // the screen has nothing to show.
                if (data != null && data.size() > 0 && data.get(0) instanceof WeightDetailDto) {
                    showDetail((WeightDetailDto) data.get(0));
                } else {
                    showFinishingErrorDialog(responseInfo);
                }
            }

            @Override
            public void remoteDtoServerError(String endpoint, int responseCode, String responseInfo) {
                hideLoading();
                showFinishingErrorDialog(responseInfo);
            }
        });
    }

    /**
     * Adds the change from the previous record only when it is non-zero; 72.456 with -1.5 gives
     * "72.46 (-1.5)", with 2 gives "72.46 (+2)", and with 0 gives "72.46". Negative numbers
     * already carry their own sign, so only "+" is added.
     */
    private String value(float value, float diff) {
        return diff == 0 ? formatter.format(value) : String.format("%s (%s%s)", formatter.format(value), diff > 0 ? "+" : "", formatter.format(diff));
    }

    private void showDetail(WeightDetailDto weight) {
        binding.fieldDate.getRoot().setDate(weight.getDate());
        // The date is shown twice: in the disabled date field and as formatted text.
        binding.textDate.setText(AppUtils.getSpanishDateFormatter().format(weight.getDate()));

        field(binding.fieldWeight).setText(value(weight.getWeight(), weight.getWeightDiff()));
        field(binding.fieldFat).setText(value(weight.getFat(), weight.getFatDiff()));
        field(binding.fieldVisceralFat).setText(value(weight.getVisceralFat(), weight.getVisceralFatDiff()));
        field(binding.fieldBasalMetabolism).setText(formatter.format(weight.getBasalMetabolism()));
        field(binding.fieldBodyAge).setText(String.valueOf(weight.getBodyAge()));
        field(binding.fieldWater).setText(value(weight.getWater(), weight.getWaterDiff()));
        field(binding.fieldMuscle).setText(value(weight.getMuscle(), weight.getMuscleDiff()));
        // The IMC text is appended after a space only when the server sends one; otherwise just
        // the rounded number is shown.
        field(binding.fieldIMC).setText(TextUtils.isEmpty(weight.getImcText()) ? formatter.format(weight.getImc()) : formatter.format(weight.getImc()) + " " + weight.getImcText());
        field(binding.fieldShoulders).setText(value(weight.getShoulders(), weight.getShouldersDiff()));
        field(binding.fieldChest).setText(value(weight.getChest(), weight.getChestDiff()));
        field(binding.fieldWaist).setText(value(weight.getWaist(), weight.getWaistDiff()));
        field(binding.fieldRightArm).setText(value(weight.getRightArm(), weight.getRightArmDiff()));
        field(binding.fieldLeftArm).setText(value(weight.getLeftArm(), weight.getLeftArmDiff()));
        field(binding.fieldRightLeg).setText(value(weight.getRightLeg(), weight.getRightLegDiff()));
        field(binding.fieldLeftLeg).setText(value(weight.getLeftLeg(), weight.getLeftLegDiff()));
        field(binding.fieldOtherValues).setText(weight.getOtherValues());

        // These are the same measurements as the fields above, but without the diff.
        setBodySize(binding.textShoulders, weight.getShoulders());
        setBodySize(binding.textChest, weight.getChest());
        setBodySize(binding.textWaist, weight.getWaist());
        setBodySize(binding.textRightArm, weight.getRightArm());
        setBodySize(binding.textLeftArm, weight.getLeftArm());
        setBodySize(binding.textRightLeg, weight.getRightLeg());
        setBodySize(binding.textLeftLeg, weight.getLeftLeg());

        images.setPhoto(ImagesWrapper.ImageType.FRONT, weight.getFrontalImg());
        images.setPhoto(ImagesWrapper.ImageType.BACK, weight.getBackImg());
        images.setPhoto(ImagesWrapper.ImageType.RIGHT, weight.getRightImg());
        images.setPhoto(ImagesWrapper.ImageType.LEFT, weight.getLeftImg());
        // A server photo is a URL string; sendRecord skips these because only File values are
        // uploaded.
        images.setGraphs(weight.getImages());
        // Refreshes the whole grid, because the number of graph cells can change.
        adapter.notifyDataSetChanged();
    }

    private void setBodySize(TextView textView, float size) {
        textView.setText(formatter.format(size));
    }

    private void sendRecord() {
        Map<String, Object> params = new HashMap<>();
        DateField dateField = binding.fieldDate.getRoot();
        // The date is sent in the server's date-time format rather than the Spanish display
        // format.
        params.put("fecha", ZSAppUtils.getServerDateTimeFormatter().format(dateField.getDate()));

        for (Object[] row : valueFields()) {
            // Float.parseFloat accepts only a dot as the decimal separator, so "72,5" becomes
            // "72.5".
            String text = field((TextFieldBinding) row[0]).getText().trim().replace(",", ".");
            if (TextUtils.isEmpty(text)) {
                // Empty fields are left out of the request entirely instead of being sent as zero.
                continue;
            }
            try {
                params.put((String) row[1], Float.parseFloat(text));
            } catch (NumberFormatException ex) {
                // The first value that cannot be parsed cancels the whole send before any request
                // is made.
                showDismissableInfoDialog(AppUtils.getString("revisa_datos"));
                return;
            }
        }
        // Weight is the only required value; every other measurement may be missing.
        if (!params.containsKey("peso")) {
            showDismissableInfoDialog(AppUtils.getString("introduce_el_peso"));
            return;
        }
        // Sent even when empty, unlike the numeric values.
        params.put("otros_valores", field(binding.fieldOtherValues).getText());

        for (ImagesWrapper.ImageType type : new ImagesWrapper.ImageType[]{ImagesWrapper.ImageType.FRONT,
                ImagesWrapper.ImageType.BACK, ImagesWrapper.ImageType.RIGHT, ImagesWrapper.ImageType.LEFT}) {
            Object photo = images.getPhoto(type);
            // Only photos taken on this screen are Files; null or URL slots are not sent.
            if (photo instanceof File) {
                Map<String, Object> image = new HashMap<>();
                image.put("name", PHOTO_KEYS[type.ordinal()] + ".jpeg");
                image.put("base64", ZSImageUtils.encodeToBase64(((File) photo).getAbsolutePath(), 75));
                params.put(PHOTO_KEYS[type.ordinal()], image);
            }
        }

        showLoading();
        new EmptyDto().post(Constants.ENDPOINT_POST_REGISTER_WEIGHT, params, null, new ZSRemoteDto.RemoteDtoResponseListener() {
            @Override
            public void remoteDtoServerFinish(List<Object> data, int responseCode, String responseInfo, String endpoint, JSONObject jsonResponse) {
                hideLoading();
                // Lets other screens that listen for this notification reload their weight list
                // before this one closes.
                ZSNotificationCenter.getInstance().postNotification(Constants.NOTIFICATION_WEIGHTS_UPDATED, null);
                // The screen closes only when the user dismisses the saved notice.
                showDismissableInfoDialog(AppUtils.getString("aviso"), AppUtils.getString("cambios_guardados"), AppUtils.getString("aceptar"), () -> finish());
            }

            @Override
            public void remoteDtoServerError(String endpoint, int responseCode, String responseInfo) {
                hideLoading();
                showDismissableInfoDialog(responseInfo);
            }
        });
    }

    private void deleteRecord() {
        showLoading();
        // The record id goes into the endpoint path; the request has no body.
        new EmptyDto().post(String.format(Constants.ENDPOINT_POST_DELETE_REGISTER_WEIGHT, weightId), null, null, new ZSRemoteDto.RemoteDtoResponseListener() {
            @Override
            public void remoteDtoServerFinish(List<Object> data, int responseCode, String responseInfo, String endpoint, JSONObject jsonResponse) {
                hideLoading();
                ZSNotificationCenter.getInstance().postNotification(Constants.NOTIFICATION_WEIGHTS_UPDATED, null);
                // Unlike a save, a delete closes immediately without a notice.
                finish();
            }

            @Override
            public void remoteDtoServerError(String endpoint, int responseCode, String responseInfo) {
                hideLoading();
                showDismissableInfoDialog(responseInfo);
            }
        });
    }

    /**
     * Writes the drawable to a temporary file and shares it through a content URI instead of a raw
     * file path.
     */
    private void shareImage(Drawable drawable) {
        try {
            Bitmap bitmap = ZSImageUtils.loadBitmap(drawable);
            File file = ZSFileUtils.saveTempBitmap(bitmap);
            // The authority must match a FileProvider declared for this package; if it does not,
            // getUriForFile throws IllegalArgumentException, which is caught below.
            Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("image/*");
            share.putExtra(Intent.EXTRA_STREAM, uri);
            // Lets the receiving app read the content URI without a storage permission of its own.
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(share, AppUtils.getString("label_comparte")));
        } catch (IOException | IllegalArgumentException ex) {
            Log.e(TAG_DEBUG, "Error sharing the image", ex);
            showDismissableInfoDialog(AppUtils.getString("error_generico"));
        }
    }
}
