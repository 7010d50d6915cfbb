/*
 * Covers the support area: the hub's cards and drawer rows, raising a ticket with a photo, reading
 * ticket conversations, and replying with text and a cropped photo. It also covers the help line
 * dialer, the gallery permission path, and how the base screen handles its loader and alerts. Most
 * tests start from supportHub, which logs in as member 101 and opens the support tab; openTicket
 * goes on to the ticket list and one ticket's chat. Pickers are answered in the system's place:
 * PHOTO is registered under a content URI, and that URI is handed back as the activity result.
 * Outcomes are checked in rows read straight from RecyclerView children and in the store's ticket
 * and ticketmessage records.
 */
package com.mitalix.skippercustomer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.mitalix.skippercustomer.ui.ChatScreen.MasterActivity;
import com.mitalix.skippercustomer.ui.ChatScreen.NewTicketActivity;
import com.mitalix.skippercustomer.ui.ChatScreen.QueryChatActivity;
import com.mitalix.skippercustomer.ui.ChatScreen.QueryListActivity;
import com.mitalix.skippercustomer.ui.ChatScreen.helpLine.HelpLine;
import com.mitalix.skippercustomer.ui.dashboard.MainActivity;
import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.vmb.fileSelect.FileSelectorActivity;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import loyaltyserver.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Support: the hub, tickets (raise, read, reply with text and photo) and the help line. */
public class SupportTest extends AppTest {

    /**
     * This is the id of the message view inside a Material Snackbar, used to read validation
     * messages that the form shows as snackbars.
     */
    private static final int SNACKBAR_TEXT = com.google.android.material.R.id.snackbar_text;

    /** A small PNG, as a gallery would hand it over. */
    private static final byte[] PHOTO = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAD0lEQVR42mPYgAMwDC0JAJPFhAEUqQ1IAAAAAElFTkSuQmCC");

    @Test
    public void hubCardsAndDrawerRowsOpenTicketListAndHelpLine() {
        // The card ids do not match their destinations: my_claims_card opens the ticket list and
        // my_redemptions_card opens the help line, as do the d_query and d_support drawer rows.
        MainActivity main = login("9876500001", "ravi@123");
        tap(main.findViewById(R.id.navigation_support));
        tap(main.findViewById(R.id.my_claims_card));
        next(main, QueryListActivity.class);
        tap(main.findViewById(R.id.my_redemptions_card));
        next(main, HelpLine.class);
        tap(main.findViewById(R.id.d_query));
        next(main, QueryListActivity.class);
        tap(main.findViewById(R.id.d_support));
        next(main, HelpLine.class);
    }

    @Test
    public void raisedTicketWithImageShowsInTicketList() {
        MainActivity main = supportHub();
        tap(main.findViewById(R.id.my_claims_card));
        // open keeps the list's controller so the test can stop the list now and restart and
        // resume it later.
        ActivityController<QueryListActivity> listScreen = open(main, QueryListActivity.class);
        NewTicketActivity form = newTicketForm(listScreen);
        ((Spinner) form.findViewById(R.id.help_topic_spinner)).setSelection(3);
        type(form, R.id.query_summary, "Bank transfer not received");
        type(form, R.id.query_details, "500 points sent to my bank on 2 March have not arrived");
        Uri photo = Uri.parse("content://media/external/images/media/7");
        // The URI must be registered before the picker answers, because the form opens it once the
        // result arrives.
        shadowOf(form.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(PHOTO));
        tap(form.findViewById(R.id.browseImg));
        FileSelectorActivity picker = next(form, FileSelectorActivity.class);
        // The picker answers its own request with the photo URI, and that result flows on to the
        // form.
        answer(picker, Activity.RESULT_OK, new Intent().setData(photo));
        waitFor("the preview", () -> form.findViewById(R.id.general_profile_photo).getVisibility() == View.VISIBLE);
        tap(form.findViewById(R.id.query_submit));
        // text on a Dialog returns an empty string while no dialog or view is present, so the wait
        // can poll before the confirmation appears.
        waitFor("the confirmation", () -> text(ShadowDialog.getLatestDialog(), R.id.textDialog)
                .equals(form.getString(R.string.your_query_has_been_submitted_successfully)));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.textOk));
        assertTrue(form.isFinishing());
        // The new ticket gets id 3, after the two tickets in the fixture (see the count of 2 in
        // newTicketNeedsATopicAndDetails); its image path begins with the ticket id.
        Store.Rec first = server.store().find("ticketmessage", "ticketId", "3");
        assertEquals("500 points sent to my bank on 2 March have not arrived", first.str("message"));
        assertTrue(first.str("image").startsWith("UploadFiles/QueryImages/3_"));

        // Restarting and resuming the stopped list is what brings it back after the form finishes;
        // the wait expects the reload to put ticket #3 first.
        QueryListActivity list = listScreen.restart().resume().get();
        waitFor("the new ticket on top", () -> text(rows(list, R.id.query_list_recycler).get(0), R.id.ticket_id).equals("#3"));
        View row = rows(list, R.id.query_list_recycler).get(0);
        assertEquals("Bank transfer", text(row, R.id.help_topic));
        assertEquals("Bank transfer not received", text(row, R.id.query_summary));
        assertEquals("Open", text(row, R.id.ticket_status));
    }

    @Test
    public void newTicketNeedsATopicAndDetails() {
        MainActivity main = supportHub();
        tap(main.findViewById(R.id.my_claims_card));
        NewTicketActivity form = newTicketForm(open(main, QueryListActivity.class));
        tap(form.findViewById(R.id.query_submit));
        // With nothing filled in, the first problem reported is the missing topic, shown in a
        // snackbar.
        assertEquals(form.getString(R.string.select_any_topic), text(form.getWindow().getDecorView(), SNACKBAR_TEXT));
        ((Spinner) form.findViewById(R.id.help_topic_spinner)).setSelection(1);
        tap(form.findViewById(R.id.query_submit));
        // String.valueOf turns a missing error into "null" instead of throwing, so the failure
        // message stays readable.
        assertEquals(form.getString(R.string.enter_query_details), String.valueOf(((EditText) form.findViewById(R.id.query_details)).getError()));
        // The store still holds its two tickets, so neither invalid submit reached the server.
        assertEquals(2, server.store().all("ticket").size());
    }

    @Test
    public void ticketShowsMessagesOldestFirstAndClosedOneTakesNoReply() {
        QueryChatActivity closed = openTicket("#1");
        // Rows come in adapter order: index 0 is the member's first message and index 1 is the
        // support reply.
        List<View> messages = rows(closed, R.id.query_chat_recycler);
        assertEquals("My pressure cooker redemption has not arrived yet.", text(messages.get(0), R.id.chat_message));
        assertEquals("Support team", text(messages.get(1), R.id.chat_replied_by));
        // A closed ticket hides the input layout, while the open ticket #2 shows it.
        assertEquals(View.GONE, closed.findViewById(R.id.chatEnterLayout).getVisibility());
        assertEquals(View.VISIBLE, openTicket("#2").findViewById(R.id.chatEnterLayout).getVisibility());
    }

    @Test
    public void replyWithTextThenPhotoShowsInChat() {
        QueryChatActivity chat = openTicket("#2");
        type(chat, R.id.query_details_fld, "The retailer says the invoice was uploaded");
        tap(chat.findViewById(R.id.send_query_btn));
        waitFor("the text reply", () -> text(last(chat), R.id.chat_message).equals("The retailer says the invoice was uploaded"));
        assertEquals("Ravi Kumar", text(last(chat), R.id.chat_replied_by));

        // The permission is granted up front so the gallery opens at once;
        // galleryOpensOnceItsPermissionIsGranted covers the other path.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Uri photo = Uri.parse("content://media/external/images/media/8");
        shadowOf(chat.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(PHOTO));
        tap(chat.findViewById(R.id.imageAdd));
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        choice.getListView().performItemClick(null, 0, 0); // "Select photo from gallery"
        // The gallery result goes to the chat, which then starts the cropper for a result, read on
        // the next line.
        answer(chat, Activity.RESULT_OK, new Intent().setData(photo));
        ShadowActivity.IntentForResult crop = shadowOf(chat).getNextStartedActivityForResult();
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        // This is the root of the cropper's layout; its child at index 1 is tapped as the crop
        // button.
        ViewGroup cropScreen = (ViewGroup) ((ViewGroup) cropper.findViewById(android.R.id.content)).getChildAt(0);
        tap(cropScreen.getChildAt(1)); // the crop button
        // The cropper's own result code and intent are forwarded to the chat, as if the cropper
        // had finished and returned.
        shadowOf(chat).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        // The chat scrolls to its last message: the photo.
        waitFor("the photo reply", () -> last(chat).findViewById(R.id.chat_image).getVisibility() == View.VISIBLE);
        // Four items: ticket 2's two stored messages (see the count of 2 in the next test), plus
        // the text reply and the photo reply.
        assertEquals(4, ((RecyclerView) chat.findViewById(R.id.query_chat_recycler)).getAdapter().getItemCount());
        assertTrue(server.store().find("ticketmessage", "id", "6").str("image").endsWith(".png"));
    }

    @Test
    public void replyOnTicketClosedMeanwhileIsRefusedAndKept() {
        QueryChatActivity chat = openTicket("#2");
        // The ticket is closed only in the store after the chat has opened, so the screen still
        // offers input and the server does the refusing.
        server.store().find("ticket", "id", "2").set("status", "Closed");
        type(chat, R.id.query_details_fld, "Any news?");
        tap(chat.findViewById(R.id.send_query_btn));
        waitFor("the refusal", () -> "This ticket is closed".equals(ShadowToast.getTextOfLatestToast()));
        // The refused text stays in the field, so the member does not lose what was typed.
        assertEquals("Any news?", text(chat.getWindow().getDecorView(), R.id.query_details_fld));
        // Ticket 2 still has its two messages, so the refused reply was not stored.
        assertEquals(2, server.store().where("ticketmessage", r -> r.str("ticketId").equals("2")).size());
    }

    @Test
    public void helpLineListsContactsAndDialsTappedNumber() {
        MainActivity main = supportHub();
        tap(main.findViewById(R.id.my_redemptions_card));
        HelpLine helpLine = next(main, HelpLine.class);
        // The wait counts laid-out rows, which here means all three contacts; row 1 is the
        // redemption desk.
        waitFor("the contacts", () -> rows(helpLine, R.id.help_line_recycler).size() == 3);
        View desk = rows(helpLine, R.id.help_line_recycler).get(1);
        assertEquals("Redemption Help Desk", text(desk, R.id.userName));
        tap(desk.findViewById(R.id.mobileNumber));
        Intent dial = shadowOf(helpLine).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:5550100199", dial.getDataString());
    }

    /** Picking the gallery before its permission is granted opens it once the member grants it. */
    @Test
    public void galleryOpensOnceItsPermissionIsGranted() {
        QueryChatActivity chat = openTicket("#2");
        tap(chat.findViewById(R.id.imageAdd));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0); // "Select photo from gallery"
        // The chat asked for the permission because it was not granted. The test grants what was
        // requested and then calls the callback itself, as the system would.
        ShadowActivity.PermissionsRequest asked = shadowOf(chat).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        chat.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        // The gallery request is wrapped in a chooser, so the started intent's action is
        // ACTION_CHOOSER.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(chat).getNextStartedActivityForResult().intent.getAction());
    }

    /** An alert over a support screen's loader closes the loader, and once closed it gives way to the next loader. */
    @Test
    public void alertReplacesTheLoaderAndGivesWayToTheNext() {
        QueryChatActivity chat = openTicket("#2");
        // The loader is captured first, so the test can check that the alert closed it.
        chat.showProgressDialog(chat);
        Dialog loader = ShadowDialog.getLatestDialog();
        chat.setAlertMessages(chat, false, "Reply saved", new MasterActivity.CallBackAlerts() {
            @Override
            public void onOKResponse() {
            }

            @Override
            public void onCancelResponse() {
            }
        });
        Dialog alert = ShadowDialog.getLatestDialog();
        assertFalse(loader.isShowing());
        tap(alert.findViewById(R.id.textOk));
        // After OK, a new loader can show; the dismissed alert stays closed and the new loader is
        // the latest dialog.
        chat.showProgressDialog(chat);
        assertFalse(alert.isShowing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Taps the list's new-ticket button (the list then stops) and waits for the form's topics. */
    private static NewTicketActivity newTicketForm(ActivityController<QueryListActivity> listScreen) {
        QueryListActivity list = listScreen.get();
        // The list must have rows before the button is tapped, since the test later relies on the
        // reload that fills it.
        waitFor("the tickets", () -> !rows(list, R.id.query_list_recycler).isEmpty());
        tap(list.findViewById(R.id.new_ticket_btn));
        // Pausing and stopping the list mirrors it going into the background behind the form, so a
        // later restart and resume can bring it back.
        listScreen.pause().stop();
        NewTicketActivity form = next(list, NewTicketActivity.class);
        // The form is ready once the topic spinner holds six entries.
        waitFor("the topics", () -> ((Spinner) form.findViewById(R.id.help_topic_spinner)).getCount() == 6);
        return form;
    }

    private MainActivity supportHub() {
        MainActivity main = login("9876500001", "ravi@123");
        tap(main.findViewById(R.id.navigation_support));
        return main;
    }

    /** Opens the ticket list from the hub and taps the ticket with this number. */
    private QueryChatActivity openTicket(String number) {
        MainActivity main = supportHub();
        tap(main.findViewById(R.id.my_claims_card));
        QueryListActivity list = next(main, QueryListActivity.class);
        waitFor("the tickets", () -> !rows(list, R.id.query_list_recycler).isEmpty());
        // Every row whose ticket number matches is tapped; ticket numbers are distinct, so one
        // chat is expected.
        for (View row : rows(list, R.id.query_list_recycler)) {
            if (text(row, R.id.ticket_id).equals(number)) tap(row);
        }
        QueryChatActivity chat = next(list, QueryChatActivity.class);
        // The wait for messages also ensures that last and rows have children to read.
        waitFor("the messages", () -> !rows(chat, R.id.query_chat_recycler).isEmpty());
        return chat;
    }

    /** Waits until the screen starts another activity, then creates and shows it, keeping its controller. */
    private static <T extends Activity> ActivityController<T> open(Activity from, Class<T> expected) {
        Intent[] started = new Intent[1];
        // The one-slot array carries the intent out of the lambda, which can only capture
        // effectively final locals; polling stops at the first non-null intent, which is the one
        // kept.
        waitFor(expected.getSimpleName(), () -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        return Robolectric.buildActivity(expected, started[0]).setup();
    }

    /** Answers the activity the screen started for a result (a picker) with this result. */
    private static void answer(Activity screen, int resultCode, Intent data) {
        // The result is delivered against the recorded request, so it returns under the request
        // code the screen used.
        ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).receiveResult(asked.intent, resultCode, data);
    }

    private static List<View> rows(Activity screen, int recycler) {
        RecyclerView list = screen.findViewById(recycler);
        List<View> rows = new ArrayList<>();
        // Only attached children are collected, meaning rows currently laid out on screen, not
        // every adapter item.
        for (int i = 0; i < list.getChildCount(); i++) rows.add(list.getChildAt(i));
        return rows;
    }

    private static View last(QueryChatActivity chat) {
        List<View> rows = rows(chat, R.id.query_chat_recycler);
        // This throws on an empty list, so callers wait for messages first.
        return rows.get(rows.size() - 1);
    }

    private static String text(Dialog in, int id) {
        // A missing dialog or view yields an empty string instead of an exception, so this can be
        // polled inside a wait.
        return in == null || in.findViewById(id) == null ? "" : ((TextView) in.findViewById(id)).getText().toString();
    }
}
