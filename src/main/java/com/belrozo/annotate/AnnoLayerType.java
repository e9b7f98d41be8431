/*
 * Picks a renderer's layer; AnnoRenderImplement compares against FEEDBACK to tell the two layers
 * apart.
 */
package com.belrozo.annotate;

/**
 * The layers the annotation engine draws: the annotations themselves, and the short-lived feedback (others'
 * cursors and the strokes being drawn).
 */
public enum AnnoLayerType {
    ANNO_LAYER_TYPE_ANNOTATION,
    ANNO_LAYER_TYPE_FEEDBACK
}
