/*
 * Walks the feedback path from the help centre for a logged-in user. The intent started by the
 * help screen is used to build the feedback screen. An empty submit is checked for its toast and
 * for sending nothing. Then text plus one temporary picture file are submitted, and the backend's
 * recorded request and picture count are checked.
 */
package com.alvatix.yinuo.usercenter.activity;

import static com.alvatix.yinuo.TestBackend.await;
import static com.alvatix.yinuo.TestBackend.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.alvatix.library.image.RecyclerImageView;
import com.alvatix.yinuo.TestBackend;
import com.alvatix.yinuo.misc.utils.PrefUtils;
import com.alvatix.yinuo.usercenter.UserCentreTestSupport;
import com.velbetia.fire.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Map;

import backend.Backend;

/**
 * Feedback, opened from the help centre: an empty text is refused, text and one picture reach the
 * server with the user's own phone.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedBackTest {

    @Test
    public void feedbackFromTheHelpCentreSendsTextPictureAndPhone() throws Exception {
        Backend backend = TestBackend.get();
        UserCentreTestSupport.login("13700000101");
        UserHelpBackActivity help = Robolectric.buildActivity(UserHelpBackActivity.class).setup().get();
        help.findViewById(R.id.tv_feed_back).performClick();
        Intent open = shadowOf(help).getNextStartedActivity();
        UserFeedBackActivity feedback = Robolectric.buildActivity(UserFeedBackActivity.class, open).setup().get();

        feedback.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入要反馈的内容", ShadowToast.getTextOfLatestToast());
        // settle lets pending work finish, so the absence of a suggestion request is checked after
        // any late send could have happened.
        settle();
        assertNull(backend.lastRequest("fireeye/user/operation/suggestion"));

        EditText text = feedback.findViewById(R.id.et_detail);
        text.setText("报告页面打开有点慢");
        // A small temporary file is the only path given to the image view, so exactly one picture
        // should reach the backend.
        File picture = File.createTempFile("shot", ".jpg");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        ArrayList<String> pictures = new ArrayList<>();
        pictures.add(picture.getPath());
        ((RecyclerImageView) feedback.findViewById(R.id.recycler_image_view)).setStrings(pictures);
        feedback.findViewById(R.id.btn_submit).performClick();

        // The reply is awaited through its toast. After that, the recorded request must hold the
        // phone, uid and text.
        await(() -> "反馈成功".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, String> sent = backend.lastRequest("fireeye/user/operation/suggestion");
        assertEquals("13700000101", sent.get("phone"));
        assertEquals(String.valueOf(PrefUtils.getInt("uid", 0)), sent.get("uid"));
        assertEquals("报告页面打开有点慢", sent.get("suggestion"));
        assertEquals(1, backend.suggestionPictures("13700000101"));
        // A successful send empties the text field.
        assertEquals("", text.getText().toString());
    }
}
