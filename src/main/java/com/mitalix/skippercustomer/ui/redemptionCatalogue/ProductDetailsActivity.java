/*
 * Shows one redemption-catalogue product, passed in as a serialized extra, and lets the user add
 * it to the cart or, if their points fall short, to the wishlist. onCreate binds the views, reads
 * the product and calls setUpUI. setUpUI fills in the text and picks the button's label and
 * visibility. It compares the product's points with the redeemable balance stored under
 * "LOGIN_USER_DETAILS", and onAddToCartClick repeats that same comparison when the button is
 * tapped. Each onResume fetches the cart count; the result is cached in cartBadgeNumber and drawn
 * on the cart badge that onPrepareOptionsMenu wires up.
 */
package com.mitalix.skippercustomer.ui.redemptionCatalogue;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mitalix.skippercustomer.R;
import com.mitalix.skippercustomer.model.pojo.CartCount;
import com.mitalix.skippercustomer.model.pojo.Products;
import com.mitalix.skippercustomer.ui.ChatScreen.MasterActivity;
import com.mitalix.skippercustomer.ui.ProductCatalogue.ProductCatalogoueController;
import com.mitalix.skippercustomer.ui.WishList.PlannerController;
import com.mitalix.skippercustomer.ui.redemptionCatalogue.cart.CartActivity;
import com.mitalix.skippercustomer.utils.AppController;
import com.mitalix.skippercustomer.utils.BlockMultipleClick;
import com.squareup.picasso.Picasso;

public class ProductDetailsActivity extends MasterActivity implements View.OnClickListener {
    /**
     * Product being shown; it is read once in onCreate, and its catalogueIdExist flag ("0" or "1")
     * is changed locally as cart requests are sent or fail.
     */
    Products products;
    @BindView(R.id.coordinate_parent)
    CoordinatorLayout mHost;
    @BindView(R.id.details_prod_category)
    TextView mDetailsProdCategory;
    @BindView(R.id.details_delivery_type)
    TextView mDetailsDeliveryType;
    @BindView(R.id.details_merchant_name)
    TextView mDetailsMercahntname;
    @BindView(R.id.details_prod_code)
    TextView mDetailsProdCode;
    @BindView(R.id.details_prod_description)
    TextView mDetailsProdesc;
    @BindView(R.id.details_prod_image)
    ImageView mDetailsProdImage;
    @BindView(R.id.details_prod_name)
    TextView mDetailsProdName;
    @BindView(R.id.details_prod_tc)
    TextView mDetailsProdTC;
    @BindView(R.id.details_add_cartBtn)
    Button mDetailAddBtn;
    /**
     * Not bound by id like the fields around it; it is assigned only in onPrepareOptionsMenu, from
     * the cart menu item's custom action view.
     */
    TextView mBadgeCount;
    @BindView(R.id.point_balance)
    TextView mPointBalance;
    @BindView(R.id.tds_applicable)
    TextView mTDSApplicable;
    @BindView(R.id.tds_points)
    TextView mTDSPoints;
    @BindView(R.id.prod_points)
    TextView mProdPoint;
    /**
     * Last cart total received from the server, starting at 0, so the badge can be redrawn
     * whenever the menu is prepared again.
     */
    int cartBadgeNumber = 0;
    Boolean isCartClicked = true;
    Context context;

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_details);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        context = this;
        ButterKnife.bind(this);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(getString(R.string.redemption_catalogue));
        }
        // products is assigned only here, and setUpUI reads it right after, so this screen must be
        // started with a "CatalogueProduct" extra.
        if (getIntent().getExtras() != null) {
            products = (Products) getIntent().getSerializableExtra("CatalogueProduct");
        }
        mDetailAddBtn.setOnClickListener(this);
        setUpUI();
        mDetailsProdImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Zoom opens only when the product has an image name; it is joined to the same
                // image folder that setUpUI loads from.
                if (products.getProduct_image() != null && !products.getProduct_image().isEmpty()) {
                    AppController.getInstance().imageZoomDialogue(context, true, "https://loyalty.example/UploadFiles/CatalogueImages/" + products.getProduct_image());
                }
            }
        });

    }
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so the badge picks up cart changes made elsewhere,
        // such as on CartActivity.
        getCartCountApi();
    }

    @Override
    public void setUpUI() {
        // The balance comes from the logged-in user record kept as a string in shared storage and
        // turned back into an object.
        mPointBalance.setText("" + AppController.getInstance().convertStringToObject(AppController.getInstance().sharedRetrive(context, "LOGIN_USER_DETAILS")).getTotalRedeemablePoint());
        mDetailsProdName.setText(products.getProduct_name());
        mDetailsDeliveryType.setText("Delivery Type : " + products.getDelivery_type());
        mDetailsProdTC.setText("" +products.getTc());
        mDetailsMercahntname.setText("Merchant name : " + products.getMerchant_name());
        mDetailsProdCode.setText("Product Code : " + products.getProduct_code());
        mDetailsProdesc.setText(products.getProduct_desc());
        mDetailsProdCategory.setText("" + products.getCategory_name());
        mTDSApplicable.setText(products.gettDSPercentage()+" %");
        mTDSPoints.setText(Integer.toString((int) products.getApplicableTDS()));
        mProdPoint.setText(""+(int) products.getPoints());

        if (products.getProduct_image()!=null && !products.getProduct_image().isEmpty()) {
            Picasso.with(context).load("https://loyalty.example/UploadFiles/CatalogueImages/" + products.getProduct_image()).into(mDetailsProdImage);
            mDetailsProdImage.setPadding(0,0,0,0);
        }

        // Affordable products go to the cart; others can only be wishlisted
        if ((int)products.getPoints()<=AppController.getInstance().convertStringToObject(AppController.getInstance().sharedRetrive(context, "LOGIN_USER_DETAILS")).getTotalRedeemablePoint().intValue()) {
            if (products.getCatalogueIdExist().equals("1")){
                mDetailAddBtn.setText("Added to cart");
                mDetailAddBtn.setBackgroundResource(R.drawable.button_style_grey);
            } else {
                mDetailAddBtn.setText("Add to cart");
                mDetailAddBtn.setBackgroundResource(R.drawable.button_style);
            }
        } else {
            // A missing IS_PLANNER_ADDED value parses as false, so the wishlist button shows
            // unless the flag is "true" or the product has no planner.
            if (!Boolean.parseBoolean(AppController.getInstance().sharedRetrive(context, "IS_PLANNER_ADDED")) && products.getPlanner()) {
                mDetailAddBtn.setText("Add to Wishlist");
                mDetailAddBtn.setVisibility(View.VISIBLE);
            } else {
                mDetailAddBtn.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The menu is prepared again each time the overflow opens; its items are added only once.
        if (menu.findItem(R.id.action_cart) == null) getMenuInflater().inflate(R.menu.cart, menu);

        final MenuItem menuItemCart = menu.findItem(R.id.action_cart);
        RelativeLayout menuLayoutCart = (RelativeLayout) menuItemCart.getActionView();

        MenuItem notification =  menu.findItem(R.id.notification);
        if (notification!=null) {
            notification.setVisible(false);
        }
        // The badge view is looked up again on each prepare and redrawn from the cached count, so
        // it matches after the menu is rebuilt.
        mBadgeCount = menuLayoutCart.findViewById(R.id.badge_counter);
        updateCartIcon(cartBadgeNumber);

        // A custom action view takes the taps itself, so the cart click must be wired here rather
        // than through onOptionsItemSelected.
        menuLayoutCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCartClick(v);
            }
        });
        return super.onPrepareOptionsMenu(menu);
    }

    public void onCartClick(View item) {
        Log.d("onMenuItemClick", "onMenuItemClick: ");
        startActivity(new Intent(context, CartActivity.class));
        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
    }

    /**
     * A positive count is shown as its number, so 3 shows "3"; zero or less clears the text and
     * hides the badge.
     */
    private void updateCartIcon(int numberOfCart) {
        if (numberOfCart > 0) {
            mBadgeCount.setText(String.valueOf(numberOfCart));
        } else {
            mBadgeCount.setText("");
        }
        mBadgeCount.setVisibility(numberOfCart > 0 ? View.VISIBLE : View.GONE);
    }

    private void getCartCountApi() {
        ProductCatalogoueController.getInstance().GetCartCount(context, new ProductCatalogoueController.GetCartCountCallback() {
            @Override
            public void onCartCountResponse(Boolean success, CartCount cart) {
                // The success flag is not checked; the count from the response is cached and drawn
                // either way.
                cartBadgeNumber = cart.getTotalCartCatalogue();
                updateCartIcon(cartBadgeNumber);
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.details_add_cartBtn) {
            // When BlockMultipleClick.click() returns true, the tap is dropped before any network
            // check or request.
            if (BlockMultipleClick.click()) {
                return;
            }
            if (AppController.getInstance().isThereInternetSpeed(context)) {
                onAddToCartClick();
            } else {
                AppController.getInstance().snackBar(this, getString(R.string.your_internet_speed_is_less_than), R.color.red);
            }
        }
    }

    private void onAddToCartClick() {
        // The cart branch uses the same truncated comparison as setUpUI, so the tap follows the
        // same affordable or wishlist choice that set the button.
        if ((int) products.getPoints() <= AppController.getInstance().convertStringToObject(AppController.getInstance().sharedRetrive(context, "LOGIN_USER_DETAILS")).getTotalRedeemablePoint().intValue()) {
            if (products.getCatalogueIdExist().equals("0")) {
                addToCartApi(products);
                // The flag is set before the server replies. A second tap then shows "Already
                // added" instead of sending another request; a failed request clears it again.
                products.setCatalogueIdExist("1");
                mDetailAddBtn.setText("Added to cart");
                mDetailAddBtn.setBackgroundResource(R.drawable.button_style_grey);
            } else {
                Toast.makeText(context, "Already added in cart", Toast.LENGTH_SHORT).show();
            }
        } else {
            // This branch does not check getPlanner. It sends the product's cat_id and its points
            // as a string, and skips the request if the planner flag is already "true".
            if (!Boolean.parseBoolean(AppController.getInstance().sharedRetrive(context, "IS_PLANNER_ADDED"))) {
                PlannerController.getInstance().onAddtoPlanner(context, products.getCat_id(), String.valueOf(products.getPoints()), new PlannerController.PlannerAddCallback() {
                    @Override
                    public void onPlannerAddedResponse(Boolean success) {
                        if (success) {
                            // onResume is called directly on success, which requests the cart
                            // count again; setUpUI is not re-run.
                            onResume();
                        }
                    }
                });
            } else {
                AppController.getInstance().showToastMSG(context, "Already added to wishlist.");
            }
        }
    }

    private void addToCartApi(Products product) {
        // The progress dialog is hidden in the callback on both outcomes.
        AppController.getInstance().showProgressDialog(context);
        ProductCatalogoueController.getInstance().GetAddToCartData(context, product.getCat_id(), new ProductCatalogoueController.GetAddToCartCallback() {
            @Override
            public void onAddToCartResponse(Boolean success) {
                AppController.getInstance().hideProgressDialog();
                if (success) {
                    Toast.makeText(context, "Added to cart.", Toast.LENGTH_SHORT).show();
                    getCartCountApi();
                } else {
                    Toast.makeText(context, "Failed to add cart.", Toast.LENGTH_SHORT).show();
                    // Restores the flag and button to the not-in-cart state that setUpUI shows for
                    // "0", so a retry tap sends a new request.
                    product.setCatalogueIdExist("0");
                    mDetailAddBtn.setText("Add to cart");
                    mDetailAddBtn.setBackgroundResource(R.drawable.button_style);
                }
            }
        });
    }

    @Override
    public void onActiveMemberApprove(String action) {

    }
    private void onHoldAddtoCart() {
        setAlertMessage(this, getString(R.string.you_are_not_allowed_to_redeem_please_contact_your_administrator));
    }
}
