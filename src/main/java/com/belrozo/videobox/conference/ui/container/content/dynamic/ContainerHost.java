package com.belrozo.videobox.conference.ui.container.content.dynamic;

/**
 * What holds the meeting screen's dynamic content containers.
 */
public interface ContainerHost {
}
