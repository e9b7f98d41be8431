/*
 * Builds a bottom sheet whose content is a vertical column: a drag-handle bar on top and the
 * subclass's content view below it. onCreateView builds that column each time the view is made and
 * keeps the bar in a field, so setTopbar can show or hide it. The showTopbar flag carries the
 * choice across view creations. The static shouldShow and dismiss act on whatever sheet a manager
 * holds under a tag.
 */
package us.zoom.uicommon.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * Base of the SDK's bottom sheets: the sheet is an optional top bar (a drag handle) above the
 * content view that the subclass gives in onGetContentView. shouldShow and dismiss work on the
 * sheet shown under a tag.
 */
public abstract class BaseBottomSheetFragment extends BottomSheetDialogFragment {
    /**
     * Sizes in dp, turned into pixels with the screen density; at density 3.0 the bar is 72px tall
     * and the handle is 108 by 12px.
     */
    private static final int TOPBAR_HEIGHT_DP = 24;
    private static final int HANDLE_WIDTH_DP = 36;
    private static final int HANDLE_HEIGHT_DP = 4;

    /**
     * Holds the bar only while a view exists; onDestroyView clears it.
     */
    private View topbar;
    /**
     * Holds the wanted visibility so that a setTopbar call made before the view exists still
     * applies when onCreateView runs.
     */
    private boolean showTopbar = true;

    /** Same rule as for dialogs: see BaseDialogFragment.shouldShow. */
    public static boolean shouldShow(@Nullable FragmentManager manager, @Nullable String tag, @Nullable Object parameters) {
        return BaseDialogFragment.shouldShow(manager, tag, parameters);
    }

    /** Dismisses the sheet shown under tag; false when there is none. */
    public static boolean dismiss(@Nullable FragmentManager manager, @Nullable String tag) {
        // A null manager or a fragment of another type under the tag both give false; nothing is
        // dismissed then.
        if (manager == null) {
            return false;
        }
        Fragment fragment = manager.findFragmentByTag(tag);
        if (!(fragment instanceof BaseBottomSheetFragment)) {
            return false;
        }
        ((BaseBottomSheetFragment) fragment).dismissAllowingStateLoss();
        return true;
    }

    @Nullable
    protected abstract View onGetContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        // Multiplying by density turns each dp constant into pixels, rounded to the nearest whole
        // pixel.
        float density = inflater.getContext().getResources().getDisplayMetrics().density;

        LinearLayout bar = new LinearLayout(inflater.getContext());
        bar.setGravity(Gravity.CENTER);
        View handle = new View(inflater.getContext());
        handle.setBackgroundColor(0xFFBDBDBD);
        bar.addView(handle, new LinearLayout.LayoutParams(Math.round(HANDLE_WIDTH_DP * density), Math.round(HANDLE_HEIGHT_DP * density)));
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.round(TOPBAR_HEIGHT_DP * density)));
        topbar = bar;
        // Applies the stored flag here, because setTopbar may have run before this view existed.
        topbar.setVisibility(showTopbar ? View.VISIBLE : View.GONE);

        // Passes the column as container but adds the content itself, after the bar, so it always
        // sits below the handle; a null content leaves just the bar.
        View content = onGetContentView(inflater, root);
        if (content != null) {
            root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return root;
    }

    /** Shows or hides the top bar with the drag handle. */
    public void setTopbar(boolean show) {
        showTopbar = show;
        if (topbar != null) {
            topbar.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        // Dropped so a later setTopbar only stores the flag and does not touch a view that is
        // gone.
        topbar = null;
        super.onDestroyView();
    }
}
