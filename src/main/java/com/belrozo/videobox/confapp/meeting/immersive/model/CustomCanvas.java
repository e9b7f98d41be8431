/*
 * Builds an immersive template's canvas: a model anchored at 0,0 with the given size, whose seats
 * are its children in the order added.
 */
package com.belrozo.videobox.confapp.meeting.immersive.model;

/** The canvas of an immersive template: its size (the units its seats are placed in) and its seats. */
public class CustomCanvas extends CustomDataModel {
    public CustomCanvas(int width, int height) {
        super(0, 0, width, height);
    }

    public void addSeat(CustomDataModel seat) {
        // Appended as given, so iteration follows insertion order and a seat added twice appears
        // twice.
        children.add(seat);
    }
}
