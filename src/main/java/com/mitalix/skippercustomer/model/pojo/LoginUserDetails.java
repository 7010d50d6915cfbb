/*
 * Gathers a customer's profile, merchant link, point totals, voucher counts, bank and dream gift
 * flags, and location data in one mutable bean. Counters and ids are boxed Integer and phone
 * numbers are boxed Long, so each is null until a setter runs. Unboxing an unset one into an int
 * throws NullPointerException. Many flags and limits are kept as Strings rather than parsed types.
 * Each accessor pair reads or writes one field with no checks, conversion or side effects, and the
 * class is not Serializable.
 */
package com.mitalix.skippercustomer.model.pojo;

public class LoginUserDetails {

    /**
     * totalRedeemablePoints and totalRedeemablePoint are two separate fields with their own
     * accessors, and setting one leaves the other untouched.
     */
    private Integer merchantId, giftVoucherCount, redeemPoint, cashBackValue, verifiedStatus, customerCompleteStatus, totalRedeemablePoints,
            giftingVoucherCount, languageId, nativeStateId, displayPointBalance, totalredeemed, totalRedeemablePoint;
    /**
     * NotificationCount, BankRedeemLimit and the status-like values are Strings. Any numeric use
     * needs parsing by the caller, and no format is enforced here.
     */
    private String loyaltyId, memberSince, imageprofile, password, customerGrade, NotificationCount,
            prefix, firstName, lastName, email, merchantName, merchantEmail,
            customerType, languageName, nativeStateName, districtName, allowPlanner, customerImage, BankVerifiedStatus, BankRedeemLimit,
            DreamGiftStatus, BankDetailsExits, locationValue, distributorCode;
    /**
     * Phone numbers are Long, so a leading zero in a number cannot be kept once stored.
     */
    private Long mobile, merchantMobile;

    /**
     * This is the only primitive field. It defaults to false, so an unset value cannot be told
     * apart from an explicit false.
     */
    private boolean AddressTypeVerified;

    public String getDistributorCode() {
        return distributorCode;
    }

    public void setDistributorCode(String distributorCode) {
        this.distributorCode = distributorCode;
    }

    public String getLocationValue() {
        return locationValue;
    }

    public void setLocationValue(String locationValue) {
        this.locationValue = locationValue;
    }

    public Integer getCustomerCompleteStatus() {
        return customerCompleteStatus;
    }

    public void setCustomerCompleteStatus(Integer customerCompleteStatus) {
        this.customerCompleteStatus = customerCompleteStatus;
    }

    /**
     * DreamGiftStatus is a free String, and this class sets no allowed values for it.
     */
    public String getDreamGiftStatus() {
        return DreamGiftStatus;
    }

    public void setDreamGiftStatus(String dreamGiftStatus) {
        DreamGiftStatus = dreamGiftStatus;
    }

    public String getBankRedeemLimit() {
        return BankRedeemLimit;
    }

    public void setBankRedeemLimit(String bankRedeemLimit) {
        BankRedeemLimit = bankRedeemLimit;
    }

    /**
     * BankVerifiedStatus and BankDetailsExits are Strings whose meaning is left to callers, and
     * their accessor names follow the field spelling.
     */
    public String getBankVerifiedStatus() {
        return BankVerifiedStatus;
    }

    public void setBankVerifiedStatus(String bankVerifiedStatus) {
        BankVerifiedStatus = bankVerifiedStatus;
    }

    public String getBankDetailsExits() {
        return BankDetailsExits;
    }

    public void setBankDetailsExits(String bankDetailsExits) {
        BankDetailsExits = bankDetailsExits;
    }

    /**
     * Returns the primitive directly, so unlike the boxed getters around it, it never yields null.
     */
    public boolean getAddressTypeVerified() {
        return AddressTypeVerified;
    }

    public void setAddressTypeVerified(boolean addressTypeVerified) {
        AddressTypeVerified = addressTypeVerified;
    }

    /**
     * verifiedStatus is a boxed Integer kept apart from BankVerifiedStatus and
     * AddressTypeVerified, and nothing links the three.
     */
    public Integer getVerifiedStatus() {
        return verifiedStatus;
    }

    public void setVerifiedStatus(Integer verifiedStatus) {
        this.verifiedStatus = verifiedStatus;
    }

    public Integer getCashBackValue() {
        return cashBackValue;
    }

    public void setCashBackValue(Integer cashBackValue) {
        this.cashBackValue = cashBackValue;
    }

    /**
     * displayPointBalance is stored separately from redeemPoint and the total fields, and nothing
     * here keeps them consistent.
     */
    public Integer getDisplayPointBalance() {
        return displayPointBalance;
    }

    public void setDisplayPointBalance(Integer displayPointBalance) {
        this.displayPointBalance = displayPointBalance;
    }

    public String getCustomerGrade() {
        return customerGrade;
    }

    public void setCustomerGrade(String customerGrade) {
        this.customerGrade = customerGrade;
    }

    public String getNotificationCount() {
        return NotificationCount;
    }

    public void setNotificationCount(String notificationCount) {
        NotificationCount = notificationCount;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * customerImage and imageprofile are two separate image fields, and each accessor touches only
     * its own.
     */
    public String getImageprofile() {
        return imageprofile;
    }

    public void setImageprofile(String imageprofile) {
        this.imageprofile = imageprofile;
    }

    public Integer getTotalRedeemablePoint() {
        return totalRedeemablePoint;
    }

    public void setTotalRedeemablePoint(Integer totalRedeemablePoint) {
        this.totalRedeemablePoint = totalRedeemablePoint;
    }

    public Integer getTotalRedeemablePoints() {
        return totalRedeemablePoints;
    }

    public void setTotalRedeemablePoints(Integer totalRedeemablePoints) {
        this.totalRedeemablePoints = totalRedeemablePoints;
    }

    public String getCustomerImage() {
        return customerImage;
    }

    public void setCustomerImage(String customerImage) {
        this.customerImage = customerImage;
    }

    /**
     * languageId and languageName are stored side by side with no check that they match.
     */
    public Integer getLanguageId() {
        return languageId;
    }

    public void setLanguageId(Integer languageId) {
        this.languageId = languageId;
    }

    /**
     * nativeStateId and nativeStateName are likewise independent, so setting the id does not
     * update the name.
     */
    public Integer getNativeStateId() {
        return nativeStateId;
    }

    public void setNativeStateId(Integer nativeStateId) {
        this.nativeStateId = nativeStateId;
    }

    public String getNativeStateName() {
        return nativeStateName;
    }

    public void setNativeStateName(String nativeStateName) {
        this.nativeStateName = nativeStateName;
    }

    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public String getLanguageName() {
        return languageName;
    }

    public void setLanguageName(String languageName) {
        this.languageName = languageName;
    }

    public String getCustomerType() {
        return customerType;
    }

    public void setCustomerType(String customerType) {
        this.customerType = customerType;
    }

    public String getMerchantEmail() {
        return merchantEmail;
    }

    public void setMerchantEmail(String merchantEmail) {
        this.merchantEmail = merchantEmail;
    }

    /**
     * merchantMobile, like mobile, is a boxed Long and returns null when never set.
     */
    public Long getMerchantMobile() {
        return merchantMobile;
    }

    public void setMerchantMobile(Long merchantMobile) {
        this.merchantMobile = merchantMobile;
    }

    /**
     * allowPlanner is a String rather than a boolean, so callers decide which values mean enabled.
     */
    public String getAllowPlanner() {
        return allowPlanner;
    }

    public void setAllowPlanner(String allowPlanner) {
        this.allowPlanner = allowPlanner;
    }

    /**
     * memberSince is kept as unparsed text, and no date format is assumed or checked.
     */
    public String getMemberSince() {
        return memberSince;
    }

    public void setMemberSince(String memberSince) {
        this.memberSince = memberSince;
    }

    public Integer getRedeemPoint() {
        return redeemPoint;
    }

    public void setRedeemPoint(Integer redeemPoint) {
        this.redeemPoint = redeemPoint;
    }

    public Integer getGiftingVoucherCount() {
        return giftingVoucherCount;
    }

    public void setGiftingVoucherCount(Integer giftingVoucherCount) {
        this.giftingVoucherCount = giftingVoucherCount;
    }

    /**
     * totalredeemed, with a lowercase r, is a third point figure distinct from both
     * totalRedeemable fields.
     */
    public Integer getTotalredeemed() {
        return totalredeemed;
    }

    public void setTotalredeemed(Integer totalredeemed) {
        this.totalredeemed = totalredeemed;
    }

    /**
     * giftVoucherCount and giftingVoucherCount are distinct counters, each with its own accessor
     * pair.
     */
    public Integer getGiftVoucherCount() {
        return giftVoucherCount;
    }

    public void setGiftVoucherCount(Integer giftVoucherCount) {
        this.giftVoucherCount = giftVoucherCount;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * Returns the boxed mobile number; unboxing it to long when unset throws NullPointerException.
     */
    public Long getMobile() {
        return mobile;
    }

    public void setMobile(Long mobile) {
        this.mobile = mobile;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getLoyaltyId() {
        return loyaltyId;
    }

    public void setLoyaltyId(String loyaltyId) {
        this.loyaltyId = loyaltyId;
    }

    /**
     * merchantId is boxed, so a missing merchant reads as null rather than 0.
     */
    public Integer getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(Integer merchantId) {
        this.merchantId = merchantId;
    }

}
