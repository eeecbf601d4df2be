/*
 * Supplies status-card pages to a ViewPager from a list kept in StatusCard's natural order. Views
 * of enabled cards are cached in viewsByCard and reused by later instantiateItem calls, and every
 * use redraws the card into its view. addCard, removeCard and setCardHeight call
 * notifyDataSetChanged, after which getItemPosition drops pages whose tagged card is gone or
 * pending. The colour helpers map a position to a drawable and return null past the end of the
 * list.
 */
package com.galnovel.main.main.card;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.res.ResourcesCompat;
import androidx.viewpager.widget.PagerAdapter;

import app.dalravan.DalravanManager;
import app.statuscard2.StatusCard;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import appresources.ViewIds;

public class StatusCardAdapter extends PagerAdapter {

    private final LayoutInflater inflater;
    /**
     * Only enabled cards are stored, and removeCard does not remove entries, so a removed card's
     * view stays cached.
     */
    private Map<StatusCard, View> viewsByCard = new ArrayMap<>();
    private final List<StatusCard> cards = new ArrayList<>();

    /**
     * Pixel height given to the container of each newly inflated card; it stays 0 until
     * setCardHeight is called.
     */
    private int cardHeight;

    public StatusCardAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return cards.size();
    }

    @Override
    public int getItemPosition(final Object object) {
        final View view = (View) object;
        final StatusCard card = (StatusCard) view.getTag();
        // Each page view must carry its StatusCard as its tag. A view whose card is untagged,
        // removed or pending gets POSITION_NONE, so the pager destroys it; otherwise its current
        // index is returned, e.g. 2 when a new card sorts in ahead of a card that was at 1.
        if (card == null) return POSITION_NONE;
        final int position = cards.indexOf(card);
        if (position < 0) return POSITION_NONE;
        return isCardDismissed(view) ? POSITION_NONE : position;
    }

    private static boolean isCardDismissed(final View view) {
        StatusCard card = (StatusCard) view.getTag();
        return card != null && card.isPending();
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        final StatusCard card = getCard(position);
        View cardView = viewsByCard.getOrDefault(card, null);
        if (cardView == null) {  // init card
            // The card's getPriority value is passed to the inflater as the layout resource id.
            cardView = inflater.inflate(card.getPriority(), container, false);
            // The height is applied only at inflation; a cached view keeps its old height after
            // setCardHeight.
            cardView.findViewById(ViewIds.cardContainer).getLayoutParams().height = cardHeight;
            cardView.requestLayout();
        }
        // card view can be provided either from viewsByCard map or from inflater.inflate
        card.redraw(cardView);
        container.addView(cardView, 0);
        // A disabled card is not cached, so it is inflated afresh each time its page is
        // instantiated.
        if (card.isEnabled()) viewsByCard.put(card, cardView);
        return cardView;
    }

    @Override
    public void destroyItem(final ViewGroup container, final int position, final Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(final View view, final Object object) {
        return view == object;
    }

    // True if added & invalidate-worthy.
    public final boolean addCard(final StatusCard card) {
        // Null and already-present cards are rejected without notifying the pager.
        if (card == null || cards.contains(card)) return false;
        cards.add(card);
        // Sorting after every add means the new card can land at any index, not only at the end.
        Collections.sort(cards);
        notifyDataSetChanged();
        return true;
    }

    public DalravanManager.ColorRole getCardColor(int position) {
        final StatusCard card = getCard(position);
        return card != null ? card.getSeverity() : null;
    }

    public Drawable getCardBackground(int position, DalravanManager dalravanManager) {
        final StatusCard card = getCard(position);
        if (card != null) {
            DalravanManager.ColorRole color = card.getSeverity();
            // Returns null when the card has no severity or the manager has no valid colour for
            // it; StatusCardPager then falls back to getPlaceholderBackground.
            if (color != null && dalravanManager.hasValidDalravan(color)) {
                int colorBackground = dalravanManager.getCobrandedColor(color);
                return new ColorDrawable(colorBackground);
            }
        }
        return null;
    }

    public Drawable getPlaceholderBackground(int position) {
        final StatusCard card = getCard(position);
        if (card != null) {
            int colorBackground = ResourcesCompat.getColor(inflater.getContext().getResources(), card.getBackgroundColor(), null);
            return new ColorDrawable(colorBackground);
        }
        return null;
    }

    public StatusCard getCard(int position) {
        // Any position at or past the end gives null, while a negative position reaches cards.get
        // and throws IndexOutOfBoundsException.
        return cards.size() > position ? cards.get(position) : null;
    }

    // True if removed & invalidate-worthy.
    public boolean removeCard(final StatusCard card) {
        // List.remove matches by equals, and only an actual removal notifies the pager.
        if (cards.remove(card)) {
            notifyDataSetChanged();
            return true;
        }
        return false;
    }

    public void setCardHeight(int cardHeight) {
        this.cardHeight = cardHeight;
        notifyDataSetChanged();
    }

}
