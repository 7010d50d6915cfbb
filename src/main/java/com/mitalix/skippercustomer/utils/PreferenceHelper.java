/*
 * Wraps one private SharedPreferences file used for strings, integers and a user profile, which is
 * stored as Gson JSON. A single lazily created instance caches the preferences object on first
 * use, so every later call reads and writes that same file whatever Application is passed. Writes
 * use commit, so each setter blocks until the value is on disk.
 */
package com.mitalix.skippercustomer.utils;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.mitalix.skippercustomer.model.pojo.LoginUserDetails;

public class PreferenceHelper {

    private static PreferenceHelper preferenceHelper;

    public static PreferenceHelper getPreferenceHelper() {

        if (preferenceHelper == null) {

            preferenceHelper = new PreferenceHelper();


        }

        return preferenceHelper;

    }

    Application application;


    final String _PAGE = "PAGE";


    /**
     * Cached on the first getSharedPreferences call; the Application argument matters only that
     * first time.
     */
    SharedPreferences sharedPreferences;


    public SharedPreferences getSharedPreferences(Application application) {


        if (sharedPreferences == null)
            sharedPreferences = application.getSharedPreferences("STORAGE", Context.MODE_PRIVATE);


        return sharedPreferences;

    }

    public void setString(Application application, String key, String value) {

        SharedPreferences.Editor editor = getSharedPreferences(application).edit();
        editor.putString(key, value);
        editor.commit();


    }

    public String getString(Application application, String key) {

        // A missing key gives an empty string.
        return getSharedPreferences(application).getString(key, "");


    }

    public void setInt(Application application, String key, Integer value) {

        SharedPreferences.Editor editor = getSharedPreferences(application).edit();
        editor.putInt(key, value);
        editor.commit();


    }


    public Integer getInt(Application application, String key) {

        // A missing key gives 0, so a stored 0 cannot be told apart from no value.
        return getSharedPreferences(application).getInt(key, 0);


    }


    final String USER_DETAILS = "USER_DETAILS";

    public LoginUserDetails getUserProfile(Application application) {


        // A missing key and a stored empty string both return null instead of a parsed profile.
        if (getSharedPreferences(application).getString(USER_DETAILS, "").isEmpty()) {

            return null;
        }

        return new Gson().fromJson(getSharedPreferences(application).getString(USER_DETAILS, ""), LoginUserDetails.class);


    }

    public void setUserProfile(Application application, LoginUserDetails loginUserDetails) {


        SharedPreferences.Editor editor = getSharedPreferences(application).edit();

        // Serialised to JSON; getUserProfile parses it back into the same class.
        editor.putString(USER_DETAILS, new Gson().toJson(loginUserDetails));
        editor.commit();


    }

    final String USER_ID = "userid";

    /**
     * Removes the user entries from the default preferences and clears the app storage.
     */
    public void clearAllData(Context context) {

        // The user entries are removed from the default preferences file, which is separate from
        // the STORAGE file this class otherwise uses.
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .remove(USER_DETAILS)
                .remove(USER_ID)
                .apply();

        // Every key in STORAGE is then erased, including the saved profile; the cached preferences
        // object stays in use and simply reads as empty.
        getSharedPreferences((Application) context.getApplicationContext()).edit().clear().commit();

    }


}
