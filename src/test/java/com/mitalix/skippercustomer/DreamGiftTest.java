/*
 * Drives the dream-gift screens end to end against the test server's store, logging in as member
 * 101 and opening the list from the dashboard through openDreamGifts. Each test reads or changes
 * store records (rewards, OTPs, redemptions, member points, gift status) and then checks both the
 * screen and the store. Rows are reached through row, which scrolls and polls until a view holder
 * exists, and the details panel through openDetails. The checkout tests rely on waitForOtp and
 * refused, which need the store's OTP list to grow by exactly one per request and each refusal to
 * show as a snackbar. Waits go through waitFor and pass because the screens answer asynchronously.
 */
package com.mitalix.skippercustomer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.webkit.WebView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.mitalix.skippercustomer.model.pojo.City;
import com.mitalix.skippercustomer.model.pojo.State;
import com.mitalix.skippercustomer.ui.dashboard.MainActivity;
import com.mitalix.skippercustomer.ui.dreamGift.DreamGiftActivity;
import com.mitalix.skippercustomer.ui.dreamGift.DreamGiftCheckOutAtivity;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import loyaltyserver.Store.Rec;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Dream gifts: the list with progress, a gift's forecast, cancelling, redeeming, and help. */
public class DreamGiftTest extends AppTest {

    @Test
    public void listsTheGiftsWithProgressAfterTheTdsPopup() {
        DreamGiftActivity screen = openDreamGifts(R.id.dreamGiftCardview);
        // The tax notice is picked from all shown dialogs by the view it holds, not taken as the
        // latest dialog, so the check does not depend on which dialog opened last.
        Dialog tds = ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.tds_info_txt) != null).findFirst().get();
        assertTrue(tds.isShowing());
        assertEquals("file:///android_asset/tds_info.html", shadowOf((WebView) tds.findViewById(R.id.tds_info_txt)).getLastLoadedUrl());
        tap(tds.findViewById(R.id.ok_button));
        assertFalse(tds.isShowing());
        RecyclerView list = screen.findViewById(R.id.dreamGift_rv);
        assertEquals(4, list.getAdapter().getItemCount());
        // 12500 points: the TV (9000 + 900 TDS) is within reach, the washing machine half way, the coin pending
        assertRow(list, 0, "Smart LED TV 43 inch", "9000", "900", "01/02/2026", 100, true);
        // Progress is the balance over the points required, without the TDS: 12500 / 25000 = 50
        // here, 12500 / 60000 ≈ 20.8 shown as 21 for the coin, and the TV's 139% appears as 100.
        assertRow(list, 1, "Washing Machine 7 kg", "25000", "2500", "10/05/2026", 50, true);
        assertRow(list, 2, "Gold Coin 10 g", "60000", "6000", "25/11/2026", 21, false);
        // A redeemed gift stays in the list but loses its redeem button altogether.
        assertEquals(View.GONE, row(list, 3).findViewById(R.id.redem_btn).getVisibility()); // redeemed
    }

    /** Redeem is offered in the details only beyond points plus TDS, and never for a pending gift. */
    @Test
    public void showsAGiftsForecastAndWhetherItCanBeRedeemed() {
        // one reward of 12000 points a month ago: 1000 a month on average
        server.store().all("reward").removeIf(r -> r.str("memberId").equals("101"));
        // Member 101's other rewards are removed first, so this single record alone sets the
        // average the forecast uses.
        server.store().add("reward").set("memberId", "101").set("date", LocalDate.now().minusMonths(1)).set("points", 12000);
        DreamGiftActivity screen = openDreamGifts(R.id.d_dreamGift);
        // Row 1 is the washing machine: 25000 points plus 2500 TDS against a balance of 12500.
        View details = openDetails(screen, 1);
        assertEquals("Washing Machine 7 kg|Home Appliances|10/05/2026|30/06/2027|25000|2500", texts(details, R.id.dreamGiftName_tv,
                R.id.dreamGiftType, R.id.created_date, R.id.desired_date, R.id.pointsRequired, R.id.tdsPoints));
        assertEquals(screen.getString(R.string.redeemable_points_as_on_today) + " 12500 points", text(details, R.id.pointBalance));
        // The shortfall in the hint counts points only, 25000 − 12500 = 12500, whereas the
        // forecast below counts the TDS too.
        assertEquals(screen.getString(R.string.you_need) + "12500" + screen.getString(R.string.more_redeemable_points_to_redeem_this_product), text(details, R.id.hint_txt));
        // 15000 more points (with TDS): 15 months at 1000, 12 at 1250 (early), 20 at 750 (late)
        assertEquals("1000|1250|750", texts(details, R.id.avergaePointOne, R.id.avergaePointTwo, R.id.avergaePointThree));
        // The three dates are checked earliest first, 12, 15 and 20 months from today, formatted
        // by inMonths as the screen shows them.
        assertEquals(inMonths(12) + "|" + inMonths(15) + "|" + inMonths(20), texts(details, R.id.PossibelDateOne, R.id.PossibelDateTwo, R.id.PossibelDateThree));
        // Redeem stays disabled because 12500 is below the 27500 of points plus TDS.
        assertFalse(details.findViewById(R.id.redem_btn).isEnabled());

        screen.onBackPressed();
        // openDetails returns the same panel view each time, so details from the first call is
        // reused for this row's checks.
        openDetails(screen, 0);
        assertEquals(screen.getString(R.string.congratulation_you_are_eligible_to_redeem_your_dream_gift), text(details, R.id.hint_txt));
        // Row 0 needs 9000 + 900 = 9900, within 12500, so the panel allows redeeming.
        assertTrue(details.findViewById(R.id.redem_btn).isEnabled());

        screen.onBackPressed();
        openDetails(screen, 2);
        // Checking the name confirms the panel now shows row 2 and not the previous gift.
        assertEquals("Gold Coin 10 g", text(details, R.id.dreamGiftName_tv));
        assertFalse(details.findViewById(R.id.redem_btn).isEnabled());
    }

    @Test
    public void cancelsAGiftAfterConfirming() {
        DreamGiftActivity screen = openDreamGifts(R.id.d_dreamGift);
        RecyclerView list = screen.findViewById(R.id.dreamGift_rv);
        // Tapping row 1's cancel icon (the washing machine, gift id 2 in the store) asks for
        // confirmation before anything reaches the server.
        tap(row(list, 1).findViewById(R.id.cancel_img));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(screen.getString(R.string.Are_you_sure_you_want_to_cancel_the_dream_gift), ((TextView) confirm.findViewById(R.id.textDialog)).getText().toString());
        // Choosing cancel in the dialog must leave the store record as it was, still Approved.
        tap(confirm.findViewById(R.id.textCancel));
        assertEquals("Approved", server.store().find("dreamgift", "id", "2").str("status"));

        tap(row(list, 1).findViewById(R.id.cancel_img));
        // The current adapter is kept so the wait below can tell when the list has been reloaded
        // with a new one.
        RecyclerView.Adapter<?> before = list.getAdapter();
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.textOk));
        // The toast is awaited before the store is read because the cancel request completes
        // asynchronously.
        waitFor("the answer", () -> screen.getString(R.string.dream_gift_removed_successfully).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Cancelled", server.store().find("dreamgift", "id", "2").str("status"));
        waitFor("the list again", () -> list.getAdapter() != before);
        // The cancelled gift is still listed, so the count stays 4, but both its redeem button and
        // its cancel icon are hidden.
        assertEquals(4, list.getAdapter().getItemCount());
        View cancelled = row(list, 1);
        assertEquals("Washing Machine 7 kg", text(cancelled, R.id.giftName_tv));
        assertEquals(View.GONE, cancelled.findViewById(R.id.redem_btn).getVisibility());
        assertEquals(View.GONE, cancelled.findViewById(R.id.cancel_img).getVisibility());
    }

    /**
     * The member moves the delivery to another state and city, asks for an OTP, lets it expire (then
     * neither it nor 0 passes), gets a new one, types a wrong one, then the right one.
     */
    @Test
    public void redeemsAGiftWithAnEditedAddressAndAnOtp() {
        DreamGiftActivity list = openDreamGifts(R.id.d_dreamGift);
        // Row 0, the TV at 9900 with TDS, is the one gift the balance of 12500 covers.
        tap(row(list.findViewById(R.id.dreamGift_rv), 0).findViewById(R.id.redem_btn));
        DreamGiftCheckOutAtivity screen = next(list, DreamGiftCheckOutAtivity.class);
        // The saved address loads after the screen opens; the text stays empty until then.
        waitFor("the saved address", () -> !text(screen, R.id.delivery_info_text).isEmpty());
        assertEquals("Ravi\nPlot 42, Saheed Nagar\nBhubaneswar\nOdisha\nIndia - 751007\nPH - 9876500001\nEmail - ravi.kumar@example.com",
                text(screen, R.id.delivery_info_text));

        tap(screen.findViewById(R.id.edit_btn));
        Spinner state = screen.findViewById(R.id.saved_state);
        Spinner city = screen.findViewById(R.id.saved_city);
        // Both spinners fill asynchronously behind a progress dialog; four cities for the saved
        // state and the dialog gone mean the edit form is ready.
        waitFor("the states and cities", () -> city.getCount() == 4 && !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Odisha", ((State) state.getSelectedItem()).getStateName());
        assertEquals("Bhubaneswar", ((City) city.getSelectedItem()).getCity_name());
        select(state, "West Bengal");
        // Changing the state reloads the city spinner; waiting for three cities with Howrah second
        // keeps the old state's list from being taken for the new one.
        waitFor("the cities of West Bengal", () -> city.getCount() == 3 && "Howrah".equals(((City) city.getItemAtPosition(1)).getCity_name()));
        select(city, "Kolkata");
        type(screen, R.id.saved_address, "14 Lake Road, Garia");
        type(screen, R.id.saved_zip, "700084");
        // Proceeding with the edited address makes the server issue the first OTP.
        tap(screen.findViewById(R.id.proceedBtn));
        String first = waitForOtp(screen, 1);

        // Advancing 61 seconds lets the first OTP's countdown run out, after which the resend link
        // shows.
        pass(61_000);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.resend_view).getVisibility());
        // The expired code is refused, and so is 0.
        refused(screen, first);
        refused(screen, "0");
        tap(screen.findViewById(R.id.resend_view));
        // The resend issues a second OTP, which waitForOtp finds as the second store record.
        String second = waitForOtp(screen, 2);
        // A code differing from the first OTP is tried before the real second code.
        refused(screen, first.equals("111111") ? "222222" : "111111");
        // The refused attempts have left the balance untouched.
        assertEquals(12500, server.store().member("101").num("points"));

        type(screen, R.id.otp_edit, second);
        tap(screen.findViewById(R.id.submit_redemption));
        waitFor("the result", () -> screen.findViewById(R.id.success_screen).getVisibility() == View.VISIBLE);
        assertEquals(screen.getString(R.string.success), text(screen, R.id.result_status));
        assertEquals(screen.getString(R.string.dear) + " Ravi Kumar" + screen.getString(R.string.you_have_successfully_redeemed)
                + screen.getString(R.string.from_our_dream_gift) + "9000"
                + screen.getString(R.string.points_debited_from_your_account_your_redemption_item_will_be_delivered_to_you_at_earliest),
                text(screen, R.id.result_hints));
        // 9000 points and 10% TDS taken off, the redemption recorded, the gift marked redeemed
        Rec redemption = server.store().where("redemption", r -> r.str("memberId").equals("101") && r.num("type") == 3).get(0);
        // The member's redemption record must carry row 0's name, its 9000 points and its 900 TDS.
        assertEquals("Smart LED TV 43 inch", redemption.str("name"));
        assertEquals(9000, redemption.num("points"));
        assertEquals(900, redemption.num("tdsPoints"));
        // The ship-to line is built from the edited address, city, state and zip, not the saved
        // ones.
        assertEquals("Ravi, 14 Lake Road, Garia, Kolkata, West Bengal 700084, 9876500001", redemption.str("shipTo"));
        // 12500 − 9000 − 900 leaves 2600 points.
        assertEquals(2600, server.store().member("101").num("points"));
        // The gift's status is polled, not read once, as the test does not assume it is set by the
        // time the result shows.
        waitFor("the gift to be marked redeemed", () -> server.store().find("dreamgift", "id", "1").str("status").equals("Redeemed"));

        // The missed-call link on the result screen opens the dialer with the help number instead
        // of placing a call.
        tap(screen.findViewById(R.id.result_misscall));
        Intent dial = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:9000000000", dial.getDataString());
    }

    /** Too few points is told on the list, and again at confirming when the balance dropped since the list. */
    @Test
    public void aGiftThatCannotBeRedeemedGetsItsMessage() {
        DreamGiftActivity list = openDreamGifts(R.id.d_dreamGift);
        // Row 1 needs 27500 against 12500, so the tap only toasts and no screen opens.
        tap(row(list.findViewById(R.id.dreamGift_rv), 1).findViewById(R.id.redem_btn));
        assertEquals("Sorry! You do not have sufficient redeemable point balance to redeem this product.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(list).getNextStartedActivity());

        tap(row(list.findViewById(R.id.dreamGift_rv), 0).findViewById(R.id.redem_btn));
        DreamGiftCheckOutAtivity screen = next(list, DreamGiftCheckOutAtivity.class);
        waitFor("the saved address", () -> !text(screen, R.id.delivery_info_text).isEmpty());
        // This proceed button keeps the saved address, so the edit form is not involved.
        tap(screen.findViewById(R.id._savedproceedBtn));
        String otp = waitForOtp(screen, 1);
        // The balance is lowered on the server after the OTP is issued: 9000 covers the TV's
        // points but not the 9900 with TDS, so confirming must fail.
        server.store().member("101").set("points", 9000);
        type(screen, R.id.otp_edit, otp);
        tap(screen.findViewById(R.id.submit_redemption));
        waitFor("the message", () -> "Sorry! You do not have sufficient redeemable point balance to redeem this product.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, screen.findViewById(R.id.success_screen).getVisibility());
        // No redemption record was written for the member.
        assertTrue(server.store().all("redemption").stream().noneMatch(r -> r.num("type") == 3 && r.str("memberId").equals("101")));
    }

    /** Before the saved address has come (here the checkout opened offline), edit and proceed wait for it. */
    @Test
    public void theCheckoutWaitsForTheSavedAddress() {
        DreamGiftActivity list = openDreamGifts(R.id.d_dreamGift);
        tap(row(list.findViewById(R.id.dreamGift_rv), 0).findViewById(R.id.redem_btn));
        // Connectivity is removed only while the checkout is created, so its address is not loaded
        // at start; restoring it afterwards checks that edit and proceed still hold back while the
        // address is missing.
        ConnectivityManager connectivity = list.getSystemService(ConnectivityManager.class);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        DreamGiftCheckOutAtivity screen = next(list, DreamGiftCheckOutAtivity.class);
        shadowOf(connectivity).setActiveNetworkInfo(online);
        tap(screen.findViewById(R.id.edit_btn));
        // With no saved address the edit form stays hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.edit_address_scroll).getVisibility());
        tap(screen.findViewById(R.id._savedproceedBtn));
        assertEquals("Shipping address is required", ShadowToast.getTextOfLatestToast());
        // Proceed toasts and the OTP panel never opens.
        assertEquals(View.GONE, screen.findViewById(R.id.submit_otp_host).getVisibility());
    }

    @Test
    public void showsDreamGiftHelpFromTheInfoMenu() {
        DreamGiftActivity screen = openDreamGifts(R.id.d_dreamGift);
        // The info icon is an options-menu item, so it is clicked through the activity shadow
        // instead of being tapped as a view.
        shadowOf(screen).clickMenuItem(R.id.info_icon);
        AlertDialog help = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(screen.getString(R.string.dream_gift_help_desk), ((TextView) help.findViewById(R.id.dialog_msg)).getText().toString());
        tap(help.findViewById(R.id.ok_text));
        assertFalse(help.isShowing());
    }

    // Logs in as Ravi (101), waits for the home data (it stores the LoyaltyId the dream-gift requests send),
    // and opens dream gifts from the drawer row or the home card.
    private static DreamGiftActivity openDreamGifts(int entry) {
        MainActivity main = login("9876500001", "ravi@123");
        waitFor("the dashboard", () -> !pref("LoyaltyId").isEmpty());
        tap(main.findViewById(entry));
        DreamGiftActivity screen = next(main, DreamGiftActivity.class);
        RecyclerView list = screen.findViewById(R.id.dreamGift_rv);
        // The list counts as shown once it has an adapter and a laid-out first row.
        waitFor("the dream gifts", () -> list.getAdapter() != null && list.findViewHolderForAdapterPosition(0) != null);
        return screen;
    }

    // Waits for the n-th OTP the server issued to the member (its SMS) and the screen's countdown.
    private String waitForOtp(DreamGiftCheckOutAtivity screen, int n) {
        // The store must hold exactly n OTPs and the countdown must have started; one request too
        // many would keep the count from ever matching and the wait would fail.
        waitFor("OTP " + n, () -> server.store().all("otp").size() == n && !text(screen, R.id.timer_txt).isEmpty());
        Rec otp = server.store().all("otp").get(n - 1);
        assertEquals("9876500001", otp.str("mobile"));
        // The newest outbox message, the SMS, must contain the code, so the OTP was sent as well
        // as stored.
        assertTrue(server.store().outbox.get(server.store().outbox.size() - 1).contains(otp.str("otp")));
        return otp.str("otp");
    }

    // Confirms with this OTP (once the last message has gone): the screen says it is invalid and nothing is redeemed.
    private static void refused(DreamGiftCheckOutAtivity screen, String otp) {
        // Four seconds let the previous snackbar go, so the wait below cannot match a message left
        // by an earlier refusal.
        pass(4000);
        type(screen, R.id.otp_edit, otp);
        tap(screen.findViewById(R.id.submit_redemption));
        waitFor("the OTP to be refused", () -> {
            // The text view is searched in the whole window, since the snackbar's text is not one
            // of the screen layout's own ids.
            TextView message = screen.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
            return message != null && message.getText().toString().equals(screen.getString(R.string.invalid_otp));
        });
        assertEquals(View.GONE, screen.findViewById(R.id.success_screen).getVisibility());
    }

    private static void select(Spinner spinner, String name) {
        for (int i = 0; i < spinner.getCount(); i++) {
            Object item = spinner.getItemAtPosition(i);
            // Items are State or City objects compared by their names; anything that is not a
            // State is treated as a City.
            if (name.equals(item instanceof State ? ((State) item).getStateName() : ((City) item).getCity_name())) {
                spinner.setSelection(i);
                // The short pass lets the spinner's selection listener run before the caller waits
                // on its effects.
                pass(100);
                return;
            }
        }
        // When no item matches, the failure names the missing entry.
        fail(name + " is not offered");
    }

    // Taps the row and returns the details panel once it shows.
    private static View openDetails(DreamGiftActivity screen, int position) {
        // The panel is looked up before the tap so the same view can be polled for visibility.
        View details = screen.findViewById(R.id.dreamgifdetail);
        tap(row(screen.findViewById(R.id.dreamGift_rv), position));
        waitFor("the details", () -> details.getVisibility() == View.VISIBLE);
        return details;
    }

    private static void assertRow(RecyclerView list, int position, String name, String points, String tds, String created, int progress, boolean redeemable) {
        View row = row(list, position);
        assertEquals(name, text(row, R.id.giftName_tv));
        assertEquals(points, text(row, R.id.points_req_tv));
        assertEquals(tds, text(row, R.id.tds_points));
        assertEquals(created, text(row, R.id.created_date));
        assertEquals(progress, ((NumberProgressBar) row.findViewById(R.id.number_progress_bar)).getProgress());
        assertEquals(redeemable, row.findViewById(R.id.redem_btn).isEnabled());
    }

    // The row, scrolled into view once the list has it.
    private static View row(RecyclerView list, int position) {
        // A one-element array lets the lambda hand the found view back.
        View[] row = new View[1];
        waitFor("row " + position, () -> {
            // Scrolling on each poll makes the list bind the row even when it lies beyond the
            // visible area.
            list.scrollToPosition(position);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
            return (row[0] = holder == null ? null : holder.itemView) != null;
        });
        return row[0];
    }

    private static String texts(View in, int... ids) {
        StringBuilder joined = new StringBuilder();
        // The separator goes before every value but the first, giving a|b|c with no leading bar.
        for (int id : ids) joined.append(joined.length() == 0 ? "" : "|").append(text(in, id));
        return joined.toString();
    }

    private static String inMonths(int months) {
        // Dates count from today and are formatted dd/MM/yyyy like the forecast fields;
        // LocalDate.plusMonths clamps to a month's last valid day, for example 31 January plus one
        // month gives the end of February.
        return LocalDate.now().plusMonths(months).format(DateTimeFormatter.ofPattern("dd/MM/yyyy"));
    }
}
