/*
 * Shows a city picker: a vertical RecyclerView of character-grouped city entries with a side index
 * bar, plus a current-location header kept by the adapter. init wires the adapter's item clicks
 * and the slider bar's checks to the presenter, and initEvents fills the header from cached
 * preference values and asks the presenter for the area list of the saved city. Location results
 * arrive over EventBus and are handed to the presenter. The public setters then update the list,
 * header, area text and scroll position, and they rely on init having created mCharacterAdapter
 * and mLinearLayoutManager.
 */
package com.alvatix.yinuo.main.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.velbetia.fire.R;
import com.alvatix.yinuo.main.adapter.CharacterAdapter;
import com.alvatix.yinuo.main.presenter.ChooseCityPresenter;
import com.alvatix.yinuo.main.view.SliderBar;
import com.alvatix.yinuo.misc.base.BaseActivity;
import com.alvatix.yinuo.misc.bean.MessageEvent;
import com.alvatix.yinuo.misc.utils.PrefUtils;
import com.alvatix.yinuo.misc.utils.StringUtils;
import com.alvatix.yinuo.model.home.CharacterModel;
import com.alvatix.yinuo.model.sys.AreaModel;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 选择城市activity
 */

public class ChooseCityActivity extends BaseActivity<ChooseCityActivity, ChooseCityPresenter> {

    private CharacterAdapter mCharacterAdapter;

    private RecyclerView mCharacterRecyclerView;

    /**
     * Shared by reference with CharacterAdapter, so setData changes this list in place instead of
     * replacing it; the adapter would not see a new list.
     */
    private ArrayList<CharacterModel> models = new ArrayList<>();

    private SliderBar mSliderBar;

    private LinearLayoutManager mLinearLayoutManager;

    private TextView mLocationCity;

    /**
     * Last location received over EventBus; it stays null until the first "location" event and is
     * exposed through getmLocation.
     */
    private BDLocation mLocation;

    @Override
    protected ChooseCityPresenter createPresenter() {
        return new ChooseCityPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choose_city_activity);
        // Registered here so location events posted after onCreate reach Event() on the main
        // thread, until onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void init() {
        super.init();
        mCharacterAdapter = new CharacterAdapter(this,models);
        mCharacterAdapter.setOnRecyclerViewItemClick(mPresenter);
        mCharacterRecyclerView = findViewById(R.id.character_recycler_view);
        mLinearLayoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        mCharacterRecyclerView.setLayoutManager(mLinearLayoutManager);
        mCharacterRecyclerView.setAdapter(mCharacterAdapter);
        mSliderBar = findViewById(R.id.slider_bar);
        mSliderBar.setOnSliderBarCheckListener(mPresenter);
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        String city = PrefUtils.getString("locationGetCity","");
        // With no cached city, the header shows the "locating" placeholder with flag false;
        // otherwise it shows the cached city with flag true, plus the cached area text.
        if(StringUtils.isEmpty(city)){
            mCharacterAdapter.setCurrentCity("正在定位中...",false);
        }else {
            mCharacterAdapter.setCurrentCity(city,true);
            String area = PrefUtils.getString("locationGetArea","");
            mCharacterAdapter.setShowAreaText(area);
        }
        // Reads a different key ("locationCity") from the header's "locationGetCity"; an empty
        // value is still passed to getAreaList.
        String locationCity = PrefUtils.getString("locationCity","");
        if(mPresenter != null){
            mPresenter.getAreaList(locationCity);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event){
        // Only events whose message is "location" are handled, and their object must be a
        // BDLocation for the cast to succeed.
        if(event.getMessage().equals("location")){
            mLocation = (BDLocation) event.getObject();
            if(mPresenter != null){
                mPresenter.getLocationCity(mLocation);
            }
        }
    }

    /**
     * 设置数据
     * @param data
     * @param titles
     */
    public void setData(ArrayList<CharacterModel> data,ArrayList<String> titles){
        // Clears and refills the shared list in place; null or empty data leaves it empty, and
        // null titles keep the slider bar's previous titles.
        if(models != null){
            models.clear();
        }
        if(data != null && data.size() != 0){
            models.addAll(data);
        }
        mCharacterAdapter.notifyDataSetChanged();
        if(titles != null){
            mSliderBar.setTitles(titles);
        }
    }

    /**
     * 设置城市
     * @param city
     */
    public void setCity(String city){
        mCharacterAdapter.setCurrentCity(city,true);
    }

    /**
     * 设置区域
     * @param area
     */
    public void setArea(String area){
        mCharacterAdapter.setShowAreaText(area);
    }

    /**
     * 定位失败
     * @param text
     */
    public void setLocationFail(String text){
        // Failure text goes into the same header slot as a city, but with flag false, like the
        // placeholder in initEvents.
        mCharacterAdapter.setCurrentCity(text,false);
    }

    /**
     * 获取当前Adapter中显示的城市
     * @return
     */
    public String getCurrentCity(){
        return mCharacterAdapter.getCurrentCity();
    }

    public BDLocation getmLocation() {
        return mLocation;
    }

    /**
     * 滚动RecyclerView
     * @param position
     * @param title
     */
    public void setScrollTo(int position,String title){
        // Shifts the target two rows down and pins it to the top with offset 0; for example, index
        // position 0 scrolls to adapter row 2.
        mLinearLayoutManager.scrollToPositionWithOffset(position + 2,0);
    }

    /**
     * 设置区域集合
     * @param areas
     */
    public void setAreaList(ArrayList<AreaModel> areas){
        mCharacterAdapter.setAreaList(areas);
    }

}
