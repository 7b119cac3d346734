/*
 * Works in two passes that must agree. getItemOffsets reserves dividerHeight pixels below each row
 * except the last, and onDraw paints a rectangle of that height into exactly that gap. Both decide
 * which row is last by comparing the adapter position with the state's item count, so the missing
 * line moves when rows are added or removed.
 */
package com.example.hxx.huifintech.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws a thin grey line (1dp) between the rows of a vertical RecyclerView list. No line is
 * drawn after the last row.
 */
public class RecycleViewDivider extends RecyclerView.ItemDecoration {

    private static final int DIVIDER_COLOR = 0xFFE0E0E0;

    private final Paint paint;
    private final int dividerHeight;

    public RecycleViewDivider(Context context) {
        // One dp in whole pixels, never below 1: a density of 2.75 gives 3 pixels, while 0.25
        // rounds to 0 and is raised to 1.
        dividerHeight = Math.max(1, Math.round(context.getResources().getDisplayMetrics().density));
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(DIVIDER_COLOR);
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * Leaves room for the line under every row except the last.
     */
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                               @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view with NO_POSITION still gets the gap; only the row at the last adapter position
        // gets none.
        if (position == RecyclerView.NO_POSITION || position < state.getItemCount() - 1) {
            outRect.set(0, 0, 0, dividerHeight);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    //在每一行下方画分割线
    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int lastPosition = state.getItemCount() - 1;
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == lastPosition) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The line is placed after the row's bottom margin and its translationY, so it moves
            // with the row while the row is translated.
            int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
            int bottom = top + dividerHeight;
            canvas.drawRect(left, top, right, bottom, paint);
        }
    }
}
