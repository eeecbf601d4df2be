/*
 * Vertical list made of a title, inflated from a fixed layout, followed by one inflated row per
 * item showing the item's f() and g() strings. The constructor inflates and binds the title, then
 * reads title visibility, title text and the row layout from XML attributes. setItems replaces
 * every row after the title and optionally routes row clicks to a listener. A LayoutTransition
 * animates rows being added and removed.
 */
package com.galnovel.view;

import android.animation.LayoutTransition;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import core.common.IdRes;
import core.common.LayoutIds;
import core.common.StyleableRes;

import java.util.List;

import m.a.a.b.g.b_2;

public class CategoryItemList extends LinearLayout {

    @BindView(R.id.tv_category_items_title)
    TextView tvTitle;

    /**
     * Layout inflated for each row; stays 0 when the view is built without attributes.
     */
    private int itemLayoutId;

    public CategoryItemList(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    private void clearItemViews() {
        // Keeps the first child, added by the inflated list layout, and removes every row after
        // it.
        if (getChildCount() > 1) {
            removeViews(1, getChildCount() - 1);
        }
    }

    private void initialize(Context context, AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(LayoutIds.category_list, this, true);
        setOrientation(VERTICAL);
        setLayoutTransition(new LayoutTransition());

        // Must follow inflation so the title view exists to be bound.
        ButterKnife.bind(this);
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, StyleableRes.CategoryItemList);

            boolean titleEnabled = ta.getBoolean(StyleableRes.CategoryItemList_title_enabled, true);
            tvTitle.setVisibility(titleEnabled ? VISIBLE : GONE);
            tvTitle.setText(ta.getString(StyleableRes.CategoryItemList_title_text));

            itemLayoutId = ta.getResourceId(StyleableRes.CategoryItemList_item_layout, LayoutIds.usage_category_item);
            ta.recycle();
        }
    }

    public void setItems(List<b_2<String, String>> items, OnCategoryClickListener itemClickListener) {
        clearItemViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (b_2<String, String> item : items) {
            // attachToRoot is false so the row takes this view's layout params but is added
            // explicitly below.
            View view = inflater.inflate(itemLayoutId, this, false);
            // Kept in a local so the click lambda reports this row's own name.
            String categoryName = item.f();
            ((TextView) view.findViewById(IdRes.tv_category_name)).setText(categoryName);
            ((TextView) view.findViewById(IdRes.tv_category_traffic)).setText(item.g());

            // Without a listener, rows get no click handler.
            if (itemClickListener != null) {
                view.setOnClickListener(v -> itemClickListener.onCategoryClick(categoryName));
            }

            addView(view);
        }
    }

    public interface OnCategoryClickListener {
        void onCategoryClick(String categoryTitle);
    }
}
