/*
 * Opens the new-user gift pack screen for a fresh home user, checks the four gift rows from the
 * backend, claims the first and sees its button turn to the claimed state, then opens the screen
 * again and finds an empty list and a toast saying the pack was claimed.
 */
package com.alvatix.yinuo.main.activity;

import static com.alvatix.yinuo.TestBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.TextView;

import com.alvatix.yinuo.home.HomeTestUser;
import com.velbetia.fire.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The new-user gift pack shows its gifts and claims them into the account once; it is not offered
 * again.
 */
@RunWith(RobolectricTestRunner.class)
public class NewUserGiftPackageTest {

    @Test
    public void showsTheGiftsAndClaimsThem() throws Exception {
        HomeTestUser.login("13900000812");
        NewUserGiftPackageActivity activity = Robolectric.buildActivity(NewUserGiftPackageActivity.class)
                .setup().visible().get();
        RecyclerView rows = activity.findViewById(R.id.recycler_view);
        // All four rows appear only after the backend's reply.
        await(() -> rows.getChildCount() == 4);
        assertEquals("10元", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_value)).getText().toString());
        assertEquals("100诺豆", ((TextView) rows.getChildAt(3).findViewById(R.id.tv_value)).getText().toString());

        Button claim = rows.getChildAt(0).findViewById(R.id.btn_receive);
        claim.performClick();
        // Looks the button up again through the row on each poll rather than reusing claim.
        await(() -> "已领取".contentEquals(((Button) rows.getChildAt(0).findViewById(R.id.btn_receive)).getText()));
        assertEquals("领取成功，诺豆余额100", ShadowToast.getTextOfLatestToast());
        // Disabled after the claim, so the same gift cannot be claimed twice.
        assertFalse(rows.getChildAt(0).findViewById(R.id.btn_receive).isEnabled());

        // Opened again, the claimed pack is not offered for claiming.
        NewUserGiftPackageActivity again = Robolectric.buildActivity(NewUserGiftPackageActivity.class).setup().visible().get();
        await(() -> "新人礼包已领取".equals(ShadowToast.getTextOfLatestToast()));
        // The claim is kept on the backend, so a new screen receives nothing to offer.
        assertEquals(0, ((RecyclerView) again.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }
}
