/*
 * Tests of the wishlist screen (PlannerActivity), reusing openCatalogue, text and texts from
 * CatalogueTest. The first test follows one item from the server's wishlist through its details,
 * into the cart, off the list, and on to the catalogue through the add button. The second test
 * reaches an empty wishlist through the catalogue's toolbar menu, and toolbar() finds that toolbar
 * in the view tree. The h2000dp qualifier gives a 2000dp-tall screen, so the RecyclerViews lay out
 * more rows at once.
 */
package com.mitalix.skippercustomer;

import static com.mitalix.skippercustomer.CatalogueTest.openCatalogue;
import static com.mitalix.skippercustomer.CatalogueTest.text;
import static com.mitalix.skippercustomer.CatalogueTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.mitalix.skippercustomer.ui.WishList.PlannerActivity;
import com.mitalix.skippercustomer.ui.dashboard.MainActivity;
import com.mitalix.skippercustomer.ui.redemptionCatalogue.RedemptionCatalogueActivity;
import com.mitalix.skippercustomer.ui.redemptionCatalogue.cart.CartActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** The wishlist (redemption planner). */
@Config(qualifiers = "h2000dp")
public class WishlistTest extends AppTest {

    @Test
    public void wishlistShowsTheServersItemRedeemsItIntoTheCartRemovesItAndAddsMore() {
        MainActivity main = login("9876500001", "ravi@123");
        tap(main.findViewById(R.id.navigationView).findViewById(R.id.d_wishList));
        PlannerActivity wishlist = next(main, PlannerActivity.class);
        RecyclerView items = wishlist.findViewById(R.id.plannerRecylerView);
        waitFor("the wishlist", () -> items.getAdapter() != null && items.getChildCount() == 1);
        // texts gives every text in the row in view order: name, points and the two button labels.
        assertEquals("[Cordless Drill 12V, 6500 Points, Redeem, Remove]", texts(items.getChildAt(0)).toString());

        // Tapping the row fills the detail fields on the same screen, so they are read from
        // wishlist.
        tap(items.getChildAt(0));
        assertEquals("Cordless Drill 12V", text(wishlist, R.id.planner_prod_name));
        assertEquals("6500", text(wishlist, R.id.planner_prod_pnts));
        assertEquals("650", text(wishlist, R.id.tds_points));
        assertEquals(wishlist.getString(R.string.congratulations_you_are_eligible_to_redeem_your_redemption_planner_product),
                text(wishlist, R.id.planner_hint_text));

        tap(wishlist.findViewById(R.id.planner_redeem_btn));
        CartActivity cart = next(wishlist, CartActivity.class);
        RecyclerView lines = cart.findViewById(R.id.cart_recycler);
        // The cart holds three lines. The drill is the third (index 2), and its second text is
        // checked.
        waitFor("the cart", () -> lines.getAdapter() != null && lines.getChildCount() == 3);
        assertEquals("TL-DRL-01", texts(lines.getChildAt(2)).get(1));

        // The wishlist activity is still driven after the cart was started; its remove button
        // takes away the selected item.
        tap(wishlist.findViewById(R.id.planner_remove_btn));
        waitFor("the empty wishlist", () -> wishlist.findViewById(R.id.empty_planner_host).getVisibility() == View.VISIBLE);
        // Removal empties the server's wishlist records as well as the adapter.
        assertTrue(server.store().all("wishlist").isEmpty());
        assertEquals(0, items.getAdapter().getItemCount());

        // With the list empty, the add button leads to the catalogue.
        tap(wishlist.findViewById(R.id.addPlanner_btn));
        next(wishlist, RedemptionCatalogueActivity.class);
    }

    @Test
    public void catalogueMenuOpensTheWishlistWhichSaysWhenItIsEmpty() {
        RedemptionCatalogueActivity catalogue = openCatalogue(login("9876500002", "meena#456"), R.id.navigationView);
        // performIdentifierAction runs the menu item as if it had been chosen, without opening the
        // toolbar's overflow menu.
        toolbar(catalogue.getWindow().getDecorView()).getMenu().performIdentifierAction(R.id.action_wishlist, 0);
        PlannerActivity wishlist = next(catalogue, PlannerActivity.class);
        waitFor("the empty wishlist", () -> wishlist.findViewById(R.id.empty_planner_host).getVisibility() == View.VISIBLE);
        assertEquals("No product has been added to your wishlist yet.", text(wishlist, R.id.planner_error_msg));
    }

    /**
     * Searches the view tree depth-first and returns the first Toolbar met in pre-order, or null
     * if there is none; a Toolbar's own children are never searched.
     */
    static Toolbar toolbar(View view) {
        if (view instanceof Toolbar) return (Toolbar) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Toolbar found = toolbar(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
