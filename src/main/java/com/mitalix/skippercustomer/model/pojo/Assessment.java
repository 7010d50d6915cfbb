package com.mitalix.skippercustomer.model.pojo;

/**
 * Row type of MyAssessmentAdapter; the adapter binds no data from it.
 */
public class Assessment {
}
