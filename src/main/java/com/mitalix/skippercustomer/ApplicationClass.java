package com.mitalix.skippercustomer;

import android.app.Application;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.google.firebase.FirebaseApp;
import com.mitalix.skippercustomer.utils.InternetConnectivityReceiver;

/**
 * Holds the one connectivity receiver the screens attach their callback to.
 */
public class ApplicationClass extends Application {

    public InternetConnectivityReceiver mInternetConnectivityReceiver;

    @Override
    public void onCreate() {
        super.onCreate();
        // Firebase reads its settings from values/firebase.xml; login asks it for the push token.
        FirebaseApp.initializeApp(this);
        mInternetConnectivityReceiver = new InternetConnectivityReceiver();
        registerReceiver(mInternetConnectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }
}
