package com.mitalix.skippercustomer.ui.ChatScreen.ChatModels;

import java.io.Serializable;

/**
 * One support ticket of the member. It travels to QueryChatActivity as the "QUERY" extra, so it
 * must stay Serializable. The ids are kept as text, as the reply gives them.
 */
public class QueryDetails implements Serializable {

    private String ticketId;
    private String helpTopic;
    private String helpTopicId;
    private String querySummary;
    private String ticketStatus;
    private String createdDate;

    public String getTicketId() {
        return ticketId;
    }

    public void setTicketId(String ticketId) {
        this.ticketId = ticketId;
    }

    public String getHelpTopic() {
        return helpTopic;
    }

    public void setHelpTopic(String helpTopic) {
        this.helpTopic = helpTopic;
    }

    public String getHelpTopicId() {
        return helpTopicId;
    }

    public void setHelpTopicId(String helpTopicId) {
        this.helpTopicId = helpTopicId;
    }

    public String getQuerySummary() {
        return querySummary;
    }

    public void setQuerySummary(String querySummary) {
        this.querySummary = querySummary;
    }

    public String getTicketStatus() {
        return ticketStatus;
    }

    public void setTicketStatus(String ticketStatus) {
        this.ticketStatus = ticketStatus;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }
}
