/*
 * Feeds the license list to a RecyclerView, with one extra headline row in front. Position 0 uses
 * view type 0, the headline layout, and the title and subtitle strings; position n maps to license
 * n-1 in the list. Taps on a license row's title or text are reported to the listener with the
 * adapter position, which getLicense turns back into a license.
 */
package com.galnovel.ui.licenses;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.core.IdRes;
import app.core.LayoutIds;
import app.core.StringRes;
import app.core.data.licenses.License;

import java.util.List;

public class LicensesAdapter extends RecyclerView.Adapter<LicensesAdapter.LicenseHolder> {

  private final LayoutInflater inflater;
  private List<License> licenses;
  private String title;
  private String subtitle;
  private OnLicenseClickListener listener;

  interface OnLicenseClickListener {
    void onLibraryNameClick(int position);
    void onLibraryLicenseClick(int position);
  }

  static class LicenseHolder extends RecyclerView.ViewHolder {
    @BindView(IdRes.title) TextView tvTitle;
    @BindView(IdRes.license) TextView tvLicense;

    LicenseHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }

  public LicensesAdapter(Context context, List<License> licenses, OnLicenseClickListener listener) {
    inflater = LayoutInflater.from(context);
    this.licenses = licenses;
    title = context.getResources().getString(StringRes.licenses_title);
    subtitle = context.getResources().getString(StringRes.licenses_subtitle);
    this.listener = listener;
  }

  public License getLicense(int position) {
    // position 0 is the headline, licenses start at position 1
    int i = position - 1;
     // With two licenses, position 3 gives index 2 and returns null, and so does position 0.
     return i >= 0 && i < licenses.size() ? licenses.get(i) : null;
  }

  @Override
  public void onBindViewHolder(LicenseHolder licenseHolder, final int position) {
    String titleString;
    String licenseString;

    if (position == 0) {
      titleString = this.title;
      licenseString = this.subtitle;
      licenseHolder.tvLicense.setVisibility(View.VISIBLE);

    } else {

      License license = licenses.get(position - 1);
      String[] licenseName = license.getName().split(":");
      // Uses the part after the first colon, so "group:lib:1.0" shows "lib"; a name without a
      // colon is shown whole.
      titleString = licenseName.length > 1 ? licenseName[1] : license.getName();
      licenseString = license.getLicenseText();

      // Listeners are set only on license rows; the headline holder has its own view type, so it
      // is reused only for position 0.
      licenseHolder.tvTitle.setOnClickListener(v -> listener.onLibraryNameClick(position));
      licenseHolder.tvLicense.setOnClickListener(v -> listener.onLibraryLicenseClick(position));
    }

    licenseHolder.tvTitle.setText(titleString);
    licenseHolder.tvLicense.setText(licenseString);
  }

  @Override
  public LicenseHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
    View view = (viewType == 0)
        ? inflater.inflate(LayoutIds.item_license_headline, viewGroup, false)
        : inflater.inflate(LayoutIds.item_license, viewGroup, false);

    return new LicenseHolder(view);
  }

  @Override
  public int getItemCount() {
    // Counts the headline row as well, so an empty list still shows one row.
    return licenses.size() + 1;
  }

  @Override
  public int getItemViewType(int position) {
    return position == 0 ? 0 : 1;
  }
}
