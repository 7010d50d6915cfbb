/*
 * Fragment-scoped ViewModel for MyEarnings that holds no state.
 */
package com.mitalix.skippercustomer.ui.dashboard.myEarnings;

import androidx.lifecycle.ViewModel;

public class MyEarningsViewModel extends ViewModel {

    public MyEarningsViewModel() {
    }
}
