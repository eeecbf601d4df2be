/*
 * Draws a colored background and an optional icon behind a RecyclerView item while it is swiped,
 * with separate color and icon for each direction. The constructor converts the supported sides
 * into ItemTouchHelper swipe flags and caches each icon's intrinsic size. On every frame,
 * onChildDraw picks the side from the sign of dX and paints that side's background and icon before
 * the default drawing runs. Colors are read at draw time, so setLeftColor and setRightColor take
 * effect on the next frame. Dragging is never enabled, and only holders implementing ThemedHolder
 * can be swiped at all.
 */
package app.brirelia;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Swipe callback that draws a colored background and an icon behind the swiped item.
 */
public abstract class SwipeActionDecoration extends ItemTouchHelper.SimpleCallback {

    /**
     * Marker interface: getMovementFlags returns swipe flags only for view holders that implement
     * it, and 0 for all others.
     */
    public interface ThemedHolder {
    }

    private final ColorDrawable leftBackground = new ColorDrawable();
    private final ColorDrawable rightBackground = new ColorDrawable();

    private int leftIconWidth = 0;
    private int leftIconHeight = 0;
    private int rightIconWidth = 0;
    private int rightIconHeight = 0;

    /**
     * Uses PorterDuff CLEAR mode, so a rect drawn with it erases canvas pixels instead of painting
     * a color.
     */
    private Paint clearPaint;

    private final Drawable leftIcon;
    private final Drawable rightIcon;

    private int leftColor;
    private int rightColor;
    /**
     * Enables both swipe directions with the same color and icon on each side.
     */
    public SwipeActionDecoration(final int color, final Drawable icon) {
        this(true, true, color, color, icon, icon);
    }

    public SwipeActionDecoration(final boolean leftSupported, final boolean rightSupported, final int leftColor, final int rightColor, final Drawable leftIcon, final Drawable rightIcon) {
        // The left action shows when the item moves right, so leftSupported sets the RIGHT swipe
        // flag and rightSupported sets LEFT; the drag flags are 0.
        super(0, (leftSupported ? ItemTouchHelper.RIGHT : 0) | (rightSupported ? ItemTouchHelper.LEFT : 0));
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.leftColor = leftColor;
        this.rightColor = rightColor;

        // A null icon leaves its width and height at 0, and the drawing methods then skip the icon
        // entirely.
        if (leftIcon != null) {
            leftIconWidth = leftIcon.getIntrinsicWidth();
            leftIconHeight = leftIcon.getIntrinsicHeight();
        }

        if (rightIcon != null) {
            rightIconWidth = rightIcon.getIntrinsicWidth();
            rightIconHeight = rightIcon.getIntrinsicHeight();
        }

        clearPaint = new Paint();
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    private void drawClearRect(final Canvas c, final int left, final int top, final int right, final int bottom) {
        c.drawRect(left, top, right, bottom, clearPaint);
    }

    private void drawRightAction(final Canvas c, final View itemView, final int dX) {
        rightBackground.setColor(rightColor);
        // dX is negative here, so the background runs from right + dX to the item's right edge and
        // covers the strip the item has uncovered; with right 1080 and dX -200, it spans x 880 to
        // 1080.
        rightBackground.setBounds(itemView.getRight() + (dX), itemView.getTop(),
                itemView.getRight(), itemView.getBottom());
        rightBackground.draw(c);

        // draw icon
        if (rightIcon != null) {
            final int itemHeight = itemView.getBottom() - itemView.getTop();
            // Centers the icon vertically and insets it from the right edge by a quarter of the
            // free height: with item height 96 and icon 48, top is item top + 24, margin is 12,
            // and the icon spans right - 60 to right - 12.
            final int top = itemView.getTop() + (itemHeight - rightIconHeight) / 2;
            final int margin = (itemHeight - rightIconHeight) / 4;
            final int left = itemView.getRight() - margin - rightIconWidth;
            final int right = itemView.getRight() - margin;
            final int bottom = top + rightIconHeight;

            rightIcon.setBounds(left, top, right, bottom);
            rightIcon.draw(c);
        }
    }

    private void drawLeftAction(final Canvas c, final View itemView, final int dX) {
        // draw background
        leftBackground.setColor(leftColor);
        // Starts at canvas x 0, not at the item's left, and grows with the positive dX.
        leftBackground.setBounds(0, itemView.getTop(), dX,
                itemView.getBottom());
        leftBackground.draw(c);

        // draw icon
        if (leftIcon != null) {
            // Uses the same centering and quarter-margin rule as the right icon, measured from x
            // 0. The icon's position does not depend on dX, so the growing background reveals it.
            final int icon_top = itemView.getTop() + ((itemView.getHeight() - leftIconHeight) / 2);
            final int icon_mag = (itemView.getHeight() - leftIconHeight) / 4;
            final int left = icon_mag;
            final int right = left + leftIconWidth;
            final int bottom = icon_top + leftIconHeight;

            leftIcon.setBounds(left, icon_top, right, bottom);
            leftIcon.draw(c);
        }
    }

    /**
     * Only stores the value; drawLeftAction applies it on the next frame.
     */
    public void setLeftColor(final int leftColor) {
        this.leftColor = leftColor;
    }

    public void setRightColor(final int rightColor) {
        this.rightColor = rightColor;
    }

    @Override
    public boolean onMove(final RecyclerView recyclerView, final RecyclerView.ViewHolder viewHolder, final RecyclerView.ViewHolder target) {
        // Always refuses moves, which matches the zero drag flags passed to the super constructor.
        return false;
    }

    @Override
    public int getMovementFlags(final RecyclerView recyclerView, final RecyclerView.ViewHolder viewHolder) {
        // Returning 0 disables both swipe and drag for holders that are not ThemedHolder.
        return viewHolder instanceof ThemedHolder ? super.getMovementFlags(recyclerView, viewHolder) : 0;
    }

    @Override
    public void onChildDraw(final Canvas c, final RecyclerView recyclerView, final RecyclerView.ViewHolder viewHolder,
            final float dX, final float dY, final int actionState, final boolean isCurrentlyActive) {

        final View itemView = viewHolder.itemView;

        // The sign of dX picks the side: positive means a rightward swipe and shows the left
        // action, negative shows the right action.
        if (dX > 0) {
            drawLeftAction(c, itemView, (int) dX);
        } else if (dX < 0) {
            drawRightAction(c, itemView, (int) dX);
        } else if (!isCurrentlyActive) {
            // Runs only when dX is exactly 0 and the user is no longer touching the item. It draws
            // with the clearing paint.
            drawClearRect(c, (int) dX + itemView.getRight(), itemView.getTop(), itemView.getRight(), itemView.getBottom());
        }

        // Called last, so the background and icon are already on the canvas before the default
        // implementation applies the dX/dY translation to the item view.
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }
}
