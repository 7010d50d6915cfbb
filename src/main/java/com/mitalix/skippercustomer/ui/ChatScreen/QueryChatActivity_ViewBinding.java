/*
 * Binds each annotated view field of QueryChatActivity to the view with the matching id under a
 * root view; a required view that is missing or of the wrong type makes binding fail. Taps on the
 * send button reach QueryChatActivity.onClick through a debouncing listener. unbind nulls every
 * field and that listener, and works only once.
 */
package com.mitalix.skippercustomer.ui.ChatScreen;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitalix.skippercustomer.R;

public class QueryChatActivity_ViewBinding implements Unbinder {
    private QueryChatActivity target;

    /**
     * Kept so that unbind can remove the click listener from the send button.
     */
    private View mResubmitQueryBtnView;

    /**
     * Binds against the window's decor view, so it only finds the views once the layout has been
     * set with setContentView.
     */
    public QueryChatActivity_ViewBinding(QueryChatActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    public QueryChatActivity_ViewBinding(final QueryChatActivity target, View source) {
        this.target = target;

        target.mQuerySummary = Utils.findRequiredViewAsType(source, R.id.query_summary, "field 'mQuerySummary'", TextView.class);
        target.mChatRecycler = Utils.findRequiredViewAsType(source, R.id.query_chat_recycler, "field 'mChatRecycler'", RecyclerView.class);
        target.mQueryDetailsFld = Utils.findRequiredViewAsType(source, R.id.query_details_fld, "field 'mQueryDetailsFld'", EditText.class);
        View view = Utils.findRequiredView(source, R.id.send_query_btn, "field 'mResubmitQueryBtn' and method 'onClick'");
        target.mResubmitQueryBtn = Utils.castView(view, R.id.send_query_btn, "field 'mResubmitQueryBtn'", ImageButton.class);
        mResubmitQueryBtnView = view;
        // The debouncing listener drops taps that come too close after one it has accepted, so a
        // quick double tap on send reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mChatImageOpen = Utils.findRequiredViewAsType(source, R.id.ChatImageOpen, "field 'mChatImageOpen'", ConstraintLayout.class);
        target.mChatImages = Utils.findRequiredViewAsType(source, R.id.chatImges, "field 'mChatImages'", ImageView.class);
        target.mCloseImage = Utils.findRequiredViewAsType(source, R.id.closeImage, "field 'mCloseImage'", ImageView.class);
        target.mImageAdd = Utils.findRequiredViewAsType(source, R.id.imageAdd, "field 'mImageAdd'", ImageButton.class);
        target.mHost = Utils.findRequiredViewAsType(source, R.id.host, "field 'mHost'", CoordinatorLayout.class);
        target.chatEnterLayout = Utils.findRequiredViewAsType(source, R.id.chatEnterLayout, "field 'chatEnterLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        QueryChatActivity target = this.target;
        // A second call throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mQuerySummary = null;
        target.mChatRecycler = null;
        target.mQueryDetailsFld = null;
        target.mResubmitQueryBtn = null;
        target.mChatImageOpen = null;
        target.mChatImages = null;
        target.mCloseImage = null;
        target.mImageAdd = null;
        target.mHost = null;
        target.chatEnterLayout = null;

        mResubmitQueryBtnView.setOnClickListener(null);
        mResubmitQueryBtnView = null;
    }
}
