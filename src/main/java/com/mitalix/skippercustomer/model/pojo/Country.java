package com.mitalix.skippercustomer.model.pojo;

/**
 * A country as listed by CountryAdapter.
 */
public class Country {

    private String countryName;

    public String getCountryName() {
        return countryName;
    }
}
