/*
 * Lists the member's passes fetched from socio/bonos. When the selected center sells passes, a
 * footer is added that opens BuyBondsListActivity. onCreate builds the list first, then the
 * footer, then requests data, since both later steps use mListView. A purchase that returns
 * RESULT_OK under request code 222 clears the list and fetches it again. Tapping a pass opens
 * PassDetailActivity with that pass as JSON.
 */
package com.zalribex.ismygym.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.google.gson.Gson;
import com.zalribex.ismygym.R;
import com.zalribex.ismygym.dto.CenterDto;
import com.zalribex.ismygym.dto.PassDto;
import com.zalribex.ismygym.partials.RowPass;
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

public class PassesListActivity extends MenuNotificationsParentActivity {
    /**
     * Created in setupList; the footer and the request callback both depend on it.
     */
    private ZSListView mListView;

    /**
     * Backing list for the rows. Each successful response replaces it with a new list, which
     * getData picks up because it reads the field on every call.
     */
    private List<Object> mPasses;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_passes_list);
        setupList((RelativeLayout) findViewById(R.id.wrapperList));
        setupBuyBondButton();
        requestPasses();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The observer is added here and removed in onPause, so the no-connection screen opens
        // only while this screen is visible.
        ZSNotificationCenter.getInstance().addObserver("notificationNoInternetConnection", this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ZSNotificationCenter.getInstance().removeObserver("notificationNoInternetConnection", this);
    }

    @Override
    public void update(Observable o, Object arg) {
        super.update(o, arg);
        final ZSNotification notification = (ZSNotification) arg;
        String notificationName = notification.getNotification();
        if ("notificationNoInternetConnection".equals(notificationName)) {
            openNoInternetConnection();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //Si han comprado bonos, refrescar bonos
        if (requestCode == 222 && resultCode == RESULT_OK) {
          mPasses.clear();
          requestPasses();
        }
    }

    @Override
    protected String getActionBarTitle() {
        return AppUtils.getString("mis_bonos");
    }

    private void setupList(RelativeLayout wrapperList) {
        mPasses = new ArrayList<>();

        mListView = new ZSListView(this) {

            @Override
            public void onRefresh(ZSListView listView) {
            }

            @Override
            public void bindDataList(AQuery AQueryForLayout, Object data, int idLayout, View convertView, ViewGroup parent) {
                PassDto pass = (PassDto) data;
                // Assumes _row_pass inflates a RowPass view.
                RowPass rowPass = (RowPass) convertView;
                rowPass.set(pass);
            }

            @Override
            public void loadNextPageList(Object sender, int index) {

            }

            @Override
            public void onSelectedItem(Object itemData, View v, int posTouch, long row) {
                PassDto pass = (PassDto) itemData;
                String passString = new Gson().toJson(pass, PassDto.class);
                Bundle extras = new Bundle();
                extras.putString("extraPassString", passString);

                //Pasar el nombre de la pantalla desde donde se la invoca por si tiene que volver atrás
                if (!TextUtils.isEmpty(PassesListActivity.this.mScreenName)) {
                    extras.putString("extraScreenTitle", PassesListActivity.this.mScreenName);
                }
                PassesListActivity.this.openIntent(PassDetailActivity.class, extras);
            }

            @Override
            public int[] getListViewItemLayoutIds() {
                return new int[]{R.layout._row_pass};
            }

            @Override
            public List<Object> getData() {
                return mPasses;
            }

            @Override
            public RelativeLayout getRelativeLayoutWrapper() {
                return wrapperList;
            }
        };
    }

    private void requestPasses() {
        // Fetches only when there are no passes yet. That holds on first load and after the
        // purchase path clears the list; any other call does nothing.
        if (mPasses == null || mPasses.size() == 0) {
            showLoading();
            new PassDto().getAndCache("socio/bonos", PassDto.class, new ZSRemoteDto.RemoteDtoResponseListener() {
                @Override
                public void remoteDtoServerFinish(List<Object> result, int cantidadPaginaResult, String msgResult, String resultValue, JSONObject jsonObject) {
                    hideLoading();
                    // A null or empty result leaves an empty list.
                    mPasses = new ArrayList<Object>();
                    if (result != null && result.size() > 0) {
                        mPasses.addAll(result);
                    }

                    //Si el centro no tiene bonos se mostrará el mensaje "No se han encontrado resultados"
                    final CenterDto center = PreferenceUtils.getSelectedCenter();
                    // The no-results cell is turned on only when there is no selected center or
                    // the center sells no passes; it does not depend on how many passes came back.
                    if (center == null || center.getPurchasableBonds().intValue() == 0) {
                        mListView.setShowNoResultsCell(true);
                    }
                    mListView.reloadContenidos();
                }

                @Override
                public void remoteDtoServerError(String errorMsg, int errorCode, String errorDescription) {
                    hideLoading();
                    // A failed request shows errorDescription through showFinishingErrorDialog.
                    showFinishingErrorDialog(errorDescription);
                }
            });
        }
    }

    private void setupBuyBondButton()
    {
        final CenterDto center = PreferenceUtils.getSelectedCenter();
        // The same purchasable-bonds check as the no-results cell, inverted: the footer exists
        // only when the center sells passes.
        if (center != null && center.getPurchasableBonds().intValue() > 0) {
            // Inflated without a parent and then attached to the list as a footer.
            final View rowView = getLayoutInflater().inflate(R.layout._buy_bond, null, false);
            TextView buyBonds = (TextView) rowView.findViewById(R.id.textComprarBonos);
            final String buyBondsText = AppUtils.getString("comprar_bonos");

            buyBonds.setText(buyBondsText);

            rowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle extras = new Bundle();
                    Intent intent = new Intent(PassesListActivity.this, BuyBondsListActivity.class);
                    // The button text is also passed as the title of the purchase screen.
                    extras.putString("extraScreenTitle", buyBondsText);
                    intent.putExtras(extras);
                    startActivityForResult(intent, 222);
                }
            });

            mListView.addFooterView(rowView);
        }
    }
}
