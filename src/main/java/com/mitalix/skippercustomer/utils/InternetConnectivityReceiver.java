/*
 * Listens for connectivity-change broadcasts and tells one registered callback whether a connected
 * active network exists, deciding through isInternetAvailable. isThereInternetSpeed is a separate
 * check on the active network's reported link bandwidth. The callback is attached with setCallback
 * after construction; until then broadcasts are still checked but nobody is notified.
 */
package com.mitalix.skippercustomer.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;

public class InternetConnectivityReceiver extends BroadcastReceiver {
 
    /**
     * Set only through setCallback; while it is null, onReceive has no visible effect.
     */
    InternetReceiverCallback internetReceiverCallback;
 
 
    public void setCallback(InternetReceiverCallback callback){
        internetReceiverCallback =callback;
    }
 
    @Override
    public void onReceive(final Context context, @NonNull final Intent intent) {
        final Bundle data = intent.getExtras();
 
        // Broadcasts without extras or with any other action are ignored.
        if (data != null && intent.getAction() == ConnectivityManager.CONNECTIVITY_ACTION) {
            if (isInternetAvailable(context)) {
                try {
                    if (internetReceiverCallback != null) {
                        // The exception the callback may declare is caught and printed, so the
                        // receiver always returns normally.
                        internetReceiverCallback.onInternetConnected(true);
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    if (internetReceiverCallback != null) {
                        internetReceiverCallback.onInternetConnected(false);
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
    }
 
    public boolean isInternetAvailable(Context context) {
 
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
 
        // False both when there is no active network and when one exists but is not connected.
        return (info != null && info.isConnected());
    }

    public boolean isThereInternetSpeed(Context context) {
        // These starting values are never compared: with no active network the method returns
        // false first, and otherwise both are overwritten.
        int downSpeed = 1500;
        int upSpeed = 1500;
        ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (cm.getActiveNetworkInfo() != null) {


            Network nw = cm.getActiveNetwork();
            NetworkCapabilities actNw =
                    cm.getNetworkCapabilities(nw);

// speed is in Kilobits/s
             downSpeed = actNw.getLinkDownstreamBandwidthKbps();
             upSpeed = actNw.getLinkUpstreamBandwidthKbps();
            Log.d("Internet Speed ","Download Speed : " +downSpeed+", Upload Speed : "+upSpeed);
            // Both directions must be strictly above 1500 Kbps, so 2000 down and 1500 up gives
            // false.
            if (downSpeed > 1500 && upSpeed > 1500) {
                return true;

            }
        }

        return false;
    }
 
 
    /**
     * Receives true when a connected active network exists and false otherwise.
     */
    public interface InternetReceiverCallback {
        void onInternetConnected(Boolean isInternetAvailble) throws PackageManager.NameNotFoundException;
    }
}
