/*
 * Binds each QueryResponsChatElement to an inflated row_query_chat view, filling three text views
 * and either hiding the picture or loading it with Glide. Picture taps go out through the
 * ChatImageDisplay passed to the constructor, so the hosting screen decides how to show the image.
 */
package com.mitalix.skippercustomer.ui.ChatScreen.ChatAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mitalix.skippercustomer.R;
import com.mitalix.skippercustomer.ui.ChatScreen.ChatModels.QueryResponsChatElement;

import java.util.ArrayList;

/**
 * One row per ticket message: author, text, date and, when the message carries one, its picture.
 * Tapping the picture hands its address to ChatImageDisplay.
 */
public class QueryChatAdapter extends RecyclerView.Adapter<QueryChatAdapter.ViewHolder> {

    private Context context;
    private ArrayList<QueryResponsChatElement> chatList;
    private ChatImageDisplay chatImageDisplay;

    /**
     * The list is kept by reference, so later changes show only after a RecyclerView notify call;
     * it must not be null.
     */
    public QueryChatAdapter(Context context, ArrayList<QueryResponsChatElement> chatList, ChatImageDisplay chatImageDisplay) {
        this.context = context;
        this.chatList = chatList;
        this.chatImageDisplay = chatImageDisplay;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_query_chat, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final QueryResponsChatElement chatElement = chatList.get(position);
        holder.repliedBy.setText(chatElement.getRepliedBy());
        holder.message.setText(chatElement.getMessage());
        holder.repliedDate.setText(chatElement.getRepliedDate());
        // A null imageUrl would throw here; TicketController.getQueryChatList sets "" for messages
        // without a picture.
        if (chatElement.getImageUrl().isEmpty()) {
            holder.chatImage.setVisibility(View.GONE);
            // Rows are recycled, so the view must be hidden and its old listener cleared, or a
            // reused row would still open the previous message's picture.
            holder.chatImage.setOnClickListener(null);
        } else {
            holder.chatImage.setVisibility(View.VISIBLE);
            Glide.with(context).load(chatElement.getImageUrl()).placeholder(R.drawable.placeholder).into(holder.chatImage);
            holder.chatImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // chatElement is final and captured per bind, so each tap reports the address
                    // of the row it was bound to.
                    chatImageDisplay.onClickChatImage(chatElement.getImageUrl());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list, as TicketController's callbacks give on failure, would throw here.
        return chatList.size();
    }

    public interface ChatImageDisplay {
        void onClickChatImage(String imageUrl);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView repliedBy;
        TextView message;
        TextView repliedDate;
        ImageView chatImage;

        public ViewHolder(View itemView) {
            super(itemView);
            repliedBy = itemView.findViewById(R.id.chat_replied_by);
            message = itemView.findViewById(R.id.chat_message);
            repliedDate = itemView.findViewById(R.id.chat_date);
            chatImage = itemView.findViewById(R.id.chat_image);
        }
    }
}
