/*
 * Drives the bookkeeping form for loan records, opened blank or with an existing record, and
 * checks what it posts to the bill path. Helpers type into fields by id and confirm picker dialogs
 * with whatever their wheels show. A save counts as done once the activity starts finishing, after
 * which the backend's last bill request is inspected. One test makes the backend fail the first
 * save and submits again; another checks that the date picker's day wheel changes with the chosen
 * month.
 */
package com.alvatix.yinuo.home.activity;

import static com.alvatix.yinuo.TestBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alvatix.library.image.RecyclerImageView;
import com.alvatix.yinuo.TestBackend;
import com.alvatix.yinuo.home.HomeTestUser;
import com.alvatix.yinuo.main.activity.ChooseCityTest;
import com.alvatix.yinuo.model.home.AccountingManagementModel;
import com.velbetia.fire.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

import backend.Backend;

/**
 * The loan record form as the bookkeeping screen opens it: a missing field is refused; a full form
 * uploads its proof and saves; an edited record keeps its uploaded proof and is saved too.
 */
@RunWith(RobolectricTestRunner.class)
public class KeepAccountTest {

    private static final String BILL = "fireeye/app/bill";

    /**
     * Casts the view with that id to EditText; the loan period row is filled through it too, so it
     * must be an EditText in the layout.
     */
    static void fill(KeepAccountActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Opens a picker row and confirms what its wheels show. */
    static void pick(KeepAccountActivity activity, int row) {
        // Opening the row shows a picker dialog, which must be the latest one for the confirm
        // below to reach it.
        activity.findViewById(row).performClick();
        // Confirming without touching the wheels takes their default values.
        ShadowDialog.getLatestDialog().findViewById(R.id.library_btn_conform).performClick();
    }

    @Test
    public void aFullFormUploadsTheProofAndSaves() throws Exception {
        Backend backend = TestBackend.get();
        HomeTestUser.login("13900000813");
        KeepAccountActivity activity = Robolectric.buildActivity(KeepAccountActivity.class).setup().get();
        // Only the period is filled, leaving the amount empty.
        fill(activity, R.id.tv_loan_period, "6");
        activity.findViewById(R.id.btn_conform).performClick();
        // With the amount empty the form refuses with a toast that asks for the loan amount.
        assertEquals("请输入借款金额", ShadowToast.getTextOfLatestToast());

        fill(activity, R.id.et_loan_amount, "6000");
        fill(activity, R.id.et_borrowing_rates, "12");
        fill(activity, R.id.et_remind_day, "3");
        // The repayment picker's default is what is sent as repaymentTypeId 1 below.
        pick(activity, R.id.ll_repayment);
        pick(activity, R.id.ll_lending_time);
        // A real temporary file with three bytes gives the image upload a readable path.
        File proof = File.createTempFile("proof", ".jpg");
        Files.write(proof.toPath(), new byte[] {1, 2, 3});
        ((RecyclerImageView) activity.findViewById(R.id.recycler_image_view))
                .setStrings(new ArrayList<>(Collections.singletonList(proof.getPath())));
        activity.findViewById(R.id.btn_conform).performClick();
        // Finishing marks the end of the submission: the proof upload and the save have both
        // completed.
        await(activity::isFinishing);

        Map<String, String> saved = backend.lastRequest(BILL);
        assertEquals("6000", saved.get("loanAmount"));
        assertEquals("1", saved.get("repaymentTypeId"));
        assertEquals("6", saved.get("period"));
        // startTime is sent as a date and a time to the second joined by a T, with no zone.
        assertTrue(saved.get("startTime").matches("\\d{4}-\\d{2}-\\d{2}T\\d{2}:\\d{2}:\\d{2}"));
        // The image sent is the http address the upload returned, not the local file path.
        assertTrue(saved.get("credentialImage").startsWith("http://"));
        // A blank form sends no id, so the save creates a new record.
        assertNull(saved.get("id"));
    }

    /**
     * An edited record whose proof is already uploaded is sent with that proof, and a submission
     * that failed can be sent again.
     */
    @Test
    public void anEditedRecordWithItsUploadedProofIsSaved() throws Exception {
        Backend backend = TestBackend.get();
        HomeTestUser.login("13900000814");
        // AccountingManagementTest.saveRecord saves a record for 5000 and returns its bean, which
        // opens this form in edit mode as the bean extra.
        AccountingManagementModel.ListBean bean = AccountingManagementTest.saveRecord("5000");
        KeepAccountActivity activity = Robolectric.buildActivity(KeepAccountActivity.class,
                new Intent().putExtra("bean", bean)).setup().get();
        fill(activity, R.id.et_loan_amount, "5500");
        // Only the next bill request fails; the retry below goes through.
        backend.failNext(BILL);
        activity.findViewById(R.id.btn_conform).performClick();
        // After the failure toast the screen stays open, so the same button can submit again.
        await(() -> "提交失败".equals(ShadowToast.getTextOfLatestToast()));
        activity.findViewById(R.id.btn_conform).performClick();
        await(activity::isFinishing);

        Map<String, String> saved = backend.lastRequest(BILL);
        // The edited record keeps its id, so the save updates it rather than creating another.
        assertEquals(String.valueOf(bean.getId()), saved.get("id"));
        assertEquals("5500", saved.get("loanAmount"));
        // The proof already uploaded is sent unchanged rather than uploaded again.
        assertEquals(bean.getCredentialImage(), saved.get("credentialImage"));
    }

    /** The day wheel follows the month picked: February has no 30th, January has its 31st. */
    @Test
    public void theDayWheelFollowsThePickedMonth() {
        TestBackend.get();
        KeepAccountActivity activity = Robolectric.buildActivity(KeepAccountActivity.class).setup().get();
        activity.findViewById(R.id.ll_lending_time).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Picking February has to rebuild the day wheel.
        ChooseCityTest.find(dialog.findViewById(R.id.month), "2").performClick();
        // find returns null when no view shows the text, so no day 30 is offered for February.
        assertNull(ChooseCityTest.find(dialog.findViewById(R.id.date), "30"));
        ChooseCityTest.find(dialog.findViewById(R.id.month), "1").performClick();
        // Switching back to January brings day 31 back, and it is picked.
        ChooseCityTest.find(dialog.findViewById(R.id.date), "31").performClick();
        dialog.findViewById(R.id.library_btn_conform).performClick();
        // The chosen date is shown without zero padding, so January 31 ends in -1-31.
        assertTrue(((TextView) activity.findViewById(R.id.tv_lending_time)).getText().toString().endsWith("-1-31"));
    }
}
