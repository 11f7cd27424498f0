/*
 * Signs a user in, opens the member centre, waits for the benefits-menu request, and checks the
 * level text and that level "1" was sent. Tapping item 2 opens a benefit detail, built from the
 * captured intent; its title is checked at once, and the test waits for its description. Tapping
 * item 4 opens the level list with type 1. That list adds four rows and marks the first as
 * selected.
 */
package com.alvatix.yinuo.usercenter.mambercenter.activity;

import static com.alvatix.yinuo.TestBackend.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvatix.yinuo.TestBackend;
import com.alvatix.yinuo.usercenter.SignedIn;
import com.velbetia.fire.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

/**
 * The member centre shows the level, asks for the level's benefits, and opens a benefit and the
 * level list.
 */
@RunWith(RobolectricTestRunner.class)
public class MemberCentreTest {

    @Test
    public void theLevelsBenefitsAreAskedForAndOpen() throws Exception {
        Backend backend = TestBackend.get();
        SignedIn.user();
        UserMemberCenterActivity centre = Robolectric.buildActivity(UserMemberCenterActivity.class).setup().get();
        // Waiting on the request ensures the level has been read before tv_level is checked.
        await(() -> backend.lastRequest("userPlatform/services/rightContent/getMenu") != null);
        assertEquals("当前等级：普通会员", ((TextView) centre.findViewById(R.id.tv_level)).getText().toString());
        assertEquals("1", backend.lastRequest("userPlatform/services/rightContent/getMenu").get("level"));
        // Lets the menu reply land, so the taps below act on the screen after it has refreshed.
        TestBackend.settle();

        centre.findViewById(R.id.ll_item_2).performClick();
        Intent right = shadowOf(centre).getNextStartedActivity();
        assertEquals(UserMemberLevelDetailActivity.class.getName(), right.getComponent().getClassName());
        UserMemberLevelDetailActivity detail = Robolectric.buildActivity(UserMemberLevelDetailActivity.class, right).setup().get();
        assertEquals("报告折扣", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        // The description fills in later, so only its presence is awaited.
        await(() -> ((TextView) detail.findViewById(R.id.tv_detail)).getText().length() > 0);

        centre.findViewById(R.id.ll_item_4).performClick();
        Intent levels = shadowOf(centre).getNextStartedActivity();
        assertEquals(1, levels.getIntExtra("type", 0));
        UserMemberLevelActivity list = Robolectric.buildActivity(UserMemberLevelActivity.class, levels).setup().get();
        LinearLayout rows = list.findViewById(R.id.ll_content);
        // The rows are child views of a LinearLayout, not adapter items, so getChildCount gives
        // the count.
        await(() -> rows.getChildCount() == 4);
        assertEquals(true, rows.getChildAt(0).isSelected());
    }
}
