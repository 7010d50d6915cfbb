/*
 * A ViewModel subclass that declares no fields or methods of its own.
 */
package com.mitalix.skippercustomer.ui.dashboard.myRedemption;

import androidx.lifecycle.ViewModel;

public class MyRedemptionViewModel extends ViewModel {
}
