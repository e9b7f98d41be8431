/*
 * Shows a no-connection message, the selected center's logo or the app's default logos, and a
 * close button. Closing restarts MainActivity in a new task when a center is selected and closes
 * the app otherwise; the back button does nothing.
 */
package com.zalribex.ismygym.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zalribex.ismygym.R;
import com.zalribex.ismygym.dto.CenterDto;
import com.zalribex.ismygym.utils.AppUtils;
import com.zalribex.ismygym.utils.PreferenceUtils;

public class NoConnectionActivity extends ParentActivity {

	@Override

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_no_connection);

		setupTexts();
		setupLogo();
	}

	private void setupTexts() {
		aq.id(R.id.labelNoHayConexion).text(AppUtils.getString("no_hay_conexion_a_internet"));
		// clicked binds the handler by method name, so btnCerrarClicked must stay public and keep
		// that name.
		aq.id(R.id.btnCerrar).text(AppUtils.getString("cerrar")).clicked(this, "btnCerrarClicked");
		aq.id(R.id.btnCerrar).textColor(AppUtils.getSecondaryColor());
	}

	private void setupLogo() {
		CenterDto center = PreferenceUtils.getSelectedCenter();
		String logoUrl = center != null ? center.getLogoUrl() : null;
		// With a center logo URL the text logo is hidden and the image loads asynchronously; if
		// the load fails, the default logo is shown.
		if (center != null && !TextUtils.isEmpty(logoUrl)) {
			aq.id(R.id.imageLogoText).gone();
			Glide.with(this).asBitmap().load(logoUrl).into(new SimpleTarget<Bitmap>() {
				@Override
				public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
					aq.id(R.id.imageLogo).image(resource);
				}

				@Override
				public void onLoadFailed(Drawable errorDrawable) {
					aq.id(R.id.imageLogo).image(AppUtils.getLogo());
				}
			});
		} else {
			aq.id(R.id.imageLogo).image(AppUtils.getLogo());
			// Without a center logo, both the default logo and the text logo are shown.
			aq.id(R.id.imageLogoText).visible().image(AppUtils.getLogoText());
		}
	}

	public void btnCerrarClicked() {

		CenterDto centerDto = PreferenceUtils.getSelectedCenter();
		if (centerDto != null) { // Center selected: open MainActivity
			Intent i = new Intent(this, MainActivity.class);
			// Clearing the task removes this screen and every activity below it, leaving
			// MainActivity as the only one.
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

			openIntent(i);
		} else { // Close the app
			closeApp();
		}
	}

	/**
	 * Back is ignored, so this screen can be left only through the close button.
	 */
	@Override public void onBackPressed() {}
}
