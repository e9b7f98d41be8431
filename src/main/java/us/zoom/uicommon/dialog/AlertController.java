/*
 * Plain state holder: the Builder's setters write fields one by one and the dialog reads them back
 * through the getters, so nothing here draws or validates. dialogType is the one value derived
 * from others: setCustomView forces 5, setMessage moves 0 to 1, and setDialogType overwrites it
 * directly, so the order of calls decides the final kind. The controller also keeps a reference to
 * its dialog once setDialog is called.
 */
package us.zoom.uicommon.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import androidx.core.content.ContextCompat;

import us.zoom.videomeetings.R;

/**
 * What a ZoomAlertDialog shows, gathered by its Builder before the dialog is built: texts, icon,
 * buttons and their listeners, list items, custom views and the kind of content (dialogType: 0 title
 * and message, 1 message, 2 list adapter, 3 items, 5 custom view).
 */
public class AlertController {

    /** Padding of the content panel. */
    public static class Padding {
        /**
         * Immutable: setPadding replaces the whole object, and getPadding stays null until it is
         * called.
         */
        public final int left;
        public final int top;
        public final int right;
        public final int bottom;

        public Padding(int left, int top, int right, int bottom) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
        }
    }

    /**
     * Used to load the icon resource and handed back through getContext.
     */
    private final Context context;
    private View customView;
    /**
     * True by default; isCustomPanelBottomGapHidden reports the inverse.
     */
    private boolean showCustomPanelBottomGap = true;
    private Padding padding;
    private ZoomAlertDialog dialog;
    /**
     * Starts true, like cancelable and the bottom gap; the other booleans start false.
     */
    private boolean autoDismiss = true;
    private boolean customViewCancelable;
    private float widthRatio;
    private boolean cancelable = true;
    private View customTitleView;
    private CharSequence title;
    private CharSequence message;
    private int textColor;
    /**
     * Starts at 0; only setCustomView, setMessage and setDialogType change it.
     */
    private int dialogType;
    private ListAdapter adapter;
    private DialogInterface.OnClickListener listListener;
    private boolean singleChoice;
    private DialogInterface.OnDismissListener dismissListener;
    private boolean verticalButtons;
    private boolean canceledOnTouchOutside;
    private Drawable icon;
    private int iconSize;
    private int backgroundResource;
    private boolean plainItems;
    private CharSequence[] items;
    /**
     * Starts at -1, below every valid index from 0 up.
     */
    private int checkedItem = -1;
    private boolean messageLinkEnabled;
    /**
     * Each of the three buttons has a text, a click listener and a content description, all null
     * until set and set independently of each other.
     */
    private String positiveButtonText;
    private DialogInterface.OnClickListener positiveButtonListener;
    private String positiveButtonContentDescription;
    private String negativeButtonText;
    private DialogInterface.OnClickListener negativeButtonListener;
    private String negativeButtonContentDescription;
    private String neutralButtonText;
    private DialogInterface.OnClickListener neutralButtonListener;
    private String neutralButtonContentDescription;
    private ZoomAlertDialog.CustomMessageConfigurer customConfigListener;
    /**
     * Every controller starts with R.style.ZMDialog_Material, which getThemeResId returns.
     */
    private int themeResId = R.style.ZMDialog_Material;
    private int titleTextColor;
    private int titleTextSize;
    private boolean titleMultiLine;
    /**
     * Starts at -1, so a reader of getListDividerHeight can tell the initial value from a zero
     * height.
     */
    private int listDividerHeight = -1;

    /**
     * Only the context is required; every other field starts at its default above.
     */
    public AlertController(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /** A custom view makes the dialog a custom-view dialog. */
    public void setCustomView(View customView) {
        this.customView = customView;
        // A null view clears the field but leaves dialogType as it was, so a dialog already at 5
        // stays 5.
        if (customView != null) {
            dialogType = 5;
        }
    }

    public View getCustomView() {
        return customView;
    }

    /** Detaches the custom view from a former dialog, so it can be added to a new one. */
    public void prepareCustomView() {
        // A View that still has a parent makes addView throw IllegalStateException; a null view,
        // or one whose parent is not a ViewGroup, is left alone.
        if (customView != null && customView.getParent() instanceof ViewGroup) {
            ((ViewGroup) customView.getParent()).removeView(customView);
        }
    }

    public void setShowCustomPanelBottomGap(boolean show) {
        showCustomPanelBottomGap = show;
    }

    public boolean isCustomPanelBottomGapHidden() {
        // The name is inverted: true only after setShowCustomPanelBottomGap(false).
        return !showCustomPanelBottomGap;
    }

    public void setPadding(int left, int top, int right, int bottom) {
        // Each call makes a new Padding, so values from earlier calls are not merged.
        padding = new Padding(left, top, right, bottom);
    }

    public Padding getPadding() {
        return padding;
    }

    public void setIconResource(int iconResourceId) {
        // Resource id 0 clears the icon without loading anything; any other id is loaded through
        // ContextCompat with this controller's context, replacing an icon given to setIcon.
        icon = iconResourceId == 0 ? null : ContextCompat.getDrawable(context, iconResourceId);
    }

    public ZoomAlertDialog getDialog() {
        return dialog;
    }

    public void setDialog(ZoomAlertDialog dialog) {
        // Null until the first call; later calls replace the reference.
        this.dialog = dialog;
    }

    public boolean isAutoDismiss() {
        return autoDismiss;
    }

    public void setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
    }

    public void setCustomViewCancelable(boolean customViewCancelable) {
        this.customViewCancelable = customViewCancelable;
    }

    public void setWidthRatio(float widthRatio) {
        this.widthRatio = widthRatio;
    }

    public boolean isCancelable() {
        return cancelable;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public View getCustomTitleView() {
        return customTitleView;
    }

    public void setCustomTitleView(View customTitleView) {
        this.customTitleView = customTitleView;
    }

    public CharSequence getTitle() {
        return title;
    }

    public void setTitle(CharSequence title) {
        this.title = title;
    }

    public CharSequence getMessage() {
        return message;
    }

    /** A text message makes a title-only dialog a message dialog, as a message resource does. */
    public void setMessage(CharSequence message) {
        this.message = message;
        // Only the initial type 0 moves to 1: a message after setCustomView keeps 5, and a null
        // message never changes the type.
        if (message != null && dialogType == 0) {
            dialogType = 1;
        }
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getDialogType() {
        return dialogType;
    }

    public void setDialogType(int dialogType) {
        // Sets the kind directly, overriding what setCustomView or setMessage chose; a later
        // setMessage still turns 0 into 1.
        this.dialogType = dialogType;
    }

    public ListAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(ListAdapter adapter) {
        // Unlike setCustomView, this leaves dialogType unchanged.
        this.adapter = adapter;
    }

    public DialogInterface.OnClickListener getListListener() {
        return listListener;
    }

    public void setListListener(DialogInterface.OnClickListener listListener) {
        this.listListener = listListener;
    }

    public void setSingleChoice(boolean singleChoice) {
        this.singleChoice = singleChoice;
    }

    public DialogInterface.OnDismissListener getDismissListener() {
        return dismissListener;
    }

    public void setDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public boolean isVerticalButtons() {
        return verticalButtons;
    }

    public void setVerticalButtons(boolean verticalButtons) {
        this.verticalButtons = verticalButtons;
    }

    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        // Replaces any icon loaded by setIconResource, and setIconResource replaces this one, so
        // the last call wins.
        this.icon = icon;
    }

    public void setIconSize(int iconSize) {
        this.iconSize = iconSize;
    }

    public void setBackgroundResource(int backgroundResource) {
        this.backgroundResource = backgroundResource;
    }

    public boolean isPlainItems() {
        return plainItems;
    }

    public void setPlainItems(boolean plainItems) {
        this.plainItems = plainItems;
    }

    public CharSequence[] getItems() {
        return items;
    }

    public void setItems(CharSequence[] items) {
        // Like setAdapter, this leaves dialogType unchanged; the array reference is stored as
        // given, not copied.
        this.items = items;
    }

    public int getCheckedItem() {
        return checkedItem;
    }

    public void setCheckedItem(int checkedItem) {
        // -1 restores the starting value; other values are stored without checking them against
        // the items.
        this.checkedItem = checkedItem;
    }

    public boolean isMessageLinkEnabled() {
        return messageLinkEnabled;
    }

    public void setMessageLinkEnabled(boolean messageLinkEnabled) {
        this.messageLinkEnabled = messageLinkEnabled;
    }

    public String getPositiveButtonText() {
        return positiveButtonText;
    }

    public void setPositiveButtonText(String positiveButtonText) {
        this.positiveButtonText = positiveButtonText;
    }

    public DialogInterface.OnClickListener getPositiveButtonListener() {
        return positiveButtonListener;
    }

    public void setPositiveButtonListener(DialogInterface.OnClickListener positiveButtonListener) {
        this.positiveButtonListener = positiveButtonListener;
    }

    public String getPositiveButtonContentDescription() {
        return positiveButtonContentDescription;
    }

    public void setPositiveButtonContentDescription(String positiveButtonContentDescription) {
        this.positiveButtonContentDescription = positiveButtonContentDescription;
    }

    public String getNegativeButtonText() {
        return negativeButtonText;
    }

    public void setNegativeButtonText(String negativeButtonText) {
        this.negativeButtonText = negativeButtonText;
    }

    public DialogInterface.OnClickListener getNegativeButtonListener() {
        return negativeButtonListener;
    }

    public void setNegativeButtonListener(DialogInterface.OnClickListener negativeButtonListener) {
        this.negativeButtonListener = negativeButtonListener;
    }

    public String getNegativeButtonContentDescription() {
        return negativeButtonContentDescription;
    }

    public void setNegativeButtonContentDescription(String negativeButtonContentDescription) {
        this.negativeButtonContentDescription = negativeButtonContentDescription;
    }

    public String getNeutralButtonText() {
        return neutralButtonText;
    }

    public void setNeutralButtonText(String neutralButtonText) {
        this.neutralButtonText = neutralButtonText;
    }

    public DialogInterface.OnClickListener getNeutralButtonListener() {
        return neutralButtonListener;
    }

    public void setNeutralButtonListener(DialogInterface.OnClickListener neutralButtonListener) {
        this.neutralButtonListener = neutralButtonListener;
    }

    public String getNeutralButtonContentDescription() {
        return neutralButtonContentDescription;
    }

    public void setNeutralButtonContentDescription(String neutralButtonContentDescription) {
        this.neutralButtonContentDescription = neutralButtonContentDescription;
    }

    public ZoomAlertDialog.CustomMessageConfigurer getCustomConfigListener() {
        return customConfigListener;
    }

    public void setCustomConfigListener(ZoomAlertDialog.CustomMessageConfigurer customConfigListener) {
        this.customConfigListener = customConfigListener;
    }

    public int getThemeResId() {
        return themeResId;
    }

    public int getTitleTextColor() {
        return titleTextColor;
    }

    public int getTitleTextSize() {
        return titleTextSize;
    }

    public boolean isTitleMultiLine() {
        return titleMultiLine;
    }

    public int getListDividerHeight() {
        return listDividerHeight;
    }
}
