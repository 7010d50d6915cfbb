/*
 * Tests the redemption catalogue against the server's store. The h2000dp qualifier makes the
 * screen tall enough that every product row is laid out and reachable through getChildAt.
 * openCatalogue and openCart walk the dashboard through CatalogueOptions to the catalogue and the
 * cart, waiting until their lists have laid-out rows. Each test then taps real views and checks
 * both the screen text and the store. Member 101, who logs in as 9876500001, starts with 12500
 * points and two cart lines.
 */
package com.mitalix.skippercustomer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.github.rongi.rotate_layout.layout.RotateLayout;
import com.mitalix.skippercustomer.ui.VoucherCatalogue.CatalogueOptions;
import com.mitalix.skippercustomer.ui.dashboard.MainActivity;
import com.mitalix.skippercustomer.ui.redemptionCatalogue.ProductDetailsActivity;
import com.mitalix.skippercustomer.ui.redemptionCatalogue.RedemptionCatalogueActivity;
import com.mitalix.skippercustomer.ui.redemptionCatalogue.cart.CartActivity;

import java.util.List;

import loyaltyserver.Store;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The redemption catalogue, product details, the server cart and its checkout. */
@Config(qualifiers = "h2000dp")
public class CatalogueTest extends AppTest {

    @Test
    public void catalogueShowsTheServersCategoriesProductsBalanceAndCartAndFiltersByCategory() {
        // navigationView is the drawer, so the catalogue is reached from its row.
        RedemptionCatalogueActivity catalogue = openCatalogue(login("9876500001", "ravi@123"), R.id.navigationView);
        RecyclerView products = catalogue.findViewById(R.id.productRecycler);
        assertEquals(6, products.getAdapter().getItemCount());
        // A row's texts in layout order are name, category, label, points and the button's
        // caption.
        assertEquals("[Ceiling Fan 1200mm, Home Appliances, Points, 2800, View]", texts(products.getChildAt(0)).toString());
        // The balance and the badge arrive after the products, so the test waits for both before
        // reading them.
        waitFor("the balance and the badge", () -> !text(catalogue, R.id.redem_point_bal).isEmpty() && !text(catalogue, R.id.badge_counter).isEmpty());
        assertEquals("Redeemable points : 12500", text(catalogue, R.id.redem_point_bal));
        // The badge counts the member's two cart lines on the server.
        assertEquals("2", text(catalogue, R.id.badge_counter));
        GridView categories = catalogue.findViewById(R.id.category_gridView);
        assertEquals("[Home Appliances, Kitchen, Tools]", texts(categories).toString());

        // Tapping the second category reloads the list with that category's two products and shows
        // the category's name.
        tap(categories.getChildAt(1).findViewById(R.id.grid_category));
        waitFor("the kitchen products", () -> products.getAdapter().getItemCount() == 2);
        assertEquals("Kitchen", text(catalogue, R.id.cat_name));
        assertEquals("Pressure Cooker 5L", texts(products.getChildAt(0)).get(0));
        assertEquals("Mixer Grinder 750W", texts(products.getChildAt(1)).get(0));
    }

    @Test
    public void productDetailsShowTheProductAndItsImageZooms() {
        RedemptionCatalogueActivity catalogue = openCatalogue(login("9876500001", "ravi@123"), R.id.navigationView);
        tap(((RecyclerView) catalogue.findViewById(R.id.productRecycler)).getChildAt(1));
        ProductDetailsActivity details = next(catalogue, ProductDetailsActivity.class);
        // Every shown text under the details layout, in layout order. TDS points of 90 are 10% of
        // the product's 900 points.
        assertEquals("[Redeemable points,  : , 12500, Dry Iron 1000W, Points : , 900, Category: , Home Appliances, "
                + "Delivery Type : Home Delivery, Merchant name : Shree Ganesh Traders, Product Code : HA-IRON-02, TDS : , 10 %, "
                + "TDS points : , 90, Light-weight dry iron with non-stick sole plate., T&C: , Delivery in 10-15 working days., Added to cart]",
                texts(details.findViewById(R.id.coordinate_parent)).toString());

        tap(details.findViewById(R.id.details_prod_image));
        Dialog zoom = ShadowDialog.getLatestDialog();
        assertTrue(zoom.isShowing());
        // The zoom dialog shows the image inside a RotateLayout turned 270 degrees.
        assertEquals(270, ((RotateLayout) zoom.findViewById(R.id.rotation_layout)).getAngle());
    }

    @Test
    public void affordableProductGoesToTheCartAndAnUnaffordableOneToTheWishlist() {
        // Product 406 is changed on the server before the list loads. The sixth row then shows
        // only four texts and no button caption.
        server.store().find("product", "id", "406").set("planner", 0);
        // nav_host_fragment is the home screen's content, so this time the catalogue is opened
        // from the home card rather than the drawer.
        RedemptionCatalogueActivity catalogue = openCatalogue(login("9876500002", "meena#456"), R.id.nav_host_fragment);
        RecyclerView products = catalogue.findViewById(R.id.productRecycler);
        assertEquals("[Cordless Drill 12V, Tools, Points, 6500]", texts(products.getChildAt(5)).toString());
        // The cooker row's caption is View, and its button opens the details screen instead of
        // adding to the cart directly.
        View cooker = products.getChildAt(2);
        assertEquals("[Pressure Cooker 5L, Kitchen, Points, 1600, View]", texts(cooker).toString());
        tap(cooker.findViewById(R.id.add_cartBtn));
        ProductDetailsActivity details = next(catalogue, ProductDetailsActivity.class);
        // Withdrawn from the catalogue for a while: the add fails, and the button offers it again.
        Store.Rec withdrawn = server.store().all("product").remove(2);
        tap(details.findViewById(R.id.details_add_cartBtn));
        waitFor("the failure", () -> "Failed to add cart.".equals(ShadowToast.getTextOfLatestToast()));
        // After the failure, the button offers the add again.
        assertEquals("Add to cart", text(details, R.id.details_add_cartBtn));
        server.store().all("product").add(2, withdrawn);
        tap(details.findViewById(R.id.details_add_cartBtn));
        waitFor("the badge", () -> "1".equals(text(details, R.id.badge_counter)));
        assertEquals("Added to cart.", ShadowToast.getTextOfLatestToast());
        // The new cart record comes third, after the two existing lines, and points to catalogue
        // id 403, the cooker's.
        assertEquals("403", server.store().all("cart").get(2).str("catalogueId"));

        View mixer = products.getChildAt(3);
        assertEquals("[Mixer Grinder 750W, Kitchen, Points, 3500, Add to Wishlist]", texts(mixer).toString());
        // The mixer's caption is Add to Wishlist, and its button posts a wishlist entry without
        // leaving the list.
        tap(mixer.findViewById(R.id.add_cartBtn));
        // The wishlist starts with one entry, so a size of 2 means this add reached the server.
        waitFor("the wishlist entry", () -> server.store().all("wishlist").size() == 2);
        assertEquals("404", server.store().all("wishlist").get(1).str("catalogueId"));
        // The row is read afresh through getChildAt, because the adapter rebinds it once the
        // answer arrives.
        waitFor("the label", () -> "Added to wishlist".equals(texts(products.getChildAt(3)).get(4)));
    }

    @Test
    public void cartShowsTheServersLinesAndTotalAndChangesQuantitiesAndRemovesALine() {
        CartActivity cart = openCart(openCatalogue(login("9876500001", "ravi@123"), R.id.navigationView));
        RecyclerView lines = cart.findViewById(R.id.cart_recycler);
        // Line texts are category, product code, label, line points, minus, quantity and plus. The
        // iron line's 1800 is 2 × 900.
        assertEquals("[Tools, TL-KIT-12, Points : , 1200, -, 1, +]", texts(lines.getChildAt(0)).toString());
        assertEquals("[Home Appliances, HA-IRON-02, Points : , 1800, -, 2, +]", texts(lines.getChildAt(1)).toString());
        // 1200 + 1800 = 3000.
        assertEquals("3000", text(cart, R.id.total_points).trim());

        tap(lines.getChildAt(0).findViewById(R.id.plus_btn));
        // Raising the kit to quantity 2 adds 1200 to the total, giving 4200, and the server's
        // first cart record now says 2.
        waitFor("the raised total", () -> text(cart, R.id.total_points).trim().equals("4200"));
        assertEquals("2", server.store().all("cart").get(0).str("quantity"));
        tap(lines.getChildAt(0).findViewById(R.id.minus_btn));
        waitFor("the lowered total", () -> text(cart, R.id.total_points).trim().equals("3000"));

        tap(lines.getChildAt(1).findViewById(R.id.remove_cart));
        // With the iron line removed, only the kit's 1200 points remain, on the screen and on the
        // server.
        waitFor("the remaining line", () -> lines.getAdapter().getItemCount() == 1);
        assertEquals("1200", text(cart, R.id.total_points).trim());
        assertEquals(1, server.store().all("cart").size());
    }

    @Test
    public void checkoutSendsAnOtpAndRedeemsTheCartOnlyWithTheOtpInForce() {
        CartActivity cart = openCart(openCatalogue(login("9876500001", "ravi@123"), R.id.navigationView));
        tap(cart.findViewById(R.id.checkout_btn));
        // Checkout first shows the member's saved delivery address.
        waitFor("the address", () -> text(cart, R.id.delivery_info_text).startsWith("Ravi\n"));
        assertEquals("Ravi\nPlot 42, Saheed Nagar\nBhubaneswar\nOdisha\nIndia - 751007\nPH - 9876500001\nEmail - ravi.kumar@example.com",
                text(cart, R.id.delivery_info_text));

        tap(cart.findViewById(R.id.edit_btn));
        Spinner states = cart.findViewById(R.id.saved_state);
        Spinner cities = cart.findViewById(R.id.saved_city);
        // The city list loads asynchronously for the saved state, which has four cities here.
        waitFor("the cities", () -> cities.getAdapter() != null && cities.getAdapter().getCount() == 4);
        assertEquals("Odisha", texts(states.getSelectedView()).get(0));
        assertEquals("Bhubaneswar", texts(cities.getSelectedView()).get(0));
        // AppTest's real spinner selection makes this pick report once. Picking the fourth state
        // reloads the cities, this time three.
        states.setSelection(3);
        waitFor("West Bengal's cities", () -> cities.getAdapter().getCount() == 3);
        cities.setSelection(2);
        // The delayed posts let the city pick's callback run before the selected view is read.
        pass(100);
        assertEquals("Kolkata", texts(cities.getSelectedView()).get(0));

        tap(cart.findViewById(R.id.proceedBtn));
        // Proceed asks the server for an OTP, and the timer text starts counting down.
        waitFor("the OTP", () -> text(cart, R.id.timer_txt).startsWith("Seconds remaining"));
        // 61 seconds of delayed posts run before resend is tapped.
        pass(61_000);
        tap(cart.findViewById(R.id.resend_view));
        waitFor("a new OTP", () -> text(cart, R.id.timer_txt).startsWith("Seconds remaining"));
        List<Store.Rec> otps = server.store().all("otp");
        // Two OTP records exist: the first one and the resent one.
        assertEquals(2, otps.size());
        EditText otp = (EditText) ((ViewGroup) cart.findViewById(R.id.otp_view)).getChildAt(0);
        // The first, superseded OTP goes into the OTP view's first field.
        otp.setText(otps.get(0).str("otp"));
        tap(cart.findViewById(R.id.submit_redemption));
        waitFor("the refusal", () -> texts(cart.getWindow().getDecorView()).contains(cart.getString(R.string.invalid_otp)));
        // The refusal adds nothing: the redemption count stays at the store's existing four.
        assertEquals(4, server.store().all("redemption").size());

        otp.setText(otps.get(1).str("otp"));
        tap(cart.findViewById(R.id.submit_redemption));
        waitFor("the success view", () -> cart.findViewById(R.id.success_screen).getVisibility() == View.VISIBLE);
        assertEquals("Success", text(cart, R.id.result_status));
        assertTrue(text(cart, R.id.result_hints), text(cart, R.id.result_hints).startsWith(
                "Dear Ravi, you have successfully redeemed Plumbing Tool Kit (12 pcs), Dry Iron 1000W,"));
        Store store = server.store();
        // The redemption adds one record per cart line, so two more, and the iron line is last
        // with quantity 2.
        assertEquals(6, store.all("redemption").size());
        assertEquals("Dry Iron 1000W", store.all("redemption").get(5).str("name"));
        assertEquals("2", store.all("redemption").get(5).str("quantity"));
        // Points fall by 3300, which is 300 more than the cart's 3000 points.
        assertEquals(12500 - 3300, store.member("101").num("points"));
        // The server's cart is emptied by the redemption.
        assertTrue(store.all("cart").isEmpty());
    }

    @Test
    public void checkoutIsRefusedWhileThePanIsPendingOrTheBalanceIsShort() {
        CartActivity cart = openCart(openCatalogue(login("9876500001", "ravi@123"), R.id.navigationView));
        // Setting pan to 0 on the server makes checkout stop at an alert about pending
        // verification.
        server.store().member("101").set("pan", 0);
        tap(cart.findViewById(R.id.checkout_btn));
        waitFor("the PAN alert", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString().contains("verification is pending"));

        // PAN is verified again, but points are cut to 3000, the cart's own total, and the
        // checkout is still refused as short.
        server.store().member("101").set("pan", 1).set("points", 3000);
        tap(cart.findViewById(R.id.checkout_btn));
        waitFor("the short-balance toast", () -> "Sorry! You do not have sufficient redeemable point balance to redeem this product."
                .equals(ShadowToast.getTextOfLatestToast()));
        // The cart view stays visible, so checkout never moved on to the address step.
        assertEquals(View.VISIBLE, cart.findViewById(R.id.cart_view_).getVisibility());
    }

    @Test
    public void openingTheOverflowAgainKeepsOneCartInTheMenu() {
        RedemptionCatalogueActivity catalogue = openCatalogue(login("9876500001", "ravi@123"), R.id.navigationView);
        // Opening the overflow again must not add a second cart item to the menu. This is checked
        // on both the catalogue and product details.
        assertEquals(1, cartItemsAfterTwoOverflows(catalogue));
        tap(((RecyclerView) catalogue.findViewById(R.id.productRecycler)).getChildAt(1));
        assertEquals(1, cartItemsAfterTwoOverflows(next(catalogue, ProductDetailsActivity.class)));
    }

    /** Opens the toolbar's overflow menu twice, as a member does to reach the wishlist, and counts its cart items. */
    static int cartItemsAfterTwoOverflows(Activity screen) {
        Toolbar toolbar = WishlistTest.toolbar(screen.getWindow().getDecorView());
        // The short pass between opening and closing lets the menu be built each time.
        for (int i = 0; i < 2; i++) {
            toolbar.showOverflowMenu();
            pass(100);
            toolbar.hideOverflowMenu();
        }
        int carts = 0;
        for (int i = 0; i < toolbar.getMenu().size(); i++) {
            if (toolbar.getMenu().getItem(i).getItemId() == R.id.action_cart) carts++;
        }
        return carts;
    }

    /** From the dashboard's drawer row or home card (parent) through CatalogueOptions, products loaded. */
    static RedemptionCatalogueActivity openCatalogue(MainActivity main, int parent) {
        // parent picks the drawer or the home fragment; both contain a d_redemption_catalogue
        // view.
        tap(main.findViewById(parent).findViewById(R.id.d_redemption_catalogue));
        CatalogueOptions options = next(main, CatalogueOptions.class);
        tap(options.findViewById(R.id.options_redemption_catalogue));
        RedemptionCatalogueActivity catalogue = next(options, RedemptionCatalogueActivity.class);
        RecyclerView products = catalogue.findViewById(R.id.productRecycler);
        // The wait checks laid-out children rather than the adapter's item count, so callers can
        // use getChildAt at once.
        waitFor("the products", () -> products.getAdapter() != null && products.getChildCount() > 0);
        return catalogue;
    }

    /** The cart icon of the catalogue's menu; waits for the cart's lines. */
    static CartActivity openCart(Activity screen) {
        // The tap goes to the badge's parent, the cart icon view that holds the counter.
        tap((View) screen.getWindow().getDecorView().findViewById(R.id.badge_counter).getParent());
        CartActivity cart = next(screen, CartActivity.class);
        RecyclerView lines = cart.findViewById(R.id.cart_recycler);
        // Like openCatalogue, this waits for laid-out lines, not just for an adapter.
        waitFor("the cart", () -> lines.getAdapter() != null && lines.getChildCount() > 0);
        return cart;
    }
}
