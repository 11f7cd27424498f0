/*
 * Checks the update flow that starts when UpdateDialogUtil is constructed on a bare Activity: it
 * asks the backend about the installed version, offers a newer one in a dialog, downloads the
 * package into external storage, or reports by toast that the version is current. The installed
 * versionCode is set through the package manager shadow, and that number is what the check request
 * carries. Tests either poll with await or drain pending work with settle before they assert.
 */
package com.alvatix.yinuo.main;

import static com.alvatix.yinuo.TestBackend.await;
import static com.alvatix.yinuo.TestBackend.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Environment;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import com.alvatix.yinuo.TestBackend;
import com.alvatix.yinuo.misc.utils.PrefUtils;
import com.velbetia.fire.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import backend.Backend;

/**
 * The update check: a newer version offers its package for download, the current one says so
 * (except on the first check after a start).
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateDialogUtilTest {

    private Backend backend;
    private Activity activity;

    @Before
    public void setUp() {
        backend = TestBackend.get();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void aNewerVersionIsShownAndDownloaded() throws Exception {
        // Raising the installed versionCode to 999 makes the check send 999; the backend then
        // answers with 8.0.0, as the dialog's version text shows.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).versionCode = 999;
        // Construction alone starts the check; no further call is made.
        new UpdateDialogUtil(activity);
        await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("999", backend.lastRequest("fireeye/terminal/check/version").get("versionCode"));
        assertEquals("8.0.0", ((TextView) dialog.findViewById(R.id.tv_version)).getText().toString());

        Button button = dialog.findViewById(R.id.btn_conform);
        // Starts the download; when it ends the button text changes and the button stays enabled.
        button.performClick();
        await(() -> "离开旧版本".contentEquals(button.getText()));
        assertTrue(button.isEnabled());
        // The download asks for versionId 8, taken from the check's reply.
        assertEquals("8", backend.lastRequest("fireeye/terminal/check/download").get("versionId"));
        File apk = new File(Environment.getExternalStorageDirectory(), "yinuohy/new-apk.apk");
        // The saved file starts with the app name and version, which confirms the downloaded bytes
        // were written to disk.
        assertTrue(new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8).startsWith("yinuo 8.0.0"));
    }

    @Test
    public void aFailedDownloadCanBeTriedAgain() throws Exception {
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).versionCode = 999;
        // A file where the download folder belongs: the package cannot be saved.
        File folder = new File(Environment.getExternalStorageDirectory(), "yinuohy");
        // A plain file at the folder's path makes saving the package fail.
        assertTrue(folder.createNewFile());
        new UpdateDialogUtil(activity);
        await(() -> ShadowDialog.getLatestDialog() != null);
        Button button = ShadowDialog.getLatestDialog().findViewById(R.id.btn_conform);
        button.performClick();
        // The failure is told after the progress updates, half a second on.
        await(() -> {
            // Advancing the main looper by a second on each poll lets the delayed failure toast
            // run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return ShadowToast.getTextOfLatestToast() != null;
        });
        assertEquals("文件下载失败，请检查网络或权限配置", ShadowToast.getTextOfLatestToast());
        // After the failure the button is shown and usable again, so the user can retry.
        assertTrue(button.isEnabled() && button.isShown());

        // Removing the blocking file lets the retry below succeed.
        assertTrue(folder.delete());
        button.performClick();
        await(() -> "离开旧版本".contentEquals(button.getText()));
    }

    @Test
    public void theCurrentVersionIsToldOnlyAfterTheFirstCheck() {
        // Marks the next check as the first after a start, which keeps the current-version toast
        // quiet.
        PrefUtils.putBoolean("isFirstCome", true);
        new UpdateDialogUtil(activity);
        // settle lets the first check finish, so the null toast below really means nothing was
        // shown.
        settle();
        assertNull(ShadowToast.getTextOfLatestToast());
        // This second check is no longer the first, so the toast appears, and no dialog is shown
        // for the current version.
        new UpdateDialogUtil(activity);
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("已经是最新版本了", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
