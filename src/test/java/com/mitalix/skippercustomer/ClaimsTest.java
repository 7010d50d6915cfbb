/*
 * Drives the claim screens end to end against the test server. It files invoice and product
 * claims, checks the records the server stored, and reads the same claims back from the My claims
 * list and the claim status screen. Each test logs a seeded member in through `home`, then moves
 * through the screens with taps. Between steps it waits on conditions rather than fixed delays.
 * The static helpers `pickDate`, `claimsPage`, `shown` and `last` are package-visible, and `shown`
 * renders any view tree as lines of text that the assertions search.
 */
package com.mitalix.skippercustomer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.mitalix.skippercustomer.ui.dashboard.MainActivity;
import com.mitalix.skippercustomer.ui.myClaims.ClaimPointsActivity;
import com.mitalix.skippercustomer.ui.myClaims.EarningTransaction;
import com.vmb.fileSelect.FileSelectorActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.stream.Collectors;

import loyaltyserver.Store;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Claiming points by invoice and by products, and the claims then listed in My claims. */
public class ClaimsTest extends AppTest {

    @Test
    public void invoiceClaimIsStoredAndListed() {
        MainActivity main = home("9876500001", "ravi@123");
        tap(main.findViewById(R.id.d_claim_point));
        ClaimPointsActivity claim = next(main, ClaimPointsActivity.class);
        Spinner retailers = claim.findViewById(R.id.retailerInvoiceSpinner);
        // The retailer spinner fills asynchronously, so selecting before its five entries arrive
        // would pick nothing; index 2 is the retailer stored below as 202, "Sai Sanitary Mart".
        waitFor("retailers", () -> retailers.getCount() == 5);
        retailers.setSelection(2);
        type(claim, R.id.invoiceNumber, "INV/2026/2001");
        pickDate(claim.findViewById(R.id.invoiceDateLayout), 2026, 12, 10);
        // The invoice date field shows the picked date as yyyy-MM-dd, while the My claims filter
        // fields below use dd/MM/yyyy.
        assertEquals("2026-12-10", text(claim, R.id.invoiceDateTxt));
        attachImage(claim, "invoice.png");

        // The amount field refuses edits above some ceiling: "2500000" leaves it empty, prepending
        // "1" to "900000" is kept as "1900000", and prepending "3" to "150000" is dropped.
        type(claim, R.id.invoiceAmount, "2500000");
        assertEquals("", text(claim, R.id.invoiceAmount));
        tap(claim.findViewById(R.id.invoiceSubmitBtn));
        // With the refused amount the field is empty, so submitting shows the missing-amount toast
        // instead of a confirmation.
        assertEquals(claim.getString(R.string.please_enter_invoice_amount), ShadowToast.getTextOfLatestToast());
        type(claim, R.id.invoiceAmount, "900000");
        ((EditText) claim.findViewById(R.id.invoiceAmount)).getText().insert(0, "1");
        assertEquals("1900000", text(claim, R.id.invoiceAmount));
        type(claim, R.id.invoiceAmount, "150000");
        ((EditText) claim.findViewById(R.id.invoiceAmount)).getText().insert(0, "3");
        assertEquals("150000", text(claim, R.id.invoiceAmount));

        type(claim, R.id.invoiceAmount, "15000");
        pass(3000);
        tap(claim.findViewById(R.id.invoiceSubmitBtn));
        waitFor("claim confirmation", () -> ShadowDialog.getLatestDialog().findViewById(R.id.claimSubmitBtn) != null);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.claimSubmitBtn));
        assertTrue(claim.isFinishing());

        Store.Rec stored = last(server.store().all("claim"));
        // Fields are joined with "|" so that one assertion can report every stored value that
        // differs.
        assertEquals("INV/2026/2001|202|15000|2026-12-10|Pending", stored.str("invoiceNo") + "|" + stored.str("retailerId")
                + "|" + stored.str("amount") + "|" + stored.str("invoiceDate") + "|" + stored.str("status"));
        // The 40x30 PNG from `attachImage` has to reach the server as a non-trivial string, not an
        // empty or placeholder value.
        assertTrue(stored.str("image").length() > 100);

        String rows = claimsPage(main);
        assertTrue(rows, rows.contains("INV/2026/2001") && rows.contains("Sai Sanitary Mart") && rows.contains("2026-12-10"));
    }

    @Test
    public void productClaimShowsSummaryAndIsListed() {
        MainActivity main = home("9876500002", "meena#456");
        tap(main.findViewById(R.id.d_claim_point));
        ClaimPointsActivity claim = next(main, ClaimPointsActivity.class);
        Spinner retailers = claim.findViewById(R.id.retailer_spinner);
        waitFor("retailers", () -> retailers.getCount() == 5);
        // Index 3 is "Om Plumbing Centre", stored below as retailer 203.
        retailers.setSelection(3);
        RecyclerView products = claim.findViewById(R.id.productListingRecyclerView);
        waitFor("products", () -> products.getAdapter() != null && products.getAdapter().getItemCount() == 6);
        // Proceeding with no quantity entered is refused with a toast; at least one product row
        // needs a quantity.
        tap(claim.findViewById(R.id.proceed));
        assertEquals(claim.getString(R.string.enter_qty_for_at_least_any_one_product), ShadowToast.getTextOfLatestToast());
        quantity(products, 0, "3");
        quantity(products, 2, "2");
        pass(3000);
        tap(claim.findViewById(R.id.proceed));
        assertEquals("Om Plumbing Centre", text(claim, R.id.retailer_name));
        // Totals trace as 3 + 2 = 5 units, and 60 + 60 = 120 points, from the two stored records
        // below (20 points per CPVC-15 unit and 30 per UPVC-25 unit).
        assertEquals("Total Points: 120", text(claim, R.id.total_points));
        assertEquals("Total Quantity: 5", text(claim, R.id.total_qty));
        pass(3000);
        tap(claim.findViewById(R.id.submit));
        waitFor("claim confirmation", () -> ShadowDialog.getLatestDialog().findViewById(R.id.textOk) != null);
        assertEquals(claim.getString(R.string.your_points_claim_request_has_been_submitted_to_retailer),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textDialog)).getText().toString());
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.textOk));
        MainActivity home = next(claim, MainActivity.class);

        // Records with an id above 26 are taken as this test's claims; one record is stored per
        // product with a quantity, in row order.
        List<Store.Rec> claims = server.store().where("claim", c -> c.num("id") > 26);
        assertEquals("102|203|CPVC-15|3|60|Pending 102|203|UPVC-25|2|60|Pending", claims.stream().map(c -> String.join("|", c.str("memberId"),
                c.str("retailerId"), c.str("productCode"), c.str("quantity"), c.str("points"), c.str("status"))).collect(Collectors.joining(" ")));
        String rows = claimsPage(home);
        // The newest claim heads the list, and its Claim ID is the `invoiceNo` the server
        // generated for the first product record.
        assertTrue(rows, rows.startsWith("Retailer :\nOm Plumbing Centre\nClaim ID :\n" + claims.get(0).str("invoiceNo"))
                && rows.contains("UPVC Pipe 25mm (3m)\nQuantity :\n2\nPoints : \n60\nStatus :\nPending"));
    }

    @Test
    public void myClaimsPageOnScrollAndFilterByDate() {
        MainActivity main = home("9876500002", "meena#456");
        assertTrue(claimsPage(main).contains("CLM22"));
        RecyclerView list = main.findViewById(R.id.commonRecycler);
        // The first page holds 20 claims; scrolling to the last of them loads the next page, which
        // brings this member's count to 22.
        assertEquals(20, list.getAdapter().getItemCount());
        list.scrollToPosition(19);
        waitFor("the next page", () -> list.getAdapter().getItemCount() == 22);

        pickDate(main.findViewById(R.id.fromDateEdt), 2026, 3, 1);
        pickDate(main.findViewById(R.id.toDateEdt), 2026, 4, 30);
        assertEquals("01/03/2026", text(main, R.id.fromDateEdt));
        tap(main.findViewById(R.id.filterBtn));
        // Filtering replaces the list content instead of appending, so the count drops from 22 to
        // the 4 claims dated March to April.
        waitFor("the claims of March and April", () -> list.getAdapter().getItemCount() == 4);
        assertTrue(shown(list).contains("CLM8"));
    }

    /** My claims kept on the back stack while another screen shows: its new view lists the claims again from the top. */
    @Test
    public void myClaimsListsAgainWhenItsViewIsMadeAgain() {
        MainActivity main = home("9876500002", "meena#456");
        claimsPage(main);
        RecyclerView list = main.findViewById(R.id.commonRecycler);
        list.scrollToPosition(19);
        waitFor("the next page", () -> list.getAdapter().getItemCount() == 22);
        list.scrollToPosition(21);
        // The last page has been reached once the latest dialog has closed, so no request is still
        // open when the page is left.
        waitFor("the end of the claims", () -> !ShadowDialog.getLatestDialog().isShowing());

        main.navController.navigate(R.id.myEarnings);
        pass(500);
        main.onBackPressed();
        waitFor("my claims again", () -> {
            RecyclerView again = main.findViewById(R.id.commonRecycler);
            // The recreated view must be a new `RecyclerView` holding only the first page of 20
            // again, not the 22 rows the old view had loaded.
            return again != list && again.getAdapter() != null && again.getAdapter().getItemCount() == 20 && again.getChildCount() > 0;
        });
    }

    @Test
    public void claimStatusShowsClaimsWithStatusByDate() {
        MainActivity main = home("9876500001", "ravi@123");
        tap(main.findViewById(R.id.d_myClaims));
        EarningTransaction status = next(main, EarningTransaction.class);
        RecyclerView list = status.findViewById(R.id.commonRecycler);
        // This member has 4 claims in total, and only one of them falls in June.
        waitFor("claims", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);

        pickDate(status.findViewById(R.id.fromDateEdt), 2026, 6, 1);
        pickDate(status.findViewById(R.id.toDateEdt), 2026, 6, 30);
        tap(status.findViewById(R.id.filterBtn));
        waitFor("the claims of June", () -> list.getAdapter().getItemCount() == 1);
        pass(100);
        String row = shown(list);
        // Each value is matched with its trailing newline, so it must be a whole line in `shown`'s
        // output and not part of a longer text.
        assertTrue(row, row.contains("INV/2026/0977\n") && row.contains("Rejected\n") && row.contains("7250\n")
                && row.contains("Invoice image is not readable\n"));
    }

    /**
     * `findViewHolderForAdapterPosition` returns null for rows that are not laid out, so the row
     * must be on screen.
     */
    private static void quantity(RecyclerView products, int row, String qty) {
        ((TextView) products.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.enterQty)).setText(qty);
    }

    /** Opens the date picker behind the field and sets the date as the member does. */
    static void pickDate(View field, int year, int month, int day) {
        tap(field);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // `DatePicker` months are zero-based, so the human month 12 is passed as 11.
        picker.updateDate(year, month - 1, day);
        // Clicking the positive button is what delivers the date to the screen's listener;
        // `updateDate` alone only moves the picker.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        pass(100);
    }

    /** Taps "upload", answers the system picker with an image and waits until the screen has it. */
    private static void attachImage(ClaimPointsActivity claim, String name) {
        tap(claim.findViewById(R.id.uploadInvoice));
        FileSelectorActivity picker = next(claim, FileSelectorActivity.class);
        Uri uri = Uri.parse("content://media/external/" + name);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // The content resolver shadow returns these bytes when the app opens the uri, standing in
        // for the media store.
        shadowOf(claim.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        Intent pick = shadowOf(picker).getNextStartedActivityForResult().intent;
        shadowOf(picker).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        // Completion is marked by the name's last segment appearing in the uploaded-image label.
        waitFor("the picked image", () -> name.equals(text(claim, R.id.uploadedImageTxt)));
    }

    /** Opens My claims from the bottom bar and returns the text its list shows. */
    static String claimsPage(MainActivity main) {
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(R.id.myClaims);
        // The list is read only once it has laid out children; an adapter alone could still leave
        // `shown` with nothing.
        waitFor("my claims", () -> main.findViewById(R.id.commonRecycler) != null
                && ((RecyclerView) main.findViewById(R.id.commonRecycler)).getChildCount() > 0);
        return shown(main.findViewById(R.id.commonRecycler));
    }

    /** The text of every visible TextView under the view, one per line. */
    static String shown(View view) {
        // `GONE` and `INVISIBLE` both cut off the whole subtree, so hidden rows contribute no
        // text.
        if (view.getVisibility() != View.VISIBLE) return "";
        // `EditText` and buttons are `TextView`s too, so their text is included, and their
        // children are not visited.
        if (view instanceof TextView) return ((TextView) view).getText() + "\n";
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(shown(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    static <T> T last(List<T> list) {
        // Throws `IndexOutOfBoundsException` on an empty list.
        return list.get(list.size() - 1);
    }
}
