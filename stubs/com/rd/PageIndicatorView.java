/*
 * Finds the pager once, on attach, as the first ViewPager among its siblings, and redraws when a
 * page is selected; dots sit two heights apart, centred.
 */
package com.rd;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

/**
 * Stand-in for the page indicator library (not served): a dot for each page of the view pager
 * beside it in the layout, the current one filled, and a tap on a dot reported to the click
 * listener.
 */
public class PageIndicatorView extends View {

    public interface ClickListener {
        void onIndicatorClicked(int position);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager pager;
    private ClickListener clickListener;

    public PageIndicatorView(Context context, AttributeSet attrs) {
        // Layout attributes go unread here; the library's view styles itself from them.
        super(context, attrs);
    }

    public void setClickListener(ClickListener listener) {
        clickListener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ViewGroup parent = (ViewGroup) getParent();
        for (int i = 0; i < parent.getChildCount() && pager == null; i++) {
            if (parent.getChildAt(i) instanceof ViewPager) {
                pager = (ViewPager) parent.getChildAt(i);
                pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                    @Override
                    public void onPageSelected(int position) {
                        invalidate();
                    }
                });
            }
        }
    }

    private int count() {
        return pager == null || pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
    }

    private float spacing() {
        return getHeight() * 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = count();
        float radius = getHeight() / 2f;
        float start = (getWidth() - spacing() * (count - 1)) / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == pager.getCurrentItem() ? Color.WHITE : Color.GRAY);
            canvas.drawCircle(start + i * spacing(), radius, radius, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int count = count();
        if (event.getAction() == MotionEvent.ACTION_UP && clickListener != null && count > 0) {
            float start = (getWidth() - spacing() * (count - 1)) / 2f;
            int position = Math.round((event.getX() - start) / spacing());
            clickListener.onIndicatorClicked(Math.max(0, Math.min(count - 1, position)));
        }
        return true;
    }
}
