package com.zalribex.ismygym.activities;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.zalribex.ismygym.R;
import com.zalribex.ismygym.utils.AppUtils;
import com.zalribex.zs.application.ZSApplication;
import com.zalribex.zs.utils.ZSForeground;
import com.zalribex.zs.utils.notifications.ZSNotification;
import com.zalribex.zs.utils.notifications.ZSNotificationCenter;

import java.util.Observable;

import nl.dionsegijn.konfetti.KonfettiView;
import nl.dionsegijn.konfetti.models.Shape;
import nl.dionsegijn.konfetti.models.Size;

/**
 * Actividad base con menu lateral, identificada por el layout <b>activity_menu_parent</b>.
 * <div>
 *     Tiene un contenedor <b>viewContainer</b> donde se agregan las vistas de las actividades hijas.
 * </div>
 */
public abstract class MenuParentActivity extends ParentActivity {

    /**
     * Set from the "extraScreenTitle" intent extra, falling back to getActionBarTitle(); stays
     * null when both are empty, and subclasses forward it to the next screen.
     */
    protected String mScreenName;

    //Menu
    protected DrawerLayout mDrawerLayout;
    /**
     * Attached to the right edge of mDrawerLayout; every open, close and state check uses
     * Gravity.RIGHT.
     */
    protected NavigationView mNavigationView;
    /**
     * Every setContentView overload here adds to this view, so children must not call
     * setContentView before super.onCreate has set it.
     */
    protected FrameLayout mViewContainer;

    /**
     * @return Titulo por defecto de la pantalla, si no viene uno en el intent
     */
    protected abstract String getActionBarTitle();

    /**
     * @return El R.layout.xxx del header del NavigationView, o 0 para no inflar ninguno.
     */
    protected abstract int getNavigationViewHeaderResourceId();

    /**
     * Recarga el contenido del menu
     *
     * @param animated
     */
    protected abstract void reloadMenuContent(final boolean animated);

    /**
     * Hook for subclasses; nothing in this class reads it.
     */
    protected boolean hideSettingsButton() {
        return false;
    }

    /**
     * Drawable shown as the right nav bar button that opens the menu.
     */
    protected int getMenuButtonResourceId() {
        return R.drawable.ic_notifications;
    }

    /**
     * -----------------------------------------------------------------------------------------------------------------------------------------------------------------------
     * onCreate, observables and layout
     * -----------------------------------------------------------------------------------------------------------------------------------------------------------------------
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //super call ParentActivity.class
        super.onCreate(savedInstanceState);

        //Hay que llamar acá al setContentView base, ya que el de esta clase agrega las vistas hijas al viewContainer.
        super.setContentView(R.layout.activity_menu_parent);

        //Setup reference to custom layout ids
        mDrawerLayout = findViewById(R.id.drawerLayout);
        // These lookups must run after the base layout is set; the overridden setContentView adds
        // to mViewContainer and would hit null before this point.
        mNavigationView = findViewById(R.id.navigationView);
        mViewContainer = findViewById(R.id.viewContainer);

        //Inflate Menu Content
        if (getNavigationViewHeaderResourceId() > 0) {
            // Only positive ids are inflated, so returning 0 (or anything not positive) skips the
            // header.
            mNavigationView.inflateHeaderView(getNavigationViewHeaderResourceId());
        }

        // Placeholder title; setupActionBar replaces it with the screen name or the logo.
        setNavBarTitle(R.string.app_name);

        //Setup ActionBar
        setupActionBar(getActionBarTitle());
        // The right nav bar button opens the drawer instead of a screen action.
        setupMenuButton(getMenuButtonResourceId(), v -> openMenu());
        setupNavigationView();

        //Ponemos un offset al contenido del viewContainerParent del layout base para que no se tape cuando se ecuentre la navigationView abierta
        setContentWithOffset();
    }

    /**
     * Closes a drawer left open when another screen was started, so returning shows the content.
     */
    @Override
    protected void onResume() {
        super.onResume();

        //Cerramos el menu si se encuentra abierto
        if (isMenuOpen()) {
            closeMenu();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * ------------------------------------------------------------------------------
     * Events
     * ------------------------------------------------------------------------------
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwards the change so the drawer can re-measure itself, for example after rotation.
        mDrawerLayout.dispatchConfigurationChanged(newConfig);
    }

    @Override
    public void setContentView(int layoutResId) {
        // Inflated with the container as parent so its layout params apply, but attached
        // explicitly through addView.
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

    /**
     * Back closes an open menu first; only a second press leaves the screen.
     */
    @Override
    public void onBackPressed() {
        if (isMenuOpen()) {
            closeMenu();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void update(Observable obs, Object data) {
        // The cast assumes every observed object is a ZSNotification; anything else throws
        // ClassCastException.
        super.update(obs, data);
        ZSNotification no = (ZSNotification) data;

        //Push received + activity on foreground
        if ("notificationPushReceived".equals(no.getNotification())
                && ZSForeground.get(ZSApplication.getZSInstance()).isZSForeground()) {
            // Observers may be notified off the main thread; menu reload and reposting happen on
            // the UI thread.
            runOnUiThread(() -> {
                reloadMenuContent(false);

                //Como estoy en primer plano, aviso a los que esten escuchando.
                if (no.getParams() instanceof Bundle) {
                    Bundle bundle = (Bundle) no.getParams();
                    // The "" default keeps a missing "tipo" from causing a null pointer when
                    // compared.
                    if (bundle.getString("tipo", "").equals("firma-obligatoria")) {
                        // Reposted only while in the foreground, so open screens can react right
                        // away.
                        ZSNotificationCenter.getInstance().postNotification("notificationMustSignDocuments", bundle);
                    }
                }
            });
        }
    }

    /**
     * -----------------------------------------------------------------------------------------------------------------------------------------------------------------------
     * Navigation Bar & Menu
     * -----------------------------------------------------------------------------------------------------------------------------------------------------------------------
     *
     * @param actionBarTitle
     */
    protected void setupActionBar(String actionBarTitle) {
        //Si la pantalla tiene un titulo lo uso por prioridad
        mScreenName = getIntent().getStringExtra("extraScreenTitle");

        //Si la pantalla no tiene un titulo la obtengo del decendiente
        if (TextUtils.isEmpty(mScreenName) && !TextUtils.isEmpty(actionBarTitle)) {
            // An empty intent title counts as absent; a non-empty subclass title replaces it.
            mScreenName = actionBarTitle;
        }

        // An empty string from the intent still passes this check and is set as the title; only
        // null shows the logo.
        if (mScreenName != null) {
            setNavBarTitle(mScreenName);
        } else {
            showNavBarLogo();
        }

        showBackButton();
    }

    /**
     * Devuelve <b>TRUE</b> si el menu esta abierto
     */
    public boolean isMenuOpen() {
        // Gravity.RIGHT must match the drawer gravity in activity_menu_parent, or open and close
        // calls find no drawer.
        return mDrawerLayout.isDrawerOpen(Gravity.RIGHT);
    }

    /**
     * Abre el Menu a la derecha {@link DrawerLayout}
     */
    @Override
    public void openMenu() {
        mDrawerLayout.openDrawer(Gravity.RIGHT);
    }

    /**
     * Cierra el Menu a la derecha {@link DrawerLayout}
     */
    @Override
    public void closeMenu() {
        mDrawerLayout.closeDrawer(Gravity.RIGHT);
    }

    protected void setupMenuButton(int resourceId, View.OnClickListener click) {
        getNavBar().showBtnRight(resourceId, click);
    }

    /**
     * Hides both nav bar buttons, blocking back and menu from the bar.
     */
    protected void blockNavBar() {
        getNavBar().hideBtnLeft();
        getNavBar().hideBtnRight();
    }

    protected void enableMenuSwipe(boolean enable) {
        // Allows calls before onCreate has bound the drawer.
        if (mDrawerLayout == null) {
            return;
        }

        if (enable) {
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        } else {
            // LOCKED_CLOSED also closes a drawer that is open and blocks swipe-to-open.
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }

    protected void showConffeti() {
        KonfettiView konffeti = new KonfettiView(this);
        // Fills the whole drawer layout, so it draws above the nav bar and content. The view is
        // never removed, so each call adds another.
        konffeti.setLayoutParams(new DrawerLayout.LayoutParams(DrawerLayout.LayoutParams.MATCH_PARENT, DrawerLayout.LayoutParams.MATCH_PARENT));
        // Lets confetti draw under system bars instead of being inset.
        konffeti.setFitsSystemWindows(false);

        //Agrego el KonfettiView al DrawerLayout para que se vea por encima de la NavBar
        mDrawerLayout.addView(konffeti);

        //Cargando el elemento en el layout
        konffeti.build()
                .addColors(Color.YELLOW, Color.GREEN, Color.MAGENTA, Color.BLUE, Color.CYAN,
                        getResources().getColor(R.color.material_purple600),
                        getResources().getColor(R.color.gold),
                        getResources().getColor(R.color.material_amber300),
                        getResources().getColor(R.color.material_green400),
                        getResources().getColor(R.color.material_pink100)
                )
                .setDirection(0.0, 359.0)
                .setSpeed(1f, 3f)
                .setFadeOutEnabled(true)
                .setTimeToLive(CONFETTI_ANIMATION_DURATION)
                .addShapes(Shape.Square.INSTANCE, new Shape.Rectangle(.2f), new Shape.Rectangle(.6f), new Shape.Rectangle(.8f))
                .addSizes(new Size(12, 5f))
                .setPosition(-50f, getScreenSize().first + 50f, -50f, -50f)
                .streamFor(150, CONFETTI_ANIMATION_DURATION);

    }

    /**
     * Used both as particle lifetime and stream length, in milliseconds; with 150 particles per
     * second over 6000 ms about 900 are emitted.
     */
    protected long CONFETTI_ANIMATION_DURATION = 6000;

    /**
     * ------------------------------------------------------------------------------
     * Privates
     * ------------------------------------------------------------------------------
     */
    private void setupNavigationView() {
        // Top padding equal to the status bar height keeps menu items out from under the status
        // bar.
        mNavigationView.setBackgroundColor(AppUtils.getSecondaryColor());
        mNavigationView.setPadding(0, getStatusBarHeight(), 0, 0);
    }

    /**
     * Slides the content left as the drawer opens, so it looks pushed instead of covered.
     */
    private void setContentWithOffset() {
        //Esperamos a que el NavigationView tenga su ancho
        mNavigationView.post(new Runnable() {
            @Override
            public void run() {
                // Width is read inside post() because views have zero size until the first layout
                // pass.
                View viewContainer = findViewById(R.id.viewContainerParent);
                DrawerLayout.LayoutParams layoutParams = (DrawerLayout.LayoutParams) viewContainer.getLayoutParams();
                // Captured once; a drawer width that changes later, such as after rotation, is not
                // picked up.
                final int width = mNavigationView.getWidth();

                mDrawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
                    @Override
                    public void onDrawerSlide(View drawerView, float slideOffset) {
                        // slideOffset goes from 0 (closed) to 1 (open); with width 300 and offset
                        // 0.5 the content moves 150 px left.
                        int offset = (int) (width * slideOffset);
                        // A negative left margin and an equal right margin keep the content width
                        // while moving it.
                        layoutParams.setMargins(-offset, 0, offset, 0);
                        viewContainer.setLayoutParams(layoutParams);
                    }

                    @Override
                    public void onDrawerOpened(View drawerView) {
                        // Forwards to the overridable hooks below so subclasses need no listener
                        // of their own.
                        MenuParentActivity.this.onDrawerOpened(drawerView);
                    }

                    @Override
                    public void onDrawerClosed(View drawerView) {
                        MenuParentActivity.this.onDrawerClosed(drawerView);
                    }

                    @Override
                    public void onDrawerStateChanged(int newState) {
                    }
                });
            }
        });
    }

    public void onDrawerOpened(View drawerView) {
    }

    public void onDrawerClosed(View drawerView) {
    }

}
