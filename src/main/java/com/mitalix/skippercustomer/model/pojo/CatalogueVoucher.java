/*
 * Plain holder for one voucher offer and the member's chosen amount, filled through setters.
 */
package com.mitalix.skippercustomer.model.pojo;

/**
 * An e-voucher from the voucher catalogue. productType 1 takes a typed amount between minPoint and
 * maxPoint; other types offer fixed point values. redeemablePoint is the amount the member chose.
 */
public class CatalogueVoucher {

    private int catalogueId;
    private int categoryId;
    /**
     * venderId and venderName keep this spelling in their accessors, for example getVenderName.
     */
    private int venderId;
    /**
     * 1 is the typed-amount case; any other value selects fixed point values.
     */
    private int productType;
    private String categoryName;
    private String countryCurrencyCode;
    /**
     * Free text; no values are checked here.
     */
    private String deliveryType;
    private String productCode;
    private String productDescription;
    /**
     * The point limits are strings and must be parsed before comparing. As text,
     * "900".compareTo("1000") is positive even though 900 is less than 1000.
     */
    private String maxPoint;
    private String minPoint;
    /**
     * Holds the value as set; nothing here turns it into a full image address.
     */
    private String productImage;
    private String venderName;
    private String productName;
    /**
     * Also text. For a type 1 voucher it holds the typed amount, for example "500" for a voucher
     * limited to "100" and "1000".
     */
    private String redeemablePoint;

    public int getCatalogueId() {
        return catalogueId;
    }

    public void setCatalogueId(int catalogueId) {
        this.catalogueId = catalogueId;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public int getVenderId() {
        return venderId;
    }

    public void setVenderId(int venderId) {
        this.venderId = venderId;
    }

    public int getProductType() {
        return productType;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setCountryCurrencyCode(String countryCurrencyCode) {
        this.countryCurrencyCode = countryCurrencyCode;
    }

    public String getDeliveryType() {
        return deliveryType;
    }

    public void setDeliveryType(String deliveryType) {
        this.deliveryType = deliveryType;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setProductDescription(String productDescription) {
        this.productDescription = productDescription;
    }

    public String getMaxPoint() {
        return maxPoint;
    }

    public void setMaxPoint(String maxPoint) {
        this.maxPoint = maxPoint;
    }

    public String getMinPoint() {
        return minPoint;
    }

    public void setMinPoint(String minPoint) {
        this.minPoint = minPoint;
    }

    public String getProductImage() {
        return productImage;
    }

    public void setProductImage(String productImage) {
        this.productImage = productImage;
    }

    public String getVenderName() {
        return venderName;
    }

    public void setVenderName(String venderName) {
        this.venderName = venderName;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getRedeemablePoint() {
        return redeemablePoint;
    }

    public void setRedeemablePoint(String redeemablePoint) {
        this.redeemablePoint = redeemablePoint;
    }
}
