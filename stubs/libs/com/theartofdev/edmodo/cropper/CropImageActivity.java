// Stand-in for the image cropper library, written for this project: only what CropImage's callers need.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Shows the image with a centred crop frame (guidelines inside it when asked for; with multi-touch
 * a pinch makes the frame smaller or larger). The button crops the framed part, scales it to fit
 * inside the requested size, saves it as a JPEG in the cache dir and returns its Uri.
 */
public class CropImageActivity extends Activity {

    private Bitmap source;
    private CropPreview preview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Uri sourceUri = intent.getParcelableExtra(CropImage.EXTRA_SOURCE);
        try (InputStream in = getContentResolver().openInputStream(sourceUri)) {
            // The whole image is decoded at full size and shown as stored, unlike the library,
            // which samples a large image down and turns it by its EXIF orientation.
            source = BitmapFactory.decodeStream(in);
        } catch (IOException | SecurityException e) {
            finishWithError(e);
            return;
        }
        if (source == null) {
            finishWithError(new IOException("Cannot decode image " + sourceUri));
            return;
        }

        preview = new CropPreview(this);
        // Only ON draws guidelines, and then always; the library's default, ON_TOUCH, shows them
        // only while the crop window is touched, which this stub does not do.
        preview.guidelines = intent.getSerializableExtra(CropImage.EXTRA_GUIDELINES) == CropImageView.Guidelines.ON;
        preview.multiTouch = intent.getBooleanExtra(CropImage.EXTRA_MULTI_TOUCH, false);
        preview.setImageBitmap(source);

        String title = intent.getStringExtra(CropImage.EXTRA_BUTTON_TITLE);
        Button cropButton = new Button(this);
        cropButton.setText(title != null ? title : "Crop");
        cropButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                crop();
            }
        });

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(preview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        root.addView(cropButton, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    /**
     * The crop is always the centred frame, sized only by zoom, because the frame cannot be
     * dragged here, unlike the library, whose crop window the member can move and resize by its
     * edges and corners.
     */
    private void crop() {
        int width = Math.max(1, Math.round(source.getWidth() / preview.zoom));
        int height = Math.max(1, Math.round(source.getHeight() / preview.zoom));
        Bitmap cropped = Bitmap.createBitmap(source, (source.getWidth() - width) / 2, (source.getHeight() - height) / 2, width, height);

        Intent intent = getIntent();
        int requestedWidth = intent.getIntExtra(CropImage.EXTRA_REQUESTED_WIDTH, 0);
        int requestedHeight = intent.getIntExtra(CropImage.EXTRA_REQUESTED_HEIGHT, 0);
        if (intent.getSerializableExtra(CropImage.EXTRA_REQUEST_SIZE_OPTIONS) == CropImageView.RequestSizeOptions.RESIZE_INSIDE
                && requestedWidth > 0 && requestedHeight > 0) {
            float scale = Math.min(requestedWidth / (float) width, requestedHeight / (float) height);
            if (scale < 1f) {
                cropped = Bitmap.createScaledBitmap(cropped, Math.max(1, Math.round(width * scale)),
                        Math.max(1, Math.round(height * scale)), true);
            }
        }

        File file = new File(getCacheDir(), "cropped_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            finishWithError(e);
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra(CropImage.EXTRA_RESULT_URI, Uri.fromFile(file)));
        finish();
    }

    private void finishWithError(Exception error) {
        setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, new Intent().putExtra(CropImage.EXTRA_RESULT_ERROR, error));
        finish();
    }

    /** The whole image, fitted to the view, with the centred crop frame drawn over it. */
    static final class CropPreview extends ImageView {

        private static final float MAX_ZOOM = 8f;

        boolean guidelines;
        boolean multiTouch;
        /** The frame's sides are the image's sides divided by zoom. */
        float zoom = 1f;

        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final ScaleGestureDetector scaleDetector;

        CropPreview(Context context) {
            super(context);
            setScaleType(ScaleType.FIT_CENTER);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.WHITE);
            paint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
            scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                @Override
                public boolean onScale(ScaleGestureDetector detector) {
                    // Spreading the fingers makes the frame smaller, pinching makes it larger.
                    zoom = Math.max(1f, Math.min(MAX_ZOOM, zoom * detector.getScaleFactor()));
                    invalidate();
                    return true;
                }
            });
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (!multiTouch) {
                return super.onTouchEvent(event);
            }
            scaleDetector.onTouchEvent(event);
            return true;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            Drawable drawable = getDrawable();
            if (drawable == null) {
                return;
            }
            RectF shown = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            getImageMatrix().mapRect(shown);
            shown.offset(getPaddingLeft(), getPaddingTop());
            float halfWidth = shown.width() / zoom / 2;
            float halfHeight = shown.height() / zoom / 2;
            RectF frame = new RectF(shown.centerX() - halfWidth, shown.centerY() - halfHeight,
                    shown.centerX() + halfWidth, shown.centerY() + halfHeight);
            canvas.drawRect(frame, paint);
            if (guidelines) {
                for (int i = 1; i < 3; i++) {
                    float x = frame.left + frame.width() * i / 3;
                    float y = frame.top + frame.height() * i / 3;
                    canvas.drawLine(x, frame.top, x, frame.bottom, paint);
                    canvas.drawLine(frame.left, y, frame.right, y, paint);
                }
            }
        }
    }
}
