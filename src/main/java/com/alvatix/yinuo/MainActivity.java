/*
 * Hosts the main tab screen: a ViewPager of fragments kept in step with a RadioLayoutGroup, with
 * four tabs or three depending on the saved "isShowProduct" flag. onCreate builds the pages and
 * shows a one-time three-image guide. It also asks the presenter for banner ads and app info.
 * onResume refreshes data and the system item list, whose result comes back through setData.
 * EventBus messages drive the location city lookup and the red dots on the credit and user tabs.
 * Page changes, back presses and intents all route through check to switch tabs, and each page
 * switch is logged as an exit and a start event.
 */
package com.alvatix.yinuo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.velbetia.fire.R;
import com.alvatix.library.RequestPermissionUtil;
import com.alvatix.loanproduct.fragment.LoanRecommendationFragment;
import com.alvatix.yinuo.adapter.FragmentAdapter;
import com.alvatix.yinuo.main.MainPresenter;
import com.alvatix.yinuo.main.fragments.HomeFragment;
import com.alvatix.yinuo.main.fragments.QueryFragment;
import com.alvatix.yinuo.main.fragments.UserCenterFragment;
import com.alvatix.yinuo.main.fragments.UserCreditRecordFragment;
import com.alvatix.yinuo.misc.application.ApplicationFactory;
import com.alvatix.yinuo.misc.base.BaseActivity;
import com.alvatix.yinuo.misc.base.BaseFragment;
import com.alvatix.yinuo.misc.bean.MessageEvent;
import com.alvatix.yinuo.misc.utils.PrefUtils;
import com.alvatix.yinuo.misc.utils.StatusBarUtil;
import com.alvatix.yinuo.misc.utils.StringUtils;
import com.alvatix.yinuo.misc.utils.ToastUtil;
import com.alvatix.yinuo.misc.view.FontIcon;
import com.alvatix.yinuo.misc.view.RadioLayoutGroup;
import com.alvatix.yinuo.model.PushMessageModel;
import com.alvatix.yinuo.model.loanproduct.LoanProductTitleModel;
import com.alvatix.yinuo.model.loanproduct.SysModel;
import com.alvatix.yinuo.utils.BuryPointType;
import com.alvatix.yinuo.utils.CountlyUtils;
import com.alvatix.yinuo.utils.IntentUtil;
import com.alvatix.yinuo.utils.OnTabCheckListener;
import com.misc.internet.ResponseManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity<MainActivity, MainPresenter> implements OnTabCheckListener {

    private ViewPager mViewPager;
    private ArrayList<BaseFragment> mFragments;
    private FragmentAdapter mHomeAdapter;
    private RadioLayoutGroup mRadioGroup;
    private int[] mGuidBackgroundRes;
    private View mGuidView;
    /**
     * Index into mGuidBackgroundRes for the guide overlay; reaching 3 ends the guide.
     */
    private int checkPosition = 0;
    private BDLocation mLocation;
    private View mUserPoint;
    private View mCreditPoint;
    private UserCreditRecordFragment userCreditRecordFragment;
    private boolean isShowProduct;
    /**
     * Time of the last back press on the first tab, used for the one-second double-press exit.
     */
    private long lastTime;
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mCreditPoint = findViewById(R.id.view_credit_point);
        mUserPoint = findViewById(R.id.view_user_point);
        mFragments = new ArrayList<>();
        // 注册订阅
        EventBus.getDefault().register(this);
        FontIcon productIcon = findViewById(R.id.font_product);
        TextView productText = findViewById(R.id.tv_product);
        FontIcon queryIcon = findViewById(R.id.font_query);
        TextView queryText = findViewById(R.id.tv_query);
        View radio4View = findViewById(R.id.radio_4);
        mViewPager = findViewById(R.id.viewpager);
        // The default true gives four tabs. When false, the second and third buttons get the
        // report and mine icons and labels, the fourth button is hidden, and only three fragments
        // exist.
        isShowProduct = PrefUtils.getBoolean("isShowProduct", true);
        if (isShowProduct) {
            radio4View.setVisibility(View.VISIBLE);
            mFragments.add(HomeFragment.newInstance(this));
            mFragments.add(LoanRecommendationFragment.newInstance(0));
            mFragments.add(QueryFragment.newInstance());
            mFragments.add(UserCenterFragment.newInstance());
        } else {
            radio4View.setVisibility(View.GONE);
            productIcon.setCheckIcon(R.drawable.ic_font_credit_check);
            productIcon.setNormalIcon(R.drawable.ic_font_credit);
            queryIcon.setCheckIcon(R.drawable.ic_font_mine_check);
            queryIcon.setNormalIcon(R.drawable.ic_font_mine);
            productText.setText("报告");
            queryText.setText("我的");
            mFragments.add(HomeFragment.newInstance(this));
            // Kept in a field only in the three-tab layout, so getReporInfo forwards nothing in
            // the four-tab layout.
            userCreditRecordFragment = UserCreditRecordFragment.newInstance(0, true);
            mFragments.add(userCreditRecordFragment);
            mFragments.add(UserCenterFragment.newInstance());
        }
        mHomeAdapter = new FragmentAdapter(getSupportFragmentManager(), this, mFragments);
        mViewPager.setAdapter(mHomeAdapter);
        // A limit equal to the page count keeps every fragment alive instead of recreating it on
        // each switch.
        mViewPager.setOffscreenPageLimit(mFragments.size());
        mRadioGroup = findViewById(R.id.radio_content);
        mRadioGroup.setCheckWithViewPager(mViewPager);
        mRadioGroup.setScrollAnimal(false);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // closeFragment must run before PageSelectedPosition is updated, because it logs
                // the page being left; moving from 0 to 2 logs a home exit, then a credit page
                // start.
                closeFragment();
                startFragment(position);
                PageSelectedPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        StatusBarUtil.setLightStatusBar(MainActivity.this, true);
        mRadioGroup.setOnCheckedChangeListener(new RadioLayoutGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(int checkId, int checkPositon) {
                // Only position 3, the fourth tab, turns the light status bar setting off;
                // positions 0 to 2 turn it back on.
                switch (checkPositon) {
                    case 0:
                    case 1:
                    case 2:
                        StatusBarUtil.setLightStatusBar(MainActivity.this, true);
                        break;
                    case 3:
                        StatusBarUtil.setLightStatusBar(MainActivity.this, false);
                        break;
                }
            }
        });

        // The flag is saved as soon as the guide is shown, so the guide appears once even if it is
        // never clicked through.
        if (!PrefUtils.getBoolean("isShowGuid9.3.5", false)) {
            PrefUtils.putBoolean("isShowGuid9.3.5", true);
            mGuidBackgroundRes = new int[]{R.drawable.ic_guid_1, R.drawable.ic_guid_2, R.drawable.ic_guid_3};
            mGuidView = findViewById(R.id.view_guide);
            mGuidView.setVisibility(View.VISIBLE);
            mGuidView.setBackgroundResource(mGuidBackgroundRes[checkPosition]);
            mGuidView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The first tap also switches to tab 1. The third tap hides the overlay and
                    // only then requests banner ads, which the else branch requests right away
                    // when there is no guide.
                    ++checkPosition;
                    if (checkPosition == 3) {
                        mGuidView.setVisibility(View.GONE);
                        if (mPresenter != null) {
                            mPresenter.getBannerAds(7);
                        }
                    } else {
                        if (checkPosition == 1)
                            check(1, 0);
                        mGuidView.setBackgroundResource(mGuidBackgroundRes[checkPosition]);
                    }

                }
            });
        } else {
            if (mPresenter != null) {
                mPresenter.getBannerAds(7);
            }
        }

        if (mPresenter!=null) {
            mPresenter.getAppInfo();
        }

        PrefUtils.putBoolean("isFirstCome", true);
        RequestPermissionUtil.requestCameraRuntimeLocationPermissions(this, false);

        // A push message passed as the "bean" extra opens its notification screen at launch;
        // onNewIntent does the same for later intents.
        if (getIntent().getSerializableExtra("bean") != null) {
            doOtherIntent(getIntent());
        }

    }

    private void doOtherIntent(Intent intent) {
        PushMessageModel pushMessageModel = (PushMessageModel) intent.getSerializableExtra("bean");
        if (pushMessageModel != null) {
            IntentUtil.startNotificationActivity(this, pushMessageModel);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        if ("getLocationStatus".equals(event.getMessage())) {
            // location status events are ignored here
        } else if (event.getMessage().equals("location")) {
            mLocation = (BDLocation) event.getObject();
            if (mPresenter != null) {
                mPresenter.getLocationCity(mLocation);
            }
        } else if ("creditPoint".equals(event.getMessage())) {
            boolean showCreditPoint = false;

            LoanProductTitleModel data = (LoanProductTitleModel) event.getObject();
            // The dot shows when an item has isRed 1 and its saved "showPointIdKey"+id value is
            // below its maxProductId. For example, saved 5, max 7 and isRed 1 show it. The loop
            // stops at the first such item, and a null or empty list hides the dot.
            if (data != null && data.getList() != null && data.getList().size() > 0) {
                List<LoanProductTitleModel.ListBean> list = data.getList();
                for (int i = 0; i < list.size(); i++) {
                    if (PrefUtils.getInt("showPointIdKey" + list.get(i).getId(), 0) >= list.get(i).getMaxProductId()
                            || list.get(i).getIsRed() != 1) {
                        continue;
                    } else {
                        showCreditPoint = true;
                        break;
                    }
                }
            }
            if (showCreditPoint) {
                mCreditPoint.setVisibility(View.VISIBLE);
            } else {
                mCreditPoint.setVisibility(View.GONE);
            }
        } else if ("userCenterPoint".equals(event.getMessage())) {
            // A count above zero shows the user-centre dot; zero or less hides it.
            int count = StringUtils.formatInteger(event.getObject());
            if (mUserPoint != null) {
                if (count > 0) {
                    mUserPoint.setVisibility(View.VISIBLE);
                } else {
                    mUserPoint.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        RequestPermissionUtil.onRequestPermissionsResult(this, requestCode,
                permissions, grantResults);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        if (intent != null) {
            if (intent.getSerializableExtra("bean") != null) {
                doOtherIntent(intent);
            } else {
                // Missing extras default to 0, so an intent without them returns to the first tab.
                int type = intent.getIntExtra("type", 0);
                int childType = intent.getIntExtra("child", 0);
                check(type, childType);
            }

        }
    }

    /**
     * Setting the radio item moves the linked ViewPager. Only tab 1 gets the child index, passed
     * to the fragment at index 1.
     */
    public void check(int position, int child) {
        mRadioGroup.setCheckItem(position);
        if (position == 1) {
            mFragments.get(1).check(child);
        }
    }

    /**
     * Index of the page shown before the latest change, starting at 0; closeFragment reads it to
     * log the page being left.
     */
    private int PageSelectedPosition = 0;

    @Override
    protected MainPresenter createPresenter() {
        return new MainPresenter();
    }

    /**
     * Only the first item is read. Its remark is a comma-separated channel list, and the credit
     * entry is hidden only when the current channel is in that list and itemValue is 1. For
     * example, remark "a,b", channel "b" and itemValue 1 give false; an empty remark gives true.
     * An empty list posts and stores nothing.
     */
    public void setData(ArrayList<SysModel> arrayList) {
        if (arrayList.size() > 0) {
            SysModel model = arrayList.get(0);
            boolean isShowCreditP = true;
            if (!StringUtils.isEmpty(model.getRemark())) {
                String[] s = model.getRemark().toString().split(",");
                List<String> strings = Arrays.asList(s);
                isShowCreditP = !strings.contains(ResponseManager.getInstance().getChannel()) || model.getItemValue() != 1;
            }
            EventBus.getDefault().post(new MessageEvent("isShowCredit", isShowCreditP));
            PrefUtils.putBoolean("isShowCredit", isShowCreditP);
        }
    }

    @Override
    public void onTabCheck(int type, int childType) {
        check(type, childType);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed. Off the radio_1 tab it returns to tab 0. On that tab, a second
        // press within 1000 ms logs the current page's exit and ends the process; otherwise a
        // press-again toast shows and the time is recorded.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mRadioGroup.getCheckViewId() != R.id.radio_1) {
                check(0, 0);
            } else {
                if (System.currentTimeMillis() - lastTime < 1000) {
                    ApplicationFactory.destoryUMeng(this);
                    finish();
                    closeFragment();
                    System.exit(0);
                } else {
                    ToastUtil.showToast("再按一下退出");
                    lastTime = System.currentTimeMillis();
                }
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so data and the system item list, whose result reaches setData,
        // refresh each time the screen returns.
        if (mPresenter != null) {
            mPresenter.getData();
            mPresenter.getSysItemList();
        }
    }

    public void refreshData() {
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so the bus stops delivering events to this
        // activity once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected String getItemTitle() {
        // Falls back to the base title when the views are not set up yet or the checked position
        // has no fragment.
        if (mFragments != null && mRadioGroup != null && mFragments.size() > mRadioGroup.getCheckPositon()) {
            return mFragments.get(mRadioGroup.getCheckPositon()).getTextTitle();
        } else {
            return super.getItemTitle();
        }
    }

    /**
     * Logs an exit event ("退出") for the index in PageSelectedPosition; indices outside 0 to 3 log
     * nothing. The event type is chosen by index alone, in both layouts.
     */
    private void closeFragment() {
        switch (PageSelectedPosition) {
            case 0:
                CountlyUtils.userBehaviorStatistics(BuryPointType.HOME_IN, "退出", null, null);
                break;
            case 1:
                CountlyUtils.userBehaviorStatistics(BuryPointType.PRODUCT_LOAN_IN, "退出", null, null);
                break;
            case 2:
                CountlyUtils.userBehaviorStatistics(BuryPointType.CREDIT_LOAN_PAGE_IN, "退出", null, null);
                break;
            case 3:
                CountlyUtils.userBehaviorStatistics(BuryPointType.USER_IN, "退出", null, null);
                break;
        }

    }

    /**
     * Counterpart of closeFragment: logs a start event ("启动") for the newly selected index.
     */
    private void startFragment(int position) {
        switch (position) {
            case 0:
                CountlyUtils.userBehaviorStatistics(BuryPointType.HOME_IN, "启动", null, null);
                break;
            case 1:
                CountlyUtils.userBehaviorStatistics(BuryPointType.PRODUCT_LOAN_IN, "启动", null, null);
                break;
            case 2:
                CountlyUtils.userBehaviorStatistics(BuryPointType.CREDIT_LOAN_PAGE_IN, "启动", null, null);
                break;
            case 3:
                CountlyUtils.userBehaviorStatistics(BuryPointType.USER_IN, "启动", null, null);
                break;
        }
    }

    public void close() {
        finish();
    }

    /**
     * Forwards only when the three-tab layout created the credit record fragment.
     */
    public void getReporInfo(int reportType, String reportId) {
        if (userCreditRecordFragment != null) {
            userCreditRecordFragment.getReporInfo(reportType, reportId);
        }
    }

    @Override
    protected String getTitleText() {
        return "主界面";
    }

    @Override
    protected boolean isMian() {
        return true;
    }
}
