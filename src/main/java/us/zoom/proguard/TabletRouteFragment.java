package us.zoom.proguard;

import us.zoom.uicommon.fragment.BaseDialogFragment;

/**
 * A tablet dialog that routes the screens opened from it: they hand their results to its managers
 * (getFragmentManagerByType) as fragment results.
 */
public class TabletRouteFragment extends BaseDialogFragment {
}
