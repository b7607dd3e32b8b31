/*
 * getItemOffsets and onDraw must agree on mSize and the orientation. getItemOffsets enlarges each
 * item's bounds by mSize on its trailing side. onDraw then paints an mSize strip into exactly that
 * gap for each child currently attached, before the items themselves are drawn.
 */
package com.melnelix.xxhn.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.melnelix.xxhn.R;

/**
 * A 1px divider line after every item, below it for a vertical list and to its right for a
 * horizontal one.
 */
public class LineDecoration extends RecyclerView.ItemDecoration {

    private Paint mPaint;
    /**
     * Compared with LinearLayoutManager.VERTICAL; any other value is drawn and spaced as
     * horizontal.
     */
    private int mOrientation;
    /**
     * Thickness in pixels, shared by the reserved offset and the painted strip.
     */
    private int mSize = 1;

    public LineDecoration(Context context, int orientation) {
        mOrientation = orientation;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(ContextCompat.getColor(context, R.color.line_decoration));
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    private void drawVertical(Canvas canvas, RecyclerView parent) {
        // The line spans the list's inner width, so the padding areas stay undecorated.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();
        // Only attached children are visited, so items scrolled off screen cost nothing.
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The strip starts below the bottom margin and follows translationY, so it moves with
            // an animating item; e.g. bottom 120, margin 8 and translation 0 give a strip from 128
            // to 129.
            int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
            canvas.drawRect(left, top, right, top + mSize, mPaint);
        }
    }

    private void drawHorizontal(Canvas canvas, RecyclerView parent) {
        int top = parent.getPaddingTop();
        int bottom = parent.getHeight() - parent.getPaddingBottom();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int left = child.getRight() + params.rightMargin + Math.round(child.getTranslationX());
            canvas.drawRect(left, top, left + mSize, bottom, mPaint);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, mSize);
        } else {
            outRect.set(0, 0, mSize, 0);
        }
    }
}
