/*
 * Drives the bookkeeping list screen. It fetches a page of records, which can be narrowed to one
 * year and month, and deletes a record. It opens a record's details when an item is tapped, and
 * handles the date picker and the add-record button. Results go back to the attached view through
 * setData, setDelete and setYearMonth. The network callbacks check that a view is still attached
 * before touching it.
 */
package com.alvatix.yinuo.home.presenter;

import android.os.Bundle;
import android.view.View;

import com.velbetia.fire.R;
import com.alvatix.library.dialog.DialogUtils;
import com.alvatix.library.dialog.OnDatePickListener;
import com.alvatix.library.recycler.OnRecyclerViewItemClickListener;
import com.alvatix.yinuo.home.activity.AccountingManagementActivity;
import com.alvatix.yinuo.home.activity.BillDetailsActivity;
import com.alvatix.yinuo.home.activity.KeepAccountActivity;
import com.alvatix.yinuo.misc.base.BasePresenter;
import com.alvatix.yinuo.misc.utils.ToastUtil;
import com.alvatix.yinuo.model.home.AccountingManagementModel;
import com.alvatix.yinuo.utils.ApiService;
import com.alvatix.yinuo.utils.IntentUtil;
import com.misc.internet.BaseResponse;
import com.misc.internet.DataObserver;
import com.misc.internet.InternetUtil;

import io.reactivex.Observable;
import retrofit2.Response;

/**
 * 记账管理
 */
public class AccountingManagementPresenter extends BasePresenter<AccountingManagementActivity> implements View.OnClickListener, OnRecyclerViewItemClickListener {

    /**
     * The two-argument request is used only when year and month are both 0. Any other pair is sent
     * as a "year-month" string, so a zero in just one of them still builds a filter.
     */
    public void getList(int pageNum, int pageSize, int year, int month) {
        Observable<Response<BaseResponse<AccountingManagementModel>>> request;
        if (year == 0 && month == 0) {//查询全部
            request = InternetUtil.create(ApiService.class).getAccountingList(pageNum, pageSize);
        } else {
            // Pads single-digit months to two digits: month 3 becomes "03" and month 11 stays
            // "11", so year Y with month 3 is sent as "Y-03".
            String monthStr = month < 10 ? ("0" + month) : ("" + month);
            request = InternetUtil.create(ApiService.class).getAccountingList(pageNum, pageSize, year + "-" + monthStr);
        }
        InternetUtil.subscribe(request, new DataObserver<BaseResponse<AccountingManagementModel>>() {
            @Override
            public void onNext(BaseResponse<AccountingManagementModel> value) {
                // Only a successful response is passed to the view. A failed response calls
                // nothing on the view, and onError below is empty, so a transport error is silent
                // too.
                if (value != null && getView() != null) {
                    if (value.isSuccess()) {
                        getView().setData(value.getData());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        }, false);
    }

    public void deleteAccounting(String id) {
        InternetUtil.subscribe(InternetUtil.create(ApiService.class).deleteAccounting(id), new DataObserver<BaseResponse>() {
            @Override
            public void onNext(BaseResponse value) {
                // On success the view is told through setDelete. A failed response is silent,
                // while a transport error shows a toast.
                if (value != null && getView() != null) {
                    if (value.isSuccess()) {
                        getView().setDelete();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.showToast("删除失败");
            }
        }, false);
    }

    @Override
    public void onItemClick(Object model, int position) {
        if (getView() == null)
            return;
        Bundle data = new Bundle();
        // The tapped item is cast to AccountingManagementModel.ListBean, and its record id goes to
        // the details screen under the "id" key.
        data.putInt("id", ((AccountingManagementModel.ListBean) model).getId());
        IntentUtil.startActivity(getView(), BillDetailsActivity.class, data);
    }

    @Override
    public void onClick(View view) {
        if (getView() == null)
            return;
        switch (view.getId()) {
            case R.id.accounting_date:
                DialogUtils.showDateDialog(getView(), -10, 1, DialogUtils.DateType.YEAR_MONTH, new OnDatePickListener() {
                    @Override
                    public void onSelect(String year, String month, String day) {
                        // Only the year and month strings are passed on; the day argument is
                        // ignored, in line with the YEAR_MONTH dialog type.
                        getView().setYearMonth(year, month);
                    }
                });
                break;
            case R.id.bt_accounting_once:
                IntentUtil.startActivity(getView(), KeepAccountActivity.class);
                break;
        }
    }

    /**
     * Nothing is loaded here; records are fetched through getList.
     */
    @Override
    public void getData() {

    }
}
