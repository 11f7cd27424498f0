/*
 * Opens the loan information form in its three kinds through the type extra and fills it in as a
 * user would. It checks the validation messages shown on the way and the fields the backend
 * records for each submission. Every test signs in a new account in setUp; only the base-amount
 * test also verifies the name, which fills the name and ID fields. One test destroys the activity
 * before its request is awaited, to show the late answer causes no crash.
 */
package com.alvatix.loanproduct.acitivity;

import static com.alvatix.yinuo.TestBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.alvatix.loanproduct.LoanTestSupport;
import com.alvatix.loanproduct.R;
import com.alvatix.loanproduct.view.InformationTextView;
import com.alvatix.yinuo.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import backend.Backend;

/**
 * The loan information form: the base amount (type 0, from a product's base row), the work form
 * (type 1) and the car form (type 3).
 */
@RunWith(RobolectricTestRunner.class)
public class InputInformationActivityTest {

    private Backend backend;
    private String token;

    @Before
    public void setUp() throws Exception {
        // Kept so tests can read lastRequest, the fields the backend last received on a path.
        backend = TestBackend.get();
        LoanTestSupport.reset();
        token = LoanTestSupport.login(backend);
    }

    /**
     * setup() runs the activity through create, start and resume, so the form can be clicked as
     * soon as this returns.
     */
    private InputInformationActivity open(int type, String productId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InputInformationActivity.class)
                .putExtra("type", type).putExtra("productId", productId);
        return Robolectric.buildActivity(InputInformationActivity.class, intent).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        LoanTestSupport.restore();
    }

    @Test
    public void sendsTheBaseAmountOnceAgreed() throws Exception {
        LoanTestSupport.verifyName(token);
        InputInformationActivity activity = open(0, "107");
        assertEquals("张三", ((TextView) activity.findViewById(R.id.et_name)).getText().toString());
        // The 18-character ID keeps its first 6 and last 4 characters with 8 stars between:
        // 110101, then ********, then 123 and the check character.
        assertEquals("110101********" + LoanTestSupport.user.getIdNumber().substring(14),
                ((TextView) activity.findViewById(R.id.et_id_card)).getText().toString());

        // The checks run in order: an empty amount is reported before the missing agreement, so
        // each click here meets the next rule.
        activity.findViewById(R.id.btn_conform).performClick();
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.et_money)).setText("1000");
        activity.findViewById(R.id.btn_conform).performClick();
        assertEquals("请同意授权查询服务协议", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.radio_check).performClick();
        activity.findViewById(R.id.btn_conform).performClick();
        // The request is awaited through the activity finishing. After that, the recorded request
        // holds the typed amount and the productId extra.
        await(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Map<String, String> sent = backend.lastRequest("fireeye/app/loan/product/history");
        assertEquals("1000", sent.get("amount"));
        assertEquals("107", sent.get("productId"));
    }

    @Test
    public void theAnswerMayComeAfterTheFormIsLeft() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InputInformationActivity.class)
                .putExtra("type", 0).putExtra("productId", "107");
        ActivityController<InputInformationActivity> controller = Robolectric.buildActivity(InputInformationActivity.class, intent).setup();
        InputInformationActivity activity = controller.get();
        ((EditText) activity.findViewById(R.id.et_money)).setText("2000");
        activity.findViewById(R.id.radio_check).performClick();
        activity.findViewById(R.id.btn_conform).performClick();
        // The activity is destroyed right after the click, before the answer is awaited.
        // crashesWhile must return an empty list while the request with amount 2000 reaches the
        // backend.
        controller.pause().stop().destroy();
        assertEquals(List.of(), TestBackend.crashesWhile(() ->
                await(() -> backend.lastRequest("fireeye/app/loan/product/history") != null
                        && "2000".equals(backend.lastRequest("fireeye/app/loan/product/history").get("amount")))));
    }

    @Test
    public void sendsTheWorkFormOnceComplete() {
        InputInformationActivity activity = open(1, "103");
        activity.findViewById(R.id.fl_get_money).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        RecyclerView options = picker.findViewById(R.id.recycler_view);
        options.measure(0, 0);
        options.layout(0, 0, 1000, 1000);
        // Position 2 of the income picker is the 5000-10000 range, which the form sends as
        // incomeRange 2; picking it also closes the picker.
        options.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertFalse(picker.isShowing());
        assertEquals("5000-10000元", ((TextView) activity.findViewById(R.id.tv_get_money)).getText().toString());

        activity.findViewById(R.id.btn_conform).performClick();
        // With only the income chosen, the first missing field reported is the occupation type.
        assertEquals("请选择职业类型", ShadowToast.getTextOfLatestToast());
        ((InformationTextView) activity.findViewById(R.id.tv_work_type)).setText("企业主");
        ((InformationTextView) activity.findViewById(R.id.tv_work_year)).setText("3年以上");
        ((InformationTextView) activity.findViewById(R.id.tv_money_type)).setText("银行代发");
        // The three choice fields were set directly rather than through their pickers. Ticking
        // social insurance completes the form, and the codes asserted below are what those choices
        // are sent as.
        activity.findViewById(R.id.radio_shebao_have).performClick();
        activity.findViewById(R.id.btn_conform).performClick();
        await(activity::isFinishing);
        Map<String, String> sent = backend.lastRequest("fireeye/user/loan/product/xqb/info");
        assertEquals("2", sent.get("incomeRange"));
        assertEquals("2", sent.get("occupationType"));
        assertEquals("3", sent.get("workTime"));
        assertEquals("0", sent.get("salaryPayment"));
        assertEquals("1", sent.get("siFlag"));
        assertEquals("103", sent.get("productId"));
    }

    @Test
    public void sendsTheCarForm() {
        InputInformationActivity activity = open(3, "105");
        ((EditText) activity.findViewById(R.id.et_car_money)).setText("80000");
        // setCityData sets the chosen city without opening a picker; the same string comes back as
        // the city field.
        activity.setCityData("广东省深圳市南山区");
        activity.findViewById(R.id.btn_conform).performClick();
        await(activity::isFinishing);
        Map<String, String> sent = backend.lastRequest("fireeye/user/loan/product/car/info");
        assertEquals("80000", sent.get("price"));
        assertEquals("广东省深圳市南山区", sent.get("city"));
        assertTrue(sent.get("uid").length() > 1);
    }
}
