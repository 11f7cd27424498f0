/*
 * Drives real-name verification in two flows. The first uses a page opened without extras and
 * destroys it right after the success toast; the user detail that arrives afterwards must still
 * reach UserManager with no crash. The second buys a package, then opens the page in the report
 * flow and asserts the verify request, the package dialog's text and the hand-off to the query
 * page. Each test signs in a different number, and the @After signs out so no session carries
 * over.
 */
package com.alvatix.yinuo.credit.activity;

import static com.alvatix.yinuo.TestBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alvatix.yinuo.TestBackend;
import com.alvatix.yinuo.credit.CreditTestUser;
import com.alvatix.yinuo.main.presenter.UserManager;
import com.alvatix.yinuo.utils.CreditInternetUtil;
import com.velbetia.fire.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import backend.Backend;

/**
 * Real-name verification from the report flow (type 11) hands on to the package answer;
 * the page stays open for the package dialog and closes when the
 * query page opens.
 */
@RunWith(RobolectricTestRunner.class)
public class NameAuthenticationActivityTest {

    @After
    public void signOut() {
        CreditTestUser.signOut();
    }

    @Test
    public void userDetailAfterThePageClosesIsPassedOver() throws Exception {
        CreditTestUser.signIn("13700010026", false);
        // The controller is kept, not just the activity, so the test can later drive pause, stop
        // and destroy itself.
        ActivityController<NameAuthenticationActivity> page = Robolectric.buildActivity(NameAuthenticationActivity.class).setup();
        ((EditText) page.get().findViewById(R.id.et_real_name)).setText("李小红");
        ((EditText) page.get().findViewById(R.id.et_card_number)).setText("110101199003070011");
        page.get().findViewById(R.id.credit_query_button).performClick();
        // The success toast marks the verify answer as handled; the page is closed only after it.
        await(() -> "认证成功".equals(ShadowToast.getTextOfLatestToast()));
        // Destroys the page in lifecycle order while the follow-up user detail may still be on its
        // way.
        page.pause().stop().destroy();
        // The action is empty; the assertion expects no crashes to be reported from work still
        // pending for the destroyed page.
        assertEquals(List.of(), TestBackend.crashesWhile(() -> { }));
        // The name typed on the page reached the user model even though the page was already gone.
        assertEquals("李小红", UserManager.getInstance().getUserInfoModel().getRealityName());
    }

    @Test
    public void verifiedNameLeadsToThePackDialogAndTheQueryPage() throws Exception {
        Backend backend = TestBackend.get();
        CreditTestUser.signIn("13700010002", false);
        // The order asks for package 1 of report type 2, the same report type the page is opened
        // with below.
        Map<String, String> order = new HashMap<>();
        order.put("reportType", "2");
        order.put("packId", "1");
        AtomicReference<Object> answer = new AtomicReference<>();
        CreditInternetUtil.userReportPay("alipay", order, answer::set);
        // The pay call answers through a callback, so the test waits until one answer has been
        // stored.
        await(() -> answer.get() != null);
        // The server marks the order just placed as paid, so the user holds the package before
        // verification starts.
        backend.markPaid(backend.lastOrderId());

        Intent intent = new Intent().putExtra("type", 11).putExtra("reportType", 2).putExtra("money", 19.9);
        NameAuthenticationActivity activity =
                Robolectric.buildActivity(NameAuthenticationActivity.class, intent).setup().get();
        String idNumber = "110101199003070011";
        ((EditText) activity.findViewById(R.id.et_real_name)).setText("李小红");
        ((EditText) activity.findViewById(R.id.et_card_number)).setText(idNumber);
        activity.findViewById(R.id.credit_query_button).performClick();

        // Any latest dialog is not enough; only the package dialog has the subtitle view, so the
        // wait checks for both.
        await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.library_tv_sub) != null);
        // The ID number typed into the page is the certNo the server received.
        assertEquals(idNumber, backend.lastRequest("fireeye/app/user/verify").get("certNo"));
        // The page must stay open while the package dialog shows.
        assertFalse(activity.isFinishing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("套餐详情：已使用1次，剩余2次",
                ((TextView) dialog.findViewById(R.id.library_tv_sub)).getText().toString());

        // Confirming the package dialog is what opens the query page.
        dialog.findViewById(R.id.library_btn_conform).performClick();
        Intent next = CreditTestUser.started(activity, CreditQueryActivity.class);
        // The query page is opened with type 10 and a reportId the server has already assigned,
        // hence greater than zero.
        assertEquals(10, next.getIntExtra("type", 0));
        assertTrue(next.getIntExtra("reportId", 0) > 0);
        assertTrue(activity.isFinishing());
    }
}
