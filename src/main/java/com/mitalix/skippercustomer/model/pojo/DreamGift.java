/*
 * Carries one dream gift record as a serializable bean. Identifiers, status and several dates are
 * kept as unparsed strings, point figures as doubles, and two counters as ints. Every member is a
 * direct field read or write with nothing computed or validated, so values come out exactly as a
 * caller stored them.
 */
package com.mitalix.skippercustomer.model.pojo;

import java.io.Serializable;

public class DreamGift implements Serializable {
    /**
     * Every date here is a raw String that nothing converts or compares, so any format a caller
     * stores is kept, and unset fields stay null.
     */
    private String DreamGiftId, dreamGift, expectedDate, earlyExpectedDate,
            lateExpectedDate, status, DreamGiftStatusId, expectedRedemptionDate, giftType,
            desiredDate, createdDate;
    /**
     * Point amounts are primitive doubles, so an unset value reads as 0.0 rather than null and
     * cannot be told apart from a real zero.
     */
    private double avgEarningPoints, PointsBalance, earlyExpectedPoints,
            lateExpectedPoints, pointsRequired,tdsPoints;
    /**
     * Is_DreamGiftRedeemable is an int, not a boolean, and the class gives its values no meaning;
     * like quantity it reads 0 until set.
     */
    private int quantity,Is_DreamGiftRedeemable;

    public double getTdsPoints() {
        return tdsPoints;
    }

    public void setTdsPoints(double tdsPoints) {
        this.tdsPoints = tdsPoints;
    }

    /**
     * Accessor names keep the field's underscore, so callers use getIs_DreamGiftRedeemable and
     * setIs_DreamGiftRedeemable.
     */
    public int getIs_DreamGiftRedeemable() {
        return Is_DreamGiftRedeemable;
    }

    public void setIs_DreamGiftRedeemable(int is_DreamGiftRedeemable) {
        Is_DreamGiftRedeemable = is_DreamGiftRedeemable;
    }

    public String getDesiredDate() {
        return desiredDate;
    }

    public void setDesiredDate(String desiredDate) {
        this.desiredDate = desiredDate;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public int getQuantity() {
        return quantity;
    }

    /**
     * Unlike the other setters, this one returns the value it just stored, so the call can sit
     * inside an expression. For example, int q = gift.setQuantity(3) leaves q at 3.
     */
    public int setQuantity(int quantity) {
        return this.quantity = quantity;
    }

    public String getDreamGiftId() {
        return DreamGiftId;
    }

    public void setDreamGiftId(String dreamGiftId) {
        DreamGiftId = dreamGiftId;
    }

    public double getAvgEarningPoints() {
        return avgEarningPoints;
    }

    public void setAvgEarningPoints(double avgEarningPoints) {
        this.avgEarningPoints = avgEarningPoints;
    }

    public String getDreamGiftStatusId() {
        return DreamGiftStatusId;
    }

    public void setDreamGiftStatusId(String dreamGiftStatusId) {
        DreamGiftStatusId = dreamGiftStatusId;
    }

    public double getEarlyExpectedPoints() {
        return earlyExpectedPoints;
    }

    public void setEarlyExpectedPoints(double earlyExpectedPoints) {
        this.earlyExpectedPoints = earlyExpectedPoints;
    }

    public double getLateExpectedPoints() {
        return lateExpectedPoints;
    }

    public void setLateExpectedPoints(double lateExpectedPoints) {
        this.lateExpectedPoints = lateExpectedPoints;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getExpectedDate() {
        return expectedDate;
    }

    public void setExpectedDate(String expectedDate) {
        this.expectedDate = expectedDate;
    }

    public String getEarlyExpectedDate() {
        return earlyExpectedDate;
    }

    public void setEarlyExpectedDate(String earlyExpectedDate) {
        this.earlyExpectedDate = earlyExpectedDate;
    }

    public String getLateExpectedDate() {
        return lateExpectedDate;
    }

    public void setLateExpectedDate(String lateExpectedDate) {
        this.lateExpectedDate = lateExpectedDate;
    }

    public double getPointsBalance() {
        return PointsBalance;
    }

    public void setPointsBalance(double pointsBalance) {
        PointsBalance = pointsBalance;
    }

    public String getDreamGift() {
        return dreamGift;
    }

    public void setDreamGift(String dreamGift) {
        this.dreamGift = dreamGift;
    }

    /**
     * pointsRequired and PointsBalance are stored independently; no method here derives one from
     * the other or checks that the balance covers the requirement.
     */
    public double getPointsRequired() {
        return pointsRequired;
    }

    public void setPointsRequired(double pointsRequired) {
        this.pointsRequired = pointsRequired;
    }

    public String getGiftType() {
        return giftType;
    }

    public void setGiftType(String giftType) {
        this.giftType = giftType;
    }

    public String getExpectedRedemptionDate() {
        return expectedRedemptionDate;
    }

    public void setExpectedRedemptionDate(String expectedRedemptionDate) {
        this.expectedRedemptionDate = expectedRedemptionDate;
    }
}
