// Stand-in for the com.vmb.fileSelect file picker, written for this project: only the members the app calls.
package com.vmb.fileSelect;

/** The kinds of file FileSelector offers, each with the MIME type its picker asks for. */
public enum FileType {
    IMAGES("image/*");

    final String mimeType;

    FileType(String mimeType) {
        this.mimeType = mimeType;
    }
}
