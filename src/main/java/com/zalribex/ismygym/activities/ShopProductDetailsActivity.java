/*
 * Shows one shop product received as JSON and lets the user pick a quantity from 1 up to the
 * product's stock, with a running total, then adds it to the cart. onCreate decodes the product
 * first and closes behind an error dialog if it is missing. Otherwise it fills the texts and
 * builds the quantity spinner, which must exist before any total is computed, and then wires the
 * add button. On confirmation the product gets the chosen quantity, is added through addProduct,
 * and the cart screen opens. Purchase-complete notifications are observed for the activity's whole
 * life and close it; no-connection notifications are observed only while resumed.
 */
package com.zalribex.ismygym.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.google.gson.Gson;
import com.zalribex.ismygym.R;
import com.zalribex.ismygym.activities.base.ShopParentActivity;
import com.zalribex.ismygym.dto.PurchasableProductDto;
import com.zalribex.ismygym.utils.AppUtils;
import com.zalribex.zs.utils.notifications.ZSNotification;
import com.zalribex.zs.utils.notifications.ZSNotificationCenter;

import java.util.Observable;

public class ShopProductDetailsActivity extends ShopParentActivity implements View.OnClickListener {

    private PurchasableProductDto mProduct;
    private Spinner mSpinnerSelectUnits;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_product_details);

        // Registered here and removed only in onDestroy, so a purchase finished on another screen
        // also closes this one while it sits in the back stack.
        ZSNotificationCenter.getInstance().addObserver("notificationPurchaseOk", this);

        Intent intent = getIntent();
        String p = intent.getStringExtra("extraPurchasableProduct");
        // An absent or empty extra leaves mProduct null, and the next check turns that into the
        // error dialog.
        if(!TextUtils.isEmpty(p)){
            Gson gson = new Gson();
            mProduct = gson.fromJson(p, PurchasableProductDto.class);
        }
        if(mProduct == null){
            showDialogMessage(AppUtils.getString("error"), AppUtils.getString("error_descripcion"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    finish();
                }
            });
            // Returning here keeps setupTexts and setupSpinners from dereferencing a null product.
            return;
        }
        setupTexts();
        setupSpinners();
        // With no stock the button gets no click listener and a grey background, so addToCart can
        // only run when the spinner has at least one entry.
        if(mProduct.getStock() > 0) aq.id(R.id.btnAddToCart).text(AppUtils.getString("add_al_carro")).clicked(this);
        else aq.id(R.id.btnAddToCart).text(AppUtils.getString("producto_no_disponible")).clicked(null).getView().setBackgroundColor(getResources().getColor(R.color.grey_reservations_disabled));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Added in onResume and removed in onPause, so only the visible activity reacts by opening
        // the offline screen.
        ZSNotificationCenter.getInstance().addObserver("notificationNoInternetConnection", this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ZSNotificationCenter.getInstance().removeObserver("notificationNoInternetConnection", this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ZSNotificationCenter.getInstance().removeObserver("notificationPurchaseOk", this);
    }

    @Override
    public void update(Observable observable, Object data) {
        super.update(observable, data);
        // Every notification delivered here is assumed to carry a ZSNotification as its data.
        ZSNotification n = (ZSNotification) data;
        if(n.getNotification().equals("notificationPurchaseOk")){
            finish();
        }else if(n.getNotification().equals("notificationNoInternetConnection")){
            openNoInternetConnection();
        }
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.btnAddToCart){
            addToCart();
        }
    }

    private void addToCart(){
        // The spinner's items are Integer values, so the selection unboxes straight into the
        // quantity; choosing the third entry gives 3.
        final int quantity = (int) mSpinnerSelectUnits.getSelectedItem();
        // The format string receives the quantity first and the product name second.
        final String content = String.format(AppUtils.getString("confirmar_producto_carrito"), quantity, mProduct.getName());
        showDialogConfirm(content, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                //Set quantity
                mProduct.setQuantity(quantity);
                //Add to Cart
                addProduct(mProduct);
                //Close activity
                finish();
                //Open Cart
                openIntent(ShopCartActivity.class);
            }
        });
    }

    /**
     * Builds the entries 1..stock, so a stock of 3 gives [1, 2, 3] and a stock of 0 gives an empty
     * spinner.
     */
    private void setupSpinners(){
        mSpinnerSelectUnits = findViewById(R.id.spinnerSelectUnits);

        //Build data
        Integer[] total = new Integer[mProduct.getStock()];
        for(int i = 1; i <= mProduct.getStock(); i++){
            total[i-1] = i;
        }
        ArrayAdapter<Integer> adapter = new ArrayAdapter<Integer>(this, R.layout._purchasable_product_spinner_item, total);
        mSpinnerSelectUnits.setAdapter(adapter);

        mSpinnerSelectUnits.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapter, View view, int position, long id) {
                updateTotalPrice();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapter) {}
        });
        // Shows the initial total now instead of waiting for the listener's first selection
        // callback.
        updateTotalPrice();
    }

    private void setupTexts(){
        aq.id(R.id.image).image(mProduct.getImageURL());
        aq.id(R.id.textName).text(mProduct.getName());
        aq.id(R.id.textDescription).text(mProduct.getDescription());
        aq.id(R.id.textPriceUnit).text(AppUtils.getString("precio_por_unidad"));
        aq.id(R.id.textPriceUnitNumber).text(AppUtils.getFormattedPrice(mProduct.getPrice()));
        aq.id(R.id.textTotalPrice).text(AppUtils.getString("precio_total"));
        aq.id(R.id.textSelectedUnits).text(AppUtils.getString("unidades"));
        aq.id(R.id.textPurchaseSummary).text(AppUtils.getString("detalles_producto"));
    }

    private float getTotalPrice(){
        // An empty spinner has no selected item to unbox, so the count falls back to 0; with 3
        // units at a price of 4.5 the total is 13.5.
        int count = mSpinnerSelectUnits.getCount() > 0 ? (int) mSpinnerSelectUnits.getSelectedItem() : 0;
        return (float) count * mProduct.getPrice();
    }

    private void updateTotalPrice(){
        aq.id(R.id.textTotalPriceNumber).text(AppUtils.getFormattedPrice(getTotalPrice()));
    }

}
