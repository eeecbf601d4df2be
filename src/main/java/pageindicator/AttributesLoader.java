/*
 * Reads the page indicator's XML attributes from a TypedArray into a shared LayoutParams object,
 * applying defaults and clamping out-of-range values. load runs the readers in a fixed order:
 * selection, color, animation, then layout. The layout reader depends on the connection type that
 * the animation reader has just stored. The TypedArray is recycled once all readers are done, so
 * none of them may keep a reference to it.
 */
package pageindicator;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;

import animation.ConnectionType;
import app.layout.LayoutParams;
import app.layout.Orientation;
import app.layout.ToggleMode;
import styleable.StyleableAttrs;
import utils.DpConverter;

public class AttributesLoader {
    private LayoutParams settings;

    public AttributesLoader(LayoutParams settings) {
        this.settings = settings;
    }

    /**
     * Maps the stored enum index 0 to 9 onto a connection type; any other index falls back to
     * NONE.
     */
    private ConnectionType toAnimationType(int index) {
        switch (index) {
            case 0:
                return ConnectionType.NONE;
            case 1:
                return ConnectionType.COLOR;
            case 2:
                return ConnectionType.SCALE;
            case 3:
                return ConnectionType.WORM;
            case 4:
                return ConnectionType.SLIDE;
            case 5:
                return ConnectionType.FILL;
            case 6:
                return ConnectionType.THIN_WORM;
            case 7:
                return ConnectionType.DROP;
            case 8:
                return ConnectionType.SWAP;
            case 9:
                return ConnectionType.SCALE_DOWN;

            default:
                return ConnectionType.NONE;
        }
    }

    /**
     * Index 0 gives On, 1 gives Off and 2 gives Auto; anything else falls back to Auto.
     */
    private ToggleMode toAutoVisibility(int visibility) {
        switch (visibility) {
            case 0:
                return ToggleMode.On;
            case 1:
                return ToggleMode.Off;
            case 2:
                return ToggleMode.Auto;

            default:
                return ToggleMode.Auto;
        }
    }

    private void readAnimationAttributes(TypedArray typedArray) {
        boolean enabled = typedArray.getBoolean(StyleableAttrs.enabled, false);
        long delay = typedArray.getInt(StyleableAttrs.delay, 350);

        // A negative delay is raised to 0; the duration read below is not clamped.
        if (delay < 0) {
            delay = 0;
        }

        int animTypeIndex = typedArray.getInt(StyleableAttrs.animationType, ConnectionType.NONE.ordinal());
        ConnectionType connectionType = toAnimationType(animTypeIndex);

        int autoVisibilityIndex = typedArray.getInt(StyleableAttrs.toggleMode, ToggleMode.Off.ordinal());
        ToggleMode toggleMode = toAutoVisibility(autoVisibilityIndex);

        boolean reverse = typedArray.getBoolean(StyleableAttrs.reverse, false);
        long duration = typedArray.getInt(StyleableAttrs.duration, 3000);

        settings.setDelay(delay);
        settings.setEnabled(enabled);
        settings.setConnectionType(connectionType);
        settings.setToggleMode(toggleMode);
        settings.setReverse(reverse);
        settings.setDuration(duration);
    }

    private void readColorAttributes(TypedArray typedArray) {
        int unselectedColor = typedArray.getColor(StyleableAttrs.unselectedColor, Color.parseColor("#33ffffff"));
        int selectedColor = typedArray.getColor(StyleableAttrs.selectedColor, Color.parseColor("#ffffff"));

        settings.setMaxHeight(unselectedColor);
        settings.setMinWidth(selectedColor);
    }

    private void readSelectionAttributes(TypedArray typedArray) {
        // The selected index is read as a resource id and stays -1 when the attribute is absent.
        int selectedPosition = typedArray.getResourceId(StyleableAttrs.selectedIndex, -1);
        boolean loop = typedArray.getBoolean(StyleableAttrs.loop, true);
        boolean autoPlay = typedArray.getBoolean(StyleableAttrs.autoPlay, false);
        int count = typedArray.getInt(StyleableAttrs.count, -1);

        // An absent count, or one explicitly set to -1, becomes 3.
        if (count == -1) { // if not set
            count = 3;
        }

        int initialPosition = typedArray.getInt(StyleableAttrs.initialPosition, 0);

        // Negative positions become 0, and positions past the last item are pulled back to count -
        // 1 when count is positive. For example, count 3 with initialPosition 5 gives 2, while
        // count 0 leaves the position unclamped.
        if (initialPosition >= 0) { // not negative
            initialPosition = (count > 0 && initialPosition > count - 1)
                    ? (count) - 1
                    : initialPosition;
        } else {
            initialPosition = 0;
        }

        settings.setSelectedIndex(selectedPosition);
        settings.setLoop(loop);
        settings.setAutoPlay(autoPlay);
        settings.setCount(count);
        // The clamped position is written to max count, min count and columns, which
        // IndicatorDrawer compares against item positions to find edge items.
        settings.setMaxCount(initialPosition);
        settings.setMinCount(initialPosition);
        settings.setColumns(initialPosition);
    }

    private void readLayoutAttributes(TypedArray typedArray) {
        int orientationIndex = typedArray.getInt(StyleableAttrs.orientation, Orientation.HORIZONTAL.ordinal());
        Orientation orientation = Orientation.HORIZONTAL;

        // Only index 0 yields HORIZONTAL; every other value, including unknown ones, yields
        // VERTICAL.
        switch (orientationIndex) {
            case 0:
                orientation = Orientation.HORIZONTAL;
                break;

            default:
                orientation = Orientation.VERTICAL;
                break;
        }

        // Dimensions come back as float pixels and are truncated by the cast. The default is 6 dp
        // converted to pixels, and negative values become 0.
        int typedRadius = (int) typedArray.getDimension(StyleableAttrs.radius, DpConverter.toPx(6));

        if (typedRadius < 0) {
            typedRadius = 0;
        }

        int dividerWidth = (int) typedArray.getDimension(StyleableAttrs.dividerWidth, DpConverter.toPx(8));

        if (dividerWidth < 0) {
            dividerWidth = 0;
        }

        float scale = typedArray.getFloat(StyleableAttrs.scale, 0.7f);

        // Scale is kept within 0.3 to 1, so 0.1 becomes 0.3 and 1.5 becomes 1.
        if (scale < 0.3f) {
            scale = 0.3f;
        } else if (scale > 1) {
            scale = 1f;
        }

        int strokeWidth = (int) typedArray.getDimension(StyleableAttrs.strokeWidth, DpConverter.toPx(1));

        // The stroke width is capped at the radius, so a 4 px stroke with a 3 px radius becomes 3;
        // there is no lower bound.
        if (strokeWidth > typedRadius) {
            strokeWidth = typedRadius;
        }

        // This reads the value that readAnimationAttributes stored, so load must run that reader
        // first or FILL would not be detected.
        ConnectionType animationType = settings.getConnectionType();
        // The min height carries the stroke width only for FILL and is 0 for every other type.
        int minHeight = animationType == ConnectionType.FILL ? strokeWidth : 0;

        settings.setRadius(typedRadius);
        settings.setOrientation(orientation);
        settings.setDividerWidth(dividerWidth);
        settings.setScale(scale);
        settings.setMinHeight(minHeight);
    }

    public void load(Context context, AttributeSet attrs) {
        // Both default style arguments are 0, so only values from attrs and the theme apply.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.attributes, 0, 0);

        readSelectionAttributes(typedArray);
        readColorAttributes(typedArray);
        readAnimationAttributes(typedArray);
        readLayoutAttributes(typedArray);

        typedArray.recycle();
    }
}
