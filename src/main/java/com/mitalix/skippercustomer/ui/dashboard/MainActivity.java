/*
 * Hosts the customer dashboard: a toolbar with a drawer toggle, a bottom navigation bar, and a
 * navigation host whose destination changes drive the toolbar, drawer and bottom-bar state.
 * onCreate binds the drawer rows through ButterKnife, fills the drawer header views and wires
 * navigation. It also sends the user straight to the profile destination when the launching intent
 * asks for it. Drawer row clicks either navigate inside the host or start separate activities.
 * Logout and a confirmed account deletion both clear stored preferences and the product catalogue
 * table, then restart at the login screen in a fresh task.
 */
package com.mitalix.skippercustomer.ui.dashboard;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.mitalix.skippercustomer.ApplicationClass;
import com.mitalix.skippercustomer.R;
import com.mitalix.skippercustomer.ui.BaseActivity;
import com.mitalix.skippercustomer.ui.ChatScreen.QueryListActivity;
import com.mitalix.skippercustomer.ui.ChatScreen.helpLine.HelpLine;
import com.mitalix.skippercustomer.ui.ProductCatalogue.DB.ProductCatalogoue_DBHelper;
import com.mitalix.skippercustomer.ui.VoucherCatalogue.CatalogueOptions;
import com.mitalix.skippercustomer.ui.WishList.PlannerActivity;
import com.mitalix.skippercustomer.ui.dashboard.home.DashboardController;
import com.mitalix.skippercustomer.ui.dreamGift.DreamGiftActivity;
import com.mitalix.skippercustomer.ui.login.LoginActivity;
import com.mitalix.skippercustomer.ui.myClaims.ClaimPointsActivity;
import com.mitalix.skippercustomer.ui.myClaims.EarningTransaction;
import com.mitalix.skippercustomer.ui.promotion.PromotionActivity;
import com.mitalix.skippercustomer.ui.tc_faq.Benefits;
import com.mitalix.skippercustomer.ui.tc_faq.Faq;
import com.mitalix.skippercustomer.ui.tc_faq.TermsAndConditions;
import com.mitalix.skippercustomer.utils.AppController;
import com.mitalix.skippercustomer.utils.BlockMultipleClick;
import com.mitalix.skippercustomer.utils.InternetConnectivityReceiver;
import com.mitalix.skippercustomer.utils.NetworkConnectionDialogue;

import java.util.Objects;

/**
 * Acts as its own listener for three things: destination changes from the NavController, drawer
 * menu item selection, and clicks on the drawer's custom LinearLayout rows.
 */
public class MainActivity extends BaseActivity implements NavController.OnDestinationChangedListener,
        NavigationView.OnNavigationItemSelectedListener, View.OnClickListener {
    public DrawerLayout drawerLayout;
    public NavController navController;
    public BottomNavigationView navView;
    AppBarConfiguration appBarConfiguration;
    public NavigationView navigationView;
    ActionBarDrawerToggle toggle;
    public Toolbar toolbar;
    /**
     * The header views are looked up once in onCreate from the drawer's first header view; only
     * appVersion is given text in this class.
     */
    public ImageView uImage;
    public TextView menu_memberShipId, menu_points, appVersion, memberSince;
    public TextView uName;
    /**
     * The drawer rows are filled by ButterKnife.bind in onCreate, so they are null before that
     * call and every id must exist in activity_main.
     */
    @BindView(R.id.d_redemption_catalogue)
    public LinearLayout mRedemptionCatalogue;
    @BindView(R.id.d_wishList)
    public LinearLayout wishList;
    @BindView(R.id.d_dreamGift)
    public LinearLayout dreamGift;
    //Navigation View Linear Layout  all Field
    @BindView(R.id.d_profile)
    LinearLayout profile;
    @BindView(R.id.d_claim_point)
    LinearLayout claimPoint;
    @BindView(R.id.d_myClaims)
    LinearLayout myClaims;
    @BindView(R.id.d_my_earnings)
    LinearLayout myEarnings;
    @BindView(R.id.d_promotion)
    LinearLayout promotion;
    @BindView(R.id.d_myRedemption)
    LinearLayout myRedemption;
    @BindView(R.id.d_query)
    LinearLayout query;
    @BindView(R.id.d_support)
    LinearLayout support;
    @BindView(R.id.d_tc)
  LinearLayout tc;
    @BindView(R.id.d_faq)
    LinearLayout faq;
    @BindView(R.id.d_About)
    LinearLayout about;
    @BindView(R.id.d_logout)
    LinearLayout logout;
    @BindView(R.id.d_deleteAccount)
    LinearLayout deleteAccount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before ButterKnife.bind, because binding searches the
        // window's view tree and fails for any required row it cannot find.
        setContentView(R.layout.activity_main);

        // Stores this activity in the inherited context field, which the dialogs, intents and
        // connectivity callback below all use.
        context = this;
        ButterKnife.bind(this);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        drawerLayout = findViewById(R.id.drawer_layout);
        // The toggle draws the hamburger icon on the toolbar and opens or closes the drawer;
        // syncState makes the icon match the drawer's current open or closed state.
        toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();

        navView = findViewById(R.id.nav_view);

        navigationView = findViewById(R.id.navigationView);

        View header = navigationView.getHeaderView(0);
        uName = header.findViewById(R.id.menu_name_txt);
        menu_memberShipId = header.findViewById(R.id.menu_memberShipId);
        menu_points = header.findViewById(R.id.menu_points);
        appVersion = header.findViewById(R.id.appVersion);
        memberSince = header.findViewById(R.id.memberSince);
        uImage = header.findViewById(R.id.profile_image);

        // These five destinations count as top level, so NavigationUI shows no up arrow for them;
        // onDestinationChanged still turns the up arrow on for some of them by hand.
        appBarConfiguration = new AppBarConfiguration.Builder(R.id.navigation_home, R.id.myClaims, R.id.myRedemption, R.id.navigation_support, R.id.profileFragment2).build();

        navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        NavigationUI.setupActionBarWithNavController(this, navController, appBarConfiguration);
        NavigationUI.setupWithNavController(navView, navController);
        // The listener is added after the NavigationUI setup, so onDestinationChanged runs for the
        // start destination and adjusts the drawer and bottom bar from the first screen.
        navController.addOnDestinationChangedListener(this);
        navigationView.setNavigationItemSelectedListener(this);

        // The null check comes first so an intent without this extra skips the block instead of
        // throwing; when the extra matches, the same marker is passed on to the profile
        // destination as an argument.
        if (getIntent().getStringExtra("REDIRECTED_FROM") != null
                && getIntent().getStringExtra("REDIRECTED_FROM").contentEquals("CATALOGUE_OPTIONS")) {
            Bundle args = new Bundle();
            args.putString("REDIRECTED_FROM", "CATALOGUE_OPTIONS");
            navController.navigate(R.id.profileFragment2, args);
        }

        // Every drawer row sends its clicks to onClick, which picks the action by the view id.
        profile.setOnClickListener(this);
        claimPoint.setOnClickListener(this);
        myClaims.setOnClickListener(this);
        myEarnings.setOnClickListener(this);
        promotion.setOnClickListener(this);
        myRedemption.setOnClickListener(this);
        mRedemptionCatalogue.setOnClickListener(this);
        wishList.setOnClickListener(this);
        dreamGift.setOnClickListener(this);
        query.setOnClickListener(this);
        support.setOnClickListener(this);
        tc.setOnClickListener(this);
        faq.setOnClickListener(this);
        about.setOnClickListener(this);
        logout.setOnClickListener(this);
        deleteAccount.setOnClickListener(this);

        // Reselecting the tab while on the profile screen returns to home
        navView.setOnNavigationItemReselectedListener(item -> {
            // requireNonNull throws if the controller has no current destination; the check
            // compares the destination label with the profile title string, not destination ids.
            NavDestination currentDestination = navController.getCurrentDestination();
            if (Objects.equals(Objects.requireNonNull(currentDestination).getLabel(),
                    getResources().getString(R.string.title_profile))) {
                navController.navigate(R.id.navigation_home);
            }
        });
        try {
            // The displayed version joins a fixed prefix to the package versionCode, e.g.
            // versionCode 42 gives "v 1.1.42". If the package lookup fails, only a stack trace is
            // printed and the label keeps its layout text.
            PackageInfo pInfo = getPackageManager().getPackageInfo(context.getPackageName(), 0);
            Log.d(getClass().getName(), "onCreate: VERSION CODE " + pInfo.versionCode);
            appVersion.setText("v 1.1." + pInfo.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        ((ApplicationClass) getApplicationContext()).mInternetConnectivityReceiver.setCallback(new InternetConnectivityReceiver.InternetReceiverCallback() {
            @Override
            public void onInternetConnected(Boolean isConnected) throws PackageManager.NameNotFoundException {
                if (isConnected) {
                    NetworkConnectionDialogue.getInstance().dismissNoInternetConnection();
                } else {
                    NetworkConnectionDialogue.getInstance().noInternetConnection(context, getResources().getString(R.string.please_check_internet));
                }
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        // navigateUp pops the back stack when the current destination is not top level; when it
        // returns false, the default activity up handling runs.
        return NavigationUI.navigateUp(navController, appBarConfiguration) ||
                super.onSupportNavigateUp();
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first and leaves the screen only when the drawer is already
        // closed.
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestinationChanged(@NonNull NavController controller, @NonNull NavDestination destination, @Nullable Bundle arguments) {

        // Sets toolbar, drawer and bottom-bar state for each destination. The four list screens
        // get an up arrow, a visible bottom bar and a drawer locked shut. Home restores the
        // hamburger icon and unlocks the drawer. Profile is like the list screens but hides the
        // bottom bar. Any other destination keeps whatever state the previous one left.
        switch (destination.getId()) {
            case R.id.myClaims:
            case R.id.myEarnings:
            case R.id.myRedemption:
            case R.id.navigation_support:
                toggle.setDrawerIndicatorEnabled(false);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                navView.setVisibility(View.VISIBLE);
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                // While the drawer indicator is disabled, the toggle sends toolbar navigation
                // clicks to this listener, so the up arrow acts as the back button.
                toggle.setToolbarNavigationClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onBackPressed();
                    }
                });
                break;
            case R.id.navigation_home:
                toggle.setDrawerIndicatorEnabled(true);
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                navView.setVisibility(View.VISIBLE);
                break;
            case R.id.profileFragment2:
                toggle.setDrawerIndicatorEnabled(false);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                navView.setVisibility(View.GONE);
                toggle.setToolbarNavigationClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onBackPressed();
                    }
                });
                break;
            default:
                break;
        }

    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
        // Marks the tapped menu item as checked and closes the drawer; returning true keeps the
        // item shown as selected.
        menuItem.setChecked(true);
        drawerLayout.closeDrawers();

        switch (menuItem.getItemId()) {


        }

        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        // A true result from BlockMultipleClick.click() drops the click, so a quick double tap
        // cannot start two screens.
        if (BlockMultipleClick.click()) {
            return;
        }
        // The drawer is closed before every row action, including rows that leave this activity.
        drawerLayout.closeDrawer(Gravity.START);
        switch (view.getId()) {
            case R.id.d_dreamGift:
                Intent intent = new Intent(this, DreamGiftActivity.class);
                startActivity(intent);
                break;
            case R.id.d_profile:
                // Switches to the up arrow right away; onDestinationChanged applies the same
                // profile state once navigation completes.
                toggle.setDrawerIndicatorEnabled(false);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                navController.navigate(R.id.profileFragment2);
                break;

            case R.id.d_redemption_catalogue:
                startActivity(new Intent(this, CatalogueOptions.class));
                break;

            case R.id.d_logout:
                // Clears the stored preferences before writing ISLOGIN as "0", so the logged-out
                // flag survives the wipe. The catalogue table is emptied so the next user does not
                // see this user's product data.
                AppController.getInstance().clearSharedPreference(context);
                AppController.getInstance().sharedStorage(context, "ISLOGIN", "0");
                ProductCatalogoue_DBHelper.getInstance(context).deleteTableData();
                Intent loginIntent = new Intent(getApplicationContext(), LoginActivity.class);
                // NEW_TASK together with CLEAR_TASK removes this activity and the rest of the
                // task, so back from the login screen cannot return to the dashboard.
                loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(loginIntent);
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                finish();
                break;

            case R.id.d_About:
                startActivity(new Intent(context, Benefits.class));
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                break;
            case R.id.d_tc:
                startActivity(new Intent(context, TermsAndConditions.class));
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                break;
            case R.id.d_faq:
                startActivity(new Intent(context, Faq.class));
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                break;
            case R.id.d_query:
                startActivity(new Intent(this, QueryListActivity.class));
                break;
            case R.id.d_support:
                startActivity(new Intent(this, HelpLine.class));
                break;
            case R.id.d_myClaims:
                // The "my claims" row opens the EarningTransaction activity, while the "my
                // earnings" and "my redemption" rows navigate to destinations inside the nav host.
                startActivity(new Intent(context, EarningTransaction.class));
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                break;
            case R.id.d_my_earnings:
                navController.navigate(R.id.myEarnings);
                break;
            case R.id.d_myRedemption:
                navController.navigate(R.id.myRedemption);
                break;
            case R.id.d_claim_point:
                startActivity(new Intent(context, ClaimPointsActivity.class));
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                break;
            case R.id.d_deleteAccount:
                showDeleteConfimationDialog();
                break;
            case R.id.d_wishList:
                startActivity(new Intent(this, PlannerActivity.class));
                break;
            case R.id.d_promotion:
                Intent promotionIntent = new Intent(this, PromotionActivity.class);
                startActivity(promotionIntent);
                break;
            default:
                break;
        }

    }

    /**
     * Only the positive button goes on to the deletion request; the negative button closes the
     * dialog and does nothing else.
     */
    private void showDeleteConfimationDialog() {
        AppController.getInstance().showCommonDialog(context, 0, getString(R.string.are_you_sure_want_to_delete_your_whole_account), getString(R.string.yes), getString(R.string.no), new AppController.CommonDialogListener() {
            @Override
            public void onPositiveBtnClick() {
                deleteAccount();
            }

            @Override
            public void onNegativeBtnClick() {

            }
        });
    }

    private void deleteAccount() {
        // A true response shows a notice whose OK button runs the same cleanup and login restart
        // as logout. The notice is built with an empty negative label. A false response shows only
        // a toast and leaves the session in place.
        DashboardController.getInstance().deleteAccount(context, new DashboardController.DeleteRequestListener() {
            @Override
            public void OnDeleteResponse(Boolean response) {

                if (response){
                    AppController.getInstance().showCommonDialog(context, 0, getString(R.string.your_account_deletion_request_has_been_sent_to_admin), getString(R.string.ok), "", new AppController.CommonDialogListener() {
                        @Override
                        public void onPositiveBtnClick() {
                            AppController.getInstance().clearSharedPreference(context);
                            AppController.getInstance().sharedStorage(context, "ISLOGIN", "0");
                            ProductCatalogoue_DBHelper.getInstance(context).deleteTableData();
                            Intent loginIntent = new Intent(getApplicationContext(), LoginActivity.class);
                            loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(loginIntent);
                            overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                            finish();
                        }
                        @Override
                        public void onNegativeBtnClick() {
                        }
                    });

                }else {
                    Toast.makeText(context, "Something went wrong!", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onActiveMemberApprove(String response) {

    }

}
