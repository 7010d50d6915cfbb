/*
 * Shows a customer's personal details in a profile tab. onCreateView inflates the layout, gets the
 * activity-scoped SharedViewModel and binds the EditText fields. onViewCreated then subscribes to
 * the view model's customer LiveData. Each time a Customer is posted, every field is filled from
 * it, with a dash in place of any blank value, so the tab mirrors whichever customer another part
 * of the activity last set.
 */
package com.mitalix.skippercustomer.ui.dashboard.profile.tabs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mitalix.skippercustomer.R;
import com.mitalix.skippercustomer.ui.dashboard.profile.viewModel.SharedViewModel;

public class PersonalDetailsFragment extends Fragment {

    /**
     * Obtained from the activity's ViewModelProvider, so this is the same instance any other
     * fragment of that activity gets, and a customer set there reaches this tab.
     */
    SharedViewModel sharedViewModel;

    @BindView(R.id.host)
    LinearLayout host;
    @BindView(R.id.beneficieryType)
    EditText beneficiaryType;
    @BindView(R.id.firstName)
    EditText firstName;
    @BindView(R.id.lastName)
    EditText lastName;
    @BindView(R.id.mobileNumber)
    EditText mobileNumber;
    @BindView(R.id.email)
    EditText email;
    @BindView(R.id.birthday)
    EditText birthday;
    @BindView(R.id.anniversary)
    EditText anniversary;
    @BindView(R.id.address)
    EditText address;
    @BindView(R.id.state)
    EditText state;
    @BindView(R.id.district)
    EditText district;
    @BindView(R.id.city)
    EditText city;
    @BindView(R.id.pincode)
    EditText pincode;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_personal_details, container, false);
        sharedViewModel = new ViewModelProvider(requireActivity()).get(SharedViewModel.class);

        // Binding must happen here, before onViewCreated calls setPersonalDetails, because the
        // observer writes straight into these fields and they are null until bound.
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setPersonalDetails();

    }

    public void setPersonalDetails() {
        // Observing with the view lifecycle owner delivers the current customer when the view
        // starts and stops delivery once the view is destroyed. A recreated view runs
        // onViewCreated again and registers a fresh observer, so an old one never writes into dead
        // views.
        sharedViewModel.getCustomerMutableLiveData().observe(getViewLifecycleOwner(), customer ->
        {


            if(customer.getCustomerType().isEmpty()){
                beneficiaryType.setText("-");
            }else{
                beneficiaryType.setText(customer.getCustomerType());
            }

            if(customer.getUserName().isEmpty()){
                firstName.setText("-");
            }else{
                firstName.setText(customer.getUserName());
            }
            if(customer.getLastName().isEmpty()){
                lastName.setText("-");
            }else{
               lastName.setText(customer.getLastName());
            }
            // Mobile and zip are not handled as strings: they are null-checked and then converted
            // with toString, unlike the text fields, which are tested with isEmpty.
            if(customer.getMobile() == null){
                mobileNumber.setText("-");
            }else{
                mobileNumber.setText(customer.getMobile().toString());
            }

            if(customer.getEmail().isEmpty()){
                email.setText("-");
            }else{
                email.setText(customer.getEmail());

            }

            // A date equal to the literal compared here is treated the same as an empty one, so
            // such a birthday shows a dash rather than that value; the anniversary check below
            // works the same way.
            if(customer.getDob().isEmpty() || customer.getDob().contentEquals("01/01/0001")){
                birthday.setText("-");
            }else{
                birthday.setText(customer.getDob());

            }

            if(customer.getAnniversary().isEmpty() || customer.getAnniversary().contentEquals("01/01/0001")){


                anniversary.setText("-");
            }else{

                anniversary.setText(customer.getAnniversary());
            }

            if(customer.getAddress().isEmpty()){


                address.setText("-");
            }else{
                address.setText(customer.getAddress());

            }
            if(customer.getState().isEmpty()){


                state.setText("-");
            }else{
                state.setText(customer.getState());
            }


            if(customer.getDistrict().isEmpty()){
                district.setText("-");
            }else{
                district.setText(customer.getDistrict());

            }

            if(customer.getCity().isEmpty()){


                city.setText("-");

            }else {

                city.setText(customer.getCity());

            }
            if(customer.getZip() == null){
                pincode.setText("-");


            }else{
                pincode.setText(customer.getZip().toString());


            }


        });
    }
}
