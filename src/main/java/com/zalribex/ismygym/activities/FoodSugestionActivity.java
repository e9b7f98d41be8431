/*
 * Collects a suggestion for a new food and posts it to the server. The fields are name, category,
 * brand, nutrients, reference amount and unit, description, and an optional photo. On creation the
 * form is laid out and the spinners are built empty. loadConfig then fetches the unit map and
 * category list, fills categories and nutitionalUnits, and rebuilds the spinners. onImageSelected
 * sets the photo path, removePhotoFile clears it, and sendFoodSugestion reads it to decide whether
 * to attach an image. Submitting runs btnContinuarClicked for required-field checks, then
 * sendFoodSugestion for connectivity, number parsing and the request.
 */
package com.zalribex.ismygym.activities;

import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Spinner;

import com.zalribex.ismygym.R;
import com.zalribex.ismygym.custom.colored.SecondaryBackgroundCircleImageButton;
import com.zalribex.ismygym.dto.EmptyDto;
import com.zalribex.ismygym.dto.FoodDto;
import com.zalribex.ismygym.utils.AppUtils;
import com.zalribex.ismygym.utils.Constants;
import com.zalribex.zs.dto.ZSRemoteDto;
import com.zalribex.zs.utils.ZSImageUtils;

import java.io.File;
import java.text.NumberFormat;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FoodSugestionActivity extends MenuNotificationsParentActivity {

	/**
	 * Category names in the order the server sends them, shown in the category spinner.
	 */
	private List<String> categories;
	/**
	 * Maps each unit label shown in the spinner to the value sent as por_cada_unidad.
	 */
	private Map<String,String> nutitionalUnits;
	private Spinner mSpinnerCategory,mSpinnerUnits;
	private NumberFormat mFormatter = NumberFormat.getInstance();
	/**
	 * Path of the chosen photo, or null when no photo is attached.
	 */
	private String photoPath;
	private EditText editTextName;
	private EditText editTextBrand;
	private EditText editTextProt;
	private EditText editTextFat;
	private EditText editTextHydr;
	private EditText editTextFiber;
	private EditText editTextKcal;
	private EditText editTextPorCada;
	private EditText editTextDescription;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_food_sugestion);

		// Both collections start empty and are filled only by loadConfig.
		categories = new LinkedList<>();
		nutitionalUnits = new HashMap<>();

		mFormatter.setMinimumFractionDigits(1);
		mFormatter.setMaximumFractionDigits(1);

		FrameLayout.LayoutParams lparams = (FrameLayout.LayoutParams) aq.id(R.id.editTextDescription).getView().getLayoutParams();

		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		// The description box is made full width and one third of the screen height, for example
		// 640 px on a 1920 px tall display. The old margins are copied onto the new params, which
		// otherwise start with no margins.
		FrameLayout.LayoutParams newParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, displayMetrics.heightPixels / 3);
		newParams.setMargins(lparams.leftMargin, lparams.topMargin, lparams.rightMargin, lparams.bottomMargin);

		aq.id(R.id.editTextDescription).getView().setLayoutParams(newParams);

		// Bound by method name, so btnContinuarClicked must stay public.
		aq.id(R.id.btnContinuar).text(AppUtils.getString("enviar")).clicked(this, "btnContinuarClicked");

		setUpImageLayout();
		// This first setupSpinners call builds empty spinners; loadConfig calls it again once the
		// data arrives.
		setupSpinners();
		setupEditTexts();
		loadConfig();
	}

	@Override
	protected void onImageSelected(String filePath) {
        super.onImageSelected(filePath);
        photoPath = filePath;
        // The whole file is decoded into the avatar view. The remove button is shown only once a
        // photo exists.
        aq.id(R.id.imageAvatar).getImageView().setImageBitmap(BitmapFactory.decodeFile(photoPath));
        aq.id(R.id.btnRemovePhoto).visible();
    }

	@Override
	protected String getActionBarTitle() {
		return AppUtils.getString("nutricion");
	}

	private void setupEditTexts() {

		aq.id(R.id.textTitle).text(AppUtils.getString("sugerir_alimento"));
		aq.id(R.id.textViewDataTitle).text(AppUtils.getString("datos"));
		// The boolean passed to getFormLabel matches the required fields checked in
		// btnContinuarClicked: brand and description are the optional ones.
		aq.id(R.id.textViewLabelName).text(AppUtils.getFormLabel("nombre", true));
		aq.id(R.id.textViewLabelCategory).text(AppUtils.getFormLabel("categoria", true));
		aq.id(R.id.textViewLabelBrand).text(AppUtils.getFormLabel("marca", false));
		aq.id(R.id.textViewLabelProt).text(AppUtils.getFormLabel("proteinas_sin_valor", true));
		aq.id(R.id.textViewLabelFat).text(AppUtils.getFormLabel("grasas_sin_valor", true));
		aq.id(R.id.textViewLabelHydr).text(AppUtils.getFormLabel("hidratos_sin_valor", true));
		aq.id(R.id.textViewLabelFiber).text(AppUtils.getFormLabel("fibras", true));
		aq.id(R.id.textViewLabelKcal).text(AppUtils.getFormLabel("kcal", true));
		aq.id(R.id.textViewLabelPorCada).text(AppUtils.getFormLabel("por_cada", true));
		aq.id(R.id.textViewLabelDescription).text(AppUtils.getFormLabel("descripcion", false));

		editTextName = (EditText)findViewById(R.id.editTextName);
		editTextBrand = (EditText)findViewById(R.id.editTextBrand);
		editTextProt = (EditText)findViewById(R.id.editTextProt);
		editTextFat = (EditText)findViewById(R.id.editTextFat);
		editTextHydr = (EditText)findViewById(R.id.editTextHydr);
		editTextFiber = (EditText)findViewById(R.id.editTextFiber);
		editTextKcal = (EditText)findViewById(R.id.editTextKcal);
		editTextPorCada = (EditText)findViewById(R.id.editTextPorCada);
		editTextDescription = (EditText)findViewById(R.id.editTextDescription);

		editTextName.setHint(AppUtils.getString("introduzca_valor"));
		editTextBrand.setHint(AppUtils.getString("introduzca_valor"));
		editTextName.setHint(AppUtils.getString("introduzca_valor"));
		editTextProt.setHint(AppUtils.getString("introduzca_valor"));
		editTextFat.setHint(AppUtils.getString("introduzca_valor"));
		editTextHydr.setHint(AppUtils.getString("introduzca_valor"));
		editTextFiber.setHint(AppUtils.getString("introduzca_valor"));
		editTextKcal.setHint(AppUtils.getString("introduzca_valor"));
		editTextPorCada.setHint(AppUtils.getString("introduzca_valor"));
		editTextDescription.setHint(AppUtils.getString("introduzca_valor"));

		AppUtils.addFontTextWatcher(this,editTextName);
		AppUtils.addFontTextWatcher(this,editTextBrand);
		AppUtils.addFontTextWatcher(this,editTextProt);
		AppUtils.addFontTextWatcher(this,editTextFat);
		AppUtils.addFontTextWatcher(this,editTextHydr);
		AppUtils.addFontTextWatcher(this,editTextFiber);
		AppUtils.addFontTextWatcher(this, editTextKcal);
		AppUtils.addFontTextWatcher(this,editTextPorCada);
		AppUtils.addFontTextWatcher(this,editTextDescription);
	}

	/********************************************************************************/
	/********************************** CLICKS ***********************************/
	/******************************************************************************/

	public void btnContinuarClicked() {

		// Only these seven fields are validated, so brand and description may be left empty.
		List<EditText> editTexts = Arrays.asList(editTextName,editTextProt,editTextFat,editTextHydr,editTextFiber,editTextKcal,editTextPorCada);
		// When validation fails, nothing is sent.
		if(!AppUtils.validateEditTexts(editTexts, this, AppUtils.getString("campos_obligatorios"))) {
			return;
		}

		sendFoodSugestion();
	}

	private void sendFoodSugestion() {

		// Checked before the loading indicator appears, so an offline user only gets a message.
		if (!AppUtils.testConnection(this)) {
			showDialogMessage(AppUtils.getString("conexion_a_internet_necesaria"));
			return;
		}

		showLoading(new Runnable() {

			@Override
			public void run() {
				float prot, fat, hydr, fiber, kcal;

				// Float.parseFloat accepts only a dot as decimal separator. Input such as "1,5"
				// throws here, and the form is reported incomplete instead of being sent.
				try {
					prot = Float.parseFloat(editTextProt.getText().toString());
					fat = Float.parseFloat(editTextFat.getText().toString());
					hydr = Float.parseFloat(editTextHydr.getText().toString());
					fiber = Float.parseFloat(editTextFiber.getText().toString());
					kcal = Float.parseFloat(editTextKcal.getText().toString());
				} catch (RuntimeException e) {
					hideLoading();
					showDialogMessage(AppUtils.getString("formulario_incompleto"));
					return;
				}

				Map<String,Object> dataMap = new HashMap<>();
				Map<String,Object> image = null;
				if(photoPath != null) {
					image = new HashMap<>();
					String base64 = ZSImageUtils.encodeToBase64(photoPath,75);
					image.put("name", "a-alimento.jpeg");
					image.put("base64", base64);
				}
				// When no photo is chosen, "imagen" is still included with a null value.
				dataMap.put("imagen",image);
				dataMap.put("nombre", editTextName.getText().toString());
				dataMap.put("categoria",mSpinnerCategory.getSelectedItem());
				dataMap.put("marca",editTextBrand.getText().toString());
				dataMap.put("descripcion",editTextDescription.getText().toString());
				dataMap.put("proteinas",prot);
				dataMap.put("grasas",fat);
				dataMap.put("hidratos",hydr);
				dataMap.put("fibra",fiber);
				dataMap.put("kcal", kcal);
				// The per-amount field is sent as typed text, not parsed as a number.
				dataMap.put("por_cada",editTextPorCada.getText().toString());
				// The spinner shows unit labels; the map turns the selected label into the value
				// sent to the server.
				dataMap.put("por_cada_unidad", nutitionalUnits.get(mSpinnerUnits.getSelectedItem()));

				EmptyDto dto = new EmptyDto();
				dto.post("alimento/sugerir", dataMap, FoodDto.class, new ZSRemoteDto.RemoteDtoResponseListener() {

					@Override
					public void remoteDtoServerFinish(List<Object> data, int remainingSize, String type, String msg,  JSONObject json) {
						hideLoading();
						showDialogMessage(AppUtils.getString("aviso"), AppUtils.getString("alimento_sugerido_ok"),new DialogInterface.OnClickListener(){
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Only dismissing the success message closes the screen.
								finish();
								return;
							}
						});
					}

					@Override
					public void remoteDtoServerError(String type, int code, String msg) {
						hideLoading();
						// On error the form stays filled in, so it can be corrected and sent
						// again.
						showDismissableInfoDialog(msg);
					}


				});
			}
		});
	}

	/********************************************************************************/
	/********************************** PRIVATE ***********************************/
	/******************************************************************************/

	@SuppressWarnings("unchecked")
	private void setupSpinners() {
		mSpinnerUnits = (Spinner)findViewById(R.id.spinnerPorCadaUnidad);
		mSpinnerCategory = (Spinner)findViewById(R.id.spinnerCategory);
		int j = 0;
		int i = 0;

		// Categories keep their list order, while unit labels follow the HashMap's key order,
		// which is not defined.
		String[] optsCategory = new String[categories.size()];
		for(String c: categories) {
			optsCategory[j] = c;
			j++;
		}

		String[] optsUnits = new String[nutitionalUnits.keySet().size()];

		for(String c: nutitionalUnits.keySet()) {
			optsUnits[i] = c;
			i++;
		}

		// Uses a raw ArrayAdapter, hence the unchecked suppression.
		mSpinnerUnits.setAdapter(new ArrayAdapter(this,R.layout._spinner_item,optsUnits));
		mSpinnerCategory.setAdapter(new ArrayAdapter(this,R.layout._spinner_item,optsCategory));
	}

	@SuppressWarnings("unchecked")
	private void loadConfig() {

		showLoading();
		FoodDto dto = new FoodDto();
		dto.getAndCache("alimento/config",null, new ZSRemoteDto.RemoteDtoResponseListener() {

			@Override
			public void remoteDtoServerFinish(List<Object> data,
											  int remainingSize, String type, String msg,
											  JSONObject json) {

				hideLoading();
				// Both collections are cleared before parsing, so a repeated load does not
				// duplicate entries.
				nutitionalUnits.clear();
				categories.clear();

				JSONArray d;

				try {

                    // Expects
                    // {"data":[{"unidades_nutricion":{label:value,...},"categorias_nutricion":[name,...]}]}.
                    // Only the first element of data is read.
                    d = json.getJSONArray("data");

					if(d.length() > 0) {

						JSONObject f = (JSONObject) d.get(0);
						JSONObject  j = (JSONObject) f.get("unidades_nutricion");
						JSONArray c = (JSONArray) f.get("categorias_nutricion");

						Iterator<String> iter = j.keys();

						while(iter.hasNext()) {

							String level = iter.next();
							// Each unit value is cast to String.
							String valor = (String) j.get(level);

							nutitionalUnits.put(level, valor);
						}

						for(int i = 0; i < c.length(); i++) {
							String cat = (String)c.get(i);
							categories.add(cat);
						}
					}


				} catch (JSONException e) {
					// Parse errors are only logged. The spinners are still rebuilt below with
					// whatever was read before the failure.
					Log.e(Constants.TAG_DEBUG, e.getMessage(),e);
				}

				setupSpinners();
			}

			@Override
			public void remoteDtoServerError(String type, int code, String msg) {

				hideLoading();
				// On failure the spinners stay empty.
				showDialogMessage(AppUtils.getString("error"), msg);
			}
		});
	}

	private void setUpImageLayout() {

		aq.id(R.id.imageAvatar).image(R.drawable.image_placeholder);

		// The camera button opens the image source chooser.
		aq.id(R.id.btnCamara).clicked(view -> showDialogChooseImageSource());
		SecondaryBackgroundCircleImageButton btnRemovePhoto = (SecondaryBackgroundCircleImageButton) aq.id(R.id.btnRemovePhoto).
		 clicked(view -> removeFoodImage()).
		 getView();
	}

	private void removeFoodImage() {

		// Removing the photo needs confirmation. The negative button has no listener and only
		// closes the dialog.
		AppUtils.showDialogConfirm(AppUtils.getString("eliminar_imagen_titulo"), AppUtils.getString("eliminar_imagen_mensaje"), AppUtils.getString("si"),AppUtils.getString("no"), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				aq.id(R.id.imageAvatar).image(R.drawable.image_placeholder);
				aq.id(R.id.btnRemovePhoto).gone();
				// Besides resetting the view, this deletes the file and clears photoPath, so the
				// next submission sends no image.
				removePhotoFile();

			}
		},null);
	}

	private void removePhotoFile() {

		// Does nothing when no photo is set. The path is cleared even if the file no longer
		// exists.
		if(photoPath != null) {
			File f = new File(photoPath);
			if(f.exists()) f.delete();
			photoPath = null;
		}
	}
}
