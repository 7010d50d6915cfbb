/*
 * Pairs a boxed Integer language id with a String value; the id stays null until set, and unlike
 * some sibling beans the class is not Serializable.
 */
package com.mitalix.skippercustomer.model.pojo;

public class Language {
    private Integer languageId;
    private String languageValue;

    public String getLanguageValue() {
        return languageValue;
    }

    public void setLanguageValue(String languageValue) {
        this.languageValue = languageValue;
    }

    public Integer getLanguageId() {
        return languageId;
    }

    public void setLanguageId(Integer languageId) {
        this.languageId = languageId;
    }
}
