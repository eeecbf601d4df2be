/*
 * Base screen for editing a filter. The apply button, the back press and the reset menu item each
 * hand control to the presenter, which answers through applyFilter or cancelFilter. The result
 * goes back to the caller in an "extra_filter" extra, which holds null when cancelled. Subclasses
 * supply the layout. Every callback here dereferences presenter, so it must be set before any of
 * them fires.
 */
package com.galnovel.ui.filter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.ButterKnife;
import butterknife.OnClick;

import app.resources.AnimRes;
import app.resources.IdRes;
import app.resources.Menus;

import com.galnovel.ui.base.ActivityNavigation;

public abstract class FilterActivity<P extends FilterPresenter> extends ActivityNavigation implements FilterView {

    protected P presenter;

    @OnClick(IdRes.btn_apply)
    public void onApplyClicked() {
        presenter.apply();
    }

    @Override
    protected void cancelFilter() {
        setResultFilter(null);
    }

    @Override
    protected NavigationButtonType getNavigationType() {
        return NavigationButtonType.CLOSE;
    }

    /**
     * Back press does not finish the activity directly; the presenter decides how the screen is
     * left.
     */
    @Override
    public void onBackPressed() {
        presenter.cancel();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because binding looks up views inside
        // it.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(Menus.menu_filters, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == IdRes.action_reset_filters) {
            presenter.reset();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void applyFilter(Parcelable filter) {
        // The result must be set before finish so the caller receives it. The transition override
        // follows finish to animate the exit.
        setResultFilter(filter);
        finish();
        overridePendingTransition(AnimRes.fade_in, AnimRes.out_to_bottom);
    }

    private void setResultFilter(Parcelable filter) {
        Intent returnIntent = new Intent();

        returnIntent.putExtra("extra_filter", filter);
        // A null filter marks cancellation and gives RESULT_CANCELED. The intent still carries the
        // extra, with the value null.
        setResult(filter == null ? RESULT_CANCELED : RESULT_OK, returnIntent);
    }

    protected abstract int getLayoutId();

}
