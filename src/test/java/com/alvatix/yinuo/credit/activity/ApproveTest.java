/*
 * Opens the social-insurance result from the credit score screen and checks its summary. It then
 * opens the bill list, with its title, its first row and the clearing of a reused row. A second
 * test checks that refresh starts a web login. The helper shows walks a view tree depth-first for
 * a TextView with exactly the given text, so a title can be found anywhere in the window. The
 * lists are measured and laid out by hand, because a RecyclerView has no child views until layout.
 */
package com.alvatix.yinuo.credit.activity;

import static com.alvatix.yinuo.TestBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvatix.yinuo.main.presenter.SignedInUser;
import com.alvatix.yinuo.model.credit.GongJiJinModel;
import com.alvatix.yinuo.usercenter.activity.UserCreditScoreActivity;
import com.google.gson.Gson;
import com.velbetia.fire.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The social-insurance result (tag 2), opened from the 社保认证 tile of a user whose report is
 * finished, shows its summary and opens its bill list, which keeps the social-insurance title and
 * columns; its refresh opens the social-insurance login.
 */
@RunWith(RobolectricTestRunner.class)
public class ApproveTest {

    @Before
    public void setUp() throws Exception {
        SignedInUser.signIn("13800000011", true);
    }

    /**
     * Returns true when the view itself, or any descendant reached by recursing into ViewGroups,
     * is a TextView whose text equals the given text. A view that is neither a TextView nor a
     * ViewGroup gives false.
     */
    static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void socialInsuranceResultOpensItsBillList() {
        // The finished report of the data file counts as 社保认证: its score tile opens the result.
        UserCreditScoreActivity score = Robolectric.buildActivity(UserCreditScoreActivity.class).setup().get();
        // The tiles are read only once the score screen reports credit data.
        await(score::isHaveCreditData);
        RecyclerView tiles = score.findViewById(R.id.recycler_view_verify);
        tiles.measure(0, 0);
        // Laying out in a 1000 by 1000 box creates the tile children, so getChildAt(6), the
        // seventh tile, exists.
        tiles.layout(0, 0, 1000, 1000);
        tiles.getChildAt(6).performClick(); // 社保认证
        Intent intent = shadowOf(score).getNextStartedActivity();
        assertEquals(ApproveActivity.class.getName(), intent.getComponent().getClassName());
        ApproveActivity approve = Robolectric.buildActivity(ApproveActivity.class, intent).setup().get();
        // The summary loads asynchronously, so the balance is polled first and the company is
        // checked after it.
        await(() -> "18620.40".equals(((TextView) approve.findViewById(R.id.tv_approve_balance)).getText().toString()));
        assertEquals("杭州某科技有限公司", ((TextView) approve.findViewById(R.id.tv_approve_company)).getText().toString());

        approve.findViewById(R.id.rl_check_detail).performClick();
        Intent bills = shadowOf(approve).getNextStartedActivity();
        assertEquals(ApproveDetailActivity.class.getName(), bills.getComponent().getClassName());
        ApproveDetailActivity detail = Robolectric.buildActivity(ApproveDetailActivity.class, bills).setup().get();
        RecyclerView list = detail.findViewById(R.id.recycler_view);
        await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("社保明细（显示最近2条记录）", ((TextView) detail.findViewById(R.id.tv_number)).getText().toString());
        assertTrue(shows(detail.getWindow().getDecorView(), "社保明细"));
        // Exact 720 by 1280 specs give the list a real size, so the first row exists as a child to
        // read.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        View row = list.getChildAt(0);
        assertEquals("1280.00", ((TextView) row.findViewById(R.id.tv_price)).getText().toString());
        assertEquals("8000.00", ((TextView) row.findViewById(R.id.tv_over)).getText().toString());

        // A row without any amount, bound to the holder that showed 1280.00, shows no price.
        RecyclerView.ViewHolder holder = list.getChildViewHolder(row);
        // Gson builds the model from inline JSON holding one empty bill record, so every amount
        // field is absent. Rebinding position 0 into the old holder then shows whether the price
        // is overwritten.
        detail.setData(new Gson().fromJson("{\"data\":{\"bill_record\":[{}]}}", GongJiJinModel.class));
        list.getAdapter().bindViewHolder(holder, 0);
        assertEquals("", ((TextView) row.findViewById(R.id.tv_price)).getText().toString());
    }

    @Test
    public void refreshOpensTheSocialInsuranceLogin() {
        // Built straight from an intent carrying id and tag, without passing through the score
        // screen.
        Intent intent = new Intent().putExtra("id", 9006).putExtra("tag", 2);
        ApproveActivity approve = Robolectric.buildActivity(ApproveActivity.class, intent).setup().get();
        approve.findViewById(R.id.refresh).performClick();
        // The login intent is started asynchronously, so peek polls without consuming it before
        // getNextStartedActivity takes it.
        await(() -> shadowOf(approve).peekNextStartedActivity() != null);
        Intent login = shadowOf(approve).getNextStartedActivity();
        assertEquals(20, login.getIntExtra("type", 0));
        assertTrue(login.getStringExtra("url").contains("shebao-login.html"));
    }
}
