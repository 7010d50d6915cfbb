package com.mitalix.skippercustomer.model.pojo;

/**
 * Member details from the login reply, shown in the pending account-deletion dialogs.
 * dateOfRequest is a '/'-separated date; status is the account status ("0" or "1") and isDelete is
 * "1" when a deletion request exists.
 */
public class LoginResponseData {

    private String name;
    private String emailId;
    private String membershipId;
    private String dateOfRequest;
    private String status;
    private String isDelete;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmailId() {
        return emailId;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public String getMembershipId() {
        return membershipId;
    }

    public void setMembershipId(String membershipId) {
        this.membershipId = membershipId;
    }

    public String getDateOfRequest() {
        return dateOfRequest;
    }

    public void setDateOfRequest(String dateOfRequest) {
        this.dateOfRequest = dateOfRequest;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(String isDelete) {
        this.isDelete = isDelete;
    }
}
