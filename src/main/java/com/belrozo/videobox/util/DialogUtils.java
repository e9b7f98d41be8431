/*
 * Builds and shows alert dialogs, dialog header views and percentage-sized dialog shells for the
 * app's screens. Each method named show..., except showVerticalActionDialog, follows the same
 * path. It returns early when the ZMActivity is null or finishing, assembles a ZoomAlertDialog
 * through its builder, then calls show() inside a try block. A WindowManager.BadTokenException
 * from show() is logged and passed to the ExceptionReporter found through ServiceLocator. Methods
 * that return the dialog then return null instead. The class holds no state besides its log tag,
 * so its methods can be called in any order.
 */
package com.belrozo.videobox.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.belrozo.videobox.view.AvatarView;

import java.util.List;

import us.zoom.core.helper.ZMLog;
import us.zoom.libtools.services.ServiceLocator;
import us.zoom.libtools.utils.UIUtils;
import us.zoom.proguard.CollectionUtil;
import us.zoom.proguard.ExceptionReporter;
import us.zoom.proguard.WindowSizeUtils;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.uicommon.dialog.ZoomAlertDialog;
import us.zoom.videomeetings.R;

public class DialogUtils {
    /**
     * Serves as the log tag and is prefixed to "showAlertDialog" in crash reports, giving the
     * report tag "DialogUtilsshowAlertDialog".
     */
    private static final String TAG = "DialogUtils";

    /**
     * Guard used first by every show method that takes a ZMActivity: true only for a non-null
     * activity that is not finishing, so no dialog is built for a screen that is closing.
     */
    public static boolean isActivityValid(ZMActivity activity) {
        return activity != null && !activity.isFinishing();
    }

    /**
     * Returns null when context is null or title is empty; otherwise inflates a header holding the
     * title text and an avatar, with the title also used for both name arguments of the avatar.
     */
    public static View createAvatarHeader(Context context, CharSequence title,
            Object avatarInfo) {
        if (context == null || TextUtils.isEmpty(title)) {
            return null;
        }

        View view = View.inflate(context, R.layout.zm_avatar_dialog_header, null);

        TextView txtName = view.findViewById(R.id.txtName);
        txtName.setText(title);

        AvatarView avatarView = view.findViewById(R.id.avatarView);
        if (avatarInfo != null) {
            AvatarView.AvatarParamsBuilder avatarParamsBuilder = new AvatarView.AvatarParamsBuilder();
            avatarParamsBuilder.setName(title.toString(), title.toString());
            // An Integer is taken as a resource id and anything else is passed as a path through
            // toString(), so callers can hand in either kind without converting first.
            if (avatarInfo instanceof Integer) {
                avatarParamsBuilder.setResource(((Integer)avatarInfo).intValue(), null);
            } else {
                avatarParamsBuilder.setPath(avatarInfo.toString());
            }
            avatarView.setAvatar(avatarParamsBuilder);
        } else {
            // With no avatar info the avatar view is removed from layout, leaving only the name in
            // the header.
            avatarView.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * Returns null on a null context or empty title; otherwise builds a header with the title
     * above a list of the given strings, one row per item.
     */
    public static View createListHeader(Context context, List<String> items, String title) {
        if (context == null || TextUtils.isEmpty(title)) {
            return null;
        }

        View view = View.inflate(context, R.layout.zm_listview_dialog_header, null);

        TextView txtName = view.findViewById(R.id.txtName);
        ListView headSmallTitles = view.findViewById(R.id.headSmallTitles);
        txtName.setText(title);
        // The content description repeats the title so accessibility services read the same text
        // that is shown.
        txtName.setContentDescription(title);
        // When CollectionUtil reports the list empty no adapter is set, so the ListView shows no
        // rows rather than failing.
        if (!CollectionUtil.isEmpty(items)) {
            ArrayAdapter<String> adapter =
                    new ArrayAdapter<>(context, R.layout.zm_sip_dialog_title_list_item, items);
            headSmallTitles.setAdapter(adapter);
        }

        return view;
    }

    /**
     * 显示只有一个按钮的Alert dialog
     */
    public static ZoomAlertDialog showResDialog(ZMActivity activity, int messageId, int titleId,
            int positiveBtnStringId) {
        if (!isActivityValid(activity)) {
            return null;
        }

        // Message, title and button text all come from string resource ids. The click listener is
        // empty, so tapping the button runs no app action.
        ZoomAlertDialog zoomAlertDialog =
                new ZoomAlertDialog.Builder(activity).setMessageResource(messageId).setTitleResource(titleId)
                        .setPositiveButton(positiveBtnStringId, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).create();
        // show() throws BadTokenException when the activity's window token is no longer valid. The
        // dialog is returned only after a successful show, so a caller that gets null knows
        // nothing is on screen.
        try {
            zoomAlertDialog.show();
            return zoomAlertDialog;
        } catch (WindowManager.BadTokenException ex) {
            ZMLog.e(TAG, ex, "showAlertDialog");
            // The reporter is looked up on each failure; when none is registered the exception is
            // only logged.
            ExceptionReporter exceptionReporter = ServiceLocator.getInstance().get(ExceptionReporter.class);
            if (exceptionReporter != null) {
                exceptionReporter.reportException(Thread.currentThread(), ex, TAG + "showAlertDialog");
            }
        }

        return null;
    }

    /**
     * 显示只有一个按钮的Alert dialog
     */
    public static ZoomAlertDialog showTextDialog(ZMActivity activity, final String message,
            String title, String positiveBtnString) {
        if (!isActivityValid(activity)) {
            return null;
        }

        // Same flow as showResDialog, but the message, title and button text are plain strings,
        // with the title set through setTitle2.
        ZoomAlertDialog zoomAlertDialog = new ZoomAlertDialog.Builder(activity).setMessage(message).setTitle2(title)
                .setPositiveButton(positiveBtnString, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).create();
        try {
            zoomAlertDialog.show();
            return zoomAlertDialog;
        } catch (WindowManager.BadTokenException ex) {
            ZMLog.e(TAG, ex, "showAlertDialog");
            ExceptionReporter exceptionReporter = ServiceLocator.getInstance().get(ExceptionReporter.class);
            if (exceptionReporter != null) {
                exceptionReporter.reportException(Thread.currentThread(), ex, TAG + "showAlertDialog");
            }
        }

        return null;
    }

    /**
     * 创建宽度百分比大小的自定义内容对话框.
     */
    public static Dialog createDialogWithWidth(Context context, float ratio) {
        // No activity check is made and the dialog is returned unshown, so the caller sets its
        // content and calls show(). Zero insets on all four sides remove the Material background
        // margins, so the window size set by adjustWindowForTablet from ratio decides how wide the
        // dialog is.
        AlertDialog dialog = new MaterialAlertDialogBuilder(context)
                .setBackgroundInsetStart(0)
                .setBackgroundInsetTop(0)
                .setBackgroundInsetEnd(0)
                .setBackgroundInsetBottom(0)
                .create();
        UIUtils.adjustWindowForTablet(dialog.getWindow(), context, ratio);
        return dialog;
    }

    /**
     * 创建大小百分比尺寸的自定义内容对话框.
     */
    public static Dialog createDialogWithSize(Context context, float widthPercent, float heightPercent) {
        AlertDialog dialog = new MaterialAlertDialogBuilder(context)
                .setBackgroundInsetStart(0)
                .setBackgroundInsetTop(0)
                .setBackgroundInsetEnd(0)
                .setBackgroundInsetBottom(0)
                .create();
        // Width and height are given as float percentages and handed straight to WindowSizeUtils,
        // after the same zero-inset setup as createDialogWithWidth.
        WindowSizeUtils.adjustWindowSize(dialog.getWindow(), context, widthPercent, heightPercent);
        return dialog;
    }

    /**
     * 创建大小百分比尺寸的自定义内容对话框.
     */
    public static Dialog createDialogWithSizeRes(Context context, int widthPercentId, int heightPercentId) {
        AlertDialog dialog = new MaterialAlertDialogBuilder(context)
                .setBackgroundInsetStart(0)
                .setBackgroundInsetTop(0)
                .setBackgroundInsetEnd(0)
                .setBackgroundInsetBottom(0)
                .create();
        // Here the two ints are resource ids passed to the resource-based adjustWindowSize
        // overload, not percentages.
        WindowSizeUtils.adjustWindowSize(dialog.getWindow(), context, widthPercentId, heightPercentId);
        return dialog;
    }

    /**
     * 显示有左右按钮的Alert dialog
     */
    public static void showAlertDialog(ZMActivity activity, final String message, final String title,
            int positiveBtnStringId, int neutralBtnStringId,
            final DialogInterface.OnClickListener positiveButtonClickListener) {
        if (!isActivityValid(activity)) {
            return;
        }

        // The caller's listener goes on the positive button, while the second id labels a negative
        // button with no listener. This overload returns nothing, so a failed show is visible only
        // in the log and report.
        Dialog dialog = new ZoomAlertDialog.Builder(activity).setMessage(message).setTitle2(title)
                .setPositiveButton(positiveBtnStringId, positiveButtonClickListener)
                .setNegativeButton(neutralBtnStringId, null).create();
        try {
            dialog.show();
        } catch (WindowManager.BadTokenException ex) {
            ZMLog.e(TAG, ex, "showAlertDialog");
            ExceptionReporter exceptionReporter = ServiceLocator.getInstance().get(ExceptionReporter.class);
            if (exceptionReporter != null) {
                exceptionReporter.reportException(Thread.currentThread(), ex, TAG + "showAlertDialog");
            }
        }
    }

    public static void showAlertDialog(ZMActivity activity, final String message, final String title,
            int positiveBtnStringId, boolean cancelable,
            final DialogInterface.OnClickListener positiveButtonClickListener) {
        if (!isActivityValid(activity)) {
            return;
        }

        // cancelable is passed to setDisplayFlag; no negative button is added.
        Dialog dialog = new ZoomAlertDialog.Builder(activity).setMessage(message).setTitle2(title)
                .setPositiveButton(positiveBtnStringId, positiveButtonClickListener)
                .setDisplayFlag(cancelable).create();
        try {
            dialog.show();
        } catch (WindowManager.BadTokenException ex) {
            ZMLog.e(TAG, ex, "showAlertDialog");
            ExceptionReporter exceptionReporter = ServiceLocator.getInstance().get(ExceptionReporter.class);
            if (exceptionReporter != null) {
                exceptionReporter.reportException(Thread.currentThread(), ex, TAG + "showAlertDialog");
            }
        }
    }

    public static void showAlertDialog(ZMActivity activity, int messageId, int titleId) {
        if (!isActivityValid(activity)) {
            return;
        }

        // titleId is used as the positive button's label and no title is set, so the dialog shows
        // only the message and one button with an empty listener.
        Dialog dialog =
                new ZoomAlertDialog.Builder(activity).setMessageResource(messageId).setPositiveButton(titleId, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).create();
        try {
            dialog.show();
        } catch (WindowManager.BadTokenException ex) {
            ZMLog.e(TAG, ex, "showAlertDialog");
            ExceptionReporter exceptionReporter = ServiceLocator.getInstance().get(ExceptionReporter.class);
            if (exceptionReporter != null) {
                exceptionReporter.reportException(Thread.currentThread(), ex, TAG + "showAlertDialog");
            }
        }
    }

    /**
     * Message-only dialog without a title; returns the shown dialog, or null when the activity is
     * invalid or show() failed.
     */
    public static ZoomAlertDialog showAlertDialog(ZMActivity activity, final String message, int positiveBtnStringId) {
        if (!isActivityValid(activity)) {
            return null;
        }

        ZoomAlertDialog zoomAlertDialog =
                new ZoomAlertDialog.Builder(activity).setMessage(message).setPositiveButton(positiveBtnStringId, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).create();
        try {
            zoomAlertDialog.show();
            return zoomAlertDialog;
        } catch (WindowManager.BadTokenException ex) {
            ZMLog.e(TAG, ex, "showAlertDialog");
            ExceptionReporter exceptionReporter = ServiceLocator.getInstance().get(ExceptionReporter.class);
            if (exceptionReporter != null) {
                exceptionReporter.reportException(Thread.currentThread(), ex, TAG + "showAlertDialog");
            }
        }

        return null;
    }

    public static void showAlertDialog(ZMActivity activity, final String message, String titleId,
            final DialogInterface.OnClickListener positiveButtonClickListener) {
        if (!isActivityValid(activity)) {
            return;
        }

        // The string named titleId becomes the positive button's text, and the caller's listener
        // handles its click.
        Dialog dialog = new ZoomAlertDialog.Builder(activity).setMessage(message).setPositiveButton(titleId, positiveButtonClickListener).create();
        try {
            dialog.show();
        } catch (WindowManager.BadTokenException ex) {
            ZMLog.e(TAG, ex, "showAlertDialog");
            ExceptionReporter exceptionReporter = ServiceLocator.getInstance().get(ExceptionReporter.class);
            if (exceptionReporter != null) {
                // This literal equals TAG + "showAlertDialog", so reports from every overload
                // share one tag.
                exceptionReporter.reportException(Thread.currentThread(), ex, "DialogUtilsshowAlertDialog");
            }
        }
    }

    public static void showAlertDialog(ZMActivity activity, int messageId, int titleId,
            final DialogInterface.OnClickListener positiveButtonClickListener) {
        if (!isActivityValid(activity)) {
            return;
        }

        // Resource-id variant with a single positive button wired to the caller's listener.
        Dialog dialog = new ZoomAlertDialog.Builder(activity).setMessageResource(messageId)
                .setPositiveButton(titleId, positiveButtonClickListener).create();
        try {
            dialog.show();
        } catch (WindowManager.BadTokenException ex) {
            ZMLog.e(TAG, ex, "showAlertDialog");
            ExceptionReporter exceptionReporter = ServiceLocator.getInstance().get(ExceptionReporter.class);
            if (exceptionReporter != null) {
                exceptionReporter.reportException(Thread.currentThread(), ex, TAG + "showAlertDialog");
            }
        }
    }

    public static void showAlertDialog(ZMActivity activity, final int messageId, int titleId,
            int neutralBtnStringId,
            final DialogInterface.OnClickListener positiveButtonClickListener) {
        if (!isActivityValid(activity)) {
            return;
        }

        // Adds a negative button labeled by neutralBtnStringId with no listener next to the
        // positive one.
        Dialog dialog = new ZoomAlertDialog.Builder(activity).setMessageResource(messageId)
                .setPositiveButton(titleId, positiveButtonClickListener)
                .setNegativeButton(neutralBtnStringId, null).create();
        try {
            dialog.show();
        } catch (WindowManager.BadTokenException ex) {
            ZMLog.e(TAG, ex, "showAlertDialog");
            ExceptionReporter exceptionReporter = ServiceLocator.getInstance().get(ExceptionReporter.class);
            if (exceptionReporter != null) {
                exceptionReporter.reportException(Thread.currentThread(), ex, TAG + "showAlertDialog");
            }
        }
    }

    public static void showAlertDialog(ZMActivity activity, int messageId, int titleId, boolean cancelable,
            final DialogInterface.OnClickListener positiveButtonClickListener) {
        if (!isActivityValid(activity)) {
            return;
        }

        // Single positive button with cancelable passed through setDisplayFlag.
        Dialog dialog = new ZoomAlertDialog.Builder(activity).setMessageResource(messageId)
                .setPositiveButton(titleId, positiveButtonClickListener).setDisplayFlag(cancelable).create();
        try {
            dialog.show();
        } catch (WindowManager.BadTokenException ex) {
            ZMLog.e(TAG, ex, "showAlertDialog");
            ExceptionReporter exceptionReporter = ServiceLocator.getInstance().get(ExceptionReporter.class);
            if (exceptionReporter != null) {
                exceptionReporter.reportException(Thread.currentThread(), ex, TAG + "showAlertDialog");
            }
        }
    }

    public static void showAlertDialog(ZMActivity activity, final int messageId, int titleId, int neutralBtnStringId,
            boolean cancelable, final DialogInterface.OnClickListener positiveButtonClickListener,
            DialogInterface.OnClickListener onCancelClickListener) {
        if (!isActivityValid(activity)) {
            return;
        }

        // Fullest resource-id variant: both buttons take caller listeners and cancelable goes to
        // setDisplayFlag.
        Dialog dialog = new ZoomAlertDialog.Builder(activity).setMessageResource(messageId)
                .setPositiveButton(titleId, positiveButtonClickListener)
                .setNegativeButton(neutralBtnStringId, onCancelClickListener).setDisplayFlag(cancelable).create();
        try {
            dialog.show();
        } catch (WindowManager.BadTokenException ex) {
            ZMLog.e(TAG, ex, "showAlertDialog");
            ExceptionReporter exceptionReporter = ServiceLocator.getInstance().get(ExceptionReporter.class);
            if (exceptionReporter != null) {
                exceptionReporter.reportException(Thread.currentThread(), ex, TAG + "showAlertDialog");
            }
        }
    }

    public static void showAlertDialog(ZMActivity activity, final String message, final String title,
            int positiveBtnStringId, int neutralBtnStringId, boolean cancelable,
            final DialogInterface.OnClickListener positiveButtonClickListener,
            DialogInterface.OnClickListener onCancelClickListener) {
        if (!isActivityValid(activity)) {
            return;
        }

        // String counterpart of the resource-id variant above, with the title set through
        // setTitle2.
        Dialog dialog = new ZoomAlertDialog.Builder(activity).setMessage(message).setTitle2(title)
                .setPositiveButton(positiveBtnStringId, positiveButtonClickListener)
                .setNegativeButton(neutralBtnStringId, onCancelClickListener).setDisplayFlag(cancelable).create();
        try {
            dialog.show();
        } catch (WindowManager.BadTokenException ex) {
            ZMLog.e(TAG, ex, "showAlertDialog");
            ExceptionReporter exceptionReporter = ServiceLocator.getInstance().get(ExceptionReporter.class);
            if (exceptionReporter != null) {
                exceptionReporter.reportException(Thread.currentThread(), ex, TAG + "showAlertDialog");
            }
        }
    }

    public static void showAlertDialog(ZMActivity activity, final String message, final String title,
            int positiveBtnStringId, int neutralBtnStringId, boolean cancelable,
            final DialogInterface.OnClickListener positiveButtonClickListener,
            DialogInterface.OnClickListener onCancelClickListener,
            DialogInterface.OnDismissListener onDismissListener) {
        if (!isActivityValid(activity)) {
            return;
        }

        // Same as the previous overload plus an OnDismissListener set on the builder.
        Dialog dialog = new ZoomAlertDialog.Builder(activity).setMessage(message).setTitle2(title)
                .setPositiveButton(positiveBtnStringId, positiveButtonClickListener)
                .setNegativeButton(neutralBtnStringId, onCancelClickListener).setDisplayFlag(cancelable)
                .setOnDismissListener(onDismissListener).create();
        try {
            dialog.show();
        } catch (WindowManager.BadTokenException ex) {
            ZMLog.e(TAG, ex, "showAlertDialog");
            ExceptionReporter exceptionReporter = ServiceLocator.getInstance().get(ExceptionReporter.class);
            if (exceptionReporter != null) {
                exceptionReporter.reportException(Thread.currentThread(), ex, TAG + "showAlertDialog");
            }
        }
    }

    public static void showAlertDialog(ZMActivity activity, final String message, final String title,
            int positiveBtnStringId, final DialogInterface.OnClickListener positiveButtonClickListener) {
        if (!isActivityValid(activity)) {
            return;
        }

        // Title and message as strings with one positive button wired to the caller's listener.
        Dialog dialog = new ZoomAlertDialog.Builder(activity).setMessage(message).setTitle2(title)
                .setPositiveButton(positiveBtnStringId, positiveButtonClickListener).create();
        try {
            dialog.show();
        } catch (WindowManager.BadTokenException ex) {
            ZMLog.e(TAG, ex, "showAlertDialog");
            ExceptionReporter exceptionReporter = ServiceLocator.getInstance().get(ExceptionReporter.class);
            if (exceptionReporter != null) {
                exceptionReporter.reportException(Thread.currentThread(), ex, TAG + "showAlertDialog");
            }
        }
    }

    public static void showAlertDialog(ZMActivity activity, final String message, final String title,
            int positiveBtnStringId, final DialogInterface.OnClickListener positiveButtonClickListener,
            DialogInterface.OnDismissListener onDismissListener) {

        if (!isActivityValid(activity)) {
            return;
        }

        // Single positive button plus a dismiss listener.
        Dialog dialog = new ZoomAlertDialog.Builder(activity).setMessage(message).setTitle2(title)
                .setPositiveButton(positiveBtnStringId, positiveButtonClickListener)
                .setOnDismissListener(onDismissListener).create();
        try {
            dialog.show();
        } catch (WindowManager.BadTokenException ex) {
            ZMLog.e(TAG, ex, "showAlertDialog");
            ExceptionReporter exceptionReporter = ServiceLocator.getInstance().get(ExceptionReporter.class);
            if (exceptionReporter != null) {
                exceptionReporter.reportException(Thread.currentThread(), ex, TAG + "showAlertDialog");
            }
        }
    }

    public static void showAlertDialog(ZMActivity activity, String title, final CharSequence[] selectItems,
            final DialogInterface.OnClickListener listener) {
        if (!isActivityValid(activity)) {
            return;
        }

        // The title string is shown as the message, and selectItems are listed as single-choice
        // rows with -1 passed as the initial checked index; taps go to the caller's listener.
        Dialog dialog = new ZoomAlertDialog.Builder(activity)
                .setMessage(title)
                .setSingleChoiceItems(selectItems, -1, listener)
                .create();
        try {
            dialog.show();
        } catch (WindowManager.BadTokenException ex) {
            ZMLog.e(TAG, ex, "showAlertDialog");
            ExceptionReporter exceptionReporter = ServiceLocator.getInstance().get(ExceptionReporter.class);
            if (exceptionReporter != null) {
                exceptionReporter.reportException(Thread.currentThread(), ex, TAG + "showAlertDialog");
            }
        }
    }

    /**
     * 垂直Action Button布局。 返回对象ZoomAlertDialog，可以直接使用show()函数显示。
     */
    public static ZoomAlertDialog showVerticalActionDialog(
            Activity activity,
            final String title,
            final String message,
            final String positiveBtnStringId, View.OnClickListener positiveClickListener,
            final String neutralBtnStringId, View.OnClickListener neutralClickListener,
            final String negativeBtnStringId, View.OnClickListener negativeClickListener) {
        // activity must be non-null, since its inflater is used before any check. The three labels
        // are plain strings set with setText, and the dialog is only created here, never shown.
        View contentViewContainer = activity.getLayoutInflater().inflate(R.layout.zm_vertical_action_dialog, null);

        TextView txtTitle = contentViewContainer.findViewById(R.id.title);
        txtTitle.setText(title);
        TextView txtMessage = contentViewContainer.findViewById(R.id.msg);
        txtMessage.setText(message);

        TextView btnPositive = contentViewContainer.findViewById(R.id.btnPositive);
        btnPositive.setText(positiveBtnStringId);
        // Clicks go straight to the given View.OnClickListener rather than a DialogInterface
        // listener, so the handler does not receive the dialog.
        btnPositive.setOnClickListener(positiveClickListener);

        TextView btnNeutral = contentViewContainer.findViewById(R.id.btnNeutral);
        btnNeutral.setText(neutralBtnStringId);
        btnNeutral.setOnClickListener(neutralClickListener);

        TextView btnNegative = contentViewContainer.findViewById(R.id.btnNegative);
        btnNegative.setText(negativeBtnStringId);
        btnNegative.setOnClickListener(negativeClickListener);

        ZoomAlertDialog.Builder builder = new ZoomAlertDialog.Builder(activity);
        builder.setCustomViewNoGap(contentViewContainer);
        ZoomAlertDialog dialog = builder.create();

        return dialog;
    }

    /**
     * 显示选择对话框
     */
    public static ZoomAlertDialog showChoiceDialog(ZMActivity activity, boolean bReversePosition,
            final String message, final String title,
            int positiveBtnStringId, DialogInterface.OnClickListener positiveClickListener,
            int neutralBtnStringId, DialogInterface.OnClickListener neutralClickListener,
            int negativeBtnStringId, DialogInterface.OnClickListener negativeClickListener) {
        if (!isActivityValid(activity)) {
            return null;
        }

        // Three-button dialog; bReversePosition is passed to setMessageLinkEnabled, and the shown
        // dialog or null is returned as in showResDialog.
        ZoomAlertDialog zoomAlertDialog = new ZoomAlertDialog.Builder(activity)
                .setMessage(message)
                .setTitle2(title)
                .setMessageLinkEnabled(bReversePosition)
                .setPositiveButton(positiveBtnStringId, positiveClickListener)
                .setNeutralButton(neutralBtnStringId, neutralClickListener)
                .setNegativeButton(negativeBtnStringId, negativeClickListener).create();
        try {
            zoomAlertDialog.show();
            return zoomAlertDialog;
        } catch (WindowManager.BadTokenException ex) {
            ZMLog.e(TAG, ex, "showAlertDialog");
            ExceptionReporter exceptionReporter = ServiceLocator.getInstance().get(ExceptionReporter.class);
            if (exceptionReporter != null) {
                exceptionReporter.reportException(Thread.currentThread(), ex, TAG + "showAlertDialog");
            }
        }

        return null;
    }
}
