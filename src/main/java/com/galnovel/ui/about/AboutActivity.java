/*
 * Shows the About screen: a pull-to-refresh list of key/value rows filled by AboutPresenter, plus
 * a button that opens the licenses screen. The presenter is attached and asked to load in
 * onResume, then stopped and detached in onPause, so the activity is attached to it only between
 * those two calls. Results come back through the AboutView callbacks. showItems hands rows to
 * AboutAdapter, hideRefreshing ends the swipe spinner, and showError and hideError show and
 * dismiss a snackbar.
 */
package com.galnovel.ui.about;

import android.os.Bundle;
import android.util.Pair;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.core.AnimRes;
import app.core.ColorRes;
import app.core.LayoutIds;
import app.core.helper.AnalyticsLogger;
import app.core.helper.SnackbarHelper;
import app.core.intent.IntentProvider;
import com.galnovel.ui.navigation.ActivityNavigation;

import java.util.List;

import javax.inject.Inject;

public class AboutActivity extends BaseActivity implements AboutView,
        SwipeRefreshLayout.OnRefreshListener {

  @BindView(R2.id.swipe_container)
  SwipeRefreshLayout swipeRefreshLayout;
  @BindView(R2.id.recycler_view)
  RecyclerView recyclerView;
  @BindView(R2.id.libs_btn)
  TextView btnLicenses;

  @Inject AboutPresenter presenter;
  @Inject AnalyticsLogger navigator;
  @Inject SnackbarHelper messageDisplayer;
  @Inject IntentProvider licensesIntentProvider;

  private AboutAdapter aboutAdapter;

  /**
   * Called only from onResume, after attach, and from a swipe refresh.
   */
  private void loadContent() {
    presenter.load();
  }

  private void openLicenses() {
    startActivity(licensesIntentProvider.getIntent());
    // Slides the licenses screen in from the right; leaving About through onBackPressed uses a
    // fade and a slide to the bottom instead.
    overridePendingTransition(AnimRes.in_from_right, AnimRes.out_to_left);
  }

  /* CALLBACKS */

  @Override
  public void hideRefreshing() {
    swipeRefreshLayout.setRefreshing(false);
  }

  @Override
  public void showError(int error) {
    // The snackbar is anchored to the refresh layout, with error as its message argument.
    messageDisplayer.show(swipeRefreshLayout, error);
  }

  @Override
  public void hideError() {
    messageDisplayer.dismiss();
  }

  @Override
  public void onRefresh() {
    loadContent();
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
    overridePendingTransition(AnimRes.fade_in, AnimRes.out_to_bottom);
  }

  /* LIFECYCLE */

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(LayoutIds.activity_about);
    // Has to follow setContentView so the bound views already exist in the layout.
    ButterKnife.bind(this);

    swipeRefreshLayout.setOnRefreshListener(this);
    swipeRefreshLayout.setColorSchemeResources(ColorRes.dark);

    aboutAdapter = new AboutAdapter(this);
    recyclerView.setAdapter(aboutAdapter);
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    btnLicenses.setOnClickListener(v -> openLicenses());
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Stops and detaches on every pause. onResume attaches and loads again, so the content reloads
    // each time the screen returns.
    presenter.stop();
    presenter.detach();
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Attached before loadContent, so the presenter already holds this view when loading starts.
    presenter.attach(this);
    loadContent();
  }

  @Override
  public void showItems(List<Pair<Integer, String>> items) {
    // Replaces the whole list each time; AboutAdapter copies the rows into its own list.
    aboutAdapter.setItems(items);
  }

  @Override
  public ActivityNavigation.NavigationButtonType getNavigationButtonType() {
    return ActivityNavigation.NavigationButtonType.CLOSE;
  }
}
