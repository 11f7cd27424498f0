package com.alvatix.yinuo.usercenter.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvatix.library.recycler.BaseAdapter;
import com.alvatix.yinuo.misc.utils.StringUtils;
import com.alvatix.yinuo.model.usercenter.ReportDetailModel;
import com.velbetia.fire.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The sources of an authorization as tiles: 学历, 公积金, 淘宝, 京东, 运营商 (the columns of res: row 0
 * the icon, row 1 the name). For a report (no type) every tile shows, checked when the report's
 * items hold that source, and a checked tile hands its item to the listener. For one source (a
 * type) only its tile shows, and a tap hands on no item.
 */
public class UserManagementDetailAdapter extends BaseAdapter<UserManagementDetailAdapter.ViewHolder> {

    /** Per tile: the report type of the source, and the searchType its items carry. */
    private static final int[] REPORT_TYPES = {11, 5, 12, 13, 14};
    private static final int[] SEARCH_TYPES = {4, 8, 9, 10, 11};

    private Context mContext;
    private int[][] mRes;
    /** The tiles shown, as column indexes of mRes. */
    private List<Integer> mTiles = new ArrayList<>();
    private List<ReportDetailModel.ItemsBean> mItems = new ArrayList<>();
    private boolean mSingle;

    public UserManagementDetailAdapter(Context context, int[][] res) {
        this.mContext = context;
        this.mRes = res;
        for (int i = 0; i < res[0].length; i++) {
            mTiles.add(i);
        }
    }

    public UserManagementDetailAdapter(Context context, int[][] res, int type) {
        this.mContext = context;
        this.mRes = res;
        this.mSingle = true;
        for (int i = 0; i < REPORT_TYPES.length; i++) {
            if (REPORT_TYPES[i] == type) {
                mTiles.add(i);
            }
        }
    }

    public void setItems(List<ReportDetailModel.ItemsBean> items) {
        this.mItems = items;
    }

    /**
     * The item of the report that is the tile's source, or null.
     */
    @Override
    protected Object getItem(int position) {
        int tile = mTiles.get(position);
        for (ReportDetailModel.ItemsBean item : mItems) {
            if (StringUtils.formatInteger(item.getSearchType()) == SEARCH_TYPES[tile]) {
                return item;
            }
        }
        return null;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_user_management_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        int tile = mTiles.get(position);
        final Object item = getItem(position);
        holder.mIcon.setImageResource(mRes[0][tile]);
        holder.mName.setText(mRes[1][tile]);
        holder.itemView.setSelected(mSingle || item != null);
        holder.mIcon.setSelected(mSingle || item != null);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null && (mSingle || item != null)) {
                    mItemClickListener.onItemClick(item, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mTiles.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mIcon;
        TextView mName;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            mIcon = itemView.findViewById(R.id.iv_img);
            mName = itemView.findViewById(R.id.tv_title);
        }
    }
}
