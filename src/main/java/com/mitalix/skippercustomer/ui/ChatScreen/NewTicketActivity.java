/*
 * Screen where a customer raises a support ticket: they pick a help topic from a spinner filled
 * over the network, write details and an optional summary, optionally attach an image, and submit.
 * Image data comes either from the file selector or from the camera/gallery pipeline through the
 * cropper. It ends up in mProfileImagePath as Base64, which onActiveMemberApprove sends with the
 * form. Submitting passes onClick validation and then checkUserActiveStatus, while the post itself
 * lives in onActiveMemberApprove, whose callback re-enables the button that onClick disabled.
 */
package com.mitalix.skippercustomer.ui.ChatScreen;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mitalix.skippercustomer.ApplicationClass;
import com.mitalix.skippercustomer.R;
import com.mitalix.skippercustomer.ui.ChatScreen.ChatControllers.TicketController;
import com.mitalix.skippercustomer.ui.ChatScreen.ChatModels.CommonSpinner;
import com.mitalix.skippercustomer.utils.AppController;
import com.mitalix.skippercustomer.utils.ConnectionAndDialogue;
import com.mitalix.skippercustomer.utils.InternetConnectivityReceiver;
import com.mitalix.skippercustomer.utils.NetworkConnectionDialogue;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.vmb.fileSelect.FileSelector;
import com.vmb.fileSelect.FileSelectorCallBack;
import com.vmb.fileSelect.FileSelectorData;
import com.vmb.fileSelect.FileType;
import com.vmb.fileSelect.ProgressDialogue;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class NewTicketActivity extends MasterActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {

    @BindView(R.id.ticket_host)
    CoordinatorLayout mHost;

    @BindView(R.id.query_details)
    EditText mQueryDetails;

    @BindView(R.id.query_summary)
    EditText mQuerySummary;

    @BindView(R.id.help_topic_spinner)
    Spinner mTopicSpinner;

    @BindView(R.id.query_submit)
    Button mQueryPostBtn;

    @BindView(R.id.browseImg)
    Button mBrowseImg;

    @BindView(R.id.general_profile_photo)
    ImageView mProfilePhoto;



    @BindView(R.id.toolbar_logo)
    ImageView Toolbarlogo;
    Context context;


    /**
     * Topic last chosen in the spinner; null until the first selection callback, and an item with
     * id -1 counts as no topic in onClick.
     */
    CommonSpinner mSelectedTopic;

    @Override
    public void setUpUI() {

    }

    private Uri picUri;
    /**
     * Holds Base64-encoded image data, not a file path; stays empty when no image is attached and
     * is sent as-is with the ticket.
     */
    private String mProfileImagePath = "";
    /**
     * "file:"-prefixed path of the latest temp file from createImageFile, read back when the
     * camera returns with request code 101.
     */
    private String mCurrentPhotoPath;
    private int photoType;
    private File pic;
    private String fileExtenstion = "";
    private String fileName = "";
    private String TAG ="DASHPAGE";
    /**
     * Request code for a result carrying the bitmap in the "data" extra; camera uses 101 and
     * gallery 102, so these codes must stay distinct from each other and from the cropper's code.
     */
    final int CROP_PIC = 2;
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Applied after the back handling so the slide replaces the default exit transition.
        overridePendingTransition(R.anim.slide_from_left,R.anim.slide_to_right);
        finish();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_customer_query);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        Toolbar toolbar = findViewById(R.id.my_toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here only because the toolbar was installed on the line
        // above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        context = NewTicketActivity.this;
        // Binding must happen before any bound field is touched; every listener set up below uses
        // these views.
        ButterKnife.bind(this);



        ((ApplicationClass) getApplicationContext()).mInternetConnectivityReceiver.setCallback(new InternetConnectivityReceiver.InternetReceiverCallback() {
            @Override
            public void onInternetConnected(Boolean isConnected) throws PackageManager.NameNotFoundException {
                if (isConnected) {
                    NetworkConnectionDialogue.getInstance().dismissNoInternetConnection();
                } else {
                    NetworkConnectionDialogue.getInstance().noInternetConnection(context, getResources().getString(R.string.please_check_internet));
                }

            }
        });



        Bundle extras = getIntent().getExtras();

        mQueryPostBtn.setOnClickListener(this);
        mTopicSpinner.setOnItemSelectedListener(this);

        Toolbarlogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {



            }
        });

        // The preview stays hidden until an image is actually picked.
        mProfilePhoto.setVisibility(View.GONE);
        mBrowseImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Images picked here arrive already Base64-encoded with a thumbnail for the
                // preview; no cropping happens on this path.
                FileSelector.INSTANCE
                        .requiredFileTypes(FileType.IMAGES)
                        .open(NewTicketActivity.this, new FileSelectorCallBack() {
                            @Override
                            public void onResponse(FileSelectorData response) {
                                fileExtenstion = response.getExtension();
                                fileName = response.getFileName();
                                mProfileImagePath = response.getResponseInBase64();
                                mProfilePhoto.setVisibility(View.VISIBLE);
                                mProfilePhoto.setImageBitmap(response.getThumbnail());

                            }
                        });

                // Runs right after open returns, not inside the callback, so it sees the path from
                // any earlier pick; while no image is attached it dismisses the selector's
                // progress dialog.
                if (mProfileImagePath.isEmpty()) {
                    ProgressDialogue.INSTANCE.dismissDialog();
                }
            }
        });


        // When offline at start, a snackbar is shown and onCreate returns early, so the topic list
        // is not loaded and the spinner stays empty.
        if (!ConnectionAndDialogue.getInstance().checkInternetConnection(context)) {
            AppController.getInstance().showSnackbar(mHost, "Please check your internet connection !");
            return;
        }
        // The progress dialog covers the topic fetch; TicketController fills mTopicSpinner itself,
        // and the callback only hides the dialog, whatever the success flag.
        showProgressDialog(context);
        TicketController.getInstance().getTopicList(context, mTopicSpinner, new TicketController.TopicListingCallback() {
            @Override
            public void onTopicResponse(Boolean success) {
                hideProgressDialog();
            }
        });





    }

    /**
     * Offers gallery or camera; each choice goes through askForPermission with its request code
     * (102 gallery, 101 camera), which onActivityResult later uses to tell the results apart.
     */
    public void showPictureDialog() {
        AlertDialog.Builder pictureDialog = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogCustom));
        pictureDialog.setTitle("Select Action");

        String[] pictureDialogItems = {
                "Select photo from gallery",
                "Capture photo from camera"};

        pictureDialog.setItems(pictureDialogItems,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                try {
                                    askForPermission(Manifest.permission.READ_EXTERNAL_STORAGE, 102, R.string.gallery_permission_rationale);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                break;
                            case 1:
                                try {
                                    askForPermission(Manifest.permission.CAMERA, 101, R.string.camera_permission_rationale);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                break;
                        }
                    }
                });
        pictureDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results fall straight through to super with no state change.
        if (resultCode == RESULT_OK) {
            Log.e(TAG, "User agreed to make required camera/storage settings changes.");
            // Final step of the camera/gallery path: the cropped image is read back from its URI,
            // shown, and Base64-encoded into mProfileImagePath.
            if (requestCode ==CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
                CropImage.ActivityResult result = CropImage.getActivityResult(data);
                if (resultCode == RESULT_OK) {
                    Uri resultUri = result.getUri();
                    Bitmap bitmap = null;
                    try {
                        bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), resultUri);
                        getImagepathFromIntent(bitmap);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                    Exception error = result.getError();
                }
            }
            else if (requestCode == 101) {
                // The camera wrote into the temp file from createImageFile; its "file:" path
                // parses to a file URI the cropper can open.
                startCropImageActivity(Uri.parse(mCurrentPhotoPath));
            } else if (requestCode == 102) {
                if (data != null) {
                    // The gallery returns the picked content URI in the intent data; a null intent
                    // leaves everything unchanged.
                    startCropImageActivity(data.getData());
                }
            } else if (requestCode == CROP_PIC) {
                if (data != null) {
                    Bundle extras = data.getExtras();
                    // Here the bitmap comes back inline in the "data" extra rather than as a URI.
                    Bitmap selectedBitmap = extras.getParcelable("data");
                    try {
                        getImagepathFromIntent(selectedBitmap);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void startCropImageActivity(Uri data) {
        // Output is scaled to fit within 720x1080 keeping aspect ratio, e.g. a 1440x1440 crop
        // comes back as 720x720; the result arrives in onActivityResult under
        // CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE.
        CropImage.activity(data)
                .setCropMenuCropButtonTitle("OK")
                .setRequestedSize(720, 1080, CropImageView.RequestSizeOptions.RESIZE_INSIDE)
                .setGuidelines(CropImageView.Guidelines.ON)
                .setMultiTouchEnabled(true)
                .start(this);
    }

    /**
     * Despite the name, produces Base64 data rather than a path, replacing any previous
     * attachment.
     */
    public void getImagepathFromIntent(Bitmap selectedBitmap) throws IOException {

        // A null bitmap leaves visibility as it was but still clears the shown image.
        if (selectedBitmap != null) {
            mProfilePhoto.setVisibility(View.VISIBLE);
        }
        mProfilePhoto.setImageBitmap(selectedBitmap);
        mProfileImagePath = AppController.getInstance().BitmaptoBase64Convert(selectedBitmap);

    }

    /**
     * When the permission is already held, the matching picker starts at once; otherwise only the
     * system request is made here, preceded by a rationale snackbar if the platform asks for one.
     * requestCode doubles as the picker selector (101 camera, 102 gallery).
     */
    private void askForPermission(final String permission, Integer requestCode, int rationaleResId) throws IOException {
        if (ContextCompat.checkSelfPermission(getApplication(), permission) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                Log.i(TAG, "Displaying permission rationale to provide additional context.");
                showSnackbar(rationaleResId, android.R.string.ok,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ActivityCompat.requestPermissions(NewTicketActivity.this, new String[]{permission}, requestCode);
                            }
                        });
            } else {
                Log.i(TAG, "Requesting permission");
                ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
            }
        } else {
            // Any code other than 101 or 102 launches nothing.
            if (requestCode == 101) {
                cameraIntent();
            }
            if (requestCode == 102) {
                galleryIntent();
            }
        }
    }

    private void cameraIntent() throws IOException {
        dispatchTakePictureIntent();
    }

    private void galleryIntent() {
        Intent pickPhoto = new Intent();
        pickPhoto.setType("image/*");
        pickPhoto.setAction(Intent.ACTION_GET_CONTENT);
        // The chooser result comes back with 102, the same code as the gallery permission request.
        startActivityForResult(Intent.createChooser(pickPhoto, "Select File"), 102);
    }

    private void dispatchTakePictureIntent() throws IOException {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With no app able to capture a photo, the screen is closed instead.
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            try {
                // This first attempt only checks that a file can be created; a failure is
                // swallowed and skips the capture.
                photoFile = createImageFile();
            } catch (IOException ex) {
                // Error occurred while creating the File

            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                // createImageFile runs a second time here, so the URI and mCurrentPhotoPath both
                // point to this newer file; the authority string must match the FileProvider
                // declared for the app.
                Uri photoURI = FileProvider.getUriForFile(this, "com.mitalix.skippercustomer.provider", createImageFile());
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);

                startActivityForResult(takePictureIntent, 101);
            }
        } else {
            onBackPressed();
        }
    }

    private File createImageFile() throws IOException {

        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(imageFileName, ".jpg", storageDir);
        // The "file:" prefix lets Uri.parse in onActivityResult build a file URI from this path.
        mCurrentPhotoPath = "file:" + image.getAbsolutePath();
        return image;
    }


    /**
     * Validates the form and submits the query.
     */
    @Override
    public void onClick(View v) {
        // Disabled first to block double submission; every early return below re-enables it.
        mQueryPostBtn.setEnabled(false);
        // Null means no selection event has happened yet; id -1 marks the placeholder entry.
        if (mSelectedTopic == null || mSelectedTopic.getId() == -1) {
            mQueryPostBtn.setEnabled(true);
            AppController.getInstance().showSnackbar(mHost, getString(R.string.select_any_topic));
            return;
        }

        // Details are required; the summary is not checked and may be empty.
        if(TextUtils.isEmpty(mQueryDetails.getText().toString())){
            mQueryDetails.setError(getString(R.string.enter_query_details));
            mQueryDetails.requestFocus();
            mQueryPostBtn.setEnabled(true);
            return;
        }

        mQueryDetails.setError(null);

        if (!ConnectionAndDialogue.getInstance().checkInternetConnection(context)) {
            mQueryPostBtn.setEnabled(true);
            AppController.getInstance().showSnackbar(mHost, "Please check your internet connection !");
            return;
        }

        // The button stays disabled after this call; the post callback in onActiveMemberApprove
        // re-enables it.
        checkUserActiveStatus(mHost, "");



    }





    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Items in the spinner's adapter must be CommonSpinner, or this cast throws.
        mSelectedTopic = (CommonSpinner) parent.getItemAtPosition(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onActiveMemberApprove(String message) {

        showProgressDialog(context);
        // Sends the Base64 image (empty when none), topic name and id, a fixed -1, the customer id
        // from shared preferences, details, summary and 0. Integer.parseInt throws if the stored
        // id is missing or not numeric.
        TicketController.getInstance().postQueryForCustomer(context, mProfileImagePath,mSelectedTopic.getName(), mSelectedTopic.getId(),
                -1, Integer.parseInt(AppController.getInstance().sharedRetrive(context, "CUSTOMERID")),
                mQueryDetails.getText().toString(),
                mQuerySummary.getText().toString(), 0,

                new TicketController.PostQueryCallback() {
                    @Override
                    public void onPostQueryResponse(Boolean success, String message) {
                        hideProgressDialog();
                        if(success) {
                            // On success, the OK button both dismisses the dialog and leaves the
                            // screen.
                            AppController.getInstance().showCustomDialog(context, false, getString(R.string.your_query_has_been_submitted_successfully), context.getString(R.string.ok), new AppController.CustomAlertCallback() {
                                @Override
                                public void onPositiveAction(Dialog dialog) {
                                    dialog.dismiss();
                                    onBackPressed();
                                }
                            });
                        }
                        else{
                            AppController.getInstance().showToastMSG(context,message);
                        }
                        // Reached on both outcomes, so the submit button becomes usable again even
                        // after a successful post.
                        mQueryPostBtn.setEnabled(true);
                    }
                });
    }
}
