/*
 * Fills the work-information form through FormSteps and checks the refusal of a missing choice, a
 * rejected session and the final save. After the lists load, two rows are chosen and the submit is
 * refused for the missing income. Then income is chosen and the box ticked. The token is swapped
 * for an invalid one to see the login toast, then restored so the retry finishes with RESULT_OK
 * and sends a code for each choice.
 */
package com.alvatix.yinuo.credit.activity;

import static com.alvatix.yinuo.TestBackend.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alvatix.yinuo.TestBackend;
import com.alvatix.yinuo.home.view.IntelligentItemView;
import com.alvatix.yinuo.main.presenter.SignedInUser;
import com.alvatix.yinuo.misc.utils.PrefUtils;
import com.velbetia.fire.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/**
 * Work information: the three choices come from the server's lists and reach it as their codes;
 * a missing one is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkInfoVerifyTest {

    @Before
    public void setUp() throws Exception {
        SignedInUser.signIn("13800000051", false);
    }

    @Test
    public void workChoicesAreSaved() {
        Intent intent = new Intent().putExtra("type", 0).putExtra("status", 2);
        WorkInfoVerifyActivity form = Robolectric.buildActivity(WorkInfoVerifyActivity.class, intent).setup().get();
        // Monthly income is the row the wait is made on, so all three lists and any saved details
        // are in before choices are made.
        FormSteps.awaitLoaded((IntelligentItemView) form.findViewById(R.id.item_work_monthly_income));
        FormSteps.choose((IntelligentItemView) form.findViewById(R.id.item_work_unit_property), "企业主");
        FormSteps.choose((IntelligentItemView) form.findViewById(R.id.item_work_unit_year), "1-3年");
        form.findViewById(R.id.btn_submit).performClick();
        // With two of three rows chosen, the toast names the missing income.
        assertEquals("请选择月平均收入", ShadowToast.getTextOfLatestToast());

        FormSteps.choose((IntelligentItemView) form.findViewById(R.id.item_work_monthly_income), "5000-10000元");
        form.findViewById(R.id.radio_check).performClick();
        // The real token is kept so it can be put back after the rejected attempt.
        String token = PrefUtils.getString("token", null);
        PrefUtils.putString("token", "expired");
        form.findViewById(R.id.btn_submit).performClick();
        // With the replaced token the server refuses the save and the app asks the user to log in;
        // the form stays open.
        await(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        PrefUtils.putString("token", token);
        // The same filled form is submitted again with the original token and now succeeds.
        form.findViewById(R.id.btn_submit).performClick();
        await(form::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        Map<String, String> sent = TestBackend.get().lastRequest("fireeye/app/user/verify/work");
        // Each of the three picked items happens to have code 3 in the server's lists.
        assertEquals("3", sent.get("companyType"));
        assertEquals("3", sent.get("companyYear"));
        assertEquals("3", sent.get("monthIncome"));
    }
}
