/*
 * Screen that lists module licenses. onCreate reads the licenses JSON raw resource into a
 * DependencyList, hands its dependencies to a LicensesAdapter and shows them in a vertical
 * RecyclerView under an up-navigating toolbar. The adapter calls back here when a row's name or
 * license text is tapped. Each tap logs two analytics events, then opens the matching URL in a
 * browser if it is http or https. The navigator field is filled by injection once the context is
 * available.
 */
package com.galnovel.main.licenses.presentation;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.URLUtil;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics2.AnalyticsLogger;
import appresources.RawResources;
import com.galnovel.uicommons.activities.ToolbarActivity;
import com.galnovel.uicommons.dalravan.view.CobrandedToolbar;
import licenses.DependencyList;
import licenses.ModuleLicense;
import transition.ActivityTransitions;
import transition.TransitionDirection;
import common.CommonStringResources;
import app.util2.JsonResourceReader;
import viewbinding2.LinearListBinding;

import java.util.List;
import java.util.Optional;

public class LicensesActivity extends LicensesActivityBase implements LicensesAdapter.LicenseItemListener {
   AnalyticsLogger navigator;
   private LinearListBinding binding;
   private LicensesAdapter adapter;

   static Intent createIntent(Context context) {
      return new Intent(context, LicensesActivity.class);
   }

   /**
    * Sends two separate events: one named by the click target and carrying the URL, and a
    * "license_item" event carrying the adapter position. Because of the header row, the first
    * license logs 1, not 0.
    */
   private void logEvent(String clickTarget, String destination, int index) {
      this.navigator.newEvent(clickTarget).setUrl(destination).send();
      this.navigator.newEvent("license_item").setValue(index).send();
   }

   /**
    * Any other string, including the "no url" placeholder, is dropped without a message.
    * startActivitySafely gets a log text and a user-facing text for the case where no browser can
    * handle the intent.
    */
   private void openUrl(String licenseUrl) {
      if (URLUtil.isHttpUrl(licenseUrl) || URLUtil.isHttpsUrl(licenseUrl)) {
         Uri uri = Uri.parse(licenseUrl);
         Intent webIntent = new Intent("android.intent.action.VIEW");
         webIntent.setData(uri);
         ActivityTransitions.startActivitySafely(this, webIntent, "could not open web browser", this.getString(CommonStringResources.no_app_found));
      }

   }

   @Override
   public void onLicenseClicked(int position) {
      // The position is an adapter position. getLicense returns null for the header at 0 or an
      // out-of-range value, which leaves "no url" to be logged and then ignored by openUrl.
      ModuleLicense userClickedLicense = this.adapter.getLicense(position);
      String licenseUrl = "no url";
      if (userClickedLicense != null) {
         licenseUrl = userClickedLicense.getLicenseUrl();
      }

      this.logEvent("library_license", licenseUrl, position);
      this.openUrl(licenseUrl);
   }

   @Override
   public void onNameClicked(int position) {
      // Same flow as onLicenseClicked, except it takes the module's own URL rather than its
      // license URL.
      ModuleLicense userClickedLicense = this.adapter.getLicense(position);
      String licenseUrl = "no url";
      if (userClickedLicense != null) {
         licenseUrl = userClickedLicense.getUrl();
      }

      this.logEvent("library_name", licenseUrl, position);
      this.openUrl(licenseUrl);
   }

   @Override
   protected CobrandedToolbar getToolbar() {
      return this.binding.toolbar;
   }

   @Override
   protected ToolbarActivity.NavigationStyle getNavigationMode() {
      return ToolbarActivity.NavigationStyle.UP;
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.binding = LinearListBinding.inflate(this.getLayoutInflater());
      this.setContentView(this.binding.getRoot());
      // A null result from the loader is replaced by a freshly built DependencyList, so
      // getDependencies is never called on null.
      List<ModuleLicense> moduleLicenses = Optional.ofNullable((DependencyList)JsonResourceReader.loadJsonResource(this.getResources(), RawResources.licenses, DependencyList.class)).orElse(new DependencyList()).getDependencies();
      this.adapter = new LicensesAdapter(this, moduleLicenses, this);
      RecyclerView list = this.binding.recyclerView;
      list.setAdapter(this.adapter);
      list.setLayoutManager(new LinearLayoutManager(this));
      ActivityTransitions.overrideActivityTransition(this, TransitionDirection.LEFT_TO_RIGHT);
   }
}
