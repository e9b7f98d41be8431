/*
 * Holds the data for one menu entry: an action code, a label and optional sub-label, selected and
 * disabled flags, a text color, an icon and an opaque extra object. The icon can be given as a
 * resource id, a Drawable, a path string or a list of MenuIconItem objects. The many constructors
 * each fill a different subset of fields and leave the rest at their defaults. Setters and the two
 * updateMenuItem methods change an item in place after it is built, and the getters marked
 * @Override implement MenuItemData.
 */
package us.zoom.uicommon.model;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;

import us.zoom.proguard.MenuItemData;
import us.zoom.proguard.MenuIconItem;
import us.zoom.videomeetings.R;

public class MenuItem implements MenuItemData {

    /**
     * Means no icon resource and is the default of mIconRes, so an item built without an icon id
     * carries this value rather than 0.
     */
    public static final int ICON_NONE = -1;

    /**
     * Each ICON_ constant here and below holds a drawable resource id, suitable as the iconId
     * constructor argument or for setIconRes.
     */
    public static final int ICON_ADD_COMMENTS_MESSAGE = R.drawable.zm_menu_icon_reply;
    public static final int ICON_SHARE = R.drawable.zm_menu_icon_share;
    public static final int ICON_COPY = R.drawable.zm_menu_icon_copy;
    public static final int ICON_QUOTE = R.drawable.zm_menu_icon_quote;
    public static final int ICON_UNREAD = R.drawable.zm_menu_icon_mark_as_unread;
    public static final int ICON_READ = R.drawable.zm_menu_icon_mark_as_read;
    public static final int ICON_EDIT = R.drawable.zm_menu_icon_edit;
    public static final int ICON_SAVE_IMAGE = R.drawable.zm_menu_icon_save_image;
    public static final int ICON_SAVE_EMOJI = R.drawable.zm_menu_icon_save_as_emoji;
    public static final int ICON_PIN = R.drawable.zm_menu_icon_pin;
    public static final int ICON_UNPIN = R.drawable.zm_menu_icon_unpin;
    public static final int ICON_STAR = R.drawable.zm_menu_icon_star;
    public static final int ICON_UNSTAR = R.drawable.zm_menu_icon_unstar;
    public static final int ICON_BOOKMARK = R.drawable.zm_menu_icon_star_v2;
    public static final int ICON_REMOVE_BOOKMARK = R.drawable.zm_menu_icon_unstar_v2;
    public static final int ICON_JOIN_MEETING = R.drawable.zm_menu_icon_join_meeting;
    public static final int ICON_PHONE = R.drawable.zm_menu_icon_phone;
    public static final int ICON_ADD_CONTACT = R.drawable.zm_menu_icon_add_contact;
    public static final int ICON_INVITE_CONTACT = R.drawable.zm_menu_icon_invite_contact;
    public static final int ICON_PROFILE = R.drawable.zm_menu_icon_profile;
    public static final int ICON_PLAY = R.drawable.zm_menu_icon_play;
    public static final int ICON_DELETE_ITEM = R.drawable.zm_menu_icon_delete_item;
    public static final int ICON_MEET_WITH_VIDEO = R.drawable.zm_menu_icon_meet_with_video;
    public static final int ICON_MEET_WITHOUT_VIDEO = R.drawable.zm_menu_icon_meet_without_video;
    public static final int ICON_PARK = R.drawable.zm_menu_icon_park;
    public static final int ICON_MARK_NOT_SPAM = R.drawable.zm_menu_icon_mark_not_spam;
    public static final int ICON_SWITCH_TO_CARRIER = R.drawable.zm_menu_icon_switch_to_carrier;
    public static final int ICON_MINIMIZE = R.drawable.zm_menu_icon_minimize;
    public static final int ICON_INVITE_TO_MEETING = R.drawable.zm_menu_icon_invite_to_meeting;
    public static final int ICON_BLOCK = R.drawable.zm_menu_icon_block;
    /**
     * Reuses the drawable of ICON_MARK_NOT_SPAM, so the two constants are equal and an icon id
     * alone cannot tell these two items apart.
     */
    public static final int ICON_UNBLOCK = ICON_MARK_NOT_SPAM;
    public static final int ICON_HAND_OFF_TO_ROOM = R.drawable.zm_menu_icon_hand_off_to_room;
    public static final int ICON_SEND_TEXT_MESSAGE = R.drawable.zm_menu_icon_sms;
    public static final int ICON_MUTE = R.drawable.zm_menu_icon_mute_channel;
    public static final int ICON_COPY_LINK = R.drawable.zm_menu_icon_share_link;
    public static final int ICON_UNMUTE = R.drawable.zm_menu_icon_unmute_channel;
    public static final int ICON_REMIND = R.drawable.zm_menu_icon_remind_me;
    public static final int ICON_CANCEL_REMINDER = R.drawable.zm_menu_icon_cancel_reminder;
    public static final int ICON_SEND_EMAIL = R.drawable.zm_menu_icon_send_email;
    public static final int ICON_SHARE_ONEDRIVE = R.drawable.zm_menu_icon_share_onedrive;
    public static final int ICON_SHARE_GOOGLE_DRIVE = R.drawable.zm_menu_icon_share_google_drive;
    public static final int ICON_SHARE_SHAREPOINT = R.drawable.zm_menu_icon_share_sharepoint;
    public static final int ICON_SHARE_BOX = R.drawable.zm_menu_icon_share_box;
    public static final int ICON_SHARE_PHOTO = R.drawable.zm_menu_icon_share_photo;
    public static final int ICON_SHARE_DOCMENT = R.drawable.zm_menu_icon_share_doc;
    /**
     * Equal to ICON_COPY_LINK, so both constants select the same drawable.
     */
    public static final int ICON_SHARE_WEB_URL = ICON_COPY_LINK;
    public static final int ICON_SHARE_BOOKMARK = R.drawable.zm_menu_icon_share_bookmark;
    public static final int ICON_SHARE_SCREEN = R.drawable.zm_menu_icon_share_screen;
    public static final int ICON_SHARE_CAMERA = R.drawable.zm_menu_icon_share_camera;
    public static final int ICON_SHARE_WHITEBOARD = R.drawable.zm_menu_icon_share_whiteboard;

    public static final int ICON_PLIST_ASK_ALL_UNMUTE = R.drawable.zm_menu_icon_plist_unmute;
    public static final int ICON_MORE_RAISE_HANDS = R.drawable.zm_menu_icon_more_raise_hand;
    public static final int ICON_MORE_LOWER_HANDS = R.drawable.zm_menu_icon_more_lower_hand;
    public static final int ICON_MORE_SRAT_RECORD = R.drawable.zm_menu_icon_more_start_record;
    public static final int ICON_MORE_END_ALL_BO = R.drawable.zm_menu_icon_more_end_all_bo;
    public static final int ICON_MORE_DISCONNECT_AUDIO = R.drawable.zm_menu_icon_disconnect_audio;
    public static final int ICON_MORE_SECURITY = R.drawable.zm_menu_icon_more_security;
    public static final int ICON_MORE_CHAT = R.drawable.zm_menu_icon_more_chat;
    public static final int ICON_MORE_INVITE_TO_MEETING = R.drawable.zm_menu_icon_more_invite_to_meeting;
    public static final int ICON_MORE_LANGUAGE_INTERPRETATION = R.drawable.zm_menu_icon_more_language_interpretation;
    public static final int ICON_MORE_ENABLE_ORIGINAL_SOUND = R.drawable.zm_menu_icon_more_enable_original_sound;
    public static final int ICON_MORE_DISABLE_ORIGINAL_SOUND = R.drawable.zm_menu_icon_more_disable_original_sound;
    public static final int ICON_MORE_LOGIN_AS_HOST = R.drawable.zm_menu_icon_more_sign_in_as_host;
    public static final int ICON_MORE_CLAIM_HOST_ROLE = R.drawable.zm_menu_icon_more_claim_host_key;
    public static final int ICON_MORE_ENABLE_LIVE_TRANSCRIPT = R.drawable.zm_menu_icon_more_enable_live_transcript;
    public static final int ICON_MORE_DISABLE_LIVE_TRANSCRIPT = R.drawable.zm_menu_icon_more_disable_live_transcript;
    public static final int ICON_MORE_VIEW_FULL_TRANSCRIPT = R.drawable.zm_menu_icon_more_view_full_trans;
    public static final int ICON_MORE_MEETING_SETTINGS = R.drawable.zm_menu_icon_more_settings;

    public static final int ICON_MORE_MINIMIZE_MEETING = R.drawable.zm_menu_icon_more_minimize_meeting;
    public static final int ICON_MORE_VB = R.drawable.zm_menu_icon_more_virtual_background;
    public static final int ICON_MORE_FOCUS_MODE = R.drawable.zm_menu_icon_more_focus_mode;
    public static final int ICON_MORE_STOP_FOCUS_MODE = R.drawable.zm_menu_icon_more_stop_focus_mode;
    public static final int ICON_MORE_REACTIONS = R.drawable.zm_menu_icon_more_reactions;
    /**
     * This and the other ACTION_ constants below hold drawable ids just like the ICON_ ones, not
     * values meant for mAction.
     */
    public static final int ACTION_MORE_LIVE_STREAM_OPTIONS = R.drawable.zm_next_arrow;
    public static final int ACTION_MORE_LIVE_STREAM_YOUTOBE = R.drawable.zm_menu_icon_more_youtube;
    public static final int ACTION_MORE_LIVE_STREAM_FACEBOOK = R.drawable.zm_menu_icon_more_facebook;
    public static final int ACTION_MORE_LIVE_STREAM_WORKPLACE = R.drawable.zm_menu_icon_more_workplace;
    public static final int ACTION_MORE_CUSTOM_LIVE_STREAM = R.drawable.zm_menu_icon_more_custom;
    public static final int ACTION_MORE_BACK_STAGE = R.drawable.zm_menu_icon_backstage;
    public static final int ACTION_PLIST_INVITE_TYPE_ADDR_BOOK = R.drawable.zm_menu_icon_plist_contacts;
    public static final int ACTION_MORE_POLLING = R.drawable.zm_menu_icon_more_poll;
    public static final int ACTION_PLIST_INVITE_TYPE_BY_PHONE = R.drawable.zm_menu_icon_plist_phone;
    public static final int ACTION_PLIST_INVITE_TYPE_COPY_LINK = R.drawable.zm_menu_icon_plist_copylink;
    public static final int ACTION_PLIST_INVITE_TYPE_ZOOM_ROOMS = R.drawable.zm_menu_icon_plist_zoom_rooms;
    public static final int ACTION_PLIST_INVITE_TYPE_ZPA = R.drawable.zm_menu_icon_plist_zpa;
    public static final int ACTION_PLIST_INVITE_TYPE_ROOM_SYSTEM = R.drawable.zm_menu_icon_plist_room_system;
    public static final int ACTION_PLIST_INVITE_TYPE_ZOOM_PHONE = R.drawable.zm_menu_icon_plist_zoom_phone;

    public static final int ICON_REMOVE_FOLDER_MEMBER = R.drawable.zm_menu_icon_remove_folder_member;
    public static final int ICON_GROUPED_MOVE_FOLDER_MEMBER = R.drawable.zm_menu_icon_grouped_move_to_folder;
    public static final int ICON_NORMAL_MOVE_FOLDER_MEMBER = R.drawable.zm_menu_icon_normal_move_to_folder;
    public static final int ICON_CREATE_FOLDER = R.drawable.zm_menu_icon_create_folder;

    /**
     * Action code returned by getAction; it is 0 when a constructor takes no action, as with the
     * (label, icon) constructor.
     */
    private int mAction = 0;
    private String mLabel;
    private String mSubLabel;
    private boolean mSelected = false;
    private boolean mDisable = false;
    /**
     * Stays 0 whenever a constructor does not take a text color.
     */
    private int mTextColor = 0;
    private boolean mIsMultiLabelStyle = false;

    // Icon id or icon view. Use one of them is enough.
    private String mIconPath;
    /**
     * Set by the Drawable constructors, setIcon and the four-argument updateMenuItem; every
     * constructor that takes an iconId leaves it null.
     */
    private Drawable mIcon;
    private String mIconContentDescription; // used for accessibility.
    /**
     * Stays ICON_NONE unless an iconId constructor or setIconRes sets it. It is independent of
     * mShowIcon, so an item may carry an id while mShowIcon is false.
     */
    private int mIconRes = ICON_NONE; // draw icon by id
    /**
     * Only the constructors taking a text color plus iconId, a sub-label plus iconId, or an icon
     * list force this to true. The Drawable and icon-path constructors without a showIcon
     * parameter leave it false even when they store an icon.
     */
    private boolean mShowIcon = false;
    /**
     * Starts empty for every item, and only the icon-list constructor fills it. getIconList
     * returns this same list, so changes made through it alter the item.
     */
    private ArrayList<MenuIconItem> mIconList = new ArrayList<MenuIconItem>();

    /**
     * Returned as is by getExtraData; nothing in this class reads it.
     */
    private Object mExtraData;

    public MenuItem() {
    }

    public MenuItem(String label, Drawable icon) {
        // Uses action 0 and leaves the item unselected and enabled.
        this(0, label, icon, false);
    }

    public MenuItem(int action, String label) {
        // The cast selects the Drawable overload. The item ends up with no icon, unselected and
        // enabled.
        this(action, label, (Drawable) null, false);
    }

    /**
     * Leaves mShowIcon false and mIconRes at ICON_NONE.
     */
    public MenuItem(int action, String label, int textColor) {
        mAction = action;
        mLabel = label;
        mTextColor = textColor;
    }

    public MenuItem(int action, String label, boolean showIcon) {
        // Delegates with text color 0, so mIconRes stays ICON_NONE even when showIcon is true.
        this(action, label, 0, showIcon);
    }

    public MenuItem(int action, String label, int textColor, boolean showIcon) {
        mAction = action;
        mLabel = label;
        mTextColor = textColor;
        mShowIcon = showIcon;
    }

    /**
     * Differs from the (int, String, int, boolean) overload only in its last parameter type. An
     * int here is an icon id and always turns mShowIcon on.
     */
    public MenuItem(int action, String label, int textColor, int iconId) {
        mAction = action;
        mLabel = label;
        mTextColor = textColor;
        mIconRes = iconId;
        mShowIcon = true;
    }

    public MenuItem(int action, String label, boolean showIcon, int iconId) {
        mAction = action;
        mLabel = label;
        mShowIcon = showIcon;
        mIconRes = iconId;
    }

    /**
     * Always shows the icon, whereas the three-argument sub-label constructor below leaves
     * mShowIcon false and sets no icon id.
     */
    public MenuItem(int action, String label, String subLabel, int iconId) {
        mAction = action;
        mLabel = label;
        mSubLabel = subLabel;
        mShowIcon = true;
        mIconRes = iconId;
    }

    public MenuItem(int action, String label, String subLabel) {
        mAction = action;
        mLabel = label;
        mSubLabel = subLabel;
    }

    /**
     * Copies the given items into this item's own list, so later changes to the caller's list do
     * not reach the item. A null iconList makes addAll throw a NullPointerException, and the icon
     * is always shown.
     */
    public MenuItem(int action, String label, int iconId, ArrayList<MenuIconItem> iconList) {
        mAction = action;
        mLabel = label;
        boolean showIcon = true;
        mShowIcon = showIcon;
        mIconRes = iconId;
        mIconList.addAll(iconList);
    }

    public MenuItem(int action, String label, boolean showIcon, int iconId, Object extra) {
        mAction = action;
        mLabel = label;
        mShowIcon = showIcon;
        mIconRes = iconId;
        mExtraData = extra;
    }

    public MenuItem(int action, String label, boolean showIcon, int iconId, Object extra, int textColor) {
        mAction = action;
        mLabel = label;
        mShowIcon = showIcon;
        mIconRes = iconId;
        mExtraData = extra;
        mTextColor = textColor;
    }

    /**
     * Same as the iconId variant but stores a Drawable, leaving mIconRes at ICON_NONE.
     */
    public MenuItem(int action, String label, boolean showIcon, Drawable icon, Object extra) {
        mAction = action;
        mLabel = label;
        mShowIcon = showIcon;
        mIcon = icon;
        mExtraData = extra;
    }

    public MenuItem(int action, String label, boolean showIcon, Drawable icon, Object extra, int textColor) {
        mAction = action;
        mLabel = label;
        mShowIcon = showIcon;
        mIcon = icon;
        mExtraData = extra;
        mTextColor = textColor;
    }

    public MenuItem(int action, String label, Drawable icon, boolean selected) {
        this(action, label, icon, selected, false);
    }

    /**
     * Only this constructor and the one delegating to it set the selected and disabled flags.
     * mShowIcon stays false even though a Drawable may be stored.
     */
    public MenuItem(int action, String label, Drawable icon, boolean selected, boolean disable) {
        mAction = action;
        mLabel = label;
        mIcon = icon;
        mSelected = selected;
        mDisable = disable;
    }

    /**
     * Only place that sets mIconPath, which has no setter. mIsMultiLabelStyle can likewise be set
     * only here and in the Drawable variant below.
     */
    public MenuItem(int action, String label, String subLabel, String iconPath,
                    Object extra, boolean isMultiStyle) {
        mAction = action;
        mLabel = label;
        mSubLabel = subLabel;
        mIconPath = iconPath;
        mExtraData = extra;
        mIsMultiLabelStyle = isMultiStyle;
    }

    public MenuItem(int action, String label, String subLabel, Drawable icon,
                    Object extra, boolean isMultiStyle) {
        mAction = action;
        mLabel = label;
        mSubLabel = subLabel;
        mIcon = icon;
        mExtraData = extra;
        mIsMultiLabelStyle = isMultiStyle;
    }

    @Override
    public int getAction() {
        return mAction;
    }

    @Override
    public String getLabel() {
        return mLabel;
    }

    @Override
    public String getSubLabel() {
        return mSubLabel;
    }

    @Override
    public Object getExtraData() {
        return mExtraData;
    }

    @Override
    public boolean isSelected() {
        return mSelected;
    }

    @Override
    public boolean isDisable() {
        return mDisable;
    }

    @Override
    public int getTextColor() {
        return mTextColor;
    }

    public void setTextColor(int mTextColor) {
        this.mTextColor = mTextColor;
    }

    @Override
    public String getIconPath() {
        return mIconPath;
    }

    @Override
    public boolean isMultiLabelStyle() {
        return mIsMultiLabelStyle;
    }

    /**
     * Reports the flag only and does not check whether mIconRes, mIcon or mIconPath actually holds
     * an icon.
     */
    public boolean isShowIcon() {
        return mShowIcon;
    }

    public int getIconRes() {
        return mIconRes;
    }

    @Override
    public Drawable getIcon() {
        return mIcon;
    }

    /**
     * Null until setIconContentDescription is called, since no constructor sets it.
     */
    public String getIconContentDescription() {
        return mIconContentDescription;
    }

    public ArrayList<MenuIconItem> getIconList() {
        return mIconList;
    }

    public void setShowIcon(boolean mShowIcon) {
        this.mShowIcon = mShowIcon;
    }

    public void setSelected(boolean selected) {
        this.mSelected = selected;
    }

    public void setmDisable(boolean disable) {
        this.mDisable = disable;
    }

    public void setSubLabel(String subLabel) {
        this.mSubLabel = subLabel;
    }

    public void setLabel(String label) {
        mLabel = label;
    }

    /**
     * Does not touch mShowIcon, so an item built with showIcon false still reports false after an
     * id is set.
     */
    public void setIconRes(int mIconRes) {
        this.mIconRes = mIconRes;
    }

    public void setIcon(Drawable mIcon) {
        this.mIcon = mIcon;
    }

    public void setAction(int mAction) {
        this.mAction = mAction;
    }

    /**
     * Returns the label, which is null for an item from the no-argument constructor until setLabel
     * is called.
     */
    @Override
    public String toString() {
        return mLabel;
    }

    public void setIconContentDescription(String iconContentDescription) {
        this.mIconContentDescription = iconContentDescription;
    }


    /**
     * Update current menu to display the latest label and check/flag
     */
    public void updateMenuItem(String label, boolean selected, boolean disable){
        // Leaves the icon, sub-label, action, text color and extra data unchanged.
        this.mLabel = label;
        this.mSelected = selected;
        this.mDisable = disable;
    }


    /**
     * Update current menu to display the latest icon, label and check/flag
     */
    public void updateMenuItem(String label,Drawable icon,boolean selected, boolean disable){
        // Replaces mIcon even with null, which drops a Drawable set earlier. mIconRes and
        // mShowIcon are not changed.
        this.mLabel = label;
        this.mIcon = icon;
        this.mSelected = selected;
        this.mDisable = disable;
    }


}
