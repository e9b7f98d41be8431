/*
 * The life stages of a render view, from made, to its surface first sized, to drawing, to being
 * released.
 */
package com.belrozo.videobox.conference.model.render;

/**
 * Where a render view is in its life: made, its surface first sized, drawing, being released, released.
 */
public enum RenderStatus {
    UnInitialized,
    Initialized,
    Ready,
    Running,
    Releasing,
    Released
}
