package com.mitalix.skippercustomer.ui.dashboard.earnRewards.fragment;

import androidx.lifecycle.ViewModel;

/**
 * SalesFragment obtains this per fragment but reads nothing from it.
 */
public class SalesViewModel extends ViewModel {

    // TODO: Implement the ViewModel
}
