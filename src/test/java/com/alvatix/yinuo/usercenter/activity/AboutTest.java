/*
 * Drives the about screen against the test backend. It builds the activity and waits until the
 * about request is recorded and its answer is rendered. It then checks the phone and version text,
 * clicks the update row and the two article rows, and inspects the toast and the intents they
 * start.
 */
package com.alvatix.yinuo.usercenter.activity;

import static com.alvatix.yinuo.TestBackend.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.alvatix.yinuo.TestBackend;
import com.alvatix.yinuo.misc.utils.PrefUtils;
import com.velbetia.fire.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/**
 * About: the server's service phone, the version, the update check, the privacy and disclaimer
 * articles.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    @Test
    public void aboutShowsPhoneAndVersionChecksUpdateAndOpensArticles() {
        Backend backend = TestBackend.get();
        // Written before the activity is built, so anything the screen reads from this preference
        // during setup already sees false.
        PrefUtils.putBoolean("isFirstCome", false);
        UserAboutActivity about = Robolectric.buildActivity(UserAboutActivity.class).setup().get();
        TextView phone = about.findViewById(R.id.tv_phone);
        // Waits for both the recorded about request and the filled tv_wx_gzh text, so the phone
        // and version fields are read only after the reply reached the views.
        await(() -> backend.lastRequest("fireeye/app/about") != null && "易诺信用".contentEquals(
                ((TextView) about.findViewById(R.id.tv_wx_gzh)).getText()));
        assertEquals("400-800-1234", phone.getText().toString());
        assertEquals("当前版本 8.0.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());

        // The versionCode assertion waits for the toast first, so the check/version request is
        // sure to have been recorded before it is read back.
        about.findViewById(R.id.rl_check_update).performClick();
        await(() -> "已经是最新版本了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1000", backend.lastRequest("fireeye/terminal/check/version").get("versionCode"));

        about.findViewById(R.id.fl_privacy_policy).performClick();
        // getNextStartedActivity removes the intent it returns, so the disclaimer click below
        // yields its own intent and not the privacy one.
        Intent privacy = shadowOf(about).getNextStartedActivity();
        assertEquals(ProblemAnswerActivity.class.getName(), privacy.getComponent().getClassName());
        assertEquals(11, privacy.getIntExtra("id", 0));
        about.findViewById(R.id.fl_disclaimer).performClick();
        assertEquals(12, shadowOf(about).getNextStartedActivity().getIntExtra("id", 0));
    }
}
