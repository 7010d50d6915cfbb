package com.mitalix.skippercustomer.model.pojo;

/**
 * One city of the address form's city spinner; id -1 is the "Select city" placeholder.
 */
public class City {
    private int city_id;
    private String city_name;

    public int getCity_id() {
        return city_id;
    }

    public void setCity_id(int city_id) {
        this.city_id = city_id;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }
}
