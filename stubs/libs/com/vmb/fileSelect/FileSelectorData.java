// Stand-in for the com.vmb.fileSelect file picker, written for this project: only the members the app calls.
package com.vmb.fileSelect;

import android.graphics.Bitmap;

/** The picked image: its name and extension, its re-encoded bytes in Base64, and its bitmaps. */
public final class FileSelectorData {

    private final String fileName;
    private final String extension;
    private final String responseInBase64;
    private final Bitmap imageBitmap;
    private final Bitmap thumbnail;

    FileSelectorData(String fileName, String extension, String responseInBase64, Bitmap imageBitmap, Bitmap thumbnail) {
        this.fileName = fileName;
        this.extension = extension;
        this.responseInBase64 = responseInBase64;
        this.imageBitmap = imageBitmap;
        this.thumbnail = thumbnail;
    }

    public String getFileName() {
        return fileName;
    }

    public String getExtension() {
        return extension;
    }

    public String getResponseInBase64() {
        return responseInBase64;
    }

    public Bitmap getImageBitmap() {
        return imageBitmap;
    }

    public Bitmap getThumbnail() {
        return thumbnail;
    }
}
