/*
 * Shows one promotion passed as JSON under "extraPromotionString": its title, full-width image and
 * description. A missing or empty extra, or JSON that parses to null, closes the screen with an
 * error toast.
 */
package com.zalribex.ismygym.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.zalribex.ismygym.R;
import com.zalribex.ismygym.dto.PromotionDto;
import com.zalribex.ismygym.utils.AppUtils;

public class PromotionDetailActivity extends MenuNotificationsParentActivity {

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_promotion_detail);
		setupPromotion();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected String getActionBarTitle() {
		return AppUtils.getString("promociones");
	}
	
	private void setupPromotion() {
		Intent intent = getIntent();
		String promotionString = intent.getStringExtra("extraPromotionString");

		if(!TextUtils.isEmpty(promotionString)) {
			Gson gson = new Gson();
			// Gson rebuilds the promotion from the string that the promotions list wrote with
			// toJson.
			PromotionDto promotion = gson.fromJson(promotionString, PromotionDto.class);
			
			if(promotion != null) {
				aq.id(R.id.textTituloPromocion).text(promotion.getTitle());
				AppUtils.loadImageFillWidth(this, promotion.getImageUrl(), aq.id(R.id.imageDetallePromocion).getImageView());

				aq.id(R.id.textDescripcionPromocion).text(promotion.getDescription())
			  .getTextView().setLinkTextColor(AppUtils.getSecondaryColor()); //Asignamos este color a los URLs que venga en la descripcion
				
			} else {
				finish();		
				showToast(AppUtils.getString("error_descripcion"));
			}
		} else {
			// A missing or empty extra takes the same exit as a null parse.
			finish();		
			showToast(AppUtils.getString("error_descripcion"));
		}
	}
}
