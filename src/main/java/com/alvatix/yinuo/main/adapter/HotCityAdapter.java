package com.alvatix.yinuo.main.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velbetia.fire.R;
import com.alvatix.library.recycler.BaseAdapter;
import com.alvatix.yinuo.model.sys.AreaModel;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * A grid of names (hot cities, recent cities, the areas of a city). The recent grid can lead with
 * the located city, see addCurrentCity. A click hands the listener the name.
 */
public class HotCityAdapter extends BaseAdapter<HotCityAdapter.ViewHolder> {

    private Context mContext;
    private ArrayList<String> mNames;
    /** The located city (or the locating status) shown first; null shows none. */
    private String mCurrentCity;
    private boolean isCityGet;

    public HotCityAdapter(Context context, String[] names) {
        this(context, new ArrayList<>(Arrays.asList(names)));
    }

    public HotCityAdapter(Context context, ArrayList<String> names) {
        mContext = context;
        mNames = names;
    }

    /**
     * Shows the located city in the first cell. While isCityGet is false the text is a status
     * (locating, failed) and its cell does not react.
     */
    public void addCurrentCity(String city, boolean isCityGet) {
        mCurrentCity = city;
        this.isCityGet = isCityGet;
        notifyDataSetChanged();
    }

    public void setList(ArrayList<AreaModel> areas) {
        mNames = new ArrayList<>();
        for (AreaModel area : areas) {
            mNames.add(area.getName());
        }
        notifyDataSetChanged();
    }

    private int offset() {
        return mCurrentCity == null ? 0 : 1;
    }

    @Override
    protected String getItem(int position) {
        return position < offset() ? mCurrentCity : mNames.get(position - offset());
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_hot_city, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int i) {
        final String name = getItem(i);
        final boolean status = i < offset() && !isCityGet;
        viewHolder.mNameTextView.setText(name);
        viewHolder.mNameTextView.setTextColor(mContext.getResources()
                .getColor(i < offset() && isCityGet ? R.color.color_theme : R.color.color_title));
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!status && mItemClickListener != null) {
                    mItemClickListener.onItemClick(name, i);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mNames.size() + offset();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView mNameTextView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mNameTextView = itemView.findViewById(R.id.tv_city_name);
        }
    }
}
