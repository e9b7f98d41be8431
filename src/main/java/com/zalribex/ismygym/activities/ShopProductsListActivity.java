/*
 * Loads the products of one shop category and shows them in a list filtered by a search box.
 * Opening a product passes it as JSON to the details screen. The full server result lives in
 * mData, while the list view reads filteredData. updateFilteredList rebuilds filteredData from
 * mData and then reloads the list, so it runs both on every text change and after each server
 * reply. A purchase-complete notification triggers a new request, so quantities and availability
 * are reloaded while the user's search text is kept.
 */
package com.zalribex.ismygym.activities;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.androidquery.AQuery;
import com.google.gson.Gson;
import com.zalribex.ismygym.R;
import com.zalribex.ismygym.activities.base.ShopParentActivity;
import com.zalribex.ismygym.dto.EmptyDto;
import com.zalribex.ismygym.dto.PurchasableProductDto;
import com.zalribex.ismygym.partials.RowPurchasableProduct;
import com.zalribex.ismygym.utils.AppUtils;
import com.zalribex.zs.custom.ZSListView;
import com.zalribex.zs.dto.ZSRemoteDto;
import com.zalribex.zs.utils.notifications.ZSNotification;
import com.zalribex.zs.utils.notifications.ZSNotificationCenter;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

import org.json.JSONObject;

public class ShopProductsListActivity extends ShopParentActivity {

    private ZSListView mListView;
    private List<PurchasableProductDto> mData = new ArrayList<>();
    /**
     * The list view returns this same list from getData, so it has to be refilled before
     * reloadContenidos is called.
     */
    private List<PurchasableProductDto> filteredData = new ArrayList<>();
    private Long categoryId;
    private NumberFormat formatter;
    /**
     * Filtering happens in afterTextChanged, so each edit is applied to the final text of the box.
     */
    private TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            updateFilteredList(s.toString());
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop);

        Intent intent = getIntent();
        // When the extra is missing the id is -1, and that value is sent in the request URI as it
        // is.
        categoryId = intent.getLongExtra("extraShopCategory", -1);

        formatter = NumberFormat.getNumberInstance();
        formatter.setMinimumFractionDigits(2);
        formatter.setMaximumFractionDigits(2);

        // The list view has to exist before updateFilteredList runs, because that method calls
        // mListView.reloadContenidos.
        setupListView();

        EditText searchView = aq.id(R.id.edit_search_product).getEditText();
        searchView.addTextChangedListener(searchWatcher);
        searchView.setHint(AppUtils.getString("buscar"));
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.ic_search);
        // getDrawable may return null, and in that case the search field simply gets no icon.
        if (drawable != null){
            drawable = DrawableCompat.wrap(drawable);
            DrawableCompat.setTint(drawable, AppUtils.getSecondaryColor());
            DrawableCompat.setTintMode(drawable, PorterDuff.Mode.SRC_ATOP);
            searchView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }

        requestPurchasableProducts();

        // Kept for the activity's lifetime; onDestroy removes it before calling super.
        ZSNotificationCenter.getInstance().addObserver("notificationPurchaseOk", this);
    }

    @Override
    protected void onDestroy() {
        ZSNotificationCenter.getInstance().removeObserver("notificationPurchaseOk", this);
        super.onDestroy();
    }

    @Override
    public void update(Observable observable, Object data) {
        super.update(observable, data);
        ZSNotification n = (ZSNotification) data;
        if(n.getNotification().equals("notificationPurchaseOk")){
            requestPurchasableProducts();
        }
    }

    /**
     * Empty text shows every product. Otherwise the text is split on single spaces, and a product
     * is kept only when its lowercased getText contains every lowercased piece. For example, "red
     * shirt" keeps "Shirt Red XL" but drops "Red cap". Two spaces in a row produce an empty piece,
     * and every text contains an empty piece.
     */
    private void updateFilteredList(String text) {
        filteredData.clear();
        if (TextUtils.isEmpty(text)) {
            filteredData.addAll(mData);
        }
        else {
            for (PurchasableProductDto product : mData) {
                String extra = product.getText().toLowerCase();

                boolean found = true;
                String[] filters = text.split(" ");
                for (String filter : filters){
                    // found stays true only while every piece has matched; the & operator still
                    // evaluates all pieces.
                    found = found & extra.contains(filter.toLowerCase());
                }
                if (found) {
                    filteredData.add(product);
                }
            }
        }
        // The list view picks up the new contents of filteredData only on this reload.
        mListView.reloadContenidos();
    }

    private void setupListView(){
        // onRefresh and loadNextPageList are left empty, so the list has no pull-to-refresh and no
        // paging of its own.
        mListView = new ZSListView(this) {
            @Override
            public void onRefresh(ZSListView listView) {}

            @Override
            @SuppressWarnings("unchecked")
            public void bindDataList(AQuery aq, Object data, int position, View view, ViewGroup parent) {
                // A row is bound only when both the view and the data have the expected types; any
                // other row is left untouched.
                if (view instanceof RowPurchasableProduct){
                    if (data instanceof PurchasableProductDto){
                        PurchasableProductDto purchasableProduct = (PurchasableProductDto) data;
                        RowPurchasableProduct section = (RowPurchasableProduct) view;
                        section.set(purchasableProduct);
                    }
                }
            }

            @Override
            public void onSelectedItem(Object data, View cellview, int position, long id) {
                Bundle b = new Bundle();
                PurchasableProductDto product = (PurchasableProductDto) data;
                Gson gson = new Gson();
                // The product travels as JSON under the key that ShopProductDetailsActivity reads
                // back with Gson.
                String p = gson.toJson(product, PurchasableProductDto.class);
                b.putString("extraPurchasableProduct", p);
                openIntent(ShopProductDetailsActivity.class, b);
            }

            @Override
            public int[] getListViewItemLayoutIds() {
                return new int[]{R.layout._row_purchasable_product};
            }

            @Override
            public List<Object> getData() {
                // The unchecked cast hands out the live filteredData list itself, so later refills
                // show up after a reload.
                List<Object> objects = (List<Object>)(List) filteredData;
                return objects;
            }

            @Override
            public void loadNextPageList(Object data, int nextPage) {

            }

            @Override
            public RelativeLayout getRelativeLayoutWrapper() {
                return (RelativeLayout)ShopProductsListActivity.this.findViewById(R.id.wrapperList);
            }
        };
    }

    private void requestPurchasableProducts(){
        showLoading();

        // For example, a categoryId of 7 gives "tienda/list?categoria=7".
        String uri = String.format("tienda/list?categoria=%d", categoryId);

        new EmptyDto().getAndCache(uri, PurchasableProductDto.class, new ZSRemoteDto.RemoteDtoResponseListener() {
            @Override
            public void remoteDtoServerFinish(List<Object> data, int responseCode, String query, String cookie, JSONObject json) {
                hideLoading();
                // A null or empty reply leaves the previous mData in place, so the list keeps
                // showing the products from the last load.
                if(data != null && data.size() > 0){
                    mData.clear();
                    for (Object item : data){
                        // Only items parsed as PurchasableProductDto are kept; anything else in
                        // the reply is skipped.
                        if(item instanceof PurchasableProductDto){
                            PurchasableProductDto purchasableProduct = (PurchasableProductDto)item;
                            mData.add(purchasableProduct);
                        }
                    }
                }
                mListView.setShowNoResultsCell(true);
                // Reapplies whatever is in the search box, so a refresh keeps the user's current
                // filter.
                updateFilteredList(aq.id(R.id.edit_search_product).getText().toString());
            }

            @Override
            public void remoteDtoServerError(String query, int responseCode, String error) {
                hideLoading();
                // Request failures go to a dialog that carries the server's error text.
                showFinishingErrorDialog(AppUtils.getString("error"), error);
            }
        });
    }

}
