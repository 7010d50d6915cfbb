package com.mitalix.skippercustomer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mitalix.skippercustomer.ui.dashboard.MainActivity;
import com.mitalix.skippercustomer.ui.login.LoginActivity;
import com.mitalix.skippercustomer.ui.splash.SplashScreen;
import com.mitalix.skippercustomer.utils.AppController;
import com.squareup.picasso.Picasso;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import loyaltyserver.LoyaltyServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/**
 * Base of the app's tests: the stand-in loyalty server, started once and reset before each test, and
 * small helpers to drive the real screens and wait for the server's answers.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public abstract class AppTest {

    /** App classes that keep state in static fields, which outlive a test in Robolectric's sandbox. */
    private static final String[] STATIC_STATE = {
            "utils.AppController", "utils.ConnectionAndDialogue", "utils.NetworkConnectionDialogue",
            "utils.DialogUtils", "utils.BlockMultipleClick", "Controller.UserDetailsController",
            "ui.dashboard.home.DashboardController", "ui.Transactions.TransactionController",
            "ui.promotion.PromotionController", "ui.Notification.PromotionController",
            "ui.ProductCatalogue.DB.ProductCatalogoue_DBHelper", "ui.ProductCatalogue.ProductCatalogoueController",
            "ui.ProductCatalogue.CheckOutController", "ui.ProductCatalogue.AddressController",
            "ui.ProductCatalogue.OTPController", "ui.WishList.PlannerController",
            "ui.VoucherCatalogue.ManageBalanceController", "ui.dreamGift.DreamGiftController",
            "ui.dreamGift.DreamGiftCheckOutController", "ui.ChatScreen.ChatControllers.TicketController",
            "ui.language.utlis.LanguagePopUp", "utils.PreferenceHelper"};

    protected LoyaltyServer server;

    @Before
    public void startServer() throws Exception {
        server = LoyaltyServer.ensureStarted();
        server.reset();
    }

    /**
     * The device as the screens expect it: a network fast enough for their speed checks, and spinners
     * that report a pick once (Robolectric's shortcut reports it a second time, at once).
     */
    @Before
    public void device() {
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).setLinkDownstreamBandwidthKbps(10_000);
        shadowOf(capabilities).setLinkUpstreamBandwidthKbps(10_000);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
    }

    @After
    public void forgetStaticState() throws Exception {
        // Replies still on their way land in this test, not in the next one.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(30);
        }
        System.clearProperty("robolectric.useRealSpinnerSelection");
        for (String name : STATIC_STATE) {
            for (Field f : Class.forName("com.mitalix.skippercustomer." + name).getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) && !Modifier.isFinal(m) && !f.getType().isPrimitive()) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
        Field last = Class.forName("com.mitalix.skippercustomer.utils.BlockMultipleClick").getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.set(null, -1000L);
        // The image libraries keep the first test's application too.
        Glide.tearDown();
        Field picasso = Picasso.class.getDeclaredField("singleton");
        picasso.setAccessible(true);
        picasso.set(null, null);
    }

    /**
     * Runs the main looper until the condition holds, waiting for background work; the app's clock moves on
     * 50 ms a step, so its delayed posts run too. Fails after 20 s.
     */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets time pass on the main looper (delayed posts run), e.g. past the screens' double-tap guards. */
    protected static void pass(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Starts the app as the launcher does; the system then reports the network as connected. */
    protected static SplashScreen startApp() {
        SplashScreen splash = launch(SplashScreen.class);
        sendConnectivityChange();
        return splash;
    }

    /** Sends the system's connectivity broadcast, as when the network comes or goes. */
    protected static void sendConnectivityChange() {
        Intent connectivity = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        connectivity.putExtra(ConnectivityManager.EXTRA_NETWORK_TYPE, ConnectivityManager.TYPE_WIFI);
        RuntimeEnvironment.getApplication().sendBroadcast(connectivity);
    }

    /** Logs in on the login screen as a member does (T&C ticked) and returns the dashboard it opens. */
    protected static MainActivity login(String user, String password) {
        LoginActivity screen = launch(LoginActivity.class);
        type(screen, R.id.LoginID, user);
        type(screen, R.id.pwd, password);
        ((CheckBox) screen.findViewById(R.id._tc_btn)).setChecked(true);
        tap(screen.findViewById(R.id.loginBtn));
        return next(screen, MainActivity.class);
    }

    /** Logs in and waits for the member's data the dashboard stores, which most screens read. */
    protected static MainActivity home(String user, String password) {
        MainActivity main = login(user, password);
        waitFor("the member's data", () -> !pref("LOGIN_USER_DETAILS").isEmpty());
        return main;
    }

    protected static <T extends Activity> T launch(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** Waits until the screen starts another activity, then creates and shows it. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent[] started = new Intent[1];
        waitFor(expected.getSimpleName() + " to start",
                () -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        if (!expected.getName().equals(started[0].getComponent().getClassName())) {
            fail("started " + started[0].getComponent().getClassName() + ", expected " + expected.getName());
        }
        return (T) Robolectric.buildActivity(expected, started[0]).setup().get();
    }

    /** A tap as the member makes it: a second after the last one, so the double-tap guards let it through. */
    protected static void tap(View view) {
        pass(1100);
        assertNotNull(view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    protected static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    protected static String text(View in, int id) {
        return ((TextView) in.findViewById(id)).getText().toString();
    }

    /** The texts of the shown TextViews under a view, in layout order. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    protected static String pref(String key) {
        return AppController.getInstance().sharedRetrive(RuntimeEnvironment.getApplication(), key);
    }
}
