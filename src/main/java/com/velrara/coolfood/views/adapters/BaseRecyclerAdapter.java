/*
 * Generic base for RecyclerView adapters that hold a list of items of type D and build holders of
 * type T. RecyclerView calls onCreateViewHolder, which goes through buildViewHolder to the
 * subclass's inflateViewHolder, or to createViewHolderCompat when that returns null. It then calls
 * onBindViewHolder, which goes through bindViewHolder to attach per-row click and long-click
 * listeners and pass the item at that position to the subclass's bindItem. The row listener
 * objects read the click listeners from the adapter's package fields only when an event fires, so
 * setting a listener later needs no rebind.
 */
package com.velrara.coolfood.views.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class BaseRecyclerAdapter<T extends BaseRecyclerAdapter.BaseViewHolder, D> extends RecyclerView.Adapter {
    private List<D> data;
    ItemClickListener itemClickListener;
    ItemLongClickListener itemLongClickListener;
    private DataChangeListener<D> dataChangeListener;

    public BaseRecyclerAdapter(List<D> data) {
        this.data = data;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before any data arrives.
        return data == null ? 0 : data.size();
    }

    /**
     * Return a new holder instance.
     * This method has the same function as {@link RecyclerView.Adapter#onCreateViewHolder(ViewGroup, int)},
     * except that it is given a layout inflater.
     */
    public T inflateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return null;
    }

    /**
     * Sub class can override this method to execute you own logic.
     * Used when {@link #inflateViewHolder(LayoutInflater, ViewGroup, int)} returns null.
     */
    @Deprecated
    public T createViewHolderCompat(LayoutInflater inflater, int viewType) {
        return null;
    }

    public T buildViewHolder(ViewGroup parent, int viewType) {
        T holder = inflateViewHolder(LayoutInflater.from(parent.getContext()), parent, viewType);
        if (holder == null) {
            // If both hooks return null, this returns null to RecyclerView, so a subclass must
            // override at least one of them.
            return createViewHolderCompat(LayoutInflater.from(parent.getContext()), viewType);
        } else {
            return holder;
        }
    }

    /**
     * Attaches the click listeners to the item view and binds the item at the position.
     */
    public void bindViewHolder(BaseViewHolder holder, int position) {
        //Add click listeners
        holder.itemView.setOnClickListener(new BaseItemClickListener(this, holder));
        // Listeners are attached on every bind rather than once at creation; each reads the
        // holder's position only when clicked.
        holder.itemView.setOnLongClickListener(new BaseItemLongClickListener(this, holder));
        // The cast to T is unchecked and holds because every holder comes from buildViewHolder;
        // data.get throws if the position is outside the list.
        bindItem((T) holder, position, data.get(position));
    }

    public abstract void bindItem(T holder, int position, D item);


    public void setOnItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setData(List<D> data) {
        // A null argument is ignored and the old list is kept, so setData cannot be used to clear
        // the list.
        if (data != null) {
            this.data = data;
            if (dataChangeListener != null) {
                // The change listener sees the new list first, then notifyDataSetChanged
                // invalidates every row.
                dataChangeListener.onDataChanged(data);
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((BaseViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return buildViewHolder(parent, viewType);
    }

    static public interface ItemClickListener {
        void onItemClick(View view, int position, long id);
    }

    static public interface ItemLongClickListener {
        boolean onItemLongClick(View view, int position, long id);
    }

    public static interface DataChangeListener<D> {
        void onDataChanged(List<D> data);
    }

    public static class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * The return type is inferred from the assignment target, so callers skip a cast; a wrong
         * target type fails with a ClassCastException at that assignment.
         */
        @SuppressWarnings("unchecked")
        public <K extends View> K findView(int resId) {
            return (K) itemView.findViewById(resId);
        }
    }
}
