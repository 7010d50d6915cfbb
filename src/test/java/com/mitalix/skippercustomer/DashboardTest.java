/*
 * Exercises the signed-in dashboard of `MainActivity`: the member values on home, the drawer and
 * bottom-bar routes, and the dialogs that the dashboard or the server can raise. These dialogs
 * cover the welcome popup, the forced password change, deactivation, maintenance and update
 * prompts, account deletion and language choice. Tests change the test server's store to produce
 * each server state, then assert on views, preferences, stored records and the intents the screen
 * starts. Dialogs are located by content rather than by order: `dialog` scans every dialog shown
 * so far and `dialogSaying` matches on the text in its view tree. `badge` reads the notification
 * count by painting the toolbar icon onto a canvas and taking the first text drawn.
 */
package com.mitalix.skippercustomer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.mitalix.skippercustomer.model.pojo.LoginUserDetails;
import com.mitalix.skippercustomer.model.pojo.Products;
import com.mitalix.skippercustomer.ui.ChatScreen.QueryListActivity;
import com.mitalix.skippercustomer.ui.ChatScreen.helpLine.HelpLine;
import com.mitalix.skippercustomer.ui.ProductCatalogue.DB.ProductCatalogoue_DBHelper;
import com.mitalix.skippercustomer.ui.VoucherCatalogue.CatalogueOptions;
import com.mitalix.skippercustomer.ui.WishList.PlannerActivity;
import com.mitalix.skippercustomer.ui.dashboard.MainActivity;
import com.mitalix.skippercustomer.ui.dashboard.home.DashboardController;
import com.mitalix.skippercustomer.ui.dreamGift.DreamGiftActivity;
import com.mitalix.skippercustomer.ui.login.LoginActivity;
import com.mitalix.skippercustomer.ui.myClaims.ClaimPointsActivity;
import com.mitalix.skippercustomer.ui.myClaims.EarningTransaction;
import com.mitalix.skippercustomer.ui.promotion.PromotionActivity;
import com.mitalix.skippercustomer.ui.tc_faq.Benefits;
import com.mitalix.skippercustomer.ui.tc_faq.Faq;
import com.mitalix.skippercustomer.ui.tc_faq.TermsAndConditions;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The dashboard after login: home, drawer, logout, account deletion and the static pages. */
public class DashboardTest extends AppTest {

    @Test
    public void homeShowsTheMembersValues() {
        MainActivity main = home("9876500002", "meena#456");
        assertEquals("Member name : Meena", text(main, R.id.MemberName));
        assertEquals(main.getString(R.string.membership_ID) + " SKP0102", text(main, R.id.MemberShipId));
        assertEquals("Plumber", text(main, R.id.beneficieryType));
        assertEquals("Silver", text(main, R.id.tier));
        assertEquals(main.getString(R.string.total_points) + " 3400", text(main, R.id.rewardPoints));
        assertEquals("Meena", main.uName.getText().toString());
        assertTrue(main.menu_memberShipId.getText().toString().endsWith("SKP0102"));
        assertTrue(main.menu_points.getText().toString().endsWith("3400"));
        assertTrue(main.memberSince.getText().toString().endsWith("30/08/2021"));
        // The expected badge is derived from the store, counting member 102's notifications whose
        // read flag is off.
        int unread = server.store().where("notification", n -> n.str("memberId").equals("102") && !n.flag("read")).size();
        assertEquals(String.valueOf(unread), badge(main));
    }

    @Test
    public void unverifiedInvoiceClaimMemberSeesNoTierNorCatalogues() {
        MainActivity main = home("9876500008", "priya321");
        View home = main.findViewById(R.id.nav_host_fragment);
        for (View hidden : new View[]{home.findViewById(R.id.tierLayout), home.findViewById(R.id.d_redemption_catalogue),
                home.findViewById(R.id.dreamGiftCardview), main.mRedemptionCatalogue, main.wishList, main.dreamGift}) {
            // Each of the six views is one entry point to the tier or the catalogues, on the home
            // fragment or in the drawer; all must be `GONE`, not merely invisible.
            assertEquals(View.GONE, hidden.getVisibility());
        }
    }

    @Test
    public void carouselShowsTheLandingImages() {
        MainActivity main = home("9876500001", "ravi@123");
        // The carousel view holds its `ViewPager` as first child, and the adapter is set only once
        // the banners load.
        ViewPager pager = (ViewPager) ((ViewGroup) main.findViewById(R.id.carouselView)).getChildAt(0);
        waitFor("the banners", () -> pager.getAdapter() != null);
        // One page per image record in the store.
        assertEquals(server.store().all("image").size(), pager.getAdapter().getCount());
    }

    @Test
    public void welcomePopupOnTheFirstVisitDialsTheCallCentre() {
        // `login` is used instead of `home` so the first-visit welcome popup is still open to tap.
        MainActivity main = login("9876500001", "ravi@123");
        tap(dialog(d -> d.findViewById(R.id.callCenter) != null).findViewById(R.id.callCenter));
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:5550100000", dial.getDataString());
        int shown = ShadowDialog.getShownDialogs().size();
        launch(MainActivity.class);
        // Only dialogs shown after the relaunch are checked, and none may be the welcome popup, so
        // it appears on the first visit only.
        assertTrue(ShadowDialog.getShownDialogs().stream().skip(shown).noneMatch(d -> d.findViewById(R.id.callCenter) != null));
    }

    @Test
    public void forcedPasswordChangeChecksOldAndRepeat() {
        MainActivity main = home("9876500003", "arun2024");
        Dialog change = dialog(d -> d.findViewById(R.id.CP_smbt) != null);
        TextView old = change.findViewById(R.id.CP_OTP), repeat = change.findViewById(R.id.CP_ReEnterPin);
        old.setText("wrong-one");
        ((TextView) change.findViewById(R.id.CP_EnterPin)).setText("pune2025");
        repeat.setText("pune2025");
        tap(change.findViewById(R.id.CP_smbt));
        // A wrong old password is reported as an error on the old-password field, and nothing is
        // sent.
        assertEquals(main.getString(R.string.invalid_old_pw_alert), old.getError().toString());
        old.setText("arun2024");
        repeat.setText("pune2026");
        tap(change.findViewById(R.id.CP_smbt));
        // With the old password right, a repeat that differs is flagged on the repeat field.
        assertEquals(main.getString(R.string.pw_mismatch_alert), repeat.getError().toString());
        repeat.setText("pune2025");
        tap(change.findViewById(R.id.CP_smbt));
        waitFor("the confirmation", () -> main.getString(R.string.password_changed_successfully).equals(ShadowToast.getTextOfLatestToast()));

        // Logging in with the new password must succeed, after which the old one must be refused
        // with a snackbar on the login screen.
        home("9876500003", "pune2025");
        LoginActivity refused = launch(LoginActivity.class);
        attemptLogin(refused, "9876500003", "arun2024");
        View bar = refused.getWindow().getDecorView();
        waitFor("the refusal", () -> bar.findViewById(com.google.android.material.R.id.snackbar_text) != null);
        assertEquals(refused.getString(R.string.invalid_user_mobile_number_and_password), text(refused, com.google.android.material.R.id.snackbar_text));
    }

    /** The forced password change answered after the member has left the dashboard is still confirmed. */
    @Test
    public void passwordChangeAnsweredAfterLeavingIsConfirmed() {
        LoginActivity screen = launch(LoginActivity.class);
        attemptLogin(screen, "9876500003", "arun2024");
        Intent[] started = new Intent[1];
        // The one-element array lets the lambda keep the intent it consumed, since
        // `getNextStartedActivity` removes it from the queue.
        waitFor("the dashboard", () -> (started[0] = shadowOf(screen).getNextStartedActivity()) != null);
        // The dashboard is built from the login's own intent, so it receives the extras the login
        // put on it.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, started[0]).setup();
        Dialog change = dialog(d -> d.findViewById(R.id.CP_smbt) != null);
        ((TextView) change.findViewById(R.id.CP_OTP)).setText("arun2024");
        ((TextView) change.findViewById(R.id.CP_EnterPin)).setText("pune2025");
        ((TextView) change.findViewById(R.id.CP_ReEnterPin)).setText("pune2025");
        // The tap and the full teardown of the dashboard both run while this thread holds the
        // server's monitor, so the screen is destroyed before the lock is released.
        synchronized (server) { // the server answers once the member has left
            tap(change.findViewById(R.id.CP_smbt));
            main.pause().stop().destroy();
        }
        // The toast text is read through the login screen because the dashboard activity has
        // already been destroyed.
        waitFor("the confirmation", () -> screen.getString(R.string.password_changed_successfully).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("pune2025", server.store().member("103").str("password"));
    }

    @Test
    public void inactiveMemberIsLoggedOut() {
        MainActivity main = login("9876500005", "gopal555");
        tap(dialogSaying(main.getString(R.string.deactive_message)).findViewById(R.id.textOk));
        // login starts a new task, so back from it cannot return to the signed-in screens
        assertTrue((next(main, LoginActivity.class).getIntent().getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // Both login preferences are reset, so a restart does not open the dashboard again.
        assertEquals("0", pref("ISLOGIN"));
        assertEquals("", pref("CUSTOMERID"));
    }

    @Test
    public void maintenanceAndUpdatePrompts() {
        // Store changes apply to later requests, so the flag is set before the dashboard loads.
        server.store().all("app").get(0).set("maintenance", 1);
        home("9876500001", "ravi@123");
        // A prompt that cannot be cancelled keeps the member from dismissing it and using the app.
        assertFalse(shadowOf(dialogSaying("under maintenance")).isCancelable());

        // The stored app version is raised, and the relaunched dashboard must then show the update
        // dialog.
        server.store().all("app").get(0).set("version", 99);
        MainActivity main = launch(MainActivity.class);
        Dialog update = dialog(d -> d.findViewById(R.id.update_app_btn) != null);
        assertFalse(shadowOf(update).isCancelable());
        tap(update.findViewById(R.id.update_app_btn));
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The update button opens a view intent whose data names this app's package id.
        assertTrue(store.getDataString().contains("id=com.mitalix.skippercustomer"));
    }

    @Test
    public void logoutClearsTheMemberAndTheCart() {
        MainActivity main = home("9876500001", "ravi@123");
        // A product is put in the local cart database first, so the test can prove logout empties
        // it.
        Products fan = new Products();
        fan.setCat_id(401);
        fan.setCash(false);
        ProductCatalogoue_DBHelper cart = ProductCatalogoue_DBHelper.getInstance(main);
        cart.addProductsToDB(fan);
        tap(main.findViewById(R.id.d_logout));
        next(main, LoginActivity.class);
        assertTrue(main.isFinishing());
        assertEquals("0", pref("ISLOGIN"));
        assertEquals("", pref("CUSTOMERID"));
        assertEquals("", pref("LOGIN_USER_DETAILS"));
        // Logout must clear the local cart rows as well as the three login preferences.
        assertEquals(0, cart.totalNoOfRow());
    }

    @Test
    public void deleteAccountAfterConfirming() {
        MainActivity main = home("9876500001", "ravi@123");
        tap(main.findViewById(R.id.d_deleteAccount));
        tap(dialogSaying(main.getString(R.string.are_you_sure_want_to_delete_your_whole_account)).findViewById(R.id.dialogPositiveBtn));
        Dialog sent = dialogSaying(main.getString(R.string.your_account_deletion_request_has_been_sent_to_admin));
        // Deletion is a request: the member record is flagged and deactivated, not removed.
        assertEquals("1", server.store().member("101").str("isDelete"));
        assertEquals("0", server.store().member("101").str("accountStatus"));
        tap(sent.findViewById(R.id.dialogPositiveBtn));
        LoginActivity login = next(main, LoginActivity.class);
        attemptLogin(login, "9876500001", "ravi@123");
        // Logging in again does not reach the dashboard; it shows a dialog whose status reads
        // pending.
        Dialog pending = dialog(d -> d.findViewById(R.id.cancelBtn) != null);
        assertEquals(login.getString(R.string.pending), ((TextView) pending.findViewById(R.id.status)).getText().toString());
    }

    @Test
    public void languageFromTheToolbarRestartsTheScreen() {
        MainActivity main = home("9876500001", "ravi@123");
        assertTrue(main.languageMenu.isVisible());
        shadowOf(main).clickMenuItem(R.id.language_setting);
        tap(dialog(d -> d.findViewById(R.id.hindi_box) != null).findViewById(R.id.hindi_box));
        MainActivity again = next(main, MainActivity.class);
        assertTrue(main.isFinishing());
        // The language is checked on the new activity's configuration, since the finishing one
        // keeps the old locale.
        assertEquals("hi", again.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    @Test
    public void aboutFaqAndTermsShowTheirText() {
        MainActivity main = home("9876500001", "ravi@123");
        tap(main.findViewById(R.id.d_About));
        // The static pages show the HTML string resources rendered as text, so the expected value
        // is passed through `Html.fromHtml` as well.
        assertEquals(Html.fromHtml(main.getString(R.string.benfits)).toString(), text(next(main, Benefits.class), R.id.term_and_conditions));
        tap(main.findViewById(R.id.d_faq));
        assertEquals(Html.fromHtml(main.getString(R.string.faq)).toString(), text(next(main, Faq.class), R.id.term_and_conditions));
        tap(main.findViewById(R.id.d_tc));
        WebView terms = next(main, TermsAndConditions.class).findViewById(R.id.term_and_conditions);
        // Terms are a bundled asset page loaded into a `WebView`, not a string resource.
        assertEquals("file:///android_asset/TC_english.html", shadowOf(terms).getLastLoadedUrl());
    }

    /** Two dashboard loads in flight at once (home and a catalogue both ask) each get the whole details. */
    @Test
    public void overlappingDashboardLoadsEachGetTheWholeDetails() {
        MainActivity main = home("9876500002", "meena#456");
        List<LoginUserDetails> answers = new ArrayList<>();
        DashboardController.DashboardCallback collect = new DashboardController.DashboardCallback() {
            @Override
            public void onLoginUserDetailsResponse(Boolean success, LoginUserDetails details) {
                answers.add(details);
            }

            @Override
            public void dashBoardImages(Boolean success, ArrayList<String> imageUrl) {
            }
        };
        // Both requests go through the same singleton and callback before either answers, so they
        // overlap in flight.
        DashboardController.getInstance().getCustomerData(main, collect);
        DashboardController.getInstance().getCustomerData(main, collect);
        waitFor("both answers", () -> answers.size() == 2);
        for (LoginUserDetails details : answers) {
            assertEquals("Meena", details.getFirstName());
            // Each answer must carry the full details, with name and points, not a partial or
            // empty object.
            assertEquals(3400, details.getTotalRedeemablePoint().intValue());
        }
    }

    /** A count that arrives before the toolbar menu exists is shown once the menu is created. */
    @Test
    public void badgeCountBeforeTheMenuShowsOnceItIsCreated() {
        // Only `create` runs at first, so the toolbar menu and its notification item are not built
        // yet.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).create();
        screen.get().setBadgeCount("7");
        screen.start().resume().visible();
        // The count stored before the menu existed is painted once `visible` has created the menu.
        assertEquals("7", badge(screen.get()));
    }

    @Test
    public void everyRowTabAndCardOpensItsScreen() {
        MainActivity main = home("9876500001", "ravi@123");
        View home = main.findViewById(R.id.nav_host_fragment);
        // Each row pairs a tappable view with its expected result: an `Activity` class when the
        // tap starts a new screen, or a navigation destination id when the tap changes the
        // fragment.
        Object[][] opens = {
                {main.findViewById(R.id.d_profile), R.id.profileFragment2},
                {main.findViewById(R.id.d_claim_point), ClaimPointsActivity.class},
                {main.findViewById(R.id.d_myClaims), EarningTransaction.class},
                {main.findViewById(R.id.d_my_earnings), R.id.myEarnings},
                {main.findViewById(R.id.d_promotion), PromotionActivity.class},
                {main.findViewById(R.id.d_myRedemption), R.id.myRedemption},
                {main.mRedemptionCatalogue, CatalogueOptions.class},
                {main.wishList, PlannerActivity.class},
                {main.dreamGift, DreamGiftActivity.class},
                {main.findViewById(R.id.d_query), QueryListActivity.class},
                {main.findViewById(R.id.d_support), HelpLine.class},
                {main.navView.findViewById(R.id.myClaims), R.id.myClaims},
                {main.navView.findViewById(R.id.myRedemption), R.id.myRedemption},
                {main.navView.findViewById(R.id.navigation_support), R.id.navigation_support},
                {home.findViewById(R.id.claimPointsCardView), ClaimPointsActivity.class},
                {home.findViewById(R.id.d_redemption_catalogue), CatalogueOptions.class},
                {home.findViewById(R.id.dreamGiftCardview), DreamGiftActivity.class}};
        for (Object[] row : opens) {
            tap((View) row[0]);
            if (row[1] instanceof Class) {
                // Started activities are only compared by component class name; the dashboard
                // stays in place, so the next row can be tapped.
                assertEquals(((Class<?>) row[1]).getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
            } else {
                assertEquals(row[1], main.navController.getCurrentDestination().getId());
                // Back from each destination must return to home, so every row starts from the
                // same place.
                main.onBackPressed();
                assertEquals(R.id.navigation_home, main.navController.getCurrentDestination().getId());
            }
        }
        // After the table, leaving home through a tab and tapping the home tab must also bring
        // home back.
        tap(main.navView.findViewById(R.id.navigation_support));
        tap(main.navView.findViewById(R.id.navigation_home));
        assertEquals(R.id.navigation_home, main.navController.getCurrentDestination().getId());
    }

    private static void attemptLogin(LoginActivity screen, String user, String password) {
        type(screen, R.id.LoginID, user);
        type(screen, R.id.pwd, password);
        ((CheckBox) screen.findViewById(R.id._tc_btn)).setChecked(true);
        tap(screen.findViewById(R.id.loginBtn));
    }

    /** Waits for a showing dialog that matches, and returns the latest such. */
    private static Dialog dialog(Predicate<Dialog> match) {
        Dialog[] found = new Dialog[1];
        waitFor("the dialog", () -> {
            // Every shown dialog that is still showing and matches overwrites `found[0]`, so the
            // latest match in display order wins.
            ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing() && match.test(d)).forEach(d -> found[0] = d);
            return found[0] != null;
        });
        return found[0];
    }

    private static Dialog dialogSaying(String text) {
        // Matches when the text appears anywhere in the dialog's view tree, including as part of a
        // longer text.
        return dialog(d -> allText(d.getWindow().getDecorView()).contains(text));
    }

    private static String allText(View view) {
        // Unlike `shown`, no view is skipped for visibility, and text is gathered from every
        // `TextView` with a newline before each child.
        StringBuilder sb = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() : "");
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            sb.append('\n').append(allText(((ViewGroup) view).getChildAt(i)));
        }
        return sb.toString();
    }

    /** The count the notification badge paints on the toolbar icon, or "" when it paints none. */
    private static String badge(MainActivity main) {
        // The icon is drawn onto a 96x96 bitmap canvas, whose shadow records every `drawText`
        // call.
        Canvas canvas = new Canvas(Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888));
        Drawable icon = main.notification.getIcon();
        icon.setBounds(0, 0, 96, 96);
        icon.draw(canvas);
        // The first text drawn is taken as the count; when the icon paints no text, "" is
        // returned.
        return shadowOf(canvas).getTextHistoryCount() == 0 ? "" : shadowOf(canvas).getDrawnTextEvent(0).text;
    }
}
