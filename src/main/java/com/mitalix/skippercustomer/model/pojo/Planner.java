/*
 * Plain holder for one wishlist item, filled through setters and read by PlannerListAdapter among
 * others.
 */
package com.mitalix.skippercustomer.model.pojo;

/**
 * One wishlist (redemption planner) item as PlannerController reads it from the server.
 * ProdCode carries the product code and, after a "~", "1" when the item is already in the cart
 * or "0" when it is not. CatlogueType "1" means ProdImage is a catalogue image file name, "4"
 * that it is a full image address.
 */
public class Planner {
    /**
     * The field names start with capitals, so each setter's lowercase parameter does not shadow
     * its field, and the bare assignment writes the field.
     */
    private int RedemptionPlannerId;
    private int CatalogoueId;
    private String ProdName;
    private String ProdImage;
    /**
     * Split on "~" to use it: "ABC123~1" gives the code ABC123 and in-cart true, while "ABC123~0"
     * means not in the cart.
     */
    private String ProdCode;
    private String CatlogueType;
    /**
     * The point figures are boxed Integers. PlannerListAdapter unboxes PointREq,
     * RedeemablePointBal and PointReqToAchive with intValue() to enable redeem, so a null in any
     * of them throws there.
     */
    private Integer PointREq;
    private Integer RedeemablePointBal;
    private Integer PointReqToAchive;
    /**
     * RedeemableAvgEarning6 and RedeemableAvgEarning12 are boxed and may be null; nothing here
     * derives them.
     */
    private Integer RedeemableAvgEarning6;
    private Integer RedeemableAvgEarning12;
    /**
     * A double, so a TDS amount keeps its fraction.
     */
    private double ApplicableTDS;
    /**
     * An int flag rather than a boolean; nothing in this class limits it to 0 or 1.
     */
    private int Is_PlannerRedeemable;

    public int getRedemptionPlannerId() {
        return RedemptionPlannerId;
    }

    public void setRedemptionPlannerId(int redemptionPlannerId) {
        RedemptionPlannerId = redemptionPlannerId;
    }

    public int getCatalogoueId() {
        return CatalogoueId;
    }

    public void setCatalogoueId(int catalogoueId) {
        CatalogoueId = catalogoueId;
    }

    public String getProdName() {
        return ProdName;
    }

    public void setProdName(String prodName) {
        ProdName = prodName;
    }

    public String getProdImage() {
        return ProdImage;
    }

    public void setProdImage(String prodImage) {
        ProdImage = prodImage;
    }

    public String getProdCode() {
        return ProdCode;
    }

    public void setProdCode(String prodCode) {
        ProdCode = prodCode;
    }

    public String getCatlogueType() {
        return CatlogueType;
    }

    public void setCatlogueType(String catlogueType) {
        CatlogueType = catlogueType;
    }

    public Integer getPointREq() {
        return PointREq;
    }

    public void setPointREq(Integer pointREq) {
        PointREq = pointREq;
    }

    public Integer getRedeemablePointBal() {
        return RedeemablePointBal;
    }

    public void setRedeemablePointBal(Integer redeemablePointBal) {
        RedeemablePointBal = redeemablePointBal;
    }

    public Integer getPointReqToAchive() {
        return PointReqToAchive;
    }

    public void setPointReqToAchive(Integer pointReqToAchive) {
        PointReqToAchive = pointReqToAchive;
    }

    public Integer getRedeemableAvgEarning6() {
        return RedeemableAvgEarning6;
    }

    public void setRedeemableAvgEarning6(Integer redeemableAvgEarning6) {
        RedeemableAvgEarning6 = redeemableAvgEarning6;
    }

    public Integer getRedeemableAvgEarning12() {
        return RedeemableAvgEarning12;
    }

    public void setRedeemableAvgEarning12(Integer redeemableAvgEarning12) {
        RedeemableAvgEarning12 = redeemableAvgEarning12;
    }

    public double getApplicableTDS() {
        return ApplicableTDS;
    }

    public void setApplicableTDS(double applicableTDS) {
        ApplicableTDS = applicableTDS;
    }

    public int getIs_PlannerRedeemable() {
        return Is_PlannerRedeemable;
    }

    public void setIs_PlannerRedeemable(int is_PlannerRedeemable) {
        Is_PlannerRedeemable = is_PlannerRedeemable;
    }
}
