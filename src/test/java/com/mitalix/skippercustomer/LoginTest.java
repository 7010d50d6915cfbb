/*
 * Drives the login screen through a Robolectric-built app start, covering the terms panel,
 * credential checks, the pending-deletion dialog, password reset and the link to sign-up. Each
 * flow begins with loginScreen(), which launches the splash screen and walks past the language
 * screen to the login activity. submit() fills both fields and ticks the terms box before tapping
 * log-in. The tests then check what was started, what landed in preferences and what changed on
 * the in-memory loyalty server behind the `server` field. Two tests call BaseSoapClientAsyncTask
 * and AppController directly, without any screen.
 */
package com.mitalix.skippercustomer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.mitalix.skippercustomer.ui.dashboard.MainActivity;
import com.mitalix.skippercustomer.ui.login.ForgotPassword;
import com.mitalix.skippercustomer.ui.login.LoginActivity;
import com.mitalix.skippercustomer.ui.registration.RegistrationActivity;
import com.mitalix.skippercustomer.ui.splash.SplashScreen;
import com.mitalix.skippercustomer.utils.AppController;
import com.mitalix.skippercustomer.utils.BaseSoapClientAsyncTask;
import com.mitalix.skippercustomer.utils.PreferenceHelper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The login screen reached from the app's start: T&C, log-in, pending deletion, forgotten password, sign-up. */
public class LoginTest extends AppTest {

    @Test
    public void termsAreAcceptedOrDeclinedAndThePasswordShown() {
        // The same link view is tapped three times, so all three ways of closing the panel
        // (accept, decline, back) are checked against one checkbox.
        LoginActivity screen = loginScreen();
        View terms = screen.findViewById(R.id.TC_host);
        CheckBox tick = screen.findViewById(R.id._tc_btn);
        View link = find(screen.getWindow().getDecorView(), screen.getString(R.string.terms_amp_conditions));
        tap(link);
        assertEquals(View.VISIBLE, terms.getVisibility());
        tap(screen.findViewById(R.id.accept_btn));
        assertTrue(tick.isChecked());
        assertEquals(View.GONE, terms.getVisibility());
        tap(link);
        tap(screen.findViewById(R.id.declien_btn));
        assertFalse(tick.isChecked());
        // The box is ticked by hand before back is pressed, so the assertion that follows shows
        // that back clears a tick it did not set itself.
        tick.setChecked(true);
        tap(link);
        screen.onBackPressed();
        assertFalse(tick.isChecked());
        assertEquals(View.GONE, terms.getVisibility());

        EditText password = screen.findViewById(R.id.pwd);
        // Two touches on the eye must toggle the field: first the text is shown, then it is masked
        // again.
        touchEye(password);
        assertSame(HideReturnsTransformationMethod.getInstance(), password.getTransformationMethod());
        touchEye(password);
        assertSame(PasswordTransformationMethod.getInstance(), password.getTransformationMethod());
    }

    @Test
    public void knownMemberLogsInByMobileOrLoyaltyId() {
        LoginActivity screen = loginScreen();
        // A mobile number logs in here; the second login below uses a loyalty ID, and the stored
        // IDs must switch to that member's.
        submit(screen, "9876500001", "ravi@123");
        next(screen, MainActivity.class);
        assertEquals("1", pref("ISLOGIN"));
        assertEquals("101", pref("CUSTOMERID"));
        assertEquals("SKP0101", pref("LOYALTYID"));
        assertEquals("Mr", pref("PREFIX"));
        assertEquals("1", pref("CUSTOMERTYPEID"));
        assertEquals("0", pref("PIN_STATUS"));
        assertTrue(pref("PWD").matches("[0-9a-f]{64}")); // a one-way hash, not the password
        assertEquals("true", pref("LOGGEDIN"));
        login("SKP0103", "arun2024");
        assertEquals("103", pref("CUSTOMERID"));
        assertEquals("SKP0103", pref("LOYALTYID"));
    }

    /** Markup characters (an ampersand, an apostrophe, angle brackets) in a password or a name reach the server as typed. */
    @Test
    public void markupCharactersReachTheServerAsTyped() {
        // The member's stored password is changed before the attempt, so the login can only
        // succeed if every markup character arrives unaltered.
        server.store().member("101").set("password", "ravi&o'<123>");
        LoginActivity screen = loginScreen();
        submit(screen, "9876500001", "ravi&o'<123>");
        next(screen, MainActivity.class);
        assertEquals("101", pref("CUSTOMERID"));

        // The markup goes into the first name of the member with a pending deletion, because that
        // name comes back in the deletion dialog and the cancel request.
        server.store().member("104").set("firstName", "Sita <S&S>");
        LoginActivity again = launch(LoginActivity.class);
        submit(again, "9876500004", "sita1234");
        // The pending-deletion dialog must appear and its cancel flow must run to the end, which
        // shows the marked-up name did not break the reply.
        tap(dialogWith(R.id.cancelBtn).findViewById(R.id.cancelBtn));
        tap(dialogWith(R.id.yesBtn).findViewById(R.id.yesBtn));
        dialogWith(R.id.backBtn);
        assertFalse(server.store().member("104").flag("isDelete"));
    }

    @Test
    public void wrongOrShortPasswordIsRefused() {
        LoginActivity screen = loginScreen();
        // A four-character password is refused on the field itself, so no request is sent and no
        // result arrives.
        submit(screen, "9876500001", "ravi");
        assertEquals(screen.getString(R.string.error_invalid_password),
                ((EditText) screen.findViewById(R.id.pwd)).getError().toString());
        // A password of valid length that does not match reaches the server, and the refusal
        // appears as text somewhere in the window.
        submit(screen, "9876500001", "ravi@124");
        waitFor("the invalid-login message", () -> find(screen.getWindow().getDecorView(),
                screen.getString(R.string.invalid_user_mobile_number_and_password)) != null);
        assertNull(shadowOf(screen).getNextStartedActivity());
        // No login state is stored, so the preference stays empty instead of holding "1".
        assertEquals("", pref("ISLOGIN"));
    }

    @Test
    public void pendingDeletionIsShownAndCancelled() {
        LoginActivity screen = loginScreen();
        // This member is marked for deletion on the server, so log-in opens an information dialog
        // and not the dashboard.
        submit(screen, "9876500004", "sita1234");
        Dialog info = dialogWith(R.id.cancelBtn);
        assertEquals("Sita Behera", text(info, R.id.name));
        assertEquals("SKP0104", text(info, R.id.membershipId));
        assertEquals("sita.behera@example.com", text(info, R.id.emailID));
        assertEquals("01/12/2026", text(info, R.id.dateOfRequest));
        assertEquals(screen.getString(R.string.pending), text(info, R.id.status));
        // The check is not-equal, not equal-to-empty: any value except "1" blocks an automatic
        // login on the next start.
        assertNotEquals("1", pref("ISLOGIN")); // the next start must not let this member in
        tap(info.findViewById(R.id.cancelBtn));
        // Cancelling asks for confirmation; after yes, a final dialog with a back button confirms
        // that the server cleared the deletion flag.
        tap(dialogWith(R.id.yesBtn).findViewById(R.id.yesBtn));
        dialogWith(R.id.backBtn);
        assertFalse(server.store().member("104").flag("isDelete"));
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void forgottenPasswordIsReplacedByANewOne() {
        ForgotPassword forgot = forgotScreen();
        type(forgot, R.id.LoginID, "9876500001");
        tap(forgot.findViewById(R.id.loginBtn));
        // The reset screen closes itself once the server has answered, so its finishing is the
        // signal that the reset is over.
        waitFor("the reset", forgot::isFinishing);
        assertEquals(forgot.getString(R.string.new_pwd_sent_to_regstrd_mob_no), ShadowToast.getTextOfLatestToast());
        String sent = server.store().member("101").str("password");
        assertNotEquals("ravi@123", sent);
        // The first outbox message must carry the new password that was stored on the server.
        assertTrue(server.store().outbox.get(0).contains(sent));
        LoginActivity screen = launch(LoginActivity.class);
        // The old password must now fail, and the one that was sent must succeed.
        submit(screen, "9876500001", "ravi@123");
        waitFor("the invalid-login message", () -> find(screen.getWindow().getDecorView(),
                screen.getString(R.string.invalid_user_mobile_number_and_password)) != null);
        login("9876500001", sent);
        assertEquals("101", pref("CUSTOMERID"));
    }

    @Test
    public void forgotPasswordAnswersUnknownAndInactiveMembers() {
        ForgotPassword forgot = forgotScreen();
        // No member has this number, so the reply text is searched for anywhere in the window.
        type(forgot, R.id.LoginID, "9000000000");
        tap(forgot.findViewById(R.id.loginBtn));
        waitFor("member does not exist", () -> find(forgot.getWindow().getDecorView(),
                forgot.getString(R.string.member_doesnot_exists)) != null);
        // Each row pairs a member's number with the dialog text expected for that inactive state.
        String[][] inactive = {{"9876500005", forgot.getString(R.string.ENROLLED_VERIFIED_NOT_ACTIVE)},
                {"9876500006", forgot.getString(R.string.ENROLLED_NOT_ACTIVE_NOT_VERIFIED)}};
        for (String[] member : inactive) {
            type(forgot, R.id.LoginID, member[0]);
            tap(forgot.findViewById(R.id.loginBtn));
            // The dialog is looked up again on every check, because each loop pass opens a new
            // one.
            waitFor(member[1], () -> ShadowDialog.getLatestDialog().findViewById(R.id.textDialog) != null
                    && member[1].equals(text(ShadowDialog.getLatestDialog(), R.id.textDialog)));
        }
        // The inactive member's password is unchanged and no message was queued, so a refused
        // reset leaves the server as it was.
        assertEquals("gopal555", server.store().member("105").str("password"));
        assertTrue(server.store().outbox.isEmpty());
    }

    @Test
    public void signUpLinkOpensRegistration() {
        LoginActivity screen = loginScreen();
        tap(screen.findViewById(R.id.signUP));
        next(screen, RegistrationActivity.class);
    }

    /** A request that the server refuses is reported as a failure, and not as a success as well. */
    @Test
    public void refusedRequestIsReportedAsAFailureOnly() {
        // A concurrent list takes the callbacks, so entries added on the task's side are seen by
        // the asserting test thread.
        List<String> calls = new CopyOnWriteArrayList<>();
        // The SOAP action names an operation that does not exist, so the server is bound to refuse
        // the request.
        BaseSoapClientAsyncTask request = new BaseSoapClientAsyncTask(RuntimeEnvironment.getApplication(), "https://loyalty-service.example/CustomerMobileServives.svc",
                "http://ArokiaIT.Skipper.Common.Contract.ServiceContracts/IMobileApi/NoSuchOperation", "<soapenv:Envelope/>",
                new BaseSoapClientAsyncTask.BaseSoapClientResponse() {
                    @Override
                    public void onSuccess(Boolean status, String message) {
                        calls.add("success");
                    }

                    @Override
                    public void onFailure(Boolean status, String message) {
                        calls.add("failure");
                    }
                });
        request.execute();
        waitFor("the request to end", () -> request.getStatus() == AsyncTask.Status.FINISHED);
        // Exactly one entry is expected: a refusal that also fired onSuccess would leave two.
        assertEquals(List.of("failure"), calls);
    }

    /** The encoding before registration takes a code of five capitals, and ends in the salt as 8 hex digits. */
    @Test
    public void encodingBeforeRegistrationTakesAFiveLetterCode() {
        String encoded = AppController.getInstance().encryptionBeforeRegd(RuntimeEnvironment.getApplication(), "9876500001", "ABCDE");
        // The regex checks both the length and lowercase hex; the encoded text is passed as the
        // assertion message so a failure shows what came back.
        assertTrue(encoded, encoded.matches("[0-9a-f]{28}"));
    }

    /** Clearing the stored data as the first thing in a fresh start (a logout) empties the app's storage. */
    @Test
    public void storedDataIsClearedOnAFreshStart() {
        SharedPreferences storage = RuntimeEnvironment.getApplication().getSharedPreferences("STORAGE", Context.MODE_PRIVATE);
        // commit() writes synchronously, so the entry is stored before clearAllData runs.
        storage.edit().putString("USER_DETAILS", "{}").commit();
        PreferenceHelper.getPreferenceHelper().clearAllData(RuntimeEnvironment.getApplication());
        assertTrue(storage.getAll().isEmpty());
    }

    /** Starts the app as a new install and returns the login screen under the language screen. */
    private static LoginActivity loginScreen() {
        // A fresh app start, with no login saved, redirects from the splash screen to the language
        // and login screens.
        SplashScreen splash = startApp();
        waitFor("the redirect", splash::isFinishing);
        // Started activities come off a queue in order, so taking the language screen first leaves
        // the login screen as the next one.
        shadowOf(splash).getNextStartedActivity(); // the language screen, on top
        return next(splash, LoginActivity.class);
    }

    private static ForgotPassword forgotScreen() {
        LoginActivity screen = loginScreen();
        tap(screen.findViewById(R.id.forgotPassword));
        return next(screen, ForgotPassword.class);
    }

    private static void submit(LoginActivity screen, String user, String password) {
        type(screen, R.id.LoginID, user);
        type(screen, R.id.pwd, password);
        ((CheckBox) screen.findViewById(R.id._tc_btn)).setChecked(true);
        tap(screen.findViewById(R.id.loginBtn));
    }

    /** A tap on the field's right drawable (the eye). */
    private static void touchEye(EditText field) {
        // Only an ACTION_UP is sent, with no DOWN before it, at x = right - 1 and y = 1 near the
        // top-right corner; the test relies on the field reacting to that single event.
        field.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, field.getRight() - 1, 1, 0));
    }

    private static Dialog dialogWith(int id) {
        // The latest dialog must be showing and must contain the view, so a dialog still closing
        // or one of another kind is not returned.
        waitFor("a dialog with " + id, () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(id) != null);
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** The view (snackbar text, link) showing this text in the window, or null. */
    private static View find(View view, String text) {
        // A depth-first search returns the first view in child order whose text equals the given
        // text character for character, for example a snackbar message or a clickable span's text.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
