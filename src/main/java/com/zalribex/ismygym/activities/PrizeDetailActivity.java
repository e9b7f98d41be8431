/*
 * Shows one prize that arrives as JSON under "extraPrizeString", which the prize list sends. Gson
 * parses the JSON into prize, and each field is written into the layout, hiding sections that have
 * no text. Without a parsable prize the screen closes and shows an error toast.
 */
package com.zalribex.ismygym.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.zalribex.ismygym.R;
import com.zalribex.ismygym.dto.PrizeDto;
import com.zalribex.ismygym.utils.AppUtils;

public class PrizeDetailActivity extends MenuNotificationsParentActivity {

	private PrizeDto prize;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_prize_detail);
		setupPrize();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected String getActionBarTitle() {
		return AppUtils.getString("plan_amigo");
	}

	private void setupPrize(){
		Intent intent = getIntent();
		String prizeString = intent.getStringExtra("extraPrizeString");

		if(!TextUtils.isEmpty(prizeString)){
			Gson gson = new Gson();
			prize = gson.fromJson(prizeString, PrizeDto.class);
		}

		if(prize != null){
			aq.id(R.id.textNombrePremio).text(prize.getPrizeName());
			int puntos =  prize.getPoints();
			aq.id(R.id.textPuntos).text(puntos+"");
			// Only exactly one point uses the singular label; 0 or 5 points use the plural.
			if(puntos == 1){
				aq.id(R.id.labelPuntos).text(AppUtils.getString("punto"));
			} else {
				aq.id(R.id.labelPuntos).text(AppUtils.getString("puntos"));
			}
			AppUtils.loadImageFillWidth(this, prize.getImageUrl(), aq.id(R.id.imagePremio).getImageView());
			// An empty description hides its view; empty conditions hide both the label and the
			// text together.
			if(TextUtils.isEmpty(prize.getPrizeDescription())){
				aq.id(R.id.textDescripcionPremio).gone();
			} else {
				aq.id(R.id.textDescripcionPremio).visible().text(prize.getPrizeDescription());
			}
			if(TextUtils.isEmpty(prize.getConditions())){
				aq.id(R.id.labelCondicionesPremio).gone();
				aq.id(R.id.textCondicionesPremio).gone();
			} else {
				aq.id(R.id.labelCondicionesPremio).visible().text(AppUtils.getString("label_condiciones"));
				aq.id(R.id.textCondicionesPremio).visible().text(prize.getConditions());
			}	
		} else {
			// Reached when the extra is missing or empty, or when it parses to null.
			finish();		
			showToast(AppUtils.getString("error_descripcion"));
		}
	}
}
