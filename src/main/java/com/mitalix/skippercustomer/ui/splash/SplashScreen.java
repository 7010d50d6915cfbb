/*
 * Runs the launch screen, which hides the action bar and connection banner and, on each resume,
 * waits for connectivity callbacks before moving on. When online, it passes the installed version
 * code to DashboardController. If an update is reported it opens the store page; otherwise it
 * schedules a delayed redirect to the dashboard, or to login plus language selection. The
 * activityIsForeground flag, set in onResume and cleared in onPause, is shared with that delayed
 * task so it does not navigate while hidden. The receiver is created in onCreate, registered in
 * onResume and unregistered in onDestroy.
 */
package com.mitalix.skippercustomer.ui.splash;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mitalix.skippercustomer.R;
import com.mitalix.skippercustomer.ui.dashboard.MainActivity;
import com.mitalix.skippercustomer.ui.dashboard.home.DashboardController;
import com.mitalix.skippercustomer.ui.language.LanguageSettingActivity;
import com.mitalix.skippercustomer.ui.login.LoginActivity;
import com.mitalix.skippercustomer.utils.AppController;
import com.mitalix.skippercustomer.utils.InternetConnectivityReceiver;
import com.mitalix.skippercustomer.utils.NetworkConnectionDialogue;

public class SplashScreen extends AppCompatActivity {

    public static final String APP_TAG = "Splash";
    @BindView(R.id.internet_connection)
    TextView internetConnectionField;
    public InternetConnectivityReceiver mInternetConnectivityReceiver;
    private boolean click_exit = false;
    /**
     * Read by the delayed redirect; while false, a pending redirect returns without starting any
     * screen.
     */
    public boolean activityIsForeground = false;
    /**
     * Delay in milliseconds, so the splash stays about two seconds after an online check that
     * finds no update.
     */
    private static int SPLASH_TIME_OUT = 2000;
    /**
     * Stays 0 until an offline event is seen, then 1; only then does a later online event show the
     * Back Online banner.
     */
    int ifToastAlreadyShow = 0;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null only if onCreate never reached the point where the receiver is created.
        if (mInternetConnectivityReceiver != null) {
            unregisterReceiver(mInternetConnectivityReceiver);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        // Writes LOGGEDIN as true on every launch; the redirect decides by the separate ISLOGIN
        // value.
        AppController.getInstance().sharedStorage(this,"LOGGEDIN","true");
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        ButterKnife.bind(this);
        // The banner starts hidden and only the connectivity callback shows it.
        internetConnectionField.setVisibility(View.GONE);
        mInternetConnectivityReceiver = new InternetConnectivityReceiver();

        findViewById(R.id.demo_app).setVisibility(View.GONE);
    }

    private void redirection() {

        // The Handler is created inside runOnUiThread, so it is tied to the main looper and the
        // delayed run executes on the UI thread, where startActivity and finish are called.
        runOnUiThread(() -> new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        if (!activityIsForeground) {
                            return;
                        }
                        // A stored ISLOGIN containing 1 goes to the dashboard. Anything else
                        // starts login and then language settings, so language settings opens
                        // above login.
                        if (AppController.getInstance().sharedRetrive(SplashScreen.this,"ISLOGIN").contains("1"))
                        {
                            startActivity(new Intent(SplashScreen.this, MainActivity.class));
                            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                        }
                        else
                        {
                            startActivity(new Intent(SplashScreen.this, LoginActivity.class));
                            startActivity(new Intent(SplashScreen.this,LanguageSettingActivity.class));
                        }
                            // Finishing in both branches drops the splash from the back stack.
                            finish();
                    }
                }, SPLASH_TIME_OUT));

    }

    /**
     * Left empty so back presses do nothing during the splash.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onResume() {

        super.onResume();
        activityIsForeground = true;
        // Each resume registers the receiver and replaces its callback, so the online check and
        // redirect can run again after the screen returns.
        registerReceiver(mInternetConnectivityReceiver, new IntentFilter(
                ConnectivityManager.CONNECTIVITY_ACTION));
        mInternetConnectivityReceiver.setCallback(new InternetConnectivityReceiver.InternetReceiverCallback() {
            @Override
            public void onInternetConnected(Boolean status) throws PackageManager.NameNotFoundException {
                if (status) {
                    NetworkConnectionDialogue.getInstance().dismissNoInternetConnection();
                    if (ifToastAlreadyShow == 1) {
                        internetConnectionField.setVisibility(View.VISIBLE);
                        internetConnectionField
                                .setText("Back Online");
                        internetConnectionField
                                .setBackgroundResource(R.color.colorGreen);
                    }
                    try {
                        // The installed versionCode goes to the update check. A true answer opens
                        // the store page and skips redirection, so this callback never moves the
                        // user on by itself.
                        PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
                        DashboardController.getInstance().checkIfUpdateAvailabeSplashScreen(SplashScreen.this,info.versionCode,new DashboardController.UpdateCallback(){
                            @Override
                            public void onUpdateAvailabeResponse(Boolean isUpdateAvailable) {
                                if(isUpdateAvailable){
                                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.mitalix.skippercustomer&hl=en"));
                                    startActivity(browserIntent);
                                }else{
                                    redirection();
                                }
                            }
                        });
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Records that the offline message was shown, so the next online event also
                    // shows the green Back Online text.
                    ifToastAlreadyShow = 1;
                    internetConnectionField
                            .setText(getResources()
                                    .getString(R.string.please_check_internet));
                    internetConnectionField.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        activityIsForeground = false;
    }
}
