/*
 * Binds each DreamGift in a shared list to a row_dream_gift row in a RecyclerView. Each row shows
 * the gift's type, name, required and TDS points, its created and desired dates, and a progress
 * bar set from balance over required points. The status string and the redeemable code decide
 * which of the cancel icon, redeem button and progress bar are visible, and whether the button is
 * enabled. Taps on the row, the redeem button and the cancel icon pass through BlockMultipleClick.
 * They then go to the host's CallBackDreamGift with the position, the list and the gift id, and
 * the adapter itself never edits the list.
 */
package com.mitalix.skippercustomer.model.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.mitalix.skippercustomer.R;
import com.mitalix.skippercustomer.model.pojo.DreamGift;
import com.mitalix.skippercustomer.utils.AppController;
import com.mitalix.skippercustomer.utils.BlockMultipleClick;
import com.mitalix.skippercustomer.utils.ConnectionAndDialogue;

import java.util.ArrayList;

public class DreamGiftAdapter extends RecyclerView.Adapter<DreamGiftAdapter.ViewHolder> {

    /**
     * Held by reference as passed in and handed back in every callback, so the host and the
     * adapter work on one list.
     */
    private ArrayList<DreamGift> dreamGifts;
    /**
     * Used only to build the cancel-confirmation dialog and read its message string.
     */
    private Context context;
    private CallBackDreamGift callBackDreamGift;

    public DreamGiftAdapter(Context context, ArrayList<DreamGift> dreamGifts, CallBackDreamGift callBackDreamGift) {
        this.dreamGifts = dreamGifts;
        this.context = context;
        this.callBackDreamGift = callBackDreamGift;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_dream_gift, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final DreamGift dreamGift = dreamGifts.get(position);
        // Each value is prefixed with an empty string so setText always gets text; a bare int
        // would make TextView treat it as a string resource id.
        holder.gift_type_tv.setText("" + dreamGift.getGiftType());
        holder.giftName_tv.setText("" + dreamGift.getDreamGift());
        holder.points_req_tv.setText("" + (int) dreamGift.getPointsRequired());
        // Only the part before the first space is formatted, so a stored value with a time after
        // the date shows just the date.
        holder.createdDate.setText("" + AppController.getInstance().dateUIFormat(dreamGift.getCreatedDate().split(" ")[0]));
        holder.desiredDate.setText("" + AppController.getInstance().dateUIFormat(dreamGift.getDesiredDate().split(" ")[0]));

        holder.tdsPoints_tv.setText("" + Integer.toString((int) dreamGift.getTdsPoints()));

        // Both point values are truncated to int here, so fractional points never reach the
        // percentage or the zero-balance checks.
        final int pointsRequired = (int) dreamGift.getPointsRequired();
        final int pointsBalance = (int) dreamGift.getPointsBalance();

        // Float division avoids integer truncation: balance 750 over required 1000 gives 0.75 *
        // 100 = 75, while balance 1200 gives 120, which the clamp caps at 100. With required at 0,
        // a positive balance gives infinity, which rounds to Integer.MAX_VALUE and is then capped,
        // and a zero balance gives NaN, which rounds to 0.
        int percentage = Math.round((float) pointsBalance / pointsRequired * 100);
        if (percentage >= 100) {
            percentage = 100;
        }

        // A zero balance hides the redeem button; the status check below may still override this.
        if (pointsBalance == 0) {
            holder.redem_btn.setVisibility(View.GONE);
        } else {
            holder.redem_btn.setVisibility(View.VISIBLE);
        }

        // Redeemed, Cancelled and Rejected rows hide all three controls; any other status shows
        // the cancel icon and the progress bar, and shows the redeem button only when there is a
        // balance.
        if (dreamGift.getStatus().equalsIgnoreCase("Redeemed") || dreamGift.getStatus().equalsIgnoreCase("Cancelled") || dreamGift.getStatus().equalsIgnoreCase("Rejected")) {
            holder.cancel_img.setVisibility(View.GONE);
            holder.redem_btn.setVisibility(View.GONE);
            holder.mNumberProgressBar.setVisibility(View.GONE);
        } else {
            holder.cancel_img.setVisibility(View.VISIBLE);
            holder.redem_btn.setVisibility(pointsBalance == 0 ? View.GONE : View.VISIBLE);
            holder.mNumberProgressBar.setVisibility(View.VISIBLE);
        }

        // Pending is in this set and Rejected is not, so a Rejected gift reaches the
        // redeemable-code branch even though its controls are hidden; here the button is disabled
        // and grey, and only Pending updates the progress bar.
        if (dreamGift.getStatus().equalsIgnoreCase("Redeemed") || dreamGift.getStatus().equalsIgnoreCase("Cancelled") || dreamGift.getStatus().equalsIgnoreCase("Pending")) {
            if (dreamGift.getStatus().equalsIgnoreCase("Pending")) {
                Log.d("rfbrrfg", "percentage call 1 : " + percentage);
                if (percentage > 100) {
                    holder.mNumberProgressBar.setProgress(100);
                } else {
                    holder.mNumberProgressBar.setProgress(percentage);
                }
            }
            // Enabled state and background are set on every path because holders are recycled and
            // would otherwise keep a previous row's look.
            holder.redem_btn.setEnabled(false);
            holder.redem_btn.setBackgroundResource(R.drawable.button_style_grey);
        } else {
            // Codes -2, -3 and -4 show the computed percentage with an enabled button, code 1
            // shows a full bar with an enabled button, and any other code shows the percentage
            // with a disabled grey button.
            if (dreamGift.getIs_DreamGiftRedeemable() == -2 || dreamGift.getIs_DreamGiftRedeemable() == -3 || dreamGift.getIs_DreamGiftRedeemable() == -4) {
                holder.mNumberProgressBar.setProgress(percentage);
                holder.redem_btn.setEnabled(true);
                holder.redem_btn.setBackgroundResource(R.drawable.button_style);
            } else if (dreamGift.getIs_DreamGiftRedeemable() == 1) {
                holder.mNumberProgressBar.setProgress(100);
                holder.redem_btn.setEnabled(true);
                holder.redem_btn.setBackgroundResource(R.drawable.button_style);
            } else {
                holder.mNumberProgressBar.setProgress(percentage);
                holder.redem_btn.setEnabled(false);
                holder.redem_btn.setBackgroundResource(R.drawable.button_style_grey);
            }
        }


        // Listeners are set again on each bind so they capture this row's gift, balance and
        // position. The row opens details only under the same conditions that leave the redeem
        // button visible.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When BlockMultipleClick.click() reports true the tap is dropped; the same guard
                // fronts all three listeners.
                BlockMultipleClick.getInstance();
                if (BlockMultipleClick.click()) {
                    return;
                }


                if (pointsBalance != 0 && !dreamGift.getStatus().equalsIgnoreCase("Redeemed") && !dreamGift.getStatus().equalsIgnoreCase("Cancelled") && !dreamGift.getStatus().equalsIgnoreCase("Rejected")) {
                    // The position is the one captured at bind time, not the holder's current
                    // adapter position.
                    callBackDreamGift.onClickDreamGiftDetail(position, dreamGifts, dreamGift.getDreamGiftId());
                }
            }
        });
        holder.redem_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BlockMultipleClick.getInstance();
                if (BlockMultipleClick.click()) {
                    return;
                }
                // Runs only while the button is enabled, since a disabled view does not perform
                // clicks; the callback also receives the button view itself.
                callBackDreamGift.onClickDreamGiftRedeem(position, dreamGifts, dreamGift.getDreamGiftId(), holder.redem_btn);
            }
        });

        holder.cancel_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BlockMultipleClick.getInstance();
                if (BlockMultipleClick.click()) {
                    return;
                }
                // The remove callback, carrying the gift's id and status id, runs only when the
                // user confirms with OK; cancelling the dialog does nothing.
                ConnectionAndDialogue.getInstance().setAlertMessages(context, false, context.getString(R.string.Are_you_sure_you_want_to_cancel_the_dream_gift), new ConnectionAndDialogue.CallBackAlerts() {
                    @Override
                    public void onOKResponse() {
                        callBackDreamGift.onClickDreamGiftRemove(position, dreamGifts, dreamGift.getDreamGiftId(), dreamGift.getDreamGiftStatusId());
                    }

                    @Override
                    public void onCancelResponse() {
                    }
                });

            }
        });
    }

    @Override
    public int getItemCount() {
        return dreamGifts.size();
    }

    /**
     * Looks up the row's views once per inflated layout so each bind reuses them instead of
     * calling findViewById again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView giftName_tv, gift_type_tv,points_req_tv, desiredDate,createdDate,tdsPoints_tv;
        LinearLayout redem_btn;
        ImageView cancel_img;
        NumberProgressBar mNumberProgressBar;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.giftName_tv = itemView.findViewById(R.id.giftName_tv);
            this.gift_type_tv = itemView.findViewById(R.id.gift_type_tv);
            this.points_req_tv = itemView.findViewById(R.id.points_req_tv);
            this.desiredDate = itemView.findViewById(R.id.desired_date);
            this.createdDate = itemView.findViewById(R.id.created_date);
            this.redem_btn = itemView.findViewById(R.id.redem_btn);
            this.cancel_img = itemView.findViewById(R.id.cancel_img);
            mNumberProgressBar = itemView.findViewById(R.id.number_progress_bar);
            tdsPoints_tv = itemView.findViewById(R.id.tds_points);
        }
    }

    /**
     * Implemented by the host; each method receives the position captured at bind time, the shared
     * list and the gift id.
     */
    public interface CallBackDreamGift {
        void onClickDreamGiftRedeem(int position, ArrayList<DreamGift> dreamGifts, String sDreamGiftID, LinearLayout linearLayout);

        void onClickDreamGiftRemove(int position, ArrayList<DreamGift> dreamGifts, String sDreamGiftID, String sDreamGiftStatusid);

        void onClickDreamGiftDetail(int position, ArrayList<DreamGift> dreamGifts, String sDreamGiftID);
    }
}
