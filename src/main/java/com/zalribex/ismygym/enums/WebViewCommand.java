package com.zalribex.ismygym.enums;

/**
 * Commands received from a WebView.
 */
public enum WebViewCommand {
    /**
     * Asks to finish the WebView.
     */
    FINISH("finish"),

    /**
     * Notifies that a payment was successful.
     */
    PAYMENT_OK("pay.ok"),

    /**
     * Notifies that a payment failed.
     */
    PAYMENT_KO("pay.ko"),

    /**
     * Asks to enable the NFC reader.
     */
    NFC("nfc");

    /**
     * Exact string the WebView sends for this command.
     */
    public final String command;

    WebViewCommand(String command) {
        this.command = command;
    }

    /**
     * Returns WebViewCommand from string, or null if not found.
     */
    public static WebViewCommand fromString(String text) {
        // Case-sensitive; a null text matches nothing and returns null without throwing, since the
        // command string is the receiver of equals.
        for (WebViewCommand command : WebViewCommand.values()) {
            if (command.command.equals(text)) {
                return command;
            }
        }
        return null;
    }
}
