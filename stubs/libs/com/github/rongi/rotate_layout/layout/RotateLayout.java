// Stand-in for the rotate-layout library, written for this project: only the members the app calls.
package com.github.rongi.rotate_layout.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Holds one child and draws it turned by the angle (degrees, clockwise). For a quarter or
 * three-quarter turn the child is measured with width and height swapped, so the turned child
 * fits the space this layout takes.
 */
public class RotateLayout extends ViewGroup {

    private int angle;

    public RotateLayout(Context context) {
        super(context);
    }

    public RotateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getAngle() {
        return angle;
    }

    /** Kept in 0..359, e.g. 0 + 270 stays 270 and 270 + 270 becomes 180. */
    public void setAngle(int angle) {
        this.angle = ((angle % 360) + 360) % 360;
        requestLayout();
        invalidate();
    }

    /** True when the nearest quarter turn is 90 or 270 degrees. */
    private boolean isSideways() {
        return ((angle + 45) / 90) % 2 == 1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View child = getChildAt(0);
        if (child == null) {
            setMeasuredDimension(resolveSize(0, widthMeasureSpec), resolveSize(0, heightMeasureSpec));
            return;
        }
        if (isSideways()) {
            measureChild(child, heightMeasureSpec, widthMeasureSpec);
            setMeasuredDimension(resolveSize(child.getMeasuredHeight(), widthMeasureSpec),
                    resolveSize(child.getMeasuredWidth(), heightMeasureSpec));
        } else {
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            setMeasuredDimension(resolveSize(child.getMeasuredWidth(), widthMeasureSpec),
                    resolveSize(child.getMeasuredHeight(), heightMeasureSpec));
        }
    }

    /** Centres the child; its rotation turns it about its own centre. */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View child = getChildAt(0);
        if (child == null) {
            return;
        }
        int childWidth = child.getMeasuredWidth();
        int childHeight = child.getMeasuredHeight();
        int left = (r - l - childWidth) / 2;
        int top = (b - t - childHeight) / 2;
        child.layout(left, top, left + childWidth, top + childHeight);
        child.setRotation(angle);
    }
}
