/*
 * Builds and shows a modal alert dialog whose title, message, icon, list or custom view and up to
 * three buttons are all described by one AlertController. Builder setters write into that
 * controller; create() wraps it in a dialog and links the dialog back to it. onCreate then reads
 * the controller to inflate zm_alert_layout, picks which panels to show from the controller's
 * dialog type, and wires the buttons. A button click becomes a Handler message that runs the
 * listener, and with auto-dismiss on, a second message queued behind it dismisses the dialog.
 * Setters called after onCreate update both the controller and any view that already exists.
 */
package us.zoom.uicommon.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import java.lang.ref.WeakReference;

import us.zoom.libtools.utils.StringUtils;
import us.zoom.libtools.utils.UIUtils;
import us.zoom.videomeetings.R;

public class ZoomAlertDialog extends Dialog implements DialogInterface {

	/**
	 * Callback that fills the message TextView itself instead of the plain message text;
	 * setupContent calls it once, and only for the message layout (type 1).
	 */
	public static interface CustomMessageConfigurer {
		public void configureMessageView(TextView messageView);
	}

	/**
	 * Single source of every setting; the Builder writes it, and onCreate and the setters read it,
	 * so changes made before onCreate decide the layout.
	 */
	private AlertController controller;
	protected Context context;

	private TextView titleView;
	private TextView messageView;

	private LayoutInflater inflater;
	private ImageView iconView;
	private LinearLayout contentPanel;
	private ScrollView scrollView;
	private LinearLayout buttonPanel;
	private LinearLayout topPanel;
	private View customPanelBottomGap;
	private FrameLayout customPanel;

	/**
	 * A DialogHandler bound to this dialog; button clicks and dismiss requests go through its
	 * queue so they run in the order they were posted.
	 */
	private Handler handler;

	/**
	 * Template messages built by setButtonMessage, null when a button has no listener; a click
	 * sends a copy made with Message.obtain, so the same template serves every click.
	 */
	private Message positiveMessage;
	private Message negativeMessage;
	private Message neutralMessage;
	/**
	 * Taken in setupButtons from either the horizontal or the vertical row, so they are null until
	 * onCreate has run.
	 */
	private Button positiveButton;
	private Button negativeButton;
	private Button neutralButton;

	/**
	 * Runs queued button clicks and dismiss requests on the handler's thread. It holds the dialog
	 * only through a WeakReference so a pending message does not keep the dialog alive; if the
	 * dialog was collected, the listener receives null as its dialog.
	 */
	private static final class DialogHandler extends Handler {

		private static final int MSG_DISMISS = 1;

		private WeakReference<DialogInterface> dialogRef;

		public DialogHandler(DialogInterface dialog) {
			dialogRef = new WeakReference<DialogInterface>(dialog);
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// For these cases, what is the button constant and obj is the listener, as packed by
			// setButtonMessage.
			case DialogInterface.BUTTON_POSITIVE:
			case DialogInterface.BUTTON_NEGATIVE:
			case DialogInterface.BUTTON_NEUTRAL:
				((DialogInterface.OnClickListener) msg.obj).onClick(dialogRef.get(), msg.what);
				break;

			// MSG_DISMISS is 1, while the platform button constants are -1, -2 and -3, so the
			// cases cannot collide; obj is the dialog to dismiss.
			case MSG_DISMISS:
				((DialogInterface) msg.obj).dismiss();
			}
		}
	}

	/**
	 * Collects settings into one AlertController and returns itself from each setter for chaining;
	 * the dialog is built only by create() or show().
	 */
	public static class Builder {
		private AlertController controller;

		public Builder(Context context) {
			controller = new AlertController(context);
		}

		public Builder setAutoDismiss(boolean autoDismiss) {
			controller.setAutoDismiss(autoDismiss);
			return this;
		}

		/**
		 * Besides storing the view, turns the custom panel's bottom gap off and passes haveCancel
		 * on to the controller.
		 */
		public Builder setCustomView(View view, boolean haveCancel) {
			controller.setCustomView(view);
			controller.setShowCustomPanelBottomGap(false);
			controller.setCustomViewCancelable(haveCancel);
			return this;
		}

		public Builder setCustomView(View view) {
			controller.setCustomView(view);
			controller.setShowCustomPanelBottomGap(false);
			return this;
		}

		public Builder setWidthRatio(float widthRatio) {
			controller.setWidthRatio(widthRatio);
			return this;
		}

		public Builder setCancelable(boolean cancelable) {
			controller.setCancelable(cancelable);
			return this;
		}

		public Builder setCustomTitleView(View view) {
			controller.setCustomTitleView(view);
			return this;
		}

		public Builder setPadding(int left, int top, int right, int bottom) {
			controller.setPadding(left, top, right, bottom);
			return this;
		}

		/**
		 * Ids of 0 or below clear the title rather than looking up a string, so setTitle(0)
		 * removes any title set earlier.
		 */
		public Builder setTitle(int titleId) {
			if (titleId > 0) {
				controller.setTitle(controller.getContext().getString(titleId));
			} else {
				controller.setTitle(null);
			}
			return this;
		}

		public Builder setTitle(CharSequence title) {
			controller.setTitle(title);
			return this;
		}

		/**
		 * A positive id loads the string and also switches the controller to the message layout
		 * (type 1); 0 or below clears the message and leaves the type as it was.
		 */
		public Builder setMessage(int messageId) {
			if (messageId > 0) {
				controller.setDialogType(1);
				controller.setMessage(controller.getContext().getString(messageId));
			} else {
				controller.setMessage(null);
			}
			return this;
		}

		public Builder setMessage(CharSequence message) {
			controller.setMessage(message);
			return this;
		}

		public Builder setMessage(String message) {
			controller.setMessage(message);
			return this;
		}

		public Builder setTextColor(int textColor) {
			controller.setTextColor(textColor);
			return this;
		}

		/**
		 * Type 2 is an adapter-backed list; in createListView a tap calls the listener and then
		 * dismisses the dialog.
		 */
		public Builder setAdapter(ListAdapter adapter, DialogInterface.OnClickListener listener) {
			controller.setDialogType(2);
			controller.setAdapter(adapter);
			controller.setListListener(listener);
			return this;
		}

		/**
		 * Same as the two-argument form, but also marks the controller as single-choice.
		 */
		public Builder setAdapter(ListAdapter adapter, int checkedItem, DialogInterface.OnClickListener listener) {
			controller.setSingleChoice(true);
			controller.setDialogType(2);
			controller.setAdapter(adapter);
			controller.setListListener(listener);
			return this;
		}

		public Builder setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
			controller.setDismissListener(dismissListener);
			return this;
		}

		public Builder setVerticalButtons(boolean verticalButtons) {
			controller.setVerticalButtons(verticalButtons);
			return this;
		}

		public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
			controller.setCanceledOnTouchOutside(canceledOnTouchOutside);
			return this;
		}

		public Builder setIcon(Drawable icon) {
			controller.setIcon(icon);
			return this;
		}

		public Builder setIconResource(int iconResourceId) {
			controller.setIconResource(iconResourceId);
			return this;
		}

		public Builder setIconSize(int iconSize) {
			controller.setIconSize(iconSize);
			return this;
		}

		public Builder setBackgroundResource(int back_rsid) {
			controller.setBackgroundResource(back_rsid);
			return this;
		}

		/**
		 * Type 3 is a list of text items shown through ChoiceDialogAdapter; plain items are set
		 * here, and a tap updates the selection without dismissing.
		 */
		public Builder setItems(CharSequence[] items, int checkedItem, DialogInterface.OnClickListener listener) {
			controller.setDialogType(3);
			controller.setPlainItems(true);
			controller.setItems(items);
			controller.setListListener(listener);
			return this;
		}

		public Builder setMessageLinkEnabled(boolean enabled) {
			controller.setMessageLinkEnabled(enabled);
			return this;
		}

		/**
		 * Like setItems but not plain, and checkedItem becomes the adapter's selected index when
		 * the list is built.
		 */
		public Builder setSingleChoiceItems(CharSequence[] items, int checkedItem, DialogInterface.OnClickListener listener) {
			controller.setDialogType(3);
			controller.setSingleChoice(true);
			controller.setPlainItems(false);
			controller.setItems(items);
			controller.setCheckedItem(checkedItem);
			controller.setListListener(listener);
			return this;
		}

		/**
		 * Resource overloads resolve the text from the controller's context at call time; an empty
		 * text leaves the button hidden in setupButtons.
		 */
		public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
			controller.setPositiveButtonListener(listener);
			controller.setPositiveButtonText(controller.getContext().getString(textId));
			return this;
		}

		public Builder setPositiveButton(String textStr, DialogInterface.OnClickListener listener) {
			controller.setPositiveButtonListener(listener);
			controller.setPositiveButtonText(textStr);
			return this;
		}

		public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
			controller.setNegativeButtonText(controller.getContext().getString(textId));
			controller.setNegativeButtonListener(listener);
			return this;
		}

		public Builder setNegativeButton(String textStr, DialogInterface.OnClickListener listener) {
			controller.setNegativeButtonText(textStr);
			controller.setNegativeButtonListener(listener);
			return this;
		}

		public Builder setNeutralButton(int textId, DialogInterface.OnClickListener listener) {
			controller.setNeutralButtonText(controller.getContext().getString(textId));
			controller.setNeutralButtonListener(listener);
			return this;
		}

		public Builder setNeutralButton(String textStr, DialogInterface.OnClickListener listener) {
			controller.setNeutralButtonText(textStr);
			controller.setNeutralButtonListener(listener);
			return this;
		}

		public Builder setPositiveButtonContentDescription(String description) {
			controller.setPositiveButtonContentDescription(description);
			return this;
		}

		public Builder setNegativeButtonContentDescription(String description) {
			controller.setNegativeButtonContentDescription(description);
			return this;
		}

		public Builder setNeutralButtonContentDescription(String description) {
			controller.setNeutralButtonContentDescription(description);
			return this;
		}

		/**
		 * Builds the dialog with the controller's theme and links it back through setDialog so
		 * show() and getButton reach this instance; cancelable and the dismiss listener are copied
		 * because Dialog keeps its own copies.
		 */
		public ZoomAlertDialog create() {
			ZoomAlertDialog dlg = new ZoomAlertDialog(controller, controller.getThemeResId());
			controller.setDialog(dlg);
			dlg.setCancelable(controller.isCancelable());
			if (controller.getDismissListener() != null) {
				dlg.setOnDismissListener(controller.getDismissListener());
			}
			return dlg;
		}

		/**
		 * Creates the dialog at most once per builder; later calls show the same instance.
		 */
		public void show() {
			if (controller.getDialog() == null) {
				create();
			}
			controller.getDialog().show();
		}

		/**
		 * Needs create() or show() first; the buttons are assigned only when the dialog's onCreate
		 * runs.
		 */
		public Button getButton(int whichButton) {
			return controller.getDialog().getButton(whichButton);
		}

		// Forms the SDK's dialogs call the setters above by.
		public Builder setTitleResource(int titleId) {
			return setTitle(titleId);
		}

		public Builder setTitle2(CharSequence title) {
			return setTitle(title);
		}

		public Builder setTitle3(CharSequence title) {
			return setTitle(title);
		}

		public Builder setTitleText(CharSequence title) {
			return setTitle(title);
		}

		public Builder setMessageResource(int messageId) {
			return setMessage(messageId);
		}

		public Builder setDisplayFlag(boolean cancelable) {
			return setCancelable(cancelable);
		}

		public Builder setCustomViewNoGap(View view) {
			return setCustomView(view);
		}

		public Builder setView(View view) {
			return setCustomView(view);
		}

		public Builder setButtonsVertical(boolean verticalButtons) {
			return setVerticalButtons(verticalButtons);
		}

		public Builder setVerticalOptionStyle(boolean verticalButtons) {
			return setVerticalButtons(verticalButtons);
		}

		/**
		 * Forces type 1 so setupContent calls the configurer even when no message text was set.
		 */
		public Builder setCustomConfigListener(CustomMessageConfigurer customConfigListener) {
			controller.setDialogType(1);
			controller.setCustomConfigListener(customConfigListener);
			return this;
		}
	}

	/**
	 * Uses the default ZMDialog_Material theme.
	 */
	public ZoomAlertDialog(AlertController controller) {
		this(controller, R.style.ZMDialog_Material);
	}

	/**
	 * The order matters: requestFeature must come before setContentView, views are looked up only
	 * after the layout is set, setupButtons fills the button fields before setupContent, and
	 * cancelable is applied last from the controller.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		// hasEditText searches the whole custom view tree, so an edit field nested anywhere keeps
		// the keyboard available.
		if (controller.getCustomView() == null || !hasEditText(controller.getCustomView())) {
			// Without a text input in the custom view, the window does not take the soft keyboard
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM, WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		}
		setContentView(R.layout.zm_alert_layout);
		customPanel = (FrameLayout) findViewById(R.id.customPanel);
		inflater = (LayoutInflater) controller.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentPanel = (LinearLayout) findViewById(R.id.contentPanel);
		scrollView = (ScrollView) findViewById(R.id.scrollView);
		buttonPanel = (LinearLayout) findViewById(R.id.buttonPanel);
		topPanel = (LinearLayout) findViewById(R.id.topPanel);
		// On API 17 only, the theme's window background is moved onto the root view and the window
		// itself is made transparent.
		if (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR1) {
			applyWindowBackground();
		}
		// A title without a message is shown as the message
		if ((controller.getDialogType() == 0) && (!TextUtils.isEmpty(controller.getTitle())) && (TextUtils.isEmpty(controller.getMessage()))) {
			CharSequence tempTitle1 = controller.getTitle();
			CharSequence tempTitle2 = null;
			controller.setTitle(tempTitle2);
			controller.setMessage(tempTitle1);
		}
		// Only a null title hides the top panel; an empty title still keeps it. The swap above
		// runs first, so a lone title has already been moved here.
		if (controller.getTitle() == null) {
			topPanel.setVisibility(View.GONE);
			View customTitleView = controller.getCustomTitleView();
			// A custom title view goes into customTopPanel, and the content's top and side padding
			// are zeroed so it sits flush under it.
			if (customTitleView != null) {
				LinearLayout customTopPanelView = (LinearLayout) findViewById(R.id.customTopPanel);
				customTopPanelView.addView(customTitleView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				customTopPanelView.setVisibility(View.VISIBLE);
				contentPanel.setPadding(0, 0, 0, contentPanel.getPaddingBottom());
			}
		} else {
			titleView = (TextView) findViewById(R.id.alertTitle);
			titleView.setText(controller.getTitle());
		}
		// Explicit padding from the builder overrides the padding zeroed above.
		if (controller.getPadding() != null) {
			AlertController.Padding padding = controller.getPadding();
			contentPanel.setPadding(padding.left, padding.top, padding.right, padding.bottom);
		}
		messageView = (TextView) findViewById(R.id.alertdialogmsg);

		// Makes links inside the message clickable.
		if (controller.isMessageLinkEnabled()) {
			messageView.setMovementMethod(LinkMovementMethod.getInstance());
		}
		customPanelBottomGap = findViewById(R.id.customPanelBottomGap);
		iconView = (ImageView) findViewById(R.id.alertIcon);
		// Uses the app's own alert drawable when the lowercased manufacturer name contains "blu",
		// and the platform one otherwise; setupContent may later hide the icon or replace it.
		String manufacturer = Build.MANUFACTURER;
		if (manufacturer != null && manufacturer.toLowerCase().contains("blu")) {
			iconView.setImageResource(R.drawable.ic_dialog_alert);
		} else {
			iconView.setImageResource(android.R.drawable.ic_dialog_alert);
		}
		setupButtons();
		setupContent();
		// Calls super directly because the value already comes from the controller, so there is
		// nothing to write back.
		super.setCancelable(controller.isCancelable());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Key events reach the scroll view first so a long message can be scrolled; in list
		// dialogs scrollView is null and keys go straight to the dialog.
		if (scrollView != null && scrollView.executeKeyEvent(event)) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (scrollView != null && scrollView.executeKeyEvent(event)) {
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	/**
	 * Keeps the controller in step so onCreate, which reapplies the controller's value, does not
	 * undo a later call.
	 */
	@Override
	public void setCancelable(boolean flag) {
		controller.setCancelable(flag);
		super.setCancelable(flag);
	}

	@Override
	public void setTitle(CharSequence title) {
		// A null title is ignored. The top panel's visibility is not changed, so a dialog created
		// without a title does not show it later.
		if (title != null) {
			controller.setTitle(title.toString());
			if (titleView != null) {
				titleView.setText(title);
			}
		}
	}

	/**
	 * Creates its own empty controller and applies the ZMDialog_Material style.
	 */
	public ZoomAlertDialog(Context context, int themeResId) {
		super(context, R.style.ZMDialog_Material);
		this.controller = new AlertController(context);
		this.context = context;
		handler = new DialogHandler(this);
	}

	/**
	 * Shares the builder's controller, so settings made through the builder and through the dialog
	 * land in one place.
	 */
	public ZoomAlertDialog(AlertController controller2, int themeResId) {
		super(controller2.getContext(), themeResId);
		this.controller = controller2;
		context = controller2.getContext();
		handler = new DialogHandler(this);
	}

	/**
	 * Removes the scroll view from the content panel instead of only hiding it, then hides the
	 * panel.
	 */
	private void hideMessageArea() {
		messageView.setVisibility(View.GONE);
		scrollView.setVisibility(View.GONE);
		contentPanel.removeView(scrollView);
		contentPanel.setVisibility(View.GONE);
	}

	/**
	 * Chooses the body by dialog type: 0 hides the message area, 1 shows text and an optional
	 * icon, 2 and 3 swap in a list, and 5 hosts the custom view; any other value leaves the
	 * inflated layout as it is.
	 */
	private void setupContent() {
		scrollView.setFocusable(false);
		if (controller.getDialogType() == 0) {
			hideMessageArea();
		} else if (controller.getDialogType() == 1) {
			CharSequence message = controller.getMessage();
			Drawable iconDrable = controller.getIcon();
			CustomMessageConfigurer customConfigListener = controller.getCustomConfigListener();
			// The message area is hidden only when there is no text, no icon and no configurer;
			// with an icon alone the text is set to "".
			if (message == null && iconDrable == null && customConfigListener == null) {
				hideMessageArea();
			} else {
				if (customConfigListener != null) {
					customConfigListener.configureMessageView(messageView);
				} else {
					messageView.setText((message == null ? "" : message));
				}
				// With no title, the message gets a 20 dp top padding and the dialog-message text
				// style so it does not touch the top edge.
				if (controller.getTitle() == null) {
					messageView.setPadding(0, UIUtils.dpToPx(context, 20f), 0, 0);
					messageView.setTextAppearance(context, R.style.ZMTextView_Medium_DialogMsg);
				}
				if (iconDrable == null) {
					iconView.setVisibility(View.GONE);
				} else {
					iconView.setVisibility(View.VISIBLE);
					iconView.setImageDrawable(iconDrable);
				}
			}
		} else if ((controller.getDialogType() == 2) || (controller.getDialogType() == 3)) {
			messageView.setVisibility(View.GONE);
			scrollView.setVisibility(View.GONE);
			contentPanel.removeView(scrollView);
			// Cleared so the key handlers stop sending events to a view that is no longer in the
			// layout.
			scrollView = null;
			ListView listView = this.createListView();
			contentPanel.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
			// Zero height with weight 1 lets the list take whatever space is left between the
			// title and the buttons.
			contentPanel.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f));
			customPanelBottomGap.setVisibility(View.GONE);
			// The title moves from titleView, which onCreate found because the title was non-null,
			// into alertOptionTitle; a color or size of 0 keeps the layout's default.
			if (controller.getTitle() != null) {
				titleView.setVisibility(View.GONE);
				TextView optionTitle = (TextView) findViewById(R.id.alertOptionTitle);
				optionTitle.setText(controller.getTitle());
				optionTitle.setVisibility(View.VISIBLE);
				if (controller.getTitleTextColor() != 0) {
					optionTitle.setTextColor(controller.getTitleTextColor());
				}
				if (controller.getTitleTextSize() != 0) {
					optionTitle.setTextSize(controller.getTitleTextSize());
				}
				optionTitle.setSingleLine(!controller.isTitleMultiLine());
				topPanel.setPadding(0, 0, 0, 0);
			}
		} else if (controller.getDialogType() == 5) {
			hideMessageArea();
			customPanel.setVisibility(View.VISIBLE);
			FrameLayout customView = (FrameLayout) findViewById(R.id.customView);
			// Prepares the custom view before it is added to the custom panel.
			controller.prepareCustomView();
			customPanelBottomGap.setVisibility(controller.isCustomPanelBottomGapHidden() ? View.GONE : View.VISIBLE);
			customView.addView(controller.getCustomView(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}
	}

	/**
	 * Reads the theme's windowBackground attribute, puts that resource on the root view, and makes
	 * the window background transparent.
	 */
	private void applyWindowBackground() {
		View rootView = findViewById(R.id.dialog_root_layout);
		TypedValue tv = new TypedValue();
		getContext().getTheme().resolveAttribute(android.R.attr.windowBackground, tv, true);
		rootView.setBackgroundResource(tv.resourceId);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
	}

	/**
	 * Returns null for an unknown id, and for every id before onCreate.
	 */
	public Button getButton(int whichButton) {
		switch (whichButton) {
		case DialogInterface.BUTTON_POSITIVE:
			return positiveButton;
		case DialogInterface.BUTTON_NEGATIVE:
			return negativeButton;
		case DialogInterface.BUTTON_NEUTRAL:
			return neutralButton;

		default:
			return null;
		}
	}


	/**
	 * Changes only the view, unlike setTitle, which also stores the title in the controller; does
	 * nothing before onCreate.
	 */
	public void setTitleText(String title) {
		if (titleView != null) {
			titleView.setText(StringUtils.safeString(title));
		}
	}

	/**
	 * Records shown buttons as bits: with positive and neutral text, whichButtons is 1 | 4 = 5,
	 * and it is 0 when every text is empty. Returns true when any button is shown.
	 */
	private boolean setupButtons() {
		int BIT_BUTTON_POSITIVE = 1;
		int BIT_BUTTON_NEGATIVE = 2;
		int BIT_BUTTON_NEUTRAL = 4;
		boolean haveButtonFlag = false;
		int whichButtons = 0;
		boolean isVerticalButtons = controller.isVerticalButtons();
		// The vertical row orders positive, neutral, negative from top to bottom; the horizontal
		// row uses button1 to button3.
		if (isVerticalButtons) {
			findViewById(R.id.buttonPanelHorizontal).setVisibility(View.GONE);
			findViewById(R.id.buttonPanelVertical).setVisibility(View.VISIBLE);
			positiveButton = (Button) findViewById(R.id.buttonV1);
			neutralButton = (Button) findViewById(R.id.buttonV2);
			negativeButton = (Button) findViewById(R.id.buttonV3);
		} else {
			positiveButton = (Button) findViewById(R.id.button1);
			negativeButton = (Button) findViewById(R.id.button2);
			neutralButton = (Button) findViewById(R.id.button3);
		}
		// Every button gets the shared click listener, even one hidden here.
		positiveButton.setOnClickListener(buttonClickListener);
		if (TextUtils.isEmpty(controller.getPositiveButtonText())) {
			positiveButton.setVisibility(View.GONE);
		} else {
			positiveButton.setText(controller.getPositiveButtonText());
			positiveButton.setVisibility(View.VISIBLE);
			whichButtons = whichButtons | BIT_BUTTON_POSITIVE;
			String positiveButtonContentDescription = controller.getPositiveButtonContentDescription();
			if (!TextUtils.isEmpty(positiveButtonContentDescription)) {
				positiveButton.setContentDescription(positiveButtonContentDescription);
			}
		}
		negativeButton.setOnClickListener(buttonClickListener);
		if (TextUtils.isEmpty(controller.getNegativeButtonText())) {
			negativeButton.setVisibility(View.GONE);
		} else {
			negativeButton.setText(controller.getNegativeButtonText());
			negativeButton.setVisibility(View.VISIBLE);
			whichButtons = whichButtons | BIT_BUTTON_NEGATIVE;
			String negativeButtonContentDescription = controller.getNegativeButtonContentDescription();
			if (!TextUtils.isEmpty(negativeButtonContentDescription)) {
				negativeButton.setContentDescription(negativeButtonContentDescription);
			}
		}
		neutralButton.setOnClickListener(buttonClickListener);
		if (TextUtils.isEmpty(controller.getNeutralButtonText())) {
			neutralButton.setVisibility(View.GONE);
		} else {
			neutralButton.setText(controller.getNeutralButtonText());
			neutralButton.setVisibility(View.VISIBLE);
			whichButtons = whichButtons | BIT_BUTTON_NEUTRAL;
			String neutralButtonContentDescription = controller.getNeutralButtonContentDescription();
			if (!TextUtils.isEmpty(neutralButtonContentDescription)) {
				neutralButton.setContentDescription(neutralButtonContentDescription);
			}
		}
		// A template message is built for every button whose text is non-null; setButtonMessage
		// leaves it null when the button has no listener.
		if (whichButtons != 0) {
			if (controller.getPositiveButtonText() != null) {
				setButtonMessage(DialogInterface.BUTTON_POSITIVE, controller.getPositiveButtonText(), controller.getPositiveButtonListener(), null);
			}
			if (controller.getNegativeButtonText() != null) {
				setButtonMessage(DialogInterface.BUTTON_NEGATIVE, controller.getNegativeButtonText(), controller.getNegativeButtonListener(), null);
			}
			if (controller.getNeutralButtonText() != null) {
				setButtonMessage(DialogInterface.BUTTON_NEUTRAL, controller.getNeutralButtonText(), controller.getNeutralButtonListener(), null);
			}
			if (!controller.isVerticalButtons()) {
				int childCount = buttonPanel.getChildCount();
				// Scans from the end, so only the last visible button in the horizontal row loses
				// its right margin.
				for (int i = childCount - 1; i >= 0; i--) {
					View button = buttonPanel.getChildAt(i);
					if (button.getVisibility() == View.VISIBLE) {
						((LinearLayout.LayoutParams) button.getLayoutParams()).rightMargin = 0;
						break;
					}
				}
			}
		} else {
			// With no button shown, the whole button panel is hidden.
			buttonPanel.setVisibility(View.GONE);
		}
		haveButtonFlag = whichButtons != 0;
		return haveButtonFlag;
	}

	/**
	 * Only stores the view; it has effect only if called before onCreate builds the layout.
	 */
	public void setCustomView(View v) {
		controller.setCustomView(v);
	}

	/**
	 * Depth-first search that checks the view, then its children from last to first, and stops at
	 * the first view that reports itself a text editor.
	 */
	static boolean hasEditText(View v) {
		if (v.onCheckIsTextEditor()) {
			return true;
		}
		if (!(v instanceof ViewGroup)) {
			return false;
		}
		ViewGroup vg = (ViewGroup) v;
		for (int j = vg.getChildCount(); j > 0; ) {
			j--;
			if (hasEditText(vg.getChildAt(j))) {
				return true;
			}
		}
		return false;
	}

	public void setMessage(String message) {
		// Null or empty messages are ignored, so this cannot clear the text; setMessageText can.
		if (!StringUtils.isEmptyOrNull(message)) {
			controller.setMessage(message);
			if (messageView != null) {
				messageView.setText(message);
			}
		}
	}

	// Forms the SDK's screens update a shown dialog by.
	public void updateTitle(String title) {
		setTitle(title);
	}

	public void updateMessage(String message) {
		setMessage(message);
	}

	/**
	 * Updates only the view, not the controller, and does nothing before onCreate.
	 */
	public void setMessageText(String message) {
		if (messageView != null) {
			messageView.setText(message);
		}
	}

	/**
	 * Packs what as the button constant and obj as the listener, with this dialog's handler as
	 * target; a caller's own message is kept as given, and an unknown button id throws.
	 */
	private void setButtonMessage(int whichButton, CharSequence text, DialogInterface.OnClickListener listener, Message msg) {
		if (msg == null && listener != null) {
			msg = handler.obtainMessage(whichButton, listener);
		}
		switch (whichButton) {
		case DialogInterface.BUTTON_POSITIVE:
			positiveMessage = msg;
			break;
		case DialogInterface.BUTTON_NEGATIVE:
			negativeMessage = msg;
			break;
		case DialogInterface.BUTTON_NEUTRAL:
			neutralMessage = msg;
			break;

		default:
			throw new IllegalArgumentException("Button does not exist");
		}
	}

	/**
	 * Stores text and listener in the controller only, so it shapes the buttons only if called
	 * before onCreate; text must not be null.
	 */
	public void setButton(int whichButton, CharSequence text, DialogInterface.OnClickListener listener) {
		switch (whichButton) {
		case DialogInterface.BUTTON_POSITIVE:
			controller.setPositiveButtonText(text.toString());
			controller.setPositiveButtonListener(listener);
			break;
		case DialogInterface.BUTTON_NEGATIVE:
			controller.setNegativeButtonText(text.toString());
			controller.setNegativeButtonListener(listener);
			break;
		case DialogInterface.BUTTON_NEUTRAL:
			controller.setNeutralButtonText(text.toString());
			controller.setNeutralButtonListener(listener);
			break;

		default:
			throw new IllegalArgumentException("Button does not exist");
		}
	}

	private ListView createListView() {
		ListView listView = (ListView) inflater.inflate(R.layout.zm_select_dialog, null);
		// With no adapter, type 3 builds a ChoiceDialogAdapter from the items, checked index and
		// plain flag; a supplied adapter is used as given for either list type.
		if (controller.getAdapter() == null && controller.getDialogType() == 3) {
			ChoiceDialogAdapter choiceDialogAdapter = new ChoiceDialogAdapter(controller.getItems(), controller.getContext());
			choiceDialogAdapter.setSelectedIndex(controller.getCheckedItem());
			choiceDialogAdapter.setPlainItems(controller.isPlainItems());
			listView.setAdapter(choiceDialogAdapter);
		} else if (controller.getAdapter() != null) {
			listView.setAdapter(controller.getAdapter());
		} else {
			if (controller.getDialogType() == 1) {
				return null;
			}
		}
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The listener runs first; then a type 3 list redraws with the new selection, and
				// a type 2 list dismisses.
				controller.getListListener().onClick(ZoomAlertDialog.this, position);
				if (controller.getDialogType() == 3) {
					((ChoiceDialogAdapter) listView.getAdapter()).setSelectedIndex(position);
					((ChoiceDialogAdapter) listView.getAdapter()).notifyDataSetChanged();
				} else if (controller.getDialogType() == 2) {
					dismiss();
				}
			}
		});
		// A negative divider height keeps the divider height from the zm_select_dialog layout.
		int listdiverHeight = controller.getListDividerHeight();
		if (listdiverHeight >= 0) {
			listView.setDividerHeight(listdiverHeight);
		}
		return listView;
	}

	/**
	 * Sends a copy of the clicked button's template, then queues the dismiss on the same handler,
	 * so the listener always runs before the dialog closes. With auto-dismiss off the dialog stays
	 * open and the listener must dismiss it.
	 */
	View.OnClickListener buttonClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Message m = null;
			if (v == positiveButton && positiveMessage != null) {
				m = Message.obtain(positiveMessage);
			} else if (v == negativeButton && negativeMessage != null) {
				m = Message.obtain(negativeMessage);
			} else if (v == neutralButton && neutralMessage != null) {
				m = Message.obtain(neutralMessage);
			}
			if (m != null) {
				m.sendToTarget();
			}
			// Post a message so we dismiss after the above handlers are executed
			if (!controller.isAutoDismiss()) {
				return;
			}
			handler.obtainMessage(DialogHandler.MSG_DISMISS, ZoomAlertDialog.this).sendToTarget();
		}
	};
}
