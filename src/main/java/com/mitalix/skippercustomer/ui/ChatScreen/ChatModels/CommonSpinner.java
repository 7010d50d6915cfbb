package com.mitalix.skippercustomer.ui.ChatScreen.ChatModels;

/**
 * An id and a name for a spinner row (retailers, help topics). Id -1 marks the placeholder row.
 */
public class CommonSpinner {

    private Integer id;
    private String name;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
