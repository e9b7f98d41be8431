/*
 * Base of adapter rows; the adapter places a node's children, recursively, right after it.
 */
package us.zoom.proguard;

import java.util.ArrayList;

/** A row of a BaseNodeAdapter list; its children (null for none) follow it in the list. */
public abstract class BaseNode {
    public abstract ArrayList<BaseNode> getChildNodes();
}
