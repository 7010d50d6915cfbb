/*
 * Exercises the product catalogue reached from the dashboard drawer, its local cart and the
 * checkout with an OTP. openProducts() walks to the catalogue and waits for its category rows;
 * products() reaches the horizontal list inside a row. The cart is the shared
 * ProductCatalogoue_DBHelper instance, so what the screens add or remove is checked in it directly
 * with cart(). Server-side data (member points, products, OTPs, redemptions, wishlist) is set and
 * read through `server.store()`. Member 102 starts with 3400 points, as shown by 1800 spent
 * leaving 1600.
 */
package com.mitalix.skippercustomer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mitalix.skippercustomer.ui.ProductCatalogue.CartCheckoutActivity;
import com.mitalix.skippercustomer.ui.ProductCatalogue.DB.ProductCatalogoue_DBHelper;
import com.mitalix.skippercustomer.ui.ProductCatalogue.ProductActivity;
import com.mitalix.skippercustomer.ui.VoucherCatalogue.CatalogueOptions;
import com.mitalix.skippercustomer.ui.dashboard.MainActivity;

import java.util.List;

import loyaltyserver.Store;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The product catalogue with the local cart, and its checkout. */
public class ProductCatalogueTest extends AppTest {

    @Test
    public void categoriesShowWithTheBalanceLoadAsTheListScrollsAndOpenInTheGrid() {
        ProductActivity catalogue = openProducts(login("9876500001", "ravi@123"));
        assertEquals("Redeemable points : 12500", text(catalogue, R.id.redem_point_bal));
        RecyclerView rows = catalogue.findViewById(R.id.productRecycler);
        // Three category rows; the tools category (4) is the third, at position 2.
        assertEquals(3, rows.getAdapter().getItemCount());
        assertEquals("[Home Appliances, View more, Ceiling Fan 1200mm, 2800 Points, Add to your cart, Dry Iron 1000W, 900 Points, Add to your cart]",
                texts(rows.getChildAt(0)).toString());

        // The product is added after the categories loaded but before the tools row appears, so it
        // can only show up if that row fetches its products when scrolled into view.
        server.store().add("product").set("categoryId", 4).set("code", "TL-WR-14").set("name", "Pipe Wrench 14in").set("points", 700);
        // Two scrolls of 300 px bring the third row on screen; the row then counts its two
        // products plus the new one.
        rows.scrollBy(0, 300);
        rows.scrollBy(0, 300);
        waitFor("the tools row with the new product", () -> products(rows, 2).getAdapter().getItemCount() == 3);

        ((Spinner) catalogue.findViewById(R.id.category_Spinner)).setSelection(2);
        RecyclerView grid = catalogue.findViewById(R.id.productSpecificRecycler);
        waitFor("the kitchen grid", () -> grid.getAdapter() != null && grid.getChildCount() > 0);
        TextView title = catalogue.findViewById(R.id.productSpecificRecyclerLayout).findViewById(R.id.categoryName);
        assertEquals("Kitchen", title.getText().toString());
        assertEquals("[Pressure Cooker 5L, 1600 Points, Add to your cart, Mixer Grinder 750W, 3500 Points, Add to your cart]", texts(grid).toString());
        // Back closes the grid and shows the rows again.
        catalogue.onBackPressed();
        assertEquals(View.VISIBLE, rows.getVisibility());

        // View more on the tools row opens the same grid, now showing three tools, and hides the
        // rows.
        tap(rows.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.viewMoreLayout));
        waitFor("the tools grid", () -> grid.getAdapter().getItemCount() == 3);
        assertEquals("Tools", title.getText().toString());
        assertEquals(View.GONE, rows.getVisibility());
    }

    @Test
    @Config(qualifiers = "h700dp")
    public void rowsThatAppearTogetherInOneScrollAllLoadAndTheMenuKeepsOneCart() {
        ProductActivity catalogue = openProducts(login("9876500001", "ravi@123"));
        RecyclerView rows = catalogue.findViewById(R.id.productRecycler);
        server.store().add("product").set("categoryId", 4).set("code", "TL-WR-14").set("name", "Pipe Wrench 14in").set("points", 700);
        // On the 700 dp-tall screen one 5000 px scroll brings several rows on screen at once, and
        // each of them must still load.
        rows.scrollBy(0, 5000);
        waitFor("the tools row with the new product", () -> products(rows, 2).getAdapter().getItemCount() == 3);
        assertEquals(1, CatalogueTest.cartItemsAfterTwoOverflows(catalogue));
    }

    @Test
    public void affordableProductGoesToTheLocalCartWithinTheBalanceAndAnUnaffordableOneToTheWishlist() {
        ProductActivity catalogue = openProducts(login("9876500002", "meena#456"));
        RecyclerView rows = catalogue.findViewById(R.id.productRecycler);
        // Item 1 of the first row is product 402, Dry Iron 1000W at 900 points.
        tap(products(rows, 0).getChildAt(1));
        View details = catalogue.findViewById(R.id.planner_details_host);
        assertEquals("[Dry Iron 1000W, Category: Home Appliances, Points per product: 900, Total points: 900, Delivery type: Home Delivery, "
                + "Merchant name : Coastal Pipes and Fittings, Product Code : HA-IRON-02, Light-weight dry iron with non-stick sole plate., "
                + "T&C: Delivery in 10-15 working days., Add to your cart]", texts(details).toString());
        tap(catalogue.findViewById(R.id.details_add_cartBtn));
        assertEquals("Dry Iron 1000W has been added to Cart.", ShadowToast.getTextOfLatestToast());
        assertEquals("1", text(catalogue, R.id.badge_counter));

        // Two taps on plus raise the quantity from 1 to 3: 3 × 900 = 2700 against a balance of
        // 3400.
        tap(catalogue.findViewById(R.id.plus_btn));
        tap(catalogue.findViewById(R.id.plus_btn));
        assertEquals("Total points: 2700", text(catalogue, R.id.details_prod_tot_pnt));
        // A fourth one would cost 3600, more than 3400, so it is refused with a toast and the
        // quantity stays at 3.
        tap(catalogue.findViewById(R.id.plus_btn));
        assertEquals(catalogue.getString(R.string.sorry_you_do_not_have_sufficient_redeemable_points_to_redeem_this_product), ShadowToast.getTextOfLatestToast());
        // Minus takes it back to 2, and the cart keeps quantity 2 worth 2 × 900 = 1800.
        tap(catalogue.findViewById(R.id.minus_btn));
        assertEquals("2", text(catalogue, R.id.prod_count));
        assertEquals(2, cart().getProductQuanity(402));
        assertEquals(1800, cart().getUsersTotalCartAmnt(), 0);

        catalogue.onBackPressed();
        rows.scrollToPosition(1);
        pass(100);
        // The second row's item 1 costs 3500, above the 3400 balance, so adding it files a
        // wishlist entry for product 404 on the server and leaves the cart at one row.
        tap(products(rows, 1).getChildAt(1));
        assertEquals("Points per product: 3500", text(catalogue, R.id.details_prod_pnt));
        tap(catalogue.findViewById(R.id.details_add_cartBtn));
        waitFor("the wishlist entry", () -> server.store().of("wishlist", server.store().member("102")).size() == 1);
        assertEquals("404", server.store().of("wishlist", server.store().member("102")).get(0).str("catalogueId"));
        assertEquals(1, cart().totalNoOfRow());
    }

    @Test
    public void cartRowsChangeQuantityAndLeaveTheLocalCart() {
        ProductActivity catalogue = openProducts(login("9876500001", "ravi@123"));
        // Products 401 (2800 points) and 402 (900 points) both go into the cart at quantity 1.
        addToCart(catalogue, 0, 0);
        addToCart(catalogue, 0, 1);
        CartCheckoutActivity checkout = openCart(catalogue);
        RecyclerView lines = checkout.findViewById(R.id.cart_recycler);
        assertEquals("[Home Appliances( HA-FAN-01 ), Points per product: 2800, Total points: 2800, -, 1, +, Remove]", texts(lines.getChildAt(0)).toString());
        assertEquals("[Home Appliances( HA-IRON-02 ), Points per product: 900, Total points: 900, -, 1, +, Remove]", texts(lines.getChildAt(1)).toString());

        // Plus on the second line gives 2 × 900 = 1800, and minus restores quantity 1, with the
        // cart table following each tap.
        tap(lines.getChildAt(1).findViewById(R.id.plus_btn));
        assertEquals("Total points: 1800", texts(lines.getChildAt(1)).get(2));
        assertEquals(2, cart().getProductQuanity(402));
        tap(lines.getChildAt(1).findViewById(R.id.minus_btn));
        assertEquals(1, cart().getProductQuanity(402));

        // After the first line is removed, the former second line moves to child 0, so the same
        // index is tapped again for the last line.
        tap(lines.getChildAt(0).findViewById(R.id.remove_cart));
        assertEquals(1, lines.getAdapter().getItemCount());
        assertEquals(0, cart().getProductQuanity(401));
        tap(lines.getChildAt(0).findViewById(R.id.remove_cart));
        assertEquals(View.VISIBLE, checkout.findViewById(R.id.empty_view).getVisibility());
        assertEquals(0, cart().totalNoOfRow());
    }

    @Test
    public void checkoutEditsTheAddressChecksTheOtpAndRedeemsTheLocalCart() {
        ProductActivity catalogue = openProducts(login("9876500002", "meena#456"));
        // Product 402 is added, and then plus in its details panel raises the cart quantity to 2,
        // so the order is worth 1800.
        addToCart(catalogue, 0, 1);
        tap(products((RecyclerView) catalogue.findViewById(R.id.productRecycler), 0).getChildAt(1));
        tap(catalogue.findViewById(R.id.plus_btn));
        CartCheckoutActivity checkout = openCart(catalogue);
        tap(checkout.findViewById(R.id.checkout_btn));
        waitFor("the address", () -> text(checkout, R.id.delivery_info_text).startsWith("Meena\n"));
        assertEquals("Meena\n14 Lake Road, Garia\nKolkata\nWest Bengal\nIndia - 700084\nPH - 9876500002\nEmail - meena.das@example.com",
                text(checkout, R.id.delivery_info_text));

        tap(checkout.findViewById(R.id.edit_btn));
        Spinner states = checkout.findViewById(R.id.saved_state);
        Spinner cities = checkout.findViewById(R.id.saved_city);
        // The edit form opens with the saved state and city selected, and three cities are loaded
        // for that state.
        waitFor("the cities", () -> cities.getAdapter() != null && cities.getAdapter().getCount() == 3);
        assertEquals("[West Bengal, Kolkata]", List.of(texts(states.getSelectedView()).get(0), texts(cities.getSelectedView()).get(0)).toString());
        // Entry 2 of the state spinner is Odisha, whose four cities replace the list before
        // Cuttack is picked.
        states.setSelection(2);
        waitFor("Odisha's cities", () -> cities.getAdapter().getCount() == 4);
        cities.setSelection(2);
        pass(100);
        assertEquals("Cuttack", texts(cities.getSelectedView()).get(0));

        tap(checkout.findViewById(R.id.proceedBtn));
        waitFor("the OTP", () -> text(checkout, R.id.timer_txt).startsWith("Seconds remaining"));
        // 61 seconds pass before resend is tapped, so the second OTP is asked for after the first
        // countdown has run out.
        pass(61_000);
        tap(checkout.findViewById(R.id.resend_view));
        waitFor("a new OTP", () -> text(checkout, R.id.timer_txt).startsWith("Seconds remaining"));
        List<Store.Rec> otps = server.store().all("otp");
        assertEquals(2, otps.size());
        // The first OTP is typed after a second one was issued, and it must be refused.
        type(checkout, R.id.otp_edit, otps.get(0).str("otp"));
        tap(checkout.findViewById(R.id.submit_redemption));
        waitFor("the refusal", () -> texts(checkout.getWindow().getDecorView()).contains(checkout.getString(R.string.invalid_otp)));

        type(checkout, R.id.otp_edit, otps.get(1).str("otp"));
        tap(checkout.findViewById(R.id.submit_redemption));
        waitFor("the success view", () -> checkout.findViewById(R.id.success_screen).getVisibility() == View.VISIBLE);
        assertEquals("Success", text(checkout, R.id.result_status));
        assertEquals("Dear Meena Das, you have successfully redeemed Dry Iron 1000W from our catalogue. Total 1800 points debited from your "
                + "account. Your redemption item will be delivered to you at the earliest.", text(checkout, R.id.result_hints));
        // Index 4 is the fifth redemption record, the store already holding four; this one records
        // member 102, product 402, quantity 2 and 1800 points.
        Store.Rec redemption = server.store().all("redemption").get(4);
        assertEquals("[102, 402, 2, 1800]", List.of(redemption.str("memberId"), redemption.str("catalogueId"), redemption.str("quantity"), redemption.str("points")).toString());
        assertEquals(0, cart().totalNoOfRow());
        waitFor("the member's SMS", () -> server.store().outbox.contains("SMS to 9876500002: Dear Meena, you have redeemed Dry Iron 1000W for 1800 points."));

        checkout.onBackPressed();
        MainActivity main = next(checkout, MainActivity.class);
        // Back from the result goes to the dashboard, which shows 3400 - 1800 = 1600.
        waitFor("the balance", () -> text(main, R.id.rewardPoints).endsWith(" 1600"));
    }

    @Test
    public void aRedemptionTheServerRefusesKeepsTheCartAndTheResultCallsTheHelpline() {
        ProductActivity catalogue = openProducts(login("9876500002", "meena#456"));
        addToCart(catalogue, 0, 1);
        CartCheckoutActivity checkout = openCart(catalogue);
        // The balance drops to 500, below the cart's 900 points, after the cart is filled, so the
        // server refuses only at redemption.
        server.store().member("102").set("points", 500);
        tap(checkout.findViewById(R.id.checkout_btn));
        waitFor("the address", () -> text(checkout, R.id.delivery_info_text).startsWith("Meena\n"));
        // The saved address is used as it stands, without the edit form.
        tap(checkout.findViewById(R.id._savedproceedBtn));
        waitFor("the OTP", () -> text(checkout, R.id.timer_txt).startsWith("Seconds remaining"));
        type(checkout, R.id.otp_edit, server.store().all("otp").get(0).str("otp"));
        tap(checkout.findViewById(R.id.submit_redemption));
        waitFor("the result view", () -> checkout.findViewById(R.id.success_screen).getVisibility() == View.VISIBLE);
        assertEquals("Failure", text(checkout, R.id.result_status));
        assertEquals("[Failure, " + checkout.getString(R.string.something_went_wrong_please_try_again_later)
                + ", Any query regarding the redemption services? Give a missed call on 5550100199]",
                texts(checkout.findViewById(R.id.success_screen)).toString());
        // The refused order leaves the cart row in place.
        assertEquals(1, cart().totalNoOfRow());

        // The call link opens the dialler with the helpline number and does not place the call.
        tap(checkout.findViewById(R.id.result_misscall));
        Intent call = shadowOf(checkout).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:5550100199", call.getData().toString());
    }

    /** Opens a product of a category row in the details panel, adds it to the local cart and closes the panel. */
    private static void addToCart(ProductActivity catalogue, int row, int product) {
        tap(products((RecyclerView) catalogue.findViewById(R.id.productRecycler), row).getChildAt(product));
        tap(catalogue.findViewById(R.id.details_add_cartBtn));
        // Back closes the details panel so the next tap reaches the category rows again.
        catalogue.onBackPressed();
    }

    /** The cart icon of the menu. */
    private static CartCheckoutActivity openCart(ProductActivity catalogue) {
        // The badge sits inside the menu's cart icon view, and the click is taken by that parent.
        tap((View) catalogue.getWindow().getDecorView().findViewById(R.id.badge_counter).getParent());
        return next(catalogue, CartCheckoutActivity.class);
    }

    private static ProductCatalogoue_DBHelper cart() {
        return ProductCatalogoue_DBHelper.getInstance(RuntimeEnvironment.getApplication());
    }

    /** The horizontal product list of a category row. */
    private static RecyclerView products(RecyclerView rows, int position) {
        return rows.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.catalogueList);
    }

    /** From the dashboard's drawer through CatalogueOptions, categories loaded. */
    private static ProductActivity openProducts(MainActivity main) {
        // The catalogue entry in the drawer opens CatalogueOptions, where the product catalogue is
        // picked.
        tap(main.findViewById(R.id.navigationView).findViewById(R.id.d_redemption_catalogue));
        CatalogueOptions options = next(main, CatalogueOptions.class);
        tap(options.findViewById(R.id.options_product_catalogue));
        ProductActivity catalogue = next(options, ProductActivity.class);
        RecyclerView rows = catalogue.findViewById(R.id.productRecycler);
        waitFor("the categories", () -> rows.getAdapter() != null && rows.getChildCount() > 0);
        return catalogue;
    }
}
