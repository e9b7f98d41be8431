/*
 * Shows the selected center's fees in a list, with a header title, the center's logo in the action
 * bar and an optional footer of extra fee text. onCreate sets the title and builds the list.
 * onResume registers for the no-connection notice and requests fees only while none are loaded,
 * and onPause unregisters. A successful reply replaces listData, reloads the list and then adds
 * the footer from the center kept in preferences.
 */
package com.zalribex.ismygym.activities;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.androidquery.AQuery;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zalribex.ismygym.R;
import com.zalribex.ismygym.dto.CenterDto;
import com.zalribex.ismygym.dto.FeeDto;
import com.zalribex.ismygym.partials.RowFee;
import com.zalribex.ismygym.utils.AppUtils;
import com.zalribex.ismygym.utils.PreferenceUtils;
import com.zalribex.zs.custom.ZSListView;
import com.zalribex.zs.dto.ZSRemoteDto;
import com.zalribex.zs.utils.notifications.ZSNotification;
import com.zalribex.zs.utils.notifications.ZSNotificationCenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

import org.json.JSONObject;

public class FeesActivity extends MenuNotificationsParentActivity {

    /**
     * Starts empty in setupFeesList and is replaced on each successful reply. The list reads it
     * through getData.
     */
    private List<Object> listData;
    private ZSListView feesList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fees);

        setupTexts();
        setupFeesList((RelativeLayout)findViewById(R.id.wrapperList));
    }

    @Override
    protected void onResume() {
        super.onResume();
        ZSNotificationCenter.getInstance().addObserver("notificationNoInternetConnection", this);
        // Once a reply had rows, later resumes do not fetch again. An empty reply is retried on
        // every resume.
        if (listData == null || listData.size() == 0) {
            requestFees();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        ZSNotificationCenter.getInstance().removeObserver("notificationNoInternetConnection", this);
    }

    @Override
    public void update(Observable observable, Object o) {
        super.update(observable, o);
        final ZSNotification notification = (ZSNotification) o;
        if("notificationNoInternetConnection".equals(notification.getNotification())) {
            openNoInternetConnection();
        }
    }

    private void setupTexts() {
        // A title from the caller is used when given; a missing or empty extra falls back to the
        // text for the "tarifas" key.
        String tituloPantalla = getIntent().getStringExtra("extraScreenTitle");
        if(TextUtils.isEmpty(tituloPantalla)) {
            tituloPantalla = AppUtils.getString("tarifas");
        }
        aq.id(R.id.labelTituloTarifas).text(tituloPantalla);
    }

    @Override
    protected String getActionBarTitle() {
        // No text title is shown. setupActionBar below ignores its title argument and shows a logo
        // instead.
        return null;
    }

    @Override
    protected void setupActionBar(String title) {
        showBackButton();
        // The logo depends on the center stored in preferences. With no center or no logo URL, the
        // no-argument showNavBarLogo is used.
        CenterDto selectedCenter = PreferenceUtils.getSelectedCenter();
        if(selectedCenter != null && !TextUtils.isEmpty(selectedCenter.getLogoUrl())) {
            // Glide loads the logo as a Bitmap for the nav bar. A failed load falls back to the
            // same no-argument showNavBarLogo.
            Glide.with(this).asBitmap().load(selectedCenter.getLogoUrl()).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    showNavBarLogo(resource);
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    showNavBarLogo();
                }
            });
        } else {
            showNavBarLogo();
        }
    }

    private void setupFeesList(final RelativeLayout layoutWrapper) {
        listData = new ArrayList<>();
        feesList = new ZSListView(this) {
            @Override
            public List<Object> getData() {
                return listData;
            }

            @Override
            public RelativeLayout getRelativeLayoutWrapper() {
                return layoutWrapper;
            }

            @Override
            public int[] getListViewItemLayoutIds() {
                return new int[]{R.layout._row_fee};
            }

            @Override
            public void bindDataList(AQuery aQuery, Object dataObject, int position, View convertView, ViewGroup viewGroup) {
                FeeDto fee = (FeeDto) dataObject;
                RowFee rowFee = (RowFee) convertView;
                rowFee.setFee(fee);
            }

            // There is no paging or refresh, and tapping a fee does nothing; all rows come from
            // requestFees.
            @Override
            public void loadNextPageList(Object o, int i) {

            }

            @Override
            public void onRefresh(ZSListView zsListView) {

            }

            @Override
            public void onSelectedItem(Object o, View view, int i, long l) {
                // Do nothing
            }
        };
    }

    private void requestFees() {
        showLoading();
        new FeeDto().getAndCache("tarifa/list", FeeDto.class, new ZSRemoteDto.RemoteDtoResponseListener() {
            @Override
            public void remoteDtoServerFinish(List<Object> dataObject, int connectionStatusCode, String message, String error, JSONObject response) {
                hideLoading();
                // Builds a fresh list instead of clearing the old one. feesList reads the field
                // through getData, so reloadContenidos sees it.
                listData = new ArrayList<>();
                if(dataObject != null && dataObject.size() > 0) {
                    listData.addAll(dataObject);
                }
                feesList.setShowNoResultsCell(true);
                feesList.reloadContenidos();
                // Called after every successful reply; the footer count check inside keeps a
                // second footer from being added.
                setupFooter();
            }

            @Override
            public void remoteDtoServerError(String message, int connectionStatusCode, String error) {
                hideLoading();
                showFinishingErrorDialog(error);
            }
        });
    }

    private void setupFooter() {
        CenterDto selectedCenter = PreferenceUtils.getSelectedCenter();
        // Adds the footer only when the selected center has fees text and the list has no footer
        // yet. For example, a later load that finds a footer count of 1 adds nothing. Inflating
        // with feesList as parent but without attaching gives the view the list's layout params
        // without adding it as a child.
        if(selectedCenter != null && !TextUtils.isEmpty(selectedCenter.getFeesInfo()) && feesList.getFooterViewsCount() == 0) {
            View extraInfoView = LayoutInflater.from(this).inflate(R.layout.view_extra_info, feesList, false);
            ((TextView)extraInfoView.findViewById(R.id.textExtraInfo)).setText(selectedCenter.getFeesInfo());
            feesList.addFooterView(extraInfoView);
        }
    }
}
