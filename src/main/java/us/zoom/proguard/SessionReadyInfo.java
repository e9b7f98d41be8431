package us.zoom.proguard;

/** The meeting's session is ready for the UI (CONF_SESSION_READY_UI's value): the scenes show themselves. */
public class SessionReadyInfo {
}
