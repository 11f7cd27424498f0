/*
 * Shows two lists as one flat run of rows: a heading, each main person, then a second heading and
 * each stockholder. Every row uses the same layout. onBindViewHolder maps a position back to a
 * list and an index, and getItemCount has to agree with that mapping through personRows. Headings
 * are drawn in color_999 and have an empty detail.
 */
package com.alvatix.yinuo.home.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvatix.yinuo.misc.utils.StringUtils;
import com.alvatix.yinuo.model.home.CompanyInformation;
import com.velbetia.fire.R;

import java.util.List;

/**
 * The people of a company: a "主要人员" heading with name and position rows, then a "股东信息"
 * heading with the stockholders. A list left empty gets no heading.
 */
public class BusinessInquiriyDetailAdapter extends RecyclerView.Adapter<BusinessInquiriyDetailAdapter.ViewHolder> {

    private Context mContext;
    private List<CompanyInformation.MainPersonBean> mMainPersons;
    private List<CompanyInformation.StockholderBean> mStockholders;

    public BusinessInquiriyDetailAdapter(Context context, List<CompanyInformation.MainPersonBean> mainPersons,
                                         List<CompanyInformation.StockholderBean> stockholders) {
        mContext = context;
        mMainPersons = mainPersons;
        mStockholders = stockholders;
    }

    /**
     * The number of rows the people section takes: its heading plus one per person, or 0 when the
     * list is empty. With 3 people it is 4.
     */
    private int personRows() {
        return mMainPersons.isEmpty() ? 0 : mMainPersons.size() + 1;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_business_person, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        String name;
        String detail = "";
        boolean heading = false;
        // Example with 3 people and 2 stockholders: positions 0 to 3 are the people section, 4 is
        // the stockholder heading, and 5 and 6 are stockholders 0 and 1.
        if (position < personRows()) {
            heading = position == 0;
            if (heading) {
                name = "主要人员";
            } else {
                CompanyInformation.MainPersonBean person = mMainPersons.get(position - 1);
                name = StringUtils.formatString(person.getName());
                detail = StringUtils.formatString(person.getPosition());
            }
        } else {
            // The position counted from the start of the stockholder section. Index 0 is its
            // heading, so stockholder k sits at index k + 1.
            int index = position - personRows();
            heading = index == 0;
            // A stockholder row shows only a name; detail keeps its empty starting value.
            name = heading ? "股东信息" : StringUtils.formatString(mStockholders.get(index - 1).getName());
        }
        holder.mName.setText(name);
        // The colour is set on every bind, so a reused holder does not keep a heading's colour on
        // a name row or the other way round.
        holder.mName.setTextColor(mContext.getResources().getColor(heading ? R.color.color_999 : R.color.color_title));
        // The detail is also set on every bind, so a reused holder never shows an earlier person's
        // position.
        holder.mDetail.setText(detail);
    }

    @Override
    public int getItemCount() {
        // This count must match the mapping above. Neither list may be null, since isEmpty is
        // called on both.
        return personRows() + (mStockholders.isEmpty() ? 0 : mStockholders.size() + 1);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView mName, mDetail;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            mName = itemView.findViewById(R.id.tv_name);
            mDetail = itemView.findViewById(R.id.tv_position);
        }
    }
}
