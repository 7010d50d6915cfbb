/*
 * Drives the member profile screen through the app's own UI against the server store, checking
 * what the screen shows and what it writes back. Each test enters through openProfile or
 * openBankTab. These log in, wait for the dashboard, tap the drawer's profile row and wait for the
 * tab pager; showBankTab then selects the second tab. Assertions compare visible texts with
 * literals or with the store's member records, and after a submit they read the saved record to
 * see which fields changed. pickPassbook takes the gallery's place by registering a generated PNG
 * with the content resolver and handing its URI to the file selector.
 */
package com.mitalix.skippercustomer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.mitalix.skippercustomer.ui.dashboard.MainActivity;
import com.vmb.fileSelect.FileSelectorActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import loyaltyserver.Store;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The profile screen: personal details, bank details and their verification, customer care. */
public class ProfileTest extends AppTest {

    @Test
    public void personalDetailsFromTheServer() {
        MainActivity main = openProfile("9876500002", "meena#456");
        // The ids are listed in the same order as the expected values below, so the single list
        // comparison also checks that each value lands in its own field.
        int[] fields = {R.id.beneficieryType, R.id.firstName, R.id.lastName, R.id.mobileNumber, R.id.email, R.id.birthday,
                R.id.anniversary, R.id.address, R.id.state, R.id.district, R.id.city, R.id.pincode};
        List<String> shown = new ArrayList<>();
        for (int id : fields) shown.add(text(main, id));
        assertEquals(List.of("Plumber", "Meena", "Das", "9876500002", "meena.das@example.com", "02/11/1990", "-",
                "14 Lake Road, Garia", "West Bengal", "South 24 Parganas", "Kolkata", "700084"), shown);
        // no bank tab for a member whose location is not 1
        assertEquals(1, ((ViewPager) main.findViewById(R.id.profileViewPager)).getAdapter().getCount());
    }

    @Test
    public void bankDetailsWithTheirVerificationStatus() {
        // Each row holds a mobile number, a password and the status line that member's bank tab
        // must show, covering three verification states of already submitted details.
        String[][] members = {
                {"9876500601", "nisha601", "Your Bank Details verification is pending"},
                {"9876500001", "ravi@123", "Your Bank Details verification is Approved."},
                {"9876500008", "priya321", "Your Bank Details verification is Processing"}};
        for (String[] m : members) {
            MainActivity main = openBankTab(m[0], m[1]);
            // Submitted details are shown in the read-only layout rather than in the editable
            // form.
            assertTrue(main.findViewById(R.id.bank_submitted_layout).isShown());
            assertEquals(m[2], text(main, R.id.bankDetailsStatus));
            // The account number is compared with the member's record in the store instead of a
            // literal, so the check follows the fixture data.
            assertEquals(server.store().find("member", "mobile", m[0]).str("accountNumber"), text(main, R.id.accountNumberTxt));
        }
        // failed: the form comes back filled in, to be corrected and resubmitted
        MainActivity main = openBankTab("9876500602", "sunil602");
        // For this member the submitted layout is hidden and the rejection notice shows above the
        // form.
        assertFalse(main.findViewById(R.id.bank_submitted_layout).isShown());
        assertTrue(main.findViewById(R.id.rejected_text_layout).isShown());
        assertEquals("Sunil Misra", text(main, R.id.accountHolderNameEdt));
        assertEquals("60200060200602", text(main, R.id.accountNumberEdt));
        assertEquals("ReSubmit", text(main, R.id.bank_submit));
    }

    @Test
    public void submitBankDetailsWithPassbookImage() {
        MainActivity main = openBankTab("9876500603", "rekha603");
        type(main, R.id.accountHolderNameEdt, "Rekha Swain");
        EditText number = main.findViewById(R.id.accountNumberEdt);
        // Focus goes into the number field and then moves to the bank name field; leaving the
        // field is what the test uses to set off the account number check.
        number.requestFocus();
        type(main, R.id.accountNumberEdt, "50100012345678"); // member 101's account
        main.findViewById(R.id.bankNameEdt).requestFocus();
        waitFor("the account number check", () -> number.getError() != null);
        // A duplicate number is cleared from the field as well as being marked with the
        // account-exists error.
        assertEquals("", number.getText().toString());
        assertEquals(main.getString(R.string.account_no_already_exist), number.getError().toString());

        // After the rejection a different number is typed into the cleared field, followed by the
        // remaining bank fields and the passbook image.
        type(main, R.id.accountNumberEdt, "33300099988877");
        type(main, R.id.bankNameEdt, "Bank of India");
        type(main, R.id.ifscCodeEdt, "BKID0003330");
        pickPassbook(main);
        tap(main.findViewById(R.id.bank_submit));
        // A successful submit starts MainActivity again, and next returns that new instance, which
        // the rest of the test reads.
        MainActivity again = next(main, MainActivity.class);
        assertEquals("Bank details updated successfully !", ShadowToast.getTextOfLatestToast());
        Store.Rec saved = server.store().find("member", "id", "603");
        assertEquals("33300099988877", saved.str("accountNumber"));
        assertEquals("BKID0003330", saved.str("ifsc"));
        // A bankStatus of "0" is the stored value behind the pending status line that the reopened
        // tab is expected to show below.
        assertEquals("0", saved.str("bankStatus"));
        // A non-empty passbookData shows that the picked image was sent along with the form.
        assertFalse(saved.str("passbookData").isEmpty());
        assertEquals("1993-02-27", saved.str("dob")); // the personal details sent along stay as they were
        assertEquals("3 Temple Street", saved.str("address"));

        // showBankTab skips the drawer tap when the profile pager is already in the layout.
        showBankTab(again);
        assertEquals("Your Bank Details verification is pending", text(again, R.id.bankDetailsStatus));
        assertEquals("33300099988877", text(again, R.id.accountNumberTxt));
        assertEquals("Bank of India", text(again, R.id.bankNameTxt));
    }

    @Test
    public void callCustomerCareFromTheBankTab() {
        MainActivity main = openBankTab("9876500001", "ravi@123");
        tap(main.findViewById(R.id.customer_care));
        // ACTION_DIAL only opens the dialer with the number filled in, so the test reads the
        // started intent instead of expecting a call.
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:5550100000", dial.getData().toString());
    }

    /** Answers the passbook picker with an image the member chose, and waits until the tab has it. */
    private static void pickPassbook(MainActivity main) {
        tap(main.findViewById(R.id.upload_image));
        FileSelectorActivity selector = next(main, FileSelectorActivity.class);
        // The file selector issues its own GET_CONTENT request, which the test answers in place of
        // a gallery.
        Intent pick = shadowOf(selector).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 40 by 30 ARGB bitmap compressed to PNG at quality 100 gives the app a real, decodable
        // image.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://media/passbook.png");
        // The resolver serves this stream when the URI is opened; a ByteArrayInputStream can be
        // read through only once.
        shadowOf(selector.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        // The result goes to the selector rather than to the profile screen; the wait below covers
        // the hand-off until the tab's bank_image becomes visible.
        shadowOf(selector).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        waitFor("the picked image", () -> main.findViewById(R.id.bank_image).getVisibility() == View.VISIBLE);
    }

    private MainActivity openBankTab(String user, String password) {
        MainActivity main = openProfile(user, password);
        showBankTab(main);
        return main;
    }

    /** Opens the profile from the drawer unless it is open, and selects its Bank Details tab. */
    private static void showBankTab(MainActivity main) {
        // The drawer row is tapped only when the pager is missing, so calling this on a screen
        // that already shows the profile does not reopen it.
        if (main.findViewById(R.id.profileViewPager) == null) tap(main.findViewById(R.id.d_profile));
        waitFor("the bank tab", () -> main.findViewById(R.id.bankDetailsStatus) != null);
        ((TabLayout) main.findViewById(R.id.profileTabLayout)).getTabAt(1).select();
        pass(50);
    }

    /** Logs in, waits for the dashboard, and opens the profile from the drawer. */
    private MainActivity openProfile(String user, String password) {
        MainActivity main = login(user, password);
        // The wait treats the LoyaltyId preference matching the store's loyalty id as the sign
        // that the dashboard data has arrived.
        String loyaltyId = server.store().member(user).str("loyaltyId");
        waitFor("the dashboard", () -> pref("LoyaltyId").equals(loyaltyId));
        tap(main.findViewById(R.id.d_profile));
        // Both an adapter on the pager and the first-name field are required, because the pager
        // can be in the layout before its pages are built.
        waitFor("the profile", () -> ((ViewPager) main.findViewById(R.id.profileViewPager)).getAdapter() != null
                && main.findViewById(R.id.firstName) != null);
        return main;
    }
}
