/*
 * Base screen that supplies the shared options menu, a double-click guard, a press-to-reveal
 * password helper, the locale switch and the account-deactivation flow. onCreateOptionsMenu reads
 * badgeCount and the context field, and setBadgeCount updates the icon whenever the menu exists.
 * checkUserActiveStatus asks the server whether the account is active, then either hands control
 * to the subclass's onActiveMemberApprove or shows the deactivation dialog, which logs the user
 * out to LoginActivity. Each screen is created through attachBaseContext, so the saved locale is
 * applied to it. setNewLocale saves a new locale and restarts the screen to pick it up.
 */
package com.mitalix.skippercustomer.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.mitalix.skippercustomer.Controller.UserDetailsController;
import com.mitalix.skippercustomer.R;
import com.mitalix.skippercustomer.ui.Notification.HistoryNotification;
import com.mitalix.skippercustomer.ui.language.utlis.LanguagePopUp;
import com.mitalix.skippercustomer.ui.language.utlis.LocaleManager;
import com.mitalix.skippercustomer.ui.login.LoginActivity;
import com.mitalix.skippercustomer.utils.AppController;
import com.mitalix.skippercustomer.utils.ConnectionAndDialogue;
import com.mitalix.skippercustomer.utils.Count;
import com.mitalix.skippercustomer.utils.DialogUtils;

import java.lang.ref.WeakReference;

public abstract class BaseActivity extends AppCompatActivity {
    public MenuItem notification;
    public MenuItem languageMenu;
    // The count on the notification icon; it can arrive before the menu is created.
    String badgeCount = "0";
    /**
     * Holds the deactivation dialog while it is showing. A non-null value blocks a second one, and
     * only its OK button clears it.
     */
    public Dialog deactiveDialogue = null;
    /**
     * Null unless a subclass assigns it. onCreateOptionsMenu uses its class name to hide the
     * notification icon on the notification history screen.
     */
    public Context context;
    /**
     * Null until setMasterActivityWeakReference is called. deActivateDialog reads it through the
     * getter.
     */
    public WeakReference<BaseActivity> masterActivityWeakReference;
    /**
     * elapsedRealtime of the last click that isClicked let through.
     */
    public long mLastClickTime = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // DialogUtils keeps its loader in a static field, so it is cancelled here and does not
        // outlive this window.
        if (DialogUtils.mProgressDialog != null) {
            DialogUtils.cancelProgressDialog();
        }
    }

    public WeakReference<BaseActivity> getMasterActivityWeakReference() {
        return masterActivityWeakReference;
    }

    /**
     * Creates the weak reference to this activity on the first call and returns the same instance
     * afterwards. It must run before deActivateDialog, which dereferences the getter's result.
     */
    public WeakReference<BaseActivity> setMasterActivityWeakReference() {
        if (masterActivityWeakReference == null) {
            masterActivityWeakReference = new WeakReference<BaseActivity>(this);
        }
        return masterActivityWeakReference;
    }

    /**
     * Guards against repeated clicks.
     *
     * @return true if the previous click was less than 1000 ms ago, false otherwise
     */
    public boolean isClicked() {
        // mis-clicking prevention, using threshold of 1000 ms
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return true;
        }
        // Only accepted clicks restart the window. Example: a click accepted at 5000 ms and
        // another at 5600 ms gives 600 < 1000, so the second is dropped and the stored time stays
        // 5000; a click at 6100 ms gives 1100 and passes.
        mLastClickTime = SystemClock.elapsedRealtime();
        return false;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Returns true without changes, so the menu built in onCreateOptionsMenu is shown as it
        // is.
        return true;
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);
        notification = menu.findItem(R.id.notification);
        languageMenu = menu.findItem(R.id.language_setting);
        // Shows the last count set ("0" at first). The cast requires the notification icon in the
        // menu resource to be a LayerDrawable.
        Count.setCounting(this, (LayerDrawable) notification.getIcon(), badgeCount);
        // The language item is always hidden here, so the language branch of onOptionsItemSelected
        // is reached only if a subclass shows it.
        languageMenu.setVisible(false);
        // With no context set, the notification item keeps the visibility given in the menu
        // resource.
        if (context != null) {
            if (context.getClass().getSimpleName().equals("HistoryNotification")) {
                notification.setVisible(false);
            } else {
                notification.setVisible(true);
            }
        }
        return true;
    }


    public void setBadgeCount(String badgeCount) {
        this.badgeCount = badgeCount;
        // Before onCreateOptionsMenu has assigned notification, the menu shows it once created.
        if (notification != null) {
            Count.setCounting(this, (LayerDrawable) notification.getIcon(), badgeCount);
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.language_setting) {
            // The popup reports a position. Each of the four known positions maps to a language
            // code; any other position does nothing.
            LanguagePopUp.getInstance().setLanguage(BaseActivity.this, new LanguagePopUp.LanguageCallBackAlert() {
                @Override
                public void languageSelected(int position) {
                    switch (position) {
                        case LanguagePopUp.English:
                            // The restart is posted 100 ms later on this thread's looper, so it
                            // runs after languageSelected has returned.
                            new Handler().postDelayed(() -> {
                                setNewLocale(BaseActivity.this, "en");
                            }, 100);
                            break;
                        case LanguagePopUp.Hindi:
                            new Handler().postDelayed(() -> {
                                setNewLocale(BaseActivity.this, "hi");
                            }, 100);
                            break;
                        case LanguagePopUp.Bengali:
                            new Handler().postDelayed(() -> {
                                setNewLocale(BaseActivity.this, "bn");
                            }, 100);
                            break;
                        case LanguagePopUp.Oriya:
                            new Handler().postDelayed(() -> {
                                setNewLocale(BaseActivity.this, "or");
                            }, 100);
                            break;
                    }


                }
            });
        } else if (id == R.id.notification) {
            startActivity(new Intent(this, HistoryNotification.class));
            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
        }
        // Both handled items still fall through to the superclass, whose result is returned.
        return super.onOptionsItemSelected(item);
    }


    /**
     * Press-and-hold reveal for a password field's end icon: ACTION_DOWN on the icon shows the
     * text, and ACTION_UP masks it again and moves the cursor to the end.
     * getCompoundDrawables()[2] is the right-hand drawable, so the field must have one. Example: a
     * right edge of 1000 and an icon width of 48 count raw x of 952 or more as a hit. Returns true
     * only when the touch hit the icon, which consumes the event.
     */
    public boolean drawableOnTouchListener(MotionEvent event, EditText passwordEditLayout) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (event.getRawX() >= (passwordEditLayout.getRight() - passwordEditLayout.getCompoundDrawables()[2]
                    .getBounds().width())) {
                passwordEditLayout.setTransformationMethod(new PasswordTransformationMethod());
                // Move cursor to last
                passwordEditLayout.setSelection(passwordEditLayout.getText().length());
                return true;
            }
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (event.getRawX() >= (passwordEditLayout.getRight() - passwordEditLayout.getCompoundDrawables()[2]
                    .getBounds().width())) {
                passwordEditLayout.setTransformationMethod(new HideReturnsTransformationMethod());
                return true;
            }
        }
        return false;
    }


    /**
     * Offline, the check is skipped and the given id is approved at once. Online, success approves
     * with the id from the response, and failure shows the deactivation dialog.
     */
    public void checkUserActiveStatus(View view, String agentId) {
        if (ConnectionAndDialogue.getInstance().checkInternetConnection(BaseActivity.this)) {
            UserDetailsController.getInstance().getUserActiveStatus(BaseActivity.this, agentId, new UserDetailsController.CheckIfUserActiveCallback() {
                @Override
                public void onUserActiveDeactiveStatusResponse(Boolean isSuccess, String agent_id) {
                    if (isSuccess) {
                        onActiveMemberApprove(agent_id);
                    } else {
                        deActivateDialog(getString(R.string.DEACTIVE_MESSAGE));
                    }
                }
            });
        } else {
            onActiveMemberApprove(agentId);
        }
    }

    public abstract void onActiveMemberApprove(String id);

    /**
     * Shows at most one non-cancelable deactivation dialog. Its OK button clears stored
     * preferences, sets ISLOGIN to "0" and sends the user to login.
     */
    public void deActivateDialog(String messages) {
        if (deactiveDialogue != null) {
            return;
        }
        // Nothing is shown when the activity is gone or finishing, since Android cannot show a
        // dialog on a finished activity's window. setMasterActivityWeakReference must have been
        // called first, or the getter returns null.
        if (getMasterActivityWeakReference().get() == null || getMasterActivityWeakReference().get().isFinishing()) {
            return;
        }
        deactiveDialogue = new Dialog(BaseActivity.this);
        deactiveDialogue.requestWindowFeature(Window.FEATURE_NO_TITLE);
        deactiveDialogue.setContentView(R.layout.common_custom_alert);
        deactiveDialogue.setCanceledOnTouchOutside(false);
        deactiveDialogue.setCancelable(false);
        TextView textView = deactiveDialogue.findViewById(R.id.textDialog);
        textView.setText(messages);
        textView.setPadding(15, 15, 15, 15);
        textView.setGravity(Gravity.CENTER);
        TextView textOK = deactiveDialogue.findViewById(R.id.textOk);
        textOK.setOnClickListener(v -> {
            deactiveDialogue.dismiss();
            // Cleared so that the guard at the top admits a later call.
            deactiveDialogue = null;
            AppController.getInstance().hideProgressDialog();
            AppController.getInstance().clearSharedPreference(BaseActivity.this);
            AppController.getInstance().sharedStorage(BaseActivity.this, "ISLOGIN", "0");
            Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
            // NEW_TASK | CLEAR_TASK empties the task, so no signed-in screen stays behind login,
            // whether or not a login screen is still in it.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            finish();
        });
        deactiveDialogue.show();
    }


    //method set for attach base context we use this to set with our locale
    //this simply take context  we are sending from out locale manager
    //here configuration of context is changed to setting locale according to requirement
    // we are simple wrapping our context and returning Base Context
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleManager.setLocale(base));
    }


    //this method set the new locale and simple restart the app
    //we are doing this to apply it to whole application
    protected void setNewLocale(AppCompatActivity activity, String language) {
        // The locale is stored before the restart, so attachBaseContext of the new instance reads
        // it. Restarting from the activity's own intent with NEW_TASK | CLEAR_TASK leaves only
        // this screen in the task.
        LocaleManager.setNewLocale(this, language);
        Intent intent = activity.getIntent();
        finish();
        startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    //fetch title from label which is declared in manifest
    protected void resetTitles() {
        try {
            ActivityInfo info = getPackageManager().getActivityInfo(getComponentName(), PackageManager.GET_META_DATA);
            // labelRes is 0 when the manifest gives the activity no label resource; the title is
            // then left as it is.
            if (info.labelRes != 0) {
                setTitle(info.labelRes);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // A missing component is only logged, and the title stays unchanged.
            e.printStackTrace();
        }
    }

}
