/*
 * Plain holder for one redemption record, filled field by field through setters and read through
 * getters.
 */
package com.mitalix.skippercustomer.model.pojo;

/**
 * One catalogue redemption of the member. catalogueType is the redemption type (1 product,
 * 3 dream gift, 4 voucher, 5 bank transfer); redemptionInfo is the reference number and
 * tdsstatus the TDS processing status text.
 */
public class CatalogoueRedemptions {

    /**
     * An int, so an unset value reads as 0 rather than null.
     */
    private int redemptionNumber;
    /**
     * The date stays a string as given; nothing here parses it.
     */
    private String redemptionDate;
    private String merchantName;
    private int catalogueId;
    private String loyaltyId;
    private String redemptionInfo;
    private String status;
    private String productCode;
    private String productName;
    /**
     * Kept as text, while redeemedPoints below is an int. The two are set separately, and nothing
     * here converts between them.
     */
    private String redemptionPoint;
    private String categoryName;
    /**
     * A primitive int, so it defaults to 0 when never set.
     */
    private int quantity;
    /**
     * Numeric, so callers compare with ==; for example, getCatalogueType() == 5 picks bank
     * transfers rather than a string match.
     */
    private int catalogueType;
    /**
     * A double, so a TDS amount keeps its fraction, for example 12.5.
     */
    private double applicableTds;
    /**
     * The setter is named settDSPercentage to match the field's lowercase first letter.
     */
    private String tDSPercentage;
    private String tdsstatus;
    private int redeemedPoints;

    public int getRedemptionNumber() {
        return redemptionNumber;
    }

    public void setRedemptionNumber(int redemptionNumber) {
        this.redemptionNumber = redemptionNumber;
    }

    public String getRedemptionDate() {
        return redemptionDate;
    }

    public void setRedemptionDate(String redemptionDate) {
        this.redemptionDate = redemptionDate;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public void setCatalogueId(int catalogueId) {
        this.catalogueId = catalogueId;
    }

    public void setLoyaltyId(String loyaltyId) {
        this.loyaltyId = loyaltyId;
    }

    public String getRedemptionInfo() {
        return redemptionInfo;
    }

    public void setRedemptionInfo(String redemptionInfo) {
        this.redemptionInfo = redemptionInfo;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getRedemptionPoint() {
        return redemptionPoint;
    }

    public void setRedemptionPoint(String redemptionPoint) {
        this.redemptionPoint = redemptionPoint;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public int getCatalogueType() {
        return catalogueType;
    }

    public void setCatalogueType(int catalogueType) {
        this.catalogueType = catalogueType;
    }

    public double getApplicableTds() {
        return applicableTds;
    }

    public void setApplicableTds(double applicableTds) {
        this.applicableTds = applicableTds;
    }

    public void settDSPercentage(String tDSPercentage) {
        this.tDSPercentage = tDSPercentage;
    }

    public String getTdsstatus() {
        return tdsstatus;
    }

    public void setTdsstatus(String tdsstatus) {
        this.tdsstatus = tdsstatus;
    }

    public int getRedeemedPoints() {
        return redeemedPoints;
    }

    public void setRedeemedPoints(int redeemedPoints) {
        this.redeemedPoints = redeemedPoints;
    }
}
