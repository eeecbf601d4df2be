/*
 * Draws the page indicator onto a canvas and turns taps into item clicks, all driven by a shared
 * LayoutParams. draw walks every item index, gets its coordinates from IndicatorUtils and lets
 * drawItem decide whether IndicatorPainter paints the item plainly or with the animation for the
 * configured connection type. setAnimation supplies the current AnimationValue. onTouchEvent
 * reports a release at an item position to the registered listener.
 */
package pageindicator;

import android.graphics.Canvas;
import android.view.MotionEvent;

import animation.ConnectionType;
import app.layout.LayoutParams;
import painter.IndicatorPainter;
import utils.IndicatorUtils;
import value.AnimationValue;

public class IndicatorDrawer {
    private IndicatorPainter painter;
    private LayoutParams settings;
    private AnimationValue animation;

    private OnIndicatorClickListener listener;

    public IndicatorDrawer(LayoutParams settings) {
        this.settings = settings;
        this.painter = new IndicatorPainter(settings);
    }

    private void drawItem(Canvas canvas, int position, int x, int y) {
        boolean rtl = settings.getEnabled();
        int max = settings.getMaxCount();
        int min = settings.getMinCount();
        int safeCount = settings.getColumns();

        // When the enabled flag is off, an item is an edge item if it equals max count or columns;
        // when the flag is on, if it equals max count or min count. For instance, with the flag
        // off, max count 2 and columns 0, items 0 and 2 out of 3 are edge items.
        boolean isEdgeItem = (!rtl && (position == max || position == safeCount)) | (rtl && (position == max || position == min));
        // The painter's position and coordinates must be updated before any draw call below,
        // because those calls paint at that state.
        painter.updateState(position, x, y);

        // Animated drawing applies only to edge items and only once an animation value has been
        // set; all other items get the base paint with their edge flag.
        if (animation == null || !isEdgeItem) {
            painter.drawBase(canvas, isEdgeItem);
        } else {
            drawAnimated(canvas);
        }
    }

    private void drawAnimated(Canvas canvas) {
        ConnectionType type = settings.getConnectionType();

        switch (type) {
            case NONE:
                // NONE still paints the item in its edge style, without animation.
                painter.drawBase(canvas, true);
                break;

            case COLOR:
                painter.drawColor(canvas, animation);
                break;

            case SCALE:
                painter.drawScale(canvas, animation);
                break;

            case WORM:
                painter.drawWorm(canvas, animation);
                break;

            case SLIDE:
                painter.drawSlide(canvas, animation);
                break;

            case FILL:
                painter.drawFill(canvas, animation);
                break;

            case THIN_WORM:
                painter.drawThinWorm(canvas, animation);
                break;

            case DROP:
                painter.drawDrop(canvas, animation);
                break;

            case SWAP:
                painter.drawSwap(canvas, animation);
                break;

            case SCALE_DOWN:
                painter.drawScaleDown(canvas, animation);
                break;
        }
    }

    private void dispatchClick(float x, float y) {
        if (listener != null) {
            int position;

            position = IndicatorUtils.findPosition(settings, x, y);

            // Only non-negative positions from findPosition reach the listener.
            if (position >= 0) {
                listener.onIndicatorClick(position);
            }
        }
    }

    public void draw(Canvas canvas) {
        int draws = settings.getCount();

        for (int index = 0; index < draws; index++) {
            int x = IndicatorUtils.getCoordinateX(settings, index);
            int y = IndicatorUtils.getCoordinateY(settings, index);
            drawItem(canvas, index, x, y);
        }
    }

    public void setOnIndicatorClickListener(OnIndicatorClickListener listener) {
        this.listener = listener;
    }

    public void onTouchEvent(MotionEvent event) {
        if (event == null) {
            return;
        }

        // Only the release of a gesture counts as a click; down and move events are ignored.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            dispatchClick(event.getX(), event.getY());
        }
    }

    public void setAnimation(AnimationValue animation) {
        this.animation = animation;
    }

    public interface OnIndicatorClickListener {
        void onIndicatorClick(int position);
    }
}
