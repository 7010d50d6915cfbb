// Stand-in for the image cropper library, written for this project: only the members the app calls.
package com.theartofdev.edmodo.cropper;

/** Holds the option enums that CropImage's builder takes. */
public final class CropImageView {

    private CropImageView() {
    }

    /** How the cropped image is fitted to the requested size. */
    public enum RequestSizeOptions {
        /** Scaled down, keeping its aspect ratio, until it fits inside the requested width and height. */
        RESIZE_INSIDE
    }

    /** When the crop screen draws guidelines over the crop. */
    public enum Guidelines {
        ON
    }
}
