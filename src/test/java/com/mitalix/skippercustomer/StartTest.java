/*
 * Checks the app's start and its app-wide screens and dialogs. It covers where the splash screen
 * sends a new install or a logged-in member, that every app activity in the manifest can be
 * created, and how the shared no-connection notice and alert dialogs behave across screens. Login
 * state is seeded by writing ISLOGIN and CUSTOMERID through AppController's shared storage before
 * the first screen starts. The notice tests send a connectivity broadcast and drain the main
 * looper before reading ShadowDialog's latest dialog, whose base context shows which activity it
 * is attached to.
 */
package com.mitalix.skippercustomer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import androidx.navigation.Navigation;

import com.mitalix.skippercustomer.model.pojo.DreamGift;
import com.mitalix.skippercustomer.model.pojo.Products;
import com.mitalix.skippercustomer.ui.ChatScreen.ChatModels.QueryDetails;
import com.mitalix.skippercustomer.ui.dashboard.MainActivity;
import com.mitalix.skippercustomer.ui.language.LanguageSettingActivity;
import com.mitalix.skippercustomer.ui.login.LoginActivity;
import com.mitalix.skippercustomer.ui.splash.SplashScreen;
import com.mitalix.skippercustomer.utils.ConnectionAndDialogue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The app's start, and every screen in the manifest opening. */
public class StartTest extends AppTest {

    @Test
    public void newInstallLandsOnLanguageOverLogin() {
        SplashScreen splash = startApp();
        // The splash finishing is the sign that it has started its next screens.
        waitFor("the redirect", splash::isFinishing);
        // The most recently started screen comes first: the language screen, on top of login.
        Intent top = shadowOf(splash).getNextStartedActivity();
        // The second queued intent is read off the same splash, after the top one.
        Intent below = shadowOf(splash).getNextStartedActivity();
        assertEquals(LanguageSettingActivity.class.getName(), top.getComponent().getClassName());
        assertEquals(LoginActivity.class.getName(), below.getComponent().getClassName());
    }

    @Test
    public void storedLoginOpensHome() {
        // Seeding both keys makes the start treat the install as logged in as member 101.
        AppController().sharedStorage(RuntimeEnvironment.getApplication(), "ISLOGIN", "1");
        AppController().sharedStorage(RuntimeEnvironment.getApplication(), "CUSTOMERID", "101");
        SplashScreen splash = startApp();
        MainActivity main = next(splash, MainActivity.class);
        // The navigation controller's current destination proves the start lands on the home tab
        // and not on another tab.
        assertEquals(R.id.navigation_home,
                Navigation.findNavController(main, R.id.nav_host_fragment).getCurrentDestination().getId());
    }

    @Test
    public void everyScreenInTheManifestOpens() throws Exception {
        AppController().sharedStorage(RuntimeEnvironment.getApplication(), "ISLOGIN", "1");
        AppController().sharedStorage(RuntimeEnvironment.getApplication(), "CUSTOMERID", "101");
        launch(MainActivity.class);
        // Waiting for the stored member details means screens opened later in the loop find that
        // data already in storage.
        waitFor("the member's data", () -> !pref("LOGIN_USER_DETAILS").isEmpty());
        // These extras serve screens that read a ticket, a dream gift or a catalogue product from
        // their intent; screens that read none of them are given them all the same.
        QueryDetails ticket = new QueryDetails();
        ticket.setTicketId("1");
        ticket.setHelpTopicId("1");
        ticket.setTicketStatus("Open");
        ticket.setHelpTopic("Points");
        ticket.setQuerySummary("Points missing");
        Products product = new Products();
        product.setCatalogueIdExist("0");
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        ActivityInfo[] screens = pm.getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(),
                PackageManager.GET_ACTIVITIES).activities;
        // Requiring more than 25 activities makes sure the manifest was actually read, so the loop
        // cannot pass by running over nothing.
        assertTrue(screens.length > 25);
        for (ActivityInfo screen : screens) {
            if (!screen.name.startsWith("com.mitalix.")) continue; // the library stand-ins' own screens
            Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), screen.name)
                    .putExtra("QUERY", ticket).putExtra("DREAMGIFT", new DreamGift()).putExtra("CatalogueProduct", product);
            // setup takes each screen through create, start, resume and becoming visible.
            Activity shown = Robolectric.buildActivity(Class.forName(screen.name).asSubclass(Activity.class), intent).setup().get();
            waitFor(screen.name, () -> true);
            // A screen passes if it was laid out with a non-zero width or if it finished itself on
            // start; the screen's class name is the failure message.
            assertTrue(screen.name, shown.getWindow().getDecorView().getWidth() > 0 || shown.isFinishing());
        }
    }

    /** The no-connection notice shows on the screen in front, also after the screen it showed on is gone, and closes when the network is back. */
    @Test
    public void noConnectionNoticeShowsOnTheScreenInFront() {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // The network that is active at first is kept so that it can be restored at the end.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        ActivityController<LoginActivity> first = Robolectric.buildActivity(LoginActivity.class).setup();
        // With no active network, the next broadcast makes the app see itself as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        broadcastConnectivity();
        assertSame(first.get(), shownOn(notice()));
        // Destroying the first screen checks that the notice moves to the new screen instead of
        // staying bound to a window that is gone.
        first.pause().stop().destroy();
        LoginActivity second = launch(LoginActivity.class);
        broadcastConnectivity();
        Dialog notice = notice();
        assertSame(second, shownOn(notice));
        shadowOf(connectivity).setActiveNetworkInfo(online);
        broadcastConnectivity();
        // Restoring the network must close the very notice that was shown on the second screen.
        assertFalse(notice.isShowing());
    }

    /** OK on the first of two alerts closes that one, and leaves the second showing. */
    @Test
    public void okClosesItsOwnAlert() {
        LoginActivity screen = launch(LoginActivity.class);
        List<String> answered = new ArrayList<>();
        // Both alerts come from the same singleton on the same screen, each with its own callback.
        ConnectionAndDialogue.getInstance().setAlertMessage(screen, "Claim saved", () -> answered.add("first"));
        Dialog first = ShadowDialog.getLatestDialog();
        ConnectionAndDialogue.getInstance().setAlertMessage(screen, "Points updated", () -> answered.add("second"));
        Dialog second = ShadowDialog.getLatestDialog();
        // OK on the first alert must run only the first alert's callback, as the answered list
        // shows.
        tap(first.findViewById(R.id.textOk));
        assertFalse(first.isShowing());
        assertTrue(second.isShowing());
        assertEquals(List.of("first"), answered);
    }

    /** The system's connectivity broadcast, handled. */
    private static void broadcastConnectivity() {
        sendConnectivityChange();
        // Idling the main looper delivers the broadcast to receivers on the main thread before the
        // caller checks any dialog.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Dialog notice() {
        // The update_app_btn view tells the no-connection notice apart from any other dialog that
        // may be the latest.
        waitFor("the no-connection notice", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.update_app_btn) != null);
        return ShadowDialog.getLatestDialog();
    }

    private static Object shownOn(Dialog dialog) {
        // The dialog's context wraps the activity it was created for; unwrapping it once gives
        // that activity for assertSame.
        return ((ContextWrapper) dialog.getContext()).getBaseContext();
    }

    private static com.mitalix.skippercustomer.utils.AppController AppController() {
        return com.mitalix.skippercustomer.utils.AppController.getInstance();
    }
}
