/*
 * Makes RecyclerView rows swipe-only. getMovementFlags allows left and right swipes and no drag,
 * and onMove refuses every move. While a row is being swiped, onChildDraw paints a red rectangle
 * over the strip the row has uncovered, then lets the default drawing shift the row. The actual
 * removal is left to the subclass's onSwiped.
 */
package com.mitalix.skippercustomer.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.mitalix.skippercustomer.R;

/**
 * Swipe a row left or right to delete it; a red background shows behind the row while it moves.
 * Rows cannot be dragged. Subclasses do the delete in onSwiped.
 */
public abstract class SwipeToDeleteCallback extends ItemTouchHelper.Callback {

    private final Paint background = new Paint();

    public SwipeToDeleteCallback(Context context) {
        // The colour is read from resources once, and this one Paint is reused on every frame.
        background.setColor(ContextCompat.getColor(context, R.color.red));
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // The first argument is the drag directions; 0 turns dragging off.
        return makeMovementFlags(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        View row = viewHolder.itemView;
        // A positive dX exposes the strip from the row's left edge to left+dX. A negative dX
        // exposes the strip from right+dX to the right edge. For example, dX -120 on a row whose
        // right edge is 1080 paints 960 to 1080. dX 0 paints nothing.
        if (dX > 0) {
            c.drawRect(row.getLeft(), row.getTop(), row.getLeft() + dX, row.getBottom(), background);
        } else if (dX < 0) {
            c.drawRect(row.getRight() + dX, row.getTop(), row.getRight(), row.getBottom(), background);
        }
        // The superclass call draws the row at its shifted position, on top of the red strip.
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }
}
