/*
 * Pure data holder: every field is private and written only through its setter, and no accessor
 * checks, converts or derives anything. Numeric fields start at 0, text fields at null and the
 * boolean flags at false until set, so a row filled from one source leaves the other fields at
 * those defaults.
 */
package com.mitalix.skippercustomer.model.pojo;

import java.io.Serializable;

/**
 * A catalogue product, also used for a local cart row and a server cart row. points is the price
 * of one unit and net_point the line total. cash marks a product paid in cash rather than points;
 * planner marks one that may go on the wishlist. catalogueIdExist is "1" when it is already in
 * the server cart. is_Redeemable is the server's redemption check: 1 allowed, -2 too few points,
 * -3 PAN pending, -4 PAN rejected. memberName, the TDS values and the cart sums come with the
 * server cart listing. cash is a Boolean object (the local cart stores its text) and starts
 * false, like a plain flag.
 */
public class Products implements Serializable {

    /**
     * cat_id and category_id are independent fields; setting one leaves the other untouched.
     */
    private int cat_id;
    private int category_id;
    /**
     * Products overrides neither equals nor hashCode, so two rows with the same catalogue_id count
     * as different objects in lists and sets.
     */
    private int catalogue_id;
    private String category_name;
    private int merchant_id;
    private String merchant_name;
    private int vender_id;
    private String vender_name;
    private String product_code;
    private String product_desc;
    private String product_image;
    private String product_name;
    private String delivery_type;
    private String tc;
    private String redem_date;
    private String refNo;
    private String memberName;
    /**
     * Points are doubles, so fractional values are kept and sums over many rows can carry binary
     * rounding, e.g. 0.1 + 0.2 gives 0.30000000000000004.
     */
    private double points;
    private double net_point;
    private double total_price;
    /**
     * Separate from cash: setCashPayment and setCash each change only their own field.
     */
    private int cashPayment;
    /**
     * Starts at 0; no setter here keeps it positive or bounded.
     */
    private int quantity;
    /**
     * Initialised to false and written only through setCash(boolean), so getCash never returns
     * null and can be unboxed directly.
     */
    private Boolean cash = false;
    /**
     * planner and addedToPlanner are not tied to each other here; any rule linking them is up to
     * the code that sets them.
     */
    private boolean planner;
    private boolean addedToPlanner;
    /**
     * Null until set, so a test written as "1".equals(getCatalogueIdExist()) copes with rows that
     * never received it.
     */
    private String catalogueIdExist;
    /**
     * Stays 0 until set, which is none of the server codes listed above, so an unset row reads as
     * neither allowed nor any refusal.
     */
    private int is_Redeemable;
    /**
     * Kept as text, unlike the double applicableTDS, so arithmetic with it needs a parse first.
     */
    private String tDSPercentage;
    private double applicableTDS;
    /**
     * Stored apart from points; neither setter updates the other, so a row may carry different
     * values in the two.
     */
    private double points_per_unit;
    /**
     * Both cart sums are stored as given on each row; nothing here computes them from the other
     * rows' values.
     */
    private double sumOfRedeemableWithTDS;
    private double sumOfTotalPointsRequired;

    public int getCat_id() {
        return cat_id;
    }

    public void setCat_id(int cat_id) {
        this.cat_id = cat_id;
    }

    public int getCategory_id() {
        return category_id;
    }

    public void setCategory_id(int category_id) {
        this.category_id = category_id;
    }

    public int getCatalogue_id() {
        return catalogue_id;
    }

    public void setCatalogue_id(int catalogue_id) {
        this.catalogue_id = catalogue_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public int getMerchant_id() {
        return merchant_id;
    }

    public void setMerchant_id(int merchant_id) {
        this.merchant_id = merchant_id;
    }

    public String getMerchant_name() {
        return merchant_name;
    }

    public void setMerchant_name(String merchant_name) {
        this.merchant_name = merchant_name;
    }

    public int getVender_id() {
        return vender_id;
    }

    public void setVender_id(int vender_id) {
        this.vender_id = vender_id;
    }

    public String getVender_name() {
        return vender_name;
    }

    public void setVender_name(String vender_name) {
        this.vender_name = vender_name;
    }

    public String getProduct_code() {
        return product_code;
    }

    public void setProduct_code(String product_code) {
        this.product_code = product_code;
    }

    public String getProduct_desc() {
        return product_desc;
    }

    public void setProduct_desc(String product_desc) {
        this.product_desc = product_desc;
    }

    public String getProduct_image() {
        return product_image;
    }

    public void setProduct_image(String product_image) {
        this.product_image = product_image;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getDelivery_type() {
        return delivery_type;
    }

    public void setDelivery_type(String delivery_type) {
        this.delivery_type = delivery_type;
    }

    public String getTc() {
        return tc;
    }

    public void setTc(String tc) {
        this.tc = tc;
    }

    public String getRedem_date() {
        return redem_date;
    }

    public void setRedem_date(String redem_date) {
        this.redem_date = redem_date;
    }

    public String getRefNo() {
        return refNo;
    }

    public void setRefNo(String refNo) {
        this.refNo = refNo;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public double getPoints() {
        return points;
    }

    public void setPoints(double points) {
        this.points = points;
    }

    public double getNet_point() {
        return net_point;
    }

    public void setNet_point(double net_point) {
        this.net_point = net_point;
    }

    public double getTotal_price() {
        return total_price;
    }

    public void setTotal_price(double total_price) {
        this.total_price = total_price;
    }

    public void setCashPayment(int cashPayment) {
        this.cashPayment = cashPayment;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public Boolean getCash() {
        return cash;
    }

    /**
     * Takes a primitive, which Java autoboxes into the Boolean field, so null cannot be passed in.
     */
    public void setCash(boolean cash) {
        this.cash = cash;
    }

    public boolean getPlanner() {
        return planner;
    }

    public void setPlanner(boolean planner) {
        this.planner = planner;
    }

    public boolean getAddedToPlanner() {
        return addedToPlanner;
    }

    public void setAddedToPlanner(boolean addedToPlanner) {
        this.addedToPlanner = addedToPlanner;
    }

    public String getCatalogueIdExist() {
        return catalogueIdExist;
    }

    public void setCatalogueIdExist(String catalogueIdExist) {
        this.catalogueIdExist = catalogueIdExist;
    }

    /**
     * Plain read of the stored code; it does not ask the server again, so it reflects only the
     * last value set.
     */
    public int getIs_Redeemable() {
        return is_Redeemable;
    }

    public void setIs_Redeemable(int is_Redeemable) {
        this.is_Redeemable = is_Redeemable;
    }

    public String gettDSPercentage() {
        return tDSPercentage;
    }

    public void settDSPercentage(String tDSPercentage) {
        this.tDSPercentage = tDSPercentage;
    }

    public double getApplicableTDS() {
        return applicableTDS;
    }

    public void setApplicableTDS(double applicableTDS) {
        this.applicableTDS = applicableTDS;
    }

    public double getPoints_per_unit() {
        return points_per_unit;
    }

    public void setPoints_per_unit(double points_per_unit) {
        this.points_per_unit = points_per_unit;
    }

    public double getSumOfRedeemableWithTDS() {
        return sumOfRedeemableWithTDS;
    }

    public void setSumOfRedeemableWithTDS(double sumOfRedeemableWithTDS) {
        this.sumOfRedeemableWithTDS = sumOfRedeemableWithTDS;
    }

    public double getSumOfTotalPointsRequired() {
        return sumOfTotalPointsRequired;
    }

    public void setSumOfTotalPointsRequired(double sumOfTotalPointsRequired) {
        this.sumOfTotalPointsRequired = sumOfTotalPointsRequired;
    }
}
