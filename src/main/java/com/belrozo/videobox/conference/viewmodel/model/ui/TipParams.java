/*
 * Carries a tip's settings in two forms: typed fields with getters and setters, and a Bundle
 * holding the same settings under string keys. Builder writes values into a Bundle, and build()
 * hands that bundle, the tag and the duration to the public constructor, leaving every other field
 * at its declared default. fromBundle goes the other way, reading each key into its matching field
 * and keeping the source bundle as extras. A built instance therefore exposes its values only
 * through getExtras until they are read back with fromBundle.
 */
package com.belrozo.videobox.conference.viewmodel.model.ui;

import android.os.Bundle;

public class TipParams {

    /**
     * Bundle keys shared by Builder, which writes them, and fromBundle, which reads them; renaming
     * a key on only one side makes that value silently fall back to its default on the way back.
     */
    private static final String KEY_TITLE = "title";
    private static final String KEY_MESSAGE = "message";
    private static final String KEY_ICON = "icon";
    private static final String KEY_ICON_WIDTH = "icon_width";
    private static final String KEY_ICON_HEIGHT = "icon_height";
    private static final String KEY_ANCHOR = "anchor";
    private static final String KEY_ARROW_DIRECTION = "arrowDirection";
    private static final String KEY_ENABLE_MOVEMENT_METHOD = "enableMovementMethod";
    private static final String KEY_AUTO_FOCUS = "autoFocus";
    private static final String KEY_ACC_TEXT = "accText";
    private static final String KEY_NAME = "name";
    private static final String KEY_AVATAR = "avatar";
    private static final String KEY_SENDER = "sender";
    private static final String KEY_RECEIVER = "receiver";
    private static final String KEY_MESSAGE_ID = "messageId";
    private static final String KEY_TAG = "tag";
    private static final String KEY_TYPE = "type";
    private static final String KEY_DURATION = "duration";
    private static final String KEY_PADDING = "padding";
    private static final String KEY_GRAVITY = "gravity";
    private static final String KEY_BTN_TXT = "btnTxt";
    private static final String KEY_SHOW_NO_CAMERA = "showNoCamera";
    /**
     * Field defaults apply wherever neither fromBundle nor a setter overwrites them. fromBundle
     * never sets duration, so an instance it makes keeps 3000, the same as the Builder's default,
     * until setDuration is called.
     */
    long duration = 3000;
    String title = "";
    String message = "";
    /**
     * fromBundle fills only one of message and messageSequence, chosen by the movement flag; the
     * other keeps its "" default.
     */
    CharSequence messageSequence = "";
    int icon = 0;
    int iconWidth = 0;
    int iconHeight = 0;
    int anchor = 0;
    int arrowDirection = 0;
    int gravity = 0;
    int padding = 0;
    String btnTxt = "";
    String avatar = "";
    String messageId = "";
    String name = "";
    int messageType = 0;
    boolean movementEnabled = false;
    String accText = "";
    private long sender = 0L;
    private long receiver = 0L;
    boolean autoFocus = true;

    boolean showNoCamera = true;

    private final String tag;

    /**
     * Starts as an empty bundle; the Builder constructor and fromBundle each replace it with a
     * bundle they were given, without copying, so later changes to that bundle show up here.
     */
    private Bundle extras = new Bundle();

    private TipParams(String tag) {
        this.tag = tag;
    }

    /**
     * Needs a non-null bundle. Missing keys give Bundle's defaults: 0 for ints and longs, false
     * for booleans unless a default is passed, and null for getString without a default. The tag
     * comes from the argument, not from the bundle.
     */
    public static TipParams fromBundle(Bundle bundle, String tag) {
        TipParams params = new TipParams(tag);
        params.setTitle(bundle.getString(KEY_TITLE, ""));
        boolean isEnableMovementMethod = bundle.getBoolean(KEY_ENABLE_MOVEMENT_METHOD, false);
        // Example: a bundle from setRichMessage(true, text) puts text with its spans into
        // messageSequence and leaves message as ""; with false, message gets text.toString() and
        // the spans are dropped. getCharSequence also reads a value put with putString, since a
        // String is a CharSequence.
        if (isEnableMovementMethod) {
            params.setMessageSequence(bundle.getCharSequence(KEY_MESSAGE, ""));
        } else {
            params.setMessage(bundle.getCharSequence(KEY_MESSAGE, "").toString());
        }
        params.setMovementEnabled(isEnableMovementMethod);
        params.setIcon(bundle.getInt(KEY_ICON));
        params.setIconWidth(bundle.getInt(KEY_ICON_WIDTH));
        params.setIconHeight(bundle.getInt(KEY_ICON_HEIGHT));
        // getString without a default returns null for a missing key, so accText, name, messageId,
        // avatar and btnTxt can become null here instead of keeping their "" defaults.
        params.setAccText(bundle.getString(KEY_ACC_TEXT));
        params.setAnchor(bundle.getInt(KEY_ANCHOR));
        params.setArrowDirection(bundle.getInt(KEY_ARROW_DIRECTION));
        // Passing true keeps the field's default of true when the key is missing.
        params.setAutoFocus(bundle.getBoolean(KEY_AUTO_FOCUS, true));
        params.setPadding(bundle.getInt(KEY_PADDING));
        params.setGravity(bundle.getInt(KEY_GRAVITY));
        params.setName(bundle.getString(KEY_NAME));
        params.setMessageId(bundle.getString(KEY_MESSAGE_ID));
        params.setAvatar(bundle.getString(KEY_AVATAR));
        params.setSender(bundle.getLong(KEY_SENDER));
        params.setReceiver(bundle.getLong(KEY_RECEIVER));
        // No default is passed, so a bundle without this key sets false, unlike the field's
        // declared default of true.
        params.setShowNoCamera(bundle.getBoolean(KEY_SHOW_NO_CAMERA));
        params.setBtnTxt(bundle.getString(KEY_BTN_TXT));
        // Keeps the whole source bundle, so keys with no field here, such as the one written by
        // Builder.setType, stay reachable through getExtras.
        params.setExtras(bundle);

        return params;
    }

    public int getAnchor() {
        return anchor;
    }

    public Bundle getExtras() {
        return extras;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setIcon(int iconRes) {
        this.icon = iconRes;
    }

    public void setIconHeight(int iconHeight) {
        this.iconHeight = iconHeight;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPadding(int padding) {
        this.padding = padding;
    }

    public long getDuration() {
        return duration;
    }

    public int getGravity() {
        return gravity;
    }

    public int getIcon() {
        return icon;
    }

    public int getIconHeight() {
        return iconHeight;
    }

    public int getIconWidth() {
        return iconWidth;
    }

    public String getMessage() {
        return message;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getName() {
        return name;
    }

    public int getPadding() {
        return padding;
    }

    public long getReceiver() {
        return receiver;
    }

    public long getSender() {
        return sender;
    }

    public String getTag() {
        return tag;
    }

    public String getTitle() {
        return title;
    }

    public boolean isAutoFocus() {
        return autoFocus;
    }

    public boolean isMovementEnabled() {
        return movementEnabled;
    }

    public boolean isShowNoCamera() {
        return showNoCamera;
    }

    public void setArrowDirection(int arrowDirection) {
        this.arrowDirection = arrowDirection;
    }

    public void setBtnTxt(String btnTxt) {
        this.btnTxt = btnTxt;
    }

    public int getArrowDirection() {
        return arrowDirection;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getBtnTxt() {
        return btnTxt;
    }

    public CharSequence getMessageSequence() {
        return messageSequence;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMovementEnabled(boolean movementEnabled) {
        this.movementEnabled = movementEnabled;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIconWidth(int iconWidth) {
        this.iconWidth = iconWidth;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setSender(long sender) {
        this.sender = sender;
    }

    public void setReceiver(long receiver) {
        this.receiver = receiver;
    }

    public void setShowNoCamera(boolean showNoCamera) {
        this.showNoCamera = showNoCamera;
    }

    public void setExtras(Bundle extras) {
        this.extras = extras;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setMessageSequence(CharSequence messageSequence) {
        this.messageSequence = messageSequence;
    }

    public String getAccText() {
        return accText;
    }

    public void setAccText(String accText) {
        this.accText = accText;
    }

    public void setAnchor(int anchor) {
        this.anchor = anchor;
    }

    public void setAutoFocus(boolean autoFocus) {
        this.autoFocus = autoFocus;
    }

    /**
     * Gathers settings into one Bundle through chained setters that each return the same builder;
     * calling a setter twice for one key keeps the last value.
     */
    public static class Builder {
        private String tag;
        private long duration = 3000;
        /**
         * build() passes this bundle by reference, so setters called on the builder after build()
         * also change that instance's extras, and two builds share one bundle.
         */
        private Bundle bundle = new Bundle();

        public Builder(String tag) {
            this.tag = tag;
        }

        public Builder(String tag, long duration) {
            this.tag = tag;
            this.duration = duration;
        }

        /** The tip's kind (1: a tip pointing at its anchor). */
        public Builder setType(int type) {
            // Stored under KEY_TYPE, which fromBundle never reads into a field, so the value is
            // seen only through getExtras.
            bundle.putInt(KEY_TYPE, type);
            return this;
        }

        public Builder setAnchorId(int anchor) {
            // Same as setAnchor; both write KEY_ANCHOR.
            return setAnchor(anchor);
        }

        /** A message with links (a movement method lets them be tapped when enabled). */
        public Builder setRichMessage(boolean enableMovementMethod, CharSequence message) {
            // The CharSequence is stored whatever the flag is; with false, fromBundle later turns
            // it into a String, so spans survive only with true.
            bundle.putBoolean(KEY_ENABLE_MOVEMENT_METHOD, enableMovementMethod);
            bundle.putCharSequence(KEY_MESSAGE, message);
            return this;
        }

        public Builder setMessage(String message) {
            // Writes the same key as setRichMessage and setMovementMethod, so the last of these
            // calls wins. A movement flag left by an earlier rich call stays set, and fromBundle
            // would then put this plain string into messageSequence.
            bundle.putString(KEY_MESSAGE, message);
            return this;
        }

        public Builder setMessageAndAccText(String message) {
            // One string fills both the visible message and the accessibility text.
            bundle.putString(KEY_MESSAGE, message);
            bundle.putString(KEY_ACC_TEXT, message);
            return this;
        }

        public Builder setIconWidth(int width) {
            bundle.putInt(KEY_ICON_WIDTH, width);
            return this;
        }

        public Builder setName(String name) {
            bundle.putString(KEY_NAME, name);
            return this;
        }

        public Builder setTitle(String title) {
            bundle.putString(KEY_TITLE, title);
            return this;
        }

        public Builder setAnchor(int anchor) {
            bundle.putInt(KEY_ANCHOR, anchor);
            return this;
        }

        public Builder setArrowDirection(int direction) {
            bundle.putInt(KEY_ARROW_DIRECTION, direction);
            return this;
        }

        public Builder setGravity(int gravity) {
            bundle.putInt(KEY_GRAVITY, gravity);
            return this;
        }

        public Builder setIcon(int iconRes) {
            bundle.putInt(KEY_ICON, iconRes);
            return this;
        }

        public Builder setMessageId(String messageId) {
            bundle.putString(KEY_MESSAGE_ID, messageId);
            return this;
        }

        public Builder setPadding(int padding) {
            bundle.putInt(KEY_PADDING, padding);
            return this;
        }

        public Builder setAutoFocus(boolean focus) {
            bundle.putBoolean(KEY_AUTO_FOCUS, focus);
            return this;
        }

        public Builder setShowNoCamera(boolean show) {
            bundle.putBoolean(KEY_SHOW_NO_CAMERA, show);
            return this;
        }

        public Builder setBtnTxt(String btnTxt) {
            bundle.putString(KEY_BTN_TXT, btnTxt);
            return this;
        }

        public Builder setIconHeight(int iconHeight) {
            bundle.putInt(KEY_ICON_HEIGHT, iconHeight);
            return this;
        }

        // the message is only stored as a CharSequence when clickable
        public Builder setMovementMethod(boolean isClickable, CharSequence message) {
            bundle.putBoolean(KEY_ENABLE_MOVEMENT_METHOD, isClickable);
            // With false, only the flag is written: a message set earlier stays, and fromBundle
            // reads it as a plain String.
            if (isClickable) {
                bundle.putCharSequence(KEY_MESSAGE, message);
            }
            return this;
        }

        public Builder setAvatar(String url) {
            bundle.putString(KEY_AVATAR, url);
            return this;
        }

        public Builder setSender(long userId) {
            bundle.putLong(KEY_SENDER, userId);
            return this;
        }

        public Builder setAccText(String accText) {
            bundle.putString(KEY_ACC_TEXT, accText);
            return this;
        }

        public Builder setReceiver(long receiverId) {
            bundle.putLong(KEY_RECEIVER, receiverId);
            return this;
        }

        public TipParams build() {
            return new TipParams(this);
        }
    }

    /**
     * Copies the builder's tag and duration and takes its bundle as extras; every typed field
     * keeps its default, so getTitle, getMessage and the rest return "" or 0 until fromBundle is
     * used.
     */
    public TipParams(Builder builder) {
        this.tag = builder.tag;
        this.duration = builder.duration;
        this.extras = builder.bundle;
    }
}
