/*
 * Shows the screen that asks the user to update the app, using the selected center to decide
 * whether skipping the update is allowed and which Google Play link to open. onCreate fills in the
 * texts and buttons, then setupLogo picks a center logo or the default one. Both buttons go
 * through setSafeClickListener.
 */
package com.zalribex.ismygym.activities

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.zalribex.ismygym.databinding.ActivityUpdateNeededBinding
import com.zalribex.ismygym.dto.CenterDto
import com.zalribex.ismygym.utils.AppUtils
import com.zalribex.ismygym.utils.PreferenceUtils
import com.zalribex.ismygymutils.extensions.setSafeClickListener

class UpdateNeededActivity : ParentActivity() {
  private lateinit var binding: ActivityUpdateNeededBinding
  private var center: CenterDto? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = ActivityUpdateNeededBinding.inflate(LayoutInflater.from(this))
    setContentView(binding.root)

    // The center is cached here so the Google Play button can use it later; the logo below reads
    // it again from PreferenceUtils.
    center = selectedCenter

    binding.labelNecesarioActualizar.text = AppUtils.getString("necesario_actualizar")
    binding.btnIrAGooglePlay.text = AppUtils.getString("ir_a_google_play")
    binding.btnIrAGooglePlay.setSafeClickListener {
      btnIrAGooglePlayClicked()
    }

    binding.btnIrAGooglePlay.setTextColor(AppUtils.getSecondaryColor())

    // A null center counts as not recommended, so the continue button stays hidden and only the
    // Google Play button is offered.
    val isUpdateRecommended = center?.isUpdateRecommended ?: false
    binding.btnContinue.setTextColor(AppUtils.getSecondaryColor())
    binding.btnContinue.text = AppUtils.getString("continuar_sin_actualizacion")
    binding.btnContinue.visibility = if (isUpdateRecommended) View.VISIBLE else View.GONE
    binding.btnContinue.setSafeClickListener {
      // The activity is closed before the configuration splash opens, so it doesn't stay on the
      // back stack.
      finish()
      openConfigurationSplash(true)
    }

    setupLogo()
  }

  private fun setupLogo() {
    val center = PreferenceUtils.getSelectedCenter()
    // With no center or an empty logoUrl, the default logo and its text image are shown. A remote
    // logo replaces both, so the text image is hidden.
    if (center == null || TextUtils.isEmpty(center.logoUrl)) {
      binding.imageLogo.setImageResource(AppUtils.getLogo())
      binding.imageLogoText.visibility = View.VISIBLE
      binding.imageLogoText.setImageResource(AppUtils.getLogoText())
    } else {
      binding.imageLogoText.visibility = View.GONE
      Glide.with(this)
          .asBitmap()
          .load(center.logoUrl)
          .into(object : SimpleTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
              binding.imageLogo.setImageBitmap(resource)
            }

            // A failed download falls back to the default logo, but the text image stays hidden.
            override fun onLoadFailed(errorDrawable: Drawable?) {
              binding.imageLogo.setImageResource(AppUtils.getLogo())
            }
          })
    }
  }

  private fun btnIrAGooglePlayClicked() {
    // With no center or an empty URL the tap does nothing; otherwise the URL is opened with
    // ACTION_VIEW.
    if (center != null && !TextUtils.isEmpty(center!!.googlePlayUrl)) {
      startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(center!!.googlePlayUrl)))
    }
  }
}
