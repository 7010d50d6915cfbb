/*
 * Holds one redemption row as seven Strings: date, product or voucher title and text, button
 * label, assessment status, catalogue type and reference number. None are parsed, so dates and
 * statuses stay as given, and every field is null until set.
 */
package com.mitalix.skippercustomer.model.pojo;

public class Redemptions {

    /**
     * date is raw text, so sorting by it compares characters, not calendar order.
     */
    private String date;
    private String productVoucherTitle;
    private String productvoucher;
    /**
     * redemptionsBtn is a String like every other field, and this class gives it no behaviour.
     */
    private String redemptionsBtn;
    private String assessmentStatus;
    private String catalogueType;
    private String refNumber;

    public String getRefNumber() {
        return refNumber;
    }

    public void setRefNumber(String refNumber) {
        this.refNumber = refNumber;
    }

    public String getCatalogueType() {
        return catalogueType;
    }

    public void setCatalogueType(String catalogueType) {
        this.catalogueType = catalogueType;
    }

    public String getAssessmentStatus() {
        return assessmentStatus;
    }

    public void setAssessmentStatus(String assessmentStatus) {
        this.assessmentStatus = assessmentStatus;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getProductVoucherTitle() {
        return productVoucherTitle;
    }

    public void setProductVoucherTitle(String productVoucherTitle) {
        this.productVoucherTitle = productVoucherTitle;
    }

    public String getProductvoucher() {
        return productvoucher;
    }

    public void setProductvoucher(String productvoucher) {
        this.productvoucher = productvoucher;
    }

    public String getRedemptionsBtn() {
        return redemptionsBtn;
    }

    public void setRedemptionsBtn(String redemptionsBtn) {
        this.redemptionsBtn = redemptionsBtn;
    }
}
