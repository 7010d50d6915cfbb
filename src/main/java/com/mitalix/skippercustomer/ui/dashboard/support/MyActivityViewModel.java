/*
 * Holds no state or behaviour; MyActivityFragment only obtains an instance scoped to itself.
 */
package com.mitalix.skippercustomer.ui.dashboard.support;

import androidx.lifecycle.ViewModel;

public class MyActivityViewModel extends ViewModel {

    public MyActivityViewModel(){ }
}
