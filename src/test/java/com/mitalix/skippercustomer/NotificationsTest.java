/*
 * Checks the notification history screen opened from the dashboard's bell menu item, and the
 * handling of push messages by MyFirebaseMessagingService. History tests log in and open the
 * screen through openHistory(), which waits until rows are bound. They read titles through row(),
 * which needs a laid-out view holder. Push tests call the messaging service directly, then read
 * the single posted notification and follow its content intent through NotificationActivity to the
 * screen it starts. Marking as read and deleting are confirmed on the loyalty server through
 * notification().
 */
package com.mitalix.skippercustomer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.RemoteMessage;
import com.mitalix.skippercustomer.ui.Notification.HistoryNotification;
import com.mitalix.skippercustomer.ui.Notification.NotificationActivity;
import com.mitalix.skippercustomer.ui.dashboard.MainActivity;
import com.mitalix.skippercustomer.ui.promotion.PromotionActivity;
import com.mitalix.skippercustomer.utils.service.MyFirebaseMessagingService;

import java.util.ArrayList;
import java.util.List;

import loyaltyserver.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The notification history from the toolbar bell, and push messages. */
public class NotificationsTest extends AppTest {

    @Test
    public void historyListsMarksReadAndDeletes() {
        MainActivity main = login("9876500001", "ravi@123");
        HistoryNotification history = openHistory(main);
        // The history lists these four titles in this order; positions 1 and 2 below refer to it.
        assertEquals(List.of("Redemption dispatched", "Monsoon Double Points", "Claim rejected", "Points credited"), titles(history));

        tap(row(history, 1)); // Monsoon Double Points, unread
        // Only notification "2" becomes read; notification "3" staying unread shows the tap
        // affected just its own row.
        waitFor("the server to mark it read", () -> notification("2").flag("read"));
        assertFalse(notification("3").flag("read"));

        swipe(history, 2); // Claim rejected
        waitFor("the server to delete it", () -> notification("3") == null);
        assertEquals(List.of("Redemption dispatched", "Monsoon Double Points", "Points credited"), titles(history));
        // Reopening the screen reloads from the server, so the deletion must have been stored
        // there, not just removed from the adapter.
        assertEquals(List.of("Redemption dispatched", "Monsoon Double Points", "Points credited"), titles(openHistory(main)));
    }

    @Test
    public void emptyHistoryShowsNoData() {
        MainActivity main = login("9876500008", "priya321");
        shadowOf(main).clickMenuItem(R.id.notification);
        HistoryNotification history = next(main, HistoryNotification.class);
        // This member has no notifications, so the no-data text shows and the list is hidden.
        waitFor("the no-data text", () -> history.findViewById(R.id.error_txt).isShown());
        assertFalse(list(history).isShown());
    }

    @Test
    public void pushPostsANotificationThatOpensWhatItNames() {
        // ActionType "100" with id "2" must open the promotion screen with that ID; ActionType "1"
        // below must open the history instead.
        push("Plumber Meet 2026", "Seats are open.", "100", "2");
        Notification posted = posted();
        assertEquals("Plumber Meet 2026", posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Seats are open.", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent opened = tapNotification(posted);
        assertEquals(PromotionActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("2", opened.getStringExtra("PROMOTION_ID"));

        push("Points credited", "240 points credited.", "1", "7");
        // posted() still finds exactly one notification after the second push, so the new message
        // replaced the first in the manager.
        assertEquals("Points credited", posted().extras.getString(Notification.EXTRA_TITLE));
        assertEquals(HistoryNotification.class.getName(), tapNotification(posted()).getComponent().getClassName());
    }

    @Test
    public void newPushTokenIsSentAtLogin() {
        // The token arrives before anyone is logged in, and the login must carry it to the
        // member's record on the server.
        Robolectric.setupService(MyFirebaseMessagingService.class).onNewToken("token-of-this-device");
        login("9876500002", "meena#456");
        assertEquals("token-of-this-device", server.store().find("member", "id", "102").str("pushId"));
    }

    private static void push(String title, String text, String actionType, String id) {
        // The message's data keys are the ones the service reads: title, big_text, ActionType, id
        // and PushUserActionID.
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage.Builder("app@fcm")
                .addData("title", title).addData("big_text", text).addData("ActionType", actionType)
                .addData("id", id).addData("PushUserActionID", "9").build());
    }

    private static Notification posted() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification must be posted, and it is read under ID 1.
        assertEquals(1, shadowOf(manager).size());
        return shadowOf(manager).getNotification(1);
    }

    /** Follows the notification's tap into NotificationActivity and returns what it started. */
    private static Intent tapNotification(Notification notification) {
        Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(NotificationActivity.class.getName(), intent.getComponent().getClassName());
        NotificationActivity screen = Robolectric.buildActivity(NotificationActivity.class, intent).setup().get();
        // NotificationActivity must finish right away and only forward to the target screen.
        assertTrue(screen.isFinishing());
        return shadowOf(screen).getNextStartedActivity();
    }

    private static HistoryNotification openHistory(MainActivity main) {
        shadowOf(main).clickMenuItem(R.id.notification);
        HistoryNotification history = next(main, HistoryNotification.class);
        waitFor("the notifications", () -> list(history).getChildCount() > 0);
        return history;
    }

    private static RecyclerView list(HistoryNotification history) {
        return history.findViewById(R.id.loyalty_prog_recycler);
    }

    private static View row(HistoryNotification history, int position) {
        return list(history).findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<String> titles(HistoryNotification history) {
        List<String> titles = new ArrayList<>();
        // findViewHolderForAdapterPosition returns null for positions that are not laid out, so
        // each row is scrolled into view before it is read.
        for (int i = 0; i < list(history).getAdapter().getItemCount(); i++) {
            list(history).scrollToPosition(i);
            pass(50);
            titles.add(((TextView) row(history, i).findViewById(R.id.notification_title)).getText().toString());
        }
        // The list returns to the top so later row() calls for the first positions still find
        // their holders.
        list(history).scrollToPosition(0);
        pass(50);
        return titles;
    }

    /** Drags the row to the right across most of the list's width, as a finger does, and lets it fly out. */
    private static void swipe(HistoryNotification history, int position) {
        RecyclerView list = list(history);
        View row = row(history, position);
        // Every event stays on the row's vertical middle, so the gesture is purely horizontal.
        float y = row.getTop() + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, y, 0));
        // Ten moves, 20 ms apart, advance x by 40 px each, from 10 to 410, and the release at 220
        // ms lands at 410; a fast, long drag like this is taken as a swipe.
        for (int step = 1; step <= 10; step++) {
            list.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 20, MotionEvent.ACTION_MOVE, 10 + step * 40, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 220, MotionEvent.ACTION_UP, 410, y, 0));
        // A second is allowed to pass so the dismiss animation and the server delete can run.
        pass(1000);
    }

    /**
     * Returns null once the server has deleted the record, and the delete wait relies on that.
     */
    private Store.Rec notification(String id) {
        return server.store().find("notification", "id", id);
    }
}
