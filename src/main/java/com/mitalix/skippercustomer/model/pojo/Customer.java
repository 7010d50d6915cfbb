/*
 * Mutable holder for one member's profile, address and bank record, read and written field by
 * field through getters and setters with no checks of its own.
 */
package com.mitalix.skippercustomer.model.pojo;

/**
 * The member's profile, address and bank details as read from the customer-details reply and
 * edited on the address and bank forms. userName is the first name. mobile and zip are boxed so
 * screens can tell a missing value (null); stateId and cityId are -1 when none is chosen.
 * bankAccountVerifiedStatus is "0" pending, "1" approved, "2" failed or "3" processing.
 */
public class Customer {

    private String customerType;
    private String userName;
    private String lastName;
    /**
     * A boxed Long, so getMobile may return null. Assigning that to a long unboxes it and throws
     * NullPointerException, so test for null first.
     */
    private Long mobile;
    private String email;
    private String address;
    private String addressId;
    /**
     * Primitive ids such as customer_id and customer_detailId read 0 when never set, so 0 cannot
     * be told apart from a missing id.
     */
    private int customer_id;
    /**
     * Like mobile, a Long so that a missing zip stays null. As a number it keeps no leading zeros,
     * so the digits 012345 are stored as 12345.
     */
    private Long zip;
    private int countryId;
    /**
     * An Integer with three possible states: null, -1 for nothing chosen, or a real id. A
     * comparison such as stateId == -1 unboxes the value and throws on null.
     */
    private Integer stateId;
    private Integer cityId;
    /**
     * country, state and city hold display names beside the numeric ids; setting one does not
     * update the other.
     */
    private String country;
    private String state;
    private String city;
    private String district;
    private String gender;
    private String profileImage;
    private int customer_detailId;
    private String emailStatus;
    private int proffessionId;
    private int incomeId;
    private int agegroupId;
    /**
     * dob and anniversary are plain strings; this class does no date parsing or format check.
     */
    private String dob;
    private String anniversary;
    private String loyaltyId;
    private String accountHolderName;
    /**
     * Kept as a String, so leading zeros in an account number survive and long numbers cannot
     * overflow.
     */
    private String accountNumber;
    private String bankName;
    private String ifsc;
    /**
     * A string code, so compare with "1".equals(...) rather than ==; a null status matches none of
     * the four codes.
     */
    private String bankAccountVerifiedStatus;
    private String bankPassbookImage;
    /**
     * Boxed, so a missing percentage is null, not 0.
     */
    private Integer tdsPercentage;

    public String getCustomerType() {
        return customerType;
    }

    public void setCustomerType(String customerType) {
        this.customerType = customerType;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public Long getMobile() {
        return mobile;
    }

    public void setMobile(Long mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddressId() {
        return addressId;
    }

    public int getCustomer_id() {
        return customer_id;
    }

    public void setCustomer_id(int customer_id) {
        this.customer_id = customer_id;
    }

    public Long getZip() {
        return zip;
    }

    public void setZip(Long zip) {
        this.zip = zip;
    }

    public void setCountryId(int countryId) {
        this.countryId = countryId;
    }

    public Integer getStateId() {
        return stateId;
    }

    public void setStateId(Integer stateId) {
        this.stateId = stateId;
    }

    public Integer getCityId() {
        return cityId;
    }

    public void setCityId(Integer cityId) {
        this.cityId = cityId;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setProfileImage(String profileImage) {
        this.profileImage = profileImage;
    }

    public int getCustomer_detailId() {
        return customer_detailId;
    }

    public void setCustomer_detailId(int customer_detailId) {
        this.customer_detailId = customer_detailId;
    }

    public void setEmailStatus(String emailStatus) {
        this.emailStatus = emailStatus;
    }

    public void setProffessionId(int proffessionId) {
        this.proffessionId = proffessionId;
    }

    public void setIncomeId(int incomeId) {
        this.incomeId = incomeId;
    }

    public void setAgegroupId(int agegroupId) {
        this.agegroupId = agegroupId;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getAnniversary() {
        return anniversary;
    }

    public void setAnniversary(String anniversary) {
        this.anniversary = anniversary;
    }

    public void setLoyaltyId(String loyaltyId) {
        this.loyaltyId = loyaltyId;
    }

    public String getAccountHolderName() {
        return accountHolderName;
    }

    public void setAccountHolderName(String accountHolderName) {
        this.accountHolderName = accountHolderName;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getIfsc() {
        return ifsc;
    }

    public void setIfsc(String ifsc) {
        this.ifsc = ifsc;
    }

    public String getBankAccountVerifiedStatus() {
        return bankAccountVerifiedStatus;
    }

    public void setBankAccountVerifiedStatus(String bankAccountVerifiedStatus) {
        this.bankAccountVerifiedStatus = bankAccountVerifiedStatus;
    }

    public String getBankPassbookImage() {
        return bankPassbookImage;
    }

    public void setBankPassbookImage(String bankPassbookImage) {
        this.bankPassbookImage = bankPassbookImage;
    }

    public Integer getTdsPercentage() {
        return tdsPercentage;
    }

    public void setTdsPercentage(Integer tdsPercentage) {
        this.tdsPercentage = tdsPercentage;
    }
}
