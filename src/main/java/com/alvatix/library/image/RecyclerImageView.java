package com.alvatix.library.image;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.velbetia.fire.R;

import java.util.ArrayList;

/**
 * A grid of attached images (local paths or URLs), each with a delete mark, followed by an add cell while
 * fewer than {@link #setMax(int) max} images are attached. The add cell opens the gallery from the attached
 * activity, which passes its onActivityResult on to {@link #onActivityResult(int, int, Intent)}.
 */
public class RecyclerImageView extends RecyclerView {

    private static final int SPAN_COUNT = 4;

    private final ArrayList<String> mStrings = new ArrayList<>();
    private final ImageAdapter mAdapter = new ImageAdapter();
    private Activity mActivity;
    private int mMax = SPAN_COUNT;

    public RecyclerImageView(Context context) {
        this(context, null);
    }

    public RecyclerImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayoutManager(new GridLayoutManager(context, SPAN_COUNT));
        setNestedScrollingEnabled(false);
        setAdapter(mAdapter);
    }

    /**
     * The activity that opens the gallery and receives its result.
     */
    public void attachActivity(Activity activity) {
        mActivity = activity;
    }

    /**
     * Most images that can be attached.
     */
    public void setMax(int max) {
        mMax = max;
        mAdapter.notifyDataSetChanged();
    }

    /**
     * The attached images, in order (a live list, empty when none).
     */
    public ArrayList<String> getStrings() {
        return mStrings;
    }

    /**
     * Replaces the attached images, e.g. with the URLs of a saved record.
     */
    public void setStrings(ArrayList<String> strings) {
        mStrings.clear();
        if (strings != null) {
            mStrings.addAll(strings);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Adds the images picked in the gallery, up to the max; other results are ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ArrayList<String> picked = ImageUtil.getChosenImages(getContext(), requestCode, resultCode, data);
        if (picked == null) {
            return;
        }
        for (String path : picked) {
            if (mStrings.size() >= mMax) {
                break;
            }
            mStrings.add(path);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Removes all attached images.
     */
    public void clearData() {
        mStrings.clear();
        mAdapter.notifyDataSetChanged();
    }

    private class ImageAdapter extends RecyclerView.Adapter<ImageHolder> {

        @Override
        public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.library_item_image, parent, false);
            return new ImageHolder(view);
        }

        @Override
        public void onBindViewHolder(final ImageHolder holder, int position) {
            if (position < mStrings.size()) {
                holder.mAddView.setVisibility(View.GONE);
                holder.mImageView.setVisibility(View.VISIBLE);
                holder.mDeleteView.setVisibility(View.VISIBLE);
                Glide.with(holder.mImageView).load(mStrings.get(position)).into(holder.mImageView);
                holder.mDeleteView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int index = holder.getAdapterPosition();
                        if (index >= 0 && index < mStrings.size()) {
                            mStrings.remove(index);
                            notifyDataSetChanged();
                        }
                    }
                });
                holder.mAddView.setOnClickListener(null);
            } else {
                Glide.with(holder.mImageView).clear(holder.mImageView);
                holder.mImageView.setVisibility(View.GONE);
                holder.mDeleteView.setVisibility(View.GONE);
                holder.mAddView.setVisibility(View.VISIBLE);
                holder.mAddView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mActivity != null) {
                            ImageUtil.startChooseImage(mActivity, mMax - mStrings.size());
                        }
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // The add cell follows the images while there is room.
            return mStrings.size() < mMax ? mStrings.size() + 1 : mStrings.size();
        }
    }

    private static class ImageHolder extends RecyclerView.ViewHolder {
        final ImageView mImageView;
        final View mAddView;
        final View mDeleteView;

        ImageHolder(View itemView) {
            super(itemView);
            mImageView = itemView.findViewById(R.id.library_iv_image);
            mAddView = itemView.findViewById(R.id.library_tv_add);
            mDeleteView = itemView.findViewById(R.id.library_tv_delete);
        }
    }
}
