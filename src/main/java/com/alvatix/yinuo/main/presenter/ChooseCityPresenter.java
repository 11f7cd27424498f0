package com.alvatix.yinuo.main.presenter;

import android.text.TextUtils;

import com.alvatix.library.recycler.OnRecyclerViewItemClickListener;
import com.alvatix.yinuo.main.activity.ChooseCityActivity;
import com.alvatix.yinuo.main.view.SliderBar;
import com.alvatix.yinuo.misc.base.BasePresenter;
import com.alvatix.yinuo.misc.bean.MessageEvent;
import com.alvatix.yinuo.misc.utils.PrefUtils;
import com.alvatix.yinuo.misc.utils.StringUtils;
import com.alvatix.yinuo.model.home.CharacterModel;
import com.alvatix.yinuo.model.home.LocationCityModel;
import com.alvatix.yinuo.model.sys.AreaModel;
import com.alvatix.yinuo.utils.CreditCallBack;
import com.alvatix.yinuo.utils.LocationUtil;
import com.alvatix.yinuo.utils.RequestUtil;
import com.baidu.location.BDLocation;
import com.misc.internet.BaseResponse;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 选择城市: every city grouped by letter, the located city and its areas. A pick is saved as
 * "locationCity", joins the recent cities ("cityCache") and is posted as "chooseCity".
 */
public class ChooseCityPresenter extends BasePresenter<ChooseCityActivity>
        implements OnRecyclerViewItemClickListener, SliderBar.OnSliderBarCheckListener {

    /** How many cities "cityCache" keeps; the screen shows the last four. */
    private static final int CACHE_SIZE = 8;

    @Override
    public void getData() {
        if (getView() == null)
            return;
        if (StringUtils.isEmpty(PrefUtils.getString("locationGetCity", ""))) {
            LocationUtil.getInstance().getLocation(getView());
        }
        RequestUtil.getAllCity(new CreditCallBack() {
            @Override
            public void onCallBack(Object object) {
                BaseResponse response = (BaseResponse) object;
                if (getView() == null || !response.isSuccess() || response.getData() == null)
                    return;
                // The server sends the cities in letter order; each new letter opens a group.
                ArrayList<CharacterModel> models = new ArrayList<>();
                ArrayList<String> titles = new ArrayList<>();
                for (Object each : (ArrayList) response.getData()) {
                    LocationCityModel city = (LocationCityModel) each;
                    String letter = StringUtils.formatString(city.getFirstLetter());
                    if (titles.isEmpty() || !titles.get(titles.size() - 1).equals(letter)) {
                        CharacterModel model = new CharacterModel();
                        model.setType(letter);
                        model.setCityModels(new ArrayList<LocationCityModel>());
                        models.add(model);
                        titles.add(letter);
                    }
                    models.get(models.size() - 1).getCityModels().add(city);
                }
                getView().setData(models, titles);
            }
        });
    }

    public void getAreaList(String city) {
        if (StringUtils.isEmpty(city))
            return;
        RequestUtil.getAreaListByCity(city, new CreditCallBack() {
            @Override
            public void onCallBack(Object object) {
                if (getView() != null && object != null) {
                    getView().setAreaList((ArrayList<AreaModel>) object);
                }
            }
        });
    }

    /**
     * A fix with a city shows it and its district and asks for its areas; one without tells the
     * locating failed.
     */
    public void getLocationCity(BDLocation location) {
        if (getView() == null)
            return;
        if (location == null || StringUtils.isEmpty(location.getCity())) {
            getView().setLocationFail("定位失败");
            return;
        }
        PrefUtils.putString("locationGetCity", location.getCity());
        PrefUtils.putString("locationGetArea", StringUtils.formatString(location.getDistrict()));
        getView().setCity(location.getCity());
        getView().setArea(StringUtils.formatString(location.getDistrict()));
        getAreaList(location.getCity());
    }

    /**
     * Saves the city (with the area when it is the located one), keeps it among the recent cities
     * and tells the home page, then closes the screen.
     */
    public void setLocationCity(String city, boolean isLocation, String area) {
        if (StringUtils.isEmpty(city))
            return;
        PrefUtils.putString("locationCity", city);
        PrefUtils.putString("locationArea", isLocation ? StringUtils.formatString(area) : "");
        ArrayList<String> cache = new ArrayList<>(Arrays.asList(PrefUtils.getString("cityCache", "").split(",")));
        cache.remove("");
        cache.remove(city);
        cache.add(city);
        while (cache.size() > CACHE_SIZE) {
            cache.remove(0);
        }
        PrefUtils.putString("cityCache", TextUtils.join(",", cache));
        EventBus.getDefault().post(new MessageEvent("chooseCity", city));
        if (getView() != null) {
            getView().finish();
        }
    }

    /**
     * Letter rows hand over a LocationCityModel, the hot and recent grids the city name.
     */
    @Override
    public void onItemClick(Object data, int position) {
        String city = data instanceof LocationCityModel ? ((LocationCityModel) data).getName()
                : StringUtils.formatString(data);
        setLocationCity(city, false, null);
    }

    @Override
    public void onSliderBarCheck(int position, String title) {
        if (getView() != null) {
            getView().setScrollTo(position, title);
        }
    }
}
