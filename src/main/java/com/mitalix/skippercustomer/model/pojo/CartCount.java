/*
 * Holds one serializable integer, the total cart catalogue count, read and written through a plain
 * getter and setter pair.
 */
package com.mitalix.skippercustomer.model.pojo;

import java.io.Serializable;

public class CartCount implements Serializable {
    int TotalCartCatalogue;

    public int getTotalCartCatalogue() {
        return TotalCartCatalogue;
    }

    public void setTotalCartCatalogue(int totalCartCatalogue) {
        TotalCartCatalogue = totalCartCatalogue;
    }

}
