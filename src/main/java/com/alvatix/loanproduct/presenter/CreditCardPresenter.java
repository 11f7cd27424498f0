/*
 * Fetches the card page the fragment asks for. A successful result goes to setData, and a failed
 * one shows the server's message as a toast. It also handles row clicks by opening the card's link
 * URL in WebViewActivity. Each entry point checks getView() first, because the fragment may be
 * gone before a request returns.
 */
package com.alvatix.loanproduct.presenter;

import com.alvatix.library.recycler.OnRecyclerViewItemClickListener;
import com.alvatix.loanproduct.fragment.CreditCardFragment;
import com.alvatix.yinuo.misc.base.BasePresenter;
import com.alvatix.yinuo.misc.utils.StringUtils;
import com.alvatix.yinuo.misc.utils.ToastUtil;
import com.alvatix.yinuo.model.home.CreditCardModel;
import com.alvatix.yinuo.usercenter.activity.WebViewActivity;
import com.alvatix.yinuo.utils.ApiService;
import com.alvatix.yinuo.utils.IntentUtil;
import com.misc.internet.BaseResponse;
import com.misc.internet.DataObserver;
import com.misc.internet.InternetUtil;

/**
 * 信用卡: the cards on offer; a card opens its application page.
 */
public class CreditCardPresenter extends BasePresenter<CreditCardFragment> implements OnRecyclerViewItemClickListener {

    @Override
    public void getData() {
        if (getView() == null)
            return;
        // The page number and page size come from the fragment at the moment of the call.
        InternetUtil.subscribe(InternetUtil.create(ApiService.class).getCreditCardList(getView().getPageNum(),
                getView().getPageSize()), new DataObserver<BaseResponse<CreditCardModel>>() {
            @Override
            public void onNext(BaseResponse<CreditCardModel> value) {
                // The reply arrives later, so the view is checked again here.
                if (value == null || getView() == null)
                    return;
                if (value.isSuccess()) {
                    getView().setData(value.getData());
                } else {
                    ToastUtil.showToast(StringUtils.formatString(value.getErrMsg()));
                }
            }

            // Network errors are dropped, so the list keeps whatever it showed before.
            @Override
            public void onError(Throwable e) {

            }
        }, false);
    }

    @Override
    public void onItemClick(Object data, int position) {
        if (getView() == null)
            return;
        // The cast holds because the fragment's adapter is built over CreditCardModel.ListBean
        // rows.
        IntentUtil.startWebActivity(getView().getActivity(), WebViewActivity.TYPE_URL, ((CreditCardModel.ListBean) data).getLinkUrl());
    }
}
