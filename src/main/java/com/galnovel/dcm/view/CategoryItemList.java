/*
 * A vertical list whose first child is a title row, followed by one inflated row per name/value
 * pair. The constructor attaches the title and reads the optional attributes. setItems then
 * replaces every row after the title, fills in each row's name and value, and optionally wires a
 * click that reports the row's name.
 */
package com.galnovel.dcm.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import kotlin.Pair;

import app.di3.ViewIds;
import app.di3.LayoutIds;
import app.di3.AttrIds;

import app.ui.bindings.MessageItemBinding;

public class CategoryItemList extends LinearLayout {
    /**
     * Row layout resource, taken from the layout attribute with LayoutIds.categoryItem as its
     * fallback; it is assigned only in initAttributes and only when an attribute set is supplied.
     */
    private int layoutId;

    public interface OnItemSelectedListener {
        void onSelected(String str);
    }

    public CategoryItemList(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initAttributes(context, attributeSet);
    }

    /**
     * Each call replaces the rows from the previous call. An empty list leaves only the title, and
     * a null listener leaves the rows unclickable.
     */
    public void setItems(List<Pair<String, String>> list, OnItemSelectedListener onItemSelectedListener) {
        removeExtraItems();
        LayoutInflater from = LayoutInflater.from(getContext());
        for (Pair<String, String> pair : list) {
            // With attachToRoot false, inflate returns the row itself rather than this parent, so
            // the findViewById calls below search only that row; the row is added explicitly by
            // addView.
            View inflate = from.inflate(this.layoutId, this, false);
            // The first value is both shown as the name and passed to the listener; the second is
            // shown only.
            String str = pair.getFirst();
            ((TextView) inflate.findViewById(ViewIds.itemName)).setText(str);
            ((TextView) inflate.findViewById(ViewIds.itemValue)).setText(pair.getSecond());
            if (onItemSelectedListener != null) {
                inflate.setOnClickListener(view -> notifySelected(onItemSelectedListener, str, view));
            }
            addView(inflate);
        }
    }

    // Keeps the first child (the title) and removes the previously added items.
    private void removeExtraItems() {
        if (getChildCount() > 1) {
            // Removes everything from index 1 onward; for example, a title plus 3 rows gives
            // removeViews(1, 3).
            removeViews(1, getChildCount() - 1);
        }
    }

    private void initAttributes(Context context, AttributeSet attributeSet) {
        // Inflating with this as the parent attaches the title as child 0, which removeExtraItems
        // relies on to keep it.
        MessageItemBinding messageItemBindingInflate = MessageItemBinding.inflate(LayoutInflater.from(context), this);
        // 1 is LinearLayout.VERTICAL.
        setOrientation(1);
        if (attributeSet != null) {
            TypedArray typedArrayObtainStyledAttributes = context.obtainStyledAttributes(attributeSet, AttrIds.categoryItemList);
            // 0 and 8 are View.VISIBLE and View.GONE; the title is shown unless the attribute sets
            // it to false.
            messageItemBindingInflate.messageText.setVisibility(typedArrayObtainStyledAttributes.getBoolean(AttrIds.categoryItemListShowTitle, true) ? 0 : 8);
            messageItemBindingInflate.messageText.setText(typedArrayObtainStyledAttributes.getString(AttrIds.categoryItemListTitle));
            this.layoutId = typedArrayObtainStyledAttributes.getResourceId(AttrIds.categoryItemListLayout, LayoutIds.categoryItem);
            // The TypedArray is recycled only after every attribute has been read.
            typedArrayObtainStyledAttributes.recycle();
        }
    }

    private static void notifySelected(OnItemSelectedListener onItemSelectedListener, String str, View view) {
        onItemSelectedListener.onSelected(str);
    }
}
