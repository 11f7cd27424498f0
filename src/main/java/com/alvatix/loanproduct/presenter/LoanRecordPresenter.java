/*
 * Loads the loan record list for a LoanRecordActivity and opens a detail screen when a record is
 * tapped. getData and getLoanRecordList send the same request using the view's page number, page
 * size and type, and their results go to a RecordCallBack built with the activity and 1. The
 * view's type also picks the destination on tap: type 2 opens the application detail, and type 1
 * opens the product detail.
 */
package com.alvatix.loanproduct.presenter;

import android.os.Bundle;

import com.alvatix.library.recycler.OnRecyclerViewItemClickListener;
import com.alvatix.loanproduct.acitivity.ApplyLoanDetailActivity;
import com.alvatix.loanproduct.acitivity.LoanRecordActivity;
import com.alvatix.loanproduct.acitivity.ProductDetailActivity;
import com.alvatix.loanproduct.utils.RecordCallBack;
import com.alvatix.yinuo.misc.base.BasePresenter;
import com.alvatix.yinuo.misc.utils.StringUtils;
import com.alvatix.yinuo.misc.view.RadioLayoutGroup;
import com.alvatix.yinuo.model.loanproduct.LoanProductNewModel;
import com.alvatix.yinuo.utils.BuryPointType;
import com.alvatix.yinuo.utils.CountlyUtils;
import com.alvatix.yinuo.utils.IntentUtil;
import com.alvatix.yinuo.utils.RequestUtil;

/**
 * 贷款纪录
 */
public class LoanRecordPresenter extends BasePresenter<LoanRecordActivity> implements
        RadioLayoutGroup.OnCheckedChangeListener, OnRecyclerViewItemClickListener {
    @Override
    public void getData() {
        if (getView() != null) {
            RequestUtil.getLoanRecordList(getView().getPageNum(),getView().getPageSize(),getView().getType(), new RecordCallBack(getView().getActivity(),1));
        }
    }

    /**
     * 获取贷款记录列表
     */
    public void getLoanRecordList(){
        if (getView() != null) {
            RequestUtil.getLoanRecordList(getView().getPageNum(),getView().getPageSize(),getView().getType(), new RecordCallBack(getView().getActivity(),1));
        }
    }

    @Override
    public void onCheckedChanged(int viewId, int position) {
        if (getView() != null) {
            // Only hands the selected position back to the view; no request is made here.
            getView().setCheckPosition(position);
        }
    }

    @Override
    public void onItemClick(Object object, int position) {
        if (getView() == null) {
            return;
        }
        // The cast assumes the adapter supplies LoanProductNewModel.ListBean items, and a null
        // item is skipped.
        LoanProductNewModel.ListBean listBean = (LoanProductNewModel.ListBean) object;
        if (listBean != null) {
            // The click is logged before the login check, so it is recorded even when the user is
            // not logged in.
            CountlyUtils.userBehaviorStatistics(BuryPointType.LLJL_DKLB_IN, null, listBean.getLoanProduct().getProductName(), null);
            if (IntentUtil.checkLogin(getView().getActivity())) {
                // Type 2 passes the product id as a string, with the time and amount formatted by
                // StringUtils. Type 1 converts the same id to an int under "type". Any other type
                // opens nothing.
                if (getView().getType() == 2) {
                    Bundle bundle = new Bundle();
                    bundle.putString("productId", listBean.getLoanProduct().getId());
                    bundle.putInt("cooperationType", listBean.getLoanProduct().getCooperationType());
                    bundle.putString("productUrl", listBean.getLoanProduct().getProductUrl());
                    bundle.putString("productName", listBean.getLoanProduct().getProductName());
                    bundle.putString("creatTime",StringUtils.formatString(StringUtils.formatTime(listBean.getCreateTime())));
                    bundle.putString("applyAmount", StringUtils.formatString(listBean.getLoanProduct().getMaxAmount()));
                    IntentUtil.startActivity(getView().getActivity(), ApplyLoanDetailActivity.class,bundle);
                } else if (getView().getType() == 1) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", StringUtils.formatInteger(listBean.getLoanProduct().getId()));
                    bundle.putInt("cooperationType", listBean.getLoanProduct().getCooperationType());
                    bundle.putString("productUrl", listBean.getLoanProduct().getProductUrl());
                    IntentUtil.startActivity(getView().getActivity(), ProductDetailActivity.class, bundle);
                }
            }
        }
    }
}
