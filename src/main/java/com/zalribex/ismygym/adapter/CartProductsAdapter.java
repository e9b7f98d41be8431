/*
 * Shows the cart's products in a RecyclerView, with a single placeholder row when the cart is
 * empty. setProducts refills the adapter's list and appends a null when the new list is empty.
 * getItemViewType turns that null into the empty-cart row type, and onCreateViewHolder inflates
 * the matching layout. Only product rows are bound per position; the placeholder sets its text
 * once, when it is created.
 */
package com.zalribex.ismygym.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalribex.ismygym.R;
import com.zalribex.ismygym.dto.PurchasableProductDto;
import com.zalribex.ismygym.interfaces.CartClickListener;
import com.zalribex.ismygym.partials.CartProductViewHolder;
import com.zalribex.ismygym.utils.AppUtils;

import java.util.List;

public class CartProductsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final int ROW_NO_PRODUCTS = 0;
    private final int ROW_PRODUCT = 1;

    private Context context;
    /**
     * The constructor's list is kept and later changed in place by setProducts, so it must be
     * modifiable. It gets no null placeholder until setProducts runs, so an empty initial list
     * shows no rows.
     */
    private List<PurchasableProductDto> products;
    private CartClickListener clickListener;

    public CartProductsAdapter(Context context, List<PurchasableProductDto> products, CartClickListener clickListener) {
        this.context = context;
        this.products = products;
        this.clickListener = clickListener;
    }

    public void setProducts(List<PurchasableProductDto> products) {
        // The argument must not be this same list object, because clearing it first would leave
        // nothing to copy.
        this.products.clear();
        this.products.addAll(products);

        if (products.size() == 0) {
            // For example, an empty cart becomes [null], so getItemCount returns 1 and that
            // position gets ROW_NO_PRODUCTS.
            this.products.add(null);
        }

        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ROW_NO_PRODUCTS) {
            View view = LayoutInflater.from(context).inflate(R.layout.view_cart_no_products_row, parent, false);
            return new NoCartProductsViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.view_cart_product_row, parent, false);
            // The holder receives the listener that is current at creation, so
            // setCartClickListener only reaches holders created afterwards.
            return new CartProductViewHolder(view, context, clickListener);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CartProductViewHolder) {
            ((CartProductViewHolder)holder).bind(products.get(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (products.get(position) == null) {
            return ROW_NO_PRODUCTS;
        } else {
            return ROW_PRODUCT;
        }
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    public void setCartClickListener(CartClickListener listener) {
        this.clickListener = listener;
    }

    private class NoCartProductsViewHolder extends RecyclerView.ViewHolder {
        private TextView label;

        NoCartProductsViewHolder(View itemView) {
            super(itemView);
            label = (TextView)itemView.findViewById(R.id.label);
            label.setText(AppUtils.getString("carrito_vacio"));
        }
    }

}
