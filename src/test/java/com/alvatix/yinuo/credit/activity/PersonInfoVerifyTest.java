/*
 * Fills the personal-information form and checks what reaches the server and how the saved page
 * shows it. FormSteps first waits until the server's lists and saved details have loaded. A submit
 * with nothing chosen is then refused, and choices are made on each wheel and in the city picker.
 * The accepted submit must finish with RESULT_OK and send codes for the list items and the city by
 * name. A second instance with other extras then opens read-only, and re-verify shows the submit
 * bar again.
 */
package com.alvatix.yinuo.credit.activity;

import static com.alvatix.yinuo.TestBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alvatix.yinuo.TestBackend;
import com.alvatix.yinuo.home.view.IntelligentItemView;
import com.alvatix.yinuo.main.presenter.SignedInUser;
import com.velbetia.fire.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/**
 * Personal information: education and marriage from the server's lists, the city from the city
 * picker; a missing choice is refused; once saved the page opens read-only until re-verify.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonInfoVerifyTest {

    @Before
    public void setUp() throws Exception {
        SignedInUser.signIn("13800000041", false);
    }

    @Test
    public void choicesAreSavedAndShownReadOnly() {
        // With type 0 and status 2 the form opens editable with its submit bar, unlike the type 1,
        // status 1 instance built later.
        Intent intent = new Intent().putExtra("type", 0).putExtra("status", 2);
        PersonInfoVerifyActivity form = Robolectric.buildActivity(PersonInfoVerifyActivity.class, intent).setup().get();
        IntelligentItemView education = form.findViewById(R.id.item_person_info_education);
        IntelligentItemView marriage = form.findViewById(R.id.item_person_info_marriage);

        // Marriage is the row whose list the wait is made on; the details loaded after the lists
        // would otherwise overwrite choices made too early.
        FormSteps.awaitLoaded(marriage);
        form.findViewById(R.id.btn_submit).performClick();
        // With nothing chosen, education is the first thing refused.
        assertEquals("请选择学历", ShadowToast.getTextOfLatestToast());

        FormSteps.choose(education, "本科");
        FormSteps.choose(marriage, "已婚");
        form.findViewById(R.id.ll_location).performClick();
        // Province and city wheels both show 北京市 once the cities have come.
        FormSteps.confirmWhenShown("北京市", 2);
        form.findViewById(R.id.radio_check).performClick();
        form.findViewById(R.id.btn_submit).performClick();
        await(form::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        Map<String, String> sent = TestBackend.get().lastRequest("fireeye/app/user/verify/info");
        // List choices travel as the server's codes for them, not as the labels that were picked.
        assertEquals("3", sent.get("education"));
        assertEquals("2", sent.get("marital"));
        // The city travels as its name.
        assertEquals("北京市", sent.get("city"));

        PersonInfoVerifyActivity saved = Robolectric.buildActivity(PersonInfoVerifyActivity.class,
                new Intent().putExtra("type", 1).putExtra("status", 1)).setup().get();
        await(() -> FormSteps.find(saved.findViewById(R.id.item_person_info_education), "本科") != null);
        // The location line joins province and city, so the same name shows twice here.
        assertEquals("北京市北京市", ((TextView) saved.findViewById(R.id.tv_location)).getText().toString());
        assertEquals(View.GONE, saved.findViewById(R.id.ll_bottom).getVisibility());
        // performClick returns true only when a click listener ran, so this also proves the
        // re-verify text is clickable.
        assertTrue(FormSteps.find(saved.getWindow().getDecorView(), "重新认证").performClick());
        // Re-verify brings back the submit bar that the read-only page hid.
        assertEquals(View.VISIBLE, saved.findViewById(R.id.ll_bottom).getVisibility());
    }
}
