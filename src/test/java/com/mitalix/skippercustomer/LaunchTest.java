/*
 * Starts the app from the splash screen against the test server's app-version record and checks
 * where the launch goes: to an update prompt when the server's version is newer than the app's,
 * otherwise to the language screen followed by login. Each test sets the version record before
 * calling startApp, and startWithUpdatePrompt waits for the prompt that belongs to this splash.
 * The language tests tap a language box, then build the login screen and check its locale, the
 * script of its labels through inScript, and the terms page it loads.
 */
package com.mitalix.skippercustomer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.mitalix.skippercustomer.ui.language.LanguageSettingActivity;
import com.mitalix.skippercustomer.ui.language.utlis.LocaleManager;
import com.mitalix.skippercustomer.ui.login.LoginActivity;
import com.mitalix.skippercustomer.ui.splash.SplashScreen;

import java.io.InputStream;
import java.lang.Character.UnicodeBlock;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The launch's update check, and the language chosen on the language screen. */
public class LaunchTest extends AppTest {

    @Test
    public void newerVersionOnTheServerOffersTheUpdateInsteadOfTheRedirect() {
        SplashScreen splash = startWithUpdatePrompt();
        Dialog update = ShadowDialog.getLatestDialog();
        assertEquals(splash.getString(R.string.update_message), ((TextView) update.findViewById(R.id.textDialog)).getText().toString());
        // Update opens the store page with a view intent.
        tap(update.findViewById(R.id.update_app_btn));
        Intent store = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.mitalix.skippercustomer&hl=en", store.getDataString());
        // Three more seconds show the prompt took the redirect's place: nothing else starts and
        // the splash stays open.
        pass(3000);
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
    }

    @Test
    public void laterOnTheUpdatePromptGoesOnToTheLanguageScreenOverLogin() {
        SplashScreen splash = startWithUpdatePrompt();
        // Later dismisses the prompt and the launch carries on as it would without an update.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.update_Later));
        waitFor("the redirect", splash::isFinishing);
        // The language screen is started first, then login.
        assertEquals(LanguageSettingActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    /** An update check that fails (the service drops the connection) goes on to language over login, once. */
    @Test
    public void failedUpdateCheckGoesOnToTheLanguageScreenOverLoginOnce() {
        // A version the service cannot read makes the update check fail instead of answering.
        server.store().all("app").get(0).set("version", "unreadable");
        SplashScreen splash = startApp();
        waitFor("the redirect", splash::isFinishing);
        // The extra wait gives any second redirect time to show; the assertions then find exactly
        // two started screens.
        pass(3000);
        assertEquals(LanguageSettingActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void updateCheckAnsweringStatusFalseGoesOnToTheLanguageScreenOverLogin() {
        // With no app record the service answers status false, and the launch still goes on.
        server.store().all("app").clear();
        SplashScreen splash = startApp();
        waitFor("the redirect", splash::isFinishing);
        assertEquals(LanguageSettingActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void chosenLanguageIsStoredAndAppliedToLogin() {
        SplashScreen splash = startApp();
        waitFor("the redirect", splash::isFinishing);
        Intent language = shadowOf(splash).getNextStartedActivity();
        Intent login = shadowOf(splash).getNextStartedActivity();
        // The captured intents are built into real activities so the choice and its effect on
        // login can be checked.
        LanguageSettingActivity choice = Robolectric.buildActivity(LanguageSettingActivity.class, language).setup().get();
        tap(choice.findViewById(R.id.oriya_box));
        // Tapping a box saves the language and closes the screen.
        assertTrue(choice.isFinishing());
        assertEquals("or", LocaleManager.getLanguagePref(choice));
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        // Login picks up the stored language in its configuration.
        assertEquals("or", screen.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals("file:///android_asset/TC_odia.html", termsPage(screen));
    }

    /** Login's labels and its T&C page, in the script of the language chosen on the language screen. */
    @Test
    public void eachLanguageShowsLoginAndItsTermsPageInThatLanguage() throws Exception {
        // The four arrays run in parallel: index i pairs a box with its page name and its expected
        // script.
        int[] boxes = {R.id.hindi_box, R.id.bengali_box, R.id.oriya_box, R.id.eng_box};
        String[] pages = {"hindi", "bengali", "odia", "english"};
        UnicodeBlock[] scripts = {UnicodeBlock.DEVANAGARI, UnicodeBlock.BENGALI, UnicodeBlock.ORIYA, UnicodeBlock.BASIC_LATIN};
        for (int i = 0; i < boxes.length; i++) {
            // A fresh language screen is launched each round, so each choice overwrites the last.
            tap(launch(LanguageSettingActivity.class).findViewById(boxes[i]));
            LoginActivity screen = launch(LoginActivity.class);
            for (int label : new int[]{R.id.loginBtn, R.id.forgotPassword, R.id.signUP}) {
                assertTrue(pages[i] + " " + text(screen, label), inScript(text(screen, label), scripts[i]));
            }
            String page = termsPage(screen);
            assertEquals("file:///android_asset/TC_" + pages[i] + ".html", page);
            // The asset path is the URL with its android_asset prefix cut off.
            try (InputStream in = screen.getAssets().open(page.substring("file:///android_asset/".length()))) {
                String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                // Only the body is tested, with tags and &amp; removed, so markup and the head do
                // not count as letters.
                assertTrue(pages[i], inScript(body.substring(body.indexOf("<body>")).replaceAll("<[^>]*>|&amp;", ""), scripts[i]));
            }
        }
    }

    /** Whether most letters of the text are of the script (acronyms such as TDS may stay in Latin). */
    private static boolean inScript(String text, UnicodeBlock script) {
        // More than four fifths of the letters must be in the script: 10 letters with 9 in it give
        // 45 > 40, true; with 8, 40 > 40 is false; text with no letters gives false.
        long letters = text.codePoints().filter(Character::isLetter).count();
        return letters > 0 && text.codePoints().filter(c -> Character.isLetter(c) && UnicodeBlock.of(c) == script).count() * 5 > letters * 4;
    }

    /** Starts the app with a newer version on the server (the app is versionCode 1) and waits for its update prompt. */
    private SplashScreen startWithUpdatePrompt() {
        // Raising the server's version to 2 is what brings up the prompt.
        server.store().all("app").get(0).set("version", 2);
        SplashScreen splash = startApp();
        // The dialog must belong to this splash, so one left over from an earlier activity is not
        // taken.
        waitFor("the update dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ((ContextWrapper) ShadowDialog.getLatestDialog().getContext()).getBaseContext() == splash);
        return splash;
    }

    private static String termsPage(LoginActivity screen) {
        // The terms page is whichever URL the WebView last loaded.
        return shadowOf((WebView) screen.findViewById(R.id.term_and_conditions)).getLastLoadedUrl();
    }
}
