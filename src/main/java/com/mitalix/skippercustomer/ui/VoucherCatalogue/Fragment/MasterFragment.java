/*
 * Base class for the voucher fragments, holding the shared context, a single reusable alert dialog
 * and helpers for toasts, snackbars, the keyboard and progress. Subclasses must call setContext
 * before any helper that uses context, as ManageBalanceFragment does in onCreateView, and must
 * implement setUpUI and onBackPressedFragment. showCustomDialog builds mDialog on first use and
 * rewrites its text, buttons and listeners on every later call, so setting mDialog to null forces
 * a new dialog.
 */
package com.mitalix.skippercustomer.ui.VoucherCatalogue.Fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.mitalix.skippercustomer.R;
import com.mitalix.skippercustomer.utils.AppController;
import com.mitalix.skippercustomer.utils.InternetConnectivityReceiver;

abstract public class MasterFragment extends Fragment {
    /**
     * Stays null until setContext runs; the toast, progress dialog and custom dialog all use it.
     */
    Context context;
    Boolean isLoaded = false;
    Dialog mDialog;
    /**
     * Fetched when the fragment is constructed; all progress dialog calls go through it.
     */
    AppController mAppController = AppController.getInstance();
    InternetConnectivityReceiver mInternetConnectivityReceiver;

    Dialog _maintainanceDialog;

    public interface CustomAlertCallback {
        public void onPositiveAction();
    }

    //**********************************ABSTRACT*******************************//
    public abstract void setUpUI() throws PackageManager.NameNotFoundException;

    public abstract void onBackPressedFragment(FragmentManager inFragmentManager);

    public void setContext(Context inContext) {
        context = inContext;
    }

    public void showToastMSG(String alertStr) {
        Toast.makeText(context, alertStr, Toast.LENGTH_LONG).show();
    }

    public void showSnackbar(CoordinatorLayout container, String msg) {
        Snackbar.make(container, msg, Snackbar.LENGTH_LONG).show();
    }

    /**
     * isLoaded is false after attach and true after any pause. The subclass sets up its UI once
     * onCreateView has bound its views.
     */
    @Override
    public void onAttach(Context inContext) {
        super.onAttach(inContext);
        isLoaded = false;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // The receiver is unregistered only if a subclass set it; this class never registers one.
        if (mInternetConnectivityReceiver != null) {
            getActivity().unregisterReceiver(mInternetConnectivityReceiver);
        }


    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        isLoaded = true;


    }

    /**
     * Does nothing when no view in the activity has focus, since the window token comes from the
     * focused view.
     */
    public void hideKeyBoard() {
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }


    /**
     * Delegates to AppController with the stored context, so setContext must have run first.
     */
    public void showProgressDialog() {

        mAppController.showProgressDialog(context);
    }


    public void hideProgressDialog() {

        mAppController.hideProgressDialog();
    }


    /**
     * Each recycler given gets a fixed size and its own new, unreversed LinearLayoutManager in the
     * given orientation; with no recyclers nothing happens.
     */
    public void setRecyclerProperty(int orientation, RecyclerView... recyclerView) {
        for (RecyclerView recy : recyclerView) {
            recy.setHasFixedSize(true);
            recy.setLayoutManager(new LinearLayoutManager(getActivity(), orientation, false));
        }
    }




    /**
     * The dialog can't be closed by back or by a touch outside, so the only ways out are the
     * positive callback, which must dismiss mDialog itself, or the Cancel button when it is shown.
     */
    public void showCustomDialog(Boolean toBeCancel, String dialogStr, String positiveTitle, final CustomAlertCallback customAlertCallback) {
        if (mDialog == null) {
            mDialog = new Dialog(context);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mDialog.setContentView(R.layout.custom_alert);
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.setCancelable(false);
            mDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        ((TextView) mDialog.findViewById(R.id.textDialog)).setText(dialogStr);
        TextView mPositiveBtn = mDialog.findViewById(R.id.textOk);
        // With toBeCancel true, a reused dialog shows its cancel button and default title again.
        if (!toBeCancel) {
            mDialog.findViewById(R.id.textCancel).setVisibility(View.GONE);
            mPositiveBtn.setText(positiveTitle);
        } else {
            mDialog.findViewById(R.id.textCancel).setVisibility(View.VISIBLE);
            mPositiveBtn.setText(R.string.ok);
        }
        // Listeners are replaced on every call, so a reused dialog runs only the latest callback.
        mDialog.findViewById(R.id.textOk).setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View view) {
                customAlertCallback.onPositiveAction();
            }
        });
        mDialog.findViewById(R.id.textCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel only dismisses; mDialog is kept, and the next call reuses it.
                mDialog.dismiss();
            }
        });
        mDialog.show();
    }


}
