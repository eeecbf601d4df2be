/*
 * Computes the indicator view's measured size from the LayoutParams and the parent's measure
 * specs, then stores the result back on the same settings object. The content size comes from the
 * item count, cell spacing, min height and divider width. It is swapped for vertical layouts,
 * doubled across the axis for DROP, and padded before each spec mode picks the final value.
 */
package pageindicator;

import android.util.Pair;
import android.view.View;

import animation.ConnectionType;
import app.layout.LayoutParams;
import app.layout.Orientation;

public class IndicatorMeasurer {
    public Pair<Integer, Integer> measure(LayoutParams settings, int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);

        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);

        int count = settings.getCount();
        int padding = settings.getCellSpacing();
        int radius = settings.getMinHeight();
        int dividerWidth = settings.getDividerWidth();
        int paddingLeft = settings.getPaddingLeft();
        int paddingTop = settings.getPaddingTop();
        int paddingRight = settings.getPaddingRight();
        int paddingBottom = settings.getPaddingBottom();

        int diameter = padding * 2;
        int width = 0;
        int height = 0;
        Orientation orientation = settings.getOrientation();

        if (count != 0) {
            // For count 3, cell spacing 6, min height 0 and divider width 8, the diameter is 12,
            // the width is 36 + 0 + 16 = 52 and the height is 12.
            int base = count * diameter;
            base += count * radius * 2;

            int gaps = count - 1;
            gaps = gaps * dividerWidth;

            base += gaps;

            width = base; // wrap_content for width
            height = diameter + radius; // wrap_content for height

            // Any orientation other than horizontal swaps the two values, putting the row of items
            // along the height.
            if (orientation != Orientation.HORIZONTAL) {
                int temp = width;
                width = height;
                height = temp;
            }

        }

        // DROP doubles only the cross-axis size; with count 0 both sizes stay 0, so only the
        // padding remains.
        if (settings.getConnectionType() == ConnectionType.DROP) {
            if (orientation == Orientation.HORIZONTAL) {
                height *= 2;
            } else {
                width *= 2;
            }
        }

        int viewPaddingWidth = paddingLeft + paddingRight;
        int viewPaddingHeight = paddingTop + paddingBottom;

        width += viewPaddingWidth;
        height += viewPaddingHeight;

        int measureWidth;
        int measureHeight;

        // EXACTLY takes the parent's size, AT_MOST the smaller of content and limit, and
        // UNSPECIFIED the content size.
        if (widthMode == View.MeasureSpec.EXACTLY) {
            measureWidth = widthSize;
        } else if (widthMode == View.MeasureSpec.AT_MOST) {
            measureWidth = Math.min(width, widthSize);
        } else {
            measureWidth = width;
        }

        if (heightMode == View.MeasureSpec.EXACTLY) {
            measureHeight = heightSize;
        } else if (heightMode == View.MeasureSpec.AT_MOST) {
            measureHeight = Math.min(height, heightSize);
        } else {
            measureHeight = height;
        }

        // Negative results, which negative settings values can produce, are raised to 0.
        if (measureWidth < 0) {
            measureWidth = 0;
        }

        if (measureHeight < 0) {
            measureHeight = 0;
        }

        // Measuring also stores the measured width and height in the settings, as scroll offset
        // and span count.
        settings.setScrollOffset(measureWidth);
        settings.setSpanCount(measureHeight);

        return new Pair<>(measureWidth, measureHeight);
    }
}
