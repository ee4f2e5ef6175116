/*
 * Checks that CellDividerDecoration draws one strip below each list item except the last, inset 16
 * dp at each side and 1 dp high. A real RecyclerView with three 50-pixel cells is laid out in a
 * 400 by 1000 box. A Canvas subclass records each rectangle with its paint colour as text, so the
 * whole drawing is compared as one list.
 */
package net.pelvevik.androidcolocator.divider;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CellDividerDecorationTest {

    @Test
    public void drawsADividerUnderEachItemButTheLast() {
        Context context = RuntimeEnvironment.getApplication();
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View cell = new View(parent.getContext());
                // Each cell is 50 px tall, so in a vertical linear layout the cell bottoms fall at
                // 50, 100 and 150.
                cell.setMinimumHeight(50);
                return new RecyclerView.ViewHolder(cell) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 3;
            }
        });
        // Exact measure and layout give the children real positions before the decoration draws.
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 400, 1000);

        List<String> drawn = new ArrayList<>();
        // Only drawRect is recorded; any other drawing call goes to the plain Canvas and leaves no
        // trace.
        Canvas canvas = new Canvas() {
            @Override
            public void drawRect(RectF rect, Paint paint) {
                drawn.add(rect.toShortString() + " " + Integer.toHexString(paint.getColor()));
            }
        };
        new CellDividerDecoration(context).onDrawOver(canvas, list, new RecyclerView.State());

        // Converts dp to pixels with integer division: at 240 dpi the inset is 240 * 16 / 160 = 24
        // and the height 240 / 160 = 1.
        int padding = context.getResources().getDisplayMetrics().densityDpi * 16 / 160;
        int height = context.getResources().getDisplayMetrics().densityDpi / 160;
        List<String> expected = new ArrayList<>();
        // Only tops 50 and 100: the third cell's bottom at 150 gets no divider.
        for (int top = 50; top <= 100; top += 50) {
            expected.add(new RectF(padding, top, 400 - padding, top + height).toShortString() + " ffe0e0e0");
        }
        assertEquals(expected, drawn);
    }
}
