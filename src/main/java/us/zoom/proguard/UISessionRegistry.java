package us.zoom.proguard;

/** The UI command executor as the participant list's session takes it (register/unregister). */
public class UISessionRegistry extends ConfUICmdExecutor {
}
