package com.mitalix.skippercustomer;

import android.app.Application;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.mitalix.skippercustomer.utils.InternetConnectivityReceiver;

/**
 * Holds the one connectivity receiver the screens attach their callback to.
 */
public class ApplicationClass extends Application {

    public InternetConnectivityReceiver mInternetConnectivityReceiver;

    @Override
    public void onCreate() {
        super.onCreate();
        mInternetConnectivityReceiver = new InternetConnectivityReceiver();
        registerReceiver(mInternetConnectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }
}
