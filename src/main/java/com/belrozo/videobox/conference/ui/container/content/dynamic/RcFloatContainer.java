/*
 * Runs the floating remote-control panel shown over a screen share: a control button, plus
 * keyboard and help buttons that only show while remote control is on. Tapping control either
 * grabs remote control or, if this user already has it, turns local RC mode on or off through
 * enableRc, which writes the RcEnabled flag in AvatarViewModel and the active flags in
 * ConfMainViewModel. The keyboard button focuses a hidden EditText and opens the soft keyboard;
 * its text changes become backspace, text and key events sent through ConfSceneViewModel. Each
 * layout of the main content and each RC toggle clamps the float's margins so it stays inside
 * rootView. bindView must run first, since the other methods return early while the views are
 * null.
 */
package com.belrozo.videobox.conference.ui.container.content.dynamic;

import android.app.Dialog;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.conference.module.confinst.ConfInstManager;
import com.belrozo.videobox.conference.module.confinst.ShareUiEventMgr;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.model.AvatarViewModel;
import com.belrozo.videobox.conference.viewmodel.model.ConfMainViewModel;
import com.belrozo.videobox.conference.viewmodel.model.ShareViewModel;
import com.belrozo.videobox.conference.viewmodel.model.pip.ShareConfPipModel;
import com.belrozo.videobox.conference.viewmodel.model.scene.ConfSceneViewModel;
import com.belrozo.videobox.conference.viewmodel.model.ui.TipParams;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.confapp.ShareSessionMgr;
import com.belrozo.videobox.confapp.TipMessageType;
import com.belrozo.videobox.confapp.gr.GRMgr;
import com.belrozo.videobox.conference.jni.confinst.IConfInst;
import com.belrozo.videobox.conference.ui.ZmConfPipActivity;
import com.belrozo.videobox.utils.meeting.MeetingFeatureUtil;
import com.belrozo.videobox.view.tips.TipHelper;

import us.zoom.core.helper.ZMLog;
import us.zoom.libtools.utils.AccessibilityUtils;
import us.zoom.libtools.utils.StringUtils;
import us.zoom.libtools.utils.UIUtils;
import us.zoom.proguard.TipDialogHelper;
import us.zoom.proguard.KeyboardUtils;
import com.belrozo.videobox.conference.ui.container.content.dynamic.ContainerHost;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.uicommon.utils.ZmKeyboardDetector2;
import us.zoom.uicommon.widget.view.ZMKeyboardDetector;
import us.zoom.videomeetings.R;

public class RcFloatContainer extends DynamicContainer implements View.OnClickListener {

    private final boolean rcEnabled = false;

    // set while the hidden edit text is cleared programmatically
    private boolean suppressTextEvents = false;

    private ViewGroup floatView;
    private ImageView controlButton;
    private ImageView keyboardButton;
    private ImageView questionButton;

    private Group contentGroup;
    /**
     * Collects soft-keyboard input; it holds the typed text until a newline clears it, so that
     * later deletions can be turned into backspaces.
     */
    private EditText hiddenEdit;
    /**
     * Built once in initView and shown by the help button; hiding the float or turning RC off
     * dismisses it.
     */
    private Dialog fingersDialog;
    /**
     * onDestroy removes all of its callbacks, so hideTipRunnable and hideControlRunnable cannot
     * run after the container is destroyed.
     */
    private final Handler handler = new Handler();

    public RcFloatContainer(ContainerHost containerHost) {
        super(containerHost);
    }

    @Override
    protected String getTag() {
        return "ZmDynamicRcFloatContainer";
    }

    @Override
    public void bindView(ViewGroup rootLayout, int containerId) {
        super.bindView(rootLayout, containerId);
        initView(rootLayout);
    }

    @Override
    public void onDestroyView() {
    }

    @Override
    public void onDestroy() {
        // A null token makes removeCallbacksAndMessages drop every pending callback and message on
        // this handler.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * If there is no activity, this returns before any view is found, so all view fields stay null
     * and later calls end early.
     */
    private void initView(ViewGroup rootLayout) {
        ZMActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        fingersDialog = new Dialog(activity);
        fingersDialog.requestWindowFeature(1);
        fingersDialog.setContentView(R.layout.zm_rc_fingers_question);
        fingersDialog.setCanceledOnTouchOutside(true);

        controlButton = rootLayout.findViewById(R.id.rc_control);
        keyboardButton = rootLayout.findViewById(R.id.rc_keyboard);
        questionButton = rootLayout.findViewById(R.id.rc_question);
        contentGroup = rootLayout.findViewById(R.id.rc_content_span);
        hiddenEdit = rootLayout.findViewById(R.id.rc_hidden_edit);
        floatView = rootLayout.findViewById(R.id.dynamicRcfloat);

        controlButton.setOnClickListener(this);
        controlButton.setImageResource(R.drawable.zm_rc_control);
        questionButton.setOnClickListener(this);
        // The RC extras start hidden; only enableRc(true) shows them.
        contentGroup.setVisibility(View.INVISIBLE);
        keyboardButton.setOnClickListener(this);

        // The listener is added to the main content layout, not to the float, so a rotation or
        // resize of the screen clamps the float again with its current margins.
        View rootView = activity.findViewById(R.id.mainContentConstraintLayout);
        if (rootView != null) {
            rootView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                           int oldLeft, int oldTop, int oldRight, int oldBottom) {

                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) floatView.getLayoutParams();
                    if (layoutParams != null) {
                        updateFloatPosition(layoutParams.leftMargin, layoutParams.topMargin);
                    }
                }
            });
        }

        // handle input from the hidden edittext
        hiddenEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Returns at once while clearHiddenEdit is resetting the text, so clearing the
                // buffer sends no backspaces.
                if (s == null || suppressTextEvents) {
                    return;
                }

                ConfSceneViewModel confSceneVM = (ConfSceneViewModel) ConfViewModelProvider.getInstance().getViewModel(getActivity(), ConfSceneViewModel.class.getName());
                if (confSceneVM == null) {
                    return;
                }
                // remove chars, so send a 'backspace'
                for (int i = 0; i < before; i++) {
                    // Sends one key event 0 for each removed character; for example "ab" becoming
                    // "a" gives before=1, so one event 0 is sent and the empty remainder sends no
                    // text.
                    confSceneVM.sendKeyEvent(0);
                }

                // key added
                CharSequence t = s.subSequence(start, s.length());
                ZMLog.d(getTag(), "s=%s, start=%d, before=%d, count=%d", s.toString(), start, before, count);

                // The text taken is from start to the end of the buffer, and only trailing
                // newlines are stripped and counted; for example "ab" becoming "ab\n" gives
                // start=2, t="\n", then returnCount=1 and an empty t, so no text and one key event
                // 1 are sent.
                int returnCount = 0;
                while (t.toString().endsWith("\n")) {
                    returnCount++;
                    t = t.subSequence(0, t.length() - 1);
                }
                ZMLog.d(getTag(), "ss=%s, ss.length=%d, endReturnCount=%d", t.toString(), t.length(), returnCount);
                if (t.length() > 0) {
                    confSceneVM.sendText(t.toString());
                }

                for (int i = 0; i < returnCount; i++) {
                    confSceneVM.sendKeyEvent(1);
                }

                // Ok, so we sent the keys, clear the hidden edittext again
                if (returnCount > 0) {
                    // The buffer is cleared only after a newline, so earlier text stays in place
                    // for backspaces to match.
                    clearHiddenEdit();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Gives the control button the sharer-named notice as its accessibility text when one can
        // be built.
        String msg = getRcTapNotice();
        if (!StringUtils.isEmptyOrNull(msg)) {
            controlButton.setContentDescription(msg);
        }

        // When the keyboard closes, the hidden field loses focus so it stops taking input until
        // the keyboard button is pressed again.
        ZmKeyboardDetector2 zmKeyboardDetector = ZmKeyboardDetector2.from(activity);
        if (zmKeyboardDetector != null) {
            zmKeyboardDetector.addListener(new ZMKeyboardDetector.KeyboardListenerAdapter() {

                @Override
                public void onKeyboardClosed() {
                    if (hiddenEdit != null) {
                        hiddenEdit.clearFocus();
                    }
                }

                @Override
                public void onKeyboardOpen() {

                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        // Both branches use the share source for the PIP or main activity, picked by whether the
        // activity is a ZmConfPipActivity.
        if (v == controlButton) {
            ShareSessionMgr shareSessionMgr = ConfInstManager.getInstance().getShareMgr(MeetingFeatureUtil.getShareConfInstType());
            if (shareSessionMgr == null) {
                return;
            }

            IConfInst confInst = ConfInstManager.getInstance().getDefaultConfInst();
            if (confInst.getMyself() == null) {
                return;
            }

            long myUserId = confInst.getMyself().getNodeId();
            boolean isInPip = activity instanceof ZmConfPipActivity;

            // A user who is already the remote controller toggles local RC mode, with the content
            // group's visibility as the current state: visible turns it off, anything else turns
            // it on.
            if (shareSessionMgr.isRemoteController(ShareUiEventMgr.getInstance().getShareSource(isInPip).getConfInstType(), myUserId)
                    && contentGroup != null) {
                boolean visible = contentGroup.getVisibility() == View.VISIBLE;
                enableRc(!visible);
            } else {
                // Otherwise the tap asks to grab remote control for this user; RC mode is not
                // turned on here.
                shareSessionMgr.grabRemoteControl(ShareUiEventMgr.getInstance().getShareSource(isInPip).getConfInstType(),
                        confInst.getMyself().getNodeId());
            }
            // The tap tip is dismissed in both branches, but not when an early return above ends
            // the click.
            TipDialogHelper.dismiss(activity.getSupportFragmentManager(), TipMessageType.TIP_RC_TAP_MESSAGE.name());
        } else if (v == keyboardButton) {
            // Only opens the keyboard; closing it is left to enableRc(false), showRcFloatView and
            // the keyboard detector.
            setKeyboardVisible(true);
        } else if (v == questionButton) {

            // The help dialog is built in initView, so it stays null if initView returned early.
            if (fingersDialog != null) {
                fingersDialog.show();
            }
        }
    }

    /**
     * Returns null when there is no activity, the meeting is in GR, there is no share object, no
     * active sharer or no matching user; otherwise it builds the notice with the sharer's screen
     * name.
     */
    private String getRcTapNotice() {
        if (activityRef == null) {
            return null;
        }
        ZMActivity activity = activityRef.get();
        if (activity == null) {
            return null;
        }

        if (GRMgr.getInstance().isInGR()) {
            return null;
        }

        if (ConfInstManager.getInstance().getCurrentConfInst().getShareObj() == null) {
            return null;
        }

        ConfAppProtos.ActiveShareUserInfo activeShareUserInfo = MeetingFeatureUtil.getActiveShareUserInfo();
        if (activeShareUserInfo == null) {
            return null;
        }

        long nodeId = activeShareUserInfo.getActiveUserID();
        CmmUser cmmUser = ConfInstManager.getInstance().getCurrentConfInst().getUserById(nodeId);
        if (cmmUser == null) {
            return null;
        }
        String name = cmmUser.getScreenName();

        return String.format(activity.getString(R.string.zm_rc_tap_notice), name);
    }

    /**
     * Applies a single visibility to the content group, both extra buttons and the hidden field,
     * and changes nothing if any of them is null.
     */
    private void setRcVisibility(int visibility) {
        if (keyboardButton == null || questionButton == null || hiddenEdit == null || contentGroup == null) {
            return;
        }
        contentGroup.setVisibility(visibility);
        keyboardButton.setVisibility(visibility);
        questionButton.setVisibility(visibility);
        hiddenEdit.setVisibility(visibility);
    }

    /**
     * Both paths need the activity from activityRef; without it the keyboard state is left as it
     * is.
     */
    private void setKeyboardVisible(boolean show) {
        if (activityRef == null) {
            return;
        }
        ZMActivity activity = activityRef.get();
        if (activity == null) {
            return;
        }

        if (hiddenEdit != null) {
            if (show) {
                hiddenEdit.requestFocus();
                // make sure no left-overs
                clearHiddenEdit();
                // The field is focused and emptied before the keyboard opens, so old text cannot
                // turn new deletions into backspaces.
                KeyboardUtils.showSoftKeyboard(activity, hiddenEdit);
            } else {
                KeyboardUtils.hideSoftKeyboard(activity, hiddenEdit);
            }
        }
    }

    /**
     * The flag is set around setText so onTextChanged ignores the change this call makes.
     */
    private void clearHiddenEdit() {
        if (hiddenEdit == null) {
            return;
        }
        suppressTextEvents = true;
        hiddenEdit.setText("");
        suppressTextEvents = false;
    }

    @Override
    public void setFloatVisible(boolean visible) {
        if (floatView == null) {
            return;
        }
        // Only switches between INVISIBLE and VISIBLE, so a float set to GONE by
        // showRcFloatView(false) stays gone here.
        if (floatView.getVisibility() == View.INVISIBLE && visible) {
            floatView.setVisibility(View.VISIBLE);
        } else if (floatView.getVisibility() == View.VISIBLE && !visible) {
            floatView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 显示或者隐藏rc微缩板和启禁RC
     */
    public void showRcFloatView(boolean show, boolean enableRc) {
        // Shows the float at its default spot, or hides it and closes its dialog and tip; in both
        // cases RC mode is then set again from the stored RcEnabled value and the keyboard is
        // hidden.
        if (activityRef == null || rootView == null || floatView == null) {
            return;
        }
        ZMActivity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        AvatarViewModel avatarViewModel =
                (AvatarViewModel) ConfViewModelProvider.getInstance().getViewModel(activity, AvatarViewModel.class.getName());
        if (avatarViewModel == null) {
            return;
        }
        ZMLog.d(getTag(), "showRCFloatView, show=" + show);
        if (show) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) floatView.getLayoutParams();
            if (layoutParams != null) {
                // The float sits 150 dp above the bottom of rootView and 50 dp from its left edge;
                // with a 1000 px tall root at 2 px per dp, topMargin is 700 and leftMargin is 100.
                layoutParams.topMargin = rootView.getHeight() - UIUtils.dpToPx(activity, 150.0f);
                layoutParams.leftMargin = UIUtils.dpToPx(activity, 50.0f);
                floatView.setLayoutParams(layoutParams);
            }
            // Stays invisible while the meeting UI is hidden, so setFloatVisible can bring it back
            // later.
            floatView.setVisibility(ConfInstManager.getInstance().getConfUiState().isHidden() ? View.INVISIBLE : View.VISIBLE);
            if (enableRc) {
                showRcTapTip();
            }
            // The runnable is posted with no delay, so the RC tip flag in AvatarViewModel is
            // cleared on the next loop pass after each show.
            handler.removeCallbacks(hideTipRunnable);
            handler.post(hideTipRunnable);
        } else {
            floatView.setVisibility(View.GONE);
            if (fingersDialog != null && fingersDialog.isShowing()) {
                fingersDialog.dismiss();
            }
            TipDialogHelper.dismiss(activity.getSupportFragmentManager(), TipMessageType.TIP_RC_TAP_MESSAGE.name());
        }

        // Uses the stored RcEnabled value, not the enableRc argument; that argument only decides
        // whether the tap tip shows and whether focus moves.
        enableRc(avatarViewModel.getRemoteControlState().getRcEnabled().getValue());

        setKeyboardVisible(false);
        if (enableRc && show) {
            handler.removeCallbacks(hideControlRunnable);
            // After 200 ms, accessibility focus moves to the control button, by then laid out in
            // its new place.
            handler.postDelayed(hideControlRunnable, 200);
        }
    }

    /**
     * 显示RC的提示
     */
    private void showRcTapTip() {
        // Does nothing when no notice can be built, for example while in GR or with no active
        // sharer.
        if (activityRef == null || controlButton == null) {
            return;
        }
        ZMActivity activity = activityRef.get();
        if (activity == null) {
            return;
        }

        String msg = getRcTapNotice();
        if (StringUtils.isEmptyOrNull(msg)) {
            return;
        }

        ZMLog.d(getTag(), "showRCTapMessageTip");
        controlButton.setContentDescription(msg);
        TipParams tipParams = new TipParams.Builder(TipMessageType.TIP_RC_TAP_MESSAGE.name(), 0L)
                .setAnchor(R.id.rc_control)
                .setAutoFocus(false)
                .setArrowDirection(3)
                .setMessage(msg)
                .build();
        // Any tip with this tag is dismissed first, so only one tap tip is on screen.
        TipDialogHelper.dismiss(activity.getSupportFragmentManager(), TipMessageType.TIP_RC_TAP_MESSAGE.name());
        TipHelper.show(activity.getSupportFragmentManager(), tipParams);
    }

    /**
     * enable RC
     */
    public void enableRc(boolean enable) {
        // Turning RC on shows the extras with the reverse control icon and drawer background and
        // sets RcEnabled to true; turning it off undoes these, hides the keyboard and dialog, and
        // sets RcEnabled to false.
        ZMLog.d(getTag(), "enableRC() called with: enable = [" + enable + "]");
        if (hiddenEdit == null || contentGroup == null
                || controlButton == null || floatView == null || fingersDialog == null || activityRef == null) {
            return;
        }
        AvatarViewModel avatarViewModel =
                (AvatarViewModel) ConfViewModelProvider.getInstance().getViewModel(activityRef.get(), AvatarViewModel.class.getName());
        ConfMainViewModel confView =
                (ConfMainViewModel)
                        ConfViewModelProvider.getInstance().getViewModel(activityRef.get(), ConfMainViewModel.class.getName());
        if (avatarViewModel == null || confView == null) {
            return;
        }
        if (enable) {
            hiddenEdit.requestFocus();
            setRcVisibility(View.VISIBLE);
            controlButton.setImageResource(R.drawable.zm_rc_control_reverse_bg);
            floatView.setBackgroundResource(R.drawable.zm_rc_drawer);
            avatarViewModel.getRemoteControlState().getRcEnabled().setValue(true);

            // The PIP model is looked up under the ShareViewModel class name and reset when RC
            // turns on.
            ShareConfPipModel pipModel = (ShareConfPipModel) ConfViewModelProvider.getInstance().getViewModel(getActivity(), ShareViewModel.class.getName());
            if (pipModel != null) {
                pipModel.resetPip();
            }
            String msg = getRcTapNotice();
            if (!StringUtils.isEmptyOrNull(msg)) {
                controlButton.setContentDescription(msg);
            }
        } else {
            hiddenEdit.clearFocus();
            setRcVisibility(View.INVISIBLE);
            controlButton.setImageResource(R.drawable.zm_rc_control);
            floatView.setBackgroundResource(0);
            setKeyboardVisible(false);
            if (fingersDialog.isShowing()) {
                fingersDialog.dismiss();
            }
            //退出RC状态，重置界面
            avatarViewModel.getRemoteControlState().getRcEnabled().setValue(false);
        }
        // The two ConfMainViewModel flags are always set as opposites.
        confView.setRcActive(enable);
        confView.setRcInactive(!enable);
        // Showing or hiding the content group changes the float's width, so the margins are
        // clamped again to keep it inside the root.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) floatView.getLayoutParams();
        if (layoutParams != null) {
            updateFloatPosition(layoutParams.leftMargin, layoutParams.topMargin);
        }
    }

    /**
     * Moves accessibility focus to the control button; showRcFloatView posts it after RC is turned
     * on.
     */
    Runnable hideControlRunnable = new Runnable() {
        @Override
        public void run() {
            AccessibilityUtils.sendAccessibilityFocus(controlButton);
        }
    };

    /**
     * Sets the RC tip to not visible in AvatarViewModel; it does nothing if the activity or view
     * model is gone.
     */
    Runnable hideTipRunnable = new Runnable() {
        @Override
        public void run() {
            if (activityRef == null) {
                return;
            }

            ZMActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }

            AvatarViewModel avatarViewModel =
                    (AvatarViewModel) ConfViewModelProvider.getInstance().getViewModel(activity, AvatarViewModel.class.getName());
            if (avatarViewModel == null) {
                return;
            }

            avatarViewModel.setRcTipVisible(false);
        }
    };

    /**
     * 更新悬浮球的位置
     *
     * @return true-正常移动；false-无法移动
     */
    private boolean updateFloatPosition(int leftMargin, int topMargin) {
        // Clamps the given margins into rootView's bounds and writes them back only if they
        // differ, returning true just in that case; the callers in this class ignore the result.
        if (floatView == null || rootView == null || controlButton == null) {
            return false;
        }
        // The same AT_MOST spec is used for width and height, so the float is measured at its
        // natural content size.
        int exceptedWidth = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE, View.MeasureSpec.AT_MOST);
        floatView.measure(exceptedWidth, exceptedWidth);
        // A GONE float takes the control button's width.
        int itemWidth = floatView.getVisibility() == View.GONE ? controlButton.getMeasuredWidth()
                : floatView.getMeasuredWidth();
        int itemHeight = floatView.getMeasuredHeight();
        int rootWidth = rootView.getWidth();
        int rootHeight = rootView.getHeight();
        // The lower bounds are applied first and then the upper bounds; an item larger than the
        // root ends with a negative margin.
        if (leftMargin < 0) {
            leftMargin = 0;
        }
        if (topMargin < 0) {
            topMargin = 0;
        }
        // Example: a 1080 px wide root with a 300 px item and leftMargin 900 gives 900+300 > 1080,
        // so leftMargin becomes 780.
        if (leftMargin + itemWidth > rootWidth) {
            leftMargin = rootWidth - itemWidth;
        }
        if (topMargin + itemHeight > rootHeight) {
            topMargin = rootHeight - itemHeight;
        }

        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) floatView.getLayoutParams();
        if (layoutParams == null) {
            return false;
        }

        // Skipping unchanged margins avoids another setLayoutParams, which would call for a new
        // layout and fire the layout listener once more.
        if (layoutParams.topMargin != topMargin || layoutParams.leftMargin != leftMargin) {
            layoutParams.topMargin = topMargin;
            layoutParams.leftMargin = leftMargin;
            floatView.setLayoutParams(layoutParams);
            return true;
        }
        return false;
    }
}
