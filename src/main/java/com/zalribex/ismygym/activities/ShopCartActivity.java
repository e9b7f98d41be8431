/*
 * Shows the shop cart, collects the buyer's contact and delivery details, and submits the order.
 * The cart list comes from the parent's observable cart, and each change refills the adapter and
 * recomputes the total. Shipping zones are fetched once into a static list, and the
 * delivery-method and zone spinners are built only when that list is non-empty. Tapping buy
 * validates the form, checks connectivity and opens the parent's payment-mode dialog; the chosen
 * mode comes back through proceedWithPayment, which posts the order. A successful purchase arrives
 * as the "notificationPurchaseOk" notification, which empties the cart and closes the screen.
 */
package com.zalribex.ismygym.activities;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidquery.AQuery;
import com.zalribex.ismygym.R;
import com.zalribex.ismygym.activities.base.ShopParentActivity;
import com.zalribex.ismygym.adapter.CartProductsAdapter;
import com.zalribex.ismygym.application.MainApplication;
import com.zalribex.ismygym.dto.CenterDto;
import com.zalribex.ismygym.dto.EmptyDto;
import com.zalribex.ismygym.dto.PurchasableProductDto;
import com.zalribex.ismygym.dto.ShippingZoneDto;
import com.zalribex.ismygym.dto.UsuarioDto;
import com.zalribex.ismygym.interfaces.CartClickListener;
import com.zalribex.ismygym.partials.TextField;
import com.zalribex.ismygym.utils.AppUtils;
import com.zalribex.ismygym.utils.Constants;
import com.zalribex.ismygym.utils.PreferenceUtils;
import com.zalribex.zs.dto.ZSRemoteDto;
import com.zalribex.zs.utils.notifications.ZSNotification;
import com.zalribex.zs.utils.notifications.ZSNotificationCenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Registers itself with the notification center as an observer, so update() receives both the
 * purchase and the connectivity notifications.
 */
public class ShopCartActivity extends ShopParentActivity implements View.OnClickListener {

    private RecyclerView mRecyclerView;
    private CartProductsAdapter mAdapter;
    private Spinner mSpinnerShippingMethod, mSpinnerShippingZone;
    /**
     * Static, so zones fetched by one cart screen are reused by later ones for the life of the
     * process. It stays null when the server returns no zones, which makes the next screen ask
     * again and keeps the shipping UI hidden meanwhile.
     */
    private static List<ShippingZoneDto> shippingZones;
    /**
     * Order matters: index 0 is home delivery and index 1 is in-store pickup, matching
     * SHIPPING_METHOD_POSITION.
     */
    private final String[] SHIPPING_METHODS = new String[]{
            AppUtils.getString("enviar_domicilio"),
            AppUtils.getString("recoger_tienda"),
    };
    /**
     * Spinner position that means home delivery; any other position counts as pickup.
     */
    private final int SHIPPING_METHOD_POSITION = 0;
    /**
     * Sent as forma_entrega: this value for home delivery, and the next one for pickup.
     */
    private final String SEND_PRDUCT = "envio";
    private final String PICK_UP_IN_SHOP = "local";
    private TextField fieldName, fieldEmail, fieldPhone, fieldAddress, fieldLocalidad, fieldProvince, fieldZipCode;

    //-----------------------------------------------------
    // Ciclo vital
    //-----------------------------------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_cart);

        mSpinnerShippingMethod = findViewById(R.id.spinnerShippingMethod);
        mSpinnerShippingZone = findViewById(R.id.spinnerShippingZone);
        fieldName = findViewById(R.id.editName);
        fieldEmail = findViewById(R.id.editEmail);
        fieldPhone = findViewById(R.id.editPhone);
        fieldAddress = findViewById(R.id.editAddress);
        fieldLocalidad = findViewById(R.id.editLocalidad);
        fieldProvince = findViewById(R.id.editProvince);
        fieldZipCode = findViewById(R.id.editZipCode);

        getNavBar().hideBtnRight();
        setupRecyclerView();
        setupTexts();
        // Runs before the zones arrive, so with no cached zones it only sets visibility and the
        // total; requestShippingZones calls it again once zones load.
        setupSpinners();
        requestShippingZones();

        // The adapter starts empty; this observer fills it and keeps the total in step with every
        // change to the cart, including removals and the clearing done after a purchase.
        getCartProducts().observe(this, new Observer<List<PurchasableProductDto>>() {
            @Override
            public void onChanged(List<PurchasableProductDto> purchasableProductDtos) {
                mAdapter.setProducts(purchasableProductDtos);
                updateTotalPrice();
            }
        });
        // Purchase success is observed from creation to destruction, so it is handled even while
        // the screen is not in front. The no-connection notice is only observed between onResume
        // and onPause.
        ZSNotificationCenter.getInstance().addObserver("notificationPurchaseOk", this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ZSNotificationCenter.getInstance().addObserver("notificationNoInternetConnection", this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ZSNotificationCenter.getInstance().removeObserver("notificationNoInternetConnection", this);
    }

    @Override
    protected String getActionBarTitle() {
        return AppUtils.getString("mi_carrito");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ZSNotificationCenter.getInstance().removeObserver("notificationPurchaseOk", this);
    }

    //-----------------------------------------------------
    // Notificaciones y callbacks
    //-----------------------------------------------------

    @Override
    public void update(Observable observable, Object o) {
        super.update(observable, o);
        // The cast relies on every notification posted under the two registered names arriving as
        // a ZSNotification.
        ZSNotification notif = (ZSNotification) o;
        // Si la compra se ha realizado correctamente, vaciamos el carrito y se cierra la activity
        if (notif.getNotification().equals("notificationPurchaseOk")) {
            // Setting an empty list notifies the cart observers, including this screen's adapter,
            // before the activity closes.
            getCartProducts().setValue(new ArrayList<>());
            finish();
        } else if (notif.getNotification().equals("notificationNoInternetConnection")) {
            openNoInternetConnection();
        }

    }

    @Override
    protected void proceedWithPayment(String paymentMode, String promotionalCode) {
        // Every payment mode takes the online path. Whether a web payment page follows depends on
        // whether the response carries a payment URL.
        proceedWithOnlinePayment(paymentMode, promotionalCode);
    }

    @Override
    protected void proceedWithOnlinePayment(String paymentMode, String promotionalCode) {

        List<PurchasableProductDto> products = getCartProducts().getValue();
        //Generar el Mapa
        // {productos: {indice: {id_producto, unidades}}, forma_pago, codigo_promocional, nombre, email, telefono, direccion, localidad, provincia, codigo_postal, forma_entrega, id_zona_envio}
        Map<String, Object> params = new HashMap<>();
        // Products are keyed by their cart index as strings, e.g. two items give {"0":
        // {id_producto, unidades}, "1": {id_producto, unidades}}.
        Map<String, Object> productParams = new HashMap<>();
        for (int i = 0; i < products.size(); i++) {
            PurchasableProductDto product = products.get(i);
            Map<String, Object> productDetail = new HashMap<>();
            productDetail.put("id_producto", product.getId());
            productDetail.put("unidades", product.getQuantity());
            productParams.put(String.valueOf(i), productDetail);
        }
        params.put("productos", productParams);
        params.put("forma_pago", paymentMode);
        // A missing code is sent as an empty string rather than left out.
        params.put("codigo_promocional", promotionalCode == null ? "" : promotionalCode);
        params.put("nombre", fieldName.getText());
        params.put("email", fieldEmail.getText());
        params.put("telefono", fieldPhone.getText());
        // Address fields and the zone are sent only for home delivery; pickup orders send just the
        // contact data and forma_entrega set to the pickup value.
        if (isShippingMethodSelected()) {
            params.put("direccion", fieldAddress.getText());
            params.put("localidad", fieldLocalidad.getText());
            params.put("provincia", fieldProvince.getText());
            params.put("codigo_postal", fieldZipCode.getText());
            params.put("forma_entrega", SEND_PRDUCT);
            // The zone spinner lists shippingZones in the same order, so its selected position
            // indexes the list directly.
            params.put("id_zona_envio", shippingZones.get(mSpinnerShippingZone.getSelectedItemPosition()).getId());
        } else {
            params.put("forma_entrega", PICK_UP_IN_SHOP);
        }

        showLoading();
        new EmptyDto().post("tienda/comprar", params, null, new ZSRemoteDto.RemoteDtoResponseListener() {
            @Override
            public void remoteDtoServerFinish(List<Object> list, int responseStatus, String message, String remoteName, JSONObject json) {
                hideLoading();

                String paymentUrl = null;

                // Reads data[0].url_pago from the raw JSON; if any level is missing, paymentUrl
                // stays null.
                if (json != null) {
                    JSONArray dataArray = json.optJSONArray("data");
                    if (dataArray != null && dataArray.length() > 0) {
                        JSONObject orderObject = dataArray.optJSONObject(0);
                        if (orderObject != null) {
                            paymentUrl = ZSRemoteDto.optString(orderObject, "url_pago", null);
                        }
                    }
                }

                // A payment URL means the order still has to be paid, so the web payment screen
                // takes over with the ok and ko texts to show when it ends.
                if (!TextUtils.isEmpty(paymentUrl)) {
                    String paymentOkMessage = AppUtils.getString("compra_ok");
                    String paymentKoMessage = AppUtils.getString("compra_ko");
                    startWebPaymentActivity(paymentUrl, paymentOkMessage, paymentKoMessage);
                    return;
                }

                // Without a URL the order is treated as complete: the server message is shown, and
                // dismissing it posts the purchase notification, which update() turns into an
                // empty cart and a closed screen.
                showDialogMessage("", message, (dialog, which) -> {
                    ZSNotificationCenter.getInstance().postNotification("notificationPurchaseOk", null);
                });
            }

            @Override
            public void remoteDtoServerError(String error, int responseStatus, String message) {
                hideLoading();
                showDismissableInfoDialog(message);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the buy button is wired to this listener, in setupTexts.
        if (v.getId() == R.id.btnBuy) {
            btnBuyClicked();
        }
    }

    //-----------------------------------------------------
    // Internos
    //-----------------------------------------------------

    private void setupRecyclerView() {
        mRecyclerView = findViewById(R.id.recyclerView);
        // The adapter starts with an empty list; the cart observer set in onCreate supplies the
        // products.
        mAdapter = new CartProductsAdapter(this, new ArrayList<>(), cartClickListener);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
    }

    private void requestShippingZones() {
        // Las zonas de envío se piden una sola vez y se guardan en memoria
        if (shippingZones != null) return;
        showLoading();

        new EmptyDto().get("tienda/zonas", ShippingZoneDto.class, new ZSRemoteDto.RemoteDtoResponseListener() {
            @Override
            public void remoteDtoServerFinish(List<Object> list, int responseStatus, String message, String remoteName, JSONObject json) {
                hideLoading();
                // A null or empty response leaves shippingZones null, so delivery stays
                // unavailable and the pickup-only view shows.
                if (list != null && list.size() > 0) {
                    shippingZones = (List) list;
                    // Rebuilds the spinners now that zones exist, which also reveals the shipping
                    // method section.
                    setupSpinners();
                }
            }

            @Override
            public void remoteDtoServerError(String error, int responseStatus, String message) {
                hideLoading();
                showDismissableInfoDialog(message);
            }
        });


    }

    /**
     * Tapping a cart row asks for confirmation, with the quantity and then the name formatted into
     * the message. Only on confirm is the product removed, through the parent's static
     * removeProduct.
     */
    private CartClickListener cartClickListener = new CartClickListener() {
        @Override
        public void onCartProductClicked(PurchasableProductDto product) {
            showDialogConfirm(
                    String.format(AppUtils.getString("desea_eliminar_producto_carro_compra"), product.getQuantity(), product.getName()),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            ShopParentActivity.removeProduct(product);
                        }
                    }
            );
        }
    };

    private void btnBuyClicked() {
        // Validation comes first, so an invalid form never reaches the connectivity check or the
        // payment dialog.
        if (!validate()) return;

        if (AppUtils.testConnection(this)) {
            // The first out-of-app payment mode is hidden unless the centre allows local
            // payment and the buyer picks up in shop, so that method is offered only for in-store
            // pickup.
            String showPaymentWithoutInternet = Constants.OUT_OF_APP_PAYMENT_MODES[0];
            // Used as a set: the excluded mode is both key and value.
            HashMap<String, String> excludedPayments = new HashMap<>();
            CenterDto center = getSelectedCenter();
            if (!(center != null && center.isShowLocalPayMethod() && !isShippingMethodSelected())) {
                excludedPayments.put(showPaymentWithoutInternet, showPaymentWithoutInternet);
            }
            // The promotional code is passed as typed, already upper-cased by the AllCaps filter
            // added in setupTexts.
            showSelectPaymentModeDialog(aq.id(R.id.editPromotionalCode).getText().toString(), excludedPayments);
        } else {
            showDialogMessage(AppUtils.getString("sin_conexion_a_internet"));
        }
    }


    /**
     * Both spinners are built only when zones exist; otherwise only visibility and totals are
     * refreshed.
     */
    private void setupSpinners() {
        // SHIPPING METHODS

        if (isShippingAvailable()) {
            mSpinnerShippingMethod.setAdapter(
                    new ArrayAdapter<String>(this, R.layout._purchasable_product_spinner_item, SHIPPING_METHODS)
            );
            // Changing the delivery method toggles the address and zone views and adds or removes
            // the shipping cost in the total.
            mSpinnerShippingMethod.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    updateViewsVisibility();
                    updateTotalPrice();
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            // SHIPPING ZONES
            List<String> zones = new ArrayList<>();
            // Each entry reads "name: price", e.g. a zone named Centro costing 4.95 shows as
            // Centro: followed by the formatted 4.95.
            for (ShippingZoneDto zone : shippingZones) {
                zones.add(zone.getName() + ": " + AppUtils.getFormattedPrice(zone.getPrice().floatValue()));
            }
            mSpinnerShippingZone.setAdapter(
                    new ArrayAdapter<String>(this, R.layout._purchasable_product_spinner_item, zones)
            );
            mSpinnerShippingZone.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    updateViewsVisibility();
                    updateTotalPrice();
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
        }
        // Runs whether or not zones exist, so the pickup-only view and the products total are
        // right even before zones load.
        updateViewsVisibility();
        updateTotalPrice();
    }

    private void setupTexts() {
        aq.id(R.id.labelProducts).text(AppUtils.getString("productos"));
        aq.id(R.id.textTotalPrice).text(AppUtils.getString("precio_total"));
        aq.id(R.id.textShippingMethod).text(AppUtils.getString("metodo_envio"));
        aq.id(R.id.textShippingZone).text(AppUtils.getString("zona_envio"));
        aq.id(R.id.textPurchaseSummary).text(AppUtils.getString("resumen_compra"));
        aq.id(R.id.textShippingPrice).text(AppUtils.getString("gastos_envio"));
        aq.id(R.id.labelProductIsNotShipped1).text(AppUtils.getString("metodo_envio"));
        aq.id(R.id.labelProductIsNotShipped2).text(AppUtils.getString("recoger_tienda"));
        aq.id(R.id.labelPromotionalCode).text(AppUtils.getString("codigo_promocional"));
        EditText editText = aq.id(R.id.editPromotionalCode).getEditText();
        editText.setHint(AppUtils.getString("usa_codigo_promocional"));
        // Copies the existing filters and appends AllCaps, keeping any filters set in the layout
        // while forcing upper case.
        InputFilter[] filterArray = editText.getFilters();
        InputFilter[] newFilterArray = new InputFilter[filterArray.length + 1];
        System.arraycopy(filterArray, 0, newFilterArray, 0, filterArray.length);
        InputFilter.AllCaps inputFilter = new InputFilter.AllCaps();
        newFilterArray[newFilterArray.length - 1] = inputFilter;
        editText.setFilters(newFilterArray);
        // Initial shipping cost; updateTotalPrice overwrites it whenever the selection changes.
        aq.id(R.id.textShippingPriceNumber).text(
                AppUtils.getFormattedPrice(getShippingPrice())
        );
        aq.id(R.id.textShippingData).text(AppUtils.getString("datos_pedido"));
        // Makes this activity the buy button's click handler, which routes through onClick.
        aq.id(R.id.btnBuy).text(AppUtils.getString("comprar")).clicked(this);
        String name = "";
        String email = "";
        String phone = "";
        // Contact fields are prefilled from the authenticated user when there is one, and left
        // empty otherwise.
        UsuarioDto user = MainApplication.getInstance().getUsuarioAutenticado();
        if (user != null) {
            name = user.getName();
            email = user.getEmail();
            phone = user.getPhone();
        }
        fieldName.setLabel(AppUtils.getString("nombre_hint"));
        fieldName.setText(name);
        fieldName.setInput(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        fieldEmail.setLabel(AppUtils.getString("email_hint"));
        fieldEmail.setText(email);
        fieldEmail.setInput(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        fieldPhone.setLabel(AppUtils.getString("telefono_hint"));
        fieldPhone.setText(phone);
        fieldPhone.setInput(InputType.TYPE_CLASS_NUMBER);
        fieldAddress.setLabel(AppUtils.getString("calle_hint"));
        fieldAddress.setInput(InputType.TYPE_CLASS_TEXT);
        fieldLocalidad.setLabel(AppUtils.getString("localidad_hint"));
        fieldLocalidad.setInput(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        fieldProvince.setLabel(AppUtils.getString("provincia_hint"));
        fieldProvince.setInput(InputType.TYPE_CLASS_TEXT);
        // The zip code field keeps its default input type.
        fieldZipCode.setLabel(AppUtils.getString("codigo_postal_hint"));
    }

    private void updateViewsVisibility() {
        boolean isShippingAvailable = isShippingAvailable();
        boolean isShippingMethodNotSelected = !isShippingMethodSelected();
        // Shipping price and address data appear only for home delivery, which already implies
        // that zones exist.
        boolean showInvoiceGroup = isShippingAvailable && isShippingMethodSelected();
        boolean showClientData = isShippingAvailable && isShippingMethodSelected();
        // Reads the selected center from preferences, so the promotional code field shows only
        // when that center enables codes.
        boolean isPromotionalCodeHidden = !PreferenceUtils.getSelectedCenter().isPromotionalCode();

        aq.id(R.id.viewShippingMethod).visibility(isShippingAvailable ? View.VISIBLE : View.GONE);
        // The zone picker is hidden both for pickup and when there are no zones, since
        // isShippingMethodSelected is false in both cases.
        aq.id(R.id.viewShippingZone).visibility(isShippingMethodNotSelected ? View.GONE : View.VISIBLE);

        // mostramos u ocultamos ambas vistas correspondientes a los envíos
        aq.id(R.id.viewProductIsNotShipped).visibility(isShippingAvailable ? View.GONE : View.VISIBLE);
        aq.id(R.id.viewShippingPrice).visibility(showInvoiceGroup ? View.VISIBLE : View.GONE);

        aq.id(R.id.viewAnonymousUserData).visibility(View.VISIBLE);
        aq.id(R.id.viewShippingData).visibility(showClientData ? View.VISIBLE : View.GONE);
        aq.id(R.id.viewShipping).visibility(View.VISIBLE);
        aq.id(R.id.viewPromotionalCode).visibility(isPromotionalCodeHidden ? View.GONE : View.VISIBLE);

    }

    /**
     * Delivery is offered only when at least one zone has loaded.
     */
    private boolean isShippingAvailable() {
        return shippingZones != null && !shippingZones.isEmpty();
    }

    private boolean validate() {
        List<PurchasableProductDto> products = getCartProducts().getValue();
        // An empty cart stops the purchase with a message before any field is checked.
        if (products.size() == 0) {
            showDialogMessage(AppUtils.getString("carrito_vacio"));
            return false;
        }

        List<EditText> fields = new ArrayList<>();
        fields.add(fieldName.getEditText());
        fields.add(fieldEmail.getEditText());
        fields.add(fieldPhone.getEditText());
        // Address, town, province and zip code are required only for home delivery.
        if (isShippingMethodSelected()) {
            fields.add(fieldAddress.getEditText());
            fields.add(fieldLocalidad.getEditText());
            fields.add(fieldProvince.getEditText());
            fields.add(fieldZipCode.getEditText());
        }

        return AppUtils.validateEditTexts(fields, this, null);
    }

    private boolean isShippingMethodSelected() {
        // Checked first because without zones the method spinner never gets an adapter, so its
        // position means nothing.
        if (!isShippingAvailable()) return false;
        return mSpinnerShippingMethod.getSelectedItemPosition() == SHIPPING_METHOD_POSITION;
    }

    /**
     * The selected zone's price for home delivery; 0 for pickup or when no zones exist.
     */
    private float getShippingPrice() {
        return isShippingMethodSelected() ? shippingZones.get(mSpinnerShippingZone.getSelectedItemPosition()).getPrice().floatValue() : 0;
    }

    /**
     * Sums price times quantity over the cart, then adds shipping, e.g. 2 × 10.00 and 1 × 5.50
     * with a 4.95 zone gives 20 + 5.50 + 4.95 = 30.45.
     */
    private float getTotalPrice() {
        List<PurchasableProductDto> products = getCartProducts().getValue();
        float price = 0;
        for (PurchasableProductDto product : products) {
            price += product.getPrice() * product.getQuantity();
        }
        price += getShippingPrice();
        return price;
    }

    /**
     * Refreshes both the total and the shipping cost labels, so after any cart or selection change
     * callers need only this one method.
     */
    private void updateTotalPrice() {
        float totalPrice = getTotalPrice();
        aq.id(R.id.textTotalPriceNumber).text(
                AppUtils.getFormattedPrice(totalPrice)
        );

        float shippingPrice = getShippingPrice();
        aq.id(R.id.textShippingPriceNumber).text(
                AppUtils.getFormattedPrice(shippingPrice)
        );
    }

    /**
     * Has an empty body, so the parent's shop action does nothing on this screen.
     */
    @Override
    protected void onShopClicked() {
    }
}
