/*
 * Draws a count badge over a layer-list menu icon. setCounting puts a BadgeDrawable into the
 * ic_badge layer and sets its count, reusing the badge already there when there is one. The badge
 * paints a red circle with the count in white, and paints nothing for an empty or "0" count.
 */
package com.mitalix.skippercustomer.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

import androidx.core.content.ContextCompat;

import com.mitalix.skippercustomer.R;

/**
 * Shows a count as a badge on a menu icon. The icon must be a layer-list with an item whose id is
 * R.id.ic_badge (res/drawable/ic_notification.xml).
 */
public class Count {

    public static void setCounting(Context context, LayerDrawable icon, String count) {
        // The icon may be shared through the resource cache, so change only this copy.
        icon.mutate();
        BadgeDrawable badge;
        Drawable reuse = icon.findDrawableByLayerId(R.id.ic_badge);
        // A badge installed by an earlier call is reused. On the first call the layer still holds
        // the XML placeholder, so a new badge takes its place.
        if (reuse instanceof BadgeDrawable) {
            badge = (BadgeDrawable) reuse;
        } else {
            badge = new BadgeDrawable(context);
            // A new Drawable starts with empty bounds, which would give a radius of 0, so it takes
            // the icon's bounds.
            badge.setBounds(icon.getBounds());
        }
        badge.setCount(count);
        icon.setDrawableByLayerId(R.id.ic_badge, badge);
        icon.invalidateSelf();
    }

    /**
     * Paints the count in white on a red circle in the top-right corner of its bounds, and nothing
     * when the count is empty or "0".
     */
    static class BadgeDrawable extends Drawable {

        private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Rect textBounds = new Rect();
        private String count = "";

        BadgeDrawable(Context context) {
            circlePaint.setColor(ContextCompat.getColor(context, R.color.red));
            circlePaint.setStyle(Paint.Style.FILL);
            textPaint.setColor(ContextCompat.getColor(context, R.color.white));
            textPaint.setTypeface(Typeface.DEFAULT_BOLD);
            textPaint.setTextAlign(Paint.Align.CENTER);
        }

        void setCount(String count) {
            // Null becomes "" and spaces are trimmed, so " 0 " is hidden just like "0".
            this.count = count == null ? "" : count.trim();
            invalidateSelf();
        }

        @Override
        public void draw(Canvas canvas) {
            if (count.isEmpty() || count.equals("0")) {
                return;
            }
            Rect bounds = getBounds();
            float width = bounds.right - bounds.left;
            float height = bounds.bottom - bounds.top;
            // The radius is a quarter of the longer side. For a 48 by 48 icon the radius is 12,
            // the centre sits 12 px in from the right and top edges, and the circle fills the
            // top-right quarter.
            float radius = Math.max(width, height) / 4f;
            float centerX = bounds.right - radius;
            float centerY = bounds.top + radius;
            canvas.drawCircle(centerX, centerY, radius, circlePaint);

            // With radius 12, counts of one or two characters use size 16.8, and "100" or longer
            // uses 12, so wide counts still fit the circle.
            textPaint.setTextSize(radius * (count.length() > 2 ? 1.0f : 1.4f));
            textPaint.getTextBounds(count, 0, count.length(), textBounds);
            // Centres the text vertically on the circle. For text bounds with top -12 and bottom
            // 0, the baseline falls 6 px below centerY.
            float textY = centerY - (textBounds.top + textBounds.bottom) / 2f;
            canvas.drawText(count, centerX, textY, textPaint);
        }

        @Override
        public void setAlpha(int alpha) {
            circlePaint.setAlpha(alpha);
            textPaint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            circlePaint.setColorFilter(colorFilter);
            textPaint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // Translucent, because only the corner circle is painted and the rest of the bounds
            // stays clear.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
