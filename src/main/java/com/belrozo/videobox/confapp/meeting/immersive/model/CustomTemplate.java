/*
 * Pairs a template id with its canvas, both fixed at construction; the no-argument form yields an
 * empty id and a 0 by 0 canvas with no seats.
 */
package com.belrozo.videobox.confapp.meeting.immersive.model;

/** A template of an immersive layout (a scene the host can show): its id and its canvas. */
public class CustomTemplate {
    private final String id;
    private final CustomCanvas canvas;

    /** An empty template, shown until a layout's template is chosen. */
    public CustomTemplate() {
        this("", new CustomCanvas(0, 0));
    }

    public CustomTemplate(String id, CustomCanvas canvas) {
        this.id = id;
        // Canvas kept by reference, so seats added to it later still belong to this template.
        this.canvas = canvas;
    }

    public String getId() {
        return id;
    }

    public CustomCanvas getCanvas() {
        return canvas;
    }
}
