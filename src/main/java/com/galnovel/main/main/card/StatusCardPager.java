package com.galnovel.main.main.card;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import app.dalravan.DalravanManager;
import app.statuscard2.StatusCard;

import java.util.ArrayList;
import java.util.List;

import appresources.ViewIds;

import ui.util.ClickThrottler;

/**
 * Pager over the status cards. It keeps its own copy of the page change listeners so it can call
 * them itself when a setCurrentItem call lands on page 0 while the pager is already there.
 */
public class StatusCardPager extends InjectableViewPager {

    /**
     * Guards add and remove so that the interaction flag and the adapter change happen as one step
     * per call.
     */
    private final Object lock = new Object();

    private final StatusCardAdapter cardAdapter;

    private boolean interactionEnabled = true;
    private final List<ViewPager.OnPageChangeListener> pageChangeListeners = new ArrayList<>();

    public StatusCardPager(Context context, AttributeSet attrs) {
        super(context, attrs);

        cardAdapter = new StatusCardAdapter(getContext());
    }

    /**
     * Runs after a setCurrentItem call that starts on page 0. Only listeners added through this
     * class are called, in the order they were added, with onPageSelected(0) before
     * onPageScrollStateChanged(0).
     */
    private void notifyIdlePage(int position) {
        // when the pager is set to the first page while already on it,
        // all registered page listeners are notified explicitly
        if (getCurrentItem() == 0 && position == 0) {
            for (ViewPager.OnPageChangeListener listener : pageChangeListeners) {
                listener.onPageSelected(0);
                listener.onPageScrollStateChanged(0);
            }
        }
    }

    @Override
    public void removeOnPageChangeListener(final ViewPager.OnPageChangeListener listener) {
        super.removeOnPageChangeListener(listener);
        // Keeps the local list in step with the superclass. A listener added twice is stored
        // twice, and each remove drops only one entry.
        pageChangeListeners.remove(listener);
    }

    @Override
    public void setCurrentItem(final int position, final boolean smoothScroll) {
        boolean wasFirst = getCurrentItem() == 0;
        super.setCurrentItem(position, smoothScroll);
        if (wasFirst) notifyIdlePage(position);
    }

    public void addCard(StatusCard card) {
        synchronized (lock) {
            // While the flag is false both touch handlers return false, so no drag can start
            // during the change and the jump to page 0. The jump happens only when the adapter
            // reports a new card.
            interactionEnabled = false;
            if (cardAdapter.addCard(card)) setCurrentItem(0, true);
            interactionEnabled = true;
        }
    }

    public Drawable getCardBackground(int position, DalravanManager dalravan) {
        Drawable cardBackground = cardAdapter.getCardBackground(position, dalravan);
        return cardBackground == null ? cardAdapter.getPlaceholderBackground(position) : cardBackground;
    }

    public DalravanManager.ColorRole getCardColor(int position) {
        return cardAdapter.getCardColor(position);
    }

    public void setCardHeight(final int height) {
        cardAdapter.setCardHeight(height);
        // Setting the adapter again makes the pager rebuild its pages, so the new height reaches
        // views that are inflated afterwards.
        setAdapter(cardAdapter);
    }

    public void removeCard(StatusCard card) {
        synchronized (lock) {
            interactionEnabled = false;
            // A card that is not in the list leaves the current page unchanged.
            if (cardAdapter.removeCard(card)) setCurrentItem(0, true);
            interactionEnabled = true;
        }
    }

    @Override
    public void addOnPageChangeListener(final ViewPager.OnPageChangeListener listener) {
        super.addOnPageChangeListener(listener);
        pageChangeListeners.add(listener);
    }

    public int getButtonCenterFromTop() {
        // Finds the page view whose tag equals the current card. The result is the vertical centre
        // of the visible part of its button, in root coordinates.
        View button = findViewWithTag(cardAdapter.getCard(getCurrentItem())).findViewById(ViewIds.button);

        Rect rect = new Rect();
        button.getGlobalVisibleRect(rect);
        return rect.centerY();
    }

    @Override
    public boolean onInterceptTouchEvent(final MotionEvent event) {
        // Refuses touches while a card is being added or removed.
        if (!interactionEnabled) return false;
        // ignore touches while the first page has no child views
        if (getCurrentItem() == 0 && getChildCount() == 0) return false;
        return super.onInterceptTouchEvent(event);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(final MotionEvent event) {
        if (!interactionEnabled) return false;
        // ignore touches while the first page has no child views
        if (getCurrentItem() == 0 && getChildCount() == 0) return false;
        return super.onTouchEvent(event);
    }

    @Override
    public void setCurrentItem(int position) {
        boolean wasFirst = getCurrentItem() == 0;
        super.setCurrentItem(position);
        if (wasFirst) notifyIdlePage(position);
    }

    /** Keeps the given view enabled only while the page listener callback reports 0. */
    public void setGestureViewToIgnoreDuringSwipe(final View gestureView) {
        addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(final int position) {
                // A null view is allowed. The listener is anonymous and never removed, so it stays
                // registered for the pager's lifetime.
                if (gestureView != null) gestureView.setEnabled(position == 0);
            }
        });
    }

    @Override
    public StatusCardAdapter getAdapter() {
        // Returns the field directly, so callers get the adapter even before setCardHeight has
        // attached it.
        return cardAdapter;
    }

    /**
     * Both callbacks go through a single ClickThrottler keyed by the card, so shown and hidden
     * events for the same card share one throttle.
     */
    public static abstract class StatusCardObserver {

        private ClickThrottler<StatusCard> listeners = new ClickThrottler<>();

        public abstract void onShown(StatusCard card);

        public abstract void onHidden(StatusCard card);

        /**
         * Passes {@link #onShown(StatusCard)} for the given card through the throttler.
         *
         * @param card card to observe
         */
        public void bindShown(StatusCard card) {
            listeners.click(card, throttledCard -> {
                onShown(card);
                return null;
            });
        }

        /**
         * Passes {@link #onHidden(StatusCard)} for the given card through the throttler.
         *
         * @param card card to observe
         */
        public final void bindHidden(StatusCard card) {
            listeners.click(card, throttledCard -> {
                onHidden(card);
                return null;
            });
        }

    }

}
