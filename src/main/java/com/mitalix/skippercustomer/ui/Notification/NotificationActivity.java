package com.mitalix.skippercustomer.ui.Notification;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.mitalix.skippercustomer.ui.promotion.PromotionActivity;

import java.util.Arrays;
import java.util.List;

/**
 * Opened by a tapped push notification (MyFirebaseMessagingService). It shows nothing itself: a
 * promotion push (ActionType 100-103, the codes of the promotion actions and the only types for
 * which the push service loads a picture) opens PromotionActivity on the promotion given as "id";
 * any other push opens the notification history. It then finishes.
 */
public class NotificationActivity extends AppCompatActivity {

    private static final List<String> PROMOTION_ACTION_TYPES = Arrays.asList("100", "101", "102", "103");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String actionType = getIntent().getStringExtra("ActionType");
        if (PROMOTION_ACTION_TYPES.contains(actionType)) {
            startActivity(new Intent(this, PromotionActivity.class).putExtra("PROMOTION_ID", getIntent().getStringExtra("id")));
        } else {
            startActivity(new Intent(this, HistoryNotification.class));
        }
        finish();
    }
}
