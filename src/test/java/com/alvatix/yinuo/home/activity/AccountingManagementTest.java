/*
 * Checks the bookkeeping list against records saved directly through the API. saveRecord posts a
 * three-period record and converts the answer into a list item. The test then opens the list,
 * follows the row to its bills and marks the first instalment paid back. Changing the month must
 * show one fewer unpaid period, and deleting after the confirmation dialog must leave the empty
 * view and a zero count. HomeTestUser logs the phone in first so the saves belong to that user.
 */
package com.alvatix.yinuo.home.activity;

import static com.alvatix.yinuo.TestBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alvatix.yinuo.home.HomeTestUser;
import com.alvatix.yinuo.model.home.AccountingManagementModel;
import com.alvatix.yinuo.utils.ApiService;
import com.google.gson.Gson;
import com.misc.internet.BaseResponse;
import com.misc.internet.DataObserver;
import com.misc.internet.InternetUtil;
import com.velbetia.fire.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The bookkeeping list: a record shows with the totals, opens its bills where one is marked paid
 * back, and is deleted after asking.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountingManagementTest {

    /** Saves a 3-month record for the logged-in user as the form does, and answers it as listed. */
    static AccountingManagementModel.ListBean saveRecord(String amount) {
        Map<String, String> map = new HashMap<>();
        map.put("loanAmount", amount);
        map.put("repaymentTypeId", "1");
        // Three periods give the three instalments and the count of three unpaid that the test
        // expects.
        map.put("period", "3");
        map.put("periodUnit", "2");
        map.put("apr", "12");
        map.put("startTime", "2026-01-15T10:00:00");
        map.put("remindDay", "3");
        map.put("lender", "某某借款");
        // The proof image is given as a URL on the local host.
        map.put("credentialImage", "http://127.0.0.1/fireeye/common/file/proof.jpg");
        AtomicReference<BaseResponse> saved = new AtomicReference<>();
        InternetUtil.subscribe(InternetUtil.create(ApiService.class).newUserBill(InternetUtil.getRequestBody(map)),
                new DataObserver<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        saved.set(response);
                    }
                }, false);
        await(() -> saved.get() != null);
        // The server's error message becomes the assertion message, so a refused save says why.
        assertTrue(saved.get().getErrMsg(), saved.get().isSuccess());
        Gson gson = new Gson();
        // The answer's data is not typed as a record, so it is written to JSON and parsed again
        // into a ListBean.
        return gson.fromJson(gson.toJson(saved.get().getData()), AccountingManagementModel.ListBean.class);
    }

    static View clickable(View view) {
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        return view;
    }

    @Test
    public void recordsOpenTheirBillsWhichArePaidBackAndAreDeleted() throws Exception {
        HomeTestUser.login("13900000815");
        AccountingManagementModel.ListBean record = saveRecord("3000");
        AccountingManagementActivity activity = Robolectric.buildActivity(AccountingManagementActivity.class)
                .setup().visible().get();
        RecyclerView rows = activity.findViewById(R.id.recycler_view);
        await(() -> rows.getChildCount() == 1);
        assertEquals("3000", ((TextView) activity.findViewById(R.id.tv_keep_amount)).getText().toString());
        // All three periods of the new record are still unpaid.
        assertEquals("剩余3期未还", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_status)).getText().toString());

        rows.getChildAt(0).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        // The row passes the id the server gave the saved record.
        assertEquals(record.getId(), opened.getIntExtra("id", 0));
        BillDetailsActivity bills = Robolectric.buildActivity(BillDetailsActivity.class, opened).setup().visible().get();
        RecyclerView instalments = bills.findViewById(R.id.recycler_view);
        await(() -> instalments.getChildCount() == 3);
        // The first instalment is dated one month after the record's start time.
        assertEquals("第1期　2026-02-15", ((TextView) instalments.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        instalments.getChildAt(0).findViewById(R.id.tv_pay_back).performClick();
        // contentEquals compares the CharSequence directly, so span-styled text still matches.
        await(() -> "已还款".contentEquals(((TextView) instalments.getChildAt(0).findViewById(R.id.tv_pay_back)).getText()));

        // Choosing a month reloads the list, which now counts one fewer unpaid period after the
        // payment.
        activity.setYearMonth("2026年", "2月");
        await(() -> "剩余2期未还".contentEquals(((TextView) rows.getChildAt(0).findViewById(R.id.tv_status)).getText()));
        rows.getChildAt(0).findViewById(R.id.tv_delete).performClick();
        // Delete only asks first; the confirm button in that dialog is what removes the record.
        ShadowDialog.getLatestDialog().findViewById(R.id.library_btn_conform).performClick();
        await(() -> activity.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
        // With the only record gone, the record count falls to zero.
        assertEquals("0", ((TextView) activity.findViewById(R.id.tv_keep_account)).getText().toString());
    }
}
