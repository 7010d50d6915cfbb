/*
 * Holds no state; MyClaims only obtains an instance scoped to itself.
 */
package com.mitalix.skippercustomer.ui.dashboard.myClaims;

import androidx.lifecycle.ViewModel;

public class MyClaimsViewModel extends ViewModel {
}
