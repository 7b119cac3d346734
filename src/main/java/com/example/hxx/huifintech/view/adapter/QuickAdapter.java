/*
 * onCreateViewHolder inflates the subclass's layout into a VH, and onBindViewHolder passes the
 * item at that position to convert. There the subclass fills the row through VH's cached view
 * lookups. The adapter keeps one reference to the caller's list, so the caller owns it and decides
 * when it changes.
 */
package com.example.hxx.huifintech.view.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * A RecyclerView adapter over a list that a screen fills in place: the subclass names the row
 * layout in getLayoutId and binds one item in convert. The list is read, never copied, so a change
 * to it shows after notifyDataSetChanged or notifyItemChanged.
 */
public abstract class QuickAdapter<T> extends RecyclerView.Adapter<QuickAdapter.VH> {

    private final List<T> mDatas;

    public QuickAdapter(List<T> datas) {
        this.mDatas = datas;
    }

    /**
     * The row layout for the given view type (every row has type 0 here).
     */
    public abstract int getLayoutId(int viewType);

    /**
     * Binds one item to its row.
     */
    public abstract void convert(VH holder, T data, int position);

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with the parent but with attachToRoot false gives the row RecyclerView layout
        // params without adding it; RecyclerView attaches it itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(viewType), parent, false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        convert(holder, mDatas.get(position), position);
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so no bind is asked of it.
        return mDatas == null ? 0 : mDatas.size();
    }

    /**
     * Holds one row and caches the child views looked up by id, so a rebind does not search the
     * row again.
     */
    public static class VH extends RecyclerView.ViewHolder {
        /**
         * Keyed by view id and filled lazily by findView, with one entry per id asked for.
         */
        private final SparseArray<View> mViews = new SparseArray<>();

        private VH(View itemView) {
            super(itemView);
        }

        /**
         * 设置行内 TextView 的文字
         */
        public void setText(int viewId, String value) {
            // The view with that id must be a TextView, or the cast throws ClassCastException.
            TextView textView = (TextView) findView(viewId);
            textView.setText(value);
        }

        /**
         * Inserts the child into the row's ViewGroup with that id, at the given index.
         */
        public void addView(int viewGroupId, View child, int index) {
            ViewGroup viewGroup = (ViewGroup) findView(viewGroupId);
            viewGroup.addView(child, index);
        }

        private View findView(int viewId) {
            View view = mViews.get(viewId);
            if (view == null) {
                view = itemView.findViewById(viewId);
                // Each id is searched in the row once; later calls return the stored view.
                mViews.put(viewId, view);
            }
            return view;
        }
    }
}
