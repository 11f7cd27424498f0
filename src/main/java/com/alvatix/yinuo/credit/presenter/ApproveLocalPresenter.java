/*
 * Loads a list of provinces, each with its cities, and lets the user pick one city in a bottom
 * dialog with two wheels. getData fetches the list and stores it in the view. A click on
 * ll_select_city reads the list back from the view and builds the dialog. Picking a province
 * refills the city wheel through getCityList. Confirming hands the province and city name to the
 * view, looks up the city code by the city wheel's index, and passes that code to chooseCity. The
 * fields province, cities and cityCode carry state between these steps, so the city wheel's items
 * and cities must always be rebuilt together.
 */
package com.alvatix.yinuo.credit.presenter;

import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.velbetia.fire.R;
import com.alvatix.library.dialog.DialogUtils;
import com.alvatix.library.view.WheelView;
import com.alvatix.yinuo.credit.activity.ApproveLocalActivity;
import com.alvatix.yinuo.misc.base.BasePresenter;
import com.alvatix.yinuo.misc.utils.SizeUtil;
import com.alvatix.yinuo.misc.utils.StringUtils;
import com.alvatix.yinuo.misc.utils.ToastUtil;
import com.alvatix.yinuo.model.credit.AccumulationFundCityModel;
import com.alvatix.yinuo.utils.ApiService;
import com.misc.internet.BaseResponse;
import com.misc.internet.DataObserver;
import com.misc.internet.InternetUtil;

import java.util.ArrayList;

public class ApproveLocalPresenter extends BasePresenter<ApproveLocalActivity> implements View.OnClickListener {

    /**
     * Province text currently shown in the dialog: set to the first entry when the dialog opens
     * and replaced on each province wheel selection.
     */
    private String province;
    /**
     * Last looked-up city code; it persists across dialogs, so a lookup that finds no index keeps
     * the previous value.
     */
    private String cityCode;
    /**
     * City beans parallel to the city wheel's items, so wheel index i refers to cities.get(i).
     */
    private ArrayList<AccumulationFundCityModel.CitysBean> cities = new ArrayList<>();



    @Override
    public void getData() {
        InternetUtil.subscribe(InternetUtil.create(ApiService.class).getCityList(), new DataObserver<BaseResponse<ArrayList<AccumulationFundCityModel>>>() {
            @Override
            public void onNext(BaseResponse<ArrayList<AccumulationFundCityModel>> baseResponse) {
                // Returns early if the view is gone or the response is null, since the callback
                // can run after the request was made and both are dereferenced below.
                if (getView() == null || baseResponse == null) {
                    return;
                }
                if (baseResponse.isSuccess()) {
                    getView().setCityData(baseResponse.getData());
                } else {
                    ToastUtil.showToast(StringUtils.formatString(baseResponse.getErrMsg()));
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        }, false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_select_city:
                // The dialog is built from whatever list getData stored in the view, so nothing
                // opens until that list has arrived.
                showCitySelect(getView().getCityData());
                break;
            default:
                break;
        }
    }

    /**
     * 选择省市
     */
    private void showCitySelect(final ArrayList<AccumulationFundCityModel> data) {
        // With no view, or a null or empty list, no dialog is shown, which also keeps data.get(0)
        // below from failing.
        if (getView() == null || data == null || data.isEmpty()) {
            return;
        }
        final View view = LayoutInflater.from(getView()).inflate(R.layout.dialog_credit_record, null);
        //省
        final WheelView provinceWheel = view.findViewById(R.id.year);
        provinceWheel.setOffset(3);
        //市
        final WheelView cityWheel = view.findViewById(R.id.month);
        cityWheel.setOffset(3);
        ViewGroup.LayoutParams cityParams = cityWheel.getLayoutParams();
        ((LinearLayout.LayoutParams) cityParams).width = SizeUtil.getWidth(getView().getContext()) / 2;
        cityWheel.setLayoutParams(cityParams);


        ArrayList<String> provinceNames = new ArrayList<>();
        for (AccumulationFundCityModel cityModel : data) {
            provinceNames.add(cityModel.getProvinceDesc());
        }
        provinceWheel.setItems(provinceNames);
        provinceWheel.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int position, String text, WheelView wheelView) {
                // Rebuilds cities together with the city wheel, keeping both aligned for
                // getCityCode.
                province = text;
                cityWheel.setItems(getCityList(province, data));
            }
        });

        // The first province is set directly and the city wheel filled for it, so the dialog opens
        // with cities showing before any scroll.
        province = data.get(0).getProvinceDesc();
        ViewGroup.LayoutParams provinceParams = provinceWheel.getLayoutParams();
        ((LinearLayout.LayoutParams) provinceParams).width = SizeUtil.getWidth(getView().getContext()) / 2;
        provinceWheel.setLayoutParams(provinceParams);
        cityWheel.setItems(getCityList(province, data));

        DialogUtils.showConformDialog(getView().getActivity(), view, Gravity.BOTTOM, true,
                new DialogUtils.OnConformButtonClickListener() {
                    @Override
                    public void onConformButtonClick(Dialog dialog) {
                        // The dialog is closed before the result is delivered.
                        dialog.cancel();
                        if (getView() != null) {
                            // 选择城市
                            getView().setSelectCity(province, cityWheel.getSeletedItem());
                            // Must run before chooseCity, because it writes the cityCode field
                            // that chooseCity reads; for example, with three cities and index 1,
                            // cityCode becomes the second bean's code.
                            getCityCode(cityWheel.getSeletedIndex());
                            getView().chooseCity(cityCode);
                        }
                    }
                }, null);
    }

    private ArrayList<String> getCityList(String provinceDesc, ArrayList<AccumulationFundCityModel> data) {

        // Cleared on every call so cities only ever holds the chosen province's beans, in the same
        // order as the returned names.
        cities.clear();

        ArrayList<String> cityNames = new ArrayList<>();
        for (AccumulationFundCityModel cityModel : data) {
            // Every entry whose description matches contributes its cities, so duplicate province
            // entries are merged in list order.
            if (cityModel.getProvinceDesc().equals(provinceDesc)) {
                cities.addAll(cityModel.getCitys());
                for (AccumulationFundCityModel.CitysBean city : cityModel.getCitys()) {
                    cityNames.add(city.getCitycodedesc());
                }
            }
        }
        return cityNames;
    }

    /**
     * An index outside cities, such as -1 or one past the end, leaves cityCode unchanged.
     */
    private void getCityCode(int index) {

        // Scans every index and only assigns on a match, acting as a bounds-checked get.
        for(int i = 0 ; i < cities.size(); i++) {
            if(i == index) {
                cityCode = cities.get(i).getCitycode();
            }
        }

    }
}
