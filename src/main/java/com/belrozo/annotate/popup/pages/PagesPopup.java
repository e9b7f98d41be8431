/*
 * Popup-window form of the page picker, built from its own layout. The constructor caps the list
 * height at 60% of the real screen height and fills the create tip text. When the content view
 * attaches, the popup updates the tip's visibility from AnnoUtil.canAddPage, registers a live-data
 * observer and refreshes the indicator through PagesDialog.refreshCurrentPage. On detach it calls
 * unInitLiveDatas, so each reshow re-registers and re-reads the state. Showing or updating the
 * popup then asks PagesView to scroll to its position.
 */
package com.belrozo.annotate.popup.pages;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.belrozo.annotate.AnnoUtil;
import com.belrozo.annotate.popup.BaseToolbarPopup;
import com.belrozo.annotate.popup.toolbarpopup.IToolbarPopup;
import com.belrozo.annotate.viewmodel.ZmAnnoLiveDataMgr;
import com.belrozo.annotate.viewmodel.ZmAnnoLiveDataType;
import com.belrozo.annotate.viewmodel.ZmAnnoViewModel;

import java.util.HashMap;

import us.zoom.libtools.utils.UIUtils;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.videomeetings.R;

public class PagesPopup extends BaseToolbarPopup implements IBasePages, IToolbarPopup {
    private PagesView mPagesView;
    private TextView tvCreateTip;
    private TextView tvPageIndicator;

    /**
     * Holds the observers registered in reigisterViewModel; the detach listener calls
     * unInitLiveDatas on it.
     */
    private final ZmAnnoLiveDataMgr mLiveDataImpl = new ZmAnnoLiveDataMgr();

    /**
     * Assigned in initViewModel only when the host activity is a ZMActivity; while it is null,
     * reigisterViewModel registers nothing.
     */
    protected ZmAnnoViewModel mViewModel;

    public PagesPopup(@NonNull Context context) {
        super(context, false);
        View view = getContentView();
        if (view == null) {
            return;
        }
        mPagesView = view.findViewById(R.id.mPagesView);
        if (mPagesView != null) {
            int height = UIUtils.getRealHeight(context);
            // For example, a real height of 2000 px gives a maximum list height of 1200 px.
            mPagesView.setMaxHeight((int) (height * 0.6f));
        }

        tvCreateTip = view.findViewById(R.id.tvCreateTip);
        if (tvCreateTip != null) {
            // The tip text is built once here; refreshPrivilege later toggles only its visibility.
            String s = String.format(context.getString(R.string.zm_whiteboard_accessibility_tips_max_289013),
                    12);
            tvCreateTip.setText(s);
        }

        tvPageIndicator = view.findViewById(R.id.tvPageIndicator);

        // Pairs registration on attach with uninit on detach, so observers are active only while
        // the popup is shown.
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                refreshPrivilege();
                reigisterViewModel();
                PagesDialog.refreshCurrentPage(tvPageIndicator);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                mLiveDataImpl.unInitLiveDatas();
            }
        });
    }

    private void initViewModel() {
        View view = getContentView();
        if (view == null) {
            return;
        }
        FragmentActivity act = UIUtils.getFragmentActivity(view);
        if (act instanceof ZMActivity) {
            mViewModel = ZmAnnoLiveDataMgr.getAnnoViewModel((ZMActivity) act);
        }
    }

    private void refreshPrivilege() {
        View view = getContentView();
        if (view == null) {
            return;
        }
        Context context = view.getContext();
        if (context == null) {
            return;
        }
        // Hides the create tip when the current user cannot add pages.
        boolean canAddPage = AnnoUtil.canAddPage();
        if (tvCreateTip != null) {
            tvCreateTip.setVisibility(canAddPage ? View.VISIBLE : View.GONE);
        }
    }

    private void reigisterViewModel() {
        View view = getContentView();
        if (view == null) {
            return;
        }

        FragmentActivity activity = UIUtils.getFragmentActivity(view);
        if (activity == null) {
            return;
        }
        if (mViewModel == null) {
            return;
        }
        // Maps each live-data type to its observer; a current-user update reruns refreshPrivilege,
        // so the tip follows permission changes while the popup is open.
        HashMap<ZmAnnoLiveDataType, Observer> map = new HashMap<>();
        map.put(ZmAnnoLiveDataType.AnnoNewOnCurrentUserUpdate, new Observer<Void>() {
            @Override
            public void onChanged(Void aVoid) {
                refreshPrivilege();
            }
        });
        mLiveDataImpl.addObservers(activity, activity, mViewModel, true, map);
    }

    private void scroolToCompantPos() {
        if (mPagesView != null) {
            mPagesView.scrooToCompantPos();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.zm_whiteboard_pages_popup;
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // The popup is shown or resized first, and then the list is scrolled.
        super.showAtLocation(parent, gravity, x, y);
        scroolToCompantPos();
    }

    @Override
    public void update(int x, int y, int width, int height, boolean force) {
        super.update(x, y, width, height, force);
        scroolToCompantPos();
    }

    /**
     * Does nothing if the layout has no mPagesView.
     */
    public void setListener(PagesView.PagesListener listener) {
        if (mPagesView != null) {
            mPagesView.setListener(listener);
        }
    }
}
