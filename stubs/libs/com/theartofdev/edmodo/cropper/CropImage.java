// Stand-in for the image cropper library, written for this project: only the members the app calls.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/** Starts CropImageActivity for an image and reads back what it returned. */
public final class CropImage {

    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;
    public static final int CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE = 204;

    static final String EXTRA_SOURCE = "crop_source";
    static final String EXTRA_BUTTON_TITLE = "crop_button_title";
    static final String EXTRA_REQUESTED_WIDTH = "crop_requested_width";
    static final String EXTRA_REQUESTED_HEIGHT = "crop_requested_height";
    static final String EXTRA_REQUEST_SIZE_OPTIONS = "crop_request_size_options";
    static final String EXTRA_GUIDELINES = "crop_guidelines";
    static final String EXTRA_MULTI_TOUCH = "crop_multi_touch";
    static final String EXTRA_RESULT_URI = "crop_result_uri";
    static final String EXTRA_RESULT_ERROR = "crop_result_error";

    private CropImage() {
    }

    public static ActivityBuilder activity(Uri uri) {
        return new ActivityBuilder(uri);
    }

    /** The cropped image's Uri, or the error, from the Intent that CropImageActivity returned. */
    public static ActivityResult getActivityResult(Intent data) {
        if (data == null) {
            return null;
        }
        return new ActivityResult((Uri) data.getParcelableExtra(EXTRA_RESULT_URI),
                (Exception) data.getSerializableExtra(EXTRA_RESULT_ERROR));
    }

    /** Collects the crop options into the Intent that start() sends to CropImageActivity. */
    public static final class ActivityBuilder {

        private final Intent options = new Intent();

        private ActivityBuilder(Uri source) {
            options.putExtra(EXTRA_SOURCE, source);
        }

        public ActivityBuilder setCropMenuCropButtonTitle(String title) {
            options.putExtra(EXTRA_BUTTON_TITLE, title);
            return this;
        }

        public ActivityBuilder setRequestedSize(int width, int height, CropImageView.RequestSizeOptions sizeOptions) {
            options.putExtra(EXTRA_REQUESTED_WIDTH, width);
            options.putExtra(EXTRA_REQUESTED_HEIGHT, height);
            options.putExtra(EXTRA_REQUEST_SIZE_OPTIONS, sizeOptions);
            return this;
        }

        public ActivityBuilder setGuidelines(CropImageView.Guidelines guidelines) {
            options.putExtra(EXTRA_GUIDELINES, guidelines);
            return this;
        }

        public ActivityBuilder setMultiTouchEnabled(boolean multiTouchEnabled) {
            options.putExtra(EXTRA_MULTI_TOUCH, multiTouchEnabled);
            return this;
        }

        public void start(Activity activity) {
            Intent intent = new Intent(options);
            intent.setClass(activity, CropImageActivity.class);
            activity.startActivityForResult(intent, CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }

    /** What the crop produced: the Uri of the cropped file, or the error that stopped it. */
    public static final class ActivityResult {

        private final Uri uri;
        private final Exception error;

        ActivityResult(Uri uri, Exception error) {
            this.uri = uri;
            this.error = error;
        }

        public Uri getUri() {
            return uri;
        }

        public Exception getError() {
            return error;
        }
    }
}
