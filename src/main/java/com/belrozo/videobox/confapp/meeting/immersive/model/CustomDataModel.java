/*
 * Models a placed element of an immersive layout. Each model has a rectangle fixed in the
 * constructor, an optional render unit attached later, and a child list that subclasses such as
 * CustomCanvas fill. iterator() walks that list by index.
 */
package com.belrozo.videobox.confapp.meeting.immersive.model;

import androidx.annotation.Nullable;

import com.belrozo.videobox.conference.model.render.BaseRenderUnit;

import java.util.ArrayList;
import java.util.List;

/**
 * An element of an immersive layout's canvas: a seat for one user's video at its place on the canvas (in the
 * canvas's units), with the render unit that shows it while the layout is on screen. A canvas holds its seats as
 * children; iterator() walks them.
 */
public class CustomDataModel {
    private final int x;
    private final int y;
    private final int width;
    private final int height;
    /**
     * Protected so subclasses can add children; the list object itself is never replaced.
     */
    protected final List<CustomDataModel> children = new ArrayList<>();
    @Nullable
    private BaseRenderUnit renderUnit;

    public CustomDataModel(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Nullable
    public BaseRenderUnit getRenderUnit() {
        return renderUnit;
    }

    public void setRenderUnit(@Nullable BaseRenderUnit renderUnit) {
        this.renderUnit = renderUnit;
    }

    public Iterator iterator() {
        // The iterator reads this model's own list, not a copy, so children added during a walk
        // are seen by it.
        return new Iterator(children);
    }

    /** The children of a model, in layout order. */
    public static class Iterator implements java.util.Iterator<CustomDataModel> {
        /**
         * Held by reference; remove() is not overridden, so the default Iterator.remove throws
         * UnsupportedOperationException.
         */
        private final List<CustomDataModel> models;
        /**
         * Index of the next child to return; starts at 0.
         */
        private int next;

        Iterator(List<CustomDataModel> models) {
            this.models = models;
        }

        @Override
        public boolean hasNext() {
            return next < models.size();
        }

        @Override
        public CustomDataModel next() {
            // Post-increment returns the current child and moves on: with children A and B, calls
            // give A then B, after which hasNext is false.
            return models.get(next++);
        }
    }
}
