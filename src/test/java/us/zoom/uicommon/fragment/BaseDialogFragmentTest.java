package us.zoom.uicommon.fragment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class BaseDialogFragmentTest {
    private static final String TAG = "ZMDialogFragment";
    private FragmentManager manager;

    @Before
    public void setUp() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        manager = activity.getSupportFragmentManager();
    }

    private BaseDialogFragment show(Bundle args) {
        BaseDialogFragment dialog = new BaseDialogFragment();
        dialog.setArguments(args);
        dialog.showNow(manager, TAG);
        return dialog;
    }

    @Test
    public void aShownTagBlocksTheNextDialogUntilItIsFinished() {
        assertTrue(BaseDialogFragment.shouldShow(manager, TAG, null));
        BaseDialogFragment dialog = show(null);
        assertTrue(dialog.isShowing());
        assertFalse(BaseDialogFragment.shouldShow(manager, TAG, null));

        dialog.finishFragment(true);
        manager.executePendingTransactions();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertNull(manager.findFragmentByTag(TAG));
        assertTrue(BaseDialogFragment.shouldShow(manager, TAG, null));
    }

    @Test
    public void otherParametersReplaceTheShownDialogAndSameOnesDoNot() {
        Bundle args = new Bundle();
        args.putInt("postion", 3);
        BaseDialogFragment dialog = show(args);

        Bundle same = new Bundle();
        same.putInt("postion", 3);
        assertFalse(BaseDialogFragment.shouldShow(manager, TAG, same));
        assertSame(dialog, manager.findFragmentByTag(TAG));

        Bundle other = new Bundle();
        other.putInt("postion", 4);
        assertTrue(BaseDialogFragment.shouldShow(manager, TAG, other));
        assertNull(manager.findFragmentByTag(TAG));
    }

    @Test
    public void nothingIsShownOnceTheStateIsSaved() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().pause().stop().get();
        assertFalse(BaseDialogFragment.shouldShow(activity.getSupportFragmentManager(), TAG, null));
        assertFalse(BaseDialogFragment.shouldShow(null, TAG, null));
    }
}
