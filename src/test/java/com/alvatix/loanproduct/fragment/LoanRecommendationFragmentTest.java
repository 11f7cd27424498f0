package com.alvatix.loanproduct.fragment;

import static com.alvatix.yinuo.TestBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alvatix.loanproduct.LoanTestSupport;
import com.alvatix.loanproduct.R;
import com.alvatix.loanproduct.acitivity.LoanProductActivity;
import com.alvatix.loanproduct.acitivity.ProductDetailActivity;
import com.alvatix.yinuo.TestBackend;
import com.alvatix.yinuo.misc.utils.PrefUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;

import backend.Backend;

/**
 * The product tab as MainActivity hosts it: list, sort, tag, period and amount filters, the type
 * grid.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class LoanRecommendationFragmentTest {

    public static class Host extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            super.onCreate(savedInstanceState);
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, LoanRecommendationFragment.newInstance(0)).commitNow();
        }
    }

    private Backend backend;

    @Before
    public void setUp() {
        backend = TestBackend.get();
        LoanTestSupport.reset();
        PrefUtils.putString("locationCity", "深圳市");
    }

    @After
    public void tearDown() throws Exception {
        LoanTestSupport.restore();
    }

    @Test
    public void filtersSortsAndOpensATypePage() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        RecyclerView list = host.findViewById(R.id.recycler_view);
        RecyclerView types = host.findViewById(R.id.recycler_view_title);
        // 深圳: every product shown on the tab but the Beijing/Shanghai one; tags come as tabs.
        await(() -> list.getAdapter().getItemCount() == 4 && types.getAdapter().getItemCount() == 4
                && "放款快".contentEquals(((TextView) host.findViewById(R.id.tv_fk)).getText()));
        assertEquals("深圳市", backend.lastRequest("fireeye/app/loan/product/list").get("city"));
        assertEquals("额度高", ((TextView) host.findViewById(R.id.tv_ed)).getText().toString());
        assertEquals(View.VISIBLE, host.findViewById(R.id.rl_ed).getVisibility());

        // Sort: amount high to low.
        host.findViewById(R.id.rl_zh).performClick();
        assertEquals(View.VISIBLE, host.findViewById(R.id.ll_paixu).getVisibility());
        host.findViewById(R.id.rl_first_2).performClick();
        await(() -> "1".equals(backend.lastRequest("fireeye/app/loan/product/list").get("sortType")));
        assertEquals(View.GONE, host.findViewById(R.id.ll_paixu).getVisibility());
        await(() -> "宏图分期".equals(name(list, 0)));

        // Tag tab 额度高 (tag 2).
        host.findViewById(R.id.rl_ed).performClick();
        await(() -> "2".equals(backend.lastRequest("fireeye/app/loan/product/list").get("tagId"))
                && list.getAdapter().getItemCount() == 2);

        // Filter: 12个月 and 3000–10000, then reset.
        host.findViewById(R.id.rl_sx).performClick();
        RecyclerView periods = host.findViewById(R.id.recycler_view_check);
        await(() -> periods.getAdapter().getItemCount() == 5);
        periods.measure(0, 0);
        periods.layout(0, 0, 1000, 1000);
        periods.findViewHolderForAdapterPosition(3).itemView.performClick();
        ((EditText) host.findViewById(R.id.et_min_money)).setText("3000");
        ((EditText) host.findViewById(R.id.et_max_money)).setText("10000");
        host.findViewById(R.id.btn_conform).performClick();
        await(() -> "12".equals(backend.lastRequest("fireeye/app/loan/product/list").get("loanPeriod")));
        Map<String, String> sent = backend.lastRequest("fireeye/app/loan/product/list");
        assertEquals("3000", sent.get("minAmount"));
        assertEquals("10000", sent.get("maxAmount"));
        assertEquals(null, sent.get("tagId"));
        await(() -> list.getAdapter().getItemCount() == 2 && "宏图分期".equals(name(list, 0)));
        host.findViewById(R.id.rl_sx).performClick();
        host.findViewById(R.id.btn_reset).performClick();
        assertEquals("", ((EditText) host.findViewById(R.id.et_min_money)).getText().toString());

        // A product opens its detail (signed in).
        PrefUtils.putString("token", "signed-in");
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(host).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(103, detail.getIntExtra("type", 0));

        // The type grid opens the page of that type.
        types.measure(0, 0);
        types.layout(0, 0, 1000, 1000);
        types.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(LoanProductActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("type", 0));
        assertEquals("大额分期", next.getStringExtra("title"));
        assertTrue(PrefUtils.getInt("showPointIdKey2", 0) > 0);
    }

    private static String name(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : ((TextView) holder.itemView.findViewById(R.id.tv_product_name)).getText().toString();
    }
}
