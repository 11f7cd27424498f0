package com.alvatix.yinuo.credit.adapter;

import android.content.Context;

import com.alvatix.yinuo.model.credit.JingDongModel;

import java.util.List;

/**
 * The common delivery addresses of a JD report, shown as a Taobao report's are.
 */
public class JingDongStatisticalAdapter extends TaoBaoStatisticalAdapter {

    public JingDongStatisticalAdapter(Context context, List<JingDongModel.BodyBean.DataBean.CommonlyUsedAddresssBean> data) {
        super(context, data);
    }
}
