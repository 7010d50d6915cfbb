package com.mitalix.skippercustomer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mitalix.skippercustomer.ui.ProductCatalogue.CartCheckoutActivity;
import com.mitalix.skippercustomer.ui.ProductCatalogue.DB.ProductCatalogoue_DBHelper;
import com.mitalix.skippercustomer.ui.ProductCatalogue.ProductActivity;
import com.mitalix.skippercustomer.ui.VoucherCatalogue.CatalogueOptions;
import com.mitalix.skippercustomer.ui.dashboard.MainActivity;

import java.util.ArrayList;
import java.util.List;

import loyaltyserver.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

/** The product catalogue with the local cart, and its checkout. */
public class ProductCatalogueTest extends AppTest {

    @Test
    public void categoriesShowWithTheBalanceLoadAsTheListScrollsAndOpenInTheGrid() {
        ProductActivity catalogue = openProducts(login("9876500001", "ravi@123"));
        assertEquals("Redeemable points : 12500", text(catalogue, R.id.redem_point_bal));
        RecyclerView rows = catalogue.findViewById(R.id.productRecycler);
        assertEquals(3, rows.getAdapter().getItemCount());
        assertEquals("[Home Appliances, View more, Ceiling Fan 1200mm, 2800 Points, Add to your cart, Dry Iron 1000W, 900 Points, Add to your cart]",
                texts(rows.getChildAt(0)).toString());

        server.store().add("product").set("categoryId", 4).set("code", "TL-WR-14").set("name", "Pipe Wrench 14in").set("points", 700);
        rows.scrollBy(0, 300);
        rows.scrollBy(0, 300);
        waitFor("the tools row with the new product", () -> products(rows, 2).getAdapter().getItemCount() == 3);

        ((Spinner) catalogue.findViewById(R.id.category_Spinner)).setSelection(2);
        RecyclerView grid = catalogue.findViewById(R.id.productSpecificRecycler);
        waitFor("the kitchen grid", () -> grid.getAdapter() != null && grid.getChildCount() > 0);
        TextView title = catalogue.findViewById(R.id.productSpecificRecyclerLayout).findViewById(R.id.categoryName);
        assertEquals("Kitchen", title.getText().toString());
        assertEquals("[Pressure Cooker 5L, 1600 Points, Add to your cart, Mixer Grinder 750W, 3500 Points, Add to your cart]", texts(grid).toString());
        catalogue.onBackPressed();
        assertEquals(View.VISIBLE, rows.getVisibility());

        tap(rows.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.viewMoreLayout));
        waitFor("the tools grid", () -> grid.getAdapter().getItemCount() == 3);
        assertEquals("Tools", title.getText().toString());
        assertEquals(View.GONE, rows.getVisibility());
    }

    @Test
    public void affordableProductGoesToTheLocalCartWithinTheBalanceAndAnUnaffordableOneToTheWishlist() {
        ProductActivity catalogue = openProducts(login("9876500002", "meena#456"));
        RecyclerView rows = catalogue.findViewById(R.id.productRecycler);
        tap(products(rows, 0).getChildAt(1));
        View details = catalogue.findViewById(R.id.planner_details_host);
        assertEquals("[Dry Iron 1000W, Category: Home Appliances, Points per product: 900, Total points: 900, Delivery type: Home Delivery, "
                + "Merchant name : Coastal Pipes and Fittings, Product Code : HA-IRON-02, Light-weight dry iron with non-stick sole plate., "
                + "T&C: Delivery in 10-15 working days., Add to your cart]", texts(details).toString());
        tap(catalogue.findViewById(R.id.details_add_cartBtn));
        assertEquals("Dry Iron 1000W has been added to Cart.", ShadowToast.getTextOfLatestToast());
        assertEquals("1", text(catalogue, R.id.badge_counter));

        tap(catalogue.findViewById(R.id.plus_btn));
        tap(catalogue.findViewById(R.id.plus_btn));
        assertEquals("Total points: 2700", text(catalogue, R.id.details_prod_tot_pnt));
        tap(catalogue.findViewById(R.id.plus_btn));
        assertEquals("Sorry you do not have sufficient redeemable points to redeem this product", ShadowToast.getTextOfLatestToast());
        tap(catalogue.findViewById(R.id.minus_btn));
        assertEquals("2", text(catalogue, R.id.prod_count));
        assertEquals(2, cart().getProductQuanity(402));
        assertEquals(1800, cart().getUsersTotalCartAmnt(), 0);

        catalogue.onBackPressed();
        rows.scrollToPosition(1);
        pass(100);
        tap(products(rows, 1).getChildAt(1));
        assertEquals("Points per product: 3500", text(catalogue, R.id.details_prod_pnt));
        tap(catalogue.findViewById(R.id.details_add_cartBtn));
        waitFor("the wishlist entry", () -> server.store().of("wishlist", server.store().member("102")).size() == 1);
        assertEquals("404", server.store().of("wishlist", server.store().member("102")).get(0).str("catalogueId"));
        assertEquals(1, cart().totalNoOfRow());
    }

    private static ProductCatalogoue_DBHelper cart() {
        return ProductCatalogoue_DBHelper.getInstance(RuntimeEnvironment.getApplication());
    }

    /** The horizontal product list of a category row. */
    private static RecyclerView products(RecyclerView rows, int position) {
        return rows.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.catalogueList);
    }

    /**
     * The device as the screens expect it: a network fast enough for their speed checks, and spinners
     * that report a pick once.
     */
    @Before
    public void device() {
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).setLinkDownstreamBandwidthKbps(10_000);
        shadowOf(capabilities).setLinkUpstreamBandwidthKbps(10_000);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
    }

    @After
    public void robolectricSpinners() {
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    /** From the dashboard's drawer through CatalogueOptions, categories loaded. */
    private static ProductActivity openProducts(MainActivity main) {
        tap(main.findViewById(R.id.navigationView).findViewById(R.id.d_redemption_catalogue));
        CatalogueOptions options = next(main, CatalogueOptions.class);
        tap(options.findViewById(R.id.options_product_catalogue));
        ProductActivity catalogue = next(options, ProductActivity.class);
        RecyclerView rows = catalogue.findViewById(R.id.productRecycler);
        waitFor("the categories", () -> rows.getAdapter() != null && rows.getChildCount() > 0);
        return catalogue;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.getWindow().getDecorView().findViewById(id)).getText().toString();
    }

    /** The texts of the shown TextViews under a view, in layout order. */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }
}
