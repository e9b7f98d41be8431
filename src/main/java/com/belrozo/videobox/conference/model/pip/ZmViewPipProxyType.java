package com.belrozo.videobox.conference.model.pip;

/** The views of an owner UI that the view proxies update (the panel that switches the scene). */
public enum ZmViewPipProxyType {
    panelSwitchScene
}
