/*
 * Shows one form whose rows are trimmed to one of three reward categories, chosen by an integer
 * argument. onCreateView inflates the layout and lets ButterKnife fill the annotated row fields.
 * Only after that does it hide rows, because the fields are null until binding. The category is
 * read from the fragment arguments under "earnRewardId". newInstance sets no arguments, so a
 * caller must attach them before the view is created.
 */
package com.mitalix.skippercustomer.ui.dashboard.earnRewards.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mitalix.skippercustomer.R;

public class SalesFragment extends Fragment {

    public static SalesFragment newInstance() {
        return new SalesFragment();
    }
    @BindView(R.id.category_row)
    LinearLayout categoryRow;
    @BindView(R.id.category_textview)
     TextView categoryTextview;
    @BindView(R.id.assessment_name_row)
     LinearLayout assessmentNameRow;
    @BindView(R.id.lead_quote_number_row)
     LinearLayout leadQuoteNumberRow;
    @BindView(R.id.customer_name_row)
     LinearLayout customerNameRow;
    @BindView(R.id.select_product_name_row)
     LinearLayout selectProductnameRow;
    @BindView(R.id.part_number_row)
     LinearLayout partNumberRow;
    @BindView(R.id.invoice_number_row)
     LinearLayout invoiceNumberRow;
    @BindView(R.id.rewards_row)
     LinearLayout rewardsRow;

    private SalesViewModel mViewModel;

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.sales_fragment, container, false);
      // Binding must come before rowVisibilitySet, which touches the bound rows.
      ButterKnife.bind(this,view);
      rowVisibilitySet();
        return view;
    }

    /**
     * Category 1 hides the assessment and lead-quote rows. Category 2 hides the assessment and
     * invoice rows. Category 3 keeps only the category and assessment name rows. Any other value
     * hides nothing and leaves the category text as the layout sets it.
     */
    private void rowVisibilitySet() {
        int classTag=getArguments().getInt("earnRewardId");
        switch (classTag){
            case 1:/*sales*/
                assessmentNameRow.setVisibility(View.GONE);
                leadQuoteNumberRow.setVisibility(View.GONE);
                categoryTextview.setText("Sales");
                break;
            case 2:/*lead*/
                assessmentNameRow.setVisibility(View.GONE);
                invoiceNumberRow.setVisibility(View.GONE);
                categoryTextview.setText("Lead");
                break;
            case 3://assessment
                leadQuoteNumberRow.setVisibility(View.GONE);
                customerNameRow.setVisibility(View.GONE);
                selectProductnameRow.setVisibility(View.GONE);
                partNumberRow.setVisibility(View.GONE);
                invoiceNumberRow.setVisibility(View.GONE);
                rewardsRow.setVisibility(View.GONE);
                categoryTextview.setText("Assessment");
                break;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The ViewModel is scoped to this fragment, so the same instance is returned across
        // configuration changes.
        mViewModel = ViewModelProviders.of(this).get(SalesViewModel.class);
        // TODO: Use the ViewModel
    }

}
