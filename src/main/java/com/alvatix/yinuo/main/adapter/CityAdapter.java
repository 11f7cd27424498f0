/*
 * Shows the cities of one group as a vertical list of names and reports a tapped city's
 * LocationCityModel to the inherited click listener. The list reference can be swapped through
 * setData, which does not notify, so the owner must trigger the redraw.
 */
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
import com.alvatix.yinuo.model.home.LocationCityModel;

import java.util.ArrayList;

public class CityAdapter extends BaseAdapter<CityAdapter.ViewHolder> {

    private ArrayList<LocationCityModel> mLocationCityModels;
    private Context mContext;

    public CityAdapter(Context context, ArrayList<LocationCityModel> locationCityModels) {
        mContext = context;
        mLocationCityModels = locationCityModels;
    }

    @Override
    protected LocationCityModel getItem(int position) {
        return mLocationCityModels.get(position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_city, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        // getItem is the list index directly, with no header offset.
        viewHolder.mCityTextView.setText(getItem(i).getName());
        final LocationCityModel cityModel = getItem(i);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    // The position passed is 0 for every city; receivers should rely on the model,
                    // not the position.
                    mItemClickListener.onItemClick(cityModel, 0);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mLocationCityModels.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mCityTextView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mCityTextView = itemView.findViewById(R.id.tv_city_name);
        }
    }

    /**
     * Replaces the reference without notifying; CharacterAdapter calls notifyDataSetChanged right
     * after this.
     */
    public void setData(ArrayList<LocationCityModel> locationCityModels) {
        mLocationCityModels = locationCityModels;
    }
}
