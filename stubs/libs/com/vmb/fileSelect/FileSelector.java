// Stand-in for the com.vmb.fileSelect file picker, written for this project: only the members the app calls.
package com.vmb.fileSelect;

import android.app.Activity;
import android.content.Intent;

/**
 * Lets the member pick a file: the builder methods set the options for the next open(), which
 * starts FileSelectorActivity and hands the picked file to the callback. The options go back to
 * their defaults after each open(), so one caller's image size does not carry over to the next.
 */
public final class FileSelector {

    public static final FileSelector INSTANCE = new FileSelector();

    static final String EXTRA_MIME_TYPE = "file_selector_mime_type";
    static final String EXTRA_IMAGE_SIZE = "file_selector_image_size";

    /** The callback of the open() in progress, taken by FileSelectorActivity. */
    FileSelectorCallBack pendingCallBack;

    private FileType fileType = FileType.IMAGES;
    private int imageSize;

    private FileSelector() {
    }

    public FileSelector requiredFileTypes(FileType fileType) {
        this.fileType = fileType;
        return this;
    }

    /** The longest side, in pixels, that a picked image is scaled down to. */
    public FileSelector imageSize(int imageSize) {
        this.imageSize = imageSize;
        return this;
    }

    public void open(Activity activity, FileSelectorCallBack callBack) {
        pendingCallBack = callBack;
        activity.startActivity(new Intent(activity, FileSelectorActivity.class)
                .putExtra(EXTRA_MIME_TYPE, fileType.mimeType)
                .putExtra(EXTRA_IMAGE_SIZE, imageSize));
        fileType = FileType.IMAGES;
        imageSize = 0;
    }
}
