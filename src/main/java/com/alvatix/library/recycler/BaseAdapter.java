package com.alvatix.library.recycler;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Base of the app's RecyclerView adapters: gives each one an item accessor, a row-click listener and an
 * empty-view switch.
 */
public abstract class BaseAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /**
     * Listener set by {@link #setOnRecyclerViewItemClick}; subclasses call it from their rows' click handlers.
     */
    protected OnRecyclerViewItemClickListener mItemClickListener;

    /**
     * The item shown at {@code position}.
     */
    protected abstract Object getItem(int position);

    public void setOnRecyclerViewItemClick(OnRecyclerViewItemClickListener listener) {
        mItemClickListener = listener;
    }

    /**
     * Refreshes all rows, then shows {@code emptyView} and hides {@code contentView} when there is no row,
     * or the other way round.
     *
     * @param emptyView   view shown when the list is empty; may be null
     * @param contentView the list itself
     */
    public void notifyEmptyAll(View emptyView, View contentView) {
        notifyDataSetChanged();
        boolean empty = getItemCount() == 0;
        if (emptyView != null) {
            emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        }
        if (contentView != null) {
            contentView.setVisibility(empty ? View.GONE : View.VISIBLE);
        }
    }
}
