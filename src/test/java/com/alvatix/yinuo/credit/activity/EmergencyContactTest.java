/*
 * Fills the emergency-contact form against TestBackend. A content provider under the contacts
 * authority answers every query with one fixed contact, so the picker's result URI resolves to it.
 * The test checks the name and masked phone shown, and that submit without a relation is refused
 * with a toast. After a relation is chosen and radio_check is clicked, the form finishes, and the
 * request must carry the phone's digits and the relation code.
 */
package com.alvatix.yinuo.credit.activity;

import static com.alvatix.yinuo.TestBackend.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/**
 * Emergency contact: the contact comes from the address book's picker, the relation from the
 * server's list; a missing relation is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class EmergencyContactTest {

    /** The address book with one contact. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The same single row is returned whatever the URI, projection or selection, so any
            // contacts lookup the form makes gets it.
            MatrixCursor cursor = new MatrixCursor(new String[]{ContactsContract.Contacts.DISPLAY_NAME,
                    ContactsContract.CommonDataKinds.Phone.NUMBER});
            // The number holds a dash and a space, yet the request below is expected to carry only
            // the digits.
            cursor.addRow(new Object[]{"李四", "139-1234 5678"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes are not used by the form here, so insert gives null and delete and update
            // give 0.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() throws Exception {
        SignedInUser.signIn("13800000061", false);
        // Registering under ContactsContract.AUTHORITY routes content URIs of that authority to
        // the provider above.
        Robolectric.buildContentProvider(Contacts.class).create(ContactsContract.AUTHORITY);
        // READ_CONTACTS is granted before any test runs, so the contact is read without a
        // permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
    }

    @Test
    public void pickedContactIsSavedWithItsRelation() {
        Intent intent = new Intent().putExtra("type", 0).putExtra("status", 2);
        EmergencyContactActivity form = Robolectric.buildActivity(EmergencyContactActivity.class, intent).setup().get();
        form.findViewById(R.id.ll_contacts_name).performClick();
        Intent pick = shadowOf(form).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Hands back a data URI as the picker would; the provider ignores its path.
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://" + ContactsContract.AUTHORITY + "/data/1")));
        assertEquals("李四", ((TextView) form.findViewById(R.id.tv_contacts_name)).getText().toString());
        // The displayed number has its middle four digits hidden.
        assertEquals("139****5678", ((TextView) form.findViewById(R.id.tv_emergency_contact_phone)).getText().toString());

        form.findViewById(R.id.btn_submit).performClick();
        // Checked at once after the click, with no wait, unlike the awaited submit below.
        assertEquals("请选择紧急联系人关系", ShadowToast.getTextOfLatestToast());
        // Choosing 朋友 here is what the request later carries as relation 4.
        FormSteps.choose((IntelligentItemView) form.findViewById(R.id.item_emergency_contact_spouse), "朋友");
        form.findViewById(R.id.radio_check).performClick();
        form.findViewById(R.id.btn_submit).performClick();
        // The form closes once the submit goes through, and only then is the recorded request
        // read.
        await(form::isFinishing);
        Map<String, String> sent = TestBackend.get().lastRequest("fireeye/app/user/verify/emergency");
        assertEquals("13912345678", sent.get("emergencyContactMobile"));
        assertEquals("4", sent.get("relation"));
    }
}
