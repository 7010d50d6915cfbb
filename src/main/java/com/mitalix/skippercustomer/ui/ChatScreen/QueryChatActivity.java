/*
 * Shows the message thread of one support ticket, passed in the launching intent under "QUERY",
 * and lets the member reply with text, a photo or both. The thread is fetched through
 * TicketController.getQueryChatList, and the result arrives in onQueryChatListResponse, which
 * fills the recycler. Tapping a message image opens it in a full-screen overlay that back and the
 * close icon dismiss. A photo goes through a permission check, then the gallery or camera activity
 * (request codes 102 and 101), then the crop activity, then a Base64 string in mProfileImagePath,
 * and then submitPicOrText. After a successful post the text and image are cleared and the thread
 * is fetched again, and a ticket whose status is "Closed" hides the input row.
 */
package com.mitalix.skippercustomer.ui.ChatScreen;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.mitalix.skippercustomer.ApplicationClass;
import com.mitalix.skippercustomer.R;
import com.mitalix.skippercustomer.ui.ChatScreen.ChatAdapter.QueryChatAdapter;
import com.mitalix.skippercustomer.ui.ChatScreen.ChatControllers.TicketController;
import com.mitalix.skippercustomer.ui.ChatScreen.ChatModels.QueryDetails;
import com.mitalix.skippercustomer.ui.ChatScreen.ChatModels.QueryResponsChatElement;
import com.mitalix.skippercustomer.utils.AppController;
import com.mitalix.skippercustomer.utils.ConnectionAndDialogue;
import com.mitalix.skippercustomer.utils.InternetConnectivityReceiver;
import com.mitalix.skippercustomer.utils.NetworkConnectionDialogue;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class QueryChatActivity extends MasterActivity implements TicketController.QueryChatListingCallback {

    /**
     * Ticket shown on this screen, read from the intent in setUpUI; its ticket id, help topic,
     * help topic id and summary go with every reply and its ticket id with every thread fetch.
     */
    QueryDetails mQuery = null;
    Context context;
    @BindView(R.id.query_summary)
    TextView mQuerySummary;
    @BindView(R.id.query_chat_recycler)
    RecyclerView mChatRecycler;
    @BindView(R.id.query_details_fld)
    EditText mQueryDetailsFld;
    @BindView(R.id.send_query_btn)
    ImageButton mResubmitQueryBtn;
    @BindView(R.id.ChatImageOpen)
    ConstraintLayout mChatImageOpen;
    @BindView(R.id.chatImges)
    ImageView mChatImages;
    @BindView(R.id.closeImage)
    ImageView mCloseImage;
    @BindView(R.id.imageAdd)
    ImageButton mImageAdd;
    @BindView(R.id.host)
    CoordinatorLayout mHost;
    @BindView(R.id.chatEnterLayout)
    LinearLayout chatEnterLayout;

    private RecyclerView.LayoutManager mCommonLayoutManager;
    /**
     * Base64 text of the cropped photo waiting to be sent, or empty when there is none;
     * submitPicOrText treats empty as no image, and a successful post resets it to empty.
     */
    private String mProfileImagePath = "";
    private File pic;
    private Uri picUri;
    private  String TAG = "DASHPAGE";
    final int CROP_PIC = 2;
    /**
     * file: URI string of the last file made by createImageFile; the camera result is read from
     * this path rather than from the result intent, because the camera writes the photo into that
     * file.
     */
    private String mCurrentPhotoPath;


    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Back first closes the full-screen image overlay if it is showing; only a press with the
     * overlay hidden leaves the screen, with a slide transition.
     */
    @Override
    public void onBackPressed() {
        if(mChatImageOpen.getVisibility() == View.VISIBLE){
            mChatImageOpen.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_out));
            mChatImageOpen.setVisibility(View.GONE);
        }else {
            super.onBackPressed();
            overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            this.finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_query_chat);

        Toolbar toolbar = findViewById(R.id.my_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        context = this;
        // Fills the @BindView fields, which stay null until this call, so no bound view may be
        // touched before it; the connectivity callback below shows or dismisses the no-internet
        // dialog as the app-wide receiver reports changes.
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

    }

    /**
     * Wires the add-image and close-overlay buttons, sets up the recycler, reads the ticket from
     * the intent, and then calls checkUserActiveStatus with mHost.
     */
    @Override
    public void setUpUI() {
        mImageAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPictureDialog();
            }
        });



        mChatImageOpen.setVisibility(View.GONE);
        mCloseImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mChatImageOpen.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_out));
                mChatImageOpen.setVisibility(View.GONE);
            }
        });

        // The null check limits the recycler setup and the reading of the intent to the first
        // call, even if setUpUI runs again.
        if (mCommonLayoutManager == null) {
            mCommonLayoutManager = new LinearLayoutManager(context);
            ((LinearLayoutManager) mCommonLayoutManager).setAutoMeasureEnabled(true);
            mChatRecycler.setLayoutManager(mCommonLayoutManager);
            mChatRecycler.setNestedScrollingEnabled(false);
            mChatRecycler.setHasFixedSize(true);
            mChatRecycler.setRecycledViewPool(new RecyclerView.RecycledViewPool());
            mChatRecycler.setItemAnimator(new DefaultItemAnimator());

            if (getIntent() != null) {
                // The extra must hold a serialized QueryDetails; when its summary is empty the
                // summary row is hidden instead of showing a bare label.
                mQuery = (QueryDetails) getIntent().getSerializableExtra("QUERY");

                if (!mQuery.getQuerySummary().isEmpty()) {
                    mQuerySummary.setText(getString(R.string.query_summary) + " : " + mQuery.getQuerySummary());
                } else {
                    mQuerySummary.setVisibility(View.GONE);
                }


            }

            // A closed ticket takes no replies, so the input row is hidden; the thread itself is
            // still loaded and shown.
            if(mQuery.getTicketStatus().equals("Closed")){
                chatEnterLayout.setVisibility(View.GONE);
            }

            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayShowHomeEnabled(true);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
        }

        checkUserActiveStatus(mHost, "");
    }
    /**
     * Fetches the thread. Without a connection it only shows a snackbar; otherwise it shows
     * progress and requests the list, which answers in onQueryChatListResponse. It is also called
     * after each successful post, so the new message appears.
     */
    @Override
    public void onActiveMemberApprove(String status) {

        if (!ConnectionAndDialogue.getInstance().checkInternetConnection(context)) {
            AppController.getInstance().showSnackbar(mHost, "Please check your internet connection !");
        } else {
            showProgressDialog(this);
            // With no ticket loaded, "-1" is sent as the ticket id.
            String ticketId = (mQuery == null) ? "-1" : mQuery.getTicketId();
            TicketController.getInstance().getQueryChatList(context, ticketId, this);
        }
    }

    @Override
    public void onQueryChatListResponse(ArrayList<QueryResponsChatElement> mList) {
        // A null list means the fetch gave nothing back; only the progress dialog is closed, and
        // the thread on screen stays as it was.
        if (mList == null) {
            hideProgressDialog();
        } else {
            // A new adapter is built on every load and replaces the old one. Its image-tap
            // callback shows the overlay with a fade and loads the URL, with a placeholder while
            // loading and an error drawable if the load fails.
            QueryChatAdapter queryChatAdapter = new QueryChatAdapter(context, mList, new QueryChatAdapter.ChatImageDisplay() {
                @Override
                public void onClickChatImage(String imageUrl) {

                    mChatImageOpen.setVisibility(View.VISIBLE);
                    mChatImageOpen.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_in));

                    Glide.with(context)
                            .load(imageUrl)
                            .placeholder(R.drawable.placeholder)
                            .error(R.drawable.ic_error_)
                            .into(mChatImages);

                }
            });
            mChatRecycler.setAdapter(queryChatAdapter);
            // Jumps to the last element of the list.
            mChatRecycler.scrollToPosition(mList.size() - 1);

            hideProgressDialog();
        }
    }

    @OnClick(R.id.send_query_btn)
    public void onClick(View view) {
        submitPicOrText();
    }

    /**
     * Item 0 picks from the gallery and item 1 uses the camera. Each goes through askForPermission
     * with request code 102 or 101, the same codes that later tell the permission answer and the
     * activity result apart.
     */
    public void showPictureDialog() {
        AlertDialog.Builder pictureDialog = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogCustom));
        pictureDialog.setTitle("Select Action");
        String[] pictureDialogItems = {
                "Select photo from gallery",
                "Capture photo from camera"};
        pictureDialog.setItems(pictureDialogItems,
                new DialogInterface.OnClickListener() {
                    @Override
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

    /**
     * Only successful results are handled, and a cancelled pick or crop changes nothing. Codes 101
     * and 102 hand the camera file or the picked URI to the crop activity. The crop library's own
     * request code reads the cropped file into a bitmap and posts it right away.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
                CropImage.ActivityResult result = CropImage.getActivityResult(data);
                if (resultCode == RESULT_OK) {
                    Uri resultUri = result.getUri();
                    Bitmap bitmap = null;
                    try {
                        bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), resultUri);
                        getImagepathFromIntent(bitmap);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                    Exception error = result.getError();
                }
            } else if (requestCode == 101) {
                // Camera result: the photo sits at mCurrentPhotoPath, set when the capture file
                // was created.
                startCropImageActivity(Uri.parse(mCurrentPhotoPath));
            } else if (requestCode == 102) {
                // Gallery result: the picked content URI comes in the result intent; a null intent
                // ends here without cropping.
                if (data != null) {
                    startCropImageActivity(data.getData());
                }
            } else if (requestCode == CROP_PIC) {
                // get the returned data
                if (data != null) {
                    Bundle extras = data.getExtras();
                    // get the cropped bitmap
                    Bitmap imageSend = extras.getParcelable("data");
                    try {
                        getImagepathFromIntent(imageSend);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Crops with guidelines and multi-touch and asks for output that fits within 720 by 1080 while
     * keeping the aspect ratio. For example, 1440 by 1440 scales by min(720/1440, 1080/1440) = 0.5
     * to 720 by 720.
     */
    private void startCropImageActivity(Uri data) {
        CropImage.activity(data)
                .setCropMenuCropButtonTitle("OK")
                .setRequestedSize(720, 1080, CropImageView.RequestSizeOptions.RESIZE_INSIDE)
                .setGuidelines(CropImageView.Guidelines.ON)
                .setMultiTouchEnabled(true)
                .start(this);
    }

    /**
     * When the permission is already granted, opens the camera (101) or the gallery (102) at once.
     * Otherwise it requests the permission, first showing a snackbar with the rationale and an OK
     * action when the platform says a rationale is due. The answer comes to
     * onRequestPermissionsResult, which opens the same picker.
     */
    private void askForPermission(String permission, Integer requestCode, int rationaleResId) throws IOException {

        if (ContextCompat.checkSelfPermission(getApplication(), permission) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                showSnackbar(rationaleResId, android.R.string.ok, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityCompat.requestPermissions(QueryChatActivity.this, new String[]{permission}, requestCode);
                    }
                });
            } else {
                ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
            }
        } else {

            if (requestCode == 101) {
                cameraIntent();
            }
            if (requestCode == 102) {
                galleryIntent();
            }
        }
    }

    /**
     * Opens the picker that was asked for once the member grants its permission (the request
     * codes of askForPermission).
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, since each request asks for a single permission; a
        // denial or an empty result opens nothing.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            try {
                if (requestCode == 101) {
                    cameraIntent();
                }
                if (requestCode == 102) {
                    galleryIntent();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void cameraIntent() throws IOException {
        dispatchTakePictureIntent();
    }

    /**
     * Lets the member choose any app that returns an image; the result comes back under request
     * code 102.
     */
    private void galleryIntent() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select File"), 102);
    }

    /**
     * Starts the camera only if some app can handle a capture; if none can, it calls
     * onBackPressed, which leaves the screen unless the image overlay is open.
     */
    private void dispatchTakePictureIntent() throws IOException {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
                // Error occurred while creating the File
                return;
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                // The camera app gets a content URI for the file under this provider authority
                // rather than a raw path. mCurrentPhotoPath is set by the createImageFile call
                // made here, so it names the same file the camera writes.
                Uri photoURI = FileProvider.getUriForFile(this,
                        "com.mitalix.skippercustomer.provider",
                        createImageFile());
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(takePictureIntent, 101);
            }
        } else {
            onBackPressed();
        }
    }

    /**
     * Creates an empty .jpg in the app's external Pictures directory, named JPEG_ plus a
     * yyyyMMdd_HHmmss time stamp, an underscore and a unique suffix that createTempFile adds, so
     * repeated captures in the same second do not clash.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        // Remember the file: URI of the photo for the crop step
        mCurrentPhotoPath = "file:" + image.getAbsolutePath();
        return image;
    }

    /**
     * Returns at once when both the typed text and the pending image are empty. The send button
     * stays disabled while a post is in flight and is enabled again on any answer or when there is
     * no connection. Ticket, help topic and customer ids are parsed as integers, so a non-numeric
     * value throws NumberFormatException before any request is made.
     */
    public void submitPicOrText() {
        if(mQueryDetailsFld.getText().toString().isEmpty() && mProfileImagePath.isEmpty())
            return;

        mResubmitQueryBtn.setEnabled(false);
        if (!ConnectionAndDialogue.getInstance().checkInternetConnection(context)) {
            mResubmitQueryBtn.setEnabled(true);
            AppController.getInstance().showSnackbar(mHost, "Please check your internet connection !");
        } else {
            showProgressDialog(this);
            TicketController.getInstance().postQueryForCustomer(context, mProfileImagePath,
                    mQuery.getHelpTopic(),
                    Integer.parseInt(mQuery.getHelpTopicId()),
                    Integer.parseInt(mQuery.getTicketId()),
                    Integer.parseInt(AppController.getInstance().sharedRetrive(context, "CUSTOMERID")),
                    mQueryDetailsFld.getText().toString(),
                    mQuery.getQuerySummary(), 4,
                    new TicketController.PostQueryCallback() {
                        @Override
                        public void onPostQueryResponse(Boolean status, String msg) {
                            if (status) {

                                // Clearing the pending image matters, because the next text-only
                                // reply would otherwise send it again.
                                mProfileImagePath ="";
                                mQueryDetailsFld.setText("");
                                onActiveMemberApprove("");

                            } else {
                                // On failure the text and image are kept, so tapping send retries
                                // the same reply.
                                AppController.getInstance().showToastMSG(context, msg);
                            }
                            hideProgressDialog();
                            mResubmitQueryBtn.setEnabled(true);
                        }
                    });
        }
    }

    /**
     * Stores the bitmap as Base64 and sends it at once together with any typed text. A null bitmap
     * leaves the pending image as it was and still calls submitPicOrText, which sends only the
     * text, or nothing if both are empty.
     */
    public void getImagepathFromIntent(Bitmap bitmap) throws IOException {
        if (bitmap != null) {
            mProfileImagePath = AppController.getInstance().BitmaptoBase64Convert(bitmap);
        }
        submitPicOrText();
    }
}
