/*
 * Lists shop categories fetched from "tienda/categorias" and opens the product list for a tapped
 * category. The adapter holds the same list object as the activity, so each response clears and
 * refills that list in place and then notifies the adapter. Row taps pass the category id to
 * ShopProductsListActivity under "extraShopCategory".
 */
package com.zalribex.ismygym.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalribex.ismygym.R;
import com.zalribex.ismygym.activities.base.ShopParentActivity;
import com.zalribex.ismygym.dto.EmptyDto;
import com.zalribex.ismygym.dto.ShopCategoryDto;
import com.zalribex.zs.dto.ZSRemoteDto;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.json.JSONObject;

public class ShopCategoriesListActivity extends ShopParentActivity {
    private RecyclerView recyclerView;
    private Adapter adapter;
    /**
     * Shared by reference with the adapter; change it in place rather than reassigning it, or the
     * list on screen stops updating.
     */
    private List<ShopCategoryDto> categories = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_categories_list);

        recyclerView = findViewById(R.id.recyclerViewCategories);
        adapter = new Adapter(this, categories);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        requestCategories();
    }

    private void requestCategories() {
        showLoading();

        new EmptyDto().get("tienda/categorias", ShopCategoryDto.class, new ZSRemoteDto.RemoteDtoResponseListener() {
            @Override
            public void remoteDtoServerFinish(List<Object> list, int responseStatus, String message, String remoteName, JSONObject json) {
                hideLoading();
                // Replaces the previous contents rather than appending, so a repeated request does
                // not duplicate rows.
                categories.clear();
                categories.addAll((Collection<? extends ShopCategoryDto>) (List) list);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void remoteDtoServerError(String error, int responseStatus, String message) {
                hideLoading();
                // On error the list is emptied before the message shows, so no stale categories
                // stay visible.
                categories.clear();
                adapter.notifyDataSetChanged();
                showDialogMessage(message);
            }
        });
    }

    private void openCategory(ShopCategoryDto category) {
        Bundle bundle = new Bundle();
        // Only the category id travels in the bundle.
        bundle.putLong("extraShopCategory", category.getId());
        openIntent(ShopProductsListActivity.class, bundle);
    }

    /**
     * Binds rows from the list it was given, which is the activity's categories list.
     */
    private class Adapter extends RecyclerView.Adapter<CategoryVH> {
        private final Context context;
        private final List<ShopCategoryDto> items;

        Adapter(Context context, List<ShopCategoryDto> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public CategoryVH onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(context).inflate(R.layout._row_shop_category, parent, false);
            return new CategoryVH(v);
        }

        @Override
        public void onBindViewHolder(CategoryVH holder, int position) {
            holder.set(items.get(position));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    private class CategoryVH extends RecyclerView.ViewHolder {
        private TextView label;
        private ShopCategoryDto category;

        public CategoryVH(View itemView) {
            super(itemView);
            this.label = itemView.findViewById(R.id.label_category_name);

            // The listener is attached once per holder and reads the category field at tap time,
            // so a recycled holder opens whichever category set() bound last.
            itemView.setOnClickListener(view -> openCategory(category));
        }

        void set(ShopCategoryDto category) {
            this.category = category;
            this.label.setText(category.getName());
        }
    }
}
