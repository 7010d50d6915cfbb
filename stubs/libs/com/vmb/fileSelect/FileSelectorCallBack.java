// Stand-in for the com.vmb.fileSelect file picker, written for this project: only the members the app calls.
package com.vmb.fileSelect;

import androidx.annotation.NonNull;

/** Receives the file the member picked. */
public interface FileSelectorCallBack {
    void onResponse(@NonNull FileSelectorData data);
}
