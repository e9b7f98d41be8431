package com.belrozo.videobox.conference.ui.container;

import android.view.ViewGroup;

import androidx.annotation.Nullable;

/**
 * The meeting screen's root view and the size of its main area, which the engine reports; a new size
 * lays the screen out again.
 */
public class ConfViewContainer {
    @Nullable
    private ViewGroup rootView;
    private int width;
    private int height;

    public void init(ViewGroup root) {
        rootView = root;
    }

    public void updateSize(int width, int height) {
        if (this.width == width && this.height == height) {
            return;
        }
        this.width = width;
        this.height = height;
        if (rootView != null) {
            rootView.requestLayout();
        }
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
