/*
 * Array adapter base that recycles row views with the view-holder pattern. A new row is inflated
 * from resId and gets a holder from getViewHolder() that finds its child views once; the holder is
 * stored as the view's tag. Reused rows just read the tag back, and setData(position) fills both
 * kinds.
 */
package com.ralmerex.photorecovery.ui.base;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

public abstract class BaseArrayAdapter<T> extends ArrayAdapter<T> {

    protected Context context;
    protected int resId;
    protected LayoutInflater mLayoutInflater;

    public BaseArrayAdapter(Context context, int resId, List<T> objects) {
        super(context, resId, objects);
        this.resId = resId;
        this.context = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, @Nullable View view, @NonNull ViewGroup parent) {
        ViewHolderBase holder;
        if (view == null) {
            // Inflated with no parent, so the layout parameters on the row's root element are not
            // resolved against the list.
            view = mLayoutInflater.inflate(resId, null);
            holder = getViewHolder();
            holder.findViews(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolderBase) view.getTag();
        }
        holder.setData(position);
        return view;
    }

    @Override
    public View getDropDownView(int position, @Nullable View view, @NonNull ViewGroup parent) {
        // Subclasses opt into a custom drop-down by overriding getDropDownView(). Otherwise the
        // drop-down rows are the normal rows.
        if (getDropDownView() == null)
            return getView(position, view, parent);
        ViewHolderBase holder;
        if (view == null) {
            view = mLayoutInflater.inflate(resId, null);
            holder = getDropDownView();
            holder.findViews(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolderBase) view.getTag();
        }
        holder.setData(position);
        return view;
    }

    protected abstract ViewHolderBase getViewHolder();
    /**
     * Returning null here makes getDropDownView fall back to the normal row. A subclass that
     * returns a holder gets it paired with the same resId layout.
     */
    protected ViewHolderBase getDropDownView(){return null;}

    /**
     * findViews runs once per inflated row to keep child view references; setData runs on every
     * bind.
     */
    protected interface ViewHolderBase{
        void findViews(View view);
        void setData(int position);
    }
}
