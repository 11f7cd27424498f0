/*
 * Builds the city-picker list: one location and district header row, one hot-cities row, then one
 * row for each CharacterModel group, each row holding its own nested RecyclerView. Row type comes
 * only from the position, and getItem subtracts two so that the two header rows are skipped.
 * Current-city text and its flag, the district list and the show-district switch are kept in
 * fields; their setters trigger a rebind that repaints the header row. Picks from the nested
 * adapters go to the shared mItemClickListener. A district pick is written to PrefUtils, announced
 * on EventBus and closes the activity.
 */
package com.alvatix.yinuo.main.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velbetia.fire.R;
import com.alvatix.library.recycler.BaseAdapter;
import com.alvatix.library.recycler.OnRecyclerViewItemClickListener;
import com.alvatix.yinuo.main.activity.ChooseCityActivity;
import com.alvatix.yinuo.main.presenter.ChooseCityPresenter;
import com.alvatix.yinuo.misc.bean.MessageEvent;
import com.alvatix.yinuo.misc.utils.PrefUtils;
import com.alvatix.yinuo.misc.utils.StringUtils;
import com.alvatix.yinuo.misc.utils.ToastUtil;
import com.alvatix.yinuo.model.home.CharacterModel;
import com.alvatix.yinuo.model.sys.AreaModel;
import com.alvatix.yinuo.utils.LocationUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class CharacterAdapter extends BaseAdapter<CharacterAdapter.ViewHolder> {
    /**
     * Holds only the grouped rows; the two header rows have no entry here, so list index = adapter
     * position - 2.
     */
    private ArrayList<CharacterModel> mCharacterModels;
    /**
     * Kept as the concrete ChooseCityActivity rather than a Context because binding calls its
     * presenter and finish().
     */
    private ChooseCityActivity mContext;

    public CharacterAdapter(ChooseCityActivity context, ArrayList<CharacterModel> characterModels) {
        mContext = context;
        mCharacterModels = characterModels;
    }

    @Override
    protected CharacterModel getItem(int position) {
        // Positions 0 and 1 are the header rows, so position 2 reads element 0 and position 5
        // reads element 3; calling this for position 0 or 1 would pass a negative index.
        return mCharacterModels.get(position - 2);
    }

    @NonNull
    @Override
    public CharacterAdapter.ViewHolder onCreateViewHolder(@NonNull final ViewGroup viewGroup, int i) {
        // i is the view type from getItemViewType: 0 for the header row, 1 for the hot-city row,
        // and 2 for any other row.
        if (i == 0) {
            return new AreaHolder(LayoutInflater.from(mContext).inflate(R.layout.item_city_show, viewGroup, false));
        } else if (i == 1) {
            return new HeadViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_city_head, viewGroup, false));
        } else {
            return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_character, viewGroup, false));
        }
    }

    /**
     * False while the current-city text is a placeholder or a failure message rather than a real
     * city; the current-city click checks it before choosing.
     */
    private boolean isCityGet;
    private String mCurrentCity;

    @Override
    public void onBindViewHolder(@NonNull final CharacterAdapter.ViewHolder viewHolder, int i) {
        if (i == 0) {
            AreaHolder areaHolder = (AreaHolder) viewHolder;
            // 当前定位城市
            areaHolder.mRecentAdapter.addCurrentCity(mCurrentCity, isCityGet);
            // Both values are read from preferences on every bind, so a district saved by the area
            // click below shows up the next time this row is bound.
            String locationCity = PrefUtils.getString("locationCity", "");
            String locationArea = PrefUtils.getString("locationArea", "");
            // A stored city shows as city plus district in white on the theme color. With no city,
            // the label falls back to fixed text in the theme color on a transparent background.
            if (!StringUtils.isEmpty(locationCity)) {
                areaHolder.mLocationTextView.setTextColor(mContext.getResources().getColor(R.color.white));
                areaHolder.mLocationTextView.setText(StringUtils.formatString(locationCity + StringUtils.formatString(locationArea)));
                areaHolder.mLocationTextView.setBackgroundColor(mContext.getResources().getColor(R.color.color_theme));
            } else {
                areaHolder.mLocationTextView.setText("城市");
                areaHolder.mLocationTextView.setTextColor(mContext.getResources().getColor(R.color.color_theme));
                areaHolder.mLocationTextView.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
            }

            // The listener is handed on at bind time, so a listener set after the header was first
            // bound reaches the recent-city adapter only on the next bind.
            if (mItemClickListener != null) {
                areaHolder.mRecentAdapter.setOnRecyclerViewItemClick(mItemClickListener);
            }
            areaHolder.mReLocationView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtil.showToast("正在重新定位中……");
                    // Marks the city as not yet found; setCurrentCity rebinds every row, so the
                    // placeholder shows at once and the current-city click does nothing until a
                    // later call passes true.
                    setCurrentCity("定位中...", false);
                    LocationUtil.getInstance().getLocation(mContext);
                }
            });
            areaHolder.mCurrentCityView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 选择全局城市定位城市; a placeholder or failure text (flag false) is no city
                    if (isCityGet && !StringUtils.isEmpty(getCurrentCity())) {
                        ((ChooseCityPresenter) mContext.getPresenter()).setLocationCity(getCurrentCity(), true, mLocationArea);
                    }
                }
            });
            areaHolder.mMoreAreaView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The toggle only flips the field; the rebind of row 0 is what shows or hides
                    // the district grid below.
                    isShowArea = !isShowArea;
                    notifyItemChanged(0);
                }
            });
            if (isShowArea) {
                areaHolder.mAreaRecyclerView.setVisibility(View.VISIBLE);
            } else {
                areaHolder.mAreaRecyclerView.setVisibility(View.GONE);
            }
            // With no district list supplied yet, the adapter keeps whatever list it already has.
            if (mModels != null) {
                areaHolder.mAreaAdapter.setList(mModels);
            }
            areaHolder.mAreaAdapter.setOnRecyclerViewItemClick(new OnRecyclerViewItemClickListener() {
                @Override
                public void onItemClick(Object data, int position) {
                    // Only the district is written here; the city already stored in preferences
                    // goes out with the "chooseCity" event, and the activity is finished unless it
                    // is already finishing.
                    PrefUtils.putString("locationArea", StringUtils.formatString(data));
                    String locationCity = PrefUtils.getString("locationCity", "");
                    EventBus.getDefault().post(new MessageEvent("chooseCity", locationCity));
                    if (mContext != null && !mContext.isFinishing()) {
                        mContext.finish();
                    }
                }
            });
        } else if (i == 1) {
            HeadViewHolder headViewHolder = (HeadViewHolder) viewHolder;
            if (mItemClickListener != null) {
                headViewHolder.mHotCityAdapter.setOnRecyclerViewItemClick(mItemClickListener);
            }
        } else {
            // getItem is called twice with the same position, so both calls read the same group.
            viewHolder.mTextView.setText(StringUtils.formatString(getItem(i).getType()));
            viewHolder.mCityAdapter.setData(getItem(i).getCityModels());
            if (mItemClickListener != null) {
                viewHolder.mCityAdapter.setOnRecyclerViewItemClick(mItemClickListener);
            }
            // CityAdapter.setData only swaps its list without notifying, so this call is what
            // makes a recycled holder show the new group's cities.
            viewHolder.mCityAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        // Two fixed header rows plus one row per group; an empty list still gives two rows.
        return mCharacterModels.size() + 2;
    }

    /**
     * 是否展示区县级别
     */
    private boolean isShowArea;

    /**
     * 区县数据
     */
    private ArrayList<AreaModel> mModels;

    /**
     * Base holder for every row type; the header holders extend it so onCreateViewHolder can
     * return one declared type.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTextView;
        RecyclerView mCityRecyclerView;
        CityAdapter mCityAdapter;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mTextView = itemView.findViewById(R.id.tv_title);
            mCityRecyclerView = itemView.findViewById(R.id.city_recycler_view);
            // The null check lets HeadViewHolder and AreaHolder pass through this constructor
            // without building a CityAdapter when their layouts have no city_recycler_view.
            if (mCityRecyclerView != null) {
                mCityAdapter = new CityAdapter(mContext, new ArrayList<>());
                mCityRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL,
                        false));
                mCityRecyclerView.setAdapter(mCityAdapter);
            }
        }
    }

    /**
     * Rebinds every row even though only the header row shows this value.
     */
    public void setCurrentCity(String city, boolean isCityGet) {
        this.isCityGet = isCityGet;
        mCurrentCity = city;
        notifyDataSetChanged();
    }

    public String getCurrentCity() {
        return mCurrentCity;
    }

    public void setShowArea(boolean isShow) {
        isShowArea = isShow;
        notifyDataSetChanged();
    }

    /**
     * Only row 0 uses the districts, so only that row is rebound.
     */
    public void setAreaList(ArrayList<AreaModel> models) {
        mModels = models;
        notifyItemChanged(0);
    }

    private String mLocationArea;

    public void setShowAreaText(String area) {
        mLocationArea = area;
        // An empty area opens the district grid and a non-empty one hides it: "" shows it, while a
        // set district hides it. The area is also kept in mLocationArea for the presenter call on
        // current-city click.
        setShowArea(StringUtils.isEmpty(area));
    }

    @Override
    public int getItemViewType(int position) {
        // The value is the position capped at 2, so the two header rows get types 0 and 1 and
        // every grouped row shares type 2.
        if (position == 0) {
            return 0;
        } else if (position == 1) {
            return 1;
        } else {
            return 2;
        }
    }

    public class HeadViewHolder extends ViewHolder {
        /**
         * These fields hide the parent's fields of the same name; onBindViewHolder uses only
         * mHotCityAdapter for this row.
         */
        TextView mTextView;
        RecyclerView mCityRecyclerView;
        HotCityAdapter mHotCityAdapter;

        public HeadViewHolder(@NonNull View itemView) {
            super(itemView);
            mTextView = itemView.findViewById(R.id.tv_title);
            mCityRecyclerView = itemView.findViewById(R.id.hot_city_recycler_view);
            // Four columns; the hot cities come from a fixed string array resource, not from
            // mCharacterModels.
            mCityRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
            mHotCityAdapter = new HotCityAdapter(mContext, mContext.getResources().getStringArray(R.array
                    .array_hot_city));
            mCityRecyclerView.setAdapter(mHotCityAdapter);
        }
    }

    public class AreaHolder extends ViewHolder {
        View mCurrentCityView, mReLocationView, mMoreAreaView;
        TextView mLocationTextView;
        RecyclerView mAreaRecyclerView;
        HotCityAdapter mAreaAdapter;
        RecyclerView mRecentRecyclerView;
        HotCityAdapter mRecentAdapter;

        public AreaHolder(@NonNull View itemView) {
            super(itemView);
            mCurrentCityView = itemView.findViewById(R.id.fl_current);
            mLocationTextView = itemView.findViewById(R.id.tv_location_city);
            mMoreAreaView = itemView.findViewById(R.id.ll_get_more);
            mAreaRecyclerView = itemView.findViewById(R.id.recycler_view_area);
            mAreaRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
            // Starts empty; setAreaList and the next bind of row 0 fill it.
            mAreaAdapter = new HotCityAdapter(mContext, new ArrayList<String>());
            mAreaRecyclerView.setAdapter(mAreaAdapter);
            mReLocationView = itemView.findViewById(R.id.tv_location_again);

            // 最近访问
            mRecentRecyclerView = itemView.findViewById(R.id.recycler_view_recent);
            mRecentRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
            // The cache is a comma-separated string with one default entry when nothing is stored;
            // it is read once, when the holder is created.
            String cache = PrefUtils.getString("cityCache", "长沙");
            String[] split = cache.split(",");
            ArrayList<String> list = new ArrayList<>();
            // Takes at most four names from the end, newest first: "A,B,C,D,E" gives E, D, C, B,
            // and "A,B" gives B, A.
            for (int i = 0; i < split.length; i++) {
                if (i < 4 && i < split.length) {
                    list.add(split[split.length - 1 - i]);
                }
            }
            mRecentAdapter = new HotCityAdapter(mContext, list);
            mRecentRecyclerView.setAdapter(mRecentAdapter);
        }
    }
}
