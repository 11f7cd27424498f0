/*
 * Screen where the user names an emergency contact and picks its relationship, with the contact
 * taken from the phone book. init binds the views and reads the type and status extras. initEvents
 * sends the row, agreement, close, foreground and submit clicks to the presenter. For type -1 or 1
 * it also asks the presenter for saved data and covers the form with a foreground view until the
 * title bar's right text is tapped. getContactList and onActivityResult share request code 48.
 * setData and onActivityResult both write mPhone, the full number, while the phone view shows a
 * masked copy, and the presenter reads the form back through the getters.
 */
package com.alvatix.yinuo.credit.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.velbetia.fire.R;
import com.alvatix.library.RequestPermissionUtil;
import com.alvatix.yinuo.credit.presenter.EmergencyContactPresenter;
import com.alvatix.yinuo.home.view.IntelligentItemView;
import com.alvatix.yinuo.misc.base.BaseActivity;
import com.alvatix.yinuo.misc.utils.DrawableUtil;
import com.alvatix.yinuo.misc.utils.StringUtils;
import com.alvatix.yinuo.misc.utils.ToastUtil;
import com.alvatix.yinuo.misc.view.RadioLayout;
import com.alvatix.yinuo.misc.view.TitleBar;
import com.alvatix.yinuo.model.CommomDictModel;
import com.alvatix.yinuo.model.main.UserApproveInfoModel;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe 紧急联系人的界面
 */

public class EmergencyContactActivity extends BaseActivity<EmergencyContactActivity, EmergencyContactPresenter> {
    /**
     * 配偶
     */
    private IntelligentItemView mSpouseItemView;
    /**
     * 勾选：确定
     */
    private RadioLayout mCheckBox;
    /**
     * 紧急联系人
     */
    private TextView mContactsName;
    /**
     * 紧急联系人手机
     */
    private TextView mContactPhone;
    /**
     * 顶部的提示语
     */
    private View mTipLayout;
    /**
     * 确定
     */
    private Button mSubmitButton;
    /**
     * 进入的类型
     */
    private int mType;
    /**
     * 勾选
     */
    private View mCheckAgreement;
    /**
     * 下方的试图
     */
    private View mBottomView;
    /**
     * 遮立布局
     */
    private View mForegroundView;
    /**
     * 数据列表
     */
    private List<CommomDictModel> mSpouseList = new ArrayList<>();
    /**
     * 联系人的电话
     */
    private String mPhone;
    /**
     * 状态
     */
    private int mStatus;


    @Override
    protected EmergencyContactPresenter createPresenter() {
        return new EmergencyContactPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emergency_contact);
    }

    @Override
    protected void init() {
        super.init();
        //类型
        mType = getIntent().getIntExtra("type", 0);
        mStatus = getIntent().getIntExtra("status", 0);
        //提示
        mTipLayout = findViewById(R.id.ll_tip);
        //联系人
        mContactsName = findViewById(R.id.tv_contacts_name);
        //联系人电话
        mContactPhone = findViewById(R.id.tv_emergency_contact_phone);
        //选择人
        mSpouseItemView = findViewById(R.id.item_emergency_contact_spouse);
        //单选按钮
        mCheckBox = findViewById(R.id.radio_check);
        //勾选
        mCheckAgreement = findViewById(R.id.ll_check_agreement);
        // The agreement row gets the presenter as listener here and again in initEvents; the later
        // call sets the same listener again.
        mCheckAgreement.setOnClickListener(mPresenter);
        mSubmitButton = findViewById(R.id.btn_submit);
        // The submit background is a rounded shape built in code with the
        // credit_progress_four_radios radius and the credit colour, and it replaces any background
        // from the layout.
        mSubmitButton.setBackground(DrawableUtil.getShapeDrawable(getResources().getDimensionPixelSize
                (R.dimen.credit_progress_four_radios), getResources().getColor(R.color.color_credit)));
        mBottomView = findViewById(R.id.ll_bottom);
        mForegroundView = findViewById(R.id.view_foreground);
        ((ImageView) findViewById(R.id.iv_img)).setColorFilter(getActivity().getResources().getColor(R.color.color_amount_ascension_rz_text), PorterDuff.Mode.SRC_IN);//设置填充图片色
        ((ImageView) findViewById(R.id.iv_img_phone)).setColorFilter(getActivity().getResources().getColor(R.color.color_amount_ascension_rz_text), PorterDuff.Mode.SRC_IN);//设置填充图片色
    }


    @Override
    protected void initEvents() {
        super.initEvents();
        // This uses mForegroundView and mSubmitButton, so init must already have assigned them or
        // these calls throw NullPointerException.
        mForegroundView.setOnClickListener(mPresenter);
        findViewById(R.id.ll_contacts_name).setOnClickListener(mPresenter);
        findViewById(R.id.ll_emergency_contact_phone).setOnClickListener(mPresenter);
        findViewById(R.id.ll_check_agreement).setOnClickListener(mPresenter);
        findViewById(R.id.fl_close).setOnClickListener(mPresenter);
        mSubmitButton.setOnClickListener(mPresenter);
        // For type -1 or 1 the presenter fetches the saved data, the title gets re-verify text,
        // the bottom area is hidden and the foreground view is shown over the form; other types
        // skip all of this, as does a null presenter.
        if ((mType == -1 || mType == 1) && mPresenter != null) {
            mPresenter.getUserInfoVerily();
            setRightText(R.string.re_verify, R.color.color_theme);
            mBottomView.setVisibility(View.GONE);
            mForegroundView.setVisibility(View.VISIBLE);
            // Tapping the right title text reverses the state above: the bottom area returns and
            // the foreground view goes away.
            setTitleClickListener(new TitleBar.OnTitleClickListener() {
                @Override
                public void onRightTextClicked(View view) {
                    mBottomView.setVisibility(View.VISIBLE);
                    mForegroundView.setVisibility(View.GONE);
                }
            });
        }
    }


    /**
     * 获取手机联系人
     */
    public void getContactList() {
        // When the permission helper returns false, nothing is launched here. The pick intent asks
        // for a phone-number row, and 48 must match the request code checked in onActivityResult.
        if (RequestPermissionUtil.requestContactPermissions(EmergencyContactActivity.this)) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_PICK);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
            startActivityForResult(intent, 48);
        }
    }

    /**
     * 设置数据
     *
     * @param resultBean
     */
    public void setData(UserApproveInfoModel resultBean) {
        // A null model leaves every view unchanged. The number is masked by keeping the first
        // three characters and everything from index 7 onward, so 13812345678 becomes 138****5678.
        // A number shorter than 7 characters leaves the phone view text as it was, while mPhone
        // still takes the new value.
        if (resultBean != null) {
            mSpouseItemView.setCheckName(StringUtils.formatString(resultBean.getRelation()));
            mContactsName.setText(StringUtils.formatString(resultBean.getEmergencyContact()));
            mPhone = resultBean.getEmergencyContactMobile();
            if (mPhone != null && mPhone.length() >= 7) {
                mContactPhone.setText(mPhone.substring(0, 3) + "****" + mPhone.substring(7));
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles the contact picked through getContactList; other request codes and a null intent
        // are ignored, and resultCode is not checked.
        if (requestCode == 48 && data != null) {
            ContentResolver contentResolver = getContentResolver();
            String name = null;
            String number = null;
            // 得到手机通讯录联系人信息
            Uri contactData = data.getData();
            Cursor cursor = null;
            // 得到联系人名称
            if (contactData != null) {
                // The projection asks for the display name and the phone number of the picked row.
                cursor = contentResolver.query(contactData, new String[]{ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
            }
            if (cursor != null) {
                // When the cursor has several rows, each row overwrites name and number, so the
                // last row wins; an empty cursor leaves both null.
                while (cursor.moveToNext()) {
                    name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                    number = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                }
                cursor.close();
            }

            // Dashes become spaces and then all spaces are removed, so "138-1234 5678" becomes
            // "13812345678".
            if (number != null) {
                number = number.replaceAll("-", " ");
                number = number.replaceAll(" ", "");
            }

            // Either value alone is enough to fill the form, and both pass through formatString
            // rather than being set directly. When both are null, a toast says the contact could
            // not be read because of phone permissions.
            if (number != null || name != null) {
                mContactsName.setText(StringUtils.formatString(name));
                mPhone = StringUtils.formatString(number);
                // A short number is shown as it is, so the shown phone always matches mPhone.
                if (mPhone.length() >= 7) {
                    mContactPhone.setText(mPhone.substring(0, 3) + "****" + mPhone.substring(7));
                } else {
                    mContactPhone.setText(mPhone);
                }
            } else {
                ToastUtil.showToast("由于您的手机权限问题，无法获取选中的联系人");
            }
        }
    }

    /**
     * 是否勾选
     *
     * @return
     */
    public boolean isChecked() {
        return mCheckBox.isChecked();
    }

    /**
     * 关闭提示语
     */
    public void closeTip() {
        mTipLayout.setVisibility(View.GONE);
    }

    /**
     * 联系人的名字
     *
     * @return
     */
    public String getContactName() {
        // This reads the name back from the view, so it returns whatever setData or the picker
        // last displayed.
        return StringUtils.formatString(mContactsName.getText());
    }

    /**
     * 联系人的电话
     *
     * @return
     */
    public String getContactPhone() {
        // Returns the unmasked number held in mPhone, not the masked text in the phone view.
        return StringUtils.formatString(mPhone);
    }

    /**
     * 获取配偶的值
     *
     * @return
     */
    public String getSpouse() {
        // The value comes from the item view's current selection among the entries given by
        // setRelationshipData.
        return StringUtils.formatString(mSpouseItemView.getCheckValue());
    }

    /**
     * 下一步状态
     *
     * @return
     */
    public int getStatus() {
        // Returns the status extra read in init, or 0 if none was passed.
        return mStatus;
    }

    public void setRelationshipData(ArrayList<CommomDictModel> array) {
        // The list handed to the item view is this same field, refilled in place; a null array
        // makes addAll throw NullPointerException.
        mSpouseList.clear();
        mSpouseList.addAll(array);
        mSpouseItemView.setArray(mSpouseList);
    }
}
