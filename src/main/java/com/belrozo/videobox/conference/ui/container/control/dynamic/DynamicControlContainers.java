/*
 * Manages the dynamically inflated conference panels for language interpretation, legal
 * transcription, closed captions, live webinar and IDP verification, all placed in this
 * container's containerView through an anonymous DynamicContainerManager keyed by layout id. init
 * registers observers on conference, UI-command, scene and numeric command live data. Each
 * observer calls a refresh or show method that checks meeting state and then shows, refreshes or
 * hides one panel. Caption panels share a Handler-based timeout: showCaptionWithTimeout schedules
 * clearCaptionRunnable, the hide paths cancel it, and release drops everything still queued.
 * Stored caption state lives in CaptionViewModel, so refreshCaptionPanel can redraw the last
 * caption after a scene change or an activity refresh.
 */
package com.belrozo.videobox.conference.ui.container.control.dynamic;

import android.content.Context;
import android.os.Handler;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;

import com.belrozo.videobox.confapp.CmmConfLTTMgr;
import com.belrozo.videobox.confapp.InterpretationMgr;
import com.belrozo.videobox.confapp.TipMessageType;
import com.belrozo.videobox.confapp.gr.GRMgr;
import com.belrozo.videobox.confapp.meeting.confhelper.ConfDataHelper;
import com.belrozo.videobox.conference.helper.CaptionHelper;
import com.belrozo.videobox.conference.helper.ConfActivityHelper;
import com.belrozo.videobox.conference.helper.ConfHelper;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfContext;
import com.belrozo.videobox.conference.model.data.ZmConfViewMode;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;
import com.belrozo.videobox.conference.ui.bottomsheet.ConfBottomSheetHelper;
import com.belrozo.videobox.conference.ui.container.ConfContainer;
import com.belrozo.videobox.conference.viewmodel.ZmBaseConfViewModel;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmSceneLiveDataType;
import com.belrozo.videobox.conference.viewmodel.model.AvatarViewModel;
import com.belrozo.videobox.conference.viewmodel.model.CaptionViewModel;
import com.belrozo.videobox.conference.viewmodel.model.ConfMainViewModel;
import com.belrozo.videobox.conference.viewmodel.model.scene.ZmSceneUIInfo;
import com.belrozo.videobox.dialog.conf.SpeakingLanguageDialog;
import com.belrozo.videobox.utils.meeting.MeetingUserUtils;
import com.belrozo.videobox.view.tips.TipType;
import com.belrozo.videobox.view.tips.TipHelper;

import java.util.HashMap;

import us.zoom.core.helper.ZMLog;
import us.zoom.libtools.lifecycle.ZmLiveData;
import us.zoom.libtools.utils.AccessibilityUtils;
import us.zoom.libtools.utils.DebugUtils;
import us.zoom.libtools.utils.StringUtils;
import us.zoom.proguard.CcMessageUIInfo;
import us.zoom.proguard.TipDialogHelper;
import us.zoom.proguard.ShareActiveUserInfo;
import us.zoom.proguard.SpeakingLanguageIncorrectInfo;
import us.zoom.proguard.DynamicContainerListener;
import us.zoom.proguard.ArchiveStatusInfo;
import us.zoom.business.BusinessConfig;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.uicommon.fragment.DialogFragmentHelper;
import us.zoom.uicommon.widget.view.CaptionView;
import us.zoom.videomeetings.R;

/**
 * Serves both as a ConfContainer and as a DynamicContainerListener; the listener's showView and
 * hideView forward to the same containerManager that the internal observers use, so outside
 * callers and this class act on one shared set of panels.
 */
public class DynamicControlContainers extends ConfContainer implements DynamicContainerListener {

    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * constructs this container; it carries the caption-clear timeout and the posted
     * legal-transcript show.
     */
    private Handler handler = new Handler();
    /**
     * Resolves each panel's layout id to the group it is inflated into; every accepted layout
     * resolves to containerView, so all panels are siblings under one parent.
     */
    private DynamicContainerManager containerManager = new DynamicContainerManager() {
        @Nullable
        @Override
        protected ViewGroup getViewGroup(int layoutId) {
            // viewIds comes from the base container; a zero entry is reported through DebugUtils
            // and yields null, so the manager gets no group for that layout.
            if (viewIds.get(layoutId) == 0) {
                DebugUtils.throwNullPointer(
                        "ZmDynamicControlContainerFactory getViewGroup");
                return null;
            }
            // Only these five layouts are hosted; any other id falls through to the report below
            // and also gets null.
            if (layoutId == R.layout.zm_dynamic_conf_language_interpretation
                    || layoutId == R.layout.zm_dynamic_conf_legal_transcription_panel
                    || layoutId == R.layout.zm_dynamic_caption_panel
                    || layoutId == R.layout.zm_dynamic_live_webinar
                    || layoutId == R.layout.zm_dynamic_idp_verify_panel) {
                return containerView;
            }
            DebugUtils.throwNullPointer(
                    "ZmDynamicControlContainerFactory getViewGroup");
            return null;
        }

        @NonNull
        @Override
        protected String getFactoryTag() {
            return "ZmDynamicControlContainerFactory in ZmDynamicControlContainers";
        }

        @NonNull
        @Override
        protected ViewGroup getParentView() {
            // Returns the same containerView that getViewGroup hands out, so parent and target
            // group are the same for every hosted panel.
            return containerView;
        }


    };

    /**
     * Posted with a delay by showCaptionWithTimeout; it clears the stored caption in
     * CaptionViewModel as well as hiding the panel, so a later refreshCaptionPanel cannot bring
     * the expired text back.
     */
    private Runnable clearCaptionRunnable = new Runnable() {
        @Override
        public void run() {
            ZMActivity activity = getActivity();
            // The delayed run can arrive after the activity has been destroyed, so it stops before
            // touching view models or views.
            if (activity == null || activity.isDestroyed()) {
                return;
            }
            // With accessibility enabled the caption stays up until it is replaced; this matches
            // showCaptionWithTimeout, which schedules no clear in that case, and also covers
            // accessibility being switched on while a clear was pending.
            if (AccessibilityUtils.isAccessibilityEnabled(activity)) {
                return;
            }
            CaptionViewModel captionViewModel = (CaptionViewModel)
                    ConfViewModelProvider.getInstance().getViewModel(activity, CaptionViewModel.class.getName());
            if (captionViewModel != null) {
                captionViewModel.setCaption(null);
            }
            containerManager.hideView(R.layout.zm_dynamic_caption_panel);
        }
    };

    /**
     * Wrapped as a Runnable so the CONF_READY observer can post the legal-transcript check to the
     * handler instead of running it inside the callback, and so release can drop it if it is still
     * queued.
     */
    private Runnable showLegalTranscriptRunnable = new Runnable() {
        @Override
        public void run() {
            showLegalTranscriptView();
        }
    };

    /**
     * Collects the conference live-data observers into one map keyed by type and registers them
     * together through liveDataHelper, passing the activity for both arguments.
     */
    private void initLiveData(final ZMActivity activity) {
        HashMap<ZmConfLiveDataType, Observer> liveDataMap = new HashMap<>();
        liveDataMap.put(ZmConfLiveDataType.REFRESH_INTERPRETATION,
                new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean aBoolean) {
                        onInterpretationChange();
                    }
                });
        // A listening language picked in the chooser shows in the interpretation panel's "Listening in".
        liveDataMap.put(ZmConfLiveDataType.INTERPRETATION_CHANGE, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                ConfContainer view = containerManager.getContainer(R.layout.zm_dynamic_conf_language_interpretation);
                if (view != null) {
                    view.refresh();
                }
            }
        });
        // The value goes to a boolean parameter and is unboxed there: true redraws the caption
        // panel from stored state, false clears it and cancels the pending timeout.
        liveDataMap.put(ZmConfLiveDataType.ON_CC_OPTION_CHANGE, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                updateCaptionVisibility(aBoolean);
            }
        });
        // True means interpretation has started, and only the bottom sheet is closed. False also
        // resets tip state and dismisses the interpretation tip, so no interpretation prompt stays
        // up after it stops. A null value or a missing activity does nothing.
        liveDataMap.put(ZmConfLiveDataType.ON_INTERPRETATION_STARTED, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                FragmentActivity activity = getActivity();
                if (aBoolean != null && activity != null) {
                    if (aBoolean) {
                        ConfBottomSheetHelper.dismiss(activity.getSupportFragmentManager());
                    } else {
                        TipHelper.clearTipState();
                        TipDialogHelper.dismiss(activity.getSupportFragmentManager(),
                                TipType.TIP_INTERPRETATION.name());
                        ConfBottomSheetHelper.dismiss(activity.getSupportFragmentManager());
                    }
                }
            }
        });
        liveDataMap.put(ZmConfLiveDataType.ON_CONF_VIEW_MODE_CHANGED,
                new Observer<ZmConfViewMode>() {
                    @Override
                    public void onChanged(ZmConfViewMode zmConfViewMode) {
                        if (zmConfViewMode == null) {
                            return;
                        }
                        // Only a return to the normal conference view re-evaluates the
                        // interpretation and IDP verify panels; other view modes leave both as
                        // they are.
                        if (zmConfViewMode == ZmConfViewMode.CONF_VIEW) {
                            onInterpretationChange();
                            refreshIdpVerifyPanel(activity);
                        }
                    }
                });
        liveDataMap.put(ZmConfLiveDataType.SPEAKING_LANGUAGE_INCORRECT,
                new Observer<SpeakingLanguageIncorrectInfo>() {
                    @Override
                    public void onChanged(SpeakingLanguageIncorrectInfo info) {
                        ZMActivity activity = getActivity();
                        if (info != null && activity != null) {
                            SpeakingLanguageDialog.show(activity, info);
                        }
                    }
                });
        liveDataMap.put(ZmConfLiveDataType.CLOSED_CAPTION_MESSAGE_RECEIVED,
                new Observer<CcMessageUIInfo>() {
                    @Override
                    public void onChanged(CcMessageUIInfo info) {
                        if (info == null) {
                            return;
                        }
                        onClosedCaptionReceived(info);
                    }
                });

        // Sets the IDP panel mode to 1 when verification is required and to 0 otherwise, then
        // refreshes that panel, which mode 0 hides. Legal transcription is considered only after
        // that, and only for users allowed to see it.
        liveDataMap.put(ZmConfLiveDataType.CONF_READY, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isReady) {
                if (isReady == null) {
                    return;
                }
                ConfDataHelper.getInstance().setIdpVerifyPanelMode(
                        ConfHelper.isIdpVerifyRequired() ? 1 : 0
                );
                refreshIdpVerifyPanel(activity);
                if (!MeetingUserUtils.canShowLegalTranscription()) {
                    return;
                }

                // Posted rather than called directly, so showLegalTranscriptView runs on a later
                // pass of the handler's queue, after this observer returns.
                handler.post(showLegalTranscriptRunnable);
            }
        });

        // The result sets the mode to 3 or 2. Both are nonzero, so refreshIdpVerifyPanel keeps the
        // panel shown and refreshes it whenever the conference is connected and panels are not
        // hidden or blocked. errorCode itself is not read.
        liveDataMap.put(ZmConfLiveDataType.ON_IDP_VERIFY_RESULT, new Observer<Integer>() {
            @Override
            public void onChanged(Integer errorCode) {
                ConfDataHelper.getInstance().setIdpVerifyPanelMode(
                        ConfHelper.isIdpVerifyRequired() ? 3 : 2
                );
                refreshIdpVerifyPanel(activity);
            }
        });

        liveDataMap.put(ZmConfLiveDataType.MEETING_STATUS_REFRESH_ARCHIVE, new Observer<ArchiveStatusInfo>() {
            @Override
            public void onChanged(ArchiveStatusInfo status) {
                // A null status is reported and ignored; a non-null status is otherwise unused and
                // only triggers the legal-transcript check.
                if (status == null) {
                    DebugUtils.throwNullPointer("MEETING_STATUS_REFRESH_ARCHIVE");
                    return;
                }
                if (!MeetingUserUtils.canShowLegalTranscription()) {
                    return;
                }
                showLegalTranscriptView();
            }
        });
        liveDataHelper.addConfLiveDatas(activity, activity, liveDataMap);
    }

    /**
     * Both UI commands end in refreshLiveWebinar; their payloads are only checked for null before
     * the webinar panel and its reported height are recomputed.
     */
    private void initConfUICmdLiveData(final ZMActivity activity) {
        HashMap<ZmConfUICmdType, Observer> liveDataMap = new HashMap<>();
        liveDataMap.put(ZmConfUICmdType.ON_REFRESH_PRESENTING_AND_WATCHWEBINAR,
                new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean value) {
                        if (value == null) {
                            DebugUtils.throwNullPointer("initConfUICmdLiveData ON_REFRESH_PRESENTING_AND_WATCHWEBINAR");
                            return;
                        }
                        refreshLiveWebinar();
                    }
                });
        liveDataMap.put(ZmConfUICmdType.SHARE_ACTIVE_USER_CHANGED,
                new Observer<ShareActiveUserInfo>() {
                    @Override
                    public void onChanged(ShareActiveUserInfo userInfo) {
                        if (userInfo == null) {
                            DebugUtils.throwNullPointer("SHARE_ACTIVE_USER_CHANGED");
                            return;
                        }
                        refreshLiveWebinar();
                    }
                });

        liveDataHelper.addConfUICmdLiveDatas(activity, activity, liveDataMap);
    }

    /**
     * A scene change redraws both captions and the live webinar panel, because refreshLiveWebinar
     * shows that panel only outside drive scenes.
     */
    private void initSceneLiveData(final ZMActivity activity) {
        HashMap<ZmSceneLiveDataType, Observer> liveDataMap = new HashMap<>();
        liveDataMap.put(ZmSceneLiveDataType.ON_SCENE_CHANGING,
                new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean value) {
                        if (value == null) {
                            DebugUtils.throwNullPointer("ON_SCENE_CHANGING");
                            return;
                        }
                        refreshCaptionPanel();
                        refreshLiveWebinar();
                    }
                });

        liveDataHelper.addSceneLiveDatas(activity, activity, liveDataMap);
    }

    /**
     * Rebuilds the caption panel from what CaptionViewModel remembers. A stored CC message takes
     * priority over plain caption text, and with neither, or with no view model, the panel is
     * hidden. Unlike showCaptionWithTimeout, this path schedules no auto-clear.
     */
    private void refreshCaptionPanel() {
        String caption = null;
        CcMessageUIInfo ccMessageUIInfo = null;
        CaptionViewModel captionViewModel = (CaptionViewModel)
                ConfViewModelProvider.getInstance().getViewModel(getActivity(), CaptionViewModel.class.getName());
        if (captionViewModel != null) {
            caption = captionViewModel.getCaption();
            ccMessageUIInfo = captionViewModel.getCcMessage();
        }
        if (ccMessageUIInfo != null) {
            showCaptionMessage(ccMessageUIInfo);
        } else {
            if (StringUtils.isEmptyOrNull(caption)) {
                containerManager.hideView(R.layout.zm_dynamic_caption_panel);
            } else {
                showCaptionText(caption, false);
            }
        }
    }

    /**
     * Exits early while dynamic panels are hidden or blocked. Otherwise it sets
     * INTERPRETATION_CHANGE to true, which makes the observer registered in initLiveData refresh
     * any existing interpretation panel, and then decides whether the panel and its tip are shown.
     */
    private void onInterpretationChange() {
        if (ConfHelper.shouldHideDynamicPanels()) {
            return;
        }
        if (MeetingUserUtils.isDynamicPanelBlocked()) {
            return;
        }
        FragmentActivity activity = getActivity();
        if (activity != null) {
            ZmBaseConfViewModel confViewModel = ConfViewModelProvider.getInstance().getConfViewModel(activity);
            if (confViewModel != null) {
                ZmLiveData data = confViewModel.getLiveDataManager().getLiveData(ZmConfLiveDataType.INTERPRETATION_CHANGE);
                if (data != null) {
                    data.setValue(true);
                }
            }


            // When isInterpretationOn(1) is false, both the interpretation tip and the panel are
            // removed.
            if (!MeetingUserUtils.isInterpretationOn(1)) {
                TipDialogHelper.dismiss(activity.getSupportFragmentManager(), TipType.TIP_INTERPRETATION.name());
                containerManager.hideView(R.layout.zm_dynamic_conf_language_interpretation);
            } else {
                // showInterpretationPanel returns false when it cannot show the panel, so a panel
                // left over from an earlier call is hidden.
                if (!showInterpretationPanel()) {
                    if (containerManager.getContainer(R.layout.zm_dynamic_conf_language_interpretation) != null) {
                        containerManager.hideView(R.layout.zm_dynamic_conf_language_interpretation);
                    }
                }
                // The toolbar is shown before the tip because the tip is anchored to btnMore, and
                // the backstage tip is dismissed so that only the interpretation tip is up.
                if (TipHelper.canShowTip(activity.getSupportFragmentManager())) {
                    ConfMainViewModel confMainViewModel = (ConfMainViewModel) ConfViewModelProvider.getInstance()
                            .getViewModel(activity, ConfMainViewModel.class.getName());
                    if (confMainViewModel != null) {
                        confMainViewModel.showToolbar(true);
                    } else {
                        DebugUtils.throwNullPointer("onInterpretationChange");
                    }
                    FragmentManager fragmentManager =
                            getActivity().getSupportFragmentManager();
                    TipDialogHelper.dismiss(fragmentManager,
                            TipMessageType.TIP_BACKSTAGE_CHANGE.name());
                    TipDialogHelper.show(fragmentManager, R.id.btnMore, TipType.TIP_INTERPRETATION.name());
                }
            }
        }

    }

    /**
     * Runs for command id 90. It updates an existing legal transcription container in place and,
     * when dialog fragment 4 is open, moves it to the first and second entries of
     * MeetingUserUtils.getDialogPosition().
     */
    private void refreshLegalTranscription() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        ConfContainer view = containerManager.getContainer(R.layout.zm_dynamic_conf_legal_transcription_panel);
        if (view instanceof LegalTranscriptionContainer) {
            ((LegalTranscriptionContainer) view).updateView();
        }

        if (DialogFragmentHelper.findFragment(activity.getSupportFragmentManager(), 4) != null) {
            int[] position = MeetingUserUtils.getDialogPosition();
            DialogFragmentHelper.updatePosition(activity.getSupportFragmentManager(), 4, position[0], position[1]);
        }
    }

    private void showLegalTranscriptView() {
        ZMLog.i(getTag(), "onRealtimeClosedCaptionMessageReceived showcLegalTranscriptView");
        IDefaultConfContext context = ConfInstManager.getInstance().getConfContext();
        // Hides the panel when there is no conference context, the legal notice is unavailable, or
        // captions cannot be saved for it.
        if (context == null || !context.isClosedCaptionLegalNoticeAvailable()
                || !ConfInstManager.getInstance().getConfInst().canSaveCCForLegalNotice()) {
            containerManager.hideView(R.layout.zm_dynamic_conf_legal_transcription_panel);
            return;
        }
        // With captions disabled the method returns without hiding, so the panel keeps whatever
        // visibility it already had.
        if (!ConfInstManager.getInstance().getCaptionInst().isCaptionEnabled()) {
            return;
        }
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // When dialog fragment 4 is already open, the panel is hidden instead of shown, so this
        // method never leaves both up together.
        if (DialogFragmentHelper.findFragment(activity.getSupportFragmentManager(), 4) != null) {
            containerManager.hideView(R.layout.zm_dynamic_conf_legal_transcription_panel);
            return;
        }

        ZMLog.i(getTag(), "onRealtimeClosedCaptionMessageReceived showcLegalTranscriptView 1");

        // showView inflates the panel if needed and the follow-up refresh updates its content;
        // calling this repeatedly refreshes rather than duplicating it.
        containerManager.showView(activity, R.layout.zm_dynamic_conf_legal_transcription_panel);

        ConfContainer view = containerManager.getContainer(R.layout.zm_dynamic_conf_legal_transcription_panel);
        if (view != null) {
            view.refresh();
        }

    }

    /**
     * Clears stored caption text, hides the panel and cancels the pending clear, so a timeout
     * posted earlier cannot act on a later caption.
     */
    private void hideCaption() {
        CaptionViewModel captionViewModel = (CaptionViewModel)
                ConfViewModelProvider.getInstance().getViewModel(getActivity(), CaptionViewModel.class.getName());
        if (captionViewModel != null) {
            captionViewModel.setCaption(null);
        }

        containerManager.hideView(R.layout.zm_dynamic_caption_panel);
        handler.removeCallbacks(clearCaptionRunnable);
    }

    /**
     * Works out whether the live webinar panel is visible and reports its height to
     * ConfMainViewModel; the reported height is 0 in every case where the panel is not shown.
     */
    private void refreshLiveWebinar() {
        // When GR is disabled, only the height is reset to 0 and the panel's visibility is left
        // untouched.
        if (!GRMgr.getInstance().isGREnable()) {
            updateWebinarHeight(0);
            return;
        }

        if (MeetingUserUtils.shouldShowLiveWebinar()) {
            AvatarViewModel avatarViewModel = (AvatarViewModel)
                    ConfViewModelProvider.getInstance().getViewModel(getActivity(), AvatarViewModel.class.getName());
            if (avatarViewModel != null) {
                ZmSceneUIInfo info = avatarViewModel.getSceneManager().detectCurrentScene();
                // A null scene or a drive scene falls through to the hide at the end.
                if (info != null && !info.isDriveScene()) {
                    View liveWebinarView = containerManager.showView(getActivity(), R.layout.zm_dynamic_live_webinar);

                    int height = 0;

                    if (liveWebinarView != null) {
                        height = liveWebinarView.getHeight();
                        // When this view is not shown layout has not been executed, and the height is 0, so need measure here
                        if (height == 0) {
                            // AT_MOST with Integer.MAX_VALUE is an effectively unbounded limit, so
                            // the view measures to its wrap-content size; for example, content 120
                            // px tall reports a height of 120.
                            int widthMeasureSpec =
                                    View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE, View.MeasureSpec.AT_MOST);
                            int heightMeasureSpec =
                                    View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE, View.MeasureSpec.AT_MOST);

                            liveWebinarView.measure(widthMeasureSpec, heightMeasureSpec);
                            height = liveWebinarView.getMeasuredHeight();
                        }
                        // If showView returned null, no height is reported, yet the method still
                        // returns and skips the reset below.
                        updateWebinarHeight(height);
                    }
                    return;
                }
            }
        }
        // Reached when the webinar should not be shown, no AvatarViewModel exists, or the scene
        // rules it out.
        updateWebinarHeight(0);
        containerManager.hideView(R.layout.zm_dynamic_live_webinar);
    }

    @Override
    public void release() {
        super.release();
        // Removing all callbacks and messages stops a pending caption clear or a posted
        // legal-transcript show from running after release.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void refresh() {
    }

    /**
     * Hides every panel the manager holds without touching CaptionViewModel or the handler, so a
     * pending caption clear can still run later.
     */
    public void hideAllPanels() {
        containerManager.hideAll();
    }

    /**
     * Returns true once the interpretation panel is shown or refreshed. It returns false without
     * an interpretation object, when interpretation is unavailable, or without an activity.
     */
    public boolean showInterpretationPanel() {
        InterpretationMgr interpretationObj = ConfInstManager.getInstance().getConfInst().getInterpretationObj();

        if (interpretationObj == null) {
            return false;
        }
        // The unavailable case arms the interpreter-tip flag, so the next call that succeeds shows
        // the tip once and clears the flag below.
        if (!MeetingUserUtils.isInterpretationAvailable(interpretationObj)) {
            //set tag ready to show tips
            interpretationObj.setNeedShowInterpreterTip(true);
            return false;
        }

        ZMActivity activity = getActivity();
        if (activity == null) {
            return false;
        }
        if (interpretationObj.isNeedShowInterpreterTip()) {
            interpretationObj.setNeedShowInterpreterTip(false);
            ConfMainViewModel confMainViewModel = (ConfMainViewModel)
                    ConfViewModelProvider.getInstance().getViewModel(activity, ConfMainViewModel.class.getName());
            if (confMainViewModel != null) {
                confMainViewModel.showInterpreterTip();
            }
        }
        // An existing panel is refreshed in place. Otherwise it is inflated, and the new container
        // is refreshed only when it is an InterpretationContainer.
        ConfContainer view = containerManager.getContainer(R.layout.zm_dynamic_conf_language_interpretation);
        if (view != null) {
            view.refresh();
        } else {
            containerManager.showView(activity, R.layout.zm_dynamic_conf_language_interpretation);
            ConfContainer view1 = containerManager.getContainer(R.layout.zm_dynamic_conf_language_interpretation);
            if (view1 instanceof InterpretationContainer) {
                view1.refresh();
            }
        }

        return true;
    }

    /**
     * Shows the IDP verify panel only when the conference is connected, dynamic panels are neither
     * hidden nor blocked, and the stored mode is nonzero. For example, at CONF_READY with
     * verification required the mode is 1 and the panel is shown; when not required it is 0 and
     * the panel is hidden; after a verify result it is 2 or 3 and shown.
     */
    private void refreshIdpVerifyPanel(ZMActivity ctx) {
        ZMLog.i(getTag(), "refreshIdpVerifyPanel");
        if (!ConfInstManager.getInstance().getConfInst().isConfConnected()) {
            containerManager.hideView(R.layout.zm_dynamic_idp_verify_panel);
            return;
        }
        if (ConfHelper.shouldHideDynamicPanels()) {
            containerManager.hideView(R.layout.zm_dynamic_idp_verify_panel);
            return;
        }
        if (MeetingUserUtils.isDynamicPanelBlocked()) {
            containerManager.hideView(R.layout.zm_dynamic_idp_verify_panel);
            return;
        }
        if (ConfDataHelper.getInstance().getIdpVerifyPanelMode() == 0) {
            containerManager.hideView(R.layout.zm_dynamic_idp_verify_panel);
        } else {
            containerManager.showView(ctx, R.layout.zm_dynamic_idp_verify_panel);
            ConfContainer view = containerManager.getContainer(R.layout.zm_dynamic_idp_verify_panel);
            if (view != null) {
                view.refresh();
            }
        }
    }

    /**
     * super.init runs first, before observers that use containerView are registered; with no
     * activity, no observers or refresh callback are set up at all.
     */
    @Override
    public void init(ViewGroup viewGroup) {
        super.init(viewGroup);
        ZMActivity activity = getActivity();
        if (activity != null) {
            initSpeakingLanguage(activity);
            initLiveData(activity);
            initConfUICmdLiveData(activity);
            initSceneLiveData(activity);
            // The activity-level refresh redraws the two panels whose contents depend on stored
            // state or the current scene: captions and the live webinar.
            ConfActivityHelper.registerRefreshCallback(activity, new Runnable() {
                @Override
                public void run() {
                    refreshCaptionPanel();
                    refreshLiveWebinar();
                }
            });
        }
    }

    @Override
    public View showView(Context ctx, int layoutId) {
        return containerManager.showView(ctx, layoutId);
    }

    @Override
    public void hideView(int layoutId) {
        containerManager.hideView(layoutId);
    }

    /**
     * Registers observers for numeric command ids in a SparseArray; both observers here act on the
     * legal transcription panel.
     */
    private void initSpeakingLanguage(final ZMActivity activity) {
        SparseArray<Observer> livedataMap = new SparseArray<>();
        // live transcription status changed
        livedataMap.put(168, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean value) {
                if (value == null) {
                    DebugUtils.throwNullPointer(
                            "CMD_CONF_LIVE_TRANSCRIPTION_STATUS_CHANGED");
                    return;
                }

                // For id 168, users who may not see legal transcription get the panel hidden;
                // otherwise the full checks in showLegalTranscriptView decide.
                if (!MeetingUserUtils.canShowLegalTranscription()) {
                    containerManager.hideView(R.layout.zm_dynamic_conf_legal_transcription_panel);
                    return;
                }

                showLegalTranscriptView();
            }
        });
        // Id 90 only updates an existing panel and repositions dialog 4, without the show checks
        // that id 168 applies.
        livedataMap.put(90, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean value) {
                refreshLegalTranscription();
            }
        });

        liveDataHelper.addConfCmdLiveDatas(activity, activity, livedataMap);
    }

    /**
     * A message flagged as not shown clears stored text, hides the panel and cancels the timeout.
     * Otherwise the panel is shown and the text is written into the CaptionView found in
     * containerView.
     */
    private void showCaptionMessage(CcMessageUIInfo ccMessageUIInfo) {
        if (!ccMessageUIInfo.isShowCaption()) {
            CaptionViewModel captionViewModel = (CaptionViewModel)
                    ConfViewModelProvider.getInstance().getViewModel(getActivity(), CaptionViewModel.class.getName());
            if (captionViewModel != null) {
                captionViewModel.setCaption(null);
            }

            containerManager.hideView(R.layout.zm_dynamic_caption_panel);
            handler.removeCallbacks(clearCaptionRunnable);
            return;
        }
        containerManager.showView(getActivity(), R.layout.zm_dynamic_caption_panel);
        if (containerView == null) {
            return;
        }
        CaptionView captionView = containerView.findViewById(R.id.dynamicClosedCaption);
        CmmConfLTTMgr confLTTMgr = ConfInstManager.getInstance().getConfInst().getConfLTTMgr();
        if (captionView == null || confLTTMgr == null) {
            return;
        }
        // When original and translated text are shown together, the translation row is only hidden
        // when no translation language exists and is never explicitly shown here. In the other
        // mode it is shown or hidden based on that language.
        if (confLTTMgr.isShowOriginalAndTranslated()) {
            String captionMessage = CaptionHelper.getTranslationLanguage(confLTTMgr);
            if (StringUtils.isEmptyOrNull(captionMessage)) {
                captionView.hideTranslation();
            }
        } else {
            String captionMessage =
                    CaptionHelper.getTranslationLanguage(confLTTMgr);
            if (StringUtils.isEmptyOrNull(captionMessage)) {
                captionView.hideTranslation();
            } else {
                captionView.showTranslation();
            }
        }
        String msg = ccMessageUIInfo.getMessage();
        // With translation enabled, translation state 1 replaces the text with a not-supported
        // notice that names the source and target languages.
        if (MeetingUserUtils.isTranslationEnabled()) {
            if (ccMessageUIInfo.getTranslationState() == 1) {
                captionView.setCaptions(null,
                        captionView.getContext().getString(
                                R.string.zm_translation_not_supported_tips_319814,
                                CaptionHelper.getLanguageName((int) ccMessageUIInfo.getSourceLanguageId()),
                                CaptionHelper.getLanguageName((int) ccMessageUIInfo.getTargetLanguageId())
                        ), ccMessageUIInfo.isFinished());
            } else {
                // Target ids 400 and 401 put the message on the single caption line, and ids 0 to
                // 399 put it on the second line through setCaptions. Any other id sets no text.
                if (ccMessageUIInfo.getTargetLanguageId() == 400L ||
                        ccMessageUIInfo.getTargetLanguageId() == 401L) {
                    captionView.setCaption(msg, ccMessageUIInfo.isFinished());
                    if (!confLTTMgr.isShowOriginalAndTranslated()
                            && ccMessageUIInfo.needsContentDescription()) {
                        // The content description follows the displayed line: set for single-line
                        // captions only outside combined mode, and for the second line only in
                        // combined mode.
                        captionView.setContentDescription(msg);
                    }
                } else if (ccMessageUIInfo.getTargetLanguageId() >= 0L &&
                        ccMessageUIInfo.getTargetLanguageId() < 400L) {
                    captionView.setCaptions(null, msg, ccMessageUIInfo.isFinished());
                    if (confLTTMgr.isShowOriginalAndTranslated()
                            && ccMessageUIInfo.needsContentDescription()) {
                        captionView.setContentDescription(msg);
                    }
                }
            }
        } else {
            // Without translation the message always goes to the single line and the translation
            // state is reset.
            captionView.setCaption(msg, ccMessageUIInfo.isFinished());
            captionView.resetTranslation();
            if (!confLTTMgr.isShowOriginalAndTranslated()
                    && ccMessageUIInfo.needsContentDescription()) {
                captionView.setContentDescription(msg);
            }
        }
    }

    /**
     * Only displayable messages are drawn, and with translation enabled only while
     * getShowCaption() returns 1. Separately, a pending manual-CC wait is cleared on the first
     * message of any kind, and only a caption-type command then triggers the legal-transcript
     * check.
     */
    private void onClosedCaptionReceived(CcMessageUIInfo ccMessageUIInfo) {
        ZMLog.i(getTag(), "onRealtimeClosedCaptionMessageReceived handleClosedCaptionMessageReceived, ccMessageUIInfo=%s", ccMessageUIInfo.toString());
        if (ccMessageUIInfo.isDisplayable()) {
            if (!MeetingUserUtils.isTranslationEnabled()
                    || ConfDataHelper.getInstance().getShowCaption() == 1) {
                showCaptionWithTimeout(ccMessageUIInfo);
            }
        }
        if (!ConfDataHelper.getInstance().isWaitReceiveManuelCC()) {
            return;
        }
        ConfDataHelper.getInstance().setWaitReceiveManuelCC(false);
        if (isCaptionCmd(ccMessageUIInfo.getCmdType())) {
            showLegalTranscriptView();
        }
    }

    /**
     * Treats exactly the two CC command types as caption commands; any other type, including null,
     * gives false.
     */
    private boolean isCaptionCmd(ZmConfUICmdType cmdType) {
        return (cmdType == ZmConfUICmdType.CC_MESSAGE_RECEIVED) ||
                (cmdType == ZmConfUICmdType.CC_REALTIME_MESSAGE_RECEIVED);
    }

    /**
     * Empty or null text clears and hides the panel like hideCaption. Non-empty text is written as
     * finished, and the content description is set only when isCC is true, which
     * refreshCaptionPanel never passes.
     */
    private void showCaptionText(String text, boolean isCC) {
        if (StringUtils.isEmptyOrNull(text)) {
            CaptionViewModel captionViewModel = (CaptionViewModel)
                    ConfViewModelProvider.getInstance().getViewModel(getActivity(), CaptionViewModel.class.getName());
            if (captionViewModel != null) {
                captionViewModel.setCaption(null);
            }

            containerManager.hideView(R.layout.zm_dynamic_caption_panel);
            handler.removeCallbacks(clearCaptionRunnable);
            return;
        }

        containerManager.showView(getActivity(), R.layout.zm_dynamic_caption_panel);

        if (containerView == null) {
            return;
        }
        CaptionView captionView = containerView.findViewById(R.id.dynamicClosedCaption);

        if (captionView == null) {
            return;
        }
        captionView.setCaption(text, true);

        if (isCC) {
            captionView.setContentDescription(text);
        }
    }

    /**
     * Shared by the CC-option observer: showing redraws from stored state rather than waiting for
     * the next message.
     */
    private void updateCaptionVisibility(boolean isShow) {
        if (isShow) {
            refreshCaptionPanel();
        } else {
            hideCaption();
        }
    }

    /**
     * Without a ConfMainViewModel the height is silently dropped.
     */
    private void updateWebinarHeight(int height) {
        ConfMainViewModel confMainViewModel = (ConfMainViewModel) ConfViewModelProvider.getInstance().
                getViewModel(getActivity(), ConfMainViewModel.class.getName());
        if (confMainViewModel != null) {
            confMainViewModel.updateLiveWebinarHeight(height);
        }
    }

    /**
     * Shows the message, then arms the auto-clear. The previous pending clear is removed before
     * posting, so the delay restarts with each non-empty message: with a timeout of T ms, messages
     * at 0 and 2000 ms leave the panel cleared at 2000 + T.
     */
    private void showCaptionWithTimeout(CcMessageUIInfo ccMessageUIInfo) {
        showCaptionMessage(ccMessageUIInfo);
        ZMActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // An empty message schedules no clear, so a clear already pending from an earlier message
        // keeps its original time.
        if (StringUtils.isEmptyOrNull(ccMessageUIInfo.getMessage())) {
            return;
        }
        if (AccessibilityUtils.isAccessibilityEnabled(activity)) {
            return;
        }
        handler.removeCallbacks(clearCaptionRunnable);
        handler.postDelayed(clearCaptionRunnable, BusinessConfig.readTimeoutMs);
    }

    @Override
    protected String getTag() {
        return "ZmDynamicControlContainers";
    }
}
