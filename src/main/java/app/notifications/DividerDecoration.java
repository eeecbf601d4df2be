/*
 * Draws a thin rectangle in the list's secondary text color under a child when both that child and
 * the next pass hasDivider. The thickness is the dividerHeight from BaseDividerDecoration. The
 * divider spans the list width inside its left and right padding.
 */
package app.notifications;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.decoration.BaseDividerDecoration;
import com.galnovel.android.R;

/**
 * A {@link BaseDividerDecoration} for drawing dividers between recycler view items.
 */
public class DividerDecoration extends BaseDividerDecoration {
    private final Paint dividerPaint = new Paint();

    /**
     * Main constructor.
     *
     * @param context context
     */
    public DividerDecoration(final Context context) {
        super(context);
        dividerPaint.setColor(context.getResources().getColor(R.color.text_secondary));
    }

    @Override
    public void onDraw(final Canvas canvas, final RecyclerView parent, final RecyclerView.State state) {
        final int dividerLeft = parent.getPaddingLeft();
        // With paddingLeft 16, width 400 and paddingRight 16, the divider runs from x 16 to x 384.
        final int dividerRight = parent.getWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            // For the last child, i + 1 is out of range, so getChildAt returns null and the last
            // visible item gets no divider.
            final View nextChild = parent.getChildAt(i + 1);
            if ((hasDivider(child, parent))
                    && (nextChild != null && hasDivider(nextChild, parent))) {
                final RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
                // The divider starts below the child's bottom margin; bottom 120, margin 4 and
                // dividerHeight 2 give a rectangle from y 124 to y 126.
                final int dividerTop = child.getBottom() + layoutParams.bottomMargin;
                final int dividerBottom = dividerTop + dividerHeight;
                canvas.drawRect(dividerLeft, dividerTop, dividerRight, dividerBottom, dividerPaint);
            }
        }
    }
}
