/*
 * Plain holder for a category id and name plus its products, filled through setters.
 */
package com.mitalix.skippercustomer.model.pojo;

import java.util.ArrayList;

/**
 * A catalogue category with the products listed under it. Id -1 marks the "select category"
 * placeholder.
 */
public class CatalogoueCategory {

    private int categoryID;
    private String categoryName;
    /**
     * Starts as an empty list, so the getter returns a list rather than null unless a setter
     * passes null. The getter returns this live list, so adding to it changes the category.
     */
    private ArrayList<Products> productsArrayList = new ArrayList<>();

    public int getCategoryID() {
        return categoryID;
    }

    public void setCategoryID(int categoryID) {
        this.categoryID = categoryID;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public ArrayList<Products> getProductsArrayList() {
        return productsArrayList;
    }

    public void setProductsArrayList(ArrayList<Products> productsArrayList) {
        this.productsArrayList = productsArrayList;
    }
}
