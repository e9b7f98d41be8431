/*
 * Shows a tree of nodes as a flat RecyclerView list: each node is followed by its children, depth
 * first. The subclass's getItemType gives each position's view type, and the provider registered
 * for that type inflates the row's layout and fills it. The flat list is built from the tree only
 * in the constructor and in setNodeList, so changes made inside the nodes show only after a new
 * setNodeList.
 */
package us.zoom.proguard;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import us.zoom.uicommon.widget.recyclerview.BaseViewHolder;

/**
 * A list of nodes shown flat: each node, then its children. The row type of each position comes
 * from getItemType, and the provider of that type makes and fills the row.
 */
public abstract class BaseNodeAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * One provider per view type; a later provider with the same type replaces the earlier one.
     */
    private final SparseArray<BaseNodeProvider> providers = new SparseArray<>();
    private final List<BaseNode> data = new ArrayList<>();

    protected BaseNodeAdapter(@Nullable List<BaseNode> nodes) {
        // No notify here, since the adapter has no observers yet.
        if (nodes != null) {
            flatten(nodes);
        }
    }

    public void addNodeProvider(BaseNodeProvider provider) {
        providers.put(provider.getItemViewType(), provider);
    }

    protected abstract int getItemType(List<BaseNode> data, int index);

    public void setNodeList(@Nullable List<BaseNode> nodes) {
        // Clears first, so a null list empties the adapter.
        data.clear();
        if (nodes != null) {
            flatten(nodes);
        }
        notifyDataSetChanged();
    }

    /**
     * The live flattened list, not a copy.
     */
    public List<BaseNode> getData() {
        return data;
    }

    /**
     * Preorder: a node A with children B and C, where B has child D, becomes A, B, D, C.
     */
    private void flatten(List<BaseNode> nodes) {
        for (BaseNode node : nodes) {
            data.add(node);
            List<BaseNode> children = node.getChildNodes();
            if (children != null) {
                flatten(children);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        return getItemType(data, position);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates the provider's layout without attaching it to the parent; the holder wraps that
        // view.
        BaseNodeProvider provider = providers.get(viewType);
        return new BaseViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(provider.getLayoutId(), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        BaseNodeProvider provider = providers.get(getItemViewType(position));
        // A position whose type has no provider is left unfilled.
        if (provider != null) {
            provider.convert(holder, data.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
