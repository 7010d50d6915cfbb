/*
 * A plain holder for one redemption row: four text fields, each null until its setter runs, with
 * no parsing or checks.
 */
package com.mitalix.skippercustomer.model.pojo;

/**
 * One gift-card redemption row of MyEarnings, all values as the server's text.
 */
public class Redeemptions {

    private String amountName;
    private String locationName;
    /**
     * Text rather than a number, so totalling points means parsing each value, which throws
     * NumberFormatException on non-numeric text.
     */
    private String rewardPoint;
    /**
     * Any date format is left to the caller.
     */
    private String transactionDate;

    public String getAmountName() {
        return amountName;
    }

    public void setAmountName(String amountName) {
        this.amountName = amountName;
    }

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public String getRewardPoint() {
        return rewardPoint;
    }

    public void setRewardPoint(String rewardPoint) {
        this.rewardPoint = rewardPoint;
    }

    public String getTransactionDate() {
        return transactionDate;
    }

    public void setTransactionDate(String transactionDate) {
        this.transactionDate = transactionDate;
    }
}
