/*
 * Drives the bank-card check for a signed-in user. The name and masked phone come prefilled, and a
 * submit without a card number is refused with a toast. A submit with one sends the card, posts
 * "approve" and finishes with RESULT_OK. The test object subscribes itself to the default EventBus
 * only around the successful submit and gathers the posted messages in events.
 */
package com.alvatix.yinuo.credit.activity;

import static com.alvatix.yinuo.TestBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.alvatix.yinuo.TestBackend;
import com.alvatix.yinuo.main.presenter.SignedInUser;
import com.alvatix.yinuo.misc.bean.MessageEvent;
import com.velbetia.fire.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Bank card check (type 2, as the credit score screen opens it): the name, ID and phone come from
 * the verified user; an empty card is refused, a valid one is sent, "approve" is posted and the
 * screen returns RESULT_OK.
 */
@RunWith(RobolectricTestRunner.class)
public class OtherQueryLoginTest {

    /**
     * Filled by onEvent while this instance is registered; read only after the form has finished.
     */
    private final List<String> events = new ArrayList<>();

    /**
     * No thread mode is given, so EventBus delivers on the posting thread.
     */
    @Subscribe
    public void onEvent(MessageEvent event) {
        events.add(event.getMessage());
    }

    @Before
    public void setUp() throws Exception {
        SignedInUser.signIn("13800000071", true);
    }

    @Test
    public void bankCardIsCheckedAndApproved() {
        Intent intent = new Intent().putExtra("type", 2);
        OtherQueryLoginActivity form = Robolectric.buildActivity(OtherQueryLoginActivity.class, intent).setup().get();
        assertEquals("张三", ((EditText) form.findViewById(R.id.et_name)).getText().toString());
        // Only the middle four digits of the signed-in phone are masked in the prefilled field.
        assertEquals("138****0071", ((EditText) form.findViewById(R.id.et_phone_num)).getText().toString());

        // The box is ticked first, so the only input missing at the next submit is the card
        // number.
        form.findViewById(R.id.radio_check).performClick();
        form.findViewById(R.id.bt_credit_submit).performClick();
        assertEquals("请输入名下银联卡号", ShadowToast.getTextOfLatestToast());

        // Registering after the refused submit means only events from the accepted submit are
        // collected.
        EventBus.getDefault().register(this);
        try {
            ((EditText) form.findViewById(R.id.et_bank_card)).setText("6222020000000000000");
            form.findViewById(R.id.bt_credit_submit).performClick();
            await(form::isFinishing);
        } finally {
            // Unregistering in finally keeps this instance off the default bus even when the wait
            // fails, so later tests do not feed it.
            EventBus.getDefault().unregister(this);
        }
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        assertTrue(events.contains("approve"));
        // The card number reaches the server exactly as typed, unmasked.
        assertEquals("6222020000000000000", TestBackend.get().lastRequest("fireeye/app/user/verify/bankcard").get("bankCardNo"));
    }
}
