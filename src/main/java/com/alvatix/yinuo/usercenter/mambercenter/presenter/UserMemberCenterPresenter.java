/*
 * Runs the member center screen, turning taps on the task list, the rights items, the level item,
 * the detail item and the title bar into analytics events and screen launches. Results arrive
 * through onCallBack, which either hands task data to the view or keeps the level model in a
 * field. Until a level model with a non-empty list has been kept, the three rights items only show
 * a please-wait toast.
 */
package com.alvatix.yinuo.usercenter.mambercenter.presenter;

import android.os.Bundle;
import android.view.View;

import com.google.gson.internal.LinkedTreeMap;
import com.velbetia.fire.R;
import com.alvatix.library.recycler.OnRecyclerViewItemClickListener;
import com.alvatix.yinuo.credit.activity.NameAuthenticationActivity;
import com.alvatix.yinuo.main.activity.CreditActivity;
import com.alvatix.yinuo.main.presenter.UserManager;
import com.alvatix.yinuo.misc.base.BasePresenter;
import com.alvatix.yinuo.misc.utils.ToastUtil;
import com.alvatix.yinuo.misc.view.TitleBar;
import com.alvatix.yinuo.model.usercenter.mambercenter.UserMemberLevelMenuModel;
import com.alvatix.yinuo.usercenter.activity.UserNuoDouActivity;
import com.alvatix.yinuo.usercenter.activity.UserNuoDouDetailActivity;
import com.alvatix.yinuo.usercenter.mambercenter.activity.UserMemberCenterActivity;
import com.alvatix.yinuo.usercenter.mambercenter.activity.UserMemberCenterRuleActivity;
import com.alvatix.yinuo.usercenter.mambercenter.activity.UserMemberLevelActivity;
import com.alvatix.yinuo.usercenter.mambercenter.activity.UserMemberLevelDetailActivity;
import com.alvatix.yinuo.utils.BuryPointType;
import com.alvatix.yinuo.utils.Config;
import com.alvatix.yinuo.utils.CountlyUtils;
import com.alvatix.yinuo.utils.CreditCallBack;
import com.alvatix.yinuo.utils.IntentUtil;
import com.alvatix.yinuo.utils.RequestUtil;

public class UserMemberCenterPresenter extends BasePresenter<UserMemberCenterActivity> implements CreditCallBack, OnRecyclerViewItemClickListener, View.OnClickListener, TitleBar.OnTitleClickListener {
    /**
     * Null until onCallBack receives a level model; toDetailActivity relies on its list being
     * non-empty, which onClick checks before calling it.
     */
    private UserMemberLevelMenuModel mLevelModel;

    @Override
    public void getData() {

    }

    /**
     * 获取用户任务
     */
    public void getUserTask() {
        RequestUtil.getTaskByUserId(UserManager.getInstance().getUserId(), this);
    }

    @Override
    public void onCallBack(Object objData) {
        // A result can arrive after the screen is gone, so a missing view or a null result is
        // dropped.
        if (getView() == null || objData == null)
            return;
        // Two result shapes share this callback: a raw map whose "data" entry is itself a map of
        // task data, and the typed level model. Anything else is ignored, as is a map without a
        // "data" entry.
        if (objData instanceof LinkedTreeMap) {
            LinkedTreeMap body=(LinkedTreeMap) objData;
            LinkedTreeMap dataMap= (LinkedTreeMap) body.get("data");
            if(dataMap!=null){
                getView().setTaskData(dataMap);
            }

        }else if(objData instanceof UserMemberLevelMenuModel){
            mLevelModel= (UserMemberLevelMenuModel) objData;
        }
    }

    @Override
    public void onItemClick(Object item, int i) {
        // The position in the task list picks the action, and each known position logs its own
        // analytics event before navigating. Positions outside 0 to 4 do nothing, and positions 1
        // and 2 both open CreditActivity.
        switch (i) {
            case 0://签到
                CountlyUtils.userBehaviorStatistics(BuryPointType.USER_MEMBER_SIGN_IN);
                IntentUtil.startActivity(getView(), UserNuoDouActivity.class);
                break;
            case 1://付费返币
                CountlyUtils.userBehaviorStatistics(BuryPointType.USER_MEMBER_FUFEIFANBI_IN);
                IntentUtil.startActivity(getView(), CreditActivity.class);
                break;
            case 2://征信查询
                CountlyUtils.userBehaviorStatistics(BuryPointType.USER_MEMBER_CREDIT_QUERY_IN);
                IntentUtil.startActivity(getView(), CreditActivity.class);
                break;
            case 3://实名认证
                CountlyUtils.userBehaviorStatistics(BuryPointType.USER_MEMBER_NAME_VERIFY_IN);
                IntentUtil.startActivity(getView(), NameAuthenticationActivity.class,10);
                break;
            case 4://邀请好友认证
                CountlyUtils.userBehaviorStatistics(BuryPointType.USER_MEMBER_FRIEND_VERIFY_IN);
                // The share link is the configured share base, then the appFriendly path, then the
                // current user id, so a user id of 42 yields SHARE_URL + "/#/appFriendly/42".
                String url = Config.SHARE_URL + "/#/appFriendly/" + UserManager.getInstance().getUserId();
                IntentUtil.startShareDialogActivity(getView(), "好友认证", "邀请好友帮认证，获得更多权益", url);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (getView() == null) return;
        switch (viewId) {
            // The three rights items share one guard and differ only in the right type they look
            // up: 1, 3 and 4.
            case R.id.ll_item_1://会员权益详情
                if(mLevelModel!=null&&mLevelModel.getData()!=null&&mLevelModel.getData().size()!=0)
                    toDetailActivity(1);
                else ToastUtil.showToast("正在获取会员信息，请稍后");
                break;
            case R.id.ll_item_2://会员权益详情
                if(mLevelModel!=null&&mLevelModel.getData()!=null&&mLevelModel.getData().size()!=0)
                    toDetailActivity(3);
                else ToastUtil.showToast("正在获取会员信息，请稍后");
                break;
            case R.id.ll_item_3://会员权益详情
                if(mLevelModel!=null&&mLevelModel.getData()!=null&&mLevelModel.getData().size()!=0)
                    toDetailActivity(4);
                else ToastUtil.showToast("正在获取会员信息，请稍后");
                break;
            case R.id.ll_item_4://会员等级
                IntentUtil.startActivity(getView(), UserMemberLevelActivity.class,getView().getLevel());
                break;
            case R.id.ll_nuo_dou://诺豆详情
                IntentUtil.startActivity(getView(), UserNuoDouDetailActivity.class);
                break;
        }
    }

    /**
     * Finds the list index whose right type equals type and sends the whole list plus that index
     * under "type". The loop keeps the last match, and with no match the index stays 0. For right
     * types [1, 3, 4] and type 3, the index sent is 1.
     */
    private void toDetailActivity(int type){
        int position=0;
        for(int i=0;i<mLevelModel.getData().size();i++){
            if(mLevelModel.getData().get(i).getRightType()==type){
                position=i;
            }
        }
        Bundle bundle=new Bundle();
        bundle.putSerializable("list", mLevelModel.getData());
        bundle.putSerializable("type",position);
        IntentUtil.startActivity(getView(), UserMemberLevelDetailActivity.class,bundle);
    }

    @Override
    public void onRightTextClicked(View v) {
        IntentUtil.startActivity(getView(), UserMemberCenterRuleActivity.class);
    }
}
