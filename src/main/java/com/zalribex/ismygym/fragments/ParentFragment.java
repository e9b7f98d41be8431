/*
 * Base fragment that reports 0 as its subcontent wrapper and returns the hosting activity cast to
 * ParentActivity.
 */
package com.zalribex.ismygym.fragments;

import com.zalribex.ismygym.activities.ParentActivity;
import com.zalribex.zs.fragments.ZSParentFragment;

public class ParentFragment extends ZSParentFragment {

    @Override
    public int getFragmentSubcontentWrapper() {
        return 0;
    }

    @Override
    protected ParentActivity getParentActivity() {
        // The cast throws ClassCastException when the host is another activity type, and
        // getActivity returns null while detached.
        return (ParentActivity) getActivity();
    }
}
