package com.mitalix.skippercustomer.ui.ChatScreen.helpLine.pojo;

/**
 * One help-line contact: the name shown in the row and the number dialled when it is tapped.
 */
public class RetailerInfo {

    private String name;
    private String mobileNumber;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }
}
