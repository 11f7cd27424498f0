/*
 * Loads pages of mall orders filtered by the screen's current status, hands each page to the
 * screen and, on the all-orders tab, sets a red dot from the finished orders in that page.
 * Clicking an order row fetches its detail and shows it in a centered dialog closed by its confirm
 * button. The presenter also forwards the checked tab position to the screen and works as a
 * back-button listener.
 */
package com.alvatix.yinuo.usercenter.presenter;

import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alvatix.library.dialog.DialogUtils;
import com.alvatix.library.recycler.OnRecyclerViewItemClickListener;
import com.alvatix.yinuo.misc.base.BasePresenter;
import com.alvatix.yinuo.misc.utils.StringUtils;
import com.alvatix.yinuo.misc.view.RadioLayoutGroup;
import com.alvatix.yinuo.model.usercenter.GoodsOrderModel;
import com.alvatix.yinuo.model.usercenter.UserOrderDetailModer;
import com.alvatix.yinuo.usercenter.activity.UserMallOrderActivity;
import com.alvatix.yinuo.utils.ApiService;
import com.misc.internet.DataObserver;
import com.misc.internet.InternetUtil;
import com.velbetia.fire.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 商城订单: pages the orders of the chosen tab; a row shows the order's detail. Also the screen's
 * back listener.
 */
public class UserMallOrderPresenter extends BasePresenter<UserMallOrderActivity> implements View.OnClickListener,
        RadioLayoutGroup.OnCheckedChangeListener, OnRecyclerViewItemClickListener {

    @Override
    public void getData() {
    }

    /**
     * getView is used here without a null check, so this must be called while the screen is
     * attached.
     */
    public void getGoodOrderList(int pageNum, int pageSize) {
        Map<String, String> map = new HashMap<>();
        // Filter, page number and page size go to the service as one map of strings.
        map.put("status", getView().getStatus());
        map.put("pageNum", pageNum + "");
        map.put("pageSize", pageSize + "");
        InternetUtil.subscribe(InternetUtil.create(ApiService.class).getMallOrderList(map), new DataObserver<GoodsOrderModel>() {
            @Override
            public void onNext(GoodsOrderModel model) {
                if (getView() == null) {
                    return;
                }
                getView().setGoodsOrderData(model);
                // The badge counts the finished orders the user has not opened yet.
                if ("".equals(getView().getStatus()) && model.getList() != null) {
                    int finished = 0;
                    for (GoodsOrderModel.ListBean bean : model.getList()) {
                        if (bean.getStatus() == 2 && bean.isNew()) {
                            finished++;
                        }
                    }
                    getView().setFinishRedPoint(finished);
                }
            }
        }, true);
    }

    @Override
    public void onClick(View v) {
        if (getView() != null) {
            // Whatever view carries this listener acts as a back button.
            getView().onBackPressed();
        }
    }

    @Override
    public void onCheckedChanged(int viewId, int position) {
        if (getView() != null) {
            // Only the position is passed; the view id is not used.
            getView().setCheckPosition(position);
        }
    }

    @Override
    public void onItemClick(Object item, int position) {
        // The cast assumes the list's items are GoodsOrderModel.ListBean.
        GoodsOrderModel.ListBean bean = (GoodsOrderModel.ListBean) item;
        InternetUtil.subscribe(InternetUtil.create(ApiService.class).getMallOrderDetail(bean.getId()), new DataObserver<UserOrderDetailModer>() {
            @Override
            public void onNext(UserOrderDetailModer detail) {
                if (getView() == null) {
                    return;
                }
                // The status is clamped into the array, so with four entries a status of -1 shows
                // the first and 7 shows the last.
                String[] states = getView().getResources().getStringArray(R.array.mall_order_status);
                // Inflated without a parent since the dialog supplies the container.
                View view = LayoutInflater.from(getView()).inflate(R.layout.dialog_mall_order_detail, null);
                ((TextView) view.findViewById(R.id.tv_title)).setText(StringUtils.formatString(detail.getGoodsName()));
                ((TextView) view.findViewById(R.id.tv_detail)).setText(getView().getString(R.string.mall_order_detail,
                        detail.getNdAmount(), states[Math.max(0, Math.min(states.length - 1, detail.getStatus()))],
                        StringUtils.formatTime(detail.getCreateTime())));
                // Kept final so the confirm button's listener can cancel this dialog.
                final Dialog dialog = DialogUtils.showDialog(getView(), view, Gravity.CENTER, true);
                view.findViewById(R.id.btn_conform).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });
            }
        }, true);
    }
}
