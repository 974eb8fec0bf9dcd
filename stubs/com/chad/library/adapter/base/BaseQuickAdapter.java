/*
 * Replacement for BaseRecyclerViewAdapterHelper 3 (not served by any package registry): written
 * from the app's calls, with the members they use. See README, "Stand-ins".
 */
package com.chad.library.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.a.a.d.e_2;
import com.chad.library.a.a.f.d_2;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A RecyclerView adapter over a list of items, each shown in one row layout and bound by i(). It
 * shows an empty layout while the list is empty, dispatches row clicks and long clicks, and, for
 * adapters that implement the load-more marker d_2, asks for more rows at the end of the list.
 */
public abstract class BaseQuickAdapter<T, VH extends BaseViewHolder> extends RecyclerView.Adapter<VH> {

    private static final int EMPTY_VIEW = 0x10000555;

    private final int layoutResId;
    private List<T> data = new ArrayList<>();
    private int emptyLayoutResId;
    private Context context;
    private OnItemClickListener onItemClickListener;
    private e_2 onItemLongClickListener;
    private BaseLoadMoreModule loadMoreModule;

    public BaseQuickAdapter(int layoutResId) {
        this.layoutResId = layoutResId;
        if (this instanceof d_2) {
            loadMoreModule = new BaseLoadMoreModule();
        }
    }

    /** Binds one item to its row. */
    protected abstract void i(VH helper, T item);

    /** The context of the list the adapter is attached to. */
    public Context p() {
        return context;
    }

    /** The item at a position, or null outside the list. */
    public T y(int position) {
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    /** Replaces the list; a null list empties it. */
    public void Q(List<T> list) {
        data = list != null ? list : new ArrayList<>();
        if (loadMoreModule != null) {
            loadMoreModule.reset();
        }
        notifyDataSetChanged();
    }

    /** Appends items at the end of the list. */
    public void d(Collection<? extends T> items) {
        int start = data.size();
        data.addAll(items);
        if (start == 0) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(start, items.size());
        }
    }

    /** Removes the item at a position. */
    public void M(int position) {
        if (position < 0 || position >= data.size()) {
            return;
        }
        data.remove(position);
        if (data.isEmpty()) {
            notifyDataSetChanged();
        } else {
            notifyItemRemoved(position);
        }
    }

    /** The layout shown while the list is empty. */
    public void N(int layoutResId) {
        emptyLayoutResId = layoutResId;
        notifyDataSetChanged();
    }

    public void U(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void W(e_2 listener) {
        onItemLongClickListener = listener;
    }

    /** The load-more part; only adapters that implement d_2 have one. */
    public BaseLoadMoreModule A() {
        if (loadMoreModule == null) {
            throw new IllegalStateException("the adapter must implement d_2 to load more");
        }
        return loadMoreModule;
    }

    private boolean showsEmptyView() {
        return data.isEmpty() && emptyLayoutResId != 0;
    }

    @Override
    public int getItemCount() {
        return showsEmptyView() ? 1 : data.size();
    }

    @Override
    public int getItemViewType(int position) {
        return showsEmptyView() ? EMPTY_VIEW : super.getItemViewType(position);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        context = recyclerView.getContext();
        if (loadMoreModule != null) {
            loadMoreModule.attach(recyclerView);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        if (context == null) {
            context = parent.getContext();
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == EMPTY_VIEW) {
            return (VH) new BaseViewHolder(inflater.inflate(emptyLayoutResId, parent, false));
        }
        VH holder = (VH) new BaseViewHolder(inflater.inflate(layoutResId, parent, false));
        holder.itemView.setOnClickListener(v -> {
            int position = holder.getBindingAdapterPosition();
            if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClick(this, v, position);
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            int position = holder.getBindingAdapterPosition();
            return onItemLongClickListener != null && position != RecyclerView.NO_POSITION
                    && onItemLongClickListener.a(this, v, position);
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        if (getItemViewType(position) != EMPTY_VIEW) {
            i(holder, data.get(position));
        }
    }
}
