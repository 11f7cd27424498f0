/*
 * Passes the payload of a network response to the activity that made the request, with mType
 * choosing the target. Type 1 sends loan records and type 2 sends recommendations to
 * LoanRecordActivity; type 4 sends recommended products to ProductDetailActivity; other types do
 * nothing. A null payload shows a retry toast instead.
 */
package com.alvatix.loanproduct.utils;

import android.app.Activity;

import com.alvatix.loanproduct.acitivity.LoanRecordActivity;
import com.alvatix.loanproduct.acitivity.ProductDetailActivity;
import com.alvatix.yinuo.misc.utils.ToastUtil;
import com.alvatix.yinuo.model.loanproduct.LoanProductModel;
import com.alvatix.yinuo.model.loanproduct.LoanProductNewModel;
import com.alvatix.yinuo.utils.CreditCallBack;
import com.misc.internet.BaseResponse;

public class RecordCallBack implements CreditCallBack {

    private Activity mContext;
    private int mType;

    public RecordCallBack(Activity mContext, int mType) {
        this.mContext = mContext;
        this.mType = mType;
    }

    @Override
    public void onCallBack(Object data) {
        // Each case casts mContext to a fixed activity class, so the activity passed in must match
        // the type.
        switch (mType) {
            case 1:
                // A null context or response is skipped silently, with no toast.
                if (mContext != null && data != null) {
                    LoanProductNewModel model = (LoanProductNewModel) ((BaseResponse) data).getData();
                    if (model != null) {
                        ((LoanRecordActivity) mContext).setRecordData(model);
                        // The records are still handed over when the list is null; the toast only
                        // tells the user there is nothing to show.
                        if(model.getList() == null){
                            ToastUtil.showToast( "暂无数据！");
                        }
                    } else {
                        ToastUtil.showToast( "请求失败，请重试");
                    }
                }
                break;
            case 2:
                if (mContext != null && data != null) {
                    LoanProductNewModel model = (LoanProductNewModel) ((BaseResponse) data).getData();
                    if (model != null) {
                        ((LoanRecordActivity) mContext).setRecommendData(model);
                    } else {
                        ToastUtil.showToast("请求失败，请重试");
                    }
                }
                break;
            case 4:
                //推荐产品
                if (mContext != null && data != null) {
                    LoanProductModel model = (LoanProductModel) ((BaseResponse) data).getData();
                    if (model != null) {
                        ((ProductDetailActivity) mContext).setRecommendData(model);
                    } else {
                        ToastUtil.showToast("请求失败，请重试");
                    }
                }
                break;
            default:
                break;
        }
    }

}
