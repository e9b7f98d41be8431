/*
 * Maps each node of the barge menu to a row type, so title nodes and member nodes are each drawn
 * by one of the two binders registered in the constructor.
 */
package com.belrozo.videobox.view.sip.cbarge;

import java.util.List;

import us.zoom.proguard.BaseNode;
import us.zoom.proguard.BaseNodeAdapter;

/**
 * to show menu in PbxConferenceBargeMenuDialog
 * for {@link BargeMenuDialog}
 */
public class BargeMenuAdapter extends BaseNodeAdapter {

  /**
   * These values must equal getItemViewType of BargeTitleItemBinder (0) and BargeMenuItemBinder
   * (1); getItemType returns -1 for any other node class.
   */
  static final int TYPE_TITLE = 0;
  static final int TYPE_ITEM = 1;

  public BargeMenuAdapter() {
    super(null);
    addNodeProvider(new BargeTitleItemBinder());
    addNodeProvider(new BargeMenuItemBinder());
  }

  @Override
  protected int getItemType(List<BaseNode> data, int index) {
    BaseNode item = data.get(index);
    if (item instanceof BargeTitleItemBinder.TitleItem) {
      return TYPE_TITLE;
    } else if (item instanceof BargeMenuItemBinder.BargeMenuItem) {
      return TYPE_ITEM;
    }
    return -1;
  }
}
