/*
 * Shows notification entries in a RecyclerView, reading each row's text straight from the list it
 * was given. The caller's list is the adapter's backing store. getData hands out that same list,
 * and removeItem edits it in place, so any change made elsewhere must be followed by a notify
 * call. Taps flow out through the ItemClicked callback given at construction.
 */
package com.mitalix.skippercustomer.model.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mitalix.skippercustomer.R;
import com.mitalix.skippercustomer.model.pojo.NotificationHistory;

import java.util.ArrayList;
import java.util.List;

/**
 * Notification history rows: title, message and date. A tap on a row hands its entry to
 * ItemClicked; removeItem drops a row after a swipe.
 */
public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.ViewHolder> {

    private Context context;
    /**
     * Held by reference, not copied; its size is the item count.
     */
    private ArrayList<NotificationHistory> notificationHistories;
    private ItemClicked itemClicked;

    public NotificationAdapter(Context context, ArrayList<NotificationHistory> notificationHistories, ItemClicked itemClicked) {
        this.context = context;
        this.notificationHistories = notificationHistories;
        this.itemClicked = itemClicked;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_notification, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Final so the click listener below can capture the entry bound to this row.
        final NotificationHistory notificationHistory = notificationHistories.get(position);
        holder.title.setText(notificationHistory.getCampaignName());
        holder.message.setText(notificationHistory.getMessageNotification());
        holder.date.setText(notificationHistory.getScheduleDate());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the entry object itself, not its position.
                itemClicked.itemclicks(notificationHistory);
            }
        });
    }

    @Override
    public int getItemCount() {
        return notificationHistories.size();
    }

    /**
     * Returns the live backing list; removing from it without removeItem leaves the view out of
     * step with the data.
     */
    public List<NotificationHistory> getData() {
        return notificationHistories;
    }

    public void removeItem(int position) {
        // The list shrinks before the notify, so getItemCount already gives the new size when
        // RecyclerView asks. Position must lie in 0..size-1, or ArrayList.remove throws
        // IndexOutOfBoundsException.
        notificationHistories.remove(position);
        notifyItemRemoved(position);
    }

    public interface ItemClicked {
        void itemclicks(NotificationHistory notificationHistory);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView message;
        TextView date;

        public ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.notification_title);
            message = itemView.findViewById(R.id.notification_message);
            date = itemView.findViewById(R.id.notification_date);
        }
    }
}
