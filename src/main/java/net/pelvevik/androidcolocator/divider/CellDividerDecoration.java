/*
 * Draws a thin horizontal divider over a RecyclerView beneath each visible item except the
 * adapter's last, using one tinted shape drawable whose bounds are reset for every child. The
 * constructor loads and colours the drawable and reads the side inset once, and onDrawOver reuses
 * both on every frame.
 */
package net.pelvevik.androidcolocator.divider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.governorsballmusicfestival.R;
import com.greencopper.android.goevent.goframework.manager.ColorManager;

public class CellDividerDecoration extends RecyclerView.ItemDecoration {

    private GradientDrawable dividerDrawable;
    int cellPadding;

    public CellDividerDecoration (Context context) {
        dividerDrawable = (GradientDrawable) context.getResources().getDrawable(R.drawable.cell_divider_shape);
        dividerDrawable.setColor(ColorManager.getInstance(context).getColor("list_cell_separator"));

        cellPadding = context.getResources().getDimensionPixelSize(R.dimen.cell_padding);
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // The divider spans the parent's inner width minus cellPadding on each side, so it is
        // indented from both edges.
        int left = parent.getPaddingLeft() + cellPadding;
        int right = parent.getWidth() - parent.getPaddingRight() - cellPadding;

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);

            // No divider below the last item
            if (parent.getChildAdapterPosition(child) < parent.getAdapter().getItemCount() - 1) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

                // Top sits just below the child's bottom margin, and the height comes from the
                // shape's intrinsic height.
                int top = child.getBottom() + params.bottomMargin;
                int bottom = top + dividerDrawable.getIntrinsicHeight();

                dividerDrawable.setBounds(left, top, right, bottom);
                dividerDrawable.draw(canvas);
            }
        }
    }
}
