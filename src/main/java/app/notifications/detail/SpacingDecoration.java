/*
 * Reserves a fixed gap around each RecyclerView item: left, right and bottom for every item, and
 * top only for the item at adapter position 0, so neighbouring items are separated by a single gap
 * rather than two.
 */
package app.notifications.detail;

import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacingDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;

    /**
     * Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the value is scaled by screen density and the int
     * cast drops the fraction; for example, density 2.0 gives 48 px and density 1.3125 gives 31.5,
     * stored as 31.
     */
    public SpacingDecoration(DisplayMetrics displayMetrics) {
        // 24dp converted to pixels
        this.spacing = (int)TypedValue.applyDimension(1, 24.0f, displayMetrics);
    }

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        rect.left = this.spacing;
        rect.right = this.spacing;
        rect.bottom = this.spacing;
        // Only the first item gets spacing above it
        if (recyclerView.getChildAdapterPosition(view) == 0) {
            rect.top = this.spacing;
        }
    }
}
