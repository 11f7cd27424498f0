/*
 * Opens product detail pages for several product ids. It checks the loaded terms and checklist,
 * the share intent, the recommendations, and how the main button moves between completing
 * information and applying. The product id goes in the type extra, and opening a page records a
 * history request for that id, which tests await before reading the button. Applying is followed
 * through the reminder dialog, the base amount form, the application, the success dialog and the
 * refused second try. A product switched in through a new intent must start unfinished again.
 */
package com.alvatix.loanproduct.acitivity;

import static com.alvatix.yinuo.TestBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alvatix.loanproduct.LoanTestSupport;
import com.alvatix.loanproduct.R;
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

import backend.Backend;

/**
 * Product detail as a product row opens it: terms, tags, the checklist, share; and applying once
 * every item is done; the information items opening their forms.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailActivityTest {

    private Backend backend;
    private String token;

    /**
     * Only signs in; tests that need the name item done call verifyName themselves.
     */
    @Before
    public void setUp() throws Exception {
        backend = TestBackend.get();
        LoanTestSupport.reset();
        token = LoanTestSupport.login(backend);
    }

    /**
     * The product id travels in the type extra; cooperationType 2 and an empty productUrl are
     * passed as a product row passes them.
     */
    private ProductDetailActivity open(int id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class)
                .putExtra("type", id).putExtra("cooperationType", 2).putExtra("productUrl", "");
        return Robolectric.buildActivity(ProductDetailActivity.class, intent).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        LoanTestSupport.restore();
    }

    @Test
    public void showsTermsTagsAndWhatTheProductNeeds() {
        ProductDetailActivity activity = open(101);
        RecyclerView needs = activity.findViewById(R.id.recycler_view);
        // Besides the product and its four checklist items, the await needs the history request
        // for 101, which shows the page has reported the view.
        await(() -> "易速贷".contentEquals(((TextView) activity.findViewById(R.id.tv_product_name)).getText())
                && needs.getAdapter().getItemCount() == 4
                && backend.lastRequest("fireeye/app/loan/product/history/101") != null);
        assertEquals("参考日利率", ((TextView) activity.findViewById(R.id.tv_apply_rate_title)).getText().toString());
        assertEquals("1-6个月", ((TextView) activity.findViewById(R.id.tv_loan_term)).getText().toString());
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.tag_recycler_view)).getAdapter().getItemCount());
        // Without a verified name, items are left, so the button asks to complete information
        // rather than apply.
        assertEquals("完善资料", ((Button) activity.findViewById(R.id.btn_conform)).getText().toString());

        activity.findViewById(R.id.view_share).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        // The share click starts a chooser, and the text to share is in the intent it wraps under
        // EXTRA_INTENT.
        Intent sent = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).endsWith("index2.html?productId=101"));
    }

    @Test
    public void appliesOnceEveryItemIsDoneAndOnlyOnce() throws Exception {
        LoanTestSupport.verifyName(token);
        // Captured before opening so the await below can tell a new history request for 107 from
        // an earlier one, by reference inequality.
        Object before = backend.lastRequest("fireeye/app/loan/product/history/107");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class).putExtra("type", 107);
        ActivityController<ProductDetailActivity> controller = Robolectric.buildActivity(ProductDetailActivity.class, intent).setup();
        ProductDetailActivity activity = controller.get();
        Button apply = activity.findViewById(R.id.btn_conform);
        await(() -> backend.lastRequest("fireeye/app/loan/product/history/107") != before);
        TestBackend.settle();

        // The amount is still missing: the reminder, then (don't remind again) the base form.
        assertEquals("完善资料", apply.getText().toString());
        // The reminder comes first. Ticking its don't-show box and going on opens the base amount
        // form for 107 and turns the user's loan attention from the 0 set at login to 1.
        apply.performClick();
        Dialog reminder = ShadowDialog.getLatestDialog();
        reminder.findViewById(R.id.cb_no_show).performClick();
        reminder.findViewById(R.id.bt_to_loan).performClick();
        Intent form = shadowOf(activity).getNextStartedActivity();
        assertEquals(InputInformationActivity.class.getName(), form.getComponent().getClassName());
        assertEquals("107", form.getStringExtra("productId"));
        await(() -> "1".equals(LoanTestSupport.user.getLoanAttention()));

        // With the amount sent, the button applies and the server keeps the application.
        LoanTestSupport.call("POST", "fireeye/app/loan/product/history", "{\"amount\":\"1000\",\"productId\":\"107\"}", token);
        // Pausing and resuming lets the page reload now that the server has the amount, so the
        // button switches to applying.
        controller.pause().resume();
        await(() -> "立即申请".contentEquals(apply.getText()));
        apply.performClick();
        // The success dialog is recognised as any dialog other than the reminder.
        await(() -> backend.lastRequest("fireeye/user/loan/product/xqb/apply") != null
                && ShadowDialog.getLatestDialog() != reminder);
        assertEquals("107", backend.lastRequest("fireeye/user/loan/product/xqb/apply").get("productId"));
        Dialog success = ShadowDialog.getLatestDialog();
        assertTrue(LoanTestSupport.shows(success.getWindow().getDecorView(), "知道了"));

        // Applying again is refused; the dialog leads to the loan records.
        apply.performClick();
        // The second click brings a new dialog naming the product already applied for, instead of
        // a second application.
        await(() -> ShadowDialog.getLatestDialog() != success);
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) again.findViewById(R.id.tv_dialog_title)).getText().toString().contains("薪享贷"));
        again.findViewById(R.id.bt_check_loan_record).performClick();
        assertEquals(LoanRecordActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anotherProductOpenedOnTopStartsUnfinished() throws Exception {
        LoanTestSupport.verifyName(token);
        LoanTestSupport.call("POST", "fireeye/app/loan/product/history", "{\"amount\":\"1000\",\"productId\":\"107\"}", token);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class).putExtra("type", 107);
        ActivityController<ProductDetailActivity> controller = Robolectric.buildActivity(ProductDetailActivity.class, intent).setup();
        ProductDetailActivity activity = controller.get();
        Button apply = activity.findViewById(R.id.btn_conform);
        await(() -> "立即申请".contentEquals(apply.getText()));

        // newIntent reuses the same activity, so the button and views are the ones already showing
        // the apply state for 107.
        controller.newIntent(new Intent(intent).putExtra("type", 101));
        await(() -> "易速贷".contentEquals(((TextView) activity.findViewById(R.id.tv_product_name)).getText())
                && backend.lastRequest("fireeye/app/loan/product/history/101") != null);
        TestBackend.settle();
        assertEquals("完善资料", apply.getText().toString());
        // Unfinished: the reminder comes first, as for any product with items left.
        apply.performClick();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.cb_no_show));
        // Nothing is started until the reminder is answered.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void recommendsOtherProductsAndATickRaisesTheRate() {
        ProductDetailActivity activity = open(101);
        // The recommendation request is made directly once the product data has loaded.
        await(() -> activity.getDataBean() != null);
        activity.getPresenter().getLoanProductList();
        RecyclerView others = activity.findViewById(R.id.recommend_recycler_view);
        await(() -> others.getAdapter().getItemCount() > 0);
        others.measure(0, 0);
        others.layout(0, 0, 1000, 2000);
        others.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Ticking a recommended product raises the success rate by 50 and shows the apply-now bar.
        assertEquals("提升50", ((TextView) activity.findViewById(R.id.tv_success_rate)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_apply_now).getVisibility());
    }

    @Test
    public void informationItemsOpenTheirForms() {
        ProductDetailActivity activity = open(103);
        RecyclerView needs = activity.findViewById(R.id.recycler_view);
        // Product 103 needs ten items; the 5000-pixel layout keeps positions 7 to 9 bound.
        await(() -> needs.getAdapter().getItemCount() == 10);
        needs.measure(0, 0);
        needs.layout(0, 0, 1000, 5000);
        // The last three items are the work, other-information and car forms (types 1 to 3).
        for (int type = 1; type <= 3; type++) {
            // Positions 7, 8 and 9 open the form with types 1, 2 and 3, each for product 103.
            needs.findViewHolderForAdapterPosition(6 + type).itemView.performClick();
            Intent form = shadowOf(activity).getNextStartedActivity();
            assertEquals(InputInformationActivity.class.getName(), form.getComponent().getClassName());
            assertEquals(type, form.getIntExtra("type", 0));
            assertEquals("103", form.getStringExtra("productId"));
        }
    }
}
