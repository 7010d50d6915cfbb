/*
 * Shows the registration screen by setting its layout on creation, with no further behavior of its
 * own.
 */
package com.mitalix.skippercustomer.ui.registration;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.mitalix.skippercustomer.R;

public class RegistrationActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);
    }
}
