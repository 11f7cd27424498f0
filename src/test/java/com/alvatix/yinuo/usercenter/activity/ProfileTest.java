/*
 * Drives the profile screen through one user's whole path. loadUser empties the shared UserManager
 * model, asks for the user detail again and waits until the model is filled, so every screen check
 * reads what the server now holds. The test first checks the unverified rows, then verifies a name
 * and pauses and resumes the screen so it shows the new state. Last, it feeds a picked file back
 * as an activity result and waits for the upload toast.
 */
package com.alvatix.yinuo.usercenter.activity;

import static com.alvatix.yinuo.TestBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.alvatix.yinuo.TestBackend;
import com.alvatix.yinuo.main.presenter.UserCenterPresenter;
import com.alvatix.yinuo.main.presenter.UserManager;
import com.alvatix.yinuo.usercenter.UserCentreTestSupport;
import com.velbetia.fire.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/**
 * Profile: an unverified user's rows lead to verification; once verified, masked phone and name;
 * an avatar picked from the gallery is uploaded and becomes the user's icon.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * Clearing first matters: without it the await would pass at once on the model from an earlier
     * fetch, and the next check would read old data.
     */
    private static void loadUser() {
        UserManager.getInstance().clearModel();
        new UserCenterPresenter().getUserDetail(null);
        await(() -> UserManager.getInstance().getUserInfoModel() != null);
    }

    @Test
    public void verifyEntryThenMaskedPhoneAndNameAndAvatarUpload() throws Exception {
        TestBackend.get();
        UserCentreTestSupport.login("13700000104");
        loadUser();
        // setup() runs create, start and resume, so the rows are bound from the model loaded just
        // above.
        ActivityController<UserDetailActivity> controller = Robolectric.buildActivity(UserDetailActivity.class).setup();
        UserDetailActivity detail = controller.get();
        assertEquals("未认证", ((TextView) detail.findViewById(R.id.tv_card)).getText().toString());
        assertEquals(View.GONE, detail.findViewById(R.id.tv_phone_number).getVisibility());
        detail.findViewById(R.id.fl_card).performClick();
        // Reads only the "type" extra of the activity started for a result; the default 0 makes a
        // missing extra fail instead of match.
        assertEquals(10, shadowOf(detail).getNextStartedActivityForResult().intent.getIntExtra("type", 0));

        // Back from verification with the name verified.
        UserCentreTestSupport.verifyName("赵六", "11010519491231002X");
        loadUser();
        // Pause then resume makes the screen rebind from the reloaded model; without it the rows
        // would keep the unverified text.
        controller.pause().resume();
        // The phone shows its first three and last four digits: 13700000104 becomes 137****0104.
        assertEquals("137****0104", ((TextView) detail.findViewById(R.id.tv_phone_number)).getText().toString());
        // The verified name keeps its first character: 赵六 becomes 赵*.
        assertEquals("赵*", ((TextView) detail.findViewById(R.id.tv_card)).getText().toString());

        detail.findViewById(R.id.iv_head).performClick();
        // The pick's own intent is kept so that receiveResult below is routed to the matching
        // request.
        ShadowActivity.IntentForResult pick = shadowOf(detail).getNextStartedActivityForResult();
        File picture = File.createTempFile("avatar", ".jpg");
        Files.write(picture.toPath(), new byte[]{9, 8, 7});
        // The result carries a file: Uri to the temporary file, in the form a gallery pick
        // returns.
        shadowOf(detail).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        await(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        // Reloaded so the icon is read from the server's record and not from the model fetched
        // before the upload.
        loadUser();
        assertTrue(UserManager.getInstance().getUserInfoModel().getIcon().contains("fireeye/common/file/"));
    }
}
