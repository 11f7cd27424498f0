/*
 * Checks message read state for a logged-in user by counting visible red points among laid-out
 * rows. A message opens through startActivityForResult. The test builds the detail from that
 * intent, waits for RESULT_OK, and hands the result back to the list with receiveResult. Marking
 * all read goes through the title-bar action and a confirm dialog.
 */
package com.alvatix.yinuo.usercenter.activity;

import static com.alvatix.yinuo.TestBackend.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alvatix.yinuo.TestBackend;
import com.alvatix.yinuo.usercenter.UserCentreTestSupport;
import com.velbetia.fire.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Messages: the list, one read in its detail (shown read when back in the list), all marked
 * read.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    @Test
    public void readOneThenMarkAllRead() throws Exception {
        TestBackend.get();
        UserCentreTestSupport.login("13700000102");
        UserMessageActivity messages = Robolectric.buildActivity(UserMessageActivity.class).setup().get();
        RecyclerView list = messages.findViewById(R.id.recycler_view);
        await(() -> list.getAdapter().getItemCount() == 3);
        layout(list);
        // All three messages start unread.
        assertEquals(3, unreadDots(list));

        list.getChildAt(1).performClick();
        Intent open = shadowOf(messages).getNextStartedActivityForResult().intent;
        UserMessageDetailActivity detail = Robolectric.buildActivity(UserMessageDetailActivity.class, open).setup().get();
        assertEquals("服务升级通知", ((TextView) detail.findViewById(R.id.tv_item_title)).getText().toString());
        await(() -> shadowOf(detail).getResultCode() == Activity.RESULT_OK);
        // Delivers the detail's result intent to the list, which then shows the opened message as
        // read. The list is laid out again before counting.
        shadowOf(messages).receiveResult(open, Activity.RESULT_OK, shadowOf(detail).getResultIntent());
        layout(list);
        assertEquals(2, unreadDots(list));

        UserCentreTestSupport.findText(messages.getTitleBarView(), "全部已读").performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_conform).performClick();
        // Laying out inside the wait means each check counts rows freshly bound after the mark-all
        // reply.
        await(() -> {
            layout(list);
            return unreadDots(list) == 0;
        });
    }

    private static void layout(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
    }

    /**
     * Counts only children that are laid out, not every adapter item, so callers lay the list out
     * first.
     */
    private static int unreadDots(RecyclerView list) {
        int dots = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.view_red_point).getVisibility() == View.VISIBLE) {
                dots++;
            }
        }
        return dots;
    }
}
