/*
 * A pager that owns a StatusCardAdapter, created in the constructor but attached only when
 * setCardLayout calls setAdapter, so setCardLayout must run before cards can be paged. Showing or
 * hiding a card goes through the adapter, and whenever the adapter reports a change the pager
 * scrolls back to item 0. Both setCurrentItem overloads then call notifyPageSelected, which calls
 * the tracked page listeners by hand when position 0 is requested while item 0 is current. The
 * listener list is kept in step with the superclass through the add and remove overrides.
 */
package com.galnovel.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import app.core.IdRes;
import app.core.cobrand.CobrandPalette;
import app.core.listener.ListenerList;

import com.galnovel.ui.main.status.StatusCardAdapter;
import com.galnovel.ui.main.status.card.StatusCard;

import java.util.ArrayList;
import java.util.List;

public class StatusCardPager extends PagerBase {

	private final StatusCardAdapter mAdapter;
	/**
	 * Mirrors every listener passed to addOnPageChangeListener and removeOnPageChangeListener, so
	 * that notifyPageSelected can iterate them itself.
	 */
	private final List<ViewPager.OnPageChangeListener> mPageListeners;

	public StatusCardPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPageListeners = new ArrayList<>();
		mAdapter = new StatusCardAdapter(getContext());
	}

	private void notifyPageSelected(int position) {
		// Listeners are called by hand only when both the current item and the requested position
		// are 0, for example after showCard calls setCurrentItem(0, true) while the pager already
		// shows item 0.
		if (getCurrentItem() == 0 && position == 0) {
			for (ViewPager.OnPageChangeListener listener : mPageListeners) {
				listener.b(0);
				listener.e(0);
			}
		}
	}

	@Override
	public void removeOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		super.removeOnPageChangeListener(listener);
		mPageListeners.remove(listener);
	}

	@Override
	public void setCurrentItem(int item, boolean smoothScroll) {
		super.setCurrentItem(item, smoothScroll);
		notifyPageSelected(item);
	}

	/**
	 * Display specified status card.
	 *
	 * @param card card to display
	 */
	public void showCard(StatusCard card) {
		if (mAdapter.showCard(card)) {
			setCurrentItem(0, true);
		}
	}

	@Override
	public void addOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		super.addOnPageChangeListener(listener);
		mPageListeners.add(listener);
	}

	public Drawable getCardDrawable(int index, CobrandPalette cobrand) {
		Drawable drawable = mAdapter.getCardDrawable(index, cobrand);
		// The adapter's drawable takes priority; the resource id is only a fallback, and an id of
		// 0 or less yields null.
		if (drawable == null) {
			int drawableRes = mAdapter.getCardDrawableId(index);
			drawable = drawableRes > 0 ? getContext().getResources().getDrawable(drawableRes, null) : null;
		}
		return drawable;
	}

	public CobrandPalette.ColorTone getCardAt(int index) {
		return mAdapter.getCardAt(index);
	}

	public void setCardLayout(int layoutId) {
		mAdapter.setCardLayout(layoutId);
		// The adapter is set again after each layout change.
		setAdapter(mAdapter);
	}

	/**
	 * Hide specified status card.
	 *
	 * @param card card to hide
	 */
	public void hideCard(StatusCard card) {
		if (mAdapter.hideCard(card)) {
			setCurrentItem(0, true);
		}
	}

	public int getButtonCenterFromTop() {
		// The current card's view is looked up by the tag that the adapter gives for the current
		// item, so that card must already be in this pager's view tree.
		View view = findViewWithTag(mAdapter.getCardTag(getCurrentItem()));
		view = view.findViewById(IdRes.ib_status_card_button);

		Rect coords = new Rect();
		view.getGlobalVisibleRect(coords);
		// The result is the vertical centre of the button's visible rectangle in window
		// coordinates, not relative to the pager.
		return coords.centerY();
	}

	@Override
	public void setCurrentItem(int i) {
		super.setCurrentItem(i);
		notifyPageSelected(i);
	}

	/**
	 * Enables the given view only while the page change callback reports 0.
	 */
	public void setGestureViewToIgnoreDuringSwipe(final View gestureView) {
		// Registers through the overridden addOnPageChangeListener, so this listener is also
		// tracked in mPageListeners and receives the manual e(0) call. A null gestureView makes
		// the listener do nothing.
		addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void e(int position) {
				if (gestureView != null) {
					gestureView.setEnabled(position == 0);
				}
			}
		});
	}

	@Override
	public StatusCardAdapter getAdapter() {
		return mAdapter;
	}

	//<editor-fold desc="Nested">
	public static abstract class CardListener {

		private ListenerList<StatusCard> listeners;

		public CardListener() {
			listeners = new ListenerList<>();
		}

		public final void dispatchCard(StatusCard card) {
			// Each dispatched card is handed to ListenerList.dispatch with this instance's onCard
			// as the callback.
			listeners.dispatch(this::onCard, card);
		}

		public abstract void onCard(StatusCard card);

	}
	//</editor-fold>

}
