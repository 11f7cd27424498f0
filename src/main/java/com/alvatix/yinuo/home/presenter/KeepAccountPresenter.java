/*
 * Backs the manual bookkeeping entry screen. It offers a year-month-day picker and a
 * repayment-type picker, uploads an optional proof image and submits the record. uploadUserImage
 * either reuses an http URL or uploads the local file first. In both cases it then passes the
 * params, with the image URL added, to submit. isUploading and isSubmit each block a repeat
 * request while one is in flight. Picked values go back to the view through setCheckYearMonth and
 * setCheckRepayment.
 */
package com.alvatix.yinuo.home.presenter;

import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.google.gson.internal.LinkedTreeMap;
import com.velbetia.fire.R;
import com.alvatix.library.dialog.DialogUtils;
import com.alvatix.library.view.WheelView;
import com.alvatix.yinuo.home.activity.KeepAccountActivity;
import com.alvatix.yinuo.misc.base.BasePresenter;
import com.alvatix.yinuo.misc.utils.BitmapUtil;
import com.alvatix.yinuo.misc.utils.SizeUtil;
import com.alvatix.yinuo.misc.utils.StringUtils;
import com.alvatix.yinuo.misc.utils.ToastUtil;
import com.alvatix.yinuo.utils.ApiService;
import com.misc.internet.BaseResponse;
import com.misc.internet.DataObserver;
import com.misc.internet.InternetUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * 手动添加日常账目
 */

public class KeepAccountPresenter extends BasePresenter<KeepAccountActivity> implements View.OnClickListener {
    /**
     * Years and months are filled on first use and reused each time the dialog opens; the days
     * follow the month on the wheels.
     */
    private ArrayList<String> years = new ArrayList<>();
    private ArrayList<String> months = new ArrayList<>();
    /**
     * This list is replaced with a new one whenever the day count is rebuilt. The confirm handler
     * reads the newest list through this field.
     */
    private ArrayList<String> dates = new ArrayList<>();

    @Override
    public void getData() {

    }

    private boolean isSubmit;

    private void showDateDialog() {
        if (getView() == null)
            return;
        // The year list runs from ten years back to one year ahead, twelve entries in all. It is
        // built only once, so it stays anchored to the year in which the dialog was first opened.
        if (years.size() == 0) {
            int year = Calendar.getInstance().get(Calendar.YEAR);
            for (int i = year - 10; i <= year + 1; i++) {
                years.add(i + "");
            }
        }
        if (months.size() == 0) {
            for (int i = 1; i <= 12; i++) {
                months.add(i + "");
            }
        }
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so adding 1 gives the month number that the wheel shows.
        int month = c.get(Calendar.MONTH) + 1;
        int day = c.get(Calendar.DATE);
        // The 1-based month read as Calendar's zero-based month means the next month. Day 0 rolls
        // back to the last day of the current month, so dayCount is that month's length. For a
        // non-leap February it is 28. The year and month wheels refill the days below.
        c.set(year, month, 0);
        int dayCount = c.get(Calendar.DATE);
        View view = LayoutInflater.from(getView()).inflate(R.layout.dialog_accounting_date, null);
        final WheelView yearWheel = view.findViewById(R.id.year);
        yearWheel.setOffset(3);
        yearWheel.setItems(years);
        // The second-to-last entry is the current year, because the list ends one year ahead, at
        // least while the year has not changed since the list was built.
        yearWheel.setSeletion(years.size() - 2);
        LinearLayout.LayoutParams yearParams = (LinearLayout.LayoutParams) yearWheel.getLayoutParams();
        // Each of the three wheels is set to a third of the screen width.
        yearParams.width = SizeUtil.getWidth(getView().getContext()) / 3;
        yearWheel.setLayoutParams(yearParams);
        final WheelView monthWheel = view.findViewById(R.id.month);
        monthWheel.setOffset(3);
        monthWheel.setItems(months);
        // Months are listed from 1 to 12, so the current month number minus 1 is its index.
        monthWheel.setSeletion(month - 1);
        LinearLayout.LayoutParams monthParams = (LinearLayout.LayoutParams) monthWheel.getLayoutParams();
        monthParams.width = SizeUtil.getWidth(getView().getContext()) / 3;
        monthWheel.setLayoutParams(monthParams);
        dates = new ArrayList<>();//每次打开按当月天数填充
        for (int i = 1; i <= dayCount; i++) {
            dates.add(i + "");
        }
        final WheelView dateWheel = view.findViewById(R.id.date);
        dateWheel.setOffset(3);
        dateWheel.setItems(dates);
        // Today's day number minus 1 is its index. It is always in range, because the list has the
        // current month's length.
        dateWheel.setSeletion(day - 1);
        // The day wheel follows the chosen year and month, so no day past the month's end is
        // offered.
        WheelView.OnWheelViewListener monthDays = new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item, WheelView wheelView) {
                // The same day-0 roll-back is used as above. Passing the wheel's month number as
                // Calendar's zero-based month, with day 0, gives the last day of the chosen month:
                // a leap year with month 2 yields 29.
                Calendar chosen = Calendar.getInstance();
                chosen.set(Integer.parseInt(years.get(yearWheel.getSeletedIndex())),
                        Integer.parseInt(months.get(monthWheel.getSeletedIndex())), 0);
                int count = chosen.get(Calendar.DATE);
                // The kept day index is clamped to the new month's last index. Day 31 (index 30)
                // moved to a 30-day month becomes index 29, which is day 30.
                int day = Math.min(dateWheel.getSeletedIndex(), count - 1);
                dates = new ArrayList<>();
                for (int i = 1; i <= count; i++) {
                    dates.add(i + "");
                }
                dateWheel.setItems(dates);
                dateWheel.setSeletion(day);
            }
        };
        // Only changes to the year and month wheels refill the days; turning the day wheel
        // triggers nothing.
        yearWheel.setOnWheelViewListener(monthDays);
        monthWheel.setOnWheelViewListener(monthDays);
        LinearLayout.LayoutParams dateParams = (LinearLayout.LayoutParams) dateWheel.getLayoutParams();
        dateParams.width = SizeUtil.getWidth(getView().getContext()) / 3;
        dateWheel.setLayoutParams(dateParams);
        DialogUtils.showConformDialog(getView().getActivity(), view, Gravity.BOTTOM, true, new DialogUtils.OnConformButtonClickListener() {
            @Override
            public void onConformButtonClick(Dialog dialog) {
                dialog.cancel();
                if (getView() != null) {
                    // The day is read from the dates field, which holds the list currently on the
                    // day wheel, even after a month change has rebuilt it.
                    getView().setCheckYearMonth(years.get(yearWheel.getSeletedIndex()), months.get(monthWheel.getSeletedIndex()), dates.get(dateWheel.getSeletedIndex()));
                }
            }
        }, null);
    }

    /**
     * isSubmit drops taps made while a submission is in flight. It is cleared in onComplete, or in
     * onError when the request fails.
     */
    private void submit(HashMap<String, String> params) {
        if (getView() == null)
            return;
        if (isSubmit) {
            return;
        }
        // The progress dialog shown here is dismissed in both onNext and onError.
        getView().showProgressDialog("正在提交，请稍后...");
        isSubmit = true;
        InternetUtil.subscribe(InternetUtil.create(ApiService.class).newUserBill(InternetUtil.getRequestBody(params)), new DataObserver<BaseResponse>() {
            @Override
            public void onNext(BaseResponse value) {
                if (getView() != null) {
                    getView().dismissProgressDialog();
                }
                if (value != null && getView() != null) {
                    // A successful save closes the entry screen. A failed one shows the server's
                    // message and leaves the form open.
                    if (value.isSuccess()) {
                        getView().finish();
                    } else {
                        ToastUtil.showToast(StringUtils.formatString(value.getErrMsg()));
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (getView() != null) {
                    getView().dismissProgressDialog();
                }
                isSubmit = false;
                ToastUtil.showToast("提交失败");
            }

            @Override
            public void onComplete() {
                // isSubmit is cleared here when the request finishes, whether the server accepted
                // the record or not.
                super.onComplete();
                isSubmit = false;
            }
        }, false);
    }

    @Override
    public void onClick(View view) {
        if (getView() == null)
            return;
        switch (view.getId()) {
            case R.id.btn_conform:
                // Confirm only asks the view to check its input; no request is made from here.
                getView().checkInput();
                break;
            case R.id.ll_lending_time:
                showDateDialog();//选择日期
                break;
            case R.id.ll_repayment:
                //还款方式
                showChooseRepaymentDialog();
                break;
        }
    }

    private void showChooseRepaymentDialog() {
        if (getView() == null)
            return;
        View view = LayoutInflater.from(getView()).inflate(R.layout.dialog_choose_nuo_dou, null);
        final WheelView wheelView = view.findViewById(R.id.nuo_dou);
        wheelView.setOffset(3);
        // The choices come from the repayment_type string array. The view receives both the
        // selected text and its index.
        List<String> list = Arrays.asList(getView().getResources().getStringArray(R.array.repayment_type));
        wheelView.setItems(list);
        DialogUtils.showConformDialog(getView().getActivity(), view, Gravity.BOTTOM, true, new DialogUtils.OnConformButtonClickListener() {
            @Override
            public void onConformButtonClick(Dialog dialog) {
                dialog.cancel();
                if (getView() != null) {
                    getView().setCheckRepayment(wheelView.getSeletedItem(), wheelView.getSeletedIndex());
                }
            }
        }, null);
    }


    /**
     * Guards the image upload the same way isSubmit guards submission. It is cleared in both
     * onNext and onError.
     */
    private boolean isUploading = false;

    public void uploadUserImage(String filePath, final HashMap<String, String> params) {
        if (filePath.startsWith("http")) {
            // Already on the server (an edited record's proof): nothing to upload.
            params.put("credentialImage", filePath);
            submit(params);
            return;
        }
        // The upload guard comes after the http check, so a URL path goes straight to submit even
        // while an upload is in flight.
        if (isUploading)
            return;
        isUploading = true;
        // The file passes through BitmapUtil.saveBitmapSmall and is sent as the multipart part
        // named "files".
        InternetUtil.subscribe(InternetUtil.create(ApiService.class).uploadUserImage(InternetUtil.prepareFilePart("files", BitmapUtil.saveBitmapSmall(filePath))), new DataObserver<BaseResponse<LinkedTreeMap<String, Object>>>() {
            @Override
            public void onNext(BaseResponse<LinkedTreeMap<String, Object>> value) {
                if (getView() != null) {
                    getView().dismissProgressDialog();
                }
                isUploading = false;
                if (value != null) {
                    if (value.isSuccess()) {
                        // If fileUrls holds a list, String.valueOf gives its bracketed form and
                        // the brackets are stripped. A one-element list "[u]" becomes "u", while
                        // two URLs would stay joined as "u1, u2".
                        String url = String.valueOf(value.getData().get("fileUrls"));
                        url = url.replace("[", "");
                        url = url.replace("]", "");
                        params.put("credentialImage", url);
                        // The stripped URL is added to the same params that submit sends, so the
                        // record carries its proof image.
                        submit(params);
                    } else {
                        ToastUtil.showToast("上传失败");
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (getView() != null) {
                    getView().dismissProgressDialog();
                }
                isUploading = false;
                ToastUtil.showToast("上传失败");
            }
        }, false);
    }
}
