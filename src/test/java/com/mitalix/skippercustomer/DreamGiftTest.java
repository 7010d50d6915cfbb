package com.mitalix.skippercustomer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.mitalix.skippercustomer.ui.dashboard.MainActivity;
import com.mitalix.skippercustomer.ui.dreamGift.DreamGiftActivity;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Dream gifts: the list with progress, a gift's forecast, cancelling, redeeming, and help. */
public class DreamGiftTest extends AppTest {

    @Test
    public void listsTheGiftsWithProgressAfterTheTdsPopup() {
        MainActivity main = login("9876500001", "ravi@123");
        waitFor("the dashboard", () -> !pref("LoyaltyId").isEmpty());
        tap(main.findViewById(R.id.dreamGiftCardview));
        DreamGiftActivity screen = next(main, DreamGiftActivity.class);
        Dialog tds = ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.tds_info_txt) != null).findFirst().get();
        assertTrue(tds.isShowing());
        assertEquals("file:///android_asset/tds_info.html", shadowOf((WebView) tds.findViewById(R.id.tds_info_txt)).getLastLoadedUrl());
        tap(tds.findViewById(R.id.ok_button));
        assertFalse(tds.isShowing());
        RecyclerView list = waitForList(screen);
        assertEquals(4, list.getAdapter().getItemCount());
        // 12500 points: the TV (9000 + 900 TDS) is within reach, the washing machine half way, the coin pending
        assertRow(list, 0, "Smart LED TV 43 inch", "9000", "900", "01/02/2026", 100, true);
        assertRow(list, 1, "Washing Machine 7 kg", "25000", "2500", "10/05/2026", 50, true);
        assertRow(list, 2, "Gold Coin 10 g", "60000", "6000", "25/11/2026", 21, false);
        View redeemed = row(list, 3);
        assertEquals("Microwave Oven 20 L", text(redeemed, R.id.giftName_tv));
        assertEquals(View.GONE, redeemed.findViewById(R.id.redem_btn).getVisibility());
        assertEquals(View.GONE, redeemed.findViewById(R.id.cancel_img).getVisibility());
        assertEquals(View.GONE, redeemed.findViewById(R.id.number_progress_bar).getVisibility());
    }

    /** Redeem is offered in the details only beyond points plus TDS, and never for a pending gift. */
    @Test
    public void showsAGiftsForecastAndWhetherItCanBeRedeemed() {
        // one reward of 12000 points a month ago: 1000 a month on average
        server.store().all("reward").removeIf(r -> r.str("memberId").equals("101"));
        server.store().add("reward").set("memberId", "101").set("date", LocalDate.now().minusMonths(1)).set("points", 12000);
        DreamGiftActivity screen = openDreamGifts("9876500001", "ravi@123");
        openDetails(screen, 1);
        assertEquals("Washing Machine 7 kg", text(screen, R.id.dreamGiftName_tv));
        assertEquals("Home Appliances", text(screen, R.id.dreamGiftType));
        assertEquals("10/05/2026", text(screen, R.id.created_date));
        assertEquals("30/06/2027", text(screen, R.id.desired_date));
        assertEquals(screen.getString(R.string.redeemable_points_as_on_today) + " 12500 points", text(screen, R.id.pointBalance));
        assertEquals("25000", text(screen, R.id.pointsRequired));
        assertEquals("2500", text(screen, R.id.tdsPoints));
        assertEquals(screen.getString(R.string.you_need) + "12500" + screen.getString(R.string.more_redeemable_points_to_redeem_this_product), text(screen, R.id.hint_txt));
        // 15000 more points (with TDS): 15 months at 1000, 12 at 1250 (early), 20 at 750 (late)
        assertEquals("1000", text(screen, R.id.avergaePointOne));
        assertEquals("1250", text(screen, R.id.avergaePointTwo));
        assertEquals("750", text(screen, R.id.avergaePointThree));
        assertEquals(inMonths(12), text(screen, R.id.PossibelDateOne));
        assertEquals(inMonths(15), text(screen, R.id.PossibelDateTwo));
        assertEquals(inMonths(20), text(screen, R.id.PossibelDateThree));
        assertFalse(screen.findViewById(R.id.dreamgifdetail).findViewById(R.id.redem_btn).isEnabled());

        screen.onBackPressed();
        openDetails(screen, 0);
        assertEquals(screen.getString(R.string.congratulation_you_are_eligible_to_redeem_your_dream_gift), text(screen, R.id.hint_txt));
        assertTrue(screen.findViewById(R.id.dreamgifdetail).findViewById(R.id.redem_btn).isEnabled());

        screen.onBackPressed();
        openDetails(screen, 2);
        assertEquals("Gold Coin 10 g", text(screen, R.id.dreamGiftName_tv));
        assertFalse(screen.findViewById(R.id.dreamgifdetail).findViewById(R.id.redem_btn).isEnabled());
    }

    @Test
    public void cancelsAGiftAfterConfirming() {
        DreamGiftActivity screen = openDreamGifts("9876500001", "ravi@123");
        RecyclerView list = screen.findViewById(R.id.dreamGift_rv);
        tap(row(list, 1).findViewById(R.id.cancel_img));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(screen.getString(R.string.Are_you_sure_you_want_to_cancel_the_dream_gift), ((TextView) confirm.findViewById(R.id.textDialog)).getText().toString());
        tap(confirm.findViewById(R.id.textCancel));
        assertEquals("Approved", server.store().find("dreamgift", "id", "2").str("status"));

        tap(row(list, 1).findViewById(R.id.cancel_img));
        RecyclerView.Adapter<?> before = list.getAdapter();
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.textOk));
        waitFor("the answer", () -> screen.getString(R.string.dream_gift_removed_successfully).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Cancelled", server.store().find("dreamgift", "id", "2").str("status"));
        waitFor("the list again", () -> list.getAdapter() != before);
        assertEquals(4, list.getAdapter().getItemCount());
        View cancelled = row(list, 1);
        assertEquals("Washing Machine 7 kg", text(cancelled, R.id.giftName_tv));
        assertEquals(View.GONE, cancelled.findViewById(R.id.redem_btn).getVisibility());
        assertEquals(View.GONE, cancelled.findViewById(R.id.cancel_img).getVisibility());
    }

    @Test
    public void showsDreamGiftHelpFromTheInfoMenu() {
        DreamGiftActivity screen = openDreamGifts("9876500001", "ravi@123");
        shadowOf(screen).clickMenuItem(R.id.info_icon);
        AlertDialog help = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(screen.getString(R.string.dream_gift_help_desk), ((TextView) help.findViewById(R.id.dialog_msg)).getText().toString());
        tap(help.findViewById(R.id.ok_text));
        assertFalse(help.isShowing());
    }

    // Logs in, waits for the home data (it stores the LoyaltyId the dream-gift requests send), and opens dream gifts from the drawer.
    private DreamGiftActivity openDreamGifts(String user, String password) {
        MainActivity main = login(user, password);
        waitFor("the dashboard", () -> !pref("LoyaltyId").isEmpty());
        tap(main.findViewById(R.id.d_dreamGift));
        DreamGiftActivity screen = next(main, DreamGiftActivity.class);
        waitForList(screen);
        return screen;
    }

    private static RecyclerView waitForList(DreamGiftActivity screen) {
        RecyclerView list = screen.findViewById(R.id.dreamGift_rv);
        waitFor("the dream gifts", () -> list.getAdapter() != null && list.findViewHolderForAdapterPosition(0) != null);
        return list;
    }

    private static void openDetails(DreamGiftActivity screen, int position) {
        tap(row(screen.findViewById(R.id.dreamGift_rv), position));
        waitFor("the details", () -> screen.findViewById(R.id.dreamgifdetail).getVisibility() == View.VISIBLE);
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
        View[] row = new View[1];
        waitFor("row " + position, () -> {
            list.scrollToPosition(position);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
            return (row[0] = holder == null ? null : holder.itemView) != null;
        });
        return row[0];
    }

    private static String inMonths(int months) {
        return LocalDate.now().plusMonths(months).format(DateTimeFormatter.ofPattern("dd/MM/yyyy"));
    }

    private static String text(View in, int id) {
        return ((TextView) in.findViewById(id)).getText().toString();
    }

    // A view of the details panel (the rows have views with the same ids).
    private static String text(DreamGiftActivity screen, int id) {
        return text(screen.findViewById(R.id.dreamgifdetail), id);
    }
}
