/*
 * Shared helpers for the app's screens, reached through one lazily created instance. They show
 * toasts, snackbars, a progress loader and many custom dialogs, and they store strings in private
 * shared preferences, including the logged-in user as JSON. They also convert date strings between
 * slash and dash layouts, scale and Base64-encode bitmaps, hash passwords, and scramble text with
 * a key. The dialog fields keep state across calls. The loader is built once and reused until it
 * is hidden. Some fields, such as mDialogs, are reused by several methods, so a new dialog
 * replaces the one an older listener still points at.
 */
package com.mitalix.skippercustomer.utils;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.Patterns;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.github.rongi.rotate_layout.layout.RotateLayout;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.mitalix.skippercustomer.R;
import com.mitalix.skippercustomer.model.pojo.LoginResponseData;
import com.mitalix.skippercustomer.model.pojo.LoginUserDetails;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * A singleton. Callers use getInstance() rather than the constructor, so every screen shares the
 * dialog fields below.
 */
public class AppController {

    /**
     * Created on the first getInstance() call and kept for the life of the process.
     */
    private static AppController appControllerInstance = null;
    /**
     * The progress loader. showProgressDialog sets it and hideProgressDialog clears it, so a
     * non-null value means a loader has already been built.
     */
    Dialog dialog = null;
    /**
     * Shared by showCustomDialog, showClaimStatusDialog and showActivityDialogs. Click listeners
     * read this field when they fire, not when they were attached, so they act on whichever of
     * those dialogs was opened last.
     */
    Dialog mDialogs;
    Dialog ImageZoomDialog = null;
    Dialog mChangePasswordDialogs;
    Dialog commonAnimationDialog;
    Dialog commonDialog;
    Dialog callDialog;
    Dialog commonDialogg;

    Dialog cancelInfoDialog;
    Dialog cancelConfirmDialog;
    Dialog cancelSuccessDialog;

    /**
     * The method is synchronized, so two threads making the first call cannot build two instances.
     */
    public static synchronized AppController getInstance() {
        if (appControllerInstance == null)
            appControllerInstance = new AppController();
        return appControllerInstance;
    }

    /**
     * The body is empty, so the tag and message are thrown away.
     */
    public void printLog(String Tag, String log) {
    }

    public void showToastMSG(Context mContext, String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Swaps the first two slash-separated fields, for example "A/B/C" becomes "B/A/C". Input with
     * fewer than three fields throws ArrayIndexOutOfBoundsException.
     */
    public static String dateFormat(String date) {
        String[] oDate = date.split("/");
        return oDate[1] + "/" + oDate[0] + "/" + oDate[2];

    }

    /**
     * The loader cannot be dismissed by back or an outside tap; only hideProgressDialog removes
     * it.
     */
    public void showProgressDialog(Context mContext) {
        // A loader that already exists is shown again as it is. It stays bound to the Context it
        // was first built with until hideProgressDialog clears the field.
        if (dialog != null) {
            dialog.show();
            return;
        }
        dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_loader);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }


    public void showSnackbar(CoordinatorLayout mView, String msg) {
        Snackbar.make(mView, msg, Snackbar.LENGTH_LONG).show();
    }


    public void showSnackbar(View mView, String msg) {
        Snackbar.make(mView, msg, Snackbar.LENGTH_LONG).show();
    }

    /**
     * The field is cleared so that the next showProgressDialog builds a fresh loader for the
     * caller's current Context.
     */
    public void hideProgressDialog() {
        if (dialog == null)
            return;
        dialog.dismiss();
        dialog = null;

    }

    /**
     * Each view gets the Context itself as its listener, so the Context must implement
     * View.OnClickListener, or the cast throws ClassCastException.
     */
    public void addClickListeneres(Context mContext, View... args) {
        for (View mView : args)
            mView.setOnClickListener((View.OnClickListener) mContext);
    }


    /**
     * Output has no line breaks because of NO_WRAP. PNG is lossless, so the quality argument of 10
     * does not change the bytes.
     */
    public String BitmaptoBase64Convert(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 10, byteArrayOutputStream);
        byte[] imageBytes = byteArrayOutputStream.toByteArray();
        return Base64.encodeToString(imageBytes, Base64.NO_WRAP);
    }

    /**
     * Fits the longer side to maxSize and keeps the aspect ratio. For 400x200 with maxSize 100,
     * the ratio is 2, so the result is 100x50. A square goes to the else branch and becomes
     * maxSize x maxSize. Smaller images are scaled up as well.
     */
    public Bitmap getResizedBitmap(Bitmap bitmap, int maxSize) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        // The float cast avoids integer division, which would give a ratio of 0 for any portrait
        // image.
        float aspectRatio = width / (float) height;

        if (aspectRatio > 1) {
            width = maxSize;
            height = (int) (maxSize / aspectRatio);
        } else {
            height = maxSize;
            width = (int) (maxSize * aspectRatio);
        }

        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * Empty or null input is rejected before the Android email pattern is tried.
     */
    public boolean isValidEmail(CharSequence target) {
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }


    /**
     * commit() writes to disk before it returns, so a read right after this call sees the value.
     */
    public void sharedStorage(Context mContext, String key, String value) {
        SharedPreferences sharedPref = mContext.getSharedPreferences(
                "MITALIX_LOCAL", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * A missing key gives an empty string rather than null.
     */
    public String sharedRetrive(Context mContext, String key) {
        SharedPreferences sharedPref = mContext.getSharedPreferences(
                "MITALIX_LOCAL", Context.MODE_PRIVATE);

        return sharedPref.getString(key, "");
    }

    /**
     * Wipes three preference files: the key-value file used by sharedStorage and two others named
     * here. Every stored key is lost, including the stored password hash and the user JSON.
     */
    public void clearSharedPreference(Context mContext) {
        mContext.getSharedPreferences(
                "MITALIX_LOCAL", Context.MODE_PRIVATE).edit().clear().commit();
        mContext.getSharedPreferences("LOGIN_USER_DETAILS", Context.MODE_PRIVATE).edit().clear().commit();
        mContext.getSharedPreferences("IS_PLANNER_ADDED", Context.MODE_PRIVATE).edit().clear().commit();
    }


    /**
     * Gson serialises the object's fields to a JSON string. The result is stored under the
     * "LOGIN_USER_DETAILS" key and read back by getLoginUserDetails.
     */
    public String convertObjectToString(LoginUserDetails loginUserDetails) {

        Gson gson = new Gson();
        return gson.toJson(loginUserDetails);
    }

    /**
     * When nothing is stored, sharedRetrive returns an empty string, and Gson turns empty input
     * into null, so callers must handle a null result.
     */
    public LoginUserDetails getLoginUserDetails(Context mContext) {
        String loginDetails = sharedRetrive(mContext, "LOGIN_USER_DETAILS");
        return convertStringToObject(loginDetails);
    }

    public LoginUserDetails convertStringToObject(String jsonString) {

        Gson gson = new Gson();
        return gson.fromJson(jsonString, LoginUserDetails.class);
    }

    /**
     * Parsing uses the default locale and lenient rules, so an out-of-range month rolls into the
     * next year. Text after the day, such as a "T..." time part, is ignored by parse(String).
     */
    public Date dateParserToCompare(String toParse) throws ParseException { // You will need try/catch around this

        String FORMAT = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(FORMAT);
        return sdf.parse(toParse);
    }

    /**
     * An ISO-style string such as "Y-M-DThh:mm" becomes "D/M/Y". Strings without a "T" are
     * returned unchanged.
     */
    public String dateUIFormat(String date) {
        String formattedDate = date;
        if (formattedDate.contains("T")) {
            String[] dateFormat = date.split("T")[0].split("-");
            formattedDate = dateFormat[2] + "/" + dateFormat[1] + "/" + dateFormat[0];
        }
        return formattedDate;
    }

    /**
     * Unlike dateUIFormat, this expects a plain "Y-M-D" string and always rearranges it to
     * "D/M/Y". A string without two dashes throws ArrayIndexOutOfBoundsException.
     */
    public String dateUIFormats(String date) {
        String formattedDate = date;
        String[] dateFormat = formattedDate.split("-");
        formattedDate = dateFormat[2] + "/" + dateFormat[1] + "/" + dateFormat[0];

        return formattedDate;
    }

    /**
     * Keeps only the date before "T" and reassembles it in the same Y-M-D order, so the effect is
     * to strip the time part.
     */
    public String dateAPIFormat(String date) {
        String formattedDate = date;
        if (formattedDate.contains("T")) {
            String[] dateFormat = formattedDate.split("T")[0].split("-");
            formattedDate = dateFormat[0] + "-" + dateFormat[1] + "-" + dateFormat[2];
        }
        return formattedDate;
    }


    /**
     * Turns "D/M/Y" into "Y-M-D". Null, empty or slash-free input is returned as is.
     */
    public String dateAPIFormat2(String date) {
        String formattedDate = date;
        if (formattedDate != null && !formattedDate.isEmpty() && formattedDate.contains("/")) {
            String[] dateFormat = formattedDate.split("/");
            formattedDate = dateFormat[2] + "-" + dateFormat[1] + "-" + dateFormat[0];
        }
        return formattedDate;
    }


    /**
     * Passing null for isCancelButton throws on unboxing. When cancel is shown, okButtonText is
     * ignored and the layout's own label stays.
     */
    public void showCustomDialog(Context mContext, Boolean isCancelButton,
                                 String dialogtext, String okButtonText,
                                 final CustomAlertCallback customAlertCallback) {
        mDialogs = null;
        mDialogs = new Dialog(mContext);
        mDialogs.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialogs.setContentView(R.layout.custom_alert);
        mDialogs.setCanceledOnTouchOutside(false);
        mDialogs.setCancelable(false);
        mDialogs.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ((TextView) mDialogs.findViewById(R.id.textDialog)).setText(dialogtext);
        TextView okText = mDialogs.findViewById(R.id.textOk);
        // The custom OK label is applied only when the cancel button is hidden.
        if (!isCancelButton) {
            mDialogs.findViewById(R.id.textCancel).setVisibility(View.GONE);
            okText.setText(okButtonText);
        }
        // OK dismisses the dialog first and then hands the same Dialog object to the callback.
        mDialogs.findViewById(R.id.textOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialogs.dismiss();
                customAlertCallback.onPositiveAction(mDialogs);
            }
        });
        // Cancel only dismisses; the callback is not told.
        mDialogs.findViewById(R.id.textCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialogs.dismiss();
            }
        });
        mDialogs.show();
    }


    /**
     * Only the OK button closes this dialog, because back and outside taps are disabled. The
     * callback runs after the dismiss.
     */
    public void showClaimStatusDialog(Context mContext, String dialogtext,
                                      final OkButtonCallback okButtonCallback) {
        mDialogs = null;
        mDialogs = new Dialog(mContext);
        // This themed Dialog is the one that gets configured and shown.
        mDialogs = new Dialog(mContext, R.style.Theme_Dialog);
        mDialogs.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialogs.setContentView(R.layout.claim_status_dialog);
        mDialogs.setCanceledOnTouchOutside(false);
        mDialogs.setCancelable(false);
        Window window = mDialogs.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ((TextView) mDialogs.findViewById(R.id.claimDescription)).setText(dialogtext);
        mDialogs.findViewById(R.id.claimSubmitBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialogs.dismiss();
                okButtonCallback.onOkButtonClicked();
            }
        });
        mDialogs.show();
    }

    /**
     * Back and outside taps close this dialog without any callback.
     */
    public void showActivityDialogs(Context context, final CustomAlertCallbacks customAlertCallbacks) {

        mDialogs = null;
        mDialogs = new Dialog(context);
        mDialogs.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialogs.setContentView(R.layout.activity_alert_popup);
        mDialogs.setCanceledOnTouchOutside(true);
        mDialogs.setCancelable(true);
        mDialogs.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView text = mDialogs.findViewById(R.id.text);
        LinearLayout callCenter = mDialogs.findViewById(R.id.callCenter);
        TextView txtCancel = mDialogs.findViewById(R.id.textCancel);

        // The string resource is read as HTML, so markup in it is rendered as formatting.
        text.setText(Html.fromHtml(context.getResources().getString(R.string.msg)));

        callCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialogs.dismiss();
                mDialogs = null;
                // Before the dialer opens, the stored "LOGGEDIN" flag is set to "false".
                AppController.getInstance().sharedStorage(context, "LOGGEDIN", "false");
                // ACTION_DIAL only opens the dialer with the number filled in, so no call
                // permission is needed.
                Intent callintent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", "5550100000", null));
                context.startActivity(callintent);

            }
        });

        mDialogs.findViewById(R.id.textOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialogs.dismiss();
                mDialogs = null;
                customAlertCallbacks.onPositiveAction(mDialogs);
            }
        });
        mDialogs.show();
    }

    /**
     * isCancelable controls both back-button and outside-tap dismissal.
     */
    public void changePasswordDialog(Context context, Boolean isCancelable, final PasswordChangeCallback callback) {
        mChangePasswordDialogs = null;
        mChangePasswordDialogs = new Dialog(context);
        mChangePasswordDialogs.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mChangePasswordDialogs.setContentView(R.layout.change_password_layout);
        mChangePasswordDialogs.setCanceledOnTouchOutside(isCancelable);
        mChangePasswordDialogs.setCancelable(isCancelable);
        mChangePasswordDialogs.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView oldPw = mChangePasswordDialogs.findViewById(R.id.CP_OTP);
        TextView newPw = mChangePasswordDialogs.findViewById(R.id.CP_EnterPin);
        TextView confirmPw = mChangePasswordDialogs.findViewById(R.id.CP_ReEnterPin);
        Button addButton = mChangePasswordDialogs.findViewById(R.id.CP_smbt);

        // The checks run in order and stop at the first failure. The error is shown on that field
        // and the dialog stays open. A dialog can hold only one error at a time.
        addButton.setOnClickListener(v -> {
            if (oldPw.getText().toString().isEmpty()) {
                oldPw.setError(context.getResources().getString(R.string.old_pw_alert));
                return;
            }
            // The typed old password is hashed with passwordHash and compared with the hex string
            // stored under "PWD". If no hash is stored, the empty string never matches a
            // 64-character hash.
            if (!passwordHash(oldPw.getText().toString()).equals(sharedRetrive(context, "PWD"))) {
                oldPw.setError(context.getResources().getString(R.string.invalid_old_pw_alert));
                return;
            }
            if (newPw.getText().toString().isEmpty()) {
                newPw.setError(context.getResources().getString(R.string.new_pw_alert));
                return;
            }

            // The confirm field has no separate empty check: if it is empty and the new password
            // is not, this mismatch branch catches it.
            if (!newPw.getText().toString().equals(confirmPw.getText().toString())) {
                confirmPw.setError(context.getResources().getString(R.string.pw_mismatch_alert));
                return;
            }

            // The callback receives the three plain-text values, not hashes. It runs before the
            // dismiss, so the dialog is still on screen while the callback runs.
            callback.onClick(oldPw.getText().toString(), newPw.getText().toString(), confirmPw.getText().toString());
            mChangePasswordDialogs.dismiss();
        });

        mChangePasswordDialogs.show();
    }

    /**
     * One-way SHA-256 hash of a password, in hex, so the stored value can be compared with a typed
     * password but not read back.
     */
    public String passwordHash(String password) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8))) {
                // %02x pads each byte to two lowercase hex digits, so a byte of 0x0a gives "0a"
                // and the whole result is always 64 characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-256, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
    }

    /**
     * monthNumber is zero-based, as in Calendar.MONTH: 0 gives the default locale's short name for
     * January and 11 for December. Anything outside 0..11 gives an empty string.
     */
    public static String getMonthShortName(int monthNumber) {

        if (monthNumber >= 0 && monthNumber < 12) {
            try {

                // Create a calendar object and set month number; the first of the month, so that
                // today's day (e.g. the 31st) cannot roll a shorter month over into the next
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                calendar.set(Calendar.MONTH, monthNumber);

                SimpleDateFormat monthFormat = new SimpleDateFormat("MMM");
                monthFormat.setCalendar(calendar);

                return monthFormat.format(calendar.getTime());

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return "";
    }

    /**
     * Only checks: it returns the permissions still missing, in the order RECEIVE_SMS, READ_SMS,
     * SEND_SMS, CAMERA, for the caller to request. An empty list means all four are granted.
     */
    public List<String> checkAndRequestPermissions(Context mContext) {

        int sendSMS = ContextCompat.checkSelfPermission(mContext, Manifest.permission.SEND_SMS);
        int reciveSMS = ContextCompat.checkSelfPermission(mContext, Manifest.permission.RECEIVE_SMS);
        int readSMS = ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_SMS);
        int camera = ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA);

        List<String> listPermissionsNeeded = new ArrayList<>();

        if (reciveSMS != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.RECEIVE_SMS);
        }
        if (readSMS != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_SMS);
        }
        if (sendSMS != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.SEND_SMS);
        }

        if (camera != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CAMERA);
        }

        return listPermissionsNeeded;
    }

    /**
     * A null or empty key returns the input unchanged, and a null input is treated as empty.
     * Otherwise it returns two hex digits per ASCII input character followed by an 8-digit hex
     * salt. A random salt makes each call's output different.
     */
    public String encryptionBeforeRegd(Context context, String plainText, String enccode) {
        if (enccode == null || enccode.length() <= 0) {
            return plainText;
        }
        String encoded = "";
        if (plainText == null)
            plainText = "";
        // Only the first eight key characters are used.
        if (enccode.toString().length() > 8) {
            enccode = enccode.substring(0, 8);
        }

        int i = 0;
        String codeAscii = "";
        while (i < enccode.length()) {
            // Each character's code is appended in decimal. For example, the key "AB" gives
            // "6566".
            codeAscii += (int) enccode.charAt(i);
            i++;
        }

        // codeAscii.length() / 5 is already integer division, so the floor changes nothing. For
        // "6566" the length is 4 and the step is 0.
        int step = (int) Math.floor(codeAscii.length() / 5);
        // When the digit string's length is a multiple of five, step * 5 is past its end and that
        // digit is left out.
        Long multiplier = Long.parseLong((codeAscii.charAt(step) == '0' ? '1' : codeAscii.charAt(step)) + "" + codeAscii.charAt(step * 2) + codeAscii.charAt(step * 3) + codeAscii.charAt(step * 4) + (step * 5 < codeAscii.length() ? String.valueOf(codeAscii.charAt(step * 5)) : ""));
        // The integer division happens before the ceil, so a 3-character key gives 1, not 2.
        int addition = (int) Math.ceil(enccode.length() / 2);
        // The modulus is 2147483647, so every later seed value fits in an int. That is why
        // Integer.parseInt can be used on it below.
        int modulus = (int) (Math.pow(2, 31) - 1);
        // A multiplier below 2 makes the method return null, not a string.
        if (multiplier < 2) {
            return null;
        }
        // The salt is a random whole number from 0 to 99999999. It is mixed into the seed and also
        // appended in hex so the output carries it.
        Long salt = Math.round(Math.random() * 1000000000) % 100000000;
        codeAscii += salt;

        // The loop runs at most once, and keeps only the first ten digits, so the seed still fits
        // in a long. For "AB" with salt 42, "656642" stays as it is.
        while (codeAscii.length() > 10) {
            codeAscii = codeAscii.substring(0, 10);
        }

        // The seed takes one linear-congruential step: (multiplier × seed + addition) mod the
        // modulus. For "AB", the multiplier is 66666 and the addition is 1.
        codeAscii = "" + ((multiplier * Long.parseLong(codeAscii) + addition) % modulus);
        for (i = 0; i < plainText.length(); i++) {
            char ch = plainText.charAt(i);
            // The seed is scaled into 0..254, and that value is XORed with the character. For
            // ASCII characters the result is below 256.
            String n = String.valueOf((int) Math.floor((Double.parseDouble(codeAscii) / modulus) * 255) ^ ch);
            // Values under 16 get a leading zero, so each ASCII character adds exactly two hex
            // digits.
            encoded = Integer.parseInt(n) < 16 ? encoded + "0" + Integer.toHexString(Integer.parseInt(n)) : encoded + Integer.toHexString(Integer.parseInt(n));
            // The seed is advanced after each character, so the same letter at two positions
            // usually encodes differently.
            codeAscii = String.valueOf((multiplier * Integer.parseInt(codeAscii) + addition) % modulus);
        }

        String saltString = Long.toHexString(salt);
        // The salt is below 0x10000000, so its hex form has at most seven digits. It is
        // left-padded to a fixed eight so the tail can be split off.
        while (saltString.length() < 8) {
            saltString = "0" + saltString;
        }

        encoded = encoded + saltString;
        return encoded;
    }

    /**
     * The result is true only when there is an active network and both its reported downstream and
     * upstream bandwidth are above 16 Kbps.
     */
    public boolean isThereInternetSpeed(Context mContext) {
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager.getActiveNetworkInfo() != null) {
            NetworkCapabilities nc = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
            int downSpeed = nc.getLinkDownstreamBandwidthKbps();
            int upSpeed = nc.getLinkUpstreamBandwidthKbps();

            Log.d("Internet Speed", "Download Speed : " + downSpeed + ", Upload Speed : " + upSpeed);
            if (downSpeed > 16 && upSpeed > 16)
                return true;
        }
        Log.d("ebfiewf", "fejwfinef");
        return false;
    }

    /**
     * Glide loads the string, such as a URL or file path, into the view scaled with fitCenter.
     * Back and outside taps close the dialog, as does the close icon.
     */
    public void imageZoomDialogue(Context mContext, Boolean isRotated, String image) {

        ImageZoomDialog = null;
        ImageZoomDialog = new Dialog(mContext);
        ImageZoomDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ImageZoomDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ImageZoomDialog.setContentView(R.layout.image_zoom_layout);
        ImageZoomDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        ImageZoomDialog.setCanceledOnTouchOutside(true);
        ImageZoomDialog.setCancelable(true);

        ImageView cancelBtn = ImageZoomDialog.findViewById(R.id.close_btn);
        ImageView imageView = ImageZoomDialog.findViewById(R.id.selectedImage);
        Glide.with(mContext).load(image).fitCenter().into(imageView);
        // When isRotated is true, 270 degrees are added to the layout's current angle.
        if (isRotated) {
            RotateLayout rotationLayout = ImageZoomDialog.findViewById(R.id.rotation_layout);
            rotationLayout.setAngle(rotationLayout.getAngle() + 270);
        }
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageZoomDialog.dismiss();
                ImageZoomDialog = null;
            }
        });
        ImageZoomDialog.show();
    }

    /**
     * color is a colour resource id, not an ARGB value. The snackbar is anchored to the first
     * child of the activity's content view.
     */
    public void snackBar(Activity mActivity, String errormessage, int color) {
        Snackbar mSnackbar = Snackbar.make(((ViewGroup) mActivity.findViewById(android.R.id.content)).getChildAt(0), errormessage, Snackbar.LENGTH_LONG);
        View mView = mSnackbar.getView();
        mView.setBackgroundColor(mActivity.getResources().getColor(color));
        mSnackbar.show();
    }

    /**
     * Returns without showing anything when context is null.
     */
    public void setCommonAnimationDialog(Context context, String code, String ok_btn_txt, String message, final CommonAnimationCallBack commonAnimationCallBack) {
        // The field is cleared first, so the block below always builds a new dialog for each call.
        if (commonAnimationDialog != null)
            commonAnimationDialog = null;
        if (context == null)
            return;
        if (commonAnimationDialog == null) {
            commonAnimationDialog = new Dialog(context);
            commonAnimationDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            commonAnimationDialog.setContentView(R.layout.common_animation_dialog);
            commonAnimationDialog.setCanceledOnTouchOutside(false);
            Window window = commonAnimationDialog.getWindow();
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        TextView msg = commonAnimationDialog.findViewById(R.id.textDialog);
        // An empty message leaves the layout's default text in place. A null message throws.
        if (!message.isEmpty()) {
            msg.setText(message);
        }
        msg.setPadding(15,15,15,15);
        msg.setGravity(Gravity.CENTER);

        ImageView animatedImage = commonAnimationDialog.findViewById(R.id.popup_image);

        TextView okBtn = commonAnimationDialog.findViewById(R.id.textOk);
        okBtn.setText(ok_btn_txt);


        // Codes "101" to "106" choose the image: 101 and 102 share one drawable, as do 103 and
        // 104. Any other code keeps the layout's default image.
        if(code.equals("101")){
            animatedImage.setImageDrawable(context.getResources().getDrawable(R.drawable.group_2001));
        } else if(code.equals("102")){
            animatedImage.setImageDrawable(context.getResources().getDrawable(R.drawable.group_2001));
        } else if(code.equals("103")){
            animatedImage.setImageDrawable(context.getResources().getDrawable(R.drawable.group_2002));
        } else if(code.equals("104")){
            animatedImage.setImageDrawable(context.getResources().getDrawable(R.drawable.group_2002));
        } else if(code.equals("105")){
            animatedImage.setImageDrawable(context.getResources().getDrawable(R.drawable.group_2003));
        } else if(code.equals("106")){
            animatedImage.setImageDrawable(context.getResources().getDrawable(R.drawable.group_2004));
        }

        // Only OK triggers the callback. setCancelable is not turned off, so back can close the
        // dialog without it.
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commonAnimationDialog.dismiss();
                commonAnimationCallBack.onOKResponse();
            }

        });

        commonAnimationDialog.show();
    }

    public interface CommonAnimationCallBack {
        void onOKResponse();
    }


    /**
     * Works like setCommonDialog's sibling methods: a new dialog each time, a null context returns
     * early, and an empty message keeps the layout's text. first_text shows or hides an extra
     * line, and unboxing a null Boolean throws.
     */
    public void setCommonDialog(Context context, Boolean first_text, String message, final CallBackAlerts callBackAlerts) {
        if (commonDialog != null)
            commonDialog = null;
        if (context == null)
            return;
        if (commonDialog == null) {
            commonDialog = new Dialog(context);
            commonDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            commonDialog.setContentView(R.layout.common_alert_dialog);
            commonDialog.setCanceledOnTouchOutside(false);
            Window window = commonDialog.getWindow();
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        TextView msg = commonDialog.findViewById(R.id.textDialog);
        if (!message.isEmpty()) {
            msg.setText(message);
        }
        msg.setPadding(15,15,15,15);
        msg.setGravity(Gravity.CENTER);

        TextView okBtn = commonDialog.findViewById(R.id.textOk);
        TextView firstText = commonDialog.findViewById(R.id.firstText);
        if (first_text) {
            firstText.setVisibility(View.VISIBLE);
        } else {
            firstText.setVisibility(View.GONE);
        }
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commonDialog.dismiss();
                callBackAlerts.onOKResponse();
            }

        });

        commonDialog.show();
    }

    public interface CallBackAlerts {
        void onOKResponse();
    }

    /**
     * Uses the same layout as setCommonDialog. It adds a second path: tapping the message text
     * reports a call redirect, while OK reports a plain acknowledgement.
     */
    public void setCallRedirectDialog(Context context, Boolean first_text, String message, final CallBackCallAlerts callBackCallAlerts) {
        if (callDialog != null)
            callDialog = null;
        if (context == null)
            return;
        if (callDialog == null) {
            callDialog = new Dialog(context);
            callDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            callDialog.setContentView(R.layout.common_alert_dialog);
            callDialog.setCanceledOnTouchOutside(false);
            Window window = callDialog.getWindow();
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        TextView msg = callDialog.findViewById(R.id.textDialog);
        if (!message.isEmpty()) {
            msg.setText(message);
        }
        msg.setPadding(15,15,15,15);
        msg.setGravity(Gravity.CENTER);

        TextView okBtn = callDialog.findViewById(R.id.textOk);
        TextView firstText = callDialog.findViewById(R.id.firstText);
        if (first_text) {
            firstText.setVisibility(View.VISIBLE);
        } else {
            firstText.setVisibility(View.GONE);
        }
        // The whole message view is the tap target for the redirect callback.
        msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callDialog.dismiss();
                callBackCallAlerts.onCallRedirectResponse();
            }

        });
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callDialog.dismiss();
                callBackCallAlerts.onOKResponse();
            }

        });

        callDialog.show();
    }

    public interface CallBackCallAlerts {
        void onOKResponse();

        void onCallRedirectResponse();
    }

    /**
     * Each part can be hidden: a tImage of 0 hides the image, and an empty message or button label
     * hides that view. Null strings throw.
     */
    public void showCommonDialog(Context context, int tImage, String tMessage, String tPositiveBtn, String tNegativeBtn,
                                 CommonDialogListener commonDialogListener) {
        commonDialogg = new Dialog(context);
        commonDialogg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        commonDialogg.setContentView(R.layout.layout_common_dialogg);
        commonDialogg.setCanceledOnTouchOutside(false);
        Window window = commonDialogg.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        ImageView dialogImage = commonDialogg.findViewById(R.id.dialogImage);
        TextView dialogText = commonDialogg.findViewById(R.id.dialogText);
        TextView dialogPositiveBtn = commonDialogg.findViewById(R.id.dialogPositiveBtn);
        TextView dialogNegativeBtn = commonDialogg.findViewById(R.id.dialogNegativeBtn);

        if (tImage == 0) {
            dialogImage.setVisibility(View.GONE);
        } else {
            dialogImage.setVisibility(View.VISIBLE);
            // tImage must be a drawable resource id, since it is passed to getDrawable.
            dialogImage.setImageDrawable(context.getResources().getDrawable(tImage));
        }


        if (tMessage.isEmpty()) {
            dialogText.setVisibility(View.GONE);
        } else {
            dialogText.setVisibility(View.VISIBLE);
            dialogText.setText(tMessage);
        }

        if (tPositiveBtn.isEmpty()) {
            dialogPositiveBtn.setVisibility(View.GONE);
        } else {
            dialogPositiveBtn.setVisibility(View.VISIBLE);
            dialogPositiveBtn.setText(tPositiveBtn);
        }

        if (tNegativeBtn.isEmpty()) {
            dialogNegativeBtn.setVisibility(View.GONE);
        } else {
            dialogNegativeBtn.setVisibility(View.VISIBLE);
            dialogNegativeBtn.setText(tNegativeBtn);
        }

        dialogPositiveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When BlockMultipleClick.click() returns true, the tap is dropped. Otherwise the
                // listener runs before the dialog is dismissed.
                if (BlockMultipleClick.click()) {
                    return;
                }
                commonDialogListener.onPositiveBtnClick();
                commonDialogg.dismiss();
            }
        });

        dialogNegativeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BlockMultipleClick.click()) {
                    return;
                }
                commonDialogListener.onNegativeBtnClick();
                commonDialogg.dismiss();
            }
        });
        commonDialogg.show();
    }

    public interface CommonDialogListener {
        void onPositiveBtnClick();

        void onNegativeBtnClick();
    }

    /**
     * Fills the dialog from the response. Status "0" shows pending. Status "1" shows approved,
     * swaps the description, hides the cancel button and reveals the approved text. Other values
     * keep the layout's defaults.
     */
    public void showCancelInfoDialog(Context context, LoginResponseData loginResponseData, OnCancelInfoListener onCancelInfoListener) {
        cancelInfoDialog = new Dialog(context);
        cancelInfoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        cancelInfoDialog.setContentView(R.layout.layout_cancel_info);
        cancelInfoDialog.setCanceledOnTouchOutside(false);
        Window window = cancelInfoDialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView name = cancelInfoDialog.findViewById(R.id.name);
        TextView membershipId = cancelInfoDialog.findViewById(R.id.membershipId);
        TextView emailID = cancelInfoDialog.findViewById(R.id.emailID);
        TextView dateOfRequest = cancelInfoDialog.findViewById(R.id.dateOfRequest);
        TextView status = cancelInfoDialog.findViewById(R.id.status);
        TextView description = cancelInfoDialog.findViewById(R.id.description);
        TextView approvedDescription = cancelInfoDialog.findViewById(R.id.approvedDescription);
        CardView closeBtn = cancelInfoDialog.findViewById(R.id.close);
        AppCompatButton cancelBtn = cancelInfoDialog.findViewById(R.id.cancelBtn);

        name.setText(loginResponseData.getName());
        membershipId.setText(loginResponseData.getMembershipId());
        emailID.setText(loginResponseData.getEmailId());
        // dateFormat swaps the first two slash fields, so the request date must contain at least
        // three.
        dateOfRequest.setText(dateFormat(loginResponseData.getDateOfRequest()));
        // A null status throws here, before any listener is attached.
        if(loginResponseData.getStatus().equals("0")){
            status.setText(R.string.pending);
        } else if(loginResponseData.getStatus().equals("1")){
            status.setText(R.string.approved);
            description.setText(R.string.your_account_deletion_request_has_been_processed_and_the_below_basic_information_and_related_transactional_data_will_be_remained_safe_with_us_for_future_references);
            cancelBtn.setVisibility(View.GONE);
            approvedDescription.setVisibility(View.VISIBLE);
        }

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BlockMultipleClick.click()) {
                    return;
                }
                onCancelInfoListener.onCancelClick();
                cancelInfoDialog.dismiss();
            }
        });

        // The close button dismisses without telling the listener.
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BlockMultipleClick.click()) {
                    return;
                }
                cancelInfoDialog.dismiss();
            }
        });

        cancelInfoDialog.show();
    }

    public interface OnCancelInfoListener {
        void onCancelClick();
    }

    /**
     * Yes and No both notify the listener before dismissing, and a tap that BlockMultipleClick
     * rejects does neither.
     */
    public void showCancelConfirmDialog(Context context, OnCancelConfirmListener onCancelConfirmListener) {
        cancelConfirmDialog = new Dialog(context);
        cancelConfirmDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        cancelConfirmDialog.setContentView(R.layout.layout_cancel_confirm);
        cancelConfirmDialog.setCanceledOnTouchOutside(false);
        Window window = cancelConfirmDialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        AppCompatButton noBtn = cancelConfirmDialog.findViewById(R.id.noBtn);
        AppCompatButton yesBtn = cancelConfirmDialog.findViewById(R.id.yesBtn);

        yesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BlockMultipleClick.click()) {
                    return;
                }
                onCancelConfirmListener.onYesClick();
                cancelConfirmDialog.dismiss();
            }
        });

        noBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BlockMultipleClick.click()) {
                    return;
                }
                onCancelConfirmListener.onNoClick();
                cancelConfirmDialog.dismiss();
            }
        });

        cancelConfirmDialog.show();
    }

    public interface OnCancelConfirmListener {
        void onYesClick();
        void onNoClick();
    }

    /**
     * The back button is the only view given a listener. It notifies the caller and then dismisses
     * the dialog.
     */
    public void showCancelSuccessDialog(Context context, OnBackClickListener onBackClickListener) {
        cancelSuccessDialog = new Dialog(context);
        cancelSuccessDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        cancelSuccessDialog.setContentView(R.layout.layout_cancel_success);
        cancelSuccessDialog.setCanceledOnTouchOutside(false);
        Window window = cancelSuccessDialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        AppCompatButton backBtn = cancelSuccessDialog.findViewById(R.id.backBtn);

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BlockMultipleClick.click()) {
                    return;
                }
                onBackClickListener.onBackClick();
                cancelSuccessDialog.dismiss();
            }
        });

        cancelSuccessDialog.show();
    }

    public interface OnBackClickListener {
        void onBackClick();
    }


    /**
     * Used by changePasswordDialog, which calls onClick only after all its field checks pass.
     */
    public interface PasswordChangeCallback {
        void onClick(String oldPW, String newPW, String confirmPW);
    }


    /**
     * showActivityDialogs calls onPositiveAction from its OK button.
     */
    public interface CustomAlertCallbacks {
        void onPositiveAction(Dialog dialog);

        void onNegetiveActon(Dialog dialog);

    }

    /**
     * showCustomDialog passes the dismissed Dialog to onPositiveAction.
     */
    public interface CustomAlertCallback {
        void onPositiveAction(Dialog dialog);
    }

    /**
     * showClaimStatusDialog calls this after its submit button dismisses the dialog.
     */
    public interface OkButtonCallback {
        void onOkButtonClicked();
    }

}
