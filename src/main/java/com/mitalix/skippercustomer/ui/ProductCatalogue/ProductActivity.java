/*
 * Shows a rewards catalogue in three layers: a vertical list of categories, a two-column grid of
 * one category's products, and a sliding details panel for one product. From the panel the
 * customer can put the product into a locally stored cart or onto a wishlist. setUp shows progress
 * and calls checkUserActiveStatus, and onActiveMemberApprove requests the categories, which
 * onCatalogoueResponse puts into the spinner and the list; scrolling then requests each row's
 * products through callPlannerService, whose replies land in onPlannerResponse. The cart is kept
 * in ProductCatalogoue_DBHelper, and the redeemable balance is read back from the
 * LOGIN_USER_DETAILS string in shared storage, which refreshCustomerData rewrites. Each add and
 * each quantity increase is checked against that balance before the cart is written, and the back
 * key closes the panel, then the grid, then the screen.
 */
package com.mitalix.skippercustomer.ui.ProductCatalogue;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.mitalix.skippercustomer.ApplicationClass;
import com.mitalix.skippercustomer.R;
import com.mitalix.skippercustomer.model.adapters.CatalogoueCategoryAdapter;
import com.mitalix.skippercustomer.model.adapters.ProductCatalogoueAdapter;
import com.mitalix.skippercustomer.model.adapters.ProductCategoryAdapter;
import com.mitalix.skippercustomer.model.pojo.CatalogoueCategory;
import com.mitalix.skippercustomer.model.pojo.LoginUserDetails;
import com.mitalix.skippercustomer.model.pojo.Products;
import com.mitalix.skippercustomer.ui.ChatScreen.MasterActivity;
import com.mitalix.skippercustomer.ui.ProductCatalogue.DB.ProductCatalogoue_DBHelper;
import com.mitalix.skippercustomer.ui.WishList.PlannerActivity;
import com.mitalix.skippercustomer.ui.WishList.PlannerController;
import com.mitalix.skippercustomer.ui.dashboard.home.DashboardController;
import com.mitalix.skippercustomer.utils.AppController;
import com.mitalix.skippercustomer.utils.BlockMultipleClick;
import com.mitalix.skippercustomer.utils.ConnectionAndDialogue;
import com.mitalix.skippercustomer.utils.Constants;
import com.mitalix.skippercustomer.utils.GridSpacingItemDecoration;
import com.mitalix.skippercustomer.utils.InternetConnectivityReceiver;
import com.mitalix.skippercustomer.utils.NetworkConnectionDialogue;

import java.util.ArrayList;

/**
 * The activity is the callback target for the category service, both adapters and its own buttons,
 * so the screen's replies and clicks come back to methods of this class.
 */
public class ProductActivity extends MasterActivity implements
        ProductCatalogoueController.CategoryServiceCallback,
        CatalogoueCategoryAdapter.CallBackCategory,
        ProductCatalogoueAdapter.OnItemClickListener,
        ProductCategoryAdapter.OnItemClickListener, View.OnClickListener {

    /**
     * Grid of one category's products, inside mProductSpecificRecyclerLayout; onPlannerResponse
     * gives it a new adapter when a reply arrives for position -1.
     */
    @BindView(R.id.productSpecificRecycler)
    RecyclerView mProductSpecificRecycler;

    /**
     * Sliding details panel; onBackPressed and onResume test its visibility to tell whether a
     * product is open.
     */
    @BindView(R.id.planner_details_host)
    LinearLayout mDetailsHost;
    @BindView(R.id.details_prod_name)
    TextView mDetailsProdName;
    @BindView(R.id.details_delivery_type)
    TextView mDetailsDeliveryType;
    @BindView(R.id.details_prod_tc)
    TextView mDetailsProdTC;
    @BindView(R.id.details_merchant_name)
    TextView mDetailsMercahntname;
    @BindView(R.id.details_prod_code)
    TextView mDetailsProdCode;
    @BindView(R.id.details_prod_description)
    TextView mDetailsProdesc;
    @BindView(R.id.details_prod_pnt)
    TextView mDetailsProdPnts;
    @BindView(R.id.details_prod_tot_pnt)
    TextView mDetailsProdTotponts;
    @BindView(R.id.details_prod_category)
    TextView mDetailsProdCategory;
    @BindView(R.id.details_prod_image)
    ImageView mDetailsProdImage;
    /**
     * Single action button of the panel; showDetailedData labels it for the cart or the wishlist,
     * but onClick chooses between cart and planner again from the balance, not from the label.
     */
    @BindView(R.id.details_add_cartBtn)
    Button mDetailAddBtn;
    @BindView(R.id.productSpecificRecyclerLayout)
    LinearLayout mProductSpecificRecyclerLayout;

    @BindView(R.id.category_scroll)
    HorizontalScrollView mCategoryHorizontalScroll;

    @BindView(R.id.category_Spinner)
    Spinner mCategorySpinner;

    /**
     * Quantity controls, shown in place of the add button once the product has a cart row.
     */
    @BindView(R.id.cart_transaction_host)
    LinearLayout mCartTransactionHost;
    /**
     * The plus and minus buttons parse this text as the current quantity, so it has to hold a
     * whole number whenever the quantity controls are visible.
     */
    @BindView(R.id.prod_count)
    TextView mDetailsProdCount;
    @BindView(R.id.plus_btn)
    Button mPlusBtn;
    @BindView(R.id.minus_btn)
    Button mMinusBtn;

    /**
     * One row per category; its adapter gets catalogoueCategories without the spinner's
     * placeholder, so row positions equal list indexes.
     */
    @BindView(R.id.productRecycler)
    RecyclerView mProductRecycler;
    /**
     * Redeemable balance line, written by refreshCustomerData and onActiveMemberApprove.
     */
    @BindView(R.id.redem_point_bal)
    TextView mRedemPointBal;
    @BindView(R.id.coordinate_parent)
    CoordinatorLayout mHost;
    @BindView(R.id.cat_name)
    TextView mCatName;
    @BindView(R.id.planner_list_host)
    LinearLayout mListHost;
    /**
     * Heading of the grid, set to the opened category's name by viewMoreCatalogues.
     */
    @BindView(R.id.categoryName)
    TextView mCategoryName;

    /**
     * Layout manager of the category list; getVisiblePositionRecyclerview casts it to
     * LinearLayoutManager to find the visible rows.
     */
    private RecyclerView.LayoutManager mCommonLayoutManager;
    Context context;
    TextView mBadgeCount;
    /**
     * Categories from the last successful category reply, without the placeholder;
     * onPlannerResponse stores each row's products into its element.
     */
    ArrayList<CatalogoueCategory> catalogoueCategories;
    ProductCategoryAdapter productCategoryAdapter;
    /**
     * Spinner adapter, built over a copy of the categories with the placeholder (id -1) at index
     * 0.
     */
    CatalogoueCategoryAdapter catalogoueCategoryAdapter;
    String productIdFromPush = null;
    /**
     * Range of list rows visible at the last scroll event.
     */
    int firstVisiblePosition, lastVisiblePosition;
    /**
     * List positions whose products have already been requested; it only grows, so each row is
     * asked for at most once per activity instance.
     */
    ArrayList<Integer> catogoryPosition = new ArrayList<>();
    String RequestFrom = "";
    /**
     * Product in the details panel, kept so onResume can redraw the panel.
     */
    Products showDetailsProducts;
    /**
     * Counts spinner selection callbacks so the first one, caused by setting the adapter, is
     * ignored; setUp resets it to 0.
     */
    int SpinnerFirstJump = 0;
    /**
     * Row count returned by the last addProductsToDB, used for the badge.
     */
    int cartBadgeNumber = 0;
    /**
     * Product the add, plus and minus buttons act on; set by showDetailedData and addToCart, and
     * read unchecked in onClick.
     */
    Products mSelectedProduct = null;
    /**
     * While true, onCartClick ignores taps; it starts true and becomes false once categories load
     * or when the connection check in onActiveMemberApprove fails.
     */
    Boolean isCartClicked = true;

    /**
     * The toolbar up arrow goes through onBackPressed, so it closes the panel or the grid before
     * leaving the screen.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Runs on every return to the screen, so the balance and badge reflect what
     * CartCheckoutActivity or PlannerActivity may have changed.
     */
    @Override
    protected void onResume() {
        super.onResume();
        refreshCustomerData();
        updateCartIcon(ProductCatalogoue_DBHelper.getInstance(this).totalNoOfRow());
        // If the badge is bound and the cart is empty, updateCartIcon has just hidden the panel,
        // so it is not rebuilt; otherwise the open product is redrawn with its current cart
        // quantity.
        if (mDetailsHost.getVisibility() == View.VISIBLE) {
            showDetailedData(showDetailsProducts);
        }
    }

    /**
     * Back closes one layer at a time: the details panel first, then the category grid, and only
     * then the activity.
     */
    @Override
    public void onBackPressed() {
        if (mDetailsHost.getVisibility() == View.VISIBLE) {
            mDetailsHost.startAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_to_right));
            mDetailsHost.setVisibility(View.GONE);
            getSupportActionBar().setTitle(R.string.product_catalogue);
        } else {
            if (mProductSpecificRecyclerLayout.getVisibility() == View.VISIBLE) {
                hideSpecificRecyclerLayout();
            } else {
                super.onBackPressed();
                // The exit animation is set right after super.onBackPressed so it replaces the
                // default transition for this close.
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                finish();
            }
        }
    }

    /**
     * Returning to the list resets the spinner to the placeholder row, whose id -1 the spinner
     * listener ignores, so the reset triggers no request.
     */
    public void hideSpecificRecyclerLayout() {
        mCategorySpinner.setSelection(0);
        mProductRecycler.setVisibility(View.VISIBLE);
        if (mProductSpecificRecyclerLayout.getVisibility() == View.VISIBLE) {
            // The animation is started only when the grid is visible, so calling this with the
            // grid already closed changes nothing but the spinner and list visibility.
            mProductSpecificRecyclerLayout.startAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_down));
            mProductSpecificRecyclerLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product);
        this.context = this;
        ButterKnife.bind(this);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(getResources().getString(R.string.product_catalogue));
        }

        // The category list scrolls vertically, and each of its rows is one category filled later
        // by the adapter.
        mProductRecycler.setHasFixedSize(true);
        mProductRecycler.setItemViewCacheSize(20);
        mCommonLayoutManager = new LinearLayoutManager(context);
        mCommonLayoutManager.setAutoMeasureEnabled(true);
        mProductRecycler.setLayoutManager(mCommonLayoutManager);
        mProductRecycler.setNestedScrollingEnabled(true);
        mProductRecycler.setRecycledViewPool(new RecyclerView.RecycledViewPool());
        mProductRecycler.setItemAnimator(new DefaultItemAnimator());

        mProductSpecificRecycler.setHasFixedSize(true);
        mProductSpecificRecycler.setItemViewCacheSize(20);
        mProductRecycler.setRecycledViewPool(new RecyclerView.RecycledViewPool());
        // GridLayoutManager extends LinearLayoutManager, so the grid with two columns can be held
        // in that type.
        LinearLayoutManager mCommonLayoutManagerGrid = new GridLayoutManager(this, 2);
        mCommonLayoutManagerGrid.setAutoMeasureEnabled(true);
        mProductSpecificRecycler.setLayoutManager(mCommonLayoutManagerGrid);
        mProductSpecificRecycler.setNestedScrollingEnabled(false);
        mProductSpecificRecycler.setRecycledViewPool(new RecyclerView.RecycledViewPool());
        mProductSpecificRecycler.setItemAnimator(new DefaultItemAnimator());
        mProductSpecificRecycler.addItemDecoration(new GridSpacingItemDecoration(2, 5, true));

        // The three panel buttons share one listener; onClick tells them apart by view id.
        mPlusBtn.setOnClickListener(this);
        mMinusBtn.setOnClickListener(this);
        mDetailAddBtn.setOnClickListener(this);

        ((ApplicationClass) getApplicationContext()).mInternetConnectivityReceiver.setCallback(new InternetConnectivityReceiver.InternetReceiverCallback() {
            // Set on the receiver held by the application object; it shows the no-internet dialog
            // when the connection drops and dismisses it when the connection returns.
            @Override
            public void onInternetConnected(Boolean value) throws PackageManager.NameNotFoundException {
                if (value)
                    NetworkConnectionDialogue.getInstance().dismissNoInternetConnection();
                else
                    NetworkConnectionDialogue.getInstance().noInternetConnection(context, getResources().getString(R.string.please_check_internet));
            }
        });

        // The extras are absent when the screen is opened without them, hence the null check.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The product id from the launching intent is kept in productIdFromPush.
            productIdFromPush = bundle.getString("PRODUCT_ID");
        }
        // The screen always opens on the category list with the grid hidden.
        mProductRecycler.setVisibility(View.VISIBLE);
        mProductSpecificRecyclerLayout.setVisibility(View.GONE);
        setUp();
    }

    /**
     * Left empty; the views are prepared in onCreate and setUp.
     */
    @Override
    public void setUpUI() {
    }

    /**
     * The progress dialog shown here stays up until onCatalogoueResponse, onPlannerResponse or
     * onPause hides it.
     */
    public void setUp() {
        showProgressDialog(this);
        checkUserActiveStatus(mHost, "");
        SpinnerFirstJump = 0;
        // Every scroll of the category list checks which rows have become visible and loads their
        // products.
        mProductRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                getVisiblePositionRecyclerview();
            }
        });
    }

    // Requests a category's products once, the first time it scrolls into view.
    public void getVisiblePositionRecyclerview() {
        // Each position is recorded before the request goes out, so later scroll events never ask
        // for that category again. The positions index catalogoueCategories directly, because the
        // list adapter uses that list without the spinner's placeholder row.
        firstVisiblePosition = ((LinearLayoutManager) mProductRecycler.getLayoutManager()).findFirstVisibleItemPosition();
        lastVisiblePosition = ((LinearLayoutManager) mProductRecycler.getLayoutManager()).findLastVisibleItemPosition();
        // A scroll event asks for every visible row not yet asked for, so rows that come into view
        // together all load.
        for (int i = firstVisiblePosition; i <= lastVisiblePosition; i++) {
            if (!catogoryPosition.contains(i)) {
                catogoryPosition.add(i);
                // Example: if rows 0 to 2 were requested and a scroll shows rows 2 to 4, only rows
                // 3 and 4 are requested, each with its own position. A row whose request fails
                // stays recorded and is not requested again by scrolling.
                callPlannerService(catalogoueCategories.get(i).getCategoryID(), i);
            }
        }
    }

    /**
     * Builds the catalogue request as a SOAP envelope by string concatenation, with the customer
     * and merchant ids read from shared storage; position tells the reply where its products go.
     */
    public void callPlannerService(int CatogoryId, int position) {
        String loadPlannerRequest = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.Skipper.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.Skipper.Common.Contract.DataContracts\">\n" +
                "<soapenv:Header/>\n" +
                "   <soapenv:Body>\n" +
                "      <arok:GetCatalogueDetails>\n" +
                "         <arok:ObjCatalogueRetriveRequest>\n" +
                "            <arok1:ActionType>6</arok1:ActionType>\n" +
                "            <arok1:ActorId>" + AppController.getInstance().sharedRetrive(context, "CUSTOMERID") + "</arok1:ActorId>\n" +
                "                <arok2:ObjCatalogueDetails>";

        // A category id of -1 requests the whole catalogue.
        if (CatogoryId != -1) {
            // Example: category 7 adds an element holding 7 to the request, while -1 leaves the
            // element out.
            loadPlannerRequest = loadPlannerRequest + "             <arok2:CatogoryId>" + CatogoryId + "</arok2:CatogoryId>";
        }

        // The merchant id comes from shared storage, like the customer id above.
        loadPlannerRequest = loadPlannerRequest + "             <arok2:MerchantId>" + AppController.getInstance().sharedRetrive(context, "Merchant_Id") + "</arok2:MerchantId>\n" +
                "                <arok2:CatalogueType>1</arok2:CatalogueType>     \n" +
                "                </arok2:ObjCatalogueDetails>\n" +
                "         </arok:ObjCatalogueRetriveRequest>\n" +
                "      </arok:GetCatalogueDetails>\n" +
                "   </soapenv:Body>\n" +
                "</soapenv:Envelope>";
        // The reply arrives in onPlannerResponse with the position it was asked for.
        ProductCatalogoueController.getInstance().onCallRedemptionPlannerService(context, Constants.CATALOGOUE_CALL, loadPlannerRequest,
                (status, cataProductsList) -> onPlannerResponse(status, cataProductsList, position));
    }

    /**
     * Inflation is guarded because Android calls this method more than once; the listeners and
     * badge view are set again on each call.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The menu is prepared again each time the overflow opens; its items are added only once.
        if (menu.findItem(R.id.action_cart) == null) getMenuInflater().inflate(R.menu.cart, menu);
        // The cart item uses a custom action view, so taps are caught on the view itself rather
        // than through onOptionsItemSelected.
        final RelativeLayout actionView = (RelativeLayout) menu.findItem(R.id.action_cart).getActionView();
        actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // BlockMultipleClick.click() returning true drops the tap, so rapid taps do not
                // open the checkout twice.
                if (BlockMultipleClick.click()) {
                    return;
                }
                onCartClick(v);
                Log.d("onClick", "onClick: Cart Clicked");
            }
        });

        menu.findItem(R.id.action_wishlist).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                startActivity(new Intent(context, PlannerActivity.class));
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                // Returning false leaves the item's other click handling in place after the
                // activity is started.
                return false;
            }
        });

        // The badge view exists only after the menu is prepared; until then mBadgeCount is null
        // and updateCartIcon returns without doing anything.
        mBadgeCount = actionView.findViewById(R.id.badge_counter);
        updateCartIcon(ProductCatalogoue_DBHelper.getInstance(context).totalNoOfRow());
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Taps are ignored until isCartClicked turns false, which happens once categories have loaded
     * or the connection check has failed.
     */
    public void onCartClick(View v) {
        if (isCartClicked) {
            return;
        } else {
            Log.d("onMenuItemClick", "onMenuItemClick: ");
            // Request code 2 ties the checkout's result to onActivityResult.
            startActivityForResult(new Intent(context, CartCheckoutActivity.class), 2);
            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
        }
    }

    /**
     * Only a checkout result whose REDEEMABLE_POINT extra is true reloads the balance; a missing
     * intent or a false value leaves it unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2) {
            if (null != data) {
                boolean isOrderPlaced;
                isOrderPlaced = data.getBooleanExtra("REDEEMABLE_POINT", false);
                if (isOrderPlaced) {
                    refreshCustomerData();
                }
            }
        }
    }

    /**
     * Fetches the customer again and, on success, stores the serialized result under
     * LOGIN_USER_DETAILS, which showDetailedData, addToCart and onClick later read for the
     * balance.
     */
    public void refreshCustomerData() {
        DashboardController.getInstance().getCustomerData(context, new DashboardController.DashboardCallback() {
            @Override
            public void onLoginUserDetailsResponse(Boolean value, LoginUserDetails loginUserDetails) {
                if (value) {
                    AppController.getInstance().sharedStorage(
                            context,
                            "LOGIN_USER_DETAILS",
                            AppController.getInstance().convertObjectToString(loginUserDetails));

                    // On failure the stored details and the balance line keep their previous
                    // values.
                    mRedemPointBal.setText(getResources().getString(R.string.redeemable_points) + " : " + loginUserDetails.getTotalRedeemablePoint().toString());
                }
            }

            @Override
            public void dashBoardImages(Boolean value, ArrayList<String> imageList) {

            }
        });
    }

    /**
     * count is the number of cart rows; a count of 0 or less clears and hides the badge.
     */
    private void updateCartIcon(int count) {
        if (mBadgeCount == null) {
            return;
        }
        if (count > 0) {
            mBadgeCount.setText(String.valueOf(count));
        } else {
            mBadgeCount.setText("");
            // An empty cart also closes the details panel.
            mDetailsHost.setVisibility(View.GONE);
        }
        mBadgeCount.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClickCategory(CatalogoueCategory catalogoueCategory) {
    }

    /**
     * On failure or a null list nothing is built and the cart stays locked, but the progress
     * dialog is still hidden.
     */
    @Override
    public void onCatalogoueResponse(Boolean status, ArrayList<CatalogoueCategory> catalogoueCategories) {
        if (status) {
            if (null != catalogoueCategories) {
                isCartClicked = false;
                this.catalogoueCategories = catalogoueCategories;
                // The spinner gets a copy so that inserting the placeholder does not shift the
                // indexes of catalogoueCategories used by the list rows.
                ArrayList<CatalogoueCategory> mCategoryList = new ArrayList<CatalogoueCategory>();
                mCategoryList.addAll(catalogoueCategories);
                CatalogoueCategory catalogueSelectCategory = new CatalogoueCategory();
                catalogueSelectCategory.setCategoryName(context.getResources().getString(R.string.select_category));
                catalogueSelectCategory.setCategoryID(-1);
                // Index 0 is the placeholder with id -1; choosing it requests nothing.
                mCategoryList.add(0, catalogueSelectCategory);

                CatalogoueCategoryAdapter catalogoueCategoryAdapter = new CatalogoueCategoryAdapter(context, mCategoryList, this);
                this.catalogoueCategoryAdapter = catalogoueCategoryAdapter;
                mCategorySpinner.setAdapter(catalogoueCategoryAdapter);
                mCategorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        // The first call comes from setting the adapter, not from the user.
                        SpinnerFirstJump++;
                        // Example: setting the adapter gives call 1, which is skipped; the user's
                        // first real choice gives call 2, which opens that category's grid.
                        if (SpinnerFirstJump > 1) {
                            CatalogoueCategory catalogoueCategory = (CatalogoueCategory) adapterView.getSelectedItem();
                            if (catalogoueCategory.getCategoryID() != -1) {
                                viewMoreCatalogues(catalogoueCategory);
                            }
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {
                    }
                });

                // The list adapter gets the list without the placeholder, so list position i
                // matches catalogoueCategories.get(i).
                ProductCategoryAdapter productCategoryAdapter = new ProductCategoryAdapter(context, catalogoueCategories, this);
                this.productCategoryAdapter = productCategoryAdapter;
                mProductRecycler.setAdapter(productCategoryAdapter);
                // The badge is refreshed here because the menu may have been prepared before the
                // categories arrived.
                updateCartIcon(ProductCatalogoue_DBHelper.getInstance(context).totalNoOfRow());
            }
        }
        hideProgressDialog();
    }

    /**
     * The products of a category opened from the spinner or "view more" (position -1) fill the
     * grid; those of a list row that scrolled into view replace that row's products.
     */
    public void onPlannerResponse(Boolean status, ArrayList<Products> cataProductsList, int position) {
        // A failed reply leaves the screen unchanged and only hides the progress dialog.
        if (status && position == -1) {
            mProductSpecificRecycler.setAdapter(new ProductCatalogoueAdapter(context, cataProductsList, this));
            mProductRecycler.setVisibility(View.GONE);
            mProductSpecificRecyclerLayout.setVisibility(View.VISIBLE);
        } else if (status) {
            // Example: a reply for position 3 stores its products into the fourth category and
            // redraws only that row.
            catalogoueCategories.get(position).setProductsArrayList(cataProductsList);
            productCategoryAdapter.notifyItemChanged(position);
        }
        hideProgressDialog();
    }

    /**
     * A tap on a product, in a row or in the grid, opens the details panel for the product at that
     * index.
     */
    @Override
    public void onPlannerClickListenerCallback(int position, ArrayList<Products> cataProductsList) {
        showDetailedData(cataProductsList.get(position));
    }

    // The grid's add buttons do nothing, as in the category rows (ProductCategoryAdapter).
    @Override
    public void onAddCartListenerCallback(int position, ArrayList<Products> productsArrayList, Button button) {
    }

    @Override
    public void onAddPlannerListener(int position) {
    }

    /**
     * "View more" on a row opens the same grid as picking the category in the spinner.
     */
    @Override
    public void onViewMoreClickListner(int position, CatalogoueCategory catalogoueCategory) {
        viewMoreCatalogues(catalogoueCategory);
    }

    /**
     * Requests with position -1 so onPlannerResponse puts the reply into the grid instead of a
     * list row.
     */
    public void viewMoreCatalogues(CatalogoueCategory catalogoueCategory) {
        mCategoryName.setText(catalogoueCategory.getCategoryName());
        RequestFrom = "Category";
        showProgressDialog(this);
        callPlannerService(catalogoueCategory.getCategoryID(), -1);
    }

    /**
     * A null product is ignored and leaves the panel as it was.
     */
    public void showDetailedData(Products catalogoueProducts) {
        if (null == catalogoueProducts) {
            return;
        } else {
            // Both fields are set so that onResume can redraw the panel and onClick knows which
            // product to change.
            showDetailsProducts = catalogoueProducts;
            mSelectedProduct = showDetailsProducts;
            getSupportActionBar().setTitle(R.string.product_catalogue_details);
            mDetailsProdName.setText(catalogoueProducts.getProduct_name());
            mDetailsDeliveryType.setText(getString(R.string.delivery_type) + catalogoueProducts.getDelivery_type());
            mDetailsProdTC.setText(getString(R.string.t_and_c) + catalogoueProducts.getTc());
            mDetailsMercahntname.setText("Merchant name : " + catalogoueProducts.getMerchant_name());
            mDetailsProdCode.setText("Product Code : " + catalogoueProducts.getProduct_code());
            mDetailsProdesc.setText(catalogoueProducts.getProduct_desc());

            // Cash products show their points and net point values under the cash labels; others
            // under the points labels, both truncated to int.
            if (catalogoueProducts.getCash()) {
                mDetailsProdPnts.setText(context.getString(R.string.cash_product) + (int) catalogoueProducts.getPoints());
                mDetailsProdTotponts.setText(context.getString(R.string.total_cash) + (int) catalogoueProducts.getNet_point());
            } else {
                mDetailsProdPnts.setText(getString(R.string.points_product) + (int) catalogoueProducts.getPoints());
                mDetailsProdTotponts.setText(getString(R.string.total_points) + (int) catalogoueProducts.getNet_point());
            }

            mDetailsProdCategory.setText(context.getString(R.string.category_) + catalogoueProducts.getCategory_name());
            if (catalogoueProducts.getProduct_image() != null && !catalogoueProducts.getProduct_image().isEmpty()) {
                Glide.with(context).load("https://images.example/UploadFiles/CatalogueImages/" + catalogoueProducts.getProduct_image()).into(mDetailsProdImage);
            } else
                mDetailsProdImage.setBackgroundResource(R.drawable.ic_default_img);

            // The cart quantity is looked up by the product's cat_id, so a product with no cart
            // row gives 0.
            int retCartQuantity = ProductCatalogoue_DBHelper.getInstance(context).getProductQuanity(catalogoueProducts.getCat_id());
            LoginUserDetails loginUserDetails = AppController.getInstance().convertStringToObject(
                    AppController.getInstance().sharedRetrive(
                            context, "LOGIN_USER_DETAILS"));
            // The balance is truncated with intValue first. Example: 120 points against a balance
            // of 100.7 compares 120 with 100, so the wishlist branch is taken.
            if (catalogoueProducts.getPoints() <= loginUserDetails.getTotalRedeemablePoint().intValue()) {
                // A product not yet in the cart gets the add button, and one already in the cart
                // gets the quantity controls.
                if (retCartQuantity == 0) {
                    mDetailAddBtn.setText(R.string.add_to_your_cart);
                    mDetailAddBtn.setVisibility(View.VISIBLE);
                    mCartTransactionHost.setVisibility(View.GONE);
                } else {
                    mDetailAddBtn.setVisibility(View.GONE);
                    mCartTransactionHost.setVisibility(View.VISIBLE);
                    mDetailsProdCount.setText("" + retCartQuantity);
                    // For cash products the shown total is quantity × points × the stored
                    // cash-back value; for example, 2 × 50 × 3 gives 300.
                    if (catalogoueProducts.getCash()) {
                        mDetailsProdTotponts.setText(getString(R.string.total_points) + (retCartQuantity * (catalogoueProducts.getPoints() * AppController.getInstance().convertStringToObject(
                                AppController.getInstance().sharedRetrive(
                                        context, "LOGIN_USER_DETAILS")).getCashBackValue().intValue())));
                    } else {
                        mDetailsProdTotponts.setText(getString(R.string.total_points) + (retCartQuantity * catalogoueProducts.getPoints()));
                    }
                }
            } else {
                // When the IS_PLANNER_ADDED flag in storage reads true, an unaffordable product
                // shows no action at all; onActiveMemberApprove sets it to "false".
                if (Boolean.parseBoolean(AppController.getInstance().sharedRetrive(context, "IS_PLANNER_ADDED"))) {
                    mDetailAddBtn.setVisibility(View.GONE);
                    mCartTransactionHost.setVisibility(View.GONE);
                } else {
                    // Only products with the planner flag offer the wishlist button when the
                    // balance is too low.
                    if (catalogoueProducts.getPlanner()) {
                        mDetailAddBtn.setText(R.string.add_to_your_wishlist);
                        mDetailAddBtn.setVisibility(View.VISIBLE);
                        mCartTransactionHost.setVisibility(View.GONE);
                    } else {
                        mDetailAddBtn.setVisibility(View.GONE);
                        mCartTransactionHost.setVisibility(View.GONE);
                    }
                }
            }
            // The panel is made visible after its contents are filled, then slides in.
            mDetailsHost.setVisibility(View.VISIBLE);
            mDetailsHost.startAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_from_right));
        }
    }

    /**
     * Adds a product with quantity 1, but only if it has no cart row yet; a product already in the
     * cart is left unchanged, with no message.
     */
    public void addToCart(Products catalogoueProducts, Button v) {
        mSelectedProduct = catalogoueProducts;
        double IncrementActualPoint;
        if ((ProductCatalogoue_DBHelper.getInstance(context).getProductQuanity(mSelectedProduct.getCat_id()) == 0)) {
            if (mSelectedProduct.getCash()) {
                // The check adds one unit's cost to the cart total; cash products cost points ×
                // cash-back value.
                IncrementActualPoint = ProductCatalogoue_DBHelper.getInstance(context).getUsersTotalCartAmnt() + (mSelectedProduct.getPoints() * AppController.getInstance().convertStringToObject(
                        AppController.getInstance().sharedRetrive(
                                context, "LOGIN_USER_DETAILS")).getCashBackValue().intValue());
            } else {
                IncrementActualPoint = ProductCatalogoue_DBHelper.getInstance(context).getUsersTotalCartAmnt() + mSelectedProduct.getPoints();
            }
            LoginUserDetails loginUserDetails = AppController.getInstance().convertStringToObject(
                    AppController.getInstance().sharedRetrive(
                            context, "LOGIN_USER_DETAILS"));
            // Example: a cart total of 80 and a 30-point product give 110, which is over a balance
            // of 100, so the insufficient-points message is shown and nothing is stored.
            if (IncrementActualPoint <= loginUserDetails.getTotalRedeemablePoint().intValue()) {
                mSelectedProduct.setQuantity(1);
                // addProductsToDB returns the new row count, which becomes the badge number.
                cartBadgeNumber = ProductCatalogoue_DBHelper.getInstance(context).addProductsToDB(mSelectedProduct);
                updateCartIcon(cartBadgeNumber);

                // A button is passed when the add comes from a list or grid item; null means the
                // details panel, which switches to the quantity controls showing 1.
                if (v != null) {
                    v.setText(R.string.added_to_cart);
                } else {
                    mDetailsProdCount.setText("1");
                    mDetailAddBtn.setVisibility(View.GONE);
                    mCartTransactionHost.setVisibility(View.VISIBLE);
                }
                AppController.getInstance().showToastMSG(context, mSelectedProduct.getProduct_name() + getString(R.string.has_been_added_to_Cart_));
            } else {
                AppController.getInstance().showToastMSG(context, context.getString(R.string.sorry_you_do_not_have_sufficient_redeemable_points_to_redeem_this_product));
            }
        }
    }

    /**
     * Every case uses mSelectedProduct, which showDetailedData sets before the panel can be seen.
     */
    @Override
    public void onClick(View view) {
        final double IncrementActualPoint;
        switch (view.getId()) {
            case R.id.details_add_cartBtn:

                // An affordable product goes to the cart; otherwise the same button sends it to
                // the planner service with its cat_id and its points as text.
                if ((mSelectedProduct.getPoints() <= AppController.getInstance().convertStringToObject(
                        AppController.getInstance().sharedRetrive(
                                context, "LOGIN_USER_DETAILS")).getTotalRedeemablePoint().intValue())) {
                    addToCart(mSelectedProduct, null);
                } else {
                    // The planner reply is ignored, so the panel keeps its state after this call.
                    PlannerController.getInstance().onAddtoPlanner(context, mSelectedProduct.getCat_id(), String.valueOf(mSelectedProduct.getPoints()), new PlannerController.PlannerAddCallback() {
                        @Override
                        public void onPlannerAddedResponse(Boolean status) {
                        }
                    });
                }
                break;
            case R.id.plus_btn:
                // The new quantity is the displayed quantity plus one.
                final int NewcounterValue = Integer.parseInt(mDetailsProdCount.getText().toString()) + 1;

                // As in addToCart, the check adds one unit's cost to the stored cart total before
                // comparing it with the truncated balance.
                if (mSelectedProduct.getCash()) {
                    IncrementActualPoint = ProductCatalogoue_DBHelper.getInstance(context).getUsersTotalCartAmnt() + (mSelectedProduct.getPoints() * AppController.getInstance().convertStringToObject(
                            AppController.getInstance().sharedRetrive(
                                    context, "LOGIN_USER_DETAILS")).getCashBackValue().intValue());
                } else {
                    IncrementActualPoint = ProductCatalogoue_DBHelper.getInstance(context).getUsersTotalCartAmnt() + mSelectedProduct.getPoints();
                }

                Log.d("CURRENT NET POINT", "onClick: " + IncrementActualPoint);
                LoginUserDetails loginUserDetails = AppController.getInstance().convertStringToObject(
                        AppController.getInstance().sharedRetrive(
                                context, "LOGIN_USER_DETAILS"));
                // Example: a cart total of 90, a 40-point product and a balance of 150 give 130,
                // so the count goes from 2 to 3 and the stored row becomes 120 points for quantity
                // 3.
                if (IncrementActualPoint <= loginUserDetails.getTotalRedeemablePoint().intValue()) {
                    mDetailsProdCount.setText("" + NewcounterValue);
                    if (mSelectedProduct.getCash()) {
                        mDetailsProdTotponts.setText(context.getString(R.string.total_cash) + (int) (NewcounterValue * mSelectedProduct.getPoints()));
                    } else {
                        mDetailsProdTotponts.setText(getString(R.string.total_points) + (int) (NewcounterValue * mSelectedProduct.getPoints()));
                    }
                    // The stored amount is quantity × points, with no cash-back factor, for both
                    // product types.
                    ProductCatalogoue_DBHelper.getInstance(context).updateCart((NewcounterValue * mSelectedProduct.getPoints()), NewcounterValue, mSelectedProduct.getCat_id());
                } else {
                    AppController.getInstance().showToastMSG(context, context.getString(R.string.sorry_you_do_not_have_sufficient_redeemable_points_to_redeem_this_product));
                }
                break;
            case R.id.minus_btn:
                // Minus stops at 1; removing the last unit is not possible from this panel.
                if (Integer.parseInt(mDetailsProdCount.getText().toString()) > 1) {
                    final int CountValue = Integer.parseInt(mDetailsProdCount.getText().toString()) - 1;
                    // The cart row is updated before the display, using the same quantity × points
                    // rule as the plus button.
                    ProductCatalogoue_DBHelper.getInstance(context).updateCart((mSelectedProduct.getPoints() * CountValue), CountValue, mSelectedProduct.getCat_id());
                    mDetailsProdCount.setText("" + CountValue);
                    if (mSelectedProduct.getCash()) {
                        mDetailsProdTotponts.setText(getString(R.string.total_cash) + (int) (CountValue * mSelectedProduct.getPoints()));
                    } else {
                        mDetailsProdTotponts.setText(getString(R.string.total_points) + (int) (CountValue * mSelectedProduct.getPoints()));
                    }
                }
                break;
        }
    }

    /**
     * Hides the progress dialog when the screen loses focus, so a dialog does not stay up while a
     * request is still pending.
     */
    @Override
    protected void onPause() {
        hideProgressDialog();
        super.onPause();
    }

    /**
     * Shows the stored balance, then either loads the categories or, without a connection, unlocks
     * the cart and shows a snackbar.
     */
    @Override
    public void onActiveMemberApprove(String action) {

        // When no details are stored, the balance line shows a dash instead of a number.
        if (AppController.getInstance().convertStringToObject(
                AppController.getInstance().sharedRetrive(
                        context, "LOGIN_USER_DETAILS")) != null) {
            mRedemPointBal.setText(getResources().getString(R.string.redeemable_points) + " : "
                    + AppController.getInstance().convertStringToObject(
                    AppController.getInstance().sharedRetrive(
                            context, "LOGIN_USER_DETAILS")).getTotalRedeemablePoint().intValue());
        } else {
            mRedemPointBal.setText(getResources().getString(R.string.redeemable_points) + " - ");
        }


        // In the offline branch no category request is made, so the list stays empty until this
        // method runs again.
        if (!ConnectionAndDialogue.getInstance().checkInternetConnection(this)) {
            isCartClicked = false;
            AppController.getInstance().showSnackbar(mHost, "Please check your internet connection !");
        } else {
            // Clearing IS_PLANNER_ADDED before the load lets showDetailedData offer the wishlist
            // button again for unaffordable planner products.
            AppController.getInstance().sharedStorage(context, "IS_PLANNER_ADDED", "false");
            // The reply goes to onCatalogoueResponse through this activity's
            // CategoryServiceCallback; the envelope carries only the customer id from shared
            // storage.
            ProductCatalogoueController.getInstance().onCallCategoryService(this, Constants.CATEGORY_CALL,
                    "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.Skipper.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.Skipper.Common.Contract.DataContracts\">\n" +
                            "<soapenv:Header/>\n" +
                            "   <soapenv:Body>\n" +
                            "      <arok:GetCatalogueCategoryDetails>\n" +
                            "         <arok:ObjCatalogueRetriveRequest>\n" +
                            "            <arok1:ActionType>6</arok1:ActionType>\n" +
                            "            <arok1:ActorId>" + AppController.getInstance().sharedRetrive(context, "CUSTOMERID") + "</arok1:ActorId>\n" +
                            "            <arok2:ObjCatalogueCategoryDetails>\n" +
                            "            </arok2:ObjCatalogueCategoryDetails>\n" +
                            "         </arok:ObjCatalogueRetriveRequest>\n" +
                            "      </arok:GetCatalogueCategoryDetails>\n" +
                            "   </soapenv:Body>\n" +
                            "</soapenv:Envelope>", this);
        }
    }
}
