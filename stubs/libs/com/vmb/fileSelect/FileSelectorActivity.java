// Stand-in for the com.vmb.fileSelect file picker, written for this project: only what FileSelector's callers need.
package com.vmb.fileSelect;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

/**
 * Asks the system picker for a file of the requested type, reads the chosen image off the main
 * thread (scaled down so its longer side is at most the requested image size, when one was set),
 * hands it to the pending callback and finishes. Nothing is handed over if the member cancels
 * or the file is not an image that can be read.
 */
public class FileSelectorActivity extends Activity {

    private static final int PICK_REQUEST = 1;
    private static final int THUMBNAIL_SIZE = 200;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT)
                    .setType(getIntent().getStringExtra(FileSelector.EXTRA_MIME_TYPE))
                    .addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(pick, PICK_REQUEST);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK_REQUEST) {
            return;
        }
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            deliver(null);
            return;
        }
        final Uri uri = data.getData();
        ProgressDialogue.INSTANCE.showDialog(this);
        new Thread(new Runnable() {
            @Override
            public void run() {
                FileSelectorData picked;
                try {
                    picked = read(uri);
                } catch (IOException | SecurityException e) {
                    picked = null;
                }
                final FileSelectorData result = picked;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ProgressDialogue.INSTANCE.dismissDialog();
                        deliver(result);
                    }
                });
            }
        }).start();
    }

    /** Hands the data (if any) to the callback of the open() that started this screen, then closes it. */
    private void deliver(FileSelectorData data) {
        FileSelectorCallBack callBack = FileSelector.INSTANCE.pendingCallBack;
        FileSelector.INSTANCE.pendingCallBack = null;
        if (data != null && callBack != null) {
            callBack.onResponse(data);
        }
        finish();
    }

    private FileSelectorData read(Uri uri) throws IOException {
        String name = displayName(uri);
        int dot = name.lastIndexOf('.');
        String extension = dot >= 0 ? name.substring(dot + 1).toLowerCase(Locale.ROOT) : "jpg";

        Bitmap bitmap;
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in);
        }
        if (bitmap == null) {
            throw new IOException("Cannot decode image " + uri);
        }
        int imageSize = getIntent().getIntExtra(FileSelector.EXTRA_IMAGE_SIZE, 0);
        if (imageSize > 0) {
            bitmap = scaleInside(bitmap, imageSize);
        }

        // PNG stays PNG; anything else is re-encoded as JPEG.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress("png".equals(extension) ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, bytes);
        String base64 = Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
        return new FileSelectorData(name, extension, base64, bitmap, scaleInside(bitmap, THUMBNAIL_SIZE));
    }

    /** The provider's display name, or the Uri's last path segment when the provider gives none. */
    private String displayName(Uri uri) {
        try (Cursor cursor = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                return cursor.getString(0);
            }
        }
        return uri.getLastPathSegment();
    }

    /** Scales the bitmap down, keeping its aspect ratio, so its longer side is at most maxSide. */
    private static Bitmap scaleInside(Bitmap bitmap, int maxSide) {
        int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longer <= maxSide) {
            return bitmap;
        }
        float scale = maxSide / (float) longer;
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }
}
