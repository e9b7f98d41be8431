/*
 * Shows an interpreter's two languages as a pair of selectable text views, plus a row naming the
 * language being listened to, all backed by the default conference instance's InterpretationMgr.
 * bindViews finds the views and gives both language views click handling and an unselected look.
 * updateView loads the first two interpreter languages into them, highlights the active one and
 * fills the listening text. bindLanguage stores each language's integer id as the view's tag, and
 * switchActiveLanguage reads that tag back to tell the manager which language is active. Tapping
 * the listening row opens ListeningLanguageSelector.
 */
package com.belrozo.videobox.conference.ui.container.control.dynamic;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.confapp.InterpretationMgr;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;
import com.belrozo.videobox.view.ListeningLanguageSelector;

import us.zoom.libtools.utils.DebugUtils;
import us.zoom.proguard.DynamicContainerHost;
import us.zoom.videomeetings.R;

public class InterpretationContainer extends DynamicContainer implements View.OnClickListener {

    /**
     * Shows the first interpreter language; its tag holds that language's id once bindLanguage has
     * run.
     */
    @Nullable
    private TextView lan1Text;
    @Nullable
    private TextView lan2Text;
    /**
     * Clickable row that opens the listening language selector.
     */
    @Nullable
    private View selectListeningInView;
    @Nullable
    private TextView listeningInText;

    public InterpretationContainer(@NonNull DynamicContainerHost presenter) {
        super(presenter);
    }

    @Override
    protected String getContainerName() {
        return "ZmDynamicLiveTranscriptContainer";
    }

    @Override
    public void bindViews(@NonNull ViewGroup viewGroup) {
        super.bindViews(viewGroup);

        lan1Text = viewGroup.findViewById(R.id.showLan1);
        lan2Text = viewGroup.findViewById(R.id.showLan2);
        setupLanguageView(lan1Text);
        setupLanguageView(lan2Text);

        selectListeningInView = viewGroup.findViewById(R.id.selectListeningIn);
        listeningInText = viewGroup.findViewById(R.id.txtListeningIn);
        if (selectListeningInView != null) {
            selectListeningInView.setOnClickListener(this);
        }
    }

    @Override
    public void onShow() {
        super.onShow();
    }

    @Override
    public void updateView() {
        // Nothing can be shown until bindViews has found both language views.
        if (null == lan1Text || null == lan2Text) {
            return;
        }

        InterpretationMgr interpretationObj = ConfInstManager.getInstance().getDefaultConfInst().getInterpretationObj();
        if (interpretationObj == null) {
            return;
        }
        int[] lans = interpretationObj.getInterpreterLans();
        // At least two language ids are needed; only the first two are used.
        if (lans == null || lans.length < 2) {
            return;
        }

        bindLanguage(lan1Text, lans[0]);
        bindLanguage(lan2Text, lans[1]);
        int activeLan = interpretationObj.getInterpreterActiveLan();
        // Highlights whichever view matches the manager's active language.
        if (activeLan == lans[0]) {
            setLanguageSelected(lan1Text, true);
            setLanguageSelected(lan2Text, false);
        } else if (activeLan == lans[1]) {
            setLanguageSelected(lan1Text, false);
            setLanguageSelected(lan2Text, true);
        } else {
            // When the active language matches neither, the current selection is sent back to the
            // manager: lan1's id if lan1 is selected, otherwise lan2's, so with neither selected
            // the second language becomes active.
            switchActiveLanguage(lan1Text.isSelected() ? lan1Text : lan2Text);
        }
        int listenLanId = interpretationObj.getInterpreterListenLan();
        if (listeningInText != null) {
            // The main-audio label is the default and stays when the listen id is -1 or the
            // manager has no details for that id.
            String txt = listeningInText.getResources().getString(R.string.zm_language_interpretation_main_audio_140281);
            // -1 means no listening language is set
            if (listenLanId != -1) {
                ConfAppProtos.CustomInterpreteLanInfo interpreteLan = interpretationObj.getInterpreteLanDetailByIntID(listenLanId);
                if (interpreteLan != null) {
                    txt = interpreteLan.getDisplayName();
                }
            }

            listeningInText.setText(txt);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == lan1Text || v == lan2Text) {
            // Tapping the selected view activates the other one, and tapping the unselected view
            // activates it. For example, with lan1 selected, tapping lan1 or lan2 both make lan2
            // active.
            if (v.isSelected()) {
                switchActiveLanguage(v == lan1Text ? lan2Text : lan1Text);
            } else {
                switchActiveLanguage(v != lan1Text ? lan2Text : lan1Text);
            }
        } else if (v == selectListeningInView) {
            ListeningLanguageSelector.show(getActivity());
        }
    }

    /**
     * Gives a language view the same look that setLanguageSelected uses for unselected and sends
     * its clicks to onClick.
     */
    private void setupLanguageView(@Nullable View view) {
        FragmentActivity fragmentActivity = getActivity();

        if (null == fragmentActivity || null == view) {
            DebugUtils.throwNullPointer("initLan");
            return;
        }

        view.setOnClickListener(this);
        view.setBackgroundResource(R.drawable.zm_transparent);
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(fragmentActivity.getResources().getColor(R.color.zm_color_F7F9FA));
        }
    }

    private void switchActiveLanguage(@Nullable TextView nextLanText) {
        if (null == nextLanText) {
            return;
        }

        // The other view of the pair, which is deselected if the switch succeeds.
        @Nullable
        TextView lastLanText = nextLanText == lan1Text ? lan2Text : lan1Text;

        InterpretationMgr interpretationObj = ConfInstManager.getInstance().getDefaultConfInst().getInterpretationObj();
        if (interpretationObj == null) {
            return;
        }
        // A view whose tag was never set by bindLanguage sends language id 0.
        int nextLanId = nextLanText.getTag() instanceof Integer ? (int) nextLanText.getTag() : 0;
        // The highlight only moves when the manager accepts the change; on false both views keep
        // their current state.
        if (interpretationObj.setInterpreterActiveLan(nextLanId)) {
            setLanguageSelected(lastLanText, false);
            setLanguageSelected(nextLanText, true);
        }
    }

    private void setLanguageSelected(@Nullable TextView view, boolean selected) {
        if (view == null) {
            return;
        }
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity == null) {
            return;
        }
        // Hidden views are left as they are; bindLanguage makes both views visible before
        // updateView selects them.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }

        if (selected) {
            view.setBackgroundResource(R.drawable.zm_corner_bg_white_onlight);
            view.setTextColor(fragmentActivity.getResources().getColor(R.color.zm_v1_black));
        } else {
            view.setBackgroundResource(R.drawable.zm_transparent);
            view.setTextColor(fragmentActivity.getResources().getColor(R.color.zm_color_F7F9FA));
        }
        // onClick and updateView read this selected flag to tell which view is active, so it must
        // match the highlight.
        view.setSelected(selected);
    }

    private void bindLanguage(@Nullable View view, int id) {
        if (null == view) {
            return;
        }
        if (!(view instanceof TextView)) {
            return;
        }
        TextView tv = (TextView) view;

        // The view is made visible before the lookups, so if the manager or the language details
        // are missing it stays visible with its old text and tag.
        view.setVisibility(View.VISIBLE);
        InterpretationMgr interpretationObj = ConfInstManager.getInstance().getDefaultConfInst().getInterpretationObj();
        if (interpretationObj == null) {
            return;
        }
        ConfAppProtos.CustomInterpreteLanInfo lanInfo = interpretationObj.getInterpreteLanDetailByIntID(id);
        if (null == lanInfo) {
            return;
        }
        String txt = lanInfo.getDisplayName();
        tv.setText(txt);
        view.setTag(id);
    }
}
