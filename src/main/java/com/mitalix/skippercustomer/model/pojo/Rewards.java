/*
 * Represents one reward or points transaction as a serializable bean. Points are a boxed Integer,
 * the amount is a boxed Double, and every other detail, including quantity and dates, is a String.
 * Each accessor reads or writes one field directly, with no parsing, rounding or validation.
 */
package com.mitalix.skippercustomer.model.pojo;

import java.io.Serializable;

public class Rewards implements Serializable {

    /**
     * rewardPoint is a boxed Integer, and unboxing it while unset throws NullPointerException, so
     * a null check is needed before unboxing.
     */
    private Integer rewardPoint;
    /**
     * Six String fields are declared in one statement, and each still has its own accessor pair.
     */
    private String  transactionType, merchantName,
            locationName, transactionDate, loyaltyId, bonusname;
    private String invoiceDate;
    /**
     * amount is a boxed Double, so it can be null. It is kept separate from rewardPoint and
     * rewardValue, and no conversion links them.
     */
    private Double amount;
    private String invoiceNo;
    private String currencyName;

    /**
     * rewardValue is a String, so a figure stored here is not numeric until a caller parses it.
     */
    private String rewardValue;
    private String retilerName;
    /**
     * The capitalised fields ProductName through Qty are private and reached only through the
     * camel-case accessors below.
     */
    private String ProductName;
    private String ProductCategory;
    private String Status;
    private String By;

    private String Remarks;
    /**
     * Qty is text, not a number; for example, a stored value of 2 comes back as the String 2.
     */
    private String Qty;


    public String getRewardValue() {
        return rewardValue;
    }

    public void setRewardValue(String rewardValue) {
        this.rewardValue = rewardValue;
    }

    public String getInvoiceDate() {
        return invoiceDate;
    }

    public void setInvoiceDate(String invoiceDate) {
        this.invoiceDate = invoiceDate;
    }

    public String getRetilerName() {
        return retilerName;
    }

    public void setRetilerName(String retilerName) {
        this.retilerName = retilerName;
    }

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String productName) {
        ProductName = productName;
    }

    public String getProductCategory() {
        return ProductCategory;
    }

    public void setProductCategory(String productCategory) {
        ProductCategory = productCategory;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getBy() {
        return By;
    }

    public void setBy(String by) {
        By = by;
    }

    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String remarks) {
        Remarks = remarks;
    }

    public String getQty() {
        return Qty;
    }

    public void setQty(String qty) {
        Qty = qty;
    }


    public String getTransactionType() {
        return transactionType;
    }

    public void setTransactionType(String transactionType) {
        this.transactionType = transactionType;
    }

    public String getBonusname() {
        return bonusname;
    }

    public void setBonusname(String bonusname) {
        this.bonusname = bonusname;
    }

    public String getTransactionDate() {
        return transactionDate;
    }

    public void setTransactionDate(String transactionDate) {
        this.transactionDate = transactionDate;
    }

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    /**
     * Returns the boxed Double exactly as stored, which may be null.
     */
    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public Integer getRewardPoint() {
        return rewardPoint;
    }

    public void setRewardPoint(Integer rewardPoint) {
        this.rewardPoint = rewardPoint;
    }

    /**
     * invoiceNo and invoiceDate are both Strings, so leading zeros and any date format survive
     * unchanged.
     */
    public String getInvoiceNo() {
        return invoiceNo;
    }

    public void setInvoiceNo(String invoiceNo) {
        this.invoiceNo = invoiceNo;
    }

    public String getLoyaltyId() {
        return loyaltyId;
    }

    public void setLoyaltyId(String loyaltyId) {
        this.loyaltyId = loyaltyId;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getCurrencyName() {
        return currencyName;
    }

    public void setCurrencyName(String currencyName) {
        this.currencyName = currencyName;
    }

}
