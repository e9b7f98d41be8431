/*
 * Callback receiving the clicked section, identified by a string.
 */
package com.zalribex.ismygym.interfaces;

public interface ManagerSectionListener {
    void onSectionClicked(String section);
}
