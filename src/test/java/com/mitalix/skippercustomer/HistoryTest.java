/*
 * Checks the earnings and redemption history lists against the test server's seed data for member
 * 101, using ClaimsTest's pickDate to set the date filters and shown to read a view's text. The
 * list helper polls until a list is visible with exactly the expected row count and laid-out
 * children, so each step waits for the reload a filter tap causes. One test writes a new catalogue
 * redemption straight to the service through redeem before opening the list. Another calls the
 * shared TransactionController directly to check that two overlapping requests are answered
 * separately.
 */
package com.mitalix.skippercustomer;

import static com.mitalix.skippercustomer.ClaimsTest.pickDate;
import static com.mitalix.skippercustomer.ClaimsTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mitalix.skippercustomer.ui.Transactions.ListingTransactionActivity;
import com.mitalix.skippercustomer.ui.Transactions.TransactionController;
import com.mitalix.skippercustomer.ui.dashboard.MainActivity;
import com.mitalix.skippercustomer.utils.Constants;

import java.net.URL;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The member's earnings and redemption history. */
public class HistoryTest extends AppTest {

    @Test
    public void myEarningsListsRewardsByDate() {
        MainActivity main = home("9876500001", "ravi@123");
        tap(main.findViewById(R.id.d_my_earnings));
        // Six reward rows are expected before any filter; only the first row's text is checked.
        RecyclerView list = list(main, R.id.commonRecycler, 6);
        assertTrue(shown(list).startsWith("Project : Bhubaneswar\nTransaction Date : 28/11/2026\nActivity : Referral\nShares : 250\n"));

        pickDate(main.findViewById(R.id.fromDateEdt), 2026, 5, 1);
        pickDate(main.findViewById(R.id.toDateEdt), 2026, 7, 31);
        // A to-date of 1 April falls before the from-date of 1 May, so the pick is ignored and the
        // field keeps 31/07/2026; months are passed here counting January as 1.
        pickDate(main.findViewById(R.id.toDateEdt), 2026, 4, 1);
        assertEquals("31/07/2026", text(main, R.id.toDateEdt));
        tap(main.findViewById(R.id.filterBtn));
        // From 1 May to 31 July two rewards remain.
        list = list(main, R.id.commonRecycler, 2);
        assertTrue(shown(list).startsWith("Project : Cuttack\nTransaction Date : 15/07/2026\nActivity : Monsoon Double Points\nShares : 2400\n"));
    }

    @Test
    public void myRedemptionsShowCatalogueRedemptionWithDetails() throws Exception {
        MainActivity main = home("9876500001", "ravi@123");
        // The regex keeps the word before "-1" inside ReturnMessage, taken as the new reference
        // number.
        String ref = redeem("101", "402", 2).replaceAll("(?s).*<ReturnMessage>(\\w+)-1</ReturnMessage>.*", "$1");
        tap(main.findViewById(R.id.d_myRedemption));
        // The three seeded redemptions plus the one just made give four rows, with the new one
        // first.
        RecyclerView list = list(main, R.id.redeem_recycler, 4);
        String today = LocalDate.now().format(DateTimeFormatter.ofPattern("dd/MM/yyyy"));
        // Two items come to 1800 points, with TDS of 180, a tenth of that, not yet processed.
        assertEquals("Date :\n" + today + "\nRef no :\n" + ref + "\nGift type :\nProduct\nDry Iron 1000W\nHA-IRON-02\nPoints Used\n1800\n"
                + "Status :\nPending\nTDS points : \n180\nTDS status :\nNot Processed\nDetails\n", shown(list.getChildAt(0)));

        tap(list.getChildAt(0).findViewById(R.id.row_details));
        View details = main.findViewById(R.id.redeem_details_host);
        waitFor("the details", () -> details.getVisibility() == View.VISIBLE);
        String shown = shown(details);
        assertTrue(shown, shown.contains("Ref# " + ref + "\n") && shown.contains("Quantity :2\n") && shown.contains("Total Shares : 1800\n")
                && shown.contains("TDS Points : 180\n"));
        // Back closes the details panel and leaves the list screen open.
        main.onBackPressed();
        assertEquals(View.GONE, details.getVisibility());

        // Only the delivered RD000001 falls in April 2026.
        pickDate(main.findViewById(R.id.fromDateEdt), 2026, 4, 1);
        pickDate(main.findViewById(R.id.toDateEdt), 2026, 4, 30);
        tap(main.findViewById(R.id.filterBtn));
        String row = shown(list(main, R.id.redeem_recycler, 1));
        assertTrue(row, row.contains("RD000001\n") && row.contains("Status :\nDelivered\n"));
    }

    @Test
    public void listingTransactionShowsRedemptionsWithDetails() {
        login("9876500001", "ravi@123");
        // The listing is opened directly after login, not through the dashboard.
        ListingTransactionActivity listing = launch(ListingTransactionActivity.class);
        // It first shows the three catalogue redemptions, before any filter.
        list(listing, R.id.commonRecycler, 3);
        pickDate(listing.findViewById(R.id.fromDateEdt), 2026, 4, 1);
        pickDate(listing.findViewById(R.id.toDateEdt), 2026, 4, 30);
        tap(listing.findViewById(R.id.filterBtn));
        RecyclerView list = list(listing, R.id.commonRecycler, 1);
        String row = shown(list);
        assertTrue(row, row.contains("RD000001\n") && row.contains("Delivered\n") && row.contains("Dry Iron 1000W\n"));

        tap(list.getChildAt(0).findViewById(R.id.row_details));
        View details = listing.findViewById(R.id.planner_details_host);
        waitFor("the details", () -> details.getVisibility() == View.VISIBLE);
        String shown = shown(details);
        assertTrue(shown, shown.contains("Ref# RD000001\n") && shown.contains("Quantity :1\n") && shown.contains("Product Code : HA-IRON-02\n"));
        listing.onBackPressed();
        assertEquals(View.GONE, details.getVisibility());
    }

    /** Rewards and catalogue redemptions asked for at once on the shared controller each reach their own callback. */
    @Test
    public void overlappingTransactionRequestsEachGetTheirOwnReply() {
        List<String> answers = new ArrayList<>();
        // Both requests go to the one shared instance before either answer arrives; each callback
        // labels its reply and its list size, so crossed replies would show as wrong counts.
        TransactionController.getInstance().getRewardsTransactionDetails(RuntimeEnvironment.getApplication(), Constants.REWARDS_TYPE,
                "<Envelope><Body><GetRewardTransactionDetailsMobileApp><ActorId>101</ActorId></GetRewardTransactionDetailsMobileApp></Body></Envelope>",
                (ok, rewards) -> answers.add("rewards " + ok + " " + (rewards == null ? 0 : rewards.size())));
        TransactionController.getInstance().getCatalogoueRedemptionDetails(RuntimeEnvironment.getApplication(), Constants.CATALOG_REDEMPTION_TYPE,
                "<Envelope><Body><GetCatalogueDetails><ActionType>52</ActionType><ActorId>101</ActorId></GetCatalogueDetails></Body></Envelope>",
                (ok, redemptions) -> answers.add("catalogue " + ok + " " + (redemptions == null ? 0 : redemptions.size())));
        // Waiting for a rewards reply of six, then checking the catalogue reply has three, matches
        // the counts the list screens show.
        waitFor("both replies", () -> answers.size() == 2 && answers.contains("rewards true 6"));
        assertTrue(answers.toString(), answers.contains("catalogue true 3"));
    }

    /** Waits until the screen's list holds that many rows and is laid out. */
    private static RecyclerView list(Activity screen, int id, int rows) {
        // The list is looked up again on each poll, since the view may not exist until the screen
        // has inflated it.
        waitFor(rows + " rows", () -> {
            RecyclerView list = screen.findViewById(id);
            return list != null && list.getVisibility() == View.VISIBLE && list.getAdapter() != null
                    && list.getAdapter().getItemCount() == rows && list.getChildCount() > 0;
        });
        return screen.findViewById(id);
    }

    /** A redemption made in a catalogue: the server's catalogue redemption operation; returns its reply. */
    private static String redeem(String memberId, String catalogueId, int quantity) throws Exception {
        // A plain HTTPS connection posts a SOAP envelope; the SOAPAction header names the
        // operation.
        HttpsURLConnection c = (HttpsURLConnection) new URL("https://loyalty-api.example/CustomerMobileServives.svc").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("SOAPAction", "http://ArokiaIT.Skipper.Common.Contract.ServiceContracts/IMobileApi/SaveCatalogueRedemptionDetails");
        c.getOutputStream().write(("<Envelope><Body><SaveCatalogueRedemptionDetails><ActionType>51</ActionType><ActorId>" + memberId
                + "</ActorId><Catalogue><CatalogueId>" + catalogueId + "</CatalogueId><NoOfQuantity>" + quantity
                + "</NoOfQuantity></Catalogue></SaveCatalogueRedemptionDetails></Body></Envelope>").getBytes());
        // Reading the input stream sends the request and returns the whole reply as text, decoded
        // with the platform charset.
        return new String(c.getInputStream().readAllBytes());
    }
}
