/*
 * RecyclerView adapter base that keeps a list of items and sends the matching change notification
 * after each edit. Subclasses supply a layout id and a BaseViewHolder; onCreateViewHolder inflates
 * that layout, and onBindViewHolder passes the item at the position to the holder's setData. The
 * list passed in is kept by reference, so outside changes to it show only after a notify call.
 */
package com.ralmerex.photorecovery.ui.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<T> mObjects;
    public Context context;

    public BaseRecyclerViewAdapter(Context context, List<T> objects) {
        this.context = context;
        this.mObjects = objects;
    }

    public void add(T object) {
        mObjects.add(object);
        // The new item is last, so with a list of 3 items it is announced at index 3.
        notifyItemInserted(getItemCount() - 1);
    }

    public void addAll(List<T> collection) {
        // The count is taken before adding: with 3 items and 2 new ones, positions 3 and 4 are
        // announced.
        int old = getItemCount();
        if (mObjects != null) {
            mObjects.addAll(collection);
            notifyItemRangeInserted(old, collection.size());
        }
    }

    public void clear() {
        if (mObjects != null) {
            // The size must be read before clear(), or the removed range would be empty.
            int size = getItemCount();
            mObjects.clear();
            notifyItemRangeRemoved(0,size);
        }
    }

    public void setList(List<T> mObjects) {
        this.mObjects = mObjects;
        notifyDataSetChanged();
    }

    public void swap(List<T> objects) {
        if (mObjects != null) {
            mObjects.clear();
            mObjects.addAll(objects);
            notifyDataSetChanged();
        }
    }
    /**
     * Callers must send their own notification afterwards, or the view keeps showing stale rows.
     */
    public void swapWithoutNotifyDataSetChange(List<T> objects) {
        if (mObjects != null) {
            mObjects.clear();
            mObjects.addAll(objects);
        }
    }

    @Override
    public int getItemCount() {
        return mObjects == null ? 0 : mObjects.size();
    }

    public T getItem(int position) {
        return mObjects.get(position);
    }

    public List<T> getItems() {
        // Creates an empty list on demand so callers never get null.
        if (mObjects == null)
            mObjects = new ArrayList<>();
        return mObjects;
    }

    public int getPosition(T item) {
        return mObjects.indexOf(item);
    }

    public void insert(T object, int index) {
        mObjects.add(index, object);
        notifyItemInserted(index);
    }

    public void remove(T object) {
        // The index is looked up before removal, since afterwards the item is no longer in the
        // list.
        int index = getPosition(object);
        mObjects.remove(object);
        notifyItemRemoved(index);
    }

    public void sort(Comparator<? super T> comparator) {
        Collections.sort(mObjects, comparator);
        notifyItemRangeChanged(0, getItemCount());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return getViewHolder(LayoutInflater.from(context).inflate(getLayoutId(), parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((BaseViewHolder) holder).setData(mObjects.get(position));
    }

    protected abstract int getLayoutId();

    protected abstract BaseViewHolder getViewHolder(View view);

    /**
     * Ids are just positions, so an item's id changes when items before it are inserted or
     * removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(View itemView) {
            super(itemView);

        }

        public abstract void setData(T data);
    }
}
