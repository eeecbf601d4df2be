/*
 * Three toggle states; LayoutParams falls back to Off when none is set.
 */
package app.layout;

public enum ToggleMode {
    On,
    Off,
    Auto
}
