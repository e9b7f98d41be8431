package us.zoom.proguard;

/** One activity's inner message executor, as the participant list's session takes it. */
public class ConfSessionEnv extends ConfInnerMsgExecutor {
}
