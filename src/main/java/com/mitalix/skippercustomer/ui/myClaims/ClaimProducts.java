/*
 * Holds one claimable product's text fields through getters and setters. productId and
 * productCategory have setters only, so they can be written but not read back through this class.
 */
package com.mitalix.skippercustomer.ui.myClaims;

/**
 * A product that points can be claimed for. All values are text; points holds an integer and
 * productQuantity stays null until the member enters a quantity.
 */
public class ClaimProducts {

    private String productId;
    /**
     * Integer text. It stays a String here, so any caller doing arithmetic must parse it.
     */
    private String points;
    private String productCategory;
    private String productCode;
    private String productImage;
    private String productName;
    /**
     * Null until the member enters a quantity, so readers must handle null before parsing.
     */
    private String productQuantity;

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public void setProductCategory(String productCategory) {
        this.productCategory = productCategory;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getProductImage() {
        return productImage;
    }

    public void setProductImage(String productImage) {
        this.productImage = productImage;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductQuantity() {
        return productQuantity;
    }

    /**
     * Stored exactly as given, with no check that the text is numeric or positive.
     */
    public void setProductQuantity(String productQuantity) {
        this.productQuantity = productQuantity;
    }
}
