/*
 * A collapsible list of rule strings with a header showing the rule count, a footer title and a
 * toggle button. The constructor inflates the binding, creates the adapter and wires the button to
 * toggleExpanded. setRules loads a list and resets the view to collapsed with the expand icon,
 * showing the toggle only when there are more than three rules. binding and adapter are created
 * once in initView, and every other method uses them.
 */
package com.galnovel.dcm.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import java.util.List;

import app.di3.AttrIds;
import app.di3.StyleIds;

import app.ui.bindings.RecyclerDialogBinding;

import app.di3.DrawableIds;

import app.ui.adapter.StringListAdapter;

public class ExpandableRuleList extends ConstraintLayout {

    /**
     * Set during construction; the other methods assume it is non-null.
     */
    private RecyclerDialogBinding binding;
    private StringListAdapter adapter;

    public ExpandableRuleList(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView(context, attributeSet);
    }

    private void toggleExpanded() {
        // Taps made while the recycler is animating are ignored, so a second toggle cannot start
        // on top of a running one.
        if (this.binding.recyclerView.isAnimating()) {
            return;
        }
        // The adapter's expanded state decides the action, and the icon is switched to the
        // opposite action for the next tap.
        if (this.adapter.isExpanded()) {
            this.adapter.collapse();
            this.binding.closeButton.setImageDrawable(ContextCompat.getDrawable(getContext(), DrawableIds.expandIcon));
            showExpandIcon();
        } else {
            this.adapter.expand();
            showCollapseIcon();
        }
    }

    private void initView(Context context, AttributeSet attributeSet) {
        LayoutInflater layoutInflaterFrom = LayoutInflater.from(context);
        this.binding = RecyclerDialogBinding.inflate(layoutInflaterFrom, this);
        if (attributeSet != null) {
            TypedArray typedArrayObtainStyledAttributes = context.obtainStyledAttributes(attributeSet, AttrIds.expandableRuleList);
            // Without attributes, the footer keeps whatever text the inflated layout gives it.
            this.binding.footerText.setText(typedArrayObtainStyledAttributes.getString(AttrIds.expandableRuleListTitle));
            typedArrayObtainStyledAttributes.recycle();
        }
        StringListAdapter stringListAdapter = new StringListAdapter(layoutInflaterFrom);
        this.adapter = stringListAdapter;
        this.binding.recyclerView.setAdapter(stringListAdapter);
        this.binding.closeButton.setOnClickListener(view -> onToggleClicked(view));
    }

    private void onToggleClicked(View view) {
        toggleExpanded();
    }

    private void showExpandIcon() {
        setIcon(DrawableIds.expandIcon);
    }

    public void setRules(List<String> list) {
        this.adapter.setItems(list);
        // 0 and 8 are View.VISIBLE and View.GONE; with 3 rules the toggle is hidden, and with 4 it
        // is shown.
        this.binding.closeButton.setVisibility(list.size() > 3 ? 0 : 8);
        // Every new list starts collapsed, whatever the state was before.
        this.adapter.collapse();
        showExpandIcon();
        // The count is formatted into the string resource; for example, 5 rules pass 5 as the
        // format argument.
        this.binding.headerText.setText(getResources().getString(StyleIds.rulesCountFormat, Integer.valueOf(list.size())));
    }

    private void setIcon(int iconRes) {
        this.binding.closeButton.setImageDrawable(ContextCompat.getDrawable(getContext(), iconRes));
    }

    private void showCollapseIcon() {
        setIcon(DrawableIds.collapseIcon);
    }
}
