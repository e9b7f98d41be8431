/*
 * Holds an immersive layout's templates in page order; callers fill and read the same list, and
 * the pager's page count is its size.
 */
package com.belrozo.videobox.confapp.meeting.immersive.model;

import java.util.ArrayList;

/** The immersive layout the host chose, as the engine's layout XML gives it: its templates, one page each. */
public class CustomLayout {
    private final ArrayList<CustomTemplate> templates = new ArrayList<>();

    public ArrayList<CustomTemplate> getTemplates() {
        // Returns the live list, not a copy, so changes are visible at once.
        return templates;
    }
}
