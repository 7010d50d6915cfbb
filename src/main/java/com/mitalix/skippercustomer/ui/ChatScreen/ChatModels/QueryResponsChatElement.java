package com.mitalix.skippercustomer.ui.ChatScreen.ChatModels;

/**
 * One message of a ticket conversation. imageUrl is the full address of the attached picture, or
 * empty when the message has none.
 */
public class QueryResponsChatElement {

    private String message;
    private String imageUrl;
    private String repliedBy;
    private String repliedDate;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getRepliedBy() {
        return repliedBy;
    }

    public void setRepliedBy(String repliedBy) {
        this.repliedBy = repliedBy;
    }

    public String getRepliedDate() {
        return repliedDate;
    }

    public void setRepliedDate(String repliedDate) {
        this.repliedDate = repliedDate;
    }
}
