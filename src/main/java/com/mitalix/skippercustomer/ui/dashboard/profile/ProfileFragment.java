/*
 * Loads the signed-in customer's details with a SOAP request, stores them in the activity-scoped
 * SharedViewModel, and then builds the profile tabs. onCreateView inflates the layout, binds the
 * views and gets the view model, and onViewCreated starts the request. The reply callback sets the
 * view model before it creates the tabs, so the tab fragments that observe it find the customer
 * already there. The bank tab is added only when the stored LOCATION_VALUE is "1". Without a
 * connection only a snackbar appears and no tabs are built.
 */
package com.mitalix.skippercustomer.ui.dashboard.profile;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.mitalix.skippercustomer.Controller.UserDetailsController;
import com.mitalix.skippercustomer.R;
import com.mitalix.skippercustomer.model.adapters.ProfileViewPagerAdapter;
import com.mitalix.skippercustomer.model.pojo.Customer;
import com.mitalix.skippercustomer.ui.dashboard.profile.tabs.BankDetailsFragment;
import com.mitalix.skippercustomer.ui.dashboard.profile.tabs.PersonalDetailsFragment;
import com.mitalix.skippercustomer.ui.dashboard.profile.viewModel.SharedViewModel;
import com.mitalix.skippercustomer.utils.AppController;
import com.mitalix.skippercustomer.utils.ConnectionAndDialogue;

public class ProfileFragment extends Fragment {

    /**
     * Filled by ButterKnife.bind in onCreateView through ProfileFragment_ViewBinding, which throws
     * if any of these ids is missing from fragment_profile.
     */
    @BindView(R.id.profileTabLayout)
    TabLayout profileTabLayout;
    @BindView(R.id.profileViewPager)
    ViewPager profileViewPager;
    @BindView(R.id.host)
    LinearLayout host;
    ProfileViewPagerAdapter profileViewPagerAdapter;
    /**
     * Taken from requireActivity(), so every fragment that asks the same activity for this class
     * shares one instance and sees the customer set here.
     */
    SharedViewModel sharedViewModel;
    String distributorCode;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        sharedViewModel =
                new ViewModelProvider(requireActivity()).get(SharedViewModel.class);
        // Binding has to finish before the view is returned, because onViewCreated and the network
        // callback use the bound fields.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs each time the view is created, so coming back to this fragment sends the request
        // again and rebuilds the tabs.
        getProfileDetails();
    }

    private void getProfileDetails(){
        if (ConnectionAndDialogue.getInstance().checkInternetConnection(getActivity())) {
            AppController.getInstance().showProgressDialog(getActivity());
            // The envelope text is fixed except for the CustomerId element, which is filled with
            // the value stored under CUSTOMERID.
            String userDetailsBodyData = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.Skipper.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.Skipper.Common.Contract.DataContracts\">\n" +
                    "   <soapenv:Header/>\n" +
                    "   <soapenv:Body>\n" +
                    "      <arok:GetCustomerDetails>\n" +
                    "         <arok:ObjCustomerRetrieveRequest>\n" +
                    "            <arok1:ActionType>6</arok1:ActionType>\n" +
                    "            <arok2:CustomerId>" + AppController.getInstance().sharedRetrive(getActivity(), "CUSTOMERID") + "</arok2:CustomerId>\n" +
                    "         </arok:ObjCustomerRetrieveRequest>\n" +
                    "      </arok:GetCustomerDetails>\n" +
                    "   </soapenv:Body>\n" +
                    "</soapenv:Envelope>";
            UserDetailsController.getInstance().getUserData(getActivity(), userDetailsBodyData, new UserDetailsController.UserDetailsCallback() {
                @Override
                public void onUserDetailsResponse(final Boolean success, Customer response) {
                    // The dialog is hidden before the isAdded check, so it closes even when the
                    // reply is dropped.
                    AppController.getInstance().hideProgressDialog();
                    // A reply that arrives after the member has left the profile has no screen to fill.
                    if (!isAdded()) {
                        return;
                    }
                    if (success) {
                        // Setting the value first means BankDetailsFragment, whose observer is
                        // added in its own onViewCreated, gets this customer at once, because
                        // LiveData hands its latest value to new observers.
                        sharedViewModel.setCustomerMutableLiveData(response);
                        AddFragmentsToViewPager(response);
                    } else {
                        // A failed reply shows only this toast: no tabs are added and there is no
                        // retry.
                        Toast.makeText(getContext(), "Something went wrong while fetching profile details! Please try again later.", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            // The offline path shows no progress dialog, so there is nothing to hide here.
            AppController.getInstance().showSnackbar(host, getActivity().getResources().getString(R.string.INTERNET_ALERT));
        }

    }

    private void AddFragmentsToViewPager(Customer customer) {

        // A new adapter on the child fragment manager makes the tab fragments children of this
        // fragment, so they go away with it.
        profileViewPagerAdapter = new ProfileViewPagerAdapter(getChildFragmentManager());
        profileViewPagerAdapter.add(new PersonalDetailsFragment(), "Personal Details");
        Log.e("ID","ID "+ AppController.getInstance().sharedRetrive(getContext(), "LOCATION_VALUE"));
        // With any other stored value, including "0", the pager holds only the Personal Details
        // tab.
        if (AppController.getInstance().sharedRetrive(getContext(), "LOCATION_VALUE").equals("1")) {
            profileViewPagerAdapter.add(new BankDetailsFragment(), "Bank Details");
        }
        profileViewPager.setAdapter(profileViewPagerAdapter);
        profileTabLayout.setupWithViewPager(profileViewPager);

        // Any arguments bundle, whatever it holds, selects index 1. With a single tab, ViewPager
        // limits the index to the last page, so the first tab stays selected.
        if (getArguments() != null) {
            profileViewPager.setCurrentItem(1);
        }
    }
}
