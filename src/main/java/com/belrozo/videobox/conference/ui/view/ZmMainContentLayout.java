package com.belrozo.videobox.conference.ui.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

/**
 * The meeting screen's main area (videos, shares, gallery): showContent shows or hides it. It takes
 * no permission, key or activity result of its own.
 */
public class ZmMainContentLayout extends LinearLayout {
    private boolean contentShown;

    public ZmMainContentLayout(Context context) {
        super(context);
    }

    public ZmMainContentLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void showContent(boolean show) {
        contentShown = show;
        setVisibility(show ? VISIBLE : GONE);
    }

    public boolean isContentShown() {
        return contentShown;
    }

    public boolean handleRequestPermissionResult(int requestCode, String permission, int grantResult) {
        return false;
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }
}
