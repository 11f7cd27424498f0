/*
 * Sets the SIM operator code, opens the carrier password help and checks that its send button
 * starts an SMS intent to the number and with the body expected for that code.
 */
package com.alvatix.yinuo.credit.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.velbetia.fire.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The carrier password help sends the reset SMS to the SIM's carrier.
 */
@RunWith(RobolectricTestRunner.class)
public class YYSResetServicePasswordActivityTest {

    @Test
    public void resetSmsGoesToTheSimCarrier() {
        TelephonyManager telephony = (TelephonyManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.TELEPHONY_SERVICE);
        // The operator is set before the activity is built, so it is in place whether the screen
        // reads it at creation or at the click.
        shadowOf(telephony).setSimOperator("46001");
        YYSResetServicePasswordActivity activity =
                Robolectric.buildActivity(YYSResetServicePasswordActivity.class).setup().get();

        activity.findViewById(R.id.btn_send_msg).performClick();
        // The button starts no activity of the app; the intent captured is the SMS compose
        // request.
        Intent sms = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:10010", sms.getDataString());
        // The body is taken from the sms_body extra, where the screen places the prefilled text.
        assertEquals("MMCZ#新密码", sms.getStringExtra("sms_body"));
    }
}
