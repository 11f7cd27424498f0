package com.alvatix.yinuo.credit.adapter;

import android.content.Context;

import com.alvatix.yinuo.model.credit.TaoBaoModel;

import java.util.List;

/**
 * The monthly spending of a Taobao report, shown as a JD report's is: its rows are JD month rows,
 * so the list is handed on as it is (kept by reference, as the JD adapter keeps it).
 */
public class TaoBaoConsumptionAdapter extends JingDongConsumptionAdapter {

    @SuppressWarnings("unchecked")
    public TaoBaoConsumptionAdapter(Context context, List<TaoBaoModel.BodyBean.DataBean.PetitionerConsumptionInfoBean> data) {
        super(context, (List) data);
    }
}
