/*
 * Legal-acceptance screen for the selected center: the user must tick a checkbox before
 * continuing. onCreate sets the logo and colors and builds the checkbox label, whose two clickable
 * phrases open the privacy policy and legal bases URLs. Accepting sends a server acceptance only
 * for a logged-in user with an active membership; every other accepting user goes straight to the
 * main screen. Rejecting logs a member out to the welcome screen and ends the app for anyone else.
 * Back presses do nothing, so accept or reject are the only ways out.
 */
package com.zalribex.ismygym.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.bumptech.glide.Glide;
import com.zalribex.ismygym.R;
import com.zalribex.ismygym.application.MainApplication;
import com.zalribex.ismygym.dto.CenterDto;
import com.zalribex.ismygym.dto.EmptyDto;
import com.zalribex.ismygym.dto.UsuarioDto;
import com.zalribex.ismygym.utils.AppUtils;
import com.zalribex.ismygym.utils.PreferenceUtils;
import com.zalribex.zs.dto.ZSRemoteDto;

import java.util.List;

import org.json.JSONObject;

public class ConditionsActivity extends ParentActivity {
	
	//===========================================================================
	// Super Class Methods
	//===========================================================================
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_conditions);
        setupLogo();
		// Uses the app's main color, which also colors the accept button text below.
		aq.id(R.id.layoutConditions).backgroundColor(AppUtils.getMainColor());

		// The intro text comes from the selected center and is hidden when empty.
		String textAcceptLegalBases = PreferenceUtils.getSelectedCenter().getTextAcceptLegalBases();
		aq.id(R.id.labelCenterDetailsConditions).text(textAcceptLegalBases).visibility(TextUtils.isEmpty(textAcceptLegalBases) ? View.GONE : View.VISIBLE);

        aq.id(R.id.btnCancel).text(AppUtils.getString("no_acepto")).clicked(v -> onRejectConditions());
		aq.id(R.id.btnAccept).textColor(AppUtils.getMainColor()).text(AppUtils.getString("aceptar")).clicked(v -> onAcceptConditions());

		setupCheck();

		//Show the message received when the conditions are blocked
		String strMesssage = getIntent().getStringExtra("extraConditionsBlockedMessage");
		// A blocked-conditions message passed in the intent extra is shown in a dialog as soon as
		// the screen opens.
		if (!TextUtils.isEmpty(strMesssage)) {
			showDialogMessage(strMesssage);
		}
	}

	//===========================================================================
	// Methods
	//===========================================================================
    //--------------------------------------------------------------------
    // Setup
    //--------------------------------------------------------------------
    private void setupLogo() {
        CenterDto selectedCenter = PreferenceUtils.getSelectedCenter();
        // The app logo is set first as a default; Glide replaces it below when the center has its
        // own logo URL.
        aq.id(R.id.imageLogo).image(AppUtils.getLogo());
        if(selectedCenter != null && !TextUtils.isEmpty(selectedCenter.getLogoUrl())){
			aq.id(R.id.imageLogoText).gone();
			Glide.with(this).load(selectedCenter.getLogoUrl()).into(aq.id(R.id.imageLogo).getImageView());
		}else {
			// The separate logo text image is shown only when the center has no logo URL.
			aq.id(R.id.imageLogoText).visible().image(AppUtils.getLogoText());
		}
    }

	private void setupCheck(){
		TextView label = (TextView) findViewById(R.id.labelAcceptTerms);

        String strPoliticas = AppUtils.getString("politicas_privacidad");
        String strBases = AppUtils.getString("bases_legales");
        // The sentence is formatted with both phrases so their positions can be found in it below.
        String allStrings = String.format(AppUtils.getString("acepto_politicas_privacidad_y_bases_legales"), strPoliticas, strBases);

        SpannableString spannableText = new SpannableString(allStrings);

        ClickableSpan clickSpanPoliticas = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                // The center is read again at tap time; the link does nothing when its URL is
                // empty.
                CenterDto selectedCenter = PreferenceUtils.getSelectedCenter();
                String terms = selectedCenter.getPrivacyPoliciesUrl();
                if (!TextUtils.isEmpty(terms)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(terms));
                    startActivity(intent);
                }
            }
        };
        ClickableSpan clickSpanBases = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                CenterDto selectedCenter = PreferenceUtils.getSelectedCenter();
                String legalBases = selectedCenter.getLegalBasesUrl();
                if (!TextUtils.isEmpty(legalBases)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(legalBases));
                    startActivity(intent);
                }
            }
        };

        // indexOf finds the first occurrence, so each phrase must appear in the formatted
        // sentence; with -1 the span offsets would be invalid.
        int startIndexOfPolitics = allStrings.indexOf(strPoliticas);
        int startIndexOfBases = allStrings.indexOf(strBases);
        // Spans cover each phrase's own characters, e.g. a phrase of 7 characters found at 9 gets
        // the span 9 to 16.
        spannableText.setSpan(clickSpanPoliticas, startIndexOfPolitics, startIndexOfPolitics + strPoliticas.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableText.setSpan(clickSpanBases, startIndexOfBases, startIndexOfBases + strBases.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

		label.setText(spannableText);
		label.setLinkTextColor(getResources().getColor(R.color.contrast_control_color)); // Colorful clickable links
		// Without LinkMovementMethod the two ClickableSpans would not react to taps.
		label.setMovementMethod(LinkMovementMethod.getInstance());
	}

	private void onAcceptConditions(){
		CheckBox checkAcceptTerms = aq.id(R.id.checkAcceptTerms).getCheckBox();
		// Without the checkbox ticked nothing is sent and the incomplete-form message is shown.
		if(checkAcceptTerms.isChecked()){
            boolean isLogedUser = MainApplication.getInstance().hayUsuarioAutenticado();
            boolean userHasValidMembership = PreferenceUtils.getSelectedCenter().hasActiveMembership();

            //If user has a valid membership and is logged in: Send acceptConditions user service
            if (userHasValidMembership && isLogedUser) {
                // Only a logged-in user with an active membership has acceptance recorded on the
                // server.
                acceptConditionsUser();
            //If user does not have a valid membership and is/is not logged in: Go to MainActivity for unloged users
            } else {
                // Without both conditions the user goes straight on with nothing sent.
                acceptConditionsAnonymously();
            }
		}else{
			showDialogMessage(AppUtils.getString("formulario_incompleto"));
		}
	}

	//--------------------------------------------------------------------
	// Accept conditions - USER - Web Service
	//--------------------------------------------------------------------
	private void acceptConditionsUser(){
		showLoading();
		EmptyDto emptyDto = new EmptyDto();
		// POST with no body; the reply is parsed as UsuarioDto.
		emptyDto.post("socio/aceptarLegalPrivacidad", null, UsuarioDto.class, new ZSRemoteDto.RemoteDtoResponseListener() {
			@Override
			public void remoteDtoServerFinish(List<Object> listFeedItems, int code, String response, String textMessage, JSONObject jsonResponse) {
				hideLoading();
				// Only a reply whose first item is a UsuarioDto logs the user in again and opens
				// the main screen; any other reply leaves the user here.
				if(listFeedItems != null && listFeedItems.size() > 0 && listFeedItems.get(0) instanceof UsuarioDto) {
					MainApplication.getInstance().login((UsuarioDto)listFeedItems.get(0), false);
					openMainActivity();
				}					
			}
			
			@Override
			public void remoteDtoServerError(String response, int code, String textMessage) {
                hideLoading();
				// Errors hide the loader and show the server message, keeping the user on this
				// screen.
				showDialogMessage(textMessage);
			}
		});
	}


	//--------------------------------------------------------------------
	// Accept conditions - ANONYMOUS
	//--------------------------------------------------------------------
	private void acceptConditionsAnonymously(){
		openMainActivity();
	}

	//--------------------------------------------------------------------
	// Clicks
	//--------------------------------------------------------------------
	private void onRejectConditions(){
        // The reject path also depends only on the selected center's membership state.
        boolean userHasValidMembership = PreferenceUtils.getSelectedCenter().hasActiveMembership();
        //If user does not accept terms and has a valid membership > destroy session and go to WelcomeActivity
        if (userHasValidMembership) {
            MainApplication.getInstance().logout();
            openIntent(WelcomeActivity.class);
            finish();
        //If user does not accept terms and has not a valid membership > close application
        } else {
            // Ends the whole process, not just this activity.
            System.exit(0);
        }
	}

    //===========================================================================
    // Public utility methods
    //===========================================================================
	@Override
	public void onBackPressed() {
		//Do nothing.
	}
}
