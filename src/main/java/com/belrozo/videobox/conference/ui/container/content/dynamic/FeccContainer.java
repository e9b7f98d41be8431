/*
 * Shows the far-end camera control panel and turns its touches into camera commands for the user
 * whose node id the FeccViewModel holds. The pie view reports to this container as its
 * FeccListener, and the two zoom buttons go through a shared touch listener; both paths end in
 * onFeccClick, which maps an operation and a direction to a command code and value for
 * VideoSessionMgr.handleFECCCmd. A press posts a FeccRepeater on the handler after 300 ms, and
 * release or cancel removes it. The switch button asks for control and the close button gives it
 * up, then hides the panel.
 */
package com.belrozo.videobox.conference.ui.container.content.dynamic;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.conference.module.confinst.ConfInstManager;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.model.FeccViewModel;
import com.belrozo.videobox.conference.viewmodel.model.ui.TipParams;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.TipMessageType;
import com.belrozo.videobox.confapp.VideoSessionMgr;
import com.belrozo.videobox.utils.meeting.MeetingUtils;
import com.belrozo.videobox.view.ZMPieView;
import com.belrozo.videobox.view.tips.TipHelper;

import us.zoom.libtools.utils.DebugUtils;
import com.belrozo.videobox.conference.ui.container.content.dynamic.ContainerHost;
import com.belrozo.videobox.conference.ui.container.content.dynamic.FeccListener;
import com.belrozo.videobox.conference.ui.container.content.dynamic.FeccRepeater;
import us.zoom.videomeetings.R;

public class FeccContainer extends DynamicContainer
        implements View.OnClickListener, FeccListener {

    /**
     * Created on the first zoom press and reused after that; init resets it on each press, and its
     * direction is pushed through setFeccDirection.
     */
    private FeccRepeater repeater;
    private ZMPieView pieView;
    private ImageView switchButton;
    private ImageView closeButton;
    private ImageView zoomInButton;
    private ImageView zoomOutButton;

    /**
     * Built with the no-argument constructor, so the repeater runs on the looper of the thread
     * that built this container.
     */
    private Handler handler = new Handler();
    /**
     * Set only on the zoom buttons, so the direction here is always 5 (zoom in) or 6 (zoom out).
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Worked out again on every event, so the release branch sends the same direction as
            // the press.
            int direction = 0;
            ImageView imageView = null;
            if (v == zoomInButton) {
                direction = 5;
                imageView = zoomInButton;
            } else if (v == zoomOutButton) {
                direction = 6;
                imageView = zoomOutButton;
            }

            // Runs before the action check, so a repeater already made gets this button's
            // direction on down, move and up alike.
            setFeccDirection(direction);

            int action = event.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                if (imageView != null) {
                    // The listener returns true and so consumes the event, which keeps the view's
                    // own pressed-state handling from running; the drawable is set to pressed by
                    // hand here and reset to an empty state on release.
                    android.graphics.drawable.Drawable drawable = imageView.getDrawable();
                    if (drawable != null) {
                        drawable.setState(new int[] {android.R.attr.state_enabled, android.R.attr.state_focused, android.R.attr.state_pressed});
                        imageView.invalidate();
                    }
                }

                // A press sends operation 1; with zoom in this gives onFeccClick(1, 5), that is
                // command 15 with value 0x0C.
                if (direction != 0) {
                    onFeccClick(1, direction);
                }

                if (repeater == null) {
                    repeater = new FeccRepeater();
                }

                // The repeater gets the current direction, the handler and this listener, and
                // starts 300 ms after the press; a release before then removes it, so only the
                // single press command is sent.
                repeater.init(direction, handler, FeccContainer.this);
                handler.postDelayed(repeater, 300L);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                // un-press the zoom button
                if (imageView != null) {
                    android.graphics.drawable.Drawable drawable = imageView.getDrawable();
                    if (drawable != null) {
                        drawable.setState(new int[0]);
                        imageView.invalidate();
                    }
                }
                // stop repeating and send the end message for FECC
                if (repeater != null) {
                    handler.removeCallbacks(repeater);
                }

                // Release and cancel both send operation 3 (command 17) with the same direction,
                // so zoom in ends with command 17 and value 0x0C.
                onFeccClick(3, direction);
                // The click sound plays only on a real release, not on a cancel; it is played by
                // hand because the consumed event never reaches the view's own click handling.
                if (imageView != null && action == MotionEvent.ACTION_UP) {
                    imageView.playSoundEffect(SoundEffectConstants.CLICK);
                }

                // Reset direction when releasing
                setFeccDirection(0);
            }
            return true;
        }
    };

    public FeccContainer(ContainerHost containerHost) {
        super(containerHost);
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
    protected String getTag() {
        return "ZmDynamicFeccContainer";
    }

    /**
     * Must run before setControlsVisible or any touch is handled, since those use these views
     * without null checks.
     */
    private void initView(ViewGroup rootLayout) {
        pieView = rootLayout.findViewById(R.id.pieView);
        switchButton = rootLayout.findViewById(R.id.btnSwitch);
        closeButton = rootLayout.findViewById(R.id.btnClose);
        zoomInButton = rootLayout.findViewById(R.id.btnZoomIn);
        zoomOutButton = rootLayout.findViewById(R.id.btnZoomOut);

        pieView.setListener(this);
        switchButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        zoomInButton.setOnTouchListener(touchListener);
        zoomOutButton.setOnTouchListener(touchListener);
    }

    @Override
    public void onClick(View v) {
        if (v == switchButton) {
            requestControl();
        } else if (v == closeButton) {
            giveUpControl();
        }
    }

    /**
     * Sends command 20 for the FECC user; it sends nothing if the activity, the video session or
     * that user is missing.
     */
    private void requestControl() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        VideoSessionMgr sessionMgr = ConfInstManager.getInstance().getDefaultConfInst().getVideoObj();
        if (sessionMgr == null) {
            return;
        }
        CmmUser user = getCurrentUser();
        if (user == null) {
            return;
        }
        sessionMgr.handleFECCCmd(20, user.getNodeId(), 0);
    }

    /**
     * Sends command 14 for the FECC user, shows a tip, refreshes the FECC state and hides this
     * panel; an early return skips all of these steps.
     */
    private void giveUpControl() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        VideoSessionMgr sessionMgr = ConfInstManager.getInstance().getDefaultConfInst().getVideoObj();
        if (sessionMgr == null) {
            return;
        }
        CmmUser user = getCurrentUser();
        if (user == null) {
            return;
        }

        sessionMgr.handleFECCCmd(14, user.getNodeId());

        // The give-up text is filled in with the localized "you" string.
        String giveUpMsg = activity.getString(R.string.zm_fecc_msg_giveup_245134, activity.getString( R.string.zm_qa_you));
        TipParams tipParams = new TipParams.Builder(TipMessageType.TIP_FECC_GIVEUP.name())
                .setMessageAndAccText(giveUpMsg )
                .build();
        TipHelper.show(activity.getSupportFragmentManager(), tipParams);

        MeetingUtils.refreshFeccState();
        // Hidden by its layout id, so the host looks up this container through the panel layout.
        host.hideContainer(R.layout.zm_dynamic_fecc_panel);
    }

    /**
     * Both the pie view and the zoom touch listener call this; a missing activity, session or FECC
     * user drops the command without a sign.
     */
    @Override
    public void onFeccClick(int oper, int direction) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        VideoSessionMgr sessionMgr = ConfInstManager.getInstance().getDefaultConfInst().getVideoObj();
        if (sessionMgr == null) {
            return;
        }
        CmmUser user = getCurrentUser();
        if (user == null) {
            return;
        }
        // Operation 1 becomes 15, 2 becomes 16 and 3 becomes 17; any other operation falls back to
        // 15, the same as a press.
        int cmd;
        switch (oper) {
            case 1:
                cmd = 15;
                break;
            case 2:
                cmd = 16;
                break;
            case 3:
                cmd = 17;
                break;
            default:
                cmd = 15;
                break;
        }

        // FECC command value for the pressed direction or zoom button
        int value = 0x80;
        // Directions 1 to 4 come from the pie view and 5 and 6 from the zoom buttons; any other
        // direction keeps the default 0x80, which is also the value for direction 3.
        switch (direction) {
            case 1:
                value = 0x20;
                break;
            case 2:
                value = 0x30;
                break;
            case 4:
                value = 0xC0;
                break;
            case 3:
                value = 0x80;
                break;
            case 5:
                value = 0x0C;
                break;
            case 6:
                value = 0x08;
                break;
        }
        sessionMgr.handleFECCCmd(cmd, user.getNodeId(), value);
    }

    /**
     * INVISIBLE keeps the space these views take in the layout; the switch and close buttons stay
     * as they are.
     */
    public void setControlsVisible(boolean visible) {
        if (visible) {
            pieView.setVisibility(View.VISIBLE);
            zoomInButton.setVisibility(View.VISIBLE);
            zoomOutButton.setVisibility(View.VISIBLE);
        } else {
            pieView.setVisibility(View.INVISIBLE);
            zoomInButton.setVisibility(View.INVISIBLE);
            zoomOutButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Does nothing until the first zoom press has created the repeater.
     */
    private void setFeccDirection(int direction) {
        if (repeater != null) {
            repeater.setDirection(direction);
        }
    }

    /**
     * Reads the FECC target's node id from FeccViewModel and looks up that user in the current
     * conference instance.
     */
    private CmmUser getCurrentUser() {
        FeccViewModel feccViewModel =
                (FeccViewModel) ConfViewModelProvider.getInstance().getViewModel(getActivity(), FeccViewModel.class.getName());
        if (feccViewModel == null) {
            DebugUtils.throwNullPointer("onClickClose");
            return null;
        }

        long nodeId = feccViewModel.getFeccUserId();
        // A node id of 0 means no target, so callers skip their command.
        if (nodeId == 0L) {
            return null;
        }

        return ConfInstManager.getInstance().getCurrentConfInst().getUserById(nodeId);
    }
}
