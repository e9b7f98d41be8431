/*
 * Custom navigation bar that, once inflated from XML, sets its minimum height to the theme's
 * action bar height and paints its background and accent from app-wide colors. Callers then show
 * or hide child views found by id through one AQuery bound to this layout. The center shows either
 * a text title or a logo image, the left button and the right notification block can be shown or
 * hidden, and the right icon carries a count badge.
 */
package com.zalribex.zs.partials;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import com.androidquery.AQuery;
import com.zalribex.ismygym.R;
import com.zalribex.ismygym.utils.AppUtils;

public class ZSNavigationBar extends LinearLayout {
    /**
     * One AQuery rooted at this view serves every lookup; each aq.id call retargets it, so each
     * chained call acts on the id selected last.
     */
    private AQuery aq;
    private Context context;

    public ZSNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        aq = new AQuery(this);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // Runs even in the layout editor; a theme without actionBarSize gives 0, which leaves no
        // minimum height.
        setMinimumHeight(getActionBarHeight());

        // Colors from AppUtils are applied only in a running app, never in the editor preview.
        if( !isInEditMode() ) {
            setupColors( AppUtils.getMainColor(), AppUtils.getSecondaryColor() );
        }
    }

    public void setTitle( int titleRes ) {
        setTitle( getResources().getString( titleRes ) );
    }

    /**
     * A null or empty title is ignored, leaving whatever title or logo was shown before; otherwise
     * the title replaces the logo.
     */
    public void setTitle( String title ) {
        if( !TextUtils.isEmpty( title ) ) {
            aq.id(R.id.textNavBarTitle).text( title ).visible();
            aq.id(R.id.logoNavBar).gone();
        }
    }

    public void showLogo( Bitmap logo ) {
        aq.id(R.id.textNavBarTitle).gone();
        aq.id(R.id.logoNavBar).visible().image( logo );
    }

    /**
     * Same swap as showLogo(Bitmap), with the image taken from AppUtils.getLogoText().
     */
    public void showLogo() {
        aq.id(R.id.textNavBarTitle).gone();
        aq.id(R.id.logoNavBar).visible().image( AppUtils.getLogoText() );
    }

    public void showBtnRight() {
        aq.id(R.id.wrapperNotifications).visible();
    }

    /**
     * Resets the badge to hidden before binding icon and listener, so a count from earlier use
     * never carries over.
     */
    public void showBtnRight( int iconRes, View.OnClickListener listener ) {
        showBtnRight();
        setNumNotifications(0);
        aq.id(R.id.iconNotifications).image( iconRes ).clicked(listener);
    }

    /**
     * invisible rather than gone keeps the block's space, so the rest of the bar keeps its layout.
     */
    public void hideBtnRight() {
        aq.id(R.id.wrapperNotifications).invisible();
    }

    public void showBtnLeft() {
        aq.id(R.id.btnNavBarLeft).visible();
    }

    public void showBtnLeft( int iconRes, View.OnClickListener listener ) {
        aq.id(R.id.btnNavBarLeft).visible().image( iconRes ).clicked( listener );
    }

    public void hideBtnLeft() {
        aq.id(R.id.btnNavBarLeft).invisible();
    }

    /**
     * Same effect as hideBtnRight: the whole notification wrapper is hidden, not only the badge.
     */
    public void hideNotifications() {
        aq.id(R.id.wrapperNotifications).invisible();
    }

    /**
     * Unlike showBtnRight, this changes neither the wrapper's visibility nor the icon.
     */
    public void setupNotifications( int numNotifications, View.OnClickListener listener ) {
        setNumNotifications( numNotifications );

        aq.id(R.id.iconNotifications).clicked( listener );
    }

    /**
     * Zero hides the badge; any other value, negative included, is shown as text, so 7 displays
     * "7".
     */
    public void setNumNotifications( int numNotifications ) {
        if( numNotifications == 0 ) {
            aq.id(R.id.textNumNotifications).gone();
        } else {
            aq.id( R.id.textNumNotifications ).visible().text( numNotifications + "" );
        }
    }

    /**
     * Color.parseColor accepts forms such as "#RRGGBB" and throws IllegalArgumentException on text
     * it cannot parse.
     */
    public void setupColors( String mainColor, String secondaryColor) {
        setupColors( Color.parseColor( mainColor ), Color.parseColor( secondaryColor ) );
    }

    public void setupColors( int mainColor, int secondaryColor) {
        setMainColor( mainColor );
        setSecondaryColor( secondaryColor );
    }

    /**
     * Builds a darkened gradient from the color; setNavBarColor writes a flat color to the same
     * view's background, so whichever runs last wins.
     */
    public void setMainColor(int mainColor) {
        aq.id(R.id.wrapperNavBar).getView().setBackground( AppUtils.generateDarkGradientWithColor( context, mainColor ) );
    }

    /**
     * The accent color tints both the decoration line and the badge text.
     */
    public void setSecondaryColor( int secondaryColor ) {
        aq.id(R.id.navBarDecorationLine).getView().setBackgroundColor(secondaryColor);
        aq.id(R.id.textNumNotifications).textColor(secondaryColor);
    }

    public void setNavBarColor(int color) {
        aq.id(R.id.wrapperNavBar).background( color );

    }

    /**
     * Takes a color resource id, not a color value; it is resolved through the resources first.
     */
    public void setNavBarTitleColor(int color_resource) {
        aq.id(R.id.textNavBarTitle).textColor(getResources().getColor(color_resource));
    }

    private int getActionBarHeight() {
        // The theme is read from the view's context, so any Context works here.
        int actionBarHeight = 0;

        // Resolve the action bar height from the current theme
        TypedValue tv = new TypedValue();
        // If the attribute doesn't resolve, the height stays 0; otherwise the dimension is
        // converted to pixels, e.g. 56dp at density 3.0 gives 168.
        if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true))
            actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data,getResources().getDisplayMetrics());

        return  actionBarHeight;
    }

    public int getStatusBarHeight() {
        int result = 0;
        // getIdentifier returns 0 when the platform lacks this dimen, and the method then returns
        // 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");

        if( resourceId > 0 ) {
            result = getResources().getDimensionPixelSize(resourceId);
        }

        return result;
    }
}
