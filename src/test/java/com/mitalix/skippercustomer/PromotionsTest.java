/*
 * Exercises the promotions screen end to end: the list, the detail panel, the reserve, claim and
 * comment actions, opening from a notification, and recovery when a member is deactivated or a
 * detail request fails. openPromotions logs in and opens the list from the drawer. openDetails
 * taps a row's details link and waits for the prom_pop panel to show. act taps an action button,
 * waits for the server's toast and checks that the panel has closed. Outcomes are read from the
 * server store: per-member state in promostate through state, and posted comments in promocomment.
 * Because act leaves the panel closed, tests reopen the details before reading button labels
 * again.
 */
package com.mitalix.skippercustomer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mitalix.skippercustomer.ui.Notification.NotificationActivity;
import com.mitalix.skippercustomer.ui.dashboard.MainActivity;
import com.mitalix.skippercustomer.ui.login.LoginActivity;
import com.mitalix.skippercustomer.ui.promotion.PromotionActivity;

import java.util.List;

import loyaltyserver.Store.Rec;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Offers and promotions: the list, a promotion's details, reserve, claim, comment, and a promotion push. */
public class PromotionsTest extends AppTest {

    @Test
    public void listsThePromotionsFromTheServer() {
        PromotionActivity screen = openPromotions();
        RecyclerView list = screen.findViewById(R.id.promotionRecycler);
        // The list holds three promotions, but only the first two titles are checked, in list
        // order.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Monsoon Double Points", rowTitle(list, 0));
        assertEquals("Plumber Meet 2026", rowTitle(list, 1));
    }

    @Test
    public void showsAPromotionWithItsHtmlDescription() {
        PromotionActivity screen = openPromotions();
        openDetails(screen, 0);
        assertEquals("Monsoon Double Points", text(screen, R.id.prom_txt_title));
        assertEquals("Earn double points on every CPVC pipe claim this monsoon.", text(screen, R.id.prom_txt_desc));
        // The long description goes into a WebView, so the HTML is read from Robolectric's record
        // of the last loadData call, not from a text view.
        String html = shadowOf((WebView) screen.findViewById(R.id.prom_txt_long)).getLastLoadData().data;
        // The loaded HTML doubles as the failure message, so a mismatch shows what was actually
        // loaded.
        assertTrue(html, html.startsWith("<h3>Monsoon Double Points</h3>") && html.contains("<b>twice the usual points</b>"));
        assertEquals("Reserve", button(screen, R.id.reserve_btn).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.claim_btn).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.comment_host).getVisibility());
    }

    @Test
    public void reservesThenUnreservesAPromotion() {
        PromotionActivity screen = openPromotions();
        openDetails(screen, 0);
        // Reserving leaves a promostate row for member 101 and promotion 1 with reserved "1".
        // Unreserving sets it to "0" rather than removing it, since state still finds the row
        // afterwards.
        act(screen, R.id.reserve_btn, "Promotion reserved successfully.");
        assertEquals("1", state("101", "1").str("reserved"));
        openDetails(screen, 0);
        // The label is read only after reopening, because act leaves the panel closed.
        assertEquals("Unreserve", button(screen, R.id.reserve_btn).getText().toString());
        act(screen, R.id.reserve_btn, "Promotion unreserved successfully.");
        assertEquals("0", state("101", "1").str("reserved"));
        openDetails(screen, 0);
        assertEquals("Reserve", button(screen, R.id.reserve_btn).getText().toString());
    }

    @Test
    public void claimsAReservedPromotion() {
        PromotionActivity screen = openPromotions();
        openDetails(screen, 0);
        act(screen, R.id.reserve_btn, "Promotion reserved successfully.");
        openDetails(screen, 0);
        // The claim is made on a promotion reserved just before.
        act(screen, R.id.claim_btn, "Promotion claimed successfully.");
        Rec state = state("101", "1");
        assertEquals("1", state.str("claimed"));
        // The state row also records the claiming member's mobile number.
        assertEquals("9876500001", state.str("mobile"));
        // claimed: neither the claim nor the reserve button is offered any more
        openDetails(screen, 0);
        assertEquals(View.GONE, screen.findViewById(R.id.claim_btn).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.reserve_btn).getVisibility());
    }

    /** The app never shows posted comments: on reopening, the comment box is offered again, empty. */
    @Test
    public void commentsOnAPromotion() {
        PromotionActivity screen = openPromotions();
        openDetails(screen, 1);
        // Posting with an empty field only raises a toast; the single stored comment checked below
        // shows that this empty attempt never reached the server.
        tap(screen.findViewById(R.id.comment_btn));
        assertEquals("Please enter comment", ShadowToast.getTextOfLatestToast());
        // The text deliberately contains an ampersand and a less-than sign.
        type(screen, R.id.comment_fld, "Please cover press-fit joints & <leak tests");
        act(screen, R.id.comment_btn, "Thank you, your comment has been posted.");
        List<Rec> comments = server.store().all("promocomment");
        assertEquals(1, comments.size());
        assertEquals("101", comments.get(0).str("memberId"));
        assertEquals("2", comments.get(0).str("promotionId"));
        // Both characters are dropped from the stored text: "joints & <leak" loses "&" and "<",
        // leaving the spaces on either side of "&" as a double space, "joints  leak".
        assertEquals("Please cover press-fit joints  leak tests", comments.get(0).str("comment"));
        openDetails(screen, 1);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.comment_host).getVisibility());
        assertEquals("", text(screen, R.id.comment_fld));
    }

    @Test
    public void opensAPromotionFromItsPush() {
        login("9876500001", "ravi@123");
        // The push extras ActionType "100" and id "2" are expected to route through
        // NotificationActivity to the details of promotion 2.
        Intent push = new Intent(RuntimeEnvironment.getApplication(), NotificationActivity.class)
                .putExtra("ActionType", "100").putExtra("id", "2");
        // The notification screen is built and set up directly with the push intent, as it would
        // be started from a tapped notification.
        NotificationActivity notification = Robolectric.buildActivity(NotificationActivity.class, push).setup().get();
        PromotionActivity screen = next(notification, PromotionActivity.class);
        waitFor("the promotion to open", () -> screen.findViewById(R.id.prom_pop).getVisibility() == View.VISIBLE);
        assertEquals("Plumber Meet 2026", text(screen, R.id.prom_txt_title));
        // Unreserve is expected because the fixture already has promotion 2 reserved for member
        // 101.
        assertEquals("Unreserve", button(screen, R.id.reserve_btn).getText().toString());
    }

    /** A member deactivated since logging in gets the deactivation notice instead of the list, and is logged out. */
    @Test
    public void deactivatedMemberIsLoggedOut() {
        MainActivity main = home("9876500001", "ravi@123");
        // Only the server's record changes; the app's stored session still says logged in, so the
        // deactivation is first noticed when the promotions are requested.
        server.store().member("101").set("active", 0);
        tap(main.findViewById(R.id.d_promotion));
        PromotionActivity screen = next(main, PromotionActivity.class);
        // The wait needs a latest dialog that is present and showing, since the notice arrives
        // after the request returns.
        waitFor("the notice", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals(screen.getString(R.string.deactive_message), ((TextView) notice.findViewById(R.id.textDialog)).getText().toString());
        tap(notice.findViewById(R.id.textOk));
        // login starts a new task, so back from it cannot return to the signed-in screens
        assertTrue((next(screen, LoginActivity.class).getIntent().getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // ISLOGIN "0" confirms that the stored session was cleared as well as the screen being
        // left.
        assertEquals("0", pref("ISLOGIN"));
    }

    /** Details that come back empty (a promotion withdrawn after the list loaded) or fail on the server: the loader must not stay up. */
    @Test
    public void failedDetailsLeaveTheListUsable() {
        PromotionActivity screen = openPromotions();
        RecyclerView list = screen.findViewById(R.id.promotionRecycler);
        // Removing promotion 2 after the list has loaded makes its details request come back empty
        // while its row stays on screen.
        server.store().all("promotion").remove(server.store().find("promotion", "id", "2"));
        tap(list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.promo_details));
        // The tap is expected to have shown a loader, so the latest dialog is present here and the
        // wait is for it to close.
        waitFor("the loader to close", () -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.GONE, screen.findViewById(R.id.prom_pop).getVisibility());
        // Removing member 101 makes the next details request fail on the server, the second
        // failure path.
        server.store().all("member").remove(server.store().member("101"));
        tap(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.promo_details));
        waitFor("the loader to close after a server error", () -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.GONE, screen.findViewById(R.id.prom_pop).getVisibility());
    }

    // Logs in as Ravi (member 101), waits for the dashboard data, and opens promotions from the drawer.
    private PromotionActivity openPromotions() {
        MainActivity main = home("9876500001", "ravi@123");
        tap(main.findViewById(R.id.d_promotion));
        PromotionActivity screen = next(main, PromotionActivity.class);
        RecyclerView list = screen.findViewById(R.id.promotionRecycler);
        // Waiting for a bound view holder at position 0, not just an adapter, ensures rows exist
        // before callers tap into them.
        waitFor("the promotions", () -> list.getAdapter() != null && list.findViewHolderForAdapterPosition(0) != null);
        return screen;
    }

    private static void openDetails(PromotionActivity screen, int row) {
        RecyclerView list = screen.findViewById(R.id.promotionRecycler);
        tap(list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.promo_details));
        waitFor("the details", () -> screen.findViewById(R.id.prom_pop).getVisibility() == View.VISIBLE);
    }

    // Taps an action button of the open promotion; the screen shows the server's message and closes the panel.
    private static void act(PromotionActivity screen, int button, String message) {
        tap(screen.findViewById(button));
        // The wait needs this exact toast text, so any other message, such as an error, does not
        // satisfy it.
        waitFor("the server's answer", () -> message.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, screen.findViewById(R.id.prom_pop).getVisibility());
    }

    private Rec state(String memberId, String promotionId) {
        // Takes the first promostate row matching both ids, so any test that calls this needs that
        // row to exist.
        return server.store().where("promostate", r -> r.str("memberId").equals(memberId)
                && r.str("promotionId").equals(promotionId)).get(0);
    }

    private static String rowTitle(RecyclerView list, int row) {
        // The title is reached through the view holder, so the row must be laid out at that
        // adapter position.
        return ((TextView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.promo_title)).getText().toString();
    }

    private static Button button(PromotionActivity screen, int id) {
        // The generic findViewById infers Button from the return type; a view of another type
        // would fail here with a ClassCastException.
        return screen.findViewById(id);
    }
}
