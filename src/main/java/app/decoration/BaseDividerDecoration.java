package app.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base of the list decorations that draw a divider under the rows of one view holder class: it
 * leaves the divider's height (1dp) below each such row, and subclasses draw it.
 */
public abstract class BaseDividerDecoration extends RecyclerView.ItemDecoration {
    protected final int dividerHeight;
    private Class<? extends RecyclerView.ViewHolder> viewHolderClass;

    protected BaseDividerDecoration(Context context) {
        dividerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, context.getResources().getDisplayMetrics());
    }

    public void setViewHolderClass(Class<? extends RecyclerView.ViewHolder> viewHolderClass) {
        this.viewHolderClass = viewHolderClass;
    }

    protected boolean hasDivider(View child, RecyclerView parent) {
        return viewHolderClass != null && viewHolderClass.isInstance(parent.getChildViewHolder(child));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (hasDivider(view, parent)) {
            outRect.bottom = dividerHeight;
        }
    }
}
