/*
 * Shows usage for a single category of a resolved policy. A caller builds the launch intent with
 * createIntent, and onCreate reads the policy, category name and drillable flag back out of it,
 * sets the title from the name and passes all three to the presenter. The presenter calls back
 * showProgress or showError, which switch the visible cards. The view binding is inflated once and
 * reused, so the list and refresh-layout accessors rely on createBinding having run first.
 */
package com.galnovel.dcm.usage.presentation.activity.category;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ui.bindings.ScheduleListBinding;
import com.galnovel.dcm.datapolicy.data.api.model.ResolvedPolicy;
import com.galnovel.dcm.view.CategoryItemList;
import androidx.viewbinding.ViewBinding;

public class CategoryActivity extends CategoryActivityBase<CategoryPresenter> implements CategoryView {

    private static final String EXTRA_POLICY = "extra_policy";
    private static final String EXTRA_CATEGORY_NAME = "extra_category_name";
    private static final String EXTRA_CATEGORY_IS_DRILLABLE = "extra_category_is_drillable";

    private ScheduleListBinding binding;

    /**
     * The extras use the same keys that onCreate reads. onCreate fetches the policy with
     * getParcelableExtra, so the policy comes back only if it was stored as a Parcelable.
     */
    static Intent createIntent(Context context, ResolvedPolicy policy, String categoryName, boolean categoryIsDrillable) {
        Intent intent = new Intent(context, CategoryActivity.class);
        intent.putExtra(EXTRA_POLICY, policy);
        intent.putExtra(EXTRA_CATEGORY_NAME, categoryName);
        intent.putExtra(EXTRA_CATEGORY_IS_DRILLABLE, categoryIsDrillable);
        return intent;
    }

    @Override
    protected ViewBinding createBinding() {
        // Inflating only when the field is null keeps one binding per activity, so every call
        // returns the views that the accessors below also use.
        if (binding == null) binding = ScheduleListBinding.inflate(getLayoutInflater());
        return binding;
    }

    @Override
    protected CategoryItemList getCategoryList() {
        // binding stays null until createBinding has run, so calling this earlier throws a
        // NullPointerException.
        return binding.categoryList;
    }

    @Override
    protected SwipeRefreshLayout getRefreshLayout() {
        return binding.swipeLayout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ResolvedPolicy policy = getIntent().getParcelableExtra(EXTRA_POLICY);
        String categoryName = getIntent().getStringExtra(EXTRA_CATEGORY_NAME);
        // A missing flag defaults to true, so the category is treated as drillable.
        boolean categoryIsDrillable = getIntent().getBooleanExtra(EXTRA_CATEGORY_IS_DRILLABLE, true);
        setTitle(categoryName);
        // For a non-drillable category the presenter switches the cards from inside this call.
        presenter.loadCategory(policy, categoryName, categoryIsDrillable);
    }

    @Override
    public void showProgress() {
        // Hides the first card and shows the second; the third card keeps whatever state it had.
        binding.cardFirst.setVisibility(View.GONE);
        binding.cardSecond.setVisibility(View.VISIBLE);
    }

    @Override
    public void showError() {
        // Hides both of the other cards, so the third card is the only one visible.
        binding.cardFirst.setVisibility(View.GONE);
        binding.cardSecond.setVisibility(View.GONE);
        binding.cardThird.setVisibility(View.VISIBLE);
    }
}
