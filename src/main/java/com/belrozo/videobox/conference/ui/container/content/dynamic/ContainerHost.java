package com.belrozo.videobox.conference.ui.container.content.dynamic;

/**
 * What holds the meeting screen's dynamic content containers: a panel asks it to hide itself.
 */
public interface ContainerHost {
    /** Hides the panel made from the layout and lets its container go. */
    void hideContainer(int layoutRes);
}
