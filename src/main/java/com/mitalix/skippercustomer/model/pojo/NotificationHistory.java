/*
 * Holds one push notification history entry plus campaign details, all as text. The first nine
 * fields are private and reached through accessors. The five campaign fields are public, so code
 * can change them directly without going through their setters. Flags and dates are Strings too,
 * and nothing is parsed or validated.
 */
package com.mitalix.skippercustomer.model.pojo;

public class NotificationHistory {

    private String CreatedBy;
    private String CreatedDate;
    /**
     * IsActive and IsRead are Strings rather than booleans, so callers compare text to decide
     * state.
     */
    private String IsActive;
    private String IsRead;
    private String LoyaltyId;
    private String ModifiedBy;
    private String PushHistoryId;
    private String PushMessage;
    private String PushType;
    /**
     * These public fields also have getter and setter pairs, and both routes read and write the
     * same storage.
     */
    public String campaignImageUrl;
    public String campaignName;
    public String messageNotification;
    /**
     * scheduleDate, like CreatedDate, is raw text with no assumed format.
     */
    public String scheduleDate;
    public String sMSCampaignId;


    /**
     * The capitalised private fields are reached through accessors named in the usual camel case.
     */
    public String getCreatedBy() {
        return CreatedBy;
    }

    public void setCreatedBy(String createdBy) {
        CreatedBy = createdBy;
    }

    public String getCreatedDate() {
        return CreatedDate;
    }

    public void setCreatedDate(String createdDate) {
        CreatedDate = createdDate;
    }

    public String getIsActive() {
        return IsActive;
    }

    public void setIsActive(String isActive) {
        IsActive = isActive;
    }

    public String getIsRead() {
        return IsRead;
    }

    public void setIsRead(String isRead) {
        IsRead = isRead;
    }

    public String getLoyaltyId() {
        return LoyaltyId;
    }

    public void setLoyaltyId(String loyaltyId) {
        LoyaltyId = loyaltyId;
    }

    public String getModifiedBy() {
        return ModifiedBy;
    }

    public void setModifiedBy(String modifiedBy) {
        ModifiedBy = modifiedBy;
    }

    public String getPushHistoryId() {
        return PushHistoryId;
    }

    public void setPushHistoryId(String pushHistoryId) {
        PushHistoryId = pushHistoryId;
    }

    public String getPushMessage() {
        return PushMessage;
    }

    public void setPushMessage(String pushMessage) {
        PushMessage = pushMessage;
    }

    public String getPushType() {
        return PushType;
    }

    public void setPushType(String pushType) {
        PushType = pushType;
    }

    public String getCampaignImageUrl() {
        return campaignImageUrl;
    }

    public void setCampaignImageUrl(String campaignImageUrl) {
        this.campaignImageUrl = campaignImageUrl;
    }

    public String getCampaignName() {
        return campaignName;
    }

    public void setCampaignName(String campaignName) {
        this.campaignName = campaignName;
    }

    public String getMessageNotification() {
        return messageNotification;
    }

    public void setMessageNotification(String messageNotification) {
        this.messageNotification = messageNotification;
    }

    public String getScheduleDate() {
        return scheduleDate;
    }

    public void setScheduleDate(String scheduleDate) {
        this.scheduleDate = scheduleDate;
    }

    /**
     * Accessor names mirror the field sMSCampaignId, giving getsMSCampaignId and setsMSCampaignId
     * with a lowercase s after get and set.
     */
    public String getsMSCampaignId() {
        return sMSCampaignId;
    }

    public void setsMSCampaignId(String sMSCampaignId) {
        this.sMSCampaignId = sMSCampaignId;
    }
}
