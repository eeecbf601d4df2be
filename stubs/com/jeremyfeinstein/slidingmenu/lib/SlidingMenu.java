/*
 * Opening and closing happen at once whatever the animate flag, the touch-mode, shadow,
 * scroll-scale and fade setters do nothing, and LEFT_RIGHT slides like LEFT, whereas the library
 * animates, draws shadows, fades the menu and in LEFT_RIGHT mode keeps a second menu on the right.
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Stand-in for the SlidingMenu library (not served): a frame that takes over the activity's
 * content, keeps the menu view behind it, and slides the content aside to show the menu. Only
 * the members that the app calls; dragging by touch is left out.
 */
public class SlidingMenu extends FrameLayout {

    public static final int SLIDING_CONTENT = 1;
    public static final int TOUCHMODE_MARGIN = 0;
    public static final int TOUCHMODE_NONE = 2;
    public static final int LEFT = 0;
    public static final int RIGHT = 1;
    public static final int LEFT_RIGHT = 2;

    public interface OnOpenedListener {
        void onOpened();
    }

    public interface OnClosedListener {
        void onClosed();
    }

    private final FrameLayout above;
    private View menu;
    private int mode = LEFT;
    private int behindOffset;
    private boolean slidingEnabled = true;
    private OnOpenedListener openedListener;
    private OnClosedListener closedListener;

    public SlidingMenu(Context context) {
        super(context);
        above = new FrameLayout(context);
        addView(above, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Moves the activity's content into the sliding frame, which takes its place. */
    public void attachToActivity(Activity activity, int slideStyle) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        while (content.getChildCount() > 0) {
            View child = content.getChildAt(0);
            content.removeViewAt(0);
            above.addView(child);
        }
        content.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setMenu(View view) {
        if (menu != null) {
            removeView(menu);
        }
        menu = view;
        menu.setVisibility(View.GONE);
        addView(menu, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void showMenu(boolean animate) {
        if (menu == null || !slidingEnabled || isMenuShowing()) {
            return;
        }
        menu.setVisibility(View.VISIBLE);
        float distance = getWidth() - behindOffset;
        above.setTranslationX(mode == RIGHT ? -distance : distance);
        if (openedListener != null) {
            openedListener.onOpened();
        }
    }

    public void showContent(boolean animate) {
        if (!isMenuShowing()) {
            return;
        }
        menu.setVisibility(View.GONE);
        above.setTranslationX(0);
        if (closedListener != null) {
            closedListener.onClosed();
        }
    }

    public boolean isMenuShowing() {
        return menu != null && menu.getVisibility() == View.VISIBLE;
    }

    public void setSlidingEnabled(boolean enabled) {
        slidingEnabled = enabled;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setBehindOffsetRes(int resId) {
        behindOffset = getResources().getDimensionPixelOffset(resId);
    }

    public void setOnOpenedListener(OnOpenedListener listener) {
        openedListener = listener;
    }

    public void setOnClosedListener(OnClosedListener listener) {
        closedListener = listener;
    }

    public void setTouchModeAbove(int touchMode) {
    }

    public void setTouchmodeMarginThreshold(int threshold) {
    }

    public void setShadowDrawable(int resId) {
    }

    public void setSecondaryShadowDrawable(int resId) {
    }

    public void setShadowWidthRes(int resId) {
    }

    public void setBehindScrollScale(float scale) {
    }

    public void setFadeEnabled(boolean enabled) {
    }
}
