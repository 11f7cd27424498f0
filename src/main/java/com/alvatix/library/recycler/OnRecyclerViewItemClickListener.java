package com.alvatix.library.recycler;

/**
 * Told when a row of a {@link BaseAdapter} is tapped.
 */
public interface OnRecyclerViewItemClickListener {

    /**
     * @param data     the row's item (what the adapter's getItem returns, or what the adapter passes)
     * @param position the row's position
     */
    void onItemClick(Object data, int position);
}
