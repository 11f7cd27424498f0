/*
 * Flattens six carrier-report sections into one RecyclerView list that uses a single row layout.
 * locate turns a list position into a section and an index by walking the sections in order, and
 * both getItem and onBindViewHolder rely on it; getItemCount is the sum of the six sizes. Each row
 * takes its title and four column names from the tables indexed by section. Its four values come
 * from columns, which picks the getters by the item's class.
 */
package com.alvatix.yinuo.credit.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velbetia.fire.R;
import com.alvatix.library.recycler.BaseAdapter;
import com.alvatix.yinuo.misc.utils.StringUtils;
import com.alvatix.yinuo.model.credit.OperateMerchantModer.BodyBean.DataBean;

import java.util.List;

/**
 * The six sections of a carrier report in one list, in the order the constructor takes them. The
 * first row of each section also shows the section title and its column names; an empty section
 * shows nothing. The lists are kept by reference, so a notify shows what the screen added.
 */
public class OperateMerchantAdapter extends BaseAdapter<OperateMerchantAdapter.ViewHolder> {
    /**
     * Indexed by section in constructor order; HEADS uses the same index.
     */
    private static final String[] TITLES = {"近一月常用联系号码", "常用联系号码", "常用通话地区",
            "联系人常用地区", "时段使用情况", "月度使用情况"};
    /**
     * Four names per section to match the four cells. The two area sections leave the fourth blank
     * because columns returns only three values for them.
     */
    private static final String[][] HEADS = {
            {"号码", "归属地", "通话次数", "通话时长(分)"},
            {"号码", "归属地", "通话次数", "通话时长(分)"},
            {"地区", "通话次数", "通话时长(分)", ""},
            {"地区", "通话次数", "通话时长(分)", ""},
            {"时段", "通话次数", "通话时长(分)", "短信条数"},
            {"月份", "通话次数", "通话时长(分)", "短信条数"}};

    private Context mContext;
    /**
     * The six constructor lists themselves, in fixed order. Each must be non-null, since size() is
     * called on every one.
     */
    private List<?>[] mSections;

    public OperateMerchantAdapter(Context context,
                                  List<DataBean.MnoOneMonthCommonlyConnectMobilesBean> oneMonthMobiles,
                                  List<DataBean.MnoCommonlyConnectMobilesBean> mobiles,
                                  List<DataBean.MnoCommonlyConnectAreasBean> areas,
                                  List<DataBean.MnoContactsCommonlyConnectAreasBean> contactsAreas,
                                  List<DataBean.MnoPeriodUsedInfosNewBean> periods,
                                  List<DataBean.MnoMonthUsedInfosBean> months) {
        mContext = context;
        mSections = new List<?>[]{oneMonthMobiles, mobiles, areas, contactsAreas, periods, months};
    }

    /**
     * {section, index in the section} of a list position.
     */
    private int[] locate(int position) {
        // Subtracts each section's size until the position falls inside one. With sizes 2, 0, 3
        // and position 3: 3 is past section 0, leaving 1; section 1 is empty and skipped, still 1;
        // section 2 has 3 rows, so the result is {2, 1}.
        for (int section = 0; section < mSections.length; section++) {
            if (position < mSections[section].size()) {
                return new int[]{section, position};
            }
            position -= mSections[section].size();
        }
        // Reached only when the position is at or beyond the sum of all section sizes.
        throw new IndexOutOfBoundsException();
    }

    @Override
    protected Object getItem(int position) {
        int[] at = locate(position);
        return mSections[at[0]].get(at[1]);
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_operate_merchant, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        int[] at = locate(position);
        // Only index 0 within a section shows the title block, so an empty section has neither
        // rows nor a title.
        holder.mLlTitle.setVisibility(at[1] == 0 ? View.VISIBLE : View.GONE);
        // Title and heads are set on every bind, not only on first rows, because a recycled holder
        // may come from another section.
        holder.mTitle.setText(TITLES[at[0]]);
        for (int i = 0; i < 4; i++) {
            holder.mHeads[i].setText(HEADS[at[0]][i]);
        }
        String[] values = columns(getItem(position));
        for (int i = 0; i < 4; i++) {
            // Positions past the returned length get empty text, which blanks the fourth cell of
            // the area sections.
            holder.mColumns[i].setText(i < values.length ? StringUtils.formatString(values[i]) : "");
        }
    }

    /**
     * The checks cover five row classes; anything else falls through to the cast to a month row,
     * which throws ClassCastException for an unlisted class.
     */
    private static String[] columns(Object item) {
        if (item instanceof DataBean.MnoOneMonthCommonlyConnectMobilesBean) {
            DataBean.MnoOneMonthCommonlyConnectMobilesBean bean = (DataBean.MnoOneMonthCommonlyConnectMobilesBean) item;
            return new String[]{bean.getMobile(), bean.getBelongArea(), bean.getConnectCount(), bean.getConnectTime()};
        } else if (item instanceof DataBean.MnoCommonlyConnectMobilesBean) {
            DataBean.MnoCommonlyConnectMobilesBean bean = (DataBean.MnoCommonlyConnectMobilesBean) item;
            return new String[]{bean.getMobile(), bean.getBelongArea(), bean.getConnectCount(), bean.getConnectTime()};
        } else if (item instanceof DataBean.MnoCommonlyConnectAreasBean) {
            DataBean.MnoCommonlyConnectAreasBean bean = (DataBean.MnoCommonlyConnectAreasBean) item;
            return new String[]{bean.getArea(), bean.getConnectCount(), bean.getConnectTime()};
        } else if (item instanceof DataBean.MnoContactsCommonlyConnectAreasBean) {
            DataBean.MnoContactsCommonlyConnectAreasBean bean = (DataBean.MnoContactsCommonlyConnectAreasBean) item;
            return new String[]{bean.getArea(), bean.getConnectCount(), bean.getConnectTime()};
        } else if (item instanceof DataBean.MnoPeriodUsedInfosNewBean) {
            DataBean.MnoPeriodUsedInfosNewBean bean = (DataBean.MnoPeriodUsedInfosNewBean) item;
            return new String[]{bean.getPeriod(), bean.getCallCount(), bean.getCallTime(), bean.getSmsCount()};
        }
        DataBean.MnoMonthUsedInfosBean bean = (DataBean.MnoMonthUsedInfosBean) item;
        return new String[]{bean.getMonth(), bean.getCallCount(), bean.getCallTime(), bean.getSmsCount()};
    }

    @Override
    public int getItemCount() {
        // Recomputed on each call from the live list sizes, so rows the screen added to a section
        // show after a notify.
        int count = 0;
        for (List<?> section : mSections) {
            count += section.size();
        }
        return count;
    }

    /**
     * Holds the title block and the head and value cells in column order, so index i of mHeads and
     * mColumns is the same column.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout mLlTitle;
        TextView mTitle;
        TextView[] mHeads;
        TextView[] mColumns;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mLlTitle = itemView.findViewById(R.id.ll_section_title);
            mTitle = itemView.findViewById(R.id.tv_section_title);
            mHeads = new TextView[]{itemView.findViewById(R.id.tv_head1), itemView.findViewById(R.id.tv_head2),
                    itemView.findViewById(R.id.tv_head3), itemView.findViewById(R.id.tv_head4)};
            mColumns = new TextView[]{itemView.findViewById(R.id.tv_col1), itemView.findViewById(R.id.tv_col2),
                    itemView.findViewById(R.id.tv_col3), itemView.findViewById(R.id.tv_col4)};
        }
    }
}
