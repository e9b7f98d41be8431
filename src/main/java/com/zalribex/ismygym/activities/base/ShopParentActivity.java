/*
 * Base for shop screens that share one cart held in a static LiveData for the life of the process.
 * The static methods add, remove and clear products and publish the list again after each change.
 * Every shop screen wraps its own content in a container below a navigation bar. The bar's cart
 * button opens ShopCartActivity, and its badge observes the cart and shows the total quantity.
 */
package com.zalribex.ismygym.activities.base;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.zalribex.ismygym.R;
import com.zalribex.ismygym.activities.ParentActivity;
import com.zalribex.ismygym.activities.ShopCartActivity;
import com.zalribex.ismygym.dto.PurchasableProductDto;
import com.zalribex.ismygym.utils.AppUtils;
import com.zalribex.zs.partials.ZSNavigationBar;

import java.util.ArrayList;
import java.util.List;

public abstract class ShopParentActivity extends ParentActivity {

    /**
     * Created lazily by getCartProducts and shared by every shop screen.
     */
    private static MutableLiveData<List<PurchasableProductDto>> cartProducts;

    public static MutableLiveData<List<PurchasableProductDto>> getCartProducts() {
        // The first call runs setValue, so it must happen on the main thread, as LiveData
        // requires.
        if (cartProducts == null) {
            cartProducts = new MutableLiveData<>();
            cartProducts.setValue(new ArrayList<>());
        }

        return cartProducts;
    }
    public static void addProduct (PurchasableProductDto product) {
        List<PurchasableProductDto> value = getCartProducts().getValue();
        boolean found = false;

        for (PurchasableProductDto actualValue: value) {
            if (product.getId() == actualValue.getId()) {
                // A product already in the cart by id has its quantity increased rather than
                // getting a second entry, e.g. 2 in the cart plus 3 added gives 5.
                actualValue.setQuantity(actualValue.getQuantity() + product.getQuantity());
                // The list is changed in place, so setValue is needed to notify observers.
                getCartProducts().setValue(value);
                found = true;
                break;
            }
        }

        if (!found) {
            value.add(product);
            getCartProducts().setValue(value);
        }
    }
    public static void removeProduct(PurchasableProductDto product) {
        List<PurchasableProductDto> value = getCartProducts().getValue();
        // List.remove(Object) removes the first entry that equals the given product.
        value.remove(product);
        getCartProducts().setValue(value);
    }

    public static void clearProducts() {
        if (cartProducts != null) {
            // postValue allows this to be called off the main thread; a cart that was never
            // created is left alone.
            cartProducts.postValue(new ArrayList<>());
        }
    }

    private FrameLayout mViewContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The superclass version installs the shell layout, since the overrides below add into
        // mViewContainer; subclasses must set their content after super.onCreate.
        super.setContentView(R.layout.activity_shop_parent);

        mViewContainer = (FrameLayout) findViewById(R.id.viewContainer);

        ZSNavigationBar bar = getNavBar();

        showBackButton();

        bar.showBtnRight(R.drawable.ic_shopping_cart_small, view -> onShopClicked());
        bar.setTitle(getActionBarTitle());

        // Tied to this activity's lifecycle, so the observer is dropped on destroy; products with
        // quantities 2 and 3 give a badge of 5.
        getCartProducts().observe(this, new Observer<List<PurchasableProductDto>>() {


            @Override
            public void onChanged(List<PurchasableProductDto> products) {
                int cartQuantity = 0;

                for (PurchasableProductDto product : products) {
                    cartQuantity += product.getQuantity();
                }

                bar.setNumNotifications(cartQuantity);
            }
        });
    }

    @Override
    public void setContentView(int layoutResId) {
        // Inflating with the container as parent but not attaching gives the view the container's
        // layout params before it is added.
        mViewContainer.addView(getLayoutInflater().inflate(layoutResId, mViewContainer, false));
    }

    @Override
    public void setContentView(View view) {
        mViewContainer.addView(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        mViewContainer.addView(view, params);
    }

    protected String getActionBarTitle() {
        return AppUtils.getString("tienda");
    }

    protected void onShopClicked() {
        openIntent(ShopCartActivity.class);
    }

}
