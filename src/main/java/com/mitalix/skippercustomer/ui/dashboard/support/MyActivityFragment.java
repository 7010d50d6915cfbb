/*
 * Shows a support screen with two cards, each of which opens another activity when tapped.
 * onCreateView inflates and binds the cards and hides the app-wide progress dialog.
 * onActivityCreated, which runs after the view exists, then attaches the click listeners and
 * creates the fragment-scoped MyActivityViewModel.
 */
package com.mitalix.skippercustomer.ui.dashboard.support;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mitalix.skippercustomer.R;
import com.mitalix.skippercustomer.ui.ChatScreen.QueryListActivity;
import com.mitalix.skippercustomer.ui.ChatScreen.helpLine.HelpLine;
import com.mitalix.skippercustomer.utils.AppController;

public class MyActivityFragment extends Fragment {

    @BindView(R.id.my_claims_card)
    CardView myClaimsCard;
    @BindView(R.id.my_redemptions_card)
    CardView myRedemptionsCard;

    private MyActivityViewModel mViewModel;

    public static MyActivityFragment newInstance() {
        return new MyActivityFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_activity, container, false);
        ButterKnife.bind(this, view);
        // The progress dialog is dismissed as soon as the layout is inflated and bound, before the
        // click listeners are attached.
        AppController.getInstance().hideProgressDialog();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // ViewModelProviders.of(this) scopes the view model to this fragment rather than the
        // activity, so it is not shared with sibling fragments.
        mViewModel = ViewModelProviders.of(this).get(MyActivityViewModel.class);
        myClaimsCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The claims card starts QueryListActivity, using the host activity as the
                // context.
                startActivity(new Intent(getActivity(), QueryListActivity.class));
            }
        });
        myRedemptionsCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The redemptions card starts the HelpLine activity.
                startActivity(new Intent(getContext(), HelpLine.class));
            }
        });
    }

}
