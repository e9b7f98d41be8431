/*
 * Holds the callback type for soft-keyboard open and close events, plus an adapter with empty
 * bodies, so a listener implements only the event it needs.
 */
package us.zoom.uicommon.widget.view;

/**
 * What is told when the soft keyboard opens or closes over a screen (see ZmKeyboardDetector2, which watches a
 * screen for it).
 */
public class ZMKeyboardDetector {

    public interface KeyboardListener {
        void onKeyboardOpen();

        void onKeyboardClosed();
    }

    /** A listener that overrides only the changes it wants. */
    public static class KeyboardListenerAdapter implements KeyboardListener {
        @Override
        public void onKeyboardOpen() {
        }

        @Override
        public void onKeyboardClosed() {
        }
    }
}
