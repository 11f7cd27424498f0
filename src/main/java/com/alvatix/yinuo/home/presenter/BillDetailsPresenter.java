/*
 * Drives the bill details screen. getData fetches the bills of the record whose id the view gives,
 * and an item click from the adapter sends a pay-back request for that bill. After a successful
 * pay-back it calls getData again, so the whole list and the count reload instead of one row being
 * changed. A failed reply shows the server's message, and a network error shows nothing, because
 * both onError handlers are empty.
 */
package com.alvatix.yinuo.home.presenter;

import com.alvatix.library.recycler.OnRecyclerViewItemClickListener;
import com.alvatix.yinuo.home.activity.BillDetailsActivity;
import com.alvatix.yinuo.misc.base.BasePresenter;
import com.alvatix.yinuo.misc.utils.StringUtils;
import com.alvatix.yinuo.misc.utils.ToastUtil;
import com.alvatix.yinuo.model.home.BillDetailsModel;
import com.alvatix.yinuo.utils.ApiService;
import com.misc.internet.BaseResponse;
import com.misc.internet.DataObserver;
import com.misc.internet.InternetUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads a record's instalments; a click on an unpaid one marks it paid back.
 */
public class BillDetailsPresenter extends BasePresenter<BillDetailsActivity> implements OnRecyclerViewItemClickListener {

    @Override
    public void getData() {
        // No view means the screen is gone, so no request is sent.
        if (getView() == null)
            return;
        InternetUtil.subscribe(InternetUtil.create(ApiService.class).getUserBill(String.valueOf(getView().getBillId())),
                new DataObserver<BaseResponse<BillDetailsModel>>() {
                    @Override
                    public void onNext(BaseResponse<BillDetailsModel> value) {
                        // The view is checked again because the reply can arrive after the screen
                        // has closed.
                        if (value == null || getView() == null)
                            return;
                        if (value.isSuccess() && value.getData() != null) {
                            getView().setData(value.getData());
                        } else {
                            ToastUtil.showToast(StringUtils.formatString(value.getErrMsg()));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                }, false);
    }

    @Override
    public void onItemClick(Object data, int position) {
        BillDetailsModel.ListBean bill = (BillDetailsModel.ListBean) data;
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(bill.getId()));
        InternetUtil.subscribe(InternetUtil.create(ApiService.class).getUserBillPayBack(InternetUtil.getRequestBody(params)),
                new DataObserver<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse value) {
                        // The view is not checked here, since getData checks it before it reloads.
                        if (value == null)
                            return;
                        if (value.isSuccess()) {
                            getData();
                        } else {
                            ToastUtil.showToast(StringUtils.formatString(value.getErrMsg()));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                }, false);
    }
}
