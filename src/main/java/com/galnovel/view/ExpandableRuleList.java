/*
 * Shows a title, a rule count and a list of rule strings that a chevron button expands or
 * collapses. The constructor inflates the layout, binds the views, sets the title from XML and
 * attaches an adapter that holds the expanded state, which the button toggles. setRules replaces
 * the rules, resets to collapsed and shows the button only for more than three rules.
 */
package com.galnovel.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import core.common.DrawableResources;
import core.common.LayoutIds;
import core.common.StringRes;
import core.common.StyleableRes;

import com.galnovel.ui.data.DataPolicyRulesAdapter;

import java.util.List;

public class ExpandableRuleList extends RelativeLayout {

    @BindView(R.id.tv_rules_title)
    TextView tvTitle;
    @BindView(R.id.tv_rules_count)
    TextView tvCount;
    @BindView(R.id.ib_rules_expand)
    ImageButton ibExpand;
    @BindView(R.id.rv_rules)
    RecyclerView rvRules;

    private DataPolicyRulesAdapter rulesAdapter;

    public ExpandableRuleList(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    private void toggleRules() {
        // Ignores taps while the list animates, so the state is not flipped mid-animation.
        if (rvRules.isAnimating()) {
            return;
        }

        if (rulesAdapter.isExpanded()) {
            rulesAdapter.collapse();
            ibExpand.setImageDrawable(getResources().getDrawable(DrawableResources.ic_chevron_down));
            showCollapsedIcon();
        } else {
            rulesAdapter.expand();
            showExpandedIcon();
        }
    }

    private void initialize(Context context, AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(LayoutIds.expandable_rule_list, this, true);
        ButterKnife.bind(this);
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, StyleableRes.ExpandableRuleList);

            tvTitle.setText(ta.getString(StyleableRes.ExpandableRuleList_title));

            ta.recycle();
        }

        // Created after binding because it is attached to the bound RecyclerView.
        rulesAdapter = new DataPolicyRulesAdapter(inflater);
        rvRules.setAdapter(rulesAdapter);
        ibExpand.setOnClickListener(view -> toggleRules());
    }

    private void showCollapsedIcon() {
        setExpandIcon(DrawableResources.ic_chevron_down);
    }

    private void showExpandedIcon() {
        setExpandIcon(DrawableResources.ic_chevron_up);
    }

    private void setExpandIcon(int icon) {
        ibExpand.setImageDrawable(getResources().getDrawable(icon));
    }

    public void setRules(List<String> rules) {
        rulesAdapter.setRules(rules);
        // Example: three rules hide the button, four show it.
        ibExpand.setVisibility(rules.size() > 3 ? VISIBLE : GONE);
        // A new list therefore always starts collapsed, matching the down chevron set next.
        rulesAdapter.collapse();
        showCollapsedIcon();
        // The count string is formatted with the number of rules as its argument.
        tvCount.setText(getResources().getString(StringRes.data_policy_rule_count, rules.size()));
    }
}
