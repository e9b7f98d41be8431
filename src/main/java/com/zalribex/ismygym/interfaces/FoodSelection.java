/*
 * Callbacks from a food list: search text changes with their row position, row button clicks by
 * wrapper type, and food selection, quantity change and removal.
 */
package com.zalribex.ismygym.interfaces;

import com.zalribex.ismygym.adapter.FoodListAdapter;

public interface FoodSelection {

    void searchTextChanged(String query, int position);

    void onRowBtnClicked(FoodListAdapter.FoodWrapperType type);

    void onFoodSelected(FoodListAdapter.FoodWrapper food);

    void onFoodQuantityChanged();

    void onFoodRemoved(FoodListAdapter.FoodWrapper food);

}
