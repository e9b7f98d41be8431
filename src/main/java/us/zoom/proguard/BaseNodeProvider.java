/*
 * Each subclass serves one view type: it names the type and the layout and binds a node to its
 * row.
 */
package us.zoom.proguard;

import us.zoom.uicommon.widget.recyclerview.BaseViewHolder;

/** Makes and fills the rows of one view type of a BaseNodeAdapter. */
public abstract class BaseNodeProvider {
    protected abstract int getLayoutId();

    protected abstract void convert(BaseViewHolder viewHolder, BaseNode item);

    /** The view type this provider serves, as the adapter's getItemType gives it. */
    protected abstract int getItemViewType();
}
