/*
 * Robolectric tests that drive the e-voucher list as a logged-in member and check both the screen
 * and the test server's store. Each test logs in, and openVouchers walks from the drawer through
 * CatalogueOptions to RedemptionWindow and waits for the first rows. Rows are read through row(),
 * which scrolls a position into view before taking its holder. Results are checked in row texts,
 * spinner entries from choices(), dialogs and toasts read through the Robolectric shadows, and the
 * points, redemption and wishlist records of server.store(). Work that finishes later is awaited
 * with waitFor before anything is asserted.
 */
package com.mitalix.skippercustomer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitalix.skippercustomer.ui.VoucherCatalogue.CatalogueOptions;
import com.mitalix.skippercustomer.ui.VoucherCatalogue.RedemptionWindow;
import com.mitalix.skippercustomer.ui.WishList.PlannerActivity;
import com.mitalix.skippercustomer.ui.dashboard.MainActivity;

import java.util.ArrayList;
import java.util.List;

import loyaltyserver.Store;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The e-voucher list (RedemptionWindow): paging, redemption within a voucher's limits, the wishlist. */
public class VouchersTest extends AppTest {

    @Test
    public void vouchersArePagedThroughWithTheirRangesAndFixedPoints() {
        RedemptionWindow window = openVouchers(login("9876500001", "ravi@123"));
        RecyclerView list = window.findViewById(R.id.loyalty_prog_recycler);
        // The first page holds 20 vouchers, indexes 0 to 19.
        assertEquals(20, list.getAdapter().getItemCount());
        assertEquals("Grocery e-Voucher", text(row(list, 0), R.id.mng_prod_name));
        assertEquals("INR 100 - INR 2000", text(row(list, 0), R.id.mng_redeem_range));
        // The second voucher offers fixed values in its spinner instead of a free range; choices
        // lists the entries in spinner order.
        assertEquals("[500, 1000, 2000]", choices(row(list, 1)).toString());

        // Scrolling to index 19, the last loaded row, is what asks for the next page; the adapter
        // then grows from 20 to 22, so the second page adds 2 vouchers.
        list.scrollToPosition(19);
        waitFor("the second page", () -> list.getAdapter().getItemCount() == 22);
        list.scrollToPosition(21);
        pass(500);
        // Index 21 exists only after the second page has arrived, so this row is a voucher from
        // that page.
        assertEquals("Home Decor e-Voucher (Series 2)", text(row(list, 21), R.id.mng_prod_name));
        assertEquals("[250, 500, 1000]", choices(row(list, 21)).toString());
    }

    @Test
    public void anAffordableVoucherIsRedeemedWithinItsLimitsOnly() {
        RedemptionWindow window = openVouchers(login("9876500001", "ravi@123"));
        View grocery = row(((RecyclerView) window.findViewById(R.id.loyalty_prog_recycler)), 0);
        ((TextView) grocery.findViewById(R.id.mng_amount_fld)).setText("2500");
        // 2500 is above this voucher's upper limit of INR 2000 (its range is checked in the first
        // test), so the tap gives the range toast and no dialog.
        tap(grocery.findViewById(R.id.mng_redeem_btn));
        assertEquals(window.getString(R.string.redeem_amt_range), ShadowToast.getTextOfLatestToast());

        ((TextView) grocery.findViewById(R.id.mng_amount_fld)).setText("500");
        // 500 lies inside 100..2000, so this time a confirmation dialog opens.
        tap(grocery.findViewById(R.id.mng_redeem_btn));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(window.getString(R.string.msg_confirm_redeem), text(confirm.getWindow().getDecorView(), R.id.textDialog));
        // After OK, the same dialog object is reused to show the success text. That is why the
        // wait checks confirm itself and not the latest dialog.
        tap(confirm.findViewById(R.id.textOk));
        waitFor("the success dialog", () -> confirm.isShowing()
                && window.getString(R.string.redeem_success).equals(text(confirm.getWindow().getDecorView(), R.id.textDialog)));

        Store.Rec member = server.store().member("101");
        // The expected balance is 12500 - 500 - 50, that is 11950 points for member 101.
        assertEquals(12500 - 500 - 50, member.num("points"));
        List<Store.Rec> redemptions = server.store().of("redemption", member);
        // The newest redemption is the last record in the list.
        Store.Rec voucher = redemptions.get(redemptions.size() - 1);
        // Code, points and type are joined with spaces so that one assertion checks all three:
        // EV-GROC1, 500 and 4.
        assertEquals("EV-GROC1 500 4", voucher.str("code") + " " + voucher.str("points") + " " + voucher.str("type"));
        // A second OK, now on the success dialog, closes the voucher window.
        tap(confirm.findViewById(R.id.textOk));
        assertTrue(window.isFinishing());
    }

    @Test
    public void aVoucherBeyondTheBalanceGoesToTheWishlist() {
        MainActivity main = login("9876500002", "meena#456");
        RedemptionWindow window = openVouchers(main);
        // Row 2 is the movie voucher, and member 102's balance cannot cover the amounts typed
        // below.
        View movie = row(((RecyclerView) window.findViewById(R.id.loyalty_prog_recycler)), 2);
        // beyond the int and long ranges too
        ((TextView) movie.findViewById(R.id.mng_amount_fld)).setText("30000000000000000000");
        // A number too big for either int or long still switches the button to the wishlist label
        // rather than failing.
        assertEquals(window.getString(R.string.add_to_your_wishlist), text(movie, R.id.mng_redeem_btn));
        tap(movie.findViewById(R.id.mng_redeem_btn));
        assertEquals(window.getString(R.string.msg_confirm_wishlist), text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.textDialog));
        // Cancel drops this attempt. Only the later OK should make a wishlist record, and the
        // get(0) below relies on that.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.textCancel));

        ((TextView) movie.findViewById(R.id.mng_amount_fld)).setText("5000");
        // 5000 is also beyond this member's balance, so the button still offers the wishlist.
        assertEquals(window.getString(R.string.add_to_your_wishlist), text(movie, R.id.mng_redeem_btn));
        tap(movie.findViewById(R.id.mng_redeem_btn));
        assertEquals(window.getString(R.string.msg_confirm_wishlist), text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.textDialog));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.textOk));
        // The window has to finish before the toast is read.
        waitFor("the window to close", window::isFinishing);
        assertEquals(window.getString(R.string.addedToPlannerSuccessfully), ShadowToast.getTextOfLatestToast());
        Store.Rec wish = server.store().of("wishlist", server.store().member("102")).get(0);
        // Catalogue id 503, 5000 points and type 4 are joined into one string for a single check.
        assertEquals("503 5000 4", wish.str("catalogueId") + " " + wish.str("points") + " " + wish.str("type"));

        // The wishlist is opened from the drawer of the original home screen, which stays under
        // the closed voucher window.
        tap(main.findViewById(R.id.navigationView).findViewById(R.id.d_wishList));
        PlannerActivity wishlist = next(main, PlannerActivity.class);
        RecyclerView items = wishlist.findViewById(R.id.plannerRecylerView);
        waitFor("the wishlist", () -> items.getAdapter() != null && items.getChildCount() == 1);
        // The row's name and points texts are joined: "Movie Pass" and "5000 Points".
        assertEquals("Movie Pass 5000 Points", text(items.getChildAt(0), R.id.row_planner_name) + " "
                + text(items.getChildAt(0), R.id.row_planner_points));
    }

    /** The balance fell on the server after the list came: the server refuses with "-1" and the screen says it failed. */
    @Test
    public void aVoucherTheServerRefusesIsNotShownAsRedeemed() {
        RedemptionWindow window = openVouchers(login("9876500001", "ravi@123"));
        Store.Rec member = server.store().member("101");
        // The screen's balance was loaded before this change, so its own check still lets 500
        // through and the request reaches the server.
        member.set("points", 300);
        // The record count from before the tap; the server must not add to it.
        int redemptions = server.store().of("redemption", member).size();
        View grocery = row(((RecyclerView) window.findViewById(R.id.loyalty_prog_recycler)), 0);
        ((TextView) grocery.findViewById(R.id.mng_amount_fld)).setText("500");
        tap(grocery.findViewById(R.id.mng_redeem_btn));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.textOk));
        waitFor("the answer", () -> window.getString(R.string.redeem_fail).equals(ShadowToast.getTextOfLatestToast()));
        // Both the stored balance and the number of redemption records are unchanged by the
        // refused request.
        assertEquals(300, member.num("points"));
        assertEquals(redemptions, server.store().of("redemption", member).size());
    }

    /** An amount typed on one voucher is not carried to another voucher that the row shows after scrolling. */
    @Test
    public void aTypedAmountStaysWithItsVoucher() {
        RedemptionWindow window = openVouchers(login("9876500001", "ravi@123"));
        RecyclerView list = window.findViewById(R.id.loyalty_prog_recycler);
        // The holder itself is kept, not its position, so after scrolling it can be checked for
        // whatever voucher it was rebound to.
        RecyclerView.ViewHolder grocery = list.findViewHolderForAdapterPosition(0);
        ((TextView) grocery.itemView.findViewById(R.id.mng_amount_fld)).setText("500");
        // two rows at a time, to the amount vouchers, until the grocery row shows another voucher
        for (int position = 2; grocery.getAdapterPosition() <= 0; position += 2) {
            // The loop goes on while the held holder reports position 0 or -1 (no position), and
            // stops once it is rebound to another voucher. Scrolling two rows at a time inside the
            // first page keeps position below 20.
            assertTrue("the grocery row is used again", position < 20);
            row(list, position);
        }
        // The field is visible on the reused row, so the empty text below is not due to the field
        // being hidden.
        assertEquals(View.VISIBLE, grocery.itemView.findViewById(R.id.mng_amount_fld).getVisibility());
        // The failure message is the name of the voucher the row now shows; its amount field must
        // be empty.
        assertEquals(text(grocery.itemView, R.id.mng_prod_name), "", text(grocery.itemView, R.id.mng_amount_fld));
    }

    /** As when the list comes back from the back stack: its view is made again and shows the vouchers. */
    @Test
    public void theVouchersShowAgainInANewView() {
        RedemptionWindow window = openVouchers(login("9876500001", "ravi@123"));
        FragmentManager fragments = window.getSupportFragmentManager();
        Fragment vouchers = fragments.findFragmentById(R.id.redemption_window_container);
        // Detaching and attaching with commitNow destroys and rebuilds the fragment's view at
        // once, as a return from the back stack does.
        fragments.beginTransaction().detach(vouchers).commitNow();
        fragments.beginTransaction().attach(vouchers).commitNow();
        // The list is looked up again, because the old RecyclerView belonged to the discarded
        // view.
        RecyclerView list = window.findViewById(R.id.loyalty_prog_recycler);
        waitFor("the vouchers again", () -> list.getAdapter() != null && list.getChildCount() > 0);
        assertEquals("Grocery e-Voucher", text(row(list, 0), R.id.mng_prod_name));
    }

    /** Waits for the home screen's balance and opens the e-vouchers from the drawer; waits for the first page. */
    private static RedemptionWindow openVouchers(MainActivity main) {
        // A non-empty PointBalance preference shows that the home screen has stored the balance.
        waitFor("the balance", () -> !pref("PointBalance").isEmpty());
        tap(main.findViewById(R.id.navigationView).findViewById(R.id.d_redemption_catalogue));
        // The activity that the drawer tap started from main, which must be CatalogueOptions.
        CatalogueOptions options = next(main, CatalogueOptions.class);
        tap(options.findViewById(R.id.options_vouchers));
        RedemptionWindow window = next(options, RedemptionWindow.class);
        RecyclerView list = window.findViewById(R.id.loyalty_prog_recycler);
        // Both an adapter and at least one laid-out child are needed before the rows can be read.
        waitFor("the vouchers", () -> list.getAdapter() != null && list.getChildCount() > 0);
        return window;
    }

    private static View row(RecyclerView list, int position) {
        // Scrolling brings the position on screen, and the short pass lets it lay out.
        // findViewHolderForAdapterPosition gives null for a position with no bound holder, so a
        // position that is not loaded fails here with a NullPointerException.
        list.scrollToPosition(position);
        pass(100);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<String> choices(View row) {
        Spinner spinner = row.findViewById(R.id.mng_price_spinner);
        List<String> items = new ArrayList<>();
        // Each spinner item is turned into a string in order, giving for example "[500, 1000,
        // 2000]".
        for (int i = 0; i < spinner.getCount(); i++) items.add(spinner.getItemAtPosition(i).toString());
        return items;
    }
}
