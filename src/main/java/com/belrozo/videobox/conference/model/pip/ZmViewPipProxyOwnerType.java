package com.belrozo.videobox.conference.model.pip;

/** The UI that owns a view the view proxies update (the meeting screen's main UI). */
public enum ZmViewPipProxyOwnerType {
    CONF_MAIN_UI
}
