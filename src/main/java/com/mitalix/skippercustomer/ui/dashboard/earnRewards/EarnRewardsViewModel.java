/*
 * Holds one fixed text in a MutableLiveData set in the constructor and hands it out as read-only
 * LiveData for a view to observe.
 */
package com.mitalix.skippercustomer.ui.dashboard.earnRewards;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class EarnRewardsViewModel extends ViewModel {

    private MutableLiveData<String> mText;

    public EarnRewardsViewModel() {
        mText = new MutableLiveData<>();
        mText.setValue("This is notifications fragment");
    }

    public LiveData<String> getText() {
        return mText;
    }
}
