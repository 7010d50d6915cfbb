/*
 * Drives the bank-transfer screen end to end against the test server. openBankTransfer logs in,
 * waits for the home screen, and walks the drawer through CatalogueOptions to
 * BankTransferActivity, waiting for the bank data or for the no-data toast. transfer taps the
 * button and returns the dialog the attempt ends in. Each test checks the screen's text and also
 * the server's store, so a refusal must leave points and redemption records untouched.
 */
package com.mitalix.skippercustomer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.mitalix.skippercustomer.ui.VoucherCatalogue.CatalogueOptions;
import com.mitalix.skippercustomer.ui.bankTransfer.BankTransferActivity;
import com.mitalix.skippercustomer.ui.dashboard.MainActivity;

import java.util.List;

import loyaltyserver.Store;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The bank transfer of points: the member's bank account and TDS, the transfer rules, the support call. */
public class BankTransferTest extends AppTest {

    @Test
    public void aTransferWithinTheRulesGoesToTheVerifiedAccount() {
        BankTransferActivity screen = openBankTransfer("9876500001", "ravi@123");
        // This member's redeemable balance of 12500 points is shown with the rupee sign.
        assertEquals("₹12500", text(screen, R.id.redeemable_points_tv));
        assertEquals("Ravi Kumar 50100012345678 State Bank SBIN0001234 10 %", text(screen, R.id.accountHolderNameEdt) + " "
                + text(screen, R.id.accountNumberEdt) + " " + text(screen, R.id.bankNameEdt) + " "
                + text(screen, R.id.ifscCodeEdt) + " " + text(screen, R.id.applicableTds));
        type(screen, R.id.amount_value, "300");
        assertEquals("100", text(screen, R.id.tdsPoints));

        Dialog done = transfer(screen);
        assertEquals(screen.getString(R.string.you_have_transfered_your_points_to_bank_account_successfully), text(done));
        Store.Rec member = server.store().member("101");
        // 12500 less the 300 transferred and the 30 TDS (10% of 300) leaves 12170.
        assertEquals(12500 - 300 - 30, member.num("points"));
        List<Store.Rec> redemptions = server.store().of("redemption", member);
        // The newest redemption is the last record in the member's list.
        Store.Rec transfer = redemptions.get(redemptions.size() - 1);
        // The record holds type 5, the amount, its TDS and the account number shown on the screen.
        assertEquals("5 300 30 50100012345678", transfer.str("type") + " " + transfer.str("points") + " "
                + transfer.str("tdsPoints") + " " + transfer.str("account"));
        // OK on the success dialog leads back to MainActivity.
        tap(done.findViewById(R.id.textOk));
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aTransferBreakingARuleGetsItsMessageAndTakesNoPoints() {
        // The count is taken before anything runs, so the final check proves that no refused
        // attempt added a record.
        int redemptions = server.store().all("redemption").size();
        BankTransferActivity screen = openBankTransfer("9876500001", "ravi@123");
        // Each pair is the amount typed and the toast expected. These three are refused on the
        // screen itself, with a toast and no dialog: under the minimum, over the balance, and not
        // a multiple of 100.
        String[][] refused = {
                {"50", screen.getString(R.string.transfer_value_should_be_greate_than_or_equal_to)},
                {"20000", screen.getString(R.string.insufficient_balance)},
                {"250", "Amount should be multiple of 100"}};
        for (String[] amount : refused) {
            type(screen, R.id.amount_value, amount[0]);
            tap(screen.findViewById(R.id.transfer_btn));
            // The amount is passed as the assertion message, so a failure names the amount that
            // slipped through.
            assertEquals(amount[0], amount[1], ShadowToast.getTextOfLatestToast());
        }
        // within the balance, but not with its 10% TDS: the server refuses it
        type(screen, R.id.amount_value, "12000");
        // 12000 plus its 10% TDS of 1200 is 13200, more than the 12500 balance.
        assertEquals("Something went wrong, please try again later.", text(transfer(screen)));

        // These members have rejected bank details and no submitted details. Each gets its own
        // dialog text before any request to transfer points.
        screen = openBankTransfer("SKP0103", "arun2024");
        type(screen, R.id.amount_value, "300");
        assertEquals(screen.getString(R.string.your_bank_details_has_been_rejected_please_visit_profile_section_to_resubmit), text(transfer(screen)));
        screen = openBankTransfer("9876500002", "meena#456");
        type(screen, R.id.amount_value, "300");
        assertEquals(screen.getString(R.string.your_bank_details_are_not_submitted_please_submit_in_my_profile_section), text(transfer(screen)));
        // Member 101 is the first login. Its balance and the overall redemption count are the same
        // as before every refused attempt.
        assertEquals(12500, server.store().member("101").num("points"));
        assertEquals(redemptions, server.store().all("redemption").size());
    }

    @Test
    public void supportIsCalledFromTheScreenAndFromTheVerificationNotice() {
        BankTransferActivity screen = openBankTransfer("9876500008", "priya321");
        tap(screen.findViewById(R.id.call_now_bank));
        Intent call = shadowOf(screen).getNextStartedActivity();
        // ACTION_DIAL with a tel: URI opens the dialer with the number filled in; it does not
        // place the call.
        assertEquals(Intent.ACTION_DIAL + " tel:5550000000", call.getAction() + " " + call.getData());

        Dialog pending = transfer(screen);
        assertEquals(screen.getString(R.string.your_verification_is_pending_give_a_missed_call), text(pending));
        // The notice's message view is itself tappable and dials the same support number.
        tap(pending.findViewById(R.id.textDialog));
        assertEquals("tel:5550000000", shadowOf(screen).getNextStartedActivity().getData().toString());
    }

    /** Logs in, waits for the home screen's details, and opens the bank transfer from the drawer; waits for the bank account. */
    private BankTransferActivity openBankTransfer(String user, String password) {
        MainActivity main = login(user, password);
        String loyaltyId = server.store().member(user).str("loyaltyId");
        // The drawer is tapped only after the home screen has stored this member's loyalty id. The
        // check compares it with the server's own record for the member.
        waitFor("the home screen's details", () -> pref("LoyaltyId").equals(loyaltyId));
        tap(main.findViewById(R.id.navigationView).findViewById(R.id.d_redemption_catalogue));
        CatalogueOptions options = next(main, CatalogueOptions.class);
        tap(options.findViewById(R.id.options_bank_transfer));
        // Counting toasts before the screen opens means only a toast raised by this screen can end
        // the wait below.
        int toasts = ShadowToast.shownToastCount();
        BankTransferActivity screen = next(options, BankTransferActivity.class);
        // Members without bank data never fill the name field. Their wait ends on the "Bank data
        // not found!" toast instead, so this helper serves both kinds of member.
        waitFor("the member's details", () -> !text(screen, R.id.accountHolderNameEdt).isEmpty()
                || ShadowToast.shownToastCount() > toasts && ShadowToast.getTextOfLatestToast().equals("Bank data not found!"));
        return screen;
    }

    /** Taps transfer and waits for the dialog it ends in. */
    private static Dialog transfer(BankTransferActivity screen) {
        // The dialog that was latest before the tap is remembered so the wait can ignore it.
        Dialog before = ShadowDialog.getLatestDialog();
        tap(screen.findViewById(R.id.transfer_btn));
        // The textDialog check skips any new dialog that lacks the message view. The wait ends
        // only on a showing dialog that has it.
        waitFor("the answer", () -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.textDialog) != null);
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.textDialog)).getText().toString();
    }
}
