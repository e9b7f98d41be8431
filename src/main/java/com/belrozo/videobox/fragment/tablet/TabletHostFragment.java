package com.belrozo.videobox.fragment.tablet;

import us.zoom.uicommon.fragment.BaseDialogFragment;

/**
 * A tablet dialog hosting a phone screen as its child: the screen closes the host when its own back
 * stack is empty and hands results to the host's managers (getFragmentManagerByType).
 */
public class TabletHostFragment extends BaseDialogFragment {
}
