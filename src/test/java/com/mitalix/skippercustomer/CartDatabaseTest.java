/*
 * Exercises the cart's SQLite helper directly, with no screen. It adds two products keyed by
 * cat_id, updates one line's points and quantity, removes it, then clears the table. After each
 * step it checks the row count, the per-product quantity, the summed points and the summary
 * message.
 */
package com.mitalix.skippercustomer;

import static org.junit.Assert.assertEquals;

import com.mitalix.skippercustomer.model.pojo.Products;
import com.mitalix.skippercustomer.ui.ProductCatalogue.DB.ProductCatalogoue_DBHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The local cart that the product catalogue and its checkout rest on. */
public class CartDatabaseTest extends AppTest {

    private static Products product(int catId, String name, double points) {
        // Builds a one-unit product whose points and net points are equal, paid in points (cash
        // false).
        Products p = new Products();
        p.setCat_id(catId);
        p.setProduct_name(name);
        p.setPoints(points);
        p.setNet_point(points);
        p.setQuantity(1);
        p.setCash(false);
        return p;
    }

    @Test
    public void addUpdateTotalAndRemove() {
        ProductCatalogoue_DBHelper cart = ProductCatalogoue_DBHelper.getInstance(RuntimeEnvironment.getApplication());
        // The two inserts return 1 and then 2.
        assertEquals(1, cart.addProductsToDB(product(11, "Kettle", 300)));
        assertEquals(2, cart.addProductsToDB(product(12, "Lamp", 150)));
        assertEquals(450, cart.getUsersTotalCartAmnt(), 0.001);

        // updateCart(900, 3, 11) stores 900 points and quantity 3 for cat_id 11. The total becomes
        // 900 + 150 = 1050, not 900×3 + 150, so the caller passes the line's total points.
        cart.updateCart(900, 3, 11);
        assertEquals(3, cart.getProductQuanity(11));
        assertEquals(1050, cart.getUsersTotalCartAmnt(), 0.001);
        // The message names the first product and counts the remaining lines.
        assertEquals("Kettle & 1 more product ", cart.getProductNameForMsg());

        cart.removeProduct(11);
        assertEquals(1, cart.totalNoOfRow());
        // A product no longer in the cart reads as quantity 0.
        assertEquals(0, cart.getProductQuanity(11));
        assertEquals(150, cart.getUsersTotalCartAmnt(), 0.001);

        cart.deleteTableData();
        assertEquals(0, cart.totalNoOfRow());
    }
}
