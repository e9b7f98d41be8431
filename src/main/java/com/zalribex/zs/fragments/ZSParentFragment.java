/*
 * Base for fragments hosted by a ZSParentActivity. It inflates the layout, builds the shared
 * AQuery, and reruns setup whenever the fragment is resumed or unhidden. Navigation-bar, toast,
 * loading and keyboard helpers forward to the parent activity and do nothing while it is detached.
 * openFragment swaps child fragments inside a subclass-supplied container. It tracks the visible
 * child either by a stored tag or through the back stack. Subclasses can opt into keeping a
 * snapshot of the view, taken on pause and painted as the background while the view is destroyed.
 */
package com.zalribex.zs.fragments;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.androidquery.AQuery;
import com.zalribex.ismygym.R;
import com.zalribex.zs.activities.ZSParentActivity;
import com.zalribex.zs.utils.ZSImageUtils;

public abstract class ZSParentFragment extends Fragment {

	protected AQuery aq;

	private String currentFragmentTag;
	private Boolean showBtnNavBarBack = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * This is an overload that subclasses call with their layout id, not a framework override. aq
	 * is only set once it runs.
	 */
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState, int idLayout) {
		View view = inflater.inflate(idLayout, container, false);
		aq = new AQuery(getActivity(), view);
		return view;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);

		// Hide and show transactions do not trigger onResume, so the nav bar is set up again here
		// when the fragment becomes visible.
		if (!hidden)
			setup();
	}

	@Override
	public void onResume() {
		super.onResume();

		// Once the fragment is back in front, the snapshot taken on the last pause is no longer
		// needed, so its bitmap memory is released.
		if (shouldDoScreenshotOnPause() && this.screenshot != null
				&& !this.screenshot.isRecycled()) {
			this.screenshot.recycle();
			this.screenshot = null;
		}

		if (!isHidden())
			setup();
	}

	/**
	 * The parent activity's nav bar is shared, so each visible fragment restores its own state.
	 * The left button becomes back or menu depending on the flag.
	 */
	protected void setup() {
		if (getParentActivity() != null) {
			showNavBar(true);
			
			if (this.showBtnNavBarBack)
				showBtnNavBarBack();
			else
				showBtnNavBarMenu(R.drawable.icon_menu);
		}

		closeKeyboard();
	}

	public Boolean overrideBackButton() {
		return false;
	}

	@Override
	public void onPause() {
		// The snapshot is taken before super.onPause, while the view is still available.
		View v = getView();
		if (v != null && shouldDoScreenshotOnPause())
			this.screenshot = ZSImageUtils.loadBitmap(v);

		super.onPause();
	}

	private Bitmap screenshot = null;

	@Override
	public void onDestroyView() {
		// The view is painted with the pause snapshot, so the old content stays visible while the
		// view is torn down, for example during an exit animation.
		if (shouldDoScreenshotOnPause()) {
			BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(),
					screenshot);
			View v = getView();
			if (v != null)
				v.setBackground(bitmapDrawable);
		}

		this.screenshot = null;

		super.onDestroyView();
	}

	public void showNavBar(Boolean show) {
		ZSParentActivity parentActivity = getParentActivity();
		if (parentActivity != null)
			parentActivity.showNavBar(show);
	}

	public void setNavBarTitle(int idTitle) {
		ZSParentActivity parentActivity = getParentActivity();
		if (parentActivity != null)
			parentActivity.setNavBarTitle(idTitle);
	}

	public void setNavBarTitle(String title) {
		ZSParentActivity parentActivity = getParentActivity();
		if (parentActivity != null)
			parentActivity.setNavBarTitle(title);
	}

	public void showNavBarLogo() {
		ZSParentActivity parentActivity = getParentActivity();
		if (parentActivity != null)
			parentActivity.showNavBarLogo();
	}

	public void showBtnNavBarLeft(int resIcon, View.OnClickListener l) {
		ZSParentActivity parentActivity = getParentActivity();
		if (parentActivity != null)
			parentActivity.showBtnNavBarLeft(resIcon, l);
	}

	public void hideBtnNavBarLeft() {
		ZSParentActivity parentActivity = getParentActivity();
		if (parentActivity != null)
			parentActivity.hideBtnNavBarLeft();
	}

	public void showBtnNavBarMenu(int resIcon) {
		showBtnNavBarLeft(resIcon, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				openMenu();
			}
		});
	}

	public void showBtnNavBarBack() {
		showBtnNavBarBack(R.drawable.ic_arrow_left);
	}
	
	public void showBtnNavBarBack(int resIcon) {
		showBtnNavBarLeft(resIcon, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	public void openMenu() {
		getParentActivity().openMenu();
	}

	protected Boolean shouldDoScreenshotOnPause() {
		return false;
	}

	protected ZSParentActivity getParentActivity() {
		return (ZSParentActivity) getActivity();
	}

	public void openFragment(ZSParentFragment zsFragment) {
		openFragment(zsFragment, getFragmentSubcontentWrapper(), R.anim.fade_in_fragment, R.anim.fade_out_fragment, R.anim.fade_in_fragment, R.anim.fade_out_fragment, false);
	}
	
	public void openFragment(ZSParentFragment zsFragment,
			boolean addToBackStack) {
		openFragment(zsFragment, getFragmentSubcontentWrapper(), 0, 0, 0, 0, addToBackStack);
	}

	public void openFragment(ZSParentFragment zsFragment,
			int fragmentSubcontentWrapper) {
		openFragment(zsFragment, fragmentSubcontentWrapper, R.anim.slide_left_in, R.anim.slide_left_out, R.anim.slide_right_in, R.anim.slide_right_out, false);
	}

	/**
	 * The current child is hidden rather than removed. A child that is already added is shown
	 * again; otherwise it replaces the container content under its class-name tag.
	 */
	public void openFragment(ZSParentFragment zsFragment,
			int fragmentSubcontentWrapper, int enter, int exit, int popEnter, int popExit, boolean addToBackStack) {
		FragmentManager fragmentManager = getChildFragmentManager();

		ZSParentFragment currentZSFragment = null;

		// With the back stack, the current child is whatever occupies the container. Without it,
		// the current child is looked up by the last tag this method stored.
		if (addToBackStack)
			currentZSFragment = getCurrentFragment();
		else {
			if (this.currentFragmentTag != null)
				currentZSFragment = (ZSParentFragment) fragmentManager
					.findFragmentByTag(this.currentFragmentTag);
		}

		// Tags are class simple names. Opening another ZSHostsFragment while one is current
		// returns without any transaction.
		if (currentZSFragment != null)
			if (currentZSFragment.getTagName().equals(zsFragment.getTagName()))
				return;

		FragmentTransaction transaction = fragmentManager
				.beginTransaction();
		
		transaction.setCustomAnimations(enter, exit, popEnter, popExit);

		if (currentZSFragment != null)
			transaction.hide(currentZSFragment);

		if (zsFragment.isAdded()) {
			transaction.show(zsFragment);
		} else {
			transaction
					.replace(fragmentSubcontentWrapper, zsFragment,
							zsFragment.getTagName())
					.setBreadCrumbShortTitle(zsFragment.getTagName());
		}

		// The tag is recorded only for non-back-stack opens. Back-stack opens are found by
		// container id instead.
		if (addToBackStack)
			transaction.addToBackStack(zsFragment.getTagName());
		else
			this.currentFragmentTag = zsFragment.getTagName();

		transaction.commit();
	}

	protected abstract int getFragmentSubcontentWrapper();

	public ZSParentFragment getCurrentFragment() {
		FragmentManager fragmentManager = getChildFragmentManager();

		int id = getFragmentSubcontentWrapper();

		return (ZSParentFragment) fragmentManager.findFragmentById(id);
	}

	/**
	 * Used as both the transaction tag and the back-stack name, so all instances of one class
	 * share a tag.
	 */
	public String getTagName() {
		return this.getClass().getSimpleName();
	}

	public void closeKeyboard() {
		if (getParentActivity() != null)
			getParentActivity().closeKeyboard();
	}
	
	protected void showLoading() {
		if (getParentActivity() != null)
			getParentActivity().showLoading();
	}
	
	protected void hideLoading() {
		if (getParentActivity() != null)
			getParentActivity().hideLoading();
	}
	
	protected void showToast(int message) {
		if (getParentActivity() != null)
			getParentActivity().showToast(message);
	}
	
	protected void showToast(String message) {
		if (getParentActivity() != null)
			getParentActivity().showToast(message);
	}
	
	protected void runOnUiThread(Runnable r) {
		if (getParentActivity() != null)
			getParentActivity().runOnUiThread(r);
	}
	
	/**
	 * Pops the top entry of the back stack and everything above it. At least one entry is
	 * required, because a count of 0 gives index -1.
	 */
	protected void popFragment() {
		FragmentManager fragmentManager = getFragmentManager();
		fragmentManager.popBackStack(fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 1).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
	}
	
	public void onBackPressed() {
		if (getParentActivity() != null)
			getParentActivity().onBackPressed();
	}
}
