/*
 * Maps adapter positions onto three kinds of row: data rows at 0 to size-1, an optional load-more
 * footer right after them, and a single empty row that replaces everything while the data is empty
 * and an empty view is set. getItemCount and getItemViewType decide that layout from data,
 * emptyView and loadMoreModule; onCreateViewHolder builds each kind and wires its clicks, and
 * onBindViewHolder fills it. Holders are created by reflection from the VH type argument of the
 * concrete adapter class.
 */
package us.zoom.uicommon.widget.recyclerview.baseadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;

import us.zoom.proguard.ItemChildClickListener;
import us.zoom.proguard.LoadMoreSupport;
import us.zoom.proguard.OnItemClickListener;
import us.zoom.uicommon.widget.recyclerview.BaseViewHolder;
import us.zoom.uicommon.widget.recyclerview.baseadapter.module.LoadMoreModule;

/**
 * An adapter of one row layout: each row is inflated from the layout given at construction, held
 * by the adapter's holder class (the VH type argument) and filled by convert. Taps on a row, and on
 * the child views registered with addChildClickViewIds, go to their listeners. With no rows, the empty view
 * (setEmptyView) shows instead; an adapter that implements LoadMoreSupport ends its rows with the load-more footer.
 */
public abstract class BaseRecyclerAdapter<T, VH extends BaseViewHolder> extends RecyclerView.Adapter<VH> {
    /**
     * Inflated for every data row; the empty row and the footer use their own views.
     */
    private final int layoutResId;
    @NonNull
    private List<T> data;
    /**
     * Insertion-ordered and free of duplicates, so a view id registered twice still gets only one
     * listener.
     */
    private final LinkedHashSet<Integer> childClickViewIds = new LinkedHashSet<>();
    @Nullable
    private OnItemClickListener onItemClickListener;
    @Nullable
    private ItemChildClickListener onItemChildClickListener;
    /**
     * Set when the adapter is attached to a RecyclerView, or from the parent when the first holder
     * is made; null before either.
     */
    @Nullable
    private Context context;
    @Nullable
    private View emptyView;
    /**
     * Decided once in the constructor: present only when the concrete class implements
     * LoadMoreSupport.
     */
    @Nullable
    private final LoadMoreModule loadMoreModule;
    /**
     * Negative, so they never clash with the data row type 0, and the span lookup can test for any
     * negative type.
     */
    private static final int TYPE_EMPTY = -1;
    private static final int TYPE_LOAD_MORE = -2;

    public BaseRecyclerAdapter(int layoutResId, @Nullable List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<T>() : data;
        // The module receives this before the subclass constructor has run, so subclass fields are
        // still unset at that moment.
        this.loadMoreModule = this instanceof LoadMoreSupport ? new LoadMoreModule(this) : null;
    }

    @Nullable
    public LoadMoreModule getLoadMoreModule() {
        return loadMoreModule;
    }

    /** The view shown while there are no rows. */
    public void setEmptyView(@Nullable View emptyView) {
        this.emptyView = emptyView;
        // The row count can switch between 0 and 1 here, so the whole list is redrawn.
        notifyDataSetChanged();
    }

    private boolean showsEmptyView() {
        // Both are needed: with no empty view, an empty adapter shows no rows at all apart from a
        // footer, if the module has one.
        return data.isEmpty() && emptyView != null;
    }

    protected abstract void convert(@NonNull VH holder, T item);

    /** Inflates layoutResId into parent without attaching it. */
    @NonNull
    public static View inflateView(@NonNull ViewGroup parent, int layoutResId) {
        // attachToRoot false lets the RecyclerView add the view itself, while parent still
        // supplies the layout params.
        return LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
    }

    @Nullable
    public Context getContext() {
        return context;
    }

    @NonNull
    public List<T> getData() {
        return data;
    }

    /** The row at position, or null when position is out of range. */
    @Nullable
    public T getItem(int position) {
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    /** Replaces the rows; null clears them. */
    public void setList(@Nullable Collection<? extends T> list) {
        // Copies the collection, so the adapter then owns its list.
        data = list == null ? new ArrayList<T>() : new ArrayList<T>(list);
        notifyDataSetChanged();
    }

    public void addData(@NonNull Collection<? extends T> list) {
        int start = data.size();
        // Adds into the current list, which may be the caller's own list passed to the
        // constructor.
        data.addAll(list);
        // rows added to none replace the empty view and may bring the footer
        if (start == 0) {
            notifyDataSetChanged();
        } else {
            // For three rows plus two new ones, start is 3 and rows 3 and 4 are inserted; a footer
            // after them moves down with the insert.
            notifyItemRangeInserted(start, list.size());
        }
    }

    public void removeAt(int position) {
        if (position < 0 || position >= data.size()) {
            return;
        }
        data.remove(position);
        // the last row's removal brings the empty view or takes the footer with it
        if (data.isEmpty()) {
            notifyDataSetChanged();
        } else {
            notifyItemRemoved(position);
        }
    }

    public void addChildClickViewIds(int... viewIds) {
        for (int id : viewIds) {
            childClickViewIds.add(id);
        }
    }

    public void setOnItemClickListener(@Nullable OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemChildClickListener(@Nullable ItemChildClickListener listener) {
        onItemChildClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // The empty row stands alone: no footer is counted while it shows.
        if (showsEmptyView()) {
            return 1;
        }
        // The footer needs both a module and its hasFooter; five rows with a footer give a count
        // of 6.
        return data.size() + (loadMoreModule != null && loadMoreModule.hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (showsEmptyView()) {
            return TYPE_EMPTY;
        }
        // Position data.size() exists only when the footer is counted, so every lower position is
        // a data row of type 0.
        return position == data.size() ? TYPE_LOAD_MORE : 0;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Captured here so that getContext works before any holder is made.
        context = recyclerView.getContext();
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Only adapters with a load-more module get a span lookup; the others keep the manager's
        // own.
        if (loadMoreModule != null && manager instanceof GridLayoutManager) {
            // the empty view and the footer take a whole row
            GridLayoutManager grid = (GridLayoutManager) manager;
            // Replaces any span lookup set earlier on the same manager.
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // In a 3-column grid, the footer at position data.size() gets span 3 and each
                    // data row gets span 1.
                    return getItemViewType(position) < 0 ? grid.getSpanCount() : 1;
                }
            });
        }
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Falls back to the parent's context when the adapter was never attached.
        if (context == null) {
            context = parent.getContext();
        }
        if (viewType == TYPE_EMPTY) {
            FrameLayout box = new FrameLayout(parent.getContext());
            // A FrameLayout that fills the list holds the empty view; the view itself is added at
            // bind time.
            box.setLayoutParams(new RecyclerView.LayoutParams(-1, -1));
            return createBaseViewHolder(box);
        }
        if (viewType == TYPE_LOAD_MORE && loadMoreModule != null && loadMoreModule.getLoadMoreView() != null) {
            // The footer's view comes from the module's LoadMoreView.
            return createBaseViewHolder(loadMoreModule.getLoadMoreView().getRootView(parent));
        }
        // Click listeners are set once per holder here, not on each bind.
        final VH holder = createBaseViewHolder(parent, layoutResId);
        holder.itemView.setOnClickListener(v -> {
            // The position is read at click time because recycled holders move; NO_POSITION marks
            // a holder whose row is being removed or is not yet laid out.
            int position = holder.getAdapterPosition();
            if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClick(this, v, position);
            }
        });
        for (int id : childClickViewIds) {
            // Ids missing from the row layout are skipped without error.
            View child = holder.itemView.findViewById(id);
            if (child != null) {
                child.setOnClickListener(v -> {
                    int position = holder.getAdapterPosition();
                    if (onItemChildClickListener != null && position != RecyclerView.NO_POSITION) {
                        onItemChildClickListener.onItemChildClick(this, v, position);
                    }
                });
            }
        }
        return holder;
    }

    /** Makes the holder of a row inflated from layoutResId. */
    @NonNull
    protected VH createBaseViewHolder(@NonNull ViewGroup parent, int layoutResId) {
        return createBaseViewHolder(inflateView(parent, layoutResId));
    }

    /** Makes the holder of view: an instance of the adapter's VH class, or a BaseViewHolder. */
    @SuppressWarnings("unchecked")
    @NonNull
    protected VH createBaseViewHolder(@NonNull View view) {
        Class<?> holderClass = holderClass();
        // For BaseViewHolder itself, or when no type argument is found, a plain BaseViewHolder is
        // made; only a subclass is built by reflection.
        if (holderClass != null && holderClass != BaseViewHolder.class) {
            try {
                // The subclass needs a constructor taking one View, and setAccessible lets a
                // private one work; a non-static inner holder class takes its outer instance
                // first, so it has no such constructor.
                Constructor<?> constructor = holderClass.getDeclaredConstructor(View.class);
                constructor.setAccessible(true);
                return (VH) constructor.newInstance(view);
            } catch (ReflectiveOperationException e) {
                // Reflection failures surface as an IllegalStateException that carries the cause,
                // at the first creation of a row.
                throw new IllegalStateException("cannot create " + holderClass.getName(), e);
            }
        }
        return (VH) new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        // The holder's own type decides which kind of row is bound, so empty and footer holders
        // never reach convert.
        int viewType = holder.getItemViewType();
        if (viewType == TYPE_EMPTY && emptyView != null) {
            ViewGroup box = (ViewGroup) holder.itemView;
            box.removeAllViews();
            // A view can have only one parent, so the empty view is taken out of any earlier box,
            // such as one made before a full redraw, before being added here.
            if (emptyView.getParent() instanceof ViewGroup) {
                ((ViewGroup) emptyView.getParent()).removeView(emptyView);
            }
            box.addView(emptyView);
            return;
        }
        if (viewType == TYPE_LOAD_MORE && loadMoreModule != null) {
            loadMoreModule.bindFooter(holder.itemView);
            return;
        }
        // Data rows sit at 0 to size-1, so position indexes data directly.
        convert(holder, data.get(position));
    }

    /** The VH type argument given by the adapter's class or one of its superclasses. */
    @Nullable
    private Class<?> holderClass() {
        // Walks up from the concrete class because VH may be fixed by an intermediate adapter
        // class rather than the final one.
        Class<?> c = getClass();
        while (c != null && c != BaseRecyclerAdapter.class) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                for (Type arg : ((ParameterizedType) type).getActualTypeArguments()) {
                    // The first argument that is a BaseViewHolder class wins; a type variable, as
                    // in a subclass that is still generic, is not a Class and is skipped, so the
                    // search moves up a level.
                    if (arg instanceof Class && BaseViewHolder.class.isAssignableFrom((Class<?>) arg)) {
                        return (Class<?>) arg;
                    }
                }
            }
            c = c.getSuperclass();
        }
        // With no holder class found, createBaseViewHolder makes plain BaseViewHolders.
        return null;
    }
}
