/*
 * Drives the loan product list shown by a LoanFragment. It fires the requests for the loan-period
 * dictionary, the product list and the product type list, and takes all their results through one
 * onCallBack method that picks a branch by the runtime type of the payload. Sort, filter and tag
 * choices from the click and radio listeners go through setData, which stores them in five fields,
 * resets paging to page one and sends the list request again, so any later getListData call reuses
 * the same query. Pull-to-refresh sets the completion counter back to zero before getData, so
 * onComplete can close the spinner once mMaxReturn results have arrived.
 */
package com.alvatix.loanproduct.presenter;

import android.os.Bundle;
import android.view.View;

import com.google.gson.Gson;
import com.alvatix.library.recycler.OnRecyclerViewItemClickListener;
import com.alvatix.loanproduct.R;
import com.alvatix.loanproduct.acitivity.LoanProductActivity;
import com.alvatix.loanproduct.fragment.LoanFragment;
import com.alvatix.yinuo.MixManager;
import com.alvatix.yinuo.misc.base.BasePresenter;
import com.alvatix.yinuo.misc.bean.MessageEvent;
import com.alvatix.yinuo.misc.utils.PrefUtils;
import com.alvatix.yinuo.misc.view.PullRefreshLayout;
import com.alvatix.yinuo.misc.view.RadioLayoutGroup;
import com.alvatix.yinuo.model.CommomDictModel;
import com.alvatix.yinuo.model.loanproduct.LoanProductModel;
import com.alvatix.yinuo.model.loanproduct.LoanProductTagListModel;
import com.alvatix.yinuo.model.loanproduct.LoanProductTitleModel;
import com.alvatix.yinuo.main.presenter.UserManager;
import com.alvatix.yinuo.utils.ApiService;
import com.alvatix.yinuo.utils.BuryPointType;
import com.alvatix.yinuo.utils.CompleteDataCallBack;
import com.alvatix.yinuo.utils.CountlyUtils;
import com.alvatix.yinuo.utils.CreditCallBack;
import com.alvatix.yinuo.utils.IntentUtil;
import com.alvatix.yinuo.utils.RequestUtil;
import com.misc.internet.BaseResponse;
import com.misc.internet.DataObserver;
import com.misc.internet.InternetUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class LoanPresenter extends BasePresenter<LoanFragment> implements
        PullRefreshLayout.OnRefreshListener, CompleteDataCallBack, View.OnClickListener,
        RadioLayoutGroup.OnCheckedChangeListener, OnRecyclerViewItemClickListener {
    /*查询最大请求数*/
    private int mMaxReturn = 2;
    /*当前返回数*/
    private int mCurrentReturn = 0;

    /**
     * Current query state, written only by setData and read by getListData. Before the first
     * setData the strings are null and the ints are 0.
     */
    private int tag;
    private String loanDeadline;
    private String maxAmount;
    private String minAmount;
    private int sortType;

    @Override
    public void getData() {
        // Starts three requests (a fourth, the tag list, while it is missing; it counts no
        // completion). Only mMaxReturn (2) completions are needed before the spinner closes, so
        // it can close before the third request completes.
        getDictList();
        getListData();
        RequestUtil.getLoanProductTypeList(3, this);//获取产品类型列表
        // The tag list is fetched only while the shared tag model is null, so once it is loaded,
        // refreshes skip it. Its result goes straight to setTagList instead of through onCallBack.
        if (MixManager.getInstance().getProductTagListModel() == null) {
            getTagList();
        }
    }

    /*获取产品标签: the first two become the tag tabs*/
    private void getTagList() {
        InternetUtil.subscribe(InternetUtil.create(ApiService.class).getLoanProductTagList(),
                new DataObserver<BaseResponse<LoanProductTagListModel>>() {
                    @Override
                    public void onNext(BaseResponse<LoanProductTagListModel> response) {
                        // Failed or empty responses, and errors in onError, are dropped without
                        // notice. The tag tabs stay unset until a later getData asks again.
                        if (response != null && response.isSuccess() && response.getData() != null) {
                            UserManager.getInstance().setProductTagListModel(response.getData());
                            // The fragment may have gone by the time the response arrives.
                            if (getView() != null) {
                                getView().setTagList();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                }, false);
    }

    /*获取贷款期限*/
    private void getDictList() {
        // The double cast lets this presenter serve as a typed CreditCallBack. The period list is
        // expected back in the ArrayList branch of onCallBack.
        RequestUtil.getDictList("loan_period", (CreditCallBack<ArrayList<CommomDictModel>>) (CreditCallBack) this);
    }

    /*获取筛选系统项列表*/
    public void getSysItemList() {
        // Its result also comes to onCallBack, which acts only on an ArrayList or on a
        // BaseResponse carrying one of the two handled models.
        RequestUtil.getSysItemList("loan_deadline", this);
    }

    @Override
    public void onCallBack(Object object) {
        // Every request shares this callback, so the branch is chosen by runtime type. Any
        // ArrayList is taken as the loan-period dictionary and passed to setCheckData.
        if (object == null || getView() == null) {
            return;
        }
        //获取贷款期限
        if (object instanceof ArrayList) {
            getView().setCheckData((ArrayList<CommomDictModel>) object);
        } else if (object instanceof BaseResponse) {
            BaseResponse response = (BaseResponse) object;
            if (response.getData() instanceof LoanProductModel) {
                //获取贷款列表
                getView().setListData((LoanProductModel) response.getData());
            } else if (response.getData() instanceof LoanProductTitleModel) {
                //获取产品类型列表
                LoanProductTitleModel titleModel = (LoanProductTitleModel) response.getData();
                // The type list is cached as JSON in preferences under "getLoanProductTypeList",
                // then shown and posted on EventBus as a "creditPoint" event, so subscribers get
                // the same model object.
                PrefUtils.putString("getLoanProductTypeList", new Gson().toJson(titleModel));
                getView().setTitleList(titleModel);
                //发送事件
                MessageEvent event = new MessageEvent("creditPoint", titleModel);
                EventBus.getDefault().post(event);
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (getView() == null) {
            return;
        }
        int id = view.getId();
        if (id == R.id.btn_reset) {
            getView().resetCheck();//重置筛选
        } else if (id == R.id.btn_conform) {
            // Logs the confirm with the period and a "max-min" string. For example, max 5000 and
            // min 1000 give "5000-1000".
            CountlyUtils.userBehaviorStatistics(BuryPointType.DK_FILTER_BOX_CONFIRM_IN, null,
                    getView().getLoanDeadline(), getView().getMaxMoney() + "-" + getView().getMinMoney());
            // Applying the filter sets both sort and tag to 0, so filter, sort and tag choices
            // replace one another rather than combine.
            setData(getView().getLoanDeadline(), getView().getMaxMoney(), getView().getMinMoney(), 0, 0);
            getView().hideShaixuan();
        } else if (id == R.id.ll_paixu) {
            getView().hidePaixu();
        } else if (id == R.id.view_shaixuan) {
            getView().hideShaixuan();
        } else if (id == R.id.iv_loan_xy) {
            CountlyUtils.userBehaviorStatistics(BuryPointType.PRODUCT_LOAN_CHILD_RIGHT_TITLE_BUTTON_IN, null, null, null);
            // The smart loan page opens only after checkLogin passes, while the credit page below
            // opens without a login check.
            if (IntentUtil.checkLogin(getView().getActivity())) {
                IntentUtil.startActivity(getView().getActivity(), MixManager.getInstance().getIntelligentLoanClass());//智能贷款
            }
        } else if (id == R.id.iv_loan_jc) {
            CountlyUtils.userBehaviorStatistics(BuryPointType.PRODUCT_LOAN_CHILD_LEFT_TITLE_BUTTON_IN, null, null, null);
            IntentUtil.startActivity(getView().getActivity(), MixManager.getInstance().getCreditClass());
        }
    }

    @Override
    public void onCheckedChanged(int viewId, int position) {
        if (getView() == null) {
            return;
        }
        // The options rl_first_1 to rl_first_5 map to sortType 0 to 4, and each one clears the
        // filter strings and the tag. For example, rl_first_3 queries with sortType 2 and no
        // period or amount bounds.
        if (viewId == R.id.rl_first_1) {
            CountlyUtils.userBehaviorStatistics(BuryPointType.ZHPX_FILTER_BOX_ZHPX_IN, null, null, null);
            getView().hidePaixu();
            setData(null, null, null, 0, 0);
        } else if (viewId == R.id.rl_first_2) {
            CountlyUtils.userBehaviorStatistics(BuryPointType.ZHPX_FILTER_BOX_ED_GTD_IN, null, null, null);
            getView().hidePaixu();
            setData(null, null, null, 1, 0);
        } else if (viewId == R.id.rl_first_3) {
            CountlyUtils.userBehaviorStatistics(BuryPointType.ZHPX_FILTER_BOX_ED_DTG_IN, null, null, null);
            getView().hidePaixu();
            setData(null, null, null, 2, 0);
        } else if (viewId == R.id.rl_first_4) {
            CountlyUtils.userBehaviorStatistics(BuryPointType.ZHPX_FILTER_BOX_LL_GTD_IN, null, null, null);
            getView().hidePaixu();
            setData(null, null, null, 3, 0);
        } else if (viewId == R.id.rl_first_5) {
            CountlyUtils.userBehaviorStatistics(BuryPointType.ZHPX_FILTER_BOX_LL_DTG_IN, null, null, null);
            getView().hidePaixu();
            setData(null, null, null, 4, 0);
        } else if (viewId == R.id.rl_zh) {
            getView().showPaixu();
            getView().scrollToTop();
        } else if (viewId == R.id.rl_fk) {
            CountlyUtils.userBehaviorStatistics(BuryPointType.DX_FILTER_BOX_FKK_IN, null, null, null);
            // The tag tabs use the first and second entries of the shared tag list by index. If
            // the list is shorter, no request is sent, but the panels are still hidden and the
            // filter checks reset.
            if (MixManager.getInstance().getProductTagListModel() != null
                    && MixManager.getInstance().getProductTagListModel().getList() != null
                    && MixManager.getInstance().getProductTagListModel().getList().size() >= 1) {
                setData(null, null, null, 0, MixManager.getInstance().getProductTagListModel().getList().get(0).getId());
            }
            getView().hidePaixu();
            getView().hideShaixuan();
            getView().resetCheck();
            getView().scrollToTop();
        } else if (viewId == R.id.rl_ed) {
            CountlyUtils.userBehaviorStatistics(BuryPointType.DX_FILTER_BOX_EDG_IN, null, null, null);
            if (MixManager.getInstance().getProductTagListModel() != null
                    && MixManager.getInstance().getProductTagListModel().getList() != null
                    && MixManager.getInstance().getProductTagListModel().getList().size() >= 2) {
                setData(null, null, null, 0, MixManager.getInstance().getProductTagListModel().getList().get(1).getId());
            }
            getView().hidePaixu();
            getView().hideShaixuan();
            getView().resetCheck();
            getView().scrollToTop();
        } else if (viewId == R.id.rl_sx) {
            // The period dictionary is requested each time the filter panel opens, so its options
            // are refilled through onCallBack.
            getDictList();
            getView().showShaixuan();
            getView().scrollToTop();
        }
    }

    /*刷新请求列表*/
    private void setData(String loanDeadline, String maxAmount, String minAmount, int sortType, int tag) {
        // When the view is gone nothing is stored, and the previous query stays in effect.
        if (getView() == null) {
            return;
        }
        this.loanDeadline = loanDeadline;
        this.maxAmount = maxAmount;
        this.minAmount = minAmount;
        this.sortType = sortType;
        this.tag = tag;
        // Paging restarts at 1 so the new query starts from its first page instead of the page
        // number of the previous query.
        getView().setPageNum(1);
        getListData();
    }

    /*获取列表数据*/
    public void getListData() {
        if (getView() == null) {
            return;
        }
        // The second argument is always null and the category is fixed at 3. Page number, page
        // size and city are read from the view at call time, so the view owns the paging state.
        RequestUtil.getLoanProductList(loanDeadline, null, maxAmount, minAmount,
                sortType, tag, 3, getView().getPageNum(), getView().getPageSize(),
                getView().getCurrentCity(), this);
    }

    /*recycler子项点击事件*/
    @Override
    public void onItemClick(Object object, int position) {
        if (getView() == null) {
            return;
        }
        //产品类型点击
        if (object instanceof LoanProductTitleModel.ListBean) {
            LoanProductTitleModel.ListBean listBean = (LoanProductTitleModel.ListBean) object;
            CountlyUtils.userBehaviorStatistics(BuryPointType.PRODUCT_LOAN_TYPE_IN, null, listBean.getName(), null);
            Bundle bundle = new Bundle();
            bundle.putInt("type", listBean.getId());
            bundle.putString("title", listBean.getName());
            IntentUtil.startActivity(getView().getActivity(), LoanProductActivity.class, bundle);
        }
    }

    /**
     * 重置页码并重新请求
     */
    @Override
    public void onRefresh() {
        if (getView() != null) {
            getView().setResetPage();
        }
        // The counter must be zeroed before getData. Otherwise it would still be at 2 or more from
        // the last round, and the first new completion would close the spinner at once.
        mCurrentReturn = 0;
        getData();
    }

    /**
     * 请求数据返回
     */
    @Override
    public void onComplete() {
        // Example: after onRefresh, the first completion gives 1 and changes nothing; the second
        // gives 2, which reaches mMaxReturn and closes the indicator.
        mCurrentReturn++;
        if (getView() != null && mCurrentReturn >= mMaxReturn) {
            //刷新进度条关闭
            getView().setRefreshComplete(true);
        }
    }
}
