/*
 * Callback receiving the purchasable product whose cart entry was clicked.
 */
package com.zalribex.ismygym.interfaces;

import com.zalribex.ismygym.dto.PurchasableProductDto;

public interface CartClickListener {

    void onCartProductClicked(PurchasableProductDto product);

}
