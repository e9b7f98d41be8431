/*
 * Lists the bonds a member can buy and drives the purchase of one. onCreate builds the list view,
 * which reads the shared bonds list, then requestBonds fills that list from the server and reloads
 * the view; pull-to-refresh repeats the same request. Tapping a row confirms the purchase,
 * remembers it in selectedBond and sends the flow through the promotional code and payment mode
 * dialogs inherited from ParentActivity, which end in proceedWithOnlinePayment. That method fills
 * the URL placeholders and opens the web payment for a result, and a successful result closes this
 * screen with RESULT_OK.
 */
package com.zalribex.ismygym.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.androidquery.AQuery;
import com.zalribex.ismygym.R;
import com.zalribex.ismygym.databinding.ActivityBuyBondsListBinding;
import com.zalribex.ismygym.dto.EmptyDto;
import com.zalribex.ismygym.dto.PurchasableBondDto;
import com.zalribex.ismygym.partials.RowPurchasableBond;
import com.zalribex.ismygym.utils.AppUtils;
import com.zalribex.ismygym.utils.Constants;
import com.zalribex.zs.custom.ZSListView;
import com.zalribex.zs.dto.ZSRemoteDto;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The bonds the member can buy (bono/list). Buying one goes through the promotional code and the
 * payment mode (when its payment page takes them) to the web payment; a paid bond closes the
 * screen with RESULT_OK so the passes list reloads.
 */
public class BuyBondsListActivity extends MenuNotificationsParentActivity {

    /**
     * Created in setupList; the request callback calls reloadContenidos on it, so it must exist
     * before any response arrives.
     */
    private ZSListView listView;
    /**
     * The same instance is handed to the list view through getData, so it is cleared and refilled
     * in place and never replaced.
     */
    private final List<Object> bonds = new ArrayList<>();
    /**
     * Set only when the user accepts the confirmation dialog; proceedWithOnlinePayment reads it
     * after the code and payment dialogs and does nothing while it is null.
     */
    private PurchasableBondDto selectedBond;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityBuyBondsListBinding binding = ActivityBuyBondsListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // setupList must run before requestBonds, because the response callback reloads listView.
        setupList(binding.wrapperList);
        requestBonds();
    }

    @Override
    protected String getActionBarTitle() {
        return AppUtils.getString("comprar_bonos");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the web payment closes the list; a cancelled or failed
        // payment leaves it open so another bond can be chosen.
        if (requestCode == Constants.REQUEST_CODE_ONLINE_PAYMENT && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    private void setupList(RelativeLayout wrapperList) {
        // The anonymous list view supplies the data, the row layout and the callbacks: a tap leads
        // to confirmPurchase and a pull-to-refresh to requestBonds.
        listView = new ZSListView(this) {
            @Override
            public void bindDataList(AQuery aq, Object cellData, int position, View convertView, ViewGroup parent) {
                // Only PurchasableBondDto cells are bound; with the single row layout, convertView
                // is the RowPurchasableBond inflated from it.
                if (cellData instanceof PurchasableBondDto) {
                    ((RowPurchasableBond) convertView).set((PurchasableBondDto) cellData);
                }
            }

            @Override
            public void onSelectedItem(Object object, View view, int position, long id) {
                if (object instanceof PurchasableBondDto) {
                    confirmPurchase((PurchasableBondDto) object);
                }
            }

            @Override
            public void onRefresh(ZSListView currentZSListView) {
                requestBonds();
            }

            @Override
            public List<Object> getData() {
                return bonds;
            }

            @Override
            public int[] getListViewItemLayoutIds() {
                return new int[]{R.layout._row_purchasable_bond};
            }

            @Override
            public RelativeLayout getRelativeLayoutWrapper() {
                return wrapperList;
            }

            @Override
            public int getItemViewType(int position) {
                // Every row uses index 0, the one layout returned by getListViewItemLayoutIds.
                return 0;
            }

            @Override
            public void loadNextPageList(Object lastCellItem, int pageNumber) {
            }
        };
    }

    private void requestBonds() {
        showLoading();
        new EmptyDto().get(Constants.ENDPOINT_GET_PURCHASABLE_BOND_LIST, PurchasableBondDto.class, new ZSRemoteDto.RemoteDtoResponseListener() {
            @Override
            public void remoteDtoServerFinish(List<Object> data, int responseCode, String responseInfo, String endpoint, JSONObject jsonResponse) {
                hideLoading();
                // Clearing before adding makes a refresh replace the rows; a null data leaves the
                // list empty rather than keeping the old bonds.
                bonds.clear();
                if (data != null) {
                    bonds.addAll(data);
                }
                listView.reloadContenidos();
            }

            @Override
            public void remoteDtoServerError(String endpoint, int responseCode, String responseInfo) {
                hideLoading();
                // A failed load shows an error whose accept button closes this screen.
                showFinishingErrorDialog(responseInfo);
            }
        });
    }

    private void confirmPurchase(PurchasableBondDto bond) {
        // A bond without a payment URL can't be bought: only an info dialog is shown and
        // selectedBond keeps its previous value.
        if (TextUtils.isEmpty(bond.getPaymentUrl())) {
            showDismissableInfoDialog(AppUtils.getString("producto_no_disponible"));
            return;
        }
        showDialogConfirm(AppUtils.getString("comprar") + " " + bond.getName() + " (" + AppUtils.getFormattedPrice(bond.getPrice()) + ")", (dialog, which) -> {
            selectedBond = bond;
            String url = bond.getPaymentUrl();
            // The placeholders in the URL pick the first step. With the promotional-code
            // placeholder, the flow starts at the code dialog. With only the pay-method
            // placeholder, the code is skipped as empty. With neither, the payment starts at once
            // with both values empty.
            if (url.contains(Constants.PROMOTIONAL_CODE_REPLACABLE_STRING)) {
                // Without a listener the code continues to the payment mode dialog.
                showEnterPromotionalCodeDialog(null);
            } else if (url.contains(Constants.PAY_METHOD_REPLACABLE_STRING)) {
                showSelectPaymentModeDialog("");
            } else {
                proceedWithOnlinePayment("", "");
            }
        });
    }

    @Override
    protected void proceedWithOnlinePayment(String paymentMode, String promotionalCode) {
        if (selectedBond == null) {
            return;
        }
        // Both placeholders are replaced, and null counts as empty. For example, mode "T" with
        // code "" puts T in the mode slot and nothing in the code slot.
        String url = selectedBond.getPaymentUrl()
                .replace(Constants.PAY_METHOD_REPLACABLE_STRING, paymentMode == null ? "" : paymentMode)
                .replace(Constants.PROMOTIONAL_CODE_REPLACABLE_STRING, promotionalCode == null ? "" : promotionalCode);
        // Opened with REQUEST_CODE_ONLINE_PAYMENT, so its result comes back to onActivityResult
        // above.
        startWebPaymentActivity(url, AppUtils.getString("compra_ok"), AppUtils.getString("compra_ko"));
    }
}
