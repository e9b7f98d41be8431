/*
 * Renders one cart line with its thumbnail, a label built from quantity, unit price and name, and
 * the line total. A remove button reports the bound product to a CartClickListener.
 */
package com.zalribex.ismygym.partials;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zalribex.ismygym.R;
import com.zalribex.ismygym.dto.PurchasableProductDto;
import com.zalribex.ismygym.interfaces.CartClickListener;
import com.zalribex.ismygym.utils.AppUtils;
import com.zalribex.ismygym.utils.PreferenceUtils;

public class CartProductViewHolder extends RecyclerView.ViewHolder {

    private Context context;

    private ImageView imageCartProduct;
    private TextView cartProductName;
    private TextView textTotal;
    private ImageView imageRemoveProduct;

    private PurchasableProductDto product;

    public CartProductViewHolder(View v, Context context, CartClickListener listener) {
        super(v);

        this.context = context;

        imageCartProduct = v.findViewById(R.id.imageCartProduct);
        cartProductName = v.findViewById(R.id.labelCartProductName);
        textTotal = v.findViewById(R.id.labelTotalPrice);
        imageRemoveProduct = v.findViewById(R.id.btnRemoveProduct);

        // The lambda reads the product field at tap time, so it reports whatever bind last stored;
        // a tap before any bind passes null.
        imageRemoveProduct.setOnClickListener(view -> listener.onCartProductClicked(product));
    }

    public void bind(PurchasableProductDto purchasableProduct) {
        this.product = purchasableProduct;

        PreferenceUtils.getSelectedCenter().getCurrencySymbol();

        Glide.with(context).load(product.getImagenMiniURL()).into(imageCartProduct);

        // The localized template receives quantity, formatted unit price and name in that order,
        // so its placeholders must match those three arguments.
        cartProductName.setText(String.format(AppUtils.getString("cantidad_precio_unidad_nombre_producto"), product.getQuantity(), AppUtils.getFormattedPrice(product.getPrice()), product.getName()));

        // The line total is quantity times unit price, e.g. 3 units at 2 become 6, and is then
        // formatted.
        this.textTotal.setText(AppUtils.getFormattedPrice(product.getQuantity() * product.getPrice()));
    }
}
