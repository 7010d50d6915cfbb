package com.mitalix.skippercustomer.ui.language.utlis;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * Keeps the chosen app language ("en", "hi", "bn" or "or"; "en" until one is chosen) and applies
 * it to contexts. It is stored in its own preferences file, so clearing the member's data at
 * logout keeps it.
 */
public class LocaleManager {

    private static final String PREFS = "LANGUAGE_SETTING";
    private static final String LANGUAGE_KEY = "LANGUAGE";

    /**
     * Returns base with the stored language applied, for attachBaseContext.
     */
    public static Context setLocale(Context base) {
        return updateResources(base, getLanguagePref(base));
    }

    /**
     * Stores language and returns context with it applied. Screens already open keep their
     * language until they are recreated.
     */
    public static Context setNewLocale(Context context, String language) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString(LANGUAGE_KEY, language).commit();
        return updateResources(context, language);
    }

    public static String getLanguagePref(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        return preferences.getString(LANGUAGE_KEY, "en");
    }

    private static Context updateResources(Context context, String language) {
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(new Locale(language));
        return context.createConfigurationContext(configuration);
    }
}
