/*
 * Shows the app's open-source licenses in a RecyclerView, with the list read from a raw resource
 * at creation. Taps on a library name or on license text arrive through the adapter's click
 * interface. Each tap is sent to analytics as two events, and the matching URL is opened in an
 * external viewer when it is http or https.
 */
package com.galnovel.ui.licenses;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.URLUtil;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.core.AnimRes;
import app.core.IdRes;
import app.core.LayoutIds;
import app.core.RawRes;
import app.core.StringRes;
import app.core.analytics.AnalyticsLogger;
import app.core.data.licenses.License;
import app.core.data.licenses.LicensesParser;
import app.core.util.ResourceLoader;

import com.galnovel.ui.navigation.ActivityNavigation;

import java.util.List;

public class LicensesActivity extends NavigationActivity implements LicensesAdapter.OnLicenseClickListener {

  @BindView(IdRes.recycler_view) RecyclerView recyclerView;
  AnalyticsLogger tracker;

  private LicensesAdapter adapter;

  static Intent createIntent(Context context) {
    return new Intent(context, LicensesActivity.class);
  }

  private void trackLicenseItem(String itemLabel, String url, int position) {
    // The first event is named after the clicked part and labelled with the URL; the second,
    // "License item", carries the row position.
    AnalyticsLogger.EventBuilder itemLabelEvent = tracker.createEvent(itemLabel);
    itemLabelEvent.setLabel(url);
    itemLabelEvent.send();

    AnalyticsLogger.EventBuilder itemEvent = tracker.createEvent("License item");
    itemEvent.setValue(position);
    itemEvent.send();
  }

  private void openUrl(String url) {
    // Any other string, including the "no url" fallback, is tracked but not opened.
    if (URLUtil.isHttpUrl(url) || URLUtil.isHttpsUrl(url)) {
      Uri uriUrl = Uri.parse(url);
      Intent intent = new Intent(Intent.ACTION_VIEW);
      intent.setData(uriUrl);
      startActivitySafely(intent, "could not open web browser",
          getString(StringRes.error_no_suitable_action));
    }
  }

  @Override protected ActivityNavigation.NavigationButtonType getNavigationMode() {
    return ActivityNavigation.NavigationButtonType.UP;
  }

  @Override public void onLibraryNameClick(int position) {
    License license = adapter.getLicense(position);
    // Position 0 is the headline, for which getLicense returns null, so the fallback string is
    // used.
    String url = license != null? license.getUrl() : "no url";
    trackLicenseItem("Library name", url, position);
    openUrl(url);
  }

  @Override public void onLibraryLicenseClick(int position) {
    License license = adapter.getLicense(position);
    String url = license != null? license.getLicenseUrl() : "no url";
    trackLicenseItem("Library license", url, position);
    openUrl(url);
  }

  @Override public void onBackPressed() {
    super.onBackPressed();
    // Applied after the default back handling, sliding this screen out to the right.
    overridePendingTransition(AnimRes.in_from_left, AnimRes.out_to_right);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(LayoutIds.activity_licenses);
    // Binding must follow setContentView because it looks up recycler_view in the inflated layout.
    ButterKnife.bind(this);

    // If loading yields nothing, a new LicensesParser takes its place.
    LicensesParser licensesParser = ResourceLoader.load(getResources(), RawRes.licenses, LicensesParser.class)
           .orElse(new LicensesParser());
    List<License> licenses =  licensesParser.getLicenses();
    // The activity serves as both the context and the click listener.
    adapter = new LicensesAdapter(this, licenses, this);
    recyclerView.setAdapter(adapter);
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
  }
}
