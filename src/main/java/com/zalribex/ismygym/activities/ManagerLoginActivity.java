/*
 * Asks for a manager password and shows the selected center's or franchise's branding. The Login
 * button passes the entered text to loginManager with success and failure callbacks that do
 * nothing. Cancel closes the screen, and the back button is disabled.
 */
package com.zalribex.ismygym.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.zalribex.ismygym.R;
import com.zalribex.ismygym.dto.CenterDto;
import com.zalribex.ismygym.dto.FranchiseDto;
import com.zalribex.ismygym.utils.AppUtils;
import com.zalribex.ismygym.utils.PreferenceUtils;

public class ManagerLoginActivity extends ParentActivity {

    /**
     * Sends only the password field's text; whatever follows login is left to loginManager, since
     * both callbacks are empty.
     */
    private View.OnClickListener loginListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            loginManager(aq.id(R.id.editPassword).getText().toString(), new ParentActivity.LoginManagerInterface() {
                @Override
                public void loginOk() {

                }

                @Override
                public void loginKo() {

                }
            });
        }
    };

    private View.OnClickListener cancelListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manager_login);

        setupCenterLogo();

        aq.id(R.id.textLabel).text(AppUtils.getString("introduce_tu_contrasenha"));
        aq.id(R.id.editPassword).getEditText().setHint(AppUtils.getString("contrasenha_hint"));
        aq.id(R.id.btnLogin).text(AppUtils.getString("login")).clicked(loginListener);
        aq.id(R.id.btnCancel).text(AppUtils.getString("cancelar")).clicked(cancelListener);

        final CenterDto c = PreferenceUtils.getSelectedCenter();
        // The button is recolored only when the center defines both colors, although only the
        // secondary color is applied.
        if (c != null && !TextUtils.isEmpty(c.getMainColor()) && !TextUtils.isEmpty(c.getSecondaryColor())) {
            aq.id(R.id.btnLogin).textColor(Color.parseColor(c.getSecondaryColor()));
        }
    }

    /**
     * A franchise with no selected center shows the franchise logo. A center without a logo URL,
     * or no center at all when there is no franchise, shows the app logo and logo text. Otherwise
     * the center's logo URL is shown.
     */
    private void setupCenterLogo() {
        CenterDto c = PreferenceUtils.getSelectedCenter();
        FranchiseDto f = PreferenceUtils.getFranchise();
        if (f != null && c == null) {
            aq.id(R.id.imageLogo).image(f.getLogo());
            aq.id(R.id.imageLogoText).gone();
        } else {
            if (c == null || TextUtils.isEmpty(c.getLogoUrl())) {
                aq.id(R.id.imageLogo).image(AppUtils.getLogo());
                aq.id(R.id.imageLogoText).image(AppUtils.getLogoText()).visible();
            } else {
                aq.id(R.id.imageLogo).image(c.getLogoUrl());
                aq.id(R.id.imageLogoText).gone();
            }
        }
    }

    /**
     * Left empty so the back button does nothing; Cancel is the only way out of this screen.
     */
    @Override
    public void onBackPressed() {

    }
}
