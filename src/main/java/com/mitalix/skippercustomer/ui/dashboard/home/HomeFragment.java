/*
 * Runs the dashboard home screen: member details, points, tier, reward shortcut cards and an image
 * carousel. DashboardController makes the network calls and calls back into this fragment. Views
 * are bound in onCreateView, and onViewCreated sets the click handlers and the cached tier
 * visibility. Each onResume, when online, fetches customer data, carousel images, the active
 * status and the update check. onLoginUserDetailsResponse fills this screen and the host's drawer
 * fields, stores values for later reads and hides the progress dialog that onResume opened. The
 * host must be a MainActivity, because several methods cast getActivity() to it.
 */
package com.mitalix.skippercustomer.ui.dashboard.home;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.mitalix.skippercustomer.R;
import com.mitalix.skippercustomer.model.pojo.LoginUserDetails;
import com.mitalix.skippercustomer.ui.BaseFragment;
import com.mitalix.skippercustomer.ui.VoucherCatalogue.CatalogueOptions;
import com.mitalix.skippercustomer.ui.dashboard.MainActivity;
import com.mitalix.skippercustomer.ui.dreamGift.DreamGiftActivity;
import com.mitalix.skippercustomer.ui.myClaims.ClaimPointsActivity;
import com.mitalix.skippercustomer.utils.AppController;
import com.mitalix.skippercustomer.utils.ConnectionAndDialogue;
import com.synnapps.carouselview.CarouselView;
import com.synnapps.carouselview.ImageListener;

import java.util.ArrayList;

public class HomeFragment extends BaseFragment implements View.OnClickListener, DashboardController.DashboardCallback {

    @BindView(R.id.MemberShipId)
    TextView mMemberShipId;
    @BindView(R.id.MemberName)
    TextView MemberName;
    @BindView(R.id.beneficieryType)
    TextView beneficieryType;
    @BindView(R.id.tier)
    TextView tier;
    @BindView(R.id.rewardPoints)
    TextView rewardPoints;
    @BindView(R.id.claimPointsCardView)
    CardView claimPointsCardView;
    @BindView(R.id.d_redemption_catalogue)
    CardView giftCatalogue;
    @BindView(R.id.dreamGiftCardview)
    CardView dreamGiftCardview;
    @BindView(R.id.carouselView)
    CarouselView carouselView;
    @BindView(R.id.tierLayout)
    LinearLayout tierLayout;

    Dialog dialog = null;
    /**
     * Key passed to getUserActiveStatus with each resume.
     */
    final String USER_DETAILS = "USER_DETAILS";

    /**
     * The system recreates fragments through a public no-argument constructor.
     */
    public HomeFragment() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // The Unbinder is kept in the field inherited from BaseFragment.
        unbinder = ButterKnife.bind(this, view);
        // Without this, onPrepareOptionsMenu below is not called for this fragment.
        setHasOptionsMenu(true);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        claimPointsCardView.setOnClickListener(this);
        giftCatalogue.setOnClickListener(this);
        dreamGiftCardview.setOnClickListener(this);

        // The catalogue card starts hidden. onLoginUserDetailsResponse shows it again unless the
        // verified status is 4.
        giftCatalogue.setVisibility(View.GONE);
        // A stored LOGGEDIN of "true" opens the activity dialog. The positive action writes
        // "false", so later view creations skip it. The negative action leaves the flag, so the
        // dialog appears again next time.
        if (AppController.getInstance().sharedRetrive(requireContext(), "LOGGEDIN").equalsIgnoreCase("true")) {
            AppController.getInstance().showActivityDialogs(requireContext(), new AppController.CustomAlertCallbacks() {
                @Override
                public void onPositiveAction(Dialog dialog) {

                    AppController.getInstance().sharedStorage(requireContext(), "LOGGEDIN", "false");
                }

                @Override
                public void onNegetiveActon(Dialog dialog) {
                }
            });
        }
        Log.e("ID", "ID " + AppController.getInstance().sharedRetrive(requireContext(), "LOCATION_VALUE"));
        // A LOCATION_VALUE of "1" hides the tier row. This reads what an earlier response stored;
        // onLoginUserDetailsResponse applies the fresh value.
        if (AppController.getInstance().sharedRetrive(requireContext(), "LOCATION_VALUE").equals("1")) {
            tierLayout.setVisibility(View.GONE);
        } else {
            tierLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //make an api call to getCustomerDetails
        if (ConnectionAndDialogue.getInstance().checkInternetConnection(getActivity())) {
            // The dialog opened here is hidden at the end of onLoginUserDetailsResponse, whether
            // or not that response succeeded.
            AppController.getInstance().showProgressDialog(getActivity());
            DashboardController.getInstance().getCustomerData(getContext(), this);
            // Both requests run on every resume, so returning to this screen refreshes the member
            // data and the carousel.
            DashboardController.getInstance().dashBoardImage(getActivity(), this);

        }

        if (ConnectionAndDialogue.getInstance().checkInternetConnection(getActivity())) {

            // A false status shows the deactivation message. A true status does nothing.
            DashboardController.getInstance().getUserActiveStatus(getActivity(), USER_DETAILS, new DashboardController.CheckIfUserActiveCallback() {
                @Override
                public void onUserActiveDeactiveStatusResponse(Boolean isActive, String message) {
                    if (!isActive) {
                        showCustomDialogue(getActivity().getString(R.string.deactive_message));
                    }
                }
            });
        }

        // The installed versionCode goes to the update check, and a true reply opens the store
        // page. If the package cannot be found, only the stack trace is printed and no check is
        // made.
        try {
            PackageManager manager = getActivity().getPackageManager();
            PackageInfo info = manager.getPackageInfo(
                    getActivity().getPackageName(), 0);
            Log.d(this.getClass().getName(), "onCreate: VERSION CODE " + info.versionCode);


            DashboardController.getInstance().checkIfUpdateAvailabe(getActivity(), info.versionCode, new DashboardController.UpdateCallback() {
                @Override
                public void onUpdateAvailabeResponse(Boolean checkUpdate) {
                    if (checkUpdate == true) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                                "https://play.google.com/store/apps/details?id=com.mitalix.skippercustomer&hl=en"));
                        startActivity(intent);
                    }
                }
            });
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View view) {
        // While MainActivity reports isClicked as true, card taps are dropped.
        if (((MainActivity) getActivity()).isClicked()) {
            return;
        }
        // Each card opens its own activity. A view id not listed here does nothing.
        switch (view.getId()) {
            case R.id.claimPointsCardView:

                startActivity(new Intent(getActivity(), ClaimPointsActivity.class));

                break;
            case R.id.d_redemption_catalogue:

                startActivity(new Intent(getActivity(), CatalogueOptions.class));


                break;
            case R.id.dreamGiftCardview:

                startActivity(new Intent(getActivity(), DreamGiftActivity.class));

                break;
        }
    }

    /**
     * Receives the getCustomerData result requested in onResume.
     */
    @Override
    public void onLoginUserDetailsResponse(Boolean response, LoginUserDetails data) {
        // Only a successful response with data updates the views. The progress dialog is hidden in
        // every case.
        if (response == true && data != null) {
            if (data == null)
                return;
            MemberName.setText(getString(R.string.member_name_) + " " + data.getFirstName());
            mMemberShipId.setText(getString(R.string.membership_ID) + " " + data.getLoyaltyId());
            // Any exception while building the points text calls onResume again, which repeats
            // every request and opens the progress dialog once more.
            try {
                rewardPoints.setText(getString(R.string.total_points) + " " + data.getTotalRedeemablePoint().toString());
            }catch(Exception e){
                onResume();
            }

            // The badge is updated only when the count is present, so a missing count keeps the
            // previous badge.
            if(data.getNotificationCount()!=null) {
                ((MainActivity) getActivity()).setBadgeCount(data.getNotificationCount());
            }
            Log.d("getLoyaltyId", "getLoyaltyId: " + data.getLoyaltyId());
            // These values are saved for later reads. LOCATION_VALUE, for example, decides the
            // tier row visibility in onViewCreated and here.
            AppController.getInstance().sharedStorage(getActivity(), "LoyaltyId", data.getLoyaltyId());
            AppController.getInstance().sharedStorage(getActivity(), "Merchant_Id", data.getMerchantId().toString());
            if (data.getMobile() != null) {
                AppController.getInstance().sharedStorage(getActivity(), "MOBILE", data.getMobile().toString());
            }
            AppController.getInstance().sharedStorage(getActivity(), "PointBalance", data.getTotalRedeemablePoint().toString());
            AppController.getInstance().sharedStorage(getActivity(), "LOCATION_VALUE", data.getLocationValue());
            // Same rule as onViewCreated: "1" hides the tier row. equals is called on the literal,
            // so a null location value shows the row.
            tierLayout.setVisibility("1".equals(data.getLocationValue()) ? View.GONE : View.VISIBLE);
            AppController.getInstance().sharedStorage(getActivity(), "DISTRIBUTOR_CODE", data.getDistributorCode());
            tier.setText(data.getCustomerGrade());
            beneficieryType.setText(data.getCustomerType());
            ((MainActivity) getActivity()).uName.setText(data.getFirstName());
            ((MainActivity) getActivity()).menu_memberShipId.setText(getResources().getString(R.string.membership_ID) + data.getLoyaltyId());
            ((MainActivity) getActivity()).menu_points.setText(getString(R.string.total_points) + data.getTotalRedeemablePoint().toString());
            ((MainActivity) getActivity()).memberSince.setText(getString(R.string.member_since_) + data.getMemberSince());

            // The stored image path loses its first character before it is appended to the
            // customer image folder. For example, "/a.jpg" becomes ".../CustomerImage/a.jpg". An
            // empty or null path shows the default profile icon, as does a failed load.
            if (data.getCustomerImage() != null && !data.getCustomerImage().isEmpty()) {
                Glide.with(getActivity()).load("http://loyalty-portal.example/UploadFiles/CustomerImage/" + data.getCustomerImage().substring(1)).error(R.drawable.profile_icon).into(((MainActivity) getActivity()).uImage);
                Log.d("fjskdjfkls", "http://loyalty-portal.example/UploadFiles/CustomerImage/" + data.getCustomerImage().substring(1));
            } else {
                ((MainActivity) getActivity()).uImage.setImageResource(R.drawable.profile_icon);
            }

            if (data.getVerifiedStatus() == 4) {
                // status 4 hides the redemption catalogue entries

                giftCatalogue.getBackground().setTint(getActivity().getResources().getColor(R.color.gray));

                giftCatalogue.setVisibility(View.GONE);
                dreamGiftCardview.setVisibility(View.GONE);
                ((MainActivity) getActivity()).mRedemptionCatalogue.setVisibility(View.GONE);
                ((MainActivity) getActivity()).wishList.setVisibility(View.GONE);
                ((MainActivity) getActivity()).dreamGift.setVisibility(View.GONE);


            } else {

                // Any other status restores the white tint and shows the cards and drawer entries,
                // undoing an earlier status-4 reply.
                giftCatalogue.getBackground().setTint(getActivity().getResources().getColor(android.R.color.white));

                giftCatalogue.setVisibility(View.VISIBLE);
                dreamGiftCardview.setVisibility(View.VISIBLE);
                ((MainActivity) getActivity()).mRedemptionCatalogue.setVisibility(View.VISIBLE);
                ((MainActivity) getActivity()).wishList.setVisibility(View.VISIBLE);
                ((MainActivity) getActivity()).dreamGift.setVisibility(View.VISIBLE);
            }


            // A stored PIN_STATUS of "1" triggers the password reset once, then is set to "0" so
            // later responses skip it.
            if (AppController.getInstance().sharedRetrive(getActivity(), "PIN_STATUS").equals("1")) {
                passwordReset(false);
                AppController.getInstance().sharedStorage(getActivity(), "PIN_STATUS", "0");
            }
        }

        // Pairs with showProgressDialog in onResume.
        AppController.getInstance().hideProgressDialog();
    }

    @Override
    public void dashBoardImages(Boolean response, ArrayList<String> imageStrings) {
        // A null list leaves the carousel as it was.
        if (imageStrings != null) {
            carouselView.setImageListener(new ImageListener() {
                @Override
                public void setImageForPosition(int position, ImageView imageView) {
                    // Each entry is a path appended to the portal base address.
                    Glide.with(getActivity()).load("http://loyalty-portal.example/" + imageStrings.get(position)).into(imageView);
                }
            });
            // The page count equals the list size, so every position requested by the listener
            // stays within imageStrings.
            carouselView.setPageCount(imageStrings.size());
        }

    }



    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Makes the language setting item visible while this fragment supplies the menu.
        menu.findItem(R.id.language_setting).setVisible(true);
    }



}
