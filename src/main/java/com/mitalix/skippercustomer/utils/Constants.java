package com.mitalix.skippercustomer.utils;

/**
 * Shared constants: callback status flags, request tags, date-picker actions, transaction types and
 * the fixed ids the SOAP requests carry.
 */
public class Constants {

    // Status passed to the controller callbacks; SUCCESS also selects GET in RegistrationAsyncTask.
    public static final boolean SUCCESS = true;
    public static final boolean FAILURE = false;

    // Request tags passed to ProductCatalogoueController.
    public static final int CATEGORY_CALL = 1;
    public static final int CATALOGOUE_CALL = 2;

    // Bind tags passed to AddressController (and on to the state/city adapters).
    public static final Integer BIND_STATE = 1;
    public static final Integer BIND_CITY = 2;

    // Which date field a DatePickerFragment result belongs to.
    public static final int FROMDATE_ACTION = 1;
    public static final int TODATE_ACTION = 2;

    // Transaction lists shown by MyEarnings.
    public static final int REWARDS_TYPE = 1;
    public static final int REDEMPTION_TYPE = 2;
    public static final int CATALOG_REDEMPTION_TYPE = 3;

    // Ids spliced into the SOAP requests.
    public static final int COUNTRY_ID = 1;
    public static final int VENDER_ID = 1;
    public static final int SOURCE_MODE_ANDROID = 1;
    public static final int SOURCE_TYPE_ANDROID = 1;
}
