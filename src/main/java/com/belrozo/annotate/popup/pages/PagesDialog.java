/*
 * Dialog-fragment form of the page picker, holding a close button, a PagesView and a page
 * indicator. show(fm) uses showNow so the view is created synchronously before refreshCurrentPage
 * fills the indicator. Clicking a page item or the close button dismisses the dialog. The dialog
 * also closes itself if no annotation instance exists when its view is created. dismissDialog
 * finds the dialog by TAG_NAME in an activity's fragment manager.
 */
package com.belrozo.annotate.popup.pages;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.belrozo.annotate.ZmAnnotationInstance;
import com.belrozo.annotate.ZmAnnotationMgr;
import com.belrozo.annotate.viewmodel.ZmAnnoViewModel;

import us.zoom.uicommon.fragment.BaseDialogFragment;
import us.zoom.videomeetings.R;

public class PagesDialog extends BaseDialogFragment implements IBasePages {
    /**
     * Used by both show and dismissDialog, so the lookup finds the instance that show added.
     */
    public static final String TAG_NAME = PagesDialog.class.getName();
    private PagesView mPagesView;
    private TextView tvPageIndicator;

    /**
     * Does nothing when no fragment has this tag or the fragment found is another type.
     */
    public static void dismissDialog(@NonNull FragmentActivity activity) {
        Fragment fm = activity.getSupportFragmentManager().findFragmentByTag(TAG_NAME);
        if (fm instanceof PagesDialog) {
            ((PagesDialog) fm).dismiss();
        }
    }

    private void initView(@NonNull View view) {
        View btnClose = view.findViewById(R.id.btnClose);
        if (btnClose != null) {
            btnClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
        mPagesView = view.findViewById(R.id.mPagesView);
        if (mPagesView != null) {
            // afterDataChange takes no action here; only a page click dismisses the dialog.
            mPagesView.setListener(new PagesView.PagesListener() {
                @Override
                public void afterDataChange() {

                }

                @Override
                public void afterClickItem() {
                    dismiss();
                }
            });
        }
        tvPageIndicator = view.findViewById(R.id.tvPageIndicator);
    }

    /**
     * Static so the popup form can reuse it. It formats the view model's page-indicator pair into
     * the indicator string, and leaves the text unchanged if the view, context, instance, view
     * model or pair is missing.
     */
    public static void refreshCurrentPage(TextView tv) {
        if (tv == null) {
            return;
        }
        Context context = tv.getContext();
        if (context == null) {
            return;
        }

        ZmAnnotationInstance instance = ZmAnnotationMgr.getInstance();
        if (instance != null) {
            ZmAnnoViewModel viewModel = instance.getViewModel();
            if (viewModel != null) {
                Pair<Integer, Integer> pair = viewModel.getPageIndictor();
                if (pair != null) {
                    String s = String.format(context.getString(R.string.zm_whiteboard_accessibility_tips_current_page_289013), pair.first, pair.second);
                    tv.setText(s);
                }
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.ZMDialog_NoTitle);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zm_whiteboard_pages_dialog, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Closes immediately when there is no annotation instance to show pages for.
        if (ZmAnnotationMgr.getInstance() == null) {
            dismiss();
        }
    }

    public void show(FragmentManager fm) {
        // showNow commits synchronously, so onCreateView has already set tvPageIndicator; with an
        // asynchronous show the field would still be null and the refresh would return early.
        showNow(fm, TAG_NAME);
        refreshCurrentPage(tvPageIndicator);
    }
}
