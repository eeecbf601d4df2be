/*
 * Mutable holder of layout and playback settings. Each field has a plain setter and getter with no
 * validation, so negative or out-of-order values are stored as given. Three object getters replace
 * a null field with a default and write it back, so reading one of them can change state.
 */
package app.layout;

import app.connection.ConnectionType;

public class LayoutParams {
    /**
     * Starts at 3, while the other int fields start at 0 until set.
     */
    private int count = 3;
    private int spanCount;
    private int columns;
    /**
     * Storing null is allowed; getOrientation maps it to HORIZONTAL.
     */
    private Orientation orientation;
    private int dividerWidth;
    private int paddingRight;
    private int paddingTop;
    private int paddingLeft;
    private int paddingBottom;
    private int cellSpacing;
    private ToggleMode toggleMode;
    private int minWidth;
    private int maxHeight;
    /**
     * Defaults to 0.0f, not 1.0f, until setScale is called.
     */
    private float scale;
    /**
     * Starts at -1; getSelectedIndex returns -1 until setSelectedIndex is called.
     */
    private int selectedIndex = -1;
    private int scrollOffset;
    private int minHeight;
    private boolean loop;
    private boolean autoPlay;
    private boolean reverse;
    /**
     * duration and delay are longs with no unit enforced here; both default to 0.
     */
    private long duration;
    private boolean enabled;
    private long delay;
    /**
     * Left null until set; getConnectionType replaces null with NONE on first read.
     */
    private ConnectionType connectionType;
    /**
     * minCount and maxCount are stored independently; nothing checks that minCount is at most
     * maxCount.
     */
    private int minCount;
    private int maxCount;
    private boolean hidden;

    public void setDelay(long delay) {
        this.delay = delay;
    }

    public void setConnectionType(ConnectionType connectionType) {
        this.connectionType = connectionType;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    /**
     * Overwrites the default of 3; zero or negative values are accepted as given.
     */
    public void setCount(int count) {
        this.count = count;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setReverse(boolean reverse) {
        this.reverse = reverse;
    }

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setColumns(int columns) {
        this.columns = columns;
    }

    public void setOrientation(Orientation orientation) {
        this.orientation = orientation;
    }

    public void setDividerWidth(int dividerWidth) {
        this.dividerWidth = dividerWidth;
    }

    public void setPaddingRight(int paddingRight) {
        this.paddingRight = paddingRight;
    }

    public void setPaddingTop(int paddingTop) {
        this.paddingTop = paddingTop;
    }

    public void setPaddingLeft(int paddingLeft) {
        this.paddingLeft = paddingLeft;
    }

    public void setPaddingBottom(int paddingBottom) {
        this.paddingBottom = paddingBottom;
    }

    public void setCellSpacing(int cellSpacing) {
        this.cellSpacing = cellSpacing;
    }

    public void setToggleMode(ToggleMode toggleMode) {
        this.toggleMode = toggleMode;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setMinWidth(int minWidth) {
        this.minWidth = minWidth;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setMinCount(int minCount) {
        this.minCount = minCount;
    }

    public void setMinHeight(int minHeight) {
        this.minHeight = minHeight;
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    /**
     * Any int is accepted, including values below -1.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public long getDelay() {
        return delay;
    }

    /**
     * No range check; any int offset is stored.
     */
    public void setScrollOffset(int scrollOffset) {

        this.scrollOffset = scrollOffset;
    }

    /**
     * A null field becomes NONE and stays NONE, so a later setConnectionType(null) makes the next
     * read store NONE again.
     */
    public ConnectionType getConnectionType() {
        if (connectionType == null) {
            connectionType = ConnectionType.NONE;
        }
        return connectionType;
    }

    public int getCount() {

        return count;
    }

    public int getSpanCount() {
        return spanCount;
    }

    public long getDuration() {
        return duration;
    }

    public int getColumns() {
        return columns;
    }

    /**
     * Same lazy default as getConnectionType, with HORIZONTAL as the fallback.
     */
    public Orientation getOrientation() {
        if (orientation == null) {
            orientation = Orientation.HORIZONTAL;
        }
        return orientation;
    }

    public int getDividerWidth() {
        return dividerWidth;
    }

    public int getPaddingRight() {
        return paddingRight;
    }

    public int getPaddingTop() {
        return paddingTop;
    }

    public int getPaddingLeft() {
        return paddingLeft;
    }

    public int getPaddingBottom() {
        return paddingBottom;
    }

    public int getCellSpacing() {
        return cellSpacing;
    }

    /**
     * Falls back to ToggleMode.Off, not Auto, when no mode was set or it was set to null.
     */
    public ToggleMode getToggleMode() {
        if (toggleMode == null) {
            toggleMode = ToggleMode.Off;
        }
        return toggleMode;
    }

    public float getScale() {
        return scale;
    }

    public int getMinWidth() {
        return minWidth;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public int getMinCount() {
        return minCount;
    }

    public int getMinHeight() {
        return minHeight;
    }

    public int getMaxHeight() {
        return maxHeight;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public int getScrollOffset() {
        return scrollOffset;
    }

    /**
     * Boolean fields default to false; these getters keep the get prefix rather than is.
     */
    public boolean getLoop() {
        return loop;
    }

    public boolean getAutoPlay() {
        return autoPlay;
    }

    public boolean getReverse() {
        return reverse;
    }

    public boolean getEnabled() {
        return enabled;
    }
}
