/*
 * Shows the redemption catalogue: a one-row grid of categories above a list of redeemable
 * products, plus the customer's redeemable point balance and a cart badge in the toolbar. Each
 * resume refreshes the point balance and the cart count. onActiveMemberApprove, when online, sends
 * a SOAP category request, and its reply fills the category grid and, 300 ms later, asks for the
 * products of all categories. Tapping a category asks for that category's products, and each
 * product reply either fills the recycler or shows the error text. Product rows call back here to
 * open details, add to cart, add to the planner or zoom an image, while isCartClicked keeps the
 * cart button inert until a product load ends or the category path fails.
 */
package com.mitalix.skippercustomer.ui.redemptionCatalogue;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.mitalix.skippercustomer.R;
import com.mitalix.skippercustomer.model.adapters.CatalogoueCategoryAdapter;
import com.mitalix.skippercustomer.model.pojo.CartCount;
import com.mitalix.skippercustomer.model.pojo.CatalogoueCategory;
import com.mitalix.skippercustomer.model.pojo.LoginUserDetails;
import com.mitalix.skippercustomer.model.pojo.Planner;
import com.mitalix.skippercustomer.model.pojo.Products;
import com.mitalix.skippercustomer.ui.ChatScreen.MasterActivity;
import com.mitalix.skippercustomer.ui.ProductCatalogue.ProductCatalogoueController;
import com.mitalix.skippercustomer.ui.WishList.PlannerActivity;
import com.mitalix.skippercustomer.ui.WishList.PlannerController;
import com.mitalix.skippercustomer.ui.dashboard.home.DashboardController;
import com.mitalix.skippercustomer.ui.redemptionCatalogue.adapter.RedemptionCatalogueAdapter;
import com.mitalix.skippercustomer.ui.redemptionCatalogue.cart.CartActivity;
import com.mitalix.skippercustomer.utils.AppController;
import com.mitalix.skippercustomer.utils.ConnectionAndDialogue;
import com.mitalix.skippercustomer.utils.Constants;

import java.util.ArrayList;

/**
 * Acts as the callback target for both catalogue service replies, for category taps and for
 * product-row actions, so every reply method works on the view fields bound in onCreate.
 */
public class RedemptionCatalogueActivity extends MasterActivity implements ProductCatalogoueController.CategoryServiceCallback, ProductCatalogoueController.RedemptionPlannerServiceCallback,
        CatalogoueCategoryAdapter.CallBackCategory, View.OnClickListener, RedemptionCatalogueAdapter.OnItemClickListener {
    @BindView(R.id.category_gridView)
    GridView mCategoryGrid;
    @BindView(R.id.category_scroll)
    HorizontalScrollView mCategoryHorizontalScroll;
    @BindView(R.id.productRecycler)
    RecyclerView mProductRecycler;
    @BindView(R.id.error_text)
    TextView mErrorText;
    @BindView(R.id.coordinate_parent)
    CoordinatorLayout mHost;
    @BindView(R.id.cat_name)
    TextView mCatName;
    @BindView(R.id.planner_list_host)
    LinearLayout mListHost;
    @BindView(R.id.redem_point_bal)
    TextView mRedemPointBal;

    /**
     * Keeps the manager's concrete type hidden.
     */
    private RecyclerView.LayoutManager mCommonLayoutManager;
    /**
     * Set to this activity in onCreate; the anonymous callbacks and the service calls use it as
     * their Context.
     */
    Context context;
    TextView mBadgeCount;
    /**
     * Last cart total reported by the cart-count service; it reaches the badge only when
     * onPrepareOptionsMenu or onPlannerResponse calls updateCartIcon, so a new count from
     * getCartCountApi stays unseen until one of those runs.
     */
    int cartBadgeNumber = 0;
    /**
     * Lock for the cart button: it starts true so taps are ignored until the first product load
     * finishes; onPlannerResponse, a failed category reply or a missing connection in
     * onActiveMemberApprove set it false, and onCartClick sets it true again before opening the
     * cart.
     */
    Boolean isCartClicked = true;

    @Override
    public boolean onSupportNavigateUp() {
        // Routes the toolbar up arrow through onBackPressed so both ways out play the same slide
        // animation.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Set after super.onBackPressed so this slide replaces the default exit transition.
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
        finish();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redemption_catalogue);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        // Must be assigned before onResume and the service calls, since every callback and request
        // reads it.
        context = this;
        ButterKnife.bind(this);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(getString(R.string.redemption_catalogue));
        }

        mProductRecycler.setHasFixedSize(true);
        mCommonLayoutManager = new LinearLayoutManager(context);
        mCommonLayoutManager.setAutoMeasureEnabled(true);
        mProductRecycler.setLayoutManager(mCommonLayoutManager);
        mProductRecycler.setNestedScrollingEnabled(false);
        mProductRecycler.setRecycledViewPool(new RecyclerView.RecycledViewPool());
        mProductRecycler.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The active-status check is repeated on every resume; "ALL" is shown because the product
        // request that follows the category reply is not limited to one category.
        checkUserActiveStatus(mHost, "");
        mCatName.setText("ALL");
        // Only updates cartBadgeNumber; the badge view itself is redrawn later.
        getCartCountApi();

        DashboardController.getInstance().getCustomerData(context, new DashboardController.DashboardCallback() {
            @Override
            public void onLoginUserDetailsResponse(Boolean status, LoginUserDetails loginUserDetails) {
                if (status) {
                    // The fresh user details are saved under LOGIN_USER_DETAILS first and then
                    // read back and converted, so the balance shown comes from the stored copy.
                    AppController.getInstance().sharedStorage(context, "LOGIN_USER_DETAILS", AppController.getInstance().convertObjectToString(loginUserDetails));
                    mRedemPointBal.setText(getResources().getString(R.string.redeemable_points) + " : " + AppController.getInstance().convertStringToObject(AppController.getInstance().sharedRetrive(context, "LOGIN_USER_DETAILS")).getTotalRedeemablePoint());
                    Log.d("fcdfec", "cdcfe : " + AppController.getInstance().convertStringToObject(AppController.getInstance().sharedRetrive(context, "LOGIN_USER_DETAILS")).getTotalRedeemablePoint());
                }
            }

            @Override
            public void dashBoardImages(Boolean status, ArrayList<String> eventList) {

            }
        });
        Log.d("POINT", "onResume: " + new Gson().toJson(AppController.getInstance().sharedRetrive(context, "LOGIN_USER_DETAILS")));
    }

    private void getCartCountApi() {
        ProductCatalogoueController.getInstance().GetCartCount(context, new ProductCatalogoueController.GetCartCountCallback() {
            @Override
            public void onCartCountResponse(Boolean status, CartCount cartCount) {
                // Stores the count without touching mBadgeCount, which does not exist until the
                // options menu has been prepared.
                cartBadgeNumber = cartCount.getTotalCartCatalogue();
            }
        });
    }

    private void callPlannerService(int id) {
        // The progress dialog opened here is closed in onPlannerResponse or onPause.
        AppController.getInstance().showProgressDialog(this);
        // The customer id and merchant id are read from shared storage and concatenated into the
        // XML exactly as stored.
        String plannerRequest = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" " +
                "xmlns:arok=\"http://ArokiaIT.Skipper.Common.Contract.ServiceContracts\" " +
                "xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" " +
                "xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.Skipper.Common.Contract.DataContracts\">\n" +
                "<soapenv:Header/>\n" +
                "   <soapenv:Body>\n" +
                "      <arok:GetCatalogueDetails>\n" +
                "         <arok:ObjCatalogueRetriveRequest>\n" +
                "            <arok1:ActionType>6</arok1:ActionType>\n" +
                "            <arok1:ActorId>" + AppController.getInstance().sharedRetrive(context, "CUSTOMERID") + "</arok1:ActorId>\n\t " +
                "\t\t       <arok2:ObjCatalogueDetails>\n";
        // An id of -1 leaves out the CatogoryId element, so the request covers every category; for
        // an id of 7 the body gets <arok2:CatogoryId>7</arok2:CatogoryId> just before MerchantId.
        if (id != -1)
            plannerRequest += "<arok2:CatogoryId>" + id + "</arok2:CatogoryId>\n";

        plannerRequest += "<arok2:MerchantId>" + AppController.getInstance().sharedRetrive(context, "Merchant_Id") + "</arok2:MerchantId>\n" +
                "                <arok2:CatalogueType>1</arok2:CatalogueType> \n\t            " +
                "</arok2:ObjCatalogueDetails>\n" +
                "         </arok:ObjCatalogueRetriveRequest>\n" +
                "      </arok:GetCatalogueDetails>\n" +
                "   </soapenv:Body>\n" +
                "</soapenv:Envelope>";
        // The reply comes back through onPlannerResponse on this activity.
        ProductCatalogoueController.getInstance().onCallRedemptionPlannerService(context, Constants.CATALOGOUE_CALL, plannerRequest, RedemptionCatalogueActivity.this);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The menu is prepared again each time the overflow opens; its items are added only once.
        if (menu.findItem(R.id.action_cart) == null) getMenuInflater().inflate(R.menu.cart, menu);
        // The cart item uses a custom action view, so its taps reach onCartClick through the
        // layout's own click listener rather than through menu item selection.
        RelativeLayout layoutCart = (RelativeLayout) menu.findItem(R.id.action_cart).getActionView();
        MenuItem notification = menu.findItem(R.id.notification);
        if (notification != null) {
            notification.setVisible(false);
        }
        // mBadgeCount is assigned only here, and updateCartIcon dereferences it, so the menu has
        // to be prepared before onPlannerResponse redraws the badge.
        mBadgeCount = layoutCart.findViewById(R.id.badge_counter);
        updateCartIcon(cartBadgeNumber);
        layoutCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCartClick(v);
            }
        });
        menu.findItem(R.id.action_wishlist).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                startActivity(new Intent(context, PlannerActivity.class));
                overridePendingTransition(
                        R.anim.slide_from_right, R.anim.slide_to_left);
                // Returning false leaves the click unconsumed, so the normal menu selection
                // handling still runs after the planner screen is started.
                return false;
            }
        });
        return super.onPrepareOptionsMenu(menu);
    }

    public void onCartClick(View v) {
        // Taps are ignored while a load is pending or just after a cart screen was opened; the
        // flag stays true after launching CartActivity until a later product reply or failure path
        // clears it.
        if (isCartClicked) {
            return;
        }
        isCartClicked = true;
        Log.d("onMenuItemClick", "onMenuItemClick: ");
        startActivity(new Intent(context, CartActivity.class));
        overridePendingTransition(
                R.anim.slide_from_right, R.anim.slide_to_left);
    }


    /**
     * A count of 3 shows "3" on a visible badge; 0 or any negative count clears the text and hides
     * the badge with GONE, so it takes no space.
     */
    private void updateCartIcon(final int count) {
        if (count > 0) {
            mBadgeCount.setText(String.valueOf(count));
        } else {
            mBadgeCount.setText("");
        }
        mBadgeCount.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Sizes the grid so every category sits in one row: with 5 categories on a 2.0-density screen
     * the grid becomes 1000 px wide with 200 px columns, and an empty list gives a width of 0.
     */
    private void gridViewSetting(ArrayList<CatalogoueCategory> list) {
        // Each category column is 100dp wide
        int columnCount = list.size();
        int newWidth = 0;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        float density = displayMetrics.density;

        newWidth = (int) (columnCount * 100 * density);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                newWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        mCategoryGrid.setLayoutParams(params);
        mCategoryGrid.setColumnWidth((int) (100 * density));
        // The spacing is in pixels, and STRETCH_SPACING puts any extra width into the gaps instead
        // of widening the columns.
        mCategoryGrid.setHorizontalSpacing(2);
        mCategoryGrid.setStretchMode(GridView.STRETCH_SPACING);
        mCategoryGrid.setNumColumns(columnCount);
    }

    @Override
    public void onCatalogoueResponse(Boolean status, ArrayList<CatalogoueCategory> catalogoueCategories) {
        // On failure or a null list, the strip is left as it was and no product request is made;
        // the cart is unlocked, as onPlannerResponse would have done.
        if (status && catalogoueCategories != null) {
            mCategoryGrid.setNumColumns(catalogoueCategories.size());
            gridViewSetting(catalogoueCategories);
            mCategoryGrid.setAdapter(new CatalogoueCategoryAdapter(context, catalogoueCategories, this));
            /*delay to perform further operation*/
            new Handler().postDelayed(() -> {
                callPlannerService(-1);
            }, 300);
        } else {
            isCartClicked = false;
        }
    }

    @Override
    public void onClickCategory(CatalogoueCategory catalogoueCategory) {
        // Shows the tapped category's name and reloads the products filtered by its id; the
        // previous list stays on screen until the reply arrives.
        mCatName.setText(catalogoueCategory.getCategoryName());
        callPlannerService(catalogoueCategory.getCategoryID());
    }

    @Override
    public void onPlannerResponse(Boolean status, ArrayList<Products> productsArrayList) {
        // A failed reply hides the list and shows the error text; the badge is refreshed only on
        // success.
        if (status) {
            Log.d("dtrdtrt", "data available");
            mProductRecycler.setVisibility(View.VISIBLE);
            mErrorText.setVisibility(View.GONE);
            mProductRecycler.setAdapter(new RedemptionCatalogueAdapter(context, productsArrayList, this));
            updateCartIcon(cartBadgeNumber);
        } else {
            Log.d("dtrdtrt", "data empty");
            mProductRecycler.setVisibility(View.GONE);
            mErrorText.setVisibility(View.VISIBLE);
        }
        // Both outcomes unlock the cart and close the progress dialog opened by
        // callPlannerService.
        isCartClicked = false;
        AppController.getInstance().hideProgressDialog();
    }

    @Override
    public void onPlannerClickListenerCallback(int position, ArrayList<Products> productsArrayList) {
        // The chosen product object itself is handed to the details screen under the extra key
        // CatalogueProduct.
        startActivity(new Intent(this, ProductDetailsActivity.class).putExtra("CatalogueProduct", productsArrayList.get(position)));
        overridePendingTransition(
                R.anim.slide_from_right, R.anim.slide_to_left);
    }

    @Override
    public void onAddCartListenerCallback(int position, ArrayList<Products> productsArrayList, Button buttonView) {
        AppController.getInstance().showProgressDialog(context);
        // The add-to-cart request is keyed by the product's getCat_id value; on success the cart
        // count is fetched again, which updates cartBadgeNumber but not the visible badge.
        ProductCatalogoueController.getInstance().GetAddToCartData(context, productsArrayList.get(position).getCat_id()
                , new ProductCatalogoueController.GetAddToCartCallback() {
                    @Override
                    public void onAddToCartResponse(Boolean status) {
                        AppController.getInstance().hideProgressDialog();
                        if(status){
                            Toast.makeText(context, "Added to cart.", Toast.LENGTH_SHORT).show();
                            getCartCountApi();
                        } else {
                            Toast.makeText(context, "Failed to add cart.", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }


    @Override
    public void setUpUI() {
        // Re-registers this activity through setMasterActivityWeakReference and repeats the
        // active-status check.
        setMasterActivityWeakReference();
        checkUserActiveStatus(mHost, "");
    }

    @Override
    public void onAddPlannerListener(int catalogueId, String points) {
        // Without a connection nothing is sent and no progress dialog is opened.
        if (!ConnectionAndDialogue.getInstance().checkInternetConnection(this)) {
            AppController.getInstance().showSnackbar(mHost, "Please check your internet connection !");
            return;
        }
        setMasterActivityWeakReference();
        AppController.getInstance().showProgressDialog(this);
        PlannerController.getInstance().onAddtoPlanner(context, catalogueId, points, new PlannerController.PlannerAddCallback() {
            @Override
            public void onPlannerAddedResponse(Boolean status) {
                // On success the dialog is left open while setUpUI reruns the status check; only a
                // failure closes it here.
                if (status) {
                    setUpUI();
                } else {
                    AppController.getInstance().hideProgressDialog();
                }
            }
        });
    }


    @Override
    public void onImageClick(String imageDetUrl) {
        AppController.getInstance().imageZoomDialogue(context, true, imageDetUrl);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        // Closing the dialog before pausing keeps it from outliving the visible screen.
        AppController.getInstance().hideProgressDialog();
        super.onPause();
    }

    @Override
    public void onActiveMemberApprove(String action) {
        // Offline, the cart is unlocked and neither request is sent.
        if (!ConnectionAndDialogue.getInstance().checkInternetConnection(context)) {
            isCartClicked = false;
            AppController.getInstance().showSnackbar(mHost, "Please check your internet connection !");
            return;
        }
        // Whatever onPlannerExistCheck receives, it writes "false" under IS_PLANNER_ADDED; the
        // other two callbacks do nothing.
        PlannerController.getInstance().GetPlannerAddedOrNot(context, new PlannerController.PlannerCallback() {
            @Override
            public void onPlannerServiceResponse(Boolean plannerAdded, String plannerString, ArrayList<Planner> plannerArrayList) {
            }

            @Override
            public void onPlannerExistCheck(Boolean isPlannerExistCheck) {
                AppController.getInstance().sharedStorage(context, "IS_PLANNER_ADDED", "false");
            }

            @Override
            public void onRemovePlannerResponse(Boolean plannerAdded) {

            }
        });
        // The category request carries the customer id from shared storage and the fixed
        // Constants.VENDER_ID.
        String categoryRequest = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" " +
                "xmlns:arok=\"http://ArokiaIT.Skipper.Common.Contract.ServiceContracts\" " +
                "xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" " +
                "xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.Skipper.Common.Contract.DataContracts\">\n" +
                "<soapenv:Header/>\n" +
                "   <soapenv:Body>\n" +
                "      <arok:GetCatalogueCategoryDetails>\n" +
                "         <arok:ObjCatalogueRetriveRequest>\n" +
                "            <arok1:ActionType>6</arok1:ActionType>\n" +
                "            <arok1:ActorId>" + AppController.getInstance().sharedRetrive(context, "CUSTOMERID") + "</arok1:ActorId>\n" +
                "               <arok2:ObjCatalogueCategoryDetails>\n" +
                "               <arok2:venderId>" + Constants.VENDER_ID + "</arok2:venderId>\n" +
                "               </arok2:ObjCatalogueCategoryDetails>\n" +
                "         </arok:ObjCatalogueRetriveRequest>\n" +
                "      </arok:GetCatalogueCategoryDetails>\n" +
                "   </soapenv:Body>\n" +
                "</soapenv:Envelope>";

        // Sent without waiting for the planner check above; the reply arrives in
        // onCatalogoueResponse, which chains the product load.
        ProductCatalogoueController.getInstance().onCallCategoryService(context, Constants.CATEGORY_CALL, categoryRequest, RedemptionCatalogueActivity.this);
    }
}
