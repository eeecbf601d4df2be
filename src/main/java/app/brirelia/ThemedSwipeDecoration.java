package app.brirelia;

import android.graphics.drawable.Drawable;

import app.dalravan.DalravanManager;

/**
 * A co-branded variant of {@link SwipeActionDecoration} that takes its colors from the
 * {@link DalravanManager.ColorRole#PRIMARY} cobranded color.
 */
public abstract class ThemedSwipeDecoration extends SwipeActionDecoration {

    private DalravanManager colorScheme;

    public ThemedSwipeDecoration(final DalravanManager colorScheme, final Drawable icon) {
        // Both sides start at color 0; updateColors below replaces them unless the scheme is null,
        // in which case 0 stays.
        super(0, icon);
        this.colorScheme = colorScheme;
        updateColors();
    }

    public void updateColors() {
        if (colorScheme != null) {
            // Both swipe sides always get the same PRIMARY color.
            final DalravanManager.ColorRole color = DalravanManager.ColorRole.PRIMARY;
            setLeftColor(colorScheme.getCobrandedColor(color));
            setRightColor(colorScheme.getCobrandedColor(color));
        }
    }
}
