package com.mitalix.skippercustomer.model.pojo;

/**
 * Row type of MyClaimsAdapter; the adapter binds no data from it.
 */
public class Claims {
}
