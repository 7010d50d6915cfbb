package com.mitalix.skippercustomer;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Logging in from the login screen. */
public class LoginTest extends AppTest {

    @Test
    public void knownMemberLogsIn() {
        login("9876500001", "ravi@123");
        assertEquals("1", pref("ISLOGIN"));
        assertEquals("101", pref("CUSTOMERID"));
    }
}
