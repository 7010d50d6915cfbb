/*
 * Shows a list of promotions and a slide-in detail panel for one of them, and sends reserve, claim
 * or comment actions for the selected promotion. onActiveMemberApprove asks PromotionController
 * for the list, and onPromotionBindCallback fills the RecyclerView with a PromotionAdapter. A row
 * tap or a push-supplied id leads to getPromotionDetailsById, which stores the promotion in
 * mSelectedPromotion and fills the panel. The panel's buttons build an XML fragment from
 * mSelectedPromotion and stored customer values and pass it to onClickPromotionAction, whose reply
 * arrives in onPromoActionServiceCallback and closes the panel. Back first closes an open panel
 * and finishes the activity only when none is shown.
 */
package com.mitalix.skippercustomer.ui.promotion;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.mitalix.skippercustomer.ApplicationClass;
import com.mitalix.skippercustomer.R;
import com.mitalix.skippercustomer.model.pojo.Promotions;
import com.mitalix.skippercustomer.ui.ChatScreen.MasterActivity;
import com.mitalix.skippercustomer.utils.AppController;
import com.mitalix.skippercustomer.utils.ConnectionAndDialogue;
import com.mitalix.skippercustomer.utils.InternetConnectivityReceiver;
import com.mitalix.skippercustomer.utils.NetworkConnectionDialogue;

import java.util.ArrayList;

public class PromotionActivity extends MasterActivity implements PromotionController.PromotionControllerCallback, View.OnClickListener {

    Context context;

    /**
     * Set only by a successful details load and read by all three panel actions, which need it to
     * be non-null by the time a button is pressed.
     */
    Promotions mSelectedPromotion = null;
    @BindView(R.id.promotionRecycler)
    RecyclerView mPromotionREcycler;
    private RecyclerView.LayoutManager mCommonLayoutManager;
    @BindView(R.id.error_txt)
    TextView mErrorTxt;
    @BindView(R.id.prom_txt_title)
    TextView promo_titl;
    @BindView(R.id.prom_txt_desc)
    TextView promo_desc;
    @BindView(R.id.prom_txt_long)
    WebView promo_long_desc;
    @BindView(R.id.prom_image)
    ImageView prom_image;
    @BindView(R.id.prom_pop)
    ScrollView mPromotionPop;
    @BindView(R.id.promo_host)
    CoordinatorLayout mPromotionHost;
    @BindView(R.id.comment_btn)
    ImageButton mCommentBtn;
    @BindView(R.id.comment_fld)
    EditText mCommentFld;
    @BindView(R.id.comment_host)
    LinearLayout mCommentHost;
    @BindView(R.id.claim_btn)
    Button mClaimBtn;
    @BindView(R.id.reserve_btn)
    Button mReserveBtn;

    /**
     * Action codes passed to onClickPromotionAction: 1 for reserve, 2 for claim, 3 for comment.
     */
    final int forReserve = 1;
    final int forClaim = 2;
    final int forComment = 3;
    /**
     * Promotion id from the launching intent; opened once after the first successful list load,
     * then set back to null so later list loads do not open it again.
     */
    String PromotionIdFromPush = null;
    /**
     * Written by each successful details load and sent as IsReserved in the reserve request: 0
     * when the promotion's AllowUnReserve is 1, otherwise 1.
     */
    Integer isalreadyReserved = 0;

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Back works in two levels: an open detail panel slides out, is hidden and the list title
     * comes back, and only with the panel hidden does back finish the activity.
     * onSupportNavigateUp and onPromoActionServiceCallback also come through here.
     */
    @Override
    public void onBackPressed() {
        if (mPromotionPop.getVisibility() == View.VISIBLE) {
            mPromotionPop.setAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_to_right));
            mPromotionPop.setVisibility(View.GONE);
            getSupportActionBar().setTitle(context.getResources().getString(R.string.offers_and_promotions));
        } else {
            overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promotion);
        context = this;
        setContext(this);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(context.getResources().getString(R.string.offers_and_promotions));
        }
        // Binding must follow setContentView, because the views are looked up in the inflated
        // layout, and must come before the RecyclerView setup below, which uses the bound fields.
        ButterKnife.bind(this);
        mPromotionREcycler.setHasFixedSize(true);
        mCommonLayoutManager = new LinearLayoutManager(context);
        mCommonLayoutManager.setAutoMeasureEnabled(true);
        mPromotionREcycler.setLayoutManager(mCommonLayoutManager);
        mPromotionREcycler.setNestedScrollingEnabled(false);
        mPromotionREcycler.setRecycledViewPool(new RecyclerView.RecycledViewPool());
        mPromotionREcycler.setItemAnimator(new DefaultItemAnimator());

        mCommentBtn.setOnClickListener(this);
        mClaimBtn.setOnClickListener(this);
        mReserveBtn.setOnClickListener(this);

        // getExtras gives null when the intent carries no extras, so the push id then stays null
        // and no promotion opens by itself.
        Bundle extras = getIntent().getExtras();
        if(extras!=null) {
            PromotionIdFromPush = extras.getString("PROMOTION_ID"); //Push Handling of promotions
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Check internet connection
        ((ApplicationClass) getApplicationContext()).mInternetConnectivityReceiver.setCallback(new InternetConnectivityReceiver.InternetReceiverCallback() {
            @Override
            public void onInternetConnected(Boolean connected) throws PackageManager.NameNotFoundException {
                if (connected) {
                    NetworkConnectionDialogue.getInstance().dismissNoInternetConnection();
                } else {
                    NetworkConnectionDialogue.getInstance().noInternetConnection(PromotionActivity.this.context, getResources().getString(R.string.please_check_internet));
                }
            }
        });
    }

    @Override
    public void setUpUI() {
        checkUserActiveStatus(mPromotionHost, "");

    }

    @Override
    public void onPromotionBindCallback(Boolean success, ArrayList<Promotions> mPromotionsList) {
        hideProgressDialog();
        if (success) {
            mPromotionREcycler.setVisibility(View.VISIBLE);
            mErrorTxt.setVisibility(View.GONE);
            mPromotionREcycler.setAdapter(new PromotionAdapter(context, mPromotionsList, new PromotionAdapter.OnItemClickListener() {
                @Override
                public void onClickPromotionDetails(boolean success, int position, int mSelectedPromoID) {
                    // Check internet connection
                    if (ConnectionAndDialogue.getInstance().checkInternetConnection(context)) {
                        // The progress dialog is hidden again in onPromotionDetailsById, or
                        // in onPause.
                        setMasterActivityWeakReference();
                        showProgressDialog(PromotionActivity.this);
                        showProgressDialog(PromotionActivity.this);
                        // The row's promotion id, not its position in the list, decides which
                        // promotion is loaded.
                        getPromotionDetailsById(mSelectedPromoID);
                    } else {
                        AppController.getInstance().showSnackbar(mPromotionHost, context.getResources().getString(R.string.INTERNET_ALERT));
                    }
                }
            }));
            if(PromotionIdFromPush != null){
                getPromotionDetailsById(Integer.parseInt(PromotionIdFromPush));
                PromotionIdFromPush = null;
            }
        } else {
            mPromotionREcycler.setVisibility(View.GONE);
            mErrorTxt.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Loads one promotion and fills the detail panel with it. The callback hides the progress
     * dialog, then acts only on success; on failure the panel and mSelectedPromotion stay as they
     * were.
     */
    public void getPromotionDetailsById(int promoId) {
        PromotionController.getInstance().getPromotionDetailsById(context, promoId, new PromotionController.PromotionCallByIdCallBack() {
            @Override
            public void onPromotionDetailsById(Boolean success, Promotions mSelectedPromo) {
                hideProgressDialog();
                if (success) {
                    mSelectedPromotion = mSelectedPromo;
                    getSupportActionBar().setTitle(mSelectedPromo.getPromoName());
                    promo_titl.setText(mSelectedPromo.getPromoName());
                    promo_desc.setText(mSelectedPromo.getPromoShortDesc());
                    // The stored image path has every '..' removed and is appended to a fixed base
                    // address, so '../img/a.png' becomes '/img/a.png' after that base.
                    Glide.with(context).load("http://promo-images.example/"+mSelectedPromo.getPromoImage().replace("..", "")).into(prom_image);
                    Log.d("PROMO_IMAGE", "onPromotionDetailsById: http://promo-images.example/"+mSelectedPromo.getPromoImage().replace("..", ""));
                    prom_image.setPadding(0, 0, 0, 0);
                    // Making the panel visible is what switches onBackPressed into its close-panel
                    // branch.
                    mPromotionPop.setVisibility(View.VISIBLE);
                    mPromotionPop.setAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_from_right));
                    //Reset Status if already Loaded
                    mReserveBtn.setVisibility(View.GONE);
                    mClaimBtn.setVisibility(View.GONE);
                    mCommentHost.setVisibility(View.GONE);

                    // Because all three controls were hidden just above, each ends up visible only
                    // when this promotion's own flag allows it; for example, a promotion that can
                    // be claimed but not reserved or commented shows the claim button alone.
                    if (mSelectedPromo.isCanClaim()) {
                        mClaimBtn.setVisibility(View.VISIBLE);
                    }
                    if (mSelectedPromo.isCanReserve()) {
                        mReserveBtn.setVisibility(View.VISIBLE);
                    }

                    // Sets both the button label and the IsReserved value: AllowUnReserve 1 gives
                    // the unreserve label and isalreadyReserved 0, and any other value gives the
                    // reserve label and 1. The label is set even when the button stays hidden.
                    if (mSelectedPromo.getAllowUnReserve()==1){
                        mReserveBtn.setText(context.getResources().getString(R.string.unreserve));
                        isalreadyReserved=0;
                    }else {
                        mReserveBtn.setText(context.getResources().getString(R.string.reserve));
                        isalreadyReserved=1;
                    }

                    if (mSelectedPromo.isCanComment()) {
                        mCommentHost.setVisibility(View.VISIBLE);
                    }

                    // Configure the webview that shows the rich-text description
                    final WebSettings webSettings = promo_long_desc.getSettings();
                    webSettings.getAllowContentAccess();
                    webSettings.getLoadsImagesAutomatically();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        webSettings.setMediaPlaybackRequiresUserGesture(true);
                    }
                    webSettings.setBuiltInZoomControls(false);
                    webSettings.getDefaultFixedFontSize();
                    webSettings.getTextZoom();
                    webSettings.setSupportMultipleWindows(true);
                    webSettings.setDisplayZoomControls(false);
                    promo_long_desc.setWebViewClient(new WebViewClient());

                    // The long description is loaded as an HTML string in UTF-8, not fetched from
                    // an address.
                    promo_long_desc.loadData(mSelectedPromo.getPromoLongDesc(), "text/html; charset=utf-8", "UTF-8");
                    // Set after loadData, this replaces the plain client set above. Returning true
                    // for http and https links stops the WebView from loading them itself, while
                    // other schemes return false and the WebView handles them.
                    promo_long_desc.setWebViewClient(new WebViewClient() {
                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                            // Open web links in an external browser
                            if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
                                view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                                return true;
                            } else {
                                return false;
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onPromoActionServiceCallback(String message, int mActionType) {
        hideProgressDialog();
        mCommentFld.setText("");
        if (!TextUtils.isEmpty(message)) {
            AppController.getInstance().showToastMSG(context, message);
        }
        onBackPressed();
    }

    @Override
    protected void onPause() {
        hideProgressDialog();
        super.onPause();
    }

    @Override
    public void onClick(View mClickView) {
        switch (mClickView.getId()) {
            case R.id.comment_btn:
                if (ConnectionAndDialogue.getInstance().checkInternetConnection(context)) {
                    // An empty field sends nothing and only shows a toast.
                    if (!TextUtils.isEmpty(mCommentFld.getText().toString())) {
                        // '&' and '<' are removed before the text goes into the Comment element,
                        // so 'a<b & c' is sent as 'ab  c'.
                        String txtForXML = mCommentFld.getText().toString().replaceAll("&", "");
                        txtForXML = txtForXML.replaceAll("<", "");
                        setMasterActivityWeakReference();
                        showProgressDialog(context);
                        // Action type 102 goes with forComment; ActorId is the stored CUSTOMERID
                        // value, inserted as it is stored.
                        String xmlContent = "<arok1:ActionType>102</arok1:ActionType>\n" +
                                "                                <arok1:ActorId>" + AppController.getInstance().sharedRetrive(context, "CUSTOMERID") + "</arok1:ActorId>\n" +
                                "                                <arok2:Comment>" + txtForXML + "</arok2:Comment>\n" +
                                "                                <arok2:PromotioniD>" + mSelectedPromotion.getPromoId() + "</arok2:PromotioniD>";
                        PromotionController.getInstance().onClickPromotionAction(context, forComment, xmlContent, this);
                    } else {
                        Toast.makeText(context, "Please enter comment", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    AppController.getInstance().showSnackbar(mPromotionHost, context.getResources().getString(R.string.INTERNET_ALERT));
                }
                break;
            case R.id.claim_btn:
                if (ConnectionAndDialogue.getInstance().checkInternetConnection(context)) {
                    setMasterActivityWeakReference();
                    showProgressDialog(context);
                    // Action type 101 goes with forClaim. The stored LOGIN_USER_DETAILS string is
                    // converted once per field, and each text value goes through xmlText, so a
                    // name such as 'A&B' is sent as 'A&amp;B'.
                    String xmlContent = "<arok1:ActionType>101</arok1:ActionType>\n" +
                            "            <arok1:ActorId>" + AppController.getInstance().sharedRetrive(context, "CUSTOMERID") + "</arok1:ActorId>\n" +
                            "            <arok2:CustomerName>" + xmlText(AppController.getInstance().convertStringToObject(AppController.getInstance().sharedRetrive(context, "LOGIN_USER_DETAILS")).getFirstName()) + "</arok2:CustomerName>\t\n" +
                            "            <arok2:LoyaltyId>" + xmlText(AppController.getInstance().convertStringToObject(AppController.getInstance().sharedRetrive(context, "LOGIN_USER_DETAILS")).getLoyaltyId()) + "</arok2:LoyaltyId>\n" +
                            "            <arok2:Mobile>" + xmlText(AppController.getInstance().convertStringToObject(AppController.getInstance().sharedRetrive(context, "LOGIN_USER_DETAILS")).getMobile()) + "</arok2:Mobile>\n" +
                            "            <arok2:PromotionName>" + xmlText(mSelectedPromotion.getPromoName()) + "</arok2:PromotionName>\n" +
                            "            <arok2:PromotioniD>" + mSelectedPromotion.getPromoId() + "</arok2:PromotioniD>";

                    PromotionController.getInstance().onClickPromotionAction(context, forClaim, xmlContent, this);
                } else {
                    AppController.getInstance().showSnackbar(mPromotionHost, context.getResources().getString(R.string.INTERNET_ALERT));
                }
                break;
            case R.id.reserve_btn:
                if (ConnectionAndDialogue.getInstance().checkInternetConnection(context)) {
                    // isUnReserve is always the opposite of isalreadyReserved, so the request
                    // carries either IsReserved 1 with IsUnReserved 0, or IsReserved 0 with
                    // IsUnReserved 1.
                    int isUnReserve = 0;
                    if (isalreadyReserved == 1){
                        isUnReserve = 0 ;
                    }else {
                        isUnReserve = 1;
                    }
                    setMasterActivityWeakReference();
                    showProgressDialog(context);
                    // Action type 100 goes with forReserve.
                    String xmlContent = "<arok1:ActionType>100</arok1:ActionType>\n" +
                            "                                <arok1:ActorId>" + AppController.getInstance().sharedRetrive(context, "CUSTOMERID") + "</arok1:ActorId>\n" +
                            "                                <arok2:IsReserved>" + isalreadyReserved + "</arok2:IsReserved>\n" +
                            "                                <arok2:IsUnReserved>" + isUnReserve + "</arok2:IsUnReserved>\n" +
                            "                                <arok2:PromotioniD>" + mSelectedPromotion.getPromoId() + "</arok2:PromotioniD>";

                    PromotionController.getInstance().onClickPromotionAction(context, forReserve, xmlContent, this);
                } else {
                    AppController.getInstance().showSnackbar(mPromotionHost, context.getResources().getString(R.string.INTERNET_ALERT));
                }
                break;
        }
    }

    /**
     * Escapes text for the XML fragments with TextUtils.htmlEncode, so '<', '>', '&' and quotes
     * become entities; String.valueOf turns a null value into the text 'null'.
     */
    private static String xmlText(Object value) {
        return TextUtils.htmlEncode(String.valueOf(value));
    }

    @Override
    public void onActiveMemberApprove(String mMessage) {
        if (ConnectionAndDialogue.getInstance().checkInternetConnection(context)) {
            setMasterActivityWeakReference();
            showProgressDialog(this);
            PromotionController.getInstance().getPromotionDetails(context, this);
        } else {
            AppController.getInstance().showSnackbar(mPromotionHost, context.getResources().getString(R.string.INTERNET_ALERT));
        }
    }
}
