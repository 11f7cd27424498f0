package com.alvatix.yinuo.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.alvatix.library.dialog.DialogUtils;
import com.alvatix.library.view.WheelView;
import com.alvatix.yinuo.misc.utils.StringUtils;
import com.alvatix.yinuo.model.sys.AreaModel;
import com.alvatix.yinuo.model.sys.CityModel;
import com.alvatix.yinuo.model.sys.ProvinceModel;
import com.velbetia.fire.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A bottom dialog for picking a place: province, city and, at level 3, district, each on a
 * wheel. The lists come from the backend: the provinces when the dialog opens, the cities when a
 * province is chosen and the districts when a city is chosen. The provinces are loaded once per
 * ChooseCityDialog and reused when it is shown again.
 */
public class ChooseCityDialog {

    /**
     * Told the chosen names when the user confirms. A level the dialog did not show, or a list
     * that has not arrived, gives "".
     */
    public interface OnDataPickListener {
        void onSelect(String province, String city, String area);
    }

    private ArrayList<ProvinceModel> mProvinces;
    private List<CityModel> mCities = new ArrayList<>();
    private List<AreaModel> mAreas = new ArrayList<>();

    private WheelView mProvinceWheel;
    private WheelView mCityWheel;
    private WheelView mAreaWheel;
    private int mLevel;
    /** Province whose cities the city wheel shows, or is loading. */
    private String mProvinceId;
    /** City whose districts the district wheel shows, or is loading. */
    private String mCityId;

    public ChooseCityDialog() {
    }

    /**
     * Picks province, city and district.
     */
    public void showDialog(Activity activity, OnDataPickListener listener) {
        showDialog(activity, listener, 3);
    }

    /**
     * @param level 2 to pick only province and city, 3 to pick the district as well
     */
    public void showDialog(Activity activity, final OnDataPickListener listener, int level) {
        mLevel = level;
        mCities = new ArrayList<>();
        mAreas = new ArrayList<>();
        mProvinceId = null;
        mCityId = null;

        View view = LayoutInflater.from(activity).inflate(R.layout.utils_choose_city, null);
        mProvinceWheel = view.findViewById(R.id.wheel_province);
        mCityWheel = view.findViewById(R.id.wheel_city);
        mAreaWheel = view.findViewById(R.id.wheel_area);
        mProvinceWheel.setOffset(2);
        mCityWheel.setOffset(2);
        mAreaWheel.setOffset(2);
        mAreaWheel.setVisibility(mLevel >= 3 ? View.VISIBLE : View.GONE);

        mProvinceWheel.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item, WheelView wheelView) {
                loadCities(mProvinces.get(selectedIndex).getId());
            }
        });
        mCityWheel.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item, WheelView wheelView) {
                if (mLevel >= 3) {
                    loadAreas(mCities.get(selectedIndex).getId());
                }
            }
        });

        DialogUtils.showConformDialog(activity, view, Gravity.BOTTOM, true, new DialogUtils.OnConformButtonClickListener() {
            @Override
            public void onConformButtonClick(Dialog dialog) {
                dialog.cancel();
                if (listener != null) {
                    listener.onSelect(getProvinceName(), getCityName(), mLevel >= 3 ? getAreaName() : "");
                }
            }
        }, null);

        if (mProvinces != null) {
            showProvinces();
        } else {
            RequestUtil.getProvince(new CreditCallBack() {
                @Override
                public void onCallBack(Object o) {
                    mProvinces = o == null ? new ArrayList<ProvinceModel>() : (ArrayList<ProvinceModel>) o;
                    showProvinces();
                }
            });
        }
    }

    private void showProvinces() {
        List<String> names = new ArrayList<>();
        for (ProvinceModel province : mProvinces) {
            names.add(province.getName());
        }
        mProvinceWheel.setItems(names);
        if (!mProvinces.isEmpty()) {
            loadCities(mProvinces.get(0).getId());
        }
    }

    /**
     * Shows the cities of a province, then the districts of its first city. A reply for a
     * province the user has already scrolled away from is dropped.
     */
    private void loadCities(final String provinceId) {
        if (provinceId == null || provinceId.equals(mProvinceId)) {
            return;
        }
        mProvinceId = provinceId;
        mCities = new ArrayList<>();
        mCityWheel.setItems(null);
        mAreas = new ArrayList<>();
        mAreaWheel.setItems(null);
        mCityId = null;
        RequestUtil.getSysCity(provinceId, new CreditCallBack() {
            @Override
            public void onCallBack(Object o) {
                if (!provinceId.equals(mProvinceId)) {
                    return;
                }
                mCities = o == null ? new ArrayList<CityModel>() : (List<CityModel>) o;
                List<String> names = new ArrayList<>();
                for (CityModel city : mCities) {
                    names.add(city.getName());
                }
                mCityWheel.setItems(names);
                if (mLevel >= 3 && !mCities.isEmpty()) {
                    loadAreas(mCities.get(0).getId());
                }
            }
        });
    }

    /**
     * Shows the districts of a city. A reply for a city the user has already scrolled away from
     * is dropped.
     */
    private void loadAreas(final String cityId) {
        if (cityId == null || cityId.equals(mCityId)) {
            return;
        }
        mCityId = cityId;
        mAreas = new ArrayList<>();
        mAreaWheel.setItems(null);
        RequestUtil.getArea(cityId, new CreditCallBack() {
            @Override
            public void onCallBack(Object o) {
                if (!cityId.equals(mCityId)) {
                    return;
                }
                mAreas = o == null ? new ArrayList<AreaModel>() : (List<AreaModel>) o;
                List<String> names = new ArrayList<>();
                for (AreaModel area : mAreas) {
                    names.add(area.getName());
                }
                mAreaWheel.setItems(names);
            }
        });
    }

    private String getProvinceName() {
        if (mProvinces == null || mProvinces.isEmpty()) {
            return "";
        }
        return StringUtils.formatString(mProvinces.get(mProvinceWheel.getSeletedIndex()).getName());
    }

    private String getCityName() {
        if (mCities.isEmpty()) {
            return "";
        }
        return StringUtils.formatString(mCities.get(mCityWheel.getSeletedIndex()).getName());
    }

    private String getAreaName() {
        if (mAreas.isEmpty()) {
            return "";
        }
        return StringUtils.formatString(mAreas.get(mAreaWheel.getSeletedIndex()).getName());
    }
}
