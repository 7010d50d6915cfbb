/*
 * Turns incoming push messages into system notifications and stores refreshed push tokens. Each
 * message's data map goes to sendNotification. That method builds an intent for
 * NotificationActivity carrying ActionType, id and PushUserActionID, and downloads a picture for
 * some action types. It then posts the result on one fixed channel under one fixed notification
 * ID. Tokens are saved in app storage under the PUSH_TOKEN key.
 */
package com.mitalix.skippercustomer.utils.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.mitalix.skippercustomer.R;
import com.mitalix.skippercustomer.ui.Notification.NotificationActivity;
import com.mitalix.skippercustomer.utils.AppController;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Every notify call uses this same ID, so a new notification replaces the one already shown
     * instead of stacking.
     */
    int notifyID = 1;
    String CHANNEL_ID = "SKP_001";// The id of the channel.
    CharSequence name = "Skipper";// The user-visible name of the channel.
    /**
     * Name and importance are only used when the channel is created on Android 8.0 and later.
     */
    int importance = NotificationManager.IMPORTANCE_HIGH;

    public MyFirebaseMessagingService() {
    }

    /**
     * Stores the refreshed push token.
     */
    @Override
    public void onNewToken(String token) {

        super.onNewToken(token);

        AppController.getInstance().sharedStorage(this, "PUSH_TOKEN", token);
        AppController.getInstance().printLog("Push TOKEN : ", "Refreshed token: " + token);
    }

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        AppController.getInstance().printLog(getClass().getSimpleName(), "onMessageReceived: " + remoteMessage.getData());

        // Only the data payload is read; a notification block in the message is ignored here.
        sendNotification(remoteMessage.getData());
    }

    public void sendNotification(Map<String, String> data) {

        AppController.getInstance().printLog(getClass().getSimpleName(), "NOTIFICATION_DATA: " + new Gson().toJson(data));
        AppController.getInstance().printLog("TEST NOTIFICATION", "sendNotification: ");
        Intent intent = new Intent(this, NotificationActivity.class);
        // data.get returns null for a missing key, so the extra is stored as null.
        intent.putExtra("ActionType", data.get("ActionType"));
        intent.putExtra("id", data.get("id"));
        intent.putExtra("PushUserActionID", data.get("PushUserActionID"));
        intent.setAction("ActionType");
        intent.setAction("id");
        intent.setAction("PushUserActionID");

        // If NotificationActivity is already on top, it receives this intent instead of a new
        // instance being started.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pendingIntent;
        // FLAG_IMMUTABLE is added only from API 23. Request code 0 with FLAG_UPDATE_CURRENT reuses
        // one PendingIntent whose extras are overwritten by the latest message.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
        }

        // Only these action types show the image from the payload
        Bitmap img = null;
        // A picture is fetched only when image_url is non-empty and ActionType parses to 100
        // through 103. For example, "102" downloads it and "5" leaves img null. When image_url is
        // present, a missing or non-numeric ActionType makes parseInt throw NumberFormatException.
        if (data.get("image_url") != null) {
            if (!data.get("image_url").isEmpty() && data.get("image_url") != null) {
                if (Integer.parseInt(data.get("ActionType")) == 100) {
                    img = getBitmapFromURL(data.get("image_url"));
                } else if (Integer.parseInt(data.get("ActionType")) == 101) {
                    img = getBitmapFromURL(data.get("image_url"));
                } else if (Integer.parseInt(data.get("ActionType")) == 102) {
                    img = getBitmapFromURL(data.get("image_url"));
                } else if (Integer.parseInt(data.get("ActionType")) == 103) {
                    img = getBitmapFromURL(data.get("image_url"));
                }
            }
        }

        // The channel id passed here is replaced by CHANNEL_ID through setChannelId below.
        NotificationCompat.Builder m_notificationBuilder = new NotificationCompat.Builder(this, data.get("ActionType"));
        m_notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);

        m_notificationBuilder.setTicker(data.get("title"));
        m_notificationBuilder.setWhen(0);

        m_notificationBuilder.setContentTitle(data.get("title"));
        // Lets the whole body expand; the picture style replaces it when an image was loaded.
        m_notificationBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(data.get("big_text")));

        m_notificationBuilder.setContentText(data.get("big_text"));
        m_notificationBuilder.setAutoCancel(true);
        m_notificationBuilder.setChannelId(CHANNEL_ID);
        m_notificationBuilder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
        m_notificationBuilder.setContentIntent(pendingIntent);
        m_notificationBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        // The launcher icon is the default large icon, overwritten below when img is not null.
        m_notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));

        if (img != null) {
            m_notificationBuilder.setLargeIcon(img);
            m_notificationBuilder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(img));
        }

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            // This runs for every notification; creating a channel that already exists does not
            // change its importance.
            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, importance);
            // Configure the notification channel.
            mChannel.enableVibration(true);
            // Values alternate between wait and vibrate durations in milliseconds, starting with a
            // 100 ms wait.
            mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});

            notificationManager.createNotificationChannel(mChannel);
        }

        notificationManager.notify(notifyID, m_notificationBuilder.build());
    }

    /**
     * Fetches and decodes the image on the calling thread and returns null on any IOException,
     * including a malformed URL. decodeStream also returns null for data it cannot decode. The
     * stream closes before the finally block disconnects.
     */
    public static Bitmap getBitmapFromURL(String strURL) {
        try {
            URL url = new URL(strURL);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            try (InputStream input = connection.getInputStream()) {
                return BitmapFactory.decodeStream(input);
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            return null;
        }
    }

}
