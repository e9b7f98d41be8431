package com.belrozo.annotate.popup.toolbarpopup;

/**
 * Marks the popups opened from the whiteboard toolbar's tool buttons.
 */
public interface IToolbarPopup {
}
