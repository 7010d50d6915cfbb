/*
 * Holds the customer shown on the profile tabs in LiveData, so any fragment that gets this view
 * model from the same activity sees and observes the same value.
 */
package com.mitalix.skippercustomer.ui.dashboard.profile.viewModel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.mitalix.skippercustomer.model.pojo.Customer;

public class  SharedViewModel extends ViewModel {

    MutableLiveData<Customer> customerMutableLiveData = new MutableLiveData<>();

    public SharedViewModel(){ }

    public LiveData<Customer> getCustomerMutableLiveData() {
        return customerMutableLiveData;
    }

    public void setCustomerMutableLiveData(Customer customer) {
        // setValue must be called on the main thread, and active observers receive the customer
        // right away.
        this.customerMutableLiveData.setValue(customer);
    }
}
