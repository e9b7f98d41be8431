/*
 * A ViewPager adapter whose items are the page views themselves. instantiateItem casts each item
 * to View and adds it to the pager, so T must be a View subtype at runtime. destroyItem removes
 * the view, and isViewFromObject compares by identity.
 */
package com.zalribex.zs.custom;

import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

public class ZSPagesAdapter<T> extends PagerAdapter {

	private ZSViewPager<T> pager;
	private List<T> itemsList;

	public ZSPagesAdapter(List<T> items, ZSViewPager<T> pager) {
		itemsList = items;
		this.pager = pager;
	}
	
	@Override
	  public int getCount() {

		// The page count follows the list as it is now, so call reload after changing the list.
		return itemsList.size();
	  }

	  @Override
	  public Object instantiateItem(View container, int position) {
		T model = itemsList.get(position);
		View view = (View) model;
		
	    ((ViewPager) container).addView(view, 0);
	    
	    return view;
	  }

	  @Override
	  public void destroyItem(View container, int position, Object object) {
	    ((ViewPager) container).removeView((View) object);
	  }

	  public void reload() {
	 	notifyDataSetChanged();
	  }

	  @Override
	  public boolean isViewFromObject(View view, Object object) {
	    return view == ((View) object);
	  }
}
